/*
 * Drives an error panel made of an image, a message, a reload button and their container. The
 * widgets are found by id inside the given view or, when that view is null, across the whole
 * activity. initView runs from the PageSection constructor, so the widget fields are ready once
 * construction returns. Each single-widget setter does nothing when its widget was not found. The
 * show methods combine the setters: they fill the text and image, decide the button, then make the
 * container visible.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;

import androidx.annotation.DrawableRes;

import app.util.AppLog;

import app.base2.ActivityHost;

/**
 * 错误显示片段
 */
public class ErrorSection extends PageSection {

    private ImageView errorImage;

    private TextView  errorText;

    private TextView  loadButton;
    private LinearLayout errorLayout;

    public ErrorSection(BaseActivity activity, View view) {
        super(activity, view);
    }
    /**
     * Hiding uses GONE, so the button also gives up its layout space.
     */
    public void setLoadButtonVisible(boolean show) {
        if (loadButton  != null){
            loadButton.setVisibility(show ? View.VISIBLE : View.GONE);
           }
    }

    public void setLoadButtonText(String text) {
        if (loadButton == null) return;
        loadButton.setText(text);
    }

    public void setErrorLayoutVisible(boolean show) {
        if (errorLayout ==null) return;
        errorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initView() {
            // A null section view means the panel sits directly in the activity layout, so ids are
            // searched in the activity's whole view tree.
            if (view ==null){
                errorImage = activity.findViewById(R.id.erroImage);
                errorText = activity.findViewById(R.id.erroTex);
                loadButton = activity.findViewById(R.id.loadBut);
                errorLayout = activity.findViewById(R.id.erroLin);

            }else {
                errorImage = view.findViewById(R.id.erroImage);
                errorText = view.findViewById(R.id.erroTex);
                loadButton = view.findViewById(R.id.loadBut);
                errorLayout = view.findViewById(R.id.erroLin);
            }
        AppLog.logInfo("---------------------mView = 2 = "+(view == null) + " -------"+(errorLayout == null));
    }

    /**
     * Same effect as setLayoutBackgroundColor: both set a plain color on the container.
     */
    public void setLayoutColor(int color){
        if (errorLayout == null) return;
        errorLayout.setBackgroundColor(color);
    }


    public void setLayoutBackgroundColor(int color){
        if (errorLayout == null)return;
        errorLayout.setBackgroundColor(color);
    }

    public void setErrorImage(@DrawableRes int image){
        if (errorImage == null)return;
        errorImage.setImageResource(image);
    }

    public void setErrorText(String text){
        if (errorText == null)return;
        errorText.setText(text);
    }

    /**
     * Shortcut that always hides the reload button.
     */
    public void showError(String error, @DrawableRes int image){
        showErrorDetail(error,image,false);
    }

    public void showErrorDetail(String error, @DrawableRes int image,boolean show){
        setErrorText(error);
        setErrorImage(image);
        setLoadButtonVisible(show);
        setErrorLayoutVisible(true);
    }

    /**
     * Like showErrorDetail but also relabels the button; the text is set even when show is false,
     * so it is ready if the button is shown later.
     */
    public void showErrorAndButton(String error, @DrawableRes int image,boolean show,String textButton){
        setErrorText(error);
        setErrorImage(image);
        setLoadButtonVisible(show);
        setLoadButtonText(textButton);
        setErrorLayoutVisible(true);
    }

    /**
     * initView has already run inside super, so the log reports whether the container was found.
     */
    public ErrorSection(ActivityHost activityHost, View view) {
        super(activityHost, view);
        AppLog.logInfo("---------------------mView = 1 = "+(view == null) + " -------"+(errorLayout == null));
    }

    /**
     * Passes the listener through unchanged, so null removes any existing click handler;
     * setLoadButtonClickListener instead ignores null.
     */
    public void setLoadButtonOnClick(View.OnClickListener listener){
        if (loadButton == null)return;
        loadButton.setOnClickListener(listener);
    }


    public void showErrorWithAction(String error, @DrawableRes int image,boolean show,String textButton,View.OnClickListener listener){
        setErrorText(error);
        setErrorImage(image);
        setLoadButtonVisible(show);
        setLoadButtonText(textButton);
        setErrorLayoutVisible(true);
        // Goes through setLoadButtonClickListener, so a null listener keeps whatever handler the
        // button already had.
        setLoadButtonClickListener(listener);
    }


    public void setLoadButtonClickListener(View.OnClickListener listener){
        if (loadButton != null && listener != null){
            loadButton.setOnClickListener(listener);
        }
    }
}

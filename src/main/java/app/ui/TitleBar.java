/*
 * Controls a title bar made of a back button, a title, a right-hand text action and a share image,
 * all looked up by id under the section's root view. The share image is shown from a drawable
 * resource or from a URL. Back-button clicks go through onClick, which prefers a listener set with
 * setBackClickListener over the activity's back handling. For URLs a bitmap is fetched first, and
 * the callback sizes the share image from half the bitmap's dimensions before loading the URL into
 * it. Most methods skip widgets that were not found; setViewsAlpha and setContainerAlpha instead
 * need the layout and its background to exist.
 */
package app.ui;

import dimen.DimenUtils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;

import app.util.AppLog;
import app.util.ImageLoadUtils;

import app.base2.LazyLoadFragment;

/**
 * 标题栏
 */
public class TitleBar extends PageSection implements View.OnClickListener {

    /**
     * Only ever holds its initial 0, so applyStatusBarMargin always falls back to 25dp.
     */
    private int statusBarHeight = 0;
    private ImageView backButton;
    private TextView  titleText;
    private TextView  shopTitleText;
    private View      shareImage;

    private TextView  rightText;
    private ImageView rightImage;
    private ViewGroup titleContainer;
    private View.OnClickListener backClickListener;
    private View titleLayout;
    private View shareLayout;

    public TitleBar(BaseActivity activity, ViewGroup view) {
        super(activity, view);
    }


    @Override
    public void initView() {


        // Each widget is looked up under the root view; any id missing from the layout leaves its
        // field null, and the setters below then skip it.
        if (view != null) {
            backButton = view.findViewById(com.chengniu.base.R.id.back);

            AppLog.logInfo("-------------------initView 1 = "+(backButton == null));
            if (backButton != null){
                backButton.setOnClickListener(this);
            }

            titleLayout = view.findViewById(R.id.titleRel);

            titleText = view.findViewById(R.id.txtTitle);
            shopTitleText = view.findViewById(com.chengniu.base.R.id.titleShopNameTex);
            rightText = view.findViewById(R.id.rightTex);
            rightImage = view.findViewById(R.id.rightImg);
            shareImage = view.findViewById(R.id.shareImg);
            shareLayout = view.findViewById(R.id.layout_share);
            titleContainer = view.findViewById(com.lihang.R.id.title);
        } else {
            backButton = findView(com.chengniu.base.R.id.back);
            AppLog.logInfo("-------------------initView 2 = "+(backButton == null));

            titleLayout = findView(R.id.titleRel);
            // Reads titleLayout, so it has to run after that lookup.
            applyStatusBarMargin();
            if (backButton != null){
                backButton.setOnClickListener(this);
            }
            titleText = findView(R.id.txtTitle);
            shopTitleText = findView(com.chengniu.base.R.id.titleShopNameTex);
            rightText = findView(R.id.rightTex);
            rightImage = findView(R.id.rightImg);
            shareImage = findView(R.id.shareImg);
            shareLayout = findView(R.id.layout_share);
            titleContainer = findView(com.lihang.R.id.title);
        }
    }
    
    /**
     * Pushes the title row down with a top margin: statusBarHeight when it is positive, otherwise
     * 25dp converted to pixels. Only RelativeLayout, LinearLayout and FrameLayout parameters are
     * handled; other parent types keep their margin. The params object is changed in place,
     * without a setLayoutParams call.
     */
    private void applyStatusBarMargin() {
        if (titleLayout == null) {
            return;
        }
        AppLog.logInfo("--------------------setTitleHeight statusBarHeight = " + statusBarHeight);
        if (titleLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
            params.setMargins(0, statusBarHeight <= 0 ? DimenUtils.dp2px(25.0F) : statusBarHeight, 0, 0);
        } else if (titleLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            params.setMargins(0, statusBarHeight <= 0 ? DimenUtils.dp2px(25.0F) : statusBarHeight, 0, 0);
        } else if (titleLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
            params.setMargins(0, statusBarHeight <= 0 ? DimenUtils.dp2px(25.0F) : statusBarHeight, 0, 0);
        }
    }




    /**
     * The stored listener replaces the default back behaviour in onClick; null restores
     * activity.onBackPressed.
     */
    public void setBackClickListener(View.OnClickListener listener) {
        backClickListener = listener;
    }

    /**
     * One listener is shared by the right image and the right text.
     */
    public void setRightClickListener(View.OnClickListener listener) {
        if (rightImage != null) rightImage.setOnClickListener(listener);
        if (rightText != null) rightText.setOnClickListener(listener);
    }

    public void setRightTextVisible(boolean show) {
        if (rightText != null) rightText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns early for a missing view, an empty url, a non-drawee view, or a url already in the
     * tag; the tag is compared as a string, so an unset tag reads as "null".
     */
    public void showShareImage(String url) {
        if (shareImage == null || TextUtils.isEmpty(url)) return;
        if (!((shareImage instanceof SimpleDraweeView) )) {
            return;
        }
        if (TextUtils.equals("" + shareImage.getTag(), url)) {
           return;
        }
        if (shareLayout != null)shareLayout.setVisibility(View.VISIBLE);
        shareImage.setVisibility(View.VISIBLE);

        // The tag is set before the asynchronous fetch, so a repeat call with the same url returns
        // early even while the first fetch is still running.
        shareImage.setTag(url);
        // On a null bitmap loadShareImage does nothing, so the view stays visible with whatever it
        // showed before.
        ImageLoadUtils.fetchBitmap(url,bitmap -> loadShareImage(url,bitmap));
    }

    public void setRightTextClickListener(View.OnClickListener listener) {
        if (rightText != null) {
            rightText.setOnClickListener(listener);
        }
    }

    /**
     * Resets the right side first by hiding the text and the share layout. It then re-shows the
     * text only for a non-empty name, and the share image only for a positive resource id on a
     * SimpleDraweeView. Both get the same listener.
     */
    public void showRightAction(String rightActionName, int res, View.OnClickListener listener) {
        if (rightText != null){
            rightText.setVisibility(View.GONE);
        }
        if (shareLayout != null)shareLayout.setVisibility(View.GONE);


        if (rightText != null && !TextUtils.isEmpty(rightActionName)) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(rightActionName);
            rightText.setOnClickListener(listener);
        }

        if (shareImage != null && res > 0
                && (shareImage instanceof SimpleDraweeView)) {
            if (shareLayout != null)shareLayout.setVisibility(View.VISIBLE);
            shareImage.setVisibility(View.VISIBLE);
            shareImage.setOnClickListener(listener);
            ImageLoadUtils.loadResource((SimpleDraweeView) shareImage, res);
        }

    }


    /**
     * Same flow as showRightAction, except the image comes from a URL through fetchBitmap; unlike
     * showShareImage it does not store the url in the tag.
     */
    public void showRightActionWithImage(String rightActionName, String res, View.OnClickListener listener) {
        if (rightText != null){
            rightText.setVisibility(View.GONE);
        }
        if (shareLayout != null)shareLayout.setVisibility(View.GONE);


        if (rightText != null && !TextUtils.isEmpty(rightActionName)) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(rightActionName);
            rightText.setOnClickListener(listener);
        }

        if (shareImage != null && !TextUtils.isEmpty(res)
                && (shareImage instanceof SimpleDraweeView)) {
            if (shareLayout != null)shareLayout.setVisibility(View.VISIBLE);
            shareImage.setVisibility(View.VISIBLE);
            shareImage.setOnClickListener(listener);
            ImageLoadUtils.fetchBitmap(res,bitmap -> loadSharePicture(res,bitmap));
        }

    }


    /**
     * Halves each bitmap dimension with integer division (301 px wide gives 150) and passes it
     * through px2dp before loading the URL, like loadShareImage. Callers have already checked that
     * shareImage is a SimpleDraweeView.
     */
    private void loadSharePicture(String picture, Bitmap bitmap) {
        if (bitmap != null) {
            ViewGroup.LayoutParams layoutParams = shareImage.getLayoutParams();
            layoutParams.width = DimenUtils.px2dp(bitmap.getWidth()/2);
            layoutParams.height = DimenUtils.px2dp(bitmap.getHeight()/2);
            shareImage.setLayoutParams(layoutParams);

            ImageLoadUtils.loadUrlSimple((SimpleDraweeView) shareImage, picture);
        }
    }


    /**
     * Does nothing without a share layout; otherwise it hides the right text and puts the listener
     * on the whole layout rather than on the image.
     */
    public void showShareLayoutAction(View.OnClickListener listener) {
        if (shareLayout != null){
            if (rightText != null){
                rightText.setVisibility(View.GONE);
            }
            shareLayout.setVisibility(View.VISIBLE);
            shareLayout.setOnClickListener(listener);
        }

    }

    /**
     * Tries the bound title views first, then searches the activity's whole view tree for the same
     * two ids, so the title can still be set when the root view did not contain them.
     */
    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        } else if (shopTitleText != null) {
            shopTitleText.setText(title);
        } else if (activity == null) {
            return;
        } else if (activity.findViewById(R.id.txtTitle) != null) {
            ((TextView) activity.findViewById(R.id.txtTitle)).setText(title);

        } else if (activity.findViewById(com.chengniu.base.R.id.titleShopNameTex) != null) {
            ((TextView) activity.findViewById(com.chengniu.base.R.id.titleShopNameTex)).setText(title);

        }
    }

    public void setTitleColor(int color) {
        if (titleText != null) titleText.setTextColor(color);
    }

    public void setTitleAlpha(int alpha) {
        if (titleText != null) titleText.setAlpha(alpha);
    }

    /**
     * Maps alpha2 to a drawable alpha: 50 or less gives 0, 51 to 199 gives (alpha2 - 50) / 3, and
     * 200 or more gives 255. For example, 110 gives 20 and 199 gives 49.
     */
    public void setViewsAlpha(int alpha2, View... views) {
        int alpha = 0;
        if (alpha2 > 50) {
            if (alpha2 >= 50 && alpha2 < 200) {
                alpha = (alpha2 - 50) / 3;

            } else {
                alpha = 255;
            }
        }
        // mutate lets this background change its alpha without altering other views that share the
        // same drawable state; titleLayout and its background must be non-null.
        titleLayout.getBackground().mutate().setAlpha(alpha);

        if (views != null && views.length > 0) {

            for (int i = 0; i < views.length; i++) {
                // Null entries are skipped, but each non-null view must have a background.
                if (views[i] != null) {
                    views[i].getBackground().mutate().setAlpha(alpha);
                }
            }
        }
    }

    public void reset() {

    }

    @Override
    public void onClick(View v) {
        // Only the back button is wired to this listener. A custom back listener fully replaces
        // onBackPressed; with neither a listener nor an activity, nothing happens.
        if (v.getId() == com.chengniu.base.R.id.back) {
            if (backClickListener != null) {
                backClickListener.onClick(v);
            } else if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    /**
     * Detaches click listeners from the back button, the right text and the right image; the share
     * image and share layout keep theirs.
     */
    public void onDestroy() {
        if (backButton != null) {
            backButton.setOnClickListener(null);
        }

        if (rightText != null) {
            rightText.setOnClickListener(null);
        }

        if (rightImage != null) {
            rightImage.setOnClickListener(null);
        }
    }

    /**
     * Toggles titleContainer instead of the root view and leaves the inherited visible flag
     * unchanged, so isVisible keeps its earlier value.
     */
    @Override
    public void setVisible(boolean show) {
        if (titleContainer != null) {
            titleContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setRightTextActive(boolean show) {
        if (rightText != null) {
            rightText.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setContainerBackground(int color) {
        // 0 is treated as no change, so a fully transparent color cannot be set here.
        if (color == 0) return;
        if (titleContainer != null) titleContainer.setBackgroundColor(color);
    }

    public void setContainerAlpha(int alpha) {
        // The container must have a background; mutate keeps the alpha change local to this
        // drawable.
        if (titleContainer != null) titleContainer.getBackground().mutate().setAlpha(alpha);
    }

    public void setBackButtonVisible(boolean show) {
        if (backButton != null) backButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setBackButtonImage(int res) {
        // A resource id of 0 is ignored.
        if (backButton != null && res != 0) backButton.setImageResource(res);
    }



    /**
     * The fragment goes to the ActivityHost constructor, so the activity is read from the host and
     * the fragment itself is kept.
     */
    public TitleBar(LazyLoadFragment f, ViewGroup titleContainer) {
        super(f,titleContainer);

    }


    private void loadShareImage(String picture, Bitmap bitmap) {
        if (bitmap != null) {
            ViewGroup.LayoutParams layoutParams = shareImage.getLayoutParams();
            layoutParams.width = DimenUtils.px2dp(bitmap.getWidth()/2);
            layoutParams.height = DimenUtils.px2dp(bitmap.getHeight()/2);
            shareImage.setLayoutParams(layoutParams);

            ImageLoadUtils.loadUrlSimple((SimpleDraweeView) shareImage, picture);
        }
    }
}

// Stand-in for com.lxj.xpopup.core.BasePopupView (XPopup library, not served by any registry):
// a popup drawn in the activity's own window. show() lays a full-screen layer (dimmed when
// hasShadowBg) over the activity, inflates getImplLayoutId() once into a content box placed as the
// popup's kind says, and reports each step to its callback; a touch outside or back dismisses it
// when the settings allow.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    private final FrameLayout contentBox;
    private boolean created;
    private boolean showing;
    private int keyboardHeight;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher;

    public BasePopupView(Context context) {
        super(context);
        contentBox = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                int maxW = getMaxWidth(), maxH = getMaxHeight();
                if (maxW > 0) widthSpec = MeasureSpec.makeMeasureSpec(Math.min(maxW, MeasureSpec.getSize(widthSpec)), MeasureSpec.getMode(widthSpec));
                if (maxH > 0) heightSpec = MeasureSpec.makeMeasureSpec(Math.min(maxH, MeasureSpec.getSize(heightSpec)), MeasureSpec.AT_MOST);
                super.onMeasure(widthSpec, heightSpec);
            }
        };
        contentBox.setClickable(true);
        addView(contentBox);
        setFocusableInTouchMode(true);
    }

    /** The layout of the popup's own content. */
    protected abstract int getImplLayoutId();

    /** Where the content box goes inside the full-screen layer; each kind of popup says. */
    protected abstract FrameLayout.LayoutParams getContentParams();

    /** Called once, after the content is inflated. */
    public void onCreate() {
    }

    public void onShow() {
    }

    public void onDismiss() {
    }

    public void onDestroy() {
    }

    /**
     * Always 0 here, so the content box is not capped unless a subclass overrides this; XPopup
     * takes the maximum from the popup's settings.
     */
    public int getMaxWidth() {
        return 0;
    }

    public int getMaxHeight() {
        return 0;
    }

    public View getPopupContentView() {
        return contentBox;
    }

    /**
     * Adds the layer and calls onShow at once, with no animation; XPopup calls onShow only after
     * its show animation has ended.
     */
    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (showing || activity == null) return this;
        if (!created) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentBox, true);
            created = true;
            onCreate();
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onCreated(this);
        }
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeShow(this);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : 0);
        contentBox.setLayoutParams(getContentParams());
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        watchKeyboard(decor);
        if (popupInfo.autoOpenSoftInput) openSoftInput();
        onShow();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow(this);
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeDismiss(this);
        showing = false;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
        if (keyboardWatcher != null) {
            getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
            keyboardWatcher = null;
        }
        // The layer leaves the window 300 ms after the dismiss, so what the popup posted meanwhile (a result 200 ms later) still runs.
        final ViewGroup parent = getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;
        if (parent != null) parent.postDelayed(() -> { if (!showing) parent.removeView(this); }, 300);
        onDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
        if (popupInfo.isDestroyOnDismiss) onDestroy();
    }

    /**
     * Runs the runnable as soon as dismiss returns; in XPopup it waits until the dismiss animation
     * has finished.
     */
    public void dismissWith(Runnable after) {
        dismiss();
        if (after != null) after.run();
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    public void toggle() {
        if (showing) dismiss(); else show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the layer itself fell outside the content box.
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside) dismiss();
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && showing) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                boolean handled = popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed(this);
                if (!handled && popupInfo.dismissOnBackPressed) dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** The top of the anchor's bottom edge in the window, for popups placed under a view. */
    protected int anchorBottom() {
        int[] loc = new int[2];
        popupInfo.atView.getLocationInWindow(loc);
        return loc[1] + popupInfo.atView.getHeight();
    }

    protected int anchorLeft() {
        int[] loc = new int[2];
        popupInfo.atView.getLocationInWindow(loc);
        return loc[0];
    }

    protected static FrameLayout.LayoutParams params(int width, int gravity) {
        return new FrameLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT, gravity);
    }

    private void openSoftInput() {
        final EditText edit = findEditText(contentBox);
        if (edit == null) return;
        edit.requestFocus();
        edit.post(() -> {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void watchKeyboard(final ViewGroup decor) {
        keyboardWatcher = () -> {
            Rect frame = new Rect();
            decor.getWindowVisibleDisplayFrame(frame);
            int height = Math.max(0, decor.getHeight() - frame.bottom);
            if (height != keyboardHeight) {
                keyboardHeight = height;
                if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onKeyBoardStateChanged(this, height);
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

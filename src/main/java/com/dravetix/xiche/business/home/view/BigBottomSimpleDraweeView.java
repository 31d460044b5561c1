/*
 * Bottom-menu icon that shows one of two image URLs depending on checked state: imgUrl1 when
 * unchecked and imgUrl2 when checked. setURLs stores the URLs, size mode and fallback resources,
 * starts fetching both bitmaps, then calls setCheck. Each fetched bitmap is copied and setCheck
 * runs again so the copy can serve as the placeholder. click hands the bound BottomListBean to
 * ChannelJumper, and isOpenNewActivity tells the owning button whether a tap should jump instead
 * of checking.
 */
package com.dravetix.xiche.business.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.home.res.GetBottomInfoRes;

import payreturn.ChannelJumper;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

import app.util.ImageLoadUtils;
import app.util.CommonUtils;

import dimen.DimenUtils;

/**
 * 描述：首页底部图标。
 */
public class BigBottomSimpleDraweeView extends SimpleDraweeView {
    //control
    private boolean isCheck = false;
    /**
     * Set in setURLs as the negation of the data's isOpen(); CNRadioButton reads it to route taps
     * to click().
     */
    private boolean isOpenNewActivity = false;

    /**
     * Guards for the one-time placeholder setup: isFirstBig belongs to the unchecked image
     * (imgUrl1) and isFirstSmall to the checked image (imgUrl2), whatever the size mode.
     */
    private boolean isFirstBig = false;

    private boolean isFirstSmall = false;
    private boolean isBig = false;

    //URL
    private String imgUrl1;

    private String imgUrl2;

    //data
    private GetBottomInfoRes.BottomListBean mData;
    //default
    private int on;
    private int off;
    /**
     * Icon sizes in dp; dp2px converts the chosen one for both the view width and the image load
     * size.
     */
    private final int SIZE_BIG = 63;
    private final int SIZE_SMALL = 23;
    private int mSize = SIZE_SMALL;

    /**
     * Copies of the fetched unchecked and checked bitmaps, null until each fetch delivers one.
     */
    private Bitmap mBitmap1;
    private Bitmap mBitmap2;

    public BigBottomSimpleDraweeView(Context context) {
        super(context);
    }

    public BigBottomSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public BigBottomSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigBottomSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BigBottomSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Fetch callback: keeps a mutable copy of the delivered bitmap, then reapplies the current
     * state so the placeholder can switch to it; a null bitmap is ignored.
     */
    private void applyFirstBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            mBitmap1 = bitmap.copy(bitmap.getConfig(), true);
            setCheck(isCheck);
        }
    }

    private void applySecondBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            mBitmap2 = bitmap.copy(bitmap.getConfig(), true);
            setCheck(isCheck);
        }
    }

    /**
     * 按图标配置的渠道和链接跳转。
     */
    public void click() {
        // Does nothing before setURLs has bound data, or when the context does not resolve to a
        // BaseActivity.
        if (mData != null && CommonUtils.getActivity(getContext()) instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) CommonUtils.getActivity(getContext());
            ChannelJumper.jumpChannel(activity, mData, mData.getChannel(), "", mData.getLinkAddress());
        }
    }

    public boolean isOpenNewActivity() {
        return isOpenNewActivity;
    }

    public void setCheck(boolean check) {
        isCheck = check;
        if (check) {
            //被选中
            if (!TextUtils.isEmpty(imgUrl2)) {
                GenericDraweeHierarchy hierarchy = getHierarchy();
                // Small mode: the first call made without a bitmap uses the on resource as
                // placeholder, or no placeholder when the URL contains ".gif". Once the bitmap
                // copy exists, it becomes the placeholder. The failure image is always the
                // resource.
                if (!isBig) {
                    //小图->第一次设置才生效
                    if (!isFirstSmall && mBitmap2 == null) {
                        isFirstSmall = true;
                        if (!imgUrl2.contains(".gif")) {
                            hierarchy.setPlaceholderImage(on);
                        } else {
                            hierarchy.setPlaceholderImage((Drawable) null);
                        }
                    } else if (mBitmap2 != null) {
                        hierarchy.setPlaceholderImage(new BitmapDrawable(mBitmap2));
                    }
                    hierarchy.setFailureImage(on);
                } else {
                    // Big mode sets a placeholder only once, from the copied bitmap, and never
                    // sets a failure image.
                    if (!isFirstSmall) {
                        if (mBitmap2 != null) {
                            isFirstSmall = true;
                            hierarchy.setPlaceholderImage(new BitmapDrawable(mBitmap2));
                        }
                    }
                }
                // Runs whenever imgUrl2 is non-empty, so every setCheck call reloads the image at
                // the current size.
                ImageLoadUtils.loadUrlSizedDefault(this, imgUrl2, DimenUtils.dp2px(mSize), 0);
            }
        } else {
            if (!TextUtils.isEmpty(imgUrl1)) {
                GenericDraweeHierarchy hierarchy = getHierarchy();
                if (!isBig) {
                    if (!isFirstBig && mBitmap1 == null) {
                        isFirstBig = true;
                        if (!imgUrl1.contains(".gif")) {
                            hierarchy.setPlaceholderImage(off);
                        } else {
                            hierarchy.setPlaceholderImage((Drawable) null);
                        }
                    } else if (mBitmap1 != null) {
                        hierarchy.setPlaceholderImage(new BitmapDrawable(mBitmap1));
                    }
                    hierarchy.setFailureImage(off);
                } else {
                    if (!isFirstBig && mBitmap1 != null) {
                        isFirstBig = true;
                        hierarchy.setPlaceholderImage(new BitmapDrawable(mBitmap1));
                    }
                }
                ImageLoadUtils.loadUrlSizedDefault(this, imgUrl1, DimenUtils.dp2px(mSize), 0);
            }
        }
    }

    public void setURLs(boolean isBig, GetBottomInfoRes.BottomListBean data, String url1, String url2, int on, int off) {
        mSize = isBig ? SIZE_BIG : SIZE_SMALL;
        mData = data;
        imgUrl1 = url1;
        imgUrl2 = url2;
        this.isBig = isBig;
        this.on = on;
        this.off = off;
        // Requires layout params to exist already, e.g. from inflation into a parent, or this line
        // throws. Width becomes 63 dp in big mode and 23 dp otherwise.
        getLayoutParams().width = DimenUtils.dp2px(mSize);
        ImageLoadUtils.fetchBitmap(imgUrl1, this::applyFirstBitmap);
        ImageLoadUtils.fetchBitmap(imgUrl2, this::applySecondBitmap);
        // With null data, the previous isOpenNewActivity value is kept.
        if (mData != null) {
            isOpenNewActivity = !mData.isOpen();
        }
        // Applies the stored check state at once; the fetch callbacks repeat this when the bitmaps
        // arrive.
        setCheck(isCheck);
    }
}

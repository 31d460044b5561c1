/*
 * Shows a full-screen, swipeable preview of the images passed in through the launching intent,
 * lets the user delete local images, and hands the remaining list back to the caller. onCreate
 * runs initView, which reads and filters the incoming list into mAllImag and decides whether the
 * delete icon starts visible, and then initAdapter, which builds the pager over that same list.
 * Because the adapter holds a reference to mAllImag, a delete in onClick only needs
 * notifyDataSetChanged to refresh the pages. Tapping an image fades the title bar in or out. The
 * back button and the back key both return the list with result code 100 and finish.
 */
package com.dravetix.xiche.business.imageselect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.imageselect.bean.ImageFolderBean;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoadUtils;
import app.util.AppLog;

public class UploadBitmapPreviewActivity extends Activity implements View.OnClickListener {
    private ViewPager mPhotoPager;

    private TextView txtTitle;
    private ImageView deleteImg;
    /**
     * Whether deleting is allowed at all; set in initView from LOOK and an optional boolean extra.
     */
    private boolean isShowDel = false;

    private static final int SHOW_HIDE_CONTROL_ANIMATION_TIME = 300;
    private boolean isHeadViewShow = true;
    private RelativeLayout titleRel;
    private Context self;
    /**
     * The "LOOK" intent extra: empty means an editable preview, and the exact value "LOOK" hides
     * delete and loads every image as a URL.
     */
    private String LOOK;

    private PreviewAdapter previewAdapter;
    private int deletePosition;
    /**
     * 所有的图片
     */
    private List<ImageFolderBean> mAllImag = new ArrayList<ImageFolderBean>();

    /**
     * True when at least one incoming image came from the network; that hides the delete icon on
     * the first page.
     */
    private boolean isNet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 24 and above, reflectively sets DecorView's semi-transparent status bar colour
        // field to transparent; any failure, such as a missing class or field, is swallowed so the
        // screen still opens.
        setStatusBarTransparency();
        setContentView(R.layout.activity_upload_bitmap_preview);
        // initView must run first: it fills mAllImag, sets the title and finds txtTitle and
        // deleteImg, all of which the adapter and the page listener use.
        initView();
        initAdapter();
    }

    private void setStatusBarTransparency() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {

                Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");

                Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");

                field.setAccessible(true);

                field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明

            } catch (Exception e) {
            }
        }
    }

    private void initAdapter() {
        mPhotoPager = (ViewPager) findViewById(R.id.vp_preview);
        previewAdapter = new PreviewAdapter(mAllImag);
        mPhotoPager.setAdapter(previewAdapter);
        mPhotoPager.setOffscreenPageLimit(3);
        // The listener is added after this call, so the starting page does not trigger
        // onPageSelected; its title and delete visibility come from initView.
        mPhotoPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        mPhotoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, position 0 with 3 images gives "1/3".
                String title = (position + 1) + "/" + mAllImag.size();
                txtTitle.setText(title);
                // For a local image with deleting allowed but a non-empty LOOK, neither branch
                // changes visibility, so the icon keeps its previous state.
                if (!mAllImag.get(position).isFromNet() && isShowDel) {
                    if (TextUtils.isEmpty(LOOK)) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteImg.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        self = UploadBitmapPreviewActivity.this;
        findViewById(R.id.back).setOnClickListener(this);
        deleteImg = (ImageView) findViewById(R.id.deleteImg);
        deleteImg.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        titleRel = (RelativeLayout) findViewById(R.id.titleRel);
        Bundle bundle = getIntent().getBundleExtra("intent");
        // Expects the caller to supply the "intent" bundle holding a list under "bundle"; without
        // it this line or the loop below throws.
        List<ImageFolderBean> data = (List<ImageFolderBean>) bundle.getSerializable("bundle");
        AppLog.logInfo("-----------------data1 = Imags = " + new Gson().toJson(data));
        // Drops "+" placeholder entries in place. The i-- re-checks the element that shifts into
        // slot i, so for [a,+,+,b] both placeholders are removed.
        for (int i = 0; i < data.size(); i++) {
            ImageFolderBean bean = data.get(i);
            if (TextUtils.equals(bean.getPath(), "+")) {
                data.remove(bean);
                i--;
            }
        }
        mAllImag.addAll(data);
        // For example, position 2 with 5 images gives "3/5".
        String title = (getIntent().getIntExtra("position", 1) + 1) + "/" + mAllImag.size();
        txtTitle.setText(title);
        LOOK = getIntent().getStringExtra("LOOK");
        // By default delete is enabled only when LOOK is empty (not a look-only preview). The
        // boolean extra, if present, overrides that default.
        isShowDel = TextUtils.isEmpty(LOOK);
        isShowDel = getIntent().getBooleanExtra("v6_1/personcar/del", isShowDel);
        // Stops at the first network image; one is enough to set isNet.
        for (int i = 0; i < mAllImag.size(); i++) {
            if (mAllImag.get(i).isFromNet()) {
                isNet = true;
                break;
            }
        }
        if (TextUtils.equals(LOOK, "LOOK") || isNet || !isShowDel) {
            deleteImg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                ResultContent();
                break;
            case R.id.deleteImg:
                //删除当前图片
                if (mAllImag.size() > 0) {
                    // Removes whatever page is showing. After deleting index 2 of 5, the title
                    // reads "3/4" and the pager shows the image that moved into index 2.
                    deletePosition = mPhotoPager.getCurrentItem();
                    mAllImag.remove(deletePosition);
                    if (mAllImag.size() == 0) {
                        txtTitle.setText("0/0");
                    } else {
                        String title = (deletePosition + 1) + "/" + mAllImag.size();
                        txtTitle.setText(title);
                    }
                    // Because getItemPosition returns POSITION_NONE, every page is rebuilt and the
                    // deleted image does not linger.
                    previewAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    public class PreviewAdapter extends PagerAdapter {
        private List<ImageFolderBean> images;

        public PreviewAdapter(List<ImageFolderBean> images) {
            this.images = images;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(self).inflate(R.layout.item_upload_bitmap_preview, container, false);
            SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.iv_image_item);
            // Tapping any image toggles the title bar through the outer activity's show and hide
            // methods.
            imageView.setOnClickListener((View v) ->
            {
                toggleControls(v);
            });
            // LOOK mode and network images load the path as a URL, and the rest load it as a local
            // file; an empty path leaves the view blank.
            if (TextUtils.equals(LOOK, "LOOK") || images.get(position).isFromNet()) {
                if (!TextUtils.isEmpty(images.get(position).path))
                    ImageLoadUtils.loadUrlSimple(imageView, images.get(position).path);
            } else {
                if (!TextUtils.isEmpty(images.get(position).path))
                    ImageLoadUtils.displayFilePath(imageView, images.get(position).path);
            }
            container.addView(view);
            return view;
        }

        private void toggleControls(View v) {
            if (isHeadViewShow) {
                hideControls();
            } else {
                showControls();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed so the pager destroys and recreates each one on
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private void showControls() {
        AlphaAnimation mAlphaToShow = new AlphaAnimation(0f, 1f);
        // Keeps the final alpha after the animation ends; the visibility change below then takes
        // effect.
        mAlphaToShow.setFillAfter(true);
        mAlphaToShow.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);
        // The flag flips immediately, so the next tap reverses the fade even mid-animation.
        isHeadViewShow = true;
        titleRel.startAnimation(mAlphaToShow);
        titleRel.setVisibility(View.VISIBLE);
    }

    private void hideControls() {
        AlphaAnimation mAlphaToHide = new AlphaAnimation(1f, 0f);
        mAlphaToHide.setFillAfter(true);
        mAlphaToHide.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);
        isHeadViewShow = false;
        titleRel.startAnimation(mAlphaToHide);
        titleRel.setVisibility(View.GONE);
    }

    private void ResultContent() {
        Bundle bundle = new Bundle();
        // mAllImag is an ArrayList, so the cast holds. The list goes back under the same "intent"
        // and "bundle" keys it arrived with.
        bundle.putSerializable("bundle", (Serializable) mAllImag);
        Intent intent = new Intent();
        intent.putExtra("intent", bundle);
        // The caller receives result code 100 together with the trimmed list.
        setResult(100, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key delivers the list like the back button does; every key is still passed to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            ResultContent();
        return super.onKeyDown(keyCode, event);
    }

}

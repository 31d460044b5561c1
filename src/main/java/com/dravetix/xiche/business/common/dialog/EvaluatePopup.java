/*
 * Runs an order evaluation flow as a bottom sheet with three pages in a pager that can't be
 * swiped. showEvaluatePopup stores the push data through processData and shows this instance with
 * XPopup. onCreate builds the three page views and connects their callbacks to the private
 * handlers here, which either move the pager or close the popup. Two activity view models send
 * results back: a complete evaluation result moves the flow on and fires the AuthCallback, and
 * label data goes to every page. Back presses go through isBack, which returns from the form to
 * the first page instead of closing.
 */
package com.dravetix.xiche.business.common.dialog;

import dimen.DimenUtils;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.home.res.PushRes;
import com.dravetix.xiche.business.store.req.EveluteInfReq;
import com.dravetix.xiche.business.store.res.CWLabeRes;
import com.dravetix.xiche.business.store.res.EveluteInfData;
import com.dravetix.xiche.view.viewpager.NoScrollViewPager;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.util.ArrayList;
import java.util.List;

import callback.AuthCallback;

import app.promo.EvaluateFinishView;
import app.promo.EvaluateFormView;
import app.promo.EvaluateStyle1View;

import app.util.AppLog;
import app.util.CommonUtils;

import viewmodel.AppraiseViewModels;

/**
 * 评价弹窗
 */
public class EvaluatePopup extends BottomPopupView {
    /**
     * Assigned in onCreate, so isBack, onStyle1Submit and switchToPage need onCreate to have run
     * first.
     */
    public NoScrollViewPager dialog_evaluate_viewpager;

    /**
     * Set by showEvaluatePopup. onDestroy dismisses it while it is showing and then clears it, so
     * a second onDestroy call does nothing.
     */
    private BasePopupView mXPopup;
    /**
     * Page views in pager order: 0 EvaluateStyle1View, 1 EvaluateFormView, 2 EvaluateFinishView.
     * The page numbers used in isBack, onStyle1Submit and switchToPage depend on this order.
     */
    private List<View> mViews = new ArrayList<>();

    /**
     * May be null. onStyle1Submit checks it and its order bean before passing it to the finish
     * page.
     */
    private PushRes mPushRes;
    /**
     * Latest evaluation result, kept so logEvaluateData can print it.
     */
    private BaseResT<List<EveluteInfData>> mEveluteInfDatas;

    /**
     * May be null. It is notified once for each complete result in onEvaluateResult.
     */
    private AuthCallback mInotification;

    private BaseActivity self;

    private EvaluateStyle1View mEvaluateStyle1View;
    private EvaluateFormView mEvaluateStyle2View;
    private EvaluateFinishView mEvaluateStyle3View;

    /**
     * The activity is kept as self because it supplies the window, the view models and the
     * lifecycle owner used in onCreate.
     */
    public EvaluatePopup(BaseActivity context, AuthCallback iNotification) {
        super(context);
        self = context;
        mInotification = iNotification;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_evaluate;
    }

    @Override
    public int getMaxHeight() {
        // Adds the status bar, navigation bar and screen heights so the cap is never below the
        // full display. For example, 80 + 120 + 2000 px gives a 2200 px limit.
        return DimenUtils.getStatusBarHeight(self) + DimenUtils.getNavigationBarHeight(self) + DimenUtils.getScreenHeight(self);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Adjust-resize shrinks the activity window while the keyboard is open, which matters for
        // the form page.
        self.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        dialog_evaluate_viewpager = findViewById(R.id.dialog_evaluate_viewpager);
        dialog_evaluate_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The first page reports its outcome here. Success moves to the form and failure closes
        // the popup.
        mEvaluateStyle1View = new EvaluateStyle1View(self, CommonUtils.inflateLayout(self, R.layout.view_appraise_style1),  (evaluateSuccess, eveluteInfReq) -> {
            onStyle1Submit(evaluateSuccess, eveluteInfReq);
        });
        // This is the only place the first page gets the push data, so processData must run before
        // creation. A later processData call does not reach this view unless onCreate runs again.
        mEvaluateStyle1View.setPushRes(mPushRes);

        // The form requests a page change (true for the finish page, false for the first page)
        // and, through its second callback, a log of the stored result.
        mEvaluateStyle2View = new EvaluateFormView(self, CommonUtils.inflateLayout(self, R.layout.view_appraise_style2), toFinish -> {
            switchToPage(toFinish);
        }, () -> {
            logEvaluateData();
        });

        mEvaluateStyle3View = new EvaluateFinishView(self, CommonUtils.inflateLayout(self, R.layout.view_appraise_style3), () -> {
            dismissPopup();
        });

        // The order of these adds fixes the page indices 0, 1 and 2.
        mViews.add(mEvaluateStyle1View.view);
        mViews.add(mEvaluateStyle2View.view);
        mViews.add(mEvaluateStyle3View.view);

        mEvaluateStyle1View.prepareView();

        dialog_evaluate_viewpager.setAdapter(new ViewPagerAdapter(mViews));
        dialog_evaluate_viewpager.setCurrentItem(0);

        // Both observers use the activity as lifecycle owner, so they stay registered for the
        // activity's lifetime rather than the popup's.
        self.getViewModel(AppraiseViewModels.EvaluateInfViewModel.class).getData().observe(self, eveluteInfDatas -> {
            onEvaluateResult(eveluteInfDatas);
        });
        self.getViewModel(AppraiseViewModels.LabelViewModel.class).getData().observe(self, cwLabeDataRes -> {
            bindLabelData(cwLabeDataRes);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Another tracked instance is destroyed before it is dismissed. This instance is only
        // dismissed, because super.onDestroy has already run.
        if (mXPopup != null && mXPopup.isShow()) {
            if (mXPopup != this) {
                mXPopup.onDestroy();
            }
            mXPopup.dismiss();
        }
        mXPopup = null;
    }

    /**
     * Returns this, so showEvaluatePopup can pass the result straight to asCustom. The stored
     * value reaches the first page during onCreate.
     */
    public BasePopupView processData(PushRes pushRes) {
        mPushRes = pushRes;
        return this;
    }

    public void showEvaluatePopup(PushRes pushRes) {
        // Closes a popup still showing from an earlier call before a new one is built.
        if (mXPopup != null && mXPopup.isShow()) {
            mXPopup.onDestroy();
            mXPopup.dismiss();
        }
        mXPopup = null;

        // isDestroyOnDismiss(false) keeps the popup's views after dismissal. A tap outside closes
        // the popup.
        mXPopup = new XPopup.Builder(self)
                .isDestroyOnDismiss(false)
                .dismissOnTouchOutside(true)
                .hasShadowBg(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onKeyBoardStateChanged(BasePopupView popupView, int height) {
                        // Forwards the keyboard height to the form, which exists only after
                        // onCreate.
                        mEvaluateStyle2View.onKeyboardHeightChanged(popupView, height);
                    }

                    @Override
                    public void onDrag(BasePopupView popupView, int scrollOffset, float scrollPercent, boolean abnormalScroll) {
                    }

                    @Override
                    public boolean onBackPressed(BasePopupView popupView) {

                        return isBack();

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }

                    @Override
                    public void beforeShow(BasePopupView popupView) {
                    }

                    @Override
                    public void beforeDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(processData(pushRes))
                .show();
    }

    /**
     * Decides a back press by the current page. On the finish page (2) it returns false and does
     * nothing else. On the form (1) it hides the keyboard, shows page 0 after 100 ms and returns
     * true. On any other page it closes the popup and returns false.
     */
    public boolean isBack() {

        int oldPage = dialog_evaluate_viewpager.getCurrentItem();
        if (oldPage == 2) return false; //禁止回退

        if (oldPage == 1) { //Form
            mEvaluateStyle2View.hideKeyboard();
            // Posting the switch 100 ms later makes it run after the keyboard hide request.
            dialog_evaluate_viewpager.postDelayed(()->{
                showFirstPage();
            }, 100);
            return true;
        }

        onDestroy();
        return false;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // The form is created in onCreate, so a result that arrives before then is dropped.
        if(mEvaluateStyle2View!=null){
            mEvaluateStyle2View.onActivityResult(requestCode,resultCode,data);
        }
    }

    private void showFirstPage() {
        dialog_evaluate_viewpager.setCurrentItem(0);
    }

    /**
     * Only reopens the keyboard on the form.
     */
    private void resetStyle2() {
        mEvaluateStyle2View.showKeyboard();
    }

    private void onStyle1Submit(boolean evaluateSuccess, EveluteInfReq eveluteInfReq) {
        // On success it shows the form, hands it the order data and the request from the first
        // page, and opens the keyboard 100 ms later. On failure it closes the popup.
        if (evaluateSuccess) {
            dialog_evaluate_viewpager.setCurrentItem(1);
            {
                mEvaluateStyle2View.setOrderInfo(mPushRes, eveluteInfReq);
                // The finish page gets the push data only when an order bean is present; otherwise
                // it keeps what it had.
                if (mPushRes != null && mPushRes.getOrderBean() != null) {
                    mEvaluateStyle3View.setPushRes(mPushRes);
                }
            }
            dialog_evaluate_viewpager.postDelayed(()->{
                resetStyle2();
            }, 100);
        } else {
            onDestroy();
        }
    }

    private void switchToPage(boolean toFinish) {
        // true selects page 2 and false selects page 0.
        int pos = 0;
        if (toFinish) {
            pos = 2;
        }
        dialog_evaluate_viewpager.setCurrentItem(pos);
    }

    private void logEvaluateData() {
        AppLog.logVerbose("---gg---" + "mEveluteInfDatas=" + mEveluteInfDatas);
    }

    private void dismissPopup() {
        onDestroy();
    }

    private void onEvaluateResult(BaseResT<List<EveluteInfData>> eveluteInfDatas) {
        mEveluteInfDatas = eveluteInfDatas;

        // Only a non-null, complete result moves the flow on. Any other result is just stored.
        if (mEveluteInfDatas != null && mEveluteInfDatas.isComplete()) {
            mEvaluateStyle3View.setEvaluateData(mEveluteInfDatas.getData());
            mEvaluateStyle2View.onPopupDismiss();
            dialog_evaluate_viewpager.setCurrentItem(3);

            // The callback fires after the pages are updated, once for each complete result
            // delivered.
            if (mInotification != null) {
                mInotification.onCallback();
            }
        }
    }

    /**
     * Sends the same label object to all three pages and skips any page that is still null.
     */
    private void bindLabelData(CWLabeRes.CWLabeDataRes dataRes) {
        if (mEvaluateStyle1View != null) {
            mEvaluateStyle1View.setLabelData(dataRes);
        }

        if (mEvaluateStyle2View != null) {
            mEvaluateStyle2View.setLabelData(dataRes);
        }

        if (mEvaluateStyle3View != null) {
            mEvaluateStyle3View.setLabelData(dataRes);
        }
    }

    /**
     * Serves a fixed list of views. Each page's key object is its view, so isViewFromObject is an
     * identity check.
     */
    public static class ViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view instance is added each time. destroyItem has to remove it first,
            // because an Android view can have only one parent.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }
    }
}

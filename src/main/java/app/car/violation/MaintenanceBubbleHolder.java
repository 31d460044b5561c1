/*
 * Shows a short-lived maintenance bubble on the home page. The constructor subscribes to a
 * maintenance view model, requestBubble asks for bubble data through it for logged-in users, and
 * each result is stored and shown only when the supplied visibility flag returns true. A shown
 * bubble hides itself after five seconds through an RxJava timer, and clearActivity cancels any
 * pending timer.
 */
package app.car.violation;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.home.req.UnconsumedAirBubbleReq;
import com.dravetix.xiche.business.home.res.UnconsumedAirBubbleRes;
import com.dravetix.xiche.business.maintenance.activity.MaintenanceActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import app.ui.PageSection;
import app.base2.ActivityHost;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;
import callback.DialogUtils;

public class MaintenanceBubbleHolder extends PageSection {
    /**
     * Pending auto-hide timer; replaced on each showBubble and disposed when the section is
     * cleared.
     */
    private Disposable timerDisposable;
    private SimpleDraweeView maintenanceImg;
    private LinearLayout maintenanceLayout;
    private TextView maintenanceText;
    private UnconsumedAirBubbleRes bubbleRes = null;

    private void cancelTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed())
            timerDisposable.dispose();
    }

    /**
     * The bubbleVisible flag is read again for every result, not once, so its current value
     * decides whether a newly arrived bubble is shown.
     */
    public MaintenanceBubbleHolder(ActivityHost host, DialogUtils<Boolean> bubbleVisible, View indexmianTencet) {
        super(host, indexmianTencet);
        host.getViewModel(viewmodel.AppointViewModels.MaintenanceViewModel.class).getData().observe(host, maintenanceBubbleRes -> {
            applyBubble(bubbleVisible, maintenanceBubbleRes);
        });
    }

    @Override
    public void initView() {
        maintenanceImg = (SimpleDraweeView) findView(R.id.index_maintenance_img);
        maintenanceText = (TextView) findView(R.id.index_maintenance_text);
        maintenanceLayout = (LinearLayout) findView(R.id.index_maintenance_layout);
        maintenanceLayout.setOnClickListener(this::onMaintenanceClick);
    }

    public void requestBubble() {
        // Nothing is requested for a user who is not logged in, so the bubble keeps its last
        // stored data.
        if (CommonUtils.isLoggedIn())
            fragment.getViewModel(viewmodel.AppointViewModels.MaintenanceViewModel.class).setBlocking(false).loadTypedWithHeader("/v6_3/maintain/getUnconsumedAirBubble", new UnconsumedAirBubbleReq(IndexFragment.cityName), UnconsumedAirBubbleRes.class);
    }

    /**
     * Does nothing until a result has been stored. Disposing the old timer first restarts the
     * five-second window, so calling this twice within a few seconds keeps the bubble up for five
     * seconds after the second call.
     */
    public void showBubble() {
        if (bubbleRes != null) {
            if (timerDisposable != null && !timerDisposable.isDisposed())
                timerDisposable.dispose();
            setVisible(true);
            ImageLoadUtils.loadUrlSimple(maintenanceImg, bubbleRes.getImgUrl());
            maintenanceText.setText(bubbleRes.getTipsContent());
            // hide the bubble again after five seconds
            timerDisposable = Observable.timer(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::hideBubble, t -> {
            });
        }
    }

    private void onMaintenanceClick(View v) {
        MobclickAgent.onEvent(activity, "home_maintain_bubble");
        MaintenanceActivity.startAct(null, fragment, "", "");
    }

    private void applyBubble(DialogUtils<Boolean> bubbleVisible, UnconsumedAirBubbleRes maintenanceBubbleRes) {
        // The result is stored even when it is not shown, so a later showBubble call can display
        // it.
        bubbleRes = maintenanceBubbleRes;
        if (bubbleVisible != null && bubbleVisible.get())
            showBubble();
    }

    /**
     * The timer's Long value is ignored; the signature only matches the subscriber the timer
     * expects.
     */
    private void hideBubble(Long aLong) throws Exception {
        setVisible(false);
    }

    @Override
    public void clearActivity() {
        super.clearActivity();
        // Cancelling the timer stops a pending hide from touching the section after it has been
        // cleared.
        cancelTimer();
    }
}

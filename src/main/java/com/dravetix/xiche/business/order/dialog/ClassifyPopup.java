/*
 * Shows a drop-down grid of order channels anchored to a view, and opens the matching order list
 * when an entry is tapped. The entries come from OrderJumpViewModel on the host activity. Each
 * popup instance observes that data in its constructor and copies every update into its own list,
 * which the adapter built in onCreate wraps. show works as a toggle: it closes the popup it showed
 * earlier, or else asks the view model to load entries if it has none and shows a fresh
 * ClassifyPopup through XPopup.
 */
package com.dravetix.xiche.business.order.dialog;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.byteam.superadapter.SuperViewHolder;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.javabean.BaseHttpReq;
import com.dravetix.xiche.business.expedite.ExpeditedServiceActivity;
import com.dravetix.xiche.business.order.res.OrderJumpRes;
import com.dravetix.xiche.business.roadrescue.RoadsideAssistanceOrdersActivity;
import com.dravetix.xiche.business.transfer.MyStrokeActivity;
import com.dravetix.xiche.business.violation.activity.ViolationOrdersActivity;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.lxj.xpopup.impl.PartShadowPopupView;

import com.lxj.xpopup.XPopup;

import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

import payreturn.ChannelJumper;

import androidx.annotation.NonNull;

import org.byteam.superadapter.SuperAdapter;

import app.util.CommonUtils;

import app.order.model.OrderViewModels;

import dimen.DimenUtils;

public class ClassifyPopup extends PartShadowPopupView {
    private BaseActivity mBaseActivity;
    /**
     * The popup this object last opened through show. dismissPopup checks it, so a second show on
     * the same object hides what the first call opened.
     */
    private ClassifyPopup mClassifyPopup;
    private YRecyclerView mRecyclerview;
    private SuperAdapter<OrderJumpRes> mSuperAdapter;
    /**
     * Backing list shared with the adapter. addDatas changes it in place, so the adapter, which is
     * created later in onCreate, still sees entries that arrived before it existed.
     */
    private List<OrderJumpRes> mOrderJumpRes = new ArrayList<>();

    public ClassifyPopup(@NonNull BaseActivity baseActivity) {
        super(baseActivity);
        mBaseActivity = baseActivity;
        OrderViewModels.OrderJumpViewModel viewModel = mBaseActivity.getViewModel(OrderViewModels.OrderJumpViewModel.class);
        // The observer is tied to the host activity's lifecycle, so updates reach this popup only
        // while that activity is active.
        viewModel.getData().observe(mBaseActivity, this::onJumpDataReceived);
    }

    private void onJumpDataReceived(List orderJumpRes) {
        addDatas(orderJumpRes);
    }

    /**
     * Replaces the list contents rather than appending, so null or empty input leaves the grid
     * empty. The adapter is null until onCreate runs, so the notify step is skipped then, and the
     * adapter reads the filled list when it is created.
     */
    public void addDatas(List<OrderJumpRes> items) {
        mOrderJumpRes.clear();
        if (items != null && items.size() > 0) {
            mOrderJumpRes.addAll(items);
        }
        if (mSuperAdapter != null) {
            mSuperAdapter.notifyDataSetHasChanged();
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_classify;
    }

    public boolean dismissPopup() {
        // Returns true only when a popup shown earlier was still visible and has just been closed;
        // show relies on this to act as a toggle.
        if (mClassifyPopup != null && mClassifyPopup.isShow()) {
            mClassifyPopup.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mRecyclerview = findViewById(R.id.recyclerview);
        mSuperAdapter = new SuperAdapter<OrderJumpRes>(mBaseActivity, mOrderJumpRes, R.layout.item_popup_classify) {
            @Override
            public void onBind(SuperViewHolder viewHolder, int viewType, int layoutPosition, OrderJumpRes item) {
                viewHolder.setText(R.id.popup_classify_text, item.getChannelName());
                viewHolder.setOnClickListener(R.id.popup_classify_layout, view -> {
                    onChannelClick(item, view);
                });
            }

            private void onChannelClick(OrderJumpRes item, View view) {
                // Channels 5, 9, 4 and 6 open in-app order screens and require login through
                // checkLoginOrRedirect first. Any other code is handed to ChannelJumper together
                // with the entry's name and link.
                switch (item.getChannel()) {
                    case "5": {
                        if (CommonUtils.checkLoginOrRedirect(mBaseActivity)) {
                            ViolationOrdersActivity.startAct(mBaseActivity);
                        }
                    }
                    break;
                    case "9":
                    {
                        if (CommonUtils.checkLoginOrRedirect(mBaseActivity)) {
                            MyStrokeActivity.startActivity(mBaseActivity);
                        }
                        break;
                    }
                    case "6":
                    case "4": {
                        if ("4".equals(item.getChannel())) //4在跳转的时候(道理救援)需要判断是否登录
                        {
                            if (CommonUtils.checkLoginOrRedirect(mBaseActivity)) {
                                mBaseActivity.startActivity(RoadsideAssistanceOrdersActivity.class);
                            }
                        } else if ("6".equals(item.getChannel()))
                        {
                            if (CommonUtils.checkLoginOrRedirect(mBaseActivity)) {
                                Intent intent = new Intent(mBaseActivity, ExpeditedServiceActivity.class);
                                // Channel 6 reuses ExpeditedServiceActivity for its order list,
                                // with the list path passed under the requestUrl extra.
                                intent.putExtra("requestUrl", "annual-survey/order-list?");
                                mBaseActivity.startActivity(intent);
                            }
                        }
                    }
                    break;
                    default: {
                        ChannelJumper.jumpChannel(mBaseActivity, item, item.getChannel(), item.getChannelName(), item.getLinkAddress());
                    }
                }
            }
        };
        mRecyclerview.setLayoutConfig(4, true);
        mRecyclerview.setOrientation(false);
        mRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 10dp of spacing below each cell and 12dp to its right; dp2px converts these
                // to pixels for the current screen density.
                outRect.bottom = DimenUtils.dp2px(10);
                outRect.right = DimenUtils.dp2px(12);
            }
        });
        mRecyclerview.setSimpleAdapter(mSuperAdapter);
    }

    public void show(View v, SimpleCallback callback) {
        // A second call while the popup is open closes it and stops here.
        if (dismissPopup()) {
            return;
        }
        OrderViewModels.OrderJumpViewModel orderJumpViewModel = mBaseActivity.getViewModel(OrderViewModels.OrderJumpViewModel.class);
        List<OrderJumpRes> res = orderJumpViewModel.getData().getValue();
        // Fetches only when the view model holds nothing yet. The new popup registers its own
        // observer in its constructor, and that observer fills its list when the response arrives.
        if (res == null || res.size() == 0) {
            orderJumpViewModel.loadWithHeader("v6_3/personalCenter/getOrderJump", new BaseHttpReq(), OrderJumpRes[].class);
        }
        // A new ClassifyPopup is built instead of showing this one, so this instance only acts as
        // the controller that remembers it in mClassifyPopup. Outside-touch dismissal and the
        // caller's callback are passed through to XPopup.
        mClassifyPopup = (ClassifyPopup) new XPopup.Builder(mBaseActivity)
                .hasShadowBg(true)
                .atView(v)
                .dismissOnTouchOutside(true)
                .setPopupCallback(callback)
                .asCustom(new ClassifyPopup(mBaseActivity))
                .show();
    }
}

/*
 * Lets the user cancel a transfer order by choosing a cancellation reason and, for some reasons,
 * attaching a photo or typing a remark. The order arrives in the launch bundle under KEY_CANCEL;
 * onLoadData asks CancelReasonLoader for reasons by order state, and observe feeds them into
 * mCheckListData, which backs the single-choice list adapter. Selecting a row sets
 * mCancelReasonRes and isUpdateImg, and the adapter redraws so only the checked row shows its
 * photo slot or remark field. The submit button checks the choice, confirms with a message built
 * from the reason and the appointment time, and then calls CancelOrderLoader, whose result closes
 * the screen.
 */
package com.dravetix.xiche.business.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.byteam.superadapter.SuperViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.base.javabean.BaseCheckList;
import com.dravetix.xiche.base.javabean.BaseCheckListData;
import com.dravetix.xiche.business.imageselect.activity.UploadBitmapPreviewActivity;
import com.dravetix.xiche.business.imageselect.bean.ImageFolderBean;
import com.dravetix.xiche.business.transfer.req.CancelOrderReq;
import com.dravetix.xiche.business.transfer.res.CancelReasonRes;
import com.dravetix.xiche.business.transfer.res.TransferOrderInfo;
import com.dravetix.xiche.ui.dialog.CommonDialog;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.umeng.analytics.MobclickAgent;

import app.base2.ActivityHost;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;

import app.photo.PhotoSelector;

import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.EditTouchHelper;
import app.util.ImageLoadUtils;

import app.transfer.CancelOrderLoader;
import app.transfer.CancelReasonLoader;

public class TransferCancelOrderActivity extends BaseMVVMActivity implements View.OnClickListener {

    public static final String KEY_CANCEL = "KEY_CANCEL";

    /**
     * Currently selected reason; null until a row is clicked, which the submit button checks
     * before anything else.
     */
    private CancelReasonRes mCancelReasonRes;

    private YRecyclerView mRiderRecyclerview;
    private BaseCheckListData<CancelReasonRes> mCheckListData = new BaseCheckListData<>();
    private SuperAdapter mSuperAdapter;

    private PhotoSelector mPhotoProxy;
    /**
     * Local path of the photo that is attached, shared by the adapter row, the preview result and
     * submitCancel; null or empty means no photo.
     */
    private String mPath;

    private TransferOrderInfo mTransferOrderInfo;
    /**
     * Follows the selected reason's isThirdPartyReason flag, so only those reasons send mPath with
     * the cancel request.
     */
    private boolean isUpdateImg = false;

    private EditTouchHelper mEditTouchHelper;

    public static void startActivity(final BaseActivity baseActivity, final TransferOrderInfo transferOrderInfo) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CANCEL, transferOrderInfo);
        baseActivity.startActivity(TransferCancelOrderActivity.class, bundle);
    }

    public static void startActivity(final ActivityHost activityHost, final TransferOrderInfo transferOrderInfo) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CANCEL, transferOrderInfo);
        activityHost.startActivity(TransferCancelOrderActivity.class, bundle);
    }

    /**
     * Picks the confirmation text from the reason type and from the hours that
     * DateUtils.hoursUntil returns for the appointment time. Type "1" more than 3 hours away gets
     * msg1; within 3 hours the coupon amount is divided by 1 when under an hour and by 2
     * otherwise, e.g. amount "40" at 0.5 hours gives 40, at 2.5 hours gives 20. Types "2" and "4"
     * get msg1 beyond 3 hours and msg3 otherwise, type "3" always gets msg3, and any other type
     * gets msg1.
     */
    private String getPopupMsg() {
        String reasonType = mCancelReasonRes.getReasonType();
        String msg;
        double hour = DateUtils.hoursUntil(mTransferOrderInfo.getAppointmentTime());
        if ("1".equals(reasonType)) {
            if (hour > 3) {
                msg = getResources().getString(R.string.transfer_cancel_msg1);
            } else {
                Double money = Double.parseDouble(mTransferOrderInfo.getCouponAmount());
                String sum = CommonUtils.formatDecimal(money / (hour < 1 ? 1 : 2) + "");
                msg = getResources().getString(R.string.transfer_cancel_msg2, sum);
            }
        } else if ("3".equals(reasonType)) {
            msg = getResources().getString(R.string.transfer_cancel_msg3);
        } else if ("4".equals(reasonType) || "2".equals(reasonType)) {
            if (hour > 3) {
                msg = getResources().getString(R.string.transfer_cancel_msg1);
            } else {
                msg = getResources().getString(R.string.transfer_cancel_msg3);
            }
        } else {
            msg = getResources().getString(R.string.transfer_cancel_msg1);
        }
        return msg;
    }

    /**
     * Called back by PhotoSelector with the chosen file; the redraw makes the checked third-party
     * row load the new image and show its delete button.
     */
    private void onPhotoPicked(String path) {
        mPath = path;
        if (mSuperAdapter != null) {
            mSuperAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Moves the single check mark to the clicked row, then reads the reason back from the same
     * position so the selection and isUpdateImg stay in step with the list.
     */
    private void onItemClick(View view, int viewType, int position) {
        mCheckListData.updateCheckIndex(position);
        mCancelReasonRes = mCheckListData.getT(position);
        if (mCancelReasonRes != null) {
            isUpdateImg = mCancelReasonRes.isThirdPartyReason();
        }
        mSuperAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the new reasons with -1 as the check index, then sets the adapter again so the list
     * redraws with them.
     */
    private void bindCheckList(List<CancelReasonRes> newDatas) {
        mCheckListData.updateDatasToBaseCheckList(newDatas, -1);
        mRiderRecyclerview.setSimpleAdapter(mSuperAdapter);
    }

    /**
     * Acts only on a true result; it sets the static isRefresh flags of MyStrokeActivity and
     * TransferOrderDetailsActivity, leaves this screen, and shows the toast through the
     * application context.
     */
    private void onCancelResult(Boolean isSuccess) {
        if (isSuccess != null && isSuccess) {
            MyStrokeActivity.isRefresh = true;
            TransferOrderDetailsActivity.isRefresh = true;
            onBackPressed();
            CommonUtils.showToast(CNApplication.getInstance(), "取消订单成功");
        }
    }

    /**
     * Sends the order number, the reason's refund code and its typed remark; the photo path goes
     * along only when isUpdateImg is set.
     */
    private void submitCancel() {
        getViewModel(CancelOrderLoader.class)
                .cancelOrder(new CancelOrderReq(
                        mTransferOrderInfo.getOrderNo(),
                        mCancelReasonRes.getRefundCode(),
                        mCancelReasonRes.getRemarkTxt()), isUpdateImg ? mPath : null);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        mTransferOrderInfo = (TransferOrderInfo) getSerializable(KEY_CANCEL);
        // Without an order there is nothing to cancel, so the screen closes before any view or
        // picker is created.
        if (mTransferOrderInfo == null) {
            onBackPressed();
            return;
        }

        setTitle("取消订单");

        mPhotoProxy = new PhotoSelector(this, findViewById(R.id.angel), path -> onPhotoPicked(path));

        mRiderRecyclerview = (YRecyclerView) findViewById(R.id.transfer_cancelorder_recyclerview);
        mEditTouchHelper = new EditTouchHelper();
        mEditTouchHelper.attach(mRiderRecyclerview);
        (mSuperAdapter = new SuperAdapter<BaseCheckList<CancelReasonRes>>(this, mCheckListData.getDatas(), R.layout.item_cacel_transfer_order) {

            @Override
            public void onBind(final SuperViewHolder holder,
                               final int viewType, final int layoutPosition,
                               final BaseCheckList<CancelReasonRes> item) {

                // Rows are not recycled, so each bound view keeps its own listeners and text for
                // its position.
                holder.setIsRecyclable(false);

                final CancelReasonRes cancelReason = item.getT();
                holder.setText(R.id.item_order_txt, cancelReason.getRefundName());
                holder.setImageResource(R.id.item_order_rd, item.isCheck() ? R.mipmap.icon_select_state1 : R.mipmap.icon_select_state2);

                // if the reason is third or driver
                holder.setVisibility(R.id.update_item, (item.isCheck() && cancelReason.isThirdPartyReason()) ? View.VISIBLE : View.GONE);
                holder.setVisibility(R.id.item_update_remark, (item.isCheck() && cancelReason.isDriverPartyReason()) ? View.VISIBLE : View.GONE);
                // Only the checked row gets its photo or remark controls wired up; other rows just
                // hide them above.
                if (item.isCheck()) {
                    if (cancelReason.isThirdPartyReason()) {
                        final SimpleDraweeView icon = (SimpleDraweeView) holder.getView(R.id.upload_img);
                        boolean isShow = !TextUtils.isEmpty(mPath);
                        if (isShow) {
                            ImageLoadUtils.displayFilePath(icon, mPath);
                        } else {
                            ImageLoadUtils.loadResource(icon, R.mipmap.sczphit);
                        }
                        holder.setVisibility(R.id.upload_img_del, isShow ? View.VISIBLE : View.GONE);
                        // Removing the photo clears mPath and restores the placeholder directly on
                        // this row, without a full redraw.
                        holder.setOnClickListener(R.id.upload_img_del, v -> {
                            mPath = null;
                            holder.setVisibility(R.id.upload_img_del, View.GONE);
                            ImageLoadUtils.loadResource(icon, R.mipmap.sczphit);
                        });
                        // With a photo present, a tap opens a one-image preview under request 100;
                        // otherwise it logs the event and opens the picker dialog.
                        holder.setOnClickListener(R.id.upload_img, v -> {
                            if (!TextUtils.isEmpty(mPath)) {
                                ArrayList<ImageFolderBean> images = new ArrayList<>();
                                ImageFolderBean bean = new ImageFolderBean();
                                bean.setPath(mPath);
                                images.add(bean);
                                Intent intent = new Intent(self, UploadBitmapPreviewActivity.class);
                                intent.putExtra("position", 0);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bundle", images);
                                intent.putExtra("intent", bundle);
                                startActivityForResult(intent, 100);
                            } else {
                                MobclickAgent.onEvent(self, "transfer_order_cancel_image");
                                mPhotoProxy.showDialog();
                            }
                        });
                    } else if (cancelReason.isDriverPartyReason()) {
                        final EditText remarkEt = ((EditText) holder.getView(R.id.update_remark_txt));
                        // 移除之前绑定时留下的旧监听
                        if (remarkEt.getTag() instanceof TextWatcher) {
                            remarkEt.removeTextChangedListener((TextWatcher) remarkEt.getTag());
                        }
                        // 按下时禁止父布局拦截触摸事件，抬起时恢复
                        remarkEt.setOnTouchListener(
                                (new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                            v.getParent().requestDisallowInterceptTouchEvent(true);
                                        } else if (MotionEvent.ACTION_UP == event.getAction()) {
                                            v.getParent().requestDisallowInterceptTouchEvent(false);
                                        }
                                        // Returning false lets the EditText still handle the touch
                                        // itself for focus and cursor placement.
                                        return false;
                                    }
                                })
                        );
                        TextWatcher textWatcher = new TextWatcher() {

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Writes each edit into the reason at this row's position, which
                                // is where submitCancel later reads the remark from.
                                mCheckListData.getT(layoutPosition).setRemarkTxt(s.toString());
                            }
                        };
                        remarkEt.addTextChangedListener(textWatcher);
                        remarkEt.setTag(textWatcher);

                        // The watcher is already attached, so setting the stored text fires it and
                        // writes the same remark back to the item.
                        remarkEt.setText(cancelReason.getRemarkTxt());
                        remarkEt.setOnFocusChangeListener((v, hasFocus) -> {
                            if (hasFocus) {
                                MobclickAgent.onEvent(self, "transfer_order_cancel_input");
                            }
                        });
                    }
                }
            }
        }).setOnItemClickListener((view, viewType, position) -> onItemClick(view, viewType, position));

        mRiderRecyclerview.setCanScroll(false);
        mRiderRecyclerview.init();
        mRiderRecyclerview.setSimpleAdapter(mSuperAdapter);

        mTransferCancelorderBtn = findViewById(R.id.transfer_cancelorder_btn);
        mTransferCancelorderBtn.setOnClickListener(this);

        checkNet();
    }

    private View mTransferCancelorderBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_cancel_order;
    }

    @Override
    public void onLoadData() {
        getViewModel(CancelReasonLoader.class).loadCancelReasons(mTransferOrderInfo.getState());
    }

    @Override
    public void observe() {
        getViewModel(CancelReasonLoader.class).getData().observe(this, newData -> bindCheckList(newData));
        getViewModel(CancelOrderLoader.class).getData().observe(this, isSuccess -> onCancelResult(isSuccess));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 100 is the preview screen; an empty list coming back means the user removed the
        // image there, so mPath is cleared and the row redrawn.
        if (requestCode == 100) {
            if (resultCode != 100 && data == null) {
                return;
            }
            Bundle bundle = data.getBundleExtra("intent");

            List<ImageFolderBean> mSelectMap = (List<ImageFolderBean>) bundle.getSerializable("bundle");
            if (mSelectMap.size() == 0) {
                mPath = null;
                if (mSuperAdapter != null) {
                    mSuperAdapter.notifyDataSetHasChanged();
                }
            }
        }

        // Every result is also passed on so the picker can finish its own capture or gallery flow
        // and call onPhotoPicked.
        mPhotoProxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.transfer_cancelorder_btn) {
            MobclickAgent.onEvent(self, "transfer_order_cancel_cancel");
            if (mTransferOrderInfo == null || mCancelReasonRes == null) {
                CommonUtils.showToast(CNApplication.getInstance(), "请选择取消原因");
                return;
            }

            // Reason type "4" cannot be submitted without an attached photo.
            if ("4".equals(mCancelReasonRes.getReasonType())) {
                if (TextUtils.isEmpty(mPath)) {
                    CommonUtils.showToast(CNApplication.getInstance(), getResources().getString(R.string.transfer_cancel_msg4));
                    return;
                }
            }
            // The cancel request is sent only after the user confirms the dialog.
            CommonDialog.showCancelDialog(getPopupMsg(), self, () -> {
                submitCancel();
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the picker's resources. mPhotoProxy stays null if initViews returned early.
        if (mPhotoProxy != null) {
            mPhotoProxy.release();
        }
    }

}

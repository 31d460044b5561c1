/*
 * Shows a centered popup that explains why certain permissions are needed, then runs the
 * AuthCallback. Callers set flags through the chained setters and then call showHitDialog. That
 * method builds a preference key from the activity class and the flags. It runs the callback and
 * returns early when no flag is set or the key is already stored; otherwise it fills the shared
 * row list and shows the popup. The RecyclerView adapter reads that same list, and any dismissal
 * of the popup runs the callback.
 */
package com.dravetix.xiche.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppLog;
import app.util.SpUtil;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.common.entity.PermissonHitBean;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

import com.lxj.xpopup.XPopup;

import callback.AuthCallback;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

/**
 * Explains once per activity and permission set why permissions are requested, then reports
 * completion through the AuthCallback.
 */
public class PermissionHitDialog extends CenterPopupView {
    /**
     * Row list shared by reference with the adapter built in onCreate; showHitDialog clears and
     * refills it before showing, and changes made after the adapter is bound are not announced to
     * it.
     */
    private List<PermissonHitBean> data = new ArrayList();
    /**
     * Popup returned by the last show, kept so a repeated showHitDialog or onDestroy can close it.
     */
    private BasePopupView mXPopup;
    private Activity mActivity;
    /**
     * Flags read only by showHitDialog; each one adds a digit to the preference key, and all but
     * isCall also add a row.
     */
    private boolean isCall, isCamera, isLocation, isPhone, isStorage;
    private AuthCallback confirmClickListener;
    /**
     * Main constructor: the activity is the layout manager's context and supplies the key prefix.
     */
    public PermissionHitDialog(Activity activity, AuthCallback listener) {
        super(activity);
        this.mActivity = activity;
        this.confirmClickListener = listener;
    }
    /**
     * Leaves mActivity and the callback null, so dismissal runs no callback.
     */
    public PermissionHitDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_permission_hint;
    }

    @Override
    public void onCreate() {
        View confirmView = findViewById(R.id.tv_confirm);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(new PermissionAdapter(data));

        // Confirm only dismisses; the callback runs from onDismiss, so every other way of
        // dismissing takes the same path.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Runs on every dismissal, so the callback fires whether the user confirmed or closed the
        // popup another way.
        if (confirmClickListener != null) {
            confirmClickListener.onCallback();
        }
    }

    /**
     * Adapter over the dialog's row list, with one row layout and one view type.
     */
    public static class PermissionAdapter extends RecyclerView.Adapter {
        private List<PermissonHitBean> data;

        public PermissionAdapter(List<PermissonHitBean> data) {
            this.data = data;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return data != null ? data.size() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // Only holders of this adapter's own type are bound; any other holder is left
            // unchanged.
            if (viewHolder instanceof PermissionViewHolder) {
                PermissonHitBean bean = data.get(position);
                PermissionViewHolder holder = (PermissionViewHolder) viewHolder;
                PermissionViewHolder.getIconView(holder).setImageResource(bean.getIcon());
                PermissionViewHolder.getTitleView(holder).setText(bean.getTitle());
                PermissionViewHolder.getContentView(holder).setText(bean.getContent());
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Passing false for attachToRoot lets the RecyclerView attach the row itself while the
            // parent still supplies layout params.
            return new PermissionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_permission_hint_dialog, viewGroup, false));
        }

        public static class PermissionViewHolder extends RecyclerView.ViewHolder {
            private ImageView iconView;
            private TextView titleView;
            private TextView contentView;

            public PermissionViewHolder(@NonNull View itemView) {
                super(itemView);

                iconView = itemView.findViewById(R.id.iv);
                titleView = itemView.findViewById(R.id.tv_title);
                contentView = itemView.findViewById(R.id.tv_content);
            }

            /**
             * Static accessors let the adapter reach the holder's private views when binding.
             */
            public static ImageView getIconView(PermissionViewHolder holder) {
                return holder.iconView;
            }

            public static TextView getTitleView(PermissionViewHolder holder) {
                return holder.titleView;
            }

            public static TextView getContentView(PermissionViewHolder holder) {
                return holder.contentView;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a popup that is still showing; the identity check keeps this dialog's onDestroy
        // from calling itself again.
        if (mXPopup != null && mXPopup.isShow()) {
            if (mXPopup != this) {
                mXPopup.onDestroy();
            }
            mXPopup.dismiss();
        }
        mXPopup = null;
    }

    /**
     * Setters return this for chaining and only record a flag; the flags take effect on the next
     * showHitDialog.
     */
    public PermissionHitDialog setCall(boolean isCall) {
        this.isCall = isCall;
        return this;
    }

    public PermissionHitDialog setCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    public PermissionHitDialog setLocation(boolean isLocation) {
        this.isLocation = isLocation;
        return this;
    }

    public PermissionHitDialog setPhone(boolean isPhone) {
        this.isPhone = isPhone;
        return this;
    }

    public PermissionHitDialog setStorage(boolean isStorage) {
        this.isStorage = isStorage;
        return this;
    }

    public void showHitDialog() {
        // A popup still open from an earlier call is torn down before a new one is considered.
        if (mXPopup != null && mXPopup.isShow()) {
            mXPopup.onDestroy();
            mXPopup.dismiss();
        }
        // With no flag set there is nothing to explain, so the callback runs at once.
        if (!isPhone && !isStorage && !isLocation && !isCamera && !isCall) {
            if (confirmClickListener != null) {
                confirmClickListener.onCallback();
            }
            return;
        }
        // The key is the activity's canonical class name, an underscore, then one digit per set
        // flag in the fixed order phone, storage, location, camera, call; for an activity a.B with
        // storage and camera set it becomes a.B_24.
        StringBuilder sb = new StringBuilder(mActivity.getClass().getCanonicalName());
        sb.append("_");
        if (isPhone) {
            sb.append("1");
        }
        if (isStorage) {
            sb.append("2");
        }
        if (isLocation) {
            sb.append("3");
        }
        if (isCamera) {
            sb.append("4");
        }
        if (isCall) {
            sb.append("5");
        }
        AppLog.logVerbose("---gg--- permissionDialogHint flag=" + sb.toString());
        // A key already stored as true means this combination was shown before, so only the
        // callback runs.
        if (SpUtil.getBoolean(sb.toString())) {
            if (confirmClickListener != null) {
                confirmClickListener.onCallback();
            }
            return;
        }
        // The key is stored before the popup appears, so it counts as shown even if the row list
        // then turns out empty.
        SpUtil.put(sb.toString(), true);
        data.clear();
        // Rows are added in the order phone, location, camera, storage, which differs from the
        // digit order in the key.
        if (isPhone) {
            data.add(new PermissonHitBean(R.mipmap.icon_permission_iphone, "设备信息", "用于认证、服务推送、保障账号安全"));
        }

        if (isLocation) {
            data.add(new PermissonHitBean(R.mipmap.icon_permission_location, "位置信息", "为你推荐身边的门店"));
        }

        if (isCamera) {
            data.add(new PermissonHitBean(R.mipmap.icon_permission_photo, "拍照", "为了保障正常地使用此功能，需要获取您的拍照权限。"));
        }

        if (isStorage) {
            data.add(new PermissonHitBean(R.mipmap.icon_permission_stoarge, "获得存储空间", "为了保障正常地使用此功能，需要获取文件存储空间权限。"));
        }

        // Only reached when isCall is the sole flag, since call adds no row; the key is already
        // stored by then.
        if (data.isEmpty()) {
            if (confirmClickListener != null) {
                confirmClickListener.onCallback();
            }
            return;
        }

        mXPopup = null;
        // isDestroyOnDismiss false keeps this view alive after dismissal so the same instance can
        // be shown again; asCustom(this) makes this dialog the popup content.
        mXPopup = new XPopup.Builder(mActivity)
                .isDestroyOnDismiss(Boolean.FALSE)
                .dismissOnTouchOutside(true)
                .hasShadowBg(Boolean.TRUE)
                .asCustom(this)
                .show();
    }

}

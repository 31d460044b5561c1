/*
 * Binds a list of cancellation reasons to rows that show the reason name, a selected or unselected
 * icon taken from item.isClick(), and a remarks EditText. The remarks field is visible only when
 * the row is selected and its reason type is "3". A tap on the row root reports the row's layout
 * position to the OneIntListener. Every change to the remarks text reports that position and the
 * new text to the AddContentListener. Because row views are recycled, each bind detaches the
 * TextWatcher left in the EditText's tag before attaching a fresh one.
 */
package com.dravetix.xiche.business.roadrescue.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.byteam.superadapter.SuperViewHolder;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.roadrescue.res.CancelReasonData;

import java.util.List;

import listener.AddContentListener;
import listener.OneIntListener;

import org.byteam.superadapter.SuperAdapter;

import app.util.CommonUtils;

public class MyAidCanceladapter extends SuperAdapter<CancelReasonData> {

    /**
     * Optional row-click callback; notifyOneInt skips it when null.
     */
    private OneIntListener mIgetOneInt;
    /**
     * Receives (position, remark text) from every remarks edit, including the one triggered by the
     * setText call during bind.
     */
    private AddContentListener addContentListener;

    public MyAidCanceladapter(List<CancelReasonData> items, Context context, AddContentListener addContentListener,
                              OneIntListener getOneInt) {
        super(context, items, R.layout.item_my_aid_oder_cancel);

        this.mIgetOneInt = getOneInt;
        this.addContentListener = addContentListener;
    }

    /**
     * Passes only the row position on; the clicked view is not forwarded.
     */
    private void notifyOneInt(int id, View view) {
        if (mIgetOneInt != null) {
            mIgetOneInt.getOneInt(id);
        }
    }

    @Override
    public void onBind(SuperViewHolder viewHolder, int viewType, int layoutPosition, CancelReasonData item) {
        // A new holder is filled on every bind and is not kept on the view, so each bind repeats
        // the three findViewById lookups.
        CancelReasonHolder holder = new CancelReasonHolder();
        holder.refundNameText = viewHolder.findViewById(R.id.refundNameTex);
        holder.voucherSelectImage = viewHolder.findViewById(R.id.item_voucher_seleteImg);
        holder.remarksEdit = viewHolder.findViewById(R.id.remarksEdt);

        holder.refundNameText.setText(CommonUtils.defaultEmpty(item.getRefundName()));
        // A recycled EditText still carries the watcher bound to its previous row. Without
        // removing it, typing would report text for both the old and the new position.
        if (holder.remarksEdit.getTag() instanceof TextWatcher) {
            holder.remarksEdit.removeTextChangedListener((TextWatcher) holder.remarksEdit.getTag());
        }
        // Claims the gesture from the parent on ACTION_DOWN and releases it on ACTION_UP.
        // Returning false lets the EditText still handle the event itself, so focus and the cursor
        // work as usual.
        holder.remarksEdit.setOnTouchListener((v, event) -> {
            // Disallow the touch request for parent scroll on touch of child view
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (MotionEvent.ACTION_UP == event.getAction()) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入字符后
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                //输入字符前
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field is reported as "" so the listener gets a cleared remark for this
                // position, not a stale one.
                if (TextUtils.isEmpty(editable.toString())) {
                    addContentListener.addContent(layoutPosition, "");
                } else {
                    addContentListener.addContent(layoutPosition, editable.toString());
                }
            }
        };
        // The watcher is attached before setText below, so restoring the stored remark immediately
        // fires afterTextChanged and echoes it back for this position.
        holder.remarksEdit.addTextChangedListener(textWatcher);
        // The tag is where the next bind of this view finds the watcher to remove.
        holder.remarksEdit.setTag(textWatcher);
        // Visibility is reset on every bind so that a recycled row which showed the field does not
        // keep it. For example, a row with isClick() true and reason type "3" ends VISIBLE, while
        // a selected row of type "1" stays GONE.
        holder.remarksEdit.setVisibility(View.GONE);
        if (item.isClick()) {
            holder.voucherSelectImage.setImageResource(R.mipmap.icon_select_state1);
            // The isEmpty check guards against a null reason type before equals is called.
            if (!TextUtils.isEmpty(item.getReasonType()) && item.getReasonType().equals("3")) {
                holder.remarksEdit.setVisibility(View.VISIBLE);
            }
        } else {
            holder.voucherSelectImage.setImageResource(R.mipmap.icon_select_state2);
        }
        holder.remarksEdit.setText(CommonUtils.defaultEmpty(item.getRemarks()));

        // The lambda captures layoutPosition from this bind, so each click reports the position
        // the row had when it was last bound.
        viewHolder.setOnClickListener(R.id.aid_roots, v -> notifyOneInt(layoutPosition, v));
    }

    /**
     * Groups the row's three views for one bind.
     */
    public static class CancelReasonHolder {
        public TextView refundNameText;
        public ImageView voucherSelectImage;
        public EditText remarksEdit;
    }
}

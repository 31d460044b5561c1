/*
 * Shows refund reasons as rows, each with its name text and a check icon that reflects the item's
 * selected flag. A tap on a row goes to the base adapter's item click listener, with the row
 * position and the view passed in at construction.
 */
package ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.order.res.RefundReason;

import androidx.annotation.NonNull;

import java.util.List;

import app.photo.adapter.BaseListAdapter;

public class RefundReasonAdapter extends  BaseListAdapter<RefundReason, RecyclerView.ViewHolder> {


    //储存布局view
    private View anchorView;

    public RefundReasonAdapter(Context context, List<RefundReason> list,View view) {
        super(context, list);
        anchorView = view;
    }



    /**
     * The clicked view v is not forwarded. Listeners get the anchor view and the position, and
     * must look the item up themselves.
     */
    private void dispatchItemClick(int position, View v){
        itemClickListener.onItemClick(anchorView, position);
    }

    /**
     * 获取布局
     */
    @NonNull
    @Override
    public RefundReasonHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = mInflater.inflate(R.layout.item_refund_apply, viewGroup, false);

        return new RefundReasonHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            // onCreateViewHolder always creates a RefundReasonHolder, so this cast holds for every
            // row.
            final RefundReasonHolder refundReasonHolder = ((RefundReasonHolder) viewHolder);
            final RefundReason  refundReason = items.get(position);

            //设置原因文本
            RefundReasonHolder.getReasonText(refundReasonHolder).setText(refundReason.getRefundName());

            //设置文本是否被选中
            if(!refundReason.getIsSelect()){

                RefundReasonHolder.getReasonImage(refundReasonHolder).setImageResource(R.drawable.icon_check_no);

            }else {

                RefundReasonHolder.getReasonImage(refundReasonHolder).setImageResource(R.drawable.icon_check_yes);
            }

            //item点击
            RefundReasonHolder.getApplyLayout(refundReasonHolder).setOnClickListener(view -> dispatchItemClick(position, view));

    }



    /**
     * holder控件绑定
     */
    public static class RefundReasonHolder extends RecyclerView.ViewHolder {

        private TextView reasonText;
        private ImageView reasonImage;
        private LinearLayout  applyLayout;



        public RefundReasonHolder(View itemView) {
            super(itemView);
            //绑定控件
            reasonText = (TextView)itemView.findViewById(R.id.reasonTex);
            reasonImage =(ImageView) itemView.findViewById(R.id.reasonImg);
            applyLayout =(LinearLayout)itemView.findViewById(R.id.refundApplyLin);
        }


        /**
         * These static accessors give the adapter access to the holder's private views.
         */
        public static TextView getReasonText(RefundReasonHolder refundReasonHolder) {
            return refundReasonHolder.reasonText;
        }

        public static ImageView getReasonImage(RefundReasonHolder refundReasonHolder) {
            return refundReasonHolder.reasonImage;
        }
        public static LinearLayout getApplyLayout(RefundReasonHolder refundReasonHolder) {
            return refundReasonHolder.applyLayout;
        }
    }
}

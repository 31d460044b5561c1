/*
 * Shows one card per image folder, with the folder name, a formatted picture count and a 100x100
 * thumbnail of the folder's image path. Card taps are forwarded to the shared listener with the
 * row's current position. The click handler is attached only if itemClickListener is non-null when
 * the row is bound, so a listener set later reaches a row only after that row is bound again.
 */
package app.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.imageselect.bean.ImageFolderBean;

import java.util.List;

import app.util.ImageLoadUtils;

public class PhotoFolderAdapter extends BaseListAdapter<ImageFolderBean, RecyclerView.ViewHolder> {

    public PhotoFolderAdapter(Context activity, List<ImageFolderBean> items) {
        super(activity, items);
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                mInflater.inflate(com.dravetix.xiche.R.layout.item_photo_folder, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder here only creates FolderViewHolder instances.
        FolderViewHolder folderHolder = (FolderViewHolder) holder;
        ImageFolderBean bean = items.get(position);
        folderHolder.nameText.setText(bean.fileName);
        folderHolder.countText.setText(
                String.format(mActivity.getResources().getString(R.string.photo_num), bean.pisNum));
        ImageLoadUtils.loadUrlFixedSize(folderHolder.iconView, "file://" + bean.path, 100, 100);
        if (itemClickListener != null) {
            folderHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the tap happens, not at bind time, so the index
                    // follows later inserts or removals.
                    itemClickListener.onItemClick(view, folderHolder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Finds the four child views once per inflated row, so binding does not repeat findViewById.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView countText;
        public SimpleDraweeView iconView;
        public CardView cardView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(com.dravetix.xiche.R.id.tv_file_name);
            countText = itemView.findViewById(com.dravetix.xiche.R.id.tv_pic_nums);
            iconView = itemView.findViewById(com.dravetix.xiche.R.id.iv_icon);
            cardView = itemView.findViewById(R.id.card_view);
        }
    }
}

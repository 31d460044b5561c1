/*
 * Shows a grid of images with optional numbered multi-selection. The selection is the list
 * obtained from ImageFolderCache at construction, and every later add or remove changes that same
 * object. Each bind loads the thumbnail, shows the number and overlay when the item is selected,
 * and wires two handlers. The selector toggles the item, capped at maxCount, and keeps the numbers
 * in order. A card tap reports the position to the listener. Each bind also stores the row index
 * on the bean, so renumbering can refresh the rows it touches.
 */
package app.photo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.imageselect.bean.ImageFolderBean;

import java.util.List;

import app.imagecache.ImageFolderCache;
import app.util.ImageLoadUtils;

public class PhotoGridAdapter extends BaseListAdapter<ImageFolderBean, RecyclerView.ViewHolder> {
    /**
     * Adds and removes made through the selector keep each member's selectPosition equal to its
     * 1-based index in this list.
     */
    private List<ImageFolderBean> selectedItems; // 选中的集合
    private boolean hideSelector; // 是否隐藏选择按钮
    /**
     * Upper bound on picks made through the selector; reaching it shows a toast instead of adding.
     */
    private int maxCount;

    public PhotoGridAdapter(Context activity, List<ImageFolderBean> items, boolean hideSelector, int maxCount) {
        super(activity, items);
        this.hideSelector = hideSelector;
        this.maxCount = maxCount;
        selectedItems = ImageFolderCache.getInstance().getRecentFolders();
    }

    public List<ImageFolderBean> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(com.dravetix.xiche.R.layout.item_photo_grid, parent, false);
        return new GridViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GridViewHolder gridViewHolder = (GridViewHolder) holder;
        final ImageFolderBean bean = items.get(position);
        // Records the row index on the bean so renumberSelection can later refresh this exact row.
        bean.position = gridViewHolder.getAdapterPosition();
        bindImage(gridViewHolder.picView, bean);
        bindSelectState(gridViewHolder, bean);
        // These positions are fixed into the click handlers until the row is bound again.
        bindSelectClick(gridViewHolder.selectVText, bean, gridViewHolder.getAdapterPosition());
        bindItemClick(gridViewHolder.cardView, gridViewHolder.getAdapterPosition());
    }


    private void bindSelectState(GridViewHolder gridViewHolder, ImageFolderBean bean) {
        // 初始化数字显示
        if (hideSelector) {
            gridViewHolder.selectText.setVisibility(View.INVISIBLE);
        } else {
            // Membership is decided by the list's contains, which uses ImageFolderBean equality.
            if (selectedItems.contains(bean)) {
                gridViewHolder.selectText.setEnabled(true);
                // Shows the stored selection order, e.g. the third pick displays 3.
                gridViewHolder.selectText.setText(String.valueOf(bean.selectPosition));
                gridViewHolder.foregroundView.setVisibility(View.VISIBLE);
            } else {
                gridViewHolder.selectText.setEnabled(false);
                gridViewHolder.selectText.setText("");
                gridViewHolder.foregroundView.setVisibility(View.GONE);
            }
        }
    }

    private void bindImage(SimpleDraweeView imageView, ImageFolderBean bean) {
        // A null or empty path leaves the image view untouched.
        if (!TextUtils.isEmpty(bean.path)) {
            ImageLoadUtils.loadUrlFixedSize(imageView, "file://" + bean.path, 100, 100);
        }
    }

    // 绑定选择按钮的点击事件
    private void bindSelectClick(final View selectText, final ImageFolderBean bean, final int position) {
        selectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedItems.contains(bean)) {
                    selectedItems.remove(bean);
                    // Removing a pick shifts the later ones down, e.g. removing pick 2 of 3 turns
                    // the former pick 3 into 2.
                    renumberSelection();
                } else {
                    // With maxCount 9 and nine picks already made, a tenth tap only shows the
                    // limit toast and changes nothing.
                    if (selectedItems.size() >= maxCount) {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.publish_select_photo_max, maxCount), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selectedItems.add(bean);
                    // A new pick goes to the end of the list, so its number is the new list size.
                    bean.selectPosition = selectedItems.size();
                }
                // Redraws the tapped row so its number and overlay match the new state.
                notifyItemChanged(position);
                if (itemClickListener != null) {
                    itemClickListener.onUpdateSelectImage(selectText, position);
                    // Passes -1 as the position, which separates selector taps from card taps,
                    // which pass a real index.
                    itemClickListener.onItemClick(v, -1);
                }
            }
        });
    }

    // 绑定整个item的点击事件
    private void bindItemClick(View uploadLayout, final int position) {
        uploadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    if (hideSelector) {
                        // In hideSelector mode a card tap adds the item directly, with no maxCount
                        // check and no selectPosition set.
                        selectedItems.add(items.get(position));
                    }
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * 按照选中顺序对选择的图片重新编号
     */
    private void renumberSelection() {
        int index = 0;
        for (ImageFolderBean bean : selectedItems) {
            // Pre-increment numbers the picks from 1.
            bean.selectPosition = ++index;
            // Refreshes each row using the position saved on the bean at its last bind.
            notifyItemChanged(bean.position);
        }
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        // 选择按钮
        public TextView selectText;
        // 图片展示
        public SimpleDraweeView picView;
        // 填充的外层view
        public View frameLayout;
        // 遮罩
        public ImageView foregroundView;
        public CardView cardView;
        public TextView selectVText;

        public GridViewHolder(View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(com.dravetix.xiche.R.id.main_frame_layout);
            picView = itemView.findViewById(com.dravetix.xiche.R.id.iv_pic);
            selectText = itemView.findViewById(com.dravetix.xiche.R.id.tv_select);
            foregroundView = itemView.findViewById(com.dravetix.xiche.R.id.iv_forgound);
            cardView = itemView.findViewById(com.dravetix.xiche.R.id.card_view);
            selectVText = itemView.findViewById(R.id.tv_select_v);
        }
    }
}

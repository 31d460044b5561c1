/*
 * RecyclerView adapter for second-level home icons that inflates one layout per item and hands
 * each HomeIconViewHolder its item, position, total count, label flag and colours.
 */
package app.icon;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.home.res.GetIconInfoRes;

import app.adapter.BaseRecyclerAdapter;

import app.home.ui.HomeIconViewHolder;

import app.base2.ActivityHost;

public class IconListAdapter extends BaseRecyclerAdapter<GetIconInfoRes.SecondIconListBean> {
    private boolean showLabels = true;
    private int bgColor;
    private int textColor;
    private ActivityHost host;

    public IconListAdapter(ActivityHost host) {
        // The base adapter receives host.self, and the host is kept so that bind can pass the same
        // object to each holder.
        super(host.self);
        this.host = host;


    }

    @Override
    public int getItemCount() {

        return dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder data, int position) {

        // Holders of any other type are left unbound; onCreateViewHolder only creates
        // HomeIconViewHolder.
        if (data instanceof HomeIconViewHolder) {
            ((HomeIconViewHolder) data).bind(host.self, getItemCount(), dataList.get(position), position, showLabels, bgColor, textColor);
        }
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view = inflater.inflate(R.layout.item_applcon5_10, group, false);
        return new HomeIconViewHolder(view);
    }

    public void enableLabels() {
        showLabels = true;
        notifyDataSetChanged();
    }

    /**
     * Both label toggles rebind every row at once through notifyDataSetChanged.
     */
    public void disableLabels() {
        showLabels = false;
        notifyDataSetChanged();
    }

    /**
     * Unlike the label toggles, the colour setters do not notify, so new colours appear only on
     * rows bound afterwards unless the caller refreshes.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}

/*
 * Lists traffic violation records. Each row shows date, area, act, points and fine, and unhandled
 * records carry a tappable handle button. A section title is shown at the start of each group.
 * Unlike the other adapters, this one extends BaseAdapter directly and keeps two lists: list
 * drives every row, while unhandle is read only for its size, to find where handled records begin.
 * Clicks on the handle button go to a listener that must be set through SetListener before a row
 * is tapped.
 */
package com.brilerix.com.carhousekeeper.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.javaBean.IllegalQueryListJson;
import com.brilerix.com.carhousekeeper.listener.QueryIllegalDetailChooseListener;

import java.util.List;

public class IllegalQueryListAdapter extends BaseAdapter {
    /**
     * The rows shown, in display order; getCount, getItem and getView all read it directly.
     */
    List<IllegalQueryListJson> list;
    /**
     * Only its size is read; for example, 3 unhandled records put the handled section title on row
     * 3.
     */
    List<IllegalQueryListJson> unhandle;
    private QueryIllegalDetailChooseListener listener;
    public IllegalQueryListAdapter(List<IllegalQueryListJson> list, List<IllegalQueryListJson> unhandle) {
        this.list = list;
        this.unhandle = unhandle;
    }
    /**
     * Stores the listener for every unhandled row's button; the click handler reads this field
     * when tapped, so rows bound before this call still reach the listener.
     */
    public void SetListener(QueryIllegalDetailChooseListener listener){
        this.listener = listener;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        // 每行都重新创建视图，标题和处理按钮的状态不会被复用的行带过来
        if (true) {
            holder = new viewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.illegal_query_detail_listitem, null);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.area = (TextView) convertView.findViewById(R.id.area);
            holder.act = (TextView) convertView.findViewById(R.id.act);
            holder.fen = (TextView) convertView.findViewById(R.id.fen);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.handled = (ImageView) convertView.findViewById(R.id.handled);
            holder.itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        holder.date.setText(list.get(position).getDate());
        holder.area.setText(list.get(position).getArea());
        holder.act.setText(list.get(position).getAct());
        // Points and fine get the prefixes 扣分： and 罚款：, so a fen of 3 shows 扣分：3.
        holder.fen.setText("扣分：" + list.get(position).getFen());
        holder.money.setText("罚款：" + list.get(position).getMoney());
        // Handled value "1" marks a processed violation; its section title shows only at position
        // unhandle.size(). For example, 3 unhandled rows put the title at position 3.
        if(list.get(position).getHandled().equals("1")){
            if(position == unhandle.size()){
                holder.itemTitle.setVisibility(View.VISIBLE);
                holder.itemTitle.setText("已处理违章");
            }
            // Handled records hide the handle button.
            holder.handled.setVisibility(View.GONE);
        }else{
            // The unhandled title goes on row 0, so both titles line up only when list holds the
            // unhandled records first and the handled ones after them.
            if(position == 0){
                holder.itemTitle.setVisibility(View.VISIBLE);
                holder.itemTitle.setText("未处理违章");
            }
            holder.handled.setVisibility(View.VISIBLE);
            // A new click listener is attached on each bind, and it hands the receiver the clicked
            // view rather than the row index.
            holder.handled.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.getPosition(v);
                }
            });
        }
        return convertView;
    }

    /**
     * Built fresh for every row and never set as the view's tag in this adapter; the code field is
     * not written by getView.
     */
    class viewHolder {
        public TextView date;
        public TextView area;
        public TextView act;
        public TextView fen;
        public TextView money;
        public ImageView handled;
        public String code;
        public TextView itemTitle;
    }
}

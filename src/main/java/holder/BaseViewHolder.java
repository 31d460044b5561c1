/*
 * Base RecyclerView holder that keeps the item's context and looks up child views by id, with an
 * unchecked cast to the caller's type. It also launches activities with simple extras and hides or
 * shows its item by resizing it. The visible flag records the last state applied by
 * setItemVisible.
 */
package holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public boolean visible = true; //标识 item 是否可视
    public Context context;

    public BaseViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    /**
     * 获取ViewHolder 上下文参数
     */
    public Activity getActivity(){
        // Requires the item view to have been inflated with an Activity context; any other context
        // makes this cast throw ClassCastException.
        return (Activity) context;
    }

    /**
     * 根据ID查找view
     */
    public <T extends View> T findView(int viewId) {
        return (T) itemView.findViewById(viewId);
    }

    /***
     * 查找view
     */
    public <T extends View> T findViewOf(View root, int viewId) {
        if (root == null) return null;
        return (T) root.findViewById(viewId);
    }


    /**
     * 附带参数跳转页面
     */
    public void startActivityWithExtras(Map<String, Object> extras, Class<?> clz){
        Intent intent = new Intent(getActivity(), clz);
        if (extras != null){
            for (String key : extras.keySet()){
                Object value = extras.get(key);
                if (value instanceof Integer){
                    intent.putExtra(key, (int)value);
                }else if (value instanceof Boolean){
                    intent.putExtra(key, (boolean)value);
                }else {
                    // Values other than Integer and Boolean are sent as strings, and null as
                    // "null". For example, a Long 5 arrives as "5" and must be read with
                    // getStringExtra.
                    intent.putExtra(key,""+value);
                }
            }
        }
        getActivity().startActivity(intent);
    }

    /***
     * 设置item可视性，可以设置隐藏的item
     * @param visible       true:设置为可视；false:设置为隐藏
     */
    public void setItemVisible(boolean visible) {
        // A call with the current state does nothing.
        if (this.visible == visible) return;

        ViewGroup.LayoutParams cParam = itemView.getLayoutParams();
        // Without layout params nothing changes and visible keeps its old value, so a later call
        // tries again.
        if (cParam != null) {
            if (visible) {
                cParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                cParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                // Hiding combines GONE with zero size, so the item takes no space in the list.
                itemView.setVisibility(View.GONE);
                cParam.height = 0;
                cParam.width = 0;
            }
            this.visible = visible;
            itemView.setLayoutParams(cParam);
        }
    }

}

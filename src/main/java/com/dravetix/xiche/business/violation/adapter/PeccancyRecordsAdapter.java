/*
 * Binds a list of violation detail beans to selectable list rows and tracks which rows the user
 * has checked. The selection lives in two places that must stay in step: each bean's isCheck flag
 * and the mCheckData list. isAllselect summarizes whether every available row is checked. Only
 * handleItemClick and selectAll change the selection, and after each change they redraw the list
 * and fire the AuthCallback, so the host can re-read getCheckData and isAllselect. getView
 * attaches per-row listeners, and external text set through setRuleContent appears only on rows
 * whose substitute flag is "1".
 */
package com.dravetix.xiche.business.violation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.adpter.XYBaseAdapter;
import com.dravetix.xiche.business.violation.activity.ViolationOrdersActivity;
import com.dravetix.xiche.business.violation.entity.res.PeccancyQueryRes;
import com.dravetix.xiche.business.violation.fragment.QueryViolationFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import callback.AuthCallback;

import app.util.DialogManager2;
import app.util.CommonUtils;
import app.util.AppConfig;

public class PeccancyRecordsAdapter extends XYBaseAdapter<PeccancyQueryRes.PeccancyDetailsBean> {

    /**
     * Checked beans, holding the same instances as the adapter's data. Because contains and remove
     * go through equals, membership follows the bean's equality.
     */
    private List<PeccancyQueryRes.PeccancyDetailsBean> mCheckData = new ArrayList<>();
    /**
     * True only when no non-null available row is left unchecked. It is recomputed on each toggle
     * and set directly by selectAll.
     */
    private boolean isAllselect = false;
    private BaseActivity mBaseActivity;
    private LayoutInflater inflater;
    /**
     * Host listener fired after every selection change. It may be null, so each call is guarded.
     */
    private AuthCallback inotification;
    /**
     * Null or empty hides the rule text on every row. The setter does not redraw, so the caller
     * must refresh the list for a change to show.
     */
    private String ruleContent;

    /**
     * The list and activity go to the base adapter, which supplies the data and context fields
     * used below. The activity is also kept for analytics events and dialogs.
     */
    public PeccancyRecordsAdapter(List<PeccancyQueryRes.PeccancyDetailsBean> data, BaseActivity activity, AuthCallback selectListener) {
        super(data, activity);
        this.mBaseActivity = activity;
        this.inotification = selectListener;
    }

    /**
     * Reacts only for beans whose isNotSupport() is true. It logs an analytics event and shows a
     * hint dialog anchored to the tapped view, with the blank area and the image both routed to
     * onDialogClick.
     */
    private void showViolationHint(PeccancyQueryRes.PeccancyDetailsBean keptData, View newView) {
        if (!keptData.isNotSupport()) {
            return;
        }
        MobclickAgent.onEvent(mBaseActivity, "violate_hint");
        DialogManager2.getInstance().showDialog(mBaseActivity, R.layout.dialog_violations_hint, newView,
                new int[]{R.id.blank, R.id.dialog_violations_img}, this::onDialogClick);
    }

    /**
     * For selectable rows it flips isCheck, recomputes isAllselect, syncs mCheckData, redraws and
     * notifies the host. For rows that cannot be selected, the only action is opening the orders
     * screen when the substitute flag is "2"; any other value does nothing.
     */
    private void handleItemClick(boolean canSelectedItem, int position, PeccancyQueryRes.PeccancyDetailsBean keptData, View newView) {
        if (canSelectedItem) {
            MobclickAgent.onEvent(mBaseActivity, "peccancy_list_select_single");
            data.get(position).isCheck = !data.get(position).isCheck;

            //将已经选择了的条目加入到已经选中的集合中
            if (data.get(position).isCheck) {
                // Starts true and drops to false at the first available row that is unchecked.
                // Example: rows A, B and C are available and A and B are already checked; checking
                // C finds no unchecked row, so the flag stays true. Null and unavailable rows are
                // skipped, so they never block select-all.
                isAllselect = true;
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i) != null && data.get(i).isAvailable()) {
                        if (!data.get(i).isCheck) {
                            isAllselect = false;
                            break;
                        }
                    }
                }
            } else {
                // Unchecking any single row clears select-all without scanning the list.
                isAllselect = false;
            }
            // The contains checks keep mCheckData free of duplicates and avoid removing a bean
            // that was never added.
            if (!keptData.isCheck) {
                if (mCheckData.contains(keptData)) {
                    mCheckData.remove(keptData);
                }
            } else {
                if (!mCheckData.contains(keptData)) {
                    mCheckData.add(keptData);
                }
            }
            // The redraw refreshes the check icons. The callback then lets the host read the new
            // selection.
            notifyDataSetChanged();
            if (inotification != null) {
                inotification.onCallback();
            }
        } else {
            // Compares with TextUtils.equals, so a null flag is handled without a null check.
            if (TextUtils.equals(data.get(position).getIsSupportSubstitude(), "2")) {
                MobclickAgent.onEvent(mBaseActivity, "peccancy_list_handleing");
                ViolationOrdersActivity.startAct(mBaseActivity);
            }
        }
    }

    /**
     * A tap on the blank area only dismisses the dialog. A tap on the image logs an event, sets
     * the static needsReload flag on QueryViolationFragment, opens the H5 page built from the
     * "traffic-ticket" path, and then dismisses.
     */
    private void onDialogClick(View newView) {
        int viewId = newView.getId();
        if (viewId == R.id.blank) {
            DialogManager2.getInstance().dismiss();
        } else if (viewId == R.id.dialog_violations_img) {
            MobclickAgent.onEvent(mBaseActivity, "violate_gofor");
            QueryViolationFragment.needsReload = true;
            CommonUtils.openWebPage(mBaseActivity, AppConfig.buildAppH5Url("traffic-ticket"), null);
            DialogManager2.getInstance().dismiss();
        }
    }

    /**
     * Returns the live list, not a copy. Changing it alters the adapter's selection without
     * touching the beans' isCheck flags.
     */
    public List<PeccancyQueryRes.PeccancyDetailsBean> getCheckData() {
        return mCheckData;
    }

    public String getRuleContent() {
        return ruleContent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A recycled view is reused only when its tag is a ViewHolder. Otherwise a new row is
        // inflated and its child views are looked up once and cached in the holder.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_query_trafficv_violations, null);

            holder = new ViewHolder();

            holder.checkImage = convertView.findViewById(R.id.check);
            holder.itemLayout = convertView.findViewById(R.id.item_violations);
            holder.timeText = convertView.findViewById(R.id.peccancyTimeTex);
            holder.siteText = convertView.findViewById(R.id.peccancySiteTex);
            holder.behaviorText = convertView.findViewById(R.id.peccancyBehTex);
            holder.fineText = convertView.findViewById(R.id.fineNumTex);
            holder.deductText = convertView.findViewById(R.id.deductNumTex);

            holder.canBePaidText = convertView.findViewById(R.id.item_canbepaid);
            holder.ruleContentText = convertView.findViewById(R.id.item_rulecontent);
            holder.canBePaidBgView = convertView.findViewById(R.id.item_canbepaid_bg);
            holder.canBePaidImage = convertView.findViewById(R.id.item_canbepaid_img);
            holder.itemDivider = convertView.findViewById(R.id.item_view);

            convertView.setTag(holder);
        }

        // A null entry hides the row and returns early. Views in a recycled row keep their old
        // contents but are not visible.
        PeccancyQueryRes.PeccancyDetailsBean keptData = data.get(position);
        if (keptData == null) {
            holder.itemLayout.setVisibility(View.GONE);
            holder.itemLayout.setVisibility(View.GONE);
            return convertView;
        } else {
            holder.itemLayout.setVisibility(View.VISIBLE);
        }

        // Captured by the click lambdas below. Listeners are replaced on every bind, so a recycled
        // row never acts on the bean it showed before.
        boolean canSelectedItem = keptData.isAvailable();
        // Only the last row hides its divider.
        if (position == data.size() - 1) {
            holder.itemDivider.setVisibility(View.GONE);
        } else {
            holder.itemDivider.setVisibility(View.VISIBLE);
        }

        //设置选中标记
        holder.checkImage.setVisibility(canSelectedItem ? View.VISIBLE : View.INVISIBLE);

        // The label background is the tap target for the hint dialog.
        holder.canBePaidBgView.setOnClickListener(newView1 -> showViolationHint(keptData, newView1));
        holder.itemLayout.setOnClickListener(newView1 -> handleItemClick(canSelectedItem, position, keptData, newView1));
        holder.timeText.setText(CommonUtils.defaultEmpty(keptData.getPeccancyTime()));
        holder.siteText.setText(CommonUtils.defaultEmpty(keptData.getPeccancySite()));
        holder.behaviorText.setText(CommonUtils.defaultEmpty(keptData.getPeccancyBeh()));
        holder.fineText.setText(CommonUtils.formatDecimal(keptData.getFine()));

        // Reset to GONE first because a recycled row may still be showing it. It becomes visible
        // only when ruleContent is non-empty and the flag is "1".
        holder.ruleContentText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(ruleContent)) {
            if (TextUtils.equals(keptData.getIsSupportSubstitude(), "1")) {
                holder.ruleContentText.setVisibility(View.VISIBLE);
                holder.ruleContentText.setText(CommonUtils.defaultEmpty(ruleContent));
            }
        }

        // Concatenating with "" turns the deduction into a String, so setText receives text.
        holder.deductText.setText(keptData.getDeduction() + "");

        //设置标签
        holder.canBePaidText.setVisibility(keptData.isShowLabel() ? View.VISIBLE : View.GONE);
        if (keptData.isShowLabel()) {
            holder.canBePaidText.setText(keptData.getLabelName());
            // A value of -1 means no override, and the view keeps whatever background it already
            // has.
            int labelBgDrawable = keptData.getLabelBgDrawable();
            if (labelBgDrawable != -1) {
                holder.canBePaidBgView.setBackgroundResource(labelBgDrawable);
            }
            int labelTextColor = keptData.getLabelTextColor();
            if (labelTextColor != -1) {
                // The bean supplies a color resource id, which Resources.getColor resolves to an
                // actual color.
                holder.canBePaidText.setTextColor(context.getResources().getColor(labelTextColor));
            }
        }

        // Uses the same condition as showViolationHint, so the marker image appears exactly on the
        // rows whose label tap opens the dialog.
        if (keptData.isNotSupport()) {
            holder.canBePaidImage.setVisibility(View.VISIBLE);
        } else {
            holder.canBePaidImage.setVisibility(View.GONE);
        }

        //选中效果
        holder.checkImage.setImageResource(!canSelectedItem
                ? R.mipmap.selete_yuan_disable
                : keptData.isCheck
                ? R.drawable.icon_check_yes
                : R.drawable.icon_check_no
        );

        return convertView;
    }

    public boolean isAllselect() {
        return isAllselect;
    }

    /**
     * Sets isCheck on every non-null available row to the argument and forces false on unavailable
     * rows. mCheckData is then rebuilt from scratch. Example: rows [A available, null, B
     * unavailable, C available] with selectAll(true) give mCheckData [A, C] and B.isCheck false;
     * with false the list ends up empty.
     */
    public void selectAll(boolean isAllselect) {
        MobclickAgent.onEvent(mBaseActivity, "peccancy_list_select_all");
        this.isAllselect = isAllselect;
        List<PeccancyQueryRes.PeccancyDetailsBean> newData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == null) {
                continue;
            }
            if (data.get(i).isAvailable()) {
                data.get(i).isCheck = isAllselect;
                newData.add(data.get(i));
            } else {
                data.get(i).isCheck = false;
            }
        }
        mCheckData.clear();
        //如果是全选，则将所有可选中的添加进选中的集合
        if (isAllselect) {
            mCheckData.addAll(newData);
        }
        // Unlike handleItemClick, this method notifies the host before redrawing.
        if (inotification != null) {
            inotification.onCallback();
        }
        notifyDataSetChanged();
    }

    public void setRuleContent(String ruleContent) {
        this.ruleContent = ruleContent;
    }

    /**
     * Caches the row's views so findViewById runs only once per inflated row.
     */
    public static class ViewHolder {
        public ImageView checkImage;
        public LinearLayout itemLayout;
        public TextView timeText;
        public TextView siteText;
        public TextView behaviorText;
        public TextView fineText;
        public TextView deductText;

        public TextView canBePaidText;
        public TextView ruleContentText;
        public View canBePaidBgView;
        public View canBePaidImage;
        public View itemDivider;
    }
}

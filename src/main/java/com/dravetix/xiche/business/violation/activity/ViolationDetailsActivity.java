/*
 * Shows a list of violation records handed over as a JSON string, with any failed-payment or
 * refund message for each record. startAct puts the string in a bundle under ARG_1, initViews
 * parses it into detail beans, and an anonymous SuperAdapter binds each bean to a row of
 * item_violation_detail. If the string is empty, cannot be parsed or holds no items, a toast is
 * shown and the screen backs out before any view is set up. Each row shows time, site, behaviour,
 * fine and deducted points, plus an optional styled label.
 */
package com.dravetix.xiche.business.violation.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.byteam.superadapter.SuperViewHolder;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.violation.entity.res.SubstituteDetailRes;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;

import app.util.CommonUtils;

/**
 * 功能：代缴代办--违章详情
 */
public class ViolationDetailsActivity extends BaseActivity {
    /**
     * Created once in initViews over mDatas, so mDatas must already be filled when the adapter is
     * built.
     */
    private SuperAdapter<SubstituteDetailRes.PeccancyInfosBean.PeccancyDetailsBean> mSuperAdapter;
    /**
     * The adapter's backing list, shared with it rather than copied; initViews fills it once
     * before the adapter exists.
     */
    private List<SubstituteDetailRes.PeccancyInfosBean.PeccancyDetailsBean> mDatas = new ArrayList<>();
    private YRecyclerView xrecyclerview;

    /**
     * Does nothing when activity is null; data should be a JSON array of PeccancyDetailsBean
     * objects.
     */
    public static void startAct(BaseActivity activity, String data) {
        if (activity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("ARG_1", data);
            activity.startActivity(ViolationDetailsActivity.class, bundle);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The string startAct stored under ARG_1; an empty value skips parsing and leads straight
        // to the no-data exit.
        String data = getString("ARG_1");
        if (!TextUtils.isEmpty(data)) {
            List<SubstituteDetailRes.PeccancyInfosBean.PeccancyDetailsBean> list = null;
            try {
                // A JsonSyntaxException is caught, so a malformed string ends in the same no-data
                // toast and exit as a missing one.
                list = CommonUtils.parseJsonType(data,
                        new TypeToken<List<SubstituteDetailRes.PeccancyInfosBean.PeccancyDetailsBean>>() {
                        }.getType());
            } catch (JsonSyntaxException e) {
                // 解析失败，按空数据处理
            }
            // A null or empty parse result adds nothing, so mDatas stays empty.
            if (list != null && list.size() > 0) {
                mDatas.addAll(list);
            }
        }
        // With no items the method returns early, so the title, views and adapter are never set up
        // for this instance.
        if (mDatas != null && mDatas.size() == 0) {
            CommonUtils.showToast(CNApplication.getInstance(), "数据异常");
            onBackPressed();
            return;
        }
        setTitle("违章详情");

        View rightTex = findViewById(R.id.rightTex);
        rightTex.setVisibility(View.GONE);
        xrecyclerview = findViewById(R.id.xrecyclerview);
        mSuperAdapter = new SuperAdapter<SubstituteDetailRes.PeccancyInfosBean.PeccancyDetailsBean>(self, mDatas, R.layout.item_violation_detail) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, SubstituteDetailRes.PeccancyInfosBean.PeccancyDetailsBean data) {
                holder.setText(R.id.peccancyTimeTex, CommonUtils.defaultEmpty(data.getPeccancyTime()));
                holder.setText(R.id.peccancySiteTex, CommonUtils.defaultEmpty(data.getPeccancySite()));
                holder.setText(R.id.peccancyBehTex, CommonUtils.defaultEmpty(data.getPeccancyBeh()));
                holder.setText(R.id.fineNumTex, CommonUtils.formatDecimal("" + data.getFine()));
                holder.setText(R.id.deductNumTex, CommonUtils.formatDecimal("" + data.getPeccancyDeduction()));
                // Holders are recycled, so the message view is set back to GONE on every bind;
                // otherwise a row bound earlier with a message would stay visible.
                holder.setVisibility(R.id.violation_detail_text, View.GONE);
                // Suborder state "5" or refund channel "4" marks a failed payment; the refund
                // state then picks the message, and any other refund state leaves the text
                // empty.
                if (TextUtils.equals("5", data.getSuborderState()) || TextUtils.equals("4", data.getRefundChannel())) {
                    holder.setVisibility(R.id.violation_detail_text, View.VISIBLE);
                    if (TextUtils.equals("1", data.getRefundState())) {
                        holder.setText(R.id.violation_detail_text, "代缴失败，正在为您进行退款，失败原因：" + data.getFailReason());
                    } else if (TextUtils.equals("2", data.getRefundState())) {
                        holder.setText(R.id.violation_detail_text, "代缴失败，已为您退款" + CommonUtils.formatDecimal("" + data.getRefundAmount()) + "元，失败原因：" + data.getFailReason());
                    } else if (TextUtils.equals("3", data.getRefundState())) {
                        holder.setText(R.id.violation_detail_text, "代缴失败，为您退款" + CommonUtils.formatDecimal("" + data.getRefundAmount()) + "元未成功，请联系客服进行退款。失败原因：" + data.getFailReason());
                    } else {
                        holder.setText(R.id.violation_detail_text, "");
                    }
                } else {
                    holder.setText(R.id.violation_detail_text, "");
                }

                // The label text is always set, but the view is shown only for a non-empty name.
                String labelName = data.getLabelName();
                holder.setText(R.id.item_canbepaid, labelName);
                TextView view = (TextView) holder.getView(R.id.item_canbepaid);
                view.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(labelName)) {
                    view.setVisibility(View.VISIBLE);
                    // A value of -1 means no custom styling; any other value is used as a drawable
                    // resource id for the background.
                    int bgDrawable = data.getLabelBgDrawable();
                    if (bgDrawable != -1) {
                        view.setBackgroundResource(bgDrawable);
                    }
                    // Also -1 for none; otherwise it is a colour resource id, which getColor turns
                    // into the actual colour.
                    int textColor = data.getLabelTextColor();
                    if (textColor != -1) {
                        view.setTextColor(self.getResources().getColor(textColor));
                    }
                }
            }
        };
        xrecyclerview.setAdapter(mSuperAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_violation_details;
    }

}

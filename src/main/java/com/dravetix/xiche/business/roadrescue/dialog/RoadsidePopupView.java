/*
 * A bottom popup that shows roadside service prices from a list of RoadHelpPriceData. onCreate
 * wires the close button to dismiss and then walks the list, writing into four TextViews. Types
 * "1" and "2" fill the fixed price. Type "3" fills the starting price, the per-kilometre fee and
 * the garage floor pricing. Any other type blanks all four. Later items overwrite earlier ones, so
 * the last matching entry wins, and an unrecognised type later in the list wipes text an earlier
 * entry set.
 */
package com.dravetix.xiche.business.roadrescue.dialog;

import android.view.View;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.roadrescue.res.RoadHelpPriceData;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

import androidx.annotation.NonNull;

import app.util.CommonUtils;

/**
 * 服务类型弹窗
 */
public class RoadsidePopupView extends BottomPopupView {
    private BaseActivity self;
    /**
     * Price entries read only in onCreate; they are not re-read after the popup is built.
     */
    private List<RoadHelpPriceData> roadHelpPriceData;

    public RoadsidePopupView(@NonNull BaseActivity context, List<RoadHelpPriceData> roadHelpPriceDatas) {
        super(context);
        self = context;
        roadHelpPriceData = roadHelpPriceDatas;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_roadside_assistance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The close button only dismisses; it changes no price state.
        findViewById(R.id.roadside_close).setOnClickListener(view -> onCloseClick(view));

        TextView fixedPriceText = findViewById(R.id.fixedPriceTex);
        TextView initiatePriceText = findViewById(R.id.initiatePriceTex);
        TextView mileageFeeText = findViewById(R.id.mileageFeeTex);
        TextView firstFloorText = findViewById(R.id.firstFlooTex);

        // The views are written in list order, so the order of the supplied list decides the final
        // text.
        for (RoadHelpPriceData item : roadHelpPriceData) {
            if (item.getServiceType().equals("1") || item.getServiceType().equals("2")) {
                // The numeric price is turned into a string, formatted, and suffixed with 元. Types
                // "1" and "2" share this one view, so a later entry replaces an earlier one's
                // price.
                fixedPriceText.setText(String.format("%s元", CommonUtils.formatDecimal(item.getPrice() + "")));
            } else if (item.getServiceType().equals("3")) {
                initiatePriceText.setText(String.format("%s元", CommonUtils.formatDecimal(item.getStartingPrice() + "")));
                // The per-kilometre fee is the price for each km beyond the starting mileage.
                mileageFeeText.setText(String.format("%s元/公里", CommonUtils.formatDecimal(item.getBeyondPrice() + "")));
                // The garage price fills the first placeholder (first floor) and the garage
                // increment fills the second (added per floor from the second floor on).
                firstFloorText.setText(String.format("第一层%s元 第二层开始每层加收%s元", CommonUtils.formatDecimal(item.getGaragePrice() + ""), CommonUtils.formatDecimal(item.getGarageIncPrice() + "")));
            } else {
                // Clears all four views, including those that earlier entries in the loop filled.
                fixedPriceText.setText("");
                initiatePriceText.setText("");
                mileageFeeText.setText("");
                firstFloorText.setText("");
            }
        }
    }
}

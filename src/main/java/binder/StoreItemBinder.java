package binder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.maintenance.javabean.res.StoreListRes;
import com.facebook.drawee.view.SimpleDraweeView;

import org.byteam.superadapter.SuperViewHolder;

import app.util.CommonUtils;
import app.util.ImageLoadUtils;

/**
 * Binds one maintenance store row (name, score, orders, address, distance, door photo, price)
 * into the store item views; the lists, the chain stores and the order page share it.
 */
public class StoreItemBinder {

    public static void bind(SuperViewHolder holder, StoreListRes.MaintainStoreListBeanBean store, String price, boolean showDistance) {
        if (holder == null || store == null) {
            return;
        }
        setText(holder, R.id.carwashdetails_shopname, CommonUtils.defaultEmpty(store.getShopName()));
        setText(holder, R.id.scoreTex, TextUtils.isEmpty(store.getRating()) ? "0" : store.getRating());
        setText(holder, R.id.carwashdetails_ordernum, TextUtils.isEmpty(store.getOrderNum()) ? "0" : store.getOrderNum());
        setText(holder, R.id.carwashdetails_address, CommonUtils.defaultEmpty(store.getAddress()));
        TextView distance = holder.getView(R.id.carwashdetails_distance);
        if (distance != null) {
            distance.setText(CommonUtils.formatDistance(store.getDistance()));
            distance.setVisibility(showDistance ? View.VISIBLE : View.GONE);
        }
        TextView priceText = holder.getView(R.id.priceTex);
        if (priceText != null) {
            priceText.setText("¥" + price);
            priceText.setVisibility(TextUtils.isEmpty(price) ? View.GONE : View.VISIBLE);
        }
        SimpleDraweeView door = holder.getView(R.id.doorPhotoImg);
        if (door != null) {
            if (!TextUtils.isEmpty(store.getDoorPhotoUrl())) {
                ImageLoadUtils.loadUrlSimple(door, store.getDoorPhotoUrl());
            } else {
                ImageLoadUtils.loadResource(door, R.mipmap.xcmdmr);
            }
        }
    }

    private static void setText(SuperViewHolder holder, int id, String text) {
        TextView view = holder.getView(id);
        if (view != null) {
            view.setText(text);
        }
    }
}

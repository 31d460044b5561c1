/*
 * Fills a share poster from store share data: a background from the store's door photo, a star
 * rating, the area name, and the first service's name with its prices. initView looks the views up
 * and bindShareData writes them, so the views must be found before binding. getRootLayout hands
 * out the root view, which the layout must declare as a ConstraintLayout.
 */
package app.promo;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.common.entity.res.ShareDataRes;
import com.dravetix.xiche.view.RatingBar1;

import app.ui.PageSection;

import app.util.CommonUtils;

import app.base2.ActivityHost;

/**
 * 功能 : 分享海报视图，绑定门店分享数据
 */
public class SharePosterView extends PageSection {

    private ImageView backgroundView;
    private RatingBar1 ratingBar;
    private TextView addressView;
    private TextView serviceNameView;
    private TextView cpriceView;
    private TextView priceView;

    /**
     * One of two constructors; the other takes an ActivityHost instead of a BaseActivity and
     * otherwise does the same.
     */
    public SharePosterView(BaseActivity target, View view) {
        super(target, view);
    }

    @Override
    public void initView() {
        backgroundView = (ImageView) findView(R.id.share_bg);

        ratingBar = (RatingBar1) findView(R.id.share_ratingbar);

        addressView = (TextView) findView(R.id.share_address);

        serviceNameView = (TextView) findView(R.id.share_servicename);

        cpriceView = (TextView) findView(R.id.share_cprice);

        priceView = (TextView) findView(R.id.share_price);
    }

    public void bindShareData(ShareDataRes shareDataRes) {
        // Leaves the poster untouched when the data or its store is missing.
        if (shareDataRes == null || shareDataRes.getStore() == null) return;
        ShareDataRes.StoreBean store = shareDataRes.getStore();
        // Falls back to the default picture when the store has no category list or no door photo
        // URL, and also when decoding the URI yields no bitmap.
        if (store.getCategoryBeans() == null || TextUtils.isEmpty(store.getDoorPhotoUrl())) {
            backgroundView.setImageResource(R.mipmap.icon_default_shareimg);
        } else {
            Bitmap fromUri = CommonUtils.getBitmapFromUri(Uri.parse(store.getDoorPhotoUrl()));
            if (fromUri != null) {
                backgroundView.setImageBitmap(fromUri);
            } else {
                backgroundView.setImageResource(R.mipmap.icon_default_shareimg);
            }
        }

        // Defaults to five stars when the rating is null or not a number; e.g. "4.5" gives 4.5,
        // while "n/a" gives 5.0.
        float ratingValue = 5.0f;
        try {
            if (store.getRating() != null) {
                ratingValue = Float.parseFloat(store.getRating());
            }
        } catch (NumberFormatException ignored) {
        }
        ratingBar.setStar(ratingValue);
        addressView.setText(store.getAreaName());
        // The service name and prices come only from the first service of the first category; if
        // either is missing, those views keep their previous text.
        if (store.getCategoryBeans() != null
                && store.getCategoryBeans().size() > 0
                && store.getCategoryBeans().get(0) != null) {//容错处理
            ShareDataRes.StoreBean.CategoryBeansBean categoryBeansBean = store.getCategoryBeans().get(0);
            if (categoryBeansBean != null
                    && categoryBeansBean.getServiceBeans() != null
                    && categoryBeansBean.getServiceBeans().size() > 0
                    && categoryBeansBean.getServiceBeans().get(0) != null) {
                serviceNameView.setText(categoryBeansBean.getServiceBeans().get(0).getServiceName());
                cpriceView.setText(CommonUtils.trimTrailingZeros("" + categoryBeansBean.getServiceBeans().get(0).getCprice()));
                // The original price stays hidden unless it is present and nonzero; when shown, it
                // gets a ¥ prefix and strike-through.
                priceView.setVisibility(View.GONE);
                if (categoryBeansBean.getServiceBeans().get(0).getPrice() != null
                        && categoryBeansBean.getServiceBeans().get(0).getPrice().doubleValue() != 0.0) {
                    priceView.setText("¥" + CommonUtils.trimTrailingZeros("" + categoryBeansBean.getServiceBeans().get(0).getPrice()));
                    priceView.setVisibility(View.VISIBLE);
                    priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }

            }
        }

    }

    /**
     * Casts the root view, which throws ClassCastException if the root is not a ConstraintLayout.
     */
    public ConstraintLayout getRootLayout() {
        return (ConstraintLayout) view;
    }

    public SharePosterView(ActivityHost host, View view) {
        super(host, view);
    }
}

/*
 * Fills a shareable store card from a ShareDataRes: the store's door photo, name and address, up
 * to two featured services with current and struck-through store prices, two new-customer texts
 * taken from the parameter list, and an image decoded from a Base64 string into qrCode. initView
 * looks up the views once, and bindData writes to them. Each optional row is hidden first and
 * shown only when its data exists, so binding again with less data leaves no stale rows.
 * getScrollView exposes the root view cast to a ScrollView.
 */
package app.promo;

import dimen.DimenUtils;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.common.entity.res.ShareDataRes;

import app.ui.PageSection;

import app.util.CommonUtils;
import app.util.BitmapUtils;

import app.storage.ImageUtils;

import app.base2.ActivityHost;

public class ShareStoreView extends PageSection {
    private TextView storeName;
    private TextView storeAddress;
    private ImageView doorImage;
    private TextView service1Name;
    private TextView service2Name;
    private TextView price1;
    private TextView price2;
    private TextView marketPrice1;
    private TextView marketPrice2;
    private ImageView qrCode;
    private TextView newUserText;
    private TextView newUserHint;

    public ShareStoreView(BaseActivity activity, View layoutView) {
        super(activity, layoutView);
    }

    @Override
    public void initView() {
        // Each field must be set here before bindData runs, or bindData throws on the first view
        // it touches.
        storeName = findView(R.id.share_storename);
        storeAddress = findView(R.id.share_storeaddress);
        service1Name = findView(R.id.share_servicename1);
        price1 = findView(R.id.share_price1);
        marketPrice1 = findView(R.id.share_md_price1);
        service2Name = findView(R.id.share_servicename2);
        price2 = findView(R.id.share_price2);
        marketPrice2 = findView(R.id.share_md_price2);
        doorImage = findView(R.id.share_mdimg);
        newUserText = findView(R.id.share_newuser_text2);
        qrCode = findView(R.id.share_newuser_qrcode);
        newUserHint = findView(R.id.share_newuser_hint2);
    }

    /**
     * Casts the section's root view, so the layout passed in must have a ScrollView as its root;
     * any other root type throws ClassCastException here.
     */
    public ScrollView getScrollView() {
        return ((ScrollView) view);
    }

    /**
     * A null response, or a response without a store, leaves every view as it was, including the
     * new-customer texts and the image, since all binding sits inside the store check.
     */
    public void bindData(ShareDataRes data) {
        if (data == null)
            return;
        if (data.getStore() != null) {
            ShareDataRes.StoreBean storeBean = data.getStore();
            // The door photo is decoded only when the store has a category list and a non-empty
            // photo URL; a missing list, an empty URL or a failed decode all fall back to the
            // xc_hint placeholder.
            if (storeBean.getCategoryBeans() != null &&
                    !TextUtils.isEmpty(storeBean.getDoorPhotoUrl())) {
                Bitmap bitmap = CommonUtils.getBitmapFromUri(Uri.parse(storeBean.getDoorPhotoUrl()));
                if (bitmap != null) {
                    doorImage.setImageBitmap(bitmap);
                } else {
                    doorImage.setImageResource(R.mipmap.xc_hint);
                }
            } else {
                doorImage.setImageResource(R.mipmap.xc_hint);
            }
            ShareDataRes.StoreBean.CategoryBeansBean.ServiceBeansBean serverItem1 = null;
            ShareDataRes.StoreBean.CategoryBeansBean.ServiceBeansBean serverItem2 = null;
            if (storeBean != null && storeBean.getCategoryBeans() != null) {
                // Takes the first service of each category that has at least one; the first such
                // category fills slot 1, the second fills slot 2 and later ones are ignored.
                // Example: categories [null, A with no services, B with b1 and b2, C with c1, D
                // with d1] give slot 1 = b1 and slot 2 = c1, and d1 is never shown.
                for (ShareDataRes.StoreBean.CategoryBeansBean category : storeBean.getCategoryBeans()) {
                    if (category == null || category.getServiceBeans() == null || category.getServiceBeans().size() <= 0)
                        continue;

                    if (serverItem1 == null) {
                        serverItem1 = category.getServiceBeans().get(0);
                    } else if (serverItem2 == null) {
                        serverItem2 = category.getServiceBeans().get(0);
                    }
                }
            }
            // Slot 1 rows, including the share_price_y1 view, are hidden before the check so a
            // rebind without a first service clears the previous one.
            price1.setVisibility(View.GONE);
            marketPrice1.setVisibility(View.GONE);
            service1Name.setVisibility(View.GONE);
            findView(R.id.share_price_y1).setVisibility(View.GONE);
            if (serverItem1 != null) {
                //门店服务1
                price1.setVisibility(View.VISIBLE);
                marketPrice1.setVisibility(View.VISIBLE);
                service1Name.setVisibility(View.VISIBLE);
                findView(R.id.share_price_y1).setVisibility(View.VISIBLE);

                service1Name.setText((serverItem1.getServiceName()));
                // A null current price shows an empty label rather than the text "null" that
                // string concatenation would produce.
                if (serverItem1.getCprice() != null) {
                    price1.setText(CommonUtils.trimTrailingZeros(serverItem1.getCprice() + ""));
                } else {
                    price1.setText("");
                }

                // For slot 1, a store price of exactly zero is treated like a missing one and
                // leaves the label empty.
                if (serverItem1.getPrice() != null && serverItem1.getPrice().doubleValue() != 0) {
                    marketPrice1.setText("门店价" + CommonUtils.trimTrailingZeros(serverItem1.getPrice() + ""));
                } else {
                    marketPrice1.setText("");
                }
                // setFlags replaces the paint's whole flag set, so only strike-through and
                // anti-aliasing stay on for this label.
                marketPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                marketPrice1.getPaint().setAntiAlias(true);

            }

            // Slot 2 uses the same hide-then-show pattern as slot 1, including share_price_y2.
            price2.setVisibility(View.GONE);
            marketPrice2.setVisibility(View.GONE);
            service2Name.setVisibility(View.GONE);
            findView(R.id.share_price_y2).setVisibility(View.GONE);
            if (serverItem2 != null) {
                //门店服务2
                price2.setVisibility(View.VISIBLE);
                marketPrice2.setVisibility(View.VISIBLE);
                service2Name.setVisibility(View.VISIBLE);
                findView(R.id.share_price_y2).setVisibility(View.VISIBLE);

                service2Name.setText(serverItem2.getServiceName());
                if (serverItem2.getCprice() != null) {
                    price2.setText(CommonUtils.trimTrailingZeros(serverItem2.getCprice() + ""));
                } else {
                    price2.setText("");
                }
                // Only a null store price empties this label; a zero price is still printed with
                // the prefix here.
                if (serverItem2.getPrice() != null) {
                    marketPrice2.setText("门店价" + CommonUtils.trimTrailingZeros(serverItem2.getPrice() + ""));
                } else {
                    marketPrice2.setText("");
                }
                marketPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                marketPrice2.getPaint().setAntiAlias(true);
            }
            //门店信息
            storeName.setText(CommonUtils.defaultEmpty(storeBean.getShopName()));
            storeAddress.setText(CommonUtils.defaultEmpty(storeBean.getAddress()));
            ShareDataRes.ParamListBean p19 = null;
            ShareDataRes.ParamListBean p20 = null;
            // Scans every parameter, and if several share a code the last one wins. Only codes
            // "19" and "20" are used, feeding newUserText and newUserHint respectively.
            if (data.getParamList() != null) {
                for (ShareDataRes.ParamListBean paramListBean : data.getParamList()) {
                    if (TextUtils.equals("20", paramListBean.getParaCode())) {
                        p20 = paramListBean;
                    } else if (TextUtils.equals("19", paramListBean.getParaCode())) {
                        p19 = paramListBean;
                    }
                }
            }
            // Both texts stay hidden unless their parameter was found, so text from an earlier
            // bind does not linger.
            newUserText.setVisibility(View.GONE);
            if (p19 != null) {
                newUserText.setVisibility(View.VISIBLE);
                //新客优惠hint
                newUserText.setText(CommonUtils.defaultEmpty(p19.getParaValue()));
            }

            newUserHint.setVisibility(View.GONE);
            if (p20 != null) {
                newUserHint.setVisibility(View.VISIBLE);
                //新客优惠hint
                newUserHint.setText("罚单代处理" + "  洗车" + CommonUtils.defaultEmpty(p20.getParaValue()) + "折起");
            }
            // With no image string, qrCode keeps whatever bitmap it already had. Otherwise the
            // Base64 text is decoded, resized with dp2px(10) as the size argument, then
            // compressed, in that order, before display.
            if (!TextUtils.isEmpty(data.getImage())) {
                qrCode.setImageBitmap(ImageUtils.compressBitmap(ImageUtils.resizeBitmap(BitmapUtils.decodeBase64Bitmap(data.getImage()), DimenUtils.dp2px(10))));
            }
        }

    }

    /**
     * Same as the activity constructor but hosted by an ActivityHost.
     */
    public ShareStoreView(ActivityHost fragment, View layoutView) {
        super(fragment, layoutView);
    }

}

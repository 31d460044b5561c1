/*
 * Binds one review card for a store's review list. It shows a VIP badge, a display name, the date,
 * the service, star rating, the review text that can be expanded, and a grid of review photos.
 * Whether the text is expanded comes from each item's isShowContent value. The adapter only reads
 * it: a tap on the show-more toggle passes the item index to the EvaluateClickListener, which is
 * expected to change the data and rebind. Photos come from a comma-separated URL string, limited
 * to setMax images, and each photo opens the full-screen preview at that image.
 */
package com.dravetix.xiche.business.store.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.byteam.superadapter.SuperViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.imageselect.activity.UploadBitmapPreviewActivity;
import com.dravetix.xiche.business.imageselect.bean.ImageFolderBean;
import com.dravetix.xiche.business.store.res.EvaluateDetailList;
import com.dravetix.xiche.view.RatingBar1;
import com.dravetix.xiche.view.recycleview.YRecyclerView;

import app.core.UserTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listener.EvaluateClickListener;

import org.byteam.superadapter.SuperAdapter;

import app.util.CommonUtils;
import app.util.ImageLoadUtils;

public class EvaluateDetailListAdapter extends SuperAdapter<EvaluateDetailList> {

    /** 展开监听 **/
    private  EvaluateClickListener            viewClickListener;
    private Activity mActivity;
    /**
     * -1 means no limit on photos per review. Any other value, set through setMax, is the number
     * of leading photos kept.
     */
    private int max = -1;

    public EvaluateDetailListAdapter(List<EvaluateDetailList> data, Activity context) {
        super(context, data, R.layout.item_car_wash_comment_details);
        this.mActivity = context;
    }

    public void setMax(int max) {
        this.max = max;
    }

    private void onExpandClick(int i,View view)
    {
        if (viewClickListener != null){
            // Subtracts one when a header view is at position 0, so the listener receives the data
            // index. For example, with a header, layoutPosition 3 becomes index 2. Without a
            // listener, the tap does nothing.
            viewClickListener.click(i - (isHeaderView(0) ? 1 : 0));
        }
    }

    public void setViewClickListener(EvaluateClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public static class EvaluateDetailViewHolder {
        public TextView nameText;
        public ImageView fiveStarsImage;
        public TextView createDateText;
        public TextView serviceNameText;
        public ImageView userImage;
        public RatingBar1 ratingBar;
        public TextView contentText;
        public TextView showMoreText;
        public YRecyclerView imageGrid;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, EvaluateDetailList evaluateDetailList) {
        // A new holder is made on every bind. It only groups the view lookups and is not cached in
        // the view.
        EvaluateDetailViewHolder viewHolder = new EvaluateDetailViewHolder();
        viewHolder.nameText = holder.findViewById(R.id.phoneNumTex);
        viewHolder.fiveStarsImage = holder.findViewById(R.id.fiveStarsImg);
        viewHolder.createDateText = holder.findViewById(R.id.createDateTex);
        viewHolder.serviceNameText = holder.findViewById(R.id.serviceNameTex);
        viewHolder.userImage = holder.findViewById(R.id.userImg);
        viewHolder.ratingBar = holder.findViewById(R.id.carwashdetails_ratingbar);
        viewHolder.contentText = holder.findViewById(R.id.contentTex);
        viewHolder.showMoreText = holder.findViewById(R.id.showMoreTex);
        viewHolder.imageGrid = holder.findViewById(R.id.evaluatGridView);
        ImageView vipLogoImage = holder.findViewById(R.id.carwash_comment_vip);
        // The badge is hidden first so that a reused row does not keep another user's badge. It is
        // shown again only for the two VIP type groups, each with its own icon.
        vipLogoImage.setVisibility(View.GONE);
        if(UserTypes.isTypeTwo(evaluateDetailList.getVipType())) {
            vipLogoImage.setVisibility(View.VISIBLE);
            vipLogoImage.setImageResource(R.mipmap.icon_vip_gold);
        }else if(UserTypes.isTypeOneOrThree(evaluateDetailList.getVipType())){
            vipLogoImage.setVisibility(View.VISIBLE);
            vipLogoImage.setImageResource(R.mipmap.icon_vip_niello);
        }
        // The name falls back from the nickname, to the masked phone number, to an empty string.
        if(!TextUtils.isEmpty(evaluateDetailList.getNickName())) {
            viewHolder.nameText.setText(evaluateDetailList.getNickName());
        }else if(!TextUtils.isEmpty(evaluateDetailList.getUserPhone())){
            viewHolder.nameText.setText(CommonUtils.maskPhoneNumber(evaluateDetailList.getUserPhone()));
        }else {
            viewHolder.nameText.setText("");
        }
            viewHolder.userImage.setImageResource(R.mipmap.icon_default_head);
        viewHolder.createDateText.setText(CommonUtils.defaultEmpty(evaluateDetailList .getCreateDate()));
        viewHolder.serviceNameText.setText(CommonUtils.defaultEmpty(evaluateDetailList .getServiceName()));
        viewHolder.ratingBar.setFocusable(false);
        // An empty score shows zero stars. A non-empty score must be numeric, because
        // Float.parseFloat throws otherwise. A score of 5 or more shows the five-star image, while
        // for example "4.5" hides it.
        if(TextUtils.isEmpty(evaluateDetailList.getScore())){
            viewHolder.ratingBar.setStar(0);
        }else {
            float score = Float.parseFloat(evaluateDetailList.getScore());
            if (score >= 5) {
                viewHolder.fiveStarsImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.fiveStarsImage.setVisibility(View.GONE);
            }
            viewHolder.ratingBar.setStar(score);
        }
        // All whitespace, including inner spaces and line breaks, is removed before the emptiness
        // check and before display. Content that is null or only whitespace counts as no review.
        if(evaluateDetailList.getContent() != null && !TextUtils.isEmpty(evaluateDetailList.getContent().replaceAll("\\s*|\t|\r|\n", ""))){
            viewHolder.contentText.setText(evaluateDetailList.getContent().replaceAll("\\s*|\t|\r|\n", ""));
            // Content measured wider than 69 by CommonUtils.getTextWidth gets the 收起/全文 toggle.
            // When isShowContent is "1" the text is fully expanded, and any other value limits it
            // to three lines with an ellipsis.
            if(CommonUtils.getTextWidth(evaluateDetailList.getContent().replaceAll("\\s*|\t|\r|\n", ""))>69) {
                viewHolder.showMoreText.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(evaluateDetailList.getIsShowContent()) && evaluateDetailList.getIsShowContent().equals("1")){
                    /** 取消显示三行逻辑 **/
                    viewHolder.contentText.setMaxLines(999);
                    viewHolder.contentText.setEllipsize(null);
                    viewHolder.showMoreText.setText("收起");
                }else{
                    /** 默认显示三行逻辑 **/
                    viewHolder.contentText.setMaxLines(3);
                    viewHolder.contentText.setEllipsize(TextUtils.TruncateAt.END);
                    viewHolder.showMoreText.setText("全文");
                }
            }else{
                // Short content resets the line limit and ellipsis and hides the toggle, which
                // undoes a collapsed state left from a reused row.
                viewHolder.contentText.setMaxLines(999);
                viewHolder.contentText.setEllipsize(null);
                viewHolder.showMoreText.setVisibility(View.GONE);
            }
        }else{
            viewHolder.contentText.setMaxLines(999);
            viewHolder.contentText.setEllipsize(null);
            // Empty content shows the no-review text with no limit on lines, and the toggle is
            // hidden.
            viewHolder.contentText.setText("暂无评价");
            viewHolder.showMoreText.setVisibility(View.GONE);
        }
        // Passes the outer layoutPosition, which onExpandClick adjusts for a header.
        viewHolder.showMoreText.setOnClickListener(v -> onExpandClick(layoutPosition, v));

        if(!TextUtils.isEmpty(evaluateDetailList.getShopImgUrls())){
            List<String> shopImgUrL = new ArrayList<>();
            // Splits on commas, so "a,b" gives two URLs. A string made only of commas splits into
            // no elements, which takes the else branch and hides the grid.
            String[] urls = evaluateDetailList.getShopImgUrls().split(",");
            shopImgUrL.addAll(Arrays.asList(urls));
            if(shopImgUrL.size() > 0){
                viewHolder.imageGrid.setVisibility(View.VISIBLE);
                viewHolder.imageGrid.setColumns(3);
                viewHolder.imageGrid.setOrientation(false);
                // The grid is set to three columns and initialized again on each bind, with
                // scrolling turned off so the outer list handles scrolling.
                viewHolder.imageGrid.init();
                viewHolder.imageGrid.setCanScroll(false);
                List<String> URLs = new ArrayList<>();
                if (max == -1) {
                    URLs.addAll(shopImgUrL);
                } else {
                    // Keeps only the first max URLs. For example, 5 URLs with max 3 leaves the
                    // first 3.
                    URLs.addAll(shopImgUrL.subList(0, Math.min(shopImgUrL.size(), max)));
                }
                // A new inner adapter is given to the grid on every bind, holding this review's
                // trimmed URL list.
                viewHolder.imageGrid.setSimpleAdapter(new SuperAdapter<String>(mActivity, URLs, R.layout.item_evaluat) {
                    @Override
                    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, String url) {
                        SimpleDraweeView glaryImage = holder.findViewById(R.id.shopImg);
                        ImageLoadUtils.loadUrlSimple(glaryImage,url);

                        /** 查看大图 **/
                        glaryImage.setOnClickListener(v -> {
                            // The preview list is built from every displayed URL, each marked as a
                            // network image. The position passed is this inner adapter's
                            // layoutPosition, meaning the tapped photo, not the review row.
                            ArrayList<ImageFolderBean> beans = new ArrayList<>();
                            for (String urlItem : URLs) {
                                ImageFolderBean bean = new ImageFolderBean();
                                bean.setPath(urlItem);
                                bean.setFromNet(true);
                                beans.add(bean);
                            }
                            Intent intent = new Intent(mActivity, UploadBitmapPreviewActivity.class);
                            intent.putExtra("position", layoutPosition);
                            intent.putExtra("LOOK","LOOK");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bundle", beans);
                            // The bean list is stored under "bundle" inside a Bundle that is put
                            // under the "intent" extra, next to "position" and the "LOOK" extra.
                            intent.putExtra("intent", bundle);
                            mActivity.startActivity(intent);
                        });
                    }
                });
            }else {
                /** 隐藏评价图片控件 **/
                viewHolder.imageGrid.setVisibility(View.GONE);
            }
        }else{
            /** 隐藏评价图片控件 **/
            viewHolder.imageGrid.setVisibility(View.GONE);
        }

    }
}

/*
 * Shows one store's details page, reached with a store code and an optional price and entry type.
 * initViews reads the launch extras, builds the views and two list adapters, and shows a
 * placeholder banner; onLoadData then sends three requests, one each for the store details, the
 * rating labels and the first page of reviews. observe routes each LiveData result to its handler,
 * which fills the header, banner, price row, label grid and review list. The entry type held in
 * state, together with the list item passed in ARG_4, decides which price row is shown and where
 * the select button leads. onScrolling fades in the title bar as the page scrolls.
 */
package com.dravetix.xiche.business.maintenance.activity;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import org.byteam.superadapter.SuperViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.business.imageselect.activity.UploadBitmapPreviewActivity;
import com.dravetix.xiche.business.imageselect.bean.ImageFolderBean;
import com.dravetix.xiche.business.maintenance.javabean.req.StoreDedtailReq;
import com.dravetix.xiche.business.maintenance.javabean.req.StoreEvaluateDetailListReq;
import com.dravetix.xiche.business.maintenance.javabean.res.StoreDedtailRes;
import com.dravetix.xiche.business.maintenance.javabean.res.StoreEvaluateDetailListRes;
import com.dravetix.xiche.business.maintenance.javabean.res.StoreListRes;
import com.dravetix.xiche.business.store.CarWashMapActivity;
import com.dravetix.xiche.business.store.req.StoreEvaluateLabelDataReq;
import com.dravetix.xiche.business.store.res.CarWashStoreDetailBean;
import com.dravetix.xiche.business.store.res.StoreEvaluateLabelData;
import com.dravetix.xiche.business.store.res.StoreEvaluteLabelDetailBeanList;
import com.dravetix.xiche.view.MyScollView;
import com.dravetix.xiche.view.RatingBar;
import com.dravetix.xiche.view.RatingBar1;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLTextView;
import com.stx.xhb.androidx.XBanner;
import com.umeng.analytics.MobclickAgent;

import app.core.UserTypes;

import app.dialog2.PhoneCallDialog;

import app.util.BigDecimalUtils;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;

import dimen.DimenUtils;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import viewmodel.AppointViewModels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;

/**
 * @description 门店详情
 */
public class StoreDetailsActivity extends BaseMVVMActivity implements View.OnClickListener, MyScollView.OnScrollingChangeListener {
    /**
     * Upper limit on the review photos shown per row: a row with "a,b,c,d" shows only a, b and c,
     * and only those three are passed on to the preview.
     */
    private final int MaxShowIMG = 3;
    /**
     * Backing list owned by evaluateDetailListAdapter; it is cleared and refilled in place on each
     * load so the adapter keeps the same reference, and the "全文/收起" toggles write their state into
     * its items.
     */
    private List<StoreEvaluateDetailListRes.StoreEvaluteContentsBeanListBean> storeEvaluteContentsBeanLists = new ArrayList<>();
    private RelativeLayout titleRel; // 标题布局
    private TextView titleShopNameTex; // 标题店铺名称
    private ImageView backImg;
    private MyScollView storedetails_scroll;// 整体滚动
    private LinearLayout storedetails_layout_nodata, storedetails_layout_list;// 门店评价无评价
    private YRecyclerView evaluateDetaillistView;// 门店评价列表
    private SuperAdapter evaluateDetailListAdapter;
    private XBanner index_header_xbanner;
    private TextView storedetails_ts, storedetails_price, storedetails_renminbi,// 保养提示
            storedetails_btn;
    private View storedetails_check;
    private TextView evaluationNumTex, evaluationNumTex1;// 评价数量
    private LinearLayout storedetails_queryall;// 查看全部
    private YRecyclerView evaluateLabelGridView;// 格子系列
    private SuperAdapter<StoreEvaluteLabelDetailBeanList> evaluateLabelAdapter;

    private LinearLayout state_layout1;
    private TextView state_text2;
    private TextView tvWorkState;
    private TextView shopNameTex;
    private RatingBar ratingBar;
    private TextView ratingNumTex;// 评分文本
    private TextView orderNumTex;// 总订单文本
    private TextView businessHoursTex;// 营业时间文本
    private TextView addressTex;// 地址
    private TextView distanceTex;// 距离
    /**
     * Built only from a successful details response and cleared to null first on each one, so a
     * tap on the navigation row does nothing until the store's address and coordinates are known.
     */
    private CarWashStoreDetailBean carWashStoreDetailBean;
    /**
     * Store phone from the last details response; the phone row ignores taps while it is empty.
     */
    private String telephone;
    /**
     * List item handed in at launch; every branch of the select button needs it to be non-null,
     * and it is passed on unchanged or returned as the activity result.
     */
    private StoreListRes.MaintainStoreListBeanBean mMaintainStoreListBeanBean;
    private String shopCode;
    private String price;
    /**
     * Entry type read from ARG_3, with -1 when absent. 1 shows the price with the work fee added
     * and opens order submission; 2 opens booking; 3 shows the plain price and returns the item to
     * the caller; any other value also returns the item.
     */
    private int state = -1;// 入口类型，决定价格显示和按钮跳转
    /**
     * Stays null until the first non-null details response, and the select button does nothing
     * until then.
     */
    private StoreDedtailRes mStoreDedtailRes = null;
    /**
     * Kept whole, not just the first three labels, so the comment details page gets the full label
     * data when it is opened.
     */
    private StoreEvaluateLabelData mStoreEvaluateLabelDataRes;

    private List<StoreEvaluteLabelDetailBeanList> evaluteLabelLists = new ArrayList<>();

    /**
     * Banner data list shared by initViews and processCarWashStoreImgBeanListBean; it always holds
     * at least one entry, since a placeholder whose URL is "0" is added when no store images
     * exist.
     */
    private List<StoreDedtailRes.CarWashStoreImgBeanListBean> mCarWashStoreImgBeanLists = new ArrayList<>();


    /**
     * Short entry that stores ARG_3 as a boolean and sends no price type or list item. It uses
     * request code 111, the same as the full entry.
     */
    public static void startAct(BaseActivity activity, String shopCode, String price) {
        if (activity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("ARG_1", shopCode);
            bundle.putString("ARG_2", price);
            bundle.putBoolean("ARG_3", true);
            activity.startActivity(StoreDetailsActivity.class, bundle, 111);
        }
    }

    /**
     * 保养门店详情
     *
     * @param price 服务价格 没传服务或者价格的时候，不显示价格信息
     * @param state 入口类型，决定价格显示和按钮跳转
     */
    public static void startAct(BaseActivity activity, String shopCode, String price, int state, StoreListRes.MaintainStoreListBeanBean maintainStoreListBean) {
        // Full entry: ARG_1 store code, ARG_2 price, ARG_3 entry type, ARG_4 the serialized list
        // item. initViews reads the extras back under the same keys, so the keys must stay in step
        // on both sides.
        if (activity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("ARG_1", shopCode);
            bundle.putString("ARG_2", price);
            bundle.putInt("ARG_3", state);
            bundle.putSerializable("ARG_4", maintainStoreListBean);
            activity.startActivity(StoreDetailsActivity.class, bundle, 111);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_storedetails;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("");
        // All four extras are read before the store code is checked, so these fields are set even
        // when the page closes at once.
        shopCode = getString("ARG_1");
        price = getString("ARG_2");
        state = getInt("ARG_3",-1);
        mMaintainStoreListBeanBean = (StoreListRes.MaintainStoreListBeanBean) getSerializable("ARG_4");
        // Nothing can be loaded without a store code, so the page closes before any view is looked
        // up; no listener or adapter gets set up on that path.
        if (TextUtils.isEmpty(shopCode)) {
            onBackPressed();
            return;
        }
        // 门店评价
        evaluationNumTex1 = (TextView) findViewById(R.id.evaluationNumTex1);
        evaluationNumTex1.setOnClickListener(this);
        // 顶部图片
        index_header_xbanner = (XBanner) findViewById(R.id.index_header_xbanner);
        // Sizes the banner to the full screen width at a 375:220 ratio; with integer maths a 1080
        // px wide screen gives 1080 * 220 / 375 = 633 px high.
        ViewGroup.LayoutParams layoutParams = index_header_xbanner.getLayoutParams();
        layoutParams.width = DimenUtils.getScreenWidth();
        layoutParams.height = layoutParams.width * 220 / 375;
        index_header_xbanner.setLayoutParams(layoutParams);
        // A single placeholder entry is shown until the details arrive, so the banner is never
        // bound to an empty list.
        mCarWashStoreImgBeanLists.clear();
        mCarWashStoreImgBeanLists.add(new StoreDedtailRes.CarWashStoreImgBeanListBean() {
            @Override
            public String getXBannerUrl() {
                return "0";
            }
        });
        // Image loader for each banner page: the "0" URL draws the bundled default picture, and
        // any other non-empty URL is loaded over the network. The "" prefix turns a null URL into
        // the text "null", so that case takes the network branch.
        index_header_xbanner.loadImage((banner, model, view, position) -> {
            SimpleDraweeView imageView = (SimpleDraweeView) view;
            String imgUrl = "" + ((SimpleBannerInfo) model).getXBannerUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                if (imgUrl.equals("0")) {
                    ImageLoadUtils.loadResource(imageView, R.mipmap.mdxqmrtp);

                } else {
                    ImageLoadUtils.loadUrlSimple(imageView, imgUrl);
                }
            }
        });
        index_header_xbanner.setHandLoop(false);
        index_header_xbanner.setBannerData(R.layout.view_banner_img, mCarWashStoreImgBeanLists);
        // 营业状态
        state_layout1 = (LinearLayout) findViewById(R.id.carwashdetails_workstate);
        state_text2 = (TextView) findViewById(R.id.carwashdetails_worktime);
        tvWorkState = (TextView) findViewById(R.id.tv_work_state);
        // 店铺名称
        shopNameTex = findViewById(R.id.carwashdetails_shopname);
        // 评分
        ratingBar = findViewById(R.id.carwashdetails_ratingbar);
        // 评分数字
        ratingNumTex = findViewById(R.id.carwashdetails_ratingnum);
        // 总订单文本
        orderNumTex = findViewById(R.id.carwashdetails_ordernum);
        // 营业时间文本
        businessHoursTex = findViewById(R.id.carwashdetails_businesshours);
        // 地址
        addressTex = findViewById(R.id.carwashdetails_address);
        // 距离
        distanceTex = findViewById(R.id.carwashdetails_distance);

        titleShopNameTex = findViewById(R.id.titleShopNameTex);

        storedetails_layout_nodata = (LinearLayout) findViewById(R.id.storedetails_layout_nodata);

        titleRel = (RelativeLayout) findViewById(R.id.titleRel);
        // mutate() gives this background its own drawable state, so setting the alpha to 0 here
        // and later in onScrolling does not change other views that use the same resource.
        titleRel.getBackground().mutate().setAlpha(0);

        storedetails_scroll = (MyScollView) findViewById(R.id.storedetails_scroll);
        storedetails_scroll.setOnScrollingChangeTitleColor(this);

        findViewById(R.id.carwashdetails_click_phone).setOnClickListener(this);
        findViewById(R.id.carwashdetails_click_navigation).setOnClickListener(this);
        // The scroll content stays hidden until a details response with a store body arrives and
        // processCarWashStoreDetailBeanBean shows it.
        storedetails_scroll.setVisibility(View.GONE);
        evaluationNumTex = (TextView) findViewById(R.id.evaluationNumTex);
        backImg = (ImageView) findViewById(R.id.backImg);
        backImg.setOnClickListener(this);
        distanceTex.setOnClickListener(this);

        storedetails_ts = (TextView) findViewById(R.id.storedetails_ts);
        storedetails_price = (TextView) findViewById(R.id.storedetails_price);
        storedetails_renminbi = (TextView) findViewById(R.id.storedetails_renminbi);
        storedetails_queryall = (LinearLayout) findViewById(R.id.storedetails_queryall);
        storedetails_layout_list = (LinearLayout) findViewById(R.id.storedetails_layout_list);
        storedetails_check = findViewById(R.id.storedetails_check);
        evaluateDetaillistView = (YRecyclerView) findViewById(R.id.evaluateDetaillistView);
        // Review row binder. Rows are recycled, so every view is reset on each bind (VIP badge
        // hidden, default avatar, photo grid hidden) before it is filled from the item.
        evaluateDetailListAdapter = new SuperAdapter<StoreEvaluateDetailListRes.StoreEvaluteContentsBeanListBean>(self, storeEvaluteContentsBeanLists, R.layout.item_car_wash_comment_details) {

            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, StoreEvaluateDetailListRes.StoreEvaluteContentsBeanListBean item) {
                TextView phoneNumTex = holder.getView(R.id.phoneNumTex);
                TextView createDateTex = holder.getView(R.id.createDateTex);
                TextView serviceNameTex = holder.getView(R.id.serviceNameTex);
                ImageView userImg = holder.getView(R.id.userImg);
                RatingBar1 carwashdetails_ratingbar = holder.getView(R.id.carwashdetails_ratingbar);
                TextView contentTex = holder.getView(R.id.contentTex);
                TextView showMoreTex = holder.getView(R.id.showMoreTex);
                YRecyclerView evaluatGridView = holder.getView(R.id.evaluatGridView);
                ImageView carwash_comment_vip = holder.getView(R.id.carwash_comment_vip);
                carwash_comment_vip.setVisibility(View.GONE);

                // Type two gets the gold badge and types one or three the other badge; any other
                // type keeps the badge hidden from the reset above.
                if (UserTypes.isTypeTwo(item.getVipType())) {
                    carwash_comment_vip.setVisibility(View.VISIBLE);
                    carwash_comment_vip.setImageResource(R.mipmap.icon_vip_gold);
                } else if (UserTypes.isTypeOneOrThree(item.getVipType())) {
                    carwash_comment_vip.setVisibility(View.VISIBLE);
                    carwash_comment_vip.setImageResource(R.mipmap.icon_vip_niello);
                }

                // Name fallback order: nickname, then the masked phone, then blank text, so a
                // recycled row never keeps the previous user's name.
                if (!TextUtils.isEmpty(item.getNickName())) {
                    phoneNumTex.setText(item.getNickName());
                } else if (!TextUtils.isEmpty(item.getUserPhone())) {
                    phoneNumTex.setText(CommonUtils.maskPhoneNumber(item.getUserPhone()));
                } else {
                    phoneNumTex.setText("");
                }

                createDateTex.setText(CommonUtils.defaultEmpty(item.getCreateDate()));
                serviceNameTex.setText(CommonUtils.defaultEmpty(item.getServiceName()));
                userImg.setImageResource(R.mipmap.icon_default_head);


                carwashdetails_ratingbar.setFocusable(false);
                // An empty score shows zero stars; any other value is parsed as a float, so the
                // score must be numeric text.
                if (!TextUtils.isEmpty(item.getScore())) {
                    carwashdetails_ratingbar.setStar(Float.parseFloat(item.getScore()));
                } else {
                    carwashdetails_ratingbar.setStar(0);
                }

                // 评价信息
                if (item.getContent() != null && !TextUtils.isEmpty(item.getContent().replaceAll("\\s*|\t|\r|\n", ""))) {
                    contentTex.setText(item.getContent().replaceAll("\\s*|\t|\r|\n", ""));
                    long content_textWidth = CommonUtils.getTextWidth(item.getContent().replaceAll("\\s*|\t|\r|\n", ""));
                    // Only text that measures wider than 69 gets the expand toggle. The item's
                    // isShowContent value "1" means expanded (no line limit), and anything else
                    // collapses the text to three lines with an end ellipsis.
                    if (content_textWidth > 69) {
                        showMoreTex.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(item.getIsShowContent()) && item.getIsShowContent().equals("1")) {// 展开
                            contentTex.setMaxLines(999);
                            contentTex.setEllipsize(null);
                            showMoreTex.setText("收起");
                        } else {// 收起
                            contentTex.setMaxLines(3);
                            contentTex.setEllipsize(TextUtils.TruncateAt.END);
                            showMoreTex.setText("全文");
                        }
                    } else {
                        contentTex.setMaxLines(999);
                        contentTex.setEllipsize(null);
                        showMoreTex.setVisibility(View.GONE);
                    }
                } else {
                    contentTex.setMaxLines(999);
                    contentTex.setEllipsize(null);
                    contentTex.setText("暂无评价");
                    showMoreTex.setVisibility(View.GONE);
                }

                // 其余查看，收起
                int finalViewType = layoutPosition;
                showMoreTex.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(storeEvaluteContentsBeanLists.get(finalViewType).getIsShowContent()) && storeEvaluteContentsBeanLists.get(finalViewType).getIsShowContent().equals("1")) {
                        storeEvaluteContentsBeanLists.get(finalViewType).setIsShowContent("0");
                    } else {
                        storeEvaluteContentsBeanLists.get(finalViewType).setIsShowContent("1");
                    }
                    evaluateDetailListAdapter.notifyDataSetChanged();
                });

                // 显示图片
                List<String> showIMGLists = new ArrayList<>();
                evaluatGridView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getShopImgUrls())) {
                    // The photo field is one comma-separated string; subList takes at most
                    // MaxShowIMG entries, so a single URL gives a one-photo grid.
                    showIMGLists.addAll(Arrays.asList(item.getShopImgUrls().split(",")));

                    List<String> list = new ArrayList<>();
                    // The copy into a new list gives the inner adapter and the preview click their
                    // own list, separate from the full split result.
                    list.addAll(showIMGLists.subList(0, showIMGLists.size() > MaxShowIMG ? MaxShowIMG:showIMGLists.size()));

                    if (list.size() > 0) {
                        evaluatGridView.setVisibility(View.VISIBLE);
                        evaluatGridView.setColumns(3);
                        evaluatGridView.setOrientation(false);
                        evaluatGridView.init();
                        evaluatGridView.setCanScroll(false);
                        // A new three-column, non-scrolling grid adapter is built on every bind,
                        // so a recycled row never shows the previous review's photos.
                        evaluatGridView.setSimpleAdapter(new SuperAdapter<String>(StoreDetailsActivity.this, list, R.layout.item_evaluat) {
                            @Override
                            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, String item) {
                                SimpleDraweeView shopImg = holder.getView(R.id.shopImg);
                                ImageLoadUtils.loadUrlSimple(shopImg, item);
                                int finalLayoutPosition = layoutPosition;
                                shopImg.setOnClickListener(view -> openImagePreview(list, finalLayoutPosition, view));
                            }

                            // Turns the shown URLs into network image entries and opens the
                            // preview at the tapped index; "LOOK" and the "bundle" list nested
                            // under "intent" are the extras the preview reads.
                            private void openImagePreview(List<String> list, int finalLayoutPosition, View view) {
                                ArrayList<ImageFolderBean> mImageFolders = new ArrayList<>();
                                for (String s : list) {
                                    ImageFolderBean imageFolderBean = new ImageFolderBean();
                                    imageFolderBean.setPath(s);
                                    imageFolderBean.setFromNet(true);
                                    mImageFolders.add(imageFolderBean);
                                }

                                // 打开大图预览界面
                                Intent intent = new Intent(StoreDetailsActivity.this, UploadBitmapPreviewActivity.class);
                                intent.putExtra("position", finalLayoutPosition);
                                intent.putExtra("LOOK", "LOOK");
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bundle", mImageFolders);
                                intent.putExtra("intent", bundle);
                                StoreDetailsActivity.this.startActivity(intent);
                            }
                        });
                        evaluatGridView.setVisibility(View.VISIBLE);
                    } else
                        evaluatGridView.setVisibility(View.GONE);
                }
            }
        };
        // No sliding or scrolling of its own, so the review list lays out inside the outer scroll
        // view and scrolls with the page.
        evaluateDetaillistView.init();
        evaluateDetaillistView.setNoSlide(true);
        evaluateDetaillistView.setCanScroll(false);
        evaluateDetaillistView.setSimpleAdapter(evaluateDetailListAdapter);
        storedetails_queryall.setOnClickListener(this);
        storedetails_btn = (TextView) findViewById(R.id.storedetails_btn);
        storedetails_btn.setOnClickListener(this);

        // 初始化评价标签
        GridLayoutManager gridPager = new GridLayoutManager(this, 3);
        evaluateLabelGridView = (YRecyclerView) findViewById(R.id.evaluateLabelGridView);
        evaluateLabelGridView.setLayoutManager(gridPager);
        evaluateLabelGridView.init();
        // Label chip binder: tapping a chip opens the comment details filtered by that label's
        // code, and a chip whose isClick is "1" gets white text on the highlight colour while the
        // rest get dark text on a light fill.
        evaluateLabelAdapter = new SuperAdapter<StoreEvaluteLabelDetailBeanList>(this, evaluteLabelLists, R.layout.item_car_wash_comment) {
            @Override
            public void onBind(SuperViewHolder holder, final int viewType, int layoutPosition, StoreEvaluteLabelDetailBeanList item) {
                holder.setOnClickListener(R.id.comment_item, v -> {
                    StoreCommentDetailsActivity.startActivity(self, mStoreEvaluateLabelDataRes, shopCode, evaluteLabelLists.get(layoutPosition).getLabelCode());

                });
                // Text reads like "label（count）"; defaultEmpty keeps a null name or count from
                // appearing in the chip.
                holder.setText(R.id.labelNameTex, CommonUtils.defaultEmpty(item.getLabelName()) + "（" + CommonUtils.defaultEmpty(item.getEvaluteCount()) + "）");

                final BLTextView bltvHot = holder.getView(R.id.labelNameTex);

                // A new rounded background with a 14 dp corner radius is built on every bind
                // because its fill colour depends on the chip's state.
                DrawableCreator.Builder normal = new DrawableCreator.Builder().setCornersRadius(DimenUtils.dp2px(14));
                bltvHot.setText(String.format("%s（%s）", CommonUtils.defaultEmpty(item.getLabelName()), CommonUtils.defaultEmpty(item.getEvaluteCount())));
                if (TextUtils.equals(item.getIsClick(), "1")) {
                    bltvHot.setTextColor(self.getResources().getColor(R.color.white));
                    normal.setSolidColor(ContextCompat.getColor(self, R.color.cff712c));// 背景颜色
                } else {
                    bltvHot.setTextColor(self.getResources().getColor(R.color.c222222));
                    normal.setSolidColor(ContextCompat.getColor(self, R.color.cf9f9f9));// 背景颜色
                }
                bltvHot.setBackground(normal.build());
            }

        };
        evaluateLabelGridView.setAdapter(evaluateLabelAdapter);

        checkNet();
    }

    @Override
    public void observe() {

        // Each view model carries one request's result; the same instances are fetched again in
        // onLoadData, so each response reaches the handler registered here.
        AppointViewModels.StoreDetailViewModel storeDetailViewModel = getViewModel(AppointViewModels.StoreDetailViewModel.class);
        storeDetailViewModel.getData().observe(this, this::handleStoreDetail);


        AppointViewModels.StoreLabelViewModel storeLabelViewModel = getViewModel(AppointViewModels.StoreLabelViewModel.class);
        storeLabelViewModel.getData().observe(this, this::handleStoreEvaluateLabelData);

        AppointViewModels.StoreEvaluateViewModel storeEvaluateViewModel = getViewModel(AppointViewModels.StoreEvaluateViewModel.class);
        storeEvaluateViewModel.getData().observe(this, this::handleStoreEvaluateDetailList);


    }

    /**
     * A null response only shows a toast, leaving the previous content and mStoreDedtailRes as
     * they were. A non-null one is stored first, which arms the select button, and then fills the
     * header, banner and price row.
     */
    private void handleStoreDetail(StoreDedtailRes storeDedtailRes) {
        if (storeDedtailRes != null) {
            mStoreDedtailRes = storeDedtailRes;
            processCarWashStoreDetailBeanBean(storeDedtailRes.getCarWashStoreDetailBean());

            processCarWashStoreImgBeanListBean(storeDedtailRes.getCarWashStoreImgBeanList());

            processServiceBeanBean(storeDedtailRes.getServiceBean());

        } else {
            CommonUtils.showToast(CNApplication.getInstance(), "门店信息获取失败");
        }
    }

    private void handleStoreEvaluateLabelData(StoreEvaluateLabelData storeEvaluateLabelData) {
        processStoreEvaluateLabelData(storeEvaluateLabelData);
    }

    private void handleStoreEvaluateDetailList(StoreEvaluateDetailListRes storeEvaluateDetailListRes) {
        processStoreEvaluateDetailList(storeEvaluateDetailListRes);
    }

    /**
     * The navigation bean is dropped before the null check, so a response without a store body
     * also turns the navigation row off.
     */
    private void processCarWashStoreDetailBeanBean(StoreDedtailRes.CarWashStoreDetailBeanBean carWashStoreDetailBeanBean) {
        carWashStoreDetailBean = null;
        if (carWashStoreDetailBeanBean == null) {
            return;
        }
        titleShopNameTex.setText(CommonUtils.defaultEmpty(carWashStoreDetailBeanBean.getShopName()));
        carWashStoreDetailBean = new CarWashStoreDetailBean();
        carWashStoreDetailBean.setAddress(carWashStoreDetailBeanBean.getAddress());
        carWashStoreDetailBean.setLatitude(carWashStoreDetailBeanBean.getLatitude());
        carWashStoreDetailBean.setLongitude(carWashStoreDetailBeanBean.getLongitude());
        carWashStoreDetailBean.setShopName(carWashStoreDetailBeanBean.getShopName());
        storedetails_scroll.setVisibility(View.VISIBLE);

        telephone = carWashStoreDetailBeanBean.getTelephone();

        shopNameTex.setText(CommonUtils.defaultEmpty(carWashStoreDetailBeanBean.getShopName()));

        // The rating is shown as raw text and parsed for the stars, so it must be empty or
        // numeric; empty gives zero stars.
        ratingNumTex.setText(carWashStoreDetailBeanBean.getRating());
        ratingBar.setFocusable(false);
        if (!TextUtils.isEmpty(carWashStoreDetailBeanBean.getRating())) {
            ratingBar.setSelectedNumber(Float.parseFloat(carWashStoreDetailBeanBean.getRating()));
        } else {
            ratingBar.setSelectedNumber(0);
        }

        // HTML markup colours only the value part, so the label keeps the TextView's own colour.
        orderNumTex.setText(Html.fromHtml("总订单 <font color='#333333'>" + carWashStoreDetailBeanBean.getOrderNum() + "</font>"));
        businessHoursTex.setText(Html.fromHtml("营业时间 <font color='#333333'>" + carWashStoreDetailBeanBean.getOpenTimeStart() + "-" + carWashStoreDetailBeanBean.getOpenTimeEnd() + "</font>"));
        addressTex.setText(carWashStoreDetailBeanBean.getAddress());
        distanceTex.setVisibility(View.VISIBLE);
        distanceTex.setText(String.format("距离您%s", CommonUtils.formatDistance(carWashStoreDetailBeanBean.getDistance())));

        // isStatus "3" shows the paused banner with the resume time and replaces the hours text.
        // Otherwise a closed store shows "休息中" with its opening time, and an open store hides the
        // status row.
        if (!TextUtils.isEmpty(carWashStoreDetailBeanBean.getIsStatus()) && carWashStoreDetailBeanBean.getIsStatus().equals("3")) {// 暂停营业
            state_layout1.setVisibility(View.VISIBLE);
            tvWorkState.setText("暂停营业");
            state_text2.setText(String.format("%s 恢复营业", carWashStoreDetailBeanBean.getEndTime()));
            businessHoursTex.setText("暂停营业");
        } else if (!carWashStoreDetailBeanBean.isOpen()) {// 休息中
            state_layout1.setVisibility(View.VISIBLE);
            tvWorkState.setText("休息中");
            state_text2.setText(String.format("营业时间  %s-%s", carWashStoreDetailBeanBean.getOpenTimeStart(), carWashStoreDetailBeanBean.getOpenTimeEnd()));
            businessHoursTex.setText(String.format("休息中 %s开始营业", carWashStoreDetailBeanBean.getOpenTimeStart()));
        } else {
            state_layout1.setVisibility(View.GONE);
        }

        // The same "3" status also disables the select button and greys it out, so a store in that
        // state cannot be chosen from this page.
        if (TextUtils.equals(carWashStoreDetailBeanBean.getIsStatus(), "3")) {// 门店下线不能选择
            storedetails_btn.setEnabled(false);
            storedetails_btn.setText("门店已下线");
            storedetails_btn.setBackgroundResource(R.drawable.arc_bg20_cccccc);
        } else {
            storedetails_btn.setEnabled(true);
            storedetails_btn.setBackgroundResource(R.drawable.arc_bg20_fd7e2d);
            storedetails_btn.setText("选择这家店");
        }
    }

    /**
     * Empty or null image data falls back to the "0" placeholder, so the banner always has at
     * least one page. Manual looping and the indicator are turned on only when there are two or
     * more pages.
     */
    private void processCarWashStoreImgBeanListBean(List<StoreDedtailRes.CarWashStoreImgBeanListBean> carWashStoreImgBeanLists) {
        mCarWashStoreImgBeanLists.clear();
        if (carWashStoreImgBeanLists != null && carWashStoreImgBeanLists.size() != 0) {
            mCarWashStoreImgBeanLists.addAll(carWashStoreImgBeanLists);
        } else {
            mCarWashStoreImgBeanLists.add(new StoreDedtailRes.CarWashStoreImgBeanListBean() {
                @Override
                public String getXBannerUrl() {
                    return "0";
                }
            });
        }
        // The loader is set again because setBannerData below rebinds the pages with the refreshed
        // list.
        index_header_xbanner.loadImage((banner, model, view, position) -> {
            SimpleDraweeView imageView = (SimpleDraweeView) view;
            String imgUrl = "" + ((SimpleBannerInfo) model).getXBannerUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                if (imgUrl.equals("0")) {
                    ImageLoadUtils.loadResource(imageView, R.mipmap.mdxqmrtp);

                } else {
                    ImageLoadUtils.loadUrlSimple(imageView, imgUrl);
                }
            }
        });
        index_header_xbanner.setAutoPlayAble(false);
        index_header_xbanner.setHandLoop(mCarWashStoreImgBeanLists.size() > 1);
        index_header_xbanner.setShowIndicatorOnlyOne(mCarWashStoreImgBeanLists.size() > 1);
        index_header_xbanner.setBannerData(R.layout.view_banner_img, mCarWashStoreImgBeanLists);
    }

    /**
     * All four price views are hidden first, so each response starts from a blank price row, and
     * each branch below shows only the views it needs.
     */
    private void processServiceBeanBean(StoreDedtailRes.ServiceBeanBean serviceBeanBean) {
        // 保养温馨提示
        storedetails_ts.setVisibility(View.GONE);
        storedetails_price.setVisibility(View.GONE);
        storedetails_check.setVisibility(View.GONE);
        storedetails_renminbi.setVisibility(View.GONE);// 保养提示
        // State 1 needs the service data and a price; it shows the price plus the work fee, with
        // trailing zeros trimmed.
        if (serviceBeanBean != null && !TextUtils.isEmpty(price) && state == 1) {
            storedetails_ts.setVisibility(View.VISIBLE);
            storedetails_price.setVisibility(View.VISIBLE);
            storedetails_check.setVisibility(View.VISIBLE);
            storedetails_renminbi.setVisibility(View.VISIBLE);
            storedetails_price.setText(CommonUtils.trimTrailingZeros(BigDecimalUtils.add2(price, serviceBeanBean.getWorkFee()) + ""));
        } else if (state == 2 && !TextUtils.isEmpty(price)) {
            storedetails_price.setText("");
            storedetails_check.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(price) && state == 3) {
            storedetails_price.setText(String.format("%s", BigDecimalUtils.add2(price, "0")));
            storedetails_price.setVisibility(View.VISIBLE);
            storedetails_renminbi.setVisibility(View.VISIBLE);
            storedetails_check.setVisibility(View.VISIBLE);
        } else
            storedetails_check.setVisibility(View.GONE);
    }

    /**
     * The list is cleared even when the response or its content list is null, so a failed load
     * leaves an empty review list rather than stale rows.
     */
    private void processStoreEvaluateDetailList(StoreEvaluateDetailListRes storeEvaluateDetailListRes) {
        // 门店评价列表
        storeEvaluteContentsBeanLists.clear();
        if (storeEvaluateDetailListRes != null && storeEvaluateDetailListRes.getStoreEvaluteContentsBeanList() != null)
            storeEvaluteContentsBeanLists.addAll(storeEvaluateDetailListRes.getStoreEvaluteContentsBeanList());
        evaluateDetailListAdapter.notifyDataSetChanged();
    }

    /**
     * The data is saved before the empty check, so the "view all" actions pass on whatever
     * arrived, even null. Without labels the page shows the no-reviews layout and leaves the label
     * grid and counts unchanged.
     */
    private void processStoreEvaluateLabelData(StoreEvaluateLabelData storeEvaluateLabelData) {
        mStoreEvaluateLabelDataRes = storeEvaluateLabelData;
        if (storeEvaluateLabelData == null || storeEvaluateLabelData.getStoreEvaluteLabelDetailBeanList() == null || storeEvaluateLabelData.getStoreEvaluteLabelDetailBeanList().size() == 0) {
            storedetails_layout_nodata.setVisibility(View.VISIBLE);
            storedetails_queryall.setVisibility(View.GONE);
            storedetails_layout_list.setVisibility(View.GONE);
            return;
        } else {
            storedetails_layout_nodata.setVisibility(View.GONE);// 门店评价无评价
            storedetails_queryall.setVisibility(View.VISIBLE);
            storedetails_layout_list.setVisibility(View.VISIBLE);
        }
        // 评价标签组
        evaluteLabelLists.clear();
        if (storeEvaluateLabelData.getStoreEvaluteLabelDetailBeanList().size() > 0)
            // 最多显示3个
            evaluteLabelLists.addAll(storeEvaluateLabelData.getStoreEvaluteLabelDetailBeanList().subList(0, (storeEvaluateLabelData.getStoreEvaluteLabelDetailBeanList().size() <= 3 ? storeEvaluateLabelData.getStoreEvaluteLabelDetailBeanList().size() : 3)));
        // The count text always has a value, because the + "" turns even a null total into text
        // before defaultEmpty sees it.
        evaluationNumTex.setText(String.format("门店评价（%s）", CommonUtils.defaultEmpty(storeEvaluateLabelData.getStoreEvaluteRatingBean().getAllEvalute() + "")));
        evaluationNumTex1.setText(String.format("查看全部评价（%s）", CommonUtils.defaultEmpty(storeEvaluateLabelData.getStoreEvaluteRatingBean().getAllEvalute() + "")));
        if (evaluteLabelLists.size() > 0) {
            evaluateLabelGridView.setVisibility(View.VISIBLE);
        } else {
            evaluateLabelGridView.setVisibility(View.GONE);
        }
        evaluateLabelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The three "view all" ids open comment details with no label filter; a label chip passes
        // its own label code instead.
        switch (v.getId()) {
            case R.id.evaluationNumTex1:
            case R.id.allCommentTex:
            case R.id.storedetails_queryall:
                // 打开评论详情页面
                StoreCommentDetailsActivity.startActivity(self, mStoreEvaluateLabelDataRes, shopCode,null);
                break;
            case R.id.backImg:
                onBackPressed();
                break;
            case R.id.carwashdetails_click_phone:
                // Each action checks the data it depends on, so taps made before the details load
                // do nothing.
                if (!TextUtils.isEmpty(telephone)) {
                    PhoneCallDialog.callNumberWithTitle(self, self.getString(R.string.call_store_phone), telephone);
                }
                break;
            case R.id.carwashdetails_click_navigation:
                if (carWashStoreDetailBean != null) {
                    CarWashMapActivity.startActivity(self, carWashStoreDetailBean);
                }
                break;
            case R.id.storedetails_btn:
                // 进入零售保养预约
                if (mStoreDedtailRes != null) {
                    if (state == 1 && mMaintainStoreListBeanBean != null) {
                        MobclickAgent.onEvent(self, "maintain_shop_detail_selected");
                        OrderSubMissionActivity.startActivity(self, null, mMaintainStoreListBeanBean);
                    } else if (state == 2 && mMaintainStoreListBeanBean != null) {// 进入预约保养
                        MaintenanceActivity.startActivity(self, mMaintainStoreListBeanBean);
                    } else if (mMaintainStoreListBeanBean != null) {
                        Intent intent = new Intent();
                        intent.putExtra("ARG_1", mMaintainStoreListBeanBean);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onLoadData() {
        // Three requests share one store code: the details call, then the labels and the first
        // review page. Only the details call leaves setBlocking unset; the other two set it to
        // false.
        AppointViewModels.StoreDetailViewModel storeDetailViewModel = getViewModel(AppointViewModels.StoreDetailViewModel.class);
        StoreDedtailReq storeDedtailReq = new StoreDedtailReq(shopCode);
        storeDetailViewModel.loadTypedWithHeader("/v6_3/maintain/queryStoreDedtail", storeDedtailReq, StoreDedtailRes.class);

        AppointViewModels.StoreLabelViewModel storeLabelViewModel = getViewModel(AppointViewModels.StoreLabelViewModel.class);

        StoreEvaluateLabelDataReq storeEvaluateLabelDataReq = new StoreEvaluateLabelDataReq();
        storeEvaluateLabelDataReq.setShopCode(shopCode);
        storeLabelViewModel.setBlocking(false).loadTypedWithHeader("v6_1/storeEvaluate/getStoreEvaluateLabelData", storeEvaluateLabelDataReq, StoreEvaluateLabelData.class);

        AppointViewModels.StoreEvaluateViewModel storeEvaluateViewModel = getViewModel(AppointViewModels.StoreEvaluateViewModel.class);
        StoreEvaluateDetailListReq storeEvaluateDetailListReq = new StoreEvaluateDetailListReq();
        storeEvaluateDetailListReq.setShopCode(shopCode);
        // The review request asks for all ratings, page 1 with 3 rows, so at most three reviews
        // show here and "view all" leads to the rest.
        storeEvaluateDetailListReq.setRatingCode("all");
        storeEvaluateDetailListReq.setShowContents("0");
        storeEvaluateDetailListReq.setPageNum("1");
        storeEvaluateDetailListReq.setPageSize("3");
        storeEvaluateDetailListReq.setShowSpecial("1");
        storeEvaluateViewModel.setBlocking(false).loadTypedWithHeader("v6_1/storeEvaluate/storeEvaluateDetailList", storeEvaluateDetailListReq, StoreEvaluateDetailListRes.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Autoplay is started here and stopped in onStop, so the pair runs once each time the page
        // becomes visible.
        index_header_xbanner.startAutoPlay();
    }

    @Override
    public void onScrolling(int scrollY) {
        // Up to 50 px the bar stays see-through with a white back icon and no title. From 50 px to
        // 200 px the alpha rises as (scrollY - 50) * 255 / 150, so 125 px gives 127. At 200 px and
        // beyond the bar is fully opaque.
        if (scrollY > 50) {
            titleShopNameTex.setVisibility(View.VISIBLE);
            backImg.setImageResource(R.mipmap.icon_back_jt);
            if (scrollY < 200) {
                titleRel.getBackground().mutate().setAlpha((scrollY - 50) * 255 / 150);
            } else {
                titleRel.getBackground().mutate().setAlpha(255);
            }
        } else {
            titleShopNameTex.setVisibility(View.INVISIBLE);
            backImg.setImageResource(R.mipmap.icon_back_white);
            titleRel.getBackground().mutate().setAlpha(0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the banner autoplay started in onResume while the page is not visible.
        index_header_xbanner.stopAutoPlay();
    }
}

/*
 * Builds the personal center screen: a header with avatar and nickname, order badges, coupon
 * counts, the default car with its violation and fuel price area, two service icon grids, ad
 * slots, a vertical pager of wash and beauty order codes, purchased stores, and travel and
 * maintenance cards. initView binds the views, registers observers on the session and on several
 * view models, and ends with onRefreshing, which sends the network requests. Each response reaches
 * an observer such as onPersonalInfo or onIconInfo, which calls finishLoading and then the
 * matching update method. The three loading flags are shared by those handlers, so the first
 * response to arrive stops the refresh indicator. Popups follow a fixed chain: updateIcons starts
 * showPopups, its no-popup callback onPopupsEnd allows the pending-activation dialog, and the
 * reminder bar's pushes are requested only after that dialog is skipped or answered.
 */
package app.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.byteam.superadapter.SuperViewHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.javabean.BaseHttpReq;
import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.car.AddCarActivity;
import com.dravetix.xiche.business.car.MyLoveCarActivity;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.carwash.CarWashOrderDetailsActivity;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.home.req.GetAdInfoReq;
import com.dravetix.xiche.business.home.req.GetIconInfoReq;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;
import com.dravetix.xiche.business.home.res.GetIconInfoRes;
import com.dravetix.xiche.business.maintenance.activity.MaintenanceOrderDetailsActivity;
import com.dravetix.xiche.business.mine.SetActivity;
import com.dravetix.xiche.business.mine.req.BoughtStoreReq;
import com.dravetix.xiche.business.mine.req.CarConfigReq;
import com.dravetix.xiche.business.mine.res.BoughtStoreRes;
import com.dravetix.xiche.business.mine.res.CarConfigRes;
import com.dravetix.xiche.business.mine.res.OrderInfo;
import com.dravetix.xiche.business.mine.res.PersonalInfo;
import com.dravetix.xiche.business.news.NewsActivity;
import com.dravetix.xiche.business.msg.res.MsgCountData;
import com.dravetix.xiche.business.order.OrdersActivity;
import com.dravetix.xiche.business.store.CarWashDetailsActivity;
import com.dravetix.xiche.business.transfer.MyStrokeActivity;
import com.dravetix.xiche.business.transfer.TransferOrderDetailsActivity;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.dravetix.xiche.business.user.voucher.VoucherActivity;
import com.dravetix.xiche.business.violation.activity.QueryTrafficViolationsActivity;
import com.dravetix.xiche.business.violation.entity.req.PeccancyQueryReq;
import com.dravetix.xiche.business.violation.entity.res.PeccancyQueryDataRes;
import com.dravetix.xiche.ui.button.FloatButton;
import com.dravetix.xiche.ui.dialog.AnimationRedPackDialog;
import com.dravetix.xiche.ui.dialog.ChannelRedPackDialog;
import com.dravetix.xiche.ui.dialog.CommonDialog;
import com.dravetix.xiche.ui.xpopup.CNPopup;
import com.dravetix.xiche.util.CNScrollView;
import com.dravetix.xiche.view.CNSmoothRefreshLayout;
import com.dravetix.xiche.view.marquee.MarqueeView;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.stx.xhb.androidx.XBanner;
import com.umeng.analytics.MobclickAgent;
import com.wangpeiyuan.cycleviewpager2.CycleViewPager2;

import app.base.SimpleBaseFragment;
import app.car.violation.PushRemindHolder;
import app.core.UserSession;
import app.order.WriteOffView;
import app.order.view.NoticeBarPresenter;
import app.util.AppConfig;
import app.util.AppLog;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.ImageLoadUtils;
import app.util.SpUtil;
import com.stx.xhb.androidx.entity.BaseBannerInfo;
import com.wangpeiyuan.cycleviewpager2.CycleViewPager2Helper;
import callback.Initializable;
import dimen.DimenUtils;
import holder.BaseViewHolder;
import mine.MineResponses;
import app.msg.MsgCountViewModel;
import nickname.NicknameViewModel;
import com.wangpeiyuan.cycleviewpager2.adapter.CyclePagerAdapter;
import payreturn.ChannelJumper;
import com.lxj.xpopup.XPopup;
import app.init.StatsReporter;
import title.TitleBarHelper;
import viewmodel.OilViewModelProvider;
import violation.res.ViewModelHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.SuperAdapter;

import q.rorbin.badgeview.QBadgeView;

/**
 * 我的
 */
public class MineFragment extends SimpleBaseFragment implements WriteOffView, View.OnClickListener, Initializable, CNSmoothRefreshLayout.LoadingListener {
    /**
     * Public, unlike the other views. It is assigned in initView, and finishLoading checks it for
     * null before stopping the refresh animation.
     */
    public CNSmoothRefreshLayout refreshLayout;
    private LinearLayout msgLayout;
    private ImageView modifyNameIcon;
    private SimpleDraweeView avatarImg;
    private TextView userNameText;
    private View couponView;//优惠券View
    private TextView couponText;
    private View couponPackageView;//优惠券包View
    private TextView couponPackageText;
    private TextView maintenanceTimeText;
    private TextView maintenanceAddressText;
    private TextView maintenanceCarText;
    private TextView strokeStartText;
    private TextView strokeEndText;
    private TextView strokeDestinationText;
    private TextView nicknameHintText;
    private LinearLayout strokeOrderLayout;
    private TextView flightText;
    private View flightLayout;
    private XBanner banner;
    private LinearLayout adsLayout;
    private SimpleDraweeView ad1Img;
    private SimpleDraweeView ad2Img;
    private View maintenanceView;
    private Group carExistGroup;//有车
    private Group noCarGroup;//未添加车辆
    private Group gasGroup;//使用加油的时候出现

    private YRecyclerView carMaintenanceRecycler;//服务
    private View carClickView1;//汽车标签
    private View carClickView2;//加油
    private SuperAdapter serviceAdapter;

    /**
     * Backs serviceAdapter. updateIcons clears and refills this same list instead of replacing it,
     * because the adapter was built around this instance.
     */
    private List<GetIconInfoRes.FirstIconListBean> firstIcons = new ArrayList<>();

    /**
     * Backs moreServiceAdapter and is refilled in place by updateIcons for the same reason.
     */
    private List<GetIconInfoRes.SecondIconListBean> secondIcons = new ArrayList<>();

    /**
     * Backs storeAdapter and is refilled in place by updateStores.
     */
    private List<BoughtStoreRes> stores = new ArrayList<>();//已购商户

    private CycleViewPager2 orderPager;
    private SuperAdapter moreServiceAdapter;
    private SuperAdapter storeAdapter;

    private YRecyclerView moreServicesRecycler;

    private View titleView;
    private FloatButton floatButton;

    private ImageView obligationIcon;
    private ImageView commissionIcon;
    private ImageView commentIcon;

    private QBadgeView obligationBadge;
    private QBadgeView commissionBadge;
    private QBadgeView commentBadge;
    private TitleBarHelper titleBarHelper;
    private NoticeBarPresenter noticeHelper;//公告
    /**
     * The first entry drives the float button image and the float button click, and onAdClick
     * jumps to it.
     */
    private List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> adBeans = new ArrayList<>();//广告图
    private GetAdInfoRes.AdveMapBean ad1Bean;
    private CNPopup nicknamePopup;
    private TextView violationHintText;
    private EditText nicknameEdit;
    private TextView plateNumberText;
    private MarqueeView petroleumMarquee;
    private TextView gasHintText;//tv加油
    private TextView gasText;// Tv
    /**
     * Last user code seen by onUserCodeChanged. It is seeded from SpUtil in initView, so an
     * emission carrying the unchanged code does not trigger a reload.
     */
    private String currentUserCode;
    private AnimationRedPackDialog redPackDialog;
    private String integralLink;
    private LoveCarData defaultCar;
    private SimpleDraweeView carBrandImg;
    /**
     * Set only by onCodeChanged from the session observer. It is passed to CarWashDetailsActivity
     * when a purchased store of type "1" is opened.
     */
    private String userCode;
    private View purchasedStoreLayout;
    private YRecyclerView purchasedStoreRecycler;
    private View moreServicesLayout;
    /**
     * Latest maintenance order from updateMaintenance. The "view all" clicks open its details and
     * do nothing while it is null.
     */
    private OrderInfo.MaintainOrderBean maintainOrder;
    /**
     * Column count shared by both icon grids.
     */
    private final int spanCount = 4;
    /**
     * Guards showPopups so the red-pack popups load at most once per user code. onCodeChanged
     * clears it when a new code arrives.
     */
    private boolean isPopupShown = false;
    private ChannelRedPackDialog channelRedPackDialog;
    private PushRemindHolder remindHelper;

    private CyclePagerAdapter writeOffAdapter;
    private List<OrderInfo.WashBeautyOrderBean> washBeautyOrders = new ArrayList<>();
    /** 待激活 */
    private static final String WAIT_ACTIVATION_KEY = "WaitActivation";
    /**
     * Set by updatePersonal when coupons wait for activation. It is cleared once the dialog is
     * shown, on a user change, and at the start of every personal-info update.
     */
    private boolean showWaitActivation = false;  // 是否弹出待激活弹窗
    // 弹窗顺序：showPopups(红包) → WaitActivation提示框 → 提醒条
    private boolean popupsFinished = false; // 红包弹窗是否已显示完毕

    /**
     * Lets onResume skip loadUserData on the first resume, because initView's onRefreshing has
     * just sent the same requests.
     */
    private boolean hasResumed = false;  // 是否已经执行过onResume

    /**
     * Set when requests are sent and cleared all together by finishLoading. finishLoading stops
     * the refresh indicator only when at least one of them is set.
     */
    private volatile boolean loadingStores = false;// 加载商户
    private volatile boolean loadingPersonal = false;// 加载个人信息
    private volatile boolean loadingIcons = false;// 加载icon

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void loadContent() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onLoadingMore() {

    }

    /**
     * Opens the nickname edit popup. Any earlier popup is dismissed and a fresh CNPopup is built
     * around dialog_update_name. Each call therefore creates new nicknameEdit and nicknameHintText
     * views, which showResult later writes to.
     */
    @Override
    public void showLoading() {
        if (nicknamePopup != null) {
            nicknamePopup.dismiss();
        }
        nicknamePopup = new CNPopup(self);
        View view = CommonUtils.inflateLayout(self, R.layout.dialog_update_name);
        nicknameEdit = (EditText) view.findViewById(R.id.modificationNameEdt);
        nicknameHintText = (TextView) view.findViewById(R.id.modificationNameHintTex);
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips what CommonUtils.removeSpecialChars rejects. Writing the cleaned text
                // back fires this callback again, but the second pass finds both strings equal and
                // stops there. The cursor is then placed at the end of the cleaned text.
                String s1 = nicknameEdit.getText().toString();
                String s2 = CommonUtils.removeSpecialChars(s1);
                if (!s1.equals(s2)) {
                    nicknameEdit.setText(s2);
                    if (!TextUtils.isEmpty(s2)) {
                        nicknameEdit.setSelection(s2.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Both popup buttons route to onNicknameEditClick.
        nicknamePopup.bindData(view, R.string.dialog_updatename_title, this::onNicknameEditClick);
        // The popup is destroyed on dismiss and closes on an outside touch, which is why
        // showLoading rebuilds it on every call.
        new XPopup.Builder(self)
                .dismissOnTouchOutside(true)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .hasStatusBar(false)
                .asCustom(nicknamePopup)
                .show();
    }

    /**
     * cn_btn1 only closes the popup. cn_btn2 sends the trimmed text to NicknameViewModel and
     * leaves the popup open, because showResult closes it only when the update succeeds.
     */
    private void onNicknameEditClick(View view) {
        switch (view.getId()) {
            case R.id.cn_btn1:
                nicknamePopup.dismiss();
                MobclickAgent.onEvent(self, "mine_nick_cancel");
                break;
            case R.id.cn_btn2://确定
                MobclickAgent.onEvent(self, "mine_nick_sure");
                String name = nicknameEdit.getText().toString().trim();
                getViewModel(NicknameViewModel.class).updateNickname(name);
                break;
        }
    }

    /**
     * Refreshes the header from local state, not the network. When logged in, the avatar and
     * nickname come from SpUtil, with a default image or placeholder text when empty. When logged
     * out, every user-specific section is reset to its empty state. onResume and onUserCodeChanged
     * call it, so a logout shows as soon as the screen returns.
     */
    @Override
    public void hideLoading() {
        if (CommonUtils.isLoggedIn()) {
            modifyNameIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(SpUtil.getString("userImg"))) {
                ImageLoadUtils.loadUrlSimple(avatarImg, SpUtil.getString("userImg"));
            } else {
                ImageLoadUtils.loadResource(avatarImg, R.mipmap.icon_default_head);
            }
            if (!TextUtils.isEmpty(SpUtil.getString("nickname"))) {
                userNameText.setText(SpUtil.getString("nickname"));
            } else {
                userNameText.setText("请编辑昵称");
            }
        } else {
            // Logged out: the travel and maintenance cards are hidden, the badges go to 0 and both
            // coupon counts show " 0".
            strokeOrderLayout.setVisibility(View.GONE);
            maintenanceView.setVisibility(View.GONE);
            ImageLoadUtils.loadResource(avatarImg, R.mipmap.icon_default_head);
            modifyNameIcon.setVisibility(View.GONE);
            userNameText.setText("未登录");
            obligationBadge.setBadgeNumber(0);// 待支付
            commissionBadge.setBadgeNumber(0);// 待消费
            commentBadge.setBadgeNumber(0);// 待评价
            couponText.setText(" 0");// 优惠券张数
            couponPackageText.setText(" 0");// 优惠券包
            // The car comes from UserSession instead of the personal-info response, and
            // updateCarInfo then picks the car or no-car group.
            defaultCar = UserSession.getShared().getCarData();// 车辆数据
            updateCarInfo();
            updateWashBeauty(null);
            //已购商户
            updateStores(null);
        }
    }

    @Override
    public void initBeforeView() {

    }

    @Override
    public void initAfterView() {

    }

    /**
     * Binds views, adapters and observers. The block runs only while titleBarHelper is still null,
     * so a repeated initView call adds no duplicate observers or adapters. It ends with
     * onRefreshing, which sends the first round of requests.
     */
    @Override
    public void initView(View view) {
        if (titleBarHelper == null) {
            floatButton = (FloatButton) view.findViewById(R.id.suspensionImg);
            floatButton.setScreenHeight(DimenUtils.getScreenHeight());
            floatButton.setScreenWidth(DimenUtils.getScreenWidth());
            floatButton.setOnClickListener(this);

            // 获取标题栏的高度
            titleView = view.findViewById(R.id.my_mine_title);
            // The title height and root size are known only after layout, so the float button's
            // limits are set in posted runnables. For example, a visible root 1800 px tall and a
            // button 150 px tall give a bottom limit of 1650.
            titleView.post(this::updateTopHeight);
            floatButton.post(() -> {
                Rect rect = new Rect();
                findView(R.id.mine_root).getGlobalVisibleRect(rect);
                int screenHeight = rect.height();
                floatButton.setBottomHeight(screenHeight - floatButton.getHeight());
            });

            //标题栏
            View titleView = view.findViewById(R.id.my_mine_title);
            // updateMsgBadge later uses this helper to show or hide the message dot.
            titleBarHelper = new TitleBarHelper(this, titleView);
            titleBarHelper.init(this);//初始化标题栏
            //公告
            noticeHelper = new NoticeBarPresenter(this, view.findViewById(R.id.my_notice_msg));
            //查看全部
            view.findViewById(R.id.my_maintenance_allorder).setOnClickListener(this);
            view.findViewById(R.id.my_maintenance_allorder_right).setOnClickListener(this);
            //刷新、加载
            refreshLayout = (CNSmoothRefreshLayout) findView(R.id.smoothrefreshlayout);
            refreshLayout.setOnRefreshListener(this);
            // Pull to refresh is turned off. onRefreshing is still called from code, and
            // finishRefresh stops the indicator.
            refreshLayout.setEnableRefresh(false);

            msgLayout = (LinearLayout) view.findViewById(R.id.my_msg);
            msgLayout.setOnClickListener(this);
            avatarImg = (SimpleDraweeView) view.findViewById(R.id.my_user_img);//设置头像
            avatarImg.setOnClickListener(this);
            userNameText = (TextView) view.findViewById(R.id.my_user_name);//用户名
            userNameText.setOnClickListener(this);
            modifyNameIcon = (ImageView) view.findViewById(R.id.my_user_modification);
            modifyNameIcon.setOnClickListener(this);
            //优惠券
            couponView = view.findViewById(R.id.view_coupon);//优惠券View
            couponView.setOnClickListener(this);
            couponPackageView = view.findViewById(R.id.view_coupon_package);//优惠券包View
            couponPackageView.setOnClickListener(this);
            //行程
            view.findViewById(R.id.my_allstroke_order).setOnClickListener(this);
            view.findViewById(R.id.my_allstroke_right).setOnClickListener(this);
            couponText = (TextView) view.findViewById(R.id.tv_coupon_content);
            couponPackageText = (TextView) view.findViewById(R.id.tv_coupon_package_content);
            maintenanceView = view.findViewById(R.id.my_maintenance);//维保
            maintenanceTimeText = (TextView) view.findViewById(R.id.my_maintenance_time);
            maintenanceAddressText = (TextView) view.findViewById(R.id.my_maintenance_address);
            maintenanceCarText = (TextView) view.findViewById(R.id.my_maintenance_car);
            strokeStartText = (TextView) view.findViewById(R.id.my_stroke_time);
            strokeEndText = (TextView) view.findViewById(R.id.my_stroke_start_address);
            strokeDestinationText = (TextView) view.findViewById(R.id.my_stroke_end_address);


            strokeOrderLayout = (LinearLayout) view.findViewById(R.id.my_strokeing_order);
            flightText= (TextView) view.findViewById(   R.id.my_strokeorder_flightstr);
            flightLayout= (View) view.findViewById(   R.id.my_strokeorder_flightlayout);

            banner = (XBanner) view.findViewById(R.id.my_xbanner);

            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            int width = DimenUtils.getScreenWidth() - DimenUtils.dp2px(30);
            // The banner keeps a 334:90 ratio across the screen width minus 30 dp. With a 1080 px
            // screen where 30 dp is 90 px, the width is 990 and the height is 990 * 90 / 334 = 266
            // after integer division.
            int height = width * 90 / 334;
            layoutParams.width = width;
            layoutParams.height =  height;
            banner.setLayoutParams(layoutParams);
            //汽车标签
            view.findViewById(R.id.car_maintenance_title1).setOnClickListener(this);
            view.findViewById(R.id.car_maintenance_rint).setOnClickListener(this);
            carBrandImg = (SimpleDraweeView) view.findViewById(R.id.car_maintenance_ico);
            carExistGroup = (Group) view.findViewById(R.id.car_maintenance_carexist);
            // Both car groups start invisible until updateCarInfo picks one. INVISIBLE keeps their
            // space in the layout, while the gas group stays GONE until updateOil has data.
            carExistGroup.setVisibility(View.INVISIBLE);
            noCarGroup = (Group) view.findViewById(R.id.car_maintenance_carnotexist);
            noCarGroup.setVisibility(View.INVISIBLE);
            gasGroup = (Group) view.findViewById(  R.id.car_maintenance_gasgroup);
            gasGroup.setVisibility(View.GONE);
            petroleumMarquee = (MarqueeView) view.findViewById(R.id.car_maintenance_petroleumprice);
            plateNumberText = (TextView) view.findViewById(R.id.car_maintenance_licenseplate);
            violationHintText = (TextView) view.findViewById(R.id.car_maintenance_hint);
            gasText= (TextView) view.findViewById(   R.id.car_maintenance_gas);
            gasHintText = (TextView) view.findViewById(R.id.car_maintenance_gashint);

            //车养护
            carMaintenanceRecycler = (YRecyclerView) view.findViewById(R.id.my_carmaintenance_yrview);
            carClickView1 = view.findViewById(R.id.car_maintenance_click1);
            carClickView2 = view.findViewById(R.id.car_maintenance_click2);
            //更多服务
            moreServicesRecycler = (YRecyclerView) view.findViewById(R.id.my_moreservices_yrview);
            moreServicesLayout = view.findViewById(R.id.car_moreservices_layout);
            //已购商户
            purchasedStoreLayout = view.findViewById(R.id.my_purchasedstore_layout);
            purchasedStoreRecycler = (YRecyclerView) view.findViewById(R.id.my_purchasedstore_recycler);
            purchasedStoreRecycler.init();


            // A service icon click logs an event whose name ends with the position passed through
            // CommonUtils.formatTwoDigits. ChannelJumper then opens the target from the item's
            // channel, link and icon service map.
            serviceAdapter = new SuperAdapter<GetIconInfoRes.FirstIconListBean>(self, firstIcons, R.layout.item_mine_service) {
                @Override
                public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, GetIconInfoRes.FirstIconListBean item) {
                    holder.setText(R.id.item_service_des, item.getIconName());
                    SimpleDraweeView draweeView = (SimpleDraweeView) holder.getView(R.id.item_service_img);
                    ImageLoadUtils.loadUrlSimple(draweeView, item.getIconImgUrl());

                    holder.setOnClickListener(R.id.item_service_root, v -> {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("info", item.getChannel());
                                MobclickAgent.onEvent(self, "mine_love_car_" + CommonUtils.formatTwoDigits(layoutPosition), map);
                                ChannelJumper.jumpChannelWithRes(self, item, item.getChannel(), null, item.getLinkAddress(), null, item.getIconServiceMap());
                            }
                    );
                }
            };
            // Each grid gets spanCount columns before init and before its adapter is attached.
            carMaintenanceRecycler.setLayoutConfig(spanCount, true);
            carMaintenanceRecycler.setOrientation(false);
            carMaintenanceRecycler.init();
            carMaintenanceRecycler.setSimpleAdapter(serviceAdapter);

            // Same item layout as the service grid, but the click logs a different event and jumps
            // without an icon service map.
            moreServiceAdapter = new SuperAdapter<GetIconInfoRes.SecondIconListBean>(self, secondIcons, R.layout.item_mine_service) {
                @Override
                public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, GetIconInfoRes.SecondIconListBean item) {
                    holder.setText(R.id.item_service_des, item.getIconName());
                    SimpleDraweeView draweeView = (SimpleDraweeView) holder.getView(R.id.item_service_img);
                    ImageLoadUtils.loadUrlSimple(draweeView, item.getIconImgUrl());
                    holder.setOnClickListener(R.id.item_service_root, v -> {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("info", item.getChannel());
                                MobclickAgent.onEvent(self, "mine_more_service_" + CommonUtils.formatTwoDigits(layoutPosition), map);
                                ChannelJumper.jumpChannel(self, item, item.getChannel(), null, item.getLinkAddress());

                            }
                    );
                }
            };
            /**
             * 已购商户
             */
            storeAdapter = new SuperAdapter<BoughtStoreRes>(self, stores, R.layout.item_mine_store) {
                // Falls back to a bundled image when no store image is given. The distance is
                // shown in an orange span built with Html.fromHtml. Store type "1" opens the
                // native store page with userCode; any other type opens the web page from
                // AppConfig.buildOilStoreDetailUrl.
                @Override
                public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, BoughtStoreRes item) {
                    SimpleDraweeView draweeView = (SimpleDraweeView) holder.getView(R.id.item_minestore_img);
                    if (!TextUtils.isEmpty(item.getStoreImg())) {
                        ImageLoadUtils.loadUrlSimple(draweeView, item.getStoreImg());
                    } else {
                        ImageLoadUtils.loadResource(draweeView, R.mipmap.xcmdmr);
                    }
                    holder.setText(R.id.item_minestore_name, item.getStoreName());
                    holder.setText(R.id.item_minestore_distance, Html.fromHtml("距离您 <font color='#FF5400'>" + CommonUtils.formatDistance(item.getDistance()) + "</font>"));
                    holder.setOnClickListener(R.id.item_minestore_root, v -> {
                                Map<String, String> map = new HashMap<>();
                                map.put("info", CommonUtils.formatTwoDigits(layoutPosition));
                                MobclickAgent.onEvent(self, "mine_shop_purchased", map);
                                if (TextUtils.equals(item.getStoreType(), "1")) {
                                    CarWashDetailsActivity.startAct(self, userCode, item.getStoreCode(),
                                            null, null, null, false, "4");
                                } else {
                                    CommonUtils.openWebPage(self, AppConfig.buildOilStoreDetailUrl(item.getStoreCode(), null), null);
                                }
                            }
                    );
                }
            };
            purchasedStoreRecycler.setAdapter(storeAdapter);


            moreServicesRecycler.setLayoutConfig(spanCount, true);
            moreServicesRecycler.setOrientation(false);
            moreServicesRecycler.init();
            moreServicesRecycler.setSimpleAdapter(moreServiceAdapter);

            obligationIcon = (ImageView) view.findViewById(R.id.my_obligation);
            commissionIcon = (ImageView) view.findViewById(R.id.my_commission);
            commentIcon = (ImageView) view.findViewById(R.id.my_comment);

            //订单
            view.findViewById(R.id.my_allorder).setOnClickListener(this);//全部订单
            view.findViewById(R.id.my_order_item1).setOnClickListener(this);//待支付
            view.findViewById(R.id.my_order_item2).setOnClickListener(this);//待消费
            view.findViewById(R.id.my_order_item3).setOnClickListener(this);//待评价
            view.findViewById(R.id.my_order_item4).setOnClickListener(this);//退换款


            // The three order badges share one style: 10 sp white text on a red background at the
            // icon's top end. updatePersonal later sets their numbers and turns off shadow and
            // exact mode.
            obligationBadge = (QBadgeView) new QBadgeView(self).bindTarget(obligationIcon).setBadgeTextSize(10, true).setBadgeTextColor(getResources().getColor(com.chengniu.base.R.color.white))
                    .setBadgeBackgroundColor(getResources().getColor(com.chengniu.base.R.color.cFF3F3F)).setBadgeGravity(Gravity.TOP | Gravity.END).setBadgePadding(5, true);
            commissionBadge = (QBadgeView) new QBadgeView(self).bindTarget(commissionIcon).setBadgeTextSize(10, true).setBadgeTextColor(getResources().getColor(com.chengniu.base.R.color.white))
                    .setBadgeBackgroundColor(getResources().getColor(com.chengniu.base.R.color.cFF3F3F)).setBadgeGravity(Gravity.TOP | Gravity.END).setBadgePadding(5, true);
            commentBadge = (QBadgeView) new QBadgeView(self).bindTarget(commentIcon).setBadgeTextSize(10, true).setBadgeTextColor(getResources().getColor(com.chengniu.base.R.color.white))
                    .setBadgeBackgroundColor(getResources().getColor(com.chengniu.base.R.color.cFF3F3F)).setBadgeGravity(Gravity.TOP | Gravity.END).setBadgePadding(5, true);


            //广告
            adsLayout = (LinearLayout) findView(R.id.my_ads);
            ad1Img = (SimpleDraweeView) findView(R.id.my_ad1_img);
            ad2Img = (SimpleDraweeView) findView(R.id.my_ad2_img);

            orderPager = (CycleViewPager2) findView(R.id.my_order_cycleviewpager2);


            // 提醒条
            remindHelper = new PushRemindHolder(
                    this,
                    view.findViewById(R.id.mine_remind),
                    view.findViewById(R.id.mine_remind_shadow),
                    "GRZX18",
                    this::onResume
            );

            // The reminder bar above uses the same channel code as the icon, ad and notice
            // requests, and gets onResume as its callback. Scroll state changes are forwarded to
            // it through setForeground.
            CNScrollView scrollView = (CNScrollView) findView(R.id.cnscrollview);
            // 滚动状态变化时同步给提醒条
            scrollView.setOnScrollStateListener(isScrolling -> {
                if(remindHelper != null){
                    remindHelper.setForeground(isScrolling);
                }
            });

            ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
            // The title bar gets a top-to-bottom blue gradient.
            GradientDrawable shaDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.parseColor("#FF0062FF"), Color.parseColor("#FF1E7CFF")});
            titleView.setBackground(shaDrawable);

            // The order pager is the screen width minus 50 dp at a 325:70 ratio. With 1080 px and
            // 50 dp = 150 px, that gives 930 wide by 930 * 70 / 325 = 200 high.
            CommonUtils.setViewSize(orderPager, DimenUtils.getScreenWidth() - DimenUtils.dp2px(50)
            , ((DimenUtils.getScreenWidth() - DimenUtils.dp2px(50)) * 70 / 325));

            // Reads washBeautyOrders directly, so updateWashBeauty must refill that same list and
            // notify. onBindRealViewHolder gets a position into that list and binds only
            // WriteOffViewHolder instances.
            writeOffAdapter = new CyclePagerAdapter() {

                @Override
                public int getRealItemCount() {
                    return washBeautyOrders.size();
                }

                @Override
                public void onBindRealViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    if (holder instanceof WriteOffViewHolder) {
                        ((WriteOffViewHolder) holder).bindData(washBeautyOrders.get(position), position);
                    }
                }

                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new WriteOffViewHolder(self, CommonUtils.inflateLayout(parent.getContext(), R.layout.item_mine_writeoffcode));
                }
            };

            // Pages scroll vertically and turn automatically every 4000 ms.
            new CycleViewPager2Helper(orderPager)
                    .setOrientation(ViewPager2.ORIENTATION_VERTICAL)
                    .setMultiplePagerScaleInTransformer(0, 0, 0.1f)
                    .setAdapter(writeOffAdapter)
                    .setAutoTurning(4000L)
                    .build();
            // -----------------------------------------------------------------------------
            // 监听Token变化
            UserSession.getShared().observeSessionToken(this, this::onCodeChanged);
            // Seeded before the observer is attached, so onUserCodeChanged reloads only when the
            // stored code differs from this value.
            currentUserCode = SpUtil.getString("userCode");
            // 监听UserCode变化
            UserSession.getShared().getPreferences().getLiveData()
                    .observe(this, this::onUserCodeChanged);
            // 监听车辆信息
            UserSession.getShared().observeCarData(this, this::onCarData);
        // -----------------------------------------------------------------------------

            self.getViewModel(MsgCountViewModel.class).getData().observe(this, this::updateMsgBadge);//消息数量
            // Every observer here uses this fragment as lifecycle owner, so responses are
            // delivered only while the fragment is active, on the main thread.
            getViewModel(NicknameViewModel.class).getData().observe(this, this::showResult);//修改昵称

            // 个人信息、钱包
            getViewModel(MineResponses.PersonalInfoCallback.class).getData().observe(this, this::onPersonalInfo);
            getViewModel(MineResponses.OrderInfoCallback.class).getData().observe(this, this::onOrderInfo);
            // 已购商户
            getViewModel(MineResponses.BoughtStoreCallback.class).getData().observe(this, this::updateStores);
            // 加油
            getViewModel(MineResponses.CarConfigCallback.class).getData().observe(this, this::updateOil);
            // 广告位
            getViewModel(OilViewModelProvider.AdViewModel.class).getData().observe(this, this::onAdInfo);
            // icon
            getViewModel(OilViewModelProvider.IconViewModel.class).getData().observe(this, this::onIconInfo);
            // 违章数据
            self.getViewModel(ViewModelHolder.ViolationViewModel.class).getData().observe(this, this::updateViolation);

            //公告
            if (noticeHelper != null) {
                // Notices are requested once here; onRefreshing does not repeat this request.
                noticeHelper.requestNotice("GRZX18");//页面底部 我的
            }


            onRefreshing();

        }
    }

    /**
     * Uses the title bar's laid-out height as the float button's top limit.
     */
    private void updateTopHeight() {
        floatButton.setTopHeight(titleView.getHeight());
    }

    /**
     * Reacts to the session observer. An empty value is ignored and leaves userCode untouched. A
     * different non-empty value is stored, re-enables the red-pack popups and reloads everything
     * through onRefreshing.
     */
    private void onCodeChanged(String code) {
        if (!TextUtils.equals(userCode, code)) {
            // 只有 userCode 真正发生变化时才触发
            if (TextUtils.isEmpty(code)) return;
            userCode = code;
            // 更新userCode并刷新数据
            isPopupShown = false;
            onRefreshing();
        }
    }

    /**
     * userCode 变化时刷新用户信息和数据
     */
    private void onUserCodeChanged(String newUserCode) {
        // Called on each emission of the preferences live data, but acts only when the code
        // differs from the last one seen. It then drops any pending activation dialog, redraws the
        // header, reloads, and makes the reminder bar fetch its pushes again.
        if (!TextUtils.equals(currentUserCode, newUserCode)) {
            currentUserCode = newUserCode;
            showWaitActivation = false;
            hideLoading();
            onRefreshing();
            remindHelper.setPushLoaded(false);
            remindHelper.requestPushes();
        }
    }

    /**
     * 车辆信息变化
     */
    private void onCarData(LoveCarData carData) {
        // Replaces the default car with the session's car and redraws the car area. A later
        // updatePersonal may overwrite it with the personal-info default car.
        defaultCar = carData;
        updateCarInfo();
    }

    private void updateMsgBadge(MsgCountData data) {
        // The dot is hidden first, so a null response or one without new messages clears it.
        titleBarHelper.setMsgDotVisible(false);

        if (data != null && data.isHasNew()) {
            titleBarHelper.setMsgDotVisible(true);
        }
    }

    /**
     * Each network response handler calls finishLoading first. Whichever response arrives first
     * stops the refresh indicator and clears all loading flags.
     */
    private void onPersonalInfo(PersonalInfo info) {
        finishLoading();
        updatePersonal(info);
    }

    private void onOrderInfo(OrderInfo data) {
        finishLoading();
        // A null order response hides the travel, maintenance and order-code sections.
        updateStroke(data != null ? data.getAirportOrder() : null);
        updateMaintenance(data != null ? data.getMaintainOrder() : null);
        updateWashBeauty(data != null ? data.getWashBeautyOrderBean() : null);
    }

    private void onAdInfo(GetAdInfoRes data) {
        finishLoading();
        processAD(data != null ? data.getAdveMap() : null);
    }

    private void onIconInfo(GetIconInfoRes data) {
        finishLoading();
        updateIcons(data);
    }

    /**
     * Callback given to the red-pack dialog. It jumps to the first float ad entry only if one
     * exists.
     */
    private void onAdClick() {
        if (adBeans != null && adBeans.size() > 0 && adBeans.get(0) != null) {
            ChannelJumper.jumpChannel(self, adBeans.get(0), adBeans.get(0).getChannel(), getResources().getString(com.lihang.R.string.app_name)
                    , adBeans.get(0).getLinkAddress());
        }
    }

    private void onBannerClick(XBanner banner, Object model, View view, int position) {
        HashMap<String, String> map = new HashMap<>();
        // The banner position goes through CommonUtils.formatTwoDigits for the analytics map. Only
        // models of the ad entry type trigger a jump.
        map.put("position", "" + CommonUtils.formatTwoDigits(position));

        MobclickAgent.onEvent(self, "mine_yaofeng_banner", map);
        if (model instanceof GetAdInfoRes.AdveMapBean.AdveInfoListBean) {
            GetAdInfoRes.AdveMapBean.AdveInfoListBean data = (GetAdInfoRes.AdveMapBean.AdveInfoListBean) model;
            ChannelJumper.jumpChannel(self, data,
                    data.getChannel(),
                    getResources().getString(com.lihang.R.string.app_name),
                    data.getLinkAddress()
            );
        }
    }

    private void onAd1Click(GetAdInfoRes.AdveMapBean.AdveInfoListBean data, View view) {

        Map<String, String> map = new HashMap<String, String>();
        // The info value joins a fixed slot index and the channel. A channel "abc" gives "00_abc"
        // here, and the second ad gives "01_abc".
        map.put("info", "" + "00" + "_" + data.getChannel());
        MobclickAgent.onEvent(self, "mine_adv_index", map);

        ChannelJumper.jumpChannel(self, data,
                data.getChannel(),
                getResources().getString(com.lihang.R.string.app_name),
                data.getLinkAddress()
        );
    }

    private void onAd2Click(GetAdInfoRes.AdveMapBean.AdveInfoListBean data, View view) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("info", "" + "01" + "_" + data.getChannel());
        MobclickAgent.onEvent(self, "mine_adv_index", map);

        ChannelJumper.jumpChannel(self, data,
                data.getChannel(),
                getResources().getString(com.lihang.R.string.app_name),
                data.getLinkAddress()
        );
    }

    private void onStrokeClick(OrderInfo.AirportOrderBean stroke, View view) {

        TransferOrderDetailsActivity.startActivityByFragment(this, stroke.getOrderNo());
    }

    /**
     * flag is the display state captured when updateOil set this listener; when it is false the
     * click does nothing.
     */
    private void onOilAreaClick(boolean flag, String jumpAddress, View view) {
        if (!flag) {
            return;
        }
        MobclickAgent.onEvent(self, "mine_oil_area");
        WebViewActivity.startActivity(self, jumpAddress);
    }

    /**
     * Requires login. With a default car, AddCarActivity opens with that car and request code 100.
     * Without one, the car list opens through LogInActivity.startAct.
     */
    private void onCarInfoClick(View view) {
        if (!CommonUtils.checkLoginOrRedirect(self)) {
            return;
        }

        if (defaultCar != null) {
            MobclickAgent.onEvent(self, "mine_car_info");
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle", defaultCar);
            bundle.putString("checkRule", "isQTVF");
            startActivity(AddCarActivity.class, bundle, 100);
        } else {
            MobclickAgent.onEvent(self, "mine_car_add");
            Intent intent1 = new Intent(self, MyLoveCarActivity.class);
            LogInActivity.startAct(self, intent1);
        }
    }

    /**
     * Becomes the car area click when the car has plate, VIN, engine number and violation model,
     * until updateViolation replaces it; it opens the car list.
     */
    private void onCarAddClick(View view) {
        MobclickAgent.onEvent(self, "mine_car_info");
        Intent intent1 = new Intent(self, MyLoveCarActivity.class);
        LogInActivity.startAct(self, intent1);
    }

    private void onMaintainClick(OrderInfo.MaintainOrderBean maintain, View view) {
        MobclickAgent.onEvent(self, "mine_maintain_card");
        String orderNo = maintain.getOrderNo();
        MaintenanceOrderDetailsActivity.startActivity(self, orderNo);
    }

    /**
     * Decides from the hint text set by updateViolation or updateCarInfo. If the hint is anything
     * other than "暂无违章" and the session's violation switch is open, the violation query opens for
     * the default car, or nothing happens without one. Otherwise the car list opens.
     */
    private void onViolationClick(View view) {
        if (!CommonUtils.checkLoginOrRedirect(self)) {
            return;
        }

        CharSequence charSequence = violationHintText.getText();
        if (!TextUtils.equals(charSequence.toString(), "暂无违章")
                && UserSession.getShared().isViolationSwitchOpen()) {
            if (defaultCar != null) {
                QueryTrafficViolationsActivity.startActivity(self, defaultCar);
            }
        } else {
            Intent intent1 = new Intent(self, MyLoveCarActivity.class);
            LogInActivity.startAct(self, intent1);
        }
    }

    /**
     * Stops the refresh indicator only when some request was marked as loading, then clears every
     * flag at once. Later responses in the same round find the flags cleared and skip this.
     */
    private void finishLoading() {
        if (loadingStores || loadingPersonal || loadingIcons) {
            loadingStores = false;
            loadingPersonal = false;
            loadingIcons = false;
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        }
    }

    /**
     * 打开订单列表，未登录时跳转登录
     *
     * @param index 订单分类
     */
    public void openOrders(String index) {
        // index selects the order tab: onClick passes "0" for all orders and "1" to "4" for the
        // four status entries.
        if (!CommonUtils.isLoggedIn()) {
            openLogin();
        } else {
            OrdersActivity.startAct(null, this, index);
        }
    }

    public void openLogin() {
        LogInActivity.startAct(this);
    }

    /**
     * Delegates to the reminder bar, which initView creates, so this depends on initView having
     * run.
     */
    public boolean isBack() {
        return remindHelper.isEvaluateBack();
    }

    /**
     * Returns whatever CommonDialog.dismissPopup reports.
     */
    @Override
    public boolean getOneBoolean() {
        return CommonDialog.dismissPopup();
    }

    /**
     * Result of NicknameViewModel.updateNickname; it returns early until the popup has been opened
     * once. On success the server message shows in grey, the nickname is saved to SpUtil and shown
     * in the header, and the popup closes. On failure the message shows in red and the popup stays
     * open for another try.
     */
    @Override
    public void showResult(@NonNull BaseResT<String> res) {
        if (nicknameHintText == null) {
            //弹窗还没创建
            return;
        }
        if (res.isComplete()) {
            nicknameHintText.setText(res.getData());
            nicknameHintText.setTextColor(self.getColorRes(com.chengniu.base.R.color.c999999));
            SpUtil.put("nickname", nicknameEdit.getText().toString());
            userNameText.setText(nicknameEdit.getText().toString().trim());
            if (nicknamePopup != null) {
                nicknamePopup.dismiss();
            }
        } else {
            nicknameHintText.setText(res.getData());
            nicknameHintText.setTextColor(self.getColorRes(com.chengniu.base.R.color.cff4c4c));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 交给 PushRemindHolder 处理
        if (remindHelper != null) {
            // After the superclass handling, results are passed to the reminder bar.
            remindHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_maintenance_allorder_right:
            case R.id.my_maintenance_allorder: {
                // Both maintenance "view all" targets open the current maintenance order only when
                // one was loaded.
                if (maintainOrder != null) {
                    MaintenanceOrderDetailsActivity.startActivity(self, maintainOrder.getOrderNo());
                }

            }
            break;
            case R.id.my_allstroke_order:
            case R.id.my_allstroke_right: {//全部行程订单
                MobclickAgent.onEvent(self, "mine_transfer_card");
                MyStrokeActivity.startActivity(this);
            }
            break;
            case R.id.view_coupon://打开优惠券
                MobclickAgent.onEvent(self, "mine_coupon");
                VoucherActivity.startActivity(this);
                break;
            case R.id.view_coupon_package: { // 优惠券包
                // The coupon bag is a web page built by AppConfig.buildActivityUrl and passed as
                // the "URL" extra. It goes through LogInActivity.startAct instead of a direct
                // start.
                Intent intent = new Intent(self, WebViewActivity.class);
                String vouchUrl = AppConfig.buildActivityUrl("coupon-bag/order");
                intent.putExtra("URL", vouchUrl);
                LogInActivity.startAct(self, intent);
                break;
            }
            case R.id.car_maintenance_title1://标题点击
            case R.id.car_maintenance_rint://箭头点击
                Intent intent1 = new Intent(self, MyLoveCarActivity.class);
                LogInActivity.startAct(self, intent1);
                break;
            case R.id.my_msg://消息列表
                MobclickAgent.onEvent(self, "mine_news");
                startActivity(NewsActivity.class);
                break;
            case R.id.my_setting://设置
                MobclickAgent.onEvent(self, "mine_setting");
                startActivity(SetActivity.class);
                break;
            case R.id.my_user_img://设置头像
            case R.id.my_user_name://用户名
                // Logged-in users get no action here; logged-out users are sent to login.
                if (!CommonUtils.isLoggedIn()) {
                    openLogin();
                }
                break;
            case R.id.my_user_modification://修改用户名
                MobclickAgent.onEvent(self, "mine_nick_edit");
                showLoading();//显示修改输入框
                break;
            case R.id.suspensionImg:
                //悬浮窗
                if (adBeans == null || adBeans.size() == 0 || adBeans.get(0) == null) {
                    return;
                }
                // The dialog is created once and reused. It gets the first float ad's id and
                // channel, with onAdClick as its callback.
                MobclickAgent.onEvent(self, "mine_top_banner");
                if (redPackDialog == null) {
                    redPackDialog = new AnimationRedPackDialog(this, this, this::onAdClick);
                }
                redPackDialog.showPopups("APP001", floatButton,
                        adBeans.get(0).getInfoId(), adBeans.get(0).getChannel());
                break;
            case R.id.my_allorder://全部订单
                MobclickAgent.onEvent(self, "mine_order_all");
                openOrders("0");
                break;
            case R.id.my_order_item1://待支付
                MobclickAgent.onEvent(self, "mine_order_pay");
                openOrders("1");
                break;
            case R.id.my_order_item2://待消费
                MobclickAgent.onEvent(self, "mine_order_use");
                openOrders("2");
                break;
            case R.id.my_order_item3://待评价
                MobclickAgent.onEvent(self, "mine_order_evaluate");
                openOrders("3");
                break;
            case R.id.my_order_item4://退换款
                MobclickAgent.onEvent(self, "mine_order_cancel");
                openOrders("4");
                break;

        }
    }

    @Override
    public void onRefreshing() {
        // Entry point for a full reload, called from initView, onCodeChanged and
        // onUserCodeChanged.
        if (checkNetWork()) {
            loadData();
        } else {
            CommonUtils.showToastApp("请检查网络连接");
            //关闭刷新
            loadingStores = true;
            // Without a network, loadingStores is set so that finishLoading has a flag to clear
            // and actually stops the indicator.
            finishLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows initView's onRefreshing, so user data is fetched only on later
        // resumes. hideLoading and banner autoplay run on every resume, and onStop stops the
        // autoplay again.
        if (hasResumed) {
            // 非首次onResume 才刷新数据（首次由 onRefreshing 加载）
            loadUserData();
        }
        hideLoading();
        if (banner != null) {
            banner.startAutoPlay();
        }
        hasResumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * Full reload: the user requests first, then icons, ads and car config. Only the icon request
     * marks a flag here, while the ad and icon handlers both call finishLoading.
     */
    private void loadData() {
        loadUserData();
        //icon
        GetIconInfoReq req = new GetIconInfoReq();
        req.setChannelCode("GRZX18");
        // 有城市名时传城市
        if (!TextUtils.isEmpty(IndexFragment.cityName)) {
            // City name and code come from IndexFragment's static fields and are sent only when a
            // name is present. The car config request below passes the name either way.
            req.setCityName(IndexFragment.cityName);
            req.setCityCode(IndexFragment.cityCode);
        }
        getViewModel(OilViewModelProvider.IconViewModel.class)
                .setBlocking(false).loadTypedWithHeader("/v6_3/page/getIconInfo", req, GetIconInfoRes.class);

        loadingIcons = true;

        //广告位
        getViewModel(OilViewModelProvider.AdViewModel.class)
                .setBlocking(false).loadTypedWithHeader("/v6_3/page/getAdInfo", new GetAdInfoReq("GRZX18"), GetAdInfoRes.class);

        //获取加油
        getViewModel(MineResponses.CarConfigCallback.class)
                .setBlocking(false)
                .loadTypedWithHeader("/v6_4/personalCenter/getCarConfig", new CarConfigReq(IndexFragment.cityName), CarConfigRes.class);
    }

    private void loadUserData() {
        // Personal info, orders and purchased stores are requested only when logged in, and the
        // stats task runs only then.
        if (CommonUtils.isLoggedIn()) {
            getViewModel(MineResponses.PersonalInfoCallback.class)
                    .setBlocking(false)
                    .loadTypedWithHeader("/v6_3/personalCenter/getPersonalInfo", new BaseHttpReq(), PersonalInfo.class);
            //订单
            getViewModel(MineResponses.OrderInfoCallback.class)
                    .setBlocking(false)
                    .loadTypedWithHeader("/v6_3/personalCenter/getOrderInfo", new BaseHttpReq(), OrderInfo.class);

            StatsReporter.runInitTask(CNApplication.getInstance(), 15, null);

            //已购商户
            loadingStores = true;
            getViewModel(MineResponses.BoughtStoreCallback.class)
                    .setBlocking(false)
                    .loadWithHeader("/v6_4/personalCenter/getBoughtStore", new BoughtStoreReq(SpUtil.getString("log"), SpUtil.getString("lat")), BoughtStoreRes[].class);
        }

        // loadingPersonal is set even when logged out, so a later icon or ad response still stops
        // the refresh indicator.
        loadingPersonal = true;
        if (!loadingStores && !loadingPersonal) {
            finishLoading();// 没有走接口需要关闭刷新
        }
    }

    /**
     * Clears defaultCar, integralLink and the activation flag first, so a null response keeps none
     * of the previous values. It then fills coupon counts, order badges and the default car. A
     * null response shows a toast, and updateCarInfo then shows the no-car group.
     */
    private void updatePersonal(PersonalInfo info) {
        defaultCar = null;
        integralLink = null;
        showWaitActivation = false;
        if (info != null) {
            integralLink = info.getIntegralDrawLink();
            // Counts keep a leading space, matching the " 0" that hideLoading shows when logged
            // out.
            couponText.setText(String.format(" %s", info.getCouponNum()));//优惠券
            couponPackageText.setText(String.format(" %s", info.getVoucherBagNum()));//优惠券包
            obligationBadge.setBadgeNumber(info.getNoPaymentNum());//待支付
            commissionBadge.setBadgeNumber(info.getPaymentedNum());//待消费
            commentBadge.setBadgeNumber(info.getNoEvaluateNum());//待评价
            defaultCar = info.getDefaultCar();// 默认车
            obligationBadge.setShowShadow(false);// 待支付
            commissionBadge.setShowShadow(false);// 待消费
            commentBadge.setShowShadow(false);// 待评价
            obligationBadge.setExactMode(false);// 待支付
            commissionBadge.setExactMode(false);// 待消费
            commentBadge.setExactMode(false);// 待评价

            // 待激活优惠券大于0 才显示弹窗
            if (info.getNoActivateNum() > 0) {
                showWaitActivation = true;
                // If the red-pack chain has already ended, the dialog is shown now; otherwise
                // onPopupsEnd shows it later.
                if (popupsFinished) {
                    showWaitActivationDialog();
                }
            }
        } else {
            CommonUtils.showToastApp("网络开小差");
        }

        //车辆
        updateCarInfo();
    }

    /**
     * Runs for each violation response, and from updateCarInfo when the query could not be sent.
     * It always ends by routing car area clicks to onViolationClick, replacing the listener
     * updateCarInfo set.
     */
    private void updateViolation(PeccancyQueryDataRes peccancyQueryRes) {
        violationHintText.setText("暂无违章");
        // Any total other than null or "0" is shown as a count in red. A total of "3" reads
        // 待处理违章3条, with the 3 highlighted.
        if (peccancyQueryRes != null && peccancyQueryRes.getData() != null &&
                peccancyQueryRes.getData().getPeccancyTotal() != null &&
                !TextUtils.equals("0", peccancyQueryRes.getData().getPeccancyTotal())
        ) {
            String text = "待处理违章" + "<font color='#FF3F3F'>" + peccancyQueryRes.getData().getPeccancyTotal() + "</font>" + "条";
            violationHintText.setText(Html.fromHtml(text));
        }
        //违章
        carClickView1.setOnClickListener(this::onViolationClick);
    }

    /**
     * With no car, the no-car group shows and clicks go to onCarInfoClick. With a car but no
     * plate, or a missing VIN, engine number or violation model, the hint asks for completion.
     * With all four present, a violation query is sent and the hint reads 查询中… until
     * updateViolation replaces the text and the listener.
     */
    private void updateCarInfo() {
        carExistGroup.setVisibility(View.INVISIBLE);
        noCarGroup.setVisibility(View.INVISIBLE);
        //添加车辆
        carClickView1.setOnClickListener(this::onCarInfoClick);
        if (defaultCar != null) {
            carExistGroup.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadUrlSimple(carBrandImg, defaultCar.getBrandUrl());//设置品牌图标
            if (TextUtils.isEmpty(defaultCar.getPlateNumber())) {
                //车牌号为空
                plateNumberText.setText("完善车牌信息");
                violationHintText.setText("完善违章信息");
            } else {
                plateNumberText.setText(defaultCar.getPlateNumber());//车牌号
                if (TextUtils.isEmpty(defaultCar.getVinNo()) || TextUtils.isEmpty(defaultCar.getEngineNo()) || TextUtils.isEmpty(defaultCar.getPeccancyCar())) {
                    violationHintText.setText("完善违章信息");
                } else {
                    //添加车辆
                    carClickView1.setOnClickListener(this::onCarAddClick);
                    //查询违章
                    violationHintText.setText("查询中…");
                    PeccancyQueryReq reqData = new PeccancyQueryReq();
                    reqData.setPlateNumber(defaultCar.getPlateNumber());
                    reqData.setVin(defaultCar.getVinNo());
                    reqData.setEngine(defaultCar.getEngineNo());
                    reqData.setCarModel(defaultCar.getPeccancyCar());
                    reqData.setIsPopup("0");
                    // The load call returns whether the request went out. When it returns false,
                    // updateViolation(null) sets the hint to 暂无违章 and switches the click to
                    // onViolationClick at once.
                    boolean isLogin = self.getViewModel(ViewModelHolder.ViolationViewModel.class)
                            .setBlocking(false)
                            .loadWithHeaderClass("/v6_3/peccancy/query", reqData, PeccancyQueryDataRes.class);
                    if (!isLogin) {
                        updateViolation(null);
                    }

                }
            }
        } else {
            //无车辆界面
            noCarGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null response still calls showPopups, so the red-pack chain starts whenever the icon
     * request returns, with or without data.
     */
    private void updateIcons(GetIconInfoRes data) {

        //图标
        if (data == null) {
            ///弹窗显示//只要走了请求就去显示红包
            showPopups();
            return;
        }

        firstIcons.clear();
        List<GetIconInfoRes.FirstIconListBean> list = data.getFirstIconList();
        // A response without a first icon list leaves the service grid empty.
        if (list != null) {
            firstIcons.addAll(list);
        }
        serviceAdapter.notifyDataSetHasChanged();

        //更多服务
        secondIcons.clear();
        // The more-services section stays hidden unless the response has at least one second-level
        // icon.
        moreServicesLayout.setVisibility(View.GONE);
        List<GetIconInfoRes.SecondIconListBean> list1 = data.getSecondIconList();
        if (list1 != null && list1.size() > 0) {
            secondIcons.addAll(list1);
            moreServicesLayout.setVisibility(View.VISIBLE);
        }
        moreServiceAdapter.notifyDataSetHasChanged();

        //弹窗显示//只要走了请求就去显示红包
        showPopups();
    }

    /**
     * A null or empty list hides the purchased stores section; hideLoading passes null when logged
     * out.
     */
    private void updateStores(List<BoughtStoreRes> list) {
        purchasedStoreLayout.setVisibility(View.GONE);
        stores.clear();
        if (list != null && list.size() > 0) {
            stores.addAll(list);
            purchasedStoreLayout.setVisibility(View.VISIBLE);
        }
        storeAdapter.notifyDataSetHasChanged();
    }

    /**
     * Shows the fuel area only when the response has a price bean and its display state is on. If
     * the display state is off, the method returns before titles or the click listener are set, so
     * the gas group stays hidden.
     */
    private void updateOil(CarConfigRes data) {
        gasGroup.setVisibility(View.GONE);
        if (data != null && data.getOilPriceBean() != null) {
            CarConfigRes.OilPriceBean oilPriceBean = data.getOilPriceBean();
            boolean oilShow = data != null && data.isDisplayState();//当前城市支持/不支持
            boolean oilPriceShow = data != null && data.isOilDisplay();//城市加油是否显示

            if (!oilShow) {
                return;
            }

            //检测文本显示
            int oilPriceState = 0;
            if (oilPriceShow) {//金额显示
                oilPriceState = 1;
            }

            //价格
            List<Object> list = new ArrayList<>();
            // Each grade 92, 95, 98 and 0 is added only when its price is non-empty. For example,
            // 7.5 for 92 becomes 92# followed by 7.5元 in red.
            if (!TextUtils.isEmpty(oilPriceBean.getPriceOf92())) {
                list.add(Html.fromHtml("92#" + " " + "<font color='#FF3F3F'>" + oilPriceBean.getPriceOf92() + "元" + "</font>"));
            }
            if (!TextUtils.isEmpty(oilPriceBean.getPriceOf95())) {
                list.add(Html.fromHtml("95#" + " " + "<font color='#FF3F3F'>" + oilPriceBean.getPriceOf95() + "元" + "</font>"));
            }
            if (!TextUtils.isEmpty(oilPriceBean.getPriceOf98())) {
                list.add(Html.fromHtml("98#" + " " + "<font color='#FF3F3F'>" + oilPriceBean.getPriceOf98() + "元" + "</font>"));
            }
            if (!TextUtils.isEmpty(oilPriceBean.getPriceOf0())) {
                list.add(Html.fromHtml("0#" + " " + "<font color='#FF3F3F'>" + oilPriceBean.getPriceOf0() + "元" + "</font>"));
            }
            gasGroup.setVisibility(View.VISIBLE);
            petroleumMarquee.setVisibility(View.GONE);
            // The marquee is first reset to one empty entry and stopped, so turning off price
            // display does not leave old prices flipping.
            List<Object> hintList = new ArrayList<>();
            hintList.add("");
            petroleumMarquee.startWithList(hintList);
            petroleumMarquee.stopFlipping();
            // Prices flip only when isOilDisplay is true; otherwise the marquee stays hidden while
            // titles still show.
            if (oilPriceState != 0) {//显示
                petroleumMarquee.startWithList(list);
                petroleumMarquee.setVisibility(View.VISIBLE);
            }
            gasText.setText(data.getMainTitle());
            gasHintText.setText(data.getSubtitle());
            //加油点击监听
            String jumpAddress = data.getJumpAddress();
            carClickView2.setOnClickListener(view -> onOilAreaClick(oilShow, jumpAddress, view));
        }

    }

    /**
     * Without a travel order the card is hidden. Service type "1" shows the flight row, whose text
     * is the flight number and arrival time separated by two spaces, so AB12 and 10:30 give "AB12
     * 10:30".
     */
    private void updateStroke(OrderInfo.AirportOrderBean stroke) {
        if (stroke != null) {
            strokeOrderLayout.setOnClickListener(view -> onStrokeClick(stroke, view));
            strokeOrderLayout.setVisibility(View.VISIBLE);
            strokeStartText.setText(stroke.getAppointmentTimeHandle());
            strokeEndText.setText(stroke.getStartAdress());
            strokeDestinationText.setText(stroke.getDestination());
            flightText.setVisibility( TextUtils.equals("1",stroke.getServiceType())?View.VISIBLE:View.GONE);
            flightLayout.setVisibility( TextUtils.equals("1",stroke.getServiceType())?View.VISIBLE:View.GONE);
            flightText.setText(String.format("%s  %s",stroke.getFlightNum(),stroke.getArriveTimeHandle()));
        } else {
            strokeOrderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the ad map by slot key into the float button, the banner and the pair of image ads. A
     * null map leaves all three untouched, and a missing key leaves only its own slot as it was.
     */
    private void processAD(Map<String, GetAdInfoRes.AdveMapBean> map) {

        if (map == null) {
            return;
        }

        GetAdInfoRes.AdveMapBean data1 = map.get("1124");
        this.ad1Bean = data1;

        //悬浮框
        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> data2 = GetAdInfoRes.getBean(map, "1116");
        updateFloatAd(data2);

        //banner
        GetAdInfoRes.AdveMapBean data3 = map.get("1117");
        // The labeled block lets the non-empty case break out after configuring the banner. The
        // disable-and-hide lines therefore run only when the slot exists but has no entries.
        btn2:
        {
            if (data3 != null) {
                List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> adveInfoList = data3.getAdveInfoList();
                if (adveInfoList != null && adveInfoList.size() > 0) {
                    banner.setEnabled(true);
                    banner.setVisibility(View.VISIBLE);
                    banner.loadImage((banner, model, view, position) -> {
                        SimpleDraweeView img = (SimpleDraweeView) view.findViewById(R.id.item_fresco_img);
                        BaseBannerInfo bean = (BaseBannerInfo) model;
                        ImageLoadUtils.loadUrlSimple(img, "" + bean.getXBannerUrl());
                    });
                    banner.setOnItemClickListener(this::onBannerClick);
                    // Manual looping and the indicator are on only with more than one entry.
                    banner.setHandLoop(adveInfoList.size() > 1);
                    banner.setShowIndicatorOnlyOne(adveInfoList.size() > 1);
                    banner.setBannerData(R.layout.item_fresco_imageview_fillet10, adveInfoList);
                    break btn2;
                }
                banner.setEnabled(false);
                banner.setVisibility(View.GONE);
            }
        }
        //广告图
        GetAdInfoRes.AdveMapBean data4 = map.get("1128");
        if (data4 != null) {
            List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> mAdveList = data4.getAdveInfoList();
            // The image ads show only when the slot holds at least two non-null entries, and only
            // the first two are used.
            if (mAdveList == null || mAdveList.size() < 2 || mAdveList.get(0) == null || mAdveList.get(1) == null) {
                adsLayout.setVisibility(View.GONE);
            } else {
                //可见的情况
                adsLayout.setVisibility(View.VISIBLE);
                GetAdInfoRes.AdveMapBean.AdveInfoListBean item1 = mAdveList.get(0);
                GetAdInfoRes.AdveMapBean.AdveInfoListBean item2 = mAdveList.get(1);
                ImageLoadUtils.loadUrlSimple(ad1Img, item1.getAdveImgUrl());
                ad1Img.setOnClickListener(view -> onAd1Click(item1, view));
                ImageLoadUtils.loadUrlSimple(ad2Img, item2.getAdveImgUrl());
                ad2Img.setOnClickListener(view -> onAd2Click(item2, view));
            }
        }

    }

    /**
     * Copies the entries into adBeans, which the float button click reads. The button shows only
     * when the first entry has an image URL, sized from that entry's ad space width and height.
     * When adBeans is non-empty, list is the same non-empty list, so list.get(0) exists.
     */
    public void updateFloatAd(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> list) {
        adBeans.clear();
        if (list != null && list.size() > 0) {
            adBeans.addAll(list);
        }
        if (adBeans.size() == 0) {
            floatButton.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(list.get(0).getAdveImgUrl())) {
            floatButton.setVisibility(View.VISIBLE);
            floatButton.loadURL(list.get(0).getAdveImgUrl(), list.get(0).getAdveSpaceWidth(), list.get(0).getAdveSpaceHeight());
        } else {
            floatButton.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the channel red-pack popups at most once per user code. isPopupShown is set only when
     * a network is present, so without one a later updateIcons call tries again.
     */
    private void showPopups() {
        if (isPopupShown) {
            return;
        }

        if (this.checkNetWork()) {
            channelRedPackDialog = new ChannelRedPackDialog(this, this);
            channelRedPackDialog.loadPopups("GRZX18");
            // onPopupsEnd is registered as the dialog's no-popup callback and carries the chain on
            // to the activation dialog.
            channelRedPackDialog.setNoPopupCallback(this::onPopupsEnd);
            isPopupShown = true;
        }
    }

    // 红包全部弹完后，检查是否需要弹窗
    private void onPopupsEnd() {
        AppLog.logVerbose("---gg---showPopups End");
        // Marks the red-pack step as done, so updatePersonal can show the activation dialog
        // directly when its response comes later.
        popupsFinished = true;
        showWaitActivationDialog();
    }

    // 待激活弹窗
    private void showWaitActivationDialog() {
        // Second link of the chain, and it waits for the red-pack step. In every outcome the
        // reminder bar's pushes are requested. They are requested here when there is nothing to
        // show or the dialog already ran today, or from onWaitActivationResult after the dialog
        // closes.
        if (!popupsFinished) {
            return;
        }

        AppLog.logVerbose("---gg---isShowWaitActivation=" + showWaitActivation);
        // 不显示待激活的情况
        if(!showWaitActivation){
            remindHelper.requestPushes();
            return;
        }
        // 今天已经弹过 不弹
        if(!shouldShowWaitActivation()){
            remindHelper.requestPushes();
            return;
        }

        // Clearing the flag before showing, together with the date stored below, keeps a later
        // personal-info response from opening the dialog again on the same day.
        showWaitActivation = false;
        CommonDialog.showWithResIds(
                R.string.dialog_tips_title,
                R.string.dialog_voucher_hint,
                R.string.dialog_btn_voucher_cancel,
                R.string.dialog_btn_voucher_toactivation,
                self,
                this::onWaitActivationResult
        );
        // The key is per user: user code "u1" gives "u1WaitActivation", and today's formatted date
        // is stored under it.
        String key = SpUtil.getString("userCode") + WAIT_ACTIVATION_KEY; // 根据用户分开存储
        String date = DateUtils.formatDate(System.currentTimeMillis());
        SpUtil.put(key , date);
    }

    /**
     * Returns false only for a logged-in user whose stored date equals today's date from
     * DateUtils.formatDate; logged-out users get true.
     */
    private boolean shouldShowWaitActivation() {
        if (CommonUtils.isLoggedIn()) {
            String key = SpUtil.getString("userCode") + WAIT_ACTIVATION_KEY;
            if (!TextUtils.isEmpty(key)) {
                String lastTime = SpUtil.getString(key);
                String today = DateUtils.formatDate(System.currentTimeMillis());
                if (TextUtils.equals(lastTime, today)) return false;
            }
        }
        return true;
    }

    /**
     * A false isCancel opens the voucher page and logs an event. Either way, the reminder bar's
     * pushes are requested next.
     */
    private void onWaitActivationResult(Boolean isCancel) {
        if(!isCancel) {
            // 跳转
            VoucherActivity.startActivity(self);
            // 点击事件
            MobclickAgent.onEvent(self, "mine_coupon_alert_active");
        }

        // 弹窗顺序：showPopups(红包) → WaitActivation提示框 → 提醒条
        remindHelper.requestPushes();
    }


    //--------------------------------------------------------
    public static class WriteOffViewHolder extends BaseViewHolder {

        /**
         * Hosting activity, used to start order details and to show the QR dialog; writeOffAdapter
         * passes the fragment's self.
         */
        private BaseActivity activity;

        public WriteOffViewHolder(BaseActivity activity, @NonNull View itemView) {
            super(itemView);
            this.activity = activity;
        }

        /**
         * Stretches the root to fill the page, then binds the store image with a bundled fallback,
         * plus the name, area and validity time. Tapping the card opens order details; tapping the
         * code view opens the QR dialog.
         */
        public void bindData(OrderInfo.WashBeautyOrderBean bean, int position) {
            // 让子View 充满
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            itemView.findViewById(R.id.item_service_root).setLayoutParams(params);

            itemView.findViewById(R.id.item_service_root).setOnClickListener(v -> {
                this.onDetailClick(bean, v);
            });
            SimpleDraweeView imageView = (SimpleDraweeView) itemView.findViewById(R.id.item_minewriteoffcode_img);
            if (!TextUtils.isEmpty(bean.getStoreImg())) {
                ImageLoadUtils.loadUrlSimple(imageView, bean.getStoreImg());
            } else {
                ImageLoadUtils.loadResource(imageView, R.mipmap.xcmdmr);
            }
            TextView stroeName = (TextView) itemView.findViewById(R.id.item_minewriteoffcode_stroename);
            stroeName.setText(bean.getStoreName());

            TextView address = (TextView) itemView.findViewById(R.id.item_minewriteoffcode_address);
            address.setText(bean.getStoreArea());

            TextView time = (TextView) itemView.findViewById(R.id.item_minewriteoffcode_time);
            time.setText(bean.getEffTime());

            itemView.findViewById(R.id.item_minewriteoffcode_code).setOnClickListener(v -> {
                this.onCodeClick(bean, v);
            });
        }

        /**
         * 详情
         */
        private void onDetailClick(OrderInfo.WashBeautyOrderBean bean, View view) {
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", bean.getOrderNo());
            // Started with request code 100 and the order number under "orderNo".
            this.activity.startActivity(CarWashOrderDetailsActivity.class, bundle, 100);
        }

        /**
         * 服务码
         */
        private void onCodeClick(OrderInfo.WashBeautyOrderBean bean, View view) {
            MobclickAgent.onEvent(this.activity, "mine_car_wash_code");
            CommonDialog.showWriteOffQrDialog(activity, bean);
        }
    }

    /**
     * Refills the list that writeOffAdapter reads and hides the pager when it is empty. Null comes
     * from hideLoading when logged out, or from a null order response.
     */
    private void updateWashBeauty(List<OrderInfo.WashBeautyOrderBean> data) {
        this.washBeautyOrders.clear();
        if (data != null && data.size() > 0) {
            this.washBeautyOrders.addAll(data);
            orderPager.setVisibility(View.VISIBLE);
        } else {
            orderPager.setVisibility(View.GONE);
        }
        writeOffAdapter.notifyDataSetChanged();
    }

    /**
     * 维保卡
     */
    private void updateMaintenance(OrderInfo.MaintainOrderBean bean) {
        // Stored even when null, so the view-all clicks in onClick do nothing once the card is
        // hidden.
        maintainOrder = bean;
        if (bean != null) {
            maintenanceView.setVisibility(View.VISIBLE);
            maintenanceTimeText.setText(bean.getAppointmentDate());
            maintenanceAddressText.setText(bean.getShopAddress());
            maintenanceCarText.setText(bean.getCarInfo());
            maintenanceView.setOnClickListener(v -> {
                this.onMaintainClick(bean, v);
            });
        } else {
            maintenanceView.setVisibility(View.GONE);
        }
    }
}

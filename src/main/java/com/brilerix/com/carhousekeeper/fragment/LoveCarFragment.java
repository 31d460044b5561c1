/*
 * Builds a car-service home screen with shortcut tiles that open other screens, a card for the
 * nearest car wash site, and an auto-scrolling banner with page dots. initView wires the click
 * listeners and sends the site-list and banner requests when their lists are empty, and
 * pull-to-refresh sends both again. Replies arrive in handleResp, which branches on the response
 * class: site results are decrypted and the first entry fills the card, while banner results
 * rebuild the dot row and the pager. The pager, the dots and the banner click listener share
 * listViews, count and index, so count must be updated before initPoints and initPoster run.
 */
package com.brilerix.com.carhousekeeper.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.activity.BannerDetailsActivity;
import com.brilerix.com.carhousekeeper.activity.HomePageActivity;
import com.brilerix.com.carhousekeeper.activity.IllegalQueryActivity;
import com.brilerix.com.carhousekeeper.activity.LoveCarCarInsuranceActivity;
import com.brilerix.com.carhousekeeper.activity.RescueClaimsActivity;
import com.brilerix.com.carhousekeeper.activity.WashCarActivity;
import com.brilerix.com.carhousekeeper.activity.WashCarServiceDetailsActivity;
import com.brilerix.com.carhousekeeper.activity.baiduMapAcitivity;
import com.brilerix.com.carhousekeeper.javaBean.CarWashHttpResHeader;
import com.brilerix.com.carhousekeeper.javaBean.GetBannerList;
import com.brilerix.com.carhousekeeper.javaBean.GetBannerReq;
import com.brilerix.com.carhousekeeper.javaBean.GetBannerRes;
import com.brilerix.com.carhousekeeper.javaBean.GetCarWashListReq;
import com.brilerix.com.carhousekeeper.javaBean.GetCarWashListRes;
import com.brilerix.com.carhousekeeper.javaBean.WashCar;
import com.brilerix.com.carhousekeeper.listener.DialogClickListener;
import com.brilerix.com.carhousekeeper.pullToRefresh.PullToRefreshView;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.DESCoder1;
import com.brilerix.com.carhousekeeper.util.DialogUtil;
import com.brilerix.com.carhousekeeper.util.RequestUtils;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;
import com.brilerix.com.carhousekeeper.util.showPopUpWindow;
import com.dravetix.xiche.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, dialog and refresh listener, so one onClick switch serves every tile and
 * the refresh header reports back to this fragment.
 */
public class LoveCarFragment extends BaseFragment implements View.OnClickListener, DialogClickListener, PullToRefreshView.OnHeaderRefreshListener {

    private TextView storeName,volume,comment,address;
    private SimpleDraweeView logo;
    private LinearLayout bannerLin,washCarOrder,progress,progress2;
    private PullToRefreshView pullToFresh;
    private int[] resId;
    private TextView storeDistance;
    private WashCar washCar;
    private LinearLayout washNomal;
    private ImageView firstWash;
    private SharedPreferences sp;//定义偏好设置
    private AutoScrollViewPager autoViewPager;
    /**
     * Banner entries from the latest successful banner reply; pager positions map onto this list
     * modulo count.
     */
    private List<GetBannerList> listViews = new ArrayList<>();
    /**
     * Last selected pager position, which is not bounded by the banner count; it is reduced modulo
     * count to pick the highlighted dot.
     */
    private int index = 0;
    /**
     * Number of banners, and the divisor in every position-to-banner mapping.
     */
    private int count;
    /**
     * Car wash sites from the latest reply; only the first element is shown on the card and passed
     * on by the washNomal tile.
     */
    private List<WashCar> data = new ArrayList<>();
    /**
     * Dot views kept in the same order as listViews, one per banner, so points.get(i) marks banner
     * i.
     */
    private List<ImageView> points = new LinkedList<ImageView>();
    private  int interval = 4000;
    /**
     * Holds the most recently inflated banner page and is overwritten on every instantiateItem
     * call.
     */
    View itemView;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_love_car;
    }

    @Override
    public int getTitleRes() {
        return 0;
    }

    @Override
    public void initView() {
        sp = getActivity().getSharedPreferences("banner", getActivity().MODE_PRIVATE);
        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.moreTv).setOnClickListener(this);
        view.findViewById(R.id.carWashTv).setOnClickListener(this);
        view.findViewById(R.id.pasteHigh).setOnClickListener(this);
        view.findViewById(R.id.illegalQueryTv).setOnClickListener(this);
        view.findViewById(R.id.parkingGuide).setOnClickListener(this);
        view.findViewById(R.id.carInsuranceTv).setOnClickListener(this);
        view.findViewById(R.id.gasStation).setOnClickListener(this);
        view.findViewById(R.id.rescueTv).setOnClickListener(this);
        view.findViewById(R.id.compensateTv).setOnClickListener(this);
        view.findViewById(R.id.moreTv).setOnClickListener(this);
        view.findViewById(R.id.carLoan).setOnClickListener(this);
        // The refresh header calls onHeaderRefresh, and both response handlers end the refresh.
        pullToFresh = (PullToRefreshView)view.findViewById(R.id.pullToFresh);
        pullToFresh.setOnHeaderRefreshListener(this);

        storeName = (TextView)view.findViewById(R.id.storeName);
        volume = (TextView)view.findViewById(R.id.volume);
        comment = (TextView)view.findViewById(R.id.comment);
        address = (TextView)view.findViewById(R.id.address);
        washCarOrder = (LinearLayout)view.findViewById(R.id.washCarOrder);
        storeDistance = (TextView)view.findViewById(R.id.storeDistance);
        washNomal = (LinearLayout)view.findViewById(R.id.washNomal);
        washNomal.setOnClickListener(this);
        view.findViewById(R.id.washMore).setOnClickListener(this);
        progress = (LinearLayout)view.findViewById(R.id.progress);
        progress2 = (LinearLayout)view.findViewById(R.id.progress2);
        firstWash = (ImageView)view.findViewById(R.id.firstWash);
        bannerLin = (LinearLayout)view.findViewById(R.id.bannerLin);
        autoViewPager = (AutoScrollViewPager) view.findViewById(R.id.addView);

        resId = new int[]{R.id.businessDetailClose, R.id.fineWash, R.id.nomalWash, R.id.engineWash};

        // Each request is sent only when its list is empty, so rebuilding the view while this
        // fragment instance keeps its lists does not fetch the data again; the point string is
        // longitude then latitude joined by a comma.
        if(data.size() == 0) {
            sendHttp(SharedPrefUtils.getEntity("log")+","+SharedPrefUtils.getEntity("lat"));
        }
        if(listViews.size()==0){
            getBanner();
        }


    }

    /**
     * Sends nothing unless the network check passes and a located city name is stored; with a
     * network but no city, no request is sent and the spinner is left unchanged.
     */
    private void sendHttp(String point) {
        if(CheckNetWork.instance().checkNetWork(self)) {
            //请求洗车网点列表信息
            setActionPath("/site/get");
            GetCarWashListReq req = new GetCarWashListReq();
            if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("locationCity"))) {
                progress2.setVisibility(View.VISIBLE);
                req.setCityName(SharedPrefUtils.getEntity("locationCity"));
                req.setUserPoint(point);
                // Asks for the first page of up to ten sites within a range of 5000 around the
                // user point.
                req.setRange("5000");
                req.setPageSize("10");
                req.setPage("1");
                sendCarWashRequest(req,GetCarWashListRes.class);
            }
        }else {
            progress2.setVisibility(View.GONE);
            AndroidUtils.showToast(self,"请检查网络连接");
        }
    }



    @Override
    protected void handleResp(String msg, Class clazz) {
        super.handleResp(msg, clazz);
        // The refresh header is completed on any reply, so the pull spinner stops as soon as
        // either request returns.
        pullToFresh.onHeaderRefreshComplete();
        if (GetCarWashListRes.class == clazz) {
            progress2.setVisibility(View.GONE);
            // The site reply is an outer header whose result field holds an encrypted string; that
            // string is decrypted and then parsed into the list response.
            CarWashHttpResHeader res1 = (CarWashHttpResHeader) AndroidUtils.parseJson(msg, CarWashHttpResHeader.class);
            if (res1.getResultCode().equals("SUCCESS")) {
                String result = res1.getResult();
                if (!TextUtils.isEmpty(result)) {
                    try {
                        String resultStr = DESCoder1.decrypt(result, "DES_KEY_PLACEHOLDER");
                        GetCarWashListRes listRes = (GetCarWashListRes) AndroidUtils.parseJson(resultStr, GetCarWashListRes.class);
                        if (listRes == null) {
                            handleErrResp(msg, clazz);
                        } else {
                            data.clear();
                            data.addAll(listRes.getEnterInfo());
                            // When the first site is present, the card replaces the firstWash
                            // image and shows that site's name, address and distance formatted by
                            // AndroidUtils.jieTwo.
                            if(data.get(0) != null){
                                washNomal.setVisibility(View.VISIBLE);
                                firstWash.setVisibility(View.GONE);
                                washCar = data.get(0);
                                storeName.setText(data.get(0).getName());
                                address.setText(data.get(0).getAddress());
                                storeDistance.setText(AndroidUtils.jieTwo(data.get(0).getDistance()));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            } else {
                AndroidUtils.showToast(self, res1.getResultDesc());
            }
        } else if (clazz == GetBannerRes.class) {
            progress.setVisibility(View.GONE);
            GetBannerRes res = (GetBannerRes) AndroidUtils.parseJson(msg, GetBannerRes.class);
            if (res == null) {
                handleErrResp(msg, clazz);
            } else if (res.getResultCode().equals("0000")) {
                GetBannerRes res1 = (GetBannerRes) AndroidUtils.parseJson(msg, GetBannerRes.class);
                // Both lists are cleared before refilling so the dots stay one-to-one with
                // banners, and count is set before initPoints and initPoster because both depend
                // on it.
                listViews.clear();
                points.clear();
                listViews.addAll(res1.getList());
                count = listViews.size();
                initPoints();
                initPoster();
            }
        }

    }

    @Override
    protected void handleErrResp(String msg, Class clazz) {
        super.handleErrResp(msg, clazz);
        if(listViews.size() == 0) {
            washNomal.setVisibility(View.GONE);
            firstWash.setVisibility(View.VISIBLE);
        }
        progress.setVisibility(View.GONE);
        progress2.setVisibility(View.GONE);
        pullToFresh.onHeaderRefreshComplete();
    }

    /**
     * Rebuilds the dot row and highlights the dot for index % count, for example index 1501 with
     * count 3 highlights dot 1; with count 0 the loop body never runs, so no modulo by zero
     * happens.
     */
    private void initPoints() {
        bannerLin.removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels, so the dot spacing changes with screen density.
        lp.setMargins(8, 15, 8, 15);
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getActivity());
            if (i == index % count) {
                point.setBackgroundResource(R.mipmap.dot_2);
            } else {
                point.setBackgroundResource(R.mipmap.dot_1);
            }
            point.setLayoutParams(lp);
            points.add(point);
            bannerLin.addView(point);
        }
    }


    /**
     * Sets the adapter only when banners exist, then starts at count*500 so the user can swipe
     * both ways on the endless adapter; for example, with count 4 the pager opens at item 2000,
     * and 2000 % 4 = 0 shows the first banner.
     */
    private void initPoster() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        autoViewPager.setLayoutParams(params);
        if(listViews.size() != 0) {
            autoViewPager.setAdapter(new PosterPagerAdapter());
        }
        autoViewPager.setCurrentItem(count*500);
        autoViewPager.setInterval(interval);
        autoViewPager.setOnPageChangeListener(new PosterPageChange());
        autoViewPager.setSlideBorderMode(1);
        // A touch down pauses auto-scrolling, and a move or release restarts it; returning false
        // leaves the swipe itself to the pager.
        autoViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        autoViewPager.stopAutoScroll();
                        break;
                    case MotionEvent.ACTION_UP:
                        autoViewPager.startAutoScroll();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        autoViewPager.startAutoScroll();
                        break;
                }
                return false;

            }



        });

    }

    /**
     * Fills a DisplayMetrics object from the default display of the given activity's window
     * manager.
     */
    public DisplayMetrics getScreen(Activity activity){
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }


    /**
     * Keeps the dot row in step with the pager.
     */
    class PosterPageChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The raw position is stored so a later initPoints call highlights the same banner.
            index = position;
            // Every dot is reset first and then only position % count is highlighted; for example,
            // with count 3, position 2000 highlights dot 2.
            for (int i = 0; i < count; i++) {
                points.get(i).setBackgroundResource(R.mipmap.dot_1);
            }
            points.get(position % count).setBackgroundResource(R.mipmap.dot_2);

        }

    }

    /**
     * Receives a banner index already reduced modulo count, pauses auto-scrolling and opens the
     * detail screen with that banner's activity URL under the key "banner".
     */
    class PosterClickListener implements View.OnClickListener {
        private int position;
        public PosterClickListener(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            autoViewPager.stopAutoScroll();
            Intent intent = new Intent(getActivity(),BannerDetailsActivity.class);
            intent.putExtra("banner", listViews.get(position).getActivityUrl());
            startActivity(intent);
        }

    }
    /**
     * Reports Integer.MAX_VALUE pages so the pager behaves as endless, and every page maps to a
     * real banner through position % count.
     */
    class PosterPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
                // Returns null when there are no banners; initPoster does not attach this adapter
                // in that case.
                if(listViews.size() != 0) {
                // The page is inflated without a parent and then added to the container by hand,
                // because a PagerAdapter must add the page view itself and return it as the key.
                itemView = LayoutInflater.from(getActivity()).inflate(R.layout.baner_item,null);
                SimpleDraweeView imageView = (SimpleDraweeView)itemView.findViewById(R.id.baneItem);
                imageView.setImageURI(Uri.parse(listViews.get(position % count).getImgUrl()));
                ((ViewPager) container).addView(itemView);
                itemView.setOnClickListener(new PosterClickListener(position%count));

                return itemView;
                }
            return null;

        }

        /**
         * Removes the page view that instantiateItem added, which is also the object returned as
         * its key.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((LinearLayout) object);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        autoViewPager.stopAutoScroll();
        autoViewPager.startAutoScroll();
    }
    @Override
    public void onPause() {
        super.onPause();
        autoViewPager.stopAutoScroll();
    }
    @Override
    public void onConfirmClicked(int type) {

    }

    @Override
    public void onConCancelClicked(int type) {

    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        sendHttp(SharedPrefUtils.getEntity("log")+","+SharedPrefUtils.getEntity("lat"));
        getBanner();
    }

    /**
     * Requests banners with token "0" and image plate "4", and shows the banner spinner, which
     * handleResp or handleErrResp hides again.
     */
    private void getBanner() {
        setActionPath("carButlerIntegration/banner/bannerQuery.htm");
        GetBannerReq req = new GetBannerReq();
        req.setToken("0");
        req.setImgPlate("4");
        sendRequest(req,GetBannerRes.class);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                HomePageActivity.mDrawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.parkingGuide://停车指南
                Intent intent1 = new Intent(self, baiduMapAcitivity.class);
                intent1.putExtra("type", "2");
                startActivity(intent1);
                break;
            case R.id.gasStation://加油站
                Intent intent3 = new Intent(self, baiduMapAcitivity.class);
                intent3.putExtra("type", "3");
                startActivity(intent3);
                break;
            case R.id.pasteHigh://膜高手
                Intent intent = new Intent(self, baiduMapAcitivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.carWashTv:
                startActivity(WashCarActivity.class);
                break;
            case R.id.carInsuranceTv:
                // Either a stored phone number or a stored openid counts as logged in; only when
                // both are empty is the login prompt shown.
                if(TextUtils.isEmpty(SharedPrefUtils.getEntity("phoneNo")) && TextUtils.isEmpty(SharedPrefUtils.getEntity("openid"))){
                    AndroidUtils.PleaseLoginFirst(self);
                }else {
                    startActivity(LoveCarCarInsuranceActivity.class);
                }
                break;
            case R.id.rescueTv:
                // The rescue, claims and loan tiles reuse one web-page activity and pass it a
                // title and a page URL built on RequestUtils.host(); the loan entry also sets
                // urlType.
                Map<String,String> map = new HashMap<>();
                map.put("title",getResources().getString(R.string.btn_jy));
                map.put("URL", RequestUtils.host() + "/carButlerIntegration/h5/index/rescue.html");
                startActivity(RescueClaimsActivity.class,map);
                break;
            case R.id.compensateTv:
                Map<String,String> map1 = new HashMap<>();
                map1.put("title",getResources().getString(R.string.btn_lp));
                map1.put("URL",RequestUtils.host() + "/carButlerIntegration/h5/index/claim.html");
                startActivity(RescueClaimsActivity.class,map1);
                break;
            case R.id.carLoan:
                Map<String,String> map2 = new HashMap<>();
                map2.put("title","爱车贷");
                map2.put("URL",RequestUtils.host() + "/carButlerIntegration/h5/index/loans.html");
                map2.put("urlType","loveInsuranceType");
                startActivity(RescueClaimsActivity.class,map2);
                break;
            case R.id.illegalQueryTv:
                if(TextUtils.isEmpty(SharedPrefUtils.getEntity("phoneNo")) && TextUtils.isEmpty(SharedPrefUtils.getEntity("openid"))){
                    AndroidUtils.PleaseLoginFirst(self);
                }else {
                    startActivity(IllegalQueryActivity.class);
                }
                break;
            case R.id.moreTv:
                // Shows a confirm dialog with id 103 and this fragment as listener, whose
                // callbacks do nothing.
                DialogUtil dialog = new DialogUtil(103, getResources().getString(R.string.coming_soon), getResources().getString(R.string.coming_soon_content));
                dialog.setListener(this);
                dialog.showDialogconfirm(self);
                break;
            case R.id.washMore:
                startActivity(WashCarActivity.class);
                break;
            case R.id.washNomal:
                // Opens details only when a site is held, passing the first site and the user's
                // longitude,latitude point under the key "AUTOSHENGDA".
                if(data.size() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("AUTOSHENGDA", SharedPrefUtils.getEntity("log") + "," + SharedPrefUtils.getEntity("lat"));
                    bundle.putSerializable("bundle", data.get(0));
                    startActivity(WashCarServiceDetailsActivity.class, bundle);
                }
                break;
            case R.id.businessDetailClose:
                // Closes the business-detail pop-up window through the showPopUpWindow singleton.
                showPopUpWindow.instance().dismissPopWindow(getActivity());
                break;
            case R.id.nomalWash:
                startActivity(WashCarServiceDetailsActivity.class);
                break;
            default:
                break;
        }


    }

}

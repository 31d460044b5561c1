/*
 * Shows a car-insurance screen with an endless, auto-scrolling banner carousel on top and a
 * horizontal list of insurers below. When the network check passes, initView sends two requests:
 * the banner query and the insurer query. Both replies come back through handleResp, which tells
 * them apart by the result class. Banner results fill aboveData and count before initPoster
 * attaches the pager adapter, whose pages index aboveData by position % count. Tapping an insurer
 * saves its code in shared preferences and opens LoveCarCarInsuranceInfoSubmit with the insurer
 * name. The title's right button opens a call popup whose buttons are routed back into onClick.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.adapter.CarInsuranceBelowAdapter;
import com.brilerix.com.carhousekeeper.javaBean.GetBannerList;
import com.brilerix.com.carhousekeeper.javaBean.GetBannerReq;
import com.brilerix.com.carhousekeeper.javaBean.GetBannerRes;
import com.brilerix.com.carhousekeeper.javaBean.HttpReqHeader;
import com.brilerix.com.carhousekeeper.javaBean.InsurerQueryList;
import com.brilerix.com.carhousekeeper.javaBean.InsurerQueryRes;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;
import com.brilerix.com.carhousekeeper.util.showPopUpWindow;
import com.dravetix.xiche.view.AutoScrollViewPager;
import com.brilerix.com.carhousekeeper.view.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoveCarCarInsuranceActivity extends BaseActivity {
    private TextView back;
    private TextView txtTitleRight;
    /**
     * View ids in the call popup that get this activity as their click listener; onClick handles
     * btnCall and cancelCall.
     */
    private int[] callIds;
    // 广告
    private AutoScrollViewPager aboveView;
    private HorizontalListView belowList;
    private FrameLayout frame;

    /**
     * Banner entries, appended on every successful banner reply; the pager adapter reads them by
     * position modulo count.
     */
    private List<GetBannerList> aboveData = new ArrayList<>();
    /**
     * Same list instance the insurer adapter was built with, so any change here must be followed
     * by notifyDataSetChanged.
     */
    private List<InsurerQueryList> belowData = new ArrayList<>();
    private CarInsuranceBelowAdapter belowAdapter;

    @Override
    protected void initView() {
        back = (TextView) findViewById(R.id.back);
        txtTitleRight = (TextView) findViewById(R.id.txtTitleRight);
        Drawable BordersStyle = getResources().getDrawable(R.mipmap.back_black);
        BordersStyle.setBounds(0, 0, BordersStyle.getMinimumWidth(), BordersStyle.getMinimumHeight());
        back.setCompoundDrawables(null, null, BordersStyle, null);
        setTitle(getResources().getString(R.string.btn_cx));
        txtTitleRight.setText(getResources().getString(R.string.customer_service));
        callIds = new int[]{R.id.btnCall, R.id.cancelCall, R.id.blank};
        findViewById(R.id.rapidQuotationLin).setOnClickListener(this);
        txtTitleRight.setTextColor(getResources().getColor(R.color.filter_after_colour));
        txtTitleRight.setOnClickListener(this);
//广告
        aboveView = (AutoScrollViewPager) findViewById(R.id.aboveView);
        aboveView.setOffscreenPageLimit(3);
        aboveView.setPageMargin(4);
        frame = (FrameLayout) findViewById(R.id.frame);
        belowList = (HorizontalListView) findViewById(R.id.belowList);
        belowAdapter = new CarInsuranceBelowAdapter(belowData, self);
        belowList.setAdapter(belowAdapter);
        // Touches anywhere in the frame are forwarded to the banner pager, so swipes over the
        // surrounding area also move the carousel.
        frame.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                return aboveView.dispatchTouchEvent(ev);
            }
        });
        belowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The insurer code goes to shared preferences under "insurerCode", while the
                // display name travels as the "insuranceCompany" extra, which the submit screen
                // passes on unchanged.
                HorizontalListView listView = (HorizontalListView) parent;
                InsurerQueryList content = (InsurerQueryList) listView.getItemAtPosition(position);
                SharedPrefUtils.saveEntity("insurerCode", content.getCode());
                Map<String, String> extrasInsurance = new HashMap<>();
                extrasInsurance.put("insuranceCompany", content.getName());
                startActivity(LoveCarCarInsuranceInfoSubmit.class, extrasInsurance);
            }
        });
        // Without a network both requests are skipped, so the banner pager gets no adapter and the
        // insurer list stays empty.
        if (CheckNetWork.instance().checkNetWork(self)) {
            // SHOW_LOADING shows the loading dialog while requests run; every response path,
            // success or error, sets HIDE_LOADING in handleResp or handleErrResp.
            setLoadingDialog(SHOW_LOADING);
            // Each sendRequest comes right after its own setActionPath; keep that pairing when
            // adding or reordering requests.
            setActionPath("carButlerIntegration/banner/bannerQuery.htm");
            GetBannerReq insuranceReq = new GetBannerReq();
            // The token is attached only when a non-empty one is stored, so a logged-out user
            // still gets a request, just without a token.
            if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("token"))) {
                insuranceReq.setToken(SharedPrefUtils.getEntity("token"));
            }
            insuranceReq.setImgPlate("2");
            sendRequest(insuranceReq, GetBannerRes.class);
            HttpReqHeader httpReqHeader = new HttpReqHeader();
            setActionPath("carButlerIntegration/insurer/insurerQuery.htm");
            if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("token"))) {
                httpReqHeader.setToken(SharedPrefUtils.getEntity("token"));
            }
            // The result class passed here is what handleResp compares against to route the reply.
            sendRequest(httpReqHeader, InsurerQueryRes.class);

        } else {
            setLoadingDialog(HIDE_LOADING);
            AndroidUtils.showToast(self, "请检查网络连接");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        aboveView.stopAutoScroll();
        aboveView.startAutoScroll();
    }

    @Override
    public void onPause() {
        // Auto-scroll stays stopped while the screen is hidden.
        super.onPause();
        aboveView.stopAutoScroll();
    }

    /**
     * Sets up the carousel once banners have arrived; handleResp calls it only after count has
     * been set to a non-zero size.
     */
    private void initPoster() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        // The adapter is attached only with data present, because instantiateItem takes position %
        // count, and a zero count would throw.
        if (aboveData.size() != 0)
            aboveView.setAdapter(new PosterPagerAdapter());
        // Starting deep inside the endless range lets the user swipe back as well; with 3 banners
        // it starts at 1500, and 1500 % 3 = 0 shows the first banner.
        aboveView.setCurrentItem(count * 500);
        aboveView.setInterval(interval);
        aboveView.setOnPageChangeListener(new PosterPageChange());
        aboveView.setSlideBorderMode(1);
        // Returning false leaves the swipe to the pager; the listener only pauses auto-scroll on
        // press and resumes it on move or release.
        aboveView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        aboveView.stopAutoScroll();
                        break;
                    case MotionEvent.ACTION_UP:
                        aboveView.startAutoScroll();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        aboveView.startAutoScroll();
                        break;
                }

                return false;
            }
        });
    }

    /**
     * Holds the page inflated most recently; each instantiateItem call overwrites it.
     */
    View itemView;
    /**
     * Number of banners, used as the modulus that maps endless pager positions to aboveData; it
     * stays 0 until a non-empty banner reply arrives.
     */
    private int count;
    private int interval = 4000;//轮播时间

    @Override
    protected int getLayoutId() {
        return R.layout.activity_love_car_car_insurance;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtTitleRight:
                // The popup gets callIds and this activity, so taps on its buttons arrive back in
                // this onClick.
                showPopUpWindow.instance().showPopupWindowGravityBOTTOM(self, R.layout.pop_call_tel_layout, v, callIds, this);
                break;
            case R.id.btnCall:
                // ACTION_CALL needs call permission; if it throws SecurityException, the same tel:
                // URI is opened with ACTION_DIAL, which only fills in the dialer.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                }
                break;
            case R.id.cancelCall:
                showPopUpWindow.instance().dismissPopWindow(self);
                break;
        }
    }

    /**
     * 返回数据处理
     *
     * @param json
     * @param resultClass
     */
    @Override
    protected void handleResp(String json, Class resultClass) {
        // Replies for both requests land here. A null parse is sent to handleErrResp, and
        // otherwise the result code picks the branch.
        super.handleResp(json, resultClass);
        setLoadingDialog(HIDE_LOADING);
        if (resultClass == GetBannerRes.class) {
            GetBannerRes getBannerRes = new GetBannerRes();
            getBannerRes = (GetBannerRes) AndroidUtils.parseJson(json, getBannerRes.getClass());
            if (getBannerRes == null) {
                handleErrResp(json, resultClass);
            } else if ("0000".equals(getBannerRes.getResultCode())) {
                // An empty banner list leaves the carousel untouched; a non-empty one is appended
                // and count is updated before initPoster runs.
                if (getBannerRes.getList().size() > 0) {

                    aboveData.addAll(getBannerRes.getList());
                    count = aboveData.size();
                    if (aboveData.size() > 0) {
                        initPoster();
                    }
                }
            } else {
                // Result code "0006" calls forceQuit; any other non-"0000" code shows the server's
                // resultDesc as a toast.
                if (getBannerRes.getResultCode().equals("0006")) {
                    AndroidUtils.forceQuit(self);
                } else {
                    AndroidUtils.showToast(self, getBannerRes.getResultDesc());
                }
            }
        } else if (resultClass == InsurerQueryRes.class) {
            InsurerQueryRes insurerQueryRes = new InsurerQueryRes();
            insurerQueryRes = (InsurerQueryRes) AndroidUtils.parseJson(json, insurerQueryRes.getClass());

            if (insurerQueryRes == null) {
                handleErrResp(json, resultClass);
            } else if ("0000".equals(insurerQueryRes.getResultCode())) {
                if (insurerQueryRes.getList().size() > 0) {
                    belowData.addAll(insurerQueryRes.getList());
                }
                // Runs even when the returned list is empty, so the list view always redraws after
                // a successful reply.
                belowAdapter.notifyDataSetChanged();
            } else {
                if (insurerQueryRes.getResultCode().equals("0006")) {
                    AndroidUtils.forceQuit(self);
                } else {
                    AndroidUtils.showToast(self, insurerQueryRes.getResultDesc());
                }
            }
        }
    }

    @Override
    protected void handleErrResp(String json, Class resultClass) {
        super.handleErrResp(json, resultClass);
        setLoadingDialog(HIDE_LOADING);
    }

    class PosterPageChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {

        }

    }

    /**
     * Reports Integer.MAX_VALUE pages so the user can keep swiping in either direction; each page
     * is built on demand from aboveData.
     */
    class PosterPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            itemView = LayoutInflater.from(self).inflate(R.layout.insurance_item, null);
            SimpleDraweeView imageView = (SimpleDraweeView) itemView.findViewById(R.id.baneItem);
            // Maps the endless position onto a real banner; with count 4, position 2002 shows
            // banner 2.
            imageView.setImageURI(Uri.parse(aboveData.get(position % count).getImgUrl()));
            container.addView(itemView);
            // The listener keeps the reduced index, so the click opens the banner that is actually
            // shown.
            itemView.setOnClickListener(new PosterClickListener(position % count));
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Relies on the root of insurance_item being a LinearLayout, since the cast fails for
            // any other type.
            container.removeView((LinearLayout) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    class PosterClickListener implements View.OnClickListener {

        /**
         * Index into aboveData, already reduced modulo count by the adapter.
         */
        private int position;

        public PosterClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Auto-scroll stops before leaving; onResume starts it again when the user comes back.
            aboveView.stopAutoScroll();
            Intent in = new Intent(self, BannerDetailsActivity.class);
            in.putExtra("banner", aboveData.get(position).getActivityUrl());
            startActivity(in);
        }
    }
}

/*
 * Hosts three list fragments in a ViewPager under a title strip whose background image shows the
 * current tab. Tabs change either by tapping one of three buttons or by swiping. Both paths end in
 * setbackground: the buttons through changeView, and swipes through the page-change listener. Tab
 * indices 0–2 must match the order in which fragments were added to the list.
 */
package com.brilerix.com.carhousekeeper.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.adapter.CarInsurancePagerAdapter;
import com.brilerix.com.carhousekeeper.fragment.BaseFragmentActivity;
import com.brilerix.com.carhousekeeper.fragment.CouponListFragment;
import com.brilerix.com.carhousekeeper.fragment.EvidenceListFragment;
import com.brilerix.com.carhousekeeper.fragment.InsuranceListFragment;

import java.util.ArrayList;
import java.util.List;

public class MyTicketFavoritesActivity extends BaseFragmentActivity {
    private LinearLayout evidenceFragTit;
    private ViewPager viewPager;
    /**
     * Order here sets the tab indices: 0 evidence, 1 insurance, 2 coupon, matching the button
     * cases in onClick and the images in setbackground.
     */
    private List<Fragment> fragments;

    @Override
    protected void initView() {
        evidenceFragTit = (LinearLayout) findViewById(R.id.evidenceFragTit);
        findViewById(R.id.evidenceBtn).setOnClickListener(this);
        findViewById(R.id.insuranceBtn).setOnClickListener(this);
        findViewById(R.id.couponBtn).setOnClickListener(this);
        findViewById(R.id.insuranceBack).setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        fragments = new ArrayList<>();
        fragments.add(new EvidenceListFragment());
        fragments.add(new InsuranceListFragment());
        fragments.add(new CouponListFragment());
        viewPager.setAdapter(new CarInsurancePagerAdapter(getSupportFragmentManager(), self, fragments));
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_ticket_favorites_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.evidenceBtn:
                changeView(0);
                break;
            case R.id.insuranceBtn:
                changeView(1);
                break;
            case R.id.couponBtn:
                changeView(2);
                break;
            case R.id.insuranceBack:
                // Calls the superclass back handling directly rather than any override in this
                // class.
                super.onBackPressed();
                break;
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        // Keeps the title image in step when the user swipes instead of tapping a button.
        @Override
        public void onPageSelected(int arg0) {
            setbackground(arg0);
        }
    };

    /**
     * Smooth-scrolls to the tab and updates the image at once; the page-change listener may set
     * the same image again, which has no further effect.
     */
    private void changeView(int desTab) {
        viewPager.setCurrentItem(desTab, true);
        setbackground(desTab);
    }

    /**
     * Indices outside 0–2 leave the current background unchanged.
     */
    private void setbackground(int desTab) {
        switch (desTab) {
            case 0:
                evidenceFragTit.setBackgroundResource(R.mipmap.pq_tit_1);
                break;
            case 1:
                evidenceFragTit.setBackgroundResource(R.mipmap.pq_tit_2);
                break;
            case 2:
                evidenceFragTit.setBackgroundResource(R.mipmap.pq_tit_3);
                break;
        }
    }
}

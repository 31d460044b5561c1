/*
 * Runs a four-page introductory pager and marks "isFirstApp" as soon as it opens, so later
 * launches skip it. The four page layouts are inflated once and served by ViewsPagerAdapter, while
 * one shared foreground image and a dot indicator from the activity layout are swapped and faded
 * as the pager scrolls. The page-change listener turns scroll position and offset into a page
 * index 0 to 3, swaps drawables only when that index changes (tracked in a view tag), and slides
 * in the start button once the last page settles. The start button opens the home page and backs
 * out of this screen.
 */
package com.dravetix.xiche.business.welcome;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.home.HomePageActivity;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import dimen.DimenUtils;
import app.util.SpUtil;

/**
 * 引导页
 */
public class GuidanceIMGActivity extends BaseActivity{

    private ImageView guidance_img1;
    private ImageView dots;

    private List<View> lists;
    private ViewPager startViewPager;
    private ViewsPagerAdapter adapter;

    private View btn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guidance;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    	// Written at the start of initViews, so leaving the guide early still counts as having
    	// seen it; CooperationPageActivity and StartActivity route on this key.
    	SpUtil.put("isFirstApp", "1");//表示改版本不用重复启动引导页
    	dots = findViewById(R.id.dots);
        btn = findViewById(R.id.guidance_btn);
        guidance_img1 = findViewById(R.id.guidance_img1);
        startViewPager = findViewById(R.id.startViewPager);
        
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) findViewById(R.id.guidance_top).getLayoutParams();
	    // Sizes the top area to 22/150 of the screen width with integer division, e.g. 1080 px
	    // wide gives 1080*22/150 = 158 px.
	    lp.height = DimenUtils.getScreenWidth()*22/150;
	    
	    ConstraintLayout.LayoutParams lps = (ConstraintLayout.LayoutParams) findViewById(R.id.guidance_tops).getLayoutParams();
	    // The spacer is one pixel taller than the status bar height.
	    lps.height = ImmersionBar.getStatusBarHeight(self)+1;  
        lists=new ArrayList<>();
        
        // Pages are inflated with no parent; each page layout must contain a guidance_img1 child
        // inside a ConstraintLayout, or the casts below fail.
        @SuppressLint("InflateParams") View view1 = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.activity_guidance_img1, null);

        @SuppressLint("InflateParams") View view2 = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.activity_guidance_img2, null);

        @SuppressLint("InflateParams") View view3 = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.activity_guidance_img3, null);
        
        @SuppressLint("InflateParams") View view4 = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.activity_guidance_img4, null);


        View image1 = view1.findViewById(R.id.guidance_img1);
        ConstraintLayout.LayoutParams lp1 = ((ConstraintLayout.LayoutParams) image1.getLayoutParams());
        // Pushes each page's image below the status bar by the same height as the spacer above.
        lp1.setMargins(0, ImmersionBar.getStatusBarHeight(self)+1, 0, 0);
        
        View image2 = view2.findViewById(R.id.guidance_img1);
        ConstraintLayout.LayoutParams lp2 = ((ConstraintLayout.LayoutParams) image2.getLayoutParams());
        lp2.setMargins(0, ImmersionBar.getStatusBarHeight(self)+1, 0, 0);
        
        View image3 = view3.findViewById(R.id.guidance_img1);
        ConstraintLayout.LayoutParams lp3 = ((ConstraintLayout.LayoutParams) image3.getLayoutParams());
        lp3.setMargins(0, ImmersionBar.getStatusBarHeight(self)+1, 0, 0);
        
        View image4 = view4.findViewById(R.id.guidance_img1);
        ConstraintLayout.LayoutParams lp4 = ((ConstraintLayout.LayoutParams) image4.getLayoutParams());
        lp4.setMargins(0, ImmersionBar.getStatusBarHeight(self)+1, 0, 0);
        
        btn.setOnClickListener(this::onStartButtonClick);
        
        lists.add(view1);
        lists.add(view2);
        lists.add(view3);
        lists.add(view4);

        adapter=new ViewsPagerAdapter(lists);
        startViewPager.setAdapter(adapter);
        startViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Keeps the start-button animation from restarting on every scroll callback while the
            // last page is shown; it is cleared on page index 2 and when a page below 3 is
            // selected.
            private boolean animStarted = false;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            	// Re-shown on every scroll callback; case 3 below hides it again when the last
            	// page is active.
            	dots.setVisibility(View.VISIBLE);
            	
            	int curPos = 0;
            	// Alpha runs 1 to 0 over the first half of a swipe and back to 1 over the second,
            	// e.g. offsets 0, 0.25, 0.5, 0.75 give 1, 0.5, 0, 0.5, so the image fades out and
            	// returns with the new drawable.
            	float alpha =positionOffset <= 0.5f ? 1 - 2 * positionOffset : (positionOffset - 0.5f) * 2;
            	guidance_img1.setAlpha(alpha);
		        // The branches round position plus offset to the nearest page, with exactly 0.5
		        // staying on the earlier page, e.g. position 1 at offset 0.7 gives curPos 2.
		        if(position==0 && positionOffset<=0.5f){
		        }else if ((position==0 && positionOffset>=0.5f) || (position==1 && positionOffset<=0.5f)){
		        	curPos = 1;
		        }else if ((position==1 && positionOffset>=0.5f) || (position==2 && positionOffset<=0.5f)){
		        	curPos = 2;
		        	// Dragging from page 2 toward the last page fades the dots out together with
		        	// the image.
		        	if(position==2 && positionOffset<=0.5f) {
		        		dots.setAlpha(alpha);
		        	}
		        }else if ((position==2 && positionOffset>=0.5f) || (position==3 && positionOffset<=0.5f)){
		        	curPos = 3;
		        	if(position==3 && positionOffset<=0.5f) {
		        		// On the last page the dots stay fully transparent.
		        		dots.setAlpha(0);
		        	}
		        }

		        // The last page is reached and settled only when position is 3 and the pixel offset is 0.
		        if(position==3&&positionOffsetPixels==0){
                    if (!animStarted) {
                        // Created lazily on the first arrival at the last page and reused
                        // afterwards.
                        if (anim1 == null) {
                            // Slides the button from 44 dp below to 15 dp above its laid-out place
                            // over 500 ms; fill-after keeps it at the end position.
                            anim1 = new TranslateAnimation(0, 0, DimenUtils.dp2px(44), -DimenUtils.dp2px(15));
                            anim1.setDuration(500);
                            anim1.setFillAfter(true);
                            anim1.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    // Sets the button visible again 100 ms after the animation
                                    // starts.
                                    btn.postDelayed(this::showBtn, 100);
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                private void showBtn() {
                                    btn.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                        // Clearing any running animation lets the slide start again from its
                        // beginning.
                        btn.clearAnimation();
                        btn.setVisibility(View.VISIBLE);
                        btn.startAnimation(anim1);
                        animStarted = true;
                    }
                }

                // Returns early while the page index is unchanged, so drawables are swapped only
                // on a change; the animation check above still runs on every callback.
                if(guidance_img1.getTag(R.id.tag_key1)!=null&& TextUtils.equals(curPos+"",guidance_img1.getTag(R.id.tag_key1).toString())){
                    return;
                }
                guidance_img1.setTag(R.id.tag_key1,curPos+"");

                switch (curPos){
                    case 0:
                        btn.setVisibility(View.GONE);
                        guidance_img1.setImageResource(R.drawable.icon_guide1_img);
                        dots.setImageResource(R.drawable.icon_guide1_indicator);
                        break;
                    case 1:
                        btn.setVisibility(View.GONE);
                        guidance_img1.setImageResource(R.drawable.icon_guide2_img);
                        dots.setImageResource(R.drawable.icon_guide2_indicator);
                        break;
                    case 2:
                        btn.setVisibility(View.GONE);
                        // Clearing the flag here lets the slide-in play again when the user swipes
                        // back to the last page.
                        animStarted = false;
                        guidance_img1.setImageResource(R.drawable.icon_guide3_img);
                        dots.setImageResource(R.drawable.icon_guide3_indicator);
                        break;
                    case 3:
                        guidance_img1.setImageResource(R.drawable.icon_guide4_img);
                        // Removes the indicator image, since the last page shows no dots.
                        dots.setImageResource(0);
                        dots.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageSelected(int i) {
                // Selecting any page before the last hides the button and stops its animation.
                if(i<3){
                    btn.clearAnimation();
                    btn.setVisibility(View.GONE);
                    animStarted = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Shared by the listener so the same animation object is started each time the last page is
     * reached.
     */
    private TranslateAnimation anim1;

    /**
     * Serves pre-inflated page views: instantiateItem adds the view for a position and returns
     * that view as its key, so isViewFromObject can compare by identity and destroyItem removes
     * the same view.
     */
    public static class ViewsPagerAdapter extends PagerAdapter {
        private List<View> views;

        public ViewsPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }
    }

    private void onStartButtonClick(View view) {
        // Starts the home page, then leaves this screen through onBackPressed.
        startActivity(HomePageActivity.class);
        onBackPressed();
    }
}

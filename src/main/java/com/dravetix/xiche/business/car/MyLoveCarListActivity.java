/*
 * Shows the user's cars in a list backed by listData, which LoveCarPresenter fills and edits
 * through the CarListView callbacks. When the list comes back empty, a five-page hint carousel
 * with dots is shown instead. Tapping a car can return it to the caller, send it to
 * AddCarModelActivity to complete missing details, or open AddCarActivity, depending on actType
 * and on whether the presenter reports a default car. Results from those screens come back through
 * onActivityResult and either patch listData in place or reload it. The back key and back button
 * go through backAct, which answers with result code 109.
 */
package com.dravetix.xiche.business.car;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base2.ActivityHost;
import app.presenter.LoveCarPresenter;
import app.util.AppLog;
import app.util.CardPageTransformer;
import app.util.CommonUtils;
import app.util.ConfirmDialog;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.business.car.adapter.MyCarAdapter;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.noober.background.view.BLTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import contract.CarListContract;

import listener.CarListListener;
import listener.ConfirmDialogListener;

import dimen.DimenUtils;

/**
 * @类说明:我的爱车
 */
public class MyLoveCarListActivity extends BaseMvpActivity<CarListContract.CarListView, LoveCarPresenter> implements CarListContract.CarListView, View.OnClickListener, CarListListener, ConfirmDialogListener {
    private YRecyclerView carRV;
    private BLTextView addCarBut;
    private List<LoveCarData> listData = new ArrayList<>();
    private MyCarAdapter adapter;
    private LinearLayout erroLin;
    private ImageView erroImage;
    private TextView erroTex, loadBut;
    /**
     * Set to "1" by manageErroLin on a network error; onClick reads it to decide what the reload
     * button does.
     */
    private String isErro;
    /**
     * Caller mode such as "maintenance", "addlocalcar" or "myLoveCar"; it decides what tapping a
     * car does.
     */
    private String actType;

    /**
     * This overload and the other startAct overloads use request code 109, the same code backAct
     * returns as its result code.
     */
    public static void startAct(BaseActivity ctx, String actType) {
        startAct(ctx, actType, false);
    }

    public static void startAct(BaseActivity ctx, String actType, boolean isShwoDelICon) {
        if (ctx != null) {
            Bundle b = new Bundle();
            b.putString("actType", actType);
            b.putBoolean("ARG_1", isShwoDelICon);
            ctx.startActivity(MyLoveCarListActivity.class, b, 109);
        }
    }

    public static void startAct(ActivityHost host, String actType, boolean isShwoDelICon) {
        if (host != null) {
            Bundle b = new Bundle();
            b.putString("actType", actType);
            b.putBoolean("ARG_1", isShwoDelICon);
            host.startActivity(MyLoveCarListActivity.class, b, 109);
        }
    }

    public static Intent getIntent(BaseActivity ctx, String actType) {
        return getIntent(ctx, actType, null);
    }

    /**
     * Builds the launch Intent instead of starting the screen. ARG_1 is false here, and ARG_2
     * carries the coupon id that is later passed to AddCarActivity.
     */
    public static Intent getIntent(BaseActivity ctx, String actType, String couponId) {
        Bundle bundle = new Bundle();
        bundle.putString("actType", actType);
        bundle.putBoolean("ARG_1", false);
        bundle.putString("ARG_2", couponId);
        Intent i = new Intent(ctx, MyLoveCarListActivity.class);
        i.putExtras(bundle);
        return i;
    }

    /**
     * Row chosen in deleteClick, read again when the dialog is confirmed.
     */
    private int deletePosition;
    private View mycar_notcar;
    private ViewPager mylovecar_viewpager;
    private LinearLayout mylovecar_viewpagerdots;
    /**
     * Set when a result changed the list; backAct returns it under "intent".
     */
    private boolean isChange = false;

    @Override
    public LoveCarPresenter initPresenter() {
        return new LoveCarPresenter();
    }

    private boolean isShwoDelICon = false;
    private LoveCarData seleteLoveCarData;
    private String couponId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_car;
    }

    @SuppressLint({"ClickableViewAccessibility", "ResourceType"})
    @Override
    public void initViews(Bundle savedInstanceState) {
        MobclickAgent.onEvent(self, "mine_car");
        setTitle("我的爱车");
        if (getIntent().getExtras() != null) {
            actType = getString("actType");
            // ARG_1 defaults to true when extras exist but lack it; with no extras at all the
            // field stays false.
            isShwoDelICon = getBoolean("ARG_1", true);
            couponId = getString("ARG_2");
        }

        mycar_notcar = findViewById(R.id.mycar_notcar);
        mylovecar_viewpager = (ViewPager) findViewById(R.id.mylovecar_viewpager);
        mylovecar_viewpagerdots = (LinearLayout) findViewById(R.id.mylovecar_viewpagerdots);
        // Width is the screen width minus 124dp, and height is 10/9 of that in integer math. For
        // example, a 1080px screen at 3x density gives 1080 - 372 = 708px wide and 7080 / 9 =
        // 786px high.
        mylovecar_viewpager.getLayoutParams().width = DimenUtils.getScreenWidth() - DimenUtils.dp2px(124.0F);
        mylovecar_viewpager.getLayoutParams().height = mylovecar_viewpager.getLayoutParams().width * 10 / 9;

        findViewById(R.id.rightTex).setVisibility(View.INVISIBLE);
        findViewById(R.id.back).setOnClickListener(this);
        erroTex = (TextView) findViewById(R.id.erroTex);
        erroImage = (ImageView) findViewById(R.id.erroImage);
        loadBut = (TextView) findViewById(R.id.loadBut);
        loadBut.setOnClickListener(this);
        erroLin = (LinearLayout) findViewById(R.id.erroLin);
        carRV = (YRecyclerView) findViewById(R.id.carRV);
        // Row taps go to handleItemClick; the CarListListener receives the other row actions.
        adapter = new MyCarAdapter(self, listData, position -> handleItemClick(position));
        adapter.setCarListListener(this);
        adapter.setisShwoDelICon(isShwoDelICon);
        carRV.bindAdapter(adapter);
        CommonUtils.addFooterSpace(self, adapter, 74);
        addCarBut = (BLTextView) findViewById(R.id.addCarBut);
        addCarBut.setOnClickListener(this);
        // Loading starts only after every view is bound, since the callbacks write into them.
        presenter.loadVehicleList();
    }

    /**
     * With a default car present, the tapped car becomes the selection and is routed by actType.
     * Without one, the car opens in AddCarActivity together with its row position and the coupon
     * id.
     */
    private void handleItemClick(int position) {
        if (presenter.hasDefaultVehicle()) {
            seleteLoveCarData = listData.get(position);
            // In maintenance mode, a car missing year or displacement is first completed in
            // AddCarModelActivity. The finished car comes back under request code 222 and is
            // returned from there.
            if (TextUtils.equals("maintenance", getActType()) && seleteLoveCarData != null && seleteLoveCarData.isCarYearOrDisplacementNull()) {
                AddCarModelActivity.startAct(this, true, listData.get(position), "maintenance");
                return;
            }
            if (TextUtils.equals("addlocalcar", getActType())) {
                AddCarModelActivity.startAct(this, true, listData.get(position), "addlocalcar");
            } else
                backAct();

        } else {
            AddCarActivity.startActivity(self, listData.get(position), position, couponId);
        }
    }

    /**
     * The result holds isChange under "intent" and, when a car was selected, the car under
     * "bundle". In myLoveCar mode an empty list also sends a local "myLoveCarFinish" broadcast
     * before the screen finishes.
     */
    @Override
    public void backAct() {
        Intent intent = new Intent();
        intent.putExtra("intent", isChange);

        if (seleteLoveCarData != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle", seleteLoveCarData);
            intent.putExtras(bundle);
        }

        if (TextUtils.equals(getActType(), "myLoveCar"))
            if (listData == null || listData.size() == 0)
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("myLoveCarFinish"));

        setResult(109, intent);
        finish();
    }


    @Override
    public void manageErroLin(String isErro) {
        // Only "1" shows the network error panel and hides the add button; any other value hides
        // the panel and shows the button. The argument must be non-null.
        if (isErro.equals("1")) {
            erroLin.setVisibility(View.VISIBLE);
            erroImage.setImageResource(R.mipmap.icon_empty_networkanomaly);
            erroTex.setText("网络异常");
            loadBut.setText("重新加载");
            addCarBut.setVisibility(View.GONE);
            this.isErro = "1";
        } else {
            erroLin.setVisibility(View.GONE);
            addCarBut.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void setIsChange(boolean isChange) {
        this.isChange = isChange;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.logInfo("--------------requestCode = " + requestCode + "-----resultCode = " + resultCode);
        // Result code 777 closes this screen too, before the request code is looked at.
        if (777 == resultCode) {
            onBackPressed();
            return;
        }
        switch (requestCode) {
            case 100:
                // A null "bundle" means the car at position was removed: it is dropped, the
                // presenter sets a default among the rest, and an empty list switches the panels.
                // Otherwise the edited car replaces the old entry. If the edited car is now the
                // default, updateVehicleList runs first, on the list still holding the old entry.
                if (data == null) return;
                setIsChange(true);
                // Falls back to row 0 when the result carries no position.
                int position = data.getIntExtra("position", 0);
                LoveCarData bundle = (LoveCarData) data.getExtras().getSerializable("bundle");
                if (bundle != null) {
                    if (TextUtils.equals(bundle.getIsDefault(), "1")) {
                        presenter.updateVehicleList(position, listData);
                    }
                    listData.remove(position);
                    listData.add(position, bundle);
                } else {
                    listData.remove(position);
                    presenter.setDefaultVehicle(position, listData);
                    delListData();
                }

                adapter.notifyDataSetChanged();
                break;
            case 108:
                // Reloads only when the result code is also 108.
                if (resultCode == 108) {
                    setIsChange(true);
                    presenter.loadVehicleList();
                }
                break;
            case 222:
                // Pairs with AddCarModelActivity, which returns the updated car under "bundle"
                // with RESULT_OK. That car becomes the selection and is passed straight back to
                // this screen's caller.
                if (resultCode != RESULT_OK) {
                    return;
                }
                LoveCarData loveCarData = (LoveCarData) this.getSerializable(data, "bundle");
                if (loveCarData != null) {
                    seleteLoveCarData = loveCarData;
                    backAct();
                }
                break;
        }

    }

    /**
     * Reloads the whole list rather than patching listData.
     */
    @Override
    public void deleteDefaultVehicle(int position) {
        presenter.loadVehicleList();
    }

    @Override
    public void addDataList(List<LoveCarData> datas) {
        mycar_notcar.setVisibility(View.GONE);
        // Replaces listData with the presenter's list. An empty list shows the hint carousel
        // instead, which is configured and given a fresh adapter on each such call.
        listData.clear();
        if (datas.size() > 0) {
            listData.addAll(datas);
            adapter.notifyDataSetHasChanged();
        } else {
            mycar_notcar.setVisibility(View.VISIBLE);
            mylovecar_viewpager.setOffscreenPageLimit(3);
            mylovecar_viewpager.setPageMargin(DimenUtils.dp2px(15.0F));
            mylovecar_viewpager.setPageTransformer(true, new CardPageTransformer());
            mylovecar_viewpager.setAdapter(new PagerAdapter() {

                // Number of upcoming getItemPosition calls that must report POSITION_NONE.
                private int refreshCount = 0;

                @Override
                public int getCount() {
                    return 5;
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                    return view.equals(o);
                }

                @Override
                public void notifyDataSetChanged() {
                    // Arms refreshCount with the page count, 5. The next five getItemPosition
                    // calls then return POSITION_NONE, so the pager drops and rebuilds every page;
                    // later calls fall back to the default.
                    refreshCount = getCount();
                    super.notifyDataSetChanged();
                }

                @Override
                public int getItemPosition(Object object) {
                    if (refreshCount > 0) {
                        refreshCount--;
                        return POSITION_NONE;
                    }

                    return super.getItemPosition(object);
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    // Inflates one hint page. Positions 0 to 3 get their own image, and 4 or
                    // beyond gets the fifth.
                    View viewChild = CommonUtils.inflateLayoutWithParent(container.getContext(),
                            R.layout.item_addcar_hint, container, false);
                    ImageView addcarImg = (ImageView) viewChild.findViewById(R.id.addcar_img);

                    addcarImg.setImageResource(
                            position == 0 ? R.mipmap.icon_addcar_hint1 :
                                    position == 1 ? R.mipmap.icon_addcar_hint2 :
                                            position == 2 ? R.mipmap.icon_addcar_hint3 :
                                                    position == 3 ? R.mipmap.icon_addcar_hint4 :
                                                            R.mipmap.icon_addcar_hint5);
                    // The view itself is the page key returned here, which isViewFromObject
                    // compares by equals and destroyItem removes.
                    container.addView(viewChild, 0);
                    return viewChild;
                }
            });
            mylovecar_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    changeDot(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Draws the dots for page 0 before any selection event arrives.
            changeDot(0);
            mylovecar_viewpager.setCurrentItem(0);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the five dots: the one at position modulo 5 uses icon_dot4 and the rest use
     * icon_dot3, so position 7 marks the third dot. -2 is WRAP_CONTENT for both sides, and all
     * dots share one LayoutParams with 10px side margins and 20px above and below.
     */
    private void changeDot(int position) {
        mylovecar_viewpagerdots.removeAllViews();
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        linearLayoutParams.setMargins(10, 20, 10, 20);
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(self);
            if (i == position % 5) {
                imageView.setBackgroundResource(R.mipmap.icon_dot4);
            } else {
                imageView.setBackgroundResource(R.mipmap.icon_dot3);
            }
            imageView.setLayoutParams(linearLayoutParams);
            mylovecar_viewpagerdots.addView(imageView);
        }
    }


    @Override
    public List<LoveCarData> getListData() {
        return listData;
    }

    @Override
    public void delListData() {
        // Called after a removal. An empty list goes to manageErroLin("2"), which hides the error
        // panel and shows the add button.
        if (listData.size() == 0) {
            manageErroLin("2");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            backAct();
        } else if (id == R.id.addCarBut) {
            // The analytics event differs depending on whether the list is empty.
            if (listData.size() == 0) {
                MobclickAgent.onEvent(self, "car_home_and_list_add");
            } else {
                MobclickAgent.onEvent(self, "car_list_add");
            }
            AddCarActivity.startActivity(self, couponId);
        } else if (id == R.id.loadBut) {
            // Any non-empty isErro other than "1" sends this button to AddCarActivity; otherwise
            // it retries loading.
            if (!TextUtils.isEmpty(isErro) && !isErro.equals("1")) {
                AddCarActivity.startActivity(self, couponId);
                return;
            }
            presenter.loadVehicleList();
        }
    }

    /**
     * Logs car_list_default and passes the row's car id and position to presenter.deleteVehicle.
     */
    @Override
    public void click(int position) {
        MobclickAgent.onEvent(self, "car_list_default");
        presenter.deleteVehicle(listData.get(position).getId(), position);
    }


    /**
     * Remembers the row and asks for confirmation under tag 104, with a different message when
     * isReviewing is true for the car.
     */
    @Override
    public void deleteClick(int position) {
        MobclickAgent.onEvent(self, "car_list_delete");
        deletePosition = position;
        String content;
        if (listData.get(position).isReviewing()) {
            content = "您的爱车正在进行年检待办，确定删除？";
        } else {
            content = "车辆信息删除后无法恢复，确定删除？";
        }
        ConfirmDialog dialog = new ConfirmDialog(104, "提示", content, "确定");
        dialog.setListener(this);
        dialog.show(self);
    }

    /**
     * Presenter works on the shared listData, after which the list redraws.
     */
    @Override
    public void seleteDefaultVehicle(int position) {
        presenter.updateVehicleList(position, listData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through backAct so the caller receives the result; super is not called
        // for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backAct();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getActType() {
        return actType;
    }

    @Override
    public void onConfirmClicked(int tag) {
        // Tag 104 is the dialog from deleteClick; the remembered row's id and position go to
        // presenter.saveVehicle.
        if (104 == tag) {
            MobclickAgent.onEvent(self, "car_list_delete");
            presenter.saveVehicle(listData.get(deletePosition).getId(), deletePosition);
        }
    }

    @Override
    public void onConCancelClicked(int tag) {

    }

}

/*
 * Shows a car-brand picker: a ListView of brands grouped by letter, with a grid of hot brands as
 * its header and a letter sidebar that both scrolls the list and follows its scrolling. initViews
 * sets up the views and the adapters over the listData and listHotData lists, then asks the
 * presenter to load. addList, the view-contract callback, takes a BrandListResData, refills those
 * same two lists and the sidebar letters, and notifies both adapters. Tapping a hot or ordinary
 * brand opens AddCarModelActivity with that brand and the incoming actType. manageErroLin switches
 * an error panel by tag, and its reload button calls the presenter again.
 */
package com.dravetix.xiche.business.car;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.presenter.BrandListPresenter;
import app.sort.BrandComparator;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.business.car.adapter.SeleteBrandCodeHotyAdapter;
import com.dravetix.xiche.business.car.adapter.SeleteBrandCodeyAdapter;
import com.dravetix.xiche.business.car.javabean.res.BrandList;
import com.dravetix.xiche.business.car.javabean.res.BrandListResData;
import com.dravetix.xiche.business.car.javabean.res.BrandsList;
import com.dravetix.xiche.pinyin.SideBar;
import com.dravetix.xiche.view.NoScrollGridView;
import com.umeng.analytics.MobclickAgent;

import contract.CarBrandContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择品牌列表
 */
public class SeleteBrandCodeActivity extends BaseMvpActivity<CarBrandContract.View2, BrandListPresenter> implements CarBrandContract.View2, View.OnClickListener {
    public static final String maintenance="maintenance";
    public static final String myLoveCar="myLoveCar";
    public static final String addAct="addAct";
    public static final String roadrescue = "roadrescue";
    /**
     * Extra key for a target activity class name. initViews reads it and isWaitClosed removes it;
     * unlike its neighbours it is not final.
     */
    public static String CLASSNAME = "ToActivityClassName";
    public static final String addLocalCar="addlocalcar";
    /**
     * Given to SeleteBrandCodeyAdapter in initViews; addList clears and refills this same list
     * object before notifying the adapter.
     */
    private List<BrandList> listData = new ArrayList<>();//车辆列表数据
    private List<BrandList> listHotData = new ArrayList<>();//热品牌车列表数据
    private BrandComparator pinyinComparator;
    private View hotSeleteBrandView;//头布局
    private NoScrollGridView hotGridView;
    private SeleteBrandCodeHotyAdapter seleteBrandCodeHotyAdapter;
    private SeleteBrandCodeyAdapter seleteBrandCodeyAdapter;
    private ListView choiceBrandList;
    private SideBar sideBar;
    private TextView dialog;
    private LinearLayout erroLin;
    private TextView erroTex;
    private ImageView erroImage;
    private TextView loadBut;
    private String className;
    private String actType;

    @Override
    public void ListHeadIsVisity() {
        // Runs once in initViews, when the lists are still empty so the header starts hidden, and
        // again after every addList.
        if (listHotData.size()==0){
            hotSeleteBrandView.setVisibility(View.GONE);
        }else{
            hotSeleteBrandView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void addList(BrandListResData brandListData){
        // Letters for the sidebar: "热" first when there are hot brands, then one letter per group
        // in response order. Example: 3 hot brands and groups A and B give ["热","A","B"], and
        // brandLists holds all A brands followed by all B brands.
        List<String> letterlistData = new ArrayList();
        List<BrandList> brandLists = new ArrayList<>();
        List<BrandList> hotbrandLists = new ArrayList<>();
        List<BrandsList> brandsLists = new ArrayList<>();
        brandsLists.addAll(brandListData.getBrands());
        if (brandListData.getHot().size()>0){
            hotbrandLists.addAll(brandListData.getHot());
           letterlistData.add("热");
        }
        for (int i = 0; i < brandsLists.size(); i++) {
            List<BrandList> brandData = new ArrayList();
            brandData.addAll(brandsLists.get(i).getBrand());
            for (int j = 0; j < brandData.size(); j++) {
                brandLists.add(brandData.get(j));
            }
            letterlistData.add(brandsLists.get(i).getLetter());
        }
        // Replaces the sidebar letters with the ones built above.
        sideBar.setB(letterlistData);
        if (listData.size()>0){
            listData.clear();
        }
        if (listHotData.size()>0){
            listHotData.clear();
        }
        listData.addAll(brandLists);
        listHotData.addAll(hotbrandLists);
        // Header visibility is updated before notifying, so an empty hot list hides the header
        // along with its grid.
        ListHeadIsVisity();
        seleteBrandCodeHotyAdapter.notifyDataSetInvalidated();
        seleteBrandCodeyAdapter.notifyDataSetChanged();
    }
    @Override
    public void initPinYin() {
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        sideBar.setColor1(ContextCompat.getColor(this, R.color.cff5400));
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        // Touching a letter on the sidebar scrolls the list through scrollToLetter.
        sideBar.setOnTouchingLetterChangedListener(s ->
                scrollToLetter(s)
        );
    }

    /**
     * Needs intent extras to be present, since getExtras() is dereferenced directly; startAct
     * always supplies a bundle with actType but no CLASSNAME, so className is null in that case.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        //跳转道此界面的act
        actType= getIntent().getExtras().getString("actType");
        //用于区分页面  toActClassName
        className=getIntent().getExtras().getString(CLASSNAME);
        erroTex = (TextView) findViewById(R.id.erroTex);
        erroImage = (ImageView) findViewById(R.id.erroImage);
        loadBut = (TextView) findViewById(R.id.loadBut);
        loadBut.setOnClickListener(this);
        erroLin = (LinearLayout) findViewById(R.id.erroLin);

        findViewById(R.id.rightTex).setVisibility(View.INVISIBLE);//右边按钮隐藏
        setTitle("选择品牌");
        MobclickAgent.onEvent(self, "vc_mine_car_brand");//车型列表页
        initPinYin();
        pinyinComparator = new BrandComparator();//定义比较器
        Collections.sort(listData, pinyinComparator);//排序
        choiceBrandList = (ListView) findViewById(R.id.choiceBrandList);
        seleteBrandCodeyAdapter = new SeleteBrandCodeyAdapter(listData, self);
        seleteBrandCodeHotyAdapter = new SeleteBrandCodeHotyAdapter(listHotData, self, list -> onHotBrandClick( list));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        hotSeleteBrandView = inflater.inflate(R.layout.view_hot_selete_hot_brand, null);
        // The header carries the "热" tag under the same key that the brand rows use for their
        // letter, so onScroll can highlight "热" while the header is at the top.
        hotSeleteBrandView .setTag(R.id.searchTex,"热");//设置标志
        hotGridView = (NoScrollGridView) hotSeleteBrandView.findViewById(R.id.hotGridView);//热门品牌的gridview
        hotGridView.setAdapter(seleteBrandCodeHotyAdapter);
        ListHeadIsVisity();
        // The header becomes list position 0, shifting every brand by one; onBrandItemClick
        // subtracts one and scrollToLetter adds one to compensate. addHeaderView precedes
        // setAdapter, which older Android versions required.
        choiceBrandList.addHeaderView(hotSeleteBrandView);
        choiceBrandList.setAdapter(seleteBrandCodeyAdapter);//添加适配器
        choiceBrandList.setOnItemClickListener((parent, v, position, id) ->
            onBrandItemClick(parent, v, position, id)
        );
        //加载品牌列表
        presenter.loadBrandList();
        //ListView的滑动监听器
        choiceBrandList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //ListView滑动时,改变SideBar的选中字母
                View firstViewC = view.getChildAt(0);
                if (firstViewC == null) {
                    return;
                }
                Object text = firstViewC.getTag(R.id.searchTex);
                // Skips any child that has no String tag under searchTex.
                if (text == null || !(text instanceof String)) {
                    return;
                }
                sideBar.setSelectValue(text.toString());//这个方法会拿tex值 和sidebar上的值做比较
            }
        });
    }

    private void onHotBrandClick(BrandList hotData) {
        MobclickAgent.onEvent(self, "car_brand_hot");//选择品牌列表热门车标实数
        toDetailsActivity(hotData);
    }

    private void onBrandItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Position 0 is the hot-brand header, which is not a brand.
        if (position == 0) {
            return;
        }
        toDetailsActivity(listData.get(position - 1));

    }

    /**
     * Passes only actType, so isWaitClosed has no class name to forward to for activities started
     * this way.
     */
    public static void startAct(BaseActivity pActivity, String actType) {
        Bundle bundle = new Bundle();
        bundle.putString("actType", actType);
        BaseActivity.startAct(pActivity, null, SeleteBrandCodeActivity.class, bundle);

    }

    private void scrollToLetter(String s) {
        // 该字母首次出现的位置
        if (s.equals("热")) {
            // "热" jumps to the header at the very top.
            choiceBrandList.setSelection(0);
        } else {
            // Finds the first row whose search text starts with this letter. Example: if the first
            // "B" brand has adapter index 5, the list selects 6 because of the header. A result of
            // -1 leaves the list where it is.
            int position = seleteBrandCodeyAdapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                choiceBrandList.setSelection(position + 1);
            }
        }
    }

    @Override
    public boolean isWaitClosed() {
        // When a target class name was passed, both extras are removed from this intent, so the
        // forwarded intent no longer carries them. The intent is then restarted toward that class
        // unless the class is this activity itself. An unknown class name is only printed. The
        // method returns true in every case.
        if (!TextUtils.isEmpty(className)) {
            getIntent().removeExtra(CLASSNAME);
            getIntent().removeExtra("actType");
            if (!TextUtils.equals(className, getClass().getName())) {
                ComponentName componentName;
                try {
                    componentName = new ComponentName(this, Class.forName(className));
                    startActivity(getIntent().setComponent(componentName));
                    in();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    @Override
    public void manageErroLin(String tag) {
        // Tag "1" shows a network error with a reload button, and "2" shows an empty state without
        // one. Any other value hides the panel. A null tag throws here.
        if (tag.equals("1")) {
            erroLin.setVisibility(View.VISIBLE);
            erroImage.setImageResource(R.mipmap.icon_empty_networkanomaly);
            erroTex.setText("网络异常");
            loadBut.setText("重新加载");
            loadBut.setVisibility(View.VISIBLE);
        } else if (tag.equals("2")) {
            erroLin.setVisibility(View.VISIBLE);
            erroImage.setImageResource(R.mipmap.tjclxx);
            erroTex.setText("暂无车牌信息");
            loadBut.setVisibility(View.GONE);
        } else {
            erroLin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loadBut:
                // 这里面执行的就是这里要重新加载的事件
                presenter.loadBrandList();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转至选择车辆型号界面。
     */
    @Override
    public void toDetailsActivity(BrandList brandList) {
        // The brand travels as a Serializable under "bundle", and actType is forwarded unchanged
        // to the model screen.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle", brandList);
        bundle.putString("actType", actType);
        startActivity(AddCarModelActivity.class, bundle);
    }

    @Override
    public BrandListPresenter initPresenter() {
        return new BrandListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_selete_brand_code;
    }
}

package carpager;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import app.util.ImageLoadUtils;

/**
 * 我的爱车页顶部的车辆卡片：品牌图标、车牌、车型，每辆车一页。
 */
public class MyLoveCarsPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<? extends LoveCarData> cars;

    public MyLoveCarsPagerAdapter(Context context, List<? extends LoveCarData> cars) {
        this.context = context;
        this.cars = cars;
    }

    @Override
    public int getCount() {
        return cars == null ? 0 : cars.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lovecar_header_page, container, false);
        LoveCarData car = cars.get(position);
        SimpleDraweeView logo = view.findViewById(R.id.lovecar_page_logo);
        if (!TextUtils.isEmpty(car.getBrandUrl())) {
            ImageLoadUtils.loadUrlSimple(logo, car.getBrandUrl());
        }
        ((TextView) view.findViewById(R.id.lovecar_page_plate)).setText(car.isNullPlateNumber() ? "未填写车牌" : car.getPlateNumber());
        ((TextView) view.findViewById(R.id.lovecar_page_model)).setText(car.getCarInfoNoPlateNumber());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

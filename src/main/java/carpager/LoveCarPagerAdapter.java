package carpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;

import java.util.List;

/**
 * 我的爱车页的违章卡片：每辆车的未处理违章数、罚款和扣分。
 */
public class LoveCarPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<? extends LoveCarData> cars;

    public LoveCarPagerAdapter(Context context, List<? extends LoveCarData> cars) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_lovecar_peccancy_page, container, false);
        LoveCarData car = cars.get(position);
        ((TextView) view.findViewById(R.id.lovecar_page_peccancy)).setText(valueOf(car.getSumPeccancy()));
        ((TextView) view.findViewById(R.id.lovecar_page_fine)).setText(valueOf(car.getSumfine()));
        ((TextView) view.findViewById(R.id.lovecar_page_deduction)).setText(valueOf(car.getSumDeduction()));
        container.addView(view);
        return view;
    }

    private static String valueOf(String value) {
        return value == null || value.isEmpty() ? "0" : value;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

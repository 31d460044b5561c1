/*
 * Custom list row that shows an engine-oil choice split into a 4L item and a 1L item, with
 * steppers to change each count and a hint that offers one extra litre. setData picks the two
 * beans out of a list by their capacity text, then sets the starting state, the total and the
 * stepper icons, and bindData fills both rows. Every later change (stepper taps, the hint button,
 * setState, processAdd1LData) edits the same bean objects in place and pushes the pair back to the
 * hosting fragment through notifyOilList. The running total in litres is posted to a LiveData that
 * callers watch through getTotalL. change switches between the read-only price view and the edit
 * view, and it relies on initView having run first, because it reads view tags that hideBtn sets
 * there.
 */
package com.dravetix.xiche.business.maintenance.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.maintenance.fragment.MaintenanceFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.maintenance.javabean.req.LiterEngineOilReq;
import com.dravetix.xiche.business.maintenance.javabean.res.EngineOilDefaultRes;
import com.dravetix.xiche.view.util.BaseLinearLayout;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import dimen.DimenUtils;

import app.util.CommonUtils;
import app.util.ImageLoadUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * 保养项目：4L 与 1L 机油条目
 */
public class ItemMaintenance1 extends BaseLinearLayout
    implements View.OnClickListener {

  private TextView itemMaintenance1Text1_1;
  private TextView itemMaintenance1Text1_2;
  private TextView itemMaintenance1Text1_3;
  private SimpleDraweeView itemMaintenance1Sview1_1;
  private SimpleDraweeView itemMaintenance1Sview4_1;
  private TextView item_maintenance1_quantity2;
  private TextView item_maintenance1_quantity2_2;
  private ImageView item_maintenance1_quantityimg1_add;
  private ImageView item_maintenance1_quantityimg2_add;
  private ImageView item_maintenance1_quantityimg1_less;
  private ImageView item_maintenance1_quantityimg2_less;
  /**
   * Beans for the 1L and 4L items, taken by reference from the list given to setData; their num
   * fields are edited in place.
   */
  private EngineOilDefaultRes.DefalutBeanListBean mData_1L;
  private EngineOilDefaultRes.DefalutBeanListBean mData_4L;
  private LinearLayout item_maintenance1_editlayout1;
  private LinearLayout item_maintenance1_editlayout2;
  private TextView item_maintenance1_change1;
  private RelativeLayout itemMaintenance2_1;
  private TextView itemMaintenance1Text1_5;
  private TextView itemMaintenance1Text1_4_1;
  private View item_maintenance1_quantity1;
  private View item_maintenance1_quantity1_2;
  private View item_maintenance1_quantity3;
  private View item_maintenance1_quantity3_2;
  private RelativeLayout itemMaintenance1_4;
  private TextView itemMaintenance1Text4_1;
  private BLTextView itemMaintenance1Text4_2;
  private TextView itemMaintenance1Text4_3;
  private TextView itemMaintenance1Text4_4_1;
  private TextView itemMaintenance1Text4_5;
  private TextView itemMaintenance1Text4_6;
  private TextView itemMaintenance1Text4_7;
  private ConstraintLayout item_maintenance1_quantityclayout1;
  private ConstraintLayout item_maintenance1_quantityclayout2;
  private View item_maintenance1_quantitybg1;
  private TextView item_maintenance1_change2;
  private View item_maintenance1_quantitybg1_2;
  private View item_maintenance1_split;
  /**
   * Latest total as text such as "6L"; it is written only through postValue in setTotalL.
   */
  private MutableLiveData<String> mTotalL = new MutableLiveData<>();
  /**
   * Litres at load time (4 per 4L unit plus 1 per 1L unit), set only in setData; the hint text
   * uses it, so it does not follow later stepper changes.
   */
  private int mTotal;
  private MaintenanceFragment mMaintenanceFragment;
  /**
   * Stepper bounds: the 1L count runs from 0 to 4, and the 4L count never goes below 1; setData
   * replaces Max4L with the loaded 4L count, or one more than that when the 1L count is 3.
   */
  private int Min1L = 0;
  private int Min4L = 1;
  private int Max1L = 4;
  private int Max4L = 1;
  /**
   * Values for State; only the two STATE_4L_* values fill the add/remove-1L hint under the 4L row
   * in bindData, and only those two are acted on when the hint is tapped.
   */
  private static final int STATE_4L_ADD = 1;
  private static final int STATE_4L_LESS = 2;
  private static final int STATE_1L_ADD = 3;
  private static final int STATE_1L_LESS = 4;
  /**
   * Source-only marker annotation with no members; it is dropped at compile time.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ItemMaintenanceMarker {

  }

  /**
   * Adds one litre from the hint. With no 1L bean yet, it asks the fragment to load 1L oils that
   * match the 4L oil, and nothing changes locally until a bean is handed in, for example through
   * processAdd1LData. With a bean already held, it reuses the 1L plus-button path, which stops at
   * Max1L, then switches to STATE_1L_LESS so the hint is hidden.
   */
  private void add1L() {
    if (mData_1L == null) {
      // The request is built only from the 4L bean's city, series, brand, oil type, viscosity and
      // level, plus the "1L" capacity.
      LiterEngineOilReq req =
          new LiterEngineOilReq(IndexFragment.cityName, mData_4L.getSeriesNo(),
              mData_4L.getBrand(),
              mData_4L.getBrandName(), mData_4L.getSeries(), mData_4L.getEngineOilTypeCode(),
              mData_4L.getViscosity(), mData_4L.getOilLevel(), "1L");
      if(mMaintenanceFragment != null) {
        mMaintenanceFragment.requestOilList(req);
      }
    } else {
      // Calling onClick directly runs the same bound check, icon update, label and total refresh
      // as a tap on the 1L plus button.
      onClick(item_maintenance1_quantity3_2);
      setState(STATE_1L_LESS);
      if(mMaintenanceFragment != null) {
        mMaintenanceFragment.notifyOilList(getEngineOilDefaultRes());
      }
    }
  }

  /**
   * Removes one litre from the 1L bean. When the count reaches 0, the state goes back to
   * STATE_4L_ADD so the hint offers adding again; otherwise it becomes STATE_1L_ADD. Example:
   * count 1 drops to 0, giving STATE_4L_ADD.
   */
  private void less1L() {
    if (mData_1L != null) {
      mData_1L.setNum(mData_1L.getNum() - 1);
      setState(mData_1L.getNum() == 0 ? STATE_4L_ADD : STATE_1L_ADD);
      if(mMaintenanceFragment != null) {
        mMaintenanceFragment.notifyOilList(getEngineOilDefaultRes());
      }
    }
  }

  /**
   * Every state change recomputes the total and rebinds both rows; bindData also notifies the
   * fragment.
   */
  public void setState(int state) {
    this.State = state;
    setTotalL();
    bindData();
  }

  /**
   * Sums litres over both beans. For example, 4L x1 and 1L x2 give 4 + 2, posted as "6L".
   * postValue hands the value over asynchronously, so observers see it later on the main thread,
   * and two quick calls may deliver only the last value.
   */
  public void setTotalL() {
    int total = 0;
    if (mData_4L != null) {
      total += 4 * mData_4L.getNum();
    }
    if (mData_1L != null) {
      total += 1 * mData_1L.getNum();
    }
    mTotalL.postValue(total + "L");
  }


  /**
   * Notifies the fragment before anything else, even when the view is about to hide. With no 4L
   * bean the whole item goes GONE, so the 1L row is not shown either. Both rows start GONE and are
   * shown only when their count is above 0.
   */
  public void bindData() {
    if(mMaintenanceFragment != null) {
      mMaintenanceFragment.notifyOilList(getEngineOilDefaultRes());
    }

    if (mData_4L == null) {
      setVisibility(GONE);
      return;
    } else {
      setVisibility(VISIBLE);
    }

    itemMaintenance1_4.setVisibility(GONE);
    itemMaintenance2_1.setVisibility(GONE);

    if(mData_4L != null) {
      if(mData_4L.getNum() > 0) {
        itemMaintenance1_4.setVisibility(VISIBLE);
        //加载图片
        ImageLoadUtils.loadUrlSimple(itemMaintenance1Sview4_1, mData_4L.getImgUrl());
        itemMaintenance1Text4_1.setText(mData_4L.getDisplayName());
        // An empty or null tag hides the label, but its text is still set.
        String tag = mData_4L.getEngineOilTypeTag();
        itemMaintenance1Text4_2.setVisibility(TextUtils.isEmpty(tag) ? GONE : VISIBLE);
        itemMaintenance1Text4_2.setText(tag);

        // A colour string from the bean falls back to the given resource colour when
        // parseColorOrDefault cannot use it; the same colour draws both the 0.5dp outline of the
        // white rounded badge and the badge text.
        int oilTypeColor = CommonUtils.parseColorOrDefault(mData_4L.getEngineOilTypeColor(), mBaseActivity.getColorRes(R.color.c2e7bfd));
        DrawableCreator.Builder oilTypeBg = new DrawableCreator.Builder();
        oilTypeBg.setCornersRadius(DimenUtils.dp2px(10));
        oilTypeBg.setSolidColor(mBaseActivity.getColorRes(R.color.white));
        oilTypeBg.setStrokeWidth(DimenUtils.dp2pxFloat(0.5f));
        oilTypeBg.setStrokeColor(oilTypeColor);
        itemMaintenance1Text4_2.setBackground(oilTypeBg.build());
        itemMaintenance1Text4_2.setTextColor(oilTypeColor);

        int capacityColor = CommonUtils.parseColorOrDefault(mData_4L.getCapacityColor(), mBaseActivity.getColorRes(R.color.cff3f40));
        DrawableCreator.Builder capacityBg = new DrawableCreator.Builder();
        capacityBg.setCornersRadius(DimenUtils.dp2px(10));
        capacityBg.setSolidColor(mBaseActivity.getColorRes(R.color.white));
        capacityBg.setStrokeWidth(DimenUtils.dp2pxFloat(0.5f));
        capacityBg.setStrokeColor(capacityColor);
        itemMaintenance1Text4_3.setBackground(capacityBg.build());
        itemMaintenance1Text4_3.setTextColor(capacityColor);

        itemMaintenance1Text4_3.setText(mData_4L.getCapacity());
        // Price text is shown after trimTrailingZeros.
        itemMaintenance1Text4_4_1.setText(CommonUtils.trimTrailingZeros(mData_4L.getCprice()));
        itemMaintenance1Text4_5.setText("x" + mData_4L.getNum());
        itemMaintenance1Text4_6.setVisibility(GONE);
        itemMaintenance1Text4_7.setVisibility(GONE);

        // The tags record whether the hint should show; change(false) reads them to bring the hint
        // back after edit mode.
        itemMaintenance1Text4_6.setTag(false);
        itemMaintenance1Text4_7.setTag(false);
        // Both 4L states fill the hint text. With STATE_4L_ADD and mTotal 4 it reads 常规用量4L，您也可以
        // followed by 添加1L. STATE_4L_LESS then hides the hint again and clears the tags, so only
        // STATE_4L_ADD leaves it visible.
        if(State == STATE_4L_ADD || State == STATE_4L_LESS) {
          itemMaintenance1Text4_6.setVisibility(VISIBLE);
          itemMaintenance1Text4_7.setVisibility(VISIBLE);
          itemMaintenance1Text4_6.setTag(true);
          itemMaintenance1Text4_7.setTag(true);
          itemMaintenance1Text4_6.setText("常规用量" + mTotal + "L，您也可以");
          itemMaintenance1Text4_7.setText((State == STATE_4L_ADD ? "添加" : "减少") + "1L");

          if (State == STATE_4L_LESS) {
            itemMaintenance1Text4_6.setTag(false);
            itemMaintenance1Text4_7.setTag(false);
            itemMaintenance1Text4_6.setVisibility(GONE);
            itemMaintenance1Text4_7.setVisibility(GONE);
          }
        }
      }
    }

    // The 1L row is reached only when the 4L bean exists, since the method returns above
    // otherwise.
    if(mData_1L != null && mData_1L.getNum() > 0) {
      itemMaintenance2_1.setVisibility(VISIBLE);

      //加载图片
      ImageLoadUtils.loadUrlSimple(itemMaintenance1Sview1_1, mData_1L.getImgUrl());
      itemMaintenance1Text1_1.setText(mData_1L.getDisplayName());
      String tag = mData_1L.getEngineOilTypeTag();

      // The badge colours for the 1L row are read from the 4L bean's colour fields; mData_4L is
      // non-null at this point.
      int oilTypeColor = CommonUtils.parseColorOrDefault(mData_4L.getEngineOilTypeColor(), mBaseActivity.getColorRes(R.color.c2e7bfd));
      DrawableCreator.Builder oilTypeBg = new DrawableCreator.Builder();
      oilTypeBg.setCornersRadius(DimenUtils.dp2px(10));
      oilTypeBg.setSolidColor(mBaseActivity.getColorRes(R.color.white));
      oilTypeBg.setStrokeWidth(DimenUtils.dp2pxFloat(0.5f));
      oilTypeBg.setStrokeColor(oilTypeColor);
      itemMaintenance1Text1_2.setBackground(oilTypeBg.build());
      itemMaintenance1Text1_2.setTextColor(oilTypeColor);

      int capacityColor = CommonUtils.parseColorOrDefault(mData_4L.getCapacityColor(), mBaseActivity.getColorRes(R.color.cff3f40));
      DrawableCreator.Builder capacityBg = new DrawableCreator.Builder();
      capacityBg.setCornersRadius(DimenUtils.dp2px(10));
      capacityBg.setSolidColor(mBaseActivity.getColorRes(R.color.white));
      capacityBg.setStrokeWidth(DimenUtils.dp2pxFloat(0.5f));
      capacityBg.setStrokeColor(capacityColor);
      itemMaintenance1Text1_3.setBackground(capacityBg.build());
      itemMaintenance1Text1_3.setTextColor(capacityColor);

      itemMaintenance1Text1_2.setVisibility(TextUtils.isEmpty(tag) ? GONE : VISIBLE);
      itemMaintenance1Text1_2.setText(tag);
      itemMaintenance1Text1_3.setText(mData_1L.getCapacity());
      itemMaintenance1Text1_4_1.setText(CommonUtils.trimTrailingZeros(mData_1L.getCprice()));
      itemMaintenance1Text1_5.setText("x" + mData_1L.getNum());
    }
  }

  /**
   * Rebuilds everything from a fresh list. Both beans are cleared first, so a null or empty list
   * skips the state, total and rebind steps, and the view keeps the visibility it had before. When
   * several items share a capacity, the last one wins; capacities other than "4L" and "1L" are
   * ignored.
   */
  public void setData(List<EngineOilDefaultRes.DefalutBeanListBean> list) {
    mData_4L = null;
    mData_1L = null;
    if(list == null || list.size() == 0) {
      return;
    }

    for (int i = 0; i < list.size(); i++) {
      EngineOilDefaultRes.DefalutBeanListBean res = list.get(i);
      if(TextUtils.equals("4L", res.getCapacity())) {
        mData_4L = res;
      }
      if(TextUtils.equals("1L", res.getCapacity())) {
        mData_1L = res;
      }
    }

    // Having a 1L item starts in STATE_1L_ADD, which shows no hint; otherwise STATE_4L_ADD makes
    // the hint offer one more litre.
    if(mData_1L != null) {
      State = STATE_1L_ADD;
    } else {
      State = STATE_4L_ADD;
    }

    mTotal = 0;
    int quantity2 = 0;
    int quantity2_2 = 0;
    {
      if (mData_4L != null) {
        mTotal = 4 * mData_4L.getNum();
        quantity2 = mData_4L.getNum();
        // The loaded 4L count is the ceiling, so the 4L plus icon starts grey unless the next
        // branch raises it.
        Max4L = quantity2;
      }


      if (mData_1L != null) {
        mTotal += 1 * mData_1L.getNum();
        quantity2_2 = mData_1L.getNum();
        // With exactly three 1L units, the 4L ceiling grows by one. Example: 4L x1 and 1L x3 make
        // Max4L 2, so the 4L plus icon is active.
        if (mData_1L.getNum() == 3) {
          Max4L = mData_4L.getNum() + 1;
        }
      }

      // Only the icons are set here; onClick checks the real limits again on each tap. Example: 4L
      // x2 with Max4L 2 gives a grey plus and an active minus.
      if (quantity2 < Max4L) {
        item_maintenance1_quantityimg1_add.setImageResource(R.mipmap.icon_add);
      }


      if (quantity2 == Min4L) {
        item_maintenance1_quantityimg1_less.setImageResource(R.mipmap.icon_less_gray);
      }

      if (quantity2 == Max4L) {
        item_maintenance1_quantityimg1_add.setImageResource(R.mipmap.icon_add_gray);
      }

      if (quantity2 > Min4L) {
        item_maintenance1_quantityimg1_less.setImageResource(R.mipmap.icon_less);
      }

      // The 1L icons use the fixed range 0 to 4. Example: 1L x0 gives an active plus and a grey
      // minus.
      if (quantity2_2 < Max1L) {
        item_maintenance1_quantityimg2_add.setImageResource(R.mipmap.icon_add);
      }

      if (quantity2_2 == Min1L) {
        item_maintenance1_quantityimg2_less.setImageResource(R.mipmap.icon_less_gray);
      }

      if (quantity2_2 == Max1L) {
        item_maintenance1_quantityimg2_add.setImageResource(R.mipmap.icon_add_gray);
      }

      if (quantity2_2 > Min1L) {
        item_maintenance1_quantityimg2_less.setImageResource(R.mipmap.icon_less);
      }

    }

    setTotalL();

    bindData();
  }

  /**
   * Receives clicks on the two change buttons; it is cleared on detach.
   */
  private View.OnClickListener mListener;

  /**
   * Both change buttons forward the clicked view, so the listener tells them apart by its id.
   */
  private void onChange1Click(View view) {
    if(mListener != null) {
      mListener.onClick(view);
    }
  }

  private void onChange2Click(View view) {
    if(mListener != null) {
      mListener.onClick(view);
    }
  }

  /**
   * Pair sent to the fragment: 4L first, then 1L, skipping any missing one. The list is new on
   * each call, but it holds the same bean objects.
   */
  private List<EngineOilDefaultRes.DefalutBeanListBean> getEngineOilDefaultRes() {
    List<EngineOilDefaultRes.DefalutBeanListBean> list = new ArrayList<>();
    if(mData_4L != null) {
      list.add(mData_4L);
    }

    if(mData_1L != null) {
      list.add(mData_1L);
    }
    return list;
  }

  /**
   * With the listener dropped, change-button taps do nothing after detach, even if the view is
   * attached again.
   */
  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    if (mListener != null) {
      mListener = null;
    }
  }

  /**
   * Current hint state, one of the STATE_* values; it starts at 1, which is STATE_4L_ADD.
   */
  private int State = 1;

  /**
   * Takes a 1L bean handed in from outside and replaces any bean already held. It updates the 1L
   * stepper icons for the bean's count, then switches to STATE_1L_LESS, which hides the hint and
   * rebinds. A null bean is ignored.
   */
  public void processAdd1LData(EngineOilDefaultRes.DefalutBeanListBean data) {
    if (data != null) {
      mData_1L = data;
      if (mData_1L.getNum() == Max1L) {
        item_maintenance1_quantityimg2_add.setImageResource(R.mipmap.icon_add_gray);
      }

      if (mData_1L.getNum() > Min1L) {
        item_maintenance1_quantityimg2_less.setImageResource(R.mipmap.icon_less);
      }

      setState(STATE_1L_LESS);
    }
  }

  /**
   * Handles the four stepper buttons and the hint button. A stepper changes the bean count only
   * inside its bounds and greys the icon at the edge: for example, 1L at 3 with Max1L 4 becomes 4
   * and the plus turns grey, and a further tap changes nothing. After any click, both count
   * labels, the total and the fragment are refreshed, but the rows are not rebound and the state
   * is unchanged. So a 1L row whose count drops to 0 stays visible until the next rebind, for
   * example through save().
   */
  @Override
  public void onClick(View view) {
    int quantity2;
    switch (view.getId()) {
      case R.id.item_maintenance1_quantity3_2:
        if (mData_1L != null) {
          quantity2 = mData_1L.getNum();
          if (quantity2 < Max1L) {
            mData_1L.setNum(quantity2 = quantity2 + 1);
            if (quantity2 == Max1L) {
              item_maintenance1_quantityimg2_add.setImageResource(R.mipmap.icon_add_gray);
            }

            if (quantity2 > Min1L) {
              item_maintenance1_quantityimg2_less.setImageResource(R.mipmap.icon_less);
            }
          }
        }
      break;
      case R.id.item_maintenance1_quantity1_2:
        if (mData_1L != null) {
          quantity2 = mData_1L.getNum();
          if (quantity2 > Min1L) {
            mData_1L.setNum(quantity2 = quantity2 - 1);
            if (quantity2 < Max1L) {
              item_maintenance1_quantityimg2_add.setImageResource(R.mipmap.icon_add);
            }

            if (quantity2 == Min1L) {
              item_maintenance1_quantityimg2_less.setImageResource(R.mipmap.icon_less_gray);
            }
          }
        }
        break;
        case R.id.item_maintenance1_quantity3:
          if (mData_4L != null) {
            quantity2 = mData_4L.getNum();
            if (quantity2 < Max4L) {
              mData_4L.setNum(quantity2 = quantity2 + 1);
              if (quantity2 == Max4L) {
                item_maintenance1_quantityimg1_add.setImageResource(R.mipmap.icon_add_gray);
              }

              if (quantity2 > Min4L) {
                item_maintenance1_quantityimg1_less.setImageResource(R.mipmap.icon_less);
              }
            }
          }
        break;
        case R.id.item_maintenance1_quantity1:
          if (mData_4L != null) {
            quantity2 = mData_4L.getNum();
            if (quantity2 > Min4L) {
              mData_4L.setNum(quantity2 = quantity2 - 1);
              if (quantity2 < Max4L) {
                item_maintenance1_quantityimg1_add.setImageResource(R.mipmap.icon_add);
              }

              if (quantity2 == Min4L) {
                item_maintenance1_quantityimg1_less.setImageResource(R.mipmap.icon_less_gray);
              }
            }
          }
          break;
          // The hint acts only in the two 4L states; in any other state the tap just refreshes the
          // labels.
          case R.id.item_maintenance1_text4_7:
            if (State == STATE_4L_ADD) {
              add1L();
            } else if (State == STATE_4L_LESS) {
              less1L();
            }
            break;
    }

    // Labels are refreshed from the beans on every click, including ids not matched above.
    if (mData_4L != null) {
      item_maintenance1_quantity2.setText(mData_4L.getNum() + "");
      itemMaintenance1Text4_5.setText("x" + mData_4L.getNum());
    }

    if ( mData_1L != null) {
      item_maintenance1_quantity2_2.setText(mData_1L.getNum() + "");
      itemMaintenance1Text1_5.setText("x" + mData_1L.getNum());
    }

    setTotalL();

    if(mMaintenanceFragment != null) {
      mMaintenanceFragment.notifyOilList(getEngineOilDefaultRes());
    }
  }

  /**
   * Fragment constructor: keeps the fragment for oil requests and list notifications, and the
   * listener for the change buttons.
   */
  public ItemMaintenance1(MaintenanceFragment maintenanceFragment, Context context, View.OnClickListener listener) {
    super(maintenanceFragment, context);
    this.mMaintenanceFragment = maintenanceFragment;
    this.mListener = listener;
  }

  /**
   * Activity constructor: it sets no fragment and no listener, so notifications and change-button
   * callbacks are skipped.
   */
  public ItemMaintenance1(BaseActivity baseActivity, Context context) {
    super(baseActivity, context);
    // mBaseActivity supplies colours in bindData and the lifecycle owner in getTotalL.
    this.mBaseActivity = baseActivity;
  }

  /**
   * Looks up every child view and wires clicks: the four steppers and the hint go to onClick, and
   * the change buttons go to mListener.
   */
  @Override
  public void initView() {
    item_maintenance1_split = findViewById(R.id.item_maintenance1_split);
    itemMaintenance1_4 = findViewById(R.id.item_maintenance1_4);

    itemMaintenance1Sview4_1 = findViewById(R.id.item_maintenance1_sview4_1);
    itemMaintenance1Text4_1 = findViewById(R.id.item_maintenance1_text4_1);
    itemMaintenance1Text4_2 = findViewById(R.id.item_maintenance1_text4_2);
    itemMaintenance1Text4_3 = findViewById(R.id.item_maintenance1_text4_3);
    itemMaintenance1Text4_4_1 = findViewById(R.id.item_maintenance1_text4_4_1);
    itemMaintenance1Text4_5 = findViewById(R.id.item_maintenance1_text4_5);
    itemMaintenance1Text4_6 = findViewById(R.id.item_maintenance1_text4_6);
    itemMaintenance1Text4_7 = findViewById(R.id.item_maintenance1_text4_7);
    itemMaintenance1Text4_7.setOnClickListener(this);

    itemMaintenance2_1 = findViewById(R.id.item_maintenance2_1);
    itemMaintenance1Sview1_1 = findViewById(R.id.item_maintenance1_sview1_1);
    itemMaintenance1Text1_1 = findViewById(R.id.item_maintenance1_text1_1);
    itemMaintenance1Text1_2 = findViewById(R.id.item_maintenance1_text1_2);
    itemMaintenance1Text1_3 = findViewById(R.id.item_maintenance1_text1_3);
    itemMaintenance1Text1_4_1 = findViewById(R.id.item_maintenance1_text1_4_1);
    itemMaintenance1Text1_5 = findViewById(R.id.item_maintenance1_text1_5);

    item_maintenance1_editlayout1 = findViewById(R.id.item_maintenance1_editlayout1);
    item_maintenance1_editlayout2 = findViewById(R.id.item_maintenance1_editlayout2);


    item_maintenance1_change1 = findViewById(R.id.item_maintenance1_change1);
    item_maintenance1_change2 = findViewById(R.id.item_maintenance1_change2);

    item_maintenance1_quantity2 = findViewById(R.id.item_maintenance1_quantity2);
    item_maintenance1_quantity2_2 = findViewById(R.id.item_maintenance1_quantity2_2);


    item_maintenance1_quantity1 = findViewById(R.id.item_maintenance1_quantity1);  // 4L 减少
    item_maintenance1_quantity1_2 = findViewById(R.id.item_maintenance1_quantity1_2); // 1L 减少
    item_maintenance1_quantity3 = findViewById(R.id.item_maintenance1_quantity3); // 4L 添加
    item_maintenance1_quantity3_2 = findViewById(R.id.item_maintenance1_quantity3_2); // 1L 添加

    item_maintenance1_quantityclayout1 = findViewById(R.id.item_maintenance1_quantityclayout1);
    item_maintenance1_quantityclayout2 = findViewById(R.id.item_maintenance1_quantityclayout2);

    item_maintenance1_quantitybg1 = findViewById(R.id.item_maintenance1_quantitybg1);
    item_maintenance1_quantitybg1_2 = findViewById(R.id.item_maintenance1_quantitybg1_2);

    item_maintenance1_quantityimg1_less = findViewById(R.id.item_maintenance1_quantityimg1_less);//-
    item_maintenance1_quantityimg2_less = findViewById(R.id.item_maintenance1_quantityimg2_less);//-
    item_maintenance1_quantityimg1_add = findViewById(R.id.item_maintenance1_quantityimg1_add);//+
    item_maintenance1_quantityimg2_add = findViewById(R.id.item_maintenance1_quantityimg2_add);//+

    item_maintenance1_quantity1.setOnClickListener(this);
    item_maintenance1_quantity3.setOnClickListener(this);

    item_maintenance1_quantity1_2.setOnClickListener(this);
    item_maintenance1_quantity3_2.setOnClickListener(this);

    item_maintenance1_change1.setOnClickListener(view -> {
      onChange1Click(view);
    });

    item_maintenance1_change2.setOnClickListener(view -> {
      onChange2Click(view);
    });

    // hideBtn must run before change(false), which unboxes the hint views' tags as Boolean and
    // would fail on a tag that was never set.
    hideBtn();

    change(false);
  }

  /**
   * true shows the edit view: steppers filled with the current counts, the change buttons, the
   * edit layouts and the backgrounds, while the price labels are hidden. The 4L price becomes
   * INVISIBLE and keeps its space, while the 1L price goes GONE. false reverses all of this and
   * shows the hint views again only if their tags were true when last bound.
   */
  public void change(boolean state) {
    if(state) {
      if(mData_4L != null) {
        item_maintenance1_quantity2.setText(mData_4L.getNum() + "");
      }
      if(mData_1L != null) {
        item_maintenance1_quantity2_2.setText(mData_1L.getNum() + "");
      }

      item_maintenance1_quantityclayout1.setVisibility(VISIBLE);
      item_maintenance1_quantityclayout2.setVisibility(VISIBLE);

      item_maintenance1_change1.setVisibility(VISIBLE);
      item_maintenance1_change2.setVisibility(VISIBLE);

      item_maintenance1_editlayout1.setVisibility(VISIBLE);
      item_maintenance1_editlayout2.setVisibility(VISIBLE);

      item_maintenance1_quantitybg1.setVisibility(VISIBLE);
      item_maintenance1_quantitybg1_2.setVisibility(VISIBLE);

      findViewById(R.id.item_maintenance1_text4_4).setVisibility(GONE);
      findViewById(R.id.item_maintenance1_text1_4).setVisibility(GONE);

      itemMaintenance1Text4_4_1.setVisibility(View.INVISIBLE);
      itemMaintenance1Text1_4_1.setVisibility(GONE);

    } else {
      item_maintenance1_quantityclayout1.setVisibility(GONE);
      item_maintenance1_quantityclayout2.setVisibility(GONE);

      item_maintenance1_change1.setVisibility(GONE);
      item_maintenance1_change2.setVisibility(GONE);

      item_maintenance1_editlayout1.setVisibility(GONE);
      item_maintenance1_editlayout2.setVisibility(GONE);

      item_maintenance1_quantitybg1.setVisibility(GONE);
      item_maintenance1_quantitybg1_2.setVisibility(GONE);

      findViewById(R.id.item_maintenance1_text4_4).setVisibility(View.VISIBLE);
      findViewById(R.id.item_maintenance1_text1_4).setVisibility(View.VISIBLE);

      itemMaintenance1Text4_4_1.setVisibility(VISIBLE);
      itemMaintenance1Text1_4_1.setVisibility(VISIBLE);

      if ((Boolean) itemMaintenance1Text4_6.getTag()) {
        itemMaintenance1Text4_6.setVisibility(VISIBLE);
      }
      if (((Boolean) itemMaintenance1Text4_7.getTag())) {
        itemMaintenance1Text4_7.setVisibility(VISIBLE);
      }
    }
  }

  /**
   * Subscribes with mBaseActivity as the lifecycle owner, so the callback runs only while that
   * activity is started and is removed when it is destroyed; a value already posted is delivered
   * on subscribe.
   */
  public void getTotalL(Observer<String> callback) {
    mTotalL.observe(mBaseActivity, callback);
  }

  @Override
  public int getLayoutID() {
    return R.layout.item_maintenance1;
  }

  /**
   * Hides the hint and clears its tags, so change(false) will not show it again.
   */
  public void hideBtn() {
    itemMaintenance1Text4_6.setTag(false);
    itemMaintenance1Text4_7.setTag(false);
    itemMaintenance1Text4_6.setVisibility(GONE);
    itemMaintenance1Text4_7.setVisibility(GONE);
  }

  /**
   * If the 1L count was cut to 0, returns to state 1 (STATE_4L_ADD) and rebinds: the 1L row hides
   * and the 4L hint shows again.
   */
  public void save() {
    if(mData_1L != null && mData_1L.getNum() == 0) {
      setState(1);
    }
  }

  /**
   * true shows the split line and false hides it; the null check covers calls made before
   * initView.
   */
  public void hideSplit(boolean show) {
    if(item_maintenance1_split != null) {
      item_maintenance1_split.setVisibility(show ? VISIBLE : GONE);
    }
  }
}

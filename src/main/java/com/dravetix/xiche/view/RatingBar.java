/*
 * Draws a row of star bitmaps filled up to a fractional rating, and lets touch change that rating.
 * The constructor reads the bitmaps, star count, spacing, size and initial rating from XML
 * attributes, then scales the bitmaps. onMeasure sizes the view from the empty-star bitmap. onDraw
 * and onTouchEvent share selectedNumber and status, where status decides whether the last selected
 * star is drawn full or half. Changes made by touch are reported to an optional listener.
 */
package com.dravetix.xiche.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dravetix.xiche.R;

import androidx.annotation.NonNull;

public class RatingBar extends View {
	public enum Status {FULL, HALF}
	private Bitmap normalBitmap, selectedBitmap, halfBitmap;
	private int totalNumber = 5;//五角星总个数
	private float selectedNumber;//选中五角星的个数
	private Status status = Status.FULL;//记录最后一颗选中星星的状态
	private int starSpacing;//星星间距
	private float starWidth;//星星宽度
	private float starHeight;//星星高度
	private Paint paint = new Paint();
	private OnStarChangeListener starChangeListener;//选中改变监听器
	//是否严格按照满星整颗进行选择
	private boolean fullStarOnly;

	public RatingBar(Context context) {
		this(context, null);
	}
	public RatingBar(Context context, @NonNull AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public RatingBar(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		//获取布局文件中设置的属性起应用到自定义的view上
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
		//获取空星星引用值
		int normalId = typedArray.getResourceId(R.styleable.RatingBar_starNormal, 0);
		// starNormal and starSelected are required, and a missing one throws
		// IllegalArgumentException during inflation; starHalf is optional.
		if(normalId == 0) {
			throw new IllegalArgumentException("\u8bf7\u8bbe\u7f6e\u5c5e\u6027 starNormal");
		}
		normalBitmap = BitmapFactory.decodeResource(getResources(), normalId);
		//获取半星的引用
		int halfId = typedArray.getResourceId(R.styleable.RatingBar_starHalf, 0);
		if(halfId != 0) {
			halfBitmap = BitmapFactory.decodeResource(getResources(), halfId);
		}
		//获取满星的引用
		int selectedId = typedArray.getResourceId(R.styleable.RatingBar_starSelected, 0);
		if(selectedId == 0) {
			throw new IllegalArgumentException("\u8bf7\u8bbe\u7f6e\u5c5e\u6027 starSelected");
		}
		selectedBitmap = BitmapFactory.decodeResource(getResources(), selectedId);
		//如果没有设置半星 那么 selectedBitmap也是半星
		if(halfId == 0) {
			halfBitmap = selectedBitmap;
		}
		//获取总的星星个数
		totalNumber = typedArray.getInt(R.styleable.RatingBar_starNumber, totalNumber);
		//获取星星初始个数
		selectedNumber = typedArray.getFloat(R.styleable.RatingBar_starDefault, selectedNumber);
		//获取星星间距
		starSpacing = (int) typedArray.getDimension(R.styleable.RatingBar_starSpacing, 0);
		//获取星星宽度
		starWidth = typedArray.getDimension(R.styleable.RatingBar_starWidth, 0);
		//获取星星的高度
		starHeight = typedArray.getDimension(R.styleable.RatingBar_starHeigth, 0);
		// The attribute defaults to true, so half-star selection stays off unless the layout sets
		// it to false.
		fullStarOnly = typedArray.getBoolean(R.styleable.RatingBar_half, true);
		//释放typedArray
		typedArray.recycle();
		//通过ImageView缩放图片原理
		int max = (int) Math.max(starWidth, starHeight);
		if(max > 0) {
			normalBitmap = scaleBitmap(normalBitmap, max);
			selectedBitmap = scaleBitmap(selectedBitmap, max);
			halfBitmap = scaleBitmap(halfBitmap, max);
		}
		//对状态的判断 设置状态
		if(!fullStarOnly) {//半星可选
			//如果小数位大于 0.5f 等于1.0f---满星
			//如果小数位小于 0.5f 等于0.5f---半星
			int temp = (int) selectedNumber;
				// Example: starDefault 2.3 gives v = 0.3, so status becomes HALF and the third
				// star is drawn half; 2.7 or a whole number leaves status FULL.
				float v = selectedNumber - temp;
				if(v > 0 && v <= 0.5f) {//半星
					status = Status.HALF;
			}
			
			
		}
	}
	/**
	 * The aspect ratio is not kept: the result is always max by max pixels.
	 */
	public Bitmap scaleBitmap(Bitmap bitmap, int max) {
		int width = max;
		int height = max;
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
	@Override
	public void onDraw(Canvas canvas) {
		//绘制星星图片
		for(int i = 0; i < totalNumber; i++) {
			float x = getPaddingLeft();
			if(i > 0) {
				// Each star is offset by the bitmap width plus spacing, so for i = 0 this formula
				// gives the same x as the padding alone.
				x = getPaddingLeft() + (normalBitmap.getWidth()+ starSpacing) * i;
			}
			float y = getPaddingTop();
			// Example with selectedNumber 2.5: stars 0 and 1 satisfy i < 1.5 and are drawn full;
			// star 2 is the last selected one and follows status; stars 3 and 4 are drawn empty.
			if(i < selectedNumber) {
				//如果小于 selectedNumber-1 直接绘制正常满星
				if(i < selectedNumber-1) {
					canvas.drawBitmap(selectedBitmap, x, y, paint);
				}else {
					//最后一颗星星选中按具体的状态绘制半星或者普通的满星
					if(Status.FULL == status) {
						canvas.drawBitmap(selectedBitmap, x, y, paint);
					}else {
						canvas.drawBitmap(halfBitmap, x, y, paint);
					}
				}
			}else {
				//用normalBitmap来画
				canvas.drawBitmap(normalBitmap, x, y, paint);
			}
		}
	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Example: five 40px stars with spacing 10 and no padding measure 240 by 40, and the
		// parent's measure specs are overridden.
		int height = getPaddingTop() + getPaddingBottom() + normalBitmap.getHeight();
		int width = getPaddingLeft() + getPaddingRight() + normalBitmap.getWidth() * totalNumber + starSpacing * (totalNumber - 1);
		setMeasuredDimension(width, height);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			//开始计算选择星星以及状态
			int width = getWidth();
			// The view width is split evenly per star, using integer division. Example: width 500
			// with 5 stars gives starValue 100; x = 250 gives tempCount 3 and leftX 50, which is
			// not above 50, so HALF; the listener receives 2.5 and index 2.
			float starValue = width/totalNumber;
			int tempCount = (int) (x / starValue + 1);
			// A drag past either edge is clamped; for example, x = -250 gives -1, which is raised
			// to 0.
			if(tempCount < 0) {//最小值
				tempCount = 0;
			}
			if(tempCount > totalNumber) {//最大值
				tempCount = totalNumber;
			}
			//如果滑动的位置 已经超过第n-1颗星星位置 0.5f*starValue
			//如果滑动的位置 没有超过 第n-1颗星星位置 0.5f*starValue
			float leftX = x - starValue * (tempCount-1);
			Status s = Status.FULL;//默认是第n颗是满星
			if(leftX > 0.5f * starValue) {
				//满星
				s = Status.FULL;
			}else {
				s = Status.HALF;
			}
			
			// With half selection off, the touch position inside the star is ignored.
			if(fullStarOnly) {
				s = Status.FULL;//默认是第n颗是满星
			}
			
			// Redrawing and notifying happen only when the count or the half state changes, so
			// moving inside the same half-star repeats no callback.
			if(selectedNumber != tempCount || s != status) {
				selectedNumber = tempCount;
				status = s;
				//绘制重新计算 onDraw() 触发 从新调用
				invalidate();
				//改变监听返回选中星星数 个数
				if(starChangeListener != null) {
					// The second argument is the zero-based index of the last selected star, kept
					// at 0 or above.
					int t = (int) (selectedNumber - 1);
					if(t < 0) {
						t = 0;
					}
					starChangeListener.OnStarChanged(s == Status.FULL ? selectedNumber : selectedNumber-0.5f, t);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		// Returning true for every action keeps MOVE events coming after DOWN.
		return true;
	}
	public void setSelectedNumber(float number) {
		// Values outside 0..totalNumber are ignored. A whole number sets status to FULL.
		if(number >= 0 && number <= totalNumber) {
			this.selectedNumber = number;
			// A fractional value leaves status as it was, so the last star shows half only if a
			// touch or the constructor already set HALF; no listener is called here.
			if(number == (int) number) {
				status = Status.FULL;
			}
			invalidate();
		}
	}
	public void setStartTotalNumber(int totalNumber) {
		// Non-positive counts are ignored, and selectedNumber is not adjusted to the new total.
		if(totalNumber > 0) {
			this.totalNumber = totalNumber;
			//让修改立即生效 绘制again
			invalidate();
		}
	}
	public void setmOnStarChangeListener(OnStarChangeListener starChangeListener) {
		this.starChangeListener = starChangeListener;
	}
	public interface OnStarChangeListener{
		/**
		 * star is the rating, already reduced by 0.5 when the last star is half; starTag is the
		 * index of the last selected star.
		 */
		void OnStarChanged(float star, int starTag);
	}
}

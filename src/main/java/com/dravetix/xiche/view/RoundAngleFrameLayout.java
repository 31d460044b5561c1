/*
 * Clips the frame's children to rounded corners, each with its own radius. dispatchDraw opens an
 * offscreen layer and lets the children draw into it. It then fills each corner's outer region
 * with a DST_OUT paint, which erases those pixels, and restore composites the result. The corner
 * helpers must run after super.dispatchDraw and before restore; otherwise there is nothing yet to
 * erase, or the erase acts outside the layer.
 */
package com.dravetix.xiche.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dravetix.xiche.R;

public class RoundAngleFrameLayout extends FrameLayout{
	private float topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;
	private Paint roundPaint, imagePaint;
	public RoundAngleFrameLayout(Context context) {
		this(context, null);
	}
	public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public RoundAngleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Each corner falls back to default_angle; without attributes every radius stays 0 and no
		// corner is cut.
		if(attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleFrameLayout);
			float defaultAngle = typedArray.getDimension(R.styleable.RoundAngleFrameLayout_default_angle, 0);
			topLeftRadius = typedArray.getDimension(R.styleable.RoundAngleFrameLayout_top_left_angle, defaultAngle);
			topRightRadius = typedArray.getDimension(R.styleable.RoundAngleFrameLayout_top_right_angle, defaultAngle);
			bottomLeftRadius = typedArray.getDimension(R.styleable.RoundAngleFrameLayout_bottom_left_angle, defaultAngle);
			bottomRightRadius = typedArray.getDimension(R.styleable.RoundAngleFrameLayout_bottom_right_angle, defaultAngle);
			typedArray.recycle();
		}
		// Under DST_OUT only this paint's alpha matters: opaque white removes the layer's pixels
		// completely wherever a corner path is filled.
		roundPaint = new Paint();
		//选择一种颜色
		roundPaint.setColor(0xFFFFFFFF);
		//画笔抗锯齿
		roundPaint.setAntiAlias(true);
		//画笔的风格 填充 空心
		roundPaint.setStyle(Paint.Style.FILL);
		//显示当前图片为目标图片
		roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		// With no xfermode, the layer is composited back with ordinary source-over drawing.
		imagePaint = new Paint();
		//设置这个图形为源图片
		imagePaint.setXfermode(null);
	}
	//绘制左上角的圆角
	private void drawTopLeft(Canvas canvas) {
		// Example with radius 20: the path runs (0,20), (0,0), (20,0), then the arc of the
		// 40-pixel oval from its top point (-90°) sweeps back to its left point; closing it leaves
		// only the sliver outside the rounded corner.
		if(topLeftRadius > 0) {
			Path path = new Path();
			//移动到正方形的顶点  画线
			path.moveTo(0, topLeftRadius);//(0，300)
			path.lineTo(0, 0);//(0,0)
			path.lineTo(topLeftRadius, 0);//(300,0)
			
			float radius = topLeftRadius;
			RectF rectF = new RectF(0, 0, 2 * radius, 2 * radius);//正方形的4个角点坐标
			//两点可以绘制一个弧线
			path.arcTo(rectF, -90, -90);
			path.close();
			canvas.drawPath(path, roundPaint);
		}
		
	}
	//绘制右上角的圆角
	private void drawTopRight(Canvas canvas) {
		if(topRightRadius > 0) {
			int width = getWidth();
			Path path = new Path();
			path.moveTo(width - topRightRadius, 0);//(1080-300,0)
			path.lineTo(width, 0);
			path.lineTo(width, topRightRadius);
			
			float radius = topRightRadius;
			// The arc starts at 0° on the oval's right edge, which is the current point (width,
			// r), and sweeps -90° to its top point (width - r, 0).
			RectF rectF = new RectF(width-2 * radius, 0, width, 2 * radius);
			//两点可以绘制一个弧线
			path.arcTo(rectF, 0, -90);
			path.close();
			canvas.drawPath(path, roundPaint);
		}
		
	}
	//绘制左下由圆角
	private void drawBottomLeft(Canvas canvas) {
		if(bottomLeftRadius > 0) {
			int height = getHeight();
			Path path = new Path();
			//移动到正方形的顶点  画线
			path.moveTo(0, height - bottomLeftRadius);
			path.lineTo(0, height);
			path.lineTo(bottomLeftRadius, height);
			
			float radius = bottomLeftRadius;
			// The arc starts at 90°, the oval's bottom point (r, height), and sweeps +90° to its
			// left point (0, height - r).
			RectF rectF = new RectF(0, height-2 * radius, 2 * radius, height);//正方形的4个角点坐标
			//两点可以绘制一个弧线
			path.arcTo(rectF, 90, 90);
			path.close();
			canvas.drawPath(path, roundPaint);
		}
		
	}
	//绘制右下角的圆角
	private void drawBottomRight(Canvas canvas) {
		if(bottomRightRadius > 0) {
			int height = getHeight();
			int width = getWidth();
			Path path = new Path();
			path.moveTo(width - bottomRightRadius, height);//(1080-300,1536)
			path.lineTo(width, height);
			path.lineTo(width, height - bottomRightRadius);
			
			float radius = bottomRightRadius;
			// The arc runs from 0° at (width, height - r) through +90° to (width - r, height),
			// joining the path's first point when it closes.
			RectF rectF = new RectF(width - 2 * radius, height - 2 * radius, width, height);
			//两点可以绘制一个弧线
			path.arcTo(rectF, 0, 90);
			path.close();
			canvas.drawPath(path, roundPaint);
		}
	}
	@Override
	public void dispatchDraw(Canvas canvas) {
		//前两个参数——用来指定图层左上角的坐标x, y
	    //第三、四个参数——用来指定图层右下角的坐标x, y
	    //第五个参数——指定了一个 Paint, 其内容包含了关于图层的许多信息, 比如透明度
	    //最后一个参数——有用的标志位，我们可以把它设为 ALL_SAVE_FLAG （可达到的最大值，所以能保存所有的东西），
		canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), imagePaint, Canvas.ALL_SAVE_FLAG);
	    super.dispatchDraw(canvas);
	    drawTopLeft(canvas);
	    drawTopRight(canvas);
	    drawBottomLeft(canvas);
	    drawBottomRight(canvas);
	    // restore pops the layer and draws it with imagePaint, so the erased corners stay
	    // transparent over the parent.
	    canvas.restore();
	}
}

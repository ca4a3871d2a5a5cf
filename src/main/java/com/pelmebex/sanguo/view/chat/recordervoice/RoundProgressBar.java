/*
 * Draws a circular countdown: a background image, and over it a progress image clipped to a pie
 * sector that shrinks as progress rises. Both images come from styled attributes or default
 * drawables and are scaled once in the constructor to roundWidth by roundHeight. setProgress
 * clamps the value and requests a redraw through postInvalidate, which may be called from any
 * thread.
 */
package com.pelmebex.sanguo.view.chat.recordervoice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pelmebex.sanguo.R;

public class RoundProgressBar extends View {

	private float roundWidth;
	private float roundHeight;

	// 最大进度
	private int max;
	// 当前进度
	private int progress;
	// 进度牌图片
	private int progressResourceID;
	// 圆形转动背景图片
	private int backgroundResourceID;

	private Paint paint = new Paint();

	private Bitmap backgroundBitmap;
	private Bitmap progressBitmap;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

		// Attributes are read by index in the styleable's order. Sizes default to 123 pixels and
		// max defaults to 200.
		roundWidth = mTypedArray.getDimension(0, 123);
		roundHeight = mTypedArray.getDimension(1, 123);
		max = mTypedArray.getInteger(4, 200);
		progress = mTypedArray.getInteger(5, 0);
		progressResourceID = mTypedArray.getResourceId(2,
				R.drawable.progress_voicetimeout_fg);
		backgroundResourceID = mTypedArray.getResourceId(3,
				R.drawable.progress_voicetimeout_bg);

		mTypedArray.recycle();
		backgroundBitmap = BitmapFactory.decodeResource(getResources(), backgroundResourceID);
		progressBitmap = BitmapFactory.decodeResource(getResources(), progressResourceID);
		
		// Scaled once here. Later setRoundWidth or setRoundHegiht calls change positioning and
		// clipping in onDraw but not these bitmaps.
		backgroundBitmap = scaleBmp(backgroundBitmap, roundWidth, roundHeight);
		progressBitmap = scaleBmp(progressBitmap, roundWidth, roundHeight);
	}

	/**
	 * Clips the canvas to the wedge from startAngle to endAngle (both absolute degrees, 0 at 3
	 * o'clock, clockwise), plus the arc between them.
	 */
	private void clipSector(Canvas canvas, float center_X, float center_Y, float r1, float r2, float startAngle,float endAngle) {
		Path path = new Path();
		path.moveTo(center_X, center_Y);
		path.lineTo((float) (center_X + r1 * Math.cos(startAngle * Math.PI / 180)),
				(float) (center_Y + r2 * Math.sin(startAngle * Math.PI / 180)));
		path.lineTo((float) (center_X + r1 * Math.cos(endAngle * Math.PI / 180)),
				(float) (center_Y + r2 * Math.sin(endAngle * Math.PI / 180)));
		path.close();
		RectF rectF = new RectF(center_X - r1, center_Y - r2, center_X + r1, center_Y + r2);
		path.addArc(rectF, startAngle, endAngle - startAngle);
		canvas.clipPath(path);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		/**
		 * 画最外层的圆
		 */
		int center_X = getWidth() / 2; // 获取圆心的x坐标
		int center_y = getHeight() / 2; // 获取圆心的y坐标
		
		canvas.drawBitmap(backgroundBitmap,center_X - roundWidth / 2,center_y - roundHeight / 2, paint);
		
		// save and restore confine the clip to the progress image, so the next frame's background
		// draws unclipped.
		canvas.save();
		
		// The angle is the share of progress already used. With max 200 and progress 50 it is 90
		// degrees, so the sector runs from 360 to 630 and shows three quarters of the image,
		// clockwise from 3 o'clock to 12 o'clock. At progress 0 the full circle shows, and at max
		// nothing shows.
		float angle = (float)(progress * 360)/max;
		
		clipSector(canvas, center_X, center_y, roundWidth/2, roundHeight/2, angle + 270, 270 + 360);
		// 绘制进度图片
		canvas.drawBitmap(progressBitmap, center_X - roundWidth / 2, center_y - roundHeight / 2, paint); 
		canvas.restore();
	}

	public int getMax() {
		// max and progress are read and written under this lock, so the getters and setters see
		// consistent values across threads.
		synchronized (this) {
			return max;
		}
	}

	public void setMax(int max) {
		synchronized (this) {
			if (max < 0) {
				throw new IllegalArgumentException("max not less than 0");
			}
			this.max = max;
		}
	}

	public int getProgress() {
		synchronized (this) {
			return progress;
		}
	}

	public void setProgress(int progress) {
		synchronized (this) {
			if (progress < 0) {
				throw new IllegalArgumentException("progress not less than 0");
			}
			// Values above max are clamped: for example, 250 with max 200 stores 200.
			if (progress > max) {
				progress = max;
			}
			if (progress <= max) {
				this.progress = progress;
				postInvalidate();
			}
		}
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

	public float getRoundHeight() {
		return roundHeight;
	}

	public void setRoundHegiht(float roundHeight) {
		this.roundHeight = roundHeight;
	}
	
	public Bitmap scaleBmp(Bitmap bitmap, float x, float y) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Scale factors map the image onto the target size. For example, a 246-pixel-wide image
        // scaled to 123 gives sx 0.5; filtering is turned on for smoother scaling.
        float sx = x/w;
        float sy = y/h;
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

}

/*
 * Draws a resource image centred over a progress bar on every redraw. set_imgId must name a bitmap
 * drawable before the first draw.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressButton extends ProgressBar {
	private int _imgId;

	public void set_imgId(int _imgId) {
		this._imgId = _imgId;
	}

	public ProgressButton(Context context) {
		super(context);
		initText();
	}

	public ProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initText();
	}

	public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initText();
	}

	@Override
	public void setProgress(int progress) {
		super.setProgress(progress);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The drawable is reloaded on each draw; centring example: a 200-pixel-wide bar and a
		// 40-pixel image give x = 100 - 20 = 80.
		Drawable myDrawable = getResources().getDrawable(_imgId);
		Bitmap image = ((BitmapDrawable) myDrawable).getBitmap();
		int x = getWidth() / 2 - image.getWidth() / 2;
		int y = getHeight() / 2 - image.getHeight() / 2;
		canvas.drawBitmap(image, x, y, mPaint); // 在进度条中央绘制图片

	}

	Paint mPaint;

	private void initText() {
		// Opaque white paint, used only to draw the centre image.
		mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
	}
}

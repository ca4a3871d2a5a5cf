/*
 * A progress bar that paints its own centered caption, today's progress over the maximum, on top
 * of the normal bar drawing. setProgress rebuilds the caption string, and onDraw measures it with
 * the Paint on every frame to center it. initText builds that Paint from client config and runs
 * from every constructor and again after inflation.
 */
package com.pelmebex.sanguo.view.active;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;

public class ActiveProgress extends ProgressBar
{
	private Paint _paint = null;
	private String _text = "";

	public ActiveProgress(Context context)
	{
		super(context);
		initText();
	}

	public ActiveProgress(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initText();
	}

	public ActiveProgress(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initText();
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		initText();
	}

	@Override
	public synchronized void setProgress(int progress)
	{
		super.setProgress(progress);
		setText(progress);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		Rect rect = new Rect();
		_paint.getTextBounds(_text, 0, _text.length(), rect);
		// Subtracting the text bounds' center instead of half the text width also corrects for the
		// baseline offset. For example, in a 100x50 view with bounds centered at (40,-8), the text
		// is drawn at (10,33).
		int x = (getWidth() / 2) - rect.centerX();
		int y = (getHeight() / 2) - rect.centerY();
		canvas.drawText(_text, x, y, _paint);
	}

	private void initText()
	{
		_paint = new Paint();
		_paint.setFakeBoldText(true);
		_paint.setColor(Color.parseColor("#fdc581"));
		_paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		// The sizes are applied in order, so high-definition mode overrides both the 18 and the
		// getTypes()==1 size of 12 with 18 times the screen height scale.
		_paint.setTextSize(18);

		if (Common.getTypes() == 1) {
			_paint.setTextSize(12);
		}

		if (ClientConfig.isHighDefinitionMode())
		{
			_paint.setTextSize(18 * ClientConfig.getScreenScaleH());
		}
	}

	private void setText()
	{
		setText(getProgress());
	}

	private void setText(int progress)
	{
		// getMax() is read only here, so a change to the maximum shows in the caption only after
		// the next setProgress.
		_text = String.format("今日活跃度：%1$s/%2$s (每天5点刷新)", progress, getMax());
	}
}

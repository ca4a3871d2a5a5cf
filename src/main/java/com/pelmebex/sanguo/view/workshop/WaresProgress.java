/*
 * Draws a progress bar with a "progress/max" label centred on top of it. Each constructor and
 * onFinishInflate create the label paint. setProgress rebuilds the label string from the current
 * maximum, and onDraw paints that string after the bar itself.
 */
package com.pelmebex.sanguo.view.workshop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;

//	@类描述: 商品经验进度条
//	@作用描述：显示商品经验值,显示数字字体
public class WaresProgress extends ProgressBar {
	
	private Paint mPaint = null; //进度条上数字的画笔	
	private String text="";  //进度条上数字
//---------------------构造方法-----------------------------------------------------
	public WaresProgress(Context context) {
		super(context);
		initText();
	}
	
	public WaresProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		initText();
	}

	public WaresProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initText();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate(); 
		initText();
	}
	
//---------------------成员方法-----------------------------------------------------
	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// The label reads getMax() at this moment, so callers must set the maximum before the
		// progress or the label keeps the old maximum.
		setText(progress);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		this.mPaint.getTextBounds(this.text, 0, this.text.length(), rect);
		// Subtracting the text bounds' centre from the view centre centres the glyphs. For
		// example, height 20 and bounds top -12, bottom 0 give centreY -6, so the baseline y is 10
		// + 6 = 16.
		int y = (getHeight() / 2) - rect.centerY();
		int x = (getWidth() / 2) - rect.centerX();
		// Size 16 is the default and 12 is used when Common.getTypes() is 1. On screens above
		// 960x640, 12 times the vertical scale overrides both.
		mPaint.setTextSize(16);
		if(Common.getTypes()==1){
			mPaint.setTextSize(12);
		}
		if(ClientConfig.isOver960X640()){
			mPaint.setTextSize(12 * ClientConfig.getScreenScaleH());
		}
		mPaint.setFakeBoldText(true);
		canvas.drawText(this.text, x, y, this.mPaint);
	}
//---------------------自定义方法-----------------------------------------------------
	private void initText() {
	    this.mPaint = new Paint();
	    this.mPaint.setColor(Color.parseColor("#fdab59"));
	    this.mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
	}

	private void setText() {
	    setText(getProgress());
	}

	private void setText(int progress) {
	    this.text = (progress + "/" + getMax());
	}
}

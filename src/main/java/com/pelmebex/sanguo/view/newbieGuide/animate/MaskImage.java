/*
 * Draws a half-transparent black layer the size of the screen with a fully transparent rectangle
 * cut into it. setRefen sets the rectangle's top-left corner and setRefenwidth sets its size.
 * setIv has to be called after both, because it reads those fields once and sets the resulting
 * bitmap as the image.
 */
package com.pelmebex.sanguo.view.newbieGuide.animate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class MaskImage extends ImageView {

	private int left = 0;//参考点
	private int top = 0;
	private int width = 0;//点击区域宽度、高度
	private int hight = 0;
	public MaskImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void setRefen(int x,int y){
		this.left = x;
		this.top = y;
	}
	public void setRefenwidth(int x,int y){
		this.width = x;
		this.hight = y;
	}
	
	/**
	 * width and hight must both be positive before this call. Bitmap.createBitmap throws
	 * IllegalArgumentException for a zero size, which is their default value.
	 */
	public void setIv()
	{
		DisplayMetrics dm = this.getResources().getDisplayMetrics();  
		Bitmap areaBit = Bitmap.createBitmap(dm.widthPixels,dm.heightPixels, Bitmap.Config.RGB_565);//原图
		Bitmap centerBit = Bitmap.createBitmap(width,hight, Bitmap.Config.RGB_565);//覆盖的图
		Bitmap resultBitmap = Bitmap.createBitmap(dm.widthPixels,dm.heightPixels, Bitmap.Config.ARGB_8888);//结果图
		Canvas mCanvas = new Canvas(resultBitmap);
	    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    // With DST_OUT, each opaque source pixel erases the destination under it. An RGB_565
	    // bitmap has no alpha channel, so the whole width by hight area at (left, top) becomes
	    // transparent.
	    mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
	    // The dim fill has to be drawn first, because the hole is punched into pixels that already
	    // exist. Drawing in the other order would leave nothing to cut.
	    mCanvas.drawColor(Color.parseColor("#80000000"));
	    mCanvas.drawBitmap(centerBit, left,top, mPaint);
	    mPaint.setXfermode(null);
	    this.setImageBitmap(resultBitmap);
		areaBit.recycle();
	}
}

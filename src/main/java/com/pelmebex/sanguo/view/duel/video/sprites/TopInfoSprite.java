/*
 * Draws a background bitmap with one text near its left edge and one near its right edge. Both
 * texts sit on baseline 35, 42 pixels in from the bitmap's sides, with a shared paint of size 20
 * and one fixed colour.
 */
package com.pelmebex.sanguo.view.duel.video.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.pelmebex.lib.graphics2d.sprite.Sprite;

public class TopInfoSprite extends Sprite
{
	private Bitmap									_backImage;
	private String									_textL="";
	private String									_textR="";
	public TopInfoSprite(Bitmap backImage)
	{
		super();
		_backImage=backImage;
		_paint.setTextSize(20);
		_paint.setColor(0xfffdab59);
	}
	
	public void setText(String textL,String textR)
	{
		_textL=textL;
		_textR=textR;
	}
	
	
	@Override
	protected void OnDraw(Canvas canvas) 
	{
		canvas.drawBitmap(_backImage, 0, 0, _paint);
		// The shared paint keeps its alignment between calls, so it is set before each text. With
		// RIGHT, the second text ends 42 pixels from the right edge.
		_paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(this._textL, 42, 35, _paint);
		_paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(this._textR, _backImage.getWidth()-42, 35, _paint);
	}
	
	@Override
	public void reCycle()
	{
		if(_backImage!=null)
			_backImage.recycle();
	}
}

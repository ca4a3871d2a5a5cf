/*
 * Draws a string with the sprite position as its origin, measured to the text baseline, using this
 * sprite's own paint.
 */
package com.pelmebex.lib.graphics2d.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

public class TextSprite extends Sprite {

	private String _text;
	/**
	 * Hides the inherited paint, so draw sets alpha on the base paint while the text's alpha comes
	 * only from this paint.
	 */
	private Paint _paint;
	
	public TextSprite(String initialText, Paint initialPaint) {
		_text = "";
		_paint = null;
		
		_text = initialText;
		_paint = initialPaint;
	}
	
	public void setText(String text) {
		_text = text;
	}
	
	public void setPaint(Paint paint) {
		_paint = paint;
	}
	
	public Paint getPaint() {
		if (_paint == null) {
			_paint = new Paint();
		}
		return _paint;
	}
	
	@Override
	protected void OnDraw(Canvas canvas) {
		canvas.drawText(_text, 0, 0, getPaint());
	}

	@Override
	public void reCycle() {
		
	}

}

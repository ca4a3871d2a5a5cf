/*
 * Floating text that rises 2 pixels per frame, fades from its fifth frame on and ends itself after
 * eight frames.
 */
package com.pelmebex.sanguo.view.duel.video.sprites;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.pelmebex.lib.graphics2d.animation.Animation;

public class TextGoUpAnimation extends Animation {
	
	private String _text;
	
	private int _frameCount;
	
	public void setText(String text, int color, float textSize) {
		_text = text;
		_paint.setTextSize(textSize);
		_paint.setColor(color);
		_paint.setTextAlign(Paint.Align.CENTER);
		setPlayEndVisible(false);
	}
	
	@Override
	public void start() {
		super.start();
		_frameCount = 0;
		setAlpha(255);
		_visible = true;
	}
	
	@Override
	protected void preDrawFrameProcess() {
		_posY -= 2;
		
		if (_frameCount > 3) {
			// Frame 4 gives alpha 200, then 150, 100 and 50 by frame 7.
			setAlpha((8 - _frameCount) * 50);
		}
		
		_frameCount++;
	}

	@Override
	protected void postDrawFrameProcess() {
		if (_frameCount >= 8) {
			playEnd();
		}
	}

	@Override
	protected void OnDraw(Canvas canvas) {
		// Drawn at the origin with centre alignment, so the position is the text's horizontal
		// centre and baseline.
		canvas.drawText(_text, 0, 0, _paint);
	}

	@Override
	public void reCycle() {
		
	}
}

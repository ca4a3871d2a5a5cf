/*
 * Base for drawable items that have position, scale, alpha and visibility. Alpha and scale are
 * combined with values pushed down from a parent. draw sets the paint alpha, translates the canvas
 * by the scaled position and hands the canvas to OnDraw. preDraw and postDraw are hooks for work
 * around drawing, and all three calls skip hidden sprites.
 */
package com.pelmebex.lib.graphics2d.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Sprite {
	
	protected float _posX = 0f;
	protected float _posY = 0f;
	protected float _parentScaleX = 1f;
	protected float _scaleX = 1f;
	protected float _parentScaleY = 1f;
	protected float _scaleY = 1f;
	protected boolean _visible = true;
	protected int _parentAlpha = 255;
	protected int _alpha = 255;
	protected Paint _paint = new Paint();
	
	public void setParentAlpha(int parentAlpha) {
		_parentAlpha = parentAlpha;
	}
	
	public void setAlpha(int alpha) {
		_alpha = alpha;
	}
	
	public int getAlpha() {
		return _alpha;
	}
	
	protected abstract void OnDraw(Canvas canvas);
	
	public int getFinalAlpha() {
		// On the 0 to 255 scale, parent 128 with own 255 gives 128; integer division truncates, so
		// 100 with 100 gives 39.
		return _parentAlpha * _alpha / 255;
	}
	
	public void setPos(float posX, float posY) {
		setPosX(posX);
		setPosY(posY);
	}
	
	public final void draw(Canvas canvas) {
		if(_visible) {
			
			_paint.setAlpha(getFinalAlpha());
			// Save and restore keep the translation and any subclass clipping from reaching other
			// sprites drawn later on the same canvas.
			canvas.save();
			// The position is multiplied by the combined scale, but the canvas itself is not
			// scaled, so only placement follows scale.
			canvas.translate(getPosX() * getFinalScaleX(), getPosY() * getFinalScaleY());
			OnDraw(canvas);
			canvas.restore();
		}
	}
	
	public final void preDraw() {
		if(_visible) {
			preDrawProcess();
		}
	}
	
	protected void preDrawProcess() {

	}
	
	public final void postDraw() {
		if(_visible) {
			postDrawProcess();
		}
	}
	
	protected void postDrawProcess() {
	
	}

	public float getPosX() {
		return _posX;
	}

	public void setPosX(float posX) {
		_posX = posX;
	}

	public float getPosY() {
		return _posY;
	}

	public void setPosY(float posY) {
		_posY = posY;
	}
	
	public boolean isVisible() {
		return _visible;
	}
	
	public void setVisible(boolean visible) {
		_visible = visible;
	}

	
	public final float getScaleX() {
		return _scaleX;
	}

	public void setScaleX(float scaleX) {
		_scaleX = scaleX;
	}

	public final float getScaleY() {
		return _scaleY;
	}

	public void setScaleY(float scaleY) {
		_scaleY = scaleY;
	}
	
	public void setParentScaleX(float parentScaleX) {
		_parentScaleX = parentScaleX;
	}
	
	public void setParentScaleY(float parentScaleY) {
		_parentScaleY = parentScaleY;
	}
	
	public final float getFinalScaleX() {
		return _parentScaleX * _scaleX;
	}
	
	public final float getFinalScaleY() {
		return _parentScaleY * _scaleY;
	}
	
	public abstract void reCycle();
}

/*
 * Drives another sprite instead of drawing itself. Its inherited alpha and position fields hold a
 * snapshot of the source sprite, taken on construction, on setSrcSprite and on each start, and
 * written back at the end when restore is set.
 */
package com.pelmebex.lib.graphics2d.animation;

import android.graphics.Canvas;

import com.pelmebex.lib.graphics2d.sprite.Sprite;

public abstract class Animator extends Animation {

	protected Sprite _srcSprite;
	protected boolean _isPlayEndRestoreSrc;
	protected boolean _playEndSpriteInvisible = false;
	
	public Animator(Sprite srcSprite, boolean isPlayEndRestoreSrc) {
		setSrcSprite(srcSprite);
		
		setIsPlayEndRestoreSrc(isPlayEndRestoreSrc);
	}
	
	public void setIsPlayEndRestoreSrc(boolean isPlayEndRestoreSrc) {
		_isPlayEndRestoreSrc = isPlayEndRestoreSrc;
	}
	
	public void setSrcSprite(Sprite srcSprite) {
		_srcSprite = srcSprite;
		// The snapshot reuses this object's own alpha and position fields as storage, and a null
		// source fails here.
		_alpha = _srcSprite.getAlpha();
		_posX = _srcSprite.getPosX();
		_posY = _srcSprite.getPosY();
	}
	
	public Sprite getSrcSprite() {
		return _srcSprite;
	}
	
	public void restoreSrcSprite() {
		_srcSprite.setAlpha(_alpha);
		_srcSprite.setPos(_posX, _posY);
	}
	
	public void setPlayEndSpriteInvisible(boolean playEndSpriteInvisible) {
		_playEndSpriteInvisible = playEndSpriteInvisible;
	}
	
	@Override
	public void start() {
		super.start();
		setSrcSprite(_srcSprite);
	}
	
	@Override
	protected void playEnd() {
		
		// Restoring and hiding happen before super.playEnd, so both take effect before the end
		// callback runs.
		if(_isPlayEndRestoreSrc) {
			restoreSrcSprite();
		} 
		
		if(_playEndSpriteInvisible) {
			_srcSprite.setVisible(false);
		}
		
		super.playEnd();
	}
	
	@Override
	protected final void OnDraw(Canvas canvas) {

	}

}

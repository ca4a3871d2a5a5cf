/*
 * Draws one soldier as a group holding a standing image, action and hit frame animations over the
 * same sheet, and a fade that acts on the whole group for death. Each play method shows one
 * animation and stores a callback; the matching PlayEnd handler restores the standing image and
 * invokes that callback. Right-side soldiers get transform type 1 and foot anchoring measured from
 * the right edge.
 */
package com.pelmebex.sanguo.view.duel.video.sprites;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.lib.graphics2d.animation.AlphaAnimation;
import com.pelmebex.lib.graphics2d.animation.FrameAnimation;
import com.pelmebex.lib.graphics2d.sprite.ImageSprite;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.sanguo.rawdata.client.SoldierAnimRaw;

public class SoldierSprite extends SpriteGroup {
	
	private ImageSprite _imgStand;
	private FrameAnimation _animAction;
	private FrameAnimation _animBeHitted;
	private AlphaAnimation _animDie;
	
	/**
	 * Sheet width, used as the frame width when anchoring mirrored soldiers.
	 */
	private int _frameWidth;
	
	private ReflectMethod _actionPlayEndCallBack = null;
	private ReflectMethod _behittedPlayEndCallBack = null;
	private ReflectMethod _diePlayEndCallBack = null;
	
	private boolean _isLeft;
	
	private SoldierAnimRaw _rawData;
	
	public SoldierSprite(Bitmap soldierImg, SoldierAnimRaw rawData, boolean isLeft) {

		_isLeft = isLeft;
		_rawData = rawData;
		
		int transformType = isLeft ? 0 : 1;
		
		_frameWidth = soldierImg.getWidth();
		// The standing image is the top frame-height strip of the sheet.
		_imgStand = new ImageSprite(soldierImg, 
				new RectF(0, 0, soldierImg.getWidth(), _rawData.getFrameHeight()), 
				transformType);
		this.addChild(_imgStand);

		_animAction = new FrameAnimation(soldierImg, _rawData.getFrameHeight(), 
				_rawData.getActionFrameSecquence(), 
				transformType);
		_animAction.setVisible(false);
		_animAction.setPlayEndCallBack(new ReflectMethod(this, "actionPlayEnd"));
		this.addChild(_animAction);

		_animBeHitted = new FrameAnimation(soldierImg, _rawData.getFrameHeight(), 
				_rawData.getBehittedFrameSecquence(), 
				transformType);
		_animBeHitted.setVisible(false);
		_animBeHitted.setPlayEndCallBack(new ReflectMethod(this, "behittedPlayEnd"));
		this.addChild(_animBeHitted);
		
		
		// Fades this whole group rather than a single child, so whichever frame is showing fades
		// with it.
		_animDie = new AlphaAnimation(this, true, 255, 0, -70);
		_animDie.setPlayEndCallBack(new ReflectMethod(this, "diePlayEnd"));
		_animDie.setPlayEndVisible(false);
		_animDie.setVisible(false);
		this.addChild(_animDie);
	}
	
	/**
	 * Sets the group origin so the soldier's foot middle lands on (x, y). For mirrored soldiers
	 * the x offset counts from the right edge: with frame width 100 and offset 30, x = 200 gives
	 * 170 on the left side and 130 on the right.
	 */
	public void setFootMiddlePos(float x, float y) {
		_posY = y - _rawData.getFootMiddleOffsetY();
		if (_isLeft) {
			_posX = x - _rawData.getFootMiddleOffsetX();
		} else {
			_posX = x - _frameWidth + _rawData.getFootMiddleOffsetX();
		}
	}
	
	public void playStand() {
		_imgStand.setVisible(true);
		_animAction.setVisible(false);
		_animBeHitted.setVisible(false);
		_animDie.setVisible(false);
	}
	
	public void playAction(ReflectMethod actionPlayEndCallBack) {
		_imgStand.setVisible(false);
		
		_animBeHitted.setVisible(false);
		// The callback is stored before start so actionPlayEnd can invoke it; a later playAction
		// replaces it.
		_actionPlayEndCallBack = actionPlayEndCallBack;
		
		_animAction.setVisible(true);
		_animAction.start();
	}
	
	public void playBeHitted(ReflectMethod behittedPlayEndCallBack) {
		_imgStand.setVisible(false);
		
		_animAction.setVisible(false);
		_behittedPlayEndCallBack = behittedPlayEndCallBack;
		
		_animBeHitted.setVisible(true);
		_animBeHitted.start();
	}
	
	/**
	 * Other children are left as they are; the group fade covers them all.
	 */
	public void playDie(ReflectMethod diePlayEndCallBack) {
		_diePlayEndCallBack = diePlayEndCallBack;
		
		_animDie.setVisible(true);
		_animDie.start();
	}
	
	public void actionPlayEnd() {
		_animAction.setVisible(false);
		_imgStand.setVisible(true);
		
		if (_actionPlayEndCallBack != null) {
			_actionPlayEndCallBack.invoke();
		}
	}
	
	public void behittedPlayEnd() {
		_animBeHitted.setVisible(false);
		_imgStand.setVisible(true);
		
		if (_behittedPlayEndCallBack != null) {
			_behittedPlayEndCallBack.invoke();
		}
	}
	
	public void diePlayEnd() {
		if (_diePlayEndCallBack != null) {
			_diePlayEndCallBack.invoke();
		}
	}
}

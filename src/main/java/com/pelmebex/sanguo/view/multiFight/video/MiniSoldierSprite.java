/*
 * Draws one soldier as layers cut from a single bitmap of stacked frames fHeight pixels tall: a
 * standing frame, a frame four bands down, an action animation, a die animation and a win
 * animation. The play methods switch which layer is visible. Each animation's end calls back into
 * this class by method name, which restores standing where needed and then invokes the callback
 * the caller passed. Position is set by the foot point, converted to the top-left through per-side
 * offsets.
 */
package com.pelmebex.sanguo.view.multiFight.video;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.lib.graphics2d.animation.AlphaAnimation;
import com.pelmebex.lib.graphics2d.animation.FrameAnimation;
import com.pelmebex.lib.graphics2d.sprite.ImageSprite;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.sanguo.config.ClientConfig;

public class MiniSoldierSprite extends SpriteGroup {
	/** 士兵站立图 */
	private ImageSprite _imgStand;
	private ImageSprite _imgBack;
	/** 士兵攻击动画 */
	private FrameAnimation _animAction;
	/** 士兵死亡动画 */
	private AlphaAnimation _animDie;

	/** 胜利动画 */
	private FrameAnimation _animWin;

	/**
	 * Each play call overwrites its stored callback; null means the end is not reported onward.
	 */
	private ReflectMethod _actionPlayEndCallBack = null;
	private ReflectMethod _diePlayEndCallBack = null;
	private ReflectMethod _winPlayEndCallBack = null;

	/** 足部中点到士兵Sprite左上点的偏移 */
	private int _fOffsetX;
	private int _fOffsetY;

	/**
	 * Frame height and foot offset depend on the side; soldier class 4 uses 16-pixel frames with
	 * its own offsets, smaller still below 800x480.
	 */
	public MiniSoldierSprite(Bitmap bitmap, byte soldierClass, boolean isAttacker) {
		byte[] actFS = { 0, 8, 9, 10, 10 };
		byte[] winFS = { 0, 11, 11, 11, 12, 12, 12, 11, 11, 11, 12, 12, 12, 11, 11, 11, 12,
				12, 12, 11 , 11 , 11 , 12 , 12 , 12 , 0 , 0 };
		int fHeight = 42;
		int maxSrcBlendType = 0;
		if (isAttacker) {
			fHeight = 42;
			_fOffsetX = 19;
			_fOffsetY = 32;
		} else {
			fHeight = 43;
			_fOffsetX = 23;
			_fOffsetY = 32;
		}
		
		if (soldierClass == 4) {
			fHeight = 16;
			_fOffsetY = 14;
			if (isAttacker) {
				_fOffsetX = 6;
			} else {
				_fOffsetX = 7;
			}
			if (!ClientConfig.isOver800x480()) {
				_fOffsetY = 4;
				_fOffsetX = 2;
			}
		}
		float ssWidth = bitmap.getWidth();
		// The standing frame is the band from y 0 to fHeight across the full bitmap width.
		RectF ssFrameRect = new RectF(0, 0, ssWidth, fHeight);
		_imgStand = new ImageSprite(bitmap, ssFrameRect, maxSrcBlendType);
		addChild(_imgStand);
		float ssbWidth = bitmap.getWidth();
		// For fHeight 42 this is the band from y 168 to 210.
		RectF ssbFrameRect = new RectF(0, fHeight * 4, ssbWidth, fHeight * 5);
		_imgBack = new ImageSprite(bitmap, ssbFrameRect, maxSrcBlendType);
		_imgBack.setVisible(false);
		addChild(_imgBack);
		_animAction = new FrameAnimation(bitmap, fHeight, actFS, maxSrcBlendType);
		_animAction.setVisible(false);
		// The method is named by a string, so it must match actionPlayEnd as declared below; the
		// same holds for diePlayEnd and winPlayEnd.
		_animAction.setPlayEndCallBack(new ReflectMethod(this,
				"actionPlayEnd"));
		addChild(_animAction);

		// The die animation is built around this whole sprite rather than one layer.
		_animDie = new AlphaAnimation(this, true, 255, 0, -70);
		_animDie.setPlayEndCallBack(new ReflectMethod(this, "diePlayEnd"));
		_animDie.setPlayEndVisible(false);
		_animDie.setVisible(false);
		addChild(_animDie);

		_animWin = new FrameAnimation(bitmap, fHeight, winFS,
				maxSrcBlendType);
		_animWin.setVisible(false);
		_animWin.setPlayEndCallBack(new ReflectMethod(this, "winPlayEnd"));
		addChild(_animWin);
	}

	/** 设置士兵正确的位置，参数为足部中点的位置 */
	public void setFootMiddlePos(float fmpX, float fmpY) {
		// An attacker's foot at (8, 4) with offsets (19, 32) gives a top-left of (-11, -28).
		_posX = fmpX - _fOffsetX;
		_posY = fmpY - _fOffsetY;
	}

	public void playStand() {
		_imgStand.setVisible(true);
		_imgBack.setVisible(false);
		_animAction.setVisible(false);
		_animDie.setVisible(false);
		_animWin.setVisible(false);
	}
	/**
	 * Only the stand and back layers change; any animation left visible stays so.
	 */
	public  void  playBack(){
		_imgStand.setVisible(false);
		_imgBack.setVisible(true);
		
	}
	public void playAction(ReflectMethod playEndCallBack) {
		_imgStand.setVisible(false);
		_actionPlayEndCallBack = playEndCallBack;
		_animAction.setVisible(true);
		_animAction.start();
	}

	public void playDie(ReflectMethod playEndCallBack) {
		// The standing layer is not hidden here, and nothing in this class hides it when the die
		// animation ends.
		_diePlayEndCallBack = playEndCallBack;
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

	/**
	 * Unlike the other end handlers, no layer visibility changes here.
	 */
	public void diePlayEnd() {
		if (_diePlayEndCallBack != null) {
			_diePlayEndCallBack.invoke();
		}
	}

	public void playWin(ReflectMethod playEndCallBack) {
		_imgStand.setVisible(false);
		_winPlayEndCallBack = playEndCallBack;
		_animWin.setVisible(true);
		_animWin.start();
	}

	public void winPlayEnd() {
		_animWin.setVisible(false);
		_imgStand.setVisible(true);
		if (_winPlayEndCallBack != null) {
			_winPlayEndCallBack.invoke();
		}
	}

}

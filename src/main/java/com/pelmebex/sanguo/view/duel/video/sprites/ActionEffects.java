/*
 * For every effect id flagged in isNeedLoadArray, builds a pool of nine frame animations that
 * share that effect's sheet and raw data, and plays them round-robin so up to nine copies of one
 * effect can be on screen at once. playActionEffect takes the next slot, hooks the caller's
 * callback to the effect's deal frame, centres the animation on the given point, mirrors it if
 * asked and starts it.
 */
package com.pelmebex.sanguo.view.duel.video.sprites;

import android.graphics.Bitmap;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.lib.graphics2d.animation.FrameAnimation;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.sanguo.rawdata.ActionEffectAnimRawDataMgr;
import com.pelmebex.sanguo.rawdata.client.ActionEffectAnimRaw;
import com.pelmebex.sanguo.view.duel.DuelResourceMrg;

public class ActionEffects extends SpriteGroup {
	
	/**
	 * Indexed [effect id][pool slot]; rows for effects not flagged for loading stay null.
	 */
	private FrameAnimation[][] _effects;
	/**
	 * Slot last played per effect; -1 after loading, so the first play uses slot 0.
	 */
	private int[] _lastPlayAnimId;
	/** 记录不同动作特效的动作执行特效的帧号 */
	private int[] _dealEffectFrameId;
	private ActionEffectAnimRaw[] _rawData;
	
	public ActionEffects(int EFFECT_NUM, boolean[] isNeedLoadArray) {
		_effects = new FrameAnimation[EFFECT_NUM][9];
		_lastPlayAnimId = new int[EFFECT_NUM];
		_dealEffectFrameId = new int[EFFECT_NUM];
		
		_rawData = new ActionEffectAnimRaw[EFFECT_NUM];
		for (int i = 0; i < EFFECT_NUM; i++) {
			if (isNeedLoadArray[i]) {//需要加载此动作特效
				
				Bitmap image = DuelResourceMrg.loadActionEffectAnimImage(i);
				
				_rawData[i] = ActionEffectAnimRawDataMgr.getInstance().getData(i);
				
				for (int j = 0; j < 9; j++) {
					_effects[i][j] = new FrameAnimation(image,
							_rawData[i].getFrameHeight(),
							_rawData[i].getActionFrameSecquence(),
							0);
					_effects[i][j].setVisible(false);
					_effects[i][j].setPlayEndVisible(false);
					addChild(_effects[i][j]);
					if (i == 4) {
						_effects[i][j].setAlpha(220);
					}
				}
				_lastPlayAnimId[i] = -1;
				_dealEffectFrameId[i] = _rawData[i].getDealEffectFrameId();
			}
		}
	}
	
	public void playActionEffect(int actionEffectId, float x, float y, boolean mirror,
			ReflectMethod dealEffectFrame) {
		// Round-robin: -1 becomes 0 and 8 wraps back to 0, so the tenth call restarts the
		// animation the first call used.
		_lastPlayAnimId[actionEffectId] = (_lastPlayAnimId[actionEffectId] + 1) % 9;
		FrameAnimation anim = _effects[actionEffectId][_lastPlayAnimId[actionEffectId]];
		anim.setVisible(true);
        anim.setFrameCallBack(_dealEffectFrameId[actionEffectId], dealEffectFrame);

		anim.setPos(x - _rawData[actionEffectId].getMiddleOffsetX(), 
				y - _rawData[actionEffectId].getMiddleOffsetY());
		if (mirror) {
			anim.setTransformType(1);
		} else {
			anim.setTransformType(0);
		}
		
		anim.start();
	}
}

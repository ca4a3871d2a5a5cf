package com.pelmebex.lib.graphics2d.animation;

import com.pelmebex.lib.graphics2d.sprite.Sprite;

public class AlphaAnimation extends Animator {

	private int _curAlpha;
	private int _alphaStep;
	private int _fromAlpha;
	private int _toAlpha;
	
	public AlphaAnimation(Sprite srcSprite, boolean isPlayEndRestoreSrc, int fromAlpha, int toAlpha, int alphaStep) {
		super(srcSprite, isPlayEndRestoreSrc);
		
		_fromAlpha = fromAlpha;
		_toAlpha = toAlpha;
		_alphaStep = alphaStep;
	}
	
	@Override
	protected void preDrawFrameProcess() {
		// Moves one step per frame and clamps at the target so it never overshoots. With from 0,
		// to 255 and step 10, the last step gives 260, which becomes 255. If from equals to, any
		// step is clamped back to the target.
		_curAlpha += _alphaStep;
		if((_fromAlpha >= _toAlpha && _curAlpha < _toAlpha) 
				|| (_fromAlpha <= _toAlpha && _curAlpha > _toAlpha)) {
			_curAlpha = _toAlpha;
		}
		
		_srcSprite.setAlpha(_curAlpha);
	}
	
	@Override
	public void start() {
		super.start();
		// Resets the start alpha on every start, so a replay begins again from the from-value.
		_curAlpha = _fromAlpha;
		
		_srcSprite.setAlpha(_curAlpha);
	}
	
	@Override
	protected void postDrawFrameProcess() {
		// Ends only on exact equality with the target. The clamp above guarantees this once the
		// target is crossed.
		if(_curAlpha == _toAlpha) {
			playEnd();
		}
	}
	
	@Override
	public void reCycle() {
		
	}
}

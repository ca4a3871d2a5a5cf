/*
 * Moves the source sprite in a straight line from where it is at start to a target, over a set
 * number of frames. It steps once per drawn frame and ends play when that count is reached.
 */
package com.pelmebex.lib.graphics2d.animation;

import com.pelmebex.lib.graphics2d.sprite.Sprite;

public class MoveAnimation extends Animator {

	private float _orgX;
	private float _orgY;
	private float _desX;
	private float _desY;
	private int _moveFrameNum;
	private int _frameCount;
	
	public MoveAnimation(Sprite srcSprite, boolean isPlayEndRestoreSrc) {
		super(srcSprite, isPlayEndRestoreSrc);
	}
	
	public void setAnimate(float desX, float desY, int moveFrameNum) {
		_moveFrameNum = moveFrameNum;
		_desX = desX;
		_desY = desY;
	}
	
	public void setAnimate(float fromX, float fromY, float toX, float toY, int moveFrameNum) {
		_srcSprite.setPos(fromX, fromY);
		// Takes a new snapshot so that the restore point becomes the new from position.
		setSrcSprite(_srcSprite);
		
		setAnimate(toX, toY, moveFrameNum);
	}
	
	@Override
	public void start() {
		super.start();
		
		_frameCount = 0;
		_orgX = _srcSprite.getPosX();
		_orgY = _srcSprite.getPosY();
	}
	
	@Override
	protected void preDrawFrameProcess() {
		_frameCount++;
	
		// Each frame's position is computed from the start point rather than added up step by
		// step; moving from 0 to 100 over 4 frames gives 25, 50, 75, 100.
		_srcSprite.setPosX(_orgX + (_desX - _orgX) * _frameCount / _moveFrameNum);
		_srcSprite.setPosY(_orgY + (_desY - _orgY) * _frameCount / _moveFrameNum);
	}
	
	@Override
	protected void postDrawFrameProcess() {
		if(_frameCount >= _moveFrameNum) {
			playEnd();
		}
	}
	
	@Override
	public void reCycle() {
		
	}
}

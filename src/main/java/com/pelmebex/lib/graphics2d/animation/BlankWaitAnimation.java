/*
 * Draws nothing and ends after a set number of frames. preDrawFrameProcess counts each frame, and
 * postDrawFrameProcess calls playEnd once the count reaches the wait. start resets the count to 0.
 */
package com.pelmebex.lib.graphics2d.animation;

import android.graphics.Canvas;

/**
 * 空白等待动画：不绘制任何内容，等待指定帧数后结束并回调
 */
public class BlankWaitAnimation extends Animation {

	private int _waitFrameNum = 0;
	private int _frameCount = 0;

	public void setWaitFrameNum(int waitFrameNum) {
		_waitFrameNum = waitFrameNum;
	}

	@Override
	public void start() {
		super.start();
		_frameCount = 0;
	}

	@Override
	protected void preDrawFrameProcess() {
		_frameCount++;
	}

	@Override
	protected void postDrawFrameProcess() {
		if (_frameCount >= _waitFrameNum) {
			playEnd();
		}
	}

	@Override
	protected void OnDraw(Canvas canvas) {
	}

	@Override
	public void reCycle() {
	}
}

/*
 * Adds a running flag to a sprite so that per-frame work happens only between start and the end of
 * play. While running, the pre-draw and post-draw hooks forward to the subclass frame steps, and
 * they are skipped while the sprite is hidden. playEnd stops the animation, sets its visibility
 * and invokes an optional callback.
 */
package com.pelmebex.lib.graphics2d.animation;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.lib.graphics2d.sprite.Sprite;

public abstract class Animation extends Sprite {

	private boolean _isRunning = false;
	protected ReflectMethod _playEndCallBack;
	protected boolean _playEndVisible;
	
	public Animation() {
		_playEndCallBack = null;
		_playEndVisible = true;
	}
	
	protected abstract void preDrawFrameProcess();
	protected abstract void postDrawFrameProcess();
	
	public void start() {
		_isRunning = true;
	}
	
	public void stop() {
		_isRunning = false;
	}
	
	public boolean isRunning() {
		return _isRunning;
	}
	
	/**
	 * Stops before the callback runs, so a callback that calls start again leaves the animation
	 * running.
	 */
	protected void playEnd() {
		stop();
		setVisible(_playEndVisible);
		invokePlayEndCallBack();
	}
	
	public void setPlayEndVisible(boolean playEndVisible) {
		_playEndVisible = playEndVisible;
	}
	
	@Override
	protected final void preDrawProcess() {
		if(_isRunning) {
			preDrawFrameProcess();
		}
	}
	
	@Override
	protected final void postDrawProcess() {
		if(_isRunning) {
			postDrawFrameProcess();
		}
	}
	
	public void setPlayEndCallBack(ReflectMethod playEndCallBack) {
		_playEndCallBack = playEndCallBack;
	}
	
	protected void invokePlayEndCallBack() {
		if(_playEndCallBack != null) {
			_playEndCallBack.invoke();
		}
	}
}

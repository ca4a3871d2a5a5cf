/*
 * Subclasses supply onAnimationEnd. The hook sits in selectDrawable, which AnimationDrawable calls
 * as frames change, and the end task is posted on a Handler bound to the thread that created the
 * drawable.
 */
package com.pelmebex.sanguo.view.common;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

/**
 * 可监听播放结束的帧动画：复制给定帧动画的各帧，播放到最后一帧并经过该帧时长后调用onAnimationEnd
 */
public abstract class ListenAnimationDrawable extends AnimationDrawable {
	
	private Handler _handler = new Handler();
	
	private Runnable _endTask = new Runnable() {
		@Override
		public void run() {
			onAnimationEnd();
		}
	};
	
	public ListenAnimationDrawable(AnimationDrawable ad) {
		for (int i = 0; i < ad.getNumberOfFrames(); i++) {
			addFrame(ad.getFrame(i), ad.getDuration(i));
		}
		setOneShot(ad.isOneShot());
	}
	
	@Override
	public boolean selectDrawable(int idx) {
		boolean ret = super.selectDrawable(idx);
		// The isRunning check skips frame changes that happen while the animation is not running.
		if (isRunning() && idx == getNumberOfFrames() - 1) {
			_handler.removeCallbacks(_endTask);
			// Removing before posting keeps at most one end call pending; with 3 frames it is
			// posted when frame 2 shows and runs after frame 2's duration.
			_handler.postDelayed(_endTask, getDuration(idx));
		}
		return ret;
	}
	
	//播放结束
	protected abstract void onAnimationEnd();
}

/*
 * Soldier animation data read from JSON, with separate frame sequences for the normal action and
 * for being hit, and an offset for the point at the soldier's feet.
 */
package com.pelmebex.sanguo.rawdata.client;

/**
 * 士兵动画：帧高、动作与被击帧序列、脚底中点偏移
 */
public class SoldierAnimRaw {
	private int frameHeight;
	private byte[] actionFrameSecquence;
	/**
	 * Stored as bytes, so frame indexes range from -128 to 127.
	 */
	private byte[] behittedFrameSecquence;
	private int footMiddleOffsetX;
	private int footMiddleOffsetY;

	public int getFrameHeight() {
		return frameHeight;
	}

	public byte[] getActionFrameSecquence() {
		return actionFrameSecquence;
	}

	public byte[] getBehittedFrameSecquence() {
		return behittedFrameSecquence;
	}

	public int getFootMiddleOffsetX() {
		return footMiddleOffsetX;
	}

	public int getFootMiddleOffsetY() {
		return footMiddleOffsetY;
	}
}

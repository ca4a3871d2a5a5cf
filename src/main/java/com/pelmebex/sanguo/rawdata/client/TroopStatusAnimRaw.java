/*
 * Troop status animation record holding a frame height, one byte frame sequence and a centre
 * offset, all read only through getters.
 */
package com.pelmebex.sanguo.rawdata.client;

/**
 * 部队状态动画：帧高、帧序列与中点偏移
 */
public class TroopStatusAnimRaw {
	private int frameHeight;
	private byte[] actionFrameSecquence;
	private int middleOffsetX;
	private int middleOffsetY;

	public int getFrameHeight() {
		return frameHeight;
	}

	public byte[] getActionFrameSecquence() {
		return actionFrameSecquence;
	}

	public int getMiddleOffsetX() {
		return middleOffsetX;
	}

	public int getMiddleOffsetY() {
		return middleOffsetY;
	}
}

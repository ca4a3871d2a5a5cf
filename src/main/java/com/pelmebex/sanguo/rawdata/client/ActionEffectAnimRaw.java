/*
 * Data holder for an action effect animation, filled from asset JSON through its private fields
 * and read through getters.
 */
package com.pelmebex.sanguo.rawdata.client;

/**
 * 动作特效动画：帧高、动作帧序列、结算帧与中点偏移
 */
public class ActionEffectAnimRaw {
	private int frameHeight;
	/**
	 * Holds one byte per entry, so each frame index must fit in the range -128 to 127.
	 */
	private byte[] actionFrameSecquence;
	private int dealEffectFrameId;
	private int middleOffsetX;
	private int middleOffsetY;

	public int getFrameHeight() {
		return frameHeight;
	}

	public byte[] getActionFrameSecquence() {
		return actionFrameSecquence;
	}

	public int getDealEffectFrameId() {
		return dealEffectFrameId;
	}

	public int getMiddleOffsetX() {
		return middleOffsetX;
	}

	public int getMiddleOffsetY() {
		return middleOffsetY;
	}
}

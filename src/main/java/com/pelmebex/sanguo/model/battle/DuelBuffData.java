/*
 * Tracks a buff placed on one grid during a duel and counts down its remaining rounds through
 * update.
 */
package com.pelmebex.sanguo.model.battle;

/**
 * 单挑中某武将某格子上的buff，只在客户端存在，按回合递减
 */
public class DuelBuffData {

	private int id;
	private int gridId;
	private int effectType;
	private short level;
	/**
	 * Every new buff starts with 2 rounds left: two update calls bring it to 0, and later calls
	 * leave it at 0 because update never goes below 0.
	 */
	private int bout = 2;

	public int getId() {
		return id;
	}

	public int getGridId() {
		return gridId;
	}

	public int getEffectType() {
		return effectType;
	}

	public short getLevel() {
		return level;
	}

	public int getBout() {
		return bout;
	}

	public void setBout(int bout) {
		this.bout = bout;
	}

	public DuelBuffData(int id, int gridId, int effectType, short level) {
		this.id = id;
		this.gridId = gridId;
		this.effectType = effectType;
		this.level = level;
	}

	public boolean isEqualEffect(int effect) {
		return effectType == effect;
	}

	/**
	 * 每回合调用一次，剩余回合数减一，减到0为止
	 */
	public void update() {
		if (bout > 0) {
			bout--;
		}
	}
}

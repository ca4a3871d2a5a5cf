/*
 * Army record decoded by Gson from short JSON keys: identity, level, formation, combat rate
 * modifiers and a TroopData array describing each troop's deployment. Alongside that it keeps a
 * mutable list of DuelBuffData entries that the battle code drives. setBout creates or refreshes
 * entries, updateBout advances every entry, and clearBout drops them all. getAllSoldierNumMax
 * totals the troops' maximum soldier counts.
 */
package com.pelmebex.sanguo.model.battle;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.utils.Log;

import java.util.ArrayList;

public class ArmyData {
	@SerializedName("hid")
	private int headImageId;

	@SerializedName("nam")
	private String name;

	@SerializedName("lev")
	private short level;

	@SerializedName("fi")
	private byte formationId;

	@SerializedName("fl")
	private byte formationLevel;

	/** 伤害提升率 */
	@SerializedName("dir")
	private float damageIncreaseRate;

	/** 伤害减免率 */
	@SerializedName("drr")
	private float damageReduceRate;

	/** 闪避率 */
	@SerializedName("dor")
	private float dodgeRate;

	/** 格挡率 */
	@SerializedName("blr")
	private float blockRate;

	/** 破格率 */
	@SerializedName("ablr")
	private float againstBlockRate;

	/** 反击率 */
	@SerializedName("car")
	private float counterattackRate;

	/** 会心率 */
	@SerializedName("crr")
	private float criticalRate;

	/** 命中率 */
	@SerializedName("hr")
	private float hitRate;

	/** 物理伤害提升率 */
	@SerializedName("pir")
	private float physicsIncreaseRate;

	/** 技能伤害提升率 */
	@SerializedName("kir")
	private float skillIncreaseRate;

	/** 计谋伤害提升率 */
	@SerializedName("sir")
	private float stratagemIncreaseRate;

	/** 各部队的布阵信息 */
	@SerializedName("trd")
	private TroopData[] troopDatas;

	@SerializedName("idm")
	private int idInMultiFight;

	/**
	 * The byte field is sign-extended, so stored values above 127 come back negative.
	 */
	public int getFormationId() {
		return formationId;
	}

	public int getFormationLevel() {
		return formationLevel;
	}

	/**
	 * Entries are matched by the pair of general index and grid id, and setBout adds a pair only
	 * when getBuffData finds none.
	 */
	private ArrayList<DuelBuffData> buffDatas = new ArrayList<DuelBuffData>();

	/**
	 * An existing entry for the same general and grid has its bout reset to 2 and keeps its
	 * original buffType and level. Only a missing entry is built from all four arguments.
	 */
	public void setBout(int generalIndex, int gridId, int buffType, short level) {
		DuelBuffData duelBuffData = getBuffData(generalIndex, gridId);
		if (duelBuffData != null) {
			duelBuffData.setBout(2);
			Log.i("gg", "  genralID:" + generalIndex + "  gridId:" + gridId);
		} else {
			Log.i("gg", "  genralID1:" + generalIndex + "  gridId1:" + gridId);
			buffDatas.add(new DuelBuffData(generalIndex, gridId, buffType, level));
		}
	}

	public ArrayList<DuelBuffData> getBuffDatas() {
		return buffDatas;
	}

	/**
	 * Linear scan that returns the first entry matching both id and grid, or null when nothing
	 * matches, including on an empty list.
	 */
	public DuelBuffData getBuffData(int generallIndex, int gridId) {
		for (DuelBuffData data : buffDatas)
			if (data.getId() == generallIndex && data.getGridId() == gridId) {

				return data;
			}

		return null;
	}

	public void updateBout() {
		for (DuelBuffData i : buffDatas) {
			i.update();
		}
	}

	public void clearBout() {
		buffDatas.clear();
	}

	public final int getIdInMultiFight() {
		return idInMultiFight;
	}

	public final String getName() {
		return name;
	}

	public final int getHeadId() {
		return headImageId;
	}

	public final short getLevel() {
		return level;
	}

	public final float getDamageIncreaseRate() {
		return damageIncreaseRate;
	}

	public final float getDamageReduceRate() {
		return damageReduceRate;
	}

	public final float getDodgeRate() {
		return dodgeRate;
	}

	public final float getBlockRate() {
		return blockRate;
	}

	public final float getAgainstBlockRate() {
		return againstBlockRate;
	}

	public final float getCounterattackRate() {
		return counterattackRate;
	}

	public final float getCriticalRate() {
		return criticalRate;
	}

	public final TroopData[] getTroopDatas() {
		return troopDatas;
	}

	/**
	 * troopDatas must be non-null. An empty array gives 0, and two troops with maxima 500 and 300
	 * give 800.
	 */
	public final int getAllSoldierNumMax() {
		int allNumMax = 0;
		for (TroopData sta : troopDatas) {
			allNumMax += sta.getSoldierMaxNum();
		}
		return allNumMax;
	}

	public final float getPhysicsIncreaseRate() {
		return physicsIncreaseRate;
	}

	public final float getSkillIncreaseRate() {
		return skillIncreaseRate;
	}

	public final float getStratagemIncreaseRate() {
		return stratagemIncreaseRate;
	}

	public float getHitRate() {
		return hitRate;
	}
	
}

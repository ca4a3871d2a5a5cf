/*
 * Holds one map's data and gives its army list in three forms: the whole array, filtered copies,
 * and a lookup by army id. Apart from the background id, the fields have no setters in this class,
 * so they must be filled from outside it. The filtered getters and the lookup all walk armyDatas,
 * which must be non-null before they are called.
 */
package com.pelmebex.sanguo.rawdata.common;

public class WarpathMapRaw {
	private int id;
	private int mapId;
	/**
	 * Stays "map name" until something outside this class sets it.
	 */
	private String name = "map name";
	private WarpathArmyRaw[] armyDatas;
	private int rewardItemId;
	private int completeKeyArmyId;
	private int backGroundId;

	private int preMapId;
	private String preMapName;

	private int[] followMapIds;
	private String[] followMapNames;

	public int getBackGroundId() {
		return backGroundId;
	}

	public void setBackGroundId(int backGroundId) {
		this.backGroundId = backGroundId;
	}

	public final int getId() {
		return id;
	}

	public final int getMapId() {
		return mapId;
	}

	public final String getName() {
		return name;
	}

	public final WarpathArmyRaw[] getArmyDatas() {
		return armyDatas;
	}

	/**
	 * Counts the kept entries first so the result has exact length, then copies them in their
	 * original order; e.g. types [1, 3, 2] give a two-element array holding the first and third
	 * armies.
	 */
	public final WarpathArmyRaw[] getArmyDatas1() {
		int npc = 0;
		for (WarpathArmyRaw ar : armyDatas) {
			if (ar.getType() != 3) {
				npc++;
			}
		}
		WarpathArmyRaw[] data = new WarpathArmyRaw[npc];

		int index = 0;
		for (WarpathArmyRaw ar : armyDatas) {
			if (ar.getType() != 3) {
				data[index++] = ar;
			}
		}
		return data;
	}

	/**
	 * 不包括类型为3和4的部队
	 */
	public final WarpathArmyRaw[] getArmyDatas2() {
		// Same count-then-fill pattern as getArmyDatas1, with type 4 also dropped; types [1, 3, 4,
		// 2] give the first and last armies.
		int npc = 0;
		for (WarpathArmyRaw ar : armyDatas) {
			if (ar.getType() != 3 && ar.getType() != 4) {
				npc++;
			}
		}
		WarpathArmyRaw[] data = new WarpathArmyRaw[npc];

		int index = 0;
		for (WarpathArmyRaw ar : armyDatas) {
			if (ar.getType() != 3 && ar.getType() != 4) {
				data[index++] = ar;
			}
		}
		return data;
	}

	public final int getRewardItemId() {
		return rewardItemId;
	}

	public final int getCompleteKeyArmyId() {
		return completeKeyArmyId;
	}

	public final int getPreMapId() {
		return preMapId;
	}

	public final String getPreMapName() {
		return preMapName;
	}

	public final int[] getFollowMapIds() {
		return followMapIds;
	}

	public final String[] getFollowMapNames() {
		return followMapNames;
	}

	/**
	 * Linear scan that returns the first army with a matching id, or null when none matches.
	 */
	public final WarpathArmyRaw getWarpathArmyRawById(int warpathArmyId) {
		for (WarpathArmyRaw e : armyDatas) {
			if (e.getId() == warpathArmyId)
				return e;
		}
		return null;
	}
}

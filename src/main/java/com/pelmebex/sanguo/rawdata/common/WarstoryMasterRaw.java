/*
 * Holds one story map's data and gives its WarstoryArmyRaw list whole, filtered by type, or
 * searched by id. It mirrors WarpathMapRaw and adds a map_reward array. Only the background id has
 * a setter, and armyDatas must be non-null before the filter or lookup is called.
 */
package com.pelmebex.sanguo.rawdata.common;

public class WarstoryMasterRaw {

	private int id;
	private int mapId;
	private String name;
	private WarstoryArmyRaw[] armyDatas;
	private int rewardItemId;
	/**
	 * Exposed through getMapReward, whose name differs from the field's.
	 */
	private int[] map_reward;
	private int completeKeyArmyId;
	private int backGroundId;

	private int preMapId;
	private String preMapName;

	private int[] followMapIds;
	private String[] followMapNames;
	
	public int[] getMapReward() {
		return map_reward;
	}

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

	public final WarstoryArmyRaw[] getArmyDatas() {
		return armyDatas;
	}

	/**
	 * 不包括类型为3和4的部队
	 */
	public final WarstoryArmyRaw[] getArmyDatas2() {
		// First pass counts the entries whose type is neither 3 nor 4, so the second pass can fill
		// an array of exactly that size; e.g. types [2, 4, 1] give a two-element result.
		int npc = 0;
		for (WarstoryArmyRaw ar : armyDatas) {
			if (ar.getType() != 3 && ar.getType() != 4) {
				npc++;
			}
		}
		WarstoryArmyRaw[] data = new WarstoryArmyRaw[npc];

		int index = 0;
		for (WarstoryArmyRaw ar : armyDatas) {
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
	 * Returns the first army whose getId equals the argument, or null after scanning the whole
	 * array without a match.
	 */
	public final WarstoryArmyRaw getWarpathArmyRawById(int warpathArmyId) {
		for (WarstoryArmyRaw e : armyDatas) {
			if (e.getId() == warpathArmyId)
				return e;
		}
		return null;
	}
}

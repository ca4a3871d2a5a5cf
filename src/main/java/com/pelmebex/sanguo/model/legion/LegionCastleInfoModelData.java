/*
 * Wraps the list of castles under JSON key "ls" and answers questions about the current player's
 * legion. Most queries first find the castle whose compete array holds the joined legion's id,
 * read from GameModel's legion model data. They then choose a slot by index or by the left/right
 * flag held in LegionFightingInfo. Any castle that is present must have a non-null compete array,
 * because the scans read its length directly.
 */
package com.pelmebex.sanguo.model.legion;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.model.GameModel;

public class LegionCastleInfoModelData extends ModelDataSimple {
	@SerializedName("ls")
	LegionCastelInfo[] legionCastelInfos;

	public LegionCastelInfo[] getLegionCastelInfos() {
		return legionCastelInfos;
	}

	/**
	 * 
	 * @Description 当前玩家拥有据点信息
	 */
	public LegionCastelInfo getCompeteLegionCastelInfo() {
		LegionCastelInfo legionCastelInfo;
		// A null castle array yields null, and null castles are skipped.
		for (int i = 0; legionCastelInfos != null
				&& i < legionCastelInfos.length; i++) {
			legionCastelInfo = legionCastelInfos[i];
			if (null == legionCastelInfo) {
				continue;
			}
			for (int j = 0; j < legionCastelInfo.getCompeteLegionInfoArray().length; j++) {
				if(legionCastelInfo.getCompeteLegionInfoArray()[j] != null){
					int myLegionId = legionCastelInfo.getCompeteLegionInfoArray()[j]
							.getLegionId();
					// The joined legion id is read again on each step. This needs GameModel's join
					// legion info to be present.
					int legionId = GameModel.getInstance().getModelDataRoot()
							.getLegionModelData().getJoinLegionInfo().getId();
					if (myLegionId == legionId) {
						return legionCastelInfo;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 
	 * @Description 当前玩家所在军团是否被选为据点对战方左侧军团对象
	 */
	public boolean isLeft() {
		LegionCastelInfo legionCastelInfo = getCompeteLegionCastelInfo();
		if (legionCastelInfo == null) {
			return false;
		}
		int legionId = GameModel.getInstance().getModelDataRoot()
				.getLegionModelData().getJoinLegionInfo().getId();
		// Slot 0 is the left side, so the check only compares that slot. A null slot 0 would throw
		// here.
		int recordId = legionCastelInfo.getCompeteLegionInfoArray()[0]
				.getLegionId();
		if (legionId == recordId) {
			return true;
		}
		return false;
	}

	/**
	 * 
	 * @Description 获得玩家所在军团的据点管理信息
	 */
	public LegionVSInfo getMyLegionVSInfo() {
		// The side comes from LegionFightingInfo's isLeft flag, which defaults to true, not from
		// isLeft() in this class. That flag must be set through setLeft before this call, or slot
		// 0 is returned. This also requires getCompeteLegionCastelInfo to find a castle.
		if (GameModel.getInstance().getModelDataRoot()
				.getLegionFightingInfo().isLeft()) {
			return getCompeteLegionCastelInfo().getCompeteLegionInfoArray()[0];
		}
		return getCompeteLegionCastelInfo().getCompeteLegionInfoArray()[1];
	}

	/**
	 * 
	 * @Description 获得敌方军团信息
	 */
	public LegionVSInfo getEnemyLegionVSInfo() {
		// This mirrors getMyLegionVSInfo. For example, when the flag is true, the enemy is slot 1.
		if (GameModel.getInstance().getModelDataRoot()
				.getLegionFightingInfo().isLeft()) {
			return getCompeteLegionCastelInfo().getCompeteLegionInfoArray()[1];
		}
		return getCompeteLegionCastelInfo().getCompeteLegionInfoArray()[0];
	}

	/**
	 * 
	 * @Description 获得当前玩家所在军团拥有的据点
	 */
	public int getOccupyCastleId() {
		LegionCastelInfo legionCastelInfo = getCompeteLegionCastelInfo();
		// The method returns -1 in three cases: the legion has no contest, the winner index is -1,
		// or the winner is another legion. For example, if the winner index is 1 and slot 1 holds
		// the player's legion id, the castle id is returned.
		if (legionCastelInfo == null) {	return -1;}
		int winnerIndex = legionCastelInfo.getWinnerLegionInfoIndex();
		if(winnerIndex != -1){
			int myLegionId = legionCastelInfo.getCompeteLegionInfoArray()[winnerIndex]
					.getLegionId();
			int legionId = GameModel.getInstance().getModelDataRoot()
					.getLegionModelData().getJoinLegionInfo().getId();
			if (myLegionId == legionId) {
				return legionCastelInfo.getCastleId();
			}
		}
		return -1;
	}

	/**
	 * 
	 * @Description 获得待收取资源的据点
	 */
	public int getTaxtionCastleId() {
		LegionCastelInfo legionCastelInfo = getCompeteLegionCastelInfo();
		if (legionCastelInfo == null) {	return -1;}
		// The same search as getCompeteLegionCastelInfo is done again, so this returns that
		// castle's id, or -1 when no castle is found.
		for (int j = 0; j < legionCastelInfo.getCompeteLegionInfoArray().length; j++) {
			if(legionCastelInfo.getCompeteLegionInfoArray()[j] != null){
				int myLegionId = legionCastelInfo.getCompeteLegionInfoArray()[j]
						.getLegionId();
				int legionId = GameModel.getInstance().getModelDataRoot()
						.getLegionModelData().getJoinLegionInfo().getId();
				if (myLegionId == legionId) {
					return legionCastelInfo.getCastleId();
				}
			}
		}
		return -1;
	}
	/**
	 * @param castleId
	 * @Description 根据据点ID获得该据点详细情况
	 */
	public LegionCastelInfo getCastleInfoById(int castleId){
		// The first castle with a matching id is returned. A null or unmatched array gives null.
		for(int i = 0 ; legionCastelInfos != null && i < legionCastelInfos.length; i++){
			if(legionCastelInfos[i] != null && legionCastelInfos[i].getCastleId() == castleId){
				return legionCastelInfos[i];
			}
		}
		return null;
	}
	/**
	 * @Description 更新据点信息
	 */
	public void updataCastleInfo(int castleId, LegionVSInfo[] arrays) {
		// legionCastelInfos must already be set, because unlike the other scans, this loop has no
		// null check on it.
		for (int i = 0; i < legionCastelInfos.length; i++) {
			LegionCastelInfo legionCastelInfo = legionCastelInfos[i];
			if (null == legionCastelInfo) {
				continue;
			}
			for (int j = 0; j < legionCastelInfo
					.getCompeteLegionInfoArray().length; j++) {
				// Only the first castle with a matching id gets the new array, and then the method
				// stops.
				if (legionCastelInfo.getCastleId() == castleId) {
					legionCastelInfo
							.setCompeteLegionInfoArray(arrays);
					return;
				}
			}
		}
	}
}

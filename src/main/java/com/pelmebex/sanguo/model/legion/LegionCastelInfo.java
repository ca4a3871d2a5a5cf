/*
 * Describes one contested castle: its id, a join level limit, the legions competing for it, the
 * index of the winner among them, and today's collect count. Gson fills it through the
 * SerializedName keys. LegionCastleInfoModelData searches these objects and replaces their compete
 * arrays.
 */
package com.pelmebex.sanguo.model.legion;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.Arrays;

/**
 * 联盟据点数据
 */
public class LegionCastelInfo extends ModelDataSimple {

	public static final String CASTLE_ID = "castle_id";// 据点ID
	public static final String JOIN_LEVEL_LIMIT = "jll";// 据点等级
	public static final String COMPETE_LEGION_INFO_ARRAY = "cl1ia";// 竞争该据点的联盟
	/**
	 * This is an index into competeLegionInfoArray. LegionCastleInfoModelData treats -1 as meaning
	 * no winner yet.
	 */
	public static final String WINNER_LEGION_INFO_INDEX = "wlii";// 第一名的索引值
	public static final String COLLECT_REWARD_NUMBER = "crn";// 今天已采集资源的次数
	@SerializedName(JOIN_LEVEL_LIMIT)
	int joinLevelLimit;
	@SerializedName(COMPETE_LEGION_INFO_ARRAY)
	LegionVSInfo[] competeLegionInfoArray;
	@SerializedName(WINNER_LEGION_INFO_INDEX)
	int winnerLegionInfoIndex;
	@SerializedName(CASTLE_ID)
	int castleId;
	@SerializedName(COLLECT_REWARD_NUMBER)
	int collectRewardNumber;

	public LegionCastelInfo() {

	}

	public int getCastleId() {
		return castleId;
	}

	public int getJoinLevelLimit() {
		return joinLevelLimit;
	}

	public int getWinnerLegionInfoIndex() {
		return winnerLegionInfoIndex;
	}

	public LegionVSInfo[] getCompeteLegionInfoArray() {
		return competeLegionInfoArray;
	}

	/**
	 * 
	 * @param competeLegionInfoArray
	 * @Description 更新两个对战军团的信息
	 */
	public void setCompeteLegionInfoArray(
			LegionVSInfo[] competeLegionInfoArray) {
		// The given array replaces the old one as a whole, and the reference is stored as passed.
		this.competeLegionInfoArray = competeLegionInfoArray;
	}
	
	public int getCollectRewardNumber() {
		return collectRewardNumber;
	}

	@Override
	public String toString() {
		return "LegionCastelInfo [castleId=" + castleId + ", " +
				"joinLevelLimit=" + joinLevelLimit + ", "
				+ "winnerLegionInfoIndex=" + winnerLegionInfoIndex + ", "
				+ "competeLegionInfoArray=" + Arrays.toString(competeLegionInfoArray) + ", "
				+ "collectRewardNumber=" + collectRewardNumber + "]";
	}

}

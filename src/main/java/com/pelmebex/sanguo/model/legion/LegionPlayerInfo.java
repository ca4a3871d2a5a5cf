/*
 * Holds one player's legion membership record: player and legion ids, contribution points and when
 * they were last updated, an inspire level, join and rejoin cooldown values, today's tax count, a
 * rank, and the remaining cooldown clears. Every field comes from JSON through the key constants,
 * and the class exposes only getters, so after deserialization it is read-only. Its key strings
 * differ from BattleMemberInfo's for similar data: the player id is "player_id" here but "id"
 * there. Code that builds JSON for either class must use that class's own constants.
 */
package com.pelmebex.sanguo.model.legion;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 成员信息
 */
public class LegionPlayerInfo extends ModelDataSimple {

	public static final String PLAYER_ID = "player_id";
	public static final String LEGION_ID = "lid";
	public static final String POINT_UPDATE_TIME = "put";
	public static final String LEGION_POINT = "lp";
	public static final String INSPIRE_LEVEL = "ilv";
	public static final String JOIN_CD = "j_cd";
	public static final String REJOIN_TIME = "rjt";
	public static final String TAXED_NUMBER = "tn";
	public static final String LAST_LOSE_NUMBER = "lln";
	public static final String CLEAN_REJOIN_TIME_NUMBER = "crtn";// 清除重加军团时CD剩余次数

	/**
	 * A legionId of 0 is the int default, which appears when the JSON omits this key.
	 */
	@SerializedName(PLAYER_ID)
	int playerId; // 玩家id
	@SerializedName(LEGION_ID)
	int legionId; // 军团id
	@SerializedName(POINT_UPDATE_TIME)
	int pointUpdateTime; // 贡献值上次更新时间
	@SerializedName(LEGION_POINT)
	int legionPoint; // 贡献值
	@SerializedName(INSPIRE_LEVEL)
	int inspireLevel; // 鼓舞等级
	/**
	 * Both cooldown fields are plain ints and are stored as sent. The class does no time
	 * conversion, so their unit is set by whatever code writes the JSON.
	 */
	@SerializedName(JOIN_CD)
	int joinCd; // 加入CD结束时间 0为没有
	@SerializedName(REJOIN_TIME)
	int rejoinTime; // 重加军团时的冷却时间
	@SerializedName(TAXED_NUMBER)
	int taxedNumber; // 今日征軍次数
	@SerializedName(LAST_LOSE_NUMBER)
	int lastLoseNumber;// 名次
	@SerializedName(CLEAN_REJOIN_TIME_NUMBER)
	int cleanRejoinTimeNumber;// 清除重加军团时CD剩余次数

	/**
	 * Gson creates instances through this empty constructor and then sets each annotated field.
	 */
	public LegionPlayerInfo() {

	}

	public int getPlayerId() {
		return playerId;
	}

	public int getLegionId() {
		return legionId;
	}

	public int getPointUpdateTime() {
		return pointUpdateTime;
	}

	/**
	 * The points are returned as stored. pointUpdateTime says when they last changed, and nothing
	 * here recomputes them.
	 */
	public int getLegionPoint() {
		return legionPoint;
	}

	public int getInspireLevel() {
		return inspireLevel;
	}

	public int getJoinCd() {
		return joinCd;
	}

	public int getRejoinTime() {
		return rejoinTime;
	}

	public int getTaxedNumber() {
		return taxedNumber;
	}

	public int getLastLoseNumber() {
		return lastLoseNumber;
	}

	/**
	 * 清除重加军团时CD剩余次数
	 */
	public int getCleanRejoinTimeNumber() {
		return cleanRejoinTimeNumber;
	}

	@Override
	public String toString() {
		return "LegionPlayerInfo [playerId=" + playerId + ", legionId="
				+ legionId + ", pointUpdateTime=" + pointUpdateTime
				+ ", legionPoint=" + legionPoint + ", inspireLevel=" + inspireLevel + ", joinCd="
				+ joinCd + ", rejoinTime=" + rejoinTime + ", taxedNumber="
				+ taxedNumber + ", lastLoseNumber=" + lastLoseNumber + "]";
	}

}

/*
 * Holds one player's task-wall progress as Gson fills it from JSON. It covers creation time,
 * player id, accumulated activity points, next refresh time, per-mission state pairs and box claim
 * times. The class has only getters, with no setters, and they return the stored arrays without
 * copying. Values therefore change through deserialization, through code in the same package, or
 * by writing into a returned array.
 */
package com.pelmebex.sanguo.model.taskWall;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.Arrays;

public class TaskWallPlayerInfoModelData extends ModelDataSimple
{
	public static final String MODEL_CREATE_TIME = "m_ct";
	/** 玩家ID*/
	public static final String PLAYER_ID = "player_id";
	/** 玩家当前累积的活动积分*/
	public static final String ACTIVITY_POINT = "cp";
	/** 重新刷新的时间*/
	public static final String NEXT_REFLASH_TIME = "nrt";
	/** 玩家的任务状态，二维数组，0位为从配置栏数据中索引，1位为任务状态， 0:初始，1:完成任务, 2:完成任务并领取奖励*/
	public static final String MISSION_STATE_ARRAY = "msa";
	/** 玩家的箱子领取时间，数组大小为4 。 从低到高分别为小箱、中箱、大箱、奢侈箱*/
	public static final String BOX_GETTED_TIME_STM = "bgt";
	
	//model创建时间，用于比较有没更新
	@SerializedName(MODEL_CREATE_TIME)
	int modelCreateTime;
	//玩家ID
	@SerializedName(PLAYER_ID)
	int playerId;
	//玩家当前累积的活动积分（加了奖励积分清空）
	@SerializedName(ACTIVITY_POINT)
	int activityPoint;
	//刷新的时间
	@SerializedName(NEXT_REFLASH_TIME)
	int nextReflashTime;
	
	/**
	 * Each inner array pairs a config index in slot 0 with a state in slot 1, so {3, 2} means the
	 * mission at config index 3 is done and its reward claimed.
	 */
	@SerializedName(MISSION_STATE_ARRAY)
	int[][] missionStateArray;
	
	/**
	 * Slots go from small box to luxury box, so index 0 holds the small box's claim time.
	 */
	@SerializedName(BOX_GETTED_TIME_STM)
	int[] boxGettedTimeStm;
	
	public int getModelCreateTime() {
		return modelCreateTime;
	}
	public int getPlayerId() {
		return playerId;
	}
	public int getActivityPoint() {
		return activityPoint;
	}
	public int getNextReflashTime() {
		return nextReflashTime;
	}
	/**
	 * Returns the stored 2-D array, so changes made by the caller reach this object.
	 */
	public int[][] getMissionStateArray() {
		return missionStateArray;
	}
	public int[] getBoxGettedTimeStm() {
		return boxGettedTimeStm;
	}
	
	/**
	 * The label lastReflashTime prints nextReflashTime, and the 2-D state array prints its
	 * state values.
	 */
	@Override
	public String toString() {
		return "TaskWallPlayerInfoModelDate [modelCreateTime="
				+ modelCreateTime + ", playerId=" + playerId
				+ ", activityPoint=" + activityPoint + ", lastReflashTime="
				+ nextReflashTime + ", missionStateArray="
				+ Arrays.deepToString(missionStateArray) + ", boxGettedTimeStm="
				+ Arrays.toString(boxGettedTimeStm) + "]";
	}
	
}

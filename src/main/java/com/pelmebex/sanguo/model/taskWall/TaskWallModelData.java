/*
 * Holds activity settings for cumulative login and the task wall, filled by Gson from JSON through
 * the short key constants. Reward, price, box and mission settings arrive as flat int arrays and
 * as 3-D reward arrays, and their getters return the stored arrays without copying. Title and
 * description text comes from setTittle and setDescript, or else from an attached
 * DescriptTitleModelData. The directly set arrays take precedence over the attached object.
 * toString prints the JSON-mapped fields for logging, including the numbers inside the nested
 * arrays.
 */
package com.pelmebex.sanguo.model.taskWall;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.Arrays;

public class TaskWallModelData extends ModelDataSimple 
{
	//############累积登陆活动用到的常量
	/** 活动ID*/
	public static final String ACTIVITY_ID = "activity_id";
	/** 是否正在进行活动*/
	public static final String IS_ACTIVITY_RUNNING = "iar";
	/** 活动名称*/
	public static final String ACTIVITY_NAME = "an";
	/** 活动修改时间*/
	public static final String ACTIVITY_EDIT_TIME = "aet";
	/** 活动打开的时间（unix格式）*/
	public static final String ACTIVITY_OPEN_TIME= "aot";
	/** 活动关闭的时间（unix格式）*/
	public static final String ACTIVITY_CLOSE_TIME= "act";
	/** 活动配置的奖励列表（按天按数量的奖励）*/
	public static final String ACTIVITY_REWARD_LIST= "arl";
	public static final String ACTIVITY_REWARD_POINT_PRICE_LIST= "arppl";
	public static final String ACTIVITY_REWARD_BOX_PID_LIST= "arbpl";
	
	//#############任务墙用到的活动常量
	/** 活动任务墙任务数量列表*/
	public static final String ACTIVITY_MISSION_WALL_NUMBER_LIST = "amw_n_l";
	/** 活动任务墙任务ID列表*/
	public static final String ACTIVITY_MISSION_WALL_ID_LIST = "amw_id_l";
	/** 活动任务墙任务刷新后停留列表*/
	public static final String ACTIVITY_MISSION_WALL_MISSION_STOP_TIME_LIST = "amw_mst_l";
	/** 活动任务墙任务刷新类型列表*/
	public static final String ACTIVITY_MISSION_WALL_REFLASH_TYPE_LIST = "amw_rt_l";
	/** 活动任务墙任务条件列表*/
	public static final String ACTIVITY_MISSION_WALL_CONDITION1_LIST = "amw_c1_l";
	public static final String ACTIVITY_MISSION_WALL_CONDITION2_LIST = "amw_c2_l";
	/** 活动任务墙点数奖励列表*/
	public static final String ACTIVITY_MISSION_WALL_POINT_REWARD_LIST = "amw_pw_l";
	/** 活动任务墙奖励文字列表*/
	public static final String ACTIVITY_MISSION_WALL_REWARD_LIST = "amw_r_l";
	/** 活动装饰配置的字符串*/
	public static final String ACTIVITY_DECRATION_ADD = "ada";
	
	
	@SerializedName(ACTIVITY_ID)
	int activityId;
	@SerializedName(IS_ACTIVITY_RUNNING)
	boolean isActivityRunning;//是否正在进行活动
	@SerializedName(ACTIVITY_NAME)
	String activityName;
	/**
	 * Edit and open times are long values while the close time below is an int.
	 */
	@SerializedName(ACTIVITY_EDIT_TIME)
	long activityEditTime;
	@SerializedName(ACTIVITY_OPEN_TIME)
	long activityOpenTime;
	/**
	 * Because this is an int, comparing it with activityOpenTime widens it to long first.
	 */
	@SerializedName(ACTIVITY_CLOSE_TIME)
	int activityCloseTime;
	/**
	 * Gson builds each level from a nested JSON array, so inner arrays can differ in length and
	 * any level can be null.
	 */
	@SerializedName(ACTIVITY_REWARD_LIST)
	int[][][] activityRewardList;
	@SerializedName(ACTIVITY_REWARD_POINT_PRICE_LIST)
	int[] activityRewardPointPriceList;
	@SerializedName(ACTIVITY_REWARD_BOX_PID_LIST)
	int[] activityRewardBoxPidList;
	@SerializedName(ACTIVITY_MISSION_WALL_NUMBER_LIST)
	int []activityMissionWallNumberList;
	@SerializedName(ACTIVITY_MISSION_WALL_ID_LIST)
	int []activityMissionWallIdList;
	@SerializedName(ACTIVITY_MISSION_WALL_MISSION_STOP_TIME_LIST)
	int []activityMissionWallMissionStopTimeList;
	@SerializedName(ACTIVITY_MISSION_WALL_REFLASH_TYPE_LIST)
	int []activityMissionWallReflashTypeList;
	@SerializedName(ACTIVITY_MISSION_WALL_CONDITION1_LIST)
	int []activityMissionWallCondition1List;
	@SerializedName(ACTIVITY_MISSION_WALL_CONDITION2_LIST)
	int []activityMissionWallCondition2List;
	@SerializedName(ACTIVITY_MISSION_WALL_POINT_REWARD_LIST)
	int []activityMissionWallPointRewardList;
	/**
	 * Nested the same way as activityRewardList, three levels deep.
	 */
	@SerializedName(ACTIVITY_MISSION_WALL_REWARD_LIST)
	int[][][] activityMissionWallRewardList;
	@SerializedName(ACTIVITY_DECRATION_ADD)
	String activityDecrationAdd;
	
	
	
	
	/**
	 * Set only through setDescriptTittle in the code here; getTittle and getDescript read it
	 * whenever their own arrays are null.
	 */
	DescriptTitleModelData descriptTittle;
	public void setDescriptTittle(DescriptTitleModelData descriptTittle) {
		this.descriptTittle = descriptTittle;
	}
	public DescriptTitleModelData getDescriptTittle() {
		return descriptTittle;
	}
	
	
	/**
	 * When non-null, this array wins over the titles in descriptTittle.
	 */
	String tittle[];
	
	/**
	 * Returns the tittle field set by setTittle; when it is unset, reads from descriptTittle,
	 * which throws NullPointerException until setDescriptTittle is called.
	 */
	public String[] getTittle() {
		return tittle != null ? tittle : descriptTittle.getTitle();
	}
	/**
	 * Passing null makes getTittle fall back to descriptTittle again.
	 */
	public void setTittle(String[] tittle) {
		this.tittle = tittle;
	}
	/**
	 * When non-null, this array wins over the content array in descriptTittle.
	 */
	String descript[];
	/**
	 * Same as getTittle: returns descript, or descriptTittle's content array when it is unset.
	 */
	public String[] getDescript() {
		return descript != null ? descript : descriptTittle.getContent_array();
	}
	/**
	 * Passing null makes getDescript fall back to descriptTittle's content array again.
	 */
	public void setDescript(String[] descript) {
		this.descript = descript;
	}
	
	public boolean isActivityRunning() {
		return isActivityRunning;
	}
	public int getActivityId() {
		return activityId;
	}
	public String getActivityName() {
		return activityName;
	}
	public long getActivityEditTime() {
		return activityEditTime;
	}
	public long getActivityOpenTime() {
		return activityOpenTime;
	}
	public int getActivityCloseTime() {
		return activityCloseTime;
	}
	/**
	 * Returns the stored nested array, so a caller that writes into it changes this object.
	 */
	public int[][][] getActivityRewardList() {
		return activityRewardList;
	}
	public int[] getActivityRewardPointPriceList() {
		return activityRewardPointPriceList;
	}
	public int[] getActivityRewardBoxPidList() {
		return activityRewardBoxPidList;
	}
	public int[] getActivityMissionWallNumberList() {
		return activityMissionWallNumberList;
	}
	public int[] getActivityMissionWallIdList() {
		return activityMissionWallIdList;
	}
	public int[] getActivityMissionWallMissionStopTimeList() {
		return activityMissionWallMissionStopTimeList;
	}
	public int[] getActivityMissionWallReflashTypeList() {
		return activityMissionWallReflashTypeList;
	}
	public int[] getActivityMissionWallCondition1List() {
		return activityMissionWallCondition1List;
	}
	public int[] getActivityMissionWallCondition2List() {
		return activityMissionWallCondition2List;
	}
	public int[] getActivityMissionWallPointRewardList() {
		return activityMissionWallPointRewardList;
	}
	public int[][][] getActivityMissionWallRewardList() {
		return activityMissionWallRewardList;
	}
	public String getActivityDecrationAdd() {
		return activityDecrationAdd;
	}
	
	/**
	 * Arrays.deepToString prints the numbers of the 3-D arrays, not only the inner array references.
	 */
	@Override
	public String toString() {
		// Arrays.toString and Arrays.deepToString print "null" for a null array instead of
		// throwing. The title and description fields and descriptTittle are not part of this text.
		return "TaskWallModelData [isActivityRunning=" + isActivityRunning
				+ ", activityId=" + activityId + ", activityName="
				+ activityName + ", activityEditTime=" + activityEditTime
				+ ", activityOpenTime=" + activityOpenTime
				+ ", activityCloseTime=" + activityCloseTime
				+ ", activityRewardList="
				+ Arrays.deepToString(activityRewardList)
				+ ", activityRewardPointPriceList="
				+ Arrays.toString(activityRewardPointPriceList)
				+ ", activityRewardBoxPidList="
				+ Arrays.toString(activityRewardBoxPidList)
				+ ", activityMissionWallNumberList="
				+ Arrays.toString(activityMissionWallNumberList)
				+ ", activityMissionWallIdList="
				+ Arrays.toString(activityMissionWallIdList)
				+ ", activityMissionWallMissionStopTimeList="
				+ Arrays.toString(activityMissionWallMissionStopTimeList)
				+ ", activityMissionWallReflashTypeList="
				+ Arrays.toString(activityMissionWallReflashTypeList)
				+ ", activityMissionWallCondition1List="
				+ Arrays.toString(activityMissionWallCondition1List)
				+ ", activityMissionWallCondition2List="
				+ Arrays.toString(activityMissionWallCondition2List)
				+ ", activityMissionWallPointRewardList="
				+ Arrays.toString(activityMissionWallPointRewardList)
				+ ", activityMissionWallRewardList="
				+ Arrays.deepToString(activityMissionWallRewardList)
				+ ", activityDecrationAdd=" + activityDecrationAdd + "]";
	}
	
	
	
}

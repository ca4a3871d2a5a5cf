/*
 * One daily quest entry with a byte type, a byte level and an int finishedTimes, each read by Gson
 * from the key in its constant and left at 0 when absent.
 */
package com.pelmebex.sanguo.model.quest;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 一条每日任务：类型、星级与已完成次数
 */
public class DailyQuest extends ModelDataSimple {

	public static final String TYPE = "type";
	public static final String LEVEL = "level";
	public static final String FINISHED_TIMES = "finishedTimes";

	@SerializedName(TYPE)
	private byte type;
	@SerializedName(LEVEL)
	private byte level;
	@SerializedName(FINISHED_TIMES)
	private int finishedTimes;

	public byte getType() {
		return type;
	}

	public byte getLevel() {
		return level;
	}

	public int getFinishedTimes() {
		return finishedTimes;
	}
}

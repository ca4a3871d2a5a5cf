/*
 * Holds one player's daily quest state as plain fields: the offered quest array, the weekly
 * highest level, today's completion count, the accepted index and a level-up flag. Gson maps each
 * field to one of the short keys kept in the public constants. The accessors read and write the
 * fields directly, with no range checks.
 */
package com.pelmebex.sanguo.model.quest;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.lib.utils.Log;

public class DailyQuestModelData extends ModelDataSimple {
	public static final String WEEK_HIGHTEST_LEVEL = "hl";
	public static final String TODATE_COMPLETED_NUM = "cn";
	public static final String ACCEPTED_QUEST_INDEX = "ai";
	public static final String CUR_CAN_CHOICE_LIST = "cl";
	public static final String IS_LEVEL_UP = "ilu";

	@SerializedName(CUR_CAN_CHOICE_LIST)
	DailyQuest[] currentCanChoiceQuestsList;

	@SerializedName(WEEK_HIGHTEST_LEVEL)
	byte weekHighestLevel;

	@SerializedName(TODATE_COMPLETED_NUM)
	byte todateCompletedNum;

	/**
	 * Starts at -1, which matches no index of the quest array, until setAcceptedQuestIndex stores
	 * a value.
	 */
	@SerializedName(ACCEPTED_QUEST_INDEX)
	byte acceptedQuestIndex = -1;

	@SerializedName(IS_LEVEL_UP)
	boolean is_level_up;

	public byte getWeekHighestLevel() {
		return weekHighestLevel;
	}

	public void setWeekHighestLevel(byte weekHighestLevel) {
		this.weekHighestLevel = weekHighestLevel;
	}

	public byte getTodateCompletedNum() {
		return todateCompletedNum;
	}

	public void setTodateCompletedNum(byte todateCompletedNum) {
		this.todateCompletedNum = todateCompletedNum;
	}

	public byte getAcceptedQuestIndex() {
		return acceptedQuestIndex;
	}

	/**
	 * Logs the new index when Log.enable is set, then stores it without checking it against the
	 * length of the quest array.
	 */
	public void setAcceptedQuestIndex(byte acceptedQuestIndex) {
		if (Log.enable) {
			Log.i("DailyQuestModelData", "setAcceptedQuestIndex:"
					+ acceptedQuestIndex);
		}
		this.acceptedQuestIndex = acceptedQuestIndex;
	}

	public DailyQuest[] getCurrentCanChoiceQuestsList() {
		return currentCanChoiceQuestsList;
	}

	public void setCurrentCanChoiceQuestsList(
			DailyQuest[] currentCanChoiceQuestsList) {
		// Stores the caller's array reference, so later changes to that array show through this
		// object.
		this.currentCanChoiceQuestsList = currentCanChoiceQuestsList;
	}

	public boolean getisIslevelup() {
		return is_level_up;
	}

	public void setIslevelup(boolean is_level_up) {
		this.is_level_up = is_level_up;
	}
}

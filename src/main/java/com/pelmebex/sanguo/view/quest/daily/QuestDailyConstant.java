/*
 * Holds daily-quest costs, level thresholds, button-state codes and adjustable prices, plus a
 * helper that finds the highest level in a quest array.
 */
package com.pelmebex.sanguo.view.quest.daily;

import com.pelmebex.sanguo.model.quest.DailyQuest;

public class QuestDailyConstant {
	public static final int LEVEL_UP_COST = 200;
	public static final int LEVEL_DOWN_COST = 100;
	public static final int TYPE_LEVEL_UP = 1;
	public static final int TYPE_LEVEL_DOWN = 2;
	public static final int AUTOREFRESH_LEVEL = 2;//自动刷新条件
	public static final int REFRESHLIST_LEVEL = 2;//刷新条件
	public static final int IMMEDIATELYFINISH_LEVEL = 4;//立刻完成条件
	
	public static int limitCityLev = 70;
	; //日常任务功能开放等级
	public static int refresh_cost = 10;
	public static int auto_refresh_cost = 100;
	public static int immediately_finish_cost = 10;
	
	public static final int showAcceptButton = 1;
	public static final int showCompleteButton = 2;
	public static final int showCancelButton = -1;

	/**
	 * Returns the largest getLevel() in the array, starting from 0, so an empty array or one whose
	 * levels are all 0 or below gives 0; levels 2, 5 and 3 give 5.
	 */
	public static int getQuestMaxLevel(DailyQuest[] model) {
		int maxlevel = 0;
		for (int i = 0; i < model.length; i++) {
			if (model[i].getLevel() > maxlevel) {
				maxlevel = model[i].getLevel();
			}
		}
		return maxlevel;
	}
	
}

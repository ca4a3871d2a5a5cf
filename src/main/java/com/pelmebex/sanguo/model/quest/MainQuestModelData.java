/*
 * Wraps the MainQuest entries read from key al. The array starts empty, so getMainQuestList
 * returns an empty array rather than null when the key is missing.
 */
package com.pelmebex.sanguo.model.quest;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 主线任务数据("mq")
 */
public class MainQuestModelData extends ModelDataSimple {

	public static final String MAIN_QUEST_LIST = "al";

	@SerializedName(MAIN_QUEST_LIST)
	private MainQuest[] mainQuestList = new MainQuest[0];

	public MainQuest[] getMainQuestList() {
		return mainQuestList;
	}
}

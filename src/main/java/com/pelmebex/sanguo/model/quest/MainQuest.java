/*
 * One main-line quest with an int id and a completed flag, both read by Gson and left at 0 or
 * false when their keys are missing.
 */
package com.pelmebex.sanguo.model.quest;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 一条主线任务
 */
public class MainQuest extends ModelDataSimple {

	public static final String ID = "id";
	public static final String COMPLETED = "completed";

	@SerializedName(ID)
	private int id;
	@SerializedName(COMPLETED)
	private boolean completed;

	public int getId() {
		return id;
	}

	public boolean isCompleted() {
		return completed;
	}
}

/*
 * Holds general training data from JSON: a byte cap on training positions, an int count, and the
 * task list. The task list defaults to a new empty TrainTaskList, so its getter does not return
 * null when the key is absent.
 */
package com.pelmebex.sanguo.model.general;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 武将训练数据("tr")：训练位上限、突飞次数与训练中的任务列表
 */
public class TrainModelData extends ModelDataSimple {

	public static final String TRAIN_POSITION_NUM_MAX = "pn";
	public static final String TUFEI_NUM = "tf";
	public static final String TRAIN_TASK_LIST = "tl";

	@SerializedName(TRAIN_POSITION_NUM_MAX)
	private byte trainPositionNumMax;
	@SerializedName(TUFEI_NUM)
	private int tufeiNum;
	@SerializedName(TRAIN_TASK_LIST)
	private TrainTaskList trainTaskList = new TrainTaskList();

	public byte getTrainPositionNumMax() {
		return trainPositionNumMax;
	}

	public TrainTaskList getTrainTaskList() {
		return trainTaskList;
	}
}

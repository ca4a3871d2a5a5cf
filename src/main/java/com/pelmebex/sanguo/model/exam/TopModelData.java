/*
 * Holds the exam leaderboards from JSON: the top players of two rounds, the player's own
 * first-round entry, and the kingdom ranking.
 */
package com.pelmebex.sanguo.model.exam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 科举排行("tmd")：初试、终试前列玩家，自己的初试成绩与国家排名
 */
public class TopModelData extends ModelDataSimple {

	public static final String EXAM_FIRST_TOP = "eft";
	public static final String EXAM_FINAL_TOP = "efl";
	public static final String MY_FIRST_SCORE = "mfs";
	public static final String TOP_KINDOM = "tk";

	@SerializedName(EXAM_FIRST_TOP)
	private TopPlayer[] examFirstTop = new TopPlayer[0];
	@SerializedName(EXAM_FINAL_TOP)
	private TopPlayer[] examFinalTop = new TopPlayer[0];
	/**
	 * Unlike the arrays, this field has no initializer. It is null when the key is absent.
	 */
	@SerializedName(MY_FIRST_SCORE)
	private TopPlayer myFirstScore;
	@SerializedName(TOP_KINDOM)
	private TopKindom[] topKindom = new TopKindom[0];

	public TopKindom[] getTopKindom() {
		return topKindom;
	}
}

/*
 * Carries novice guide progress as a single int array, read from the "noviceGuideTask" key.
 */
package com.pelmebex.sanguo.model.guide;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 新手引导进度("ngsmd")：记录主引导id，插队时记录插队引导id
 */
public class GuideStepModelData extends ModelDataSimple {

	public static final String NOVICE_GUIDE_TASK = "noviceGuideTask";

	/**
	 * Unlike the array fields that get an empty default, this one starts null, so callers must
	 * check it before reading its length.
	 */
	@SerializedName(NOVICE_GUIDE_TASK)
	private int[] noviceGuideTask;

	public int[] getNoviceGuideTask() {
		return noviceGuideTask;
	}
}

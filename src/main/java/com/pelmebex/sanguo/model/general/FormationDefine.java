/*
 * Provides static formation lookups: a fixed table of science ids indexed by formation, and a
 * per-formation table of grid unlock steps that is loaded from an asset file and then cached.
 */
package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * 阵法定义：每个阵法对应的科技id，以及各阵位开启所需的游戏进度
 */
public class FormationDefine {

	/** 各阵法(按阵法索引)对应的阵法科技id，最后一个为古阵 */
	public static final int[] REFERENCE_SCIENCE_ID = { 1, 3, 5, 8, 10, 12, 14, 15, 32, 33, 34, 35 };

	/**
	 * This starts as null and is filled on the first call to the getter. Later calls return the
	 * same array object.
	 */
	private static int[][] girdOpenGameStep = null;

	/**
	 * 各阵法各阵位开启所需的游戏进度，-1 表示该阵位在此阵法中不开启；首次调用时从配置读取
	 */
	public static int[][] getGirdOpenGameStep() {
		if (girdOpenGameStep == null) {
			girdOpenGameStep = AssetsFileLoader.getInstance().loadFromJsonFile(int[][].class, PathDefine.FORMATION_NEED_GAMESTEP);
		}
		return girdOpenGameStep;
	}
}

/*
 * Holds the silver and time upgrade factors for each building type as public arrays.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 建筑升级系数，按建筑类型-1取值
 */
public class BuildParRaw {
	public int[] upgrade_silver_par;
	public int[] upgrade_time_par;
}

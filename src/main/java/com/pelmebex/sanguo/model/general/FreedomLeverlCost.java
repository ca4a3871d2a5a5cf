/*
 * Level cost record read by Gson. resource has no default and is null when absent.
 */
package com.pelmebex.sanguo.model.general;

/**
 * 古阵升级消耗，由Gson从 level_cost.json 读取，字段名即JSON的key
 */
public class FreedomLeverlCost {

	private int stone;
	private int[] resource;

	public int getStone() {
		return stone;
	}

	public int[] getResource() {
		return resource;
	}
}

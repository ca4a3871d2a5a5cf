/*
 * Configuration record read by Gson by field name. upper_limit is a double.
 */
package com.pelmebex.sanguo.model.general;

/**
 * 古阵副属性变化范围配置，由Gson从 change.json 读取，字段名即JSON的key
 */
public class FreedomChangeData {

	private int id;
	private double upper_limit;

	public int getId() {
		return id;
	}

	public double getUpper_limit() {
		return upper_limit;
	}
}

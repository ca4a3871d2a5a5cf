/*
 * Configuration record that Gson fills by field name. The snake_case field is matched to its JSON
 * key as written.
 */
package com.pelmebex.sanguo.model.general;

/**
 * 古阵副属性配置，由Gson从 accessory_N.json 读取，字段名即JSON的key
 */
public class FreedomAccessoryData {

	private int id;
	private String name;
	private int gold;
	private int accessory_open_level_condition;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getGold() {
		return gold;
	}

	public int getAccessory_open_level_condition() {
		return accessory_open_level_condition;
	}
}

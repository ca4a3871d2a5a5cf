/*
 * Holds one legion science definition. With no setters and no declared constructor, values enter
 * only through deserialization, and since the fields carry no SerializedName, renaming a field
 * changes which key fills it.
 */
package com.pelmebex.sanguo.model.legion;

/**
 * 军团科技配置，由Gson从 lg_sc.json 读取，字段名即JSON的key
 */
public class ScienceRaw {

	private String name;
	private String description;
	private short maxLevel;
	private short comeoutLevel;
	private int levelUpPar;

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public short getMaxLevel() {
		return maxLevel;
	}

	public short getComeoutLevel() {
		return comeoutLevel;
	}

	public int getLevelUpPar() {
		return levelUpPar;
	}
}

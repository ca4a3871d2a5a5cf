/*
 * Holds one siege city's id, its name, the name of its NPC corps, its output and its needGameStep
 * value.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 攻城城池
 */
public class SeigeCityRaw {
	private int id;
	private String name;
	private String npcCropsName;
	private int output;
	private int needGameStep;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNpcCropsName() {
		return npcCropsName;
	}

	public int getOutput() {
		return output;
	}

	public int getNeedGameStep() {
		return needGameStep;
	}
}

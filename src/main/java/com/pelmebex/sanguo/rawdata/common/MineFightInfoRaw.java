/*
 * Holds one mine fight stronghold's id, its level and its relationship array, which is returned
 * without copying.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 矿战据点
 */
public class MineFightInfoRaw {
	private int id;
	private int level;
	private int[] relationship;

	public int getId() {
		return id;
	}

	public int getLevel() {
		return level;
	}

	public int[] getRelationship() {
		return relationship;
	}
}

/*
 * Castle map node holding its neighbours and a distance for each faction, filled through its
 * fields and read through getters.
 */
package com.pelmebex.sanguo.rawdata.client;

/**
 * 城战地图上的一座城：编号、名称、相邻城与各势力的距离
 */
public class CastleBuildRawData {
	private int id;
	private String name;
	private int[] relationship; // 相邻城编号
	private int[] distance; // 按势力

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int[] getRelationship() {
		return relationship;
	}

	public int[] getDistance() {
		return distance;
	}
}

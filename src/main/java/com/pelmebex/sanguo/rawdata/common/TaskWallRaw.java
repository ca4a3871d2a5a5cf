/*
 * Holds one task wall entry's id and description, read through getters.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 任务墙任务
 */
public class TaskWallRaw {
	private int id;
	private String description;

	public int getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}
}

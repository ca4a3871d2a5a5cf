/*
 * Holds the id, name, description, colour and gold value of a general met while cruising, all read
 * through getters.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 巡游偶遇武将的介绍
 */
public class CruiseGenDec {
	private int id;
	private String name;
	private String descriptions;
	private int color;
	private int gold;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescriptions() {
		return descriptions;
	}

	public int getColor() {
		return color;
	}

	public int getGold() {
		return gold;
	}
}

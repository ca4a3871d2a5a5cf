/*
 * Holds one city's id, name, feature type, description, level limit and posX and posY position.
 * Callers can only read these values through the getters.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 城池
 */
public class CityRaw {
	private int id;
	private String name;
	private byte type; // 城池特征
	private String description;
	private int levelLimit;
	private int posX;
	private int posY;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public byte getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public int getLevelLimit() {
		return levelLimit;
	}

	public int getPosX() {
		return posX;
	}

	public int getPosY() {
		return posY;
	}
}

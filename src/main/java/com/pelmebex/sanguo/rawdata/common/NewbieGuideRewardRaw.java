/*
 * Holds one newbie guide reward box: its id, two picture ids, an artWord id and its item rows.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 新手引导奖励箱
 */
public class NewbieGuideRewardRaw {
	private int id;
	private int picture1;
	private int picture2;
	private int artWord;
	private int[][] items;

	public int getId() {
		return id;
	}

	public int getPicture1() {
		return picture1;
	}

	public int getPicture2() {
		return picture2;
	}

	public int getArtWord() {
		return artWord;
	}

	public int[][] getItems() {
		return items;
	}
}

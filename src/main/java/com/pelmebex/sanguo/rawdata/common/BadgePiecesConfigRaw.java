/*
 * Holds the badge piece figures: pieces returned on tearing, the gold and piece prices of the
 * three exchange kinds, and the piece tables for upgrading and degrading.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 徽章碎片配置；按品质-1(和等级)取值的表
 */
public class BadgePiecesConfigRaw {
	private int[] tear_return_pieces;
	private int exchange_hight_color_gold;
	private int exchange_hight_color_pieces;
	private int exchange_random_price_pieces;
	private int[] exchange_specify_price_pieces;
	private int[] exchange_specify_price_gold;
	private int[][] upgrade_need_pieces_number_array;
	private int[][] degrade_return_pieces_number_array;

	/**
	 * Every array getter here returns the stored array itself, not a copy, so writing into a
	 * returned table changes it for every later reader.
	 */
	public int[] getTear_return_pieces() {
		return tear_return_pieces;
	}

	public int getExchange_hight_color_gold() {
		return exchange_hight_color_gold;
	}

	public int getExchange_hight_color_pieces() {
		return exchange_hight_color_pieces;
	}

	public int getExchange_random_price_pieces() {
		return exchange_random_price_pieces;
	}

	public int[] getExchange_specify_price_pieces() {
		return exchange_specify_price_pieces;
	}

	public int[] getExchange_specify_price_gold() {
		return exchange_specify_price_gold;
	}

	public int[][] getUpgrade_need_pieces_number_array() {
		return upgrade_need_pieces_number_array;
	}

	public int[][] getDegrade_return_pieces_number_array() {
		return degrade_return_pieces_number_array;
	}
}

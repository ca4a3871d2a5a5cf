/*
 * Holds two three-level int arrays that Gson reads under the keys pdel and pnew. Both default to
 * empty, and nothing here keeps their lengths equal.
 */
package com.pelmebex.sanguo.model.chess;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 棋局一步的变化("ctmd")：每步消去与新出现的棋子
 */
public class ChessTurnModelData extends ModelDataSimple {

	public static final String PLAY_DEL = "pdel";
	public static final String PLAY_NEW = "pnew";

	@SerializedName(PLAY_DEL)
	private int[][][] playDel = new int[0][0][0];
	@SerializedName(PLAY_NEW)
	private int[][][] playNew = new int[0][0][0];

	public int[][][] getPlayDel() {
		return playDel;
	}

	public int[][][] getPlayNew() {
		return playNew;
	}
}

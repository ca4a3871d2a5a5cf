/*
 * Holds chess state deserialized by Gson into int counters, a two-level int array and a long
 * value, each under a short key. Getters return the stored values directly, and the array getter
 * returns the stored array itself, so edits to it change this model. A missing key leaves a number
 * at 0 and tb as an empty array.
 */
package com.pelmebex.sanguo.model.chess;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 棋局数据("cmd")：棋盘、剩余次数与得分
 */
public class ChessModelData extends ModelDataSimple {

	public static final String PT = "pt";
	public static final String SC = "sc";
	public static final String SCM = "scm";
	public static final String SCS = "scs";
	public static final String CSC = "csc";
	public static final String SL = "sl";
	public static final String SOUL = "soul";
	public static final String TB = "tb";
	public static final String TM = "tm";
	public static final String TOB = "tob";

	@SerializedName(PT)
	private int pt;
	@SerializedName(SC)
	private int sc;
	@SerializedName(SCM)
	private int scm;
	@SerializedName(SCS)
	private int scs;
	@SerializedName(CSC)
	private int csc;
	@SerializedName(SL)
	private int sl;
	@SerializedName(SOUL)
	private int soul;
	/**
	 * The default new int[0][0] has zero rows, so reading a cell before Gson fills it fails.
	 */
	@SerializedName(TB)
	private int[][] tb = new int[0][0];
	@SerializedName(TM)
	private long tm;
	@SerializedName(TOB)
	private int tob;

	public int getPt() {
		return pt;
	}

	public int getSc() {
		return sc;
	}

	public int getScm() {
		return scm;
	}

	public int getScs() {
		return scs;
	}

	public int getSl() {
		return sl;
	}

	public int getSoul() {
		return soul;
	}

	public int[][] getTb() {
		return tb;
	}

	public long getTm() {
		return tm;
	}

	public int getTob() {
		return tob;
	}
}

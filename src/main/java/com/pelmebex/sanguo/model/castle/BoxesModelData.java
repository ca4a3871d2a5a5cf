/*
 * Holds a snapshot of castle boxes and tallies, parsed by Gson into ten int fields with plain
 * getters. Pairs such as boxEnd/boxEndTotal, hufu/totalHufu and seize/yesterdaySeize are stored
 * exactly as sent. The class does not relate or check them, so a part larger than its total is
 * kept unchanged. A key missing from the payload leaves its field at 0.
 */
package com.pelmebex.sanguo.model.castle;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 据点宝箱信息("cbmd")
 */
public class BoxesModelData extends ModelDataSimple {

	public static final String BOX_WIN = "boxWin";
	public static final String BOX_LOSE = "boxLose";
	public static final String BOX_END = "boxEnd";
	public static final String BOX_END_TOTAL = "boxEndTotal";
	public static final String HUFU = "hufu";
	public static final String TOTAL_HUFU = "totalHufu";
	/**
	 * Kept as a plain int; no range is checked here.
	 */
	public static final String KING_KINGDOM = "kingKingdom";
	public static final String DAYS = "days";
	public static final String SEIZE = "seize";
	public static final String YESTERDAY_SEIZE = "yesterdaySeize";

	@SerializedName(BOX_WIN)
	private int boxWin;
	@SerializedName(BOX_LOSE)
	private int boxLose;
	@SerializedName(BOX_END)
	private int boxEnd;
	@SerializedName(BOX_END_TOTAL)
	private int boxEndTotal;
	@SerializedName(HUFU)
	private int hufu;
	@SerializedName(TOTAL_HUFU)
	private int totalHufu;
	@SerializedName(KING_KINGDOM)
	private int kingKingdom;
	@SerializedName(DAYS)
	private int days;
	@SerializedName(SEIZE)
	private int seize;
	@SerializedName(YESTERDAY_SEIZE)
	private int yesterdaySeize;

	public int getBoxWin() {
		return boxWin;
	}

	public int getBoxLose() {
		return boxLose;
	}

	public int getBoxEnd() {
		return boxEnd;
	}

	public int getBoxEndTotal() {
		return boxEndTotal;
	}

	public int getHufu() {
		return hufu;
	}

	public int getTotalHufu() {
		return totalHufu;
	}

	public int getKingKingdom() {
		return kingKingdom;
	}

	public int getDays() {
		return days;
	}

	public int getSeize() {
		return seize;
	}

	public int getYesterdaySeize() {
		return yesterdaySeize;
	}
}

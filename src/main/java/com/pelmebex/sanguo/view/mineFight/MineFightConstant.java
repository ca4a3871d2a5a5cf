/*
 * Holds the shared tables and helper calculations for the mine-fight scene: sizes and flag offsets
 * for two screen classes, per-slot map coordinates, and small formulas that read the current
 * player's data from GameModel. The two scene flags are mutable statics that any code can set and
 * read, so they act as global state rather than constants. The alliance helpers share one
 * convention: a relationship array is indexed by kingdom id, and a value of 1 marks that kingdom
 * as part of the alliance. The paired 800x480 and 480x320 tables have matching lengths (six flag
 * layouts, 37 locations), so one index picks the same entry for either screen class.
 */
package com.pelmebex.sanguo.view.mineFight;

import android.widget.AbsoluteLayout;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;

import org.json.JSONArray;

public class MineFightConstant {

	public static boolean atTheMineFight = false;// 判断现在是否在矿战场景
	public static boolean isSpectators = false; // 判断现在是否处于观战状态

	/**
	 * Pixel sizes come in pairs, one for the 800x480 layout and one for the 480x320 layout.
	 */
	public static final int PLAYER_WIDTH_800x480 = 60;
	public static final int PLAYER_HEIGHT_800x480 = 52;
	public static final int PLAYER_WIDTH_480x320 = 36;
	public static final int PLAYER_HEIGHT_480x320 = 42;

	public static final int MINE_WIDTH_800x480 = 136;
	public static final int MINE_HEIGHT_800x480 = 108;
	public static final int MINE_WIDTH_480x320 = 88;
	public static final int MINE_HEIGHT_480x320 = 70;

	public static final int FLAG_WIDTH_800x480 = 24;
	public static final int FLAG_HEIGHT_800x480 = 37;
	public static final int FLAG_WIDTH_480x320 = 16;
	public static final int FLAG_HEIGHT_480x320 = 24;

	public final static int BG_WIDTH_800x480 = 1280;
	public final static int BG_HEIGHT_800x480 = 800;
	public final static int BG_WIDTH_480x320 = 832;
	public final static int BG_HEIGHT_480x320 = 520;

	public static final int INSPIRE_GOLD = 10;
	public static final int TOKEN_XI = 1; // 矿旗符号喜
	public static final int TOKEN_CHI = 2; // 矿旗符号吃
	public static final int TOKEN_RAO = 3; // 矿旗符号扰

	/**
	 * Indexed by kingdom id 0 to 2; MineFightInfoView.setKindomId reads it only for those three
	 * ids and shows a transparent flag otherwise.
	 */
	public static final int FLAG_KINDOM[] = { R.drawable.minefight_wei_flag,
			R.drawable.minefight_shu_flag, R.drawable.minefight_wu_flag };
	/**
	 * One layout per level, indexed by level 0 to 5, giving the flag size and its x,y offset
	 * inside the info view, e.g. level 1 puts the flag at (32, 20). The same LayoutParams instance
	 * is handed to every view at that level, so treat these as read-only.
	 */
	public static final AbsoluteLayout.LayoutParams FLAG_LP_800x480[] = {
			new AbsoluteLayout.LayoutParams(FLAG_WIDTH_800x480, FLAG_HEIGHT_800x480, 0, 25),
			new AbsoluteLayout.LayoutParams(FLAG_WIDTH_800x480, FLAG_HEIGHT_800x480, 32, 20),
			new AbsoluteLayout.LayoutParams(FLAG_WIDTH_800x480, FLAG_HEIGHT_800x480, 30, 22),
			new AbsoluteLayout.LayoutParams(FLAG_WIDTH_800x480, FLAG_HEIGHT_800x480, 22, 22),
			new AbsoluteLayout.LayoutParams(FLAG_WIDTH_800x480, FLAG_HEIGHT_800x480, 13, 30),
			new AbsoluteLayout.LayoutParams(FLAG_WIDTH_800x480, FLAG_HEIGHT_800x480, 5, 30) };
	/**
	 * Same six levels as FLAG_LP_800x480 with smaller sizes and offsets; both arrays must keep the
	 * same length.
	 */
	public static final AbsoluteLayout.LayoutParams FLAG_LP_480x320[] = {
			new AbsoluteLayout.LayoutParams(FLAG_WIDTH_480x320, FLAG_HEIGHT_480x320, 0, 15),
			new AbsoluteLayout.LayoutParams(FLAG_WIDTH_480x320, FLAG_HEIGHT_480x320, 22, 14),
			new AbsoluteLayout.LayoutParams(FLAG_WIDTH_480x320, FLAG_HEIGHT_480x320, 18, 14),
			new AbsoluteLayout.LayoutParams(FLAG_WIDTH_480x320, FLAG_HEIGHT_480x320, 14, 15),
			new AbsoluteLayout.LayoutParams(FLAG_WIDTH_480x320, FLAG_HEIGHT_480x320, 8, 18),
			new AbsoluteLayout.LayoutParams(FLAG_WIDTH_480x320, FLAG_HEIGHT_480x320, 5, 18) };

	public static int[] mineFightInfoImg = { R.drawable.minefight_info_0,
			R.drawable.minefight_info_1, R.drawable.minefight_info_2,
			R.drawable.minefight_info_3, R.drawable.minefight_info_4,
			R.drawable.minefight_info_5 };

	public static final int[] MINE_PEOPLE_MAX = { 0, 100, 40, 40 };
	/**
	 * 37 {x, y} points in background pixels, arranged in rows from the top point (710, 10) to the
	 * bottom point (710, 615); every point lies within the 1280x800 background.
	 */
	public static int[][] mineFightInfoLocation800x480 = {
			new int[] { 710, 10 }, new int[] { 600, 70 }, new int[] { 845, 70 },
			new int[] { 515, 120 }, new int[] { 715, 120 },
			new int[] { 955, 120 }, new int[] { 420, 165 },
			new int[] { 610, 165 }, new int[] { 820, 165 },
			new int[] { 1040, 165 }, new int[] { 515, 215 },
			new int[] { 715, 215 }, new int[] { 955, 215 },
			new int[] { 420, 265 }, new int[] { 610, 265 },
			new int[] { 845, 265 }, new int[] { 1040, 265 },
			new int[] { 515, 315 }, new int[] { 715, 315 },
			new int[] { 955, 315 }, new int[] { 420, 365 },
			new int[] { 610, 365 }, new int[] { 840, 380 },
			new int[] { 1040, 365 }, new int[] { 515, 415 },
			new int[] { 715, 415 }, new int[] { 930, 425 },
			new int[] { 420, 465 }, new int[] { 610, 465 },
			new int[] { 845, 465 }, new int[] { 1040, 465 },
			new int[] { 515, 515 }, new int[] { 715, 515 },
			new int[] { 955, 515 }, new int[] { 600, 565 },
			new int[] { 845, 565 }, new int[] { 710, 615 }, };

	/**
	 * The same 37 slots for the 832x520 background in the same order, so index i means the same
	 * slot in both tables.
	 */
	public static int[][] mineFightInfoLocation480x320 = {
			new int[] { 465, 0 }, new int[] { 390, 45 }, new int[] { 540, 45 },
			new int[] { 330, 75 }, new int[] { 455, 75 }, new int[] { 610, 75 },
			new int[] { 270, 105 }, new int[] { 390, 105 },
			new int[] { 530, 105 }, new int[] { 680, 105 },
			new int[] { 330, 135 }, new int[] { 455, 135 },
			new int[] { 610, 135 }, new int[] { 270, 170 },
			new int[] { 390, 170 }, new int[] { 540, 170 },
			new int[] { 680, 170 }, new int[] { 330, 205 },
			new int[] { 455, 205 }, new int[] { 610, 205 },
			new int[] { 270, 240 }, new int[] { 390, 240 },
			new int[] { 540, 240 }, new int[] { 680, 240 },
			new int[] { 330, 275 }, new int[] { 455, 275 },
			new int[] { 605, 275 }, new int[] { 270, 305 },
			new int[] { 390, 305 }, new int[] { 540, 305 },
			new int[] { 680, 305 }, new int[] { 330, 340 },
			new int[] { 455, 340 }, new int[] { 605, 340 },
			new int[] { 390, 380 }, new int[] { 540, 380 },
			new int[] { 465, 410 } };

	/**
	 * Returns 100 plus three per player level read from GameModel, e.g. level 20 gives 160.
	 */
	public static int getInspireJungong() {
		// (100+3*等级)
		int level = 0;
		level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
				.getLevel();
		return (100 + 3 * level);
	}

	/** 解析兄弟国（同盟国） */
	public static int analysisAllianceKindomId(JSONArray relationship) {
		// Starts from the player's own kingdom, so that id is returned when there is no alliance
		// or the player is not part of it.
		int allianceKindomId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getKindomId();
		int myKindomId = allianceKindomId;
		// optInt yields 0 for an index past the end or a non-numeric value, so an own id outside
		// the array counts as not allied.
		if (isAlliance(relationship)
				&& relationship.optInt(myKindomId) == 1) {
			for (int i = 0; i < relationship.length(); i++) {
				// Keeps the last other kingdom marked 1, e.g. [1, 0, 1] with own id 0 yields 2.
				if (relationship.optInt(i) == 1 && i != myKindomId) {
					allianceKindomId = i;
				}
			}
		}
		return allianceKindomId;
	}

	/** 解析兄弟国（同盟国） */
	public static int analysisAllianceKindomIdFromInfoView(
			MineFightInfoView minefightInfo, JSONArray relationship) {
		// Same search as analysisAllianceKindomId, but starting from the given view's kingdom
		// instead of the player's, and without the isAlliance pre-check.
		int allianceKindomId = minefightInfo.getKindomId();
		int myKindomId = allianceKindomId;
		if (relationship.optInt(myKindomId) == 1) {
			for (int i = 0; i < relationship.length(); i++) {
				if (relationship.optInt(i) == 1 && i != myKindomId) {
					allianceKindomId = i;
				}
			}
		}
		return allianceKindomId;
	}

	/** 是否有同盟国 */
	public static boolean isAlliance(JSONArray relationship) {
		boolean isAlliance = false;
		// Returns true at the first 1 found; an empty array gives false.
		for (int i = 0; i < relationship.length(); i++) {
			if (relationship.optInt(i) == 1) {
				isAlliance = true;
				break;
			}
		}
		return isAlliance;
	}

	public static int getWinMax(int winNum) {
		// Base cap of 10, raised by a VIP tier bonus of 2 to 6; VIP level 0 or below adds nothing.
		int result = 10;
		int vipLevel = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getVipLevel();
		if (vipLevel >= 1 && vipLevel <= 2) {
			result += 2;
		} else if (vipLevel >= 3 && vipLevel <= 4) {
			result += 3;
		} else if (vipLevel >= 5 && vipLevel <= 6) {
			result += 4;
		} else if (vipLevel >= 7 && vipLevel <= 8) {
			result += 5;
		} else if (vipLevel >= 9) {
			result += 6;
		}
		// 胜利五次+1
		result += winNum / 5;
		// Example: VIP 4 with 12 wins gives 10 + 3 + 12/5 = 15, since integer division drops the
		// remainder.
		return result;
	}
}

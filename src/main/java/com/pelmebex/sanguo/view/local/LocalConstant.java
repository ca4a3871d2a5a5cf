/*
 * Holds the local-map screen's constants: dialog types, view tags, button padding and the
 * positions of its sixteen locations. It also has helpers that turn an enmity number into a colour
 * and a title. getLocationXY picks a position table by screen size. gridSort is an ordering of
 * location indices 0 to 15 by rising enmity. Both enmity helpers use the same bands, so one number
 * yields a matching colour and title.
 */
package com.pelmebex.sanguo.view.local;

import android.graphics.Color;

import com.pelmebex.sanguo.config.ClientConfig;

public class LocalConstant {
	public static final int DIALOG_TYPE_LOCAL = 1;
	public static final int DIALOG_TYPE_RES = 2;
	public static final int DIALOG_TYPE_FLAG = 3;

	public static final int TAG_ENTER = 1;
	public static final int TAG_FLAG = 2;
	public static final int TAG_MSG = 3;
	public static final int TAG_VIP = 4;
	public static final int TAG_MAIL = 5;
	public static final int TAG_ATTACK = 6;
	public static final int TAG_COMPARE = 7;

	public static final int LP_BTN_PADDING_LEFT = 16;
	public static final int LP_BTN_PADDING_TOP = 0;
	public static final int LP_BTN_PADDING_RIGHT = 0;
	public static final int LP_BTN_PADDING_BOTTOM = 0;

	/**
	 * 800*480屏幕定义各个地点的位置
	 */
	public static int[][] location = { { 310, 195 }, { 495, 200 },
			{ 400, 235 }, { 400, 155 }, { 310, 280 }, { 225, 150 },
			{ 585, 240 }, { 405, 325 }, { 220, 235 }, { 135, 195 },
			{ 310, 110 }, { 495, 115 }, { 220, 320 }, { 135, 280 },
			{ 495, 285 }, { 585, 160 } };

	/**
	 * 480*320屏幕定义各个地点的位置
	 */
	public static int[][] location_480x320 = { { 185, 130 }, { 295, 130 },
			{ 235, 158 }, { 235, 103 }, { 185, 188 }, { 130, 100 },
			{ 350, 160 }, { 235, 215 }, { 130, 155 }, { 75, 130 },
			{ 185, 75 }, { 295, 75 }, { 130, 215 }, { 75, 185 }, { 295, 190 },
			{ 350, 105 } };

	/**
	 * Screens below 800x480 use the 480x320 table, screens up to 854x480 use the 800x480 table as
	 * it stands, and larger screens get a new table scaled per axis. For example, {310,195} with
	 * scales 1.5 and 1.6 becomes {465,312}. The first two branches return the static arrays
	 * themselves, so callers must not modify the result.
	 */
	public static int[][] getLocationXY() {
		int[][] xyLocation;
		// 根据屏幕分辨率来获取相应的位置
		if (!ClientConfig.isOver800x480()) {
			xyLocation = LocalConstant.location_480x320;
		} else if (!ClientConfig.isOver854x480()) {
			xyLocation = LocalConstant.location;
		} else {
			float wScale = ClientConfig.getScreenScaleW();
			float hScale = ClientConfig.getScreenScaleH();
			xyLocation = new int[LocalConstant.location.length][2];
			for (int i = 0; i < LocalConstant.location.length; i++) {
				// The int cast truncates, so a scaled 292.5 becomes 292.
				xyLocation[i][0] = (int) (LocalConstant.location[i][0] * wScale);
				xyLocation[i][1] = (int) (LocalConstant.location[i][1] * hScale);
			}
		}
		return xyLocation;
	}
	
	// 各个地点依据地方势力与势力敌对度影响的敌对状态排序 （敌对度从低到高,越排在后面表示越敌对）
	public static int[] gridSort = { 10, 11, 5, 3, 15, 9, 0, 1, 8, 2, 6, 13, 4,
			14, 12, 7 };
	public static final int LOCAL_INFO_WIDTH = 130;
	public static final int LOCAL_INFO_HEIGHT = 100;

	/**
	 * Bands are upper-inclusive and checked in order. Everything up to 5 is grey and 6 to 10 is
	 * white; 15, for example, falls in the 20 band and gets #00ffbf. Only exactly 10000 gets the
	 * pink. Numbers from 101 to 9999 or above 10000 keep 0, a fully transparent colour.
	 */
	public static int getEnmityColor(int number) {
		int enmityColor = 0;

		if (number <= -25) {
			enmityColor = Color.parseColor("#a2a2a2");
		} else if (number <= -10) {
			enmityColor = Color.parseColor("#a2a2a2");
		} else if (number <= -5) {
			enmityColor = Color.parseColor("#a2a2a2");
		} else if (number <= 0) {
			enmityColor = Color.parseColor("#a2a2a2");
		} else if (number <= 5) {
			enmityColor = Color.parseColor("#a2a2a2");
		} else if (number <= 10) {
			enmityColor = Color.parseColor("#ffffff");
		} else if (number <= 20) {
			enmityColor = Color.parseColor("#00ffbf");
		} else if (number <= 35) {
			enmityColor = Color.parseColor("#63d042");
		} else if (number <= 60) {
			enmityColor = Color.parseColor("#e6a724");
		} else if (number <= 90) {
			enmityColor = Color.parseColor("#d93736");
		} else if (number <= 100) {
			enmityColor = Color.parseColor("#c43d9f");
		} else if (number == 10000) {
			enmityColor = Color.parseColor("#ff8bc4");
		}

		return enmityColor;
	}

	/**
	 * Uses the same bands as getEnmityColor, so 15 yields "来犯敌人". A number matching no band
	 * returns the empty string.
	 */
	public static String getEnmityTitle(int number) {
		String enmityTitle = "";

		if (number <= -25) {
			enmityTitle = "老弱病残";
		} else if (number <= -10) {
			enmityTitle = "弱不忍视";
		} else if (number <= -5) {
			enmityTitle = "人见人欺";
		} else if (number <= 0) {
			enmityTitle = "没有威胁";
		} else if (number <= 5) {
			enmityTitle = "非常友善";
		} else if (number <= 10) {
			enmityTitle = "中立友好";
		} else if (number <= 20) {
			enmityTitle = "来犯敌人";
		} else if (number <= 35) {
			enmityTitle = "通缉要犯";
		} else if (number <= 60) {
			enmityTitle = "头号通缉";
		} else if (number <= 90) {
			enmityTitle = "穷凶极恶";
		} else if (number <= 100) {
			enmityTitle = "国家公敌";
		} else if (number == 10000) {
			enmityTitle = "天下首恶";
		}

		return enmityTitle;
	}
}

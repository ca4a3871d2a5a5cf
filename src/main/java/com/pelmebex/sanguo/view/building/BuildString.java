/*
 * Package-visible constant Chinese prompt texts for the building screens: action prompts, upgrade
 * results, daily recruit limits and region-cap migration tips.
 */
package com.pelmebex.sanguo.view.building;

public class BuildString {
	
	static final String whatDoYouWant = "英雄，你要干嘛？";
	
	static final String upgradeSuccess = "英雄，升级成功！";
	static final String levelLessThanMain = "等级不可超过主城等级";
	
	static final String remainingTimes = "今日剩余次数：";
	static final String recruitTimesOut = "今日招募义兵次数已用完";
	static final String awayFromNextRecruite = "离下次招募义兵  ";
	static final String aboveTopLimit = "此次招募将超过兵力上限";
	/**
	 * Begins with a full-width comma, so it reads as a suffix appended to another message.
	 */
	static final String recruitFail = "，招募失败";
	/**
	 * Each entry is HTML text. The first seven name a foe to beat before migrating, and the last
	 * reports the level cap.
	 */
	static final String[] Tips = {
		"已达本地区上限,请打败<font color=\"#fdab59\">张角</font>迁徙到更高级地区.",
		"已达本地区上限,请打败<font color=\"#fdab59\">董卓</font>迁徙到更高级地区.",
		"已达本地区上限,请打败<font color=\"#fdab59\">公孙瓒</font>迁徙到更高级地区.",
		"已达本地区上限,请打败<font color=\"#fdab59\">袁术</font>迁徙到更高级地区.",
		"已达本地区上限,请打败<font color=\"#fdab59\">刘璋</font>迁徙到更高级地区.",
		"已达本地区上限,请打败<font color=\"#fdab59\">孟获</font>迁徙到更高级地区.",
		"已达本地区上限,请打败<font color=\"#fdab59\">乌桓</font>迁徙到更高级地区.",
		"已达到等级上限，迁徙失败!"};
}

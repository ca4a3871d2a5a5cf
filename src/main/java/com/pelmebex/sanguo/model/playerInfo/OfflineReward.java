/*
 * Plain holder for one offline reward, with eleven public int counters that Gson sets from the
 * keys named by the constants. Unlike the other models here it extends no other class and has no
 * getters, so callers read and write the fields directly.
 */
package com.pelmebex.sanguo.model.playerInfo;

import com.google.gson.annotations.SerializedName;

/**
 * 一份离线奖励，由Gson从离线奖励回复中的对象读取
 */
public class OfflineReward {

	public static final String GOLD = "gold";
	public static final String SILVER = "silver";
	public static final String WEIWANG = "weiwang";
	public static final String HUNSHI = "hunshi";
	public static final String JUNGONG = "jungong";
	public static final String SHENWU = "shenwu";
	public static final String CHIP = "chip";
	public static final String RECORD = "record";
	public static final String HONOUR = "honour";
	public static final String SHELL = "shell";
	public static final String COPPER = "copper";

	/**
	 * Any key missing from the JSON leaves its counter at the int default of 0.
	 */
	@SerializedName(GOLD)
	public int gold;
	@SerializedName(SILVER)
	public int silver;
	@SerializedName(WEIWANG)
	public int weiwang;
	@SerializedName(HUNSHI)
	public int hunshi;
	@SerializedName(JUNGONG)
	public int jungong;
	@SerializedName(SHENWU)
	public int shenwu;
	@SerializedName(CHIP)
	public int chip;
	@SerializedName(RECORD)
	public int record;
	@SerializedName(HONOUR)
	public int honour;
	@SerializedName(SHELL)
	public int shell;
	@SerializedName(COPPER)
	public int copper;
}

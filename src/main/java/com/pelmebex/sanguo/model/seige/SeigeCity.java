/*
 * Holds one siege city's state as Gson fills it from JSON, with each field tied to a short key
 * through the SerializedName constants. The state covers tax totals, whether a siege application
 * exists, the occupying legion, two attacking legion name and level slots, and level limits.
 * getSeigeCityRaw looks up the static configuration record by rawId through SeigeCityRawMgr on its
 * first call and caches it in a transient field. The getters hand back the stored arrays
 * themselves, so a caller that writes into them changes this object.
 */
package com.pelmebex.sanguo.model.seige;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.rawdata.SeigeCityRawMgr;
import com.pelmebex.sanguo.rawdata.common.SeigeCityRaw;

public class SeigeCity
{
	public static final String RAW_ID = "rid";
	public static final String TAX_MAX = "tm";
	public static final String TAX_NUM = "tn";
	public static final String HASAPPLYSUCCESS = "has";
	public static final String OCCUPYING_LEGION_NAME = "ol";
	public static final String ATTACK_LEGION_NAMES = "an";
	public static final String ATTACK_LEGION_LEVELS = "al";
	public static final String LEVELLIMIT = "ll";
	public static final String ALLLEVELLIMIT = "all";
	public static final String APPLYNAME = "apn";

	@SerializedName(APPLYNAME)
	public String applyname[];
	@SerializedName(RAW_ID)
	private int rawId;// 配置ID
	/**
	 * transient keeps Gson from writing or reading this cache; it starts null and only
	 * getSeigeCityRaw fills it.
	 */
	private transient SeigeCityRaw seigeCityRaw = null;

	@SerializedName(TAX_MAX)
	private int taxMaxNum;//税收最大上限
	
	@SerializedName(TAX_NUM)
	public int taxNum;//税收积累的多少
	
	@SerializedName(HASAPPLYSUCCESS)
	public boolean has;//该城市是否被申请了攻城
	
	@SerializedName(OCCUPYING_LEGION_NAME)
	private String occupyingLegionName = "";

	@SerializedName(ATTACK_LEGION_NAMES)
	private String attackLegionNames[] = { "", "" };// 默认两个

	@SerializedName(ATTACK_LEGION_LEVELS)
	private int[] attackLegionLevels = new int[] { 1, 1 };// 默认两个

	@SerializedName(LEVELLIMIT)
	private int levelLimit;

	@SerializedName(ALLLEVELLIMIT)
	private int[] allLevelLimit;

	public String[] getApplyName() {
		return applyname;
	}
	
	public int getTaxMaxNum() {
		return taxMaxNum;
	}

	public int getTaxNum() {
		return taxNum;
	}

	public final boolean getHas() {
		return has;
	}
	public final int getRawId()
	{
		return rawId;
	}

	public String getOccupyingLegionName()
	{
		return occupyingLegionName;
	}

	public String[] getAttackLegionNames()
	{
		return attackLegionNames;
	}

	public int[] getAttackLegionLevels()
	{
		return attackLegionLevels;
	}

	public int getLevelLimit()
	{
		return levelLimit;
	}

	public int[] getAllLevelLimit()
	{
		return allLevelLimit;
	}

	public final SeigeCityRaw getSeigeCityRaw()
	{
		// Looks the record up only while the cache is empty; if the manager returns null, the next
		// call tries again.
		if (seigeCityRaw == null)
		{
			seigeCityRaw = SeigeCityRawMgr.getInstance().getSeigeCityRaw(rawId);
		}

		return seigeCityRaw;
	}
}

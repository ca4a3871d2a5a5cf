/*
 * One workshop ware's level, experience and stock count, filled by Gson from the keys named by the
 * constants and read back through getters.
 */
package com.pelmebex.sanguo.model.workshop;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 工坊本期打造的一种商品：等级、经验与库存
 */
public class Wares extends ModelDataSimple {

	public static final String ID = "id";
	public static final String WARES_LEVEL = "waresLevel";
	public static final String CURRENT_EXP = "currentExp";
	public static final String REPERTORY_NUM = "repertoryNum";

	@SerializedName(ID)
	private int id;
	@SerializedName(WARES_LEVEL)
	private int waresLevel;
	@SerializedName(CURRENT_EXP)
	private int currentExp;
	@SerializedName(REPERTORY_NUM)
	private int repertoryNum;

	public int getId() {
		return id;
	}

	public int getWaresLevel() {
		return waresLevel;
	}

	public int getCurrentExp() {
		return currentExp;
	}

	public int getRepertoryNum() {
		return repertoryNum;
	}
}

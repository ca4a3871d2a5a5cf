/*
 * One exchangeable equipment entry from JSON: the equipment id and the remaining number that can
 * be exchanged. Both are 0 when absent.
 */
package com.pelmebex.sanguo.model.gem;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 魂石兑换中的一件装备及剩余可兑换数量
 */
public class GemExchange extends ModelDataSimple {

	public static final String EQUIPMENT_ID = "equipmentId";
	public static final String SURPLUS_NUMBER = "surplusNumber";

	@SerializedName(EQUIPMENT_ID)
	private int equipmentId;
	@SerializedName(SURPLUS_NUMBER)
	private int surplusNumber;

	public int getEquipmentId() {
		return equipmentId;
	}

	public int getSurplusNumber() {
		return surplusNumber;
	}
}

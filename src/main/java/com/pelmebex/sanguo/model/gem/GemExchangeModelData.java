/*
 * Gson model that wraps an array of GemExchange entries read from key "el".
 */
package com.pelmebex.sanguo.model.gem;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class GemExchangeModelData extends ModelDataSimple {
	
	public static final String EQUIPMENT_LIST = "el";
	
	/**
	 * Starts as an empty array, so a payload without "el" gives zero exchanges instead of null.
	 */
	@SerializedName(EQUIPMENT_LIST)
	GemExchange[] gemExchanges = new GemExchange[0];

	public GemExchange[] getGemExchanges() {
		return gemExchanges;
	}

	public void setGemExchanges(GemExchange[] gemExchanges) {
		this.gemExchanges = gemExchanges;
	}
	
}

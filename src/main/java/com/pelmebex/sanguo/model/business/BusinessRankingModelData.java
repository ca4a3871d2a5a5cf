/*
 * Wraps the ranking list under the key "msg" as an array of BusinessMan entries. The array stays
 * null when the key is absent.
 */
package com.pelmebex.sanguo.model.business;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class BusinessRankingModelData extends ModelDataSimple 
{
	public static final String BUSINESSMANS = "msg";
	@SerializedName(BUSINESSMANS)
	private BusinessMan[] businessMans;

	public BusinessMan[] getBusinessMans() {
		return businessMans;
	}

	public void setBusinessMans(BusinessMan[] businessMans) {
		this.businessMans = businessMans;
	}
	
}

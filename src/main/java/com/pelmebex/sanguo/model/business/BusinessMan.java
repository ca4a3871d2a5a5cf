/*
 * Describes one business man entry read by Gson. The short keys "bid", "bkid", "bn" and "bt" fill
 * an id, a kingdom id, a name and a ticket count. Each field has a plain getter and setter.
 */
package com.pelmebex.sanguo.model.business;

import com.google.gson.annotations.SerializedName;

/**
 * Serves as the element type of the array in BusinessRankingModelData.
 */
public class BusinessMan {
	@SerializedName("bid")
	private int businessManId;
	@SerializedName("bkid")
	private int businessManKindomId;
	@SerializedName("bn")
	private String businessManName;
	@SerializedName("bt")
	private int businessManTicket;
	public int getBusinessManId() {
		return businessManId;
	}
	public void setBusinessManId(int businessManId) {
		this.businessManId = businessManId;
	}
	public int getBusinessManKindomId() {
		return businessManKindomId;
	}
	public void setBusinessManKindomId(int businessManKindomId) {
		this.businessManKindomId = businessManKindomId;
	}
	public String getBusinessManName() {
		return businessManName;
	}
	public void setBusinessManName(String businessManName) {
		this.businessManName = businessManName;
	}
	public int getBusinessManTicket() {
		return businessManTicket;
	}
	public void setBusinessManTicket(int businessManTicket) {
		this.businessManTicket = businessManTicket;
	}
	
}

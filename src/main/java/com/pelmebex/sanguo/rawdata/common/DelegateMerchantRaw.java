/*
 * Holds one delegated merchant's name, description and cost, all read through getters.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 委派商人
 */
public class DelegateMerchantRaw {
	private String name;
	private String description;
	private int cost;

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public int getCost() {
		return cost;
	}
}

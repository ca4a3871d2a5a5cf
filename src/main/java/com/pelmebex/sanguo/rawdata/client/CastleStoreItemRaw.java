/*
 * Castle store item holding only a type code and a name.
 */
package com.pelmebex.sanguo.rawdata.client;

/**
 * 城战商店物品
 */
public class CastleStoreItemRaw {
	private int type;
	private String name;

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}
}

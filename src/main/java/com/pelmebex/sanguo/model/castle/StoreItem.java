/*
 * Holds one store entry as three ints (type, parameter, price) bound by Gson. Unlike most models
 * here it does not extend ModelDataSimple, and a missing key leaves its field at 0.
 */
package com.pelmebex.sanguo.model.castle;

import com.google.gson.annotations.SerializedName;

/**
 * 据点商店中的一件商品
 */
public class StoreItem {

	public static final String TYPE = "type";
	public static final String PARAMETER = "parameter";
	public static final String PRICE = "price";

	@SerializedName(TYPE)
	private int type;
	@SerializedName(PARAMETER)
	private int parameter;
	@SerializedName(PRICE)
	private int price;

	public int getType() {
		return type;
	}

	public int getParameter() {
		return parameter;
	}

	public int getPrice() {
		return price;
	}
}

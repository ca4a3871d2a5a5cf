/*
 * Keeps the workshop state that Gson reads from short JSON keys: the workshop level, a hot id,
 * free times, gold used, a double price level, an account grade level, a boolean price trend, and
 * the array of wares for the current period. Each field has a plain getter and setter, and none of
 * them checks ranges.
 */
package com.pelmebex.sanguo.model.workshop;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class WorkshopModelData extends ModelDataSimple {

	@SerializedName("wlv")
	private int workshopLevel;
	@SerializedName("hid")
	private int hotId;
	@SerializedName("ft")
	private int freeTimes;
	/**
	 * Unlike the other fields, this one has package access, so classes in the same package can
	 * read or write it without the setter; Gson still maps it under its key.
	 */
	@SerializedName("ug")
	int useGoldNum;

	@SerializedName("pl")
	private double priceLevel;
	@SerializedName("alv")
	private int accountGradeLevel;
	@SerializedName("pt")
	private boolean priceTrend;

	@SerializedName("wl")
	private Wares[] waresList;// 本期打造商品
	
	
	
	public Wares[] getWaresList() {
		return waresList;
	}

	public void setWaresList(Wares[] waresList) {
		this.waresList = waresList;
	}

	public int getWorkshopLevel() {
		return workshopLevel;
	}

	public void setWorkshopLevel(int workshopLevel) {
		this.workshopLevel = workshopLevel;
	}

	public int getHotId() {
		return hotId;
	}

	public void setHotId(int hotId) {
		this.hotId = hotId;
	}

	public int getFreeTimes() {
		return freeTimes;
	}

	public void setFreeTimes(int freeTimes) {
		this.freeTimes = freeTimes;
	}

	public int getUseGoldNum() {
		return useGoldNum;
	}

	public void setUseGoldNum(int useGoldNum) {
		this.useGoldNum = useGoldNum;
	}

	public double getPriceLevel() {
		return priceLevel;
	}

	public void setPriceLevel(double priceLevel) {
		this.priceLevel = priceLevel;
	}

	public int getAccountGradeLevel() {
		return accountGradeLevel;
	}

	public void setAccountGradeLevel(int accountGradeLevel) {
		this.accountGradeLevel = accountGradeLevel;
	}

	public boolean isPriceTrend() {
		return priceTrend;
	}

	public void setPriceTrend(boolean priceTrend) {
		this.priceTrend = priceTrend;
	}

}

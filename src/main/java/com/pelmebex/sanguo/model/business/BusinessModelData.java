/*
 * Holds business state parsed by Gson under the short keys in the public constants. The state is a
 * daily reward, a ticket count, a cooldown, an exchange count, a goods array, a reward flag and an
 * account grade level. Every field except dailyReward has a setter, so local code can change
 * values after parsing.
 */
package com.pelmebex.sanguo.model.business;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class BusinessModelData extends ModelDataSimple 
{
	public static final String DAILY_REWARD = "dr";
	public static final String TICKET = "bt";
	public static final String CD = "bcd";
	public static final String EXCHANGENUM = "en";
	public static final String GOODS = "gs";
	public static final String ISREWARD = "ir";
	public static final String ACCOUNTGRADELEVEL = "alv";
	
	
	@SerializedName(DAILY_REWARD)
	private int dailyReward;
	@SerializedName(TICKET)
	private int businessTicket;
	/**
	 * Kept as a long, unlike the other numeric fields, which are ints.
	 */
	@SerializedName(CD)
	private long businessCD;
	@SerializedName(EXCHANGENUM)
	private int exchangeNum;
	/**
	 * Starts as an empty array, so getGoods returns a non-null value when the key is missing from
	 * the JSON. setGoods(null) can still make it null.
	 */
	@SerializedName(GOODS)
	private Goods[] goods = new Goods[0];
	/**
	 * An int flag that defaults to 0. getReward and setReward read and write it under a different
	 * name.
	 */
	@SerializedName(ISREWARD)
	private int isReward = 0;
	@SerializedName(ACCOUNTGRADELEVEL)
	private int accountGradeLevel;
	
	
	
	
	public int getDailyReward()
	{
		return dailyReward; 
	}
	
	public int getBusinessTicket()
	{
		return businessTicket; 
	}
	public void setBusinessTicket(int businessTicket)
	{
		this.businessTicket = businessTicket;
	}
	public long getBusinessCD()
	{
		return businessCD; 
	}
	public void setBusinessCD(long businessCD)
	{
		this.businessCD = businessCD;
	}
	public int getExchangeNum() {
		return exchangeNum;
	}
	public void setExchangeNum(int exchangeNum) {
		this.exchangeNum = exchangeNum;
	}
	public Goods[] getGoods() {
		return goods;
	}
	public void setGoods(Goods[] goods) {
		this.goods = goods;
	}
	public int getReward() {
		return isReward;
	}
	public void setReward(int reward) {
		this.isReward = reward;
	}
	public int getAccountGradeLevel() {
		return accountGradeLevel;
	}
	public void setAccountGradeLevel(int accountGradeLevel) {
		this.accountGradeLevel = accountGradeLevel;
	}
	
}

/*
 * Describes one weekly-purchase offer with separate gold and voucher prices, each scaled by its
 * own discount in tenths. The price getters apply discounts[0] to the gold price and discounts[1]
 * to the voucher price. The string getters build display labels from those results and add the
 * discount only when it is below 10. The discounts array needs at least two elements.
 */
package com.pelmebex.sanguo.rawdata.common;

public class WeeklyBuyRaw {
	private int id;
	private String name;
	private int visablelevel;
	private int needvip;
	private int goldprice;
	private int voucherprice;
	/**
	 * Index 0 applies to gold and index 1 to vouchers, in tenths of full price, so 10 means no
	 * discount; setDiscounts accepts any array, and one shorter than two breaks the getters below.
	 */
	private int[] discounts = new int[] {10,10};
	/**
	 * Plain flag kept only through its getter and setter; nothing in this class reads it.
	 */
	private boolean isAlreadyGet;
	public boolean isAlreadyGet() {
		return isAlreadyGet;
	}
	public void setAlreadyGet(boolean isAlreadyGet) {
		this.isAlreadyGet = isAlreadyGet;
	}
	public int[] getDiscounts() {
		return discounts;
	}
	public void setDiscounts(int[] discounts) {
		this.discounts = discounts;
	}
	private int[][] rewards;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getVisablelevel() {
		return visablelevel;
	}
	public void setVisablelevel(int visablelevel) {
		this.visablelevel = visablelevel;
	}
	public int getNeedvip() {
		return needvip;
	}
	public void setNeedvip(int needvip) {
		this.needvip = needvip;
	}
	public int getGoldprice() {
		return goldprice;
	}
	public void setGoldprice(int goldprice) {
		this.goldprice = goldprice;
	}
	public int getVoucherprice() {
		return voucherprice;
	}
	public void setVoucherprice(int voucherprice) {
		this.voucherprice = voucherprice;
	}
	public int[][] getRewards() {
		return rewards;
	}
	public void setRewards(int[][] rewards) {
		this.rewards = rewards;
	}
	
	/**
	 * Multiplies by discount/10 as a float, and the cast then truncates toward zero; e.g. price 99
	 * with discount 8 gives 99 × 0.8 ≈ 79.2, returned as 79.
	 */
	public int getGoldDiscountPrice(){
		int goldDisPrice = (int)(getGoldprice()*(getDiscounts()[0]/10f));
		return goldDisPrice;
	}
	/**
	 * Same rule as the gold price, using discounts[1]; e.g. price 50 with discount 7 gives 35.
	 */
	public int getDiscountVoucherPrice(){
		int voucherDisPrice = (int)(getVoucherprice()*(getDiscounts()[1]/10f));
		return voucherDisPrice;
	}
	public String getGoldPriceStr(){
		String goldPriceStr;
		// A discount of 10 or more shows only the price; below 10 the discount in tenths is
		// appended, e.g. 79 at discount 8 yields "79金币(8折)".
		if(getDiscounts()[0]<10){
			goldPriceStr = String.format("%1$s金币", getGoldDiscountPrice())+
					String.format("(%1$s折)", getDiscounts()[0]);
		}else{
			goldPriceStr = String.format("%1$s金币", getGoldDiscountPrice());
		}
		return goldPriceStr;
	}
	public String getVoucherPriceStr(){
		String voucherPriceStr;
		// Mirrors getGoldPriceStr with the voucher price and discounts[1]; e.g. 35 at discount 7
		// yields "35金券(7折)".
		if(getDiscounts()[1]<10){
			voucherPriceStr = String.format("%1$s金券", getDiscountVoucherPrice())+
					String.format("(%1$s折)", getDiscounts()[1]);
		}else{
			voucherPriceStr = String.format("%1$s金券", getDiscountVoucherPrice());
		}
		return voucherPriceStr;
	}
}

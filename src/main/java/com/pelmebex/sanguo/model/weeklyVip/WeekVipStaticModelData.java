/*
 * Holds the static weekly VIP goods table as six Gson-mapped arrays under literal JSON keys, with
 * a getter and a setter for each and a toString that prints them all. Each setter stores the given
 * array reference without copying it.
 */
package com.pelmebex.sanguo.model.weeklyVip;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.Arrays;

public class WeekVipStaticModelData extends ModelDataSimple {

	/**
	 * The annotation literal, not the field name, must match the incoming key, so getVisible and
	 * setVisible read and write whatever arrives under that literal.
	 */
	@SerializedName("visable")
	private int[] visible;	
	@SerializedName("id")
	private int[] id;
	@SerializedName("price")
	private int[][] price;
	@SerializedName("reward")
	private int[][][] reward;
	@SerializedName("needvip")
	private int[] needvip;
	@SerializedName("name")
	private String[] name;
	
	public int[] getVisible() {
		return visible;
	}
	public void setVisible(int[] visible) {
		this.visible = visible;
	}
	public int[] getId() {
		return id;
	}
	public void setId(int[] id) {
		this.id = id;
	}
	public int[][] getPrice() {
		return price;
	}
	public void setPrice(int[][] price) {
		this.price = price;
	}
	public int[][][] getReward() {
		return reward;
	}
	public void setReward(int[][][] reward) {
		this.reward = reward;
	}
	public int[] getNeedvip() {
		return needvip;
	}
	public void setNeedvip(int[] needvip) {
		this.needvip = needvip;
	}
	public String[] getName() {
		return name;
	}
	public void setName(String[] name) {
		this.name = name;
	}
	
	
	@Override
	public String toString() {
		return "WeekVipStaticModelData [visible=" + Arrays.toString(visible)
				+ ", id=" + Arrays.toString(id) + ", price="
				+ Arrays.toString(price) + ", reward="
				+ Arrays.toString(reward) + ", needvip="
				+ Arrays.toString(needvip) + ", name=" + Arrays.toString(name)
				+ "]";
	}

}

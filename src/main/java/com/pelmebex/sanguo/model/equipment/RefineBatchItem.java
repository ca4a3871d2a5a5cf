package com.pelmebex.sanguo.model.equipment;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class RefineBatchItem
{
	public static final String ENSURE_ID = "eid";
	public static final String ATTR = "a";
	
	@SerializedName(ENSURE_ID) private int eid;
	public int getEid() {return eid;}
	public void setEid(int eid) 
	{this.eid = eid;}
	
	/**属性数组*/
	@SerializedName(ATTR) private int[][] a;
	public int[][] getA() {
		return a;
	}
	public void setA(int[][] a) {
		this.a = a;
	}
	
	
	@Override
	public String toString() 
	{
		// Arrays.deepToString on a 2D array prints the values of the inner arrays, not their
		// identities.
		return "RefineBatchItem [eid=" + eid + ", a=" +Arrays.deepToString(a) + "]";
	}



}

/*
 * Holds one recharge-points exchange activity, filled by Gson from the short JSON keys, whose gift
 * name, reward, price, allow-number and picture arrays run in parallel and share one index per
 * gift. initIndex sorts gift indexes into a limited group and an unlimited group by their allow
 * number. getLimiIndex and getUnlimitIndex then turn a position within one group back into the
 * gift's index in the arrays, so initIndex must run after the data arrives and before either
 * lookup.
 */
package com.pelmebex.sanguo.model.rechargeIntegral;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.lib.utils.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RechargeIntegralModelData extends ModelDataSimple {
	@SerializedName("aet")
	int activityEditTime;
	@SerializedName("aot")
	int activityOpenTime;
	@SerializedName("act")
	int activityCloseTime;
	@SerializedName("arl")
	int[][][] activityRewardList; // 礼包奖励
	@SerializedName("anl")
	String[] activityNameList;// 积分兑换等级礼包名 
	@SerializedName("apl")
	int[] activityPriceList;// 积分兑换等级阶段积分值
	@SerializedName("an")
	int[] allowNumber;//限制兑换数量
	@SerializedName("pid")
	int[] pictureId;//礼包的图片
	/**
	 * These constants repeat the SerializedName keys above, so other code can name a field by the
	 * same key Gson reads.
	 */
	public final static String ACTIVITY_EDIT_TIME="aet";
	public final static String ACTIVITY_OPEN_TIME="aot";
	public final static String ACTIVITY_CLOSE_TIME="act";
	public final static String ACTIVITY_REWARD_LIST="arl";
	public final static String ACTIVITY_NAME_LIST="anl";
	public final static String ACTIVITY_PRICE_LIST="apl";
	public final static String ALLOW_NUMBER="an";
	public final static String PICTURE_ID="pid";
	//限制兑换的index
	private List<Integer>limitIndex = new ArrayList<Integer>();
	//非限制兑换的index
	private List<Integer>unlimitIndex = new ArrayList<Integer>();
	
	public int getActivityEditTime() {
		return activityEditTime;
	}
	public int getActivityOpenTime() {
		return activityOpenTime;
	}
	public int getActivityCloseTime() {
		return activityCloseTime;
	}
	public int[][][] getActivityRewardList() {
		return activityRewardList;
	}
	
	public String[] getActivityNameList() {
		return activityNameList;
	}
	public int[] getActivityPriceList() {
		return activityPriceList;
	}
	
	public int[] getAllowNumber() {
		return allowNumber;
	}
	public int[] getPictureId() {
		return pictureId;
	}

	/**
	 * Walks the gift names and reads allowNumber at each index, so allowNumber must be at least as
	 * long as the name list. Each gift lands in exactly one group, in ascending order: an allow
	 * number of 10 or less is limited and anything above is unlimited. For example, allowNumber
	 * {5, 99, 10} gives limited [0, 2] and unlimited [1].
	 */
	public void initIndex(){
		// Clearing first stops a repeat call from doubling the entries.
		limitIndex.clear();
		unlimitIndex.clear();
		int limitindex = 0;
		for (int i = 0; i < getActivityNameList().length; i++) {
			if(getAllowNumber()[i]<=10){
				// The insert position always equals the list size here, so this appends.
				limitIndex.add(limitindex, i);
				limitindex++;
			}
		}
		int unlimitindex = 0;
		for (int i = 0; i < getActivityNameList().length; i++) {
			if(getAllowNumber()[i]>10){
				unlimitIndex.add(unlimitindex, i);
				unlimitindex++;
			}
		}
		Log.i("RechargeIntegralModelData", "限制礼包索引："+limitIndex.toString()+"   无限制礼包："+unlimitIndex.toString());
	}
	
	/**
	 * Returns the gift index of the index-th limited gift, so getLimiIndex(1) is 2 in the example
	 * above. An index out of range, or a call before initIndex, throws IndexOutOfBoundsException.
	 */
	public int getLimiIndex(int index) {
		return limitIndex.get(index);
	}
	
	public int getUnlimitIndex(int index) {
		return unlimitIndex.get(index);
	}
	@Override
	public String toString() {
		return "RechargeIntegralModelData [activityEditTime=" + activityEditTime
				+ ", activityOpenTime=" + activityOpenTime
				+ ", activityCloseTime=" + activityCloseTime
				+ ", activityRewardList="
				+ Arrays.toString(activityRewardList) + ", activityNameList="
				+ Arrays.toString(activityNameList) + ", activityPriceList="
				+ Arrays.toString(activityPriceList) + ", allowNumber="
				+ Arrays.toString(allowNumber) + ", pictureId="
				+ Arrays.toString(pictureId) + "]";
	}
}

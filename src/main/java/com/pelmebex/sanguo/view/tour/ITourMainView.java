/*
 * Declares the tour main view. It takes activity begin and end times with a max integral array,
 * tour and archaeology reward goods arrays, goods counts, player scores and a time tick, and it
 * returns other players' rewards as a string table.
 */
package com.pelmebex.sanguo.view.tour;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ITourMainView extends IGameViewBase {
	void updateActivityInfo(long activityBeginTime, long activityEndTime, int[] activityMaxIntegralArray);
	void setTourRewardGoodsArray(int[][][] tourRewardGoodsArray);
	void setTimeStampVersion(int timeStampVersion);
	void updateTourGoodsNum(int tourGoodsNum);
	void updateArchaeologyGoodsNum(int archaeologyGoodsNum);
	void updateIntegralArray(int[] playerScoreArray);
	void setArchaeologyRewardGoodArray(int[][][] archaeologyRewardGoodArray);
	void onTimeTick(long tick);
	String[][] getOtherPlayerRewardArray();
}

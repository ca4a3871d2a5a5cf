/*
 * Declares the tour lottery view. Its goods array, count, timestamp version, reward index and
 * animation calls match the archaeology view's, and it adds archaeology flags and showBatchView,
 * which takes all rewards as a JSONArray.
 */
package com.pelmebex.sanguo.view.tour;

import com.pelmebex.sanguo.view.IGameViewBase;
import org.json.JSONArray;

public interface ITourLotteryView extends IGameViewBase {
	void setOriginalTourRewardGoodsArray(int[][][] originalTourRewardGoodsArray);
	void showGoods(int cT);
	void setCloseBtnEnable(boolean enable);
	void showCostGoodsView(int dT);
	void setTourGoodsNum(int dT);
	void setTimeStampVersion(int tSV);
	void setRewardIndex(int reWIdOfS);
	void startAnim();
	void setIsGetArchaeology(boolean iSA);
	void setGetArchaeologyGoodNum(int getArchaeologyGoodNum);
	void setOtherPlayerRewardInfoArray();
	void showBatchView(JSONArray allRewardsJson);
}

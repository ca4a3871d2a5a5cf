/*
 * Declares the archaeology view. It takes a three-level int array of goods, a timestamp version, a
 * goods count and a reward index, and it enables the close button and starts the animation.
 */
package com.pelmebex.sanguo.view.tour;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ITourArchaeologyView extends IGameViewBase {
	void setArchaeologyGoodsArray(int[][][] archaeologyGoodsArray);
	void setCloseBtnEnable(boolean flag);
	void setTimeStampVersion(int timeStampVersion);
	void showGoods(int locationNum);
	void setArchaeologyGoodsNum(int archaeologyGoodsNum);
	void showCostGoodsView(int archaeologyGoodsNum);
	void setRewardIndex(int rewardIndex);
	void startAnim();
	void setOtherPlayerRewardInfoArray();
}

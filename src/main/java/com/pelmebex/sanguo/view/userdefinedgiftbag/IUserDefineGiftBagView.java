/*
 * Declares the custom gift bag view. It updates from model data or from reward type, times got, a
 * new timestamp and days left, and reports whether a reward can be got or all have been.
 */
package com.pelmebex.sanguo.view.userdefinedgiftbag;

import com.pelmebex.sanguo.model.usrDefineGiftBag.UserDefineGiftBagModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IUserDefineGiftBagView extends IGameViewBase {
	void updateViewWithModel(UserDefineGiftBagModelData data);
	void updateViewWithMessage(int rewardType, int getRewardTimes,long rewardTimeStameNew,int leaveDays);
	void getRewardSucess();
	boolean canGetReward();
	boolean hasGetAllReward();
}

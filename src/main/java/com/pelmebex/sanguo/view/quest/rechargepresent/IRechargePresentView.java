/*
 * Declares the recharge present view. It takes listeners for recharge and reward, is set up from
 * RechargePresentModelData and then loads the recharge number and got-times count. It also answers
 * boolean queries a controller can check, such as activity end, gold shortage and all rewards got.
 */
package com.pelmebex.sanguo.view.quest.rechargepresent;

import android.view.View;
import com.pelmebex.sanguo.model.rechargePresent.RechargePresentModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRechargePresentView extends IGameViewBase {
	void setOnRechargeClickListener(View.OnClickListener onRechargeClickListener);
	void setOnGotRewardClickListener(View.OnClickListener onGotRewardClickListener);
	void init(RechargePresentModelData modelData);
	void loadRechargePresentPlayerInfo(int rechargeNumber, int gotTimes);
	boolean isActivityEnd();
	boolean isLackOfGold();
	boolean isGotAllRewards();
	void cancelAnim();
	void refreshGotTimesInfo(int gotTimes);
	boolean isRechargeTimeEnd();
	int getRewardGold();
	int getRewardIndex();
}

/*
 * Consumption activity reward view contract: recharge and reward listeners, player details from
 * ConsumptionActivityPlayerInfoObject, gift reward fetch and display by index, and three refresh
 * calls.
 */
package com.pelmebex.sanguo.view.playerInfo.consumptionactivity;

import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IConsumptionActivityRewardView extends IGameViewBase {
	void setOnRechargeClickListener(View.OnClickListener onClick);
	void setPlayerDetail(ConsumptionActivityPlayerInfoObject object);
	void setOnConsumptionActivityRewardClickListener(View.OnClickListener onClick);
	void getGiftReward();
	void showGiftReward(int i);
	void RefreshRightObjectData();
	void RefreshActivityData();
	void RefreshLeftObjectData();
}

/*
 * Declares the recharge integral view. It exposes reward name and colour lists, a limit index and
 * the checked item, and is set up from RechargeIntegralModelData. setPlayerInfo then takes the
 * per-gift got array, the player id and a charge point value, and other calls take listeners for
 * recharge, reward and close.
 */
package com.pelmebex.sanguo.view.rechargeIntegral;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.rechargeIntegral.RechargeIntegralModelData;
import java.util.List;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRechargeIntegralView extends IGameViewBase {
	List<String> getRewardNameList();
	List<Integer> getRewardColorList();
	int getLimitIndex();
	int getCurrentChecked();
	void init(RechargeIntegralModelData modelData);
	void setImageViewFilter(int rewardIndex);
	void setOnRechargeClickListener(OnClickListener listener);
	void setOnGetRewardClickListener(OnClickListener listener);
	void setOnCloseClickListener(OnClickListener listener);
	void setExchangeCount(int index);
	void setCurrentIntegral(String str);
	void setPlayerInfo(int[] gift_get_array, int playerId, int chargePoint);
	void setRewardNameAndColor(int rewardIndex);
}

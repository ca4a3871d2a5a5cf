/*
 * Declares the recharge activity view, which takes explain, recharge and get-reward listeners and
 * is set up from RechargeActivityModelData. Player info is loaded as a per-gift got array plus a
 * recharged diamond amount, and later updates pass only the array. Other calls set image filters
 * and the first reward and report button and activity end state.
 */
package com.pelmebex.sanguo.view.rechargeactivity;

import android.view.View;
import com.pelmebex.sanguo.model.rechargeActivity.RechargeActivityModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRechargeActivityView extends IGameViewBase {
	void setOnExplainClickListener(View.OnClickListener listener);
	void setOnRechargeClickListener(View.OnClickListener listener);
	void setOnGetRewardClickListener(View.OnClickListener listener);
	void init(RechargeActivityModelData data);
	void loadChargeActivityPlayInfo(int[] chargeGiftGetArray, int haschargeDiamond);
	void updateChargeActivityPlayInfo(int[] chargeGiftGetArray);
	void setImageViewFilter(int i);
	boolean isClickGetRewardBtn();
	void setGetRewardBtnClick();
	void changeFirstReward();
	void setGetRewardButtonFilter();
	boolean isRechargeActivityEnd();
}

/*
 * Reward dialog contract: sets get state and remaining count, and reports a successful claim.
 */
package com.pelmebex.sanguo.view.playerInfo.treasureBowl.rewardDialog;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRewardDialogView extends IGameViewBase {
	void setDetail(int getState, int leftTimes);
	void getRewardSuccess();
}

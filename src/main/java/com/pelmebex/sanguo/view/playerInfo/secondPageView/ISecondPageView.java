/*
 * Second-page view contract: updates with a lottery flicker flag, reports icon flicker state, and
 * sets or cancels the treasure bowl state and animation.
 */
package com.pelmebex.sanguo.view.playerInfo.secondPageView;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ISecondPageView extends IGameViewBase {
	void updateView(boolean bLotteryFlicker);
	boolean getIfFlickerWelfareIcon();
	void setTreasureInfo(int bNotGet, int rewardRemainTimes);
	void cancelTreasureBowlAnim();
	boolean getIfFlickerTreasureBowlIcon();
}

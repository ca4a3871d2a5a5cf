/*
 * Declares the single update that hands over the reward rows.
 */
package com.pelmebex.sanguo.view.crashBox;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ICrashBoxShowRewardView extends IGameViewBase {
	void updateBigReward(int[][] rewards);
}

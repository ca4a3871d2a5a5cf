/*
 * Reward panel contract whose single call renders a KillBossRewardModelData onto the screen.
 */
package com.pelmebex.sanguo.view.killBoss.reward;

import com.pelmebex.sanguo.model.killBoss.KillBossRewardModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKillBossRewardView extends IGameViewBase {
	void showRewardInfo(KillBossRewardModelData modelData);
}

/*
 * KillBossView implements it: init fills the page from model data, setClearCdTimes stores the
 * count and asks for fresh state, and refreshInspireInfo passes data to the inspire panel.
 */
package com.pelmebex.sanguo.view.killBoss;

import com.pelmebex.sanguo.model.killBoss.KillBossInspireModelData;
import com.pelmebex.sanguo.model.killBoss.KillBossModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKillBossView extends IGameViewBase {
	void init(KillBossModelData killBossModelData);
	String getBossName();
	void setClearCdTimes(int clearCdTimes);
	void refreshInspireInfo(KillBossInspireModelData killBossInspireModelData);
}

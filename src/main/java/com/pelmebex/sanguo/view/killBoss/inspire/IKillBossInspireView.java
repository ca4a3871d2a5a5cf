/*
 * Inspire panel contract: fills from model data, reports the selected inspire type, clears success
 * state and shows the kind buttons.
 */
package com.pelmebex.sanguo.view.killBoss.inspire;

import com.pelmebex.sanguo.model.killBoss.KillBossInspireModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKillBossInspireView extends IGameViewBase {
	void setInspireInfo(KillBossInspireModelData killBossInspireModelData);
	int getCurrentInspireType();
	void clearSuccess();
	void showKindInspireBtn();
}

/*
 * Contract for the raiders window, set by map and army id. It shows first, best and newest downs
 * from warpath model data, or first and last defeated players from pass-gate data. It takes link,
 * close and help listeners and can hide the best title.
 */
package com.pelmebex.sanguo.view.warpath.raiders;

import android.view.View;
import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.passGateKillGeneral.PassGateKillGeneralStrategyPlayerInfoModelData;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersBestDownModelData;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersFirstDownModelData;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersNewestDownModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRaidersView extends IGameViewBase {
	void updateFirstDown(WarpathRaidersFirstDownModelData data);
	void updateBestDown(WarpathRaidersBestDownModelData data);
	void updateNewestDown(WarpathRaidersNewestDownModelData data);
	void setWarpathMapIdAndArmyId(int mapId, int armyId);
	void setFirstDownLinkOnClickListener(View.OnClickListener listener);
	void setBestDownLinkOnClickListener(View.OnClickListener listener);
	void setCloseButtonOnClickListener(View.OnClickListener listener);
	void setHelpButtonOnClickListener(View.OnClickListener listener);
	void updateFirstDefeatedData(PassGateKillGeneralStrategyPlayerInfoModelData data);
	void updateLastDefeatedData(PassGateKillGeneralStrategyPlayerInfoModelData[] data);
	void setBestTitleViewGone();
}

/*
 * Declares an upgrade view tied to a current General that shows upgrade info for a fate id,
 * refreshes from seven-star hunting life model data and reports success.
 */
package com.pelmebex.sanguo.view.general.mingge.upgrade;

import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.sevenStarHuntingLife.SevenStarHuntingLifeModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IMingGeUpgradeView extends IGameViewBase {
	void setCurrentGeneral(General general);
	void showUpgradeInfo(int fateId);
	void refreshLifeSoul(SevenStarHuntingLifeModelData modeldata);
	void upgradeSuccess();
}

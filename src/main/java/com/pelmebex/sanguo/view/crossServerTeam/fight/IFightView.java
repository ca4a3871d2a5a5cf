/*
 * Declares the cross-server fight view. It loads attacker and defender data and the system info,
 * shows the view's own fight info, opens the battle report dialog with SessionInfo entries, opens
 * and closes the exchange sequence dialog, and reports sequence and formation saves with the
 * counts left.
 */
package com.pelmebex.sanguo.view.crossServerTeam.fight;

import com.pelmebex.sanguo.model.crossServerTeam.FightBattleModelData;
import com.pelmebex.sanguo.model.crossServerTeam.FightSystemInfoModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IFightView extends IGameViewBase {
	public void loadFightData(FightBattleModelData attacker, FightBattleModelData defender);
	public void showSelfFightInfo();
	public void loadFightSystemInfoData(FightSystemInfoModelData fightSystemInfoModelData);
	public void showBattleReportResultDialog(SessionInfo[] array);
	public void closeFightExchangeSequenceDialog();
	public void openFightExchangeSequenceDialog(int[] exchangeSequenceInfo);
	public void updateSequenceSuccess(int leftSaveCount);
	public void updateFormationSuccess(int leftSysCount);
}

/*
 * Declares the preliminary round screen, whose exit, progress and help buttons take listeners and
 * whose battle log and DuelData can be refreshed.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBattleNetPreliminaryView extends IGameViewBase {
	public void setExitButtonOnClickListener(OnClickListener listener);
	public void setProgressButtonOnClickListener(OnClickListener listener);
	public void setHelpButtonOnClickListener(android.view.View.OnClickListener listener);
	public void updateBattleLog();
	public void updateDuelData(DuelData duelData);
}

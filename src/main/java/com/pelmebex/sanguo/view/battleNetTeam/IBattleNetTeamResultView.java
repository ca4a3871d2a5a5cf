/*
 * Declares a team result screen filled from MultiFightData, with return and replay button
 * listeners.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.view.View;
import com.pelmebex.sanguo.model.battle.MultiFightData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBattleNetTeamResultView extends IGameViewBase {
	public void update(MultiFightData data);
	public void setReturnButtonOnClickListener(View.OnClickListener listener);
	public void setReplayButtonOnClickListener(View.OnClickListener listener);
}

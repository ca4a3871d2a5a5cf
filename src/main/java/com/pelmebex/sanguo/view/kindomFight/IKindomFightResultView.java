/*
 * Fight result contract: return and replay handlers, an update that takes a MultiFightData, and
 * getData returning a MultiFightData.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.battle.MultiFightData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightResultView extends IGameViewBase {
	public void setReturnButtonOnClickListener(OnClickListener listener);
	public void setReplayButtonOnClickListener(OnClickListener listener);
	public void update(MultiFightData multiFightData);
	public MultiFightData getData();
}

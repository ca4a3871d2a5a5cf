/*
 * Multi fight result contract: setDetail takes the MultiFightData, replay and return get click
 * handlers, and the result panel can be shown or hidden.
 */
package com.pelmebex.sanguo.view.multiFight.resultPanel;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.battle.MultiFightData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IMultiFightResultView extends IGameViewBase {
	void setDetail(MultiFightData data);
	void setReplayButtonOnClickListener(OnClickListener listener);
	void setReturnButtonOnClickListener(OnClickListener listener);
	void setResultPanelVisible(boolean isVisible);
}

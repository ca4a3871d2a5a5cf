/*
 * Declares a paged history view that exposes its current page and request parameters, while
 * setMaxPage takes a history count.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import com.pelmebex.sanguo.model.battleNetTeam.HistoryCompetitionInfoModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IPreviousCompetitionView extends IGameViewBase {
	public void updateView(HistoryCompetitionInfoModelData data);
	public int getCurPage();
	public int[] getReqParams();
	public void setMaxPage(int historyNum);
}

/*
 * Declares what the legion list card must support. CorpsListView implements it, and there
 * CreatLegion, ExitLegion, delData, RefreshList, legionPromote and ChangeLeaveWords each just call
 * getInitData to reload.
 */
package com.pelmebex.sanguo.view.corps.list;

import com.pelmebex.sanguo.model.legion.LegionScience;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ICorpsListView extends IGameViewBase {
	public void sendToastErr(String err);
	public void setCorpsData(Object[] data, int total);
	public void getInitData();
	public void setScienceData(LegionScience legionScience);
	public void CreatLegion();
	public void ExitLegion();
	public void delData(int position);
	public void RefreshList();
	public void legionPromote();
	public void ChangeLeaveWords();
}

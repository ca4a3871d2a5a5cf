/*
 * Declares the order editor: both its list and its model take NameListModelData, and playerUpOne
 * and playerUpTen each take a list position.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import com.pelmebex.sanguo.model.battleNetTeam.NameListModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IExchangeCompetitionOrder extends IGameViewBase {
	public void setBtnStatus(int type);
	public void updateListView(NameListModelData data);
	public void playerUpOne(int pos);
	public void playerUpTen(int pos);
	public void updateListModel(NameListModelData data);
}

/*
 * Declares a name list view that is refreshed from a NameListModelData.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import com.pelmebex.sanguo.model.battleNetTeam.NameListModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IApplyNameListView extends IGameViewBase {
	public void updateNameList(NameListModelData nameInfo);
}

/*
 * Declares a view bound to one current General that refreshes its equipped mingge info and opens a
 * selection.
 */
package com.pelmebex.sanguo.view.general.mingge.equip;

import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IEquipMingGeView extends IGameViewBase {
	void setCurrentGeneral(General general);
	void refreshEquipMingGeInfo();
	void selectMingGe();
}

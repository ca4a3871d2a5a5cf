/*
 * Contract with one own method, showing the general equipment-better list.
 */
package com.pelmebex.sanguo.view.general.equipment.better;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IEquipmentBetterView extends IGameViewBase {
	void showGeneralEquipmentBetterList();
}

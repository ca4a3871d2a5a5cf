/*
 * Contract of one item showing equipment info by id, optionally as a preview, or from an
 * Equipment.
 */
package com.pelmebex.sanguo.view.general.equipment.better;

import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IGeneralEquipmentBetterItemView extends IGameViewBase {
	void showEqInfo(int equipmentId,boolean isPreview);
	void showOriginalEqInfo(Equipment equipment);
}

/*
 * Tip contract filled either from an Equipment instance or from a raw equipment id.
 */
package com.pelmebex.sanguo.view.general.equipment.equipmentips;

import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IEquipmentTips extends IGameViewBase {
	void updateEquipmentTips(Equipment data);
	void updateEquipmentRawTips(int rawId);
}

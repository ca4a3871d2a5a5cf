/*
 * One way of producing an equipment list, returned by sort.
 */
package com.pelmebex.sanguo.view.gem;

import com.pelmebex.sanguo.model.equipment.EquipmentList;

public interface IEquipmentList {
	EquipmentList sort();
}

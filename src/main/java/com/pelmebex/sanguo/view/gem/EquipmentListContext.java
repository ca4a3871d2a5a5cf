package com.pelmebex.sanguo.view.gem;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.EquipmentList;

/**
 * Picks how the equipment list of a gem page is built: 1 the list for splitting
 * (EquipmentListSortForSplit), 2 every piece the player holds (mounting).
 */
public class EquipmentListContext
{
	private IEquipmentList _equipmentList = null;

	public EquipmentListContext(int type)
	{
		if (type == 1)
			_equipmentList = new EquipmentListSortForSplit();
	}

	public EquipmentList getResult()
	{
		if (_equipmentList != null)
			return _equipmentList.sort();
		EquipmentList list = new EquipmentList();
		list.addAll(GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipmentList());
		return list;
	}
}

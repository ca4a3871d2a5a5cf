/*
 * Builds the equipment list for the split screen from the player's equipment model. It keeps items
 * of colour 3 to 5 that no general has equipped and whose type is at most 5. It then bubble-sorts
 * them in place by ascending colour, then by ascending position of the type in a fixed order, then
 * by descending level.
 */
package com.pelmebex.sanguo.view.gem;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentList;

public class EquipmentListSortForSplit implements IEquipmentList
{

	@Override
	public EquipmentList sort()
	{
		EquipmentList originList = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipmentList();
		EquipmentList list = new EquipmentList();
		Equipment equipment;

		for (int i = 0; i < originList.size(); i++)
		{
			equipment = originList.get(i);
			int color = equipment.getEquipmentRaw().getColor();
			//将品阶3到5、未被武将装备且类型不大于5的装备放入新列表中
			if (color >= 3 && color <= 5 && "".equals(equipment.getEquipedGeneralName()) && equipment.getEquipmentRaw().getType() <= 5)
				list.add(equipment);
		}

		// 装备类型的排序顺序
		int[] num = new int[] { 0, 2, 3, 1, 4, 5, 6, 7, 8 };

		// Each pass walks from the end back toward i and swaps neighbours that are out of order,
		// so after pass i the smallest remaining item sits at index i. An empty or single-item
		// list skips the loop.
		for (int i = 0; i < list.size() - 1; i++)
		{
			for (int j = list.size() - 1; j > i; j--)
			{
				Equipment back = list.get(j);
				Equipment forward = list.get(j - 1);
				if (forward.getEquipmentRaw().getColor() > back.getEquipmentRaw().getColor()) // 品阶不一样的情况下，以品阶排序
				{
					list.set(j, forward);
					list.set(j - 1, back);
				}
				else if (forward.getEquipmentRaw().getColor() == back.getEquipmentRaw().getColor())
				{
					int backTypeIndex = 0;
					int forwardTypeIndex = 0;

					// The positions in num give type 0 position 0, type 2 position 1, type 3
					// position 2 and type 1 position 3, so a type 1 item of equal colour ends up
					// after types 0, 2 and 3.
					for (int h = 0; h < num.length; h++) // 两个装备的进行比较，看谁的装备类型索引数较大
					{
						if (back.getEquipmentRaw().getType() == num[h])
						{
							backTypeIndex = h;
						}
						if (forward.getEquipmentRaw().getType() == num[h])
						{
							forwardTypeIndex = h;
						}
					}
					if (backTypeIndex < forwardTypeIndex) // 将装备类型索引数较大的放后面
					{
						list.set(j, forward);
						list.set(j - 1, back);
					}
					else if (backTypeIndex == forwardTypeIndex) // 如果类型相同，则以等级排序
					{
						if (back.getLevel() > forward.getLevel())
						{
							list.set(j, forward);
							list.set(j - 1, back);
						}
					}
				}
			}
		}
		return list;
	}

}

/*
 * Holds a player's equipment state as Gson reads it under short JSON keys: store capacity, a magic
 * value and trend flag, a cooldown lock with its finish time, and the EquipmentList. Most getters
 * filter the list by store state, by drawDeadLine (zero means not expired) and by type code (5 or
 * below versus above 5). They then order the result by descending score through sortEquipmentList
 * or sortWarDefendEquipmentList. getValidEquipmentListByUsed builds a display array instead:
 * equipped items grouped by general, followed by unequipped ones, each part ordered by color and
 * then by a fixed type rank.
 */
package com.pelmebex.sanguo.model.equipment;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EquipmentModelData extends ModelDataSimple
{
	//仓库容量
	public final static String STORE_CAPACITY = "stc";
	//魔法值
	public final static String MAGIC_VALUE = "mv";
	//装备列表
	public final static String EQUIPMENT_LIST = "el";
	public final static String IS_CD_LOCKED = "cl";
	public final static String CD_FINISH_TIME = "cd";
	public final static String MAGIC_TREND = "mt";

	@SerializedName(MAGIC_TREND) boolean magicTrend = true;
	
	/**
	 * 仓库容量
	 */
	@SerializedName(STORE_CAPACITY) private byte storeCapacity = 5;
	/**
	 * 魔法值
	 */
	@SerializedName(MAGIC_VALUE) private byte magicValue = 0;
	/**
	 * 装备列表
	 */
	@SerializedName(EQUIPMENT_LIST) private EquipmentList equipmentList = new EquipmentList();
	
	@SerializedName(IS_CD_LOCKED) boolean isCdLocked;
	@SerializedName(CD_FINISH_TIME) long cdFinishTime;
	
	public final byte getStoreCapacity()
	{
		return storeCapacity;
	}
	
	/**取当前玩家所有的装备数量*/
	public final int getAllEquipmentNum()
	{
		return this.equipmentList.size();
	}
	
	/** 取得玩家拥有的所有装备*/
	public final List<Equipment> getOwnedEquipmentList()
	{
		// Passes the stored list itself to sortEquipmentList, which reorders it in place, so this
		// call changes the order of equipmentList and returns that same object.
		return this.sortEquipmentList(this.equipmentList);
	}
	
	/**取得有效的(过期的不算在内)所有装备*/
	public final List<Equipment> getValidEquipmentList()
	{
		List<Equipment> list = new ArrayList<Equipment>();
		for(Equipment e : this.equipmentList)
		{
			// A drawDeadLine of zero marks a non-expired item; getDeadEquipmentSize counts those
			// whose value is above zero.
			if(e.drawDeadLine == 0)
			{
				list.add(e);
			}
		}
		return this.sortEquipmentList(list);
	}
	
	/**取得玩家拥有的所有较好的装备（颜色不低于4，装备类型为普通装备）*/
	public final List<Equipment> getBetterEquipmentList()
	{
		List<Equipment> list = new ArrayList<Equipment>();
		for(Equipment e : this.equipmentList)
		{
			// Keeps non-expired items with color 4 or higher and a type code of at most 5.
			if(e.drawDeadLine == 0 && e.getEquipmentRaw().getColor() >= 4 && e.getEquipmentRaw().getType() <= 5)
			{
				list.add(e);
			}
		}
		return this.sortEquipmentList(list);
	}
	
	/**
	 * 取得装备列表,装备已装配的放前面，未装配的放后面
	 */
	public final Equipment[] getValidEquipmentListByUsed()
	{
		
		// Starts from the non-expired items in score order; the bubble passes below are stable, so
		// items equal in color and type keep that score order.
		List<Equipment> equipmentList = this.getValidEquipmentList();
		
		List<Equipment> unuserdEquipmentlist = new ArrayList<Equipment>();
		for(Equipment e : equipmentList)
		{
			// An empty general name means the item is not equipped; a null name would throw
			// NullPointerException here.
			if((e.getEquipedGeneralName().equals("")))
			{
				unuserdEquipmentlist.add(e);
			}
		}
		
		// An item's type rank is its position in this array: type 0 ranks first, then 2, 3, 1, 4
		// and onward. A type not listed keeps rank -1 and so moves ahead of every listed type.
		byte[] order = {0,2,3,1,4,5,6,7,8};
		//同品质装备零件排序：武器>战骑>道袍>铠甲>兵书>兵符
		Equipment temp = null;
		// First pass is a bubble sort by descending color: each inner loop carries the highest
		// remaining color back to index i.
		for(int i = 0; i < unuserdEquipmentlist.size(); i++)
		{
			for(int k = unuserdEquipmentlist.size()-1;k > i; k--)
			{
				if(unuserdEquipmentlist.get(k).getEquipmentRaw().getColor() > unuserdEquipmentlist.get(k-1).getEquipmentRaw().getColor())
				{
					temp = unuserdEquipmentlist.get(k);
					unuserdEquipmentlist.set(k, unuserdEquipmentlist.get(k-1));
					unuserdEquipmentlist.set(k-1, temp);
				}	
			}
		}
		// Swaps only neighbours of equal color, ordering each color run by type rank without
		// mixing runs. Example: adjacent color-5 items of type 1 then type 0 have ranks 3 and 0,
		// so the type-0 item moves ahead.
		for(int i = 0; i < unuserdEquipmentlist.size(); i++)
		{
			for(int k = unuserdEquipmentlist.size()-1; k > i; k--)
			{
				if(unuserdEquipmentlist.get(k).getEquipmentRaw().getColor() == unuserdEquipmentlist.get(k-1).getEquipmentRaw().getColor())
				{
					int kType = -1,kLastType = -1;
					for(int m = 0; m < order.length; m++)
					{
						if(order[m] == unuserdEquipmentlist.get(k).getEquipmentRaw().getType())
						{
							kType = m;
						}
						if(order[m] == unuserdEquipmentlist.get(k-1).getEquipmentRaw().getType())
						{
							kLastType = m;
						}
					}
					if(kType < kLastType)
					{
						temp = unuserdEquipmentlist.get(k);
						unuserdEquipmentlist.set(k, unuserdEquipmentlist.get(k-1));
						unuserdEquipmentlist.set(k-1, temp);
					}
				}
			}
		}
		
		List<Equipment> userdEquipmentlist = new ArrayList<Equipment>();
		
		// LinkedHashSet keeps general names in the order they first appear in the stored list, and
		// that order sets the order of the groups.
		Set<String> generalNames = new LinkedHashSet<String>();
		// Scans the full stored list rather than the valid list, so equipped items that have
		// expired are included too.
		for(int i = 0; i < this.equipmentList.size(); i++)
		{
			Equipment e = this.equipmentList.get(i);
			if(!(e.getEquipedGeneralName().equals("")) && !generalNames.contains(e.getEquipedGeneralName()))
			{
				generalNames.add(e.getEquipedGeneralName());
			}
		}
		Object[] name = generalNames.toArray();
		
		// Gathers each general's items together, keeping stored-list order within the group.
		for(int i = 0; i < name.length; i++)
		{
			for(int j = 0; j < this.equipmentList.size(); j ++)
			{
				Equipment e = this.equipmentList.get(j);
				if(e.getEquipedGeneralName().equals(name[i].toString()))
				{
					userdEquipmentlist.add(e);
				}
			}
		}
		//同一战将::同品质装备零件排序：武器>战骑>道袍>铠甲>兵书>兵符
		for(int i = 0; i < userdEquipmentlist.size(); i++)
		{
			for(int k = userdEquipmentlist.size()-1;k > i; k--)
			{
				// Swaps only when both items belong to the same general, so groups never cross
				// their boundaries while each group is sorted by descending color.
				if(userdEquipmentlist.get(k).getEquipmentRaw().getColor() > userdEquipmentlist.get(k-1).getEquipmentRaw().getColor() && userdEquipmentlist.get(k).getEquipedGeneralName().equals(userdEquipmentlist.get(k-1).getEquipedGeneralName()))
				{
					temp = userdEquipmentlist.get(k);
					userdEquipmentlist.set(k, userdEquipmentlist.get(k-1));
					userdEquipmentlist.set(k-1, temp);
				}	
			}
		}
		for(int i = 0; i < userdEquipmentlist.size(); i++)
		{
			for(int k = userdEquipmentlist.size()-1; k > i; k--)
			{
				// Within one general and one color, orders items by the same type rank used for
				// unequipped items.
				if(userdEquipmentlist.get(k).getEquipmentRaw().getColor() == userdEquipmentlist.get(k-1).getEquipmentRaw().getColor() && userdEquipmentlist.get(k).getEquipedGeneralName().equals(userdEquipmentlist.get(k-1).getEquipedGeneralName()))
				{
					int kType = -1,kLastType = -1;
					for(int m = 0; m < order.length; m++)
					{
						if(order[m] == userdEquipmentlist.get(k).getEquipmentRaw().getType())
						{
							kType = m;
						}
						if(order[m] == userdEquipmentlist.get(k-1).getEquipmentRaw().getType())
						{
							kLastType = m;
						}
					}
					if(kType < kLastType)
					{
						temp = userdEquipmentlist.get(k);
						userdEquipmentlist.set(k, userdEquipmentlist.get(k-1));
						userdEquipmentlist.set(k-1, temp);
					}
				}
			}
		}
		
		// Equipped items fill the front of the array and unequipped ones follow. Expired items
		// appear here only when equipped.
		Equipment[] es = new Equipment[userdEquipmentlist.size() + unuserdEquipmentlist.size()];
		
		for(int i = 0 ,j = userdEquipmentlist.size(); i < j; i ++)
		{
			es[i] = userdEquipmentlist.get(i);
		}
		
		for(int i = 0, j = userdEquipmentlist.size(); i < unuserdEquipmentlist.size(); i ++)
		{
			es[i + j] = unuserdEquipmentlist.get(i);
		}
		
		return es;
	
	}

	/** 取得仓库中装备的数量*/
	public final int getStoreEquipmentNum()
	{
		int i = 0 ;
		for(Equipment e : this.equipmentList)
		{
			// Counts only non-expired items in the store, while getStoreEquipmentList also returns
			// store items that have expired.
			if(e.isInStore() && e.getDrawDeadLine() == 0)
			{
				i += 1;
			}
		}
		return i;
	}
	
	/** 取得所有在仓库中的装备*/
	public final List<Equipment> getStoreEquipmentList()
	{
		List<Equipment> list = new ArrayList<Equipment>();
		for(Equipment e : this.equipmentList)
		{
			if(e.isInStore())
			{
				list.add(e);
			}
		}
		return this.sortEquipmentList(list);
	}
	
	/**当前玩家所有可以装在武将身上的装备*/
	public final List<Equipment> getCanUseEquipmentList()
	{
		List<Equipment> list = new ArrayList<Equipment>();
		for(Equipment e : this.equipmentList)
		{
			// Uses the same filter as getStoreEquipmentNum, so the size of this list equals that
			// count.
			if(e.isInStore() && e.drawDeadLine == 0)
			{
				list.add(e);
			}
		}
		return this.sortEquipmentList(list);
	}
	

	
	/**当前玩家在仓库中，没过期的装备且为普通装备（非战备）*/
	public final List<Equipment> getNormalEquipmentList()
	{
		List<Equipment> list = new ArrayList<Equipment>();
		for(Equipment e : this.equipmentList)
		{
			// Type codes 0 to 5 count as normal equipment; getWarDefendEquipmentListInWarhouse
			// takes the codes above 5.
			if(e.isInStore() && e.drawDeadLine == 0 && e.getEquipmentRaw().getType() <= 5)
			{
				list.add(e);
			}
		}
		return this.sortEquipmentList(list);
	}
	
	
	/**当前玩家在仓库中，没过期的装备且为战备*/
	public final List<Equipment> getWarDefendEquipmentListInWarhouse()
	{
		List<Equipment> list = new ArrayList<Equipment>();
		for(Equipment e : this.equipmentList)
		{
			if(e.isInStore() && e.drawDeadLine == 0 && e.getEquipmentRaw().getType() > 5)
			{
				list.add(e);
			}
		}
		return this.sortEquipmentList(list);
	}
	
	/**当前玩家所拥有的所有战备*/
	public final List<Equipment> getAllWarDefendEquipmentList()
	{
		List<Equipment> list = new ArrayList<Equipment>();
		for(Equipment e : this.equipmentList)
		{
			// Unlike getWarDefendEquipmentListInWarhouse, this also includes items outside the
			// store.
			if(e.drawDeadLine == 0 && e.getEquipmentRaw().getType() > 5)
			{
				list.add(e);
			}
		}
		return this.sortWarDefendEquipmentList(list);
	}
	
	private List<Equipment> sortWarDefendEquipmentList(List<Equipment> list)
	{
		List<Equipment> eList = list;
		
		// Sorts the given list in place by descending score: each later item that outscores
		// position i swaps with it. The result is not stable. Each remove followed by add at the
		// same index acts as a set, first at i and then at j.
		for(int i  = 0; i < eList.size() - 1; i ++)
		{
			for(int j = i + 1; j < eList.size(); j ++)
			{
				Equipment ei = eList.get(i);
				Equipment ej = eList.get(j);
				
				if(this.getWarDefendEqScore(ei) < this.getWarDefendEqScore(ej))
				{
					eList.remove(i);
					eList.add(i, ej);
					eList.remove(j);
					eList.add(j, ei);
				}
			}
		}
		
		return eList;
	}
	
	private long getWarDefendEqScore(Equipment equipment)
	{
		Equipment et = equipment;
		long score = 0;
		
		//颜色越低分数越高
		score += (5 -  et.getEquipmentRaw().getColor()) * 100000000;
		//不在仓库中得分更高
		score += et.isInStore() ? 0 : 10000000;
		// A smaller type code scores higher once color and store state are equal.
		score += (9 - et.getEquipmentRaw().getType()) * 1000000;
		score += et.getEquipmentRaw().getRequireLevel() * 1000;
		score += et.getLevel();
		
		return score;
	}
	/**玩家所有的过期装备*/
	public final int getDeadEquipmentSize()
	{
		int size = 0;
		for(Equipment e : this.equipmentList)
		{
			// Only positive values count as expired; a negative drawDeadLine is counted neither
			// here nor in the lists that require zero.
			if(e.drawDeadLine > 0)
			{
				size += 1;
			}
		}
		return size;
	}
	
	/**根据装备id取得此装备
	 * @param id 装备的id
	 * @return equipment 
	 * */
	public final Equipment getEquipment(int id)
	{
		// Performs the same lookup as EquipmentList.getData and returns null when no id matches.
		for(Equipment e : this.equipmentList)
		{
			if(e.getId() == id)
			{
				return e;
			}
		}
		return null;
	}
	
	public final byte getMagicValue()
	{
		return this.magicValue;
	}
	
	private List<Equipment> sortEquipmentList(List<Equipment> list)
	{
		List<Equipment> eList = list;
		
		for(int i  = 0; i < eList.size() - 1; i ++)
		{
			for(int j = i + 1; j < eList.size(); j ++)
			{
				Equipment ei = eList.get(i);
				Equipment ej = eList.get(j);
				
				// A higher score moves forward, so the list ends in descending score order, with
				// the same swap scheme as sortWarDefendEquipmentList.
				if(this.getScore(ei) < this.getScore(ej))
				{
					eList.remove(i);
					eList.add(i, ej);
					eList.remove(j);
					eList.add(j, ei);
				}
			}
		}
		
		return eList;
	}
	
	private long getScore(Equipment equipment)
	{
		Equipment et = equipment;
		long score = 0;
		
		//颜色分数越高得分高
		score += et.getEquipmentRaw().getColor() *100000000 ;
		//不在仓库中得分更高
		score += et.isInStore() ? 0 : 10000000;
		score += (9 - et.getEquipmentRaw().getType()) * 1000000;
		score += et.getEquipmentRaw().getRequireLevel() * 1000;
		score += et.getLevel();
		
		return score;
	}
	
	public final boolean getMagicTrend()
	{
		return this.magicTrend;
	}

	public final EquipmentList getEquipmentList()
	{
		// Returns the stored list itself, not a copy, so changes made by a caller affect this
		// model.
		return equipmentList;
	}
}

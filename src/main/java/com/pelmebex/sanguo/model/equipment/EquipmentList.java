/*
 * Keeps the player's equipment as a list that the model layer updates by id. getData returns the
 * first item whose id matches, found by a linear scan. update removes that item when given an
 * empty JSON string. Otherwise it parses the JSON with the shared Gson and either appends the
 * result or replaces the old item at its position. Both paths record the old and new values in the
 * result.
 */
package com.pelmebex.sanguo.model.equipment;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;

import java.util.ArrayList;

/**
 * 玩家当前拥有的所有装备
 *
 */
public class EquipmentList extends ArrayList<Equipment> implements IModelData  
{
	private static final long serialVersionUID = -1283320115735374616L;


	@Override
	public Object getData(Object key) 
	{
		// The key must be an Integer: any other type throws ClassCastException, and a null key
		// fails on unboxing.
		int id = (Integer)key;
		for(Equipment st : this)
		{
			if( st.getId() == id )
			{
				return st;
			}
		}
		return null;
	}

	@Override
	public boolean update(Object key, String jsonStrValue,
			ModelDataUpdateResult ret) 
	{
		int id = ( (Integer)key ) ;
		// Only the exact empty string means deletion; any other text, even whitespace, is handed
		// to Gson.
		boolean isRemove = ("".equals(jsonStrValue));
		Equipment oldValue = (Equipment)this.getData(id);
		ret.oldValue = oldValue;
		ret.newValue = null;
		if(isRemove)
		{
			// 删除该装备
			if (oldValue != null)
			{
				this.remove(oldValue);
			}
		}
		else
		{
			Equipment newValue = ModelBase.getGson().fromJson(jsonStrValue,Equipment.class);
			ret.newValue = newValue;
			if(oldValue == null)
			{
				this.add(newValue);
			}
			else
			{
				// Replacing at the old item's index keeps the list order unchanged for callers
				// that display it.
				this.set(this.indexOf(oldValue), newValue);
			}
		}
		// Returns true in every case, including removal of an id that is not present.
		return true;
	}
	
	@Override
	public boolean isCollection() 
	{
		return true;
	}
}

/*
 * Keeps raiders records keyed by army id and applies server updates to them. getData returns the
 * first record with a matching army id, or null. update removes that record on an empty string;
 * otherwise it parses the JSON and adds the record or replaces it in place.
 */
package com.pelmebex.sanguo.model.warpath;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;

import java.util.ArrayList;

public class WarpathRaidersDataList extends ArrayList<WarpathRaidersData> implements IModelData{

	@Override
	public boolean isCollection() {
		return true;
	}

	@Override
	public Object getData(Object key) {
		int id = (Integer) key;
		
		for (WarpathRaidersData warpathRaidersData : this) {
			if (warpathRaidersData.getArmyId()==id) {
				return warpathRaidersData;
			}
		}
		
		return null;
	}

	@Override
	public boolean update(Object key, String jsonStrValue,
						  ModelDataUpdateResult result) {
		// A key that is not an Integer fails at this cast, and a null key fails on unboxing.
		int id = (Integer)key;
		boolean isRemove = "".equals(jsonStrValue);

		WarpathRaidersData oldValue = (WarpathRaidersData) getData(id);
		result.oldValue = oldValue;
		result.newValue = null;
		
		if (isRemove) {
			//Remove
			if(oldValue!=null)	remove(oldValue);
		}else{
			//Add and update
			WarpathRaidersData newValue = ModelBase.getGson().fromJson(jsonStrValue, WarpathRaidersData.class);
			result.newValue = newValue;
			if (oldValue==null) {
				//Add
				add(newValue);
			}else{
				//Update
				set(indexOf(oldValue), newValue);
			}
		}
		return true;
	}

}

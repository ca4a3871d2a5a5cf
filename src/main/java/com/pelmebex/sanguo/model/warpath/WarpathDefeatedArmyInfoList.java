/*
 * Holds defeated-army records that the model layer reads and patches by integer id. getData scans
 * for the first entry whose getId matches, and update uses that lookup to remove, add or replace
 * one entry from a JSON string, reporting old and new values through the result and always
 * returning true.
 */
package com.pelmebex.sanguo.model.warpath;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;

import java.util.ArrayList;

public class WarpathDefeatedArmyInfoList extends ArrayList<WarpathDefeatedArmyInfo> implements IModelData {
	private static final long serialVersionUID = 6571986535155121543L;
	
	@Override
	public boolean isCollection() {
		return true;
	}

	@Override
	public Object getData(Object key) {
		int id = (Integer)key;
		
		for (WarpathDefeatedArmyInfo warpathDefeatedArmyInfo : this) {
			if (warpathDefeatedArmyInfo.getId()==id) {
				return warpathDefeatedArmyInfo;
			}
		}
		
		return null;
	}

	@Override
	public boolean update(Object key, String jsonStrValue,
						  ModelDataUpdateResult result) {
		int id = (Integer)key;
		// Only the empty string means removal; a null string takes the parse branch instead.
		boolean isRemove = "".equals(jsonStrValue);

		WarpathDefeatedArmyInfo oldValue = (WarpathDefeatedArmyInfo) getData(id);
		result.oldValue = oldValue;
		result.newValue = null;
		
		if (isRemove) {
			//Remove
			if(oldValue!=null)	remove(oldValue);
		}else{
			//Add and update
			WarpathDefeatedArmyInfo newValue = ModelBase.getGson().fromJson(jsonStrValue, WarpathDefeatedArmyInfo.class);
			result.newValue = newValue;
			// indexOf finds the entry just looked up, so an update keeps its position in the list
			// rather than moving it to the end.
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

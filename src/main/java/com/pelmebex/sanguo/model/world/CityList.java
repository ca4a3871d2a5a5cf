/*
 * Holds cities as a list that also serves as a keyed model collection, where getData looks up and
 * update changes a city by its raw id.
 */
package com.pelmebex.sanguo.model.world;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;

import java.util.ArrayList;

public class CityList extends ArrayList<City> implements IModelData {

	private static final long serialVersionUID = 9123022325492458247L;
	
	@Override
	public Object getData(Object key) {
		// The key must be a non-null Integer; the first city with a matching raw id is returned,
		// or null if none matches.
		int id = (Integer) key;
		for (City city : this) {
			if (city.getRawId() == id)
				return city;
		}
		return null;
	}

	@Override
	public boolean update(Object key, String jsonStrValue,
			ModelDataUpdateResult resultHolder) {
		int id = (Integer) key;
		// An empty string means removal; removing an id that is not present changes nothing and
		// still returns true.
		boolean isRemove = "".equals(jsonStrValue); // 空串为被删除
		City oldValue = (City) getData(id);
		
		resultHolder.oldValue = oldValue;
		resultHolder.newValue = null;
		if (isRemove) {
			if (oldValue != null) {
				remove(oldValue);
			}
		} else {
			City newValue = ModelBase.getGson().fromJson(jsonStrValue,
					City.class);
			resultHolder.newValue = newValue;
			// A new id is appended at the end, while an existing one is replaced at its old index,
			// so the list order is kept.
			if (oldValue == null)
			{
				add(newValue);
			}
			else
			{
				set(indexOf(oldValue), newValue);
			}
		}
		return true;
	}

	@Override
	public boolean isCollection() {
		return true;
	}

}

/*
 * A list of grids that also acts as a keyed model collection. The key is an Integer grid id that
 * is matched against each element's id. update applies one server change at a time: an empty
 * payload deletes the grid, and any other payload is parsed and replaces the grid in place or is
 * appended. The result carries both the old and new values.
 */
package com.pelmebex.sanguo.model.resource;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;

import java.util.ArrayList;
import java.util.Iterator;

public class ResGridInfoList extends ArrayList<ResGridInfo> implements
		IModelData {
	private static final long serialVersionUID = 61439611588766285L;

	@Override
	public boolean isCollection() {
		return true;
	}

	@Override
	public Object getData(Object key) {

		// A key that is not an Integer throws ClassCastException. The search is linear and returns
		// the first match, or null if there is none.
		int id = (Integer) key;

		Iterator<?> iter = iterator();
		while (iter.hasNext()) {
			ResGridInfo data = (ResGridInfo) iter.next();
			if (data.getId() == id) {
				return data;
			}
		}
		return null;
	}

	@Override
	public boolean update(Object key, String data, ModelDataUpdateResult result) {

		int id = (Integer) key;

		// On removal, result.newValue stays null, and a missing id is simply ignored.
		boolean isRemove = "".equals(data);
		ResGridInfo oldValue = (ResGridInfo) getData(id);

		result.oldValue = oldValue;
		result.newValue = null;

		if (isRemove) {
			if (oldValue != null) {
				remove(oldValue);
			}

		} else {

			ResGridInfo newValue = ModelBase.getGson().fromJson(data,
					ResGridInfo.class);
			// The parsed grid takes its id from the key, so later lookups by that key find it.
			newValue.setId(id);
			result.newValue = newValue;

			// Replacing at the old index keeps each grid's place in the list.
			if (oldValue == null) {
				add(newValue);
			} else {
				set(indexOf(oldValue), newValue);
			}

		}

		// The method reports a change on every call, including a removal of an id that was not
		// present.
		return true;
	}

}

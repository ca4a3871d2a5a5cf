/*
 * Keeps a player's badges in a list that the model layer treats as a keyed collection, with each
 * badge's ensureId as its key. An update with an empty string deletes that badge. Any other string
 * is parsed into a Badge, which is appended or put at the old badge's index. The result records
 * both the old and the new value.
 */
package com.pelmebex.sanguo.model.badge;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;
import com.pelmebex.lib.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;

public class BadgeList extends ArrayList<Badge> implements IModelData {

	private static final long serialVersionUID = 6025581992334952433L;

	@Override
	public boolean isCollection() {
		return true;
	}

	@Override
	public Object getData(Object key) {
		Badge pba = null;
		Iterator<Badge> it = this.iterator();
		while (it.hasNext()) {
			pba = it.next();
			// The key must be an Integer: another type throws ClassCastException, and null fails
			// on unboxing.
			if ((Integer) key == pba.getEnsureId())
				return pba;
		}
		return null;
	}

	@Override
	public boolean update(Object key, String jsonStrValue, ModelDataUpdateResult result) {
		int id = (Integer) key;
		Log.e("bug", "id" + id);
		Log.e("bug", "jsonStrValue : " + jsonStrValue);
		boolean isRemove = "".equals(jsonStrValue);
		Badge oldValue = (Badge) getData(id);
		Log.e("bug", "oldValue == null : " + (oldValue == null));
		Log.e("bug", "isRemove : " + isRemove);
		result.oldValue = oldValue;
		result.newValue = null;
		if (isRemove) {
			if (oldValue != null) {
				remove(oldValue);
			}
			return true;
		} else {
			Badge newValue = ModelBase.getGson().fromJson(jsonStrValue, Badge.class);
			result.newValue = newValue;
			if (oldValue == null) {
				add(newValue);
			} else {
				set(indexOf(oldValue), newValue);
			}
			return true;
		}
	}

}

/*
 * List of General objects that also acts as an IModelData collection: it finds members by rawId
 * and applies one keyed JSON update at a time, which adds, replaces or removes a single General.
 */
package com.pelmebex.sanguo.model.general;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 将领列表
 *
 */
public class GeneralList extends ArrayList<General> implements IModelData {

	private static final long serialVersionUID = -5505774481006154137L;

	public Object getData(Object key) {
		// The key must be an Integer; the list is scanned in order, and the first General with
		// that rawId is returned, or null if none matches.
		int id = ((Integer) key).intValue();
		Iterator<General> iterator = iterator();
		while (iterator.hasNext()) {
			General g = iterator.next();
			if (g.getRawId() == id)
				return g;
		}
		return null;
	}

	public boolean isCollection() {
		return true;
	}

	public boolean update(Object key, String jsonStr,
			ModelDataUpdateResult updateResult) {
		int raw_id = ((Integer) key).intValue();
		// An empty jsonStr removes the General for that key, and any other text is parsed as the
		// new value.
		boolean isRemove = "".equals(jsonStr);
		General oldValue = (General) getData(raw_id);
		// Records the previous value and clears newValue so the caller can see what changed; on
		// removal newValue stays null.
		updateResult.oldValue = oldValue;
		updateResult.newValue = null;
		if (isRemove) {
			// 移除
			if (oldValue != null) {
				remove(oldValue);
			}
		} else {
			// 添加（新增/更新）
			General newValue = (General) ModelBase.getGson().fromJson(jsonStr,
					General.class);
			updateResult.newValue = newValue;
			if (oldValue == null) {
				add(newValue);
			} else {
				// Replaces the element at the old one's index so the list keeps its order.
				int index = indexOf(oldValue);
				set(index, newValue);
			}
		}
		// Always reports success, even when it removes a rawId that was not in the list.
		return true;
	}
}

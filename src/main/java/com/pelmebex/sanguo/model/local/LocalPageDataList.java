/*
 * A keyed collection of pages that the model framework reads and patches through IModelData.
 * getData finds a page by id with a linear scan. update applies one keyed change: it removes the
 * page, replaces it in place with a page parsed from JSON, or appends that page when the id is
 * absent.
 */
package com.pelmebex.sanguo.model.local;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;
import com.pelmebex.lib.utils.Log;

import java.util.ArrayList;

public class LocalPageDataList extends ArrayList<LocalPageData> implements IModelData {
	private static final long serialVersionUID = 1962889219476052602L;

	@Override
	public boolean isCollection() {
		return true;
	}

	@Override
	public Object getData(Object keyValue) {
		// keyValue must be an Integer: another type throws ClassCastException, and null throws
		// NullPointerException on unboxing.
		int pageId = (Integer)keyValue;
		for (LocalPageData data : this) {
			if (data.getPageId() == pageId) {
				return data;
			}
		}
		return null;
	}

	@Override
	public boolean update(Object keyValue, String jsonStrValue, ModelDataUpdateResult result) {
		int pageId = (Integer)keyValue;
		boolean isRemove = "".equals(jsonStrValue);
		LocalPageData oldValue = (LocalPageData)getData(pageId);
		// result carries the entry that existed before the change and, once parsed, the entry that
		// replaced it; newValue stays null on removal.
		result.oldValue = oldValue;
		result.newValue = null;
		
		if (isRemove) {
			if (oldValue != null) {
				remove(oldValue);
			}
		} else {
			LocalPageData newValue = ModelBase.getGson().fromJson(jsonStrValue, LocalPageData.class);
			if(Log.enable){
				Log.e("LocalPageDataList update", "newValue == null : "+(newValue==null));
			}
			result.newValue = newValue;
			// Replacing at the old index keeps the page's position. For example, updating id 2 in
			// pages [1,2,3] leaves the new page second instead of moving it last.
			if (oldValue == null) {
				add(newValue);
			} else {
				set(indexOf(oldValue), newValue);
			}
		}
		return true;
	}

}

/*
 * A list of ShowGirl entries that also acts as a keyed collection for the model layer. getData
 * finds an entry by raw id with a linear scan. update applies one change for a key and writes the
 * old and new values into the caller's result.
 */
package com.pelmebex.sanguo.model.showgirl;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;
import com.pelmebex.lib.utils.Log;

import java.util.ArrayList;

public class ShowGirlList extends ArrayList<ShowGirl> implements IModelData {
	private static final long serialVersionUID = 50559584007316212L;

	@Override
	 public boolean isCollection() {
		return true;
	 }

	 @Override
	 public Object getData(Object id) {
	  // The key must be an Integer; any other type throws ClassCastException here, and null throws
	  // NullPointerException.
	  final int vid = ((Integer) id).intValue();
	  for (ShowGirl showGirl : this) {
	   final int showGirlId = showGirl.getRawId();
	   if (showGirlId == vid) {
	    return showGirl;
	   }
	  }
	  return null;
	 }

	 @Override
	 public boolean update(Object key, String jsonStrValue, ModelDataUpdateResult result) {
	  int rawId = ((Integer)key).intValue();
	  Log.e("bug", "id" + rawId);
	  Log.e("bug", "jsonStrValue : " + jsonStrValue);
	  // An empty JSON string means delete; a missing entry makes the delete a no-op, and the
	  // method still returns true.
	  boolean isRemove = "".equals(jsonStrValue);
	  ShowGirl oldValue = (ShowGirl) getData(rawId);
	  Log.e("bug", "oldValue == null : " + (oldValue == null));
	  Log.e("bug", "isRemove : " + isRemove);
	  result.oldValue = oldValue;
	  result.newValue = null;
	  if (isRemove)
	   // 删除
	  {
	   if (oldValue != null) {
	    remove(oldValue);
	   }
	  } else {
	   ShowGirl newValue = ModelBase.getGson().fromJson(jsonStrValue,
	     ShowGirl.class);
	   result.newValue = newValue;
	   if (oldValue == null) {
	    add(newValue);
	   } else {
	    set(indexOf(oldValue), newValue);
	   }
	  }
	  return true;
	 }

}

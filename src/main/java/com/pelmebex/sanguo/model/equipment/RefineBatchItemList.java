/*
 * Keeps batch-refine records keyed by eid, with the same rules as EquipmentList. getData returns
 * the first item whose eid matches, found by a linear scan. update removes that item on an empty
 * JSON string; otherwise it parses the JSON with the shared Gson and appends the result or
 * replaces the old item in place. Each update also writes the key, the raw JSON and the lookup
 * outcome to the error log under the tag "bug".
 */
package com.pelmebex.sanguo.model.equipment;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;
import com.pelmebex.lib.utils.Log;

import java.util.ArrayList;

public class RefineBatchItemList extends ArrayList<RefineBatchItem> implements IModelData
{

	private static final long serialVersionUID = 5441436140345033710L;

	@Override
	public boolean isCollection() 
	{
		return true;
	}

	@Override
	public Object getData(Object key) 
	{
		int id = (Integer)key;
		for(RefineBatchItem item : this)
		{
			if(id == item.getEid())
			{
				return item;
			}
		}
		return null;
	}

	@Override
	public boolean update(Object key, String jsonStrValue,ModelDataUpdateResult ret) 
	{
		int id = ( (Integer)key ) ;
		
		Log.e("bug", "id" + id);
		Log.e("bug", "jsonStrValue : " + jsonStrValue);
		// Only the exact empty string removes; removing an eid that is absent leaves the list
		// unchanged and still returns true.
		boolean isRemove = ("".equals(jsonStrValue));
		RefineBatchItem oldValue = (RefineBatchItem)this.getData(id);
		Log.e("bug", "oldValue == null : " + (oldValue == null));
		Log.e("bug", "isRemove : " + isRemove);
		ret.oldValue = oldValue;
		ret.newValue = null;
		
		
		if(isRemove)
		{
			if (oldValue != null)
			{
				this.remove(oldValue);
			}
		}
		else
		{
			RefineBatchItem newValue = ModelBase.getGson().fromJson(jsonStrValue,RefineBatchItem.class);
			ret.newValue = newValue;
			if(oldValue == null)
			{
				this.add(newValue);
			}
			else
			{
				this.set(this.indexOf(oldValue), newValue);
			}
		}
		return true;
	}
}

/*
 * Keeps mission records in a list that the model layer treats as a collection keyed by mission id.
 * getData finds a record by id. update either removes that record or parses the JSON with the
 * shared Gson into a new record, then appends it or replaces the old one in place. updateResult
 * gets the old and new values for the caller.
 */
package com.pelmebex.sanguo.model.brilliantHouse;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;
import com.pelmebex.lib.utils.Log;

import java.util.ArrayList;

public class BrilliantHouseMissionInfoList extends ArrayList<BrilliantHouseMissionInfoModelData> implements IModelData {
	private static final long serialVersionUID = -1783302502228403563L;

	@Override
	public boolean isCollection() {
		return true;
	}

	@Override
	public Object getData(Object param) {
		// param must be an Integer, since the cast and unboxing fail on null or any other type.
		// The scan is linear and returns the first record whose id matches.
		int id = (Integer)param;
		for (BrilliantHouseMissionInfoModelData mission : this) {
			if (mission.getMissionId() == id) {
				return mission;
			}
		}
		return null;
	}

	@Override
	public boolean update(Object param, String jsonStrValue, ModelDataUpdateResult updateResult) {
		int id = (Integer)param;
		Log.e("bug", "id" + id);
		Log.e("bug", "jsonStrValue" + " : " + jsonStrValue);
		// Only the exact empty string means removal. Any other text goes to the parse branch.
		boolean isRemove = "".equals(jsonStrValue);
		BrilliantHouseMissionInfoModelData oldValue = (BrilliantHouseMissionInfoModelData)this.getData(id);
		Log.e("bug", "oldValue == null" + " : " + (oldValue == null));
		Log.e("bug", "isRemove" + " : " + isRemove);
		updateResult.oldValue = oldValue;
        updateResult.newValue = null;	//remove后，newValue 只能是null
        if (isRemove) {
            if (oldValue != null) {
                this.remove(oldValue);
            }
        } else {
        	BrilliantHouseMissionInfoModelData newValue = (BrilliantHouseMissionInfoModelData)ModelBase.getGson().fromJson(jsonStrValue, BrilliantHouseMissionInfoModelData.class);
            updateResult.newValue = newValue;
            if (oldValue == null) {
                this.add(newValue);
            } else {
                // Replacing at the old record's index keeps the mission's position in the list.
                this.set(this.indexOf(oldValue), newValue);
            }
        }
		// Returns true in every case, even when a removal found nothing to remove.
		return true;
	}

}

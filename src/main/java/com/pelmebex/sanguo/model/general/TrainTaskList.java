/*
 * Holds training tasks as model data, keyed by general id. getData scans the list in order and
 * returns the first task with that id. update uses that lookup to remove, replace in place or
 * append, depending on the JSON string, and records the old and new values in the result.
 */
package com.pelmebex.sanguo.model.general;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;

import java.util.ArrayList;
import java.util.Iterator;

public class TrainTaskList extends ArrayList<TrainTask> implements IModelData {
    private static final long serialVersionUID = -6993750106574947050L;

    @Override
	public boolean isCollection() {
		return true;
	}

    @Override
	public Object getData(Object key) {
        // The key must be an Integer; a null key fails on unboxing.
        int id = (Integer) key;
        Iterator<TrainTask> iter = this.iterator();

        while (iter.hasNext()) {
            TrainTask trainTask = iter.next();
            if (trainTask.getGeneralId() == id) return trainTask;
        }

        return null;
    }

    @Override
	public boolean update(Object key, String jsonStrValue, ModelDataUpdateResult result) {
        int id = (Integer) key;
        // An empty string means delete; with no matching task, nothing changes and both result
        // values are null.
        boolean isRemove = "".equals(jsonStrValue);
        TrainTask oldValue = (TrainTask) getData(id);
        result.oldValue = oldValue;
        result.newValue = null;

        if (isRemove) {
            if (oldValue != null) {
                remove(oldValue);
            }
        } else {
            TrainTask newValue = ModelBase.getGson().fromJson(jsonStrValue, TrainTask.class);
            result.newValue = newValue;

            // Replacing by index keeps the task at its old position in the list.
            if (oldValue == null) {
                add(newValue);
            } else {
                set(this.indexOf(oldValue), newValue);
            }
        }

        // Returns true in every branch.
        return true;
    }

}

/*
 * Keeps BuildCd entries in an ArrayList that the model layer reads by id and updates by key. An
 * empty JSON payload removes the matching entry. Any other payload is parsed with the shared Gson
 * and either appended or swapped in at the old entry's index. Each update records the previous and
 * new values in the update result and returns true.
 */
package com.pelmebex.sanguo.model.maincastle;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;

import java.util.ArrayList;

public class BuildCdList extends ArrayList<BuildCd> implements IModelData
{
    private static final long serialVersionUID = -8210971019752688755L;

    @Override
    public boolean isCollection()
    {
        return true;
    }

    @Override
    public Object getData(Object id)
    {
        // A key that is not an Integer throws ClassCastException; the scan returns the first entry
        // with that id, or null.
        int buildId = (Integer) id;
        for (BuildCd buildCd : this)
        {
            if (buildCd.getId() == buildId)
            {
                return buildCd;
            }
        }
        return null;
    }

    @Override
    public boolean update(Object key, String json, ModelDataUpdateResult updateResult)
    {
        int buildId = (Integer) key;
        boolean isRemove = "".equals(json);

        BuildCd oldBuildCd = (BuildCd) getData(buildId);
        updateResult.oldValue = oldBuildCd;
        updateResult.newValue = null;

        if (isRemove) 
        {
            if (oldBuildCd != null) 
            {
                remove(oldBuildCd);
            }
        }
        else
        {
            BuildCd newBuildCd = ModelBase.getGson().fromJson(json, BuildCd.class);
            updateResult.newValue = newBuildCd;

            if (null == oldBuildCd) 
            {
                add(newBuildCd);
            }
            else 
            {
                set(indexOf(oldBuildCd), newBuildCd);
            }
        }

        return true;
    }

}

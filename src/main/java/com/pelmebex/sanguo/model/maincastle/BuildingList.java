/*
 * Holds Building entries for the model layer, found by raw id. update treats an empty JSON string
 * as a deletion. Otherwise it parses the payload with the shared Gson and either appends it or
 * replaces the existing entry at its position, putting the old and new values into the update
 * result.
 */
package com.pelmebex.sanguo.model.maincastle;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;

import java.util.ArrayList;

public class BuildingList extends ArrayList<Building> implements IModelData
{
    private static final long serialVersionUID = 5739601878715453936L;

    @Override
    public boolean isCollection()
    {
        return true;
    }

    @Override
    public Object getData(Object key)
    {
        int rawId = (Integer) key;

        for (Building building : this)
        {
            if (building.getRawId() == rawId)
            {
                return building;
            }
        }

        return null;
    }

    @Override
    public boolean update(Object key, String json, ModelDataUpdateResult updateResult)
    {
        int buildingId = (Integer) key;
        boolean isRemove = "".equals(json);

        Building oldBuilding = (Building) getData(buildingId);
        updateResult.oldValue = oldBuilding;
        // newValue stays null for deletions; deleting an absent id changes nothing, yet still
        // returns true with oldValue null.
        updateResult.newValue = null;

        if (isRemove) 
        {
            if (oldBuilding != null) 
            {
                remove(oldBuilding);
            }
        }
        else
        {
            Building newBuilding = ModelBase.getGson().fromJson(json, Building.class);
            updateResult.newValue = newBuilding;

            if (null == oldBuilding) 
            {
                // No entry had this raw id, so the parsed building joins the end of the list.
                add(newBuilding);
            }
            else 
            {
                set(indexOf(oldBuilding), newBuilding);
            }
        }

        return true;
    }

}

/*
 * Binds one target-progress record from JSON through the Gson keys "id" and "ts", and exposes its
 * id and target state.
 */
package com.pelmebex.sanguo.model.mainTarget;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class MainTargetModelData extends ModelDataSimple
{

    public static final String ID = "id";
    public static final String TARGET_STATE = "ts";
    
    @SerializedName(ID)
    int id;
    
    @SerializedName(TARGET_STATE)
    int targetState;


    public int getId()
    {
        return id;
    }

    public int getTargetState()
    {
        return targetState;
    }

    // state 2 means every target is finished
    public boolean isFinishAll(MainTargetModelData targetData)
    {
        // Reads the state of the argument, not of this instance; a null argument throws
        // NullPointerException.
        return targetData.getTargetState() == 2;
    }
    
    
}

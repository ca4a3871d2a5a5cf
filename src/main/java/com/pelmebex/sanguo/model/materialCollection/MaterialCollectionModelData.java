/*
 * Binds one player's material-collection record from JSON: five material amounts, five matching
 * per-material counts under short keys, a last-update time and a collect-plan array. The public
 * string constants are the JSON keys each field is bound to through @SerializedName, and the
 * getters return the stored values unchanged. toString prints every field, with the array
 * expanded.
 */
package com.pelmebex.sanguo.model.materialCollection;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.Arrays;

public class MaterialCollectionModelData extends ModelDataSimple
{
    /**
     * Changing any of these strings changes which JSON key fills the field, so each must match
     * what the sender writes.
     */
    public static final String PLAYER_ID = "player_id";
    public static final String FEATHER = "feather";
    public static final String SHELL = "shell";
    public static final String WOOD = "wood";
    public static final String JADE = "jade";
    public static final String COPPER = "copper";
    /**
     * Each short key here binds the GetedNumber field of the same material, e.g. "fgn" fills
     * featherGetedNumber.
     */
    public static final String FEATHER_GETED_NUMBER = "fgn";
    public static final String SHELL_GETED_NUMBER = "sgn";
    public static final String WOOD_GETED_NUMBER = "wgn";
    public static final String JADE_GETED_NUMBER = "jgn";
    public static final String COPPER_GETED_NUMBER = "cgn";
    public static final String LAST_COLLECT_UPDATE_TIME = "lcut";
    public static final String COLLECT_PLAN_ARRAY = "cpa";

    @SerializedName(PLAYER_ID)
    int playerId;

    @SerializedName(FEATHER)
    int feather;

    @SerializedName(SHELL)
    int shell;

    @SerializedName(WOOD)
    int wood;

    @SerializedName(JADE)
    int jade;

    @SerializedName(COPPER)
    int copper;

    @SerializedName(FEATHER_GETED_NUMBER)
    int featherGetedNumber;

    @SerializedName(SHELL_GETED_NUMBER)
    int shellGetedNumber;

    @SerializedName(WOOD_GETED_NUMBER)
    int woodGetedNumber;

    @SerializedName(JADE_GETED_NUMBER)
    int jadeGetedNumber;

    @SerializedName(COPPER_GETED_NUMBER)
    int copperGetedNumber;

    /**
     * Stored as an int; Gson leaves it 0 when the key is absent, like every other int field here.
     */
    @SerializedName(LAST_COLLECT_UPDATE_TIME)
    int lastCollectUpdateTime;

    /**
     * Left null when "cpa" is absent from the JSON, so readers of getCollectPlanArray must handle
     * null.
     */
    @SerializedName(COLLECT_PLAN_ARRAY)
    int[] collectPlanArray;

    /**
     * @return the collectPlanArray
     */
    public int[] getCollectPlanArray()
    {
        // Returns the field itself, so writes into the returned array change this record.
        return collectPlanArray;
    }

    /**
     * @return the playerId
     */
    public int getPlayerId()
    {
        return playerId;
    }

    /**
     * @return the feather
     */
    public int getFeather()
    {
        return feather;
    }

    /**
     * @return the shell
     */
    public int getShell()
    {
        return shell;
    }

    /**
     * @return the wood
     */
    public int getWood()
    {
        return wood;
    }

    /**
     * @return the jade
     */
    public int getJade()
    {
        return jade;
    }

    /**
     * @return the copper
     */
    public int getCopper()
    {
        return copper;
    }

    /**
     * @return the featherGetedNumber
     */
    public int getFeatherGetedNumber()
    {
        return featherGetedNumber;
    }

    /**
     * @return the shellGetedNumber
     */
    public int getShellGetedNumber()
    {
        return shellGetedNumber;
    }

    /**
     * @return the woodGetedNumber
     */
    public int getWoodGetedNumber()
    {
        return woodGetedNumber;
    }

    /**
     * @return the jadeGetedNumber
     */
    public int getJadeGetedNumber()
    {
        return jadeGetedNumber;
    }

    /**
     * @return the copperGetedNumber
     */
    public int getCopperGetedNumber()
    {
        return copperGetedNumber;
    }

    /**
     * @return the lastCollectUpdateTime
     */
    public int getLastCollectUpdateTime()
    {
        return lastCollectUpdateTime;
    }

    @Override
    public String toString()
    {
        // Arrays.toString expands the plan entries, e.g. [1, 2], and prints "null" when the array
        // is missing.
        return "MaterialCollectionModelData [playerId=" + playerId + ", feather=" + feather + ", shell=" + shell
                + ", wood=" + wood + ", jade=" + jade + ", copper=" + copper + ", featherGetedNumber="
                + featherGetedNumber + ", shellGetedNumber=" + shellGetedNumber + ", woodGetedNumber="
                + woodGetedNumber + ", jadeGetedNumber=" + jadeGetedNumber + ", copperGetedNumber="
                + copperGetedNumber + ", lastCollectUpdateTime=" + lastCollectUpdateTime + ", collectPlanArray="
                + Arrays.toString(collectPlanArray) + "]";
    }

}

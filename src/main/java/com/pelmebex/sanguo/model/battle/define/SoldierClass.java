/*
 * Computes a damage modifier between an attacking and a defending soldier from their raw data. It
 * takes an attack bonus chosen by the attacker's damage-increase type and subtracts a reduction
 * chosen by the defender's damage-reduce type. The class constants below match the literal class
 * numbers compared in those lookups.
 */
package com.pelmebex.sanguo.model.battle.define;

import com.pelmebex.sanguo.rawdata.common.SoldierRaw;

public class SoldierClass {
    public static final int FOOTMAN    = 0;
    public static final int CAVALRY    = 1;
    public static final int ARCHER     = 2;
    public static final int MACHINE    = 3;
    public static final int STRATEGIST = 4;
    public static final int BOSS       = 5;

    /**
     * The result can be negative: an archer (class 2) attacker with increase type 3 gets 0.1, and
     * a defender with reduce type 2 takes 0.3 off because the attacker is an archer, so 0.1 - 0.3
     * = -0.2.
     */
    public static float getMutualRestriction(SoldierRaw atkSoldier, SoldierRaw defSoldier){
        return getAtkMutualRestriction(atkSoldier, defSoldier) - getDefMutualRestriction(atkSoldier, defSoldier);
    }

    /**
     * Types 2 and 3 give a flat bonus against any defender. Types 1, 4, 5, 6 and 7 pay only
     * against defender class 1, 4, 4, 3 and 0 respectively. Type 0 and any unlisted type give 0.
     */
    public static float getAtkMutualRestriction(SoldierRaw atkSoldier, SoldierRaw defSoldier){
        return  atkSoldier.getDamageIncreaseType() == 0 ?               0.0f :
                atkSoldier.getDamageIncreaseType() == 1 ? defSoldier.getSoldierClass() == 1 ? 0.1f : 0.0f :
                atkSoldier.getDamageIncreaseType() == 2 ?               0.05f: 
                atkSoldier.getDamageIncreaseType() == 3 ?               0.1f: 
                atkSoldier.getDamageIncreaseType() == 4 ? defSoldier.getSoldierClass() == 4 ? 0.15f : 0.0f :
                atkSoldier.getDamageIncreaseType() == 5 ? defSoldier.getSoldierClass() == 4 ? 0.2f : 0.0f :
                atkSoldier.getDamageIncreaseType() == 6 ? defSoldier.getSoldierClass() == 3 ? 0.2f : 0.0f :
                atkSoldier.getDamageIncreaseType() == 7 ? defSoldier.getSoldierClass() == 0 ? 0.2f : 0.0f :
                                                                        0.0f;
    }

    /**
     * Each nonzero reduce type applies only against one attacker class: types 1 and 2 against
     * class 2, types 3 and 4 against class 1, and type 5 against class 3. Any other type gives 0.
     */
    public static float getDefMutualRestriction(SoldierRaw atkSoldier, SoldierRaw defSoldier){
        return  defSoldier.getDamageReduceType() == 0 ?                 0.0f :
                defSoldier.getDamageReduceType() == 1 ? atkSoldier.getSoldierClass() == 2 ? 0.15f : 0.0f :
                defSoldier.getDamageReduceType() == 2 ? atkSoldier.getSoldierClass() == 2 ? 0.3f  : 0.0f :
                defSoldier.getDamageReduceType() == 3 ? atkSoldier.getSoldierClass() == 1 ? 0.05f : 0.0f :
                defSoldier.getDamageReduceType() == 4 ? atkSoldier.getSoldierClass() == 1 ? 0.1f  : 0.0f :
                defSoldier.getDamageReduceType() == 5 ? atkSoldier.getSoldierClass() == 3 ? 0.2f  : 0.0f :
                                                                        0.0f;
    }
}

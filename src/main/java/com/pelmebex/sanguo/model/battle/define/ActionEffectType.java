/*
 * Looks up per-effect battle constants from two parallel arrays indexed by action effect type;
 * both hold 17 entries, so only indexes 0 to 16 are valid and any other index throws
 * ArrayIndexOutOfBoundsException.
 */
package com.pelmebex.sanguo.model.battle.define;

public class ActionEffectType {

    //目前没有其他动作效果，否则数组的lenth需要变更

    private static final float[] SUCCESS_RATES    = { 1.0f,  0.35f, 0.35f, 0.85f, 0.85f, 0.6f,  0.8f,  1.0f,  0.7f,  0.7f , 0.65f, 0.65f, 0.18f, 1f, 0.7f, 1f ,1f};
    private static final boolean[] HAS_STG_DAM     = { false, true,  true,  true,  true,  true,  false, false, true,  true,  true,  true,  false,false ,true,true,true};

    public static final float getSuccessRate(final int actionEffectType){
        return SUCCESS_RATES[actionEffectType];
    }
    
    public static final boolean hasStratagemDamage(final int actionEffectType){
        return HAS_STG_DAM[actionEffectType] == true;
    }
}

/*
 * Static combat math for the duel replay. Three formulas turn the acting and target troops' stats
 * into an integer damage for normal, skill and stratagem attacks, and small helpers look up
 * conditions, skill effects and grid positions. Each damage method follows the same path. It
 * builds an attack/defense term C and a stat-difference factor clamped at 0.1, raises their
 * product to an exponent difference, multiplies by remaining soldiers, bonus rates and bout count,
 * and truncates to int. The private helpers supply the shared differences and the bout multiplier.
 */
package com.pelmebex.sanguo.view.duel.video;

import com.pelmebex.sanguo.model.battle.ArmyData;
import com.pelmebex.sanguo.model.battle.DuelTroop;
import com.pelmebex.sanguo.model.battle.define.SoldierClass;
import com.pelmebex.sanguo.rawdata.common.SkillEffectRaw;

public class DuelUtils
{
    /**
     * Returns true when condition occurs anywhere in conditionList. The scan always visits every
     * element, an empty array gives false, and a null array throws NullPointerException.
     */
    public static final boolean hasCondition( int condition,int[]conditionList )
    {
        boolean hasCondition = false;
        for ( int i = 0 ; i < conditionList.length ; i ++ )
        {
            if ( conditionList[i] == condition )
                hasCondition = true;
        }
        return hasCondition;
    }

    /**
     * Attacker's damage-increase rate minus the target's damage-reduce rate. Every formula adds
     * this to the class-restriction value to form os, applied as (1 + os). Example: 0.2 - 0.05 =
     * 0.15.
     */
    private static float get_dv_damIncDec( ArmyData actionData , ArmyData targetData )
    {
        float dv_damIncDec = actionData.getDamageIncreaseRate()
                - targetData.getDamageReduceRate();
        return dv_damIncDec;
    }

    /**
     * Bout multiplier that grows 3% per big bout: bout 0 gives 1.0, bout 10 gives 1.3.
     */
    private static float get_par_other( int bigBoutCount )
    {
        return 1.0f + (float)bigBoutCount * 0.03f;
    }

    /**
     * Actor's soldier level minus the target's. It is weighted by 0.01 in tempPar, so a 5-level
     * lead adds 0.05.
     */
    private static int get_dv_soldierLv( DuelTroop actionTroop , DuelTroop targetTroop )
    {
        int dv_soldierLv = actionTroop.initData.getSoldierLevel() - targetTroop.initData.getSoldierLevel();

        return dv_soldierLv;
    }

    /***
     *  普通伤害计算公式
     */
    public static int calculateNormalDamage( DuelTroop action , DuelTroop target , ArmyData actionData , ArmyData targetData , int bigBoutCount )
    {
        int normalDamage = -1;

        //c ,攻防
        float atkDef = 0;
        //D_atkdef,攻防差值
        float d_atkDef = 0;
        //D_leader,统率差值
        float d_leader = 0;
        //D_Base,基础属性差值
        int d_base = 0;
        //D_phylev,兵种差值
        int d_phylev = 0;
        //D_ind,指数差值
        float d_ind = 0;
        //M_par_other,其它参数的乘积
        float par_other = 0;
        //k，掉兵对伤害的影响，k=0.5+0.5c/c’(c代表当前兵力数，c’代表总兵力)
        double k = 0.5f + 0.5 * action.curSoldierNum / action.initData.getSoldierMaxNum();
        //Damages，普通伤害
        double normal_damages;

        //计算攻防
        if ( action.initData.getActionDamage() >= target.initData.getPhysicalDefenses() )
        {
            //1：攻>=防时，C=a-b+50
            atkDef = action.initData.getActionDamage() * 0.5f - target.initData.getPhysicalDefenses() * 0.5f + 50.0f;
        }
        else
        {
            //2：攻<防时，C=（a+50）*50/（b+50）
            atkDef = ( action.initData.getActionDamage() * 0.5f + 50.0f ) * 50.0f / ( target.initData.getPhysicalDefenses() * 0.5f + 50.0f );
        }
        // Both branches halve the raw stats before applying the formula in the comments above.
        // Attack 200 vs defense 100 gives 100 - 50 + 50 = 100. Attack 100 vs defense 200 gives (50
        // + 50) * 50 / (100 + 50) ≈ 33.3. The two branches meet at 50 when attack equals defense.
        d_atkDef = atkDef;

        //D_Base,基础属性差值
        d_base = ( action.initData.getGeneralRaw().getLeadership() - target.initData.getGeneralRaw().getLeadership() );
        //dv_leader,取得武将统率差值
        d_leader = action.initData.getGeneralCurrentLeadership() - target.initData.getGeneralCurrentLeadership();

        //计算兵种差值
        d_phylev = get_dv_soldierLv( action , target );

        //D_ind,指数差值
        d_ind = action.initData.getActDamageIndicial() - target.initData.getPhysicalDamageIndicial();

        //伤害增减差值加兵种相克
        float os = get_dv_damIncDec( actionData , targetData ) + SoldierClass.getMutualRestriction( action.initData.getGeneralRaw().getSoldierRaw() , target.initData.getGeneralRaw().getSoldierRaw() );

        //M_par_other=1+0.03N，N代表大回合数。
        par_other = get_par_other( bigBoutCount );

        // Weights the current-stat difference by 0.0045, the base-stat difference by 0.0025 and
        // the level difference by 0.01. Example: a current leadership lead of 20, base lead of 10
        // and level lead of 1 give 1 + 0.09 + 0.025 + 0.01 = 1.125. The 0.1 floor keeps the factor
        // positive, since Math.pow of a negative base with a fractional exponent returns NaN.
        double tempPar = ( 1.0 + 0.0045 * ( d_leader ) + 0.0025 * ( d_base ) + 0.01 * d_phylev );
        if ( tempPar < 0.1 )
            tempPar = 0.1;
        // Worked example: tempPar 1.0, C 100 and exponent 1 give 100. Then k is 0.75 (500 of 1000
        // soldiers left), os is 0.1, the bout is 10 and there is no physical bonus. The result is
        // 100 * 0.75 * 1.1 * 1.3 = 107.25.
        normal_damages = Math.pow( tempPar * d_atkDef , d_ind ) * k * ( 1.0f + os ) * par_other * ( 1.0f + actionData.getPhysicsIncreaseRate() ) ;

        // The cast truncates toward zero, so 107.25 becomes 107 and any result below 1 becomes 0.
        normalDamage = (int)( normal_damages );
        return normalDamage;
    }

    /***
     *  技能伤害计算公式
     */
    public static int calculateSkillDamage( DuelTroop action , DuelTroop target , ArmyData actionData , ArmyData targetData , int bigBoutCount )
    {
        int skillDamage = -1;

        //c ,攻防
        float atkDef = 0;
        //D_atkdef,攻防差值
        float d_atkDef = 0;
        //D_leader,勇气差值
        float d_leader = 0;
        //D_Base,基础属性差值
        int d_base = 0;
        //D_phylev,兵种差值
        int d_phylev = 0;
        //D_ind,指数差值
        float d_ind = 0;
        //M_par_other,其它参数的乘积
        float par_other = 0;
        //V，士气系数，以100为基准，每高1分增加0.4%，每低1分减少0.4%。
        double V = 0;
        // k，掉兵对伤害的影响，k=0.5+0.5c/c’(c代表当前兵力数，c’代表总兵力)
        double k = 0.5f + 0.5 * action.curSoldierNum / action.initData.getSoldierMaxNum();
        //Damages，技能伤害
        double normal_damages;
        //Damages，固有技能系数
        float self_skill_damage = 0;

        // 1：攻>=防时，C=a-b+50
        // 2：攻<防时，C=（a+50）*50/（b+50）
        if ( action.initData.getSkillDamage() >= target.initData.getSkillDefenses() )
        {
            // Same halved two-branch formula as the normal attack, here on skill attack against
            // skill defense.
            atkDef = action.initData.getSkillDamage() * 0.5f - target.initData.getSkillDefenses() * 0.5f + 50.0f;
        }
        else
        {
            atkDef = ( action.initData.getSkillDamage() * 0.5f + 50.0f ) * 50.0f / ( target.initData.getSkillDefenses() * 0.5f + 50.0f );
        }
        d_atkDef = atkDef;

        //D_Base,基础属性差值
        d_base = ( action.initData.getGeneralRaw().getCourage() - target.initData.getGeneralRaw().getCourage() );
        //dv_leader,取得武将勇气差值
        d_leader = action.initData.getGeneralCurrentCourage() - target.initData.getGeneralCurrentCourage();

        //计算兵种差值
        d_phylev = get_dv_soldierLv( action , target );

        //D_ind,指数差值
        d_ind = action.initData.getActDamageIndicial() - target.initData.getPhysicalDamageIndicial();

        //伤害增减差值加兵种相克
        float os = get_dv_damIncDec( actionData , targetData ) + SoldierClass.getMutualRestriction( action.initData.getGeneralRaw().getSoldierRaw() , target.initData.getGeneralRaw().getSoldierRaw() );

        //M_par_other=1+0.03N，N代表大回合数。
        par_other = get_par_other( bigBoutCount );

        //V，士气系数
        V = 1.0 + ( action.getMorale() - 100 ) * 0.004;

        //固有技能伤害系数
        self_skill_damage = action.initData.getSkillDamageCoefficient();

        // Same weights and 0.1 floor as the normal formula, applied to courage differences.
        double tempPar = ( 1.0 + 0.0045 * ( d_leader ) + 0.0025 * ( d_base ) + 0.01 * d_phylev );
        if ( tempPar < 0.1 )
            tempPar = 0.1;

        // Adds morale V and the general's inherent skill coefficient to the normal chain. Morale
        // 120 gives V = 1 + 20 * 0.004 = 1.08, and a coefficient of 0 makes the result 0.
        normal_damages = Math.pow( tempPar * d_atkDef , d_ind ) * k * ( 1.0f + os ) * par_other * V * self_skill_damage * ( 1.0f + actionData.getSkillIncreaseRate() );

        skillDamage = (int)( normal_damages );

        return skillDamage;
    }

    /***
     *  策略伤害计算公式
     */
    public static int calculateStratagemDamage( DuelTroop action , DuelTroop target , ArmyData actionData , ArmyData targetData , int bigBoutCount )
    {
        int stratagemDamage = -1;

        //c ,攻防
        float atkDef = 0;
        //D_atkdef,攻防差值
        float d_atkDef = 0;
        //D_leader,智力差值
        float d_leader = 0;
        //D_Base,基础属性差值
        int d_base = 0;
        //D_phylev,兵种差值
        int d_phylev = 0;
        //D_ind,指数差值
        float d_ind = 0;
        //M_par_other,其它参数的乘积
        float par_other = 0;
        //k，掉兵对伤害的影响，k=0.5+0.5c/c’(c代表当前兵力数，c’代表总兵力)
        double k = 0.5f + 0.5 * action.curSoldierNum / action.initData.getSoldierMaxNum();
        //Damages，策略伤害
        double normal_damages;

        //计算攻防
        if ( action.initData.getActionDamage() >= target.initData.getStratagemDefenses() )
        {
            //1：攻>=防时，C=a-b+50
            atkDef = action.initData.getActionDamage() * 0.5f - target.initData.getStratagemDefenses() * 0.5f + 50.0f;
        }
        else
        {
            //2：攻<防时，C=（a+50）*50/（b+50）
            atkDef = ( action.initData.getActionDamage() * 0.5f + 50.0f ) * 50.0f / ( target.initData.getStratagemDefenses() * 0.5f + 50.0f );
        }
        // C compares the actor's action damage with the target's stratagem defense through the
        // same halved two-branch formula.
        d_atkDef = atkDef;

        //D_Base,基础属性差值
        d_base = ( action.initData.getGeneralRaw().getIntelligence() - target.initData.getGeneralRaw().getIntelligence() );
        //dv_leader,取得武将智力差值
        d_leader = action.initData.getGeneralCurrentIntelligence() - target.initData.getGeneralCurrentIntelligence();

        //计算兵种差值
        d_phylev = get_dv_soldierLv( action , target );

        //D_ind,指数差值
        d_ind = action.initData.getActDamageIndicial() - target.initData.getStratagemDamageIndicial();

        //伤害增减差值加兵种相克
        float os = get_dv_damIncDec( actionData , targetData ) + SoldierClass.getMutualRestriction( action.initData.getGeneralRaw().getSoldierRaw() , target.initData.getGeneralRaw().getSoldierRaw() );

        //M_par_other=1+0.03N，N代表大回合数。
        par_other = get_par_other( bigBoutCount );

        // Intelligence differences feed the same weighted sum and 0.1 floor.
        double tempPar = ( 1.0 + 0.0045 * ( d_leader ) + 0.0025 * ( d_base ) + 0.01 * d_phylev );
        if ( tempPar < 0.1 )
            tempPar = 0.1;

        // There is no morale or skill coefficient here, unlike the skill formula. The last factor
        // uses the actor's stratagem increase rate.
        normal_damages = Math.pow( tempPar * d_atkDef , d_ind ) * k * ( 1.0f + os ) * par_other * ( 1.0f + actionData.getStratagemIncreaseRate() );

        stratagemDamage = (int)( normal_damages );

        return stratagemDamage;
    }

    /**
     * An instance method, unlike the other helpers. It scans the effects of the troop general's
     * inherent skill and returns true at the first whose effect id equals skillEffectType. A null
     * effect array yields false.
     */
    public boolean hasSkillEffect( DuelTroop actionTroop , int skillEffectType )
    {
        boolean hasEffect = false;

        //取得武将固有技能类型
        SkillEffectRaw[] skillEffectRaws = actionTroop.initData.getGeneralRaw().getSkillRaw()
                .getEffect();

        if ( skillEffectRaws != null )
        {
            for ( int i = 0 ; i < skillEffectRaws.length ; i ++ )
            {
                if ( skillEffectRaws[i].getEffectId() == skillEffectType )
                {
                    hasEffect = true;
                    break;
                }
            }
        }

        return hasEffect;
    }

    /**
     * Positions run column by column in groups of three: index 7 is row 7 % 3 = 1 and column 7 / 3
     * = 2.
     */
    public static int getAtRow( int posIndex )
    {
        return posIndex % 3;
    }

    public static int getAtColumn( int posIndex )
    {
        return posIndex / 3;
    }

}

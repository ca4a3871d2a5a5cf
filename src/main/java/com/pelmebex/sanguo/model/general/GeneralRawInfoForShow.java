/*
 * Builds a display snapshot of one general from a GeneralRaw record. The constructor copies every
 * stat, name and text field once, and the getters then return those copies. Skill and soldier
 * records are held in transient fields instead: when one is null, its getter fetches it from
 * SkillRawDataMgr or SoldierRawDataMgr by the stored id and caches it. Three damage-text getters
 * turn a stored "0" into 无. getColorName prefers the live GeneralRawDataMgr entry over the copy
 * whenever the id is positive.
 */
package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.SkillRawDataMgr;
import com.pelmebex.sanguo.rawdata.SoldierRawDataMgr;
import com.pelmebex.sanguo.rawdata.client.SoldierAnimRaw;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.common.SkillRaw;
import com.pelmebex.sanguo.rawdata.common.SoldierRaw;

public class GeneralRawInfoForShow implements IGeneralRawInfoForShow {
    private float counterattack;
    private short courage;
    private float critical;
    private String description;
    private float dodge;
    private int headId;
    private int id;
    private int initalSoliderNum;
    private short intelligence;
    private short leadership;
    private String name;
    private String colorName;
    private int normalAttack;

    private String normalDamageStr;

    private int normalDefense;

    private int policyAttack;

    private int policyDefense;

    private String skillDamageStr;

    private int skillId;

    private String skillName;

    /**
     * Transient, so serialization skips it; getSkillRaw refills it from skillId on the first read
     * while it is null.
     */
    private transient SkillRaw skillRaw;

    /**
     * Unlike the skill and soldier records, this reference is not transient and has no lazy
     * lookup, so it stays whatever the constructor copied.
     */
    private SoldierAnimRaw soldierAnimRaw;
    private int soldierId;
    private String soldierLevelName;
    private int soldierNumMax;
    /**
     * Also transient; getSoldierRaw refills it from soldierId when it is null.
     */
    private transient SoldierRaw soldierRaw;

	private String stratagemAttackStr;

	private int warAttack;

	private int warDefense;

	private float withstand;

    /**
     * Primitive and string values are copied once, so later changes to raw do not reach them. The
     * skill and soldier references may arrive null and are resolved on first read.
     */
    public GeneralRawInfoForShow(GeneralRaw raw) {
        super();
        this.counterattack = raw.getCounterattack();
        this.courage = raw.getCourage();
        this.critical = raw.getCritical();
        this.description = raw.getDescription();
        this.dodge = raw.getDodge();
        this.headId = raw.getHeadId();
        this.id = raw.getId();
        this.initalSoliderNum = raw.getInitalSoliderNum();
        this.intelligence = raw.getIntelligence();
        this.leadership = raw.getLeadership();
        this.name = raw.getName();
        this.colorName = raw.getColorName();
        this.normalAttack = raw.getNormalAttack();
        this.normalDamageStr = raw.getNormalDamageStr();
        this.normalDefense = raw.getNormalDefense();
        this.policyAttack = raw.getPolicyAttack();
        this.policyDefense = raw.getPolicyDefense();
        this.skillDamageStr = raw.getSkillDamageStr();
        this.skillId = raw.getSkillId();
        this.skillName = raw.getSkillName();
        this.skillRaw = raw.getSkillRaw();
        this.soldierAnimRaw = raw.getSoldierAnimRaw();
        this.soldierId = raw.getSoldierId();
        this.soldierLevelName = raw.getSoldierLevelName();
        this.soldierNumMax = raw.getSoldierNumMax();
        this.soldierRaw = raw.getSoldierRaw();
        this.stratagemAttackStr = raw.getStratagemAttackStr();
        this.warAttack = raw.getWarAttack();
        this.warDefense = raw.getWarDefense();
        this.withstand = raw.getWithstand();
    }

    @Override
	public final int getId() {
        return id;
    }

    @Override
	public final SoldierRaw getSoldierRaw() {
        // The lookup runs only while the cache is empty; if the manager returns null, the lookup
        // repeats on every call.
        if (soldierRaw == null) {
            soldierRaw = SoldierRawDataMgr.getInstance().getData(this.soldierId);
        }

        return soldierRaw;
    }

    @Override
	public final String getName() {
        return name;
    }

    @Override
	public final int getHeadId() {
        return headId;
    }

    @Override
	public final int getSoldierId() {
        return soldierId;
    }

    @Override
	public final int getInitalSoliderNum() {
        return initalSoliderNum;
    }

    @Override
	public final short getLeadership() {
        return leadership;
    }

    @Override
	public final short getCourage() {
        return courage;
    }

    @Override
	public final short getIntelligence() {
        return intelligence;
    }

    @Override
	public final String getDescription() {
        return description;
    }

    @Override
	public final SkillRaw getSkillRaw() {
        // Same lazy pattern as getSoldierRaw, keyed by skillId; once the cache is non-null, the
        // record is returned with no manager call.
        if (skillRaw == null) {
            skillRaw = SkillRawDataMgr.getInstance().getData(skillId);
        }

        return skillRaw;
    }

    @Override
	public final String getSkillName() {
        return skillName;
    }

    @Override
	public final int getSoldierNumMax() {
        return soldierNumMax;
    }

    @Override
	public final String getSoldierLevelName() {
        return soldierLevelName;
    }

    @Override
	public final SoldierAnimRaw getSoldierAnimRaw() {
        return soldierAnimRaw;
    }

    @Override
	public final int getNormalAttack() {
        return normalAttack;
    }

    @Override
	public final int getNormalDefense() {
        return normalDefense;
    }

    @Override
	public final int getWarAttack() {
        return warAttack;
    }

    @Override
	public final int getWarDefense() {
        return warDefense;
    }

    @Override
	public final int getPolicyAttack() {
        return policyAttack;
    }

    @Override
	public final int getPolicyDefense() {
        return policyDefense;
    }

    @Override
	public final float getDodge() {
        return dodge;
    }

    @Override
	public final float getWithstand() {
        return withstand;
    }

    @Override
	public final float getCritical() {
        return critical;
    }

    @Override
	public final float getCounterattack() {
        return counterattack;
    }

    @Override
	public final String getNormalDamageStr() {
        // The string must be non-null because equals is called on it. "0" is shown as 无, and any
        // other value passes through unchanged, e.g. "120" stays "120"; the two getters below
        // follow the same rule.
        return normalDamageStr.equals("0") ? "无" : normalDamageStr;
    }

    @Override
	public final String getSkillDamageStr() {
        return skillDamageStr.equals("0") ? "无" : skillDamageStr;
    }

    @Override
	public final String getStratagemAttackStr() {
        return stratagemAttackStr.equals("0") ? "无" : stratagemAttackStr;
    }

	@Override
	public String getColorName() {
        // For a positive id, the manager's current record wins and the copied colorName is
        // ignored; an id of 0 or below falls back to the copy. The lookup needs the manager to
        // hold that id.
        if (this.id > 0) {
            return GeneralRawDataMgr.getInstance().getData(this.id).getColorName();

        }
		return this.colorName;
	}

}

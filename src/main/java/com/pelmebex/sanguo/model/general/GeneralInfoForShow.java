/*
 * Display snapshot of a General's stats and soldier data. The constructor copies each value from a
 * live General, and the short key constants name the JSON keys under which Gson writes and reads
 * each field, so the snapshot can be sent as JSON. The linked GeneralRaw is not serialized;
 * getGeneralRaw fetches it again from GeneralRawDataMgr by rawId when it is missing. The
 * damage-text getters turn a stored "0" into "无" for display.
 */
package com.pelmebex.sanguo.model.general;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.model.common.LevelNameDef;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;

public class GeneralInfoForShow implements IGeneralInfoForShow {
	/**
	 * 字段
	 */
	public static final String NORMALDAMAGE = "nda";
	public static final String NORMALDEFENSE = "ndf";
	public static final String SKILLDAMAGE = "sda";
	public static final String SKILLDAMAGESTR = "sds";
	public static final String SKILLDEFENSE = "ske";
	public static final String STRATAGEMATTACK = "sat";
	public static final String STRATAGEMDEFENSE = "sde";
	public static final String NORMALDAMAGESTR = "nds";
	public static final String STRATAGEMATTACKSTR = "sas";
	public static final String DODGERATE = "ddr";
	public static final String BLOCKRATE = "bra";
	public static final String CRITICALRATE = "cra";
	public static final String COUNTERATTACKRATE = "car";
	public static final String SOLDIERNUMMAX = "snm";
	public static final String SOLDIER_NUM = "scn";
	public static final String SILDIER_LEVEL = "slv";
	public static final String ADD_ATTRIBUTE = "aa";
	public static final String LEVEL = "glv";

	@SerializedName(NORMALDAMAGE)
	private int normalDamage;

	@SerializedName(NORMALDEFENSE)
	private int normalDefense;

	@SerializedName(SKILLDAMAGE)
	private int skillDamage;

	@SerializedName(SKILLDAMAGESTR)
	private String skillDamageStr;

	@SerializedName(SKILLDEFENSE)
	private int skillDefense;

	@SerializedName(STRATAGEMATTACK)
	private int stratagemAttack;

	@SerializedName(NORMALDAMAGESTR)
	private String normalDamageStr;

	@SerializedName(STRATAGEMATTACKSTR)
	private String stratagemAttackStr;

	@SerializedName(STRATAGEMDEFENSE)
	private int stratagemDefense;

	@SerializedName(DODGERATE)
	private float dodgeRate;

	@SerializedName(BLOCKRATE)
	private float blockRate;

	@SerializedName(CRITICALRATE)
	private float criticalRate;

	@SerializedName(COUNTERATTACKRATE)
	private float counterattackRate;

	@SerializedName(SOLDIERNUMMAX)
	private int soldierNumMax;

	@SerializedName(SOLDIER_NUM)
	private int soldierNum;

	/**
	 * Package-private, unlike the other stats; getSoldierLevelName turns it into a name through
	 * LevelNameDef.
	 */
	@SerializedName(SILDIER_LEVEL)
	short soldierLevel;

	@SerializedName(ADD_ATTRIBUTE)
	private short[] addAttribute;

	@SerializedName(LEVEL)
	private short level;

	/**
	 * Unlike the fields above, rawId and fightingNum use literal keys rather than named constants.
	 */
	@SerializedName("rid")
	int rawId;
	@SerializedName("fn")
	private int fightingNum;
	/**
	 * Transient, so Gson neither writes nor reads it; an instance built from JSON holds null here
	 * until getGeneralRaw looks it up.
	 */
	private transient GeneralRaw generalRaw;

	/**
	 * Copies every field, generalRaw included, so a snapshot made here needs no later lookup
	 * unless the General's own GeneralRaw was null.
	 */
	public GeneralInfoForShow(General general) {
		rawId = general.getRawId();
		addAttribute = general.getAddAttribute();
		blockRate = general.getBlockRate();
		counterattackRate = general.getCounterattackRate();
		criticalRate = general.getCriticalRate();
		dodgeRate = general.getDodgeRate();
		level = general.getLevel();
		normalDamage = general.getNormalDamage();
		normalDamageStr = general.getNormalDamageStr();
		normalDefense = general.getNormalDefense();
		skillDefense = general.getSkillDefense();
		soldierLevel = general.getSoldierLevel();
		soldierNum = general.getSoldierNum();
		soldierNumMax = general.getSoldierNumMax();
		stratagemAttack = general.getStratagemAttack();
		stratagemAttackStr = general.getStratagemAttackStr();
		stratagemDefense = general.getStratagemDefense();
		generalRaw = general.getGeneralRaw();
		skillDamage=general.getSkillDamage();
		skillDamageStr=general.getSkillDamageStr();
		fightingNum = general.getFightingNum();
	}

	public void calculateAttributes() {

	}

	public int getNormalDamage() {
		return normalDamage;
	}

	public int getNormalDefense() {
		return normalDefense;
	}

	public int getSkillDamage() {
		return skillDamage;
	}

	public int getSkillDefense() {
		return skillDefense;
	}

	public int getStratagemAttack() {
		return stratagemAttack;
	}

	/**
	 * Calls equals on the stored text, so the text must not be null; "0" becomes "无", and any
	 * other value, such as "120", is returned unchanged.
	 */
	public String getNormalDamageStr() {
		return normalDamageStr.equals("0")?"无":normalDamageStr;
	}

	/**
	 * Follows the same "0" to "无" rule as getNormalDamageStr, and also needs non-null text.
	 */
	public String getSkillDamageStr() {
		return skillDamageStr.equals("0")?"无":skillDamageStr;
	}

	public String getStratagemAttackStr() {
		return stratagemAttackStr.equals("0")?"无":stratagemAttackStr;
	}

	public int getStratagemDefense() {
		return stratagemDefense;
	}

	public float getDodgeRate() {
		return dodgeRate;
	}

	public float getBlockRate() {
		return blockRate;
	}

	public float getCriticalRate() {
		return criticalRate;
	}

	public float getCounterattackRate() {
		return counterattackRate;
	}

	public int getRawId() {
		return rawId;
	}

	/**
	 * Fetches the GeneralRaw for rawId once and keeps it in the transient field, so later calls
	 * reuse it.
	 */
	public GeneralRaw getGeneralRaw() {
		if (generalRaw == null) {
			generalRaw = GeneralRawDataMgr.getInstance().getData(getRawId());
		}
		return generalRaw;
	}

	@Override
	public short getSoldierLevel() {
		return soldierLevel;
	}

	@Override
	public int getSoldierNum() {
		return soldierNum;
	}

	@Override
	public int getSoldierNumMax() {
		return soldierNumMax;
	}

	@Override
	public short getLevel() {
		return level;
	}

	@Override
	public String getSoldierLevelName() {
		return LevelNameDef.getLevelName(soldierLevel);
	}

	@Override
	public short[] getAddAttribute() {
		return addAttribute;
	}

	@Override
	public int getFightingNum() {
		return fightingNum;
	}

}

/*
 * Holds one general's static data and derives the figures shown for it. The soldier, skill and
 * soldier-animation records are fetched by id from singleton data managers on first use, then
 * cached in transient fields so they stay out of serialization. Attack and defense figures are not
 * stored here: each call reads the current science levels from GameModel and scales one entry by a
 * fixed factor. The string methods return "无" when the soldier or skill lacks that kind of damage,
 * and otherwise the matching attack figure as text.
 */
package com.pelmebex.sanguo.rawdata.common;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.define.ActionEffectType;
import com.pelmebex.sanguo.model.common.LevelNameDef;
import com.pelmebex.sanguo.model.general.IGeneralRawInfoForShow;
import com.pelmebex.sanguo.rawdata.SkillRawDataMgr;
import com.pelmebex.sanguo.rawdata.SoldierAnimRawDataMgr;
import com.pelmebex.sanguo.rawdata.SoldierRawDataMgr;
import com.pelmebex.sanguo.rawdata.client.SoldierAnimRaw;

public class GeneralRaw implements IGeneralRawInfoForShow {

	private int id;
	private String name;
	private int headId;
	private int soldierId;
	/**
	 * Filled by getSoldierRaw from soldierId on first call.
	 */
	private transient SoldierRaw soldierRaw;

	private byte growth;
	private int recruitCost;
	private int initalSoliderNum;

	private short leadership;
	private short courage;
	private short intelligence;

	private int skillId;
	private transient SkillRaw skillRaw;
	private String description;
	/**
	 * Indexed directly by quality, so quality must be 0 to 5.
	 */
	int[] colorArr = { 0xFFFFFFFF, 0xFF82BCDF, 0xFF00FF00, 0xFFFFFF00, 0xFFFD4D30, 0xFFFC23EF };
	private byte quality;


	public int getPriority() {
		return priority;
	}

	private int priority;

	private transient SoldierAnimRaw soldierAnimRaw;

	public int getQuality() {
		return quality;
	}

	/**
	 * Looks up colorArr by quality; a quality outside 0 to 5 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public int getGeneralColor() {
		return colorArr[quality];
	}

	public final int getId() {
		return id;
	}

	public final SoldierRaw getSoldierRaw() {
		if (soldierRaw == null) {
			soldierRaw = SoldierRawDataMgr.getInstance().getData(soldierId);
		}
		return soldierRaw;
	}

	public final String getName() {
		return name;
	}

	/**
	 * toHexString of a color such as 0xFF82BCDF gives "ff82bcdf", and substring(2) drops the first
	 * two digits, leaving "82bcdf" for the font tag.
	 */
	public final String getColorName() {
		return String.format("<font color=\"#%1$s\">%2$s</font>", Integer.toHexString(getGeneralColor()).substring(2), name);
	}

	public final int getHeadId() {
		return headId;
	}

	public final int getSoldierId() {
		return soldierId;
	}

	public final byte getGrowth() {
		return growth;
	}

	public final int getRecruitCost() {
		return recruitCost;
	}

	public final int getInitalSoliderNum() {
		return initalSoliderNum;
	}

	public final short getLeadership() {
		return leadership;
	}

	public final short getCourage() {
		return courage;
	}

	public final short getIntelligence() {
		return intelligence;
	}

	public final int getSkillId() {
		return skillId;
	}

	public final String getDescription() {
		return description;
	}

	/**
	 * A negative skill id means no skill, so null comes back without any lookup. If the manager
	 * returns null, the field stays null and the lookup runs again on the next call.
	 */
	public final SkillRaw getSkillRaw() {
		if (getSkillId() < 0)
			return null;
		if (skillRaw == null) {
			skillRaw = SkillRawDataMgr.getInstance().getData(getSkillId());
		}
		return skillRaw;
	}

	/**
	 * A null argument is ignored, so this cannot clear a cached skill.
	 */
	public void setSkillRaw(SkillRaw raw) {
		if (null != raw) {
			skillRaw = raw;
		}
	}

	/**
	 * Shows "无" when getSkillRaw yields null.
	 */
	public final String getSkillName() {
		return getSkillRaw() == null ? "无" : getSkillRaw().getName();
	}

	// initial soldiers plus the bonus from two science levels
	public final int getSoldierNumMax() {
		// Example: 100 initial soldiers, science level 3 at index 2 and level 2 at index 13 give
		// 100 + 30 + 40 = 170.
		int num = 0;
		num += getInitalSoliderNum();
		num += GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceLevelList()[2] * 10;
		num += GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceLevelList()[13] * 20;
		return num;
	}

	/**
	 * Always the name for level 1, whatever the general.
	 */
	public final String getSoldierLevelName() {
		return LevelNameDef.getLevelName(1);
	}

	/**
	 * Resolves the soldier first through getSoldierRaw, then caches the animation record found by
	 * the soldier's animation id.
	 */
	public SoldierAnimRaw getSoldierAnimRaw() {
		if (soldierAnimRaw == null) {
			soldierAnimRaw = SoldierAnimRawDataMgr.getInstance().getData(getSoldierRaw().getSoldierAnimId());
		}
		return soldierAnimRaw;
	}

	/**
	 * Each attack and defense getter reads a different science level index and factor; for
	 * example, level 4 at index 0 gives 40 here.
	 */
	public final int getNormalAttack() {
		return GameModel.getInstance().getModelDataRoot().getScienceModelData()
				.getScienceLevelList()[0] * 10;
	}

	public final int getNormalDefense() {
		return GameModel.getInstance().getModelDataRoot().getScienceModelData()
				.getScienceLevelList()[6] * 7;
	}

	public final int getWarAttack() {
		return GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceLevelList()[4] * 25;
	}

	public final int getWarDefense() {
		return GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceLevelList()[7] * 18;
	}

	public final int getPolicyAttack() {
		return GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceLevelList()[9] * 12;
	}

	public final int getPolicyDefense() {
		return GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceLevelList()[11] * 10;
	}

	public final float getDodge() {
		return getSoldierRaw().getDodgeRate();
	}

	public final float getWithstand() {
		return getSoldierRaw().getBlockRate();
	}

	public final float getCritical() {
		return getSoldierRaw().getCriticalRate();
	}

	public final float getCounterattack() {
		return getSoldierRaw().getCounterattackRate();
	}

	@Override
	public final String getNormalDamageStr() {
		boolean hasNormalDamage = false;
		// A general with a negative skill id has no skill, so the loop is skipped and no normal
		// damage is reported.
		for (int i = 0; getSkillRaw() != null && i < getSkillRaw().getEffect().length; i++) {
			// Any effect with id 0 or 1 is enough, however many match.
			if (getSkillRaw().getEffect()[i].getEffectId() == 0
					|| getSkillRaw().getEffect()[i].getEffectId() == 1) {
				hasNormalDamage = true;
			}
		}
		if (!hasNormalDamage) {
			return "无";
		}
		else {
			return getNormalAttack() + "";
		}
	}

	@Override
	public final String getSkillDamageStr() {
		// Only soldier type 0 shows the war attack figure.
		if (getSoldierRaw().getSoldierType() != 0) {
			return "无";
		}
		else {
			return getWarAttack() + "";
		}
	}

	@Override
	public final String getStratagemAttackStr() {
		// ActionEffectType decides from the soldier's action effect type whether the stratagem
		// figure is shown.
		if (!ActionEffectType.hasStratagemDamage(getSoldierRaw().getActionEffectType())) {
			return "无";
		}
		else {
			return getPolicyAttack() + "";
		}
	}
	
	/**
	 * Builds its own table on every call and indexes it by quality, so the same 0 to 5 range
	 * holds.
	 */
	public final int getEquipmentColor() {
		int[] color = { 0xFFFFFFFF, 0xFF82BCDF, 0xFF00FF00, 0xFFFFFF00, 0xFFFD4D30, 0xFFFF00FF };
		return color[quality]; 
	}
	
	
	
}

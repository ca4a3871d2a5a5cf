/*
 * Holds one general's saved state, filled from JSON through the short @SerializedName keys, and
 * turns it into combat stats and a single fighting score. calculateAttributes clears and refills
 * the transient attValues cache from equipment, refining and gems, research levels and the
 * general's raw template. Each public stat getter then adds live bonuses to the matching cache
 * slot: ShowGirlUtil, prince data, the fate in use (MingGe), badges and free formation 11.
 * getFightingNum weights and sums all those getters. Several getters read the generalRaw field
 * directly, so getGeneralRaw or calculateAttributes must have run first, and the cache must be
 * refreshed after equipment or research changes.
 */
package com.pelmebex.sanguo.model.general;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.brilliantHouse.BrilliantHouseScienceModelData;
import com.pelmebex.sanguo.model.common.LevelNameDef;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.SoldierChangeRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.BrillantScienceRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.common.SkillEffectRaw;
import com.pelmebex.sanguo.rawdata.common.SoldierChangeRaw;
import com.pelmebex.sanguo.view.badge.BadgeUtil;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.general.mingge.MingGeUtil;
import com.pelmebex.sanguo.view.harem.ShowGirlUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class General extends ModelDataSimple implements IGeneralInfoForShow {
	/**
	 * JSON keys for the annotated fields below; changing a value changes which payload entry fills
	 * that field.
	 */
	public static final String ADD_ATTRIBUTE = "aa";
	public static final String EQUIPEDE_QUIMENT = "ee";
	public static final String EXP = "exp";
	public static final String EXP_STAR = "exp_s";
	public static final String HERO_BEST_ATTR = "ba";
	public static final String IS_HERO_INHERITED = "ihi";
	public static final String IS_HERO_INHERITED_CD = "ic";
	public static final String IS_HERO_INHERIT_ACCEPTED = "ihia";
	public static final String IS_HERO_INHERIT_ACCEPTED_CD = "iac";
	public static final String LEVEL = "glv";
	public static final String REBORN_LEVEL = "rnl";
	public static final String SECOND_SUIT = "ss";
	public static final String SILDIER_LEVEL = "slv";
	public static final String SOLDIER_NUM = "scn";
	public static final String SUIT_ID = "si";
	public static final String USING_FATE_ID = "ufi";

	/**
	 * 兵种等级
	 */
	@SerializedName(SILDIER_LEVEL) short soldierLevel;
	/**
	 * 兵力数
	 */
	@SerializedName(SOLDIER_NUM) private int soldierNum;
	/**
	 * 英雄等级
	 */
	@SerializedName(LEVEL) private short level;
	/**
	 * 增加的属性的属性值(统帅、武力、智力）
	 */
	@SerializedName(ADD_ATTRIBUTE) private short[] addAttribute;
	/**
	 * 英雄最佳属性
	 */
	@SerializedName(HERO_BEST_ATTR) private short[] best_attribute;
	/**
	 * 装备id
	 */
	@SerializedName(EQUIPEDE_QUIMENT) int[] equipedEquipmentIdList = new int[] { -1, -1, -1, -1, -1 };

	/**
	 * Raised only through addExp here; nothing in this class clamps or resets it.
	 */
	@SerializedName(EXP) private int experience;
	/**
	 * 经验星
	 */
	@SerializedName(EXP_STAR) int expStar;
	/**
	 * 转生级数
	 */
	@SerializedName(REBORN_LEVEL) private short rebornLevel;
	/**
	 * 武将id
	 */
	@SerializedName("rid") int rawId;
	/**
	 * 英雄是否被传承 true 被传承了
	 */
	@SerializedName(IS_HERO_INHERITED) private boolean is_hero_inherited;
	/**
	 * 英雄传承cd时间
	 */
	@SerializedName(IS_HERO_INHERITED_CD) private int hero_inherited_cd;
	/**
	 * 是否是接受传承的武将 true 接受了
	 */
	@SerializedName(IS_HERO_INHERIT_ACCEPTED) private boolean is_hero_inherit_accepted;
	/**
	 * 接受传承英雄的cd时间
	 */
	@SerializedName(IS_HERO_INHERIT_ACCEPTED_CD) private int hero_inherit_accepted_cd;

	/** 是否激活第二天赋 ***/
	@SerializedName(SECOND_SUIT) private boolean secondSuitActive;

	/** 正在使用明格的ID ***/
	@SerializedName(USING_FATE_ID) private int usingFateId;
	/** 套装ID ***/
	@SerializedName(SUIT_ID) private int suitId;

	/**
	 * Cache slots written by calculateAttributes: 0 normal attack, 1 normal defense, 2 war attack,
	 * 3 war defense, 4 stratagem attack, 5 stratagem defense, 6 soldier count, 7 critical, 8
	 * dodge, 9 block, 10 counterattack. The four rate slots hold values scaled by 10000, and
	 * transient keeps Gson from saving any of them.
	 */
	private transient int[] attValues = new int[11];
	/**
	 * Lazily filled by getGeneralRaw; being transient, it starts null after deserialization.
	 */
	private transient GeneralRaw generalRaw;
	/**
	 * Set by the field initializer from the game model singleton; initScillant reads this
	 * reference, while getFightingNum looks the data up again.
	 */
	BrilliantHouseScienceModelData brilliantHouseScienceModelData = GameModel.getInstance().getModelDataRoot().getBrilliantHouseScienceModelData();

	/**
	 * Rebuilds every cache slot from scratch, so it can be called again after any equipment or
	 * research change without counting anything twice.
	 */
	@Override
	public void calculateAttributes() {
		// Zeroing first is what makes a repeated call safe; without it each call would stack on
		// the previous totals.
		for (int i = 0; i < attValues.length; i++) {
			attValues[i] = 0;
		}

		// The equipment slot position picks the stat slot; an id below zero marks an empty slot,
		// as in the default array of five -1 entries.
		for (int i = 0; i < equipedEquipmentIdList.length; i++) {
			final int eqId = equipedEquipmentIdList[i];
			if (eqId < 0) {
				continue;
			}
			Equipment euipment = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(eqId);
			if (euipment == null) {
				if (Log.enable)
					Log.v("General", "euipment is null :" + eqId);
				continue;
			}
			// Slot 5 feeds the soldier count (index 6). Slots 6 to 8 get no main attribute here;
			// the defense getters add those through getWarDefendEqAddValues. Any other slot adds
			// its main attribute plus the initScillant bonus for its raw type into the stat index
			// equal to its position.
			if (i == 5) {
				this.attValues[6] += euipment.getMainAttributeValue(euipment.getLevel());
			} else if (i < 6 || i > 8) {// 此处不计算注魂晶石加成
				this.attValues[i] += euipment.getMainAttributeValue(euipment.getLevel()) + initScillant(euipment, euipment.getEquipmentRaw().getType());
			}
			// Each refine row is a pair of stat index and value; the value is added to that stat
			// no matter which slot the item sits in.
			int[][] eqAllAtts = euipment.getAllRefineAtts();
			if (eqAllAtts != null) {
				for (int j = 0; j < eqAllAtts.length; j++) {
					this.attValues[eqAllAtts[j][0]] += eqAllAtts[j][1];
					// 此处处理极品装备的宝石镶嵌成功的加成率
					if (euipment.getMountLevel() != 0) {
						float gemRefine = GemConstant.getGemRefine(euipment);
						// Gem bonus: mountLevel 3 with gemRefine 0.5 gives 15.0 (cut to one
						// decimal), then rate 0.15, so a refine value of 200 adds another 30. The
						// compound += truncates the float product to an int.
						float rateVal = new BigDecimal(euipment.getMountLevel() * gemRefine * 10).setScale(1,
								BigDecimal.ROUND_DOWN).floatValue();
						float rate = new BigDecimal(rateVal * 0.01).setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
						this.attValues[eqAllAtts[j][0]] += eqAllAtts[j][1] * rate;
					}
				}

			}
		}
		// Each research level adds a fixed amount, and both research indices feeding a stat use
		// the same weight. For example, levels 3 at index 0 and 2 at index 22 add 50 to normal
		// attack.
		short[] scienceLevels = GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceLevelList();
		this.attValues[0] += scienceLevels[0] * 10 + scienceLevels[22] * 10;// 强攻
		this.attValues[1] += scienceLevels[6] * 7 + scienceLevels[23] * 7;// 坚防
		this.attValues[2] += scienceLevels[4] * 25 + scienceLevels[24] * 25;// 战攻
		this.attValues[3] += scienceLevels[7] * 18 + scienceLevels[25] * 18;// 战防
		this.attValues[4] += scienceLevels[9] * 12 + scienceLevels[26] * 12;// 计攻
		this.attValues[5] += scienceLevels[11] * 10 + scienceLevels[27] * 10;// 计防

		// Soldier base from the template; the growth term below is zero at level 1 and equals
		// growth times 9 at level 10.
		this.attValues[6] += getGeneralRaw().getInitalSoliderNum();// 兵力
		this.attValues[6] += getGeneralRaw().getGrowth() * (level - 1);
		this.attValues[6] += scienceLevels[2] * 10;
		this.attValues[6] += scienceLevels[13] * 20;// 兵员倍增
		this.attValues[6] += GameModel.getInstance().getModelDataRoot().getPrinceModelData().getSoldierNum();// junxing
		// Template rates are fractions; times 10000 a 0.05 dodge rate is stored as 500, and the
		// rate getters divide it back.
		this.attValues[8] += getGeneralRaw().getSoldierRaw().getDodgeRate() * 10000;// 闪避率

		this.attValues[9] += getGeneralRaw().getSoldierRaw().getBlockRate() * 10000;// 格挡率

		this.attValues[7] += getGeneralRaw().getSoldierRaw().getCriticalRate() * 10000;// 暴击率

		this.attValues[10] += getGeneralRaw().getSoldierRaw().getCounterattackRate() * 10000;// 反击
	}

	/**
	 * Returns a bonus only when the player is level 105 or higher and the raw type is 0 to 5;
	 * every other case returns 0.
	 */
	private int initScillant(Equipment equipment, int type) {
		Equipment euipment = equipment;
		// The same player level gate is used in getFightingNum for the hit research tables.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue() >= 105) {
			int[] ii = brilliantHouseScienceModelData.getScienceList();
			// Each type uses a fixed pair of table id and research index: 0 uses table 1 with
			// ii[0], 1 uses 4 with ii[3], 2 uses 3 with ii[2], 3 uses 5 with ii[4], 4 uses 2 with
			// ii[1], 5 uses 6 with ii[5]. The product is computed before the integer division, so
			// a main value of 500 at rate 1200 gives 600000 / 10000 = 60.
			switch (type) {
			case 0:
				return euipment.getMainAttributeValue(euipment.getLevel())
						* BrillantScienceRawDataMgr.getInstance().getData((short) 1).getlevel_match_effect_rate_array()[ii[0]]
						/ 10000;
			case 1:
				return euipment.getMainAttributeValue(euipment.getLevel())
						* BrillantScienceRawDataMgr.getInstance().getData((short) 4).getlevel_match_effect_rate_array()[ii[3]]
						/ 10000;
			case 2:
				return euipment.getMainAttributeValue(euipment.getLevel())
						* BrillantScienceRawDataMgr.getInstance().getData((short) 3).getlevel_match_effect_rate_array()[ii[2]]
						/ 10000;
			case 3:
				return euipment.getMainAttributeValue(euipment.getLevel())
						* BrillantScienceRawDataMgr.getInstance().getData((short) 5).getlevel_match_effect_rate_array()[ii[4]]
						/ 10000;
			case 4:
				return euipment.getMainAttributeValue(euipment.getLevel())
						* BrillantScienceRawDataMgr.getInstance().getData((short) 2).getlevel_match_effect_rate_array()[ii[1]]
						/ 10000;
			case 5:
				return euipment.getMainAttributeValue(euipment.getLevel())
						* BrillantScienceRawDataMgr.getInstance().getData((short) 6).getlevel_match_effect_rate_array()[ii[5]]
						/ 10000;
			case 6:
				return 0;
			case 7:
				return 0;
			case 8:
				return 0;
			}
		}
		return 0;
	}


	/**
	 * 普攻伤害
	 * 
	 * @return
	 */
	@Override
	public final int getNormalDamage() {
		// Adds the cached slot 0 to the showgirl, rank, fate, badge (badge entries 0 and 1
		// together) and formation-11 bonuses. The direct use of this.generalRaw relies on the raw
		// having been loaded already.
		return this.attValues[0] // 装备
		+ (int) ShowGirlUtil.getAttrValue(0)
		+ GameModel.getInstance().getModelDataRoot().getPrinceModelData().getPhysicalattack()// 军衔
		+ getAttrValue(0) + (int) getBadgeAttrValue(0) + getFreedAddSoild(this.generalRaw.getId(), 0);
	}

	/**
	 * 普防
	 * 
	 * @return
	 */
	@Override
	public final int getNormalDefense() {
		// Like the attack sum, but it also adds the main attribute of an equipped type-8 item,
		// which calculateAttributes leaves out; badge entry 6 is the defense one.
		return this.attValues[1]// 装备
		+ (int) ShowGirlUtil.getAttrValue(1)
		+ GameModel.getInstance().getModelDataRoot().getPrinceModelData().getPhysicaldefense() + getWarDefendEqAddValues(8)// 注魂伤血防御
		+ getAttrValue(1) + (int) getBadgeAttrValue(6) + getFreedAddSoild(this.generalRaw.getId(), 1);

	}

	/**
	 * 战攻
	 * 
	 * @return 战攻
	 */
	@Override
	public final int getSkillDamage() {
		// War attack: cache slot 2 plus the same families of bonuses, with badge entries 2 and 3
		// combined.
		return this.attValues[2]// 装备
		+ (int) ShowGirlUtil.getAttrValue(2)
		+ GameModel.getInstance().getModelDataRoot().getPrinceModelData().getWarattack()// 军衔
		+ getAttrValue(2) + (int) getBadgeAttrValue(2) + getFreedAddSoild(this.generalRaw.getId(), 2);
	}

	/**
	 * 战防
	 * 
	 * @return
	 */
	@Override
	public final int getSkillDefense() {
		// War defense adds the type-6 equipment value skipped by calculateAttributes and uses
		// badge entry 7.
		return this.attValues[3]// 装备
		+ (int) ShowGirlUtil.getAttrValue(3)
		+ GameModel.getInstance().getModelDataRoot().getPrinceModelData().getWardefense()
				+ getWarDefendEqAddValues(6) + getAttrValue(3) + (int) getBadgeAttrValue(7) + getFreedAddSoild(this.generalRaw.getId(), 3);

	}

	/**
	 * 计攻
	 * 
	 * @return 计攻
	 */
	@Override
	public final int getStratagemAttack() {
		// Stratagem attack: slot 4 plus live bonuses, with badge entries 4 and 5 combined.
		return this.attValues[4]// 装备
		+ (int) ShowGirlUtil.getAttrValue(4)
		+ GameModel.getInstance().getModelDataRoot().getPrinceModelData().getAttackstrategies() + getAttrValue(4)
				+ (int) getBadgeAttrValue(4) + getFreedAddSoild(this.generalRaw.getId(), 4);
	}

	/**
	 * Shows a number only if some skill effect has id 0 or 1; a missing skill or no such effect
	 * yields "无", which getFightingNum reads as "no normal attack".
	 */
	@Override
	public final String getNormalDamageStr() {
		SkillEffectRaw[] skillEffectRaws = getGeneralRaw().getSkillRaw() == null ? new SkillEffectRaw[0] : getGeneralRaw().getSkillRaw().getEffect();
		for (int i = 0; i < skillEffectRaws.length; i++) {
			if (skillEffectRaws[i].getEffectId() == 0 // 普攻
					|| skillEffectRaws[i].getEffectId() == 1) {// 突击
				return getNormalDamage() + "";
			}
		}
		return "无";
	}

	/**
	 * Only soldier type 0 shows war attack; every other type gets "无".
	 */
	@Override
	public final String getSkillDamageStr() {
		if (getGeneralRaw().getSoldierRaw().getSoldierType() != 0) {
			return "无";
		} else
			return getSkillDamage() + "";
	}

	/**
	 * Applies only while formation 11 is the default one and the general's raw id is in its list.
	 * In that case it returns the formation's basic attribute at the given type (0 to 5 for the
	 * six attack and defense stats, 6 for soldiers); otherwise it returns 0.
	 */
	public int getFreedAddSoild(int generalRawId, int type) {
		int freedomAddSoild = 0;
		if (GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId() == 11) {
			int[] freedomFm = GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList()[11];

			for (int i = 0; i < freedomFm.length; i++) {
				if (generalRawId == freedomFm[i]) {
					freedomAddSoild = GameModel.getInstance().getModelDataRoot().getFreedomPositionModleData().getBasicAttibuteArray()[type];
					break;
				}
			}
		}
		return freedomAddSoild;
	}

	/**
	 * Same formation-11 membership check, but the bonus comes from the accessory array, and only
	 * when the requested type appears in the left-hand list. The loop stops at the first member
	 * match, and callers divide the result by 10000.
	 */
	public int getFreedonAttrNum(int generalRawId, int type) {
		int freedomAttr = 0;
		if (GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId() == 11) {
			int[] freedomFm = GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList()[11];
			for (int i = 0; i < freedomFm.length; i++) {
				if (generalRawId == freedomFm[i]) {
					int[] frdatt = GameModel.getInstance().getModelDataRoot().getFreedomPositionModleData().getAccessoryAttibuteLeftArray();
					int frdId = -1;
					// frdId becomes the type itself, not the position j, so the accessory array is
					// indexed by the type number.
					for (int j = 0; j < frdatt.length; j++) {
						if (type == frdatt[j]) {
							frdId = type;
						}
					}
					if (frdId != -1) {
						freedomAttr = GameModel.getInstance().getModelDataRoot().getFreedomPositionModleData().getAccessoryAttibuteArray()[frdId];
					}
					break;
				}
			}
		}
		return freedomAttr;
	}

	/**
	 * Shows stratagem attack only for the area or group effect ids listed below; otherwise it
	 * returns "无".
	 */
	@Override
	public final String getStratagemAttackStr() {
		SkillEffectRaw[] skillEffectRaws = getGeneralRaw().getSkillRaw().getEffect();
		for (int i = 0; i < skillEffectRaws.length; i++) {
			if (skillEffectRaws[i].getEffectId() == 2 // 群体战法
					|| skillEffectRaws[i].getEffectId() == 15 // 群体反间
					|| skillEffectRaws[i].getEffectId() == 16// 范围火攻
					|| skillEffectRaws[i].getEffectId() == 17// 范围侵蚀
					|| skillEffectRaws[i].getEffectId() == 20// 群体谋略
					|| skillEffectRaws[i].getEffectId() == 21// 群体鼓舞士气
					|| skillEffectRaws[i].getEffectId() == 40// 范围困惑
			) {
				return getStratagemAttack() + "";
			}
		}
		return "无";
	}

	/**
	 * 计防
	 * 
	 * @return 计防
	 */
	@Override
	public final int getStratagemDefense() {
		// Stratagem defense adds the type-7 equipment value skipped by calculateAttributes and
		// uses badge entry 8.
		return this.attValues[5]// 装备
		+ (int) ShowGirlUtil.getAttrValue(5)
		+ GameModel.getInstance().getModelDataRoot().getPrinceModelData().getDefendstrategies()
				+ getWarDefendEqAddValues(7) + getAttrValue(5) + (int) getBadgeAttrValue(8) + getFreedAddSoild(this.generalRaw.getId(), 5);
	}

	/**
	 * Formats a fraction as a percent with at most two decimals.
	 */
	public final String getPercent(float num) {
		DecimalFormat df = new DecimalFormat("##.##%");
		String netnum = String.valueOf(num);
		if (Log.enable)
			Log.i("getPercent", "num=" + num);
		String s;
		// Long string forms are cut to six characters before formatting, so 0.123456 becomes
		// "0.1234" and then "12.34%".
		if (netnum.length() >= 6) {
			BigDecimal bd = new BigDecimal(netnum.substring(0, 6));
			if (Log.enable)
				Log.i("getPercent", "bd=" + bd.toString());
			s = df.format(bd);
		} else {
			s = df.format(num);
		}
		return s;
	}

	/**
	 * 格挡率
	 */
	@Override
	public final float getBlockRate() {
		// Every term is summed as a fraction. The cache and formation terms divide by 10000, the
		// showgirl value divides by 100 because it is a percent, and the fate and badge terms are
		// already fractions. Cache slot 9 at 500 contributes 0.05.
		return this.attValues[9] / 10000f + ShowGirlUtil.getActiveAttrValue(9) / 100f + getBasicAttrValue(9) + getBadgeAttrValue(9)+getFreedonAttrNum(this.generalRaw.getId(), 4)/10000f;
	}

	/**
	 * 闪避率
	 */
	@Override
	public final float getDodgeRate() {
		// Dodge combines cache slot 8, fate 2's 0.01, badge entry 10 and formation accessory type
		// 5.
		return this.attValues[8] / 10000f + ShowGirlUtil.getActiveAttrValue(8) / 100f + getBasicAttrValue(8) +getBadgeAttrValue(10)+getFreedonAttrNum(this.generalRaw.getId(), 5)/10000f;
	}

	/**
	 * 暴击率
	 */
	@Override
	public final float getCriticalRate() {
		// Critical also adds the rank bonus in ten-thousandths; the fate bonus comes from fate 3
		// and the badge from entry 11.
		return this.attValues[7] / 10000f + ShowGirlUtil.getActiveAttrValue(7) / 100f
				+ GameModel.getInstance().getModelDataRoot().getPrinceModelData().getCritical() / 10000f + getBasicAttrValue(7) + getBadgeAttrValue(11)+getFreedonAttrNum(this.generalRaw.getId(), 0)/10000f;
	}

	/**
	 * 反击率
	 */
	@Override
	public final float getCounterattackRate() {
		// Counterattack uses cache slot 10, the rank bonus, fate 1's 0.02, badge entry 12 and
		// formation type 1.
		return this.attValues[10] / 10000f + ShowGirlUtil.getActiveAttrValue(10) / 100f
				+ GameModel.getInstance().getModelDataRoot().getPrinceModelData().getFanjiNum() / 10000f + getBasicAttrValue(10) + getBadgeAttrValue(12)+getFreedonAttrNum(this.generalRaw.getId(), 1)/10000f;
	}

	/**
	 * 命中
	 */
	public final float getHitRate() {
		// No cache slot here: the rank and formation parts are divided by 10000, while badge entry
		// 15 is added exactly as getBadgeAttrValue returns it.
		return GameModel.getInstance().getModelDataRoot().getPrinceModelData().getHitrateNum() / 10000f+getFreedonAttrNum(this.generalRaw.getId(), 9)/10000f +getBadgeAttrValue(15);
	}

	/**
	 * 格挡 从自由配置型阵法获取
	 */
	public final float getTheBlock() {
		// Comes only from formation accessory type 8, and is zero outside formation 11.
		return getFreedonAttrNum(this.generalRaw.getId(), 8)/10000f;
	}

	/**
	 * 兵力 返回当前属性兵力
	 * 
	 * @return
	 */
	public final int getSoldierNumMaxByCaclulateAtts() {
		// Uses the cached slot 6 plus showgirl and fate values. getSoldierNumMax recomputes the
		// total without the cache and with different terms, so the two results can differ.
		return this.attValues[6] // 装备
		+ (int) ShowGirlUtil.getAttrValue(6) // 对象活动
		+ getAttrValue(6);
	}

	/**
	 * 返回武将ID
	 * 
	 * @return
	 */
	@Override
	public final int getRawId() {
		return this.rawId;
	}

	/**
	 * 返回武将数据
	 * 
	 * @return
	 */
	@Override
	public final GeneralRaw getGeneralRaw() {
		// Loaded on first use and then kept; the lookup goes through rawId, which nothing in this
		// class changes.
		if (this.generalRaw == null)
			this.generalRaw = GeneralRawDataMgr.getInstance().getData(getRawId());
		return this.generalRaw;
	}

	/**
	 * 兵种等级
	 * 
	 * @return
	 */
	@Override
	public final short getSoldierLevel() {
		return this.soldierLevel;
	}

	/**
	 * 兵力数
	 * 
	 * @return
	 */
	@Override
	public final int getSoldierNum() {
		return this.soldierNum;
	}

	/**
	 * 兵力数上限
	 * 
	 * @return
	 */
	@Override
	public final int getSoldierNumMax() {
		// Rebuilds the soldier cap from the template, equipment, research and live bonuses without
		// reading attValues, so it does not need calculateAttributes to have run.
		int num = 0;

		num += getGeneralRaw().getInitalSoliderNum();// 基本兵力
		num += getGeneralRaw().getGrowth() * (level - 1);// 成长*（等级-1）

		for (int i : this.equipedEquipmentIdList) {
			if (i < 0)
				continue;
			Equipment euipment = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(i);
			if (euipment != null) {
				num += euipment.getAddSoldier();
				// 此处计算第六件装备晶石的注魂加成
				if (euipment.getEquipmentRaw().getType() == 5) {
					// Only a type-5 item gets the initScillant bonus here, matching the slot-5
					// case in calculateAttributes.
					num += initScillant(euipment, 5);
				}
			} else {
				if (Log.enable)
					Log.v("General", "euipment is null :" + i);
			}

		}
		final short[] scienceLevels = GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceLevelList();

		num += scienceLevels[2] * 10;
		num += scienceLevels[13] * 20;// 兵员倍增
		// The float bonuses here and two lines below are truncated to int by the compound
		// assignment.
		num += ShowGirlUtil.getAttrValue(6);
		num += getBasicAttrValue(6);
		num += GameModel.getInstance().getModelDataRoot().getPrinceModelData().getSoldierNum();// jun xing
		num += getFreedAddSoild(getGeneralRaw().getId(), 6);
		return num;
	}

	/**
	 * 返回武将等级
	 * 
	 * @return
	 */
	@Override
	public final short getLevel() {
		return this.level;
	}

	/**
	 * 得到转生等级
	 */
	public final short getRebornLevel() {
		// Clamps to a floor of 51 and writes it back, so the stored field itself changes on the
		// first read.
		if (rebornLevel < 51) {
			rebornLevel = 51;
		}
		return this.rebornLevel;
	}

	/**
	 * 得到兵种等级名称
	 */
	@Override
	public final String getSoldierLevelName() {
		return LevelNameDef.getLevelName(this.soldierLevel);
	}

	/**
	 * 得到经验
	 */
	public final int getExperience() {
		return this.experience;
	}

	/**
	 * 得到增加的属性的属性值
	 */
	@Override
	public final short[] getAddAttribute() {
		// Returns a new array that includes the second-talent bonus, so writing to it does not
		// change the general.
		return getTotalAddAttribute();
	}

	/**
	 * A weighted power score built from every stat getter; it needs the raw template and the cache
	 * to be current.
	 */
	@Override
	public int getFightingNum() {
		// A missing attack kind counts as 1. War attack is halved and stratagem attack doubled
		// with half-up rounding, and only the largest of the three is kept.
		int damage = getNormalDamageStr().equals("无") ? 1 : getNormalDamage();
		int luegong = getSkillDamageStr().equals("无") ? 1 : new BigDecimal(getSkillDamage() * 0.5).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		int jigong = getStratagemAttackStr().equals("无") ? 1 : getStratagemAttack() * 2;
		int defend = getNormalDefense();
		int luefang = new BigDecimal(getSkillDefense() * 0.5).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		int jifang = getStratagemDefense() * 2;
		// The soldier cap counts a quarter: 1000 soldiers add 250.
		int soldierNum = new BigDecimal(getSoldierNumMax() * 0.25).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		// Each rate counts as rate times 5000, rounded half up, so a 0.05 block rate adds 250.
		int gedangfloat = new BigDecimal(getBlockRate() * 5000f).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		int shanbifloat = new BigDecimal(getDodgeRate() * 5000f).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		int baojifloat = new BigDecimal(getCriticalRate() * 5000f).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		int fanjifloat = new BigDecimal(getCounterattackRate() * 5000f).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		int minzhong = new BigDecimal(getHitRate() * 5000f).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		int hufu = new BigDecimal(getTheBlock() * 5000f).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

		/** 百战加成的命中与减命中等级 **/
		int addHitLevel = 0;
		int delHitLevel = 0;
		float addHitRate = 0f;
		float delHitRate = 0f;

		// Below player level 105 both hit research rates stay 0. Above it, a missing research list
		// leaves the levels at 0, so index 0 of each table is used.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue() >= 105) {
			int[] addHitRates = BrillantScienceRawDataMgr.getInstance().getData((short) 7).getlevel_match_effect_rate_array();
			int[] delHitRates = BrillantScienceRawDataMgr.getInstance().getData((short) 8).getlevel_match_effect_rate_array();
			BrilliantHouseScienceModelData brilliantHouseScienceModelData = GameModel.getInstance().getModelDataRoot().getBrilliantHouseScienceModelData();
			if (brilliantHouseScienceModelData != null && brilliantHouseScienceModelData.getScienceList() != null) {
				addHitLevel = brilliantHouseScienceModelData.getScienceList()[6];
				delHitLevel = brilliantHouseScienceModelData.getScienceList()[7];
			}
			// Table entries are in ten-thousandths; an entry of 300 becomes 0.03.
			addHitRate = addHitRates[addHitLevel] / 10000f;
			delHitRate = delHitRates[delHitLevel] / 10000f;
		}
		// Fractions from showgirl (percent / 100), research, rank, three formation types and badge
		// entry 13 are summed, then times 20000 and truncated; a total of 0.03 adds 600.
		int addHitNum = (int) ((ShowGirlUtil.getActiveAttrValue(11) / 100f + addHitRate
				+ GameModel.getInstance().getModelDataRoot().getPrinceModelData().getAddhitNum() / 10000f
				+ getFreedonAttrNum(generalRaw.getId(), 3) / 10000f
				+ getFreedonAttrNum(generalRaw.getId(), 6) / 10000f
				+ getFreedonAttrNum(generalRaw.getId(), 11) / 10000f + getBadgeAttrValue(13)) * 20000f);
		// The reduce-hit sum also takes 0.005 per level of research index 18, so level 4 alone
		// adds 0.02, worth 400.
		int delHitNum = (int) ((ShowGirlUtil.getActiveAttrValue(12) / 100f + delHitRate
				+ getFreedonAttrNum(generalRaw.getId(), 2) / 10000f
				+ getFreedonAttrNum(generalRaw.getId(), 7) / 10000f
				+ getFreedonAttrNum(generalRaw.getId(), 10) / 10000f
				+ GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceLevelList()[18] * 0.005
				+ getBadgeAttrValue(14)) * 20000.0);

		/*** 统帅、武力、智力、兵种等级 ***/
		int tongshuai = (getGeneralRaw().getLeadership() + getAddAttribute()[0]) * 20;
		// Base stats plus the added points (second talent included) are each worth 20, so 80
		// leadership with 5 added gives 1700.
		int wuli = (getGeneralRaw().getCourage() + getAddAttribute()[1]) * 20;
		int zhili = (getGeneralRaw().getIntelligence() + getAddAttribute()[2]) * 20;
		int soldierLevelValue = getSoldierLevel() * 20;

		/*** 套装按明格等级加成 ***/
		int suitNum = 0;
		// The suit bonus needs suitId of 0 or more and a fate in use: fate level 100 to 149 gives
		// 2000, 150 or more gives 5000, and a lower level gives 0.
		if (getSuitId() >= 0 && getUsingFateId() != -1) {
			int fateLevel = GameModel.getInstance().getModelDataRoot().getMingGeModelData().getFateLevelArray()[getUsingFateId()][0];
			if (fateLevel >= 100 && fateLevel < 150) {
				suitNum = 2000;
			}
			if (fateLevel >= 150) {
				suitNum = 5000;
			}
		}

		// The four flat stats of the template's soldier record are added unweighted at the end.
		SoldierChangeRaw soldierChangeRaw = SoldierChangeRawDataMgr.getInstance().getData(getGeneralRaw().getSoldierId());
		int soldierAttack = soldierChangeRaw.getAttack();
		int soldierJifang = soldierChangeRaw.getCldefend();
		int soldierDefend = soldierChangeRaw.getWldefend();
		int soldierLuefang = soldierChangeRaw.getZfdefend();

		// Only the largest attack is kept; every defense, rate, hit, attribute, suit and soldier
		// term is then added.
		int total = damage > luegong ? damage : luegong;
		total = total > jigong ? total : jigong;
		total += luefang + defend + jifang + soldierNum;
		total += gedangfloat + shanbifloat + baojifloat + fanjifloat + minzhong + hufu;
		total += addHitNum + delHitNum;
		total += tongshuai + wuli + zhili + soldierLevelValue;
		total += suitNum;
		total += soldierAttack + soldierJifang + soldierDefend + soldierLuefang;
		return total;
	}

	/**
	 * 得到增加的属性的属性值, 不包括套装的
	 */
	public final short[] getAddAttributeWithoutSuit() {
		return this.addAttribute;
	}

	/**
	 * 获取第二天赋给武将带来的属性
	 * 
	 * @return
	 */
	public final short[] getSecondTalentAddAttribute() {
		// Nonzero only with a fate in use and the second talent active: fate level 200 to 239
		// gives 20 to each of the three stats, 240 or more gives 45, and lower levels give
		// nothing.
		short[] addAttribute = { 0, 0, 0 };
		if (usingFateId != -1) {
			if (isSecondSuitActive()) {
				int mingeLevel = GameModel.getInstance().getModelDataRoot().getMingGeModelData().getFateLevelArray()[usingFateId][0];
				if (mingeLevel >= 200 && mingeLevel < 240) {
					addAttribute[0] = 20;
					addAttribute[1] = 20;
					addAttribute[2] = 20;
				} else if (mingeLevel >= 240) {
					addAttribute[0] = 45;
					addAttribute[1] = 45;
					addAttribute[2] = 45;
				}
			}
		}
		return addAttribute;
	}

	/**
	 * 获取加上第二天赋给武将带来的属性
	 * 
	 * @return 统帅武力智力
	 */
	public final short[] getTotalAddAttribute() {
		// Adds the saved points and the second talent per stat, cast back to short; the talent
		// method is called once per stat, so it reads the fate level three times.
		short[] totalAddAttribute = { 0, 0, 0 };
		totalAddAttribute[0] = (short) (this.addAttribute[0] + getSecondTalentAddAttribute()[0]);
		totalAddAttribute[1] = (short) (this.addAttribute[1] + getSecondTalentAddAttribute()[1]);
		totalAddAttribute[2] = (short) (this.addAttribute[2] + getSecondTalentAddAttribute()[2]);
		return totalAddAttribute;
	}

	/**
	 * 得到英雄最佳属性
	 */
	public final short[] getHeroBestAttribute() {
		return this.best_attribute;
	}

	/**
	 * 获取装备ID列表
	 * 
	 * @return
	 */
	public final int[] getEquipedEquipmentIdList() {
		// Returns the live array, so changes made by a caller show in the next attribute
		// calculation.
		return equipedEquipmentIdList;
	}

	/**
	 * 获取当前武将正在使用的明格的ID
	 */
	public int getUsingFateId() {
		return usingFateId;
	}

	/**
	 * 是否激活第二天赋
	 * 
	 * @return true:已激活
	 */
	public boolean isSecondSuitActive() {
		return secondSuitActive;
	}

	/**
	 * Saved under EXP_STAR; this setter is the only place here that changes it.
	 */
	public int getExpStar() {
		return expStar;
	}

	public void setExpStar(int expStar) {
		this.expStar = expStar;
	}

	/**
	 * 获得武将当前套装ID 无套装为负数
	 */
	public int getSuitId() {
		return suitId;
	}

	/**
	 * No upper bound or overflow check; negative values lower the experience.
	 */
	public void addExp(int addValue) {
		experience += addValue;
	}

	public boolean isIs_hero_inherited() {
		return is_hero_inherited;
	}

	public int gethero_inherited_CD() {
		return hero_inherited_cd;
	}

	public boolean isIs_hero_inherit_accepted() {
		return is_hero_inherit_accepted;
	}

	public int gethero_inherited_accepted_CD() {
		return hero_inherit_accepted_cd;
	}

	/**
	 * Callers pass 8 for normal defense, 6 for war defense and 7 for stratagem defense, the slot
	 * types calculateAttributes leaves without a main attribute.
	 */
	private int getWarDefendEqAddValues(int defendEqType) {
		int addValue = 0;
		int type = 0;
		// Only types 6 to 8 count. If several equipped items share the type, the last one wins. A
		// missing equipment record is skipped, as in calculateAttributes.
		if (defendEqType > 5 && defendEqType < 9) {
			for (int i = 0; i < equipedEquipmentIdList.length; i++) {
				final int eqId = equipedEquipmentIdList[i];
				if (eqId < 0) {
					continue;
				}
				Equipment equipment = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(eqId);
				if (equipment == null) {
					continue;
				}
				type = equipment.getEquipmentRaw().getType();
				if (type == defendEqType) {
					int eqLev = equipment.getLevel();
					addValue = equipment.getMainAttributeValue(eqLev);
				}
			}
		} else {
			addValue = 0;
		}

		return addValue;
	}

	/**
	 * Reads the level of the fate in use from column 0 of its row in the fate level array and asks
	 * MingGeUtil for the stat bonus at that level; with no fate (-1) the bonus is 0.
	 */
	private int getAttrValue(int type) {
		int value = 0;
		int minggeLevel = 0;
		if (usingFateId != -1) {
			minggeLevel = GameModel.getInstance().getModelDataRoot().getMingGeModelData().getFateLevelArray()[usingFateId][0];
			value = MingGeUtil.getTotalAttrValue(type, minggeLevel);
		}
		return value;
	}

	/**
	 * Each fate id pairs with one stat: fate 0 adds 200 soldiers, 1 adds 0.02 counterattack, 2
	 * adds 0.01 dodge, 3 adds 0.01 critical and 4 adds 0.01 block. Any other pairing gives 0.
	 */
	private float getBasicAttrValue(int type) {
		float value = 0f;
		if (usingFateId != -1) {
			switch (type) {
			case 6:
				if (usingFateId == 0) {
					value = 200;
				}
				break;
			case 10:
				if (usingFateId == 1) {
					value = 0.02f;
				}
				break;
			case 8:
				if (usingFateId == 2) {
					value = 0.01f;
				}
				break;
			case 7:
				if (usingFateId == 3) {
					value = 0.01f;
				}
				break;
			case 9:
				if (usingFateId == 4) {
					value = 0.01f;
				}
				break;
			}
		}
		return value;
	}

	/**
	 * Badge entries are computed again on every call. Types 0, 2 and 4 also add the next entry, 9
	 * to 12 are turned from ten-thousandths into fractions, 6 to 8 and 13 to 15 are returned raw,
	 * and any other type gives 0.
	 */
	private float getBadgeAttrValue(int type) {
		float[] attr = BadgeUtil.calculateBadgeAttribute(getRawId());
		float value = 0;
		if (type == 0) {
			value = attr[type] + attr[1];
		} else if (type == 2) {
			value = attr[type] + attr[3];
		} else if (type == 4) {
			value = attr[type] + attr[5];
		} else if (type == 6) {
			value = attr[type];
		} else if (type == 7) {
			value = attr[type];
		} else if (type == 8) {
			value = attr[type];
		} else if (type == 9) {
			value = attr[type] / 10000f;
		} else if (type == 10) {
			value = attr[type] / 10000f;
		}else if (type == 11) {
			value = attr[type] / 10000f;
		}else if (type == 12) {
			value = attr[type] / 10000f;
		}
		else if (type == 13) {
			value = attr[type];
		}
		else if (type == 14) {
			value = attr[type];
		}
		else if (type == 15) {
			value = attr[type];
		}
		return value;
	}
}

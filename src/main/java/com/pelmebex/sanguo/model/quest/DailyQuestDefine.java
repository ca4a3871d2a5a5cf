/*
 * Defines the fixed configuration of daily quests: a type code from 0 to 8, a display name per
 * type, and three per-type reward tables filled once in the static block. Every table row has ten
 * entries, and the lookup methods index a row with questLevel - 1. Quest levels therefore run from
 * 1 to 10, and a level outside that range or a type outside 0..8 throws
 * ArrayIndexOutOfBoundsException. getDescription builds the quest text from the name and from
 * getRequireFinishTimes, which equates the required count with the level.
 */
package com.pelmebex.sanguo.model.quest;

public class DailyQuestDefine {
	public static final byte CAN_CHOICE_NUM = 5;// 每天可以选择的任务数量
	public static final byte CAN_COMPLETE_NUM = 6;// 每天可以完成的任务数量
	// type
	public static final byte TYPE_TAX = 0;
	public static final byte TYPE_FOOD_TRADE = 1;
	public static final byte TYPE_UPGRADE_EQUIPMENT = 2;
	public static final byte TYPE_CULTURE = 3;
	public static final byte TYPE_GOLD_SPEND = 4;
	public static final byte TYPE_WARPATH = 5;
	public static final byte TYPE_OCCUPY_FARM = 6;
	public static final byte TYPE_OCCUPY_SILVER = 7;
	public static final byte TYPE_ATTACK = 8;
	/**
	 * Not a type itself but the count of types, used to size every per-type array below, so any
	 * type code must stay below this value.
	 */
	public static final byte TYPE_NUMBER = 9;//类型总数
	
	public static final String[] NAMES = new String[TYPE_NUMBER];
	public static final int[][] REWARD_JUNGONG = new int[TYPE_NUMBER][];
	public static final int[][] REWARD_EQUIPMEMT_RAW_ID=new int[TYPE_NUMBER][];
	public static int[][]REWARD_BADGE=new int[TYPE_NUMBER][];

	static {
		NAMES[TYPE_TAX] = "征收";
		NAMES[TYPE_FOOD_TRADE] = "征兵";
		NAMES[TYPE_UPGRADE_EQUIPMENT] = "强化装备";
		NAMES[TYPE_CULTURE] = "武将培养";
		NAMES[TYPE_GOLD_SPEND] = "金币消费";
		NAMES[TYPE_WARPATH] = "征战";
		NAMES[TYPE_OCCUPY_FARM] = "农田占领";
		NAMES[TYPE_OCCUPY_SILVER] = "银矿占领";
		NAMES[TYPE_ATTACK] = "攻击玩家";

		// Each row lists one raw item ID per level from 1 to 10, and the leading zero entries
		// belong to the lower levels; e.g. TYPE_TAX at level 5 reads index 4, which is 4001.
		REWARD_EQUIPMEMT_RAW_ID[TYPE_TAX] = new int[] { 0, 0, 0, 0, 4001, 4005,
				4002, 4015, 4017, 4020 };
		REWARD_EQUIPMEMT_RAW_ID[TYPE_FOOD_TRADE] = new int[] { 0, 0, 0, 0,
				4006, 4010, 4014, 4016, 4018, 4017 };
		REWARD_EQUIPMEMT_RAW_ID[TYPE_UPGRADE_EQUIPMENT] = new int[] { 0, 0, 0, 0,
				4003, 4011, 4004, 4015, 4017, 4018 };
		REWARD_EQUIPMEMT_RAW_ID[TYPE_CULTURE] = new int[] { 0, 0, 0, 0, 4007,
				4012, 4002, 4016, 4018, 4017 };
		REWARD_EQUIPMEMT_RAW_ID[TYPE_GOLD_SPEND] = new int[] { 0, 0, 0, 0, 4008,
				4013, 4014, 4014, 4015, 4020 };
		REWARD_EQUIPMEMT_RAW_ID[TYPE_WARPATH] = new int[] { 0, 0, 0, 0, 4009,
				4003, 4004, 4004, 4016, 4017 };
		REWARD_EQUIPMEMT_RAW_ID[TYPE_OCCUPY_FARM] = new int[] { 0, 0, 0, 0, 0,
				4007, 4011, 4002, 4015, 4018 };
		REWARD_EQUIPMEMT_RAW_ID[TYPE_OCCUPY_SILVER] = new int[] { 0, 0, 0, 0, 0,
				4008, 4012, 4014, 4016, 4017 };
		REWARD_EQUIPMEMT_RAW_ID[TYPE_ATTACK] = new int[] { 0, 0, 0, 0, 0, 4009,
				4013, 4004, 4016, 4018 };
		// 每日任务等级与奖励军功的关联关系
		REWARD_JUNGONG[TYPE_TAX] = new int[] { 120, 240, 360, 480, 600, 720,
				840, 960, 1080, 1200 };
		REWARD_JUNGONG[TYPE_FOOD_TRADE] = new int[] { 120, 240, 360, 480, 600,
				720, 840, 960, 1080, 6000 };
		REWARD_JUNGONG[TYPE_UPGRADE_EQUIPMENT] = new int[] { 120, 240, 360, 480,
				600, 720, 840, 960, 1080, 6000 };
		REWARD_JUNGONG[TYPE_CULTURE] = new int[] { 120, 240, 360, 480, 600,
				720, 840, 960, 1080, 6000 };
		REWARD_JUNGONG[TYPE_GOLD_SPEND] = new int[] { 120, 240, 360, 480, 600,
				720, 840, 3840, 4860, 6000 };
		REWARD_JUNGONG[TYPE_WARPATH] = new int[] { 120, 240, 360, 480, 600,
				2160, 2940, 3840, 4860, 6000 };
		REWARD_JUNGONG[TYPE_OCCUPY_FARM] = new int[] { 120, 240, 360, 480, 1500,
				2160, 2940, 3840, 4860, 6000 };
		REWARD_JUNGONG[TYPE_OCCUPY_SILVER] = new int[] { 120, 240, 360, 480,
				1500, 2160, 2940, 3840, 4860, 6000 };
		REWARD_JUNGONG[TYPE_ATTACK] = new int[] { 120, 240, 360, 480, 1500,
				2160, 2940, 3840, 4860, 6000 };
		// Badge rows hold the same ten values for every type, rising from 100 at level 1 to 2500
		// at level 10.
		REWARD_BADGE[TYPE_TAX] = new int[] { 100, 200, 300, 400, 500,
				600, 800, 1000, 1500, 2500 };
		REWARD_BADGE[TYPE_FOOD_TRADE] = new int[] { 100, 200, 300, 400, 500,
				600, 800, 1000, 1500, 2500 };
		REWARD_BADGE[TYPE_UPGRADE_EQUIPMENT] = new int[] { 100, 200, 300, 400,
				500, 600, 800, 1000, 1500, 2500 };
		REWARD_BADGE[TYPE_CULTURE] = new int[] { 100, 200, 300, 400, 500,
				600, 800, 1000, 1500, 2500 };
		REWARD_BADGE[TYPE_GOLD_SPEND] = new int[] { 100, 200, 300, 400, 500,
				600, 800, 1000, 1500, 2500 };
		REWARD_BADGE[TYPE_WARPATH] = new int[] { 100, 200, 300,
				400, 500, 600, 800, 1000, 1500, 2500 };
		REWARD_BADGE[TYPE_OCCUPY_FARM] = new int[] { 100, 200, 300, 400, 500,
				600, 800, 1000, 1500, 2500 };
		REWARD_BADGE[TYPE_OCCUPY_SILVER] = new int[] { 100, 200, 300,
				400, 500, 600, 800, 1000, 1500, 2500 };
		REWARD_BADGE[TYPE_ATTACK] = new int[] { 100, 200, 300,
				400, 500, 600, 800, 1000, 1500, 2500 };
	}

	/**
	 * 取得名字
	 * 
	 * @param questType
	 * @return 任务类型的名字
	 */
	public static final String getName(byte questType) {
		return NAMES[questType];
	}

	/**
	 * 取得描述
	 * 
	 * @param questType
	 * @param questLevel
	 * @return 任务描述
	 */
	public static final String getDescription(byte questType, byte questLevel) {
		String result;
		// Each case inserts the required count into a fixed pattern. TYPE_FOOD_TRADE,
		// TYPE_GOLD_SPEND and TYPE_WARPATH fall to the default, which passes the name as the
		// second positional argument; e.g. TYPE_WARPATH at level 3 gives "进行3次征战".
		switch (questType) {
		case TYPE_TAX:
			// The name is concatenated into the format string itself, so a % in a name would be
			// read as a format specifier.
			result = String.format("成功进行%s次"+NAMES[questType], getRequireFinishTimes(questLevel));
			break;

		case TYPE_UPGRADE_EQUIPMENT:
			result = String.format("成功升级%s次装备", getRequireFinishTimes(questLevel));
			break;
		case TYPE_CULTURE:
			result = String
					.format("成功进行%s次武将洗属性", getRequireFinishTimes(questLevel));
			break;
		case TYPE_OCCUPY_FARM:
			result = String.format("成功占领%s次农田", getRequireFinishTimes(questLevel));
			break;
		case TYPE_OCCUPY_SILVER:
			result = String.format("成功抢夺%s次银矿", getRequireFinishTimes(questLevel));
			break;
		case TYPE_ATTACK:
			result = String.format("成功进行%s次攻击", getRequireFinishTimes(questLevel));
			break;
		default:
			result = String.format("进行%1$s次%2$s",
					getRequireFinishTimes(questLevel), NAMES[questType]);
			break;
		}
		return result;
	}

	/**
	 * 完成的次数
	 * 
	 * @param questLevel
	 */
	public static final int getRequireFinishTimes(byte questLevel) {
		// The count equals the level, so level 4 asks for 4 completions; the byte widens to int
		// unchanged, negatives included.
		return (int) questLevel;
	}

	/**
	 * 取得相关的等级和军功的配置
	 * 
	 * @param questType
	 * @param questLevel
	 * @return 奖励的军功
	 */
	public static final int getRewardJunGong(byte questType, byte questLevel) {
		// Level 1 maps to index 0; e.g. TYPE_WARPATH at level 6 reads index 5 and returns 2160,
		// and TYPE_TAX at level 10 returns 1200.
		return REWARD_JUNGONG[questType][questLevel - 1];
	}
	/**
	 * 取得相关的等级和资源的配置
	 * 
	 * @param questType
	 * @param questLevel
	 * @return 相关资源的原始ID
	 */
	public static final int getDailyQuestRewardEquipment(byte questType, byte questLevel) {
		// Uses the same level-to-index shift as getRewardJunGong; e.g. TYPE_ATTACK at level 7
		// reads index 6 and returns 4013.
		return REWARD_EQUIPMEMT_RAW_ID[questType][questLevel - 1];
	}
	/**
	 * 取得相关的等级和勋章数的关系
	 * 
	 * @param questType
	 * @param questLevel
	 * @return 奖励的勋章数
	 */
	public static final int getDailyQuestRewardBadge(byte questType, byte questLevel) {
		// Returns the same value for every type at a given level, since all badge rows match; e.g.
		// level 9 returns 1500.
		return REWARD_BADGE[questType][questLevel - 1];
	}
}

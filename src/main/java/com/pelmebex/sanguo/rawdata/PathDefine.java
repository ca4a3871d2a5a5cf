/*
 * Central table of relative paths to the game's raw data and image assets. Most entries are final
 * literals under the common/ or c_common/ trees: some name one whole file with its extension,
 * while others end in an underscore or a slash and so name a prefix or a folder rather than a
 * file. A second group of non-final fields is built on CLIENT_FILE_ROOT_PATH, a folder chosen per
 * screen size. These fields are computed once at class load and recomputed by
 * initClientFileRootPath() from ClientConfig.getPixelsType(). Until that method runs they hold the
 * c_800x480/ values, so it must be called before these fields are read if the 480x320 set may be
 * wanted.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.config.ClientConfig;

/**
 * The rawdata file's file path.
 */
public class PathDefine {

	/**
	 * Starts as the same default folder that initClientFileRootPath() assigns first. It must stay
	 * declared above every field that concatenates it, because static initializers run in textual
	 * order and the compiler rejects a simple-name read of a static field before its declaration.
	 */
	public static String CLIENT_FILE_ROOT_PATH = "c_800x480/";

	/**
	 * RawData file name extend.
	 */
	public static final String JSON_FILE_EXTENSION = ".json";
	/**
	 * These final String literals are compile-time constants, so javac copies their values into
	 * every class that reads them. Changing one means recompiling those classes as well, unlike
	 * the non-final root-dependent fields further down.
	 */
	public static final String JPEG_FILE_EXTENSION = ".jpg";
	public static final String PNG_FILE_EXTENSION = ".png";

	/**
	 * The file path of configuration information
	 */
	public static final String CD_CONFIG_DATA_FILE = "common/cdConfig/cd.json";
	/**
	 * Both agreement texts are plain .txt files under c_common/, unlike the JSON data beside them;
	 * the second differs from the first only by the _youai suffix on the file name.
	 */
	public static final String AGREEINFO_DATA_FILE = "c_common/agreeInfo/agreeInfo.txt";
	public static final String AGREEINFO_DATA_FILE_YOUAI = "c_common/agreeInfo/agreeInfo_youai.txt";

	/**
	 * <OFFICE_DATA_FILE >
	 * officeName file path
	 */
	public static final String OFFICE_DATA_FILE = "common/office/office.json";
	/**
	 * <BUILD_FILE_PATH >
	 * file path of building
	 */
	public static final String BUILD_FILE_PATH = "common/building/build_";
	/**
	 * Sits under c_common/ while the two building entries around it sit under common/, so the
	 * three are not resolved from one shared folder.
	 */
	public static final String BUILDING_UPGRADE_PROMPT = "c_common/building/upgrade_confirm.json";
	public static final String BUILD_PAR_FILE_PATH = "common/buildPar/buildPar.json";
	/**
	 * <SOLDIER_FILE_PATH >
	 * file path of soldier and troops
	 */
	public static final String SOLDIER_FILE_PATH = "common/soldier/soldier_";
	/**
	 * <bs_ >
	 * file path of boss embattle information
	 */
	public static final String BOSS_EMBATTLE_PATH = "common/boss/bs_";
	/**
	 * <RES_NPC_DATA_FILE_PATH >
	 * file path of public resource information
	 */
	public static final String RES_NPC_DATA_FILE_PATH = "common/res/resNpc_";
	/**
	 * <CITY_FILE_PATH >
	 * fil path of city and all kinds of city warpath information external
	 * interface
	 */
	public static final String CITY_FILE_PATH = "common/city/ct_";
	/**
	 * Ends in an underscore with no extension, so it is a file-name prefix like CITY_FILE_PATH
	 * above, but in the c_common/ tree.
	 */
	public static final String CITY_ANIM_FILE_PATH = "c_common/mcAnim/anim_";
	/**
	 * <WARPHTH_MAP_FILE_PATH >
	 * file path of warpath external interface
	 */
	public static final String WARPHTH_MAP_FILE_PATH = "common/warpathMap/wm_";

	/**
	 * A single whole file in c_common/warpath/, the folder also used by WARPATH_MAPNAMECROPS_FILE
	 * and WARSTORY_MASTER_NAME_FILE.
	 */
	public static final String WARPATH_MAPNAME_FILE = "c_common/warpath/warpathName.json";

	/**
	 * <RESOURCE_EXPEND_GOLD >
	 * resource skill interface
	 */
	public static final String RESOURCE_EXPEND_GOLD = "common/res_new/resource_config";
	/**
	 * <RESOURCE_FARM_COST >
	 * the redution cost interface of resource exploring time cost
	 */
	public static final String RESOURCE_FARM_COST = "common/res_new/res_cost";
	/**
	 * <RESOURCE_FARM_OUTPUT >
	 * resource output interface
	 */
	public static final String RESOURCE_FARM_OUTPUT = "common/resource_farm_output/resource_farm_ct_";
	/**
	 * <RESOURCE_MINE_OUPUT >
	 * union's city output interface of resource
	 */
	public static final String RESOURCE_MINE_OUPUT = "common/resource_mine_output/resource_mine_ct_";
	/**
	 * <RESOURCE_COMMON_OUTPUT >
	 * common output interface of resource
	 */
	public static final String RESOURCE_COMMON_OUTPUT = "common/resource_common_output/resource_common_ct_";
	/**
	 * <CORPS_CASTEL_FILE_PATH >
	 * union's interface of resource configuration
	 */
	public static final String CORPS_CASTEL_FILE_PATH = "common/pvp_legion_castle/castles/";
	/**
	 * A whole JSON file, whereas CORPS_CASTEL_FILE_PATH above ends in a slash and names the
	 * castles/ folder of the same parent.
	 */
	public static final String CORPS_TAXATION_FILE_PATH = "common/pvp_legion_castle/tax_number_limit.json";
	/**
	 * <MAIN_QUEST_FILE >
	 * main task interface
	 */
	public static final String MAIN_QUEST_FILE = "common/mainQuest/mainQuest.json";
	/**
	 * <TASK_WALL_FILE_PATH >
	 * task
	 */
	public static final String TASK_WALL_FILE_PATH = "common/mission_wall/missions.json";
	/**
	 * <SIENCE_PRICE_PRARM >
	 * interface of science research price
	 */
	public static final String SIENCE_PRICE_PRARM = "common/sience_effect/sience_price_prarm.json";
	/**
	 * <SCIENCE_DATA_FILE_PATH >
	 * science interface
	 */
	public static final String SCIENCE_DATA_FILE_PATH = "common/science/sc_";
	/**
	 * <BRILLANT_SCIENCE_DATA_FILE_PATH >
	 * interface of big science
	 */
	public static final String BRILLANT_SCIENCE_DATA_FILE_PATH = "common/tiger_mission/tiger_science/science_";
	/**
	 * <BRILLIANT_HOUSE_MISSION>
	 * interface ofbrillant house mission
	 */
	public static final String BRILLIANT_HOUSE_MISSION = "common/tiger_mission/tiger_mission/mission_";
	/**
	 * <WORKSHOP_GOLD_FILE >
	 * interface of the cost of equipment disassembling and merging
	 */
	public static final String WORKSHOP_GOLD_FILE = "common/workshop/gold.json";
	/**
	 * <WORKSHOP_EXP_FILE>
	 * workshop experience interface
	 */
	public static final String WORKSHOP_EXP_FILE = "common/workshop/workshop_experience.json";
	/**
	 * <SKILL_DATA_FILE_PATH>
	 * skill information interface
	 */
	public static final String SKILL_DATA_FILE_PATH = "common/skill/sk_";
	/**
	 * <EQUIPMENT_FILE_PATH>
	 * equipment basic information interface
	 */
	public static final String EQUIPMENT_FILE_PATH = "common/equipment/eq_";
	/**
	 * <EQUIPMENT_PRARM_PATH>
	 * equipment upgrade price configuration
	 */
	public static final String EQUIPMENT_PRARM_PATH = "common/equipment_effect_prarm/equipment_upgrade_price_base_prame.json";

	/**
	 * Same folder as EQUIPMENT_PRARM_PATH; this entry and the next are whole files, not prefixes.
	 */
	public static final String EQUIPMENT_ADD_SOLIDER_EFFECT_PARAM = "common/equipment_effect_prarm/equipment_add_soilder_effect_param.json";

	public static final String EQUIPMENT_UPGRATE_PRICE_COLOR_PARAM = "common/equipment_effect_prarm/equipment_upgrade_price_color_effect.json";

	/**
	 * One whole file listing shop items; no id is appended.
	 */
	public static final String SHOP_ITEM_LIST_FILE = "common/shop/itemlist.json";

	/**
	 * <GENERAL_FILE_PATH >
	 * basic information of generals
	 */
	public static final String GENERAL_FILE_PATH = "common/general/gen_";
	/**
	 * <CASTLE_NPC_FILE_PATH >
	 * basic information of castle public resources
	 */
	public static final String CASTLE_NPC_FILE_PATH = "common/castle_npc/gz_";
	/**
	 * <LEGION_SHOP_FILE_PATH >
	 * corps store interface
	 */
	public static final String LEGION_SHOP_FILE_PATH = "common/legion/Group_shop/shop_";
	/**
	 * <LEGION_TASK_FILE_PATH >
	 * corps task interface
	 */
	public static final String LEGION_TASK_FILE_PATH = "common/legion/Group_miss/miss_";
	/**
	 * <TAX_FILE_PATH >
	 * corps resource interface
	 */
	public static final String TAX_FILE_PATH = "common/tax/ti_";
	/**
	 * <GENERAL_EXPERIENCE_DATA_FILE_PATH >
	 * gengeral experience interface
	 */
	public static final String GENERAL_EXPERIENCE_DATA_FILE_PATH = "common/generalExp/experience.json";

	/**
	 * Kept in common/generalExp/ beside GENERAL_EXPERIENCE_DATA_FILE_PATH; both are whole JSON
	 * files.
	 */
	public static final String GENERAL_STAR_EXPERIENCE_DATA_FILE_PATH = "common/generalExp/star_exp_every_level.json";
	/**
	 * <TRAP_SOUL_PRICE_EFFECT >
	 * inter face of the grade that general can cultivate
	 */
	public static final String TRAP_SOUL_PRICE_EFFECT = "common/trap_soul/price_effect.json";
	/**
	 * <LEGION_SCIENCE_FILE_PATH >
	 * corps science development interface
	 */
	public static final String LEGION_SCIENCE_FILE_PATH = "common/legion/lg_sc.json";
	/**
	 * <FORMATION_NEED_GAMESTEP >
	 * formation open needed game step interface
	 */
	public static final String FORMATION_NEED_GAMESTEP = "common/formation/formation_game_step_effect.json";
	/**
	 * <LEGION_UPPAR_FILE_PATH >
	 * corps rank adding percentage configuration interface
	 */
	public static final String LEGION_UPPAR_FILE_PATH = "common/legion/lg_up_par.json";
	/**
	 * <NPC_HELP_LEGIO_DATA_FILE >
	 * npc assistant information interface
	 */
	public static final String NPC_HELP_LEGIO_DATA_FILE = "common/corps/team/tm_";

	/**
	 * <ARENA_REWARD_FILE_PATH >
	 * arena rank reward configuration
	 */
	public static final String ARENA_REWARD_FILE_PATH = "common/arena/arena_reward.json";

	/**
	 * <WARSTORY_MASTER_REWARD_FILE_PATH >
	 * warstory master reward
	 */
	public static final String WARSTORY_MASTER_REWARD_FILE_PATH = "common/warstory_master_reward/win_map_reward.json";
	/**
	 * Whole file in the same folder as WARSTORY_MASTER_REWARD_FILE_PATH.
	 */
	public static final String WARSTORY_MASTER_PLAYER_REWARD_FILE_PATH = "common/warstory_master_reward/day_master_player_reward.json";
	/**
	 * Prefix ending in an underscore, in a sibling folder without the _reward suffix.
	 */
	public static final String WARSTORY_MASTER_FILE_PATH = "common/warstory_master/wsm_";
	/**
	 * Lives in c_common/warpath/ next to WARPATH_MAPNAME_FILE, not in the warstory_master folders
	 * above.
	 */
	public static final String WARSTORY_MASTER_NAME_FILE = "c_common/warpath/warstoryMasterName.json";

	/**
	 * <FREEDOM_LEVERL_COST >
	 */
	public static final String FREEDOM_LEVERL_COST = "common/acient_formation/level_cost.json";
	/**
	 * The acient_formation entries share one folder; this one and the next are whole JSON files.
	 */
	public static final String FREEDOM_CHANGE_COST_PATH = "common/acient_formation/change_cost.json";
	public static final String FREEDOM_CHANGE_PATH = "common/acient_formation/change.json";
	/**
	 * Prefix inside the basic_attibute subfolder; the file name repeats the folder name before the
	 * underscore.
	 */
	public static final String FREEDOM_BASIC_ATTIBUTE = "common/acient_formation/basic_attibute/basic_attibute_";
	/**
	 * Whole file in the acient_formation folder.
	 */
	public static final String FREEDOM_COLOR_PATH = "common/acient_formation/color.json";
	/**
	 * Holds the same literal as FREEDOM_ACCESSORY_PATH below. That field repeats the text instead
	 * of referring to this one, so a change here must be made there too.
	 */
	public static final String FREEDOM_ACCESSORY = "common/acient_formation/accessory/accessory_";

	/**
	 * Same path as FREEDOM_ACCESSORY.
	 */
	public static final String FREEDOM_ACCESSORY_PATH = "common/acient_formation/accessory/accessory_";

	/**
	 * badge
	 */
	public static final String BADGE_FILE_PATH = "common/badge_system_config/badge/Badge_";
	/**
	 * Whole JSON file, unlike BADGE_FILE_PATH above and the grow_ prefix below.
	 */
	public static final String BADGE_PIECES_CONFIG_PATH = "common/badge_system_config/pieces_series/pieces_config.json";
	/**
	 * Prefix ending in grow_ inside the attr_effect_value folder.
	 */
	public static final String BADGE_ATTR_EFFECT_VALUE_PATH = "common/badge_system_config/attr_effect_value/grow_";

	/**
	 * achievement
	 */
	public static final String ACHIEVEMENT_FILE_PATH = "common/achievement/achievement/achievemen_";
	/**
	 * Prefix for per-type files; ACHIEVEMENT_PREVIEW_FILE_PATH below is this same prefix with a
	 * fixed suffix.
	 */
	public static final String ACHIEVEMENT_TYPE_FILE_PATH = "common/achievement/achievement_type/achievement_type_";
	/**
	 * Equals ACHIEVEMENT_TYPE_FILE_PATH plus the character 6, with no extension added.
	 */
	public static final String ACHIEVEMENT_PREVIEW_FILE_PATH = "common/achievement/achievement_type/achievement_type_6";

	/**
	 * The Constant NEWCOMER_GIFT_REWARD_FILE_PATH.
	 */
	public static final String NEWCOMER_GIFT_REWARD_FILE_PATH = "common/newcomer_gift/reward_list.json";

	/**
	 * The Constant ONLINE_REWARD_FILE_PATH.
	 */
	public static final String ONLINE_REWARD_FILE_PATH = "common/onlineReward/onlineReward.json";

	/**
	 * Three whole files in common/active/; this and the next two are read by name, with no id
	 * appended.
	 */
	public static final String ACTIVE_FILE_PATH = "common/active/active.json";

	public static final String ACTIVE_REWARD_FILE_PATH = "common/active/activeReward.json";

	/**
	 * A separate file from ACTIVE_REWARD_FILE_PATH; the two do not share a name.
	 */
	public static final String ACTIVE_REWARD_UPGRADE_FILE_PATH = "common/active/newActiveReward.json";

	/**
	 * The two guide entries are alternatives in one folder; this class holds both and does not
	 * choose between them, unlike the image root chosen in initClientFileRootPath().
	 */
	public static final String GUIDE_DATA_FILE = "c_common/guide/guide.json";

	public static final String GUIDE_DATA_FILE_XHDPI = "c_common/guide/guide3.json";
	/**
	 * The three changeableGift entries are prefixes ending in an underscore, under separate npc,
	 * giftImage and map subfolders.
	 */
	public static final String CHANGEABLE_GIFTBAG_NPC_PHOTO_FILE = "c_common/changeableGift/npc/npc_";
	public static final String CHANGEABLE_GIFTBAG_GIFT_IMAGE_FILE = "c_common/changeableGift/giftImage/gift_";

	public static final String CHANGEABLE_GIFTBAG_MAP_FILE = "c_common/changeableGift/map/map_";

	/**
	 * Ends in a slash, so it names the guide_plot folder inside c_common/guide/.
	 */
	public static final String GUIDE_PLOT_PATH = "c_common/guide/guide_plot/";

	/**
	 * The four wheel entries below are whole JSON files in common/wheel/.
	 */
	public static final String LOTTERY_BASE = "common/wheel/wheel_reward_base.json";

	public static final String LOTTERY_LEVEL_INDEX = "common/wheel/level_to_index.json";

	public static final String LOTTERY_REWARD_LIST = "common/wheel/wheel_reward_list.json";

	public static final String LOTTERY_VIP_TO_COUNT = "common/wheel/vip_to_count.json";

	public static final String GIFT_REWARD_FILE_PATH = "common/gift/gift.json";

	/**
	 * The main and reward entries sit under common/mainguild/, while the step prefix further down
	 * is under c_common/mainguild/.
	 */
	public static final String NEWBIE_GUIDE_REWARD_DATA_PATH = "common/mainguild/MainGuildReward.json";

	public static final String NEWBIE_GUIDE_MAIN_DATA_PATH = "common/mainguild/main/main.json";

	/**
	 * Prefix ending in step_, in the c_common tree rather than common.
	 */
	public static final String NEWBIE_GUIDE_STEP_DATA_PATH = "c_common/mainguild/step/step_";

	public static final String TRAIN = "common/train_effect_pararm/train.json";

	/**
	 * Two whole files in common/login_gift/, one for the cycle reward and one for the new-player
	 * reward.
	 */
	public static final String WELFARE_CYCLE_REWARD = "common/login_gift/login_gift_cycle_reward.json";

	public static final String WELFARE_NEWER_REWARD = "common/login_gift/login_gift_new_player_reward.json";

	/**
	 * Both newbie guide lesson files sit in c_common/guide/newbie_guide/.
	 */
	public static final String NEWBIE_GUIDE_RAW_FILE = "c_common/guide/newbie_guide/guideLesson.json";

	public static final String NEWBIE_GUIDE_AUXILIARY_GEN_RAW_FILE = "c_common/guide/newbie_guide/guideAsLesson.json";

	/**
	 * The first two harem entries are under c_common/harem/, while HAREM_SHOWGIRL_EXP is under
	 * common/harem/.
	 */
	public static final String ATTRIBUTE = "c_common/harem/attribute.json";
	public static final String SHOWGIRLIDS = "c_common/harem/showgirlIds.json";
	public static final String HAREM_SHOWGIRL_EXP = "common/harem/showgirlexp.json";

	/**
	 * Ends in a slash and names a folder.
	 */
	public static final String SHOWGIRL_FILE_PATH = "common/showgirl/";

	/**
	 * The refine entries are whole JSON files in common/eq_attribute_value/, one per colour name;
	 * orange has three numbered files and purple two.
	 */
	public static final String EQUIPMENT_REFINE_RED_FILE_PATH = "common/eq_attribute_value/red.json";

	public static final String EQUIPMENT_REFINE_ORANGE1_FILE_PATH = "common/eq_attribute_value/orange1.json";

	public static final String EQUIPMENT_REFINE_ORANGE2_FILE_PATH = "common/eq_attribute_value/orange2.json";

	public static final String EQUIPMENT_REFINE_ORANGE3_FILE_PATH = "common/eq_attribute_value/orange3.json";

	public static final String EQUIPMENT_REFINE_PURPLE_FILE_PATH = "common/eq_attribute_value/purple.json";

	public static final String EQUIPMENT_REFINE_PURPLE2_FILE_PATH = "common/eq_attribute_value/purple2.json";

	public static final String EQUIPMENT_REFINE_YELLOW_FILE_PATH = "common/eq_attribute_value/yellow.json";

	/**
	 * Main target data and its index are two whole files in the same folder.
	 */
	public static final String MAIN_TARGET_FILE_PATH = "common/mainTarget/main_target.json";

	public static final String MAIN_TARGET_INDEX_FILE_PATH = "common/mainTarget/main_target_index.json";

	/**
	 * Built at class load from the root in effect then; initClientFileRootPath() rebuilds it.
	 */
	public static String SHOWGIRL_HEAD_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "showGirlHead/sg_head_";

	/**
	 * Built at class load; initClientFileRootPath() rebuilds it.
	 */
	public static String SHOWGIRL_WHOLE_BODY_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "showGirlWholeBody/sg_";

	/**
	 * Has neither an extension nor a trailing separator, so whatever completes the name is not
	 * defined here.
	 */
	public static final String ZHAN_SHOU_QI_XIE_COST = "common/gem_zhanshouqixie/cost";

	// sensitive word lists
	public static final String SENSITIVE_REFUSED_FILE_PATH = "common/randomName/name_sensitive.json";

	/**
	 * The two sensitive name lists under common/randomName/ differ only by the _bs suffix, and so
	 * do the two filter lists below under c_common/sensitive/.
	 */
	public static final String SENSITIVE_BS_REFUSED_FILE_PATH = "common/randomName/name_sensitive_bs.json";

	public static final String SENSITIVE_FILTER_FILE_PATH = "c_common/sensitive/filter.json";

	public static final String SENSITIVE_BS_FILTER_FILE_PATH = "c_common/sensitive/filter_bs.json";

	/**
	 * Both chat entries are whole JSON files under c_common/chat/.
	 */
	public static final String CHAT_FACE_FILE_PATH = "c_common/chat/face.json";

	public static final String VIEW_CHAT_AREA_PATH = "c_common/chat/area.json";

	/**
	 * Both king_boss entries are prefixes ending in BOSS_, each under its own subfolder.
	 */
	public static final String BOSS_NANMAN_FILE_PATH = "common/king_boss/nanman/nm_BOSS_";

	public static final String BOSS_HUANGJIN_FILE_PATH = "common/king_boss/huangjin/hj_BOSS_";

	public static final String GM_NOTICE_RECEIVE = "common/gmNoticeReceive/notice_receive.json";

	/**
	 * Prefix ending in an underscore.
	 */
	public static final String TEST_DUEL_FILE_PATH = "common/testDuel/testDuel_";

	/**
	 * Prefix in the c_common tree.
	 */
	public static final String SUIT_DESCRIPT_FILE_PATH = "c_common/suit_descript/suit_descript_";

	/**
	 * Two whole files in common/bossSystem/.
	 */
	public static final String BOSS_JUNLING_COST = "common/bossSystem/bossJunlingCost.json";

	public static final String BOSS_RANK_ADDITION = "common/bossSystem/bossRankAddition.json";

	/**
	 * Both net_team_fight entries are whole files in the same folder.
	 */
	public static final String NET_TEAM_FIGHT_SHOP = "common/net_team_fight/team_fight_shop.json";

	public static final String NET_TEAM_FIGHT_SCORE_GOAL = "common/net_team_fight/scoreGoal.json";

	public static final String GAME_PRICE = "common/game_price/game_price.json";

	/**
	 * The four vip recharge entries share c_common/vip/, as does VIP_BUYJUNLING_FILE below.
	 */
	public static final String VIP_RECHARGE_CHANNEL_FILE_PATH = "c_common/vip/channel.json";

	public static final String VIP_RECHARGE_CONV_FILE_PATH = "c_common/vip/vipconv.json";

	public static final String VIP_RECHARGE_BANKS_FILE_PATH = "c_common/vip/bank.json";

	public static final String VIP_RECHARGE_TEXT_FILE_PATH = "c_common/vip/recharge.json";

	public static final String DUEL_TIPS_DATA_FILE = "c_common/duelTips/duelTips.json";

	/**
	 * Weekly buy data is under common/, unlike the vip entries in c_common/.
	 */
	public static final String WEEKLY_VIP_BUY_FILE_PATH = "common/weekbuy/weekbuy.json";

	public static final String VIP_BUYJUNLING_FILE = "c_common/vip/vipjunling.json";

	public static final String BATTLE_NET_TEAM_REWARD = "common/net_seige/reward.json";

	/**
	 * The cruise event entries are whole JSON files sorted into eq_event, ord_event and gen_event
	 * subfolders. Each name ends in a digit, and the constant's colour word is the only key to
	 * which file is meant.
	 */
	public static final String CRUISE_YELLOW_EQ_EVENT = "c_common/cruise/event/eq_event/eq_event_3.json";

	public static final String CRUISE_RED_ORD_EVENT = "c_common/cruise/event/ord_event/ord_evemt_4.json";

	public static final String CRUISE_WHITE_ORD_EVENT = "c_common/cruise/event/ord_event/ord_evemt_0.json";

	public static final String CRUISE_YELLOW_ORD_EVENT = "c_common/cruise/event/ord_event/ord_evemt_3.json";

	public static final String CRUISE_YELLOW_GEN_EVENT = "c_common/cruise/event/gen_event/gen_event_3.json";

	public static final String CRUISE_BLUE_EQ_EVENT = "c_common/cruise/event/eq_event/eq_event_1.json";

	public static final String CRUISE_GREEN_EQ_EVENT = "c_common/cruise/event/eq_event/eq_event_2.json";

	public static final String CRUISE_PURPLE_ORD_EVENT = "c_common/cruise/event/ord_event/ord_evemt_5.json";

	public static final String CRUISE_RED_GEN_EVENT = "c_common/cruise/event/gen_event/gen_event_4.json";

	public static final String CRUISE_PURPLE_GEN_EVENT = "c_common/cruise/event/gen_event/gen_event_5.json";

	/**
	 * Prefix for cruise event images, ending in cruise_.
	 */
	public static final String CRUISE_EVENT_IMG = "c_common/cruise/event_img/cruise_";

	/**
	 * Prefix ending in genDec_ inside the gen_dec folder.
	 */
	public static final String CRUISE_GEN_DEC = "c_common/cruise/gen_dec/genDec_";

	/**
	 * Whole files in c_common/cruise/, read as named.
	 */
	public static final String CRUISE_TOAST_CONTENT = "c_common/cruise/toastContent.json";

	public static final String REPUTATIONVIEWGENITEMPARAMS = "c_common/cruise/reputationViewGenitemParams.json";

	/**
	 * Whole file under common/max_limit_params/.
	 */
	public static final String YIBING_NUM_MATH_LIMITE = "common/max_limit_params/volunteer_solider_num_limit.json";

	/**
	 * Prefix ending in an underscore.
	 */
	public static final String DELEGATE_MERCHANT_DATA_FILE_PATH = "common/delegateMerchant/mc_";

	public static final String GUIDE_BOX_REWARD_FILE_PATH = "common/guideReward/guide_reward.json";

	public static final String QD_FILE_PATH = "c_common/qd/qd.json";

	public static final String PROMOTE_FILE_PATH = "c_common/promote/fyindex.json";

	public static final String HERO_PALACE_CONTRIBUTE_CONFIG = "common/heroRank/hero_palace.json";

	/**
	 * Sits in c_common/warpath/ beside WARPATH_MAPNAME_FILE.
	 */
	public static final String WARPATH_MAPNAMECROPS_FILE = "c_common/warpath/warpathNamecrops.json";

	public static final String BEAUTY_SHOW_EVENT = "c_common/harem/harm_beauty_show_event.json";

	public static final String CHARGE_FIRST_GOLD_FILE_PATH = "common/charge/extart_condition_charge_gift.json";

	public static final String CHARGE_GIFT_FILE_PATH = "common/charge/charge_gift.json";

	/**
	 * Both battle_soul entries are whole JSON files in one folder.
	 */
	public static final String GEM_EXCHANGE_FILE_PATH = "common/battle_soul/gemExchange.json";

	public static final String GEM_SPLIT_FILE_PATH = "common/battle_soul/gemSplit.json";

	/**
	 * Three castle entries share common/castle/, while SEIGE_CITY_FILE_PATH is in its own seige
	 * folder.
	 */
	public static final String CASTLE_POSITION_FILE_PATH = "common/castle/castle_position.json";

	public static final String SEIGE_CITY_FILE_PATH = "common/seige/seige.json";

	public static final String CASTLE_MAP_FILE_PATH = "common/castle/castleMap.json";

	public static final String CASTLE_STORE_FILE_PATH = "common/castle/castleShop.json";

	/**
	 * Three mingge entries under common/, then MINGGE_FRONT under c_common/.
	 */
	public static final String MINGGE_EFFECT_SUM = "common/mingge/effect_sum.json";

	public static final String MINGGE_EFFECT_LEVEL = "common/mingge/effect_level.json";

	public static final String MINGGE_LEVEL_UP_PRICE_EFFECT = "common/mingge/level_up_price_effect.json";

	public static final String MINGGE_FRONT = "c_common/mingge/mingge_front.json";

	public static final String CHANGEABLE_WAR_INFO_PATH = "common/user_warstory_activity/npc_type_attribute_template/zdynpc.json";

	public static final String BEAT_BOSS = "common/warpathEffect/beat_boss.json";

	/**
	 * This entry and the next are whole files in common/equipment_effect_prarm/, the same folder
	 * as EQUIPMENT_PRARM_PATH.
	 */
	public static final String GET_ZHANJI_RONGYU_BY_SELL_WAREQ = "common/equipment_effect_prarm/sell_color_upgrade_price_effect.json";

	public static final String WARDEFEND_COST_ZHANJI_RONGYU = "common/equipment_effect_prarm/upgrade_color_price_effect.json";

	public static final String CRASH_BOX_PRICE = "common/crash_box/price.json";

	public static final String MINEFIGHT_INFO_FILE_PATH = "common/mineFight/mineFightInfo.json";

	public static final String BATTLENET_REWARD_PATH = "common/battleNet/battleNetReward.json";

	public static final String SOLDIER_CHANGE_FILE_PATH = "common/soldierchange/soldierchange.json";

	public static final String HERO_PALACE_REWARD_CONFIG = "common/hero_palace/hero_palace_info.json";

	/**
	 * Resolution-dependent client paths; some are rebuilt by initClientFileRootPath().
	 */
	public static String SOLDIER_ANIM_FILE_PATH = CLIENT_FILE_ROOT_PATH
			+ "soldierAnim/sa_";
	/**
	 * Each field in this block joins the root with a sub-path. The value depends on the root at
	 * the moment it is built: at class load it uses the default folder, and after
	 * initClientFileRootPath() it uses the chosen one.
	 */
	public static String DUEL_BACKGROUND_FILE_PATH = CLIENT_FILE_ROOT_PATH
			+ "duelBG/bg_";
	public static String DUEL_TOP_BG_FILE = CLIENT_FILE_ROOT_PATH
			+ "duelBG/top.png";
	public static String ACTION_EFFECT_FILE_PATH = CLIENT_FILE_ROOT_PATH
			+ "actionEffect/ae_";
	/**
	 * Most troop status entries below are whole .png files in troopStatusAnim/; this one alone
	 * ends in an underscore and so is a prefix.
	 */
	public static String TROOP_STATUS_ANIM_FILE_PATH = CLIENT_FILE_ROOT_PATH
			+ "troopStatusAnim/tsa_";
	/**
	 * Ends in a slash, so it names the skillAnim folder under the root.
	 */
	public static String SKILL_FILE_PATH = CLIENT_FILE_ROOT_PATH
			+ "skillAnim/";
	public static String ACTION_RESULT_EFFECT_PATH = CLIENT_FILE_ROOT_PATH
			+ "actionResult/ar_";
	public static String TROOP_RED_FLAG_IMAGE_PATH = CLIENT_FILE_ROOT_PATH
			+ "troopStatusAnim/flagRed.png";
	public static String TROOP_BLUE_FLAG_IMAGE_PATH = CLIENT_FILE_ROOT_PATH
			+ "troopStatusAnim/flagBlue.png";
	public static String TROOP_RED_SUIT_FLAG_IMAGE_PATH = CLIENT_FILE_ROOT_PATH
			+ "troopStatusAnim/suitFlagRed.png";
	public static String TROOP_BLUE_SUIT_FLAG_IMAGE_PATH = CLIENT_FILE_ROOT_PATH
			+ "troopStatusAnim/suitFlagBlue.png";
	public static String TROOP_BAR_BG_IMAGE_PATH = CLIENT_FILE_ROOT_PATH
			+ "troopStatusAnim/barBg.png";
	public static String TROOP_MORAL_BAR_IMAGE_PATH = CLIENT_FILE_ROOT_PATH
			+ "troopStatusAnim/mormalBar.png";
	public static String TROOP_SOLDIER_BAR_IMAGE_PATH = CLIENT_FILE_ROOT_PATH
			+ "troopStatusAnim/soldierBar.png";
	public static String DUEL_TEXT_IMAGE_PATH = CLIENT_FILE_ROOT_PATH
			+ "textImg/txt_";

	/**
	 * Per-resolution warpath images, separate from WARPHTH_MAP_FILE_PATH, which is fixed under
	 * common/.
	 */
	public static String WARPHTH_MAP_BG_FILE_PATH = CLIENT_FILE_ROOT_PATH
			+ "warpath/bg_";

	public static String WARPHTH_MAP_ARMY_IMG_FILE_PATH = CLIENT_FILE_ROOT_PATH
			+ "warpath/army_";

	/**
	 * LOCAL_PATH and RES_PATH name folders under the root; for example, with the 480x320 root
	 * RES_PATH becomes c_480x320/res/.
	 */
	public static String LOCAL_PATH = CLIENT_FILE_ROOT_PATH + "local/";

	public static String RES_PATH = CLIENT_FILE_ROOT_PATH + "res/";

	public static String GENERAL_HEAD_IMAGE_PATH = CLIENT_FILE_ROOT_PATH
			+ "generalHead/";

	public static String EQUIPMENT_IMAGE_PATH = CLIENT_FILE_ROOT_PATH
			+ "equipmentImg/";

	public static String SCIENCE_IMAGE_PATH = CLIENT_FILE_ROOT_PATH
			+ "scienceImg/";

	/**
	 * Built at class load; initClientFileRootPath() rebuilds it, like
	 * SCIENCE_IMAGE_PATH.
	 */
	public static String BRILLANT_SCIENCE_IMAGE_PATH = CLIENT_FILE_ROOT_PATH
			+ "brillantScienceImg/science_";

	/**
	 * Prefix ending in bg_ inside multiFight/.
	 */
	public static String MULTIFIGHT_BACKGROUND_FILE_PATH = CLIENT_FILE_ROOT_PATH
			+ "multiFight/bg_";

	/**
	 * Built at class load; initClientFileRootPath() reassigns the background path in this
	 * folder and this one.
	 */
	public static String MULTIFIGHT_BOOST_ANIM_PATH = CLIENT_FILE_ROOT_PATH
			+ "multiFight/boostAnim.png";

	/**
	 * Names the world/ folder; KINDOMFIGHT_ENTER_FILE_PATH below is one file inside it.
	 */
	public static String WORLD_CITY_SHOW_PATH = CLIENT_FILE_ROOT_PATH
			+ "world/";

	/**
	 * Prefix ending in mfbg_ inside mineFight/.
	 */
	public static String MINEFIGHT_BACKGROUND_FILE_PATH = CLIENT_FILE_ROOT_PATH
			+ "mineFight/mfbg_";

	/**
	 * Built at class load; initClientFileRootPath() rebuilds it, like
	 * WORLD_CITY_SHOW_PATH in the same folder.
	 */
	public static String KINDOMFIGHT_ENTER_FILE_PATH = CLIENT_FILE_ROOT_PATH
			+ "world/city_ca.png";

	/**
	 * Built at class load; initClientFileRootPath() rebuilds it.
	 */
	public static String BADGE_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "badgeImage/";

	/**
	 * Built at class load; initClientFileRootPath() rebuilds it.
	 */
	public static String NIWBIE_GUIDE_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "newbieGuide/";

	/**
	 * Built at class load from the initial root; initClientFileRootPath() rebuilds it.
	 */
	public static String ANIMATION_FILMS_PATH = CLIENT_FILE_ROOT_PATH + "animationFilms/";

	/**
	 * Init client file root path.
	 */
	public static void initClientFileRootPath() {
		// Reset to the default first, so a later call whose pixels type is not 1 goes back to
		// 800x480 instead of keeping the 480x320 root from an earlier call.
		CLIENT_FILE_ROOT_PATH = "c_800x480/";
		// pixels type 1 selects the 480x320 asset set
		if (ClientConfig.getPixelsType() == 1) {
			// Any pixels type other than 1 keeps the default root.
			CLIENT_FILE_ROOT_PATH = "c_480x320/";
		}

		// Every field above that is built on CLIENT_FILE_ROOT_PATH is assigned again here with the
		// same sub-path as at class load, so the two lists must be kept in step. For example, with
		// pixels type 1 this line yields c_480x320/soldierAnim/sa_. A copy of a field taken before
		// this call still holds the old root, because Java strings are values and are not linked
		// to the field.
		SOLDIER_ANIM_FILE_PATH = CLIENT_FILE_ROOT_PATH + "soldierAnim/sa_";
		DUEL_BACKGROUND_FILE_PATH = CLIENT_FILE_ROOT_PATH + "duelBG/bg_";
		DUEL_TOP_BG_FILE = CLIENT_FILE_ROOT_PATH + "duelBG/top.png";
		ACTION_EFFECT_FILE_PATH = CLIENT_FILE_ROOT_PATH + "actionEffect/ae_";
		TROOP_STATUS_ANIM_FILE_PATH = CLIENT_FILE_ROOT_PATH
				+ "troopStatusAnim/tsa_";
		SKILL_FILE_PATH = CLIENT_FILE_ROOT_PATH + "skillAnim/";
		ACTION_RESULT_EFFECT_PATH = CLIENT_FILE_ROOT_PATH
				+ "actionResult/ar_";
		TROOP_RED_FLAG_IMAGE_PATH = CLIENT_FILE_ROOT_PATH
				+ "troopStatusAnim/flagRed.png";
		TROOP_BLUE_FLAG_IMAGE_PATH = CLIENT_FILE_ROOT_PATH
				+ "troopStatusAnim/flagBlue.png";
		TROOP_RED_SUIT_FLAG_IMAGE_PATH = CLIENT_FILE_ROOT_PATH
				+ "troopStatusAnim/suitFlagRed.png";
		TROOP_BLUE_SUIT_FLAG_IMAGE_PATH = CLIENT_FILE_ROOT_PATH
				+ "troopStatusAnim/suitFlagBlue.png";
		TROOP_BAR_BG_IMAGE_PATH = CLIENT_FILE_ROOT_PATH
				+ "troopStatusAnim/barBg.png";
		TROOP_MORAL_BAR_IMAGE_PATH = CLIENT_FILE_ROOT_PATH
				+ "troopStatusAnim/mormalBar.png";
		TROOP_SOLDIER_BAR_IMAGE_PATH = CLIENT_FILE_ROOT_PATH
				+ "troopStatusAnim/soldierBar.png";
		DUEL_TEXT_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "textImg/txt_";

		// The two warpath image prefixes switch root; WARPHTH_MAP_FILE_PATH under common/ is final
		// and does not change.
		WARPHTH_MAP_BG_FILE_PATH = CLIENT_FILE_ROOT_PATH + "warpath/bg_";

		WARPHTH_MAP_ARMY_IMG_FILE_PATH = CLIENT_FILE_ROOT_PATH
				+ "warpath/army_";

		LOCAL_PATH = CLIENT_FILE_ROOT_PATH + "local/";

		RES_PATH = CLIENT_FILE_ROOT_PATH + "res/";

		GENERAL_HEAD_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "generalHead/";

		EQUIPMENT_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "equipmentImg/";

		SCIENCE_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "scienceImg/";

		MULTIFIGHT_BACKGROUND_FILE_PATH = CLIENT_FILE_ROOT_PATH
				+ "multiFight/bg_";

		WORLD_CITY_SHOW_PATH = CLIENT_FILE_ROOT_PATH + "world/";

		MINEFIGHT_BACKGROUND_FILE_PATH = CLIENT_FILE_ROOT_PATH
				+ "mineFight/mfbg_";

		// These last assignments cover the root-dependent fields declared outside the main block,
		// so none of them keeps the class-load root after this method has run.
		SHOWGIRL_HEAD_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "showGirlHead/sg_head_";
		SHOWGIRL_WHOLE_BODY_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "showGirlWholeBody/sg_";
		BRILLANT_SCIENCE_IMAGE_PATH = CLIENT_FILE_ROOT_PATH
				+ "brillantScienceImg/science_";
		MULTIFIGHT_BOOST_ANIM_PATH = CLIENT_FILE_ROOT_PATH
				+ "multiFight/boostAnim.png";
		KINDOMFIGHT_ENTER_FILE_PATH = CLIENT_FILE_ROOT_PATH
				+ "world/city_ca.png";
		BADGE_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "badgeImage/";
		NIWBIE_GUIDE_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "newbieGuide/";
		ANIMATION_FILMS_PATH = CLIENT_FILE_ROOT_PATH + "animationFilms/";

	}

}

/*
 * Gathers every game sub-model in one object. Each field is created at declaration and carries a
 * short key constant as its Gson @SerializedName, and each getter hands out the field object
 * itself. The class has only the implicit no-argument constructor, so a root built by Gson also
 * runs these initialisers, and a key missing from the JSON leaves an empty sub-model rather than
 * null. The keys are public constants, so other code can name a sub-model by the same string it
 * has in JSON. Adding a sub-model takes a distinct key, a field annotated with it and, where
 * needed, a getter.
 */
package com.pelmebex.sanguo.model;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.model.arena.CelebrityListModelData;
import com.pelmebex.sanguo.model.badge.BadgeExchangeModelData;
import com.pelmebex.sanguo.model.badge.PlayerBadgeInfoModelData;
import com.pelmebex.sanguo.model.badge.WearBadgeListModelData;
import com.pelmebex.sanguo.model.battleNet.BattleNetProgressModelData;
import com.pelmebex.sanguo.model.battleNet.BattleNetPromotionModelData;
import com.pelmebex.sanguo.model.battleNet.BattleNetSignUpModelData;
import com.pelmebex.sanguo.model.battleNet.BattleNetStateModelData;
import com.pelmebex.sanguo.model.battleNetTeam.BattleNetTeamInspireModelData;
import com.pelmebex.sanguo.model.battleNetTeam.BattleNetTeamPlayerStateModelData;
import com.pelmebex.sanguo.model.battleNetTeam.BattleNetTeamProcessStatusModelData;
import com.pelmebex.sanguo.model.battleNetTeam.BattleNetTeamPromotionInfoModelData;
import com.pelmebex.sanguo.model.battleNetTeam.BattleNetTeamStaticModelData;
import com.pelmebex.sanguo.model.bloodyBattle.BloodyBattleModelData;
import com.pelmebex.sanguo.model.brilliantHouse.BrilliantHousePlayerInfoModelData;
import com.pelmebex.sanguo.model.brilliantHouse.BrilliantHouseScienceModelData;
import com.pelmebex.sanguo.model.business.BusinessModelData;
import com.pelmebex.sanguo.model.castle.BoxesModelData;
import com.pelmebex.sanguo.model.castle.CampModelData;
import com.pelmebex.sanguo.model.castle.CastleWorldModelData;
import com.pelmebex.sanguo.model.castle.KindomBuffModelData;
import com.pelmebex.sanguo.model.castle.PageModelData;
import com.pelmebex.sanguo.model.castle.StoreModelData;
import com.pelmebex.sanguo.model.cd.CdModelData;
import com.pelmebex.sanguo.model.changeableGiftBag.CgbCommonModelData;
import com.pelmebex.sanguo.model.changeableGiftBag.CgbHuntInfoModelData;
import com.pelmebex.sanguo.model.changeableGiftBag.CgbPersonalNpcModelData;
import com.pelmebex.sanguo.model.changeableGiftBag.CgbPlayerExchangeModelData;
import com.pelmebex.sanguo.model.changeableGiftBag.ExchangeModelData;
import com.pelmebex.sanguo.model.changeableGiftBag.TreasureModelData;
import com.pelmebex.sanguo.model.chargeRankling.ChargeRanklingModelData;
import com.pelmebex.sanguo.model.chess.ChessModelData;
import com.pelmebex.sanguo.model.chess.ChessTurnModelData;
import com.pelmebex.sanguo.model.crashBox.CrashBoxActivityModelData;
import com.pelmebex.sanguo.model.crashBox.CrashBoxPlayerInfoModelData;
import com.pelmebex.sanguo.model.crashBox.CrashBoxSysInfoModelData;
import com.pelmebex.sanguo.model.crossServerTeam.FightSystemInfoModelData;
import com.pelmebex.sanguo.model.crossServerTeam.FormTeamPlayerSystemInfoModelData;
import com.pelmebex.sanguo.model.crossServerTeam.FormTeamSelfInfoModelData;
import com.pelmebex.sanguo.model.dailyWelfare.DailyWelfareModelData;
import com.pelmebex.sanguo.model.delegate.DelegateData;
import com.pelmebex.sanguo.model.equipment.EquipmentModelData;
import com.pelmebex.sanguo.model.equipment.RefineBatchModelData;
import com.pelmebex.sanguo.model.equipment.ShopData;
import com.pelmebex.sanguo.model.exam.ExamModelData;
import com.pelmebex.sanguo.model.exam.HistoryModelData;
import com.pelmebex.sanguo.model.exam.TopModelData;
import com.pelmebex.sanguo.model.gameInfo.GameInfoModelData;
import com.pelmebex.sanguo.model.gem.GemExchangeModelData;
import com.pelmebex.sanguo.model.gem.GemModelData;
import com.pelmebex.sanguo.model.gem.GemRefineModelData;
import com.pelmebex.sanguo.model.general.FormationModelData;
import com.pelmebex.sanguo.model.general.FreedomPositionModleData;
import com.pelmebex.sanguo.model.general.GeneralModelData;
import com.pelmebex.sanguo.model.general.MingGeModelData;
import com.pelmebex.sanguo.model.general.ScienceModelData;
import com.pelmebex.sanguo.model.general.TrainModelData;
import com.pelmebex.sanguo.model.guide.GuideStepModelData;
import com.pelmebex.sanguo.model.kindomFight.ApplyListModelData;
import com.pelmebex.sanguo.model.kindomFight.BattleHistoryModelData;
import com.pelmebex.sanguo.model.kindomFight.KindomFightModelData;
import com.pelmebex.sanguo.model.kindomFight.KindomTeamInfoModelData;
import com.pelmebex.sanguo.model.kindomFight.KingDetailModelData;
import com.pelmebex.sanguo.model.kindomFight.SnapshotModelData;
import com.pelmebex.sanguo.model.kingCompetition.KingCompetitionModelData;
import com.pelmebex.sanguo.model.kingCompetition.KingHistoryModelData;
import com.pelmebex.sanguo.model.kingCompetition.KingOffcialRankList;
import com.pelmebex.sanguo.model.kingCompetition.KingStageModelData;
import com.pelmebex.sanguo.model.legion.LegionCastleInfoModelData;
import com.pelmebex.sanguo.model.legion.LegionFightingInfo;
import com.pelmebex.sanguo.model.legion.LegionModelData;
import com.pelmebex.sanguo.model.legion.LegionPlayerInfo;
import com.pelmebex.sanguo.model.legion.LegionScience;
import com.pelmebex.sanguo.model.legion.LegionSystemInfoModelData;
import com.pelmebex.sanguo.model.local.LocalModelData;
import com.pelmebex.sanguo.model.mail.MailModelData;
import com.pelmebex.sanguo.model.mainTarget.MainTargetModelData;
import com.pelmebex.sanguo.model.maincastle.MainCastleModelData;
import com.pelmebex.sanguo.model.materialCollection.MaterialCollectionModelData;
import com.pelmebex.sanguo.model.mcSubsystem.McSubSystemModelData;
import com.pelmebex.sanguo.model.passGateKillGeneral.PassGateKillGeneralPlayerInfoModelData;
import com.pelmebex.sanguo.model.passGateKillGeneral.PassGateKillGeneralStrategyModelData;
import com.pelmebex.sanguo.model.playerInfo.ConsumptionActivityMessageModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.prince.PrinceModelData;
import com.pelmebex.sanguo.model.quest.DailyQuestModelData;
import com.pelmebex.sanguo.model.quest.MainQuestModelData;
import com.pelmebex.sanguo.model.quest.RecommendModelData;
import com.pelmebex.sanguo.model.rechargeIntegral.RechargeIntegralModelData;
import com.pelmebex.sanguo.model.resource.ResModelData;
import com.pelmebex.sanguo.model.showgirl.ShowGirlModelData;
import com.pelmebex.sanguo.model.taskWall.TaskWallModelData;
import com.pelmebex.sanguo.model.taskWall.TaskWallPlayerInfoModelData;
import com.pelmebex.sanguo.model.treasureBowl.TreasureBowlActivityModelData;
import com.pelmebex.sanguo.model.usrDefineGiftBag.UserDefineGiftBagModelData;
import com.pelmebex.sanguo.model.warpath.WarpathModelData;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersModelData;
import com.pelmebex.sanguo.model.weeklyVip.WeekVipModelData;
import com.pelmebex.sanguo.model.weeklyVip.WeekVipPlayerInfoModelData;
import com.pelmebex.sanguo.model.workshop.WorkshopModelData;
import com.pelmebex.sanguo.model.world.WorldModelData;

/**
 * 数据模型根节点：每个子模型挂在GameModel处理器与界面绑定所用的路径key下
 * (updateModelData("pi", "[]", json) 更新的即是 "pi" 下的 PlayerInfoData)。
 * 每个子模型都预先创建，路径查找不会在根节点处得到null。
 */
public class ModelDataRoot extends ModelDataSimple {

	public static final String PLAYER_INFO = "pi";
	public static final String GAME_INFO = "gi";
	public static final String GENERAL = "ge";
	public static final String FORMATION = "fo";
	public static final String TRAIN = "tr";
	public static final String SCIENCE = "sc";
	public static final String EQUIPMENT = "eq";
	public static final String DELEGATE = "de";
	public static final String SHOP = "sh";
	public static final String CD = "cd";
	public static final String MAIN_CASTLE = "mc";
	public static final String MC_SUB_SYSTEM = "ms";
	public static final String LOCAL = "lo";
	public static final String WORLD = "wd";
	public static final String WARPATH = "wp";
	public static final String WARPATH_RAIDERS = "wr";
	public static final String RESOURCE = "res";
	public static final String MAIL = "ma";
	public static final String DAILY_QUEST = "que";
	public static final String MAIN_QUEST = "mq";
	public static final String LEGION = "le";
	public static final String WORKSHOP = "ws";
	public static final String MAIN_TARGET = "mt";
	public static final String CELEBRITY_LIST = "ah";
	public static final String KING_COMPETITION = "kc";
	public static final String KING_STAGE = "ks";
	/**
	 * KING_HISTORY ("kh") keys the kingCompetition KingHistoryModelData, and
	 * KINDOM_FIGHT_KING_HISTORY ("kks") keys the kindomFight class of the same simple name, so the
	 * two keys are not interchangeable.
	 */
	public static final String KING_HISTORY = "kh";
	public static final String KING_OFFCIAL_RANK_LIST = "kor";
	public static final String BUSINESS = "bs";
	public static final String KINDOM_FIGHT = "kf";
	public static final String KINDOM_FIGHT_SNAPSHOT = "kfs";
	public static final String KINDOM_FIGHT_BATTLE_HISTORY = "bh";
	public static final String KINDOM_FIGHT_KING_HISTORY = "kks";
	public static final String KINDOM_TEAM_INFO = "kt";
	public static final String APPLY_LIST = "al";
	public static final String KING_DETAIL = "kd";
	public static final String GEM = "gmd";
	public static final String GEM_EXCHANGE = "gemd";
	public static final String GEM_REFINE = "grmd";
	public static final String CONSUMPTION_ACTIVITY = "xf";
	public static final String RECOMMEND = "rmd";
	public static final String EXAM = "emd";
	public static final String EXAM_TOP = "tmd";
	public static final String EXAM_HISTORY = "hmd";
	public static final String BATTLE_NET_STATE = "bsmd";
	public static final String BATTLE_NET_SIGN_UP = "bsumd";
	/**
	 * BATTLE_NET_PROMOTION ("bsp") and BATTLE_NET_PROGRESS ("bsp2") differ only by the trailing
	 * digit, yet key different model classes.
	 */
	public static final String BATTLE_NET_PROMOTION = "bsp";
	public static final String BATTLE_NET_PROGRESS = "bsp2";
	public static final String CHESS = "cmd";
	public static final String CHESS_TURN = "ctmd";
	public static final String CASTLE_WORLD = "cwmd";
	public static final String CASTLE_PAGE = "cpmd";
	public static final String CASTLE_CAMP = "ccmd";
	public static final String CASTLE_STORE = "csmd";
	public static final String CASTLE_KINDOM_BUFF = "ckmd";
	public static final String CASTLE_BOXES = "cbmd";
	public static final String SHOW_GIRL = "sg";
	public static final String BLOODY_BATTLE = "bb";
	public static final String PRINCE = "pm";
	public static final String USER_DEFINE_GIFT_BAG = "ud";
	public static final String DAILY_WELFARE = "dwmd";
	public static final String CGB_TREASURE = "cgtmd";
	public static final String CGB_EXCHANGE = "cgemd";
	public static final String CGB_COMMON_NPC = "cgcnmd";
	public static final String CGB_PERSONAL_NPC = "cgpnmd";
	public static final String CGB_HUNT_INFO = "cghimd";
	public static final String CGB_PLAYER_EXCHANGE = "cgpeimd";
	public static final String RECHARGE_INTEGRAL = "rimd";
	public static final String CHARGE_RANKLING = "crmd";
	public static final String BATTLE_NET_TEAM_STATIC = "btsmd";
	public static final String BATTLE_NET_TEAM_PROCESS_STATUS = "bpsmd";
	public static final String BATTLE_NET_TEAM_PLAYER_STATE = "bprsmd";
	public static final String BATTLE_NET_TEAM_PROMOTION_INFO = "bpimd";
	public static final String BATTLE_NET_TEAM_INSPIRE = "bimd";
	public static final String FORM_TEAM_SELF_INFO = "simd";
	public static final String FORM_TEAM_PLAYER_SYSTEM_INFO = "psimd";
	public static final String FIGHT_SYSTEM_INFO = "fsimd";
	public static final String REFINE_BATCH = "rbmd";
	public static final String CRASH_BOX_ACTIVITY = "cbamd";
	public static final String CRASH_BOX_PLAYER_INFO = "cbpimd";
	public static final String CRASH_BOX_SYS_INFO = "cbsidm";
	public static final String WEEK_VIP = "wvmd";
	public static final String WEEK_VIP_PLAYER_INFO = "wvpimd";
	public static final String FREEDOM_POSITION = "freedp";
	public static final String MING_GE = "mmd";
	public static final String MATERIAL_COLLECTION = "mcmd";
	public static final String BRILLIANT_HOUSE_SCIENCE = "bhsmd";
	public static final String BRILLIANT_HOUSE_PLAYER_INFO = "bhd";
	public static final String PASS_GATE_KILL_GENERAL_PLAYER_INFO = "pgkg";
	public static final String PASS_GATE_KILL_GENERAL_STRATEGY = "pksd";
	public static final String TREASURE_BOWL_ACTIVITY = "tbmd";
	public static final String PLAYER_BADGE_INFO = "pbimd";
	public static final String BADGE_EXCHANGE = "bxmd";
	public static final String WEAR_BADGE_LIST = "wbmd";
	public static final String TASK_WALL = "twmd";
	public static final String TASK_WALL_PLAYER_INFO = "twpimd";
	public static final String LEGION_SYSTEM_INFO = "lsi";
	public static final String LEGION_CASTLE_INFO = "lci";
	public static final String LEGION_PLAYER_INFO = "lpimd";
	public static final String LEGION_FIGHTING_INFO = "lfimd";
	public static final String LEGION_SCIENCE = "lsdm";
	public static final String GUIDE_STEP = "ngsmd";

	/**
	 * Each initialiser runs both for new ModelDataRoot() and when Gson builds the root. The key
	 * constant above each field is the only link between a JSON name and its model, so a field and
	 * its key are edited together.
	 */
	@SerializedName(PLAYER_INFO)
	private PlayerInfoData playerInfoData = new PlayerInfoData();
	@SerializedName(GAME_INFO)
	private GameInfoModelData gameInfoModelData = new GameInfoModelData();
	@SerializedName(GENERAL)
	private GeneralModelData generalModelData = new GeneralModelData();
	@SerializedName(FORMATION)
	private FormationModelData formationModelData = new FormationModelData();
	@SerializedName(TRAIN)
	private TrainModelData trainModelData = new TrainModelData();
	@SerializedName(SCIENCE)
	private ScienceModelData scienceModelData = new ScienceModelData();
	@SerializedName(EQUIPMENT)
	private EquipmentModelData equipmentModelData = new EquipmentModelData();
	@SerializedName(DELEGATE)
	private DelegateData delegateData = new DelegateData();
	@SerializedName(SHOP)
	private ShopData shopData = new ShopData();
	@SerializedName(CD)
	private CdModelData cdModelData = new CdModelData();
	@SerializedName(MAIN_CASTLE)
	private MainCastleModelData mainCastleModelData = new MainCastleModelData();
	@SerializedName(MC_SUB_SYSTEM)
	private McSubSystemModelData mcSubSystemModelData = new McSubSystemModelData();
	@SerializedName(LOCAL)
	private LocalModelData localModelData = new LocalModelData();
	@SerializedName(WORLD)
	private WorldModelData worldModelData = new WorldModelData();
	@SerializedName(WARPATH)
	private WarpathModelData warpathModelData = new WarpathModelData();
	@SerializedName(WARPATH_RAIDERS)
	private WarpathRaidersModelData warpathRaidersModelData = new WarpathRaidersModelData();
	@SerializedName(RESOURCE)
	private ResModelData resModelData = new ResModelData();
	@SerializedName(MAIL)
	private MailModelData mailModelData = new MailModelData();
	@SerializedName(DAILY_QUEST)
	private DailyQuestModelData dailyQuestModelData = new DailyQuestModelData();
	@SerializedName(MAIN_QUEST)
	private MainQuestModelData mainQuestModelData = new MainQuestModelData();
	@SerializedName(LEGION)
	private LegionModelData legionModelData = new LegionModelData();
	@SerializedName(WORKSHOP)
	private WorkshopModelData workshopModelData = new WorkshopModelData();
	@SerializedName(MAIN_TARGET)
	private MainTargetModelData mainTargetModelData = new MainTargetModelData();
	@SerializedName(CELEBRITY_LIST)
	private CelebrityListModelData celebrityListModelData = new CelebrityListModelData();
	@SerializedName(KING_COMPETITION)
	private KingCompetitionModelData kingCompetitionModelData = new KingCompetitionModelData();
	@SerializedName(KING_STAGE)
	private KingStageModelData kingStageModelData = new KingStageModelData();
	@SerializedName(KING_HISTORY)
	private KingHistoryModelData kingHistoryModelData = new KingHistoryModelData();
	@SerializedName(KING_OFFCIAL_RANK_LIST)
	private KingOffcialRankList kingOffcialRankList = new KingOffcialRankList();
	@SerializedName(BUSINESS)
	private BusinessModelData businessModelData = new BusinessModelData();
	@SerializedName(KINDOM_FIGHT)
	private KindomFightModelData kindomFightModelData = new KindomFightModelData();
	@SerializedName(KINDOM_FIGHT_SNAPSHOT)
	private SnapshotModelData snapshotModelData = new SnapshotModelData();
	@SerializedName(KINDOM_FIGHT_BATTLE_HISTORY)
	private BattleHistoryModelData battleHistoryModelData = new BattleHistoryModelData();
	/**
	 * Fully qualified because the kingCompetition import already takes the simple name
	 * KingHistoryModelData; importing both would not compile.
	 */
	@SerializedName(KINDOM_FIGHT_KING_HISTORY)
	private com.pelmebex.sanguo.model.kindomFight.KingHistoryModelData kindomFightKingHistoryModelData = new com.pelmebex.sanguo.model.kindomFight.KingHistoryModelData();
	@SerializedName(KINDOM_TEAM_INFO)
	private KindomTeamInfoModelData kindomTeamInfoModelData = new KindomTeamInfoModelData();
	@SerializedName(APPLY_LIST)
	private ApplyListModelData applyListModelData = new ApplyListModelData();
	@SerializedName(KING_DETAIL)
	private KingDetailModelData kingDetailModelData = new KingDetailModelData();
	@SerializedName(GEM)
	private GemModelData gemModelData = new GemModelData();
	@SerializedName(GEM_EXCHANGE)
	private GemExchangeModelData gemExchangeModelData = new GemExchangeModelData();
	@SerializedName(GEM_REFINE)
	private GemRefineModelData gemRefineModelData = new GemRefineModelData();
	/**
	 * Keyed "xf"; this model's getter is getConsumptionAModel.
	 */
	@SerializedName(CONSUMPTION_ACTIVITY)
	private ConsumptionActivityMessageModel consumptionActivityMessageModel = new ConsumptionActivityMessageModel();
	@SerializedName(RECOMMEND)
	private RecommendModelData recommendModelData = new RecommendModelData();
	@SerializedName(EXAM)
	private ExamModelData examModelData = new ExamModelData();
	@SerializedName(EXAM_TOP)
	private TopModelData topModelData = new TopModelData();
	@SerializedName(EXAM_HISTORY)
	private HistoryModelData historyModelData = new HistoryModelData();
	@SerializedName(BATTLE_NET_STATE)
	private BattleNetStateModelData battleNetStateModelData = new BattleNetStateModelData();
	@SerializedName(BATTLE_NET_SIGN_UP)
	private BattleNetSignUpModelData battleNetSignUpModelData = new BattleNetSignUpModelData();
	@SerializedName(BATTLE_NET_PROMOTION)
	private BattleNetPromotionModelData battleNetPromotionModelData = new BattleNetPromotionModelData();
	@SerializedName(BATTLE_NET_PROGRESS)
	private BattleNetProgressModelData battleNetProgressModelData = new BattleNetProgressModelData();
	@SerializedName(CHESS)
	private ChessModelData chessModelData = new ChessModelData();
	@SerializedName(CHESS_TURN)
	private ChessTurnModelData chessTurnModelData = new ChessTurnModelData();
	@SerializedName(CASTLE_WORLD)
	private CastleWorldModelData castleWorldModelData = new CastleWorldModelData();
	/**
	 * The castle models have generic class names (PageModelData, CampModelData, StoreModelData,
	 * KindomBuffModelData, BoxesModelData) from the castle package; only the keys, fields and
	 * getters carry the castle prefix. Another import with one of these simple names would need
	 * full qualification, as the kindomFight history field does.
	 */
	@SerializedName(CASTLE_PAGE)
	private PageModelData castlePageModelData = new PageModelData();
	@SerializedName(CASTLE_CAMP)
	private CampModelData castleCampModelData = new CampModelData();
	@SerializedName(CASTLE_STORE)
	private StoreModelData castleStoreModelData = new StoreModelData();
	@SerializedName(CASTLE_KINDOM_BUFF)
	private KindomBuffModelData castleKindomBuffModelData = new KindomBuffModelData();
	@SerializedName(CASTLE_BOXES)
	private BoxesModelData castleBoxesModelData = new BoxesModelData();
	@SerializedName(SHOW_GIRL)
	private ShowGirlModelData showGirlModelData = new ShowGirlModelData();
	@SerializedName(BLOODY_BATTLE)
	private BloodyBattleModelData bloodyBattleModelData = new BloodyBattleModelData();
	@SerializedName(PRINCE)
	private PrinceModelData princeModelData = new PrinceModelData();
	@SerializedName(USER_DEFINE_GIFT_BAG)
	private UserDefineGiftBagModelData userDefineGiftBagModelData = new UserDefineGiftBagModelData();
	@SerializedName(DAILY_WELFARE)
	private DailyWelfareModelData dailyWelfareModelData = new DailyWelfareModelData();
	/**
	 * TreasureModelData and ExchangeModelData come from the changeableGiftBag package and sit
	 * under the CGB_ keys. Their fields are named changeableGift... and their getters
	 * getChangeableGift....
	 */
	@SerializedName(CGB_TREASURE)
	private TreasureModelData changeableGiftTreasureModelData = new TreasureModelData();
	@SerializedName(CGB_EXCHANGE)
	private ExchangeModelData changeableGiftExchangeModelData = new ExchangeModelData();
	@SerializedName(CGB_COMMON_NPC)
	private CgbCommonModelData cgbCommonNpcModelData = new CgbCommonModelData();
	@SerializedName(CGB_PERSONAL_NPC)
	private CgbPersonalNpcModelData cgbPersonalNpcModelData = new CgbPersonalNpcModelData();
	@SerializedName(CGB_HUNT_INFO)
	private CgbHuntInfoModelData cgbHuntInfoModelData = new CgbHuntInfoModelData();
	@SerializedName(CGB_PLAYER_EXCHANGE)
	private CgbPlayerExchangeModelData cgbPlayerExchangeModelData = new CgbPlayerExchangeModelData();
	@SerializedName(RECHARGE_INTEGRAL)
	private RechargeIntegralModelData rechargeIntegralModelData = new RechargeIntegralModelData();
	/**
	 * Keyed "crmd"; this model is reached through getRanklingModeData.
	 */
	@SerializedName(CHARGE_RANKLING)
	private ChargeRanklingModelData chargeRanklingModelData = new ChargeRanklingModelData();
	@SerializedName(BATTLE_NET_TEAM_STATIC)
	private BattleNetTeamStaticModelData battleNetTeamStaticModelData = new BattleNetTeamStaticModelData();
	@SerializedName(BATTLE_NET_TEAM_PROCESS_STATUS)
	private BattleNetTeamProcessStatusModelData battleNetTeamProcessStatusModelData = new BattleNetTeamProcessStatusModelData();
	@SerializedName(BATTLE_NET_TEAM_PLAYER_STATE)
	private BattleNetTeamPlayerStateModelData battleNetTeamPlayerStateModelData = new BattleNetTeamPlayerStateModelData();
	@SerializedName(BATTLE_NET_TEAM_PROMOTION_INFO)
	private BattleNetTeamPromotionInfoModelData battleNetTeamPromotionInfoModelData = new BattleNetTeamPromotionInfoModelData();
	@SerializedName(BATTLE_NET_TEAM_INSPIRE)
	private BattleNetTeamInspireModelData battleNetTeamInspireModelData = new BattleNetTeamInspireModelData();
	@SerializedName(FORM_TEAM_SELF_INFO)
	private FormTeamSelfInfoModelData formTeamSelfInfoModelData = new FormTeamSelfInfoModelData();
	@SerializedName(FORM_TEAM_PLAYER_SYSTEM_INFO)
	private FormTeamPlayerSystemInfoModelData formTeamPlayerSystemInfoModelData = new FormTeamPlayerSystemInfoModelData();
	@SerializedName(FIGHT_SYSTEM_INFO)
	private FightSystemInfoModelData fightSystemInfoModelData = new FightSystemInfoModelData();
	@SerializedName(REFINE_BATCH)
	private RefineBatchModelData refineBatchModelData = new RefineBatchModelData();
	@SerializedName(CRASH_BOX_ACTIVITY)
	private CrashBoxActivityModelData crashBoxActivityModelData = new CrashBoxActivityModelData();
	@SerializedName(CRASH_BOX_PLAYER_INFO)
	private CrashBoxPlayerInfoModelData crashBoxPlayerInfoModelData = new CrashBoxPlayerInfoModelData();
	@SerializedName(CRASH_BOX_SYS_INFO)
	private CrashBoxSysInfoModelData crashBoxSysInfoModelData = new CrashBoxSysInfoModelData();
	@SerializedName(WEEK_VIP)
	private WeekVipModelData weekVipModelData = new WeekVipModelData();
	/**
	 * Class WeekVipPlayerInfoModelData under "wvpimd" is held in field weekVipInfoModelData and
	 * returned by getWeekVipInfoModelData.
	 */
	@SerializedName(WEEK_VIP_PLAYER_INFO)
	private WeekVipPlayerInfoModelData weekVipInfoModelData = new WeekVipPlayerInfoModelData();
	@SerializedName(FREEDOM_POSITION)
	private FreedomPositionModleData freedomPositionModleData = new FreedomPositionModleData();
	@SerializedName(MING_GE)
	private MingGeModelData mingGeModelData = new MingGeModelData();
	@SerializedName(MATERIAL_COLLECTION)
	private MaterialCollectionModelData materialCollectionModelData = new MaterialCollectionModelData();
	@SerializedName(BRILLIANT_HOUSE_SCIENCE)
	private BrilliantHouseScienceModelData brilliantHouseScienceModelData = new BrilliantHouseScienceModelData();
	@SerializedName(BRILLIANT_HOUSE_PLAYER_INFO)
	private BrilliantHousePlayerInfoModelData brilliantHousePlayerInfoModelData = new BrilliantHousePlayerInfoModelData();
	@SerializedName(PASS_GATE_KILL_GENERAL_PLAYER_INFO)
	private PassGateKillGeneralPlayerInfoModelData passGateKillGeneralPlayerInfoModelData = new PassGateKillGeneralPlayerInfoModelData();
	@SerializedName(PASS_GATE_KILL_GENERAL_STRATEGY)
	private PassGateKillGeneralStrategyModelData passGateKillGeneralStrategyModelData = new PassGateKillGeneralStrategyModelData();
	@SerializedName(TREASURE_BOWL_ACTIVITY)
	private TreasureBowlActivityModelData treasureBowlActivityModelData = new TreasureBowlActivityModelData();
	@SerializedName(PLAYER_BADGE_INFO)
	private PlayerBadgeInfoModelData playerBadgeInfoModelData = new PlayerBadgeInfoModelData();
	@SerializedName(BADGE_EXCHANGE)
	private BadgeExchangeModelData badgeExchangeModelData = new BadgeExchangeModelData();
	@SerializedName(WEAR_BADGE_LIST)
	private WearBadgeListModelData wearBadgeListModelData = new WearBadgeListModelData();
	@SerializedName(TASK_WALL)
	private TaskWallModelData taskWallModelData = new TaskWallModelData();
	@SerializedName(TASK_WALL_PLAYER_INFO)
	private TaskWallPlayerInfoModelData taskWallPlayerInfoModelData = new TaskWallPlayerInfoModelData();
	@SerializedName(LEGION_SYSTEM_INFO)
	private LegionSystemInfoModelData legionSystemInfoModelData = new LegionSystemInfoModelData();
	@SerializedName(LEGION_CASTLE_INFO)
	private LegionCastleInfoModelData legionCastleInfoModelData = new LegionCastleInfoModelData();
	/**
	 * These three legion classes (LegionPlayerInfo, LegionFightingInfo, LegionScience) have no
	 * ModelData suffix; their keys are "lpimd", "lfimd" and "lsdm".
	 */
	@SerializedName(LEGION_PLAYER_INFO)
	private LegionPlayerInfo legionPlayerInfo = new LegionPlayerInfo();
	@SerializedName(LEGION_FIGHTING_INFO)
	private LegionFightingInfo legionFightingInfo = new LegionFightingInfo();
	@SerializedName(LEGION_SCIENCE)
	private LegionScience legionScience = new LegionScience();
	@SerializedName(GUIDE_STEP)
	private GuideStepModelData guideStepModelData = new GuideStepModelData();

	/**
	 * Each getter returns the field reference, not a copy, so changes made through it are seen by
	 * every holder of this root.
	 */
	public PlayerInfoData getPlayerInfoData() {
		return playerInfoData;
	}

	public GameInfoModelData getGameInfoModelData() {
		return gameInfoModelData;
	}

	public GeneralModelData getGeneralModelData() {
		return generalModelData;
	}

	public FormationModelData getFormationModelData() {
		return formationModelData;
	}

	public TrainModelData getTrainModelData() {
		return trainModelData;
	}

	/**
	 * 是否有训练中的武将需要每分钟更新经验
	 */
	public boolean isNeedUpdateTrain() {
		// With one training task the list size is 1 and this returns true; an empty list returns
		// false.
		return trainModelData.getTrainTaskList().size() > 0;
	}

	public ScienceModelData getScienceModelData() {
		return scienceModelData;
	}

	public EquipmentModelData getEquipmentModelData() {
		return equipmentModelData;
	}

	public DelegateData getDelegateData() {
		return delegateData;
	}

	public ShopData getShopData() {
		return shopData;
	}

	public CdModelData getCdModelData() {
		return cdModelData;
	}

	public MainCastleModelData getMainCastleModelData() {
		return mainCastleModelData;
	}

	public McSubSystemModelData getMcSubSystemModelData() {
		return mcSubSystemModelData;
	}

	public LocalModelData getLocalModelData() {
		return localModelData;
	}

	public WorldModelData getWorldModelData() {
		return worldModelData;
	}

	public WarpathModelData getWarpathModelData() {
		return warpathModelData;
	}

	public ResModelData getResModelData() {
		return resModelData;
	}

	public MailModelData getMailModelData() {
		return mailModelData;
	}

	public DailyQuestModelData getDailyQuestModelData() {
		return dailyQuestModelData;
	}

	public LegionModelData getLegionModelData() {
		return legionModelData;
	}

	public WorkshopModelData getWorkshopModelData() {
		return workshopModelData;
	}

	public MainTargetModelData getMainTargetModelData() {
		return mainTargetModelData;
	}

	public CelebrityListModelData getCelebrityListModelData() {
		return celebrityListModelData;
	}

	public KingCompetitionModelData getKingCompetitionModelData() {
		return kingCompetitionModelData;
	}

	public KingStageModelData getKingStageModelData() {
		return kingStageModelData;
	}

	public KingHistoryModelData getKingHistoryModelData() {
		return kingHistoryModelData;
	}

	public KingOffcialRankList getKingOffcialRankList() {
		return kingOffcialRankList;
	}

	public BusinessModelData getBusinessModelData() {
		return businessModelData;
	}

	public KindomFightModelData getKindomFightModelData() {
		return kindomFightModelData;
	}

	public SnapshotModelData getSnapshotModelData() {
		return snapshotModelData;
	}

	public BattleHistoryModelData getBattleHistoryModelData() {
		return battleHistoryModelData;
	}

	/**
	 * Returns the kindomFight variant under "kks", not the kingCompetition one that
	 * getKingHistoryModelData returns.
	 */
	public com.pelmebex.sanguo.model.kindomFight.KingHistoryModelData getKindomFightKingHistoryModelData() {
		return kindomFightKingHistoryModelData;
	}

	public KindomTeamInfoModelData getKindomTeamInfoModelData() {
		return kindomTeamInfoModelData;
	}

	public ApplyListModelData getApplyListModelData() {
		return applyListModelData;
	}

	public KingDetailModelData getKingDetailModelData() {
		return kingDetailModelData;
	}

	public GemModelData getGemModelData() {
		return gemModelData;
	}

	public GemExchangeModelData getGemExchangeModelData() {
		return gemExchangeModelData;
	}

	public GemRefineModelData getGemRefineModelData() {
		return gemRefineModelData;
	}

	public ConsumptionActivityMessageModel getConsumptionAModel() {
		return consumptionActivityMessageModel;
	}

	public RecommendModelData getRecommendModelData() {
		return recommendModelData;
	}

	public ExamModelData getExamModelData() {
		return examModelData;
	}

	public TopModelData getTopModelData() {
		return topModelData;
	}

	public HistoryModelData getHistoryModelData() {
		return historyModelData;
	}

	public BattleNetStateModelData getBattleNetStateModelData() {
		return battleNetStateModelData;
	}

	public BattleNetSignUpModelData getBattleNetSignUpModelData() {
		return battleNetSignUpModelData;
	}

	public BattleNetPromotionModelData getBattleNetPromotionModelData() {
		return battleNetPromotionModelData;
	}

	public BattleNetProgressModelData getBattleNetProgressModelData() {
		return battleNetProgressModelData;
	}

	public ChessModelData getChessModelData() {
		return chessModelData;
	}

	public ChessTurnModelData getChessTurnModelData() {
		return chessTurnModelData;
	}

	/**
	 * Returns castleWorldModelData, keyed "cwmd".
	 */
	public CastleWorldModelData getCastleCastleWorldModelData() {
		return castleWorldModelData;
	}

	public PageModelData getCastlePageModelData() {
		return castlePageModelData;
	}

	public CampModelData getCastleCampModelData() {
		return castleCampModelData;
	}

	public StoreModelData getCastleStoreModelData() {
		return castleStoreModelData;
	}

	public KindomBuffModelData getCastleKindomBuffModelData() {
		return castleKindomBuffModelData;
	}

	public BoxesModelData getCastleBoxesModelData() {
		return castleBoxesModelData;
	}

	public ShowGirlModelData getShowGirlModelData() {
		return showGirlModelData;
	}

	public BloodyBattleModelData getBloodyBattleModelData() {
		return bloodyBattleModelData;
	}

	public PrinceModelData getPrinceModelData() {
		return princeModelData;
	}

	public UserDefineGiftBagModelData getUserDefineGiftBagModelData() {
		return userDefineGiftBagModelData;
	}

	public DailyWelfareModelData getDailyWelfareModelData() {
		return dailyWelfareModelData;
	}

	public TreasureModelData getChangeableGiftTreasureModelData() {
		return changeableGiftTreasureModelData;
	}

	public ExchangeModelData getChangeableGiftExchangeModelData() {
		return changeableGiftExchangeModelData;
	}

	public CgbCommonModelData getCgbCommonNpcModelData() {
		return cgbCommonNpcModelData;
	}

	public CgbPersonalNpcModelData getCgbPersonalNpcModelData() {
		return cgbPersonalNpcModelData;
	}

	public CgbHuntInfoModelData getCgbHuntInfoModelData() {
		return cgbHuntInfoModelData;
	}

	/**
	 * Returns the model keyed "cgpeimd".
	 */
	public CgbPlayerExchangeModelData getCgbPlayerExchangeModel() {
		return cgbPlayerExchangeModelData;
	}

	public RechargeIntegralModelData getRechargeIntegralModelData() {
		return rechargeIntegralModelData;
	}

	public ChargeRanklingModelData getRanklingModeData() {
		return chargeRanklingModelData;
	}

	public BattleNetTeamStaticModelData getBattleNetTeamStaticModelData() {
		return battleNetTeamStaticModelData;
	}

	public BattleNetTeamProcessStatusModelData getBattleNetTeamProcessStatusModelData() {
		return battleNetTeamProcessStatusModelData;
	}

	public BattleNetTeamPlayerStateModelData getBattleNetTeamPlayerStateModelData() {
		return battleNetTeamPlayerStateModelData;
	}

	public BattleNetTeamPromotionInfoModelData getBattleNetTeamPromotionInfoModelData() {
		return battleNetTeamPromotionInfoModelData;
	}

	public BattleNetTeamInspireModelData getBattleNetTeamInspireModelData() {
		return battleNetTeamInspireModelData;
	}

	public FormTeamSelfInfoModelData getFormTeamSelfInfoModelData() {
		return formTeamSelfInfoModelData;
	}

	public FormTeamPlayerSystemInfoModelData getFormTeamPlayerSystemInfoModelData() {
		return formTeamPlayerSystemInfoModelData;
	}

	public FightSystemInfoModelData getFightSystemInfoModelData() {
		return fightSystemInfoModelData;
	}

	public RefineBatchModelData getRefineBatchModelData() {
		return refineBatchModelData;
	}

	public CrashBoxActivityModelData getCrashBoxActivityModelData() {
		return crashBoxActivityModelData;
	}

	public CrashBoxPlayerInfoModelData getCrashBoxPlayerInfoModelData() {
		return crashBoxPlayerInfoModelData;
	}

	public CrashBoxSysInfoModelData getCrashBoxSysInfoModelData() {
		return crashBoxSysInfoModelData;
	}

	public WeekVipModelData getWeekVipModelData() {
		return weekVipModelData;
	}

	/**
	 * Returns the model keyed "wvpimd".
	 */
	public WeekVipPlayerInfoModelData getWeekVipInfoModelData() {
		return weekVipInfoModelData;
	}

	public FreedomPositionModleData getFreedomPositionModleData() {
		return freedomPositionModleData;
	}

	public MingGeModelData getMingGeModelData() {
		return mingGeModelData;
	}

	public MaterialCollectionModelData getMaterialCollectionModelData() {
		return materialCollectionModelData;
	}

	public BrilliantHouseScienceModelData getBrilliantHouseScienceModelData() {
		return brilliantHouseScienceModelData;
	}

	public BrilliantHousePlayerInfoModelData getBrilliantHousePlayerInfoModelData() {
		return brilliantHousePlayerInfoModelData;
	}

	public PassGateKillGeneralPlayerInfoModelData getPassGateKillGeneralPlayerInfoModelData() {
		return passGateKillGeneralPlayerInfoModelData;
	}

	public PassGateKillGeneralStrategyModelData getPassGateKillGeneralStrategyModelData() {
		return passGateKillGeneralStrategyModelData;
	}

	public TreasureBowlActivityModelData getTreasureBowlActivityModelData() {
		return treasureBowlActivityModelData;
	}

	public PlayerBadgeInfoModelData getPlayerBadgeInfoModelData() {
		return playerBadgeInfoModelData;
	}

	public BadgeExchangeModelData getBadgeExchangeModelData() {
		return badgeExchangeModelData;
	}

	public WearBadgeListModelData getWearBadgeListModelData() {
		return wearBadgeListModelData;
	}

	/**
	 * Returns the TASK_WALL model, keyed "twmd"; search for getTaskWallModelDate when tracing its
	 * users.
	 */
	public TaskWallModelData getTaskWallModelDate() {
		return taskWallModelData;
	}

	/**
	 * Returns the TASK_WALL_PLAYER_INFO model, keyed "twpimd".
	 */
	public TaskWallPlayerInfoModelData getTaskWallPlayerInfoModelDate() {
		return taskWallPlayerInfoModelData;
	}

	public LegionSystemInfoModelData getLegionSystemInfoModelData() {
		return legionSystemInfoModelData;
	}

	public LegionCastleInfoModelData getLegionCastleInfoModelData() {
		return legionCastleInfoModelData;
	}

	public LegionPlayerInfo getLegionPlayerInfo() {
		return legionPlayerInfo;
	}

	public LegionFightingInfo getLegionFightingInfo() {
		return legionFightingInfo;
	}

	public LegionScience getLegionScience() {
		return legionScience;
	}

	public GuideStepModelData getGuideStepModelData() {
		return guideStepModelData;
	}
}

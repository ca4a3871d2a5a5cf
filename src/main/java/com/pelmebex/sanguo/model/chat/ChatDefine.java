/*
 * Turns one server broadcast into the text shown for it. The broadcast is a JSON array whose
 * payload starts at index 2, and most results are Chinese sentences with player names and report
 * labels wrapped in HTML anchor or font tags. getBroadCastContent switches on the integer type
 * constants declared below and reads each case's fields by position; nested JSON objects use short
 * keys. It looks ids up in raw-data manager singletons to get names and colours, and calls three
 * helpers for tour rewards, kingdom-fight notices and team-tournament stage names. The class keeps
 * no state between calls, and an unknown type, or fields that match no template, give an empty
 * string.
 */
package com.pelmebex.sanguo.model.chat;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.EquipmentDefine;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.CastleBuildRawDataMgr;
import com.pelmebex.sanguo.rawdata.CorpsCastelRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.WarpathMapRawDataMgr;
import com.pelmebex.sanguo.rawdata.WarstoryMasterNameRawMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.rawdata.common.WarpathArmyRaw;
import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.battleNet.BattleNetConstant;
import com.pelmebex.sanguo.view.changeableGiftBag.treasureHunt.ChangeableGiftUtil;
import com.pelmebex.sanguo.view.cruise.CruiseUtils;
import com.pelmebex.sanguo.view.killBoss.KillBossUtil;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;
import com.pelmebex.sanguo.view.union.UnionSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static and nothing is stored between calls, so each result depends only on the
 * array passed in and on the raw-data tables it reads.
 */
public class ChatDefine {

	/**
	 * Prefix table for the equipment broadcast: the method code at payload index 4 is used
	 * directly as the array index, so the server must only send codes inside this array's bounds.
	 */
	private static final String[] GET_METHOD = ChatString.GET_METHOD;
	public static final int CHAT_TYPE_BROADCAST = 10000; // 广播
	
	/**
	 * Every value below is a case label in getBroadCastContent's switch, so each one must be a
	 * distinct compile-time constant; a duplicate value stops the switch from compiling. Values
	 * such as 39, 44, 71, 72 and 78 are not defined here.
	 */
	public static final int BROADCAST_TYPE_ERROR_INFO = -1; // 错误信息
	public static final int BROADCAST_TYPE_GM_MESSAGE = 0; // GM公告
	public static final int BROADCAST_TYPE_DEFEADED_NPC = 1; // 击败NPC
	public static final int BROADCAST_TYPE_GET_EQUIPMENT = 2; // 获得装备
	public static final int BROADCAST_TYPE_PVP = 3; // pvp
	public static final int BROADCAST_TYPE_ENTER_KINDOM = 4; // 加入国家
	public static final int BROADCAST_TYPE_ENTER_CORPS = 5; // 加入军团
	public static final int BROADCAST_TYPE_BE_CORPS_LEADER = 6; // 成为军团长
	public static final int BROADCAST_TYPE_LEAVE_CORPS = 7; // 离开军团
	public static final int BROADCAST_TYPE_CORPS_UPGRADELOGO = 8; // 提升军团徽标等级
	public static final int BROADCAST_TYPE_ARENA = 9; // 群英会排名
	public static final int BROADCAST_TYPE_ALL_TAKE_FIRSE = 10; // 全服首推

	public static final int BROADCAST_TYPE_SEIGE_BEGIN = 11; // 攻城战开始
	public static final int BROADCAST_TYPE_SEIGE_REPLACE = 12; // 攻打资格被顶替
	public static final int BROADCAST_TYPE_SIEGE_PREPARE = 13;// 报名攻城
	public static final int BROADCAST_TYPE_SEIGE_QUIT = 14; // 报名后放弃原城池
	public static final int BROADCAST_TYPE_SEIGE_COUNTDOWN = 15; // 城战倒计时
	public static final int BROADCAST_TYPE_SEIGE_WIN = 16; // 城战结算

	public static final int BROADCAST_TYPE_KING_COMPETITION_BEGIN = 17; // 储君决战开始
	public static final int BROADCAST_TYPE_KING_COMPETITION_BEKING = 18; // 无对手成为国王
	public static final int BROADCAST_TYPE_KING_COMPETITION_CONTINUEKIND = 19; // 国王连任
	public static final int BROADCAST_TYPE_KING_COMPETITION_NONE_KIND = 20; // 暂无国王
	public static final int BROADCAST_TYPE_KING_COMPETITION_GET_CHUJUN = 21; // 成为储君
	public static final int BROADCAST_TYPE_KING_COMPETITION_FIRST_WIN = 22; // 国王争霸首胜
	public static final int BROADCAST_TYPE_KING_COMPETITION_RECOUPED = 23; // 国王争霸扳回一局
	public static final int BROADCAST_TYPE_KING_COMPETITION_WIN_TO_BEKIND = 24; // 储君夺取了国王位置

	public static final int BROADCAST_TYPE_QUNYINGHUI_YEAR = 25;// 群英会
	public static final int BROADCAST_TYPE_GIFTBAG = 26;//礼包获取广播

	public static final int BROADCAST_TYPE_MINEFIGHT = 27;// 银矿战开始公告
	public static final int BROADCAST_TYPE_MINEFIGHT_DOUBLE = 28;// 银矿双倍产量公告
	public static final int BROADCAST_TYPE_KINDOMFIGHT = 29;// 三国争霸

	public static final int BROADCAST_TYPE_LOTTERY = 30;// 每日祈福暴击
	public static final int BROADCAST_TYPE_MINEFIGHT_UNION = 31;// 银矿中同盟消息
	public static final int BROADCAST_TYPE_BATTLE_DUEL_RESULT_SHARE = 32;// 分享战报
	public static final int BROADCAST_TYPE_CRUISE_RECRUIT_GEN = 33;//巡游招将
	public static final int BROADCAST_TYPE_CRUISE_GET_CRITICAL_EVENT = 34;//巡游暴击
	public static final int BROADCAST_TYPE_CRUISE_EXCHANGE_GEN_SUC = 35;//兑换武将成功
	public static final int BROADCAST_TYPE_GEM_SPLIT = 36;//分解装备暴击
	public static final int BROADCAST_TYPE_DEFEATED_BOSS = 37;//全服首杀
	public static final int BROADCAST_TYPE_EXAM = 38;//科举
	public static final int BROADCAST_TYPE_TOUR = 40;//游历、考古获得奖励
	public static final int BROADCAST_TYPE_BLOODY_BATTLE = 41;//演武场血战
	public static final int BROADCAST_TYPE_BATTLENET_START = 42;//跨服争霸赛开启
	public static final int BROADCAST_TYPE_BATTLENET_WINNER = 43;
	public static final int BROADCAST_TYPE_KING_REPRESENT = 45;//封赏后宫佳丽
	public static final int BROADCAST_TYPE_CHESS_BEGIN = 46;//江山棋局开放
	public static final int BROADCAST_TYPE_KILLBOSS_BEGIN = 47;//敌军来袭
	public static final int BROADCAST_TYPE_CHANGEABLE_Hunt = 48;//寻宝获得奖励
	public static final int BROADCAST_TYPE_CHANGEABLE_KILLBOSS = 49;//歼敌
	public static final int BROADCAST_TYPE_CHANGEABLE_COMMONNPC = 50;//常驻npc
	public static final int BROADCAST_TYPE_CHANGEABLE_EXCHANGE = 51;//兑换
	public static final int BROADCAST_TYPE_CASTLE_OCCUPY = 52;//雄霸三国占领
	public static final int BROADCAST_TYPE_CASTLE_WIN = 53;//雄霸三国一统
	public static final int BROADCAST_TYPE_CASTLE_RESET = 54; // 雄霸三国重置
	public static final int BROADCAST_TYPE_BATTLENETTEAM_START_RACE = 55; //组队战赛程开始
	public static final int BROADCAST_TYPE_BATTLENETTEAM_RISE_IN_RANK = 56; //组队战晋级
	public static final int BROADCAST_TYPE_BATTLENETTEAM_WIN_CHAMPION = 57; //组队战冠军
	public static final int BROADCAST_TYPE_PASSGATE_KILLGENERAL =58;  //过关斩将击杀将领
	public static final int BROADCAST_TYPE_PASSGATE_KILLGENERAL_FIRSTPUSH =59; //过关斩将全服首推
	public static final int BROADCAST_TYPE_PASSGATE_KILLGENERAL_GENEALREPLACE =60; //过关斩将守将更替
	public static final int BROADCAST_TYPE_RANKLIST = 61; //排行榜排名广播
	public static final int BROADCAST_TYPE_PASSGATE_KILLGENERAL_REWARDS =62; //过关斩将结算
	public static final int BROADCAST_TYPE_LEGION_FIGHTING_BEFORE = 63;// 军团战开始前
	public static final int BROADCAST_TYPE_LEGION_FIGHTING_START = 64;// 军团战开始

	public static final int BROADCAST_TYPE_LEGION_FIGHTING_END = 65;// 军团战结束

	/**
	 * The cross-server team constants carry on the same numbering, and getBroadCastContent matches
	 * them in the same switch.
	 */
	public static final int CROSS_SERVER_FORM_TEAM_QUIT = 66; //退出队伍广播
	public static final int CROSS_SERVER_FORM_TEAM_VOTE_DISSOLVE = 67; //投票解散队伍广播
	public static final int CROSS_SERVER_FORM_TEAM_KICK_MEMBER = 68; //踢出成员广播
	public static final int CROSS_SERVER_FORM_TEAM_LEADER_DISSOLVE = 69; //队长解散队伍广播
	public static final int CROSS_SERVER_FORM_TEAM_CHANGE_SEQUENCE = 70; //修改出阵顺序广播
	public static final int CROSS_SERVER_FORM_TEAM_RANK_UPDATE =73; //跨服组队战排名更新广播
	public static final int CROSS_SERVER_FORM_TEAM_END = 74; //跨服组队赛结束
	public static final int CROSS_SERVER_FORM_TEAM_RANK = 75;//跨服组队赛最终排名
	public static final int CROSS_SERVER_FORM_TEAM_START = 76;//跨服组队赛开始
	public static final int CRASH_BOX_BIG_REWARD =77;//宝罐大奖
	
	
	public static final int FULL_NULL_BLOOD =79;// 城防值补满或耗尽
	public static final int OUT_OF_HOSPITAL =80;// 出院

	public static final int CASTLE_SMALL_ROUND =81;// 雄霸三国每日结算

	public static final int CASTLE_BIG_ROUND =82;// 雄霸三国大结算
	
	/**
	 * Dispatches on broadCastType and reads that case's fields from ja, starting at index 2;
	 * indices 0 and 1 are never read here. Fields are read with the org.json opt methods, so a
	 * missing value becomes 0, false or an empty string instead of throwing. Steps that
	 * dereference a nested object, a nested array or a raw-data record do need that value to
	 * exist. Cases that break out of the switch reach the final return and produce an empty
	 * string, and the default branch does the same.
	 */
	public static String getBroadCastContent(int broadCastType, JSONArray ja) {
		switch (broadCastType) {
		case BROADCAST_TYPE_ERROR_INFO: {
			// Only error codes 1, 2 and 4 have texts. Any other code, including 3 or a missing
			// field read as 0, breaks out and yields an empty string.
			switch (ja.optInt(2)) {
			case 1: {
				return "找不到该玩家";
			}
			case 2: {
				return "您尚未加入军团";
			}
			case 4: {
				return "您尚未加入国家";
			}
			default:
				break;
			}
			break;
		}
		case BROADCAST_TYPE_GM_MESSAGE: {
			// With the Korea-version flag set, the GM text at index 2 is returned bare; otherwise
			// it gets the GM prefix.
			if (UnionSet.isKoreaVersion)
				return ja.optString(2);
			else
				return "GM:" + ja.optString(2);
		}
		case BROADCAST_TYPE_DEFEADED_NPC: {
			return String.format(
					"%1$s击败了 %2$s，收服其为在野武将。",
					"<a href=\"http://www.game.example/\">" + ja.optString(2)
							+ "</a>", ja.optString(3));
		}
		case BROADCAST_TYPE_GET_EQUIPMENT: {
			// Payload layout: nickname at 2, equipment raw id at 3, acquisition method code at 4,
			// piece count at 5.
			String nickName = ja.optString(2);
			int equipmentRawId = ja.optInt(3);
			int getMethod = ja.optInt(4);
			int pieceNum = ja.optInt(5);
			boolean isPiece = false;
			// A negative raw id marks a piece of that equipment rather than the whole item. The
			// sign is stripped before the lookup, so -1203 looks up record 1203 and takes the
			// piece branch.
			if (equipmentRawId < 0){
				isPiece = true;
				equipmentRawId = -equipmentRawId;
			}
			// The record is dereferenced without a null check, so the id must exist in the
			// equipment table.
			EquipmentRaw er = EquipmentRawDataMgr.getInstance().getData(
					equipmentRawId);
			// The colour int is turned into hex and its first two digits are dropped, so
			// 0xFFA020F0 gives "ffa020f0" and then "a020f0" for the font tag.
			String wd = GET_METHOD[getMethod]
					+ " <font color=\"#"
					+ (Integer.toHexString(er.getEquipmentColor())).substring(2)
					+ "\">" + er.getName() + "</font>";
			// A piece reports the count from index 5 over PIECE_NUM for the item's colour tier,
			// and returns whatever that colour is.
			if (isPiece) {
				wd += String.format("碎片%1$s/%2$s", pieceNum,
						EquipmentDefine.PIECE_NUM[er.getColor()]);
				return "<a href=\"http://www.game.example/\">" + nickName
						+ "</a>" + wd;
			}
			// A whole item only gets a message for colour tiers 5, 4 and 3, each with its own
			// closing phrase. Any other tier breaks out and gives an empty string, so no text is
			// built for it.
			if (er.getColor() == 5) {
				wd += "，紫色品质，威震天下！";
				return "<a href=\"http://www.game.example/\">" + nickName
						+ "</a>" + wd;
			} else if (er.getColor() == 4) {
				wd += "，羡煞旁人！";
				return "<a href=\"http://www.game.example/\">" + nickName
						+ "</a>" + wd;
			} else if (er.getColor() == 3) {
				wd += "。";
				return "<a href=\"http://www.game.example/\">" + nickName
						+ "</a>" + wd;
			}
			break;
		}
		case BROADCAST_TYPE_PVP: {
			String playerNickName = ja.optString(2);
			// The kingdom id is narrowed to byte for KindomDefine.getName. Only the kingdom at
			// index 3 is turned into a name; the enemy number at index 4 only chooses the
			// template.
			byte kindomId = (byte) ja.optInt(3);
			int enemyKindomId = ja.optInt(4);
			String enemyNickName = ja.optString(5);
			String kindomName = KindomDefine.getName(kindomId);
			// The enemy kingdom number picks the wording. 100 or more gives the top-villain
			// message with no kingdom name, 91 to 99 gives the public-enemy message, and anything
			// else, 90 included, gives the ordinary hostile-force message. For example, 95 takes
			// the middle branch and inserts the name looked up from index 3.
			if (enemyKindomId >= 100) {
				return String
						.format("%1$s击败了天下首恶  %2$s，众望所归，天下敬仰。",
								"<a href=\"http://www.game.example/\">"
										+ playerNickName + "</a>",
								"<a href=\"http://www.game.example/\">"
										+ enemyNickName + "</a>");
			} else if (enemyKindomId > 90 && enemyKindomId < 100) {
				return String
						.format("%1$s击败了%2$s国的国家公敌 %3$s，大快人心，凯旋归来。",
								"<a href=\"http://www.game.example/\">"
										+ playerNickName + "</a>", kindomName,
								"<a href=\"http://www.game.example/\">"
										+ enemyNickName + "</a>");
			} else {
				return String
						.format("%1$s击败了%2$s国的敌对势力 %3$s，胜利归来，全民欢迎。",
								"<a href=\"http://www.game.example/\">"
										+ playerNickName + "</a>", kindomName,
								"<a href=\"http://www.game.example/\">"
										+ enemyNickName + "</a>");
			}

		}
		case BROADCAST_TYPE_ENTER_KINDOM: {
			String playerNickName = ja.optString(2);
			byte kindomId = (byte) ja.optInt(3);
			String kindomName = KindomDefine.getName(kindomId);
			return String.format("%1$s加入了%2$s国，全民皆兵，扬我国威！",
					"<a href=\"http://www.game.example/\">" + playerNickName
							+ "</a>", kindomName);
		}
		case BROADCAST_TYPE_ENTER_CORPS: {
			String playerNickName = ja.optString(2);
			return String.format("%s加入了军团，凝我军魂，征伐天下！",
					"<a href=\"http://www.game.example/\">" + playerNickName
							+ "</a>");
		}
		case BROADCAST_TYPE_BE_CORPS_LEADER: {
			String playerNickName = ja.optString(2);
			return String.format("%s成为了军团长，首领不殁，军魂不朽！",
					"<a href=\"http://www.game.example/\">" + playerNickName
							+ "</a>");
		}
		case BROADCAST_TYPE_LEAVE_CORPS: {
			String playerNickName = ja.optString(2);
			return String.format("%s离开了军团。",
					"<a href=\"http://www.game.example/\">" + playerNickName
							+ "</a>");
		}
		case BROADCAST_TYPE_CORPS_UPGRADELOGO: {
			return String.format("%1$s一掷千金，将军徽升级到了%2$s级。",
					"<a href=\"http://www.game.example/\">" + ja.optString(2)
							+ "</a>", ja.optInt(3));
		}
		case BROADCAST_TYPE_ARENA: {
			// Ranks 1 to 5 announce the new placing, and 6 gives the narrow-win sentence with no
			// rank. Any other value breaks out to an empty string. In each sentence the name at
			// index 3 is shown beating the name at index 4.
			int ranking = ja.optInt(2);
			String battleReport = "战报";
			if (ranking == 1) {
				return String
						.format("%1$s 击败了 %2$s,荣登群英会榜首，天下共尊!【%3$s】",
								"<a href=\"http://www.game.example/\">"
										+ ja.optString(3) + "</a>",
								"<a href=\"http://www.game.example/\">"
										+ ja.optString(4) + "</a>",
								"<a href=\"http://www.game.example/\">"
										+ battleReport + "</a>");
			} else if (ranking == 2) {
				return String
						.format("%1$s 击败了 %2$s,荣登群英会第二名，群雄膜拜!【%3$s】",
								"<a href=\"http://www.game.example/\">"
										+ ja.optString(3) + "</a>",
								"<a href=\"http://www.game.example/\">"
										+ ja.optString(4) + "</a>",
								"<a href=\"http://www.game.example/\">"
										+ battleReport + "</a>");
			} else if (ranking == 3) {
				return String
						.format("%1$s 击败了 %2$s,荣登群英会第三名，万民景仰!【%3$s】",
								"<a href=\"http://www.game.example/\">"
										+ ja.optString(3) + "</a>",
								"<a href=\"http://www.game.example/\">"
										+ ja.optString(4) + "</a>",
								"<a href=\"http://www.game.example/\">"
										+ battleReport + "</a>");
			} else if (ranking == 4) {
				return String
						.format("%1$s 击败了 %2$s,荣登群英会第四名，声名远扬!【%3$s】",
								"<a href=\"http://www.game.example/\">"
										+ ja.optString(3) + "</a>",
								"<a href=\"http://www.game.example/\">"
										+ ja.optString(4) + "</a>",
								"<a href=\"http://www.game.example/\">"
										+ battleReport + "</a>");
			} else if (ranking == 5) {
				return String
						.format("%1$s 击败了 %2$s,荣登群英会第五名，锋芒毕露!【%3$s】",
								"<a href=\"http://www.game.example/\">"
										+ ja.optString(3) + "</a>",
								"<a href=\"http://www.game.example/\">"
										+ ja.optString(4) + "</a>",
								"<a href=\"http://www.game.example/\">"
										+ battleReport + "</a>");
			} else if (ranking == 6) {
				return String
						.format("%1$s 在群英会中天降鸿运，以微弱的优势险胜 %2$s!【%3$s】",
								"<a href=\"http://www.game.example/\">"
										+ ja.optString(3) + "</a>",
								"<a href=\"http://www.game.example/\">"
										+ ja.optString(4) + "</a>",
								"<a href=\"http://www.game.example/\">"
										+ battleReport + "</a>");
			}
			break;
		}
		case BROADCAST_TYPE_ALL_TAKE_FIRSE: {
			String playerNickName = ja.optString(2);
			int enemyKindomId = ja.optInt(3);
			int enemyIndex = ja.optInt(4);
			String battleReport = "战报";
			// The map id at index 3 and the army index at index 4 are looked up in two steps. A
			// missing map or a missing army breaks out and returns an empty string rather than a
			// sentence with blank names.
			WarpathMapRaw wpmr = WarpathMapRawDataMgr.getInstance().getData(
					enemyKindomId);
			if (wpmr == null) {
				break;
			}
			WarpathArmyRaw wpar = wpmr
					.getWarpathArmyRawById(enemyIndex);
			if (wpar == null) {
				break;
			}
			String mapName = wpmr.getName();
			String defeatedNpcName = wpar.getName();

			return String
					.format("%1$s一马当先，全服首推%2$s的%3$s.【%4$s】",
							"<a href=\"http://www.game.example/\">"
									+ playerNickName + "</a>", mapName,
							defeatedNpcName,
							"<a href=\"http://www.game.example/\">"
									+ battleReport + "</a>");
		}
		// The siege notices from here down to the countdown case put the server strings straight
		// into the template, with no lookups; a missing field shows as empty text.
		case BROADCAST_TYPE_SEIGE_BEGIN:
			return String.format("%1$s军团对%2$s军团的攻城战即将开始，请双方做好准备。",
					ja.optString(2), ja.optString(3));
		case BROADCAST_TYPE_SEIGE_REPLACE:
			return String.format("我军团对%1$s城池的攻打资格已被%2$s军团顶替。",
					ja.optString(2), ja.optString(3));
		case BROADCAST_TYPE_SIEGE_PREPARE:
			return String.format(
					"我军团已报名攻打%s城池，请大家积极备战，晚上20点准时参加。", ja.optString(2));
		case BROADCAST_TYPE_SEIGE_QUIT:
			return String.format("因本军团报名攻打%1$s城池，原占有的%2$s城池已自动放弃。",
					ja.optString(2), ja.optString(3));
		case BROADCAST_TYPE_SEIGE_COUNTDOWN: {
			return String.format("%1$s对%2$s军团的攻城战10分钟后开启，请双方做好准备。",
					ja.optString(2), ja.optString(3));
		}
		case BROADCAST_TYPE_SEIGE_WIN: {
			String cropsAttacking = ja.optString(2);
			String cropsDefending = ja.optString(3);
			// occupyCity indexes the six-entry city table below, so it must be 0 to 5. The boolean
			// at index 4 chooses the victory or failure sentence, and both attach the report
			// label.
			int occupyCity = ja.optInt(5);

			boolean win = ja.optBoolean(4);
			String battleReport = "战报";
			String[] cityArray = { "酒泉", "西平", "张掖", "汉嘉", "朱提", "永昌" };
			if (win) {
				return String.format("%1$s军团战胜%2$s军团占领了%3$s城。【%4$s】",
						cropsAttacking, cropsDefending, cityArray[occupyCity],
						"<a href=\"http://www.game.example/\">" + battleReport
								+ "</a>");
			} else {
				return String.format("%1$s军团未能击败%2$s军团,遗憾地与%3$s城失之交臂。【%4$s】",
						cropsAttacking, cropsDefending, cityArray[occupyCity],
						"<a href=\"http://www.game.example/\">" + battleReport
								+ "</a>");
			}
		}
		case BROADCAST_TYPE_KING_COMPETITION_BEGIN:
			return "10分钟后进行储君决战，大家赶快去竞猜谁将获胜，赢取海量奖励！";
		case BROADCAST_TYPE_KING_COMPETITION_BEKING: {
			String kindName = ja.optString(2);
			// For this case the name is at index 2 and the kingdom at index 3; the next case reads
			// them the other way round.
			String kindomName = KindomDefine.getName((byte) ja.optInt(3));
			return String.format("%1$s无对手可战，自动加冕为%2$s国国王",
					"<a href=\"http://www.game.example/\">" + kindName + "</a>",
					kindomName);
		}
		// Here the kingdom is at index 2 and the continuing king's name at index 3.
		case BROADCAST_TYPE_KING_COMPETITION_CONTINUEKIND: {
			String kindName = ja.optString(3);
			String kindomName = KindomDefine.getName((byte) ja.optInt(2));
			return String.format("%1$s国后继无人，%2$s自动连任国王。", kindomName,
					"<a href=\"http://www.game.example/\">" + kindName + "</a>");
		}
		case BROADCAST_TYPE_KING_COMPETITION_NONE_KIND: {
			String kindomName = KindomDefine.getName((byte) ja.optInt(2));
			return String.format("%s国一片混乱，至今仍未诞生国王。", kindomName);
		}
		case BROADCAST_TYPE_KING_COMPETITION_GET_CHUJUN: {
			String winName = ja.optString(2);
			String loseName = ja.optString(3);
			// A side value of 1 means the left seat. Any other value, a missing field read as 0
			// included, is reported as the right seat.
			String pos = ja.optInt(4) == 1 ? "左方储君" : "右方储君";
			return String.format("%1$s险胜%2$s夺得%3$s储君位。",
					"<a href=\"http://www.game.example/\">" + winName + "</a>",
					"<a href=\"http://www.game.example/\">" + loseName + "</a>",
					pos);
		}
		case BROADCAST_TYPE_KING_COMPETITION_FIRST_WIN: {
			String winName = ja.optString(2);
			String loseName = ja.optString(3);
			String kindomName = KindomDefine.getName((byte) ja.optInt(4));
			String battleReport = "战报";
			return String
					.format("%1$s旗开得胜，击败了 %2$s，取得了%3$s国国王争霸的第一场胜利。【%4$s】",
							"<a href=\"http://www.game.example/\">" + winName
									+ "</a>",
							"<a href=\"http://www.game.example/\">" + loseName
									+ "</a>",
									kindomName,
									"<a href=\"http://www.game.example/\">" + battleReport
									+ "</a>");
		}

		case BROADCAST_TYPE_KING_COMPETITION_RECOUPED: {
			String winName = ja.optString(2);
			String loseName = ja.optString(3);
			String kindomName = KindomDefine.getName((byte) ja.optInt(4));
			String battleReport = "战报";
			return String
					.format("%1$s力挽狂澜，击败了 %2$s，在%3$s国国王争霸赛中扳回一局。【%4$s】",
							"<a href=\"http://www.game.example/\">" + winName
									+ "</a>",
									"<a href=\"http://www.game.example/\">" + loseName
									+ "</a>",
									kindomName,
									"<a href=\"http://www.game.example/\">" + battleReport
									+ "</a>");
		}
		// Both scores are read as strings from indices 4 and 5 and shown as winner score then
		// loser score; the kingdom id moves to index 6.
		case BROADCAST_TYPE_KING_COMPETITION_WIN_TO_BEKIND: {
			String winName = ja.optString(2);
			String loseName = ja.optString(3);
			String winScore = ja.optString(4);
			String loseScore = ja.optString(5);
			String kindomName = KindomDefine.getName((byte) ja.optInt(6));
			String battleReport = "战报";
			return String
					.format("%1$s势不可挡，以%2$s比%3$s的战绩再次击败 %4$s夺得%5$s国国王宝座。【%6$s】",
							"<a href=\"http://www.game.example/\">" + winName
									+ "</a>",
									winScore,
									loseScore,
									"<a href=\"http://www.game.example/\">" + loseName
									+ "</a>",
									kindomName,
									"<a href=\"http://www.game.example/\">" + battleReport
									+ "</a>");
		}
		// Returns raw fields instead of a sentence: indices 2 to 6 joined with underscores, so the
		// values a, b, c, d, e give "a_b_c_d_e". A missing field leaves an empty slot between two
		// underscores.
		case BROADCAST_TYPE_QUNYINGHUI_YEAR: {
			return ja.optString(2)
					+ "_" + ja.optString(3)
					+ "_" + ja.optString(4)
					+ "_" + ja.optString(5)
					+ "_" + ja.optString(6);
		}
		case BROADCAST_TYPE_GIFTBAG:{
			String nickName = ja.optString(2);
			return String.format("恭喜%1$s成功领取了VIP%2$s礼包获得了海量奖励，享尽奢华，威震天下！","<a href=\"http://www.game.example/\">"+nickName+"</a>",ja.optString(3));
		}
		case BROADCAST_TYPE_MINEFIGHT: {
			return "银矿战已开始，大家赶快去世界地图点击银矿图标进入吧！";
		}
		case BROADCAST_TYPE_MINEFIGHT_DOUBLE: {
			return "银矿战中出现了富银矿点，产量双倍。";
		}
		case BROADCAST_TYPE_KINDOMFIGHT: {
			// The whole array is passed on, because the kingdom-fight helper reads its own
			// sub-type at index 2.
			return getKindomFightBroadCastContent(ja);
		}
		case BROADCAST_TYPE_LOTTERY:{
			// The reward kind is taken from the suffix of the code at index 4 and tested in order;
			// the first suffix that matches wins.
			String typeStr = "";
			if(ja.optString(4).endsWith("gl")){
				typeStr = "金币";
			}else if(ja.optString(4).endsWith("ww")){
				typeStr = "威望";
			}else if(ja.optString(4).endsWith("jg")){
				typeStr = "军功";
			}else if(ja.optString(4).endsWith("jl")){
				typeStr = "军令";
			}else if(ja.optString(4).endsWith("sl")){
				typeStr = "银币";
			}else if(ja.optString(4).endsWith("chip")){
				typeStr = "仕女图碎片";
			}else if(ja.optString(4).endsWith("soul")){
				typeStr = "魂石";
			}else if(ja.optString(4).endsWith("bpn")){
				typeStr = "徽章碎片";
			}else if(ja.optString(4).endsWith("chip_x")){
				typeStr = "高级仕女图碎片";
			}else if(ja.optString(4).endsWith("bs")){
				typeStr = "蓝命魂";
			}else if(ja.optString(4).endsWith("ps")){
				typeStr = "紫命魂";
			}else if(ja.optString(4).endsWith("tp")){
				typeStr = "神武点";
			}
			// An unmatched suffix leaves the reward kind empty, but the sentence is still
			// returned.
			return String.format("恭喜%1$s在每日祈福中获得了%2$s5倍暴击。","<a href=\"http://www.game.example/\">" + ja.optString(2) + "</a>",typeStr);
		}
		case BROADCAST_TYPE_MINEFIGHT_UNION:{
			return String.format("%1$s国和%2$s国已在银矿中结盟。", KindomDefine.getName((byte) ja.optInt(2)),KindomDefine.getName((byte) ja.optInt(3)));
			}
		case BROADCAST_TYPE_BATTLE_DUEL_RESULT_SHARE:{
			return String.format("%1$s分享了 %2$s 对阵 %3$s 的战报。【%4$s】", "<a href=\"http://www.game.example/\">"+ja.optString(2)+"</a>"
					,ja.optString(4),ja.optString(5),"<a href=\"http://www.report.example/\">战报</a>");
		}
		case BROADCAST_TYPE_CRUISE_RECRUIT_GEN:{
			String playerNickName = ja.optString(2);
			int genId = ja.optInt(3);
			// The general record is fetched twice, once for quality and once for name, and neither
			// result is null-checked, so the id at index 3 must exist. The quality then colours
			// the name through CruiseUtils.getColorName.
			int genColor = GeneralRawDataMgr.getInstance().getData(genId).getQuality();
			String genName = GeneralRawDataMgr.getInstance().getData(genId).getName();
			String genColorName = CruiseUtils.getColorName(genColor, genName);
			return String.format("%1$s福星高照，巡游偶遇在野猛将%2$s，重金将其收入帐下。", "<a href=\"http://www.game.example/\">" + playerNickName + "</a>",genColorName);
		}
		case BROADCAST_TYPE_CRUISE_GET_CRITICAL_EVENT:{
			// Templates are indexed by half the multiplier. Indices 0 and 1 hold empty templates,
			// so a multiplier below 4 formats to an empty string.
			String[] criticalStrings = new String[]{"","","%1$s好运连连，巡游出现%2$s倍暴击，获得%3$s。","%1$s鸿运当头，巡游出现%2$s倍暴击，获得%3$s。","%1$s鸿福齐天，巡游出现%2$s倍暴击，获得%3$s。"};
			String playeName = ja.optString(2);
			int criticalMagnification = ja.optInt(3);
			// Integer halving picks both the colour and the template: a multiplier of 4 or 5 gives
			// index 2, 6 or 7 gives 3, and 8 or 9 gives 4. A multiplier of 10 or more would index
			// past the three real templates.
			int criticalColor = criticalMagnification/2;
			int gainRewardNum = ja.optInt(5);
			String criticalMagnificationStr = criticalMagnification + "";
			String colorCriticalMagnification = CruiseUtils.getColorName(criticalColor, criticalMagnificationStr);
			// Only the code "sl" maps to silver; any other code, a missing one included, is shown
			// as military merit.
			String rewardType = ja.optString(4).equals("sl") ? "银币" : "军功";
			// The reward amount at index 5 is coloured with the same bucket as the multiplier, so
			// both numbers share one colour.
			String colorReward = String.format("%1$s%2$s",CruiseUtils.getColorName(criticalMagnification/2,gainRewardNum + ""),rewardType);
			String s = criticalStrings[criticalColor];
			return String.format(s,"<a href=\"http://www.game.example/\">" + playeName + "</a>",colorCriticalMagnification,colorReward);
		}
		case BROADCAST_TYPE_CRUISE_EXCHANGE_GEN_SUC:{
			String player_nick_name = "<a href=\"http://www.game.example/\">" + ja.optString(2) + "</a>";
			int reputationNum = ja.optInt(3);
			int genRawId = ja.optInt(4);
			// Same lookup pattern as the recruit case: the raw id at index 4 must exist, and its
			// quality colours the general's name; the reputation spent is read from index 3.
			int color = GeneralRawDataMgr.getInstance().getData(genRawId).getQuality();
			String gen_name = GeneralRawDataMgr.getInstance().getData(genRawId).getName();
			String gen_color_name = CruiseUtils.getColorName(color, gen_name);
			return String.format("%1$s霸气侧漏，巡游时以%2$s声望赢得%3$s的追随。",player_nick_name,reputationNum,gen_color_name);
		}
		case BROADCAST_TYPE_GEM_SPLIT:{
			// Unlike most cases, the nickname here is not wrapped in an anchor tag; the soul-stone
			// count is read as an int from index 3.
			return String.format("%1$s时来运转，在分解装备时出现5倍暴击，获得%2$s魂石！",ja.optString(2),ja.optInt(3));
		}
		case BROADCAST_TYPE_DEFEATED_BOSS:{
			String nickName = ja.optString(2);
			int mapId = ja.optInt(3);
			int defeatedNpcid = ja.optInt(4);
			String battleReport = "战报";
			// Same two-step map and army lookup as the first-push case, with an empty string when
			// either one is missing. The built sentence is also logged when logging is enabled.
			WarpathMapRaw wpmr = WarpathMapRawDataMgr.getInstance().getData(mapId);
			if (wpmr == null) {
				break;
			}
			WarpathArmyRaw wpar = wpmr.getWarpathArmyRawById(defeatedNpcid);
			if (wpar == null) {
				break;
			}
			String mapName = wpmr.getName();
			String defeatedNpcName = wpar.getName();
			String content = String.format(" %1$s 霸气外漏，盖世无双，全服第一成功击杀%2$s的%3$s。【%4$s】",
					"<a href=\"http://www.game.example/\">" + nickName + "</a>", mapName, defeatedNpcName,
					"<a href=\"http://www.game.example/\">" + battleReport + "</a>");
			if (Log.enable) {
				Log.i("chatBroadcast", "broadcast:" + content);
			}
			return content;
		}
		case BROADCAST_TYPE_BLOODY_BATTLE:{
			// The sub-type at index 2 picks the text. Sub-types 0, 1, 3 and 6 read their details
			// from the JSON object at index 3, which must be present. 2, 4 and 5 are fixed
			// sentences, and an unknown sub-type returns an empty string.
			String bloodyStr = "";
			int msgType = ja.optInt(2);
			if(msgType == 0){
				JSONObject jo = ja.optJSONObject(3);
				bloodyStr = String.format("%1$s在演武场中势如破竹，已%2$s连胜，谁人能挡！", "<a href=\"http://www.game.example/\">" + jo.optString("nn") + "</a>",jo.optString("nw"));
			}else if(msgType == 1){
				JSONObject jo = ja.optJSONObject(3);
				// The streak count comes through opt, so whatever JSON value is stored under "nw"
				// is formatted as it is.
				bloodyStr = String.format("%1$s霸气侧漏，终结了%2$s在演武场的%3$s连胜！【<a href=\"http://www.game.example/\">战报</a>】", "<a href=\"http://www.game.example/\">" + jo.optString("wnn") + "</a>","<a href=\"http://www.game.example/\">" + jo.optString("lnn") + "</a>",jo.opt("nw"));
			}else if(msgType == 2){
				bloodyStr = "演武活动已结束，本届演武获得奖励最多的三甲为：";
			}else if(msgType == 3){
				JSONObject jo = ja.optJSONObject(3);
				bloodyStr = String.format("第%1$s名：%2$s %3$s魂石 %4$s银币", jo.optString("num"),"<a href=\"http://www.game.example/\">" + jo.optString("nn") + "</a>",jo.optString("sg"),jo.optString("slg"));
			}else if(msgType == 4){
				bloodyStr = "演武活动已开始，赢取魂石和银币，请大家及时入场！";
			}else if(msgType == 5){
				bloodyStr = "演武场5分钟后开始，请大家做好准备及时入场。";
			}else if(msgType == 6){
				JSONObject jo = ja.optJSONObject(3);
				// Attacker and defender names are shown without anchor tags, and the silver amount
				// is read as an int.
				bloodyStr = String.format("真是幸运！%1$s偶遇%2$s，击败他后获得%3$s银币！", jo.optString("atk_nn"),jo.optString("def_nn"),jo.optInt("silver"));
			}
			
			return bloodyStr;
		}
		case BROADCAST_TYPE_TOUR:{
			// Tour type at index 4 picks the activity word, the player is at index 2, and the
			// reward list is at index 3.
			int tourType = ja.optInt(4);
			String tourPlayerName = ja.optString(2);
			String tourRewardInfo = ja.optJSONArray(3).toString();
			// The JSON array at index 3 is written back to text and parsed by Gson into int[][].
			// Only the first row is used, so a payload [[a,b,c],[d,e]] passes just [a,b,c] to the
			// helper. An empty list has no first row.
			int[][] rewardInfoArray = GameModel.getGson().fromJson(tourRewardInfo,int[][].class);
			int[] rewardInfo = rewardInfoArray[0];
			return getTourBroadCast(tourType,tourPlayerName,rewardInfo);
		}
		case BROADCAST_TYPE_EXAM:{
			String text = "";
			// Sub-types 2 and 5 turn the long at index 3 into a game year through
			// Common.getGameYear, and sub-type 3 lists the three top candidates from indices 3 to
			// 5. An unknown sub-type returns an empty string.
			int type = ja.optInt(2);
			switch(type){
				case 0: text = "科举考试会试正在进行中，请在长安城参加考试并可领取大量奖励";break;
				case 1: text = "科举考试殿试还有50分钟结束，请会试前50名的，还未殿试的玩家火速赶往长安城参加殿试。";break;
				case 2: text = String.format("%1$s年科举殿试已经结束，本年科举三甲为：", Common.getGameYear(ja.optLong(3)));break;
				case 3: text = String.format("状元%1$s，榜眼%2$s，探花%3$s",ja.optString(3),ja.optString(4),ja.optString(5));break;
				case 4: text = "让我们为三位才子喝彩！！！";break;
				case 5: text = String.format("%1$s年科举殿试已经结束，请所有玩家到长安城领取殿试奖励！", Common.getGameYear(ja.optLong(3)));break;
			}
			return text;
		}
		case BROADCAST_TYPE_BATTLENET_START:{
			// The stage code at index 2 becomes a phase name through getStateName2, and the
			// tournament name at index 3 is put in front of the sentence.
			int battleState = ja.optInt(2);
			String battleName = ja.optString(3);
			return battleName+String.format("%1$s已开启，点击跨服争霸赛图标即可进入。", BattleNetConstant.getStateName2(battleState));
		}
		case BROADCAST_TYPE_BATTLENET_WINNER:{
			// Logs the whole payload at error level on every call, whether or not logging is
			// enabled.
			Log.e("BROADCAST_TYPE_BATTLENET_WINNER",ja.toString());
			String battleName = ja.optString(2);
			String serverName = ja.optString(3);
			String playerName = ja.optString(4);
			int battleState = ja.optInt(5);
			// Either final-round state gives the crowning sentence with the server name. Any other
			// state names the round just won (getStateName2) and the round now reached
			// (getStateName with the state narrowed to byte).
			if(battleState == BattleNetConstant.PromotionFinal_START || battleState == BattleNetConstant.PromotionFinal_FINISH){//决赛
				return String.format("祝贺%1$s的%2$s在%3$s的决赛中取得胜利，成功加冕为王，三国共主！", serverName,playerName, battleName);
			}
			return String.format("祝贺%1$s在%2$s的%3$s中取得胜利，成功闯进%4$s。", playerName, battleName,BattleNetConstant.getStateName2(battleState),BattleNetConstant.getStateName((byte)battleState));
		}
		case BROADCAST_TYPE_KING_REPRESENT:{
			// Type 1 uses the king wording; any other value, 0 for a missing field included, uses
			// the emperor wording.
			int type = ja.optInt(2);
			String kingName = ja.optString(3);
			String receiveName = ja.optString(4);
			if(type == 1){
				return String.format("国王<a href=\"http://www.game.example/\">%1$s</a>封赏了<a href=\"http://www.game.example/\">%2$s</a>一名后宫佳丽，羡煞旁人！", kingName,receiveName);
			}
			return String.format("皇帝<a href=\"http://www.game.example/\">%1$s</a>封赏了<a href=\"http://www.game.example/\">%2$s</a>一名后宫佳丽，皇恩浩荡！", kingName,receiveName);
		}
		case BROADCAST_TYPE_CHESS_BEGIN:
			return "江山棋局全天开放，请51级以上的玩家点击主城内的棋盘参与博弈，每年最高分前50名还有额外奖励！";
		case BROADCAST_TYPE_KILLBOSS_BEGIN:{
			// The text code at index 2 picks the notice. Most codes print one boss name when
			// KillBossUtil.getSeason() returns 2 and another name otherwise. An unknown code
			// breaks out and returns an empty string.
			String bossNotice = ja.optString(2);
			if(bossNotice.equals("abwc")){
				if(KillBossUtil.getSeason() == 2){
					return String.format("急报！%s！敌人将会在30分钟后到来！", "南蛮入侵");
				}
				return String.format("急报！%s！敌人将会在30分钟后到来！", "黄巾再起");
			}else if(bossNotice.equals("abci")){
				if(KillBossUtil.getSeason() == 2){
					return String.format("%s来袭！前五分钟有先发制人状态，获得五倍攻击奖励！为了银币、荣誉值奋战吧！", "蛮王孟获");
				}
				return String.format("%s来袭！前五分钟有先发制人状态，获得五倍攻击奖励！为了银币、荣誉值奋战吧！", "天师张角");
			}else if(bossNotice.equals("arA")){
				JSONObject obj = ja.optJSONObject(3);
				int killRank = obj.optInt("kr");//-1：袭击时间已结束
				byte kindomId = (byte)obj.optInt("kid");
				String bossName = "天师张角";
				if(KillBossUtil.getSeason() == 2){
					bossName = "蛮王孟获";
				}
				String kindomName = KindomDefine.getName(kindomId);
				String content = "";
				Log.i("hh","killRank:"+killRank);
				if(killRank == -1){
					return content += String.format("袭击的时间已经结束，%1$s洋洋得意，轻敌起来，下一年将会带较少的兵马来袭！%2$s国的人等着瞧吧！\n", bossName,kindomName);
				}
				long killTime = obj.optLong("kt");//击杀用时（秒）
				// The kill time is in whole seconds and is floored to minutes. For example, 930 s
				// gives 15 min and the "withdrew with heavy losses" sentence. 1500 s gives 25 min,
				// which matches neither branch, so an empty string is returned.
				int min = (int) (killTime/60);
				if(min < 10){//短时间的胜利（10分钟以内）
					content += String.format("%1$s与他的军团已经溃败！但%2$s不甘心失败，下一年将会带更多的兵马卷土重来！\n", bossName,bossName);
				}else if(min >= 10 && min <= 20){//时间10-20分钟
					content += String.format("%1$s与他的军团已经败退！由于伤员极多，%2$s下一年恐怕带来的兵马会略少一点，但依然不能轻敌！\n", bossName,bossName);
				}
				return content;
			}else if(bossNotice.equals("arBh")){
				JSONObject obj = ja.optJSONObject(3);
				int killRank = obj.optInt("kr");//国战击杀boss排名0,1,2
				byte kindomId = (byte)obj.optInt("kid");
				String kindomName = KindomDefine.getName(kindomId);
				String content = "";
				// Ranks 0, 1 and 2 each have a header sentence ending in a colon. Any other rank
				// returns an empty string.
				if(killRank == 0){
					return content += String.format("%1$s国率先击退来敌，陛下决定给%2$s国军民追加丰富的赏赐！其中给予最大伤害的三位英雄分别是：\n", kindomName,kindomName);
				}else if(killRank == 1){
					return content += String.format("%1$s稍次击退来敌，陛下决定给%2$s军民追加不错的赏赐！其中给予最大伤害的三位英雄分别是：\n", kindomName,kindomName);
				}else if(killRank == 2){
					return content += String.format("%1$s最后击退来敌，陛下决定给%2$s军民追加少量的赏赐！其中给予最大伤害的三位英雄分别是：\n", kindomName,kindomName);
				}
				return content;
			}
			else if(bossNotice.equals("arBc")){
				JSONObject obj = ja.optJSONObject(3);
				int maxSoldierNumber = obj.optInt("msn");
				int playerRank = obj.optInt("prk");//排名(0，1，2)
				String name = obj.optString("nn");
				int totalDamage = obj.optInt("td");//玩家总伤害
				String rewardTypeAndNum =obj.optJSONArray("rw").toString();
				int[][] rewards = GameModel.getGson().fromJson(rewardTypeAndNum,int[][].class);
				String rewardContent = RewardType.getRewardContent(rewards);
				String content = "";
				// Ranks 0 to 2 get a place label; any other rank gets no label, but the damage
				// line is still built.
				if(playerRank == 0){
					content = "第一名：";
				}else if(playerRank == 1){
					content = "第二名：";
				}else if(playerRank == 2){
					content = "第三名：";
				}
				// The share of damage is computed in float, for example td 25000 over msn 100000
				// passes 0.25 to KillBossUtil.getPercent. The "rw" array is parsed into int[][]
				// and formatted by RewardType.getRewardContent.
				return content += String.format("%1$s总伤害%2$d（%3$s），获得%4$s奖励\n", name,totalDamage,KillBossUtil.getPercent((float)totalDamage/((float)maxSoldierNumber)),rewardContent);
			}
			else if(bossNotice.equals("arBt")){
				JSONObject obj = ja.optJSONObject(3);
				String content = "";
				// The last-hit reward array under "ksr" is parsed and formatted the same way as
				// the per-player rewards.
				String killStealRewardTypeAndNum =obj.optJSONArray("ksr").toString();
				int[][] killStealRewards = GameModel.getGson().fromJson(killStealRewardTypeAndNum,int[][].class);
				String killStealRewardsContent = RewardType.getRewardContent(killStealRewards);
				String killStealName = obj.optString("ksn");
				return content += String.format("给予最后一击的英雄是：\n%1$s，获得%2$s奖励！真是幸运之极！", killStealName,killStealRewardsContent);
			}
			else if(bossNotice.equals("ads")){
				JSONObject obj = ja.optJSONObject(3);
				byte kindomId = (byte)obj.optInt("kid");
				String name = obj.optString("nn");
				int state = obj.optInt("st");
				if(KillBossUtil.getSeason() == 2){
					// The state under "st" is 1-based: st 1 reads element 0 of both the state-text
					// table and the hurt-percent table. It must be at least 1 and no more than the
					// table length.
					return String.format("%1$s军团被%2$s国的%3$s攻打至%4$s，受到伤害增加%5$s", "蛮王孟获",KindomDefine.getName(kindomId),name,KillBossUtil.bossStateContent[state-1],KillBossUtil.bossHurtPercent[state-1]+"%");
				}
				return String.format("%1$s军团被%2$s国的%3$s攻打至%4$s，受到伤害增加%5$s", "天师张角",KindomDefine.getName(kindomId),name,KillBossUtil.bossStateContent[state-1],KillBossUtil.bossHurtPercent[state-1]+"%");
			}
			else if(bossNotice.equals("ad20")){//被攻打至20%
				JSONObject obj = ja.optJSONObject(3);
				byte kindomId = (byte)obj.optInt("kid");
				if(KillBossUtil.getSeason() == 2){
					return String.format("在%1$s国的万众一心下，%2$s军团兵力已经下降至%3$s，快要被打回老家咯！",KindomDefine.getName(kindomId),"蛮王孟获","20%");
				}
				return String.format("在%1$s国的万众一心下，%2$s军团兵力已经下降至%3$s，快要被打回老家咯！",KindomDefine.getName(kindomId),"天师张角","20%");
			}
			else if(bossNotice.equals("ani")){
				JSONObject obj = ja.optJSONObject(3);
				String name = obj.optString("nn");
				return String.format("%s激昂动员一番，激起大家的士气，全国鼓舞成功！", name);
			}else if(bossNotice.equals("aki")){
				JSONObject obj = ja.optJSONObject(3);
				String name = obj.optString("nn");
				int layer = obj.optInt("ly");
				return String.format("国王%1$s亲自在阵前动员，大家士气高昂，获得了%2$d层鼓舞！", name,layer);
			}
			// Reached when the notice code matches none of the branches above.
			break;
			
		}
		case BROADCAST_TYPE_CHANGEABLE_Hunt:{
			String xxxName = ja.optString(2);
			String rewardsString = ja.optString(3);
			// The reward text at index 3 is parsed with the Gson from AssetsFileLoader, not
			// GameModel, and turned into text by ChangeableGiftUtil.getRewards.
			int[][] rewards = AssetsFileLoader.getInstance().getGson().fromJson(rewardsString,int[][].class);
			String rewardString = ChangeableGiftUtil.getRewards(rewards);
			return String.format("%1$s通过寻宝获得了%2$s，真是羡煞旁人！",
					"<a href=\"http://www.game.example/\">"+xxxName+"</a>",rewardString);
		}
		case BROADCAST_TYPE_CHANGEABLE_KILLBOSS:{
			String atkPlayerName = ja.optString(2);
			String bossName = ja.optString(3);
			String rewardsString = ja.optString(4);
			// Same reward parsing as the treasure-hunt case, with the boss name given as plain
			// text at index 3 and the rewards at index 4.
			int[][] rewards = AssetsFileLoader.getInstance().getGson().fromJson(rewardsString,int[][].class);
			String rewardString = ChangeableGiftUtil.getRewards(rewards);
			return String.format("%1$s寻宝时与%2$s大战三百回合终于将其击败，并获得了%3$s！",
					"<a href=\"http://www.game.example/\">"+atkPlayerName+"</a>",bossName,rewardString);
		}
		case BROADCAST_TYPE_CHANGEABLE_COMMONNPC:{
			String AAA = ja.optString(2);
			String commonNpc = ja.optString(3);
			return String.format("%1$s在寻宝时不慎放出了大量%2$s，请速速前往寻宝界面击杀！！",
					"<a href=\"http://www.game.example/\">"+AAA+"</a>",commonNpc);
		}
		case BROADCAST_TYPE_CHANGEABLE_EXCHANGE:{
			String playerAaa = ja.optString(2);
			String rewardsString = ja.optString(3);
			int[][] rewards = AssetsFileLoader.getInstance().getGson().fromJson(rewardsString,int[][].class);
			String rewardString = ChangeableGiftUtil.getRewards(rewards);
			return String.format("%1$s千辛万苦集齐材料，成功兑换了%2$s，海量奖励尽收囊中！",
					"<a href=\"http://www.game.example/\">"+playerAaa+"</a>",rewardString);
		}
		case BROADCAST_TYPE_CASTLE_OCCUPY:{//雄霸三国占领
			// The kingdom is at index 5, the player at index 2 and the building id at index 3. The
			// building record is fetched without a null check, and its name fills both the third
			// and fourth slots.
			String castleOccupyStr = String.format("%1$s国的%2$s直捣黄龙给予%3$s最后一击，成功占领了%4$s"
					,KindomDefine.getName((byte)ja.optInt(5)),ja.optString(2),CastleBuildRawDataMgr.getInstance().getData(ja.optInt(3)).getName(),CastleBuildRawDataMgr.getInstance().getData(ja.optInt(3)).getName());
			return castleOccupyStr;
		}
		case BROADCAST_TYPE_CASTLE_WIN:{//雄霸三国一统
			// The emperor's name is at index 2 and the kingdom id at index 3.
			String castleWinStr = String.format("%1$s国皇帝%2$s在雄霸三国中带领众将士一统了三国，流芳万古！"
					,KindomDefine.getName((byte)ja.optInt(3)),ja.optString(2));
			return castleWinStr;
		}
		case BROADCAST_TYPE_CASTLE_RESET: {
			return "三国一统状态已重置，众位英雄快快进入雄霸三国，再战天下！";
		}
		case BROADCAST_TYPE_BATTLENETTEAM_START_RACE: {
			// The stage code is turned into a round name by getRaceName. An unknown stage still
			// returns the sentence, with an empty round name.
			int stage = ja.optInt(2);
			String raceName = getRaceName(stage);
			return String.format("跨服远征%s已开启，点击跨服远征图标即可进入", raceName);
		}
		case BROADCAST_TYPE_BATTLENETTEAM_RISE_IN_RANK: {
			String tips = "";
			int stage = ja.optInt(2);
			String seasonName = ja.optString(3);
			String captainName = ja.optString(4);
			// Each pair of stage codes names the round that was just cleared and the round the
			// team moves into. Stages outside 8 to 13, such as the points-round codes 6 and 7,
			// leave the tips empty, and an empty string is returned.
			switch (stage){
			case 8:
			case 9:
				//晋级8进4
				tips = String.format("热烈祝贺本服在%1$s的带领下，在%2$s的积分赛中脱颖而出，杀进8进4强赛！", captainName, seasonName);
				break;
			case 10:
			case 11:
				//晋级半决赛
				tips = String.format("热烈祝贺%1$s带领的本服战队在%2$s的8进4强赛中愈战愈勇，杀进半决赛！", captainName, seasonName);
				break;
			case 12:
			case 13:
				//晋级决赛
				tips = String.format("热烈祝贺%1$s带领的本服战队在%2$s的半决赛中锐不可挡，杀进决赛！", captainName, seasonName);
				break;
			}
			return tips;
		}
		case BROADCAST_TYPE_BATTLENETTEAM_WIN_CHAMPION: {
			// Unlike the start notice, the race name arrives here as text and is not derived from
			// a stage code.
			String raceName = ja.optString(2);
			String leaderName = ja.optString(3);
			String teamName = ja.optString(4);
			return String.format("热烈祝贺%1$s带领的%2$s战队在%3$s的决赛中力挫敌手，夺得总冠军，称霸三国！",
					leaderName, teamName, raceName);	
		}
		case BROADCAST_TYPE_PASSGATE_KILLGENERAL:{ //过关斩将击杀将领		
			String passGatePlayerName = ja.optString(2);
			int passGateKillGeneralMapId=ja.optInt(3);
			// The map id is both shown as the stage number and looked up in
			// WarstoryMasterNameRawMgr, whose getData returns the name string directly.
			String passGateKillGeneralMapName= WarstoryMasterNameRawMgr.getInstance().getData(passGateKillGeneralMapId);			
			return String.format("%1$s勇往直前，在过关斩将中，闯过第%2$s大关%3$s，震惊天下！",passGatePlayerName,passGateKillGeneralMapId,passGateKillGeneralMapName);
		}
		
		case BROADCAST_TYPE_PASSGATE_KILLGENERAL_FIRSTPUSH:{ //全服过关斩将首推
			String firstPassGatePlayerName = ja.optString(2);
			int firstPassGateKillGeneralMapId=ja.optInt(3);
			String firstPassGateKillGeneralMapName= WarstoryMasterNameRawMgr.getInstance().getData(firstPassGateKillGeneralMapId);			
			return String.format("%1$s如战神临世，在过关斩将中，全服第一勇闯过第%2$s大关%3$s，谁与争锋！",firstPassGatePlayerName,firstPassGateKillGeneralMapId,firstPassGateKillGeneralMapName);
		}
		
		case BROADCAST_TYPE_PASSGATE_KILLGENERAL_GENEALREPLACE:{ //过关斩将将领替换		
			String passGatePlayerName1 = ja.optString(2);
			String passGatePlayerName2 = ja.optString(3);
			int replaceMapId=ja.optInt(4);
			String replaceMapName=  WarstoryMasterNameRawMgr.getInstance().getData(replaceMapId);			
			return String.format("%1$s过五关斩六将，力挫%2$s，成为第%3$s大关%4$s守将。",passGatePlayerName1,passGatePlayerName2,replaceMapId,replaceMapName);
		}
		case BROADCAST_TYPE_RANKLIST:{// 排行榜排名广播
			String msg = "";
			String type = "";
			// A flag of "0" means the recharge ranking; any other value, an empty one included,
			// means the consumption ranking.
			if (ja.optString(2).equals("0")) {
				type = "充值";
			} else {
				type = "消费";
			}
			String heand = String.format(
					"在%1s排行活动中，恭喜以下玩家进入前%2s名，", type,
					ja.optJSONArray(3).length());
			String name = "";
			String end = "他们将会获得<font color=\"#7030a0\">丰厚的奖励</font>！";
			// Each entry gets its 1-based position and an anchor tag, joined by " , ". A list of
			// two names gives "第1名：<a…>x</a> , 第2名：<a…>y</a>", and the header states the list
			// length. The array at index 3 must be present, because its length is read without a
			// check.
			for (int i = 0; i < ja.optJSONArray(3).length(); i++) {
				if (i == 0) {
					name = msg
							+ String.format("第%1s名：%2s", i + 1,
									"<a href=\"http://www.report.example/\">"
											+ ja.optJSONArray(3).optString(i)
											+ "</a>");

				} else {
					name = msg
							+ " , "
							+ String.format("第%1s名：%2s", i + 1,
									"<a href=\"http://www.report.example/\">"
											+ ja.optJSONArray(3).optString(i)
											+ "</a>");
				}
				msg = name;
			}

			return heand + msg + end;
		}
		case BROADCAST_TYPE_PASSGATE_KILLGENERAL_REWARDS:{// 过关斩将结算广播
			return "过关斩将已结算，向所有为守将的玩家发放守关奖励，同时守将位置重置。";
		}
		case BROADCAST_TYPE_LEGION_FIGHTING_BEFORE: {
			return "军团战即将在2分钟后举行，请所有团员迅速入场！";
		}
		case BROADCAST_TYPE_LEGION_FIGHTING_START: {
			return "团战正式开始！各位团员请努力向前，奋勇杀敌！";
		}
		case BROADCAST_TYPE_LEGION_FIGHTING_END: {
			// The payload is logged every time. The castle id at index 3 must exist in
			// CorpsCastelRawDataMgr, because its record is dereferenced directly.
			Log.i("legionChat", ja.toString());
			String name = ja.optString(2);// 军团名
			int castleId = ja.optInt(3);// 城池ID
			String cityName = CorpsCastelRawDataMgr.getInstance().getData(castleId)
					.getName();// 获得城池
			String chatMsg = String.format(
					"%1$s军团成功取得%2$s控制权！为其霸业又迈进一步！", name, cityName);

			return chatMsg;
		}
		//跨服组队战的消息广播
		case CROSS_SERVER_FORM_TEAM_QUIT:{ //退出队伍
			// In the team notices the anchor tags are part of the template, so each name from the
			// payload is inserted between the opening and closing tag.
			return String.format("<a href=\"http://www.report.example/\">%1$s</a>已经退出队伍",
					ja.optString(2));
		}
		case CROSS_SERVER_FORM_TEAM_VOTE_DISSOLVE: {//投票解散
			return String.format("经过<a href=\"http://www.report.example/\">%1$s</a>、" +
					"<a href=\"http://www.report.example/\">%2$s</a>的投票，队伍%3$s已经解散",
					ja.optString(2),ja.optString(3),ja.optString(4));
		}
		case CROSS_SERVER_FORM_TEAM_KICK_MEMBER: {//踢出队伍成员
			return String.format("<a href=\"http://www.report.example/\">%1$s</a>" +
					"已经将<a href=\"http://www.report.example/\">%2$s</a>移出队伍",
					ja.optString(2),ja.optString(3));

		}
		case CROSS_SERVER_FORM_TEAM_LEADER_DISSOLVE: {
			return String.format("<a href=\"http://www.report.example/\">%1$s</a>已经解散队伍",
					ja.optString(2));
		}
		case CROSS_SERVER_FORM_TEAM_CHANGE_SEQUENCE: {
			// The new order is given by the three member names at indices 3 to 5.
			return String.format("<a href=\"http://www.report.example/\">%1$s</a>修改出阵顺序成功，新的出阵顺序为：%2$s，%3$s，%4$s",
					ja.optString(2),ja.optString(3),ja.optString(4),ja.optString(5));
		}
		case CROSS_SERVER_FORM_TEAM_RANK_UPDATE: {
			return "今天跨服组队战已经结束，战区排名已更新。";
		}
		case CROSS_SERVER_FORM_TEAM_END: {
			return "本周跨服组队战已经结束，冠军榜已更新。";
		}
		case CROSS_SERVER_FORM_TEAM_RANK: {
			// Ranks 0, 1 and 2 give the champion, runner-up and third-place sentences, each with
			// the team name, server name and final score.
			int rank = ja.optInt(2);
			String teamName = ja.optString(3);
			String serverName = ja.optString(4);
			int score =ja.optInt(5);
			if(rank == 0){
				return String.format("本届跨服组队战的冠军是%1$s·%2$s，最终积分是%3$s积分。",
						teamName,serverName,score);
			}else if(rank == 1){
				return String.format("本届跨服组队战的亚军是%1$s·%2$s，最终积分是%3$s积分。",
						teamName,serverName,score);
			}else if(rank == 2){
				return String.format("本届跨服组队战的季军是%1$s·%2$s，最终积分是%3$s积分。",
						teamName,serverName,score);
			}
		}
		case CROSS_SERVER_FORM_TEAM_START: {
			return "跨服组队战已开始，主公可以进入跨服组队战对战界面进行战斗准备。";
		}
		case CRASH_BOX_BIG_REWARD:{
			// Builds a three-element reward row: type and value are taken from the array at index
			// 4, and the third element is fixed at 1, as RewardType.getRewardInfoByTypeAndNum3
			// takes it.
			int[] rewardArray = new int[3] ;
			rewardArray[0] = ja.optJSONArray(4).optInt(0);
			rewardArray[1] = ja.optJSONArray(4).optInt(1);
			rewardArray[2] = 1;
			String name = ja.optString(3);
			String itemName = RewardType.getRewardInfoByTypeAndNum3(rewardArray);
			return String.format("<a href=\"http://www.game.example/\">%1$s</a>打开宝罐获得了%2$s", name,itemName);
		}
		case FULL_NULL_BLOOD:
			// true means the defence value has been refilled, and false or a missing flag means it
			// has run out.
			boolean isSelf = ja.optBoolean(2);
			if(isSelf){
				return "您在雄霸三国中的城防值已补满。";
			}
			return "您在雄霸三国中的城防值已耗尽。";
		case OUT_OF_HOSPITAL:
			return "您刚从都城迁移出来，获得10分钟出征鼓舞，攻击提升20%";
		case CASTLE_SMALL_ROUND:{
			String kingEndStr = "";
			// When the flag at index 3 is true only the heading is returned; otherwise the details
			// come from the first object of the array at index 2.
			if(ja.optBoolean(3)){
				kingEndStr += "雄霸三国已经完成今日结算。";
			}else{
				JSONObject jsonObject = ja.optJSONArray(2).optJSONObject(0);
				int numberOfCastle = jsonObject.optInt("sz");
				// The tally count is set equal to the number of castles held, so 3 castles report
				// 3 tallies and 3 occupation chests.
				int numberOfHufu = numberOfCastle;
				String playerName = jsonObject.optString("dy");
				int bossTimes = jsonObject.optInt("ab");
				kingEndStr += String.format("%1$s国占领%2$s座城，获得%3$s虎符，激愤层数达到%4$s层。%5$s国主公获得%6$s动员宝箱，%7$s占领宝箱。"
						, KindomDefine.getName((byte)jsonObject.optInt("ki")),numberOfCastle,numberOfHufu,bossTimes,KindomDefine.getName((byte)jsonObject.optInt("ki")),playerName,numberOfCastle);
			}
			return kingEndStr;
		}
		case CASTLE_BIG_ROUND:{
			String kingEndStr = "";
			// As with the daily settlement, the flag at index 3 returns only the heading, and the
			// details are read from the first object of the array at index 2.
			if(ja.optBoolean(3)){
				kingEndStr += "四年一度雄霸三国大事件结算：";
			}else{
				JSONObject jsonObject = ja.optJSONArray(2).optJSONObject(0);
				int numberOfHufu = jsonObject.optInt("hf");
				// The "one" flag picks the unification sentence; otherwise the plain tally
				// sentence is used. Both show the kingdom name twice and the chest count under
				// "eb".
				if(jsonObject.optBoolean("one")){
					kingEndStr += String.format("恭喜%1$s国获得%2$s虎符，达成“雄霸三国”！%3$s国主公获得%4$s统一宝箱！"
							, KindomDefine.getName((byte)jsonObject.optInt("ki")),numberOfHufu,KindomDefine.getName((byte)jsonObject.optInt("ki")),jsonObject.optInt("eb"));
			
				}else{
					kingEndStr += String.format("%1$s国获得%2$s虎符，%3$s国主公获得%4$s统一宝箱。"
							, KindomDefine.getName((byte)jsonObject.optInt("ki")),numberOfHufu,KindomDefine.getName((byte)jsonObject.optInt("ki")),jsonObject.optInt("eb"));
				}
			}
			return kingEndStr;
		}
		default:
			return "";
		}
		// Reached only by cases that break out of the switch instead of returning.
		return "";
	}
	
	/**
	 * Maps team-tournament stage codes to a round name. Each pair of codes shares one name: 6 and
	 * 7, 8 and 9, 10 and 11, 12 and 13. Any other code returns an empty string.
	 */
	public static String getRaceName(int stage){
		String raceName = "";
		switch (stage){
		case 6:
		case 7:
			raceName = "积分赛";
			break;
		case 8:
		case 9:
			raceName = "8进4强赛";
			break;
		case 10:
		case 11:
			raceName = "半决赛";
			break;
		case 12:
		case 13:
			raceName = "决赛";
			break;
		}
		return raceName;
	}
     
	/**
	 * Builds the tour or archaeology reward sentence. tourType must be 0 or 1, because it indexes
	 * the two-word local array. The reward row is [type, id or amount, optional level]. The second
	 * element is a record id for general, equipment, showgirl and badge rewards, and an amount for
	 * every other type listed. A type not listed leaves the reward name empty.
	 */
	private static String getTourBroadCast(int tourType,String playerName,int[] rewardInfo) {
		String tourPlayerName = playerName;
		String[] tourTypeArray = {"游历","考古"};
		int rewardType = rewardInfo[0];
		int rewardItemId = rewardInfo[1];
		int rewardLev = 0;
		// A two-element row leaves the level at 0; only the showgirl branch uses the level.
		if(rewardInfo.length > 2){
			rewardLev = rewardInfo[2];
		}
		
		String name = "";
		switch(rewardType) {
		case RewardType.GENERAL:
			name = GeneralRawDataMgr.getInstance().getData(rewardItemId).getName();
			break;
		case RewardType.EQUIPMENT:
			// The equipment name is coloured by its colour tier (getColor) through
			// CruiseUtils.getColorName, not by the hex colour used in the equipment broadcast.
			String eqName = EquipmentRawDataMgr.getInstance().getData(rewardItemId).getName();
			int eqColor = EquipmentRawDataMgr.getInstance().getData(rewardItemId).getColor();
			name = CruiseUtils.getColorName(eqColor, eqName);
			break;
		case RewardType.SILVER:
			name = String.format("%s银币", rewardItemId);
			break;
		case RewardType.GOLD:
			name = String.format("%s金币", rewardItemId);
			break;
		case RewardType.POWER:
			name = String.format("%s军功", rewardItemId);
			break;
		case RewardType.ORDER:
			name = String.format("%s军令", rewardItemId);
			break;
		case RewardType.PRESTIGE:
			name = String.format("%s威望", rewardItemId);
			break;
		case RewardType.SOULSTONE:
			name = String.format("%s魂石", rewardItemId);
			break;
		case RewardType.WARPATHSOUL:
			name = String.format("%s级战魂", rewardItemId);
			break;
		case RewardType.SHOWGIRL:
			String showgirlName = ShowGirlRawDataMgr.getInstance().getData(rewardItemId).getColorName();
			// Prints the level before the coloured showgirl name, so a row [type, id, 3] reads as
			// level 3 followed by the name.
			name = String.format("%1$s级%2$s", rewardLev, showgirlName);
			break;
		case RewardType.FRAGMENT:
			name = String.format("<font color = '#f36701'>仕女图%s张</font>", rewardItemId);
			break;
		case RewardType.HONOUR:
			name = String.format("%s荣誉", rewardItemId);
			break;
		case RewardType.RECORD:
			name = String.format("%s战绩", rewardItemId);
			break;
		case RewardType.BLUELIFESOUL:
			name = String.format("%s蓝命魂", rewardItemId);
			break;
		case RewardType.PURPLELIFESOUL:
			name = String.format("%s紫命魂", rewardItemId);
			break;
		case RewardType.FEATHER:
			name = rewardItemId+"兽羽";
			break;
		case RewardType.SHELL:
			name = rewardItemId+"珠贝";
			break;
		case RewardType.WOOD:
			name = rewardItemId+"森木";
			break;
		case RewardType.JEWEL:
			name = rewardItemId+"美玉";
			break;
		case RewardType.COPPER:
			name = rewardItemId+"赤铜";
			break;
		case RewardType.SHENWU:
			name = rewardItemId+"神武点";
			break;
		case RewardType.HUIZHANG:
			// The badge record must exist for this id; its colour-formatted name is used as it is,
			// with no amount.
			name = BadgeRawDataMgr.getInstance().getData(rewardItemId).getColorName();
			break;
		case RewardType.HUIZHANG_CHIP:
			name = rewardItemId+"徽章碎片";
			break;
		case RewardType.HIGH_LEV_FRAGMENT:
			name = String.format("<font color = '#f36701'>高级图%s张</font>", rewardItemId);
			break;
		case RewardType.JUN_TUN_GONG_XUN:
			name = rewardItemId+"军团功勋";
			break;
		case RewardType.TIAN_XIA_BI:
			name = rewardItemId+"天下币";
			break;
		case RewardType.REFINING_MATRIX_STONE:
			name = rewardItemId+"炼阵石";
			break;
		case RewardType.JING_JUANG:
			name = rewardItemId+"金券";
			break;
		}
		
		return String.format("天道酬勤，恭喜%1$s通过%2$s获得了%3$s.", "<a href=\"http://www.game.example/\">" + tourPlayerName + "</a>",tourTypeArray[tourType],name);
	}

	/**
	 * The sub-type at index 2 picks the notice. Codes 0 to 5 and 12 are fixed sentences, 6 to 11
	 * read their details from the JSON object at index 3, and any other code returns an empty
	 * string.
	 */
	private static String getKindomFightBroadCastContent(JSONArray ja) {
		String text = "";
		switch (ja.optInt(2)) {
		case 0:
			text = "三国争霸战报名已经开始，请到世界地图的长安城处报名！";
			break;
		case 1:
			text = "三国争霸战报名正在进行中，请到世界地图的长安城处报名！";
			break;
		case 2:
			text = "三国争霸战报名即将结束，请抓紧时间到世界地图的长安城处报名！";
			break;
		case 3:
			text = "三国争霸战报名已经结束，请成功报名的玩家做好准备参加争霸战！";
			break;
		case 4:
			text = "三国争霸战第一场已经开始入场，请到世界地图的长安城处参战或观战！";
			break;
		case 5:
			text = "三国争霸战第二场已经开始入场，请到世界地图的长安城处参战或观战！";
			break;
		case 6:
			JSONObject sObj = ja.optJSONObject(3);
			int singleBattleType = sObj.optInt("stp");//0=单挑获胜，1=无人应战
			int winKindomId = sObj.optInt("wki");
			int failKindomId = sObj.optInt("fki");
			int battleNum = sObj.optInt("bnm");
			String winName = sObj.optString("wkn");
			String failName = sObj.optString("fkn");
			// The two checks are separate ifs, so an "stp" value other than 0 or 1 leaves the text
			// empty. The winning kingdom name fills both the first and last slots.
			if(singleBattleType == 0){
				text = String.format(
						"%1$s国的<a href=\"http://www.game.example/\">%2$s</a>在三国争霸战第%3$s场的单挑中战胜了%4$s国的<a href=\"http://www.game.example/\">%5$s</a>！为%6$s国增加了500点气势值！【<a href=\"http://www.game.example/\">战报</a>】",
						KindomDefine.getName((byte)winKindomId),winName,battleNum,KindomDefine.getName((byte)failKindomId),failName,KindomDefine.getName((byte)winKindomId));
			}
			if(singleBattleType == 1){
				text = String.format(
						"%1$s国在三国争霸战中无人应战单挑，%2$s国%3$s不战而胜！%4$s国增加了500点气势值！",
						KindomDefine.getName((byte)failKindomId),KindomDefine.getName((byte)winKindomId),winName,KindomDefine.getName((byte)winKindomId));
				
			}
			
			break;
		case 7:
			// The attacking kingdom and king come from "aki" and "akn", and the defeated side from
			// "dki" and "dkn"; "bnm" is the battle number.
			JSONObject mbObj = ja.optJSONObject(3);
			int mbAki = mbObj.optInt("aki");
			int mbDki = mbObj.optInt("dki");
			String mbAkn = mbObj.optString("akn");
			String mbDkn = mbObj.optString("dkn");
			int mbBattleNum = mbObj.optInt("bnm");
			
			text = String.format("经过一番激烈的战斗，%1$s国在国王 <a href=\"http://www.game.example/\">%2$s</a> 的带领下歼灭了 <a href=\"http://www.game.example/\">%3$s</a> 带领的%4$s国，取得了三国争霸战第%5$s场的胜利！【<a href=\"http://www.game.example/\">战报</a>】",
					KindomDefine.getName((byte)mbAki),mbAkn,mbDkn,KindomDefine.getName((byte)mbDki),mbBattleNum);
			break;
		case 8:
			JSONObject mObj = ja.optJSONObject(3);
			int aki = mObj.optInt("aki");
			int yr = mObj.optInt("yr");
			String akn = mObj.optString("akn");
			text = String.format("为吾荣耀，血染战袍，天下三分，唯我独尊！！！%1$s国在国王 <a href=\"http://www.game.example/\">%2$s</a> 的带领下，取得了%3$s年三国争霸战的胜利，成为了皇帝，一统天下！！！",
					KindomDefine.getName((byte)aki),akn,Common.getGameYear(yr));
			break;
		case 9:
			JSONObject drObj = ja.optJSONObject(3);
			String na = drObj.optString("na");
			String kn = drObj.optString("kn");
			int sl = drObj.optInt("sl");
			int gt = drObj.optInt("gt");
			// Silver and the second amount are read as ints under "sl" and "gt"; the recipient and
			// the emperor names are shown without anchor tags.
			text = String.format("%1$s在长安城处领取皇帝%2$s的赏赐时得到了双倍封赏%3$s银币,%4$s金券",
					na,kn,sl,gt);
				break;
		case 10:
			JSONObject obj = ja.optJSONObject(3);
			// The year is read with optInt and widened to long before the Common.getGameYear
			// conversion.
			long year = obj.optInt("yr");
			String kingName = obj.optString("kn");
			String kindomTitle = obj.optString("kt");
			// The dynasty title under "kt" fills two slots, once as the new era name and once in
			// the dynasty sentence.
			text = String.format("%1$s年，皇帝%2$s定都长安，修改国号为“%3$s”，大%4$s皇朝建立了",Common.getGameYear(year),kingName,kindomTitle,kindomTitle);
			break;
		case 11:
			JSONObject tributeObj = ja.optJSONObject(3);
			String emperorName = tributeObj.optString("na");
			int tributeSilver = tributeObj.optInt("sl");
			// Only the silver amount comes from the payload; the second amount is fixed in the
			// template.
			text = String.format("皇帝%1$s在长安城领取了子民进贡%2$s银币,150金券",emperorName,tributeSilver);
			break;
		case 12:
			text = "三国争霸战自由入场时间开放，请参战国全体玩家抓紧时间进入战场，已入场的玩家请不要离开战场以免无法再次进入";
			break;
		}
		return text;
	}
}

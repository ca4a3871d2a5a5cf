/*
 * Builds the NPC lists and reward text for the treasure hunt screen from the game model.
 * getCommonNpcList and getPersonalNpcList each rebuild a shared static list from four-int model
 * rows and sort it by getScore, highest first. getAllNpcList merges the two after dropping common
 * NPCs whose onlyId is a key of the defeated-NPC JSON. getRewards joins reward rows into one
 * string through getRewardName and strips tags with filterHtml. getLev reads levels from an asset
 * JSON that is loaded on first use and cached in a static field.
 */
package com.pelmebex.sanguo.view.changeableGiftBag.treasureHunt;

import android.view.View;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.cruise.CruiseUtils;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeableGiftUtil {

	/**
	 * Matches one tag from '<' up to the next '>', so filterHtml removes the tags but keeps the
	 * text between them.
	 */
	private static final String regxpForHtml = "<([^>]*)>";

	/**
	 * Each getter clears, refills and returns this same instance, so a list a caller keeps is
	 * emptied and rebuilt by the next call.
	 */
	private static List<NpcListItem> commonNpcList = new ArrayList<NpcListItem>();

	private static List<NpcListItem> personalNpcList = new ArrayList<NpcListItem>();

	private static List<NpcListItem> allNpcList = new ArrayList<NpcListItem>();

	/**
	 * Cached army config; null until getLev first runs loadJsonObject.
	 */
	private static JSONObject warInfoJson = null;

	/**
	 * Loads the asset only while the cache is null, so a null result from the loader makes the
	 * next call try again.
	 */
	private static void loadJsonObject() {
		if (warInfoJson == null) {
			warInfoJson = AssetsFileLoader.getInstance().loadJSONFile(
					"common/user_warstory_activity/"
							+ "npc_type_attribute_template/" + "zdynpc.json");
			Log.i("ChangeableGiftUtil", "加载JSON,load warInfoJson");
		}
	}

	/**
	 * 获取普通NPC列表
	 * 
	 * @return
	 */
	public static List<NpcListItem> getCommonNpcList() {
		// Clearing first keeps rows from a previous call out of the result.
		commonNpcList.clear();
		// 先获取本地model中普通NPC列表
		int[][] modelCommonNpcArray = GameModel.getInstance()
				.getModelDataRoot().getCgbCommonNpcModelData()
				.getCommonNpcArray();
		for (int i = 0; i < modelCommonNpcArray.length; i++) {
			// Rows without exactly four values are skipped, so localIndex records the row's
			// position in the model array, not its position in this list.
			if (modelCommonNpcArray[i].length == 4) {
				NpcListItem npcItem = new NpcListItem();
				npcItem.setType(1); // 普通NPC的type为1
				npcItem.setLocalIndex(i);// 索引
				npcItem.setAttrId(modelCommonNpcArray[i][0]); // 属性id
				npcItem.setOnlyId(modelCommonNpcArray[i][1]);// 唯一id
				npcItem.setServerIndex(modelCommonNpcArray[i][2]);// 在服务端数组中的序号
				npcItem.setAttackedTimes(modelCommonNpcArray[i][3]);// 已被击败的次数
				commonNpcList.add(npcItem);
			}
		}
		// 接着对commonNpcList按分数从高到低排序
		for (int i = 0; i < commonNpcList.size() - 1; i++) {
			for (int j = i + 1; j < commonNpcList.size(); j++) {
				NpcListItem ai = commonNpcList.get(i);
				NpcListItem aj = commonNpcList.get(j);
				if (getScore(ai) < getScore(aj)) {
					// remove(i) and add(i, aj) put aj at i while aj is still at j, so remove(j)
					// and add(j, ai) then complete the swap without changing the list size.
					commonNpcList.remove(i);
					commonNpcList.add(i, aj);
					commonNpcList.remove(j);
					commonNpcList.add(j, ai);
				}
			}
		}
		return commonNpcList;
	}

	/**
	 * 获取玩家NPC列表
	 */
	public static List<NpcListItem> getPersonalNpcList() {
		// Same rebuild and sort as getCommonNpcList, on the personal NPC rows and with type 2.
		personalNpcList.clear();
		// 先获取本地model中玩家NPC列表
		int[][] modelpersonalNpcArray = GameModel.getInstance()
				.getModelDataRoot().getCgbPersonalNpcModelData()
				.getPersonalNpcArray();

		for (int i = 0; i < modelpersonalNpcArray.length; i++) {
			if (modelpersonalNpcArray[i].length == 4) {
				NpcListItem npcItem = new NpcListItem();
				npcItem.setType(2); // 玩家NPC的type为2
				npcItem.setLocalIndex(i);// 索引
				npcItem.setAttrId(modelpersonalNpcArray[i][0]); // 属性id
				npcItem.setOnlyId(modelpersonalNpcArray[i][1]);// 唯一id
				npcItem.setServerIndex(modelpersonalNpcArray[i][2]);// 在服务端数组中的序号
				npcItem.setAttackedTimes(modelpersonalNpcArray[i][3]);// 已被击败的次数
				personalNpcList.add(npcItem);
			}
		}
		// 接着对personalNpcList按分数从高到低排序
		for (int i = 0; i < personalNpcList.size() - 1; i++) {
			for (int j = i + 1; j < personalNpcList.size(); j++) {
				NpcListItem ai = personalNpcList.get(i);
				NpcListItem aj = personalNpcList.get(j);
				if (getScore(ai) < getScore(aj)) {
					personalNpcList.remove(i);
					personalNpcList.add(i, aj);
					personalNpcList.remove(j);
					personalNpcList.add(j, ai);
				}
			}
		}
		return personalNpcList;
	}

	/**
	 * 获取所有NPC列表(未击败的普通NPC和玩家NPC)
	 */
	public static List<NpcListItem> getAllNpcList() {
		allNpcList.clear();
		String basedefeatedString = GameModel.getInstance().getModelDataRoot()
				.getCgbHuntInfoModelData().getDefeatedCommmonNpcIdJson();
		// A null, empty or literal 'null' string means nothing is defeated, so both lists are
		// added whole.
		if ((basedefeatedString == null)
				|| ("".equals(basedefeatedString) || ("null"
						.equals(basedefeatedString)))) {
			allNpcList.addAll(getCommonNpcList());
			allNpcList.addAll(getPersonalNpcList());
		} else {
			String defeatedStr = basedefeatedString.replaceAll("\"", "\\\"");
			// 排除已击败的NPC列表，并集合至allNpcList
			List<NpcListItem> canAttackNpcList = new ArrayList<NpcListItem>();// 只剩下没击败的
			List<NpcListItem> defeatedNpcList = new ArrayList<NpcListItem>();
			// 先获取本地model中所有普通NPC列表
			List<NpcListItem> baseCommonList = getCommonNpcList();
			// defeatedStr转成json格式的，并迭代
			try {
				// Common NPCs are copied before parsing, so a JSONException still leaves every
				// common NPC attackable.
				for (int i = 0; i < baseCommonList.size(); i++) {
					canAttackNpcList.add(baseCommonList.get(i));
				}
				JSONObject ja = new JSONObject(defeatedStr);
				// Only the keys are read: each is parsed as a decimal onlyId and its value is
				// ignored. Only JSONException is caught, so a non-numeric key throws
				// NumberFormatException out of this method.
				Iterator<String> npcOnlyIds = ja.keys();
				while (npcOnlyIds.hasNext()) {
					String onlyId = npcOnlyIds.next();
					int intId = Integer.parseInt(onlyId);
					for (int i = 0; i < canAttackNpcList.size(); i++) {
						NpcListItem item = canAttackNpcList.get(i);
						if (intId == item.getOnlyId()) {
							canAttackNpcList.remove(item);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			allNpcList.addAll(canAttackNpcList);
			// Personal NPCs are never filtered against the defeated list.
			allNpcList.addAll(getPersonalNpcList());
		}
		return allNpcList;
	}

	/**
	 * 
	 * 计算一个NPC卡牌的分数value
	 */
	private static long getScore(NpcListItem item) {
		long score = 0;
		int[] typeArray = GameModel.getInstance().getModelDataRoot()
				.getChangeableGiftTreasureModelData().getMeetNpcTypeIdList();
		// The NPC's serverIndex picks its entry in the model's meet-type array, and that entry
		// times 100000000 is the score; an entry of 3 gives 300000000.
		int typeIndex = item.getServerIndex();
		int typeNum = typeArray[typeIndex];
		score += (typeNum * 100000000);
		return score;

	}

	/**
	 * 
	 * 过滤html标签
	 */
	public static String filterHtml(String str) {
		Pattern pattern = Pattern.compile(regxpForHtml);
		Matcher matcher = pattern.matcher(str);
		StringBuffer sb = new StringBuffer();
		// Each match is replaced with nothing and appendTail adds the text after the last tag, so
		// "<font color = '#f36701'>仕女图3张</font>" becomes "仕女图3张".
		boolean found = matcher.find();
		while (found) {
			matcher.appendReplacement(sb, "");
			found = matcher.find();
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	/**
	 * 获得一个奖励的字符串
	 */
	public static String getRewards(int[][] rewards) {
		// An empty array gives an empty string; otherwise the names are joined with ',' and tags
		// are stripped once over the whole string, so two rows named A and B give "A,B".
		String rewardstring = "";
		for (int i = 0; i < rewards.length; i++) {
			if (i != 0)
				rewardstring += ",";
			int[] itemReward = rewards[i];
			rewardstring += getRewardName(itemReward);
		}
		return filterHtml(rewardstring);
	}

	/**
	 * 获得单个奖励的名称
	 */
	public static String getRewardName(int[] rewardInfo) {
		// rewardInfo[0] is the type and rewardInfo[1] an id or an amount, depending on the type.
		// An optional third entry is a level read only by the SHOWGIRL case; rewardLev stays -1
		// when it is absent.
		String name = "";
		int rewardType = rewardInfo[0];
		int idOrNum = rewardInfo[1];
		int rewardLev = -1;
		if (rewardInfo.length == 3) { // 带等级的奖励（仕女）
			rewardLev = rewardInfo[2];
		}

		// Types below 1000 go through the switch; a type with no case leaves the name empty.
		if (rewardType < 1000) {
			switch (rewardType) {
			case RewardType.GENERAL: // 1：武将、2：装备
				name = GeneralRawDataMgr.getInstance().getData(idOrNum)
						.getName();
				break;
			case RewardType.EQUIPMENT: // 1：武将、2：装备
				String eqName = EquipmentRawDataMgr.getInstance()
						.getData(idOrNum).getName();
				int eqColor = EquipmentRawDataMgr.getInstance()
						.getData(idOrNum).getColor();
				// The equipment's color value and name both go to CruiseUtils.getColorName to
				// build the label.
				name = CruiseUtils.getColorName(eqColor, eqName);
				break;
			case RewardType.SILVER: // 3：银币
				name = String.format("%s银币", idOrNum);
				break;
			case RewardType.GOLD: // 4：金币
				name = String.format("%s金币", idOrNum);
				break;
			case RewardType.POWER: // 5：军功
				name = String.format("%s军功", idOrNum);
				break;
			case RewardType.ORDER: // 6：军令
				name = String.format("%s军令", idOrNum);
				break;
			case RewardType.PRESTIGE: // 7：威望
				name = String.format("%s威望", idOrNum);
				break;
			case RewardType.SOULSTONE: // 8：魂石
				name = String.format("%s魂石", idOrNum);
				break;
			case RewardType.WARPATHSOUL: // 9：战魂
				// Here the amount is written as a level, so 5 gives "5级战魂".
				name = String.format("%s级战魂", idOrNum);
				break;
			case RewardType.SHOWGIRL: // 10: 仕女卡
				String showgirlName = ShowGirlRawDataMgr.getInstance()
						.getData(idOrNum).getColorName();
				// Positional format: the level first, then the showgirl's color name.
				name = String.format("%1$s级%2$s", rewardLev, showgirlName);
				break;
			case RewardType.FRAGMENT: // 11: 仕女图
				// This label carries a font tag; getRewards removes it, but a direct caller of
				// getRewardName gets the markup.
				name = String
						.format("<font color = '#f36701'>仕女图%s张</font>", idOrNum);
				break;
			case RewardType.HONOUR: // 12: 荣誉
				name = String.format("%s荣誉", idOrNum);
				break;
			case RewardType.RECORD: // 13: 战绩
				name = String.format("%s战绩", idOrNum);
				break;
			case RewardType.BLUELIFESOUL: // 14:蓝色
				name = String.format("%s蓝命魂", idOrNum);
				break;
			case RewardType.PURPLELIFESOUL: // 15:紫色
				name = String.format("%s紫命魂", idOrNum);
				break;
			case RewardType.FEATHER: // 16：兽羽
				name = idOrNum + "兽羽";
				break;
			case RewardType.SHELL: // 17: 珠贝
				name = idOrNum + "珠贝";
				break;
			case RewardType.WOOD: // 18: 森木
				name = idOrNum + "森木";
				break;
			case RewardType.JEWEL: // 19：美玉
				name = idOrNum + "美玉";
				break;
			case RewardType.COPPER: // 20：赤铜
				name = idOrNum + "赤铜";
				break;
			case RewardType.SHENWU: // 21：神武点
				name = idOrNum + "神武点";
				break;
			case RewardType.HUIZHANG: // 22:徽章
				name = BadgeRawDataMgr.getInstance().getData(idOrNum)
						.getColorName();
				break;
			case RewardType.HUIZHANG_CHIP: // 23:徽章碎片
				name = idOrNum + "徽章碎片";
				break;
			case RewardType.HIGH_LEV_FRAGMENT: // 25: 高级图纸
				name = String
						.format("<font color = '#f36701'>高级图%s张</font>", idOrNum);
				break;
			case RewardType.JUN_TUN_GONG_XUN: // 26: 军团功勋
				name = idOrNum + "军团功勋";
				break;
			case RewardType.TIAN_XIA_BI: // 27: 天下币
				name = idOrNum + "天下币";
				break;
			case RewardType.REFINING_MATRIX_STONE: // 28: 炼阵石
				name = idOrNum + "炼阵石";
				break;
			case RewardType.JING_JUANG: // 29: 金券
				name = idOrNum + "金券";
				break;
			default:
				break;
			}
		} else { // 奖励类型不小于1000时为材料，减去1000即材料名称的索引
			// For example, type 1002 reads entry 2 of the model's material name list; a type past
			// the end of that list throws ArrayIndexOutOfBoundsException.
			int materialIndex = rewardInfo[0] - 1000;
			name = GameModel.getInstance().getModelDataRoot()
					.getChangeableGiftTreasureModelData()
					.getMaterialNameList()[materialIndex];
		}
		return name;
	}

	/**
	 * 获得一个级别
	 */
	public static int getLev(int attrId) {
		// Ensures the asset JSON is cached before it is read.
		loadJsonObject();
		int attr_id = attrId;
		int attr_lev = 0;
		JSONArray ja = warInfoJson.optJSONArray("armyDatas");
		// Linear scan of armyDatas for the first entry whose id equals attrId; its lev is
		// returned, or 0 when none matches. Both id and lev are stored as strings and parsed with
		// Integer.parseInt.
		for (int i = 0; i < ja.length(); i++) {
			JSONObject newJa = ja.optJSONObject(i);
			String newjaId = newJa.optString("id");
			String newjaLev = newJa.optString("lev");
			if (attr_id == Integer.parseInt(newjaId)) {
				attr_lev = Integer.parseInt(newjaLev);
				break;
			}
		}
		return attr_lev;
	}

	// 显示活动已关闭界面
	public static void showActivityCloseMsg() {
		final MsgDialog msg = MsgDialog.getInstance();
		msg.setMessage("当前不在活动时间内!");
		// Cancel is cleared and the close icon hidden, so confirm is the only way out of the
		// dialog.
		msg.setCancel(null);
		msg.setCloseIcon(View.GONE);
		msg.setConfirm("").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming closes the dialog and then clears both the popup and main windows, so
				// the activity screen closes with it.
				msg.close();
				GameMain.getInstance().getGameStage()
						.setPopupWindow(null, false);
				GameMain.getInstance().getGameStage()
						.setMainWindow(null, false);
			}
		});
		msg.show();
	}

	/**
	 * Labels by index: 1 to 4 give 普通, 5 to 7 give 精英, 8 and 9 give 主将, index 0 gives an empty
	 * string, and indexes above 9 fall outside the array.
	 */
	public static String[] genTypeStrArr = { "", "普通", "普通", "普通", "普通", "精英",
			"精英", "精英", "主将", "主将" };
}

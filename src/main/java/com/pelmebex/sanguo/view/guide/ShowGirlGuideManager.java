/*
 * Shows one-time guide dialogs that push the player to recruit another general or place one in the
 * formation. Triggers are entering certain warpath maps or the fail-named calls. A lazily created
 * singleton holds the shared preferences and one editor used by every method. Each first-visit
 * method builds a key from the connected server id, the player id and a fixed label. It returns
 * early if the game step is past a limit, the key already exists, the map already has defeated
 * armies, or the default formation already holds enough generals. Otherwise it shows the dialog
 * and stores the key, so the dialog never repeats for that server and player. autoRecruit picks a
 * general id and sends a recruit request to the server.
 */
package com.pelmebex.sanguo.view.guide;

import android.content.SharedPreferences;
import android.view.View;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.warpath.WarpathMapProgressData;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.general.train.TrainCreator;

import java.util.ArrayList;
import java.util.List;

public class ShowGirlGuideManager {
	/**
	 * Created on the first getInstance call and reused afterwards, so every caller shares the same
	 * preferences and editor.
	 */
	private static ShowGirlGuideManager _instance = null;
	private SharedPreferences sp;
	/**
	 * Obtained once in the constructor and reused for every write instead of calling sp.edit()
	 * each time.
	 */
	private SharedPreferences.Editor edit;

	public static ShowGirlGuideManager getInstance() {
		if (_instance == null) {
			_instance = new ShowGirlGuideManager();
		}
		return _instance;
	}

	public ShowGirlGuideManager() {
		sp = PreferenceManager.getInstance();
		edit = sp.edit();
	}

	/** 设置最后一个显示的CurPreferenceValue */
	private void saveCurShowGirlGuideStep(String curPreferenceKey,
			String curPreferenceValue) {
		// commit writes synchronously, so the key is stored before the calling method returns.
		edit.putString(curPreferenceKey, curPreferenceValue);
		edit.commit();
	}

	/** 读取上一个CurPreferenceValue */
	private String getCurStepPreferenceValue(String curPreferenceKey) {
		// Returns "nothing" for an absent key; that string has no underscore, so callers splitting
		// it get one part.
		return sp.getString(curPreferenceKey, "nothing");
	}

	/** 返回上一个CurPreferenceValue对应的当前累计弹框数 */
	private int getCurStepPreferenceValueNum(String curPreferenceKey) {
		int curStepPreferenceValueNum = 0;
		String curPreferenceValue = getCurStepPreferenceValue(curPreferenceKey);
		// Only a value with exactly four underscore-separated parts yields a count; e.g.
		// "5_1001_label_2" gives 2, while the key-only values stored by the first-visit methods
		// have three parts and give 0. A non-numeric fourth part makes parseInt throw
		// NumberFormatException.
		String[] spliteStrings = curPreferenceValue.split("\\_");
		if (spliteStrings.length == 4) {
			curStepPreferenceValueNum = Integer.parseInt(spliteStrings[3]);
		}
		return curStepPreferenceValueNum;
	}

	/** 是否曾经输入过这个KEY */
	private boolean hasInputThisKey(String curPreferenceKey) {
		// Only the key's presence matters, not its value; the first-visit methods treat presence
		// as "already shown".
		return sp.contains(curPreferenceKey);
	}

	/** 第一次进入洞卓 */
	public void firstComeToDongZhuo(int mapId) {
		// key = serverId+playerId + 关卡
		String curPreferenceKey = "firstToDongZhuo";// 关卡
		int playerId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getPlayerId();
		// Scoping the key by server and player keeps separate accounts on one device apart; e.g.
		// server 5 and player 1001 give "5_1001_firstToDongZhuo".
		String curPreferenceKey_all = ServerInfo.connectedServerInfo.getId()
				+ "_" + playerId + "_" + curPreferenceKey;// 关卡
		// vaule = Key
		String curStep = curPreferenceKey_all;// 当前Step
		int curGameStep = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getGameStep();
		// 判断 规则
		if ((curGameStep >= 2000)) {
			return;
		}
		if (hasInputThisKey(curPreferenceKey_all)) {
			return;
		}
		WarpathMapProgressData curMapProgress = GameModel.getInstance()
				.getModelDataRoot().getWarpathModelData()
				.getProgressDataList().getProgressData(mapId);
		int defeatedArmyNum = curMapProgress.getDefeatedArmyInfoList().size();
		int onFormationgenNum = getDefaultFormationGenNum();
		int hasRecruitGenNum = GameModel.getInstance().getModelDataRoot()
				.getGeneralModelData().getActiveGeneralList().size();
		// Shown only before any army on this map is defeated and while the default formation holds
		// at most two generals.
		if ((defeatedArmyNum != 0)||(onFormationgenNum > 2)) {
			return;
		}

		final MsgShowGirlDialog dialogRecruit = new MsgShowGirlDialog(GameMain
				.getInstance().getActivity());
		dialogRecruit.setCancelGone();
		// With two or fewer active generals the player must recruit first; otherwise the dialog
		// sends them to the formation page to place the third.
		if (hasRecruitGenNum <= 2) {
			dialogRecruit
					.setMessage("主公，现在我军将领扩充，<font color='#ff4115'>可上阵3名武将了</font>！不如现在就去<font color='#ff4115'>招募</font>并<font color='#ff4115'>上阵</font>武将</font>吧！");
			dialogRecruit.setConfirm("招募武将").setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogRecruit.close();
							TrainCreator
									.showPageCards(R.layout.general_recruit);
						}
					});
		} else {
			dialogRecruit
					.setMessage("主公，现在我军<font color='#ff4115'>可上阵3名武将</font>了！<font color='#ff4115'>武将需要布阵后才能出战</font>哟！现在就<font color='#ff4115'>布阵</font>第3名武将吧！");
			dialogRecruit.setConfirm("布阵武将").setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogRecruit.close();
							TrainCreator
									.showPageCards(R.layout.general_formation);
						}
					});
		}
		dialogRecruit.show();

		// Saved after show(), with the key itself as the value, so later calls return at the
		// hasInputThisKey check.
		saveCurShowGirlGuideStep(curPreferenceKey_all, curStep);
		return;
	}

	/** 洞卓关卡后提示招募武将 */
	public void fromDongZhuoToRecruit(boolean sucess) {
		// key = serverId+playerId + 关卡
		String curPreferenceKey = "fromDongZhuoToRecruit";// 关卡
		int playerId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getPlayerId();
		String curPreferenceKey_all = ServerInfo.connectedServerInfo.getId()
				+ "_" + playerId + "_" + curPreferenceKey;// 关卡
		int curStepPreferenceValueNum = getCurStepPreferenceValueNum(curPreferenceKey_all);
		int curGameStep = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getGameStep();

		// 判断 规则
		if ((curGameStep < 1000) || (curGameStep >= 2000)) {
			return;
		}

		int hasRecruitGenNum = GameModel.getInstance().getModelDataRoot()
				.getGeneralModelData().getActiveGeneralList().size();
		// Nothing is written to preferences here, so the dialog appears on each call while two or
		// fewer generals are active.
		if (hasRecruitGenNum <= 2) {
			final MsgShowGirlDialog dialogRecruit = new MsgShowGirlDialog(
					GameMain.getInstance().getActivity());
			dialogRecruit
					.setMessage("主公，现在帐中还有空闲武将可以招募，需要现在就<font color='#ff4115'>招募武将</font>么？");

			dialogRecruit.setConfirm("现在招募").setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogRecruit.close();
							// Confirm picks and requests a general automatically; cancel at 165
							// only closes the dialog.
							autoRecruit();
						}
					});
			dialogRecruit.setCancel("暂不招募").setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogRecruit.close();
						}
					});
			dialogRecruit.show();

			String curStep = curPreferenceKey_all
					+ "_"
					+ String.valueOf(curStepPreferenceValueNum
							+ 1);
		}
	}

	/** 自动招募 */
	private void autoRecruit() {
		// -1 marks "no general chosen yet" for both selection passes below.
		int selectGenId = -1;
		List<Integer> canRecruitGenList = GameModel.getInstance()
				.getModelDataRoot().getGeneralModelData()
				.getCanRecruitGeneralRawIdList();
		// Preferred raw ids, tried in this order; the first one that is recruitable and not
		// already active wins.
		int[] wishGenIdArray = { 513, 25, 399, 14 };
		List<Integer> activeRecruitedList = new ArrayList<Integer>();
		// Collects the raw ids of active generals so both passes can skip generals the player
		// already has.
		for (int i = 0; i < GameModel.getInstance().getModelDataRoot()
				.getGeneralModelData().getActiveGeneralList().size(); i++) {
			int activeId = ((General) GameModel.getInstance().getModelDataRoot()
					.getGeneralModelData().getActiveGeneralList().get(i))
					.getGeneralRaw().getId();
			activeRecruitedList.add(activeId);
		}
		for (int j = 0; j < wishGenIdArray.length; j++) {
			if (canRecruitGenList.contains(wishGenIdArray[j])
					&& !activeRecruitedList.contains(wishGenIdArray[j])) {
				selectGenId = wishGenIdArray[j];
				break;
			}
		}

		// Fallback when no preferred id qualifies. E.g. recruitable [25, 40] with 25 active: 513,
		// 399 and 14 are not recruitable and 25 is active, so this pass picks 40.
		if (selectGenId == -1) {
			/**
			 * 指定的几个武将都无法招募时，选择列表中第一个尚未招募的武将
			 */
			for (int i = 0; i < canRecruitGenList.size(); i++) {
				if (!activeRecruitedList.contains(canRecruitGenList.get(i))) {
					selectGenId = canRecruitGenList.get(i);
					break;
				}
			}

		}

		if (Log.enable) {
			Log.i("ShowGirlGuideManager", " selectGenId = " + selectGenId);
		}
		// If both passes fail, selectGenId is still -1 and is sent as is.
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(807,
						new Object[] { selectGenId }), 10811);
	}

	/** 洞卓战败___布阵第三武将 */
	public void showGuideFailInDongZhuo() {
		int onFormationgenNum = getDefaultFormationGenNum();
		// Final so the click listener can read it; the count is taken when the dialog is built,
		// not when it is clicked.
		final int hasRecruitGenNum = GameModel.getInstance().getModelDataRoot()
				.getGeneralModelData().getActiveGeneralList().size();
		// Shown only while the default formation has fewer than three filled slots; no preference
		// key is read or written.
		if (onFormationgenNum < 3) {
			final MsgShowGirlDialog dialogRecruit = new MsgShowGirlDialog(
					GameMain.getInstance().getActivity());
			dialogRecruit
					.setMessage("主公，现在我方阵法上只有两名武将，但已经可以<font color='#ff4115'>上阵三名武将了</font>哟！现在就去<font color='#ff4115'>招募并上阵第三名武将</font>吧！");
			dialogRecruit.setCancelGone();
			dialogRecruit.setConfirm("上阵新武将").setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogRecruit.close();
							// The battle view is cleared before the page opens.
							GameMain.getInstance().getGameStage()
									.setBattleView(null);
							if (hasRecruitGenNum <= 2) {
								TrainCreator
										.showPageCards(R.layout.general_recruit);
							} else {
								TrainCreator
										.showPageCards(R.layout.general_formation);
								// Only the formation branch also posts message -4720 to the main
								// thread.
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory
												.creatMessage(-4720));
							}
						}
					});
			dialogRecruit.show();
		}
	}

	/*************************** 孔孙赞 ************************************/
	/** 第一次进入孔孙赞____布阵四武将 */
	public void showGuidefirstComeToGongSunzan(int mapId) {
		// key = serverId+playerId + 关卡
		String curPreferenceKey = "showGuidefirstComeToGongSunzan";// 关卡
		int playerId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getPlayerId();
		String curPreferenceKey_all = ServerInfo.connectedServerInfo.getId()
				+ "_" + playerId + "_" + curPreferenceKey;// 关卡
		// vaule = Key
		String curStep = curPreferenceKey_all;// 当前Step
		// Returns early if the key was already stored; the same check repeats at 292 after the
		// model reads.
		if (hasInputThisKey(curPreferenceKey_all)) {
			return;
		}
		WarpathMapProgressData curMapProgress = GameModel.getInstance()
				.getModelDataRoot().getWarpathModelData()
				.getProgressDataList().getProgressData(mapId);
		int defeatedArmyNum = curMapProgress.getDefeatedArmyInfoList().size();
		int onFormationgenNum = getDefaultFormationGenNum();
		int hasRecruitGenNum = GameModel.getInstance().getModelDataRoot()
				.getGeneralModelData().getActiveGeneralList().size();
		int curGameStep = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getGameStep();
		// 判断 规则
		if ((curGameStep >= 3000)) {
			return;
		}
		if (onFormationgenNum >= 4) {
			return;
		}
		if (defeatedArmyNum > 0) {
			return;
		}
		if (hasInputThisKey(curPreferenceKey_all)) {
			return;
		}

		showMsgForGongSunzan(hasRecruitGenNum);

		saveCurShowGirlGuideStep(curPreferenceKey_all, curStep);
		return;
	}

	/**
	 * Counts filled slots in the default formation, whose slot array is found by indexing the
	 * formation list with the default formation id. E.g. slots [3, -1, 7, -1, 12] give 3.
	 */
	public int getDefaultFormationGenNum() {
		int curFormationId = GameModel.getInstance().getModelDataRoot()
				.getFormationModelData().getDefaultFormationId();
		int[] curFormationArray = GameModel.getInstance().getModelDataRoot()
				.getFormationModelData().getFormationList()[curFormationId];
		int onFormationgenNum = 0;
		for (int i = 0; i < curFormationArray.length; i++) {
			// -1 表示该阵位为空
			if (curFormationArray[i] == -1) {
				continue;
			}
			onFormationgenNum++;
		}
		return onFormationgenNum;
	}

	/**
	 * Shared by the first-visit and fail paths. With fewer than four active generals it opens the
	 * recruit page, otherwise the formation page; both clear the battle view first.
	 */
	private void showMsgForGongSunzan(int hasRecruitGenNum) {
		final MsgShowGirlDialog dialogRecruit = new MsgShowGirlDialog(GameMain
				.getInstance().getActivity());
		dialogRecruit.setCancelGone();
		if (hasRecruitGenNum < 4) {
			dialogRecruit
					.setMessage("主公，我军<font color='#ff4115'>可上阵4名武将了</font>！不如现在就去<font color='#ff4115'>招募</font>并<font color='#ff4115'>上阵</font>第4名武将</font>吧！");
			dialogRecruit.setConfirm("招募武将").setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogRecruit.close();
							GameMain.getInstance().getGameStage()
									.setBattleView(null);
							TrainCreator
									.showPageCards(R.layout.general_recruit);
						}
					});
		} else {
			dialogRecruit
					.setMessage("主公，现在我军<font color='#ff4115'>可上阵4名武将</font>了！<font color='#ff4115'>武将需要布阵后才能出战</font>哟！现在就<font color='#ff4115'>布阵</font>第4名武将吧！");
			dialogRecruit.setConfirm("布阵武将").setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogRecruit.close();
							GameMain.getInstance().getGameStage()
									.setBattleView(null);
							TrainCreator
									.showPageCards(R.layout.general_formation);
						}
					});
		}
		dialogRecruit.show();
	}

	/** 孔孙赞战败___布阵第四个武将 */
	public void showFailGuideInGongSunzan() {
		// No game-step, formation or preference checks, so the dialog shows on every call.
		int hasRecruitGenNum = GameModel.getInstance().getModelDataRoot()
				.getGeneralModelData().getActiveGeneralList().size();
		showMsgForGongSunzan(hasRecruitGenNum);
	}

	/*************************** 颜白虎 ************************************/
	/** 第一次进入颜白虎____布阵第五个武将 */
	public void showGuidefirstComeToYanBaihu(int mapId) {
		// key = serverId+playerId + 关卡
		String curPreferenceKey = "showGuidefirstComeToYanBaihu";// 关卡
		// Same pattern as the GongSunzan guide, with its own key label.
		int playerId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getPlayerId();
		String curPreferenceKey_all = ServerInfo.connectedServerInfo.getId()
				+ "_" + playerId + "_" + curPreferenceKey;// 关卡
		// value = Key
		String curStep = curPreferenceKey_all;// 当前Step

		if (hasInputThisKey(curPreferenceKey_all)) {
			return;
		}
		WarpathMapProgressData curMapProgress = GameModel.getInstance()
				.getModelDataRoot().getWarpathModelData()
				.getProgressDataList().getProgressData(mapId);
		int defeatedArmyNum = curMapProgress.getDefeatedArmyInfoList().size();
		int onFormationgenNum = getDefaultFormationGenNum();
		int hasRecruitGenNum = GameModel.getInstance().getModelDataRoot()
				.getGeneralModelData().getActiveGeneralList().size();
		int curGameStep = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getGameStep();

		// 判断 规则
		if ((curGameStep >= 7000)) {
			return;
		}
		if (onFormationgenNum >= 5) {
			return;
		}
		if (defeatedArmyNum > 0) {
			return;
		}

		showMsgForYanBaihu(hasRecruitGenNum);

		saveCurShowGirlGuideStep(curPreferenceKey_all, curStep);
		return;
	}

	/**
	 * Same as showMsgForGongSunzan but the threshold is five active generals.
	 */
	private void showMsgForYanBaihu(int hasRecruitGenNum) {
		final MsgShowGirlDialog dialogRecruit = new MsgShowGirlDialog(GameMain
				.getInstance().getActivity());
		dialogRecruit.setCancelGone();
		if (hasRecruitGenNum < 5) {
			dialogRecruit
					.setMessage("主公，我军<font color='#ff4115'>可上阵5名武将了</font>！不如现在就去<font color='#ff4115'>招募</font>并<font color='#ff4115'>上阵</font>第5名武将</font>吧！");
			dialogRecruit.setConfirm("招募武将").setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogRecruit.close();
							GameMain.getInstance().getGameStage()
									.setBattleView(null);
							TrainCreator
									.showPageCards(R.layout.general_recruit);
						}
					});
		} else {
			dialogRecruit
					.setMessage("主公，现在我军<font color='#ff4115'>可上阵5名武将</font>了！<font color='#ff4115'>武将需要布阵后才能出战</font>哟！现在就<font color='#ff4115'>布阵</font>第5名武将吧！");
			dialogRecruit.setConfirm("布阵武将").setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogRecruit.close();
							GameMain.getInstance().getGameStage()
									.setBattleView(null);
							TrainCreator
									.showPageCards(R.layout.general_formation);
						}
					});
		}
		dialogRecruit.show();
	}

	/** 颜白虎战败___布阵第五个武将 */
	public void showFailGuideInYanBaihu() {
		// Like showFailGuideInGongSunzan, it shows the dialog on every call with no gating or
		// stored key.
		int hasRecruitGenNum = GameModel.getInstance().getModelDataRoot()
				.getGeneralModelData().getActiveGeneralList().size();
		showMsgForYanBaihu(hasRecruitGenNum);
	}
}

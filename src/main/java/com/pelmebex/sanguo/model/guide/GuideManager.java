/*
 * Runs the beginner guide sequence. init loads guide and reward definitions from asset JSON. It
 * drops guides already recorded in SharedPreferences for this player and server, and keeps those
 * whose Novice progress is ahead of the player's. Game events arrive through the inner
 * BindProcessor as data bindings and server messages, and call triggerGuidEvent, which opens the
 * first pending guide whose trigger id matches and whose GameStep is reached. openGuide either
 * shows a reward window first or opens the guide window, advances progress and stores the guide as
 * done; colseGuide then sends follow-up messages or chains to FollowGuidId. init must run before
 * getOfflineReward or colseGuide touch the lists, and registerMsgListener must run before any
 * bound callback can arrive.
 */
package com.pelmebex.sanguo.model.guide;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.warpath.WarpathDefeatedArmyInfo;
import com.pelmebex.sanguo.rawdata.client.GuideDataRaw;
import com.pelmebex.sanguo.rawdata.common.GuideRewardRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.guide.GuideRecordUtil;
import com.pelmebex.sanguo.view.item.ItemViewCreator;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

import java.util.ArrayList;

import org.json.JSONArray;

public class GuideManager {
	/**
	 * A guide with this ID is handed to the main thread as message -1702 instead of opening the
	 * beginner window.
	 */
	private static final int SPECIAL_GUIDEID = 1004;
	private int _curGuideProgress;// 当前引导进度
	/**
	 * Compared with each guide's GameStep in triggerGuidEvent; BindProcessor raises it as armies
	 * are defeated or a migration succeeds.
	 */
	private int _curGameStep;// 当前游戏进度
	private int playerId;
	/**
	 * Static and changed to 90001 by init on larger screens; the stored key for this ID tells
	 * whether this device has any guide records.
	 */
	private static int FIRST_GUIDEID = 1;
	/**
	 * Reward and guide last shown in a reward window, kept so a 10402 reply with result 1 can show
	 * the same window again.
	 */
	private GuideRewardRaw _GuideRewardRaw = null;
	private GuideDataRaw _curGuideDataRaw = null;
	private ArrayList<GuideDataRaw> _guideDataList;// 当前未执行过的新手引导业务列表
	private ArrayList<GuideDataRaw> for_check_tempGuideDataList;// 进度过滤后的列表
	private ArrayList<GuideRewardRaw> _guideRewardRawList;// 用作读取的引导进度的和奖品的映射列表
	private BindProcessor _bindProcessor =new BindProcessor();;
	private BindManager _bindManager =new BindManager(_bindProcessor);
	private static GuideManager _instance = null;
	private String _account;
	private boolean isFlag = false; //标记是领取奖励还是开启引导
	private boolean isGetReward = false; //已领取领取奖励
	private boolean canTriggerGuide = true; //标记免除重复引导开启，只须在引导结束后彻底开启一次


	/**
	 * Creates the single instance on first call; every later call returns that same object.
	 */
	public static GuideManager getInstance() {
		if (_instance == null)
			_instance = new GuideManager();
		return _instance;
	}

	public void registerMsgListener() {
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	/**
	 * Returns VISIBLE once the game step reaches 200, which is set when army 1002 is defeated or
	 * when the saved step is already that high.
	 */
	public int getWarpathReturnVisible() {
		if (_curGameStep >= 200) {
			return View.VISIBLE;
		} else {
			return View.INVISIBLE;
		}
	}

	public void init() {
		if (Log.enable) Log.w("GuideManager", "init");
		for_check_tempGuideDataList = new ArrayList<GuideDataRaw>();
		_guideRewardRawList = new ArrayList<GuideRewardRaw>();
		_guideDataList = new ArrayList<GuideDataRaw>();
		// 读取保存的账号和业务进度
		SharedPreferences sp = PreferenceManager.getInstance();
		// Falls back to the literal "account" when nothing is stored; here the value is only
		// logged.
		_account = sp.getString("account", "account");
		playerId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getPlayerId();
		_curGuideProgress = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getNoviceProgress();
		_curGameStep = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getGameStep();
		
		if (Log.enable) Log.e("GuideManager", "init _curGameStep" + _curGameStep);
		
		AssetsFileLoader instance = AssetsFileLoader.getInstance();
		// Both larger screen classes load guide3.json and use first guide ID 90001, which matches
		// the paired IDs handled in colseGuide such as 11 and 90011.
		String guidePath = ClientConfig.isOver854x480()||ClientConfig.isOver480x320() ? "c_common/guide/guide3.json"
				: "c_common/guide/guide.json";
		GuideDataRaw[] guideDatas = instance.loadFromJsonFile(
				GuideDataRaw[].class, guidePath);
		GuideRewardRaw[] guideRewardRaw = AssetsFileLoader.getInstance()
				.loadFromJsonFile(GuideRewardRaw[].class,
						"common/guideReward/guide_reward.json");
		if(ClientConfig.isOver854x480()||ClientConfig.isOver480x320()){
			FIRST_GUIDEID = 90001;
		}
		if (Log.enable) {
			Log.i("GuideManagerM", "init account : " + _account+"  FIRST_GUIDEID="+FIRST_GUIDEID);
			Log.i("GuideManagerM", "init _curGuideProgress : "
					+ _curGuideProgress);
			Log.i("GuideManagerM", "init playerid : " + playerId);
			Log.i("GuideManagerM", "init isChangePhone : 是否与记录"
					+ sp.contains(playerId + "_guide_"
							+ ServerInfo.connectedServerInfo.getId() + "id_"
							+ FIRST_GUIDEID));
		}
		boolean isChangePhone = false;
		// Progress above 10 with no record for the first guide means progress came from the server
		// without local records; for example, progress 25 with the key missing gives true.
		if (_curGuideProgress > 10
				&& !sp.contains(playerId + "_guide_"
						+ ServerInfo.connectedServerInfo.getId() + "id_"
						+ FIRST_GUIDEID)) {
			isChangePhone = true;
		}
		if (Log.enable) {
			Log.i("GuideManagerM", "init isChangePhone : " + isChangePhone);
			Log.i("GuideManagerM",
					"init isChangePhone : "
							+ !sp.contains(playerId + "_guide_"
									+ ServerInfo.connectedServerInfo.getId()
									+ "id_" + FIRST_GUIDEID));
		}
		for (GuideDataRaw e : guideDatas) {
			// Key format example: player 7, server 3, guide 12 gives "7_guide_3id_12".
			String key = playerId + "_guide_"
					+ ServerInfo.connectedServerInfo.getId() + "id_" + e.ID;
			// Recorded guides are skipped, and on a changed device only entries with Novice below
			// 10000 are kept.
			if (!sp.contains(key) && (!isChangePhone || e.Novice < 10000)) {
				// Compares leading-digit values: Novice 25 and progress 21 both round to 20, so 25
				// is kept. The if covers only the add, so the check below runs for every kept
				// entry.
				if (transInt(e.Novice) >= transInt(_curGuideProgress))
					for_check_tempGuideDataList.add(e);
					Log.i("guide_F","e.Content="+e.Content+",e.Novice"+e.Novice+" ，_curGuideProgress="+_curGuideProgress);
					// Only Novice strictly above progress becomes pending; an entry equal to the
					// current progress counts as reached.
					if (e.Novice > _curGuideProgress) {
					_guideDataList.add(e);
					Log.i("guide_E",e.Content);
				}
			}
		}
		for (GuideRewardRaw g : guideRewardRaw) {
			_guideRewardRawList.add(g);
		}

		// Runs last because it reads both lists filled above.
		getOfflineReward();
		if (Log.enable) Log.w("GuideManager", "init _guideDataList.size() : "
				+ for_check_tempGuideDataList.size());
	}

	/*
	 * 禁止重复触发
	 */
	public void triggerGuidEvent(int eventId) {
		if (Log.enable) Log.e("guide----------", "trigger----" + eventId
				+ "--_curGameStep:" + _curGameStep);
		// Before init the list is null and events are ignored.
		if (_guideDataList == null)
			return;
		// Scans in file order, and entries whose GameStep is above the current step are passed
		// over. The first match is handled, so one event opens at most one guide.
		for (GuideDataRaw e : _guideDataList) {

			if (e.TriggerEventId == eventId) {
				if (e.GameStep <= _curGameStep) {
					// When canTriggerGuide is false, an offline reward is pending and the event is consumed
					// without opening anything.
					if (canTriggerGuide) {
						openGuide(e);	
					}
					// Returning right away is required because openGuide may remove the entry from
					// the list being iterated.
					return;
				}
			}
		}
	}

	/*
	 * 关闭引导：按引导ID发送后续消息，或打开下一步引导
	 */
	public void colseGuide(GuideDataRaw raw) {
		// Both flags are reset first, so a guide triggered later in this method, such as event
		// 75000 for ID 85, can open.
		isGetReward = false;
		canTriggerGuide = true;
		recordGuideIO(raw.ID, (byte)1);

		// IDs 11 and 90011 send -1703 and stop here, with no follow-up guide and the window left
		// as is.
		if(raw.ID==11||raw.ID==90011){
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1703, raw.ID));
			return;
		}
		// Unlike 11, these IDs send -1703 and then continue to the follow-up handling.
		if(raw.ID==40||raw.ID==90040){
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1703, raw.ID));
		}
		// A negative FollowGuidId ends the chain: the beginner window is cleared, then ID-specific
		// messages are sent.
		if (raw.FollowGuidId < 0) {
			GameMain.getInstance().getGameStage().setBeginnersWindow(null);
			if(raw.ID == 91002){
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-700));
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(804, new Object[]{399,1}), 0);
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(804, new Object[]{399,7}), 0);}
			if(raw.ID==1002){
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-700));
			}
			if (raw.ID == 806 || raw.ID == 90806) {
				GameMain.getInstance().getGameStage()
						.setMainWindow(null, false);
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(
								-1703,
								raw.ID));
			}
			if (raw.ID == 33 || raw.ID == 90033) {
				if (GameModel.getInstance().getModelDataRoot()
						.getEquipmentModelData().getEquipmentList().size() > 0) {
					ItemViewCreator
							.showPageCards(R.layout.better);
				}
			}
			if (raw.ID == 35 || raw.ID == 90035) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-704));
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-711));
			}
			if (raw.ID == 39 || raw.ID == 90039) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
			}
			if (raw.ID == 87 || raw.ID == 90087) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1703,raw.ID));
			}
			if (raw.ID == 42 || raw.ID == 90042) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1703,raw.ID));
			}
			// The check excludes only isOver854x480, so 480x320-class screens still send -1703 for
			// ID 80 and ID 84.
			if (raw.ID == 80 && !ClientConfig.isOver854x480()) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1703,raw.ID));
			}
			if (raw.ID == 84 && !ClientConfig.isOver854x480()) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1703,raw.ID));
			}
			if (raw.ID == 90084) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4727));
			}
			if (raw.ID == 802 ) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1703,raw.ID));
			    // A no-argument Handler binds to the calling thread's Looper, so this needs a
			    // Looper thread; -1705 follows 1600 ms later.
			    new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1705));
					}
				}, 1600);
			}
			if (raw.ID == 804 || raw.ID == 90804) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1706,raw.ID));
		}
			if (raw.ID == 807 || raw.ID == 90807) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-308));
			}
			if (raw.ID == 817 || raw.ID == 90817) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4705));
			}
			if (raw.ID == 810) {

			}
			if (raw.ID == 90810) {
			}
			if (raw.ID == 813 || raw.ID == 90813) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-705));
				Message openTrainMessage = MessageFactory.creatMessage(-710);
				openTrainMessage.arg1 = raw.ID;
				GameMain.getInstance().sendMsgToMainThread(openTrainMessage);
			}
			if (raw.ID == 78 || raw.ID == 90078) {
				Message openTrainMessage = MessageFactory.creatMessage(-710);
				openTrainMessage.arg1 = raw.ID;
				GameMain.getInstance().sendMsgToMainThread(openTrainMessage);
			}
			if (raw.ID == 820 ) {
				Message openTrainMessage = MessageFactory.creatMessage(-710);
				openTrainMessage.arg1 = raw.ID;
				GameMain.getInstance().sendMsgToMainThread(openTrainMessage);
			}
			if (raw.ID == 90079 ) {
				Message openTrainMessage = MessageFactory.creatMessage(-710);
				// 90079 sends arg1 820 rather than its own ID.
				openTrainMessage.arg1 = 820;
				GameMain.getInstance().sendMsgToMainThread(openTrainMessage);
			}
			if (raw.ID == 823 || raw.ID == 90823) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1703,-1));
			}
			if (raw.ID == 815 || raw.ID == 90815) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1706,raw.ID));
			}
			if (raw.ID == 82 || raw.ID == 90082) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1703,raw.ID));
			}
			if (raw.ID == 85 || raw.ID == 90085) {
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
				GuideManager.getInstance().triggerGuidEvent(75000);
			}
		}else{
		// 打开下一步
		if (_guideDataList != null) {
			// The follow-up is looked up only among pending guides; if it was already recorded,
			// the loop finds nothing and the window is closed.
			for (GuideDataRaw e : _guideDataList) {
				if (e.ID == raw.FollowGuidId) {
					openGuide(e);
					return;
				}
			}
			// 下一步不存在则直接关闭全部
			GameMain.getInstance().getGameStage().setBeginnersWindow(null);
		}
		}
	}

	public void getOnlineReward(GuideDataRaw guideDataRaw) {

	}

	/*
	 * 初始化时检查是否有已达到进度但未领取的引导奖励
	 */
	public void getOfflineReward() {
		for (int i = 0; i < for_check_tempGuideDataList.size(); i++) {
			if (for_check_tempGuideDataList.get(i).Novice > _curGuideProgress) {
		if (transInt(for_check_tempGuideDataList.get(i).Novice) == transInt(_curGuideProgress)) {

					if (for_check_tempGuideDataList.get(i).Novice - _curGuideProgress <= 10) {
						for (GuideRewardRaw g : _guideRewardRawList) {
							if (g.Progress == for_check_tempGuideDataList
									.get(i).Novice) {
								// Clearing canTriggerGuide stops triggerGuidEvent from opening any guide
								// until colseGuide sets it back to true, so no guide opens while
								// the offline reward is shown.
								canTriggerGuide = false;
								_curGuideDataRaw = for_check_tempGuideDataList.get(i);
								_GuideRewardRaw = g;
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory.creatMessage(
												-1701,
												new Object[] { g, _curGuideDataRaw, false }));
								GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(405,g.Progress), 0);
								return;
							}
						}
					}
					}
			}
		}
		}

		/*
		 * 手动触发引导业务  
		 */
		private void openGuide(final GuideDataRaw raw) {

			//等级达到65后不再进行引导
			if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() < 65) {

			recordGuideIO(raw.ID, (byte)0);
			//若未拿过奖品 条件满足就开启奖品
			if (_curGuideProgress < raw.Novice && raw.Novice < 10000) {
			for (GuideRewardRaw g : _guideRewardRawList) {
				if (g.Progress == raw.Novice) {
					// isGetReward stays true until colseGuide resets it. While it is true, the check
					// further down does not open the beginner window unless a successful 10402 reply
					// has set isFlag.
					isGetReward = true;
					_curGuideDataRaw = raw;
					_GuideRewardRaw = g;
					GameMain
							.getInstance()
							.sendMsgToMainThread(
									MessageFactory
											.creatMessage(
													-1701,
													new Object[] { g, raw, true }));
					return;// 开启窗口后就跳出
						}
					}
				// 向服务器请求引导奖励
					if (!isGetReward&&raw.Novice<10000)
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(404, raw.Novice), 0);
				}
				if ((raw.ID == 1002)||(raw.ID == 91002)) {
					GameModel.getInstance().getModelDataRoot().getGeneralModelData();
					GameModel.getInstance().getModelDataRoot().getEquipmentModelData();
				}
				if (raw.ID == SPECIAL_GUIDEID){
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1702,raw));
				}else{
				if(Log.enable)Log.e("guide--","往下执行"+raw.ID+"guideNovice:"+raw.Novice);
				// 将所有类型窗口关闭
					if (raw.TriggerEventId == 50000) {
						Common.CloseWorldCityWindows();
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(-1406));
					} else {
				GameMain
						.getInstance()
						.sendMsgToMainThread(
								MessageFactory
										.creatMessage(-1402));
					}
				    // isFlag is used once: after a successful 10402 reply it lets one guide open
				    // despite a pending reward, then it is cleared.
				    if (!isGetReward || isFlag) {
			        	Common.OpenBeginnerGuide(raw);	
			        	isFlag = false;
			        }
				// Progress only moves forward here, because the reward branch above returns early
				// whenever Novice is above the current progress and a reward matches.
				if (raw.Novice < 10000) {
						// Novice values of 10000 and above never move progress.
						_curGuideProgress = raw.Novice;
				}
				// 40000、60000事件不记录
				SharedPreferences sp = PreferenceManager.getInstance();
				String key = playerId + "_guide_"
						+ ServerInfo.connectedServerInfo.getId() + "id_"
						+ raw.ID;
				SharedPreferences.Editor editor = sp.edit();
				// Guides for events 40000 and 60000 are neither stored nor removed, so they can
				// open again. Others are stored with commit, which writes synchronously, and are
				// dropped from the pending list.
				if (raw.TriggerEventId == 40000||raw.TriggerEventId == 60000) {
					if(Log.enable)Log.i("TAG","啥也不做");
				} else {
					editor.putBoolean(key, true);
					editor.commit();	
					_guideDataList.remove(raw);
				}
				
			}
			}
	}
		
		//取整
			public int transInt(int of) {
			int index=1;
			for (int i = 0; i < (int)Math.log10(of); i++) {
				index=index*10;
			}
			index=of/index;
			return (int)(index*Math.pow(10.0d, String.valueOf(of).length()-1));
		}
		/**
		 * 记录引导的打开(0)与关闭(1)日志
		 */
			public void recordGuideIO(int id,byte openOrClose){
				// Reads the player id fresh instead of using the field set in init.
				int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
				// Example: closing guide 12 on a larger screen records the list "h", "12", "1"
				// under type 23.
				String configType =ClientConfig.isOver854x480()||ClientConfig.isOver480x320()?"h":"n";
				ArrayList<String> datas = new ArrayList<String>();
				datas.add(configType);
				datas.add(id+"");
				datas.add(openOrClose+"");
				
				GuideRecordUtil.recordGuideInfo(23, playerId, datas);
			}

			public void showHaremGuide() {

			}

		/**
		 * Receives data-change and message callbacks through the bind annotations; isBindValid
		 * always returns true, so the bindings stay active.
		 */
		private class BindProcessor implements IBindable {
			
			@Override
			public boolean isBindValid() {
				return true;
			}

			// 根据击败的军队推进游戏进度
			@BindToData("wp.pdl._E.dai._E")
			public void update_warpath_progressDataList_E_defeatedArmyInfoList_E(WarpathDefeatedArmyInfo oldValue,
					WarpathDefeatedArmyInfo newValue, Object[] keys) {
				if (Log.enable) Log.w("GuideManager", "update_warpath_progressDataList_E_defeatedArmyInfoList_E");
				// Each listed army id sets a fixed step by plain assignment, so the step follows
				// the latest defeat rather than the highest; ids not listed leave it unchanged.
				if (newValue.getId() == 1001) {
					if (Log.enable) Log.e("guide-----", "gamestep1:" + GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep());
					_curGameStep = 100;
				}
				if (newValue.getId() == 1002) {
					if (Log.enable) Log.e("guide-----", "gamestep2:" + GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep());
					_curGameStep = 200;
					// Defeating army 1002 also sends -401 with true, the point from which
					// getWarpathReturnVisible reports VISIBLE.
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-401, true));
				}
				if (newValue.getId() == 1003) {
					if (Log.enable) Log.e("guide-----", "gamestep3:" + GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep());
					_curGameStep = 250;
				}
				if (newValue.getId() == 1008) {
					if (Log.enable) Log.e("guide-----", "gamestep3:" + GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep());
					_curGameStep = 300;
				}
				if (newValue.getId() == 1009) {
					if (Log.enable) Log.e("guide-----", "gamestep4:" + GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep());
					_curGameStep = 400;
					GameMain.getInstance().getTapjoyActionHandler().sendAction(4);
				}
				if (newValue.getId() == 1010) {
					if (Log.enable) Log.e("guide-----", "gamestep4:" + GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep());
					_curGameStep = 500;
				}
				if (newValue.getId() == 1020) {
					if (Log.enable) Log.e("guide-----", "gamestep5:" + GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep());
					_curGameStep = 1000;
					GameMain.getInstance().getTapjoyActionHandler().sendAction(5);
				}
				if (newValue.getId() == 2029) {
					if (Log.enable) Log.e("guide-----", "gamestep6:" + GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep());
					_curGameStep = 2000;
				}
				if (newValue.getId() == 3004) {
					if (Log.enable) Log.e("guide-----", "gamestep6:" + GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep());
					_curGameStep = 2900;
				}
				if (newValue.getId() == 4017) {
					if (Log.enable) Log.e("guide-----", "gamestep6:" + GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep());
					_curGameStep = 3200;
				}
			}

			@BindToMessage(10902)
			public void receive_world_migrate_resp(Message msg){
				if (Log.enable) Log.w("GuideManager", "receive_world_migrate_resp");
				 JSONArray ja =(JSONArray)msg.obj;
				 // optInt returns 0 when index 0 is missing, so an empty reply counts as success
				 // and sets step 1100.
				 int result =ja.optInt(0);
				 if(result==0){
					 _curGameStep = 1100;
				 }
			}
			@BindToMessage(10402)
			public void receive_guide_box_reward_resp(Message msg) {
				JSONArray temp = (JSONArray) msg.obj;
				int result = temp.optInt(0);
				// _curGuideDataRaw is normally set by openGuide or getOfflineReward before
				// this reply arrives; the log line also handles it being unset.
				if(Log.enable)Log.e("guide", "result:" + result+"-cur:"+(_curGuideDataRaw == null ? "none" : String.valueOf(_curGuideDataRaw.Novice)));
				// Result 0 lets the next openGuide open its window despite a pending reward;
				// result 1 shows the stored reward window again; other results are ignored.
				switch (result) {
				case 0:
					//领取成功 设置标记以开启引导窗口
					isFlag = true;
					break;

				case 1:
					GameMain
							.getInstance()
							.sendMsgToMainThread(
									MessageFactory
											.creatMessage(
													-1701,
													new Object[] { _GuideRewardRaw, _curGuideDataRaw, true }));
					break;

				default:
					break;
				}
			}

			// 战斗播放结束
			@BindToMessage(-502)
			public void receive_BATTLE_DUEL_PLAY_END(Message msg) {
				if (Log.enable) Log.w("GuideManager", "receive_BATTLE_DUEL_PLAY_END");
				// The end of a battle playback counts as guide event 1.
				GuideManager.getInstance().triggerGuidEvent(1);
			}

			// 招募请求返回
			@BindToMessage(10811)
			public void receive_recruit_recruit_resp(Message msg) {
				if (Log.enable) Log.w("GuideManager", "receive_recruit_recruit_resp");
				JSONArray temp = (JSONArray) msg.obj;
				int result = temp.optInt(0);
				// Only a successful recruit reply triggers event 6.
				if (result == 0) {
					GuideManager.getInstance().triggerGuidEvent(6);
				}
			}

			// 主城升级
			@BindToMessage(11003)
			public void receive_mainCastle_upgrade_resp(Message msg) {
				if (Log.enable) Log.w("GuideManager", "mainCastle_upgrade_resp");
				JSONArray temp = (JSONArray) msg.obj;
				int result = temp.optInt(0);
				// A successful upgrade triggers event 50000, which openGuide handles by closing
				// world city windows.
				if (result == 0) {
					GuideManager.getInstance().triggerGuidEvent(50000);
				}
			}

			/*
			 * 玩家等级变化时触发对应引导
			 */
			@BindToData("pi.lv")
			public void playerInfo_level(short before, short after,
					Object[] keys) {
				if (Log.enable) Log.w("GuideManager", "playerInfo_level");
				// Only exact one-level steps match, so a jump from level 7 to 9 triggers no guide.
				if (before == 7 && after == 8) {
					GuideManager.getInstance().triggerGuidEvent(7);
					Common.CloseWorldCityWindows();
					
				}
				if (before == 10 && after == 11) {
					Common.CloseWorldCityWindows();
					GuideManager.getInstance().triggerGuidEvent(8);
				}
				if (before == 11 && after == 12) {
					GuideManager.getInstance().triggerGuidEvent(13);
					Common.CloseWorldCityWindows();
				}
				if (before == 20 && after == 21) {
					GuideManager.getInstance().triggerGuidEvent(10);
					Common.CloseWorldCityWindows();
				}
				
				if (before == 30 && after == 31) {
					Common.CloseWorldCityWindows();
					showHaremGuide();
				}
				if (before == 33 && after == 34) {
					GuideManager.getInstance().triggerGuidEvent(11);
					Common.CloseWorldCityWindows();
				}

				if (before == 39 && after == 40) {
					GuideManager.getInstance().triggerGuidEvent(20013);
					Common.CloseWorldCityWindows();
				}
				if (before == 59 && after == 60) {
					// At level 60 a confirm-only dialog warns about troop losses from level 61;
					// its listener closes the same dialog.
					MsgShowGirlDialog msg =new MsgShowGirlDialog(GameMain.getInstance().getActivity());
					msg.setMessage("主公要注意啊，从主城61级开始，每次征战都会损耗一定兵力！");
					msg.setConfirm("确定").setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							msg.close();
						}
					});
					msg.setCancel(null);
					msg.show();
				}
				// Every level change, matched or not, is forwarded with arg1 401 and the before
				// and after levels.
				Message msg = new Message();
				msg.arg1 = 401;
				msg.obj = new Short[] { before, after };
				UnionLoginViewCreator.getInstance()
						.receiveMsg(msg);
			}
		}
	}

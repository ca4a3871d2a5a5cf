/*
 * Runs the warpath map screen: it chooses which map to show, feeds that map's raw data, progress
 * data and the player's stats into the IWarpathView, and wires the view's left, right,
 * clear-cooldown and middle buttons. The inner BindProcessor is bound on each attach so that data
 * changes and posted messages reach it, and unbound on detach. State passes between callbacks: the
 * defeated-army callback sets _needRefresh, and the battle-end handlers clear it after redrawing.
 * Message -503 sets shouldOpenPlot and a battle end consumes it. Message 10606 fills beatNpcStr
 * and shouldShowReward, and showBeatBossDialog consumes both. onViewFirstAttachedToWindow must run
 * before onViewAttachedToWindow, which reads _pref and _playerId.
 */
package com.pelmebex.sanguo.view.warpath;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.playerInfo.GameStepDefine;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.warpath.WarpathDefeatedArmyInfo;
import com.pelmebex.sanguo.model.warpath.WarpathMapProgressData;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.WarpathMapRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.CdConfigRaw;
import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileTask;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.equipment.EquipmentGuideConfig;
import com.pelmebex.sanguo.view.guide.ShowGirlGuideManager;
import com.pelmebex.sanguo.view.item.ItemViewCreator;
import com.pelmebex.sanguo.view.newbieGuide.NewBieGuideManager;
import com.pelmebex.sanguo.view.warpath.selector.SelectorView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WarpathViewController extends GameViewControllerBase<IWarpathView>{
	
	private static final String TAG = WarpathViewController.class.getSimpleName();
	
	/**
	 * Receives every bound data and message callback; _bindManager is built around it and uses it
	 * for both binding and unbinding.
	 */
	private BindProcessor 		_bindProcessor = new BindProcessor();
	private BindManager			_bindManager = new BindManager(_bindProcessor);
	private WarpathMapRaw  		_mapData = null;
	private WarpathMapProgressData _mapProgressData = null;
	private SharedPreferences 	_pref = null;
	/**
	 * Set once on first attach; it keys the saved map id so that each player keeps their own last
	 * map.
	 */
	private int					_playerId;
	/**
	 * Raised when a defeated-army entry changes; the next battle-end message redraws the armies
	 * only while it is true.
	 */
	private boolean 			_needRefresh = false;
	private int					_mapId;
	/**
	 * Reward text built when message 10606 arrives; showBeatBossDialog shows it at most once and
	 * then empties it.
	 */
	private String beatNpcStr="";
	private boolean shouldOpenPlot=false;
	private boolean shouldShowReward=false;
	
	public WarpathViewController(IWarpathView viewInterface){
		super(viewInterface);
	}
	   
	@Override
	public void onViewDetachedFromWindow() {
    	// Unbinding comes before the view reference is dropped, so no callback reaches a null
    	// view.
    	_bindManager.unbindAll();
    	Common.setIfEnterWarpath(false);
    	
    	//对界面的引用置为空
    	this.setViewInterface(null);
    	//将某些对Manager, Model等其他地方的引用置空
    	_bindProcessor = null;
    	_bindManager = null;
    	_mapData = null;
    	_mapProgressData = null;
    	_pref = null;
	}

	@Override
	public void onViewFirstAttachedToWindow() {
    	_pref = PreferenceManager.getInstance();
    	_playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
	}

	@Override
	public void onViewAttachedToWindow() {
		// Binding is repeated on every attach and balanced by unbindAll on detach.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
    	Common.setIfEnterWarpath(true);
    	
		int gameStep = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
		int completeMapId = GameStepDefine.getCompleteMapId(gameStep);
    	// -1 means no map id is stored for this player; for example, a first visit falls back to
    	// the map that the current game step marks as complete.
    	_mapId = _pref.getInt("warpathMapId" + _playerId, -1);
    	_mapId = _mapId == -1?completeMapId : _mapId;
    	init(_mapId);
    	//玩家基本信息           
        PlayerInfoData player = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
        // Same cooldown type 5 that the clear button and update_cd_cdList_E handle; a missing
        // entry becomes finish time 0 and not locked.
        CdInfo cd = GameModel.getInstance().getModelDataRoot().getCdModelData().getCdInfo((byte) 5, 0);
        Bundle bundle = new Bundle();
        bundle.putInt("junGong",player.getJungong());
        bundle.putInt("Soilder",player.getSoilderNum());
        bundle.putInt("Food",player.getFood());
        bundle.putInt("Junling",player.getJunling());
        bundle.putLong("cdFT", cd != null ? cd.getFinishTime() : 0L);
        bundle.putBoolean("cdIL", cd != null ? cd.isLocked() : false);
        this.getViewInterface().setPlayerDetail(bundle);
        GuideManager.getInstance().triggerGuidEvent(1);
	}
	
	/**
	 * The dialog opens only when the defeated army is not in bothAppearIds, a reward was flagged
	 * and text exists; both flags are cleared in every case, so a stale reward cannot show later.
	 */
	private void showBeatBossDialog(){
		int defeatedArmyId=getViewInterface().getDefeatedArmyId();
		if(!isConflict(defeatedArmyId)
				&&shouldShowReward
				&&!"".equals(beatNpcStr)){
			MsgDialog.getInstance().OpenMessage(beatNpcStr);
		}
		if(Log.enable)Log.i("beat", "弹过图奖励");
		shouldShowReward=false;
		beatNpcStr="";
	}
	
	/**
	 * Shows the upgrade prompt at most once per server and player, because the key is stored after
	 * it is shown; it is skipped from game step 2000 onward. It needs the last defeated army to be
	 * 2003 and recorded as won, general 399 in the default formation, and the guide horse equipped
	 * on that general.
	 */
	public void showHorseGuide(){
		int gameStep = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
		int serverId = ServerInfo.connectedServerInfo.getId();
		int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		final String key = serverId + "_horse_upgrade_guide_" + playerId;
		if(_pref.contains(key)||gameStep>=2000){
			return;
		}
	    int defeatedArmyId=getViewInterface().getDefeatedArmyId();
		if(defeatedArmyId==2003&&isWin(defeatedArmyId)&&ifXuxiangOnFormation()&&ifEqHorse2033()){
			final MsgShowGirlDialog horseMsg =new MsgShowGirlDialog(GameMain.getInstance().getActivity());
			horseMsg.setMessage("敌人更强大了，许翔将军是<font color='#ff0000'>战法将</font>，现在去强化战马吧！强化战马后战法攻击力会大大加强哟!");
			horseMsg.setCancelGone();
			horseMsg.setConfirm("强化战马").setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					horseMsg.close();
					// The equipment page opens only when the player owns equipment, but message
					// -4731 is sent either way.
					if(GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipmentList().size()>0)				
						ItemViewCreator.showPageCards(R.layout.better);				
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4731));
				}
			});
			horseMsg.show();
			// commit writes synchronously, so the shown-once key is saved before this method
			// returns.
			SharedPreferences.Editor editor = _pref.edit();
			editor.putString(key, key);
			editor.commit();			
		}				
	}

	/**
	 * Scans the equipment ids of active general 399 and returns true at the first one whose raw id
	 * equals EquipmentGuideConfig.horseRawId.
	 */
	private boolean ifEqHorse2033(){
		 boolean eqHorse=false;
		 int[] eqList=GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneral(399).getEquipedEquipmentIdList();
		 for(int eqId:eqList){
			int eqRawId=GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(eqId).getRawId();
			if(eqRawId==EquipmentGuideConfig.horseRawId)
				{eqHorse=true;break;}				
		 }		 
		return eqHorse;
	}	
	/**
	 * Uses the default formation id as an index into the formation list, then looks for general id
	 * 399 in that slot array.
	 */
	private boolean ifXuxiangOnFormation(){
		boolean onFormation=false;
		int usingForationId=GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId();
		int[] usingFormation=GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList()[usingForationId];
		for(int genIdOnFormation:usingFormation)
			if(genIdOnFormation==399)
				{onFormation=true;break;}		
		return onFormation;
	}
	/**
	 * Army ids treated as conflicts: for these the reward dialog is suppressed and the plot
	 * message carries arg2 = 1.
	 */
	int[] bothAppearIds={
			2029,3019,4019,5019,6019,7019,8029,9029,10029,11029,12039,13029};
	private boolean isConflict(int armyId){
		
		boolean isConflict=false;
		for(int i=0;i<bothAppearIds.length;i++)
		{
			if(armyId==bothAppearIds[i])
			{   isConflict=true;break;}			
		}	
	return isConflict;
  }

	  /**
	   * True only when the id appears in the defeated list of _mapProgressData, so the result
	   * depends on that field holding the current map's progress.
	   */
	  private boolean isWin(int currentArmyId){
		  boolean isWin=false;
		  ArrayList<WarpathDefeatedArmyInfo> list=_mapProgressData.getDefeatedArmyInfoList();
		  for(WarpathDefeatedArmyInfo info:list){
			  if(info.getId()==currentArmyId)
			  {isWin=true;break;}
		  }
		return isWin;
	  }	  
	
	/**
	 * Central refresh used on attach, on map navigation and on progress updates. It saves the map
	 * id, rebuilds the view, shows any pending reward and installs new button listeners on each
	 * call.
	 */
	private void init(int mapId){
		_mapId = mapId;
		_mapData = WarpathMapRawDataMgr.getInstance().getData(_mapId);
		_mapProgressData = GameModel.getInstance().getModelDataRoot().getWarpathModelData().getProgressDataList().getProgressData(_mapId);
		
		// Persisting the id here makes the next attach reopen the map last shown.
		SharedPreferences.Editor editor = _pref.edit();
        editor.putInt("warpathMapId" + _playerId,_mapId);
        editor.commit();
        
        getViewInterface().init(_mapData,_mapProgressData);
        if(Log.enable)Log.i("beat", "调过图奖励,initUI");
        this.showBeatBossDialog();
        
        getViewInterface().setLeftButtonOnClick(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The previous map id comes from the view; init reloads both data fields for that
				// id from _mapData.getId().
				int preMapId = getViewInterface().getPreMapId();
				_mapData = WarpathMapRawDataMgr.getInstance().getData(preMapId);
				_mapProgressData = GameModel.getInstance().getModelDataRoot().getWarpathModelData().getProgressDataList().getProgressData(preMapId);
				init(_mapData.getId());
			}
        });
        getViewInterface().setRightButtonOnClick(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Moving forward requires the view to report the current map as complete;
				// otherwise only a toast is shown.
				boolean complete = getViewInterface().isComplete();
				if(!complete){
					ToastMgr.getInstance().showToast("通关当前势力才能进入下个势力");
				}else{
					int nextMapId = getViewInterface().getNextMapId();
					_mapData = WarpathMapRawDataMgr.getInstance().getData(nextMapId);
					_mapProgressData = GameModel.getInstance().getModelDataRoot().getWarpathModelData().getProgressDataList().getProgressData(nextMapId);
					init(_mapData.getId());
				}
			}
        });
        getViewInterface().setClearButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CdConfigRaw cd = new CdConfigRaw();
				CdConfigRaw.CdConfigData cdConfig = CdConfigRaw.getCdConfigData((byte) 5);
				// The cost is getJunLingCD()*60 divided by the seconds cleared per gold, with
				// integer division. For example, 5 gives 300, and at 120 per gold the cost is 2
				// gold.
				int gold = getViewInterface().getJunLingCD()*60 / cdConfig.getClearCdTimePerGold();
				SharedPreferences sp = PreferenceManager.getInstance();
				// Preference "102" defaults to true; while true, the user confirms the cost first.
				// Both paths send request 1901 for cooldown type 5 and wait on reply 11902.
				boolean needWarning = sp.getBoolean("102", true);
				if(!needWarning){
					GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1901,cd.getCdId((byte) 5, (byte) 0)), 11902);
				}else{
					MsgDialog.getInstance().OpenConfirm(String.format("确定要花费%s金币清除CD？",gold), 
							ProtocolDefine.makeProtocolMsg(1901,cd.getCdId((byte) 5, (byte)0)),
							11902);
				}
			}
		});
        getViewInterface().setMiddleButtonOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
		    	// Opens the map selector as the main window, labelled with the middle button's
		    	// current text.
		    	SelectorView selectorView = (SelectorView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.warpath_selector, null);
		    	selectorView.setMapName(getViewInterface().getMiddleButtonText());
		    	GameMain.getInstance().getGameStage().setMainWindow(selectorView, true);
			}
        	
        });
	}
		
	//---------------------------------------------------------------------------
	
	// 绑定到该类的成员上，该类成员的更新，会引起UI相应的变化
	private class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToData("pi.jl")
		public void playerInfo_junLing(short oldValue,short newValue,Object[] params){
			if(Log.enable)Log.e(TAG,"playerInfo_junLing");
			if(Log.enable)Log.d(TAG ,"oldValue:" + oldValue + " newValue:"+ newValue);
			getViewInterface().updateJunLing(newValue);
		}
		@BindToData("cd.cl._E")
		public void update_cd_cdList_E(CdInfo oldValue, CdInfo newValue, Object[] params) {
			if(Log.enable)Log.e(TAG,"update_cd_cdList_E");
			if(Log.enable)Log.d(TAG ,"oldValue:" + oldValue + " newValue:"+ newValue);
			// Only type-5 cooldowns are forwarded; other cooldown changes are ignored here.
			if(newValue.getType()==5)
				getViewInterface().updateJunLingCd(newValue);
		}		
		//新的挑战开始，战斗结束后需要打开剧情
		@BindToMessage(-503)
		public void onBATTLE_DUEL_NEW_CHANLLENGE(Message msg){
			// Only marks the flag; the plot opens after the matching battle end, if that battle
			// was won.
			shouldOpenPlot=true;
		}
		//战斗完成后
		@BindToMessage(-502)
		public void receive_BATTLE_DUEL_PLAY_END(Message msg) {
			if(Log.enable)Log.e(TAG,"receive_BATTLE_DUEL_PLAY_END");
			if(Log.enable)Log.d(TAG ,"_needRefresh:" + _needRefresh);
			// Does nothing unless a defeated-army change arrived since the last refresh. The
			// reward dialog runs before the guides and the plot message.
			if(_needRefresh){
				// 如果地图和队伍信息有变化, 则进行处理
				_mapProgressData = GameModel.getInstance().getModelDataRoot().getWarpathModelData().getProgressDataList().getProgressData(_mapId);
				getViewInterface().resetArmies(_mapData,_mapProgressData);
				_needRefresh = false;
				showBeatBossDialog();
				
				int defeatedArmyId = getViewInterface().getDefeatedArmyId();
				//战斗胜利加载资源
		        if(defeatedArmyId == 2013 && Config.instance().AssetsTask && !AssetsFileTask.getInstance().isStarted()){
		            AssetsFileTask.getInstance().execute();
		        }                		
				if(defeatedArmyId==2002&&isWin(defeatedArmyId)){
					GuideManager.getInstance().triggerGuidEvent(81000);
					Log.i("2.0guide", "触发了先锋部队2引导");
				}
				if(defeatedArmyId==1015&&isWin(defeatedArmyId)){
					GuideManager.getInstance().triggerGuidEvent(83000);
				}
				showHorseGuide();
				// arg1 carries the army id and arg2 is 1 for a conflict army or 0 otherwise;
				// shouldOpenPlot is cleared only when the message is sent, so a lost battle keeps
				// it set.
				if(shouldOpenPlot&&isWin(defeatedArmyId)){
						Message msgOpenPlot=MessageFactory.creatMessage(-1704);
						msgOpenPlot.arg1=defeatedArmyId;
						int conflictTag=(isConflict(defeatedArmyId)?1:0);
						msgOpenPlot.arg2=conflictTag;
						GameMain.getInstance().sendMsgToMainThread(msgOpenPlot);
						shouldOpenPlot=false;
				} 	
			}
		}
		
		@BindToMessage(-551)
		public void receive_BATTLE_MULTIFIGHT_PLAY_END(Message msg) {
			if(Log.enable)Log.e(TAG,"receive_BATTLE_MULTIFIGHT_PLAY_END");
			if(Log.enable)Log.d(TAG ,"_needRefresh:" + _needRefresh);
			// Multi-fight ends only redraw the armies; no dialogs, guides or plot follow.
			if(_needRefresh){
				// 如果地图和队伍信息有变化, 则进行处理
				_mapProgressData = GameModel.getInstance().getModelDataRoot().getWarpathModelData().getProgressDataList().getProgressData(_mapId);
				getViewInterface().resetArmies(_mapData,_mapProgressData);
				_needRefresh = false;
			}
		}
		@BindToMessage(-401)
		public void onWarpathRetuanButtonVisibility(Message msg){
			if(Log.enable)Log.e(TAG,"onWarpathRetuanButtonVisibility");
			// The object is read through its string form, so only "true" in any letter case makes
			// the button visible.
			boolean visible = Boolean.valueOf(msg.obj.toString());
			getViewInterface().setRetuanButtonVisibility(visible);
		}
		//显示下一张地图  pdl._E
		@BindToData("wp.pdl._E")
		public void update_warpath_progressDataList_E(WarpathMapProgressData oldValue, WarpathMapProgressData newValue, Object[] params) {
			if(Log.enable)Log.e(TAG,"update_warpath_progressDataList_E");
			if(Log.enable)Log.d(TAG ,"oldValue:" + oldValue + " newValue:"+ newValue);
			// After the redraw, init reloads the progress for the current map id from the model
			// and rebuilds the view. Maps 1, 2 and 6 then trigger their first-arrival guides.
			_mapProgressData = newValue;
			getViewInterface().resetArmies(_mapData,_mapProgressData);
			init(_mapData.getId());
			if(Log.enable)Log.i("WVcontroller", "来到地图_mapData.getId()=" + _mapData.getId());
			 if(_mapData.getId()==1){
				 if(Log.enable)Log.i("WVcontroller", "来到董卓地图");
				 ShowGirlGuideManager.getInstance().firstComeToDongZhuo(_mapData.getId());
			 }			
			  if(_mapData.getId()==2){
				  if(Log.enable)Log.i("WVcontroller", "来到公孙瓒地图");
				  ShowGirlGuideManager.getInstance().showGuidefirstComeToGongSunzan(_mapData.getId());
			  }			  
			  if(_mapData.getId()==6){
				  if(Log.enable)Log.i("WVcontroller", "来到严白虎地图");
				  ShowGirlGuideManager.getInstance().showGuidefirstComeToYanBaihu(_mapData.getId());
			  }	  		 
		}
		
		@BindToData("wp.pdl._E.dai._E")
		public void update_warpath_progressDataList_E_defeatedArmyInfoList_E(WarpathDefeatedArmyInfo oldValue, WarpathDefeatedArmyInfo newValue, Object[] params) {
			if(Log.enable)Log.e(TAG, "update_warpath_progressDataList_E_defeatedArmyInfoList_E");
			if(Log.enable)Log.d(TAG ,"newValue:" + newValue.getId());
			// Defers the redraw to the next battle-end message. Army 1002 also posts -401 with
			// true, which onWarpathRetuanButtonVisibility in this class receives.
			_needRefresh = true;	
			if(newValue.getId()==1002){
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-401, true));
			}
			NewBieGuideManager.getIncetance().triggerGuideEvent(2, newValue.getId());
			Log.i("gg", "NPC_ID:"+newValue.getId());
		}
		
		@BindToMessage(10606)
		public void receive_get_story_map_boss_defeated_reward_notice_resp(Message msg){
			Log.i("beatboss", "收到打败NPC消息");
			shouldShowReward=true;			
			JSONArray ja = (JSONArray)msg.obj;
			// Element 0 is the map id and element 1 the NPC id as a string. The next map's name is
			// read from mapId+1 only for map ids below 20, and is empty otherwise.
			int mapId = ja.optInt(0);
			String npcId = ja.optString(1);
			String npcName = WarpathMapRawDataMgr.getInstance().getData(mapId).getWarpathArmyRawById(Integer.parseInt(npcId)).getName();
			String nextMapName = ja.optInt(0)<20?WarpathMapRawDataMgr.getInstance().getData(mapId+1).getName():"";

			// Rewards come from the "rw" object stored under the NPC id; its keys are visited in
			// the order names() returns, with equipment, gold and fight-soul entries turned into
			// text.
			JSONObject beatNpcJson = AssetsFileLoader.getInstance().loadJSONFile("common/warpathEffect/beat_boss.json");
			JSONObject rewardObject = beatNpcJson.optJSONObject(npcId).optJSONObject("rw");
			JSONArray rewardNamesja = rewardObject.names();
			String rewardsNamesStr = "";
			if(rewardNamesja!=null){
				for(int i = 0;i < rewardNamesja.length(); i ++){
					if("eq".equals(rewardNamesja.optString(i))){
						JSONArray eqIdArray = rewardObject.optJSONArray("eq");
						if(Log.enable)Log.i("beatboss", "装备的ID="+eqIdArray.toString());
						for(int j = 0; j < eqIdArray.length(); j++){
							if(j > 0){
								rewardsNamesStr += ",";
							}
							// The colour int is printed as hex and its first two characters are
							// dropped; for example, 0xFFFF8000 gives "ffff8000", which becomes
							// "ff8000".
							String eqColor = Integer.toHexString(EquipmentRawDataMgr.getInstance().getData(eqIdArray.optInt(j)).getEquipmentColor());
							eqColor = eqColor.substring(2);
							String eqName = EquipmentRawDataMgr.getInstance().getData(eqIdArray.optInt(j)).getName();
							// Commas separate only the equipment names; gold and fight-soul text
							// is appended straight after the previous part.
							rewardsNamesStr += String.format("<font color=\"#%1$s\">%2$s</font>", eqColor, eqName);
							if(Log.enable)Log.i("beatboss", "当前装备的ID="+eqIdArray.optInt(j));
						}
					}
					if("gl".equals(rewardNamesja.optString(i))){						
						String goldNum = String.format("%s金币",rewardObject.optString("gl"));
						rewardsNamesStr += goldNum;
					}
					if("zh".equals(rewardNamesja.optString(i))){
						JSONArray array = rewardObject.optJSONArray("zh");
						String fightSoul = String.format("<font color='#FFFF00'>%s级战魂</font>", array.optInt(0));
						rewardsNamesStr += fightSoul;
					}
				}
				// The text waits in beatNpcStr until showBeatBossDialog runs from the next init or
				// battle end.
				String beatBossStr =String.format("恭喜您击败了%1$s,已获得过图奖励%2$s,现在您可以开始征战下一地图%3$s了！",
						"<font color=\"#FFFF00\">"+npcName+"</font>",rewardsNamesStr,"<font color=\"#FFFF00\">"+nextMapName+"</font>");
				beatNpcStr=beatBossStr;
				if(Log.enable)Log.i("beatboss", "收到打败NPC消息");
				if(Log.enable)Log.i("beatboss", "rewardObject==null?"+(rewardObject==null));
				if(Log.enable)Log.i("beatboss", "rewardNamesja="+rewardNamesja.toString());			
				if(Log.enable)Log.i("beatboss", "showString="+beatNpcStr);	
			}
		}
		//董卓引导 
		@BindToMessage(-4728)
		public void receive_NOTICE_DONGZHO_FAIL(Message msg){
			// The three failure notices -4728, -4729 and -4730 are each passed straight to the
			// matching view handler.
			getViewInterface().dealFailInDongZhuo();
		}		
		//公孙瓒引导 
		@BindToMessage(-4729)
		public void receive_NOTICE_GONGSUNZAN_FAIL(Message msg){
			getViewInterface().dealFailInGongSunzan();
		}
		
		//严白虎引导 
		@BindToMessage(-4730)
		public void receive_NOTICE_YANBAIHU_FAIL(Message msg){
			getViewInterface().dealFailInYanBaihu();
		}
	
		@BindToMessage(-7608)
		public void AUTO_OPEN_WARPATH_DIALOG(Message msg){
			// msg.obj must be an Integer; its unboxed value is the id the view opens.
			int id = (Integer)msg.obj;
			getViewInterface().autoOpenWarpathDialog(id);
		}

	}
}

/*
 * Runs the enemy-army dialog of the warpath screen, in two modes chosen by
 * isPassGateKillGeneral(): a pass-gate mode with masters, cooldowns and challenge counts, and a
 * normal mode that spends junling. onViewAttachedToWindow wires every button of the view to a
 * listener; most listeners check local model state, then either show a toast or dialog or send a
 * request to the server or a message to the main thread. Server replies come back to the annotated
 * methods of BindProcessor, which are bound on attach and unbound on detach. The controller shares
 * attatckArmyId and _mapProgressData between the click handlers, doAttacked and the reply
 * handlers. SharedPreferences counters limit how often two hint dialogs appear.
 */
package com.pelmebex.sanguo.view.warpath.dialog;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.warpath.WarpathDefeatedArmyInfo;
import com.pelmebex.sanguo.model.warpath.WarpathMapProgressData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.train.TrainCreator;
import com.pelmebex.sanguo.view.guide.GuideRecordUtil;
import com.pelmebex.sanguo.view.warpath.embattle.WarpathEmbattleHelp;
import com.pelmebex.sanguo.view.warpath.raiders.RaidersView;
import com.pelmebex.sanguo.view.warpath.raiders.RaidersViewController;
import com.pelmebex.sanguo.view.help.HelpToView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WarpathDialogViewController extends GameViewControllerBase<IWarpathDialogView>
{
	private static final String TAG = WarpathDialogViewController.class.getSimpleName();
	
	
	/**
	 * Receives the bound messages; the manager is built around it but only binds it in
	 * onViewAttachedToWindow.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * Stays null until an attack path in the normal mode stores the progress data of the army's
	 * map; doAttacked reads it, so it must be set before any call to doAttacked.
	 */
	private WarpathMapProgressData _mapProgressData = null;
	
	/**
	 * One preferences instance and one editor serve both hint counters; every put is followed by
	 * commit so the count is written at once.
	 */
	SharedPreferences sp = PreferenceManager.getInstance();
	SharedPreferences.Editor ed = sp.edit();
	/**
	 * Number of times the repeated-attack hint has been shown for the current key, reloaded from
	 * preferences on each normal-mode attack click.
	 */
	int showTime;
	
	/**
	 * Id of the army from the last attack click; recordAttackFailRespInfo and the success branch
	 * of the challenge reply read it, so replies are tied to the latest click.
	 */
	int attatckArmyId;
	
	public WarpathDialogViewController(IWarpathDialogView view)
	{
		super(view);
	}
	

	@Override
	public void onViewFirstAttachedToWindow()
	{
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
		
		// Unbinding here pairs with the binding in onViewAttachedToWindow, so replies stop
		// reaching a detached view and a later attach does not leave two bindings.
		_bindManager.unbindAll();
	}

	@Override
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();
		
		// Binds the processor to both data and messages on every attach, not only the first one.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		getViewInterface().setAttackedButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The detail map holds strings; Integer.parseInt throws NumberFormatException when
				// a key such as "id" or "mapId" is missing or not numeric.
				HashMap<String, String> _army = getViewInterface().getDetail();
				
				// These static helper fields are set before any check, so they hold this army even
				// when the attack is refused below.
				WarpathEmbattleHelp.name= _army.get("name");
				WarpathEmbattleHelp.bossId = Integer.parseInt(_army.get("id"));
				WarpathEmbattleHelp.mapId = Integer.parseInt(_army.get("mapId"));
				
				Log.i("suzhen", "_army______"+_army.toString());
				
				// Boolean.valueOf yields true only for the text "true" in any case, and false for
				// a missing key.
				boolean attackableBool = Boolean.valueOf(_army.get("attackableBool")); // 能否挑战
				boolean hasDefeated = Boolean.valueOf(_army.get("defeated"));
				boolean isMaster = Boolean.valueOf(_army.get("isMaster")); // 是否有守将
				
			
				attatckArmyId = Integer.parseInt(_army.get("id"));
				WarpathEmbattleHelp.isshow =true;
				
				// Pass-gate mode: the checks run in a fixed order and only the first failing one
				// shows its toast.
				if(getViewInterface().isPassGateKillGeneral()) // 过关斩将
				{
					// A master can be challenged even when the army is not marked attackable.
					if(attackableBool||isMaster) // 能攻击
					{
						if(hasDefeated) // 已申战败过
						{
							ToastMgr.getInstance().showToast("该敌军已被讨伐，不可再次攻击");
						}else if (!getViewInterface().hasGeneral()) {
							ToastMgr.getInstance().showToast("需有武将上阵");
						}else if (getViewInterface().isSelfMaster()) {
							ToastMgr.getInstance().showToast("您已经是守将，不允许攻击其他守将");
						}else if (getViewInterface().isAttackCd()) {
							ToastMgr.getInstance().showToast("挑战冷却时间还未结束，请稍后再来挑战");
						}
						else {
							
							// Remaining master challenges are max minus used today; for example
							// max 5 and used 5 gives 0, so the toast shows and nothing is sent.
							if(isMaster)
							{
								int attackNum = GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData().getAttackMasterMaxNumber();
								int attackedNum = GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData().getAttackMasterNumnerToday();
								if(attackNum - attackedNum<=0)
								{
									ToastMgr.getInstance().showToast("挑战次数已用完，可花费金币购买");
									return ;
								}
								
							}
							
							// A daily count of 1000 or more stops the request for any target in
							// this mode.
							if(GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData().getDayAtkNumber()>=1000)
							{
									ToastMgr.getInstance().showToast("今天已斩杀1000次敌人，相当疲惫，请明天再来过关斩将吧。");
									return;
							}
							
							int mapId = Integer.parseInt(_army.get("mapId"));
							long mapUpdateTime = Long.parseLong(_army.get("mapUpdateTime"));
							// Sends a main-thread message first, then request 6602 with map id,
							// army id and map update time; 16602 is passed as the paired id.
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6800));
							GameMain.getInstance().sendMsgToServerCheckWaiting(
									ProtocolDefine.makeProtocolMsg(6602,mapId,attatckArmyId,mapUpdateTime), 
									16602);
						}
					}else
					{
						// When the army can't be attacked, the view's tip is shown only if it is
						// not empty.
						if(!getViewInterface().getAttackTips().equals(""))
						{
							ToastMgr.getInstance().showToast(getViewInterface().getAttackTips());
						} 
					}
				}else
				{
					// Normal mode: the army type decides between the -1500 route for type 3 and a
					// direct attack for other types.
					final int armyType = Integer.parseInt(_army.get("type")); // 得到敌军类型 
					
					int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
					// The key starts with the server id and player id combined by the + operator,
					// followed by a fixed suffix, so each account on each server keeps its own
					// counter.
					final String key = new StringBuilder().append((ServerInfo.connectedServerInfo.getId() + playerId)).append("attack_defeated_dialog_time").toString();
					showTime = sp.getInt(key, 0);
					if(Log.enable) {
						Log.i("war", "当前账号已显示重复攻击提示多少次："+sp.getInt(new StringBuilder().append(((ServerInfo.connectedServerInfo.getId() + playerId))).append("attack_defeated_dialog_time").toString(),0));
					}
					
					// The hint applies only to defeated armies with type below 3 and mapId below
					// 1; for example type 1, mapId 0, defeated shows the hint, while mapId 2 goes
					// to the branch below and attacks without asking.
					if(hasDefeated&&(armyType<3)&&(Integer.parseInt(_army.get("mapId")))<1) // 已申战败过
					{ 
						 final MsgShowGirlDialog askMsg = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
						askMsg.setConfirm("取消");
						askMsg.setMessage("主公，攻击敌军要<font color='#ff4115'>消耗军令</font>哟！军令<font color='#ff4115'>数量有限</font>，还是用在<font color='#ff4115'>攻击未击败的部队</font>或者<font color='#ff4115'>掉落装备的部队</font>上比较好哟!");
						// The button labelled attack is the cancel button of this dialog, and it
						// is the one that carries the attack listener.
						askMsg.setCancel("攻击").setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								askMsg.close();
								// Inside the hint the attack still needs attackableBool; if it is
								// false the dialog just closes.
								if(attackableBool)
								{
									int type = Integer.parseInt(_army.get("type"));
									int _armyId = Integer.parseInt(_army.get("id"));
									int _mapId = Integer.parseInt(_army.get("mapId"));
									int _rewardJunGong= Integer.parseInt(_army.get("rewardJunGong"));
									short junLing = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getJunling();
									
									_mapProgressData = GameModel.getInstance().getModelDataRoot().getWarpathModelData().getProgressDataList().getProgressData(_mapId);
									
									// Type 3 armies close the child window and post -1500 with map
									// id, army id and reward, instead of calling doAttacked.
									if(type == 3)
									{
										GameMain.getInstance().getGameStage().setChildWindow(null, false);
										
										Bundle bundle = new Bundle();
										bundle.putInt("mapId", _mapId);
										bundle.putInt("armyId", _armyId);
										bundle.putInt("rewardJunGong", _rewardJunGong);
										GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1500, bundle));
									}
									else
									{
										// With zero junling the player is sent to the buying flow
										// instead of attacking.
										if(junLing == 0)
										{
											buyJunLing();
										}
										else
										{
											doAttacked(_mapId,_armyId,false,true);
										}
									}
								}
							}
						});
						//首选判断 是否记录过显示过多少次
						if(!sp.contains(key)) {
							if(Log.enable) {
								Log.i("war", "当前账号没有记录showTime="+showTime);
							}
							askMsg.show();
							ed.putInt(key, ++showTime);
							ed.commit();
							//次选判断 showTime是否是在1~2之间
						}else if((showTime>0)&&(showTime<3)) {
								askMsg.show();
								ed.putInt(key, ++showTime);
								if(Log.enable) {
									Log.i("war", "当前账号 有记录showTime="+showTime);
								}
								ed.commit();
							}else
						{
							if(attackableBool)
							{
								int type = Integer.parseInt(_army.get("type"));
								int _armyId = Integer.parseInt(_army.get("id"));
								int _mapId = Integer.parseInt(_army.get("mapId"));
								int _rewardJunGong= Integer.parseInt(_army.get("rewardJunGong"));
								short junLing = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getJunling();
								
								_mapProgressData = GameModel.getInstance().getModelDataRoot().getWarpathModelData().getProgressDataList().getProgressData(_mapId);
								
								if(type == 3)
								{
									GameMain.getInstance().getGameStage().setChildWindow(null, false);
									
									Bundle bundle = new Bundle();
									bundle.putInt("mapId", _mapId);
									bundle.putInt("armyId", _armyId);
									bundle.putInt("rewardJunGong", _rewardJunGong);
									GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1500, bundle));
								}
								else
								{
									if(junLing == 0)
									{
										buyJunLing();
										recordAttackFailRespInfo(3);
									}
									else
									{
										doAttacked(_mapId,_armyId,false,true);
									}
								}
							}
						}
					}else // 未申战败过
					{
						// Armies not yet defeated, or outside the hint condition, are attacked
						// without any hint.
						if(attackableBool) // 如果可以攻击
						{
							int type = Integer.parseInt(_army.get("type")); // 得到敌军类型 
							int _armyId = Integer.parseInt(_army.get("id")); // 得到敌军id
							
							int _mapId = Integer.parseInt(_army.get("mapId"));
							int _rewardJunGong= Integer.parseInt(_army.get("rewardJunGong"));
							short junLing = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getJunling(); // 拥有军令
							
							_mapProgressData = GameModel.getInstance().getModelDataRoot().getWarpathModelData().getProgressDataList().getProgressData(_mapId);
							
							if(type == 3)
							{
								GameMain.getInstance().getGameStage().setChildWindow(null, false);
								
								Bundle bundle = new Bundle();
								bundle.putInt("mapId", _mapId);
								bundle.putInt("armyId", _armyId);
								bundle.putInt("rewardJunGong", _rewardJunGong);
								Log.i("suzhen", "bundle___"+bundle.toString());
								GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1500, bundle));
							}else
							{
								if(junLing == 0) // 没有军令 
								{
									buyJunLing();
									recordAttackFailRespInfo(3);
								}
								else
								{
									doAttacked(_mapId,_armyId,false,true);
								}
							}
						}
					}
				}
			}

		});
		
		// Does nothing while the formation view is shown; otherwise opens the formation page, or
		// posts -7200 and copies the army and the view's checks into the static helper fields for
		// the embattle screen.
		getViewInterface().setEmbatterButtonOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!getViewInterface().getShowFamtion()){
					if(getViewInterface().getIsembattle()) {
						TrainCreator.showPageCards(R.layout.general_formation);
					}else {
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7200));
							HashMap<String, String> _army = getViewInterface().getDetail();
							
							WarpathEmbattleHelp._army = _army;
							WarpathEmbattleHelp.bossId = Integer.parseInt(_army.get("id"));
							WarpathEmbattleHelp.name= _army.get("name");
							WarpathEmbattleHelp.mapId = Integer.parseInt(_army.get("mapId"));
							WarpathEmbattleHelp.isPassGateKillGeneral = getViewInterface().isPassGateKillGeneral();
							WarpathEmbattleHelp.getAttackTips = getViewInterface().getAttackTips();
							WarpathEmbattleHelp.hasGeneral = getViewInterface().hasGeneral();
							WarpathEmbattleHelp.isSelfMaster = getViewInterface().isSelfMaster();
							WarpathEmbattleHelp.isAttackCd = getViewInterface().isAttackCd();
							WarpathEmbattleHelp.isshow = true;
					}
				}
			}
		});
		
		// Pass-gate help sends type 1 with a view tag built from the layout id plus "_1" for a
		// master or "_-1" otherwise; the normal mode sends the warpath dialog help type without a
		// tag.
		getViewInterface().setHelpButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(getViewInterface().isPassGateKillGeneral())
				{
					if(getViewInterface().isMaster())
					{
						Bundle bundle = new Bundle();
						bundle.putInt("type", 1);
						bundle.putString("viewTag", String.valueOf(R.layout.passgate_killgeneral) + "_1");
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, bundle));
					}
					else
					{
						Bundle bundle = new Bundle();
						bundle.putInt("type", 1);
						bundle.putString("viewTag", String.valueOf(R.layout.passgate_killgeneral) + "_-1");
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, bundle));
					}
				}
				else
				{
					Bundle bundle = new Bundle();
					bundle.putInt("type", HelpToView.HELP_TYPE_WARPATHDIALOG);
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, bundle));
				}
				
			}
		});
		
		// Builds a new raiders view and controller for this army, asks for its raiders data, then
		// shows it as a child window.
		getViewInterface().setRaidersButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> _army = getViewInterface().getDetail();
				int _mapId = Integer.parseInt(_army.get("mapId"));
				int _armyId = Integer.parseInt(_army.get("id"));
				RaidersView _rv = (RaidersView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.warpath_raiders, null);
				RaidersViewController rvc = new RaidersViewController(_rv);
				_rv.setController(rvc);
				if(getViewInterface().isPassGateKillGeneral())
				{
					rvc.setIsPassGateKillGeneral(true);
				}
				rvc.requestRaiders(_mapId, _armyId);
				if (ClientConfig.isOver854x480()) {
					
				}
				GameMain.getInstance().getGameStage().setChildWindow(_rv, true);
			}
			
		});
		
		// Asks before spending the cooldown cost and checks the gold again on confirm; the 6608
		// request's reply is handled by receive_warstory_master_clean_atk_master_cd_resp.
		getViewInterface().setClearCdButtonOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage(String.format("是否使用%s金币清除挑战冷却时间？", getViewInterface().getChallengeCdSpend()));
				msgDialog.setConfirm("清除").setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						msgDialog.close();
						
						if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < getViewInterface().getChallengeCdSpend())
						{
							ToastMgr.getInstance().showToast("金币不足");
						}
						else
						{
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6608), 16608);
						}
					}
				});
				msgDialog.showAuto();
			}
		});
		
		// Buying one challenge costs a fixed 20 gold, which is both shown and checked; the 6609
		// reply refreshes the view on success.
		getViewInterface().setBuyChallengeTimesButtonOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage(String.format("是否花费%s金币购买一次挑战？", 20));
				msgDialog.setConfirm("购买").setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						msgDialog.close();
						
						if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < 20)
						{
							ToastMgr.getInstance().showToast("金币不足");
						}
						else
						{
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6609), 16609);
						}
					}
				});
				msgDialog.showAuto();
			}
		});
		
		// One give-up per day is allowed, so a count of 1 or more refuses at once; otherwise a
		// confirmation sends 6612 with the map id and the map's last update time.
		getViewInterface().setAbondonButtonOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData().getMsterGiveUpNumberToday() >= 1)
				{
					ToastMgr.getInstance().showToast("今天可放弃次数不足，本次放弃失败");
				}
				else
				{
					HashMap<String, String> _army = getViewInterface().getDetail();
					final int _mapId = Integer.parseInt(_army.get("mapId"));
					
					final MsgDialog msgDialog = MsgDialog.getInstance();
					msgDialog.setMessage("是否要放弃本关守将位置？\n（每天只有1次放弃机会）");
					msgDialog.setConfirm("").setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							msgDialog.close();
							GameMain.getInstance().sendMsgToServerCheckWaiting(
									ProtocolDefine.makeProtocolMsg(6612,_mapId,getViewInterface().getMapLastUpdateTime()), 
									16612);
						}
					});
					msgDialog.showAuto();
				}
				
			}
		});
		
		
	}
	//客户端请求攻击npc
	private void doAttacked(int _mapId, int _armyId, boolean attack, boolean check) {
		// The first call from a click uses attack false and check true; the low-troops dialog in
		// the reply resends with attack true and check false.
		GameMain.getInstance().sendMsgToServerCheckWaiting(
				ProtocolDefine.makeProtocolMsg(601,_mapId,_armyId,attack,check),
				-506);
		boolean isNewChanllenge = true; 
		for(WarpathDefeatedArmyInfo info:_mapProgressData.getDefeatedArmyInfoList())
		{
			if(info.getId()== _armyId)
			{
				isNewChanllenge = false;
				break;
			}
		}
		if (Log.enable) {
			Log.w(TAG, "isNewChanllenge : "+isNewChanllenge);
		}
		
		if(isNewChanllenge)
		{
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-503));
		}
	}
	
	/**
	 * Records the last clicked army id, the given result code and "-1" as guide info under id 24
	 * for the current player.
	 */
	public void recordAttackFailRespInfo(int resultCode) {
		
		ArrayList<String> info = new ArrayList<String>();
		int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		info.add(attatckArmyId+"");
		info.add(resultCode+"");
		info.add("-1");
		GuideRecordUtil.recordGuideInfo(24, playerId, info);
	}
	
	/**
	 * Each method annotated with a message id is called when that message arrives, while bound;
	 * isBindValid returns true in all cases, so it never reports the binding as invalid.
	 */
	private class BindProcessor implements IBindable
		{
			/**
			 * Kept as a field so the listeners of the low-troops dialog can close it.
			 */
			MsgDialog dialog;

			@BindToMessage(-502)
			public void receive_BATTLE_DUEL_PLAY_END(Message msg)
			{
				if (Log.enable) {
					Log.e(TAG, "receive_BATTLE_DUEL_PLAY_END");
				}
				
				// Refreshes the view with false after the duel playback ends.
				getViewInterface().refresh(false);
			}
			
			@BindToMessage(-7615)
			public void receive_AUTO_OPEN_ARMYS_FORMATION(Message msg)
			{
				if (Log.enable) {
					Log.e("WarpathViewController", "AUTO_OPEN_ARMYS_FORMATION");
				}
				// Same steps as the embattle button, triggered by message -7615 instead of a
				// click.
				if(!getViewInterface().getShowFamtion())
				{
				if(getViewInterface().getIsembattle()) {
					TrainCreator.showPageCards(R.layout.general_formation);
				}else {
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7200));
					HashMap<String, String> _army = getViewInterface().getDetail();
					
					WarpathEmbattleHelp._army = _army;
					WarpathEmbattleHelp.bossId = Integer.parseInt(_army.get("id"));
					WarpathEmbattleHelp.name= _army.get("name");
					WarpathEmbattleHelp.mapId = Integer.parseInt(_army.get("mapId"));
					WarpathEmbattleHelp.isPassGateKillGeneral = getViewInterface().isPassGateKillGeneral();
					WarpathEmbattleHelp.getAttackTips = getViewInterface().getAttackTips();
					WarpathEmbattleHelp.hasGeneral = getViewInterface().hasGeneral();
					WarpathEmbattleHelp.isSelfMaster = getViewInterface().isSelfMaster();
					WarpathEmbattleHelp.isAttackCd = getViewInterface().isAttackCd();
					WarpathEmbattleHelp.isshow = true;
				}
				}
				
			}
			
			@BindToMessage(10601)
			public void receive_warpath_chanllenge_resp(Message msg) {
				if (Log.enable) {
					Log.e("WarpathViewController", "receive_warpath_chanllenge_resp");
				}
				// The reply is a JSONArray whose first item is the result code; optInt gives 0
				// when it is absent.
				JSONArray ja = (JSONArray)msg.obj;
				int result= ja.optInt(0);
				if (Log.enable) {
					Log.d(TAG, "result:"+result);
				}
				// On success the guide flags record the attacked army and the main window is
				// cleared; any other code hides the waiting panel and is recorded as a failure.
				if(result == 0)
				{
					GuideRecordUtil.attackNpcSuccess = true;
					GuideRecordUtil.attackSuccessNpcId = attatckArmyId;
				}
				if(result != 0)
				{
					GameMain.getInstance().getGameStage().hideWaitingPanel();
					recordAttackFailRespInfo(result);
				}
				switch(result)
				{
				case 0:// 成功
				{
					GameMain.getInstance().getGameStage().setMainWindow(null, false);
					
					
				}
				break;
				// Code 7 asks whether to fight with too few troops: players of level 30 or lower
				// get the girl dialog, higher levels a plain dialog; both offer fighting anyway or
				// posting -651.
				case 7:// SHOW:兵力不足
				{
					int playerLev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();

					if(playerLev <= 30)
					{
						final MsgShowGirlDialog msgShowGirlDialog = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
						msgShowGirlDialog.setMessage("主公，当前我方<font color='#ff4115'>兵力不足</font>，出战后可能有部队兵员不够哟，要先<font color='#ff4115'>征兵</font>补充兵力么");
						msgShowGirlDialog.setCancel("出战").setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								msgShowGirlDialog.close();
								final HashMap<String, String> army = getViewInterface().getDetail();
								
								// The army is read again from the view, so the resend targets the
								// army shown now, and doAttacked uses the progress data left by
								// the earlier click.
								final int _mapId = Integer.parseInt(army.get("mapId"));
								final int _armyId = Integer.parseInt(army.get("id"));
								doAttacked(_mapId,_armyId,true,false);
							}
						});
						msgShowGirlDialog.setConfirm("征兵").setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								msgShowGirlDialog.close();
								
								GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-651));
							}
						});
						msgShowGirlDialog.show();
					}
					else
					{
						dialog = MsgDialog.getInstance();
						dialog.setMessage("您的兵力未满，确定要进入战斗吗？");
						dialog.setConfirm("出战").setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								final HashMap<String, String> army = getViewInterface().getDetail();
								
								final int _mapId = Integer.parseInt(army.get("mapId"));
								final int _armyId = Integer.parseInt(army.get("id"));
								
								doAttacked(_mapId,_armyId,true,false);
								dialog.close();
							}
						});
						dialog.setCancel("征兵").setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-651));
								dialog.close();
							}
						});
						dialog.showAuto();
					}
				}
				break;
				}
			}
			
			
			@BindToMessage(16609)
			public void receive_warstory_master_buy_atk_master_num_resp(
					Message msg) {
				if (Log.enable) {
					Log.e(TAG, "receive_warstory_master_buy_atk_master_num_resp");
				}
				JSONArray ja = (JSONArray) msg.obj;
				int resultCode = ja.optInt(0);
				if (Log.enable) {
					Log.e(TAG, "resultCode["+resultCode+"]");
				}
				// Code 0 shows success and refreshes the view with true; code 10 only shows the
				// toast about the view having changed.
				if(resultCode==0)
				{
					
					
					ToastMgr.getInstance().showToast("购买成功");
					
					getViewInterface().refresh(true);
				}
				if(resultCode==10)
				{
					ToastMgr.getInstance().showToast("当前界面已发生变化，请退出重进");
					
				}
				
			}
			
			@BindToMessage(16608)
			public void receive_warstory_master_clean_atk_master_cd_resp(
					Message msg) {
				if (Log.enable) {
					Log.e(TAG, "receive_warstory_master_clean_atk_master_cd_resp");
				}
				
				JSONArray ja = (JSONArray) msg.obj;
				int resultCode = ja.optInt(0);
				if(Log.enable)
				{
					Log.e(TAG, "resultCode["+resultCode+"]");
				}
				
				// A successful clear only shows a toast; the view is not refreshed here.
				if(resultCode == 0)
				{
					ToastMgr.getInstance().showToast("清除成功");
					
				}
				if(resultCode == 10)
				{
					ToastMgr.getInstance().showToast("当前界面已发生变化，请退出重进");
				}
				
			}
			
			@BindToMessage(16614)
			public void receive_warstory_master_dynamic_info_resp(
					Message msg) {
				if (Log.enable) {
					Log.e(TAG, "receive_warstory_master_dynamic_info_resp");
				}
				
				JSONArray ja = (JSONArray) msg.obj;
				int resultCode = ja.optInt(0);
				if(Log.enable)
				{
					Log.e(TAG, "resultCode["+resultCode+"]");
				}
				
				if(resultCode == 0)
				{
					// On success the second item is an object, and the "int" field is given to the
					// view as today's inspire count.
					JSONObject jo = ja.optJSONObject(1);
					
					int inspireNumberToday = jo.optInt("int");
					
					getViewInterface().setInspireNumberToday(inspireNumberToday);
					
				}
				
			}
			
			@BindToMessage(16612)
			public void receive_warstory_master_give_up_master_resp(
					Message msg) {
				if (Log.enable) {
					Log.e(TAG, "receive_warstory_master_give_up_master_resp");
				}
				
				JSONArray ja = (JSONArray) msg.obj;
				int resultCode = ja.optInt(0);
				if(Log.enable)
				{
					Log.e(TAG, "resultCode["+resultCode+"]");
				}
				// Code 0 clears the main window, code 2 shows the toast about the 30 minutes
				// before settlement, and code 10 the toast about the view having changed.
				if(resultCode == 0)
				{
					GameMain.getInstance().getGameStage().setMainWindow(null, true);
					
				}
				else if(resultCode == 2)
				{
					ToastMgr.getInstance().showToast("结算前30分钟不允许放弃守将身份");
				}
				else if(resultCode == 10)
				{
					ToastMgr.getInstance().showToast("当前界面已发生变化，请退出重进");
				}
				
			}
			
			@Override
			public boolean isBindValid()
			{
				return true;
			}

		}
		
		/**
		 * Below level 31 the junling hint is shown up to three times per account and server before
		 * falling through to buyJlDialog; from level 31 on, buyJlDialog opens at once.
		 */
		private void buyJunLing()
		{
			int jlShowTime = 3;
			int level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
			int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
			if(level < 31)
			{
				// This key joins server id, a fixed middle part and player id as text, so it
				// differs from the repeated-attack key.
				String jlKey = new StringBuilder().append(ServerInfo.connectedServerInfo.getId()).append("_showGirlBuyJunling_").append(playerId).toString();
				byte jlShowedTime = (byte) sp.getInt(jlKey, 0);
				// Since getInt defaults to 0, the condition is true whenever the stored count is
				// below 3; for example a count of 2 shows the hint and stores 3, and the next time
				// buyJlDialog opens.
				if((!sp.contains(jlKey)) || (sp.contains(jlKey)&&(jlShowedTime<jlShowTime)))
				{
					final MsgShowGirlDialog msg = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
					msg.setMessage("主公，<font color='#ff4115'>军令已耗完</font>！军令<font color='#ff4115'>每半个小时自动回复一个</font>，也有其他获得方法，可以<font color='#ff4115'>查看游戏帮助</font>了解哟。");
					msg.setCancel("我知道了");
					msg.setConfirm("查看帮助").setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							msg.close();
							
							Bundle bundle = new Bundle();
							bundle.putInt("type", 14);
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, bundle));
						}
					});
					msg.show();
					ed.putInt(jlKey, ++jlShowedTime);
					ed.commit();
				}else
				{
					buyJlDialog();
				}
			}else
	     	{
	     		buyJlDialog();
	     	}
		}
		
		public void buyJlDialog()
		{
			// VIP level 4 or higher gets a dialog whose confirm posts -2201; lower levels get an
			// information dialog without a buy action.
			byte _vipLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
			
			if(_vipLevel >= 4)
	     	{
	     		final MsgDialog dialog = MsgDialog.getInstance();
				dialog.setMessage("军令不足，是否购买军令？");
				dialog.setConfirm("").setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-2201));
						dialog.close();
					}
				});
				dialog.showAuto();
	     	}
	     	else
	     	{
	     		MsgDialog dialog = MsgDialog.getInstance();
				dialog.setMessage("军令不足。军令每半小时回复1个，升级主城可获1个，每天在线奖励10个，VIP4级以上玩家可用金币购买。");
	     		dialog.showAuto();
	     	}
		}
}

/*
 * Runs the NPC legion team panel: it asks the server for the team list of one warpath map and
 * corp, shows the replies and sends create, join, leave, disband, invite and attack requests from
 * the view's buttons. Call order matters: init stores the map and corp and sends request 2000,
 * onViewAttachedToWindow binds the inner BindProcessor's reply handlers and adds the time-tick
 * listener, and onViewDetachedFromWindow undoes both. The handlers, button listeners and tick
 * share the controller's fields (map, corp and team ids, lists, the last create bundle, the poll
 * baseline). When the server answers 8 ("troops not full"), a dialog calls ActionListener to
 * resend the request with its confirm flag set.
 */
package com.pelmebex.sanguo.view.npcLegion;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.gameInfo.GameInfoModelData;
import com.pelmebex.sanguo.model.team.TeamInfo;
import com.pelmebex.sanguo.model.team.TeamMemberInfo;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.help.HelpToView;

import java.util.ArrayList;

import org.json.JSONArray;

public class NpcLegionViewController extends GameViewControllerBase<INpcLegionView> 
	implements TimeTickTask.TimeTickListener
{
	/**
	 * BindManager is built over this processor, so binding it routes each server reply to the
	 * processor method whose BindToMessage id matches.
	 */
	private BindProcessor _bindProcessor;
	private BindManager _bindManager;
	ArrayList<TeamMemberInfo> teamMemberInfoList = null;
	ArrayList<TeamInfo>teamInfoList=null;

	/**
	 * The map and corp ids start from init and are overwritten by the 12000 and 12001 replies;
	 * polling and the refresh button reuse the latest values.
	 */
	int warpathMapId = 0;
	int corpId = 0;
	int teamId = 0;
	int rewardJunGong=0;
	boolean isJoin = false;
	/**
	 * The team id of the last join click, kept so that ActionListener(1, 0) can resend the join
	 * with its confirm flag set.
	 */
	int _joinTeamId = 0;
	/**
	 * Tag of the last create click; ActionListener type 0 reads it, so a create click must come
	 * before that resend.
	 */
	Bundle bundle = null;
	boolean isFirstAttack = false;
	Context context = (Context) GameMain.getInstance().getActivity();
	GameInfoModelData gameInfoData = GameModel.getInstance().getModelDataRoot().getGameInfoModelData();
	/**
	 * Server-time baseline for onTimeTick; it is reset whenever a list arrives or a poll is sent.
	 */
	long time = gameInfoData.getCurrentServerTime();
	/**
	 * Time of the last invite that went out; it starts at 0, so the first invite only has to beat
	 * Frequency against the raw value of Common.Now().
	 */
	long sendLastTime=0;
	long nowTime=0;
	/**
	 * The VIP state is read once, when the controller is built, and picks the invite interval.
	 */
	boolean vip= GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel()>0? true:false;
	/**
	 * Minimum gap between invites in Common.Now() units: 20000 for VIP players, 30000 otherwise.
	 */
	short Frequency=0;
	
	public NpcLegionViewController(INpcLegionView view)
	{
		super(view);
		this._bindProcessor = new NpcLegionViewController.BindProcessor();
		this._bindManager = new BindManager(this._bindProcessor);
	}

	/**
	 * Reverses onViewAttachedToWindow: clears the teaming flag, drops every message binding and
	 * stops polling, so no handler touches the view after it has gone.
	 */
	public void onViewDetachedFromWindow(){
		GameMain.getInstance()._isTeaming=false;
		this._bindManager.unbindAll();
		GameMain.getInstance().removeTimeTickListener(this);	
	}
	/**
	 * Stores the map, corp and JunGong reward, then asks for the team list; the 12000 handler
	 * shows the result. The refresh button also calls this.
	 */
	public void init(int warpathMapId, int corpId,int rewardJunGong)
	{
		this.warpathMapId = warpathMapId;
		this.corpId = corpId;
		this.rewardJunGong = rewardJunGong;
		// The second argument is the reply message id, which is the one the team_teamList_update
		// handler is bound to.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2000, new Object[]{warpathMapId,corpId}),12000);	
	}

	public void onViewAttachedToWindow(){
		super.onViewAttachedToWindow();
		// The teaming flag stays true from attach until detach.
		GameMain.getInstance()._isTeaming=true;
		this._bindManager.bindIBindableToData(this._bindProcessor);
		this._bindManager.bindIBindableToMessage(this._bindProcessor);
		
		GameMain.getInstance().addTimeTickListener(this);
		
		getViewInterface().setCloseBTOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setTeamWindow(null, false);
			}
		});
		
		getViewInterface().setHelpBTOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Bundle b=new Bundle();
				b.putInt("type", HelpToView.HELP_TYPE_NPCLEGION);
			    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, b));
			}
		});
		
		getViewInterface().setCreateBTOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Kept in a field rather than a local, because a reply of 8 makes ActionListener
				// resend the same create request from this bundle.
				bundle = (Bundle)v.getTag();
				// The final false is the confirm flag; it is sent as true only after the player
				// accepts the "troops not full" dialog.
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(2002, new Object[]{bundle.getInt("warpathMapId"),bundle.getInt("corpId"),bundle.getInt("limitLevel"),bundle.getInt("limitType"),false}), 12002);
			}
		});
		
		getViewInterface().setJoinBTOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				isJoin = true;
				Bundle bundle = (Bundle)v.getTag();
				_joinTeamId = bundle.getInt("teamId");
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(2004, new Object[]{_joinTeamId,false}), 12004);
			}
		});
		getViewInterface().setDisSolveBTOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Bundle bundle = (Bundle)v.getTag();
				// The key is read exactly as the view stores it.
				int _teamId = bundle.getInt("dissovleId");
				// Request 2003 is sent only if the player confirms the dialog; its reply goes to
				// team_disband.
				MsgDialog.getInstance().OpenConfirm("您确定要解散队伍吗？", ProtocolDefine.makeProtocolMsg(2003, new Object[]{_teamId}), 12003);
			}
			
		});
		
		getViewInterface().setExitGroupBTOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Bundle bundle = (Bundle)v.getTag();
				int exitGroupId = bundle.getInt("exitGroupId");
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(2005, new Object[]{exitGroupId}), 12005);
			}
		});
		
		getViewInterface().setInviteBTOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {	
				//是否接收组队频道这句话
				SharedPreferences sharedPreferences = PreferenceManager.getInstance();
	            // Preference key "6" tells whether team-channel messages are received; if it is
	            // missing the check defaults to on.
	            boolean boxIsChecked = sharedPreferences.getBoolean(String.valueOf(6), true);
	            if(!boxIsChecked){
	            	ToastMgr.getInstance().showToast("您已停止接收组队频道消息.如要重新接收，请在频道选择中开启.");
	            }else{
				    nowTime=Common.Now();
			 		if(vip==true){
						Frequency=20000;
					}else{
						Frequency=30000;		
					}				
					// Example: a non-VIP player last sent at 100000 and clicks at 125000; the gap
					// of 25000 is not above 30000, so the "speaking too fast" toast appears. A
					// click at 130001 passes.
					if(nowTime - sendLastTime > Frequency){
						Log.i("team","当前时间:"+nowTime+" 上次发送时间:"+sendLastTime+" 时间间隔:"+(nowTime - sendLastTime));
						Log.i("team","时间间隔小于Frequency？"+(((nowTime - sendLastTime) <= Frequency))+" Frequency="+ Frequency);
						Bundle b = (Bundle)v.getTag();
						// The map id is added to the button's own bundle before the bundle is
						// posted as main-thread message -100.
						b.putInt("warpathMapId", warpathMapId);
						System.out.println("teamName:"+b.getString("teamName"));
						System.out.println("armyName:"+b.getString("armyName"));
						
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-100, b));
						// The timestamp moves only after a send, so rejected clicks do not extend
						// the wait.
						sendLastTime=nowTime;
						Log.i("team","当前时间:"+nowTime+" 上次发送时间:"+sendLastTime);
					}else{
						Log.i("team","当前时间:"+nowTime+" 上次发送时间:"+sendLastTime+" 时间间隔"+(nowTime - sendLastTime));
						ToastMgr.getInstance().showToast("您发言太快!");
					}
	            }
			}
		});
		getViewInterface().setAttckBTOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Bundle bundle = (Bundle)v.getTag();
				int attckTeamId = bundle.getInt("attckTeamId");
				System.out.println("attckTeamId"+attckTeamId);
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(2008, new Object[]{attckTeamId}), 12008);
			}
		});
		
		getViewInterface().setRefreshBTOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Refresh repeats the list request with the stored ids.
				init(warpathMapId, corpId,rewardJunGong);
			}
		});
	}

	/**
	 * Called from the dialog shown on reply 8. Type 0 is create and any other type is join; action
	 * 0 resends that request with the confirm flag true, and any other action posts message -651
	 * to the main thread (the dialog's recruit choice).
	 */
	public void ActionListener(final int type, int action){
		if(action==0){
			if(type==0){
				// Uses the bundle saved by the last create click.
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(2002, new Object[]{bundle.getInt("warpathMapId"),bundle.getInt("corpId"),bundle.getInt("limitLevel"),bundle.getInt("limitType"),true}), 12002);
			}else{
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(2004, new Object[]{_joinTeamId,true}), 12004);
				}
		}else{
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-651));
			
		}
	}
	private class BindProcessor implements IBindable
	{
		/**
		 * Set by a 12001 reply or a successful join; the next 12000 list reply then redraws the
		 * in-team panel and clears the flag.
		 */
		boolean refreshRightTeamInfo = false;
		@Override
		public boolean isBindValid()
		{
			return true;
		}

		@BindToMessage(12000)
		public void team_teamList_update(Message msg)
		{
			// Reply layout: [mapId, corpId, JSON text of a TeamInfo array]; the ids replace the
			// controller's fields.
			JSONArray ja = (JSONArray) msg.obj;
			teamInfoList = new ArrayList<TeamInfo>();		
			warpathMapId = ja.optInt(0);
			corpId= ja.optInt(1);
			String dataStr = ja.optString(2);
			TeamInfo[] teamInfo = AssetsFileLoader.getInstance().getGson().fromJson(dataStr, TeamInfo[].class);
			for (int i = 0; i < teamInfo.length; i++)
			{
				teamInfoList.add(teamInfo[i]);
			}
			getViewInterface().setRewardJunGong(rewardJunGong);
			getViewInterface().showNpcTeamListPanel(warpathMapId,corpId,teamInfoList);
			// Resets the poll baseline, so a fresh list delays the next automatic request by
			// another 10 server-time units.
			time = gameInfoData.getCurrentServerTime();
			if(refreshRightTeamInfo){
			getViewInterface().showInTeamPanel(teamId, corpId, teamMemberInfoList);
			refreshRightTeamInfo = false;
			}
	
		}
		@BindToMessage(12001)
		public void team_joinedTeamInfo_update(Message msg)
		{
			// Reply layout: [mapId, teamId, corpId, JSON text of a TeamMemberInfo array].
			JSONArray ja = (JSONArray) msg.obj;
			teamMemberInfoList = new ArrayList<TeamMemberInfo>();
			warpathMapId = ja.optInt(0);
			teamId = ja.optInt(1);
			corpId = ja.optInt(2);
			String dataStr = ja.optString(3);
			TeamMemberInfo[] teamMemberInfo = AssetsFileLoader.getInstance().getGson().fromJson(dataStr, TeamMemberInfo[].class);
			for (int i = 0; i < teamMemberInfo.length; i++)
			{
				teamMemberInfoList.add(teamMemberInfo[i]);
			}
			// Asks for the team list again after the member data arrives; together with the flag
			// below, the next 12000 reply redraws the in-team panel.
			GameMain.getInstance().sendMsgToServerCheckWaiting(
					ProtocolDefine.makeProtocolMsg(2000, new Object[]{warpathMapId,corpId}), 0);
			refreshRightTeamInfo = true;
			getViewInterface().showInTeamPanel(teamId, corpId, teamMemberInfoList);
		}

		@BindToMessage(12002)
		public void team_found_resp(Message msg)
		{
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			// Each result code maps to its own toast; code 8 asks the player to confirm instead.
			switch (result)
			{
			case 0:
				//创建军团成功
				ToastMgr.getInstance().showToast("创建成功");
				break;
			case 1:
				// 军令不足
				ToastMgr.getInstance().showToast("军令不足");
				break;
			case 2:
				// 军令冷却中
				ToastMgr.getInstance().showToast("军令冷却中");
				break;
			case 5:
				ToastMgr.getInstance().showToast("未打败前提部队");
				break;
			case 6:
				ToastMgr.getInstance().showToast("阵上武将不存在,请先布阵");
				break;
			case 7:
				ToastMgr.getInstance().showToast("您的兵力空虚，请补充兵力");
				break;
			case 8:
				// Confirm resends the create with the flag true; cancel posts -651. Either way the
				// dialog closes.
				final MsgDialog dialog = MsgDialog.getInstance();
				dialog.setMessage("您的兵力未满，确定要进入战斗吗？");
				dialog.setConfirm("创建").setOnClickListener(new View.OnClickListener() {
					  @Override
					  public void onClick(View v) {
						  ActionListener(0, 0);
						  dialog.close();
					  }
					  });
					dialog.setCancel("征兵").setOnClickListener(new View.OnClickListener() {
					  @Override
					  public void onClick(View v) {
						  ActionListener(0, 1);
						  dialog.close();
					  }
					  });
					dialog.showAuto();		
				break;
			default:
				ToastMgr.getInstance().showToast("非法操作");
				break;
			}
		}
		
		@BindToMessage(12004)
		public void team_join(Message msg)
		{
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			switch (result)
			{
			case 0:
				ToastMgr.getInstance().showToast("加入成功");
				// The flag makes the next list reply also redraw the in-team panel.
				refreshRightTeamInfo = true;
				break;
			case 1:
				// 军令不足
				ToastMgr.getInstance().showToast("军令不足,无法征战");
				break;
			case 2:
				// 军令冷却中
				ToastMgr.getInstance().showToast("军令冷却中");
				break;
			case 3:
				//您与队长不在同一个国家
				ToastMgr.getInstance().showToast("您与队长不在同一个国家");
				break;
			case 4:
				//队伍不存在
				ToastMgr.getInstance().showToast("队伍不存在");
				break;
			case 5:
				ToastMgr.getInstance().showToast("未打败前提部队");
				break;
			case 6:
				ToastMgr.getInstance().showToast("阵上武将不存在,请先布阵");
				break;
			case 7:
				ToastMgr.getInstance().showToast("您的兵力空虚，请补充兵力");
				break;
			case 8:
				final MsgDialog dialog = MsgDialog.getInstance();
				dialog.setMessage("您的兵力未满，确定要进入战斗吗？");
				dialog.setConfirm("加入").setOnClickListener(new View.OnClickListener() {
					  @Override
					  public void onClick(View v) {
						  ActionListener(1, 0);
						  dialog.close();
					  }
					  });
					dialog.setCancel("征兵").setOnClickListener(new View.OnClickListener() {
					  @Override
					  public void onClick(View v) {
						  ActionListener(1, 1);
						  dialog.close();
					  }
					  });
					dialog.showAuto();		
				
				break;
			case 9:
				//您与队长不在同一个军团
				ToastMgr.getInstance().showToast("您与队长不在同一个军团");
				break;
			case 10:
				//您的等级不够
				ToastMgr.getInstance().showToast("您的等级不够");
				break;
			case 11:
				ToastMgr.getInstance().showToast("队伍已满");
				break;
			// Any code not listed, including new ones, shows the "already in a team" toast.
			default:
				ToastMgr.getInstance().showToast("您已加入一个队伍");
				break;
			}
		}
		
		@BindToMessage(12005)
		public void team_leave(Message msg)
		{
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			switch (result)
			{
			case 0:
				ToastMgr.getInstance().showToast("已成功退出");
				break;
			case 1:
				ToastMgr.getInstance().showToast("队伍不存在");
				break;
			default:
				ToastMgr.getInstance().showToast("非法操作");
				break;
			}
		}
		@BindToMessage(12003)
		public void team_disband(Message msg)
		{
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			switch (result)
			{
			case 0:
				ToastMgr.getInstance().showToast("队伍解散成功");
				// Only a successful disband resets the help-legion view.
				getViewInterface().setHelpLegio();
				break;
			case 1:
				ToastMgr.getInstance().showToast("队伍不存在");
				break;
			default:
				ToastMgr.getInstance().showToast("非法操作");
				break;
			}
		}
		
		@BindToMessage(12006)
		public void team_kick(Message msg)
		{
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			switch (result)
			{
			case 0:
				ToastMgr.getInstance().showToast("成功");
				break;
			case 1:
				ToastMgr.getInstance().showToast("操作的队伍成员不存在");
				break;
			default:
				ToastMgr.getInstance().showToast("非法操作");
				break;
			}
		}
		@BindToMessage(12007)
		public void team_setMemberPosition(Message msg)
		{
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			switch (result)
			{
			case 0:
				ToastMgr.getInstance().showToast("更改出场顺序成功");
				break;
			case 1:
				ToastMgr.getInstance().showToast("操作的队伍成员不存在");
				break;
			default:
				ToastMgr.getInstance().showToast("非法操作");
				break;
			}
		}
		@BindToMessage(12008)
		public void team_attack(Message msg)
		{
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			switch (result)
			{
			case 0:
				// The help-legion view is reset both on success and on an unknown code; codes 1
				// and 2 only show a toast.
				getViewInterface().setHelpLegio();
				break;
			case 1:
				// 未达到开战最低人数
				ToastMgr.getInstance().showToast("未达到开战最低人数");
				break;
			case 2:
				// 军功不足
				ToastMgr.getInstance().showToast("军功不足,无法征战");
				break;
			default:
				getViewInterface().setHelpLegio();
				ToastMgr.getInstance().showToast("非法操作");
				break;
			} 
		}
		@BindToMessage(12011)
		public void team_assistan_player_info_list_resp(Message msg){
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (result==0){
				// On result 0, element 1 is an array of helper records, parsed into
				// HelpNpcLegionModel objects for the help panel; any other result shows the loss
				// tip.
				HelpNpcLegionModel[] helpNpcLegionModels = GameModel.getGson().fromJson(ja.optJSONArray(1).toString(), HelpNpcLegionModel[].class);
				getViewInterface().setHelpLegion(helpNpcLegionModels);
				getViewInterface().setHelpLegioView();
			}else{
				getViewInterface().setLossTip();
			}
		}
		@BindToMessage(12012)
		public void team_assistan_join_resp(Message msg)
		{
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			switch (result)
			{
			case 0:
				getViewInterface().setTime();
				break;
			case 1:
				getViewInterface().setHelpLegio();
				ToastMgr.getInstance().showToast("招募失败，请重新招募！");
				break;
			case -1:
				getViewInterface().setHelpLegio();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onTimeTick(long currentServerTime)
	{
		// Polls the list once the tick passes the baseline by more than 10: with time at 1000, a
		// tick of 1011 sends request 2000 and moves the baseline to the current server time, while
		// a tick of 1010 does nothing.
		if (currentServerTime > (10 + time))
		{
			time = gameInfoData.getCurrentServerTime();
			GameMain.getInstance().sendMsgToServerCheckWaiting(
					ProtocolDefine.makeProtocolMsg(2000, new Object[]{warpathMapId,corpId}), 0);
		}
	}
}

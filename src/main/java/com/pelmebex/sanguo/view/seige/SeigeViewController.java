/*
 * Runs the siege-city panel: it wires the panel's buttons and turns the server's siege replies
 * into toasts, dialogs and panel refreshes. The enter button checks that the default formation has
 * a general, then uses the hour and minute from the view to choose one of three requests: send an
 * entry request (2802), show a wait toast, or re-request city data (2800). Replies come back
 * through the inner BindProcessor, which is bound only while the view is attached. The last 12801
 * result code is stored in attack_back_data. The global _isTeaming flag is true only during
 * attachment.
 */
package com.pelmebex.sanguo.view.seige;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.seige.SeigeCity;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.train.TrainCreator;
import com.pelmebex.sanguo.view.help.HelpToView;

import org.json.JSONArray;

public class SeigeViewController extends GameViewControllerBase<ISeigeView> {
	/**
	 * Holds the message handlers; it is handed to BindManager at construction and bound or unbound
	 * on each attach and detach.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * Last result code from a 12801 reply; it is -1 until the first reply arrives.
	 */
	private	int attack_back_data;		//攻城服务器返回数据
	public SeigeViewController(ISeigeView view) {
		super(view);
		attack_back_data=-1;
	}
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		this.setAllOnClickListener();
	}
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding here and unbinding all on detach means replies that arrive while the panel is
		// off screen reach no handler.
		GameMain.getInstance()._isTeaming=true;
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		GameMain.getInstance()._isTeaming=false;
		_bindManager.unbindAll();
	}
	/**
	 * Called only on the first attach, so each button gets its listener once however often the
	 * view is re-attached.
	 */
	public void setAllOnClickListener(){
		getViewInterface().setHelpBtnOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle data=new Bundle();
				data.putInt("type", HelpToView.HELP_TYPE_SEIGE_CITY);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, data));
			}
		});
		getViewInterface().setAttackBtnOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getViewInterface().initAttackBtn();
			}
		});
		getViewInterface().setCloseBtnOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setMainWindow(null,true);
			}
		});
		getViewInterface().setEnterBtnOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the default formation's row is checked; a slot of -1 is empty, so one non
				// -1 slot is enough to allow entry.
				int[][] formation=GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList();
				int defId=GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId();
				boolean formationHasGoods = false;
				if(Log.enable) Log.i("aa", "aa的长度"+formation.length);
				if(Log.enable) Log.i("aa", "aa的长度"+formation[defId].length);
				for (int i = 0; i < formation[defId].length; i++) {
					if(formation[defId][i]!=-1){
						formationHasGoods = true;
					}
				}
				// With an empty formation no request is sent; the dialog's confirm button closes
				// it and opens the formation page instead.
				if (!formationHasGoods){
					final MsgDialog msgDialog = MsgDialog.getInstance();
					msgDialog.setCancel("取消");
					msgDialog.setMessage("您的阵上没有武将，请先布阵");
					msgDialog.setConfirm("布阵").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							msgDialog.close();
							TrainCreator.showPageCards(R.layout.general_formation);
						}
					});
					msgDialog.showAuto();
				}else{
					String leginName=GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLegionName();
					if(leginName==null){
						leginName="";//为null时后面的equals会报空指针
					}
					if(Log.enable){ Log.i("seige", "seige_join_req:"+getViewInterface().getSeigeCity().getRawId()); }	
					
					// Element 0 is compared as the hour and element 1 as the minute, so every
					// branch below applies only between 20:00 and 20:59. Any other hour falls to
					// the final else.
					if(getViewInterface().getGameTime()[0]==20){
						// Minutes 0 to 9 are the first battle's window. Entry goes to the first
						// signed-up legion, or to the occupier only when the first attack slot's
						// level is not -1. Anyone else gets no message at all.
						if(getViewInterface().getGameTime()[1]>=0&&getViewInterface().getGameTime()[1]<10){
							if(leginName.equals(getViewInterface().getSeigeCity().getAttackLegionNames()[0])||
									(leginName.equals(getViewInterface().getSeigeCity().getOccupyingLegionName())&&getViewInterface().getSeigeCity().getAttackLegionLevels()[0]!=-1)){
								//发消息入场
								Message msg=ProtocolDefine.makeProtocolMsg(2802,
										getViewInterface().getSeigeCity().getRawId());
								GameMain.getInstance().sendMsgToServer(msg, 12802);
								if(Log.enable) Log.e("seige_check", "发消息参加第一场战斗，入场");
							}
						}else if(getViewInterface().getGameTime()[1]>=10&&getViewInterface().getGameTime()[1]<15){
							if(leginName.equals(getViewInterface().getSeigeCity().getAttackLegionNames()[1])||
									leginName.equals(getViewInterface().getSeigeCity().getOccupyingLegionName())){
								if(Log.enable) Log.e("seige_check","我占领了该城或者我是第二个报名的，有资格可以打第二场");
								// A level of -1 marks an empty sign-up slot, so a non -1 value
								// means a second battle will take place.
								if(getViewInterface().getSeigeCity().getAttackLegionLevels()[1]!=-1){
									if(Log.enable) Log.e("seige_check","第二场报名人数不为空，一定可以打");
									ToastMgr.getInstance().showToast("下一场战斗将于20:15开始，请耐心等候");
								}else{
									if(Log.enable) Log.e("seige_check","第二场报名人数为空，不可以打");
									ToastMgr.getInstance().showToast("已过组队时间");

									Message msg=ProtocolDefine.makeProtocolMsg(2800,
											getViewInterface().getSeigeCity().getRawId());
									GameMain.getInstance().sendMsgToServer(msg, 12800);
								}
							}else{
								ToastMgr.getInstance().showToast("已过组队时间");
								Message msg=ProtocolDefine.makeProtocolMsg(2800,
										getViewInterface().getSeigeCity().getRawId());
								GameMain.getInstance().sendMsgToServer(msg, 12800);
								if(Log.enable) Log.i("seige_check","第二场我不能打，发消息更新界面");
							}
						}else if(getViewInterface().getGameTime()[1]>=15&&getViewInterface().getGameTime()[1]<25){
							if(leginName.equals(getViewInterface().getSeigeCity().getAttackLegionNames()[1])||
									(leginName.equals(getViewInterface().getSeigeCity().getOccupyingLegionName())&&getViewInterface().getSeigeCity().getAttackLegionLevels()[1]!=-1)){
								//发消息入场
								Message msg=ProtocolDefine.makeProtocolMsg(2802,
										getViewInterface().getSeigeCity().getRawId());
								GameMain.getInstance().sendMsgToServer(msg, 12802);
							}
						}else if(getViewInterface().getGameTime()[1]>=25){
							ToastMgr.getInstance().showToast("已过组队时间");
							Message msg=ProtocolDefine.makeProtocolMsg(2800,
									getViewInterface().getSeigeCity().getRawId());
							GameMain.getInstance().sendMsgToServer(msg, 12800);
							if(Log.enable) Log.i("seige_check","第二场组队时间已经过了，发消息更新界面");
						}
					}else{
						ToastMgr.getInstance().showToast("已过组队时间");
						Message msg=ProtocolDefine.makeProtocolMsg(2800,
								getViewInterface().getSeigeCity().getRawId());
						GameMain.getInstance().sendMsgToServer(msg, 12800);
						if(Log.enable) Log.i("seige_check","目前不在八点到八点25时间段内");
					}  
				}
			}
		});
		getViewInterface().setHarvestBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(getViewInterface().getSeigeCity().getTaxMaxNum()<0){
				}
			}
		});
	}
	private class BindProcessor implements IBindable{
		/**
		 * Handles the reply to a siege sign-up. Element 0 is a result code that is stored and
		 * mapped to a toast. Code 1 and unknown codes show nothing, and code 9 asks for
		 * confirmation.
		 */
		@BindToMessage(12801)//攻城资格提示消息
		public void onReceiver_PLAYER_INFO_TIPS(Message msg) {
			JSONArray ja=(JSONArray) msg.obj;
			attack_back_data=ja.optInt(0);
			if(Log.enable) Log.i("seige_attack", "seige_attack_resp:"+ja.toString());
			if(attack_back_data==0){//您已成功报名  0
				ToastMgr.getInstance().showToast("报名成功");
			}else if(attack_back_data==1){//不做处理
			}else if (attack_back_data==3){//您已发起对*城池的攻击  3
				ToastMgr.getInstance().showToast(String.format("您已发起对%s城池的攻击", 
						getViewInterface().getSeigeCity().getSeigeCityRaw().getName()));
			}else if (attack_back_data==4){//您已发起对其他城池的攻击
				ToastMgr.getInstance().showToast("您已发起对其他城池的攻击");
			}else if (attack_back_data==8){//您的军团已占领该城池
				ToastMgr.getInstance().showToast("您的军团已占领该城池");
			}else if (attack_back_data==7){//已有两个实力更强的军团发起
				ToastMgr.getInstance().showToast("已有两个实力更强的军团发起对该城池的攻击");
			}else if (attack_back_data==9){//您的军团已占领一块城池，继续占领将自动放弃原城池，您确定吗？
				//弹出对话框
				final MsgDialog dialog = MsgDialog.getInstance();
				dialog.setCancel("取消");
				dialog.setMessage("您的军团已占领一块城池，继续占领将自动放弃原城池，您确定吗？");
				dialog.setConfirm("").setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Message msg = ProtocolDefine.makeProtocolMsg(
										2801, getViewInterface().getSeigeCity().getRawId(),true);
								GameMain.getInstance().sendMsgToServer(msg, 12801);
								dialog.close();
							}
						});
				dialog.showAuto();	
			}else{//服务器返回的数据不是0,1,3,4,7,8,9
				if(Log.enable) Log.i("seige_attack", "attack_back_data当前的值:"+attack_back_data);
			}
		}
		/**
		 * Handles the city-data reply that this panel and the creator both request. Element 1 is a
		 * JSON string for one SeigeCity, parsed with the shared Gson and pushed into the panel.
		 */
		@BindToMessage(12800)
		public void onReceiver_player_simpleinfo_resp(Message msg) {
			JSONArray ja=(JSONArray) msg.obj;
			if(Log.enable) Log.i("SeigeViewCreator", ja.toString());
			if(Log.enable) Log.i("SeigeViewCreator", "ja的长度"+ja.length());
			String jsonStr=ja.optString(1);
			SeigeCity seigeCity=AssetsFileLoader.getInstance().getGson().fromJson(jsonStr, SeigeCity.class);
			if(Log.enable) Log.i("SeigeViewCreator", seigeCity.toString());
			getViewInterface().updateSeigeCityPanel(seigeCity);

		}
		@Override
		public boolean isBindValid() {
			return true;
		}
		/**
		 * Tax reply. The view is refreshed before the code is checked. Code 0 shows the silver
		 * amount from element 1, for example [0,500] gives a toast with 500. Code 1 shows the
		 * six-hour rule, and other codes show nothing.
		 */
		@BindToMessage(12807)
		public void onReceiver_seige_tax_resp(Message msg) {
			getViewInterface().showTV();
			JSONArray ja=(JSONArray) msg.obj;
			if(ja.optInt(0)==0){
				ToastMgr.getInstance().showToast(String.format("征税获得%s银币", ja.optInt(1)));
			}else if(ja.optInt(0)==1){
				ToastMgr.getInstance().showToast("攻城战前加入军团满6小时才可征税");
			}
		}
	}
	/**
	 * Reacts to the -5000 settings message only when the "srp" parameter changed, showing a toast
	 * and refreshing the view.
	 */
	@BindToMessage(-5000)
	public void RECEIVE_GAME_SETTING_CHARGED(Message msg){
		if(Log.enable) Log.e("SeigeViewController","RECEIVE_GAME_SETTING_CHARGED");
		if(GameSetting.getInstance().isSpecifyParamChanged("srp")){
			ToastMgr.getInstance().showToast("活动参数已发生变化");
			getViewInterface().showTV();
		}
		
	}
	
}

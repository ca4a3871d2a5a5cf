/*
 * Drives the tax screen: when the view attaches, a single BindProcessor is bound to model data and
 * server messages, a click listener is installed for the impose, force-impose, incident-confirm
 * and CD-clear buttons, and the tax state is requested with protocol 1308. Server replies to an
 * impose or force-impose with result 0 trigger another 1308 request, and changes to the "ms.tx"
 * model data redraw the view. The incident id and the chosen option's effect arrays are kept in
 * fields shared by the binding callbacks. Detaching the view removes every binding.
 */
package com.pelmebex.sanguo.view.mcSubsystem;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.mcSubsystem.Tax;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.TaxRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.TaxIncidentRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

/**
 * 征税
 * 
 */
public class TaxViewController extends GameViewControllerBase<ITaxView> {

	
	/**
	 * The same processor is passed to the manager and bound on attach, so all data and message
	 * callbacks below go through this one object.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor); 
	
	boolean isFirstIncidentRaw = true;
	
		/**
		 * Effect type and parameter lists of the option picked in the last incident choice, filled
		 * only when a choice response arrives.
		 */
		int []effectTypeList;
		int []effectParameters;
		/**
		 * -1 means no incident is pending and the screen waits for a normal impose.
		 */
		int _incidentId = -1;
		
	public TaxViewController(ITaxView viewInterface) {		
		super(viewInterface);
		
	}

	/**
	 * 在View与窗口分离时解绑所有数据与消息
	 */
	@Override
	public void onViewDetachedFromWindow() {
		// Pairs with the binds in onViewAttachedToWindow so no callback reaches the view after it
		// leaves the window.
		_bindManager.unbindAll();
	}

	/**
	 * 在View与窗口绑定完成时绑定所有数据与消息
	 */
	@Override
	public void onViewAttachedToWindow() {
		
		super.onViewAttachedToWindow();
		
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		getViewInterface().setButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Each button is checked in its own if; the ids differ, so one click sends at most
				// one request.
				if(v.getId() == R.id.tax_btqiangzheng){
					//强征
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(1310), 11310);
				}

				if(v.getId() == R.id.tax_btzhengshou){
					SharedPreferences sp = PreferenceManager.getInstance();
					int playerId = GameModel.getInstance()
										.getModelDataRoot()
										.getPlayerInfoData()
										.getPlayerId();
					String curServerId = String.valueOf(ServerInfo.connectedServerInfo.getId());
					// For player 42 on server 7 this builds "42_guide_7id_1"; when that key is
					// absent the impose is sent at once with no first-time tip.
					String keyId = playerId + "_guide_" + curServerId + "id_" + 1;
					if (!sp.contains(keyId)) {
						GameMain.getInstance().sendMsgToServerCheckWaiting(
								ProtocolDefine.makeProtocolMsg(1309), 11309);
						return;
					}
					// On the first tax the tip dialog is shown instead of imposing and the flag is
					// stored as false, so the player must press again to actually impose.
					if (sp.getBoolean("first_tax_state", true)) {
						String msg = "主城等级越高，征收所获银币越多。建议先升级主城再征收。";
						MsgDialog.getInstance().OpenMessage(msg);
						SharedPreferences.Editor editor = sp.edit();
						editor.putBoolean("first_tax_state", false);
						editor.commit();
						GameMain.getInstance().getTapjoyActionHandler()
								.sendAction(3);
					}else{
						//征收
						GameMain.getInstance().sendMsgToServerCheckWaiting(
								ProtocolDefine.makeProtocolMsg(1309), 11309);
					}
				}

				// Sends the player's incident answer as read from the view by thingResult.
				if(v.getId() == R.id.tax_btcomfirm){
					//提交事件选择结果
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(
									1311,
									getViewInterface().thingResult()), 11311);
				}
				
				if(v.getId() == R.id.tax_ivcd){
					SharedPreferences sp = PreferenceManager.getInstance();
					
					// Preference "302" defaults to true, which shows a price confirmation; false
					// sends the CD clear straight away.
					boolean isWarn = sp.getBoolean("302", true);
					
					if(!isWarn){
						GameMain.getInstance().sendMsgToServerCheckWaiting(
								ProtocolDefine.makeProtocolMsg(1901, 0), 11902);
						
					} else{
					
						int clearPrice = getViewInterface().clearPrice();
						// The dialog is given the clear message and its response id, so the
						// request goes out only if the player confirms.
						MsgDialog.getInstance().OpenConfirm(
								String.format("确定要花费%s金币清除CD？", clearPrice),
								ProtocolDefine.makeProtocolMsg(1901, 0),
								11902);
					}
				}
				
			}
		});
		
		//开始协议
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(1308), 11308);

	}

	/**
	 * 数据绑定
	 */
	private class BindProcessor implements IBindable {

		/**
		 * 返回数据绑定是否有效
		 */
		@Override
		public boolean isBindValid() {

			// Always true, so bindings stay active until unbindAll is called.
			return true;
		}

		//征收--------------
		@BindToData("ms.tx")
		public void update_mcSubSystem_tax(Tax oldValue, Tax newValue, Object[] valueKeys) {
			
			//事件出现或等待征收
			_incidentId = newValue.getIncidentRawId();
			// -1 shows the plain waiting state; any other id also shows that incident's details.
			if(_incidentId == -1){
				getViewInterface().showTax(-1);
			}else{
				getViewInterface().showTax(_incidentId);
				getViewInterface().showCidentRaw(_incidentId);
			}
		}

		//征收--------------
		@BindToMessage(11309)
		public void tax_impose_resp(Message msg) {
			if(Log.enable)Log.e("tax", "tax_impose_resp");
			
			JSONArray ja = (JSONArray) msg.obj;

			int result = ja.optInt(0);

			// Only result 0 refreshes the tax state; any other result is ignored here.
			switch (result) {
			case 0: {
				//征收成功
				//开始协议
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(1308), 11308);
				break;
			}
			default:

				break;
			}
		}
		
		//强征
		@BindToMessage(11310)
		public void tax_forceImpose_resp(Message msg) {
			if(Log.enable)Log.e("tax", "tax_forceImpose_resp");
			
			JSONArray ja = (JSONArray) msg.obj;

			int result = ja.optInt(0);

			switch (result) {
			case 0: {
				//征收成功
				//开始协议
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(1308), 11308);
				break;
			}
			default:
				break;
			}
		}
		
		/**
		 * CD信息变化
		 * @param oldInfo
		 * @param newValue
		 * @param valueKeys
		 */
		@BindToData("cd.cl._E")
		public void update_cd_cdList_E(CdInfo oldInfo, CdInfo newValue,
				Object[] valueKeys) {

			if(Log.enable)Log.e("AppointViewController", "update_cd_cdList_E ");
			
			if (newValue.getType() == 0) {

				getViewInterface().CDInfoChange();
			}
		}
	
		
		//事件选择结果
		@BindToMessage(11311)
		public void tax_incidentChoice_resp(Message msg){
			if(Log.enable)Log.e("tax", "tax_incidentChoice_resp");
			
			// The incident panel is hidden as soon as any choice response arrives, whatever the
			// result.
			getViewInterface().showTax(-1);
			
			JSONArray ja = (JSONArray) msg.obj;
			
			int result = ja.optInt(0);
			int choice = ja.optInt(1);
			int incidentId = ja.optInt(2);
			
			isFirstIncidentRaw = true;
			
			switch(result){
			
			//成功
			case 0:{
				getViewInterface().showTax(-1);
				
				TaxIncidentRaw taxIncidentRaw ;
				// A toast listing the effects appears only for a positive incident id.
				if(incidentId > 0){
					
					//事件表
					taxIncidentRaw = TaxRawDataMgr.getInstance().getData(incidentId);
					
					PlayerInfoData playData = GameModel.getInstance().getModelDataRoot()
							.getPlayerInfoData();
					
					
					String posstr = "";
					String []eff = {"民忠加","银币加","威望加","金币加","征收次数加","征收CD加"};
					String []Negative_eff = {"民忠","银币","威望","金币","征收次数","征收CD"};
					
				    // Choice 0 takes the first option's lists from the raw data and choice 1 the
				    // second.
				    switch(choice){
				    
				    //选择A
				    case 0:{
				    	effectTypeList = taxIncidentRaw.getEffectTyptList1();
						effectParameters = taxIncidentRaw.getEffectParameter1();
					    	break;
					    }
					    
					    //选择B
					    case 1:{
					    	effectTypeList = taxIncidentRaw.getEffectTyptList2();
							effectParameters = taxIncidentRaw.getEffectParameter2();
					    	break;
					    }
				    }
					
					for(int i = 0; i < effectTypeList.length; i++){
						// Types 0 to 5 index the label arrays directly; larger types are
						// level-scaled and offset by 1000, so type 1001 at level 20 with parameter
						// 50 gives index 1 and value 1000.
						if(effectTypeList[i] <= 5){
							// A positive value uses the label from eff, otherwise the label from
							// Negative_eff, so a parameter of -3 is printed as that label followed
							// by "-3".
							if(effectParameters[i] > 0){
								posstr = posstr + eff[effectTypeList[i]] + effectParameters[i] + "\n";
							}else{
								posstr = posstr + Negative_eff[effectTypeList[i]] + effectParameters[i] + "\n";
							}
						}else{
							//效果值按玩家等级倍增
							int tempResult = playData.getLevel().shortValue() * effectParameters[i];
							if(tempResult > 0){
								posstr = posstr + eff[effectTypeList[i] - 1000] + tempResult + "\n";
							}else{
								posstr = posstr + Negative_eff[effectTypeList[i] - 1000] + tempResult + "\n";
							}
						}
					}
					
					ToastMgr.getInstance().showToast(posstr);
				}
				
				break;
			}
			default:
				break;
			
			}
		}
		
		/**
		 * When the game settings change and either the "ce" or the "fice" parameter differs, a
		 * toast is shown and the tax state is requested again.
		 */
		@BindToMessage(-5000)
		public void RECEIVE_GAME_SETTING_CHARGED(Message msg){
			if(Log.enable)Log.e("TaxViewController", "RECEIVE_GAME_SETTING_CHARGED");
			//活动参数变化时重新请求征收数据
			if(GameSetting.getInstance().isSpecifyParamChanged("ce") ||
					GameSetting.getInstance().isSpecifyParamChanged("fice")){
				
				ToastMgr.getInstance().showToast("活动参数已发生变化");
				GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(1308), 11308);
			}
		}

	}
	
}

/*
 * Turns server replies into updates of the siege-city card while its view is attached. Attaching
 * binds the inner processor for data and messages, then sends protocol request 2800 with argument
 * -1. Detaching unbinds everything.
 */
package com.pelmebex.sanguo.view.corps.seigeCity;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.seige.SeigeCity;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class SeigeCityCardViewController extends GameViewControllerBase<ISeigeCityCardView> {
	
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * Built from _bindProcessor, which must be declared above it so that it is not null when this
	 * initialiser runs.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public SeigeCityCardViewController(ISeigeCityCardView activity) {
		super(activity);
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		// 12800 matches the message id of the simple-info handler below, so the reply lands in
		// onReceiver_player_simpleinfo_resp.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2800, new Object[]{-1}), 12800);
		GameModel.getInstance().getModelDataRoot().getFormationModelData();
		GameModel.getInstance().getModelDataRoot().getGeneralModelData();
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	
	private class BindProcessor implements IBindable{
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(12800)
		public void onReceiver_player_simpleinfo_resp(Message msg){
		
			// Element 0 of the reply array is a status. On 0, element 1 holds the city as JSON,
			// which Gson turns into a SeigeCity shown with mode 0; any other status gives mode 1
			// with no city.
			JSONArray ja = (JSONArray)msg.obj;
			if(Log.enable) Log.i("SeigeViewCreator", ja.toString());
			if(Log.enable) Log.i("SeigeViewCreator","ja的长度"+ja.length());
			if(ja.optInt(0) == 0)
			{
				String s = ja.optString(1);
			
				SeigeCity sc =AssetsFileLoader.getInstance().getGson().fromJson(s, SeigeCity.class);
				if(Log.enable) Log.i("SeigeViewCreator", sc.toString());
				getViewInterface().updateSeigeCard(0,sc);
			}
			else
			{
				getViewInterface().updateSeigeCard(1, null);
			}
			
		}
		
		@BindToMessage(12807)
		public void onReceiver_seige_tax_resp(Message msg)
		{
			JSONArray ja =(JSONArray) msg.obj;
			// Status 0 formats the coin amount from element 1 into the toast, status 1 shows the
			// restriction toast, and any other status shows nothing.
			if(ja.optInt(0) == 0)
			{
				ToastMgr.getInstance().showToast(String.format("征税获得%s银币", ja.optInt(1)));
			}
			else if(ja.optInt(0) == 1)
			{
				ToastMgr.getInstance().showToast("攻城战前加入军团满6小时才可征税");
			}
		}
		
		@BindToMessage(12808)
		public void onReceiverseige_level_limit_resp(Message msg)
		{
			JSONArray ja =(JSONArray) msg.obj;
			if(ja.optInt(0) == 0)
			{
				// Re-requesting the city info lets the card show the new limit once the 12800
				// reply arrives.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2800, new Object[]{-1}), 12800);
				ToastMgr.getInstance().showToast("等级限制设置成功");
			}
			else
			{
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
		
		@BindToMessage(-5000)
		public void RECEIVE_GAME_SETTING_CHARGED(Message msg) {
			if (Log.enable)
				Log.e("SeigeCityController", "RECEIVE_GAME_SETTING_CHARGED");

			// Only a change to the "srp" setting triggers the toast and the adapter refresh.
			if (GameSetting.getInstance().isSpecifyParamChanged("srp")) {
				ToastMgr.getInstance().showToast("活动参数已发生变化");
				getViewInterface().refreshAdapter();
			}
		}

	}

}

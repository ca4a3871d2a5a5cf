/*
 * Drives the legion city screen: on each attach it binds its processor to data and message
 * updates, pushes the player's resources and the type-5 CD state to the view, requests the corps
 * list from the server and wires the clear-CD button. Protocol 2009 is sent with 12010 as the
 * awaited reply, which BindProcessor receives and hands to the view as JSON. Bindings made on
 * attach last until detach.
 */
package com.pelmebex.sanguo.view.warpath.legions;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.common.CdConfigRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class WarpathCityController extends GameViewControllerBase<IWarpathCityView>
{

	private static final String TAG = WarpathCityController.class.getSimpleName();
	
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public WarpathCityController(IWarpathCityView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewAttachedToWindow() 
	{
		 // Registers BindProcessor's @BindToData and @BindToMessage methods; they stay live until
		 // onViewDetachedFromWindow calls unbindAll.
		 _bindManager.bindIBindableToData(_bindProcessor);
		 _bindManager.bindIBindableToMessage(_bindProcessor);
		 
		 PlayerInfoData player = GameModel.getInstance().
				 				getModelDataRoot().getPlayerInfoData();
		 CdInfo cd = GameModel.getInstance().getModelDataRoot().
				 	getCdModelData().getCdInfo((byte)5, 0);
		 Bundle bundle = new Bundle();
		 bundle.putInt("junGong", player.getJungong());
		 bundle.putInt("Soilder", player.getSoilderNum());
		 bundle.putInt("Food",  player.getFood());
		 bundle.putInt("Junling", player.getJunling());
		 
		 //cd为null时使用默认值
		 bundle.putLong("cdFT", cd != null ? cd.getFinishTime() : 0);
		 bundle.putBoolean("cdIL", cd != null ? cd.isLocked() : false);
		 getViewInterface().setPlayerDetail(bundle);
		 // The reply to protocol 2009 arrives as message 12010 and is handled by
		 // receive_team_boss_list_resp.
		 GameMain.getInstance().sendMsgToServerCheckWaiting(
				 ProtocolDefine.makeProtocolMsg(2009), 12010);
		 
		 getViewInterface().setClearButtonOnClickListener(new View.OnClickListener() 
		 {
			
			@Override
			public void onClick(View v) 
			{
				//计算清除CD所需的金币
				CdConfigRaw cd_config = new CdConfigRaw();
				CdConfigRaw.CdConfigData data = cd_config.getCdConfigData((byte)5);
				// Integer arithmetic, so the cost truncates: with getJunLingCD() = 5 and 30 per
				// gold, 60 * 5 / 30 = 10 gold.
				int money = 60 * getViewInterface().getJunLingCD() / data.getClearCdTimePerGold();
				SharedPreferences sp = PreferenceManager.getInstance();
				// Preference "102" defaults to true, which shows a confirmation before the clear
				// request; when stored as false, the request is sent at once. Both paths send the
				// same 1901 message and wait for 11902.
				boolean notPopup = sp.getBoolean("102", true);
				if(!notPopup)
				{
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(1901, cd_config.getCdId((byte)5,(byte)0)),
							11902);
				}
				else
				{
					MsgDialog.getInstance().OpenConfirm(String.format("确定要花费%s金币清除CD？", money), 
							ProtocolDefine.makeProtocolMsg(1901,cd_config.getCdId((byte)5,(byte)0)), 
							11902);
				}
			}
		});
	}

	@Override
	public void onViewFirstAttachedToWindow() {
	}

	@Override
	public void onViewDetachedFromWindow() 
	{
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable
	{

		@Override
		public boolean isBindValid() 
		{
			// Always valid, so the callbacks run for as long as the bindings exist.
			return true;
		}
		
		@BindToData("pi.jl")
		public void playerInfo_junLing(final short oldValue, final short newValue, Object[] userDatas)
		{
			if (Log.enable) Log.e(TAG, "playerInfo_junLing");
			if (Log.enable) Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			getViewInterface().updateJunLing(newValue);
		}

		@BindToData("cd.cl._E")
		public void update_cd_cdList_E(final CdInfo oldValue, final CdInfo newValue, Object [] userDatas)
		{
			if (Log.enable) Log.e(TAG, "update_cd_cdList_E");
			if (Log.enable) Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			// Only CD entries of type 5 are forwarded; changes to other CD types are ignored.
			if(newValue.getType() == 5)
				getViewInterface().updateJunLingCd(newValue);
		}
		
		@BindToMessage(12010)
		public void receive_team_boss_list_resp(Message msg)
		{
			org.json.JSONArray objs = (org.json.JSONArray)msg.obj;
			Log.e("WarpathCityController", objs.toString());
			// The first array element is a status code: 0 passes element 1 to the view, and any
			// other value shows an error toast.
			if(objs.optInt(0) == 0)
			{
				WarpathCityController.this.getViewInterface().setCropsData(objs.optJSONArray(1));
			}
			else
			{
				ToastMgr.getInstance().showToast("数据获取出错");
			}
		}
		
	}
}

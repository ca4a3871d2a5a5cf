/*
 * Drives the freedom deputy attribute view from server replies and model changes. Each attach
 * binds the inner BindProcessor to data and message routing and sends request 8201, passing 18201,
 * the id its reply handler is bound to. Detach drops every binding, so attach and detach must
 * alternate. Gold changes are read back from the model and pushed to the view. Replies 18201,
 * 18203 and 18204 either hand a parsed FreedomPositionModleData to the view or show a toast chosen
 * by the result code.
 */
package com.pelmebex.sanguo.view.general.deputyAttr;

import android.os.Message;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.FreedomPositionModleData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class FreedomDeputyAttController extends GameViewControllerBase<IFreedomDeputyAttr>{

	private BindManager _bindManager;
	/**
	 * Created in the field initializer, so it already exists when the constructor hands it to
	 * BindManager.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	
	public FreedomDeputyAttController(IFreedomDeputyAttr view) {
		super(view);
		_bindManager = new BindManager(_bindProcessor);
	}
	
	
	
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		
	}
	@Override
	public void onViewAttachedToWindow() {
		// Binding happens before the request is sent, so the 18201 handler is already in place
		// when the reply arrives.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);	
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8201), 18201);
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


		@BindToData("pi.gl")
		public void updateGold(int oldValue,int newValue,Object[] locateKeys) {
			int gold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
			getViewInterface().updateGold(gold);						
		}
		
		@BindToMessage(18201)
		public void receive_upgrade_acient_formation_info_resp(Message msg){
			JSONArray data = (JSONArray)msg.obj;
			// optInt yields 0 when element 0 is missing or not a number, so such a reply takes the
			// success path and element 1 is parsed with Gson.
			int ret = data.optInt(0);
			if (ret == 0) {
				FreedomPositionModleData positionModels = GameModel.getGson().fromJson(data.optJSONObject(1).toString(), FreedomPositionModleData.class);
				getViewInterface().setFreedomDeputyModleData(positionModels);
			}
			
		}
		
		@BindToMessage(18203)
		public void receive_upgrade_acient_formation_accessory_attribute_resp(Message msg){
			JSONArray data = (JSONArray)msg.obj;
			int resultID = data.optInt(0);
			// Code 0 shows its toast here and then reaches the empty case 0, so the success
			// message appears once. Codes 1 to 4 each get their own toast, and any other code
			// shows nothing.
			if (resultID == 0) {
				ToastMgr.getInstance().showToast("激活成功");
			}
			switch (resultID) {
			case 0:
				break;
			case 1:
				ToastMgr.getInstance().showToast("全阵等级未达到要求，无法激活！");
				break;
			case 2:
				ToastMgr.getInstance().showToast("激活失败，金币不够 ");
				break;
			case 3:
				ToastMgr.getInstance().showToast("副属开启成功！");
				break;
			case 4:				
				ToastMgr.getInstance().showToast("激活成功");
				break;
			default:
				break;
			}
			
		}
		
		@BindToMessage(18204)
		public void receive_promote_acient_formation_accessory_attribute_resp(Message msg){
			JSONArray data = (JSONArray)msg.obj;
			int resultID = data.optInt(0);
			// This follows the same pattern as the activation reply: 0 shows the success toast
			// once, codes 1 to 5 each map to one message, and other codes stay silent.
			if (resultID == 0) {
				ToastMgr.getInstance().showToast("洗炼成功，属性提升！");
			}
			switch (resultID) {
			case 0:
				break;
			case 1:
				ToastMgr.getInstance().showToast("属性未开启");
				break;
			case 2:
				ToastMgr.getInstance().showToast("炼阵石不足！");
				break;
			case 3:
				ToastMgr.getInstance().showToast("金币不足！");
				break;
			case 4:
				ToastMgr.getInstance().showToast("该副属值已达到上限！");
				break;
			case 5:				
				ToastMgr.getInstance().showToast("洗炼失败，属性不变！");
				break;
			default:
				break;
			}
			
		}




	}

}

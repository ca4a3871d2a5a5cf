/*
 * Drives MeritoriousStatesmanView from server messages. On attach it binds its handlers and
 * requests the award list with protocol 5000. Reply 15000 is parsed into award records for the
 * view's init, reply 15001 turns a reward result code into a toast, and reply 15002 starts the
 * claim reveal. All bindings are dropped on detach.
 */
package com.pelmebex.sanguo.view.meritoriousStatesman;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.award.AwardModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class MeritoriousStatesmanViewController extends GameViewControllerBase<IMeritoriousStatesmanView> {
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	private String TAG = MeritoriousStatesmanViewController.class.getName();
	
	
	
	public MeritoriousStatesmanViewController(IMeritoriousStatesmanView view) {
		super(view);
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		// Binding must finish before the request goes out, so the 15000 reply has a handler when
		// it arrives.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5000,1), 15000);
		
	}
	
	

	@Override
	public void onViewDetachedFromWindow() {

		// unbind everything here
		super.onViewDetachedFromWindow();
		// Removes every binding made on attach, so replies after detach no longer reach the view.
		_bindManager.unbindAll();

		
	}

	@SuppressWarnings("unused")
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		/**
		 * The award list is read from the "rl" array of the first object in the reply and parsed
		 * with Gson into AwardModelData records.
		 */
		@BindToMessage(15000)
		public void receive_king_gift_woman_info_resp(Message msg) {
			if(Log.enable){
				Log.e(TAG, "receive_king_gift_woman_info_resp");
			}
			JSONArray tmpArray = (JSONArray) msg.obj;
			if (tmpArray != null) {
				tmpArray = tmpArray.optJSONObject(0).optJSONArray("rl");				
				AwardModelData[] awards = GameModel.getGson().fromJson(tmpArray.toString(), AwardModelData[].class);
				MeritoriousStatesmanViewController.this.getViewInterface().init(awards);				
			}			
		}
		
		@BindToMessage(15001)
		public void receive_king_gift_woman_give_resp(Message msg) {
			if(Log.enable){
				Log.e(TAG, "receive_king_gift_woman_give_resp");
			}
			JSONArray tmpArray = (JSONArray) msg.obj;
			// Result code at index 0: 0 means rewarded, 3 means no such player, 4 means not the
			// same country; any other code shows nothing.
			int resultCode = tmpArray.optInt(0);
			
			if(Log.enable){
				Log.e(TAG, "resultCode:" + resultCode);
			}
			switch (resultCode) {
			case 0:
				 ToastMgr.getInstance().showToast("封赏成功");
				break;
			case 3:
				ToastMgr.getInstance().showToast("该玩家不存在");
				break;
			case 4:
				ToastMgr.getInstance().showToast("只能封赏本国玩家");
				break;

			default:
				break;
			}
		}
		
		@BindToMessage(15002)
		public void receive_king_gift_woman_get_resp(Message msg) {
			if(Log.enable){
				Log.e(TAG, "receive_king_gift_woman_get_resp");
			}
			JSONArray tmpArray = (JSONArray) msg.obj;
			int resultCode = tmpArray.optInt(0);
			
			if(Log.enable){
				Log.e(TAG, "resultCode:" + resultCode);
			}
			switch (resultCode) {
			case 0:
				// On success, index 1 holds the showgirl id, which the view divides by 1000 to
				// find the raw data.
				int showgirlId = tmpArray.optInt(1);
				MeritoriousStatesmanViewController.this.getViewInterface().showGettedShowgirlImage(showgirlId);		
				break;

			default:
				break;
			}
			
		}
		
	}
	
}

/*
 * Updates a harem view from bound data changes and server response messages, and passes the
 * results to the view interface. An inner processor holds handler methods, each tagged with a data
 * key or a message id. A BindManager built around that same processor registers it for data and
 * messages whenever the view attaches. Each response handler reads a JSONArray from the message
 * object, uses element 0 as a result code, and acts only when that code is 0.
 */
package com.pelmebex.sanguo.view.harem.incorporate;

import android.os.Message;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class IncorporateViewController extends GameViewControllerBase<IIncorporateView>{
	private static final String TAG = IncorporateViewController.class.getSimpleName();
	/**
	 * Declared before _bindManager because that field's initialiser passes this instance to the
	 * BindManager constructor.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public IncorporateViewController(IIncorporateView viewInterface) {
		super(viewInterface);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Registration runs on every attach, not just the first, because
		// onViewFirstAttachedToWindow only calls super.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
	}

	/**
	 * isBindValid returns true unconditionally.
	 */
	private class BindProcessor implements IBindable{
		
		@BindToData("sg.fm")
		public void update_showgirl_formation(int[] oldVal, int[] newVal, Object[] args){
			if(Log.enable){
				Log.i("update_showgirl_formation", "秀女布阵得到更新");
			}
			// The bound value "sg.fm" is passed straight to the view as the formation array.
			getViewInterface().refreshFormation(newVal);
			
		}
		
		@BindToMessage (14604)
		public void receive_harem_cards_shoubian_upgrade_resp(Message msg){
			if(Log.enable)
				Log.e(TAG, "haha:receive_harem_cards_shoubian_upgrade_resp");
			JSONArray mArr=(JSONArray) msg.obj;
			// optInt returns 0 when index 0 is missing or not a number, so that case also takes
			// the success branch.
			int resultCode=mArr.optInt(0);
			if (resultCode==0) {
				getViewInterface().refreshShowgirlList();
			}
		}
		
		@BindToMessage(14605)
		public void  receive_harem_cards_replace_resp(Message msg){
			if(Log.enable)
				Log.e(TAG, "receive_harem_cards_replace_resp");
			JSONArray mArr=(JSONArray) msg.obj;
			int resultCode=mArr.optInt(0);
			if(Log.enable)
				Log.e(TAG, "resultCode:"+resultCode);
			if(resultCode==0){
				JSONObject json=mArr.optJSONObject(1);
				int showgirlId=json.optInt("id");
				// The id from element 1 is handed to the view before the animation starts.
				getViewInterface().generateShowgirlId(showgirlId);
				getViewInterface().startAnim();
			}
		}
		
		@BindToMessage(14607)
		public void  receive_harem_cards_disband_resp(Message msg){
			if(Log.enable)
				Log.e(TAG, "receive_harem_cards_disband_resp");
			JSONArray mArr=(JSONArray) msg.obj;
			int resultCode=mArr.optInt(0);
			if(Log.enable)
				Log.e(TAG, "resultCode:"+resultCode);
			if(resultCode==0){
				JSONObject json=mArr.optJSONObject(1);
				int silver=json.optInt("sl");
				int chip=json.optInt("cp");
				// A nonzero "sl" wins: with sl 200 the toast reports 200 silver, and with sl 0 it
				// reports the "cp" count, even when that is 0.
				if(silver!=0){
					ToastMgr.getInstance().showToast(String.format("遣散成功，获得%d银币", silver));	
				}else{					
					ToastMgr.getInstance().showToast(String.format("遣散成功获得%d个仕女图碎片", chip));
				}
				getViewInterface().refreshShowgirlList();
				getViewInterface().clearShowgirlInfo();		
			}
		}
		
		@BindToMessage(-5207)
		public void RECEIVE_REFRESH_SHOWGIRL_LIST(Message msg){
			if(Log.enable){
				Log.e("UpgradeViewController", "RECEIVE_REFRESH_SHOWGIRL_LIST");
			}
			// The message object is not read here.
			getViewInterface().refreshCurrentShowgirl();
		}
		
		@Override
		public boolean isBindValid() {
			return true;
		}
	}
}

/*
 * Links the sublimation screen to game messages while it is on screen: binding happens on every
 * attach and is undone on every detach. A -5204 message carries the boss girl and triggers the
 * first draw. A 14606 server reply is sorted by its first code. Code 0 reloads the boss and the
 * candidates from the model and redraws them, code 1 is only logged, and any other code shows a
 * toast.
 */
package com.pelmebex.sanguo.view.harem.incorporate;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class SublimeViewController extends
		GameViewControllerBase<ISublimeView> {

	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * The manager routes data and messages to the handlers of _bindProcessor.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public SublimeViewController(ISublimeView view) {
		super(view);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Removes the handlers so a detached view gets no more updates. They are bound again on
		// the next attach.
		_bindManager.unbindAll();
	}
	
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			//返回界面活动是否有效，决定data数据的绑定处理
			return true;
		}
		
		//显示待升华的秀女及可辅助升华的秀女列表
		@BindToMessage(-5204)
		public void receive_SHOWGIRL_SUBLIMATE_SHOW( Message message){
			// Expects message.obj to be a ShowGirl; any other type throws ClassCastException.
			ShowGirl bossShowGirl = (ShowGirl)message.obj;
			getViewInterface().setBossGirl(bossShowGirl);
			getViewInterface().showBossInfo();
			getViewInterface().showHeadList();
		}
		//升华请求服务器响应
		@BindToMessage(14606)
		public void receive_harem_cards_evolution_resp(Message message){
			JSONArray ja = (JSONArray) message.obj;
			// optInt gives 0 when index 0 is missing, so an empty array counts as success.
			int resultCode = ja.optInt(0);
			if(resultCode == 0){
				getViewInterface().showSublimeSuccessMsg();
				// The boss is fetched again by id before showBossInfo, so the new sublimate count
				// appears. The candidate data is reloaded before the heads are rebuilt.
				getViewInterface().setBossGirl(GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(getViewInterface().getBossId()));
				getViewInterface().showBossInfo();
				getViewInterface().initShowGirlParams();
				getViewInterface().showHeadList();
				getViewInterface().refreshShowGirlTips();
			}else if(resultCode == 1){
				if(Log.enable)
					Log.i("SublimeViewController_receive_harem_cards_evolution_resp", "秀女已册封");
			}else {
				ToastMgr.getInstance().showToast("非法操作");
			}
			
		}
	}
}

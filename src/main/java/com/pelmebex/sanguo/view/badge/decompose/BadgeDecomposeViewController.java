/*
 * Routes the server's badge replies to the decomposition view. A private BindProcessor is bound
 * through BindManager when the view attaches and unbound when it detaches. Its @BindToMessage
 * methods receive 17209, the reply to the decompose request, and 17213.
 */
package com.pelmebex.sanguo.view.badge.decompose;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class BadgeDecomposeViewController extends GameViewControllerBase<IBadgeDecomposeView> {
	
	private BindProcessor _bindProcessor;
	private BindManager _bindManager;

	public BadgeDecomposeViewController(IBadgeDecomposeView ui) {
		super(ui);
		_bindProcessor = new BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
	}
	
	@Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Binds both data and message handlers, so replies arrive only while the view is attached.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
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
		
		@BindToMessage(17209)
		public void receiver_tear_badge_to_pieces_resp(Message msg){
			JSONArray ja = (JSONArray)msg.obj;
			// A first element of 0 means success and triggers successDecompose. Any other value,
			// or a missing element (read as -1), shows an error toast instead.
			if(0 ==  ja.optInt(0, -1)){
				getViewInterface().successDecompose();
			}else{
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
		
		@BindToMessage(17213)
		public void receiver_delete_player_a_badge_resp(Message msg){
			JSONArray ja = (JSONArray)msg.obj;
			if(0 ==  ja.optInt(0, -1)){
			}
		}
	}

}

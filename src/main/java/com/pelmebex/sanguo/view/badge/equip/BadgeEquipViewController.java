/*
 * Drives the badge-equip screen by listening for take-off and put-on replies. When the view
 * attaches, the inner BindProcessor is bound to both data and messages, and every binding is
 * dropped again when the view detaches. Each reply carries a JSONArray whose first element is a
 * result code. Only a code of 0 makes the view reload its badge list and its worn-badge list.
 */
package com.pelmebex.sanguo.view.badge.equip;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class BadgeEquipViewController extends GameViewControllerBase<IBadgeEquipView> {
	
	private BindProcessor _bindProcessor;
	private BindManager _bindManager;
	

	public BadgeEquipViewController(IBadgeEquipView viewInterface) {
		super(viewInterface);
		_bindProcessor = new BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Data binding is registered before message binding. The same processor instance is passed
		// to the manager that was built around it.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// The values these two getters return are discarded.
		GameModel.getInstance().getModelDataRoot().getPlayerBadgeInfoModelData();
		GameModel.getInstance().getModelDataRoot().getWearBadgeListModelData();
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Unbinding here stops handlers from calling getViewInterface() on a detached view.
		_bindManager.unbindAll();
	}
	
	
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(17204)
		public void receiver_take_off_badge_resp(Message msg){
			JSONArray ja = (JSONArray)msg.obj;
			// optInt gives -1 when index 0 is missing or not a number, so a malformed reply
			// changes nothing.
			int result = ja.optInt(0, -1);
			if (0 == result){
				ToastMgr.getInstance().showToast("徽章成功卸下");
				getViewInterface().updateBadgeList();
				getViewInterface().updateWearedBadgeList(null);
			}
		}
		@BindToMessage(17203)
		public void receiver_put_on_badge_resp(Message msg){
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0, -1);
			if(0==result){
				getViewInterface().updateBadgeList();
				getViewInterface().updateWearedBadgeList(null);
			}
			
		}
	}
}

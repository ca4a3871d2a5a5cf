/*
 * Connects the equip fate view to game messages while it is on screen. On attach it registers its
 * processor and sends request 827 with response id 10833. Message -316 hands over the current
 * general and triggers selection, and response 10835 with result 0 shows a success toast and
 * refreshes the gallery. Detaching unbinds everything.
 */
package com.pelmebex.sanguo.view.general.mingge.equip;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

/**
 * view的controller层
 */
public class EquipMingGeViewController extends
		GameViewControllerBase<IEquipMingGeView> {
	private static final String TAG = "EquipMingGeViewController";
	
	public EquipMingGeViewController(IEquipMingGeView view) {
		super(view);
	}
	
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * This manager owns the processor's registrations, which stay live until
	 * onViewDetachedFromWindow.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	public class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(-316)
		public void RECEIVE_SEND_CURRENT_GENERAL(Message msg) {
			if(Log.enable) {
				Log.e(TAG, "RECEIVE_SEND_CURRENT_GENERAL");
			}
			// msg.obj must be a General; it is stored before selectMingGe because selectMingGe
			// reads it.
			General general = (General) msg.obj;
			getViewInterface().setCurrentGeneral(general);
			getViewInterface().selectMingGe();
		}

		@BindToMessage(10835)
		public void receive_choose_hero_fate_id_resp (Message msg) {
			if(Log.enable) {
				Log.e(TAG, "receive_choose_hero_fate_id_resp");
			}
			JSONArray obj = (JSONArray) msg.obj;
			// optInt yields 0 for a missing first element, so an empty array also counts as
			// success; any nonzero result is ignored without feedback.
			int result = obj.optInt(0);
			if(result == 0){
				ToastMgr.getInstance().showToast("命格已装备成功");
				getViewInterface().refreshEquipMingGeInfo();
			}
		}
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(827),
				10833);
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Dropping every binding stops messages from reaching a view that has left the window.
		_bindManager.unbindAll();
	}
}

/*
 * Controls the level-replace view by binding a private processor to data and messages once the
 * view is attached. A show-girl message resets the view, fills in that girl's info and rebuilds
 * its list. An inheritance reply either starts the success animation or shows a toast explaining
 * the failure.
 */
package com.pelmebex.sanguo.view.harem.levelReplace;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class LevelReplaceViewController extends
		GameViewControllerBase<ILevelReplaceView> {
	private String TAG = LevelReplaceViewController.class.getName();
	public LevelReplaceViewController(ILevelReplaceView viewInterface) {
		super(viewInterface);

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
	}

	/**
	 * Handles the bound messages; isBindValid returns true, so its handlers stay eligible for as
	 * long as it is bound.
	 */
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(-5214)
		public void RECEIVE_SHOWGIRL_LEVEL_REPLACE(Message msg) {
			if (Log.enable)
				Log.e(TAG,"RECEIVE_SHOWGIRL_LEVEL_REPLACE");
			// msg.obj must be a ShowGirl, or the cast throws before the view is touched.
			ShowGirl showgirl = (ShowGirl) msg.obj;
			getViewInterface().init();
			getViewInterface().showLevelReplaceShowgirlInfo(showgirl);
			getViewInterface().initShowgirlList();
		}
		
		@BindToMessage(14616)
		public void receive_harem_cards_inheritance_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG,"receive_harem_cards_inheritance_resp");
			JSONArray ja = (JSONArray) msg.obj;
			// optInt returns 0 when element 0 is missing or not numeric, so an empty array takes
			// the success branch; 1 means too little gold, and every other code is toasted as an
			// illegal operation.
			int resultCode = ja.optInt(0);
			if(resultCode == 0 ) {
				getViewInterface().startReplaceSuccessAnim();
			} else if(resultCode == 1) {
				ToastMgr.getInstance().showToast("金币不足");
			} else {
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
	}

	/**
	 * Must stay declared before _bindManager, whose initializer passes it in; reversing the two
	 * would hand BindManager null.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

}

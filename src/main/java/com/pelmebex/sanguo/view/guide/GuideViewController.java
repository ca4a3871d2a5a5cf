/*
 * Handles message 10402 for the guide view while the view is attached. Its binding is made on
 * attach and fully removed on detach. The handler reads the first integer of the message's JSON
 * array and logs it. The switch has only a default branch, so nothing else happens.
 */
package com.pelmebex.sanguo.view.guide;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.rawdata.common.GuideRewardRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

public class GuideViewController extends GameViewControllerBase<IGuideView> {
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	GuideRewardRaw _guGuideRewardRaw = null;
	String rewardTip = "";
	
	public GuideViewController(IGuideView view) {
		super(view);
	}

	/**
	 * Always reports itself valid, so its bindings stay active until unbindAll runs.
	 */
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(10402)
		public void player_novice_progress_update_resq(Message msg) {
			JSONArray ja = (JSONArray)msg.obj;
			int rs = 0;
			// optInt returns 0 when the array has no first element.
			rs = ja.optInt(0);
			if(Log.enable)
			Log.e("guide----------", "guide:"+rs);
			switch(rs) {
				default:
					return;
			}
			
		}
	}

	@Override
	public void onViewAttachedToWindow() {
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		
	}


	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}


}

/*
 * On message -6002 it reads a URL from msg.obj, inflates the explanation layout, loads the URL
 * into it and shows it as the stage popup.
 */
package com.pelmebex.sanguo.view.changeableGiftBag.treasureHunt.activityDeclareation;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class DeclareationViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}	
	/**
	 *	收到显示说明界面消息
	 */
	@BindToMessage(-6002)
    public void receive_SHOW_WEBVIEW(final Message msg) {
		// msg.obj must be a String, or the cast throws.
		String url = (String)msg.obj;
		DeclareationView declare = (DeclareationView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.cgb_activity_declareation, null);
		// Inflation has already run onFinishInflate, so infoWeb is set before showWeb uses it.
		declare.showWeb(url);
		GameMain.getInstance().getGameStage().setPopupWindow(declare, true);
	}
}

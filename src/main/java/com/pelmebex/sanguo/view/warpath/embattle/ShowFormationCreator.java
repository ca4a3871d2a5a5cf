/*
 * Opens the formation popup when message -7201 arrives. The message's obj must be a
 * ChatFormationModle, which fills a newly inflated ShowFormationView that is then shown as the
 * stage's popup window.
 */
package com.pelmebex.sanguo.view.warpath.embattle;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class ShowFormationCreator implements IBindable {

	/**
	 * 接收显示阵型
	 */
	@BindToMessage(-7201)
	public void RECEIVE_FORMATION_SHOW(Message message) {
		if (Log.enable) {
			Log.e("ShowFormationCreator", "RECEIVE_FORMATION_SHOW");
		}
		ChatFormationModle chatFormationModle = (ChatFormationModle) message.obj;
		// The root of the castle_warpath_embattle layout must be a ShowFormationView. Inflation
		// caches its child views before setInfo runs, and setInfo needs them.
		ShowFormationView showFowView = (ShowFormationView) GameMain.getInstance().getActivity().
				getLayoutInflater().inflate(R.layout.castle_warpath_embattle, null);
		showFowView.setInfo(chatFormationModle);
		GameMain.getInstance().getGameStage().setPopupWindow(showFowView, true);

	}

	@Override
	public boolean isBindValid() {
		return true;
	}

}

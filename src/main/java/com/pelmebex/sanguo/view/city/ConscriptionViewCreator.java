/*
 * Opens the conscription panel on message -651 by inflating its layout into the stage's child
 * window. The panel's own inflation callback then builds its controller, whose close buttons clear
 * that child window.
 */
package com.pelmebex.sanguo.view.city;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class ConscriptionViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}

	// 打开招募面板
	@BindToMessage(-651)
	public void onCreatRoleSuccess(Message msg) {
		View v = GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.city_conscription_panel, null);
		GameMain.getInstance().getGameStage().setChildWindow(v, true);
	}
}

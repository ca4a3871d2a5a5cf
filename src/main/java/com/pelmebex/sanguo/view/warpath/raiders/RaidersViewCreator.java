/*
 * Handles message -2400 by clearing the current scene, inflating the warpath_raiders layout as a
 * RaidersView, and switching the game stage to it.
 */
package com.pelmebex.sanguo.view.warpath.raiders;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

/** **创建RaidersView的工厂类
 */
public class RaidersViewCreator implements IBindable {
	public RaidersViewCreator() {

	}

	@BindToMessage(value = -2400)
	public void onEnterRaidersScene(Message msg) {
		// The old scene is cleared before the new view is inflated and shown.
		GameMain.getInstance().getGameStage().switchScene(null);
		RaidersView _rv = (RaidersView) GameMain.getInstance().getActivity()
				.getLayoutInflater()
				.inflate(R.layout.warpath_raiders, null);
		GameMain.getInstance().getGameStage().switchScene(_rv);
	}

	@Override
	public boolean isBindValid() {
		return true;
	}
}

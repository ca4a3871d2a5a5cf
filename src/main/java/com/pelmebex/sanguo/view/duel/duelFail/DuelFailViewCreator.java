/*
 * On each message -510, inflates a new DuelFailView from R.layout.duel_fail, which runs its
 * onFinishInflate setup, and shows it as a game-stage popup.
 */
package com.pelmebex.sanguo.view.duel.duelFail;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class DuelFailViewCreator implements IBindable {

	@BindToMessage(-510)
	public void onReceiver_BATTLE_FAIL(Message msg) {
		DuelFailView duelResult = (DuelFailView) (GameMain.getInstance()
				.getActivity().getLayoutInflater()).inflate(
				R.layout.duel_fail, null);
		GameMain.getInstance().getGameStage()
				.setPopupWindow(duelResult, true);
	}

	@Override
	public boolean isBindValid() {
		return true;
	}
}

/*
 * Opens and closes the promote panel in response to messages -7900 and -7901. The show handler
 * inflates R.layout.promote into the game stage's team window, and the close handler empties that
 * slot. isBindValid returns true unconditionally.
 */
package com.pelmebex.sanguo.view.promote;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class PromoteViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(-7900)
	public void onPROMOTE_SHOW(Message msg) {
		LayoutInflater layoutInflater = GameMain.getInstance().getActivity().getLayoutInflater();
		View promoteView = layoutInflater.inflate(R.layout.promote, null);
		GameMain.getInstance().getGameStage().setTeamWindow(promoteView, true);
	}
	@BindToMessage(-7901)
	public void onPROMOTE_CLOSE(Message msg) {
		GameMain.getInstance().getGameStage().setTeamWindow(null, false);
	}
}

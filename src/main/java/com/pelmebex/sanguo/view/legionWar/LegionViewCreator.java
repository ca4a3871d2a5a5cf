/*
 * Opens and closes the legion-war page in response to local messages -7500 and -7501, by swapping
 * what the game stage shows in its child, main and team windows.
 */
package com.pelmebex.sanguo.view.legionWar;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class LegionViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}
	
	/**
	 * 打开军团战页面
	 * @param msg
	 */
	@BindToMessage(-7500)
	public void onShoeLegionWar(Message msg) {
		LegionView legionView = (LegionView) GameMain.getInstance()
				.getActivity().getLayoutInflater()
				.inflate(R.layout.legion_war, null);
		
		// The child and main windows are cleared first so that only the legion view stays shown in
		// the team window.
		GameMain.getInstance().getGameStage().setChildWindow(null, false);
		GameMain.getInstance().getGameStage().setMainWindow(null, false);
		GameMain.getInstance().getGameStage().setTeamWindow(legionView, false);
	}
	
	/**
	 * 关闭军团战页面
	 * @param msg
	 */
	@BindToMessage(-7501)
	public void onCloseLegionWar(Message msg) {
		GameMain.getInstance().getGameStage().setTeamWindow(null, false);
	}
}

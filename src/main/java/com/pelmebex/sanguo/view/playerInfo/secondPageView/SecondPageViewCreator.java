/*
 * Opens the player's second page when message -215 arrives. It inflates a SecondPageView and
 * installs it as the game stage's team window. When arg1 is 1, it also posts message -3801 to the
 * main thread, and isBindValid always returns true.
 */
package com.pelmebex.sanguo.view.playerInfo.secondPageView;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;

public class SecondPageViewCreator implements IBindable{

	@BindToMessage(-215)
	public void receive_PLAYER_OPEN_SECOND_PAGE_VIEW(Message msg) {
		SecondPageView playerSecondPageLayout = (SecondPageView) GameMain
				.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.player_second_page_view, null);
		GameMain.getInstance().getGameStage()
				.setTeamWindow(playerSecondPageLayout, true);

		if (msg.arg1 == 1) {//福利中心
			//检索福利中心是显示还是隐藏
			Message posMsg = MessageFactory
					.creatMessage(-3801);
			GameMain.getInstance().sendMsgToMainThread(posMsg);
		}
	}

	@Override
	public boolean isBindValid() {
		return true;
	}

}

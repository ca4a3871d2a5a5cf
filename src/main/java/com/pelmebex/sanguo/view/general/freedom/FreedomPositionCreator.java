/*
 * Builds and shows a two-tab page when message -8001 arrives, with the upgrade layout as tab 1 and
 * the deputy layout as tab 2.
 */
package com.pelmebex.sanguo.view.general.freedom;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;

public class FreedomPositionCreator implements IBindable {
	@BindToMessage(-8001)
	public void onCreatRoleSuccess(Message msg) {
		PageCard pageCard = new PageCard(GameMain.getInstance()
				.getActivity());
		pageCard.addCard("古阵升级", R.layout.freedom_upgrade_view,1);
		pageCard.addCard("古阵副属", R.layout.freedom_deputy_view,2);
		// Tab 1 is selected before the page is handed to the game stage as its main window.
		pageCard.selectCard(1);
		GameMain.getInstance().getGameStage()
				.setMainWindow(pageCard, true);
		
	}
	@Override
	public boolean isBindValid() {
		return true;
	}
}

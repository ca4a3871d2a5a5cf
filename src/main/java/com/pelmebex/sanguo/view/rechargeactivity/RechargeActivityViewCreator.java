/*
 * Opens the recharge activity screen when the message bound to code -4600 arrives. It builds a
 * PageCard with a single tab inflated from R.layout.recharge_activity, selects the requested
 * layout, and installs the card as the game stage's main window.
 */
package com.pelmebex.sanguo.view.rechargeactivity;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;

public class RechargeActivityViewCreator implements IBindable{

	@Override
	public boolean isBindValid() {
		return true;
	}
	@BindToMessage(-4600)
	public void RECEIVE_RECHARGE_ACTIVITY_SHOW(Message msg) {
		showPageCard( R.layout.recharge_activity);
	}
	public static void showPageCard(int resID) {
		PageCard card = new PageCard(GameMain.getInstance().getActivity());
		card.setMarginTop();

		card.addCard("充值活动", R.layout.recharge_activity);
		card.selectCard(resID);
		GameMain.getInstance().getGameStage().setMainWindow(card, true);
	}

}

/*
 * Opens the treasure hunt window in response to message -6000. showPagecard builds a PageCard with
 * a 寻宝 tab and a 兑换 tab, selects the tab whose layout id it is given, hides the help control and
 * sets the card as the main window.
 */
package com.pelmebex.sanguo.view.changeableGiftBag.treasureHunt;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;

public class TreasureHuntViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(value = -6000)
	public void receive_SHOW_TREASURE_HUNT_VIEW(Message msg) {
		showPagecard(R.layout.cgb_treasure_hunt_view);
	}
	
	public static void showPagecard(int carId) {
		PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
		pageCard.addCard("寻宝".toString(), R.layout.cgb_treasure_hunt_view);
		pageCard.addCard("兑换".toString(), R.layout.cgb_exchange);
		// The tab is chosen by layout id, so carId must be one of the two layouts added above.
		pageCard.selectCard(carId);
		pageCard.setCardHelpGone();
		GameMain.getInstance().getGameStage().setMainWindow(pageCard, true);
	}
}

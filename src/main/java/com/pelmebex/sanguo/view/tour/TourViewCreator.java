/*
 * Shows the tour page when message -5400 arrives, using a PageCard with a single tab that is set
 * as the stage's main window.
 */
package com.pelmebex.sanguo.view.tour;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;

public class TourViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(-5400)
	public void RECEIVE_TOUR_SHOW( Message msg ) {
		showPageCard(R.layout.tour_view);
	}
	
	/**
	 * Only tour_view is added as a card, so selectLayoutId selects a card only when it is that
	 * layout.
	 */
	public static void showPageCard( int selectLayoutId ) {

		PageCard pageCard = new PageCard( GameMain.getInstance().getActivity() );
		pageCard.setMarginTop();
		pageCard.addCard("游历考古", R.layout.tour_view);
		pageCard.selectCard(selectLayoutId);

		//渲染到游戏舞台
		GameMain.getInstance().getGameStage().setMainWindow(pageCard, true);
	}
}

/*
 * Handles message -7200 by building a two-tab page card. The 布阵 layout is card 1 and the 一键换装
 * layout is card 2. Card 1 is selected first, and the page card is shown as the stage's main
 * window.
 */
package com.pelmebex.sanguo.view.warpath.embattle;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;

public class WarpathEmbattleViewCreator implements IBindable {
	@BindToMessage(-7200)
	public void WARPATH_EMBATTLE(Message message) {
		PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
		pageCard.setMarginTop();
		pageCard.setCardHelpGone();
		pageCard.addCard("布阵", R.layout.warpath_embattle, 1, true);
		pageCard.addCard("一键换装", R.layout.eq_exchange, 2, false);

		pageCard.selectCard(1);

		GameMain.getInstance().getGameStage().setMainWindow(pageCard, true);
	}
	

	@Override
	public boolean isBindValid() {
		return true;
	}
}

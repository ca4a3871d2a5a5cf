/*
 * Builds the tabbed badge window when message -7300 arrives. A PageCard gets equip, upgrade and
 * decompose tabs, plus rise-star and exchange tabs once the player reaches level 120, opens on the
 * equip tab and is set as the stage's main window. Closing it frees cached badge images and posts
 * message -7306 to the main thread.
 */
package com.pelmebex.sanguo.view.badge;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.view.common.PageCard;

public class BadgeCreator implements IBindable{

	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(-7300)
	public void onBadgeShow(Message msg) {
		final PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
		pageCard.setMarginTop();
		pageCard.addCard("徽章佩戴", R.layout.badge_equip);
		pageCard.addCard("徽章强化", R.layout.badge_upgrade);
		// The level check runs twice because the decompose tab must sit between the two
		// level-gated tabs, so tab order depends on where each add happens.
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() >= 120){
			pageCard.addCard("徽章升星", R.layout.badge_rise_star);
		}
		pageCard.addCard("徽章分解", R.layout.badge_decompose);
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() >= 120){
			pageCard.addCard("徽章兑换", R.layout.badge_exchange);
		}
		pageCard.selectCard(R.layout.badge_equip);
		pageCard.setCloseButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pageCard.closeCard();
				// Images are released only after the card is closed, and the -7306 message goes
				// out last.
				BadgeImageMgr.getInstance().recycleAndClearAll();
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7306));
			}
		});
		GameMain.getInstance().getGameStage().setMainWindow(pageCard, true);
	}
}

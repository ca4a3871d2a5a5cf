/*
 * Builds the tabbed harem screen as a PageCard and shows it as the main window. Message -5200
 * opens the screen with the beauty_show_view card selected.
 */
package com.pelmebex.sanguo.view.harem;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.PageCard;

public class HaremViewCreator implements IBindable {

	@BindToMessage(-5200)
	public void onCreatRoleSuccess(Message msg) {
		showPageCard(R.layout.beauty_show_view);
	}
	
	/**
	 * Adds five cards in a fixed order, and a sixth only for higher-level players. It then selects
	 * the card whose layout id is passed in and replaces the main window with the PageCard.
	 */
	public static void showPageCard(int selectLayoutId){
		PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
		pageCard.addCard("秀女册封",R.layout.harem_confer);
		pageCard.addCard("秀女升级",R.layout.harem_showgirl_upgrade);
		pageCard.addCard("合璧遣散",R.layout.harem_showgirl_incorporate);
		pageCard.addCard("微服选秀", R.layout.beauty_show_view);
		pageCard.addCard("秀女图鉴", R.layout.beauty_show_illustrated_handbook);
		// The check is inclusive: a level 119 player gets five cards and a level 120 player gets
		// six.
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel()>=120){
			pageCard.addCard("东宫太子",R.layout.harem_prince);
		}
		pageCard.selectCard(selectLayoutId);
		GameMain.getInstance().getGameStage().setMainWindow(pageCard, true);
	}
	
	@Override
	public boolean isBindValid() {
		return true;
	}
}

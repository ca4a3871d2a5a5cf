/*
 * On message -1204, builds a page card with a single treasure bowl tab, hides the card's help, and
 * shows it as the main window.
 */
package com.pelmebex.sanguo.view.playerInfo.treasureBowl;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;

public class TreasureBowlViewCreator implements IBindable
{
	
	@BindToMessage(-1204)
	public void onCreatRoleSuccess(Message m)
	{
		showPageCard(R.layout.treasure_bowl);
	}
	
	public static void showPageCard(int selectLayoutId)
	{
		PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
		pageCard.addCard("聚宝盆", R.layout.treasure_bowl);
		// The layout id is passed as the card to select; the call from onCreatRoleSuccess matches
		// the one card added.
		pageCard.selectCard(selectLayoutId);
		pageCard.setCardHelpGone();
		GameMain.getInstance().getGameStage().setMainWindow(pageCard, true);
	}

	@Override
	public boolean isBindValid() 
	{
		return true;
	}

}

/*
 * Builds the arena ranking window as a PageCard with three cards (hero list, hall of fame, lucky
 * ranking), each backed by its own layout. It installs the window as the game stage's child window
 * and sets page card type 1.
 */
package com.pelmebex.sanguo.view.arena.list;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;

public class ArenaListViewCreator implements IBindable
{
	@Override
	public boolean isBindValid()
	{
		return true;
	}

	/**
	 * Bound to message -3701. It adds the three cards with the values 1, 2 and 3 and selects card
	 * 1.
	 */
	@BindToMessage(-3701)
	public void onCreate(Message msg)
	{
		PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
		pageCard.addCard("英雄榜", R.layout.arena_rankinglist, 1);
		pageCard.addCard("名人堂", R.layout.arena_celebritylist, 2);
		pageCard.addCard("幸运排名", R.layout.arena_goodluck_ranklist, 3);

		pageCard.selectCard(1);
		GameMain.getInstance().getGameStage().setChildWindow(pageCard, true);
		pageCard.setPageCardType(1);
	}

	/**
	 * The card to open is chosen by layout resource id: select is compared with each card's
	 * layout. For example, R.layout.arena_celebritylist marks and selects the hall-of-fame card,
	 * and an id matching no layout marks none of them. Returns the PageCard.
	 */
	public static PageCard showQuestPagecard(int select)
	{
		PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
		pageCard.addCard("英雄榜", R.layout.arena_rankinglist, select == R.layout.arena_rankinglist ? true : false);
		pageCard.addCard("名人堂", R.layout.arena_celebritylist, select == R.layout.arena_celebritylist ? true : false);
		pageCard.addCard(
				"幸运排名",
				R.layout.arena_goodluck_ranklist,
				select == R.layout.arena_goodluck_ranklist ? true : false);
		pageCard.selectCard(select);
		GameMain.getInstance().getGameStage().setChildWindow(pageCard, true);
		pageCard.setPageCardType(1);

		return pageCard;
	}
}

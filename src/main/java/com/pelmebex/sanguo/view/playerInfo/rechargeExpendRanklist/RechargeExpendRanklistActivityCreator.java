/*
 * Shows a two-tab page card when bound message -6700 arrives. The Integer in the message's obj
 * chooses which tab is marked selected, and the card replaces the game stage's main window.
 */
package com.pelmebex.sanguo.view.playerInfo.rechargeExpendRanklist;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;

public class RechargeExpendRanklistActivityCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}
	public static final int RANKLIST = 1;
	public static final int AWARD_RANKLIST = 2;
	@BindToMessage(-6700)
	public void RECHARGE_EXPEND_RANKLIST_ACTIVITY_SHOW(Message msg)
	{
		
		// msg.obj must hold an Integer, because a null obj throws NullPointerException when it is
		// unboxed to int.
		showQuestPagecard((Integer)msg.obj);
		Log.i("suzhen",msg.arg1+"_____________"+msg.toString());

	}
	/**
	 * The argument is compared with RANKLIST (1) and AWARD_RANKLIST (2). So 2 marks the reward tab
	 * and 1 the list tab, and any other value passes false to both addCard calls.
	 */
	public static PageCard showQuestPagecard(int question )
	{
		if(Log.enable)
			Log.e("RechargeExpendRanklistActivityCreator","RECHARGE_EXPEND_RANKLIST_ACTIVITY_SHOW");
		PageCard cardPage = new PageCard(GameMain.getInstance()
				.getActivity());
		cardPage.setMarginTop();
		cardPage.setCardHelpGone();

		
		cardPage.addCard("排行榜",
				R.layout.recharge_expend_list,
				RANKLIST, question==RANKLIST);
		
		cardPage.addCard("排行奖励",
				R.layout.recharge_expend_award_list,AWARD_RANKLIST, question==AWARD_RANKLIST);		
		 
		// The card is installed as the main window and the same instance is returned, so callers
		// can keep adjusting it.
		GameMain.getInstance().getGameStage().setMainWindow(cardPage, true);
		return cardPage;
	}	
	
	
}

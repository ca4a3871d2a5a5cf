/*
 * When the role-created message -6900 arrives, the number of missions still open today is worked
 * out and a two-tab page card is opened on the matching tab. showPageCard builds the card with
 * both tabs in a fixed order and makes it the main window.
 */
package com.pelmebex.sanguo.view.brilliantHouse;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.PageCard;

public class BrilliantHouseCreator implements IBindable {
	@BindToMessage(-6900)
	public void onCreatRoleSuccess(Message msg) {
		// The daily cap minus today's completed count. For example, a cap of 5 with 5 completed
		// gives 0, which opens the second tab.
		int todayNoCompeleteMissionNum  = BrilliantHouseUtil.todayMaxMissionNum
				- GameModel.getInstance().getModelDataRoot()
						.getBrilliantHousePlayerInfoModelData()
						.getTodayCompleteMissionNumber();

		if (todayNoCompeleteMissionNum > 0) {
			showPageCard(R.layout.brillianthoue_baihutang);
		} else {
			showPageCard(R.layout.brillianthoue_shenwutang);
		}
	}

	/**
	 * Both tabs are always added in the same order. selectLayoutId should be one of those two
	 * layout ids so that selectCard can find a tab.
	 */
	public static void showPageCard(int selectLayoutId) {
		PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
		pageCard.addCard("白虎堂", R.layout.brillianthoue_baihutang);
		pageCard.addCard("神武堂", R.layout.brillianthoue_shenwutang);
		pageCard.selectCard(selectLayoutId);

		GameMain.getInstance().getGameStage()
				.setMainWindow(pageCard, true);
	}

	@Override
	public boolean isBindValid() {
		return true;
	}
}

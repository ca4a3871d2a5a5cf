/*
 * Opens the war-defend advance page when message -311 arrives. It builds a tabbed page card with
 * the advance layout and adds an equipment advance tab for players at level 120 or above. It then
 * selects the war-defend tab and shows the card as a child window.
 */
package com.pelmebex.sanguo.view.general.equipment.warDefendBetter;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.PageCard;

public class WarDefendBetterViewCreator implements IBindable {

	public WarDefendBetterViewCreator() {

	}

	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(value = -311)
	public void receive_SHOW_WAR_DEFEND_EQ_BETTER_VIEW(final Message msg) {
		if (Log.enable)
			Log.i("WarDefendBetterView", "收到消息要显示战守器械进阶页面");
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.setMarginTop();
		pagecard.addCard("器械进阶", R.layout.general_equipment_wardefendbetter_view);
		// Below level 120 the card has only the one tab.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
				.getLevel() >= 120)
			pagecard.addCard("装备进阶", R.layout.general_equipment_better_view);
		pagecard.selectCard(R.layout.general_equipment_wardefendbetter_view);
		pagecard.setPageCardType(1);
		GameMain.getInstance().getGameStage().setChildWindow(pagecard, true);
	}
}

/*
 * Responds to message -320 by opening a two-tab page card, with one tab for war-defence upgrades
 * and one for equipment upgrades. It preselects the equipment-upgrade tab and installs the card as
 * the game stage's child window. Its binding always reports itself as valid.
 */
package com.pelmebex.sanguo.view.general.equipment.better;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;

/**
 * 视图管理器: 显示装备进阶界面.
 */
public class EquipmentBetterViewCreator implements IBindable{
	
	@BindToMessage(-320)
	public void RECEIVE_SHOW_EQUIPMENT_BETTER_VIEW(Message msg){
		if(Log.enable){
			Log.e("EquipmentBetterViewCreator", "RECEIVE_SHOW_EQUIPMENT_BETTER_VIEW");
		}
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.setMarginTop();
    	pagecard.addCard("器械进阶", R.layout.general_equipment_wardefendbetter_view);
    	pagecard.addCard("装备进阶", R.layout.general_equipment_better_view);
    	// Cards are keyed by layout id, so the equipment-upgrade tab is selected by the same
    	// layout resource it was added with.
    	pagecard.selectCard(R.layout.general_equipment_better_view);
    	pagecard.setPageCardType(1);
    	GameMain.getInstance().getGameStage().setChildWindow(pagecard, true);

	}

	@Override
	public boolean isBindValid() {
		return true;
	}

}

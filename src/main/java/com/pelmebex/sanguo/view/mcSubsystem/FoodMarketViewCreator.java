/*
 * Builds the main tabbed page for the city subsystems, with the tax tab always present and other
 * tabs added by player level or by a building's level, and opens it on the tax tab once role
 * creation succeeds.
 */
package com.pelmebex.sanguo.view.mcSubsystem;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.PageCard;

/**
 * 子系统页卡的创建者
 */
public class FoodMarketViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}

	/**
	 * 创建角色成功
	 */
	@BindToMessage(-603)
	public void onCreatRoleSuccess(Message msg) {

		// After role creation the page always opens on the tax tab.
		showPageCards(R.layout.mcsubsystem_tax);
	}

	/**
	 * 显示页卡
	 */
	public static void showPageCards(int resId) {
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.setMarginTop();
		short lvINt = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLevel();
		pagecard.addCard("征 收", R.layout.mcsubsystem_tax);
		// Tabs unlock by threshold: a level-25 player gets tax and official but not workshop,
		// while the trade tab depends on building 15 reaching level 61 rather than on player
		// level.
		if (lvINt >= 21) {
			pagecard.addCard("升 官", R.layout.mcsubsystem_official);
		}
		if (lvINt >= 34) {
			pagecard.addCard("生 产", R.layout.mcsubsystem_workshop);
		}
		if (GameModel.getInstance().getModelDataRoot()
				.getMainCastleModelData()
				.getBuildingLevelById(15) >= 61) {
			pagecard.addCard("贸 易", R.layout.mcsubsystem_business);
		}
		pagecard.selectCard(resId);
		// Makes the page the main window after the requested tab is selected.
		GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
	}
}

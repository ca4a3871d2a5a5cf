/*
 * Builds the item screen as a tabbed PageCard and installs it as the game's main window. The
 * warehouse and enhance tabs are always added. Refine and 战魂 appear once the game step reaches
 * 4000, appoint at level 31 and shop at level 51. onOpenItemPage, bound to message -301, is the
 * entry point and falls back to the warehouse tab.
 */
package com.pelmebex.sanguo.view.item;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.view.common.PageCard;

public class ItemViewCreator implements IBindable {
	/** 是否根据当前使用数量排序 */
	public static boolean betterIsSortByUsed = false;

	public boolean isBindValid() {
		return true;
	}

	/**
	 * defaultPageId is a layout resource id, the same value passed to addCard; for example, level
	 * 40 and step 3000 give warehouse, enhance and appoint, in that order.
	 */
	public static void showPageCards(int defaultPageId) {
		PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();

		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.setMarginTop();
		pagecard.addCard("仓 库", R.layout.warehouse);

		pagecard.addCard("强 化", R.layout.better);
		// 游戏进度达到4000后开启洗炼功能
		if (playerInfoData.getGameStep() >= 4000) {
			pagecard.addCard("洗炼", R.layout.refine);
		}
		// 31 级开放
		if (playerInfoData.getLevel().shortValue() >= 31) {
			pagecard.addCard("委 派", R.layout.item_appoint);
		}
		// 51 级开放商店
		if (playerInfoData.getLevel().shortValue() >= 51) {
			pagecard.addCard("商 店", R.layout.item_shop);
		}
		// 游戏进度达到4000后开启战魂功能
		int gameStep = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
		if (gameStep >= 4000) {
			// The extra R.layout.active_item argument is the value the click listener below
			// compares with v.getId(), so only this tab posts message -4900.
			pagecard.addCard("战魂", R.layout.active_item, R.layout.active_item);
		}

		pagecard.selectCard(defaultPageId);
		GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
		pagecard.setCardOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.layout.active_item) {
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4900));
				}
			}
		});

	}

	@BindToMessage(-301)
	public void onOpenItemPage(Message msg) {
		// arg1 of 0 or any negative value opens the warehouse tab.
		int pageId = msg.arg1;
		if (pageId <= 0) {
			pageId = R.layout.warehouse;
		}
		showPageCards(pageId);
	}
}

/*
 * Opens the gem window as a set of tabbed cards, and handles two bound messages that open it on
 * the split card or the mount card. The refine cards are added only after the player passes a game
 * step and reaches a level.
 */
package com.pelmebex.sanguo.view.gem;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.PageCard;

public class GemCreator implements IBindable
{
	/**
	 * Card ids, used both when adding the cards and when choosing which card is selected.
	 */
	public static final int SPLIT = 1;

	public static final int MERGE = 2;

	public static final int MOUNT = 3;

	public static final int EXCHANGE = 4;

	public static final int REFINE = 5;
	
	public static final int WARDEFEN_REFINE = 6;
	
	@BindToMessage(-4900)
	public void gemShow(Message msg)
	{
		showPageCards(SPLIT);
	}
	
	@BindToMessage(-4901)
	public void gemShowById(Message msg)
	{
		showPageCards(MOUNT);
	}
	
	
	/**
	 * 显示宝石界面并选中指定卡片（卡片号定义在Creator中）
	 * 
	 * @param status
	 */
	public static void showPageCards(int status)
	{
		// 生产PageCard
		PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());

		// 添加卡片
		pageCard.addCard("分解", R.layout.gem_split, SPLIT);
		pageCard.addCard("合成", R.layout.gem_merge, MERGE);
		pageCard.addCard("镶嵌", R.layout.gem_mount, MOUNT);
		pageCard.addCard("兑换", R.layout.gem_exchange, EXCHANGE);
		// The refine card appears from game step 13000 on, and the second refine card also needs
		// player level 101 or more.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() >= 13000)
		{
			pageCard.addCard("炼魂", R.layout.gem_refine, REFINE);
			int level = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getLevel();
			if (level >= 101)// 玩家等级达到101级
			{
				pageCard.addCard("器魂", R.layout.wardefend_refine,
						WARDEFEN_REFINE);
			}

		}

		// 设置卡片号
		pageCard.selectCard(status);

		// 设置主窗体
		GameMain.getInstance().getGameStage().setMainWindow(pageCard, true);
	}

	@Override
	public boolean isBindValid()
	{
		// Returns true in every case, so these message handlers are always reported as valid.
		return true;
	}
}

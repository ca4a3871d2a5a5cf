/*
 * Controls one arena opponent entry. When the view attaches it installs two click handlers: one
 * sends a challenge request to the server, and one asks the server for the opponent's details by
 * name. The challenge handler reads the opponent's id and ranking and the player's own ranking
 * from the view interface. It sends the request only if getFomation finds a general on the field
 * and the opponent's name differs from the player's nickname.
 */
package com.pelmebex.sanguo.view.arena;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class EnemyViewController extends GameViewControllerBase<IEnemyView>
{

	public EnemyViewController(IEnemyView _view)
	{
		super(_view);
	}

	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
	}

	@Override
	public void onViewFirstAttachedToWindow()
	{
		super.onViewFirstAttachedToWindow();
	}

	/**
	 * Takes the row of the formation list at the default formation id and reports whether any slot
	 * in it is not -1. That id must be a valid row index. A row of all -1, or an empty row, gives
	 * false. For example, {-1, 12, -1} returns true at the second slot.
	 */
	public boolean getFomation()
	{
		int[][] fomationList = GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList();
		int currentFomation = GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId();
		for (int i = 0; i < fomationList[currentFomation].length; i++)
		{
			// -1 marks an empty formation slot
			if (fomationList[currentFomation][i] != -1)
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();

		getViewInterface().setEnemyOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				final int enemyId = getViewInterface().getEnemyId();
				final int ranking = getViewInterface().getEnemyRanking();
				final int ownRanking = getViewInterface().getPlayerCurrentRanking();
				final String name = getViewInterface().getEnemyName();
				final String nickName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
				final boolean isHasFomation = getFomation();
				// The formation is checked before the name, so a player with an empty formation
				// sees this toast even when clicking their own entry. The toast asks them to place
				// generals in the formation first.
				if (!isHasFomation)
				{
					ToastMgr.getInstance().showToast("您的阵上没有武将，请先布阵");
				} else if (!nickName.equals(name))
				{
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(2605, new Object[] { enemyId,
									ranking, ownRanking }), -506);
				} else
				{
					// Reached when the opponent's name equals the player's own nickname; the toast
					// says a player cannot challenge themselves.
					ToastMgr.getInstance().showToast("不能挑战自己");
				}

			}
		});
		getViewInterface().setEnemyNameOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				String name = getViewInterface().getEnemyName();
				GameMain.getInstance()
						.sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(407, new Object[]{name}),
								10403);
			}
		});
		
	}

}

/*
 * Builds the chess screen as a two-card PageCard, with the board on card 1 and the ranking on card
 * 2, and makes it the main window when message -5700 arrives. While a game is running, meaning the
 * model's tm is later than the current server time, both closing and leaving card 1 wait behind a
 * confirmation dialog.
 */
package com.pelmebex.sanguo.view.chess;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.PageCard;

public class ChessViewCreator implements IBindable
{
	private static final String TAG = ChessViewCreator.class.getSimpleName();
	
	@Override
	public boolean isBindValid()
	{
		return true;
	}
	
	@BindToMessage(-5700)
	public void onCreate(Message msg)
	{
		Log.i(TAG, "onCreate");
		final PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.addCard("江山棋局",  R.layout.chess, 1);
		pagecard.addCard("排行榜",  R.layout.chess_top, 2);
		pagecard.selectCard(1);
        pagecard.setCloseButtonOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				long tm = GameModel.getInstance().getModelDataRoot().getChessModelData().getTm();
				long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
				// Example: tm 1000 and server time 940 leave 60, so dontClose holds the window
				// open, and only the dialog's confirm button finishes with doClose and closeCard.
				// With no running game this listener does nothing itself.
				if(tm - currentServerTime > 0){
					pagecard.dontClose();
					final MsgDialog msgDialog = MsgDialog.getInstance();
					msgDialog.setMessage("棋局正在进行中，确定要离开吗？\n（离开后倒计时不会停止）");
					msgDialog.setCancel("取消");
					msgDialog.setConfirm("离开").setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							msgDialog.close();
							pagecard.doClose();
							pagecard.closeCard();
						}
					});
					msgDialog.showAuto();
				}
			}
		});
        pagecard.setCardOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				// Read before the dialog opens because the confirm handler runs later and must
				// select the card that was tapped.
				final int cardId = v.getId();
				
				long tm = GameModel.getInstance().getModelDataRoot().getChessModelData().getTm();
				long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
				// Only leaving card 1 during a running game is intercepted; other taps pass
				// through this listener untouched.
				if(pagecard.getCurrentId() == 1 && tm - currentServerTime > 0)
				{
					pagecard.abortSelectCard();
					final MsgDialog msgDialog = MsgDialog.getInstance();
					msgDialog.setMessage("棋局正在进行中，确定要离开吗？\n（离开后倒计时不会停止）");
					msgDialog.setCancel("取消");
					msgDialog.setConfirm("离开").setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							msgDialog.close();
							pagecard.continueSelectCard();
							pagecard.selectCard(cardId);
						}
					});
					msgDialog.showAuto();
				}
			}
        });

		GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
	}
}

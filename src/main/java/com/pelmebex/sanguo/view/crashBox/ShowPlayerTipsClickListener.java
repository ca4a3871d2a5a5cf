/*
 * Click handler that sends a protocol-406 request carrying the player id fixed when the listener
 * was created, with 10403 as the accompanying message id.
 */
package com.pelmebex.sanguo.view.crashBox;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;

class ShowPlayerTipsClickListener
	implements View.OnClickListener
{
	
	/**
	 * Final, so every click on this listener sends the same id.
	 */
	final int playerId;
	final CrashBoxShowRewardView.ListViewAdapter adapter;


	ShowPlayerTipsClickListener(CrashBoxShowRewardView.ListViewAdapter adapter, int playerId)
	{
		super();
		this.adapter = adapter;
		this.playerId = playerId;

	}


	@Override
	public void onClick(View v)
	{
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(406, new Object[] {
				Integer.valueOf(playerId)
			}), 10403);
	}
}

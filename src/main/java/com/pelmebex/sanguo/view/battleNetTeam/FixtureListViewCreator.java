/*
 * Opens the fixture list when message -6207 arrives, with the season number as an Integer payload.
 * The view is placed as the main window first and only then asks the server for that season's
 * data; a null payload throws on unboxing.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

/**
 * 监听打开赛程的消息
 * 于是对应接收消息，弹出window
 *
 */
public class FixtureListViewCreator implements IBindable
{
	@BindToMessage(-6207)
	public void receive_BATTLENETTEAM_OPEN_PROGRESS(Message msg)
	{
		int season = (Integer) msg.obj;
		FixtureListView view = (FixtureListView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.battlenetteam_fixturelist_view, null);
		GameMain.getInstance().getGameStage().setMainWindow(view, true);
		view.sendUpdataReq(season);
	}
	
	@Override
	public boolean isBindValid() 
	{
		return true;
	}
}

/*
 * On message -1202 it builds a PageCard with one card for the daily welfare layout, selects that
 * card and sets it as the main window.
 */
package com.pelmebex.sanguo.view.quest.dailyWelfare;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;

public class DailyWelfareViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-1202)
	public void receive_SHOW_WELFARE_VIEW(Message message) {
		if (Log.enable) {
			Log.i("receive_SHOW_WELFARE_VIEW", "收到信息要显示福利界面");
		}

		PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
		pageCard.addCard("每日福利", R.layout.daily_welfare_view);
		pageCard.selectCard(R.layout.daily_welfare_view);
		GameMain.getInstance().getGameStage().setMainWindow(pageCard, true);
	}
}

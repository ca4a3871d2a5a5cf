/*
 * Opens the inheritance screen on message -306 as a child window with two tabs, inheritance and
 * one-click equipment change, with the inheritance tab selected. It then queues message -307 on
 * the main thread, copying arg1 and arg2 from -306 unchanged. The inheritance controller handles
 * -307 only while its view is attached and bound.
 */
package com.pelmebex.sanguo.view.general.inherit;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.common.PageCard;

public class InheritCreator implements IBindable {

	@BindToMessage(-306)
	public void receive_INHERIT_SHOW(Message msg) {
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.setMarginTop();
		pagecard.addCard("传承", R.layout.inherit);
		pagecard.addCard("一键换装", R.layout.eq_exchange);
		// The layout id given here must match one passed to addCard for the right tab to be
		// selected.
		pagecard.selectCard(R.layout.inherit);
		pagecard.setPageCardType(1);
		GameMain.getInstance().getGameStage().setChildWindow(pagecard, true);

		Message msgMessage = MessageFactory
				.creatMessage(-307);
		msgMessage.arg1 = msg.arg1;
		msgMessage.arg2 = msg.arg2;
		// -307 is queued rather than handled directly, so it is processed after this method
		// returns.
		GameMain.getInstance().sendMsgToMainThread(msgMessage);

	}

	@Override
	public boolean isBindValid() {
		return true;
	}

}

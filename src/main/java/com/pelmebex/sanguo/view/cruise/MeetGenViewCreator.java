/*
 * Builds the meet-general popup when message -4500 arrives: it inflates the layout, installs it as
 * the stage's popup window, then fills it for the general id carried in the message.
 */
package com.pelmebex.sanguo.view.cruise;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

/**
 * @brief:运行时监听消息并创建遇见武将view
 */
public class MeetGenViewCreator implements IBindable {
	@Override
	public boolean isBindValid() {
		return true;
	}

	/*
	 * 遇见武将时弹出武将界面（遣散、招揽）
	 */
	@BindToMessage(-4500)
	public void onReceiver_CRUISE_MEET_GEN_SHOW(Message msg) {
		MeetGenView v = (MeetGenView) (GameMain.getInstance().getActivity()
				.getLayoutInflater().inflate(R.layout.cruise_recruit_view, null));
		// msg.obj must be a non-null Integer, or the cast and unboxing throw.
		int genId = (Integer) msg.obj;
		GameMain.getInstance().getGameStage().setPopupWindow(v, true);
		//将武将ID传给MeetGenView用于显示武将信息
		v.initUi(genId);
	}
}

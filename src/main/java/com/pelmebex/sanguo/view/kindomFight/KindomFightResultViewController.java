/*
 * Controller for the kingdom-fight result screen. On every attach it resets
 * KindomFightConstant.inKindomFight to 0 and posts message -600 to the main thread. It also sets a
 * return handler that clears the stage's child window, team window and battle view, then posts
 * message -1400 with the value 0.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class KindomFightResultViewController extends GameViewControllerBase<IKindomFightResultView> {

	/**
	 * 龙椅争霸结果
	 * @param viewInterface
	 */
	public KindomFightResultViewController(IKindomFightResultView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Runs on every attach, so the flag is reset whenever the result screen is shown again.
		KindomFightConstant.inKindomFight = 0;
		
		//发送龙椅争霸关闭消息
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-600));
		
		getViewInterface().setReturnButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The three windows are cleared before message -1400 is posted.
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
				GameMain.getInstance().getGameStage().setTeamWindow(null, false);
				GameMain.getInstance().getGameStage().setBattleView(null);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1400, Integer.valueOf(0)));
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
	}

}

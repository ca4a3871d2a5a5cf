/*
 * Handles the two buttons on the exam result panel. Both clear the child window. The top button
 * also posts message -5101 to the main thread, which ExamViewCreator.topShow handles by opening
 * the page card on its top-list tab.
 */
package com.pelmebex.sanguo.view.exam;

import android.os.Message;
import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class ResultViewController extends GameViewControllerBase<IResultView> {


	public ResultViewController(IResultView view) {
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		getViewInterface().setTopButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result panel is closed before the message is posted, so it is gone before
				// the top-list tab is opened.
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
				Message msg = MessageFactory.creatMessage(-5101);
				GameMain.getInstance().sendMsgToMainThread(msg);
			}
		});
		getViewInterface().setReturnButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
	}
}

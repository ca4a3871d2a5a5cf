/*
 * Attaches the duel-fail screen's click handlers once its view is first attached to a window,
 * reaching the view only through IDuelFailView. Each of the four handlers first sends message -514
 * to the main thread. It then sends a second message or opens another page through TrainCreator or
 * ItemViewCreator.
 */
package com.pelmebex.sanguo.view.duel.duelFail;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.general.train.TrainCreator;
import com.pelmebex.sanguo.view.item.ItemViewCreator;

public class DuelFailViewController extends
		GameViewControllerBase<IDuelFailView> {

	public DuelFailViewController(IDuelFailView view) {
		super(view);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		getViewInterface().setDuelFailBuzhenBtnOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-514));
				//跳转到布阵页面
				int layoutId = R.layout.general_formation;
				TrainCreator.showPageCards(layoutId);
			}
		});
		// This button opens no page itself; after -514 it sends -705 and leaves the rest to that
		// message's handler.
		getViewInterface().setDuelFailFirstBtnOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-514));
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-705));
			}
		});
		getViewInterface().setDuelFailSecondBtnOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-514));
				//跳转到强化页面
				int layoutId = R.layout.better;
				// Unlike the buzhen and third buttons, which use TrainCreator, this one opens its
				// page through ItemViewCreator.
				ItemViewCreator.showPageCards(layoutId);
			}
		});
		
		getViewInterface().setDuelFailThirdBtnOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-514));
				// 跳转到战法研究页面
				int layoutId = R.layout.general_science;
				TrainCreator.showPageCards(layoutId);
			}
		});
	}
}

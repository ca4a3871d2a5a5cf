/*
 * Drives the opening of a battle replay through three messages. -550 asks MultiFightResourceMgr to
 * load the battle id in msg.obj, where a nonzero arg1 means the result is shown directly. -553
 * reports success and builds and starts a MultiFightView, and -554 reports failure and backs out.
 */
package com.pelmebex.sanguo.view.multiFight;

import android.os.Message;
import android.view.LayoutInflater;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.kindomFight.KindomFightConstant;
import com.pelmebex.sanguo.view.multiFight.video.MultiFightResourceMgr;

public class MultiFightViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-550)
	public void onShowMultiFight(Message msg) {
		String battleId = (String) msg.obj;
		boolean isDirectShowResult = (msg.arg1 != 0);
		MultiFightResourceMgr.getInstance().loadMultiFightData(battleId,
				isDirectShowResult, false);
	}

	@BindToMessage(-553)
	public void onFileLoadSuccess(Message msg) {
		// While inKindomFight is positive, the team window is closed before the battle view is
		// set.
		if (KindomFightConstant.inKindomFight > 0) {
			GameMain.getInstance().getGameStage().setTeamWindow(null, false);
		}
		String battleId = (String) msg.obj;
		boolean isDirectShowResult = (msg.arg1 != 0);
		LayoutInflater inflater = GameMain
				.getInstance()
				.getActivity()
				.getLayoutInflater();
		MultiFightView view = (MultiFightView) inflater.inflate(
				R.layout.multi_fight, null);
		GameMain.getInstance().getGameStage().setBattleView(view);
		// The view is put on the stage first, then plays the data the resource manager has just
		// loaded.
		view.startVideo(MultiFightResourceMgr.getInstance().getMultiFightData(),
				battleId, isDirectShowResult);
	}

	@BindToMessage(-554)
	public void onFileLoadFail(Message msg) {
		// hide waiting
			
		GameMain.getInstance().getGameStage().hideWaitingPanel();
		MsgDialog.getInstance().OpenMessage("战报数据获取失败!");

		// Loaded resources are recycled only when isInBattleScene is false; message -551 is sent
		// in both cases.
		if(MultiFightResourceMgr.getInstance().isInBattleScene == false)
			MultiFightResourceMgr.getInstance().recycleAll();
		
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-551));
	}

}

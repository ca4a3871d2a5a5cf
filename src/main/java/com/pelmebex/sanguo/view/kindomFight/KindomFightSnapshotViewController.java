/*
 * Drives the snapshot view: on attach it binds its processor, requests the snapshot with message
 * 3317 (reply id 13320) and wires both buttons. Changes to the "kfs" data key are pushed straight
 * into the view's update. The result button only clears the popup window. The return button asks
 * for confirmation, wording the question by whether the player is fighting or spectating, and on
 * confirm tears down the stage's windows and battle view and posts two main-thread messages.
 * Detaching unbinds everything, so no update reaches a detached view.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View;
import android.view.View.OnClickListener;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kindomFight.SnapshotModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;

public class KindomFightSnapshotViewController extends GameViewControllerBase<IKindomFightSnapshotView> {
	private static final String TAG = KindomFightSnapshotViewController.class.getSimpleName();
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	/**
	 * The dialog is fetched once when the controller is built and is reconfigured on every return
	 * press.
	 */
	private MsgDialog dialog = MsgDialog.getInstance(); // 对话框
	
	public KindomFightSnapshotViewController(IKindomFightSnapshotView view) {
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		// Bindings are registered before the snapshot request goes out.
		_bindManager.bindIBindableToMessage(_bindProcessor);

		// 请求快照信息
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(3317),
				13320);

		getViewInterface().setResultButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		});

		getViewInterface().setReturnButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int inList = GameModel.getInstance().getModelDataRoot().getKingDetailModelData().getInList();	//获取自己的君主资料里的inList标志，1为在列表中
				byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();	//获取自己的国家Id
				byte atkKindomId = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getAtkKindomId();		//获取阵营信息里进攻国家Id
				byte defKindomId = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getDefKindomId();		//获取阵营信息里防守国家Id
				// A player counts as a participant only when inList is 1 and their own kingdom
				// matches the attacker or the defender. For example, with inList 1, own kingdom 2
				// and attacker 2, the "leave battle" question is used; with inList 0, the "leave
				// spectating" question is always used.
				if (inList == 1 && (kindomId == atkKindomId || kindomId == defKindomId)) {
					dialog.setMessage("是否要退出参战界面？");
				} else {
					dialog.setMessage(String.format("是否要退出观战界面？"));
				}
				dialog.setCloseIcon(8);
				// A new confirm listener is set on the shared dialog on each press, so it always
				// acts for this screen.
				dialog.setConfirm("确定").setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog is closed first, then windows are cleared from popup down to
						// battle view, and only then are -600 and -1400 (with 0) posted to the
						// main thread.
						dialog.close();
						GameMain.getInstance().getGameStage().setPopupWindow(null, false);
						GameMain.getInstance().getGameStage().setChildWindow(null, false);
						GameMain.getInstance().getGameStage().setTeamWindow(null, false);
						GameMain.getInstance().getGameStage().setBattleView(null);
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-600));
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(-1400, Integer.valueOf(0)));
					}
				});
				dialog.setCancel("取消");
				dialog.showAuto();
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		/**
		 * Called when the "kfs" data changes; oldValue is only logged, and newValue is passed
		 * unchanged to the view.
		 */
		@BindToData("kfs")
		public void update_kindomFight_snapshot(SnapshotModelData oldValue, SnapshotModelData newValue, Object[] extra) {
			if (Log.enable) {
				Log.e(TAG, "update_kindomFight_snapshot");
			}
			if (Log.enable) {
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			}
			getViewInterface().update(newValue);
		}

	}
}

/*
 * Runs the castle pop-up menu, which has a watch button and a move button. On each attach it binds
 * a private message processor and sets both click listeners, and on detach it unbinds everything
 * again. Watch posts main-thread message -5901 with the menu's castle id. Move runs local checks
 * and may ask for confirmation, then sends request 5803 with the target castle id. The processor
 * handles the 15803 reply and, on success, posts -5910 with the from and to castle ids.
 */
package com.pelmebex.sanguo.view.castle.world;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class PopMenuViewController extends GameViewControllerBase<IPopMenuView> {
	/*================================================================================
	 * 常量定义
	 *================================================================================
	 */
	private static final String TAG = PopMenuViewController.class.getSimpleName();

	/*================================================================================
	 * 构造函数 
	 *================================================================================
	 */
	public PopMenuViewController(IPopMenuView view) {
		super(view);
	}
	/**
	 * Declared before _bindManager so that it is already built when the manager's initializer
	 * receives it.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	/*================================================================================
	 * 继承自基类的主要方法
	 *================================================================================
	 */

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();

	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding happens on every attach and is undone by unbindAll in onViewDetachedFromWindow,
		// so the 15803 handler only runs while the menu is attached.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		getViewInterface().setWatchOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5901, Integer.valueOf(getViewInterface().getCastleId())));
			}

		});
		getViewInterface().setMoveOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int currentCastleId = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getCurrentCastleId();
				// Ids at or below 2 are treated as the capital. Leaving it needs a game step of at
				// least 16000 and no move lock, and then a confirmation dialog, since the dialog
				// says the player cannot return there.
				if (currentCastleId <= 2) {
					if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep()<16000){
						ToastMgr.getInstance().showToast("通关山越势力才能迁移");
					}else if (GameModel.getInstance().getModelDataRoot().getCastleCampModelData().isMoveLock()){
						ToastMgr.getInstance().showToast("迁移冷却中，请稍后再试");
					}else {
						final MsgDialog dialog = MsgDialog.getInstance();
						dialog.setMessage("迁移出都城后将不可迁回到都城，但可继续迁移到其他关卡，确定迁移吗？");
						dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.close();
								GameMain.getInstance().getGameStage().hideWaitingPanel();
								// 5803 is sent with the menu's castle id, and 15803 is the reply
								// id that BindProcessor's receiver is bound to.
								GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5803, getViewInterface().getCastleId()),
										15803);
							}
						});
						dialog.setCancel("取消");
						dialog.showAuto();
					}
				} else {
					// From a non-capital castle, moves into ids at or below 2 or into the current
					// castle are refused locally; any other target is sent with no dialog.
					if (getViewInterface().getCastleId() <= 2) {
						ToastMgr.getInstance().showToast("不可迁移到都城中");
					} else {
						if (currentCastleId == getViewInterface().getCastleId()) {
							ToastMgr.getInstance().showToast("已在此关卡中");
						} else {
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5803, getViewInterface().getCastleId()),
									15803);
						}
					}
				}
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
		@BindToMessage(15803)
		public void receiver_castle_move_resp(Message msg) {
			if (Log.enable)
			Log.e(TAG, "receiver_castle_move_resp");
			
			// The reply is a JSONArray holding a result code at index 0, where 0 means success,
			// and the from and to castle ids at indexes 1 and 2. Any non-zero result is ignored,
			// and optInt yields 0 for a missing index.
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (result == 0) {
				int fromCastleId =  ja.optInt(1);
				int toCastleId =  ja.optInt(2);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5910,fromCastleId,toCastleId));
			}
		}
	}
}

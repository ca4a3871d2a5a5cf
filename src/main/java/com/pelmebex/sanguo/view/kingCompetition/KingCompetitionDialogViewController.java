/*
 * Drives the dialog in which a king appoints an officer. The submit handler checks the typed
 * player name, then asks for confirmation before sending the appointment request.
 * MsgDialog.OpenConfirm receives both the request and the response id it waits on. When that
 * response arrives, BindProcessor checks the result code and, on success, requests fresh
 * competition info for the player's kingdom, marks the chosen rank as filled in the parent
 * competition view and closes the child window. Bindings are made on every attach and released on
 * detach.
 */
package com.pelmebex.sanguo.view.kingCompetition;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kingCompetition.Player;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class KingCompetitionDialogViewController extends GameViewControllerBase<IKingCompetitionDialogView> {
	private final String TAG = KingCompetitionDialogViewController.class.getSimpleName();

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Pairs with the two bind calls in onViewAttachedToWindow, which run on every attach, so
		// each detach undoes them before the next attach binds again.
		_bindManager.unbindAll();
	}

	public KingCompetitionDialogViewController(IKingCompetitionDialogView view) {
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
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		getViewInterface().setSubmitButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Kingdom id, typed name and rank are all read at click time, so the request
				// carries whatever the inputs hold when Submit is pressed.
				byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				String content = getViewInterface().getContent();
				int rank = getViewInterface().getRankingIndex();
				Player king = GameModel.getInstance().getModelDataRoot().getKingCompetitionModelData().getKing();
				// With no king, playerName is empty; because the empty-content check comes first,
				// an empty name never reaches the king comparison. If the king is named X and X is
				// typed, the second toast shows and nothing is sent.
				String playerName = null != king ? king.getName() : "";
				if("".equals(content))
				{
					ToastMgr.getInstance().showToast("请输入玩家名");
				}
				else if(playerName.equals(content))
				{
					ToastMgr.getInstance().showToast("您已是国王，不能再封官");
				}
				else
				{
					// set-officer request 2907, confirmed response 12908
					dialog.OpenConfirm(String.format("官员一旦设定将不可更改，您确定将该玩家设为%s吗？", KingCompetitionConstant.getOffcialTitle(rank)), 
							ProtocolDefine.makeProtocolMsg(2907, rank, content, kindomId), 
							12908);
				}
			}
		});
		getViewInterface().setCancelButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passing null with false clears the stage's child window, which closes this
				// dialog without sending anything.
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
	}

	private MsgDialog dialog = MsgDialog.getInstance(); 
	
	
	/**
	 * _bindProcessor must stay declared above _bindManager: field initializers run in order, and
	 * the manager is built with the processor, so reversing them would hand it null.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);


	private class BindProcessor implements IBindable
	{

		@Override
		public boolean isBindValid() {
			// Returns true unconditionally; the binding's lifetime is left to the bind and unbind
			// calls in the controller.
			return true;
		}
		
		@BindToMessage(12908)
		public void receiver_kingCompetition_king_set_offocer_resp(Message msg){
			if(Log.enable){
				Log.e(TAG, "receiver_kingCompetition_king_set_offocer_resp");
			}
			// The payload's first element is the result code; JSONArray.optInt returns 0 when that
			// element is missing or not numeric, and 0 is the value handled as success below.
			JSONArray array = (JSONArray) msg.obj;
			int result = array.optInt(0);
			if(Log.enable){
				Log.d(TAG, "result:" + result);
			}
			if(result == 0){
				byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				// refresh competition info: request 2904, response 12905
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2904, kindomId), 
						12905);
				// Rank and name come from the dialog's current inputs, not from the response, so
				// the slot marked filled in the parent view is the one the dialog shows at this
				// moment.
				getViewInterface().getKingCompetitionView().disableOffcialByIndex(getViewInterface().getRankingIndex(), getViewInterface().getContent());
				// The dialog closes only after the parent view has been updated through
				// getViewInterface.
				GameMain.getInstance().getGameStage().setChildWindow(null,false);
			}
		}
	}

}

/*
 * Drives the dialog that shows one player's plot. Each time the view attaches, it registers
 * BindProcessor's reply handlers through a BindManager and wires the view's buttons; on detach it
 * drops every binding. Most buttons read the title or player id from the view, then either send a
 * protocol message to the server or post a message to the main thread. The flag and message
 * buttons instead open an edit form through createForm. Server replies 11101, 11102 and 11103 come
 * back into BindProcessor, which closes windows, refreshes the view or shows follow-up dialogs.
 */
package com.pelmebex.sanguo.view.local;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.FunctionPanel;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class LocalDialogViewController extends GameViewControllerBase<ILocalDialogView> {
	
	private static final String TAG = LocalDialogViewController.class.getSimpleName();
	/**
	 * _bindProcessor must be declared above _bindManager: field initializers run in order, so the
	 * manager receives the already-built processor rather than null.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);

	public LocalDialogViewController(ILocalDialogView viewInterface) {
		super(viewInterface);
	}
	
	@Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // Releases the bindings made in onViewAttachedToWindow; since those are made again on
        // every attach, each detach has to release them.
        _bindManager.unbindAll();
    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Binding happens on every attach, not only the first, which is why detach unbinds
        // everything.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        getViewInterface().setTipsOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String nickName = getViewInterface().getTitle();
				GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(407, nickName), 10403);
			}
		});
        getViewInterface().setAttackButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int playerFid = getViewInterface().getPlayerId();
				// Sent with true here; receive_local_attack_player_resp resends 1103 for the same
				// player with false when, after a result of 4, the player picks the fight button
				// in the shortage dialog.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1103, playerFid, true), -506);
			}
		});
        getViewInterface().setEnterButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
			}
		});
        getViewInterface().setFlagButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createForm(LocalConstant.TAG_FLAG);
			}
		});
        getViewInterface().setMessageButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createForm(LocalConstant.TAG_MSG);
			}
		});
        getViewInterface().setVipButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
        getViewInterface().setMailButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("name", getViewInterface().getTitle());
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1101, bundle));
			}
		});
        getViewInterface().setCompareButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The main window is cleared before the request; 0 is passed as the second
				// argument, unlike the other server sends in this class.
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
				int playerFid = getViewInterface().getPlayerId();
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1104, playerFid), 0);
			}
		});
    }
    
    /**
     * Builds a FunctionPanel with help hidden and a close button that clears the child window,
     * fills it with a LocalFormView for TAG_FLAG or TAG_MSG, and shows it as the stage's child
     * window. Any other typeId still shows the panel, only with no form inside. The form's Enter
     * handling is in LocalFormViewController, and its replies arrive in BindProcessor, which
     * clears the child window again on success.
     */
    public void createForm(int typeId) {
    	Context applicationContext = GameMain.getInstance().getActivity().getApplicationContext();
    	FunctionPanel functionPanel = new FunctionPanel(applicationContext);
    	functionPanel.setHelpGone();
    	functionPanel.setCloseBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
		LocalFormView _editFlagForm;
		Bundle bundle;
		switch (typeId) {
		case LocalConstant.TAG_FLAG:
	    	// The root of local_form must be a LocalFormView; its onFinishInflate has already
	    	// found the child views, so setDetail can set the texts straight away.
	    	_editFlagForm= (LocalFormView) GameMain.getInstance().getActivity()
	    	.getLayoutInflater().inflate(R.layout.local_form, null);
	    	bundle = new Bundle();
	    	// The panel code TAG_FLAG or TAG_MSG is mapped to LocalFormView.FLAG or MESSAGE (0 or 1), the
	    	// values LocalFormView.setDetail switches on.
	    	bundle.putInt("type", LocalFormView.FLAG);
	    	bundle.putInt("playerId", getViewInterface().getPlayerId());
	    	_editFlagForm.setDetail(bundle);
	    	functionPanel.addContentView(_editFlagForm);
			break;
		case LocalConstant.TAG_MSG:
	    	_editFlagForm= (LocalFormView) GameMain.getInstance().getActivity()
	    	.getLayoutInflater().inflate(R.layout.local_form, null);
	    	bundle = new Bundle();
	    	bundle.putInt("type", LocalFormView.MESSAGE);
	    	bundle.putInt("playerId", getViewInterface().getPlayerId());
	    	_editFlagForm.setDetail(bundle);
	    	functionPanel.addContentView(_editFlagForm);
			break;
		default:
			break;
		}
    	GameMain.getInstance().getGameStage().setChildWindow(functionPanel, false);
    }
    
    private class BindProcessor implements IBindable {
        @Override
        public boolean isBindValid() {
            return true;
        }
        
        @BindToMessage(11101)
        public void receive_local_change_flag_resp(Message message) {
        	if (Log.enable) Log.i(TAG, "receive_local_change_flag_resp");

			JSONArray jsonArray = (JSONArray)message.obj;
			// optInt returns 0 when the array is empty or its first element is not a number, so
			// such a reply takes the success branch. -1 shows a failure toast, 0 closes the form
			// panel opened by createForm and refreshes the flag name, and other codes are ignored.
			final int result = jsonArray.optInt(0);
			switch (result) {
			case -1:
				ToastMgr.getInstance().showToast("修改旗号失败！");
				break;
			case 0:
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
				getViewInterface().updateLocalInfoFlagName();
				break;
			default:
				break;
			}
        }
        
        @BindToMessage(11102)
        public void receive_local_change_leave_words_resp(Message message) {
        	if (Log.enable) Log.i(TAG, "receive_local_change_leave_words_resp");

			JSONArray jsonArray = (JSONArray)message.obj;
			// Same result scheme as the flag reply: -1 shows a toast, while 0 (an empty array
			// included) closes the form and refreshes the message text.
			final int result = jsonArray.optInt(0);
			switch (result) {
			case -1:
				ToastMgr.getInstance().showToast("修改留言失败！");
				break;
			case 0:
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
				getViewInterface().updateMessage();
				break;
			default:
				break;
			}
        }
        
        @BindToMessage(11103)
        public void receive_local_attack_player_resp(Message message) {
        	if (Log.enable) Log.e(TAG, "receive_local_attack_player_resp");
        	
        	// The main window is cleared for every result, before the code is even read.
        	GameMain.getInstance().getGameStage().setMainWindow(null, false);
			
			JSONArray jsonArray = (JSONArray)message.obj;
			final int result = jsonArray.optInt(0);
			// The waiting panel is hidden only for non-zero results; a 0 result leaves it showing.
			if (result != 0)
				GameMain.getInstance().getGameStage().hideWaitingPanel();
			switch (result) {
			// A result of 4 offers two choices: fight anyway, which resends 1103 with false, or
			// post -651. The dialog depends on level: 31 or more uses the shared MsgDialog, while
			// 30 or below, for example exactly 30, gets a new MsgShowGirlDialog.
			case 4:
				int playerLev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
				if (playerLev > 30) {
					final MsgDialog dialog = MsgDialog.getInstance();
					dialog.setMessage("您的兵力未满，确定要进入战斗吗？");
					dialog.setConfirm("出战").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int playerFid = getViewInterface().getPlayerId();
							GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1103, playerFid, false), -506);
							dialog.close();
						}
					});
					dialog.setCancel("征兵").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-651));
							dialog.close();
						}
					});
					dialog.showAuto();
				} else {
					final MsgShowGirlDialog msgShowGirlDialog = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
					msgShowGirlDialog.setMessage("主公，当前我方<font color='#ff4115'>兵力不足</font>，出战后可能有部队兵员不够哟，要先<font color='#ff4115'>征兵</font>补充兵力么");
					// Here the fight action sits on the cancel button and -651 on confirm, the
					// reverse of the MsgDialog branch; each handler closes the dialog before
					// sending.
					msgShowGirlDialog.setCancel("出战").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							msgShowGirlDialog.close();
							int playerFid = getViewInterface().getPlayerId();
							GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1103, playerFid, false), -506);
						}
					});
					msgShowGirlDialog.setConfirm("征兵").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							msgShowGirlDialog.close();
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-651));
						}
					});
					msgShowGirlDialog.show();
				}
				break;
			default:
				break;
			}
        }
        
    }

}

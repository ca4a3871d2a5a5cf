/*
 * Wires the confer screen's show and bind buttons to dialogs and server requests, and reacts to
 * their replies. Each time the view attaches, the inner BindProcessor is registered with
 * BindManager for data and messages, and both click listeners are installed on the view. Show asks
 * through MsgDialog.getInstance() whether to show the selected girl or the harem, and each choice
 * posts a main-thread message; bind asks the user to confirm and then sends request 4601.
 * BindProcessor receives replies 14601, 14603, 14614 and 14615, and the local message -5215, which
 * tells the user the girl data changed and closes the main window.
 */
package com.pelmebex.sanguo.view.harem.confer;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class ConferController extends GameViewControllerBase<IConferView>{
	private static final String TAG = ConferController.class.getSimpleName();
	/**
	 * Holds the message handlers below; the same instance is passed to the BindManager constructor
	 * and later registered with it.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public ConferController(IConferView view) {
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Registration and both click listeners are redone on every attach, not just the first.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		getViewInterface().setOnShowClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a selected girl only a toast appears and no dialog opens.
				if(getViewInterface().getCurrentShowGirl() == null) {
					ToastMgr.getInstance().showToast("请选定秀女再展示");
					return;
				}
				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage("请选择要展示的内容");
				// Confirm shows the selected girl: she is fetched again from the model by the
				// view's current id, and that id is posted to the main thread as message -5205.
				msgDialog.setConfirm("秀女").setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						msgDialog.close();
						ShowGirl sg = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(getViewInterface().getCurrentShowGirl().getId());
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5205, Integer.valueOf(sg.getId())));
					}
				});
				// Cancel shows the harem instead: the view's formation update is requested first,
				// then -5210 is posted with no payload.
				msgDialog.setCancel("后宫").setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						msgDialog.close();
						getViewInterface().requestUpdateFormation();
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5210));
					}
				});
				msgDialog.showAuto();
			}
		});
		
		getViewInterface().setOnBindClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(getViewInterface().getCurrentShowGirl() == null) {
					ToastMgr.getInstance().showToast("请选定秀女再绑定");
					return;
				}
				String message = "";
				String confirmString = "";
				// isBindClick picks bind or unbind wording here, and the 14601 handler reads it
				// again to pick its toast, so it must not change while a request is pending.
				if(getViewInterface().isBindClick()) {
					message = String.format("是否要对%s进行绑定？\n（册封和绑定的秀女无法被收编、遣散、合璧）", getViewInterface().getCurrentShowGirl().getShowGirlRaw().getColorName());
					confirmString = "绑定";
				}else {
					message = String.format("是否要对%s进行解绑？", getViewInterface().getCurrentShowGirl().getShowGirlRaw().getColorName());
					confirmString = "解绑";
				}
				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage(message);
				msgDialog.setConfirm(confirmString).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Bind and unbind both send request 4601 with the girl's id; 14601 is the
						// reply id, handled by receive_harem_cards_bind_resp.
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(4601, getViewInterface().getCurrentShowGirl().getId())
								, 14601);
						msgDialog.close();
					}
				});
				msgDialog.setCancel("").setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						msgDialog.close();
					}
				});
				msgDialog.showAuto();
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
	}

	private class BindProcessor implements IBindable {
		/**
		 * 绑定与解绑
		 */
		@BindToMessage(14601)
		public void receive_harem_cards_bind_resp(Message message) {
			if(Log.enable)Log.e(TAG, "receive_harem_cards_bind_resp");
			JSONArray msgObj = (JSONArray) message.obj;
			// optInt yields 0 when the first element is missing or not a number, so an empty reply
			// counts as success; any non-zero code shows nothing and leaves the bind state
			// unrefreshed.
			final int resultCode = msgObj.optInt(0);
			if(Log.enable)Log.e(TAG, "resultCode:" + resultCode);
			if(resultCode == 0) {
				if(getViewInterface().isBindClick()) {
					ToastMgr.getInstance().showToast("绑定成功");
				}else {
					ToastMgr.getInstance().showToast("解绑成功");
				}
				getViewInterface().refreshBindState();
			}
		}
		
		/**
		 * 册封
		 */
		@BindToMessage(14603)
		public void receive_harem_cards_canonized_resp(Message message) {
			if(Log.enable)Log.e(TAG, "receive_harem_cards_canonized_resp");
			JSONArray msgObj = (JSONArray) message.obj;
			// The result code is only logged; no toast or view update follows.
			final int resultCode = msgObj.optInt(0);
			if(Log.enable)Log.e(TAG, "resultCode:" + resultCode);
		}
		
		/**
		 * 展示
		 */
		@BindToMessage(14614)
		public void receive_harem_cards_show_resp(Message message) {
			if(Log.enable)Log.e(TAG, "receive_harem_cards_show_resp");
			JSONArray msgObj = (JSONArray) message.obj;
			final int resultCode = msgObj.optInt(0);
			if(Log.enable)Log.e(TAG, "resultCode:" + resultCode);
			
			// 0 means shown and 1 means the girl is still cooling down; other codes give no
			// feedback.
			if(resultCode==0) {
				ToastMgr.getInstance().showToast("展示成功");
			}
			else if(resultCode==1){
				ToastMgr.getInstance().showToast("秀女展示冷却中");
			}
		}
		
		/**
		 * 展示
		 */
		@BindToMessage(14615)
		public void receive_harem_cards_cnshow_resp(Message message) {
			if(Log.enable)Log.e(TAG, "receive_harem_cards_cnshow_resp");
			JSONArray msgObj = (JSONArray) message.obj;
			final int resultCode = msgObj.optInt(0);
			if(Log.enable)Log.e(TAG, "resultCode:" + resultCode);
			// Handled exactly like 14614.
			if(resultCode==0) {
				ToastMgr.getInstance().showToast("展示成功");
			}
			else if(resultCode==1){
				ToastMgr.getInstance().showToast("秀女展示冷却中");
			}
		}
		
		/**
		 * 关闭册封界面
		 */
		@BindToMessage(-5215)
		public void RECEIVE_CLOSE_CONFER_VIEW(Message message) {
			if(Log.enable)Log.e(TAG, "RECEIVE_CLOSE_CONFER_VIEW");
			// Hides the close icon; confirming clears the main window with setMainWindow(null,
			// false) and then closes the dialog.
			final MsgDialog msgDialog = MsgDialog.getInstance();
			msgDialog.setMessage("秀女信息发生变化，请重新打开刷新");
			msgDialog.setCloseIcon(View.GONE);
			msgDialog.setConfirm("确定").setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					GameMain.getInstance().getGameStage().setMainWindow(null, false);
					msgDialog.close();
				}
			});
			msgDialog.setCancel(null);
			msgDialog.show();
		}

		@Override
		public boolean isBindValid() {
			return true;
		}
	}
}

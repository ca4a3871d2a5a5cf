/*
 * Drives the first-charge gift view. When the view is attached, an inner processor is bound to
 * server messages and a request is sent that waits for reply 13200. The processor turns each reply
 * into calls on the view. The 13200 reply carries two JSON-encoded boolean arrays at positions 1
 * and 3, and only their first entries set up the UI. The 13201 and 13203 replies carry a status
 * code at position 0 and either show a dialog and update the matching button or show a toast.
 */
package com.pelmebex.sanguo.view.VIP.firstCharge;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class FirstChargeViewController extends
		GameViewControllerBase<IFirstCharge> {

	/**
	 * The manager is built around this processor, and the same instance is bound later, so every
	 * bound handler runs on it and can reach the controller's view interface.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public FirstChargeViewController(IFirstCharge iFirstCharge) {
		super(iFirstCharge);
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Handlers are bound before the request below goes out, so the 13200 handler is registered
		// when the reply comes back.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameMain.getInstance()
				.sendMsgToServerCheckWaiting(
						ProtocolDefine
								.makeProtocolMsg(3200),
						13200);
	}

	private class BindProcessor implements IBindable {
		
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(13200)
		public void onReceiver_get_charge_gift_info_resp(Message msg) {
			Log.i("giftBox", "_controller_\u6536\u5230\u66f4\u65b0box\u6570\u7ec4  msg=" + msg.toString());
			JSONArray ja = (JSONArray) msg.obj;
			String string = ja.optString(1);
			// Only element 0 of each parsed array is passed to initUI, so both arrays at positions
			// 1 and 3 must hold at least one entry.
			boolean[] charBoxArray = GameModel.getGson().fromJson(string,
					boolean[].class);
			String pagstring = ja.optString(3);
			boolean[] pagBoxArray = GameModel.getGson().fromJson(pagstring,
					boolean[].class);
			getViewInterface().initUI(charBoxArray[0], pagBoxArray[0]);
		}
		// first-charge gift
		@BindToMessage(13201)
		public void onReceiver_get_charge_gift_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			String rewardMsg = "200\u91d1\u5e01\uff0c100000\u94f6\u5e01"
					+ "\uff0c<font color='#ff00ff'>\u5a75\u513f</font>.";
			// Status 0 shows the reward dialog and calls setBtnDowm on the view. Statuses 1 and 2
			// each show their own toast, and any other value shows a fallback toast.
			if (ja.optInt(0) == 0) {
				MsgDialog.getInstance().OpenMessage(String.format("\u606d\u559c\u60a8\u9886\u53d6\u4e86<font color=\"#d97122\">VIP%1$s</font>\u793c\u5305\uff0c\u83b7\u5f97\u4e86%2$s", ja.optString(1),"<font color=\"#ffd801\">"+rewardMsg+"</font>"));
				getViewInterface().setBtnDowm();
			} else if (ja.optInt(0) == 1) {
				ToastMgr.getInstance().showToast("\u60a8\u5df2\u9886\u53d6\u8fc7\u8be5\u5956\u52b1\u5566");
			} else if (ja.optInt(0) == 2) {
				ToastMgr.getInstance().showToast("\u60a8\u7b49\u7ea7\u4e0d\u591f");
			}else {
				ToastMgr.getInstance().showToast("\u975e\u6cd5\u64cd\u4f5c");
			}
		}
		// one-gold first-charge gift
		@BindToMessage(13203)
		public void onReceiver_get_charge_1gold_gift_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			// The default of -10 means a reply with no status falls through to the fallback toast
			// instead of matching 0 or -1.
			if(ja.optInt(0,-10)==0){
				// This casts the view interface to the concrete FirstChargeView to read its name1
				// and name2 fields, so this handler expects the view to be that class.
				String name1=((FirstChargeView)getViewInterface()).name1;
				String name2=((FirstChargeView)getViewInterface()).name2;
				MsgDialog.getInstance().OpenMessage(String.format("\u606d\u559c\u60a8\u9886\u53d6\u4e86\u9996\u5145\u793c\u5305\uff0c\u83b7\u5f97\u4e86%1$s\uff0c%2$s\uff01",name1,name2));
				getViewInterface().setFirstGoldDowm();
			}else if(ja.optInt(0,-10)==-1){
				ToastMgr.getInstance().showToast("\u60a8\u5df2\u9886\u53d6\u8fc7\u8be5\u5956\u52b1\u5566");
			}else {
				ToastMgr.getInstance().showToast("\u975e\u6cd5\u64cd\u4f5c");
			}
			Log.i("test", "get_extart_gift_resp="+ja.toString());
		}
		
	}
}

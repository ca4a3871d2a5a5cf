/*
 * Drives the create-role screen from the game's message loop. On the view's first attach it wires
 * the confirm button, which sends a create request for the selected general through GameMain.
 * While the view is attached, replies 10201 and 10202 are bound to the two receive_ methods, and
 * detaching unbinds them. account is set by inti and refreshed from each create reply, and it goes
 * into every request. A role-info reply posts the welcome mail.
 */
package com.pelmebex.sanguo.view.createrole;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.lib.utils.TimingLogger;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.Strings;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

public class CreatRoleViewController extends GameViewControllerBase<ICreatRoleView> {

	int position;
	private BindManager _bindManager = new BindManager(this);

	public CreatRoleViewController(ICreatRoleView view) {
		super(view);
	}

	GeneralRaw gr = null;
	String account = "";

	@Override
	public void onViewAttachedToWindow() {
		// The names passed here as strings match the receive_ methods below.
		_bindManager.bindMethodToMessage(
				10201, "receive_create_role_resp");
		_bindManager.bindMethodToMessage(
				10202, "receive_role_info_resp");
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}
	public void inti(String account){
		this.account = account;
	}
	@Override
	public void onViewFirstAttachedToWindow() {
		// Set only on the first attach, so re-attaching does not add the listener again.
		getViewInterface().setConfirmButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TimingLogger timings = TimingLogger.get();
				// The general is looked up at each tap, so a tap after a failed creation sends the
				// current selection.
				gr = GeneralRawDataMgr.getInstance().getData( getViewInterface()
						.getGeneralRawDataMgr());
				timings.log("CreatRoleViewController.GeneralRawDataMgr.getInstance().getData(...)");
				// 发送创建角色消息
			
				if (account != null) {
					// Sends request 201 with the account, the general's id, the channel code and
					// the device IMEI, and passes 10201, the reply id bound on attach.
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(
									201,
									account, gr.getId(),
									Config.instance().QD_Code,
									Common.getImei(GameMain.getInstance().getActivity())),
							10201);
					timings.log("CreatRoleViewController.GameMain.getInstance().sendMsgToServerCheckWaiting(...)");
				}

			}
		});
	}

	/**
	 * 欢迎信
	 */
	public void insert_welcome_email() {

		// Builds message code -61 carrying the welcome text and hands it to the main thread.
		Message msg = MessageFactory
				.creatMessage(
						-61,
						Strings.createrole.$欢迎您来到风云天下世界在_C78$);
		GameMain.getInstance().sendMsgToMainThread(msg);

	}

	public void receive_create_role_resp(Message msg) {
		JSONArray ja = (JSONArray) msg.obj;
		// Replaces account with the value in the response bundle; a reply without one keeps it,
		// so a tap after a failed creation still sends the request.
		account = msg.getData().getString("account", account);
		// optInt gives 0 when element 1 is missing or not a number, so such a reply counts as a
		// failure; a failure is only logged, and only when logging is enabled.
		if (ja.optInt(1) != 1) {
			if (Log.enable) {
				Log.e("CreatRoleViewController",
						"receive_create_role_resp : creat role fail : "
								+ ja.toString());
			}
		} else if (ja.optInt(1) == 1) {
		}
		// Runs whatever the result, so action 2 is sent after a failed creation too.
		GameMain.getInstance().getTapjoyActionHandler()
				.sendAction(2);
	}

	/**
	 * 用于获取玩家的基本信息
	 */
	public void receive_role_info_resp(Message msg) {
		if (Log.enable) {
			Log.e("role", "insert_welcome_email");
		}
		insert_welcome_email();
	}
}

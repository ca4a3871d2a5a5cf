/*
 * Links the order screen to messages. On attach it registers BindProcessor's handlers and requests
 * the roster with 6209; on detach it unbinds them. The handlers route local row-move messages to
 * the view and turn the 16209 reply into a NameListModelData that fills the view. They report the
 * 16210 save result as a toast.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.battleNetTeam.NameListModelData;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class ExchangeCompetitionOrderController extends GameViewControllerBase<IExchangeCompetitionOrder> {
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(-6201)
		public void receive_BATTLENETTEAM_UP_ONE(Message msg) {
			// msg.obj carries the boxed row index posted by the adapter.
			int pos = (Integer)msg.obj;
			getViewInterface().playerUpOne(pos);
		}
		
		@BindToMessage(-6202)
		public void receive_BATTLENETTEAM_UP_TEN(Message msg) {
			int pos = (Integer)msg.obj;
			getViewInterface().playerUpTen(pos);
		}
		
		@BindToMessage(16209)
		public void receive_join_team_info_resp(Message msg) {
			// The reply is [resultCode, roster JSON string], and only code 0 is handled. The model
			// is stored before the list is rebuilt, then -6209 is posted with the model's sort
			// type.
			JSONArray ja = (JSONArray)msg.obj;
			int resultCode = ja.optInt(0);
			if (resultCode == 0) {
				NameListModelData nameListModel = AssetsFileLoader.getInstance()
						.getGson().fromJson(ja.optString(1),
								NameListModelData.class);
				getViewInterface().updateListModel(nameListModel);
				getViewInterface().updateListView(nameListModel);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6209, nameListModel.getSortedType()));
			}
		}
		
		@BindToMessage(16210)
		public void receive_set_warrior_order_list_resp(Message msg) {
			JSONArray ja = (JSONArray)msg.obj;
			int resultCode = ja.optInt(0);
			if (resultCode == 0) {
				ToastMgr.getInstance().showToast("更改出场顺序成功，下一次战斗生效");
			} else if (resultCode == -1) {
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
		
		@BindToMessage(-6203)
		public void receive_BATTLENETTEAM_UPDATE_BTN_STATUS(Message msg) {
			// Arrives after each manual row move, marking the order as type 0.
			getViewInterface().setBtnStatus(0);
		}
		
	}
	
	public ExchangeCompetitionOrderController(IExchangeCompetitionOrder view){
		super(view);
	}
	
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Handlers are bound on every attach and removed by unbindAll on detach, so none of them
		// reaches the view while it is detached.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		//请求积分赛战士列表
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6209), 16209);
	}
	
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}


}

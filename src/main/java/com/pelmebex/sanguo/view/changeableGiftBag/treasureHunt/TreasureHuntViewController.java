/*
 * Controls the treasure hunt screen by tying model changes and server replies to
 * ITreasureHuntView. Attaching binds the inner BindProcessor to data keys and message ids,
 * requests data with protocols 5904 and 5903, and asks for a common NPC refresh with 5902 once the
 * last update is a day old; detaching unbinds everything. Model updates and list replies redraw
 * the view, hunt results are shown or reported, and message -6004 pauses list clicks for four
 * seconds.
 */
package com.pelmebex.sanguo.view.changeableGiftBag.treasureHunt;

import android.os.Handler;
import android.os.Message;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.changeableGiftBag.CgbHuntInfoModelData;
import com.pelmebex.sanguo.model.changeableGiftBag.ExchangeModelData;
import com.pelmebex.sanguo.model.changeableGiftBag.TreasureModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

/**
 * 寻宝界面Controller
 */
public class TreasureHuntViewController extends
		GameViewControllerBase<ITreasureHuntView> {

	public TreasureHuntViewController(ITreasureHuntView view) {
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
		// Binding comes before the requests below are sent, so their replies have a bound
		// receiver.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(5904),
				15904);
		GameModel.getInstance().getModelDataRoot()
				.getChangeableGiftTreasureModelData();
		GameModel.getInstance().getModelDataRoot()
				.getChangeableGiftExchangeModelData();
		GameModel.getInstance().getModelDataRoot()
				.getCgbCommonNpcModelData();
		GameMain.getInstance()
				.sendMsgToServer(
						ProtocolDefine
								.makeProtocolMsg(5903),
						15903);
		// 检查下本地的普通NPC列表，看看是否需要更新
		ifNeedUpdateCommonNpc();
	}

	/**
	 * Returns early when the stored timestamp is negative, which this code treats as nothing to
	 * compare. Otherwise it sends 5902 once a full day has passed: with a last value of 1000 and a
	 * server time of 87400, 1000 + 86400 is not greater than 87400, so the request goes out.
	 */
	public void ifNeedUpdateCommonNpc() {
		long lastTimeStep = GameModel.getInstance().getModelDataRoot()
				.getCgbCommonNpcModelData().getLastTimeStemp();
		Log.i("ifNeedUpdateCommonNpc", "服务器时间戳:" + "lastTimeStep"
				+ lastTimeStep);
		if (lastTimeStep < 0) {
			return;
		}
		long oneDaySeconds = 24L * 3600L;
		long currentServerTime = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime();
		if (lastTimeStep + oneDaySeconds > currentServerTime) {
			return;
		} else {
			// 距上次更新已满一天，向服务器请求更新
			GameMain.getInstance()
					.sendMsgToServer(
							ProtocolDefine
									.makeProtocolMsg(5902),
							15902);
		}
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Unbinding stops updates reaching a view that is no longer shown; the next attach binds
		// again.
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToData("cgtmd")
		public void updateTreasureHunt(TreasureModelData oldValue,
				TreasureModelData newValue, Object[] locateKeys) {
			// Ignores the passed old and new values and redraws activity info from the model.
			getViewInterface().showActivityInfoWithData();
		}

		@BindToData("cghimd")
		public void updatePlayerHuntInfo(CgbHuntInfoModelData oldValue,
				CgbHuntInfoModelData newValue, Object[] locateKeys) {
			getViewInterface().showActivityInfoWithData();
			getViewInterface().showPlayerHuntInfoWithData();
			getViewInterface().freshGenList();
		}

		@BindToData("cgemd")
		public void updateExchangeConfigInfo(ExchangeModelData oldValue,
				ExchangeModelData newValue, Object[] locateKeys) {
		}

		@BindToMessage(15902)
		public void receive_common_npc_list_resp(Message msg) {
			getViewInterface().freshGenList();
		}

		@BindToMessage(15903)
		public void receive_personal_npc_list_resp(Message msg) {
			getViewInterface().freshGenList();
		}

		@BindToMessage(15906)
		public void receive_treasure_hunt_resp(Message msg) {
			// msg.obj must be a JSONArray. Entry 0 is the result code; on 0, entries 1 to 4 go to
			// dealGetRewardSuccess, and codes other than 0, -1 and 1 are ignored.
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			if (resultCode == 0) {
				getViewInterface().dealGetRewardSuccess(ja.optInt(1),
						ja.optInt(2), ja.optInt(3), ja.optInt(4));
			} else if (resultCode == -1) { // 非法操作
				ToastMgr.getInstance().showToast("非法操作");
			} else if (resultCode == 1) { // 活动信息错误
				ToastMgr.getInstance().showToast("活动信息显示错误，请重新打开活动界面");
				// Protocols 5900, 5901 and 5904 are resent with reply id 0 before both windows are
				// cleared, so fresh activity data is requested while the screen closes.
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(5900), 0);
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(5901), 0);
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(5904), 0);
				GameMain.getInstance().getGameStage()
						.setPopupWindow(null, false);
				GameMain.getInstance().getGameStage()
						.setMainWindow(null, false);
			}
		}

		/*
		 * 来自公共NPC那边的更新NPC列表的请求
		 */
		@BindToMessage(-6003)
		public void receive_NOTICE_NPC_LIST_UPDATE(Message msg) {
			Log.i("TreasureHuntViewController", "公共NPC那边发来的更新NPC列表的请求");
			getViewInterface().freshGenList();
		}
		
		/*
		 *  暂时禁用NPC列表的点击，延迟后恢复
		 */
		@BindToMessage(-6004)
		public void receive_CHANGEABLE_SET_LIST_ENABLE(Message msg) {
			getViewInterface().setListViewClickable(false);
			// 延迟恢复可点击状态
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {

					getViewInterface().setListViewClickable(true);

				}
			}, 4000);// 4秒后恢复可点击状态
		}
	}
}

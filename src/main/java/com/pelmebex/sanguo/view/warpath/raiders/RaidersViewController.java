/*
 * Shows the raiders (strategy) panel for one map and army. It asks the server for data, shows the
 * replies, and wires the panel's buttons. Each time the view is attached, the controller binds its
 * inner processor to data keys and server messages, then sends a request for the stored map and
 * army ids. It unbinds everything on detach. The isPassGateKillGeneral flag picks the request
 * protocol, the reply path and the first-down URL form, so it must be set before the view is
 * attached.
 */
package com.pelmebex.sanguo.view.warpath.raiders;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.passGateKillGeneral.PassGateKillGeneralStrategyModelData;
import com.pelmebex.sanguo.model.passGateKillGeneral.PassGateKillGeneralStrategyPlayerInfoModelData;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersBestDownModelData;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersFirstDownModelData;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersNewestDownModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.help.HelpToView;

import org.json.JSONArray;
import org.json.JSONObject;

public class RaidersViewController extends
		GameViewControllerBase<IRaidersView> {

	private static final String TAG = RaidersViewController.class
			.getSimpleName();
	/**
	 * Holds the bound callbacks; the BindManager below registers it on attach and releases it on
	 * detach, so callbacks only arrive while the view is in the window.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	/** 1#数据信息 **/
	private WarpathRaidersFirstDownModelData _firstDownModelData = null;
	/** 2#数据信息 **/
	private WarpathRaidersBestDownModelData _bestDownModelData = null;
	/** 3#数据信息 **/
	private WarpathRaidersNewestDownModelData _newestDownModelData = null;
	/**
	 * Written only by the first-down link listener just before it is sent.
	 */
	private String url;
	/**
	 * Read by requestRaiders and the first-down listener; the default false selects protocol 603
	 * and the story_ranking URL.
	 */
	private boolean isPassGateKillGeneral = false;

	/**
	 * Set only through requestRaiders; reused on every attach and when building link URLs. Both
	 * stay 0 until requestRaiders is called.
	 */
	private int _armyId;
	private int _mapId;

	public RaidersViewController(IRaidersView view) {
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding happens before the request is sent, so the reply can reach BindProcessor.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		// Every attach sends a new request with the last stored ids.
		requestRaiders(_mapId, _armyId);

		this.getViewInterface().setFirstDownLinkOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isPassGateKillGeneral) {
							// For example, mapId 3 and armyId 12 give ".../story_master/3/fw_12"
							// here, or ".../story_ranking/312fd" in the other branch, where the
							// two ids are joined with no separator.
							url = ServerInfo.connectedServerInfo.getBrUrl()
									+ "story_master/" + _mapId + "/fw_"
									+ _armyId;
						} else {
							url = ServerInfo.connectedServerInfo.getBrUrl()
									+ "story_ranking/" + _mapId + _armyId
									+ "fd";
						}

						// Shows the waiting panel, hands the URL to the main thread as message
						// -509, then closes this child window.
						GameMain.getInstance().showWaitingPanel(-506);
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(-509, url));
						GameMain.getInstance().getGameStage()
								.setChildWindow(null, false);
					}
				});

		this.getViewInterface().setBestDownLinkOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Unlike the first-down link, this URL does not depend on the pass-gate
						// flag.
						String url = ServerInfo.connectedServerInfo.getBrUrl()
								+ "story_ranking/" + _mapId + _armyId + "bd";
						GameMain.getInstance().showWaitingPanel(-506);
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(-509, url));
						GameMain.getInstance().getGameStage()
								.setChildWindow(null, false);
					}
				});

		this.getViewInterface().setCloseButtonOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						GameMain.getInstance().getGameStage()
								.setChildWindow(null, false);
					}
				});

		this.getViewInterface().setHelpButtonOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The help view reads the "type" key to choose the raiders help page; this
						// window is closed before the help message is sent.
						Bundle bundle = new Bundle();
						bundle.putInt("type", HelpToView.HELP_TYPE_RAIDERS);
						GameMain.getInstance().getGameStage()
								.setChildWindow(null, false);
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(-3900, bundle));
					}
				});
	}

	public void requestRaiders(int mapId, final int armyId) {
		_mapId = mapId;
		_armyId = armyId;
		// The view receives the ids before the request goes out.
		this.getViewInterface().setWarpathMapIdAndArmyId(mapId, armyId);

		if (isPassGateKillGeneral) {
			// Pass-gate mode sends 6613 and waits for 16613, which
			// receive_warstory_master_strategy_info_resp handles below.
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(6613,
							new Object[] { _mapId, _armyId }),
					16613);
		} else {
			// Normal mode sends 603 and waits for 10605; its results come back through the "wr.*"
			// data bindings.
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(603,
							new Object[] { _mapId, _armyId }),
					10605);
		}

	}

	public void setIsPassGateKillGeneral(boolean isPassGateKillGeneral) {
		this.isPassGateKillGeneral = isPassGateKillGeneral;
	}

	private class BindProcessor implements IBindable {

		/**
		 * Called when the model value under "wr.fd" changes; the new value is cached and pushed to
		 * the view.
		 */
		@BindToData("wr.fd")
		public void warpath_raidersFirstDown(
				WarpathRaidersFirstDownModelData oldValue,
				WarpathRaidersFirstDownModelData newData, Object[] userData) {
			if (Log.enable) {
				Log.e(TAG, "warpath_raidersFirstDown");
			}
			_firstDownModelData = newData;
			getViewInterface().updateFirstDown(_firstDownModelData);
		}

		@BindToData("wr.bd")
		public void warpath_raidersBestDown(
				WarpathRaidersBestDownModelData oldValue,
				WarpathRaidersBestDownModelData newData, Object[] userData) {
			if (Log.enable) {
				Log.e(TAG, "warpath_raidersBestDown");
			}
			_bestDownModelData = newData;
			getViewInterface().updateBestDown(_bestDownModelData);
		}

		@BindToData("wr.nd")
		public void warpath_raidersNewestDown(
				WarpathRaidersNewestDownModelData oldValue,
				WarpathRaidersNewestDownModelData newData, Object[] userData) {
			if (Log.enable) {
				Log.e(TAG, "warpath_raidersNewestDown");
			}
			_newestDownModelData = newData;
			// Only the newest-down value is checked for null before the view is updated.
			if (_newestDownModelData != null) {
				getViewInterface().updateNewestDown(_newestDownModelData);
			}
		}

		/** 初始化攻略信息 **/
		@BindToMessage(16613)
		public void receive_warstory_master_strategy_info_resp(Message msg) {

			if (Log.enable) {
				Log.e(TAG, "receive_warstory_master_strategy_info_resp");
			}

			JSONArray ja = (JSONArray) msg.obj;

			// Element 0 is the result code; only 0 is handled, and any other code leaves the view
			// unchanged.
			int resultCode = ja.optInt(0);
			if (Log.enable) {
				Log.e(TAG, "resultCode[" + resultCode + "]");
			}
			if (resultCode == 0) {
				JSONObject jo = ja.optJSONObject(1);
				String temp = jo.toString();
				PassGateKillGeneralStrategyModelData model = GameModel
						.getGson().fromJson(temp,
								PassGateKillGeneralStrategyModelData.class);

				getViewInterface().updateFirstDefeatedData(
						model.getFirstDefeatedPlayerInfoModelData());

				PassGateKillGeneralStrategyPlayerInfoModelData[] datas = model
						.getLastDefeatedPlayerInfoModelDatas();

				// Holds at most five entries, reordered from the server's buffer.
				PassGateKillGeneralStrategyPlayerInfoModelData[] tempDatas = new PassGateKillGeneralStrategyPlayerInfoModelData[5];

				// Index of the oldest winner inside the five-slot buffer.
				int index = model.getLastWinnerStartIndex();

				// rotate the ring buffer so the list starts at the oldest winner
				int count = 0;
				// A buffer that has not wrapped (start 0, fewer than five entries) is used as it
				// is, which keeps its shorter length.
				if (index == 0 && datas.length < 5) {
					tempDatas = datas;
				} else {
					// Copies from the start index to the end, then from 0 up to the start index;
					// with index 2 the order becomes 2,3,4,0,1.
					for (int i = index % 5; i < 5; i++) {
						tempDatas[count] = datas[i];
						count++;
					}
					for (int i = 0; i < index % 5; i++) {
						tempDatas[count] = datas[i];
						count++;
					}
				}

				getViewInterface().updateLastDefeatedData(tempDatas);

				// 隐藏最佳避祸
				getViewInterface().setBestTitleViewGone();
			}
		}

		@Override
		public boolean isBindValid() {
			return true;
		}
	}

}

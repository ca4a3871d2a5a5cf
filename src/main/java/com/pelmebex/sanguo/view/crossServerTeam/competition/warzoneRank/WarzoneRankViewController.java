/*
 * Loads and shows the war-zone ranking for the player's own area. Attaching the view binds the
 * inner processor to data and messages, then sends request 7820 carrying the area and naming 17820
 * as the reply. The processor's handler for 17820 parses that reply and hands the rank array to
 * the view. Detaching unbinds everything, so no reply reaches a detached view.
 */
package com.pelmebex.sanguo.view.crossServerTeam.competition.warzoneRank;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.crossServerTeam.CompetitionRankModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class WarzoneRankViewController extends
        GameViewControllerBase<IWarzoneRankView> {

	public final static String TAG = "FormTeamViewController";
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public WarzoneRankViewController(IWarzoneRankView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		// Binding happens before the request is sent so that the 17820 handler is registered by
		// the time the reply arrives.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		int area = GameModel.getInstance().getModelDataRoot()
				.getFormTeamSelfInfoModelData().getArea();
		// Request the rank list of the player's own war zone
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(7820, area),
				17820);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();

		_bindManager.unbindAll();
	}

	class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(17820)
		public void receive_net_team_fight_get_rank_list_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receive_net_team_fight_get_rank_list_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			if (Log.enable)
				Log.e(TAG, "resultCode[" + resultCode + "]");
			if (resultCode == 0) {
				CompetitionRankModelData warzoneRankModelDatas[] = GameModel
						.getGson().fromJson(ja.optJSONArray(1).toString(),
								CompetitionRankModelData[].class);
				if (warzoneRankModelDatas == null
						|| (warzoneRankModelDatas != null && warzoneRankModelDatas.length == 0)) {
					ToastMgr.getInstance().showToast("战区无排名数据");
				}
				getViewInterface().setWarzoneRankModelDatas(
						warzoneRankModelDatas);
			}
		}

	}

}

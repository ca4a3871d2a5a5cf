/*
 * Drives the competition schedule view. While the view is attached, it listens for reply 17828 and
 * requests it once by sending 7828. On a success reply it passes the parsed per-day counts,
 * current day, war zone and score to the view's loadData. Detaching drops all bindings, so later
 * replies no longer reach the view.
 */
package com.pelmebex.sanguo.view.crossServerTeam.competition.system;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

/**
 * 跨服组队竞技赛程
 */
public class CompetitionSystemViewController extends GameViewControllerBase<ICompetitionSystemView> {
	public static final String TAG = "FormTeamViewController";
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public CompetitionSystemViewController(ICompetitionSystemView view) {
		super(view);
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		// The request is sent only after both bindings are made, so the reply handler is in place
		// before the answer can arrive.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7828), 17828);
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
		
		/**
		 * 服务器返回： 竞技对战榜
		 */
		@BindToMessage(17828)
		public void receive_net_team_fight_get_rank_list_resp(Message msg) {
			if (Log.enable)	Log.e(TAG, "receive_net_team_fight_get_rank_list_resp");
			JSONArray result = (JSONArray) msg.obj;
			// Reply layout: index 0 is the result code, 1 is an object whose "oaca" array becomes
			// the per-day counts, and 2 to 4 are the current day, war zone and score. optInt gives
			// 0 for a missing index. Any non-zero code leaves the view unchanged.
			int resultCode = result.optInt(0);
			if (Log.enable)	Log.e(TAG, "resultCode["+resultCode+"]");
			if (resultCode==0) {
				int[] data = GameModel.getGson().fromJson(result.optJSONObject(1).optJSONArray("oaca").toString(), int[].class);
				int whatDay = result.optInt(2);
				int warzone = result.optInt(3);
				int score = result.optInt(4);
				getViewInterface().loadData(data, whatDay, warzone, score);
			}
		}
	}
}

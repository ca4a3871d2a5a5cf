/*
 * Fetches the history of past competition seasons when its view is attached and passes the result
 * to the view. Attaching binds the inner processor and sends request 6215 with arguments 0 and 3.
 * The reply arrives as message 16215 and is parsed into a HistoryCompetitionInfoModelData, which
 * sets the page limit and then redraws the view. Detaching calls unbindAll on the same manager
 * that did the binding.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.battleNetTeam.HistoryCompetitionInfoModelData;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

public class PreviousCompetitionViewController extends
		GameViewControllerBase<IPreviousCompetitionView> {
	public PreviousCompetitionViewController(IPreviousCompetitionView iView) {
		super(iView);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	
	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(16215)
		public void receive_battle_net_team_history_ranking_resp(Message msg){
			// The payload is a JSON array. Element 0 is a result code and element 1 is the model
			// as a JSON string. Any non-zero code leaves the view unchanged.
			JSONArray data = (JSONArray) msg.obj;
			int result = data.optInt(0);
			if (0 == result){
				HistoryCompetitionInfoModelData teamInfoeModelData = 
						AssetsFileLoader.getInstance().getGson().fromJson(data.optString(1), HistoryCompetitionInfoModelData.class);
				// The page limit comes from the season count and is set before updateView receives
				// the same model.
				getViewInterface().setMaxPage(teamInfoeModelData.getNumberOfSeason());
				getViewInterface().updateView(teamInfoeModelData);
			}
		}
	}
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6215, 0, 3), 16215);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
}

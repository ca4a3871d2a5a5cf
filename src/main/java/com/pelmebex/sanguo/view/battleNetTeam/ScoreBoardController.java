/*
 * Passes season score results from the server to the score board view. It sends no request of its
 * own: the view's sendUpdateReq issues 6216. While the view is attached, the handler bound to
 * 16216 parses element 1 of the reply into a BattleNetTeamScoreListModelData and hands it to
 * updateView.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.battleNetTeam.BattleNetTeamScoreListModelData;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

public class ScoreBoardController extends GameViewControllerBase<IScoreBoard> {
	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(16216)
		public void recieve_season_point_race_result_info_resp(Message msg) {
			JSONArray data = (JSONArray) msg.obj;
			int result = data.optInt(0);
			// Any non-zero result code leaves the board as it is.
			if (0 == result) {
				BattleNetTeamScoreListModelData scoreListModelData 
					= AssetsFileLoader.getInstance().getGson().fromJson(data.optString(1).toString(), BattleNetTeamScoreListModelData.class);
				getViewInterface().updateView(scoreListModelData);
			}
		}
	}
	
	public ScoreBoardController(IScoreBoard iView) {
		super(iView);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	/**
	 * Declared before _bindManager because field initializers run in textual order. Swapping them
	 * would build the manager with a null processor.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
}

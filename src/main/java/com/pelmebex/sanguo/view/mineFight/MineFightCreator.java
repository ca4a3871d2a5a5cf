/*
 * Routes mine-fight messages, bound by id through BindToMessage, to scene and battle-replay
 * actions on the shared GameStage. One handler inflates the mine-fight layout and switches the
 * stage to it, another decodes a JSON duel with Gson and plays it in a new MineFightBattleVideo
 * installed on the stage, and a third clears that video by setting it to null.
 */
package com.pelmebex.sanguo.view.mineFight;

import android.os.Message;
import android.view.LayoutInflater;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

public class MineFightCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-4200)
	public void onCreate(Message msg) {
		Log.e("MineFightCreator", "onCreate");
		LayoutInflater inflater = GameMain.getInstance().getActivity()
				.getLayoutInflater();
		// The layout's root must be a MineFightView or this cast throws.
		MineFightView view = (MineFightView) inflater.inflate(
				R.layout.minefight, null);
		GameMain.getInstance().getGameStage().switchScene(view);
	}

	@BindToMessage(-511)
	public void receive_battle_BATTLE_SHOW_MINE_FIGHT_resp(Message msg) {
		if (Log.enable) {
			Log.e("MineFightCreator", "BATTLE_SHOW_MINE_FIGHT");
		}
		String jsonString = (String) msg.obj;
		// A null or empty payload is ignored, leaving any current battle view in place.
		if (null != jsonString && !jsonString.equals("")) {
			DuelData _dd = AssetsFileLoader
					.getInstance().getGson()
					.fromJson(jsonString, DuelData.class);

			MineFightBattleVideo _mineFightBattleView = new MineFightBattleVideo(
					GameMain.getInstance().getActivity(), 100);
			GameMain.getInstance().getGameStage()
					.setMineFightBattleView(_mineFightBattleView);
			_mineFightBattleView.play(_dd);
		}

	}

	@BindToMessage(-515)
	public void receive_battle_BATTLE_HIDE_MINE_FIGHT(Message msg) {
		if (Log.enable) {
			Log.e("MineFightCreator", "BATTLE_HIDE_MINE_FIGHT");
		}
		GameMain.getInstance().getGameStage().setMineFightBattleView(null);
	}
}

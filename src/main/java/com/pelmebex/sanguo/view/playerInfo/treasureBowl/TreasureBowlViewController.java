/*
 * Asks for treasure bowl data when the view attaches and hands the replies to the view. On attach,
 * the processor is bound to data and messages, then requests 7000 and 7001 go out with reply ids
 * 17000 and 17001. On detach, all bindings are removed. The config reply calls loadActivityInfo
 * only on result code 0. The player reply reads three ints from element 1 and passes them to
 * loadPlayerInfo.
 */
package com.pelmebex.sanguo.view.playerInfo.treasureBowl;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

public class TreasureBowlViewController extends
		GameViewControllerBase<ITreasureBowlView>
{

	public static final String TAG = "TreasureBowlViewController";

	private BindProcessor _bindProcessor = null;

	private BindManager _bindManager = null;

	public TreasureBowlViewController(ITreasureBowlView viewInterface)
	{
		super(viewInterface);
		_bindProcessor = new BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
	}

	@Override
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// Sent after binding, so a quick reply still finds its handler registered.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7000),
				17000);
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7001),
				17001);
	}

	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid()
		{
			return true;
		}

		@BindToMessage(17000)
		public void receive_activity_treasure_bowl_config_info_resp(Message msg)
		{
			JSONArray jsonArray = (JSONArray) msg.obj;
			if (Log.enable)
			{
				Log.i(TAG, "receive_activity_treasure_bowl_config_info_resp");
			}
			// optInt without a default yields 0 when element 0 is missing, which counts as success
			// here.
			int resultCode = jsonArray.optInt(0);
			Log.i(TAG, "resultCode:" + resultCode);
			if(resultCode == 0)
			{
				// The view reads activity data from the game model, not from this message.
				getViewInterface().loadActivityInfo();
			}
		}
		
		@BindToMessage(17001)
		public void receive_activity_treasure_bowl_player_info_resp(Message msg)
		{
			JSONArray jsonArray = (JSONArray) msg.obj;
			if (Log.enable)
			{
				Log.i(TAG, "receive_activity_treasure_bowl_player_info_resp");
			}
			int resultCode = jsonArray.optInt(0);
			Log.i(TAG, "resultCode:" + resultCode);
			// The player info body is read whatever the result code; a missing element 1 gives
			// null and nothing is loaded.
			JSONArray jsonBody = jsonArray.optJSONArray(1);
			if (jsonBody == null)
			{
				return;
			}
			// Missing fields default to 0; a body of [1, 620, 3] passes getState 1, 620 points and
			// 3 remaining times.
			int getState = jsonBody.optInt(0);
			int activityPoint = jsonBody.optInt(1);
			int rewardRemainTimes = jsonBody.optInt(2);
			getViewInterface().loadPlayerInfo(getState, activityPoint, rewardRemainTimes);
		}
	}
}

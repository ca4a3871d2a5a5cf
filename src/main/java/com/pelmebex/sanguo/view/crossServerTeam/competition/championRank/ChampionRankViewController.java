/*
 * Requests the champion ranking when its view attaches and feeds the reply back to the view. On
 * attach it binds BindProcessor for data and messages, then sends a request with the player's own
 * area; on detach, unbindAll drops those bindings. Replies arrive at the handler bound to message
 * 17821, which either fills the view or clears it and shows a toast.
 */
package com.pelmebex.sanguo.view.crossServerTeam.competition.championRank;

import android.os.Message;

import com.google.gson.Gson;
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

public class ChampionRankViewController extends GameViewControllerBase<IChampionRankView>
{
	public static final String TAG = "ChampionRankViewController";
	
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public ChampionRankViewController(IChampionRankView viewInterface)
	{
		super(viewInterface);
	}

	@Override
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();

		// Binding comes before the request so the handler is in place when its reply is
		// dispatched.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		int area = GameModel.getInstance().getModelDataRoot().getFormTeamSelfInfoModelData().getArea();
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
				7821, area), 17821);
	}

	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
		
		// Without this, replies could still reach the view after it leaves the window; each attach
		// binds again.
		_bindManager.unbindAll();
	}
	class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid()
		{
			return true;
		}
		
		@BindToMessage(17821)
		public void receive_net_team_fight_get_rank_list_resp(Message msg)
		{
			if(Log.enable){Log.e(TAG, "receive_net_team_fight_get_rank_list_resp");}
			JSONArray jsonArray = (JSONArray)msg.obj;
			// Element 0 is the result code, and any value other than 0 leaves the view unchanged;
			// element 1 holds the ranking array that Gson deserializes.
			int resultCode = jsonArray.optInt(0);
			if(Log.enable){Log.e(TAG, "resultCode[" + resultCode + "]");}
			if(resultCode == 0)
			{
				Gson gson = GameModel.getGson();
				CompetitionRankModelData[] championRankModelDatas = 
						gson.fromJson(jsonArray.optJSONArray(1).toString(), CompetitionRankModelData[].class);
				// A null or empty array clears the rows and shows a toast instead of filling them.
				if(null == championRankModelDatas || (null != championRankModelDatas && 0 == championRankModelDatas.length))
				{
					getViewInterface().clearDatas();
					ToastMgr.getInstance().showToast("没有上届比赛冠军数据，无法查看");
				}
				else
				{
					getViewInterface().setChampionRankModelDatas(championRankModelDatas);
				}
			}
		}
	}
}

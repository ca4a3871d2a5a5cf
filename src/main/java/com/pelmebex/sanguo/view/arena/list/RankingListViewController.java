/*
 * Drives the arena ranking view. On each attach it binds its processor to messages and data, then
 * requests the ranking list from the server, and on detach it unbinds everything. The reply is
 * routed by BindToMessage id 12603, the same id passed with the request. The processor turns the
 * first element of the reply's JSON array into RankingListModelData with the shared Gson instance,
 * then pushes the player list and the current player's entry to the view.
 */
package com.pelmebex.sanguo.view.arena.list;

import android.os.Message;

import com.google.gson.Gson;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.arena.RankingListModelData;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankingListViewController extends GameViewControllerBase<IRankingListView> {
	private static final String TAG = RankingListViewController.class.getSimpleName();
	/**
	 * The processor must exist before the BindManager that wraps it, and field initializer order
	 * makes sure it does.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public RankingListViewController(IRankingListView view) {
		super(view);
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Unbinding on detach stops replies from reaching a view that is off screen. Binding is
		// done again in onViewAttachedToWindow.
		_bindManager.unbindAll();
	}
	
	@Override
	public void onViewFirstAttachedToWindow(){
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		// Binding happens before the request is sent, so a handler is already bound when the reply
		// comes back.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		// 请求竞技场排行榜
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2603), 12603);
	}
	
	private class BindProcessor implements IBindable{
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(12603)
		public void receiver_arena_rankingListUpdate_resp(Message msg){
			if(Log.enable)
				Log.e(TAG, "receiver_arena_rankingListUpdate_resp");
			JSONArray ja = (JSONArray)msg.obj;
			// Only the first array element is read. It holds both the ranked players and the
			// current player's own entry.
			JSONObject jo = ja.optJSONObject(0);
			
			Gson gson = AssetsFileLoader.getInstance().getGson();
			RankingListModelData rankingData = gson.fromJson(jo.toString(), RankingListModelData.class);
			// The list is filled first, then the own-ranking row, both from the same reply.
			getViewInterface().setRankingList(rankingData.getPlayers());
			getViewInterface().setMyRanking(rankingData.getPlayer());
		}
	}
}

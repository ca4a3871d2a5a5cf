/*
 * Drives the boss ranking view from bound messages. Bindings are made each time the view attaches
 * and all are removed on detach, so messages reach the view only while it is attached. Message
 * -402 delivers the boss map, which is stored in the view before the rank list is requested with
 * code 4002 and that boss id. The reply, bound under 14002, fills the list and the own row.
 */
package com.pelmebex.sanguo.view.warpath.boss;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import java.util.HashMap;

import org.json.JSONArray;

public class BossRankListViewController extends
		GameViewControllerBase<IBossRankListView> {
	
	private BindProcessor _bindProcessor;
	private BindManager _bindManager;

	public BossRankListViewController(IBossRankListView view) {
		super(view);
		_bindProcessor = new BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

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

	private class BindProcessor implements IBindable {
		
		@Override
		public boolean isBindValid() {
			// Always returns true, because the binding lifetime is handled by the attach and
			// detach calls.
			return true;
		}
		
		//接收BOSS数据，并请求该BOSS的排名列表
		@BindToMessage(-402)
		public void receive_WARPATH_BOSS_SEND_BOSSID(Message msg) {
			if(Log.enable)
				Log.i("BossRankListViewController", "收到BOSS消息");
			HashMap<String, String> bossData = (HashMap<String, String>)msg.obj;
			// Must come before the request, because getBossId and the reward calculations read
			// what initBossInfo stores.
			getViewInterface().initBossInfo(bossData);
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(
					4002, getViewInterface().getBossId()), 
					14002);
		}
		
		@BindToMessage(14002)
		public void receive_boss_rank_update_resp(Message msg) {
			// In the reply, index 1 holds the ranked players array, and index 2, present only when
			// the array has length 3, holds the local player's entry.
			JSONArray ja = (JSONArray)msg.obj;
			if(Log.enable)
				Log.i("BossRankListViewController", "收到列表消息,ja.length()="+ja.length());
			// An empty players array leaves the list as it was.
			if(ja.optJSONArray(1).length()>0){
				BossRankingsPlayer[] bossP = AssetsFileLoader.getInstance().getGson().fromJson(ja.optJSONArray(1).toString(), BossRankingsPlayer[].class);
				getViewInterface().setBossRankings(bossP);
			}
			if(ja.length()==3){
				BossRankingMyself myInfoModel = AssetsFileLoader
									.getInstance()
									.getGson()
									.fromJson(
											ja.optJSONObject(2).toString(),
											BossRankingMyself.class);
				getViewInterface().setMyRanking(myInfoModel);
			}else{
				// Any other length shows the placeholder own row.
				getViewInterface().setMyRanking(null);
			}
		}
	}
}

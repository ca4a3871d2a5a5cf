/*
 * Links the bloody-battle view to server replies and model changes while the view is attached.
 * Every attach binds the inner processor to data and messages and then requests the battle data
 * with message 4900; every detach unbinds everything, so the handlers only run between those two
 * calls. Replies 14901 and 14902 turn result codes into toasts, and a change of the "bb" model
 * data refreshes the ranking views and may trigger auto-join.
 */
package com.pelmebex.sanguo.view.bloodyBattle;

import android.os.Message;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.bloodyBattle.BloodyBattleModelData;
import com.pelmebex.sanguo.model.bloodyBattle.BloodyBattleReportListItem;
import com.pelmebex.sanguo.model.bloodyBattle.WinningStreakPlayer;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class BloodyBattleViewController extends GameViewControllerBase<IBloodyBattleView>
{
	/**
	 * The same processor is handed to the BindManager constructor and bound later, so this field
	 * must stay declared before _bindManager to be non-null when that initializer runs.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	
	public BloodyBattleViewController(IBloodyBattleView view)
	{
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow()
	{
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();
		
		// Binding comes before the request so the handlers are registered by the time its reply
		// can arrive.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		// 请求演武场数据
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(4900), 14900);
	}

	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
		// Pairs with the binding done on every attach.
		_bindManager.unbindAll();
	}


	private class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid()
		{
			// Reports the binding as valid at all times; when handlers run is governed by the
			// attach and detach calls.
			return true;
		}
		
		@BindToMessage(14902)
		public void bloody_quit_battle_resp(Message msg){
			JSONArray data = (JSONArray)msg.obj;
			// optInt(0) yields 0 when the first element is missing or not a number, so such a
			// reply also shows the success toast.
			int result = data.optInt(0);
			if(result==0){
				ToastMgr.getInstance().showToast("退出演武成功");
			}
		}
		
		@BindToMessage(14901)
		public void receive_bloody_join_battle_resp(Message msg){
			JSONArray data = (JSONArray)msg.obj;
			// Codes 0 to 4 each map to one toast, and any other code shows nothing; a missing or
			// non-numeric code reads as 0.
			int result = data.optInt(0);
			if(result==0){
				ToastMgr.getInstance().showToast("成功加入演武，请等待战斗开始");
			}
			else if(result==1){
				ToastMgr.getInstance().showToast("当前不是演武时间");
			}
			else if(result==2){
				ToastMgr.getInstance().showToast("主城等级达到30级才可加入演武场");
			}
			else if(result==3){
				ToastMgr.getInstance().showToast("加入CD中，请稍后再试");
			}
			else if(result==4){
				ToastMgr.getInstance().showToast("您已加入演武场，请等待战斗开始");
			}
		}
		
		@BindToMessage(-6500)
		public void receive_SHOW_EXIT_MSG(Message msg){
			getViewInterface().showExitMsg();
		}

		@BindToData("bb")
		public void update_bloody_battle(BloodyBattleModelData oldValue, BloodyBattleModelData newValue, Object[] context)
		{
			if (Log.enable)
			{
				Log.i("update_bloody_battle", "长坂坡模型得到更新");
			}
			// Only the new value is used; the old value and context are ignored. The two loops
			// below only write log lines when logging is on and leave the model unchanged.
			BloodyBattleModelData model = newValue;
			WinningStreakPlayer[] playerList = model.getWiningStreakPlayerArray();
			for(int i=0;i<playerList.length;i++){
				if (Log.enable)
				{
					Log.i("update_bloody_battle", "名称："+playerList[i].getNickName()+"，连胜："+playerList[i].getWinNum()+",兵力："+playerList[i].getRemainingForces());
				}
			}
			
			BloodyBattleReportListItem[] reportList = model.getAllBattleReports();
			for(int i=0;i<reportList.length;i++){
				if (Log.enable)
				{
					Log.i("update_bloody_battle", "攻击方名称："+reportList[i].getAttackerNickName()+"，防守方："+reportList[i].getDefenderNickName()+",战斗结果"+reportList[i].getBattleResults()+",连胜数目="+reportList[i].getWinningStreakNum());
				}
			}
			// Views refresh first; auto-join then runs only when the model says the player is not
			// in the list and the view reports auto-join as selected.
			getViewInterface().updateRankingListViews();
			boolean inList = model.getIfInList();
			if(!inList&&getViewInterface().isSelectedAutoJoin()){
				getViewInterface().autoEnter();
			}
		}

	}

}

/*
 * Routes server replies for the task wall into its view. A private processor is bound to messages
 * when the view attaches, and every binding is dropped when it detaches. Reply 17502 tells the
 * view to refresh its task data. Replies 17503 and 17504 carry a result code: on 0, element 1 is
 * parsed into rows of reward ints and handed to the view; code 1 shows a toast and clears the main
 * window; -1 shows a toast.
 */
package com.pelmebex.sanguo.view.playerInfo.taskWall;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class TaskWallViewController extends GameViewControllerBase<ITaskWallView>
{
	/**
	 * The processor is given to the manager at construction and bound again on each attach.
	 */
	private BindProcessor _bindProcessor = null;
	
	private BindManager _bindManager = null;
	
	public TaskWallViewController(ITaskWallView viewInterface)
	{
		super(viewInterface);
		
		_bindProcessor = new BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
	}

	@Override
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();

		// Binding here rather than in the constructor limits message delivery to the time the view
		// is on screen; unbindAll on detach undoes it.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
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
			// Returns true unconditionally, so validity does not depend on view state.
			return true;
		}
		
		@BindToMessage(17501)
		public void receive_mission_wall_activity_info_resp(Message msg)
		{
		}
		
		@BindToMessage(17502)
		public void receive_mission_wall_player_info_resp(Message msg)
		{
			// The message body is not read here; only the notification is forwarded.
			getViewInterface().notifyTaskData();
		}
		
		@BindToMessage(17504)
		public void receive_mission_wall_get_box_reward_resp(Message message)
		{
			JSONArray jsonArray = (JSONArray)message.obj;
			// The default of -2 matches no branch, so a missing or non-numeric first element shows
			// nothing.
			int resultCode = jsonArray.optInt(0, -2);
			if (0 == resultCode)
			{
				JSONArray rewardJsonArray = jsonArray.optJSONArray(1);
				// Gson maps the nested array text to int[][]; for example [[1,100],[2,5]] becomes
				// two rows of two ints.
				int[][] rewardArray = AssetsFileLoader.getInstance().getGson()
					.fromJson(rewardJsonArray.toString(), int[][].class);
			
				getViewInterface().showGetBoxRewardTips(rewardArray);
			}
			else if (1 == resultCode)
			{
				ToastMgr.getInstance().showToast("请重新打开活动界面");
				
				// Clears the main window, so the player has to open the activity again.
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}
			else if (-1 == resultCode)
			{
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
		
		@BindToMessage(17503)
		public void receive_mission_wall_get_mission_prize_resp(Message message)
		{
			JSONArray jsonArray = (JSONArray)message.obj;
			int resultCode = jsonArray.optInt(0, -2);
			if (0 == resultCode)
			{
				JSONArray rewardJsonArray = jsonArray.optJSONArray(1);
				int[][] rewardArray = AssetsFileLoader.getInstance().getGson()
					.fromJson(rewardJsonArray.toString(), int[][].class);
			
				// Element 2 is passed as an extra int, and optInt yields 0 when it is absent.
				getViewInterface().showGetTaskRewardTips(rewardArray, jsonArray.optInt(2));
			}
			else if (1 == resultCode)
			{
				ToastMgr.getInstance().showToast("请重新打开活动界面");
				
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}
			else if (-1 == resultCode)
			{
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
	}
}

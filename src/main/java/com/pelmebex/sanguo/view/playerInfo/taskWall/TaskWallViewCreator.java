/*
 * Opens the task wall as a tabbed page card and asks the server for its data. Message -7400 sends
 * requests 7502 and 7501, whose reply ids 17502 and 17501 are the ones the controller binds to.
 * Message -7401 builds the card: the highest wall number in the model is the last tab index, one
 * tab is added per index from 0 up to it, setPageCardIndex picks the starting tab, and the card is
 * shown as the main window. Closing the card checks tasks and reward boxes again to set the flag
 * of notice 23, and resets the static tab index shared with TaskWallView.
 */
package com.pelmebex.sanguo.view.playerInfo.taskWall;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.taskWall.TaskWallModelData;
import com.pelmebex.sanguo.model.taskWall.TaskWallPlayerInfoModelData;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon.EventNotice;
import com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon.TotalEventData;

public class TaskWallViewCreator implements IBindable
{

	@Override
	public boolean isBindValid()
	{
		return true;
	}

	/**
	 * Each title update builds a new card from the current model.
	 */
	@BindToMessage(-7401)
	public void receive_TASK_WALL_UPDATE_TITLE (Message message)
	{
		showTaskWall();
	}

	private void showTaskWall()
	{
		TaskWallModelData data = GameModel.getInstance().getModelDataRoot().getTaskWallModelDate();
		TaskWallPlayerInfoModelData palyerModelData = GameModel.getInstance().getModelDataRoot().getTaskWallPlayerInfoModelDate();

		// length ends as the largest wall number, not a count. Numbers {0,2,1} give 2, so tabs 0,
		// 1 and 2 are built. An empty list leaves 0, and tab 0 is still built.
		int length = 0;
		for (int i = 0; i < data.getActivityMissionWallNumberList().length; i++)
		{
			if (data.getActivityMissionWallNumberList()[i] > length)
			{
				length = data.getActivityMissionWallNumberList()[i];
			}
		}

		final PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
		for (int index = 0; index <= length; index++)
		{
			// The title array is indexed by tab number, so it needs at least length + 1 entries.
			final String title = data.getTittle()[index];
			String description = data.getDescript()[index];

			pageCard.setMarginTop();
			// The click handler below treats v.getId() as the tab index.
			pageCard.addCard(title, R.layout.task_wall, index);
			pageCard.setCardOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Only ids 0 to 4 update TaskWallView.pageCardIndex; a higher id still selects
					// its card but leaves the stored index unchanged.
					if (v.getId() == 0)
					{
						TaskWallView.pageCardIndex = 0;
						Log.i("taskwall", "TaskWallView.pageCardIndex="+ TaskWallView.pageCardIndex+"   title="+title);
					}
					else if (v.getId() == 1)
					{
						TaskWallView.pageCardIndex = 1;
						Log.i("taskwall", "TaskWallView.pageCardIndex="+ TaskWallView.pageCardIndex+"   title="+title);
					}
					else if (v.getId() == 2)
					{
						TaskWallView.pageCardIndex = 2;
						Log.i("taskwall", "TaskWallView.pageCardIndex="+ TaskWallView.pageCardIndex+"   title="+title);
					}
					else if (v.getId() == 3)
					{
						TaskWallView.pageCardIndex = 3;
						Log.i("taskwall", "TaskWallView.pageCardIndex="+ TaskWallView.pageCardIndex+"   title="+title);
					}
					else if (v.getId() == 4)
					{
						TaskWallView.pageCardIndex = 4;
						Log.i("taskwall", "TaskWallView.pageCardIndex="+ TaskWallView.pageCardIndex+"   title="+title);
					}
					
					pageCard.selectCard(v.getId());
				}
			});
		}
		
		// Copied to a final local so the anonymous close listener can capture it.
		final int pageCardLength = length;
		pageCard.setCloseButtonOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The model is read again at close time, so the check uses data that arrived while
				// the card was open.
				TaskWallModelData data = GameModel.getInstance().getModelDataRoot().getTaskWallModelDate();
				TaskWallPlayerInfoModelData palyerModelData = GameModel.getInstance().getModelDataRoot().getTaskWallPlayerInfoModelDate();
				boolean isFlash = false;
				// isFlash is set if any task on tabs 0 to pageCardLength is open, has no reward
				// taken (state[i][1] is 0) and has progress state[i][0] at or above its condition.
				// The break leaves only the inner loop.
				for (int index = 0; index <= pageCardLength;index++)
				{
					for (int i = 0; i < data.getActivityMissionWallNumberList().length; i++)
					{
						boolean isCloseTask = false;
						
						// A stop time of 0 never closes the task; any other stop time closes it
						// once server time reaches it.
						if (0 == data.getActivityMissionWallMissionStopTimeList()[i])
						{
							isCloseTask = false;
						}
						else
						{
							if (data.getActivityMissionWallMissionStopTimeList()[i] <= GameModel
								.getInstance().getModelDataRoot()
								.getGameInfoModelData().getCurrentServerTime())
							{
								isCloseTask = true;
							}
						}
						
						if (index == data.getActivityMissionWallNumberList()[i] && !isCloseTask
								&& 0 == palyerModelData.getMissionStateArray()[i][1]
								&& palyerModelData.getMissionStateArray()[i][0] >= data
										.getActivityMissionWallCondition1List()[i])
						{
							isFlash = true;
							break;
						}
					}
				}

				boolean isFlashBox = false;
				// A box is ready when its taken timestamp is 0 or below and the activity points
				// reach its price; for example, 120 points against a price of 100 counts.
				for (int i = 0; i < data.getActivityRewardBoxPidList().length; i++)
				{
					int value = data.getActivityRewardPointPriceList()[i];
					if (palyerModelData.getBoxGettedTimeStm()[i] <= 0 && palyerModelData.getActivityPoint() >= value)
					{
						isFlashBox = true;
					}
				}

				// Notice 23 must exist before its flag is read, whether a box or a task is ready.
				if ((isFlashBox || isFlash) && TotalEventData.noticeList.containsKey(23))
				{
					// The flag is written, and -223 posted, only when the value changes, so
					// closing again with nothing new sends no message.
					EventNotice  noticehelp = TotalEventData.noticeList.get(23);
					boolean oldValue = noticehelp.isFish;
					if (!oldValue)
					{
						noticehelp.setFish(true);
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(-223));
					}
					Log.i("taskwall", "noticehelp.setFish(true)");
				}
				else if (TotalEventData.noticeList.containsKey(23))
				{
					EventNotice  noticehelp = TotalEventData.noticeList.get(23);
					boolean oldValue = noticehelp.isFish;
					// Clears the flag only if it was set, mirroring the branch above.
					if (oldValue)
					{
						noticehelp.setFish(false);
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(-223));
					}
					Log.i("taskwall", "noticehelp.setFish(false)");
				}

				// Reset so the next open starts on tab 0 unless setPageCardIndex finds a ready
				// task.
				TaskWallView.pageCardIndex = 0;
				pageCard.closeCard();
			}
		});
			
		// Must run before selectCard because it writes the static index that selectCard reads. If
		// no task qualifies, the index keeps its last value.
		setPageCardIndex(data, palyerModelData, length);
		pageCard.selectCard(TaskWallView.pageCardIndex);
		GameMain.getInstance().getGameStage().setMainWindow(pageCard, true);
	}
	
	// Selects the first card holding an open, completed task whose reward is not yet taken.
	private void setPageCardIndex(TaskWallModelData data, TaskWallPlayerInfoModelData palyerModelData, int length)
	{
		// Tabs are scanned in ascending order and the method returns at the first match, so the
		// lowest qualifying tab wins: ready tasks on tabs 2 and 1 select tab 1.
		for (int index = 0; index <= length; index++)
		{
			for (int i = 0; i < data.getActivityMissionWallNumberList().length; i++)
			{
				boolean isCloseTask = false;
				if (0 == data.getActivityMissionWallMissionStopTimeList()[i])
				{
					isCloseTask = false;
				}
				else
				{
					if (data.getActivityMissionWallMissionStopTimeList()[i] <= GameModel
						.getInstance().getModelDataRoot()
						.getGameInfoModelData().getCurrentServerTime())
					{
						isCloseTask = true;
					}
				}
				
				if (index == data.getActivityMissionWallNumberList()[i] && !isCloseTask
						&& 0 == palyerModelData.getMissionStateArray()[i][1]
						&& palyerModelData.getMissionStateArray()[i][0] >= data
								.getActivityMissionWallCondition1List()[i])
				{
					TaskWallView.pageCardIndex = index;
					return;
				}
			}
		}
	}
	
	private void setPageCardIndex()
	{
	}

	@BindToMessage(-7400)
	public void RECEIVER_TASK_WALL_SHOW(Message msg)
	{
		// Each call pairs a request protocol with the reply id that the controller binds to.
		GameMain.getInstance().sendMsgToServer(
			ProtocolDefine.makeProtocolMsg(7502),
			17502);
		
		GameMain.getInstance().sendMsgToServer(
			ProtocolDefine.makeProtocolMsg(7501),
			17501);
	}
}

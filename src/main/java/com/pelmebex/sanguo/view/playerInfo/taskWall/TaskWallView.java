/*
 * Hosts the task-wall screen: a task list, a gift-bag list and a header with the player's points,
 * the activity's time span and its description. It reads the shared task-wall model objects. Its
 * static pageCardIndex selects both the description shown and the tasks that TaskWallListAdapter
 * lists. The controller set in the constructor calls back through the ITaskWallView methods to
 * refresh the lists or show reward dialogs.
 */
package com.pelmebex.sanguo.view.playerInfo.taskWall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.taskWall.TaskWallModelData;
import com.pelmebex.sanguo.model.taskWall.TaskWallPlayerInfoModelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class TaskWallView extends GameViewBase<ITaskWallView> implements ITaskWallView {

	
	private ListView task_wall_giftbag_lv;    //礼包列表
	private ListView task_wall_lv;       //任务列表
	/**
	 * Static and read by TaskWallListAdapter.getCount, so changing it only affects the task list
	 * on the next refresh.
	 */
	public static int pageCardIndex=0;
	private TextView task_wall_integral;
	private TextView task_wall_time;
	private TextView task_wall_active_descript;     //活动描述
	
	
	private TaskWallGiftbagAdapter taskWallGiftbagAdapter;
	private TaskWallListAdapter taskWallListAdapter;
	
	private TaskWallPlayerInfoModelData playerModelData = GameModel.getInstance()
			.getModelDataRoot().getTaskWallPlayerInfoModelDate();
	
	private TaskWallModelData modelData = GameModel.getInstance().getModelDataRoot()
			.getTaskWallModelDate();
	
	/**
	 * Binds a controller to this view as soon as it is created from XML.
	 */
	public TaskWallView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setController(new TaskWallViewController(this));
	}
	
	/**
	 * Child views exist only after inflation finishes, so widget lookup and adapter setup happen
	 * here rather than in the constructor.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();	
		initView();
	}
	
	@Override
	public void onDetachedFromWindow() {
		
		super.onDetachedFromWindow();
	}
	
	private void initView(){
		task_wall_giftbag_lv = (ListView)findViewById(R.id.task_wall_giftbag_lv);
		task_wall_lv = (ListView)findViewById(R.id.task_wall_lv);
		task_wall_integral = (TextView)findViewById(R.id.task_wall_integral);
		task_wall_time = (TextView)findViewById(R.id.task_wall_time);
		task_wall_active_descript = (TextView)findViewById(R.id.task_wall_active_descript);
		
		taskWallGiftbagAdapter = new TaskWallGiftbagAdapter();
		taskWallListAdapter = new TaskWallListAdapter();
		task_wall_lv.setAdapter(taskWallListAdapter);
		task_wall_giftbag_lv.setAdapter(taskWallGiftbagAdapter);  
		task_wall_integral.setText("当前积分:"+playerModelData.getActivityPoint());
		// Open and close times are in seconds, and both go through formatTime.
		task_wall_time.setText(String.format("活动时间:%1$s~%2$s", formatTime(modelData.getActivityOpenTime()),formatTime(modelData.getActivityCloseTime())));
		// The description array is indexed by the current page.
		task_wall_active_descript.setText(modelData.getDescript()[pageCardIndex]);
	}
		
	private String formatTime(long time)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日HH:mm");
		Date date = new Date(time*1000L);
		return dateFormat.format(date);
	}
    
	@Override
	public void getTaskReward() {
	}

	@Override
	public void getBoxReward() {
	}

	@Override
	public void notifyGiftBoxData() {
		taskWallGiftbagAdapter.notifyDataSetChanged();
	}

	/**
	 * Refreshes the points text and both lists; the task adapter re-sorts its rows when the list
	 * next asks for its count.
	 */
	@Override
	public void notifyTaskData() {
		task_wall_integral.setText("当前积分:"+playerModelData.getActivityPoint());
		taskWallGiftbagAdapter.notifyDataSetChanged();
		taskWallListAdapter.notifyDataSetChanged();
	}

	/**
	 * Reward names are joined with the Chinese list separator 、 (two rewards give A、B). They are
	 * shown in the shared MsgDialog, which has only a confirm button that closes it.
	 */
	@Override
	public void showGetBoxRewardTips(int[][] boxRewardList){
		String rewards = "";
		int index=0;
		for(int[] reward : boxRewardList){
			rewards = rewards+(index==0?getRewards(reward):("、"+getRewards(reward)));
			index++;
		}
		final MsgDialog msg =MsgDialog.getInstance();
		msg.setCancel(null);
		msg.setCloseIcon(View.GONE);
		msg.setMessage(String.format("成功领取积分宝箱！\n获得了%s", rewards));
		msg.setConfirm("确定").setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				msg.close();
				
			}
		});
		msg.show();
		
		
		
	}
	/**
	 * Turns one reward entry into display text through RewardType; both dialog methods use it.
	 */
	public String getRewards(int[] reward){
		return RewardType.getRewardInfoByTypeAndNum3(reward);
	}
	
	/**
	 * Same dialog as for boxes, with an extra line giving the task points earned.
	 */
	@Override
	public void showGetTaskRewardTips(int[][] taskRewardList,int addScore){
		String rewards="";
		int index = 0;
		for(int[] reward: taskRewardList){
			rewards = rewards+(index==0?getRewards(reward):("、"+getRewards(reward)));

			index++;
		}
		final MsgDialog msg =MsgDialog.getInstance();
		msg.setCancel(null);
		msg.setCloseIcon(View.GONE);
		msg.setMessage(String.format("成功领取任务奖励！\n获得了%1s\n获得%2s任务积分",rewards,addScore));
		msg.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				msg.close();
			}
		});
		msg.show();
	}
	
}

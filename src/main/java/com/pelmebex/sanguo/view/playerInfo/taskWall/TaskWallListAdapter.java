/*
 * Backs the task-wall list. Each row shows one activity task's points, progress, description and
 * up to five rewards, plus a claim button. getCount rebuilds taskIndex from the shared task-wall
 * and player model data for the page held in TaskWallView.pageCardIndex, and each row position is
 * mapped through that list to an index into the model's parallel arrays. getView inflates a row,
 * stores its widgets in the vh field and then calls setItemView, which reads vh, so the two must
 * run in that order. The claim button sends a request to the server, and reward icon clicks post
 * messages to the main thread.
 */
package com.pelmebex.sanguo.view.playerInfo.taskWall;

import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.model.taskWall.TaskWallModelData;
import com.pelmebex.sanguo.model.taskWall.TaskWallPlayerInfoModelData;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.TaskWallRawMgr;
import com.pelmebex.sanguo.rawdata.WarpathMapRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.common.TaskWallRaw;
import com.pelmebex.sanguo.rawdata.common.WarpathArmyRaw;
import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class TaskWallListAdapter extends BaseAdapter{

	/**
	 * Both models are fetched once, when the adapter is built. Every per-task array is indexed by
	 * the same task index. In the player model's mission state, column 0 holds progress and a
	 * column 1 value above zero marks the task as claimed.
	 */
	private TaskWallModelData modelData = GameModel
			.getInstance().getModelDataRoot().getTaskWallModelDate();
	
	private TaskWallPlayerInfoModelData palyerModelData = GameModel
			.getInstance().getModelDataRoot().getTaskWallPlayerInfoModelDate();
	/**
	 * Holder for the row being built. Each getView call overwrites it, and setItemView reads it
	 * right afterwards.
	 */
	private ViewHolder vh;
	
	public int pageCardIndex = 0;

	/**
	 * Display order of model task indices for the current page, rebuilt on every getCount call.
	 * Row position p maps to taskIndex.get(p).
	 */
	private ArrayList<Integer>taskIndex;
	


	/**
	 * Re-sorts before counting, so a notifyDataSetChanged after model updates reorders the rows
	 * and drops closed tasks. The page comes from TaskWallView's static index, not from this
	 * adapter's own pageCardIndex field.
	 */
	@Override
	public int getCount() {
		
		sortTaskIndex(TaskWallView.pageCardIndex);
		return taskIndex.size();
	}

	/**
	 * Returns the row position itself, not the task; callers that need model data must go through
	 * taskIndex.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// convertView is ignored and a fresh row is inflated each time, so nothing from a recycled
		// row carries over, and the reward slots start as the layout defines them.
		convertView = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.task_wall_list_item,null);
		
		vh = new ViewHolder();
		vh.getReward = (Button)convertView.findViewById(R.id.task_wall_get_reward);
		vh.integral = (TextView)convertView.findViewById(R.id.task_wall_integral);
		vh.descript = (TextView)convertView.findViewById(R.id.task_wall_descript);
		vh.progress = (TextView)convertView.findViewById(R.id.task_wall_progress);
		vh.count[0] = (TextView)convertView.findViewById(R.id.task_wall_count_1);
		vh.count[1] = (TextView)convertView.findViewById(R.id.task_wall_count_2);
		vh.count[2] = (TextView)convertView.findViewById(R.id.task_wall_count_3);
		vh.count[3] = (TextView)convertView.findViewById(R.id.task_wall_count_4);
		vh.count[4] = (TextView)convertView.findViewById(R.id.task_wall_count_5);
		
		vh.reward[0] = (ImageView)convertView.findViewById(R.id.task_wall_reward_img1);
		vh.reward[1] = (ImageView)convertView.findViewById(R.id.task_wall_reward_img2);
		vh.reward[2] = (ImageView)convertView.findViewById(R.id.task_wall_reward_img3);
		vh.reward[3] = (ImageView)convertView.findViewById(R.id.task_wall_reward_img4);
		vh.reward[4] = (ImageView)convertView.findViewById(R.id.task_wall_reward_img5);
		
		vh.gotReward = (ImageView)convertView.findViewById(R.id.task_wall_reward_got);
		
		vh.btnAnim = (ImageView)convertView.findViewById(R.id.task_wall_getRewardBtnAnim);
		
		vh.view[0] = convertView.findViewById(R.id.task_wall_reward_layout_1);
		vh.view[1] = convertView.findViewById(R.id.task_wall_reward_layout_2);
		vh.view[2] = convertView.findViewById(R.id.task_wall_reward_layout_3);
		vh.view[3] = convertView.findViewById(R.id.task_wall_reward_layout_4);
		vh.view[4] = convertView.findViewById(R.id.task_wall_reward_layout_5);
		
		vh.anim[0] = (ImageView)convertView.findViewById(R.id.task_wall_anim_1);
		vh.anim[1] = (ImageView)convertView.findViewById(R.id.task_wall_anim_2);
		vh.anim[2] = (ImageView)convertView.findViewById(R.id.task_wall_anim_3);
		vh.anim[3] = (ImageView)convertView.findViewById(R.id.task_wall_anim_4);
		vh.anim[4] = (ImageView)convertView.findViewById(R.id.task_wall_anim_5);
		
		convertView.setTag(vh);
		// Must follow the lookups above, because setItemView works on the vh field rather than on
		// this row's tag.
		setItemView(position);
		
		return convertView;
	}
	
	//设置ItemView
	private void setItemView(int position){
		
        // position indexes taskIndex, which getCount filled; index is the slot in the model's
        // parallel arrays.
        final int index = taskIndex.get(position);
		
		vh.integral.setText("任务积分："+modelData.getActivityMissionWallPointRewardList()[index]);
		
		final int condition1 = modelData.getActivityMissionWallCondition1List()[index];
		final int condition2 = modelData.getActivityMissionWallCondition2List()[index];		 
		
		// Progress reads as current/required: for example 3/5 when state column 0 is 3 and
		// condition 1 is 5.
		vh.progress.setText(palyerModelData.getMissionStateArray()[index][0]+"/"+condition1);
		
		// The X and Y placeholders in the template are replaced with highlighted font spans, and
		// the whole string is later rendered with Html.fromHtml.
		TaskWallRaw raw = TaskWallRawMgr.getInstance().getTaskWallRaw(modelData.getActivityMissionWallIdList()[index]);
		String text = raw.getDescription();
	
		//任务10201的X取条件2，其余取条件1
		if(10201 == raw.getId())
		      text = text.replace("X", String.format("<font color='#fffbcc'>%s</font>", condition2)); 	
		else 
			text = text.replace("X", String.format("<font color='#fffbcc'>%s</font>", condition1));	
		// A condition 2 of -1 means Y is left as is. Otherwise the raw id's range decides what
		// replaces Y.
		if(-1 != condition2){
			if(raw.getId() > 10100 && raw.getId() < 10200){
				// The map index comes from the thousands part of condition2: 3005 gives 3005/1000
				// - 1 = 2, and the army is then looked up in that map by the full value. If no map
				// is found, Y stays in the text.
				WarpathMapRaw wpmr = WarpathMapRawDataMgr.getInstance().getData(condition2/1000 - 1);	
				if(null != wpmr){
					WarpathArmyRaw wpar = wpmr.getWarpathArmyRawById(condition2);
				    String name = wpar.getName();
				    text =  text.replace("Y", String.format("<font color='#fffbcc'>%s</font>", name));
				}
			}
			else if(raw.getId() > 10300 && raw.getId() < 10400){  
				// Ids between 10300 and 10400 take the equipment name for condition2. Any other id
				// shows condition2 as a plain number.
				text =  text.replace("Y", String.format("<font color='#fffbcc'>%s</font>", EquipmentRawDataMgr.getInstance().getData(condition2).getName()));
			}
			else{
				text = text.replace("Y", String.format("<font color='#fffbcc'>%s</font>", condition2)); 
			}
		}     
		
		// Refresh type 2 appends a daily-refresh note. Type 1 appends the deadline only when a
		// stop time above zero is set.
		if(2 == modelData.getActivityMissionWallReflashTypeList()[index]){ //每日刷新
				text = text +String.format("<font color='#fffbcc'>(每日刷新)</font>");
		}
		else if(1 == modelData.getActivityMissionWallReflashTypeList()[index]){
			if(modelData.getActivityMissionWallMissionStopTimeList()[index] > 0){
				text = text +String.format("<font color='#fffbcc'>(%s截止)</font>",formatTime(modelData.getActivityMissionWallMissionStopTimeList()[index]));
			}
		}	
		
		
		Log.i("task", "index="+index);
		vh.descript.setText(Html.fromHtml(text));	
		
	    // Once progress reaches condition 1, the button's background animation plays. This relies
	    // on the layout giving that view an AnimationDrawable background.
	    if(palyerModelData.getMissionStateArray()[index][0] >= condition1){
			vh.btnAnim.setVisibility(View.VISIBLE);
			AnimationDrawable anim = (AnimationDrawable) vh.btnAnim.getBackground();
			anim.start();
	    }
	    else{
			vh.btnAnim.setVisibility(View.INVISIBLE);
	    }
	    
	    if(palyerModelData.getMissionStateArray()[index][1] > 0){
	    	Log.i("color", "position="+position+"  index="+index);
	        // The tag "mark" records the claimed state on the button itself. The click listener
	        // and the slot animation loop below both test it, so it must be set before them. A
	        // claimed row also hides the button animation started just above.
	        vh.getReward.setTag("mark");
			vh.gotReward.setVisibility(View.VISIBLE);
			vh.getReward.setBackgroundResource(R.drawable.welfare_small_btn_black);
			vh.btnAnim.setVisibility(View.INVISIBLE);
	    }
	    else{
	    	vh.getReward.setBackgroundResource(R.drawable.btn_3_normal);
	    	vh.getReward.setTag(null);
	    }
		
		vh.getReward.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Log.i("test","index="+index);
				// The checks run in this order: an already-claimed task gives a toast, a finished
				// but unclaimed task sends the claim, and anything else gives a not-finished
				// toast.
				if(null != v.getTag()){
					ToastMgr.getInstance().showToast("任务已经领取");
				}			
				else if(palyerModelData.getMissionStateArray()[index][0] >= condition1){	
					// The claim request carries the activity edit time and the model task index,
					// not the row position; 17503 is passed alongside as the reply code.
					GameMain
					.getInstance()
					.sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(7503,
									modelData.getActivityEditTime(),index),
							17503);
				}
				else{
					ToastMgr.getInstance().showToast("未完成任务");
				}				
			}
		});
		
		// Each reward entry is an int array that starts with the type and then an id or amount.
		// The show-girl case also reads a level from column 2.
		int[][] arrayReward = modelData.getActivityMissionWallRewardList()[index];
		
	    //设置奖励
		BitmapDrawable drawRes = null;
		// ViewHolder has only five slots, so rewards past the fifth are not shown.
		for(int i=0;i<arrayReward.length && i<5;i++){
			
			// Held in finals so that the click listeners created below capture this entry's
			// values.
			final int type = arrayReward[i][0];
			final int idOrNum = arrayReward[i][1];
			switch(type){
			case RewardType.GENERAL:
				 drawRes = new BitmapDrawable(GeneralHeadImageMgr.getInstance()
							.getData(GeneralRawDataMgr.getInstance().getData(idOrNum).getHeadId()));
				 vh.reward[i].setImageDrawable(drawRes);
				 vh.reward[i].setOnClickListener(new View.OnClickListener() {                    
								
								@Override
								public void onClick(View v) {
									GeneralRaw genRaw = GeneralRawDataMgr.getInstance().getData(idOrNum);
									GameMain.getInstance().sendMsgToMainThread(
											MessageFactory.creatMessage(-713,genRaw));
								}
							});
				 vh.count[i].setText("");
				break;
				
			case RewardType.EQUIPMENT:
				 drawRes = new BitmapDrawable(EquipmentImageMgr.getInstance().getData(idOrNum));
				 vh.reward[i].setImageDrawable(drawRes);
				 vh.reward[i].setOnClickListener(new View.OnClickListener() {		
						
						@Override
						public void onClick(View v) {
							GameMain.getInstance().sendMsgToMainThread(
									MessageFactory.creatMessage(-309,idOrNum));
						}
					});
				 vh.count[i].setText("");
				break;
			// Column 1 serves as a level here. It picks the gem image and is shown with the level
			// suffix, for example 3级.
			case RewardType.WARPATHSOUL:
				 drawRes = new BitmapDrawable(BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),
							GemConstant.getGemDownResourceId(arrayReward[i][1])));
				 vh.reward[i].setImageDrawable(drawRes);	
				 vh.count[i].setText(arrayReward[i][1]+"级");
				break;
			case RewardType.HUIZHANG:
				drawRes = new BitmapDrawable(BadgeImageMgr.getInstance().getData(
							BadgeRawDataMgr.getInstance().getData(idOrNum).getPictureId()));         
				vh.reward[i].setImageDrawable(drawRes);
				vh.reward[i].setOnClickListener(new View.OnClickListener() {		
						
						@Override
						public void onClick(View v) {
							GameMain.getInstance().sendMsgToMainThread(
									MessageFactory.creatMessage(-7302,idOrNum));
						}
					});
				vh.count[i].setText("");
				break;	
			case RewardType.SHOWGIRL:
				int headID = ShowGirlRawDataMgr.getInstance().getData(idOrNum).getHeadId();
				drawRes = new BitmapDrawable(ShowGirlHeadImageMgr.getInstance().getData(headID));
				vh.reward[i].setImageDrawable(drawRes);
				final int level = arrayReward[i][2];
				vh.reward[i].setOnClickListener(new View.OnClickListener() {	
							@Override
							public void onClick(View v) {
								ShowGirl showGirl = new ShowGirl();
								// The show-girl id passed on is the reward id times 1000 (7
								// becomes 7000), together with the level taken from column 2.
								showGirl.setId(idOrNum*1000);
								showGirl.setLevel(level);
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory.creatMessage(-5206,showGirl));
							}
						});
				vh.count[i].setText("");
				break;
			// Other types are shown as an amount, for example x500, with an icon that RewardType
			// picks from the type and amount.
			default:
				vh.count[i].setText("x"+arrayReward[i][1]);
				 vh.reward[i].setImageResource(RewardType.getRewardResId(arrayReward[i][0],arrayReward[i][1]));
				break;
			}    	
					
			// Each slot's glow follows the button. It is cleared when the task is claimed or
			// unfinished, and it plays when the task is finished but unclaimed.
			if(null != vh.getReward.getTag()){
				vh.anim[i].setBackgroundDrawable(null);
			}
			else if(palyerModelData.getMissionStateArray()[index][0] >= condition1){
				AnimationDrawable anim = (AnimationDrawable) vh.anim[i].getBackground();
				anim.start();		
			}
			else{
				vh.anim[i].setBackgroundDrawable(null);
			}				
			// Only filled slots are made visible. Slots past the reward count keep the layout's
			// visibility.
			vh.view[i].setVisibility(View.VISIBLE);
		}
			
	}

	/**
	 * Builds taskIndex for one page in three passes over all tasks: finished but unclaimed first,
	 * then unfinished, then claimed. The first two passes skip tasks whose stop time has passed,
	 * while claimed tasks are listed regardless of time. For example, page tasks A unfinished, B
	 * claimed and C finished give the order C, A, B.
	 */
	private void sortTaskIndex(int pageCard){

		taskIndex = new ArrayList<Integer>();
				
		int length = modelData.getActivityMissionWallIdList().length;
		
		//可完成未领取
		for(int i=0;i<length;i++){
			
			// A stop time of 0 means the task never closes. Otherwise the task is closed once
			// server time reaches its stop time.
			boolean isCloseTask = false;   
			if(0 == modelData.getActivityMissionWallMissionStopTimeList()[i])
					isCloseTask = false;
			else if(modelData.getActivityMissionWallMissionStopTimeList()[i] <= GameModel
					.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime())
				isCloseTask = true;
			
			//判断是否已领取或过期
			if(pageCard != modelData.getActivityMissionWallNumberList()[i] 
					|| isCloseTask 
					|| 0 != (palyerModelData.getMissionStateArray()[i][1]) 
					|| palyerModelData.getMissionStateArray()[i][0] < modelData.getActivityMissionWallCondition1List()[i])
				continue;
			
			// Reached only by tasks on the requested page that are still open, unclaimed and have
			// progress at or above condition 1.
			taskIndex.add(i);
				
		}
		
		//未完成的任务
		for(int i=0;i<length;i++){
			
			boolean isCloseTask = false;   
			if(0 == modelData.getActivityMissionWallMissionStopTimeList()[i])
				isCloseTask = false;
		else if(modelData.getActivityMissionWallMissionStopTimeList()[i] <= GameModel
				.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime())
			isCloseTask = true;
			
			//判断是否已领取或过期
			if(pageCard != modelData.getActivityMissionWallNumberList()[i] 
					|| isCloseTask 
					|| 0 != (palyerModelData.getMissionStateArray()[i][1]) 
					|| palyerModelData.getMissionStateArray()[i][0] >= modelData.getActivityMissionWallCondition1List()[i])
				continue;
			
			// Same tests as the first pass, except progress must be below condition 1, so each
			// open unclaimed task lands in exactly one of the two passes.
			taskIndex.add(i);
				
		}
		
		//已领取的任务
		for(int i=0;i<length;i++){                                            
			
			//判断是否已领取
			if(pageCard != modelData.getActivityMissionWallNumberList()[i] 
					|| 0 >= (palyerModelData.getMissionStateArray()[i][1]))
				continue;
			
			// Claimed tasks, with column 1 above zero, go last.
			taskIndex.add(i);
				
		}
	}
	
	/**
	 * Times are in seconds. They are scaled to milliseconds and shown as month, day, hour and
	 * minute in the device's default time zone.
	 */
	private String formatTime(long time)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日HH:mm");
		Date date = new Date(time*1000L);
		return dateFormat.format(date);
	}
	
	/**
	 * Widget references for one row. Each array holds the five reward slots in layout order, index
	 * 0 to 4.
	 */
	public final class ViewHolder{
		  public Button getReward;
		  public TextView integral;
		  public TextView progress;
		  public TextView descript;
		  public TextView count[] = new TextView[5]; 
		  public ImageView reward[] = new ImageView[5];  //奖励
		  public ImageView gotReward;   //领取后的提示语
		  public ImageView btnAnim;
		  public View view[] = new View[5];  //奖励布局，最多五个
		  public ImageView anim[] = new ImageView[5];
	}

}

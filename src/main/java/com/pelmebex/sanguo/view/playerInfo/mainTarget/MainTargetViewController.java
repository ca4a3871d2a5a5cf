/*
 * Connects MainTargetView to game messages and user clicks. On every attach it registers
 * BindProcessor's annotated handlers with a BindManager, sends a server request paired with id
 * 12500, the same id one of the handlers is bound to, and starts the animation if a matching
 * activity is running. Each handler asks the view to recompute through showCurTarget and then
 * reads isActivityActive. The first attach installs click listeners that open the quest page or
 * toggle the panel's collapsed state.
 */
package com.pelmebex.sanguo.view.playerInfo.mainTarget;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.mainTargetPanel.activityShow.Activity;
import com.pelmebex.sanguo.view.mainTargetPanel.activityShow.ActivityUtil;
import com.pelmebex.sanguo.view.mainTargetPanel.activityShow.Time;
import com.pelmebex.sanguo.view.quest.QuestViewCreator;

import java.util.List;

import org.json.JSONArray;

public class MainTargetViewController extends GameViewControllerBase<IMainTargetView>
{
	private class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid()
		{
			// Always reports valid, so the handlers stay bound for as long as the manager keeps
			// them.
			return true;
		}

        @BindToMessage(-650)
        public void RECEIVE_MAIN_CITY_SHOW(Message msg)
        {
            if (Log.enable)
                Log.e("MainTargetViewController", "RECEIVE_MAIN_CITY_SHOW");
            
        	MainTargetViewController.this.getViewInterface().showCurTarget();
        	// This check has to follow showCurTarget, which is what sets the flag.
        	if(MainTargetViewController.this.getViewInterface().isActivityActive()){
				MainTargetViewController.this.getViewInterface().startAnim();
        	}
        }

        @BindToMessage(-654)
        public void RECEIVE_MAIN_TARGET_REFRESH(Message msg)
        {
            if (Log.enable)
                Log.e("MainTargetViewController", "RECEIVE_MAIN_TARGET_REFRESH");
            
        	// Only refreshes the text; unlike the other handlers it does not start the animation.
        	MainTargetViewController.this.getViewInterface().showCurTarget();
        }
        
		@BindToMessage(12500)
         public void receive_mainTarget_update(Message msg)
         {
			 final JSONArray ja = (JSONArray)msg.obj;
			 // The first array element is a result code; optInt gives 0 when it is missing, which
			 // then counts as success.
			 int result = ja.optInt(0);
			 // Only result 0 refreshes the view; any other code is ignored.
			 switch (result)
			 {
				 case 0:
				 {		  
					 MainTargetViewController.this.getViewInterface().showCurTarget();
					 if(MainTargetViewController.this.getViewInterface().isActivityActive()){
						 MainTargetViewController.this.getViewInterface().startAnim();
					 }
				 }
			 }
         }
       
	}
	
    /**
     * Field initializers run in textual order, so the processor exists before it is handed to the
     * manager on the next line.
     */
    private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);
    
	public MainTargetViewController(IMainTargetView viewInterface)
	{
		super(viewInterface);
	}

	@Override
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();
		
		// Binds the same processor to both data and message dispatch.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		GameModel.getInstance().getModelDataRoot().getExamModelData().getHasReward();
		
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2500), 12500);
		List<Activity> activities = ActivityUtil.getAllActivities();
		// Uses the isActivityActive value left by the most recent showCurTarget call; it stops
		// after the first match, so the animation is started at most once here.
		for (int i = 0;i<activities.size();i++){
    		Activity activity = activities.get(i);
    		Time[] times = activity.getTimes();
    		 for (int j = 0 ; j < times.length ; j++){
                    Time time = times[j];
                    if(time.getSeason().contains(ActivityUtil.season+"") && time.isDuringActivity()
                    		&& getViewInterface().isActivityActive()){
                    	getViewInterface().startAnim();
                    	return;
                    }
                }
    	}
	}

	@Override
	public void onViewFirstAttachedToWindow()
	{
		super.onViewFirstAttachedToWindow();
		getViewInterface().setLayoutRLOnClick(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				int layoutId = R.layout.main_target_panel;
				// A finished target list opens the activity list; otherwise the main target panel
				// opens.
				if(getViewInterface().isFinishAll()){
					layoutId = R.layout.activity_list;
				}
				QuestViewCreator.showQuestPagecard(layoutId);
				// The animation stops once the player has opened the page.
				getViewInterface().stopAnim();
				
			}
		});
		
		getViewInterface().setPuckImageOnClick(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				getViewInterface().puckUp();
			}
		});
	}
}

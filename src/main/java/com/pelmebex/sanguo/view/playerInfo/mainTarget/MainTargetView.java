/*
 * Shows the player's current main target or, once every target is finished, a tip about running
 * activities, in a panel that can be collapsed. onFinishInflate finds the child views, restores
 * the saved collapse flag from shared preferences and attaches a MainTargetViewController, which
 * calls showCurTarget, startAnim, stopAnim and puckUp in response to messages and clicks.
 * showCurTarget sets isFinishAll and isActivityActive, and the controller reads them back to
 * decide whether to animate and which page to open. A one-time global layout callback runs puckUp
 * after the child widths are known, so the panel opens in its last saved state.
 */
package com.pelmebex.sanguo.view.playerInfo.mainTarget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.mainTarget.MainTargetModelData;
import com.pelmebex.sanguo.rawdata.MainTargetDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.mainTargetPanel.activityShow.Activity;
import com.pelmebex.sanguo.view.mainTargetPanel.activityShow.ActivityUtil;
import com.pelmebex.sanguo.view.mainTargetPanel.activityShow.Time;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.List;

public class MainTargetView extends GameViewBase<IMainTargetView> implements IMainTargetView,ViewTreeObserver.OnPreDrawListener
{
	/** new target text view*/
	private TextView targetTV = null;
	private RelativeLayout LayoutRL = null;
	private RelativeLayout layoutPuckup = null;
	private ImageView puckImage = null;
	private ImageView targetGilImage = null;
	private LinearLayout LayoutLL = null;
	/**
	 * Cached by showCurTarget and returned through getMainTargetModelData; null until the first
	 * showCurTarget call.
	 */
	MainTargetModelData mainTargetModelData = null;
	private SharedPreferences sp = null;
    private SharedPreferences.Editor editor = null;
	/**
	 * Holds the frame animation started by startAnim so that stopAnim can stop the same instance.
	 */
	private AnimationDrawable _anim = null;
	
    /**
     * True means the next puckUp call expands the panel; false means it collapses it. Loaded from
     * preferences in onFinishInflate.
     */
    boolean isPuckUp =  false;
    boolean isComplete = false;
    boolean isFinishAll = false;
    /**
     * Lets the global layout callback run puckUp only once; after that the listener stays attached
     * but does nothing.
     */
    boolean isFirstInto = true;
    /**
     * Computed in showCurTarget; the controller checks it right after each showCurTarget call
     * before starting the animation.
     */
    boolean isActivityActive;

	public MainTargetView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		targetTV = (TextView) findViewById(R.id.target_tvTargetName);
		// Fake bold is drawn by the paint itself, so the target name looks bold whatever font it
		// uses.
		TextPaint tp = targetTV.getPaint(); 
		tp.setFakeBoldText(true); 
		LayoutRL = (RelativeLayout) findViewById(R.id.target_llLayout);
		LayoutLL = (LinearLayout) findViewById(R.id.target_llRlayout);
		layoutPuckup = (RelativeLayout) findViewById(R.id.target_packup_Layout);
		puckImage = (ImageView) findViewById(R.id.target__pcakup_r21);
		targetGilImage = (ImageView) findViewById(R.id.target_ivTargetGirl);
		sp = getContext().getSharedPreferences(
				"com.pelmebex.sanguo.view.playerInfo.mainTarget.MainTargetViewPuckup",
				Context.MODE_PRIVATE);
		editor = sp.edit();
		// The stored flag records which branch the last puckUp call took, true for expand and
		// false for collapse, so the first-layout call repeats it on the next launch.
		isPuckUp = sp.getBoolean("IsPuckUp", false);

		setController(new MainTargetViewController(this));
		// Vietnamese builds use a smaller target text: 7 sp in high-definition mode, otherwise 9
		// raw pixels, which does not scale with density.
		if (UnionSet.isVietnamVersion){
			if(ClientConfig.isHighDefinitionMode()){
				targetTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			}else{
			    targetTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9);
			}
		}
		
		ViewTreeObserver vto = this.getViewTreeObserver();	      
		// Widths read in puckUp are 0 before layout, so the first toggle has to wait for this
		// callback.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  
		    @Override  
		    public void onGlobalLayout() {  
		        if(isFirstInto){
		        	puckUp();
		        	isFirstInto = false;
		        }
		    } 
		}); 
	}
	
	@Override
	public void showCurTarget() {
		// Cleared first so a true from an earlier call does not survive when targets are not all
		// finished or no activity matches.
		isActivityActive = false;
        mainTargetModelData = GameModel.getInstance().getModelDataRoot().getMainTargetModelData();
        if(mainTargetModelData!= null){
	        if(mainTargetModelData.isFinishAll(mainTargetModelData)){
	        	// Stays true once set; this method never clears it.
	        	isFinishAll = true;
	        	List<Activity> activities = ActivityUtil.getAllActivities();
	        	// stop at the first activity running in the current season
	        	outer:
	        	for (int i = 0;i<activities.size();i++){
	        		Activity activity = activities.get(i);
	        		Time[] times = activity.getTimes();
	        		 for (int j = 0 ; j < times.length ; j++){
	                        Time time = times[j];
	                        // An entry counts only if its season list contains the current season
	                        // and it is running now; the first such entry ends both loops.
	                        if(time.getSeason().contains(ActivityUtil.season+"") && time.isDuringActivity()){
	                        	isActivityActive = true;
	                        	// For the activity with id 8, only its first time slot counts, and
	                        	// only when the exam data's hasReward is not 0; any other match
	                        	// turns the flag back off.
	                        	if(activity.getId() == 8
	                        			&& (j!= 0 || GameModel.getInstance().getModelDataRoot().getExamModelData().getHasReward() == 0)) {
	                        		isActivityActive = false;
	    						}
	                        	break outer;
	                        }
	                    }
	        	}
	            targetTV.setText(ActivityUtil.getActivityTips());
	        }else{
	        	// Korean and Vietnamese builds keep the name on one line; the others put each
	        	// space-separated word on its own line, e.g. "A B" becomes "A\nB".
	        	if (UnionSet.isKoreaVersion  || UnionSet.isVietnamVersion){
	        		targetTV.setText(MainTargetDataMgr.getInstance().getData(mainTargetModelData.getId()).getName().toString());
	        	}else {
		        	String targetNameString = MainTargetDataMgr.getInstance().getData(mainTargetModelData.getId()).getName().toString().replace(" ", "\n");
		            targetTV.setText(targetNameString);
	        	}
	            targetComplete(mainTargetModelData.getTargetState()) ;
	        }
        }
	}
	
	@Override
	public void startAnim(){
		// The resource is a frame animation, so the background becomes an AnimationDrawable that
		// has to be started explicitly.
		LayoutLL.setBackgroundResource(R.anim.main_target_anim);
		_anim  = (AnimationDrawable) LayoutLL.getBackground();
		if(_anim != null){
			_anim.start();
    	} 
	}
	
	@Override
	public void stopAnim(){
		// Stops only an animation that is running; calling it before startAnim does nothing.
		if(_anim != null &&_anim.isRunning()){
			_anim.stop();
		} 
	}
	
	@Override
	public void setLayoutRLOnClick(OnClickListener onClickListener) {
		LayoutRL.setOnClickListener(onClickListener);
	}

	@Override
	public MainTargetModelData getMainTargetModelData() {
		return mainTargetModelData;
	}

	@Override
	public void setTargetViewVisibility(boolean isVisibility) {
		if(isVisibility){
			LayoutRL.setVisibility(View.VISIBLE);
		}else{
			// GONE also takes the panel out of the layout, so it frees its space rather than
			// leaving a blank area.
			LayoutRL.setVisibility(View.GONE);
		}	
	}
	
	public void targetComplete(int state){
	}

	@Override
	public boolean onPreDraw() {
		return true;
	}

	@Override
	public boolean isFinishAll() {
		
		return isFinishAll;
	}
	
	@Override
	public boolean isActivityActive() {
		
		return isActivityActive;
	}

	@Override
	public void setPuckImageOnClick(OnClickListener onClickListener) {
		puckImage.setOnClickListener(onClickListener);
	}

	@Override
	public void puckUp() {
		RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) LayoutRL
				.getLayoutParams();
		// Saves the flag before toggling, so the stored value names the branch taken by this call.
		editor.putBoolean("IsPuckUp", isPuckUp);
		editor.commit();
		if (isPuckUp) {
			// Expanded width is the sum of all three parts, e.g. 120 + 40 + 20 = 180 px; collapsed
			// drops the first and would be 60 px.
			Params.width = layoutPuckup.getWidth()+ targetGilImage.getWidth()
                    +  puckImage.getWidth();
			layoutPuckup.setVisibility(View.VISIBLE);
			isPuckUp = false;
		} 
		else
		{
			Params.width = targetGilImage.getWidth()+  puckImage.getWidth();
			layoutPuckup.setVisibility(View.GONE);
			isPuckUp = true;
		}
		// A zero sum means the views are not measured yet, and skipping keeps the width from the
		// layout file instead of shrinking the panel to nothing.
		if(Params.width != 0){
		   LayoutRL.setLayoutParams(Params);
		}
	}

}

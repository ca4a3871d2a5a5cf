/*
 * Slides a scrolling backdrop during a board move: three scene images and three road images shift
 * left by a fixed step on each tick until the distance covered reaches gridWidth times the dice
 * points. startMoveBack schedules a Timer task every 40 ms, and the task only posts a message. The
 * Handler built in onFinishInflate moves the images and wraps any whose margin crosses a threshold
 * back to a far-right margin. At the target distance it cancels the task and sends message -5208
 * to the main thread. onFinishInflate must run before any move, because it creates the handler and
 * reads the layout params.
 */
package com.pelmebex.sanguo.view.harem.beautyShow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.Timer;
import java.util.TimerTask;

public class BackSceneView extends GameViewBase<IBackSceneView> implements IBackSceneView
{
	private ImageView roadImg1=null;
	private ImageView roadImg2=null;
	private ImageView roadImg3=null;
	private ImageView sceneImg1=null;
	private ImageView sceneImg2=null;
	private ImageView sceneImg3=null;

	private Handler handler=null;
	/**
	 * Current left margins, seeded from the inflated layout and then lowered by one step on each
	 * tick by the handler.
	 */
	private int sceneMargin1=0;
	private int sceneMargin2=0;
	private int sceneMargin3=0;
	
	private int roadMargin1=0;
	private int roadMargin2=0;
	private int roadMargin3=0;
	RelativeLayout.LayoutParams rlScene1=null;
	RelativeLayout.LayoutParams rlScene2=null;
	RelativeLayout.LayoutParams rlScene3=null;
	
	RelativeLayout.LayoutParams rlroad1=null;
	RelativeLayout.LayoutParams rlroad2=null;
	RelativeLayout.LayoutParams rlroad3=null;
	
	/**
	 * Grid steps for the current move; the move stops once moveDistance reaches gridWidth times
	 * this value.
	 */
	int dicePoints;
	private ScrollView sceneScrollView=null;
	int oneMargin = ClientConfig.dip2px(324);//图片宽度的指定dp值
	int twoMargin = ClientConfig.dip2px(648);//图片宽度的两被的指定dp值
	/**
	 * Pixels per grid step: 133 by default, 88 when Common.getTypes() returns 1, and dip2px(88.6f)
	 * in high-definition mode, which wins when both apply because it is set later.
	 */
	int gridWidth=133;
	
	boolean isBigScreenMobile = false;//是否为大屏手机
	boolean isSmallScreenMobile = false;//是否为小屏手机
	private int moveDistance=0;//移动距离
	
	Timer timer=null;
	TimerTask timerTask=null;
	/**
	 * Pixels every image moves on each tick.
	 */
	int intervalMargins=6;
	public BackSceneView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if(Common.getTypes()==1){
			isSmallScreenMobile = true;
			oneMargin=324;
			twoMargin=648;
			gridWidth=88;
		}		
		if(ClientConfig.isHighDefinitionMode()){
			isBigScreenMobile=true;
			gridWidth=ClientConfig.dip2px(88.6f);
			
		}
		if(isBigScreenMobile)
		{
			intervalMargins=ClientConfig.dip2px(4);		
		}
		// This runs after the big-screen branch, so a device with both flags moves 4 raw pixels
		// per tick and keeps the raw 324 and 648 wrap margins.
		if(isSmallScreenMobile)
		{
			intervalMargins=4;
		}
		sceneScrollView=(ScrollView)findViewById(R.id.sceneScrollView);
		roadImg1=(ImageView)findViewById(R.id.beauty_show_road1);
		roadImg2=(ImageView)findViewById(R.id.beauty_show_road2);
		roadImg3=(ImageView)findViewById(R.id.beauty_show_road3);
		sceneImg1=(ImageView)findViewById(R.id.sceneImg1);
		sceneImg2=(ImageView)findViewById(R.id.sceneImg2);
		sceneImg3=(ImageView)findViewById(R.id.sceneImg3);
		rlScene1=(RelativeLayout.LayoutParams)sceneImg1.getLayoutParams();
		sceneMargin1=rlScene1.leftMargin;
		rlScene2=(RelativeLayout.LayoutParams)sceneImg2.getLayoutParams();
		sceneMargin2=rlScene2.leftMargin;
		rlScene3=(RelativeLayout.LayoutParams)sceneImg3.getLayoutParams();
		sceneMargin3=rlScene3.leftMargin;
		rlroad1=(RelativeLayout.LayoutParams)roadImg1.getLayoutParams();	
		roadMargin1=rlroad1.leftMargin;
		rlroad2=(RelativeLayout.LayoutParams)roadImg2.getLayoutParams();
		roadMargin2=rlroad2.leftMargin;
		rlroad3=(RelativeLayout.LayoutParams)roadImg3.getLayoutParams();
		roadMargin3=rlroad3.leftMargin;
		// Consuming every touch keeps the user from scrolling the scene; only the margin changes
		// move it.
		sceneScrollView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		handler=new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Both the id and the sending task must match, so ticks still queued from a task
				// that startMoveBack replaced do nothing.
				if(msg.what==292 && msg.obj==timerTask)
				{
					sceneMargin1-=intervalMargins;
					sceneMargin2-=intervalMargins;
					sceneMargin3-=intervalMargins;
					moveDistance+=intervalMargins;
					rlScene1.setMargins(sceneMargin1,0, 0, 0);
					sceneImg1.setLayoutParams(rlScene1);
					rlScene2.setMargins(sceneMargin2,0, 0, 0);
					sceneImg2.setLayoutParams(rlScene2);
					rlScene3.setMargins(sceneMargin3,0, 0, 0);
					sceneImg3.setLayoutParams(rlScene3);
					// The wrap check runs after the new margin is applied, so the reset value,
					// less one step, shows on the next tick. Each jump spans three thresholds; for
					// example, in the default mode -486 becomes 972, a jump of 1458, which is 3 ×
					// 486.
					if(isBigScreenMobile){
						if(sceneMargin1<=-oneMargin)
							sceneMargin1=twoMargin;
						if(sceneMargin2<=-oneMargin)
							sceneMargin2=twoMargin;
						if(sceneMargin3<=-oneMargin)
							sceneMargin3=twoMargin;
					}else if(isSmallScreenMobile){
						if(sceneMargin1<=-324)
							sceneMargin1=648;
						if(sceneMargin2<=-324)
							sceneMargin2=648;
						if(sceneMargin3<=-324)
							sceneMargin3=648;
					}else {
						if(sceneMargin1<=-486)
							sceneMargin1=972;
						if(sceneMargin2<=-486)
							sceneMargin2=972;
						if(sceneMargin3<=-486)
							sceneMargin3=972;
					}
					
					// Roads use the same step and thresholds as scenes, so both layers move
					// together.
					roadMargin1-=intervalMargins;
					roadMargin2-=intervalMargins;
					roadMargin3-=intervalMargins;			
					
					rlroad1.setMargins(roadMargin1,0, 0, 0);
					roadImg1.setLayoutParams(rlroad1);
					rlroad2.setMargins(roadMargin2,0, 0, 0);
					roadImg2.setLayoutParams(rlroad2);
					rlroad3.setMargins(roadMargin3,0, 0, 0);
					roadImg3.setLayoutParams(rlroad3);
					
					if(isBigScreenMobile){
						if(roadMargin1<=-oneMargin)
							roadMargin1=twoMargin;
						if(roadMargin2<=-oneMargin)
							roadMargin2=twoMargin;
						if(roadMargin3<=-oneMargin)
							roadMargin3=twoMargin;
					}else if(isSmallScreenMobile){
						if(roadMargin1<=-324)
							roadMargin1=648;
						if(roadMargin2<=-324)
							roadMargin2=648;
						if(roadMargin3<=-324)
							roadMargin3=648;
					}else {
						if(roadMargin1<=-486)
							roadMargin1=972;
						if(roadMargin2<=-486)
							roadMargin2=972;
						if(roadMargin3<=-486)
							roadMargin3=972;
					}
					
					
					// Example in the default mode: 3 dice points give a target of 399. After 66
					// ticks moveDistance is 396, and the 67th tick brings it to 402, which stops
					// the move.
					if(moveDistance>=gridWidth*dicePoints)
					{
						// Queued messages from ticks already sent are ignored once the task is
						// cleared.
						timerTask.cancel();
						timerTask=null;
				    	GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5208));	
				    	// Only the distance is reset; the margins are kept, so the next move
				    	// continues from where this one stopped.
				    	resetMoveDistance();
					}
				}							
			}
			
		};	
		
	}
	/**
	 * Schedules a new task every 40 ms on the shared timer, made at the first move; calling this
	 * while a move is running cancels the older task.
	 */
	public void startMoveBack(int dicePoint) {
		this.dicePoints=dicePoint;
		if(timer==null)
			timer=new Timer();
		if(timerTask!=null)
			timerTask.cancel();
		timerTask=new MyTimer();
		// The first tick comes at once, with a delay of 0.
		timer.schedule(timerTask, 0, 40L);
	}	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(timer!=null)
		{
			// Cancelling the Timer stops any task scheduled on it, and removing queued 292
			// messages stops the handler from moving views after detach.
			timer.cancel();
			timer=null;
		}
		handler.removeMessages(292);
	}
	private void resetMoveDistance()
	{
		moveDistance=0;//移动距离
	}
	/**
	 * Runs on the Timer's background thread, so it only posts itself as the message payload; the
	 * handler does the view work on its own thread.
	 */
	class MyTimer extends TimerTask
	{
		@Override
		public void run() {
			Message msg=new Message();
			msg.what=292;
			msg.obj=this;
			handler.sendMessage(msg);
		}
		
	}
}

/*
 * Shows the activity grid as a popup panel that grows out of a given screen point and shrinks back
 * to it when a press lands outside the inner layout. setXY waits for layout to learn the offset
 * from that point to the panel, then starts the opening animation. When the closing animation
 * ends, -225 is sent. A TotalActivityViewController is attached when inflation finishes, and
 * notifiyAdapter refreshes the grid.
 */
package com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewBase;

public class TotalActivityView extends GameViewBase<ITotalActivityView> implements ITotalActivityView  {

	/**
	 * Offset from the touch point to the panel's top-left corner on screen, set in setXY and used
	 * as the animation start and end.
	 */
	private int delateX;
	private int delateY;
	private GridView totalActivityGridView = null;
	private TotalActivityViewAdapter myAdapter = null;
	private RelativeLayout parentlayout;
	/**
	 * False while either animation runs, so outside presses can't start a second close.
	 */
	private boolean clickable=true;
	
	public TotalActivityView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}
	
	public TotalActivityView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TotalActivityView(Context context) {
		super(context);	
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child views exist only after inflation, so the controller, layout and grid adapter are
		// set up here.
		setController(new TotalActivityViewController(this));
		parentlayout=(RelativeLayout)findViewById(R.id.total_activity_layout);
		totalActivityGridView = (GridView) findViewById(R.id.total_activity_gridview);
		myAdapter = new TotalActivityViewAdapter();
		totalActivityGridView.setAdapter(myAdapter);
	}
	
	
	/**
	 * Moves from the stored offset to the panel's place while scaling from 0 to 1 over 500 ms; the
	 * scale pivot is the panel's top-left corner, so the panel seems to grow out of the touch
	 * point.
	 */
	public void setBeginAnmination(){
		int beginX=delateX;
		int beginY=delateY;
		int endX=0;
		int endY=0;
		TranslateAnimation translateAnimation = new TranslateAnimation(beginX,endX,beginY,endY);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f,1.0f,0.0f,1.0f);
		
		AnimationSet beginActionset = new AnimationSet(true);
		beginActionset.addAnimation(scaleAnimation);
		beginActionset.addAnimation(translateAnimation);
		beginActionset.setDuration(500);
		beginActionset.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				clickable=false;
				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			@Override
			public void onAnimationEnd(Animation animation) { 
				clickable=true;
				
			}
		});
		parentlayout.startAnimation(beginActionset);
		
		
	}
	
	
	/**
	 * The reverse of the opening animation: the panel shrinks toward the touch point.
	 */
	public void setEndAnmination(){
		int beginX=0;
		int beginY=0;
		int endX=delateX;
		int endY=delateY;
		TranslateAnimation translateAnimation = new TranslateAnimation(beginX,endX,beginY,endY);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,0.0f,1.0f,0.0f);
		
		AnimationSet endActionset = new AnimationSet(true);
		endActionset.addAnimation(scaleAnimation);
		endActionset.addAnimation(translateAnimation);
		endActionset.setDuration(500);
		endActionset.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				clickable=false;
				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			@Override
			public void onAnimationEnd(Animation animation) { 
				clickable=true;
				// Sent only after the closing animation has finished, so the panel stays visible
				// while it shrinks.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-225));
			}
		});
		parentlayout.startAnimation(endActionset);
	}

	
	public void setXY(final int x,final int y){

		ViewTreeObserver viewTreeObserver = parentlayout.getViewTreeObserver(); // 观察者注册
		  viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {



		          @SuppressWarnings("deprecation") 

		          @Override

		          public void onGlobalLayout() {
		        	  // The listener removes itself, so the offset and opening animation happen
		        	  // once, after the first layout.
		        	  parentlayout.getViewTreeObserver().removeGlobalOnLayoutListener(this); // 移出视图树监听器

		        	  int[] location = new  int [ 2 ];
		              parentlayout. getLocationOnScreen(location);
		              
		              // For example, a touch at (300, 400) and a panel at (100, 50) on screen give
		              // an offset of (200, 350).
		              delateX=x-location[0];
		        	  delateY=y-location[1];
		        	  
		      		setBeginAnmination();

		          }

		      });
	
	}
	
	
	@Override
	public void notifiyAdapter(){
		myAdapter.notifyDataSetChanged();
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A press counts as outside when it falls beyond the inner layout's left, right, top
			// or bottom edge; presses inside still go to the default handling.
			if(event.getX()<parentlayout.getLeft()||event.getX()>parentlayout.getRight()
					||event.getY()<parentlayout.getTop() ||event.getY()>parentlayout.getBottom()){
				if(clickable){
				setEndAnmination();
				}
			}
		}


		return super.onTouchEvent(event);
	}
	
}

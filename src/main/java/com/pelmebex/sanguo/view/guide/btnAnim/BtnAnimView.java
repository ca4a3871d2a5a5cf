/*
 * Shows a guide popup that plays the close button's frame animation and, over and over, slides a
 * finger image toward that button, then flashes a click mark on it. onFinishInflate finds the
 * child views, registers for time ticks, and posts the first animation start so it runs after
 * layout. Each finger slide sets countTime to the current server time plus 4, and onTimeTick
 * starts a new slide once server time reaches that deadline. Tapping the close button or its
 * surrounding layout clears the popup and main windows, and for guide event 804 it triggers guide
 * event 72000.
 */
package com.pelmebex.sanguo.view.guide.btnAnim;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.view.GameViewBase;

public class BtnAnimView extends GameViewBase<IBtnAnimView> implements TimeTickTask.TimeTickListener,IBtnAnimView
{

	/**
	 * Its background is cast to AnimationDrawable in onFinishInflate, so the layout must give this
	 * button a frame-animation background.
	 */
	private ImageView closeBtn = null;
	private ImageView animFinger = null;
	/**
	 * Holds the close button's background animation; onDetachedFromWindow stops it and clears it
	 * only while it is running.
	 */
	private Animatable anim = null;
	/**
	 * Stays -1 until setGuideEventId runs; the click handlers compare it to 804.
	 */
	private int guideEventId = -1;
	/**
	 * Server-time deadline for the next finger slide, set by startFingerAnim.
	 */
	private long countTime = 0;
	/**
	 * Created in code and added to _parentLayout, then reused for each click-point flash.
	 */
	ImageView img = null ;
	private RelativeLayout _parentLayout = null;
	private LinearLayout guide_btn_close_layout=null;

	public BtnAnimView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
		if (anim!=null&&anim.isRunning()) {
			anim.stop();
			anim = null;
		}
	}
    
    @Override
    protected void onFinishInflate() {
    	super.onFinishInflate();
    	closeBtn = (ImageView) findViewById(R.id.guide_btn_view_close);
    	animFinger = (ImageView) findViewById(R.id.guide_btn_anim_finger);
    	animFinger.setFocusable(false);
    	animFinger.setFocusableInTouchMode(false);
    	img = new ImageView(getContext());
    	_parentLayout = (RelativeLayout)findViewById(R.id.btnAnim_parentLayout);
    	guide_btn_close_layout=(LinearLayout)findViewById(R.id.guide_btn_close_layout);
    	_parentLayout.addView(img);
    	
    	anim = (AnimationDrawable)closeBtn.getBackground();
    	GameMain.getInstance().addTimeTickListener(this);
    	// Posting waits until the button has been laid out, so the getLocationOnScreen calls in
    	// startFingerAnim return real positions instead of zeros.
    	closeBtn.post(new Runnable() {
			
			@Override
			public void run() {
				anim.start();
				startFingerAnim();
			}
		});
    	closeBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
				// Since setGuideEventId strips 90000, an incoming id of 90804 also matches here.
				if (guideEventId == 804) {
					GuideManager.getInstance().triggerGuidEvent(72000);
				}
			}
		});
    	// Does the same work as the close button's handler, so a tap anywhere on the surrounding
    	// layout closes the guide the same way.
    	guide_btn_close_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
				if (guideEventId==804) {
					GuideManager.getInstance().triggerGuidEvent(72000);
				}
			}
		});
	}
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears only the popup; unlike a tap, it leaves the main window alone and never
		// triggers event 72000.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void setGuideEventId(int eventId) {
		// Ids above 90000 lose that offset: 90804 becomes 804, while 804 and exactly 90000 are
		// kept as they are.
		if (eventId > 90000) {
			eventId -= 90000;
		}
		guideEventId = eventId;
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		if (Log.enable) Log.i("btnAnimView", "倒计时countTime");
			// Any tick at or past the deadline restarts the slide, and startFingerAnim pushes the
			// deadline forward again.
			if (countTime<=currentServerTime) {
			startFingerAnim();
		}
	}
	/**
	 * Returns a new array on each call, so callers may read it without copying.
	 */
	public int[] getCloseCoords()
    {
    	int[] coords = new int[2];
		closeBtn.getLocationOnScreen(coords);
    	return coords;
    }
	public void startFingerAnim()
	{
		
		countTime=GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime()+4;
		int[] coords = new int[2];
		animFinger.getLocationOnScreen(coords);
		long durationMillis=400;//移动所用的时间
		int fingerX = coords[0];
		int fingerY = coords[1];
		// The values are ABSOLUTE pixel offsets from the finger's own position. Example: close
		// button at (600,100) and finger at (500,300) give X from 55 to 105 and Y from -135 to
		// -185, so the finger moves up and to the right until it ends 5 px right of and 15 px
		// below the button's corner.
		float fromXValue=getCloseCoords()[0]-fingerX-45;
		float toXValue=getCloseCoords()[0]-fingerX+5;
		float fromYValue=getCloseCoords()[1]-fingerY+65;
		float toYValue=getCloseCoords()[1]-fingerY+15;
		// Uses the same offsets in dp, each two-thirds of the pixel value (45→30, 5→3.3, 65→43.3,
		// 15→10).
		if (ClientConfig.isHighDefinitionMode()) {
			fromXValue=getCloseCoords()[0]-fingerX-ClientConfig.dip2px(30);
			toXValue=getCloseCoords()[0]-fingerX+ClientConfig.dip2px(3.3f);
			fromYValue=getCloseCoords()[1]-fingerY+ClientConfig.dip2px(43.3f);
			toYValue=getCloseCoords()[1]-fingerY+ClientConfig.dip2px(10);
		}
		if (Log.enable) Log.i("BtnAnimView","fromXValue="+fromXValue+",toXValue="+toXValue+",fromYValue="+fromYValue+",toYValue"+toYValue+",fingerX="+fingerX+",fingerY="+fingerY);
		TranslateAnimation tranLlateAnim=new TranslateAnimation(
				Animation.ABSOLUTE, fromXValue,//移动的开始位置X
				Animation.ABSOLUTE, toXValue,//移动的结束位置X
				Animation.ABSOLUTE, fromYValue,//移动的开始位置Y
				Animation.ABSOLUTE, toYValue) ;//移动的结束位置Y
        tranLlateAnim.setDuration(durationMillis);
        // Without fill-after, the finger returns to its layout position when the slide ends.
        tranLlateAnim.setFillAfter(false);
      //设置动画事件监听器  
        tranLlateAnim.setAnimationListener(new Animation.AnimationListener() {  
            public void onAnimationEnd(Animation animation) {  
            	if (Log.enable) Log.i("BtnAnimView","右上角关闭动画");
            	startClickPointAnim();
            	animFinger.setVisibility(View.INVISIBLE);
            }  
            public void onAnimationRepeat(Animation animation) {  
            }  
            public void onAnimationStart(Animation animation) {  
            }  

        });  
        animFinger.startAnimation(tranLlateAnim);
	}
	
	private void startClickPointAnim(){
		img.setBackgroundDrawable(null);
		img.setVisibility(View.VISIBLE);
		// The flash is 38×38 px, or 25.3 dp (two-thirds of 38) in high-definition mode.
		RelativeLayout.LayoutParams rl=new RelativeLayout.LayoutParams(19*2, 19*2);
		if (ClientConfig.isHighDefinitionMode()) {
			rl.width=ClientConfig.dip2px(25.3f);
			rl.height=ClientConfig.dip2px(25.3f);
		}
		// Puts the flash's top-left corner at the close button's screen coordinates, applied as
		// margins inside _parentLayout.
		rl.setMargins(getCloseCoords()[0], getCloseCoords()[1], 0, 0);
		img.setLayoutParams(rl);
		img.setBackgroundResource(R.anim.guide_click_point);
        AnimationDrawable anim = (AnimationDrawable) img.getBackground();
        // Set to one-shot so it plays once per flash; the runnable below hides the image after 250
        // ms, whatever the frame count.
        anim.setOneShot(true);
        anim.start();
        new Handler().postDelayed(new Runnable() {  
            @Override  
            public void run() {  
            	img.setVisibility(View.INVISIBLE);
            }  
        }, 250);  
	}
}

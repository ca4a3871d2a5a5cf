/*
 * Shows the online-reward countdown and switches to a claimable state when it runs out. Attaching
 * to the window registers the view for GameMain time ticks, and detaching removes it. Inflation
 * wires up the labels and creates the controller, which feeds server data in through setDetail.
 * Each tick compares the stored timestamp with now: it either draws an mm:ss countdown or shows
 * the claim text with a running animation, and it updates the shared ActivityInfo.isGetReward
 * flag.
 */
package com.pelmebex.sanguo.view.playerInfo.onlineReward;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.mainTargetPanel.activityShow.ActivityInfo;

public class OnlineRewardView extends GameViewBase<IOnlineRewardView> implements IOnlineRewardView, TimeTickTask.TimeTickListener
{
    /**************************************************************************/
    private final static String TAG = OnlineRewardView.class.getSimpleName();
    /**************************************************************************/
    private ImageView _ivBackGround = null;
    private TextView _tvLabel1 = null;
    private TextView _tvLabel2 = null;
    private Bundle _detail = new Bundle();
    /**
     * Deadline copied from the detail bundle, in the same units as the tick's now. Until setDetail
     * runs it stays 0, so with a positive now each tick takes the claimable branch but sends no
     * message, because started is still false.
     */
    private long timestamp = 0;
    private Drawable drawableOpen = null;
    private Drawable drawableClose = null;
    /**
     * Non-null only while the claim animation runs; the countdown branch nulls it so the next
     * expiry starts the animation again.
     */
    private AnimationDrawable animationDrawable = null;
    /**
     * One-shot flag: each setDetail sets it and sending the -1203 message clears it, so that
     * message goes out at most once per detail.
     */
    boolean started;
    /**************************************************************************/
    public OnlineRewardView(Context context)
    {
        super(context);
    }

    public OnlineRewardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public OnlineRewardView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    /**************************************************************************/
    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        GameMain.getInstance().addTimeTickListener(this);
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        
        GameMain.getInstance().removeTimeTickListener(this);
    }
    /**************************************************************************/
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        setupViews();

        setController(new OnlineRewardViewController(this));
    }
    // IOnlineRewardView
    @Override
    public void setDetail(Bundle detail)
    {
        _detail = detail;
   	 // Bundle.getLong yields 0 when the key is absent, which makes the reward look claimable at
   	 // once.
   	 timestamp = _detail.getLong("timestamp");
   	 started = true;
   	 if (Log.enable)
		{
			Log.d(TAG, "timestamp[" + timestamp +"]");
		}
    }

    @Override
    public Bundle getDetail()
    {
        return _detail;
    }
    
    private void setupViews()
    {
    	 _ivBackGround = (ImageView)findViewById(R.id.onlineReward_ivBackGround);
        _tvLabel1 = (TextView) findViewById(R.id.onlineReward_tvLabel1);
        _tvLabel2 = (TextView) findViewById(R.id.onlineReward_tvLabel2);
        
        // Label1 gets a thick black fill-and-stroke paint; label2 shows the same text and gets a
        // red shader on each countdown tick.
        _tvLabel1.getPaint().setStrokeWidth(3);
        _tvLabel1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        _tvLabel1.getPaint().setFakeBoldText(true); // 黑体效果
        _tvLabel1.setTextColor(Color.BLACK);
        
        drawableOpen = getResources().getDrawable(R.drawable.onlinereward_open);
        drawableClose = getResources().getDrawable(R.drawable.onlinereward_close);
        
    }
    /**************************************************************************/
    // TimeTickListener
    @Override
    public void onTimeTick(long now)
    {
    	// Time left until the deadline; zero or less means the reward can be claimed.
    	long expend = timestamp - now;
		if (expend > 0)
		{
			//此处显示的时间转化应该写成工具类	
			long millSeconds = expend * 1000;
			// The difference is scaled by 1000 as if it were seconds, then split into parts. Days
			// and hours are subtracted so min stays in 0–59. Example: expend 3725 gives hour 1,
			// min 2 and second 5, shown as 02:05.
			long day =  millSeconds / (24 * 3600 * 1000);
			long hour = millSeconds / (60 * 60 * 1000) - day * 24;
			long min = (millSeconds / (60 * 1000)) - day * 24 * 60 - (hour * 60);
			long second = (millSeconds / 1000) - day * 24 * 60 * 60 - (hour * 60 * 60) - (min * 60);
			String str = "";
			// Zero-pads minutes and seconds to two digits.
			if(min <= 9){
				str = "0" + min;
			}else{
				str = String.valueOf(min);
			}
			
			if(second <= 9){
				str += ":0" + second;
			}else{
				str += ":" + second;
			}
			_tvLabel1.setText(str);
			_tvLabel2.setText(str);
			int[] colors = new int[2];
			colors[0] = Color.parseColor("#ff0000");
			colors[1] = Color.parseColor("#ff0000");
			float[] positions = new float[]{0,1};
			Shader.TileMode tileMode = Shader.TileMode.CLAMP;
			// Both gradient stops are the same red over 0 to 20 pixels, so label2 text draws in
			// solid red.
			Shader shader = new LinearGradient(0, 0, 0, 20, colors, positions, tileMode);
			_tvLabel2.getPaint().setShader(shader);
			 _ivBackGround.setBackgroundDrawable(drawableClose);
			 
			 
			 if(animationDrawable != null){
				 animationDrawable = null;
			 }
			 // Shared static flag: cleared while counting down and set while claimable.
			 ActivityInfo.isGetReward = false;
		}
		else
		{
			_tvLabel1.setText("可领取");
			_tvLabel2.setText("可领取");
			// Starting only when null keeps a running animation from being restarted on every
			// tick. The cast needs onlinereward_open to load as an AnimationDrawable, or it throws
			// a ClassCastException.
			if(animationDrawable == null){
				_ivBackGround.setBackgroundResource(R.drawable.onlinereward_open);  
		        animationDrawable = (AnimationDrawable) _ivBackGround.getBackground();  
		        animationDrawable.start();  
			}			
			ActivityInfo.isGetReward = true;
			if(started){
				Log.i("Flicker", "在线奖励可领取发消息来");
				// Posts message -1203 to the main thread the first time the countdown is found
				// expired after fresh data arrived.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1203, true));
				started = false;
			}
		}
    }
}

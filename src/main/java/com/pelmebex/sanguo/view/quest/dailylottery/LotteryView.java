/*
 * Runs a daily prize-wheel screen. It binds the wheel, eight prize icons and amount labels, start
 * and stop buttons and two extra buttons, then builds a LotteryViewController around itself, which
 * drives the view through the ILotteryView methods. A spin is a three-second rotation whose end
 * angle is set by the prize index. The index, the amount and the critical flag are kept in fields,
 * so the animation end, the back key or detaching from the window can all report the prize through
 * setGetReward. Label amounts come from a LotteryBase row chosen by city level in bands of 20 and
 * scaled by VIP level, and the ConversResult and UpResult flags choose which of four labelling
 * methods runs. The conversion and upgrade dialogs check the locally cached gold before sending a
 * protocol message to the server.
 */
package com.pelmebex.sanguo.view.quest.dailylottery;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.LotteryRewardBaseMgr;
import com.pelmebex.sanguo.rawdata.common.LotteryBase;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

/**
 * Extends GameViewBase typed on ILotteryView and also implements that interface, so the controller
 * created in onFinishInflate can be built from this same object. The state that links the
 * otherwise short setters is the pending reward fields, animIsRuning, and the
 * ConversResult/UpResult pair.
 */
public class LotteryView extends GameViewBase<ILotteryView> implements ILotteryView
{
	/**
	 * Start-spin button. setEndBtnBackground hides it, and setBeginBtnBackground or the end of a
	 * spin shows it again.
	 */
	private ImageButton lottery_begin_btn = null;
	
	/**
	 * Stop button, the counterpart of lottery_begin_btn; after either background method runs, only
	 * one of the two is visible. EndBtnFalseState and EndBtnTrueState switch its enabled state and
	 * drawable.
	 */
	private ImageButton lottery_end_btn = null;
	
	/**
	 * Shows the remaining-count text written by initLotteryTime.
	 */
	private TextView lottery_surplus_times = null;
	
	private LotteryInfoView infoView = null;
	
	/**
	 * Set to zero saturation in onFinishInflate; colorMatrixFilter then wraps it as a greyscale
	 * colour filter.
	 */
	private ColorMatrix colorMatrix = new ColorMatrix();
	
	private ColorMatrixColorFilter  colorMatrixFilter = null;
	
	/**
	 * The rotating wheel image. It is made visible for a spin, hidden again when the spin
	 * animation ends, and held at a sector angle by stopAnimation.
	 */
	private ImageView lottery_rotate_img = null;
	
	/**
	 * Remaining spins as last passed to initLotteryTime; getLotteryTime returns it, and it is 0
	 * until that call.
	 */
	private int lotteryTime = 0;
	
	/**
	 * Hint line that showVipTips fills with the next VIP level granting more spins, or hides.
	 */
	private TextView tips = null;
	
	/**
	 * Names for the eight wheel sectors, indexed by the same reward index (0 to 7) that sets the
	 * spin angle in 45-degree steps. setGetReward uses this array when ConversResult is 0 and
	 * rewardType2 otherwise.
	 */
	String rewardType[] = new String[]{"金币","威望","军功","军令","银币","银币","银币","金币"};
	
	
    /**
     * Gets its click handler from setConversionBtnOnClickListener. showVipTips gives it the btn_3
     * background, and setBeginState switches whether it is clickable.
     */
    private Button lottery_conversion_btn;
    
    /**
     * Upgrade button. showVipTips makes it visible only above VIP 10, and its clickability also
     * follows setBeginState.
     */
    private Button lottery_up_btn;
    
    /**
     * Prize icons for wheel slots. onFinishInflate loads a default icon into slots 2 to 6, and the
     * two setConversion methods swap slots 2, 3, 4 and 6 between two sets, leaving slot 5 as it
     * was.
     */
    private ImageView lottery_img2;
    
    private ImageView lottery_img3;
    
    private ImageView lottery_img4;
    
    private ImageView lottery_img5;
    
    private ImageView lottery_img6;
    
    private ImageView lottery_img7;
    
    /**
     * Amount labels for wheel slots 1 to 8. The award methods write each slot's number into both
     * the label and its _back twin.
     */
    private TextView lottery_text1;
    
    private TextView lottery_text2;
    private TextView lottery_text3;
    private TextView lottery_text4;
    private TextView lottery_text5;
    private TextView lottery_text6;
    private TextView lottery_text7;
    private TextView lottery_text8;
    
    //加一个背景描边的
    
    private TextView lottery_text1_back;
    /**
     * Outline twins of lottery_text1 to lottery_text8. Each block that sets one also sets its
     * paint to FILL_AND_STROKE with stroke width 2 and fake bold, so the same number is drawn
     * thicker than the front label.
     */
    private TextView lottery_text2_back;
    private TextView lottery_text3_back;
    private TextView lottery_text4_back;
    private TextView lottery_text5_back;
    private TextView lottery_text6_back;
    private TextView lottery_text7_back;
    private TextView lottery_text8_back;
    private boolean ConversClickNum;
    
    private long end;
    
    private long start;
    /**
     * Selects which prize set the labels and toast names use: 1 means the High label methods and
     * rewardType2, 0 means the Low methods and rewardType. It stays 0 until setConVersResult or
     * setUpResult writes it.
     */
    int ConversResult ;
    
    /**
     * When setUpResult stores 1 here, the setUp methods fill the labels with 1.5-times amounts;
     * any other value falls back to the setConversion methods.
     */
    int UpResult ;
	
	/**
	 * Layout-inflation constructor. Child lookups wait for onFinishInflate, because the children
	 * are added only after this constructor returns.
	 */
	public LotteryView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate()
	{
		// Focus is requested in touch mode as well, so the view receives the key events that
		// onKeyDown handles, including back.
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		
		lottery_begin_btn = (ImageButton)findViewById(R.id.lottery_begin_btn);
		lottery_end_btn = (ImageButton)findViewById(R.id.lottery_end_btn);
		lottery_surplus_times = (TextView)findViewById(R.id.lottery_surplus_times);
		lottery_rotate_img = (ImageView)findViewById(R.id.lottery_rotate_img);
		lottery_critical_img = (ImageView)findViewById(R.id.lottery_critical_img);
		infoView = (LotteryInfoView)findViewById(R.id.lottery_infoView);
		tips = (TextView)findViewById(R.id.lottery_tips);
        lottery_conversion_btn = (Button)findViewById(R.id.lottery_conversion_btn);
        lottery_up_btn = (Button)findViewById(R.id.lottery_up_btn);
        lottery_img2 = (ImageView)findViewById(R.id.lottery_img2);
        // Default icons for slots 2 to 6. setConversionLowAward later resets slots 2, 3 and 4 to
        // these same drawables but puts giftbag_silver, not giftbag_gold, in slot 6.
        lottery_img2.setImageResource(R.drawable.giftbag_ww);
        lottery_img3 = (ImageView)findViewById(R.id.lottery_img3);
        lottery_img3.setImageResource(R.drawable.giftbag_jg);
        lottery_img4 = (ImageView)findViewById(R.id.lottery_img4);
        lottery_img4.setImageResource(R.drawable.giftbag_order);
        lottery_img5 = (ImageView)findViewById(R.id.lottery_img5);
        lottery_img5.setImageResource(R.drawable.giftbag_silver);
        lottery_img6 = (ImageView)findViewById(R.id.lottery_img6);
        lottery_img6.setImageResource(R.drawable.giftbag_gold);
        lottery_text1 = (TextView)findViewById(R.id.lottery_text1);
        lottery_text2 = (TextView)findViewById(R.id.lottery_text2);
        lottery_text3 = (TextView)findViewById(R.id.lottery_text3);
        lottery_text4 = (TextView)findViewById(R.id.lottery_text4);
        lottery_text5 = (TextView)findViewById(R.id.lottery_text5);
        lottery_text6 = (TextView)findViewById(R.id.lottery_text6);
        lottery_text7 = (TextView)findViewById(R.id.lottery_text7);
        lottery_text8 = (TextView)findViewById(R.id.lottery_text8);
        //加一个背景描边
        lottery_text1_back = (TextView)findViewById(R.id.lottery_text1_back);
        lottery_text2_back = (TextView)findViewById(R.id.lottery_text2_back);
        lottery_text3_back = (TextView)findViewById(R.id.lottery_text3_back);
        lottery_text4_back = (TextView)findViewById(R.id.lottery_text4_back);
        lottery_text5_back = (TextView)findViewById(R.id.lottery_text5_back);
        lottery_text6_back = (TextView)findViewById(R.id.lottery_text6_back);
        lottery_text7_back = (TextView)findViewById(R.id.lottery_text7_back);
        lottery_text8_back = (TextView)findViewById(R.id.lottery_text8_back);
       
		// Both fields still hold their default 0 here, so these reads leave ConversResult and
		// UpResult at 0 until a setter stores real values.
		ConversResult = getConVersResult();
		UpResult = getUpResult();
		
		colorMatrix.setSaturation(0);
		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
		
		// The controller receives this view only after every child field above is bound, so any
		// setter it calls on the view finds non-null widgets.
		setController(new LotteryViewController(this));
		
		initUI();
		// Runs after the buttons and tips are bound, because it reads the player's VIP level and
		// uses lottery_conversion_btn, lottery_up_btn and tips.
		showVipTips();
        
	}
	
	/**
	 * Overlay for the critical-hit effect. startAnim shows and animates it, and hides it one
	 * second after that animation ends.
	 */
	private ImageView lottery_critical_img = null;
	/**
	 * Reloaded from R.anim.lottery_critical_anim on every startAnim call.
	 */
	private Animation lottery_critical = null;
	
	/**
	 * Latest spin animation built by setRotateEffect; stopAnimation builds its own local animation
	 * instead of reusing this one.
	 */
	Animation roanim;

	/**
	 * Empty body; onFinishInflate still calls it, after the controller is set.
	 */
	@Override
	public void initUI()
	{
		
	}
	
	/**
	 * Gates the early reward report: onKeyDown and onDetachedFromWindow call setGetReward only
	 * while this is true.
	 */
	private boolean animIsRuning = false;
	
	@Override
	public void onDetachedFromWindow()
	{
		// Unlike onKeyDown, this path reports the stored reward but does not clear animIsRuning.
		super.onDetachedFromWindow();
		
		//退出时如果动画还在进行则直接弹出奖励提示
		if(animIsRuning)
		{
			//显示获得的奖励
			setGetReward(_rewardIndex,_rewardNum, _isCritical);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the back key is consumed here; every other key goes to the superclass.
		if(keyCode ==KeyEvent.KEYCODE_BACK)
		{
			if(Log.enable)Log.i("lotteryView", "点击返回键");
			//结束时如果在做动画则直接弹出获得奖励
			if(animIsRuning)
			{
				//显示获得的奖励
				setGetReward(_rewardIndex,_rewardNum, _isCritical);
				// Cleared before the main window is replaced, so that if the replacement detaches
				// this view, onDetachedFromWindow does not show the same reward a second time.
				animIsRuning = false;
			}
			// Hands the game stage a null main window with false as the second argument. Returning
			// true afterwards stops the back key from going further.
			GameMain.getInstance().getGameStage().setMainWindow(null,false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	} 
	
	/**
	 * Stores the count for getLotteryTime and writes it into lottery_surplus_times. The label is
	 * not updated anywhere else in this class.
	 */
	@Override
	public void initLotteryTime(int times)
	{
		this.lotteryTime = times;
		
		lottery_surplus_times.setText(String.format("今日剩余次数：%s", times));
	}
	
	@Override
	public void setRotateEffect(int index,int rewardNum,boolean isCritical)
	{
		// Shows the wheel, starts the spin, and records the result so each of the three reporting
		// paths can show it.
		lottery_rotate_img.setVisibility(View.VISIBLE);
		
		// Three full turns plus 45 degrees per sector. Index 3 gives 1080 + 135 = 1215 degrees,
		// which ends 135 degrees from the start, so indices 0 to 7 split the circle into eight
		// equal sectors. stopAnimation uses the same formula with getAnimDownTag.
		float toDegrees = (1080 + (index)*45);
		
		// Pivot at 0.5/0.5 relative to the image itself, which is its centre, so the wheel turns
		// in place.
		roanim = new RotateAnimation(0, toDegrees, 
				Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 
				0.5f); 
		// 3000 ms with accelerate-decelerate easing: the wheel speeds up, then slows into the
		// final angle.
		roanim.setDuration(3000);
		// Fill-after keeps the image at toDegrees once the animation finishes, instead of snapping
		// back to 0.
		roanim.setFillAfter(true); 
		roanim.setInterpolator(new AccelerateDecelerateInterpolator()); 
		lottery_rotate_img.startAnimation(roanim);
		
		// Stored in fields rather than only captured by the listener, so onKeyDown and
		// onDetachedFromWindow, which never see these arguments, can report the same reward.
		_rewardIndex = index;
		_rewardNum	 = rewardNum;
		_isCritical	= isCritical;
		
		// Attached right after startAnimation; the callbacks run once the animation is first
		// drawn, so this listener still receives onAnimationStart.
		roanim.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// On a normal finish the wheel is hidden, the conversion and upgrade buttons
				// become clickable again, the start button replaces the stop button, and the
				// stored reward is reported before the flag clears.
				lottery_rotate_img.setVisibility(View.INVISIBLE);
				
				setBeginState(true);
				setBeginBtnBackground();
				
				
				setGetReward(_rewardIndex, _rewardNum, _isCritical);
				
				animIsRuning = false;
				lottery_begin_btn.setVisibility(View.VISIBLE);
				lottery_end_btn.setVisibility(View.INVISIBLE);
				
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
				// Set on start and cleared on end or on back, so back or detach during a spin shows
				// the reward immediately, and only once.
				animIsRuning = true;
			}});
		
		

	}
	
	/**
	 * The controller supplies the click handlers for the start and stop buttons; this view only
	 * attaches them.
	 */
	@Override
	public void setBeginBtnOnClickListener(OnClickListener listener)
	{
		lottery_begin_btn.setOnClickListener(listener);
	}
	
	@Override
	public void setEndBtnOnClickListener(OnClickListener listener)
	{
		lottery_end_btn.setOnClickListener(listener);
	}
	
	@Override
	public int getLotteryTime()
	{
		return lotteryTime;
	}
	
	/**
	 * Pending reward from the last setRotateEffect call: sector index 0 to 7, amount, and critical
	 * flag. Each new spin overwrites them, and every reward-reporting path reads them.
	 */
	int  _rewardIndex = 0;
	int  _rewardNum   = 0;
	boolean _isCritical = false;
	
	@Override
	public void setGetReward(int index,int rewardNum,boolean isCritical)
	{
		// Reads ConversResult through its own getter, which returns the field, so the name array
		// follows whatever setConVersResult or setUpResult stored last.
		ConversResult = getConVersResult();
		// A critical hit shows the longer message and then plays the critical overlay; a normal
		// result only shows a toast. In both branches index picks the sector name, for example
		// index 2 with ConversResult 0 picks rewardType[2], so index must lie in 0 to 7 or the
		// lookup throws.
		if(isCritical)
		{
			if(ConversResult == 0)
			{
				ToastMgr.getInstance().showToast(String.format("您人品爆发啦，暴击获得了%1$s%2$s", rewardNum,rewardType[index]));
			}
			else
			{
				ToastMgr.getInstance().showToast(String.format("您人品爆发啦，暴击获得了%1$s%2$s", rewardNum,rewardType2[index]));
			}
			startAnim();
		}
		else
		{
			if(ConversResult == 0)
			{
			    ToastMgr.getInstance().showToast(String.format("获得了%1$s%2$s", rewardNum,rewardType[index]));
			}
			else
			{
                ToastMgr.getInstance().showToast(String.format("获得了%1$s%2$s", rewardNum,rewardType2[index]));
			}
		}
		
	}
	/**
	 * Shows lottery_critical_img with the lottery_critical background and runs the loaded
	 * animation without fill-after, so the image returns to its normal transform. After the
	 * animation ends, a delayed hide is posted.
	 */
	public void startAnim(){
	    lottery_critical_img.setVisibility(View.VISIBLE);
	    lottery_critical_img.setBackgroundResource(R.drawable.lottery_critical);
	    lottery_critical = AnimationUtils.loadAnimation(getContext(), R.anim.lottery_critical_anim);//加载暴击动画
        lottery_critical.setFillAfter(false);
        lottery_critical_img.startAnimation(lottery_critical);
        lottery_critical.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation)
            {
                
            }
            
            @Override
            public void onAnimationRepeat(Animation animation)
            {
                
            }
            
            @Override
            public void onAnimationEnd(Animation animation)
            {
                // The new Handler binds to the current thread's looper. Animation callbacks run on
                // the UI thread, so the GONE update also lands there, 1000 ms after the animation
                // ends.
                new Handler().postDelayed(new Runnable(){
                    public void run()
                    {
                        lottery_critical_img.setVisibility(View.GONE);
                    }}
                , 1000);
            }
        });
	}

	/**
	 * Switches clickability of only the conversion and upgrade buttons, not the start or stop
	 * button; the spin-end listener passes true to re-enable them.
	 */
	@Override
	public void setBeginState(boolean clickable)
	{
        lottery_conversion_btn.setClickable(clickable);
        lottery_up_btn.setClickable(clickable);
		
	}

	/**
	 * Cancels the running spin and holds the wheel at the sector from getAnimDownTag, using the
	 * same 1080 + tag * 45 angle as setRotateEffect. Since 1080 is three whole turns, tag 2 gives
	 * 1170 degrees, which looks the same as 90.
	 */
	@Override
	public void stopAnimation()
	{
		lottery_rotate_img.clearAnimation();
		
		float toDegrees = (1080 + (getAnimDownTag())*45);
		
		RotateAnimation roanim = new RotateAnimation(toDegrees, toDegrees, 
				Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 
				0.5f); 
		// A zero-length animation from and to the same angle, with fill-after, acts as a fixed
		// rotation of the image.
		roanim.setDuration(0);
		roanim.setFillAfter(true); 
		// This local roanim hides the field of the same name, so the field still refers to the
		// last spin animation.
		lottery_rotate_img.setAnimation(roanim);
	}

	/**
	 * Sector at which stopAnimation holds the wheel. It starts at 0, and in this class only
	 * stopAnimation reads it.
	 */
	@Override
	public void setAnimDownTag(int tag)
	{
		anim_down_tag = tag;
	}
	
	@Override
	public int getAnimDownTag()
	{
		return anim_down_tag;
	} 
	private int anim_down_tag;
	
	/**
	 * Shows the start button and hides the stop button; setEndBtnBackground does the reverse. Only
	 * visibility changes, not the enabled state.
	 */
	@Override
	public void setBeginBtnBackground()
	{
		lottery_end_btn.setVisibility(View.INVISIBLE); 
		lottery_begin_btn.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void setEndBtnBackground()
	{
		lottery_begin_btn.setVisibility(View.INVISIBLE);
		lottery_end_btn.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Sets up the conversion and upgrade buttons and the VIP hint from the player's current VIP
	 * level.
	 */
	public void showVipTips()
	{
	    
		int vipLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
		GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
		lottery_conversion_btn.setBackgroundResource(R.drawable.btn_3);
		// The upgrade button is visible only above VIP 10, which matches the VIP 11 to 14 range
		// the setUp methods fill.
		if(vipLevel <= 10){
		    lottery_up_btn.setVisibility(View.INVISIBLE);
		}
	    if(vipLevel > 10)
	    {
	        lottery_up_btn.setVisibility(View.VISIBLE);
	    }
	    
	    
	    // Below VIP 14 the hint names the first VIP level whose spin count beats the player's; at
	    // 14 or above the hint is hidden.
	    if(vipLevel < 14)
	    {
	        //找出第一个祈福次数比当前vip多的vip等级
	        int[] lotteryTimes = AssetsFileLoader.getInstance().loadFromJsonFile(int[].class, "common/wheel/vip_to_count.json");
	        // The JSON array is indexed by VIP level, so vipLevel must lie inside it. For example,
	        // with counts [3, 3, 5, ...] and VIP 1, cur is 3, the scan finds 5 at index 2, and the
	        // hint names vip2.
	        int cur = lotteryTimes[vipLevel];
	        int next = 0;
	        boolean hasHigherLevel = false;
	        // The scan starts at index 0, so it returns the lowest level anywhere in the table
	        // whose count beats the current one.
	        for(int i=0;i<lotteryTimes.length;i++)
	        {
	            if(lotteryTimes[i]>cur)
	            {
	                hasHigherLevel = true;
	                next = i;
	                break;
	            }
	        }
	        tips.setText(String.format("vip%s可祈福次数和奖励更多", next));
	        // When no level beats the current count, next stays 0; the text is still set, then
	        // hidden.
	        if(hasHigherLevel == false)
	        {
	           // vip没有更多等级
	            tips.setVisibility(View.INVISIBLE);
	        }

	    }
	    else
	    {
	        tips.setVisibility(View.INVISIBLE);//已是最高级
	    }
	}

	/**
	 * Attaches the controller's handler to the conversion button; setUpBtnOnClickListener does the
	 * same for the upgrade button.
	 */
	@Override
	public void setConversionBtnOnClickListener(OnClickListener listener)
	{
	    lottery_conversion_btn.setOnClickListener(listener);
	}

	@Override
	public void setUpBtnOnClickListener(OnClickListener listener)
	{
	    lottery_up_btn.setOnClickListener(listener);
	}
	
	
	 /**
	  * Scratch state shared by the four award methods. Each call re-reads VIP and city level from
	  * GameModel, recomputes the band index, and fetches a new LotteryBase before writing labels.
	  */
	 LotteryBase lotteryBase;
	 /**
	  * Sector names that setGetReward uses whenever ConversResult is not 0. Entries 0, 4, 6 and 7
	  * match rewardType; the others differ.
	  */
	 String rewardType2[] = new String[]{"金币","仕女图碎片","高级仕女图碎片","蓝命魂","银币","紫命魂","银币","金币"};
	 int vipLevel;//vip等级
	 int playerCityLevel;//当前的人的城池等级
	 int curLevelIndex;
	 
	 
	/**
	 * Fills all eight labels for the converted prize set at the player's VIP level and city-level
	 * band, then switches icons 2, 3, 4 and 6 to the converted drawables. The slots read getGl,
	 * getChip, getChip_x, getBs, getSl, getPs, getSl and getGl of the band's LotteryBase.
	 */
	@Override
	public void setConversionHighAward()
	{
	    //转换后的状态，读表，然后根据vip的等级，设置
	    
	    vipLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
	    // Feeds the band index computed next. Bands cover 20 levels, and a multiple of 20 closes
	    // its band: level 40 gives 40 % 20 == 0, so 40 / 20 - 1 = 1, while level 41 gives 41 / 20
	    // = 2, and levels 1 to 20 give 0. A level of 0 would give -1.
	    playerCityLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
	    
	    //每20级一档，根据城池等级取对应的奖励表
	    curLevelIndex = playerCityLevel%20 == 0?playerCityLevel/20-1:playerCityLevel/20;
	    // The returned row is used without a null check, so a row must exist for any band the
	    // player can reach.
	    lotteryBase = LotteryRewardBaseMgr.getInstance().getLotteryBase(curLevelIndex);
	    
        // Slot 1 is getGl times 3 at every VIP level.
        lottery_text1.setText(String.format("%1$s%2$s", lotteryBase.getGl()*3,""));
        lottery_text1_back.setText(String.format("%1$s%2$s", lotteryBase.getGl()*3,""));//加一个描边
        // Outline style for the back label: fill plus a stroke of width 2 and fake bold. The same
        // three settings repeat for every label this method writes.
        TextPaint tp1 = lottery_text1_back.getPaint(); 
        tp1.setStrokeWidth(2);
        tp1.setStyle(Paint.Style.FILL_AND_STROKE);
        tp1.setFakeBoldText(true);
        // Slot 2 multiplies getChip by VIP tier: below 7 ×1, 7 to 9 ×2, 10 to 12 ×3, 13 to 14 ×4.
        // The checks are out of order, but the ranges do not overlap, so at most one runs; VIP 8
        // with getChip 5 shows 10.
        if(vipLevel>=7&&vipLevel<=9)
        {
            lottery_text2.setText(String.format("%1$s%2$s", lotteryBase.getChip()*2,""));
            lottery_text2_back.setText(String.format("%1$s%2$s", lotteryBase.getChip()*2,""));//加一个描边
            TextPaint tp2 = lottery_text2_back.getPaint(); 
            tp2.setStrokeWidth(2);
            tp2.setStyle(Paint.Style.FILL_AND_STROKE);
            tp2.setFakeBoldText(true);
        }
        if(vipLevel<7)
        {
            lottery_text2.setText(String.format("%1$s%2$s", lotteryBase.getChip()*1,""));
            lottery_text2_back.setText(String.format("%1$s%2$s", lotteryBase.getChip()*1,""));//加一个描边
            TextPaint tp2 = lottery_text2_back.getPaint(); 
            tp2.setStrokeWidth(2);
            tp2.setStyle(Paint.Style.FILL_AND_STROKE);
            tp2.setFakeBoldText(true);
        }
        if(vipLevel>=10&&vipLevel<=12)
        {
            lottery_text2.setText(String.format("%1$s%2$s", lotteryBase.getChip()*3,""));
            lottery_text2_back.setText(String.format("%1$s%2$s", lotteryBase.getChip()*3,""));//加一个描边
            TextPaint tp2 = lottery_text2_back.getPaint(); 
            tp2.setStrokeWidth(2);
            tp2.setStyle(Paint.Style.FILL_AND_STROKE);
            tp2.setFakeBoldText(true);
        }
        if(vipLevel>=13&&vipLevel <= 14)
        {
            lottery_text2.setText(String.format("%1$s%2$s", lotteryBase.getChip()*4,""));
            lottery_text2_back.setText(String.format("%1$s%2$s", lotteryBase.getChip()*4,""));//加一个描边
            TextPaint tp2 = lottery_text2_back.getPaint(); 
            tp2.setStrokeWidth(2);
            tp2.setStyle(Paint.Style.FILL_AND_STROKE);
            tp2.setFakeBoldText(true);
        }
        //第三个
        if(vipLevel>=0&&vipLevel <= 6)
        {
            // Slot 3 uses getChip_x with the slot 2 tiers, except that the lowest tier is 0 to 6
            // rather than anything below 7.
            lottery_text3.setText(String.format("%1$s%2$s", lotteryBase.getChip_x()*1,""));
            lottery_text3_back.setText(String.format("%1$s%2$s", lotteryBase.getChip_x()*1,""));//加一个描边
            TextPaint tp3 = lottery_text3_back.getPaint(); 
            tp3.setStrokeWidth(2);
            tp3.setStyle(Paint.Style.FILL_AND_STROKE);
            tp3.setFakeBoldText(true);
        }
        if(vipLevel>=7&&vipLevel <= 9)
        {
            lottery_text3.setText(String.format("%1$s%2$s", lotteryBase.getChip_x()*2,""));
            lottery_text3_back.setText(String.format("%1$s%2$s", lotteryBase.getChip_x()*2,""));//加一个描边
            TextPaint tp3 = lottery_text3_back.getPaint(); 
            tp3.setStrokeWidth(2);
            tp3.setStyle(Paint.Style.FILL_AND_STROKE);
            tp3.setFakeBoldText(true);
        }
        if(vipLevel>=10&&vipLevel <= 12)
        {
            lottery_text3.setText(String.format("%1$s%2$s", lotteryBase.getChip_x()*3,""));
            lottery_text3_back.setText(String.format("%1$s%2$s", lotteryBase.getChip_x()*3,""));//加一个描边
            TextPaint tp3 = lottery_text3_back.getPaint(); 
            tp3.setStrokeWidth(2);
            tp3.setStyle(Paint.Style.FILL_AND_STROKE);
            tp3.setFakeBoldText(true);
        }
        if(vipLevel>=13&&vipLevel <= 14)
        {
            lottery_text3.setText(String.format("%1$s%2$s", lotteryBase.getChip_x()*4,""));
            lottery_text3_back.setText(String.format("%1$s%2$s", lotteryBase.getChip_x()*4,""));//加一个描边
            TextPaint tp3 = lottery_text3_back.getPaint(); 
            tp3.setStrokeWidth(2);
            tp3.setStyle(Paint.Style.FILL_AND_STROKE);
            tp3.setFakeBoldText(true);
        }
        //第四个
        if(vipLevel>=0&&vipLevel <=3)
        {
            // Slot 4 on getBs: 0 to 3 ×1, 4 to 11 ×1.5, 12 to 13 ×2, 14 ×2.5. The int cast
            // truncates fractional results, so getBs 7 at VIP 5 gives 10.5, shown as 10.
            lottery_text4.setText(String.format("%1$s%2$s", lotteryBase.getBs()*1,""));
            lottery_text4_back.setText(String.format("%1$s%2$s", lotteryBase.getBs()*1,""));//加一个描边
            TextPaint tp4 = lottery_text4_back.getPaint(); 
            tp4.setStrokeWidth(2);
            tp4.setStyle(Paint.Style.FILL_AND_STROKE);
            tp4.setFakeBoldText(true);
        }
        if(vipLevel>=4&&vipLevel <=11)
        {
            lottery_text4.setText(String.format("%1$s%2$s", (int)(lotteryBase.getBs()*1.5),""));
            lottery_text4_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getBs()*1.5),""));//加一个描边
            TextPaint tp4 = lottery_text4_back.getPaint(); 
            tp4.setStrokeWidth(2);
            tp4.setStyle(Paint.Style.FILL_AND_STROKE);
            tp4.setFakeBoldText(true);
        }
        if(vipLevel>=12&&vipLevel <= 13)
        {
            lottery_text4.setText(String.format("%1$s%2$s", lotteryBase.getBs()*2,""));
            lottery_text4_back.setText(String.format("%1$s%2$s", lotteryBase.getBs()*2,""));//加一个描边
            TextPaint tp4 = lottery_text4_back.getPaint(); 
            tp4.setStrokeWidth(2);
            tp4.setStyle(Paint.Style.FILL_AND_STROKE);
            tp4.setFakeBoldText(true);
        }
        if(vipLevel==14)
        {
            lottery_text4.setText(String.format("%1$s%2$s", (int)(lotteryBase.getBs()*2.5),""));
            lottery_text4_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getBs()*2.5),""));//加一个描边
            TextPaint tp4 = lottery_text4_back.getPaint(); 
            tp4.setStrokeWidth(2);
            tp4.setStyle(Paint.Style.FILL_AND_STROKE);
            tp4.setFakeBoldText(true);
        }
        //第五个
        if(vipLevel==0)
        {
            // Slot 5 on getSl: VIP 0 ×1.5, 1 to 13 ×2, 14 ×3.
            lottery_text5.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*1.5),""));
            lottery_text5_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*1.5),""));//加一个描边
            TextPaint tp5 = lottery_text5_back.getPaint(); 
            tp5.setStrokeWidth(2);
            tp5.setStyle(Paint.Style.FILL_AND_STROKE);
            tp5.setFakeBoldText(true);
        }
        if(vipLevel>=1&&vipLevel <= 13)
        {
            lottery_text5.setText(String.format("%1$s%2$s", lotteryBase.getSl()*2,""));
            lottery_text5_back.setText(String.format("%1$s%2$s", lotteryBase.getSl()*2,""));//加一个描边
            TextPaint tp5 = lottery_text5_back.getPaint(); 
            tp5.setStrokeWidth(2);
            tp5.setStyle(Paint.Style.FILL_AND_STROKE);
            tp5.setFakeBoldText(true);
            
        }
        if(vipLevel==14)
        {
            lottery_text5.setText(String.format("%1$s%2$s", lotteryBase.getSl()*3,""));
            lottery_text5_back.setText(String.format("%1$s%2$s", lotteryBase.getSl()*3,""));//加一个描边
            TextPaint tp5 = lottery_text5_back.getPaint(); 
            tp5.setStrokeWidth(2);
            tp5.setStyle(Paint.Style.FILL_AND_STROKE);
            tp5.setFakeBoldText(true);
        }
        //第六个
        if(vipLevel>=0&&vipLevel <= 3)
        {
            // Slot 6 on getPs uses the same tiers as slot 4.
            lottery_text6.setText(String.format("%1$s%2$s", lotteryBase.getPs()*1,""));
            lottery_text6_back.setText(String.format("%1$s%2$s", lotteryBase.getPs()*1,""));//加一个描边
            TextPaint tp6 = lottery_text6_back.getPaint(); 
            tp6.setStrokeWidth(2);
            tp6.setStyle(Paint.Style.FILL_AND_STROKE);
            tp6.setFakeBoldText(true);
        }
        if(vipLevel>=4&&vipLevel <= 11)
        {
            lottery_text6.setText(String.format("%1$s%2$s", (int)(lotteryBase.getPs()*1.5),""));
            lottery_text6_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getPs()*1.5),""));//加一个描边
            TextPaint tp6 = lottery_text6_back.getPaint(); 
            tp6.setStrokeWidth(2);
            tp6.setStyle(Paint.Style.FILL_AND_STROKE);
            tp6.setFakeBoldText(true);
           
        }
        if(vipLevel>=12&&vipLevel <= 13)
        {
            lottery_text6.setText(String.format("%1$s%2$s", lotteryBase.getPs()*2,""));
            lottery_text6_back.setText(String.format("%1$s%2$s", lotteryBase.getPs()*2,""));//加一个描边
            TextPaint tp6 = lottery_text6_back.getPaint(); 
            tp6.setStrokeWidth(2);
            tp6.setStyle(Paint.Style.FILL_AND_STROKE);
            tp6.setFakeBoldText(true);
        }
        if(vipLevel==14)
        {
            lottery_text6.setText(String.format("%1$s%2$s", (int)(lotteryBase.getPs()*2.5),""));
            lottery_text6_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getPs()*2.5),""));//加一个描边
            TextPaint tp6 = lottery_text6_back.getPaint(); 
            tp6.setStrokeWidth(2);
            tp6.setStyle(Paint.Style.FILL_AND_STROKE);
            tp6.setFakeBoldText(true);
        }
        //第七个
        if(vipLevel==0)
        {
            // Slot 7 also reads getSl, one step lower than slot 5: VIP 0 ×1, 1 to 13 ×1.5, 14 ×2.
            lottery_text7.setText(String.format("%1$s%2$s", lotteryBase.getSl()*1,""));
            lottery_text7_back.setText(String.format("%1$s%2$s", lotteryBase.getSl()*1,""));//加一个描边
            TextPaint tp7 = lottery_text7_back.getPaint(); 
            tp7.setStrokeWidth(2);
            tp7.setStyle(Paint.Style.FILL_AND_STROKE);
            tp7.setFakeBoldText(true);
        }
        if(vipLevel>=1&&vipLevel <= 13)
        {
            lottery_text7.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*1.5),""));
            lottery_text7_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*1.5),""));//加一个描边
            TextPaint tp7 = lottery_text7_back.getPaint(); 
            tp7.setStrokeWidth(2);
            tp7.setStyle(Paint.Style.FILL_AND_STROKE);
            tp7.setFakeBoldText(true);
        }
        if(vipLevel==14)
        {
            lottery_text7.setText(String.format("%1$s%2$s", lotteryBase.getSl()*2,""));
            lottery_text7_back.setText(String.format("%1$s%2$s", lotteryBase.getSl()*2,""));//加一个描边
            TextPaint tp7 = lottery_text7_back.getPaint(); 
            tp7.setStrokeWidth(2);
            tp7.setStyle(Paint.Style.FILL_AND_STROKE);
            tp7.setFakeBoldText(true);
        }
        
        
        //第八个
        if(vipLevel>=0)
        {
            // Slot 8 is getGl times 2 for any non-negative VIP level.
            lottery_text8.setText(String.format("%1$s%2$s", lotteryBase.getGl()*2,""));
            lottery_text8_back.setText(String.format("%1$s%2$s", lotteryBase.getGl()*2,""));//加一个描边
            TextPaint tp8 = lottery_text8_back.getPaint(); 
            tp8.setStrokeWidth(2);
            tp8.setStyle(Paint.Style.FILL_AND_STROKE);
            tp8.setFakeBoldText(true);
        }
        
        
        // Icons 2, 3, 4 and 6 switch to the converted set, and icon 5 keeps whatever was loaded
        // before.
        lottery_img2.setImageResource(R.drawable.beauty_show_fragment);
        lottery_img3.setImageResource(R.drawable.beauty_show_high_fragment);
        lottery_img4.setImageResource(R.drawable.active_upgrade_blue_soul);
        lottery_img6.setImageResource(R.drawable.active_upgrade_purple_soul);
        
        
	}



	/**
	 * Fills the labels for the default prize set and restores icons 2, 3, 4 and 6. Slot 1 reads
	 * getGl, slot 2 getWw, slot 3 getJg, slot 4 getJl, slot 8 getGl, and slots 5, 6 and 7 all read
	 * getSl with different tiers.
	 */
	@Override
	public void setConversionLowAward()
	{
	    vipLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
        playerCityLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
        
        //每20级一档，根据城池等级取对应的奖励表
        curLevelIndex = playerCityLevel%20 == 0?playerCityLevel/20-1:playerCityLevel/20;
        lotteryBase = LotteryRewardBaseMgr.getInstance().getLotteryBase(curLevelIndex);
        
        lottery_text1.setText(String.format("%1$s%2$s", lotteryBase.getGl()*3,""));
        lottery_text1_back.setText(String.format("%1$s%2$s", lotteryBase.getGl()*3,""));//加一个描边
        TextPaint tp1 = lottery_text1_back.getPaint(); 
        tp1.setStrokeWidth(2);
        tp1.setStyle(Paint.Style.FILL_AND_STROKE);
        tp1.setFakeBoldText(true);
        // Slot 2 on getWw: below 7 ×1, 7 to 10 ×2, 11 to 14 ×3. VIP 10 sits in the ×2 tier here
        // but in the ×3 tier of the converted set's slot 2.
        if(vipLevel>=7&&vipLevel<=10)
        {
            lottery_text2.setText(String.format("%1$s%2$s", lotteryBase.getWw()*2,""));
            lottery_text2_back.setText(String.format("%1$s%2$s", lotteryBase.getWw()*2,""));//加一个描边
            TextPaint tp2 = lottery_text2_back.getPaint(); 
            tp2.setStrokeWidth(2);
            tp2.setStyle(Paint.Style.FILL_AND_STROKE);
            tp2.setFakeBoldText(true);
        }
        if(vipLevel<7)
        {
            lottery_text2.setText(String.format("%1$s%2$s", lotteryBase.getWw()*1,""));
            lottery_text2_back.setText(String.format("%1$s%2$s", lotteryBase.getWw()*1,""));//加一个描边
            TextPaint tp2 = lottery_text2_back.getPaint(); 
            tp2.setStrokeWidth(2);
            tp2.setStyle(Paint.Style.FILL_AND_STROKE);
            tp2.setFakeBoldText(true);
        }
        if(vipLevel>=11&&vipLevel <=14)
        {
            lottery_text2.setText(String.format("%1$s%2$s", lotteryBase.getWw()*3,""));
            lottery_text2_back.setText(String.format("%1$s%2$s", lotteryBase.getWw()*3,""));//加一个描边
            TextPaint tp2 = lottery_text2_back.getPaint(); 
            tp2.setStrokeWidth(2);
            tp2.setStyle(Paint.Style.FILL_AND_STROKE);
            tp2.setFakeBoldText(true);
        }
        // Slot 3 on getJg: below 4 ×1, 4 to 9 ×2, 10 ×3, 11 to 14 ×4.
        if(vipLevel<4)
        {
            lottery_text3.setText(String.format("%1$s%2$s", lotteryBase.getJg()*1,""));
            lottery_text3_back.setText(String.format("%1$s%2$s", lotteryBase.getJg()*1,""));//加一个描边
            TextPaint tp3 = lottery_text3_back.getPaint(); 
            tp3.setStrokeWidth(2);
            tp3.setStyle(Paint.Style.FILL_AND_STROKE);
            tp3.setFakeBoldText(true);
        }
        if(vipLevel>=4&&vipLevel <=9)
        {
            lottery_text3.setText(String.format("%1$s%2$s", lotteryBase.getJg()*2,""));
            lottery_text3_back.setText(String.format("%1$s%2$s", lotteryBase.getJg()*2,""));//加一个描边
            TextPaint tp3 = lottery_text3_back.getPaint(); 
            tp3.setStrokeWidth(2);
            tp3.setStyle(Paint.Style.FILL_AND_STROKE);
            tp3.setFakeBoldText(true);
        }
        if(vipLevel==10)
        {
            lottery_text3.setText(String.format("%1$s%2$s", lotteryBase.getJg()*3,""));
            lottery_text3_back.setText(String.format("%1$s%2$s", lotteryBase.getJg()*3,""));//加一个描边
            TextPaint tp3 = lottery_text3_back.getPaint(); 
            tp3.setStrokeWidth(2);
            tp3.setStyle(Paint.Style.FILL_AND_STROKE);
            tp3.setFakeBoldText(true);
        }
        if(vipLevel>=11&&vipLevel <=14)
        {
            lottery_text3.setText(String.format("%1$s%2$s", lotteryBase.getJg()*4,""));
            lottery_text3_back.setText(String.format("%1$s%2$s", lotteryBase.getJg()*4,""));//加一个描边
            TextPaint tp3 = lottery_text3_back.getPaint(); 
            tp3.setStrokeWidth(2);
            tp3.setStyle(Paint.Style.FILL_AND_STROKE);
            tp3.setFakeBoldText(true);
        }
        // Slot 6 climbs with VIP: 0 ×2, 1 to 3 ×3, 4 to 6 ×4, 7 to 9 ×5, then one more per level
        // from 10 (×6) to 14 (×10). getSl 20 at VIP 12 shows 160.
        if(vipLevel==0)
        {
            lottery_text6.setText(String.format("%1$s%2$s", lotteryBase.getSl()*2,""));
            lottery_text6_back.setText(String.format("%1$s%2$s", lotteryBase.getSl()*2,""));//加一个描边
            TextPaint tp6 = lottery_text6_back.getPaint(); 
            tp6.setStrokeWidth(2);
            tp6.setStyle(Paint.Style.FILL_AND_STROKE);
            tp6.setFakeBoldText(true);
        }
        if(vipLevel>=1&&vipLevel <= 3)
        {
            lottery_text6.setText(String.format("%1$s%2$s", lotteryBase.getSl()*3,""));
            lottery_text6_back.setText(String.format("%1$s%2$s", lotteryBase.getSl()*3,""));//加一个描边
            TextPaint tp6 = lottery_text6_back.getPaint(); 
            tp6.setStrokeWidth(2);
            tp6.setStyle(Paint.Style.FILL_AND_STROKE);
            tp6.setFakeBoldText(true);
        }
        if(vipLevel>=4&&vipLevel <=6)
        {
            lottery_text6.setText(String.format("%1$s%2$s", lotteryBase.getSl()*4,""));
            lottery_text6_back.setText(String.format("%1$s%2$s", lotteryBase.getSl()*4,""));//加一个描边
            TextPaint tp6 = lottery_text6_back.getPaint(); 
            tp6.setStrokeWidth(2);
            tp6.setStyle(Paint.Style.FILL_AND_STROKE);
            tp6.setFakeBoldText(true);
        }
        if(vipLevel>= 7&&vipLevel <=9)
        {
            lottery_text6.setText(String.format("%1$s%2$s", lotteryBase.getSl()*5,""));
            lottery_text6_back.setText(String.format("%1$s%2$s", lotteryBase.getSl()*5,""));//加一个描边
            TextPaint tp6 = lottery_text6_back.getPaint(); 
            tp6.setStrokeWidth(2);
            tp6.setStyle(Paint.Style.FILL_AND_STROKE);
            tp6.setFakeBoldText(true);
        }
        
        if(vipLevel==10)
        {
            lottery_text6.setText(String.format("%1$s%2$s", lotteryBase.getSl()*6,""));
            lottery_text6_back.setText(String.format("%1$s%2$s", lotteryBase.getSl()*6,""));//加一个描边
            TextPaint tp6 = lottery_text6_back.getPaint(); 
            tp6.setStrokeWidth(2);
            tp6.setStyle(Paint.Style.FILL_AND_STROKE);
            tp6.setFakeBoldText(true);
        }
        if(vipLevel == 11)
        {
            lottery_text6.setText(String.format("%1$s%2$s", lotteryBase.getSl()*7,""));
            lottery_text6_back.setText(String.format("%1$s%2$s", lotteryBase.getSl()*7,""));//加一个描边
            TextPaint tp6 = lottery_text6_back.getPaint(); 
            tp6.setStrokeWidth(2);
            tp6.setStyle(Paint.Style.FILL_AND_STROKE);
            tp6.setFakeBoldText(true);
        }
        if(vipLevel == 12)
        {
            lottery_text6.setText(String.format("%1$s%2$s", lotteryBase.getSl()*8,""));
            lottery_text6_back.setText(String.format("%1$s%2$s", lotteryBase.getSl()*8,""));//加一个描边
            TextPaint tp6 = lottery_text6_back.getPaint(); 
            tp6.setStrokeWidth(2);
            tp6.setStyle(Paint.Style.FILL_AND_STROKE);
            tp6.setFakeBoldText(true);
        }
        if(vipLevel ==13)
        {
            lottery_text6.setText(String.format("%1$s%2$s", lotteryBase.getSl()*9,""));
            lottery_text6_back.setText(String.format("%1$s%2$s", lotteryBase.getSl()*9,""));//加一个描边
            TextPaint tp6 = lottery_text6_back.getPaint(); 
            tp6.setStrokeWidth(2);
            tp6.setStyle(Paint.Style.FILL_AND_STROKE);
            tp6.setFakeBoldText(true);
        }
        if(vipLevel==14)
        {
            lottery_text6.setText(String.format("%1$s%2$s", lotteryBase.getSl()*10,""));
            lottery_text6_back.setText(String.format("%1$s%2$s", lotteryBase.getSl()*10,""));//加一个描边
            TextPaint tp6 = lottery_text6_back.getPaint(); 
            tp6.setStrokeWidth(2);
            tp6.setStyle(Paint.Style.FILL_AND_STROKE);
            tp6.setFakeBoldText(true);
        }
        //第四个
        if(vipLevel>=0&&vipLevel <= 10)
        {
            // Slot 4 on getJl: 0 to 10 ×1, 11 ×2, 12 ×2.5, 13 ×3, 14 ×3.5. From 11 up the factor
            // equals (vipLevel - 7) / 2, which setUpLowAward computes directly.
            lottery_text4.setText(String.format("%1$s%2$s", lotteryBase.getJl()*1,""));
            lottery_text4_back.setText(String.format("%1$s%2$s", lotteryBase.getJl()*1,""));//加一个描边
            TextPaint tp4 = lottery_text4_back.getPaint(); 
            tp4.setStrokeWidth(2);
            tp4.setStyle(Paint.Style.FILL_AND_STROKE);
            tp4.setFakeBoldText(true);
        }
        if(vipLevel == 11)
        {
            lottery_text4.setText(String.format("%1$s%2$s", lotteryBase.getJl()*2,""));
            lottery_text4_back.setText(String.format("%1$s%2$s", lotteryBase.getJl()*2,""));//加一个描边
            TextPaint tp4 = lottery_text4_back.getPaint(); 
            tp4.setStrokeWidth(2);
            tp4.setStyle(Paint.Style.FILL_AND_STROKE);
            tp4.setFakeBoldText(true);
        }
        if(vipLevel==12)
        {
            lottery_text4.setText(String.format("%1$s%2$s", (int)(lotteryBase.getJl()*2.5),""));
            lottery_text4_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getJl()*2.5),""));//加一个描边
            TextPaint tp4 = lottery_text4_back.getPaint(); 
            tp4.setStrokeWidth(2);
            tp4.setStyle(Paint.Style.FILL_AND_STROKE);
            tp4.setFakeBoldText(true);
        }
        if(vipLevel==13)
        {
            lottery_text4.setText(String.format("%1$s%2$s", lotteryBase.getJl()*3,""));
            lottery_text4_back.setText(String.format("%1$s%2$s", lotteryBase.getJl()*3,""));//加一个描边
            TextPaint tp4 = lottery_text4_back.getPaint(); 
            tp4.setStrokeWidth(2);
            tp4.setStyle(Paint.Style.FILL_AND_STROKE);
            tp4.setFakeBoldText(true);
            
        }
        if(vipLevel==14)
        {
            lottery_text4.setText(String.format("%1$s%2$s", (int)(lotteryBase.getJl()*3.5),""));
            lottery_text4_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getJl()*3.5),""));//加一个描边
            TextPaint tp4 = lottery_text4_back.getPaint(); 
            tp4.setStrokeWidth(2);
            tp4.setStyle(Paint.Style.FILL_AND_STROKE);
            tp4.setFakeBoldText(true);
        }
        
        //第五个
        if(vipLevel>=0&&vipLevel<=6)
        {
            // Slot 5 on getSl: 0 to 6 ×1.5, 7 to 11 ×2, 12 to 13 ×2.5, 14 ×3.
            lottery_text5.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*1.5),""));
            lottery_text5_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*1.5),""));//加一个描边
            TextPaint tp5 = lottery_text5_back.getPaint(); 
            tp5.setStrokeWidth(2);
            tp5.setStyle(Paint.Style.FILL_AND_STROKE);
            tp5.setFakeBoldText(true);
        }
        if(vipLevel>=7&&vipLevel <= 11)
        {
            lottery_text5.setText(String.format("%1$s%2$s", lotteryBase.getSl()*2,""));
            lottery_text5_back.setText(String.format("%1$s%2$s", lotteryBase.getSl()*2,""));//加一个描边
            TextPaint tp5 = lottery_text5_back.getPaint(); 
            tp5.setStrokeWidth(2);
            tp5.setStyle(Paint.Style.FILL_AND_STROKE);
            tp5.setFakeBoldText(true);
        }
        if(vipLevel>=12&&vipLevel <= 13)
        {
            lottery_text5.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*2.5),""));
            lottery_text5_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*2.5),""));//加一个描边
            TextPaint tp5 = lottery_text5_back.getPaint(); 
            tp5.setStrokeWidth(2);
            tp5.setStyle(Paint.Style.FILL_AND_STROKE);
            tp5.setFakeBoldText(true);
        }
        if(vipLevel==14)
        {
            lottery_text5.setText(String.format("%1$s%2$s", lotteryBase.getSl()*3,""));
            lottery_text5_back.setText(String.format("%1$s%2$s", lotteryBase.getSl()*3,""));//加一个描边
            TextPaint tp5 = lottery_text5_back.getPaint(); 
            tp5.setStrokeWidth(2);
            tp5.setStyle(Paint.Style.FILL_AND_STROKE);
            tp5.setFakeBoldText(true);
        }
        //第七个
        if(vipLevel>=0&&vipLevel <= 9)
        {
            // Slot 7 on getSl: 0 to 9 ×1, 10 to 12 ×1.5, above 12 ×2.
            lottery_text7.setText(String.format("%1$s%2$s", lotteryBase.getSl()*1,""));
            lottery_text7_back.setText(String.format("%1$s%2$s", lotteryBase.getSl()*1,""));//加一个描边
            TextPaint tp7 = lottery_text7_back.getPaint(); 
            tp7.setStrokeWidth(2);
            tp7.setStyle(Paint.Style.FILL_AND_STROKE);
            tp7.setFakeBoldText(true);
        }
        if(vipLevel>=10&&vipLevel <= 12)
        {
            lottery_text7.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*1.5),""));
            lottery_text7_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*1.5),""));//加一个描边
            TextPaint tp7 = lottery_text7_back.getPaint(); 
            tp7.setStrokeWidth(2);
            tp7.setStyle(Paint.Style.FILL_AND_STROKE);
            tp7.setFakeBoldText(true);
            
        }
        if(vipLevel >12)
        {
            lottery_text7.setText(String.format("%1$s%2$s", lotteryBase.getSl()*2,""));
            lottery_text7_back.setText(String.format("%1$s%2$s", lotteryBase.getSl()*2,""));//加一个描边
            TextPaint tp7 = lottery_text7_back.getPaint(); 
            tp7.setStrokeWidth(2);
            tp7.setStyle(Paint.Style.FILL_AND_STROKE);
            tp7.setFakeBoldText(true);
        }
        
        
        //第八个
        
        lottery_text8.setText(String.format("%1$s%2$s", lotteryBase.getGl()*2,""));
        // Slot 8 is written with no VIP check: getGl times 2.
        lottery_text8_back.setText(String.format("%1$s%2$s", lotteryBase.getGl()*2,""));//加一个描边
        TextPaint tp8 = lottery_text8_back.getPaint(); 
        tp8.setStrokeWidth(2);
        tp8.setStyle(Paint.Style.FILL_AND_STROKE);
        tp8.setFakeBoldText(true);
        
        // Icons 2, 3 and 4 go back to the drawables loaded in onFinishInflate, while icon 6
        // becomes giftbag_silver.
        lottery_img2.setImageResource(R.drawable.giftbag_ww);
        lottery_img3.setImageResource(R.drawable.giftbag_jg);
        lottery_img4.setImageResource(R.drawable.giftbag_order);
        lottery_img6.setImageResource(R.drawable.giftbag_silver);
        
	}

	/**
	 * Upgraded default set: for VIP 11 to 14 each label gets the setConversionLowAward amount for
	 * that level times 1.5, truncated. Below VIP 11 no branch runs and the labels keep their
	 * previous text. Icons are not touched, so they stay as the last setConversion call left them.
	 */
	@Override
	public void setUpLowAward()
	{
	    vipLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
        playerCityLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
        
        //每20级一档，根据城池等级取对应的奖励表
        curLevelIndex = playerCityLevel%20 == 0?playerCityLevel/20-1:playerCityLevel/20;
        lotteryBase = LotteryRewardBaseMgr.getInstance().getLotteryBase(curLevelIndex);
        
        //第一个
        if(vipLevel>=11&&vipLevel <=14)//有11
        {
        // Slot 1 is getGl × 3 × 1.5, which is 4.5 times getGl; getGl 10 gives 45.
        lottery_text1.setText(String.format("%1$s%2$s", (int)(lotteryBase.getGl()*3*1.5),""));
        lottery_text1_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getGl()*3*1.5),""));//加一个描边
        TextPaint tp1 = lottery_text1_back.getPaint(); 
        tp1.setStrokeWidth(2);
        tp1.setStyle(Paint.Style.FILL_AND_STROKE);
        tp1.setFakeBoldText(true);
        }
        //第二个
        if(vipLevel>=11&&vipLevel <=14)//有11
        {
            lottery_text2.setText(String.format("%1$s%2$s", (int)(lotteryBase.getWw()*3*1.5),""));
            lottery_text2_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getWw()*3*1.5),""));//加一个描边
            TextPaint tp2 = lottery_text2_back.getPaint(); 
            tp2.setStrokeWidth(2);
            tp2.setStyle(Paint.Style.FILL_AND_STROKE);
            tp2.setFakeBoldText(true);
        }
        //第三个
        if(vipLevel>=11&&vipLevel <=14)//有11
        {
            lottery_text3.setText(String.format("%1$s%2$s", (int)(lotteryBase.getJg()*4*1.5),""));
            lottery_text3_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getJg()*4*1.5),""));//加一个描边
            TextPaint tp3 = lottery_text3_back.getPaint(); 
            tp3.setStrokeWidth(2);
            tp3.setStyle(Paint.Style.FILL_AND_STROKE);
            tp3.setFakeBoldText(true);
        }
        //第四个
        if(vipLevel>=11&&vipLevel <=14)//有11
        {
            // (vipLevel - 7) * 0.5 gives the default-set getJl factors for 11 to 14 (2, 2.5, 3,
            // 3.5) before the 1.5 upgrade. VIP 12 with getJl 10 gives 10 * 5 * 0.5 * 1.5 = 37.5,
            // shown as 37.
            lottery_text4.setText(String.format("%1$s%2$s", (int)(lotteryBase.getJl()*(vipLevel-7)*0.5*1.5),""));
            lottery_text4_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getJl()*(vipLevel-7)*0.5*1.5),""));//加一个描边
            TextPaint tp4 = lottery_text4_back.getPaint(); 
            tp4.setStrokeWidth(2);
            tp4.setStyle(Paint.Style.FILL_AND_STROKE);
            tp4.setFakeBoldText(true);
        }
        //第五个
        if(vipLevel == 11)//有11
        {
            // Slot 5 reuses the default set's ×2, ×2.5 and ×3 tiers, each times 1.5.
            lottery_text5.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*2*1.5),""));
            lottery_text5_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*2*1.5),""));//加一个描边
            TextPaint tp5 = lottery_text5_back.getPaint(); 
            tp5.setStrokeWidth(2);
            tp5.setStyle(Paint.Style.FILL_AND_STROKE);
            tp5.setFakeBoldText(true);
        }
        if(vipLevel>=12&&vipLevel <= 13)
        {
            lottery_text5.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*2.5*1.5),""));
            lottery_text5_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*2.5*1.5),""));//加一个描边
            TextPaint tp5 = lottery_text5_back.getPaint(); 
            tp5.setStrokeWidth(2);
            tp5.setStyle(Paint.Style.FILL_AND_STROKE);
            tp5.setFakeBoldText(true);
        }
        if(vipLevel==14)
        {
            lottery_text5.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*3*1.5),""));
            lottery_text5_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*3*1.5),""));//加一个描边
            TextPaint tp5 = lottery_text5_back.getPaint(); 
            tp5.setStrokeWidth(2);
            tp5.setStyle(Paint.Style.FILL_AND_STROKE);
            tp5.setFakeBoldText(true);
        }
        //第六个
        if(vipLevel == 11)//有11
        {
            // Slot 6 keeps the one-per-level factors 7 to 10 for VIP 11 to 14, each times 1.5;
            // getSl 10 at VIP 11 gives 105.
            lottery_text6.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*7*1.5),""));
            lottery_text6_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*7*1.5),""));//加一个描边
            TextPaint tp6 = lottery_text6_back.getPaint(); 
            tp6.setStrokeWidth(2);
            tp6.setStyle(Paint.Style.FILL_AND_STROKE);
            tp6.setFakeBoldText(true);
        }
        if(vipLevel == 12)
        {
            lottery_text6.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*8*1.5),""));
            lottery_text6_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*8*1.5),""));//加一个描边
            TextPaint tp6 = lottery_text6_back.getPaint(); 
            tp6.setStrokeWidth(2);
            tp6.setStyle(Paint.Style.FILL_AND_STROKE);
            tp6.setFakeBoldText(true);
        }
        if(vipLevel ==13)
        {
            lottery_text6.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*9*1.5),""));
            lottery_text6_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*9*1.5),""));//加一个描边
            TextPaint tp6 = lottery_text6_back.getPaint(); 
            tp6.setStrokeWidth(2);
            tp6.setStyle(Paint.Style.FILL_AND_STROKE);
            tp6.setFakeBoldText(true);
        }
        if(vipLevel==14)
        {
            lottery_text6.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*10*1.5),""));
            lottery_text6_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*10*1.5),""));//加一个描边
            TextPaint tp6 = lottery_text6_back.getPaint(); 
            tp6.setStrokeWidth(2);
            tp6.setStyle(Paint.Style.FILL_AND_STROKE);
            tp6.setFakeBoldText(true);
        }
        //第七个
        if(vipLevel>=11&&vipLevel <= 12)
        {
            // Slot 7 uses ×1.5 for 11 to 12 and ×2 for 13 to 14, the default set's tiers, then
            // times 1.5.
            lottery_text7.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*1.5*1.5),""));
            lottery_text7_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*1.5*1.5),""));//加一个描边
            TextPaint tp7 = lottery_text7_back.getPaint(); 
            tp7.setStrokeWidth(2);
            tp7.setStyle(Paint.Style.FILL_AND_STROKE);
            tp7.setFakeBoldText(true);
        }
        if(vipLevel>=13&&vipLevel <= 14)
        {
            lottery_text7.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*2*1.5),""));
            lottery_text7_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*2*1.5),""));//加一个描边
            TextPaint tp7 = lottery_text7_back.getPaint(); 
            tp7.setStrokeWidth(2);
            tp7.setStyle(Paint.Style.FILL_AND_STROKE);
            tp7.setFakeBoldText(true);
        }
        //第八个
        if(vipLevel>=11&&vipLevel <= 14)
        {
            lottery_text8.setText(String.format("%1$s%2$s", (int)(lotteryBase.getGl()*2*1.5),""));
            lottery_text8_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getGl()*2*1.5),""));//加一个描边
            TextPaint tp8 = lottery_text8_back.getPaint(); 
            tp8.setStrokeWidth(2);
            tp8.setStyle(Paint.Style.FILL_AND_STROKE);
            tp8.setFakeBoldText(true);
        }
	}
	
	
	
	
	/**
	 * Upgraded converted set: the setConversionHighAward amounts for VIP 11 to 14 times 1.5,
	 * truncated. Lower VIP levels leave the labels unchanged, and no icons are touched.
	 */
	@Override
	public void setUpHighAward()
	{
	    vipLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
        playerCityLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
        
        //每20级一档，根据城池等级取对应的奖励表
        curLevelIndex = playerCityLevel%20 == 0?playerCityLevel/20-1:playerCityLevel/20;
        lotteryBase = LotteryRewardBaseMgr.getInstance().getLotteryBase(curLevelIndex);
        //第一个
        if(vipLevel>=11&&vipLevel <=14)//有11
        {
        lottery_text1.setText(String.format("%1$s%2$s", (int)(lotteryBase.getGl()*3*1.5),""));
        lottery_text1_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getGl()*3*1.5),""));//加一个描边
        TextPaint tp1 = lottery_text1_back.getPaint(); 
        tp1.setStrokeWidth(2);
        tp1.setStyle(Paint.Style.FILL_AND_STROKE);
        tp1.setFakeBoldText(true);
        }
        //第二个
        if(vipLevel>=11&&vipLevel <=12)//有11
        {
            // Slot 2 is getChip × 3 × 1.5 for 11 to 12 and getChip × 4 × 1.5 for 13 to 14; getChip
            // 5 at VIP 13 gives 30.
            lottery_text2.setText(String.format("%1$s%2$s", (int)(lotteryBase.getChip()*3*1.5),""));
            lottery_text2_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getChip()*3*1.5),""));//加一个描边
            TextPaint tp2 = lottery_text2_back.getPaint(); 
            tp2.setStrokeWidth(2);
            tp2.setStyle(Paint.Style.FILL_AND_STROKE);
            tp2.setFakeBoldText(true);
        }
        if(vipLevel>=13&&vipLevel <= 14)
        {
            lottery_text2.setText(String.format("%1$s%2$s", (int)(lotteryBase.getChip()*4*1.5),""));
            lottery_text2_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getChip()*4*1.5),""));//加一个描边
            TextPaint tp2 = lottery_text2_back.getPaint(); 
            tp2.setStrokeWidth(2);
            tp2.setStyle(Paint.Style.FILL_AND_STROKE);
            tp2.setFakeBoldText(true);
        }
        //第三个
        if(vipLevel>=11&&vipLevel <=12)//有11
        {
            lottery_text3.setText(String.format("%1$s%2$s", (int)(lotteryBase.getChip_x()*3*1.5),""));
            lottery_text3_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getChip_x()*3*1.5),""));//加一个描边
            TextPaint tp3 = lottery_text3_back.getPaint(); 
            tp3.setStrokeWidth(2);
            tp3.setStyle(Paint.Style.FILL_AND_STROKE);
            tp3.setFakeBoldText(true);
        }
        if(vipLevel>=13&&vipLevel <= 14)
        {
            lottery_text3.setText(String.format("%1$s%2$s", (int)(lotteryBase.getChip_x()*4*1.5),""));
            lottery_text3_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getChip_x()*4*1.5),""));//加一个描边
            TextPaint tp3 = lottery_text3_back.getPaint(); 
            tp3.setStrokeWidth(2);
            tp3.setStyle(Paint.Style.FILL_AND_STROKE);
            tp3.setFakeBoldText(true);
        }
        //第四个
        
        if(vipLevel==11)
        {
            // Slot 4 on getBs: VIP 11 gets 1.5 × 1.5 = 2.25, so getBs 10 gives 22; 12 to 13 get 3;
            // 14 gets 3.75.
            lottery_text4.setText(String.format("%1$s%2$s", (int)(lotteryBase.getBs()*1.5*1.5),""));
            lottery_text4_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getBs()*1.5*1.5),""));//加一个描边
            TextPaint tp4 = lottery_text4_back.getPaint(); 
            tp4.setStrokeWidth(2);
            tp4.setStyle(Paint.Style.FILL_AND_STROKE);
            tp4.setFakeBoldText(true);
        }
        if(vipLevel>=12&&vipLevel <= 13)
        {
            lottery_text4.setText(String.format("%1$s%2$s", (int)(lotteryBase.getBs()*2*1.5),""));
            lottery_text4_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getBs()*2*1.5),""));//加一个描边
            TextPaint tp4 = lottery_text4_back.getPaint(); 
            tp4.setStrokeWidth(2);
            tp4.setStyle(Paint.Style.FILL_AND_STROKE);
            tp4.setFakeBoldText(true);
        }
        if(vipLevel==14)
        {
            lottery_text4.setText(String.format("%1$s%2$s", (int)(lotteryBase.getBs()*2.5*1.5),""));
            lottery_text4_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getBs()*2.5*1.5),""));//加一个描边
            TextPaint tp4 = lottery_text4_back.getPaint(); 
            tp4.setStrokeWidth(2);
            tp4.setStyle(Paint.Style.FILL_AND_STROKE);
            tp4.setFakeBoldText(true);
        }
        //第五个
        if(vipLevel>=11&&vipLevel <= 13)
        {
            lottery_text5.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*2*1.5),""));
            lottery_text5_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*2*1.5),""));//加一个描边
            TextPaint tp5 = lottery_text5_back.getPaint(); 
            tp5.setStrokeWidth(2);
            tp5.setStyle(Paint.Style.FILL_AND_STROKE);
            tp5.setFakeBoldText(true);
        }
        if(vipLevel==14)
        {
            lottery_text5.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*3*1.5),""));
            lottery_text5_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*3*1.5),""));//加一个描边
            TextPaint tp5 = lottery_text5_back.getPaint(); 
            tp5.setStrokeWidth(2);
            tp5.setStyle(Paint.Style.FILL_AND_STROKE);
            tp5.setFakeBoldText(true);
        }
        //第六个
        if(vipLevel==11)
        {
            // Slot 6 on getPs applies the same factors as slot 4.
            lottery_text6.setText(String.format("%1$s%2$s", (int)(lotteryBase.getPs()*1.5*1.5),""));
            lottery_text6_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getPs()*1.5*1.5),""));//加一个描边
            TextPaint tp6 = lottery_text6_back.getPaint(); 
            tp6.setStrokeWidth(2);
            tp6.setStyle(Paint.Style.FILL_AND_STROKE);
            tp6.setFakeBoldText(true);
        }
        if(vipLevel>=12&&vipLevel<=13)
        {
            lottery_text6.setText(String.format("%1$s%2$s", (int)(lotteryBase.getPs()*2*1.5),""));
            lottery_text6_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getPs()*2*1.5),""));//加一个描边
            TextPaint tp6 = lottery_text6_back.getPaint(); 
            tp6.setStrokeWidth(2);
            tp6.setStyle(Paint.Style.FILL_AND_STROKE);
            tp6.setFakeBoldText(true);
        }
        if(vipLevel==14)
        {
            lottery_text6.setText(String.format("%1$s%2$s", (int)(lotteryBase.getPs()*2.5*1.5),""));
            lottery_text6_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getPs()*2.5*1.5),""));//加一个描边
            TextPaint tp6 = lottery_text6_back.getPaint(); 
            tp6.setStrokeWidth(2);
            tp6.setStyle(Paint.Style.FILL_AND_STROKE);
            tp6.setFakeBoldText(true);
        }
        //第七个
        if(vipLevel>=11&&vipLevel <= 13)//有11
        {
            // Slot 7 on getSl: 11 to 13 get 2.25, and 14 gets 3.
            lottery_text7.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*1.5*1.5),""));
            lottery_text7_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*1.5*1.5),""));//加一个描边
            TextPaint tp7 = lottery_text7_back.getPaint(); 
            tp7.setStrokeWidth(2);
            tp7.setStyle(Paint.Style.FILL_AND_STROKE);
            tp7.setFakeBoldText(true);
        }
        if(vipLevel==14)
        {
            lottery_text7.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*2*1.5),""));
            lottery_text7_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*2*1.5),""));//加一个描边
            TextPaint tp7 = lottery_text7_back.getPaint(); 
            tp7.setStrokeWidth(2);
            tp7.setStyle(Paint.Style.FILL_AND_STROKE);
            tp7.setFakeBoldText(true);
        }
        //第八个
        if(vipLevel>=11&&vipLevel <= 14)
        {
            lottery_text8.setText(String.format("%1$s%2$s", (int)(lotteryBase.getGl()*2*1.5),""));
            lottery_text8_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getGl()*2*1.5),""));//加一个描边
            TextPaint tp8 = lottery_text8_back.getPaint(); 
            tp8.setStrokeWidth(2);
            tp8.setStyle(Paint.Style.FILL_AND_STROKE);
            tp8.setFakeBoldText(true);
        }
	}

	@Override
	public void setConVersResult(int result)
	{
		// Stores the flag and redraws the labels: 1 applies the converted set and 0 the default
		// set, while any other value is stored without touching labels or icons. UpResult is
		// ignored here, so the amounts shown are the non-upgraded ones.
		ConversResult = result;
		
		
		if(ConversResult == 1)
		{
		    setConversionHighAward();
		}
		if(ConversResult == 0)
		{
		    setConversionLowAward();
		}
	}

	



	@Override
	public void setUpResult(int result,int converstag)
	{
		// Stores both flags, then picks one of four label methods. UpResult 1 with converstag 1
		// runs setUpHighAward, and with converstag 0 runs setUpLowAward; any other UpResult falls
		// back to setConversionHighAward or setConversionLowAward. For example, result 1,
		// converstag 0 and VIP 12 fill the labels with upgraded default amounts.
		UpResult = result;
		ConversResult = converstag;
		if(UpResult == 1)
		{
			if(ConversResult == 1)
			{
			    setUpHighAward();
			}
			if(ConversResult == 0)
			{
			    setUpLowAward();
			}
		}
		else
		{
            // Without an upgrade, the mapping is the same as in setConVersResult.
            if(ConversResult == 1)
            {
                setConversionHighAward();
            }
            if(ConversResult == 0)
            {
                setConversionLowAward();
            }
		}
	
	}

	@Override
	public int getConVersResult()
	{
		// setGetReward reads the flag through this getter to choose the sector names.
		return ConversResult;
	}
	
	@Override
	public int getUpResult()
	{
		return UpResult;
	}

    /**
     * MsgDialog instance last obtained by ShowUpToast or ShowConversToast; the click handlers
     * close it through this field.
     */
    MsgDialog dialog;
	
	@Override
	public void ShowUpToast()
	{
		// Asks the player to confirm the upgrade. Confirm compares the cached gold with 1000: with
		// enough, it sends protocol message 3402, closes the dialog and shows success; otherwise
		// it shows a not-enough-gold toast and the dialog stays open.
		dialog =MsgDialog.getInstance();
        dialog.setMessage("花费1000金币即可使所有转盘奖品数量升级为现在的1.5倍，您确定要升级吗？");
        dialog.setConfirm("确定").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gold is read when confirm is clicked, not when the dialog opens. The success
                // toast follows straight after the send call, and no local gold is subtracted in
                // this method.
                final int playGold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
                if(playGold>=1000)
                {
                	GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(3402),0);
                    
                    dialog.close();
                    ToastMgr.getInstance().showToast("升级成功！");
                }
                else
                {
                    ToastMgr.getInstance().showToast("金币不足！");
                }
            }
        });
        dialog.setCancel("取消").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.close();
            }
        });
        
        // Shown only after both buttons have their handlers, so the dialog never appears without
        // them.
        dialog.showAuto();
	}

	@Override
	public void ShowConversToast()
	{
		// Same flow as ShowUpToast with a 100-gold threshold. On confirm it sends 3403 and then
		// 3400, in that order, before closing the dialog and showing the toast.
		dialog = MsgDialog.getInstance();
        dialog.setMessage("您确定要花费100金币转换奖励种类吗？");
        dialog.setConfirm("确定").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final int playGold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
                if(playGold>= 100)
                {
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(3403),0);
					
                	GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(3400),0);
                    
                    dialog.close();
                   
                    ToastMgr.getInstance().showToast("转换奖励成功");
                }
                else
                {
                    ToastMgr.getInstance().showToast("金币不足!");
                }
            }
        });
        
        dialog.setCancel("取消").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.close();
            }
        });
       
        dialog.showAuto();
	}

	@Override
	public void EndBtnFalseState()
	{
		// Disables the stop button and gives it the lottery_end_false_btn drawable;
		// EndBtnTrueState restores both. The background methods handle visibility separately.
		lottery_end_btn.setEnabled(false);
		lottery_end_btn.setBackgroundResource(R.drawable.lottery_end_false_btn);
	}

	@Override
	public void EndBtnTrueState()
	{
		lottery_end_btn.setEnabled(true);
		lottery_end_btn.setBackgroundResource(R.drawable.btn_lottery_end);
	}

	
}

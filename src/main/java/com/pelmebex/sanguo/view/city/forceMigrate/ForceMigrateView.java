/*
 * Shows a blocking window that makes the player move the capital, with two images and an HTML
 * notice, and a single button that closes the window and sends the move request to the server.
 * After inflation the view listens for server time ticks. Each tick at or past countTime replays a
 * finger hint that slides toward the button, then flashes a one-shot click-point animation for 250
 * ms. The back key is swallowed, so the button is the only way out. Detaching drops the tick
 * listener.
 */
package com.pelmebex.sanguo.view.city.forceMigrate;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.CruiseImgRawMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.newbieGuide.GuideWidgetManager;

/**
 * 强制迁都界面view
 */
public class ForceMigrateView extends GameViewBase<IForceMigrateView> implements TimeTickTask.TimeTickListener,IForceMigrateView{
	
	private ImageButton migrateBtn = null;
	private ImageView migrate_birthland_img = null;
	private ImageView migrate_destination_img = null;
	private TextView migrate_toast = null;
	private AnimationDrawable migrate_anim = null; //帧动画
	private ImageView animFinger = null; //指向点击按钮的手指动画
	ImageView clickPointImg; //点击的Ani
	/**
	 * Server time at or after which onTimeTick replays the finger hint; startFingerAnim moves it 4
	 * units ahead each time it runs.
	 */
	private long countTime = 0;  //用于判断什么时候执行手指点击指定按钮动画
	RelativeLayout migrate_parentlayout = null;  
	private LinearLayout migrate_force_btn_parent = null;  //强制迁都按钮的父布局
	
	
	public ForceMigrateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onDetachedFromWindow(){
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
		if(migrate_anim != null && migrate_anim.isRunning()){
			migrate_anim.stop();
			migrate_anim = null;
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Focus must sit on this view so onKeyDown receives the back key.
		setFocusable(true);
		setFocusableInTouchMode(true); // 确保焦点在当前view上
		requestFocus();
		migrate_parentlayout = (RelativeLayout)findViewById(R.id.migrate_parentlayout);
		migrateBtn = (ImageButton)findViewById(R.id.migrate_force_btn);
		migrate_birthland_img = (ImageView)findViewById(R.id.migrate_birthland_img);
		migrate_destination_img = (ImageView)findViewById(R.id.migrate_destination_img);
		migrate_toast = (TextView)findViewById(R.id.migrate_toast);
		migrateBtn.setBackgroundResource(R.drawable.btn_flicker);
		animFinger = (ImageView)findViewById(R.id.migrate_finger);
		clickPointImg = (ImageView)findViewById(R.id.migrate_clickPoint);
		migrate_force_btn_parent = (LinearLayout)findViewById(R.id.migrate_force_btn_parent);
		// Runs only after the image and text views above are looked up, since intUI writes into
		// them.
		intUI();
		GameMain.getInstance().addTimeTickListener(this);
		
		
		//添加Click按钮动画
		migrate_force_btn_parent.post(new Runnable(){
			@Override
			public void run() {
				migrate_anim = (AnimationDrawable)migrate_force_btn_parent.getBackground();
				migrate_anim.start();
				startFingerAnim();
			}
		});
		migrateBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				animFinger.setVisibility(INVISIBLE);
				// The window is cleared before the request goes out, so a second tap on the same
				// window is not possible.
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
				GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(901, 2), 10902);  //强制迁都
			}
		});
		
		//获取按钮位置
		migrateBtn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener is removed first so the button location is recorded once, under key
				// 701, not on every later layout pass.
				migrateBtn.getViewTreeObserver().removeGlobalOnLayoutListener(this);  
				GuideWidgetManager.getInstance().recordLocation(701, migrateBtn);
			}
		});
		
	}
	
	public void intUI(){
		migrate_birthland_img.setImageBitmap(CruiseImgRawMgr.getInstance().getData(9));
		migrate_destination_img.setImageBitmap(CruiseImgRawMgr.getInstance().getData(8));
		migrate_toast.setText(Html.fromHtml("黄巾之乱已被我军平定。天子有令，让我军回<font color=\"#EE5410\">洛阳</font>休整。迁徙到洛阳后，主城等级上限将可提升至<font color=\"#EE5410\">20级</font>。"));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		//监听back按钮点击事件
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onTimeTick(long currentServerTime) {
		if(Log.enable){
			Log.i("ForceMigrateView", "倒计时countTime");
		}
		// Example: a hint started at server time 1000 sets countTime to 1004; ticks at 1001 to
		// 1003 do nothing, and the tick at 1004 replays it and sets 1008.
		if(countTime <= currentServerTime){
			startFingerAnim();
		}
	}
	
	/**
	 * 返回关闭按钮屏幕位置（使用时注意布局加载）
	 */
	public int[] getCloseCoords(){
		int[] coords = new int[2];
		migrateBtn.getLocationOnScreen(coords);
		return coords;
	}
	
	/**
	 * 手指点击精灵动画
	 */
	public void startFingerAnim(){
		countTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() + 4;
		int[] fingerCoords = new int[2];
		long duration = 500;
		animFinger.getLocationOnScreen(fingerCoords);
		int fingerX = fingerCoords[0];
		int fingerY = fingerCoords[1];
		// Translation is relative to the finger's own position, so button minus finger plus an
		// offset. Example: button x 400, finger x 100 gives fromX = toX = 330, and the finger
		// rises 59 px, from +134 to +75.
		float fromXValue = getCloseCoords()[0] - fingerX + 30;
		float toXValue = getCloseCoords()[0] - fingerX + 30;
		float fromYValue = getCloseCoords()[1] - fingerY + 134;
		float toYValue = getCloseCoords()[1] - fingerY + 75;
		
		/* 如果是高清模式的话 */
		if(ClientConfig.isHighDefinitionMode()){
			fromXValue = getCloseCoords()[0] - fingerX + ClientConfig.dip2px(20);
			toXValue = getCloseCoords()[0] - fingerX + ClientConfig.dip2px(20);
			fromYValue = getCloseCoords()[1] - fingerY + ClientConfig.dip2px(89.3f);
			toYValue = getCloseCoords()[1] - fingerY + ClientConfig.dip2px(50);
		}
		
		// Checked last, so type 1 overrides the HD values and also shortens the slide to 400 ms.
		if(Common.getTypes() == 1){
			duration = 400;
			fromXValue = getCloseCoords()[0] - fingerX + 18;
			toXValue = getCloseCoords()[0] - fingerX + 18;
			fromYValue = getCloseCoords()[1] - fingerY + 90;
			toYValue = getCloseCoords()[1] - fingerY + 50;
		}
		if(Log.enable){
			Log.i("BtnAnimView", "fromXValue="+fromXValue+",toXValue="+toXValue+",fromYValue="+fromYValue+",toYValue" +toYValue+",fingerX="+fingerX+",fingerY="+fingerY);
		}
		TranslateAnimation tranLlateAnim = new TranslateAnimation(Animation.ABSOLUTE,fromXValue, Animation.ABSOLUTE, 
				toXValue, Animation.ABSOLUTE, fromYValue, Animation.ABSOLUTE, toYValue);
		tranLlateAnim.setDuration(duration);
		// Without fill-after the finger returns to its layout spot when the slide ends, and it is
		// then hidden.
		tranLlateAnim.setFillAfter(false);
		tranLlateAnim.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				if(Log.enable){
					Log.i("ForceMigrateView", "手指点迁移");
				}
				
				startClickPointAnim();
				animFinger.setVisibility(INVISIBLE);	
			}
		});
		animFinger.startAnimation(tranLlateAnim);
	}
	
	/**
	 * 点击的帧动画
	 */
	private void startClickPointAnim(){
		clickPointImg.setVisibility(VISIBLE);
		AnimationDrawable anim = (AnimationDrawable) clickPointImg.getBackground();
		// One-shot makes the frames play once per hint, not loop.
		anim.setOneShot(true);
		anim.start();
		//0.25S后将点的图片隐藏起来
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				clickPointImg.setVisibility(INVISIBLE);
			}
		}, 250);
	}
	
	
	
}

/*
 * Full-screen overlay for the newbie guide that plays one guide step at a time. Each show method
 * records a step kind in animateType, reveals the matching child layout, looks up the target
 * widget's rectangle in GuideWidgetManager, and positions highlight, arrow, finger or text views
 * over it. A step ends through finish(), which reports guideStepId to the server with message
 * 7701, re-enables the beginners window and notifies the AnimateListener. onTouchEvent uses
 * animateType to decide whether a touch lands inside the highlighted rectangle, tracks a
 * press-move-release gesture in the DOWN, MOVE and UP flags, and consumes touches that fall
 * outside. setGuideStepId and setAnimateListener must be called before a step can end.
 */
package com.pelmebex.sanguo.view.newbieGuide.animate;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.NewbieGuideRewardRawDataMgr;
import com.pelmebex.sanguo.rawdata.NewbieImageMgr;
import com.pelmebex.sanguo.rawdata.common.NewbieGuideRewardRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.newbieGuide.GuideEventDefine;
import com.pelmebex.sanguo.view.newbieGuide.GuideWidgetData;
import com.pelmebex.sanguo.view.newbieGuide.GuideWidgetManager;
import com.pelmebex.sanguo.view.newbieGuide.TriggerType;
import com.pelmebex.sanguo.view.newbieGuide.main.AnimateListener;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

/**
 * 动画层
 */
public class AnimateView extends GameViewBase<IAnimateView> implements IAnimateView{

	/**
	 * Static flag that code outside this view can read. onTouchEvent sets it true at the start of
	 * every ACTION_DOWN, and sets it false when that press passes every step check without being
	 * consumed. The speak, reward and function-open handlers also clear it when the user touches
	 * their layouts.
	 */
	public static boolean downTransmit = true;
	/**
	 * Receives the target rectangle in showArrowAnim. maskImages, on the next line, does the same
	 * for showArrowAnim2.
	 */
	private MaskImage maskImage = null;
	private MaskImage maskImages = null;
	private RelativeLayout testLayout = null;
	private TextView testView = null;
	private RelativeLayout guideSpeakLayout = null;
	private RelativeLayout guideFlashLayout = null;
	private RelativeLayout guideFingerWipeLayout = null;
	private RelativeLayout guideFingerAutoClickLayout = null;
	private RelativeLayout guideRewardLayout = null;
	private RelativeLayout guideFingerDragLayout = null;
	private RelativeLayout guideFingerAutoDragLayout = null;
	private RelativeLayout guideArrowPointLayout = null;
	private RelativeLayout guideArrowPointLayout2 = null;
	private RelativeLayout guideOpenFunctionLayout = null;
	private RelativeLayout guideWordsLayout = null;
	private RelativeLayout guideWordsContentLayout = null;
	private RelativeLayout guideFingerDragArea = null;
	private RelativeLayout guideFingerAutoDragArea = null;
	private TextView guideSpeakContent = null;
	private TextView guideSpeakNext = null;
	private TextView guideWordsContent = null;
	private TextView guideWordsNext = null;
	private ImageView guideWordsArea = null;
	private ImageView guideFlashArea = null;
	private ImageView guideFingerWipeImg = null;
	private ImageView guideFingerWipeRedImg = null;
	private ImageView guideFingerAutoClick = null;
	/**
	 * Built in code rather than found by id. init() adds it to the auto-click layout, and
	 * startClickPointAnim reuses it for every tap ripple, replacing its layout params each time.
	 */
	private ImageView clickImg = null;
	private ImageView guideRewardBoxImg = null;
	private ImageView guideRewardBoxTipsImg = null;
	private ImageView guideFingerDrag = null;
	private ImageView guideFingerAutoDrag = null;
	private ImageView guideEqDrag = null;
	private ImageView guideEqAutoDrag = null;
	private ImageView guideArrowPoint = null;
	private ImageView guideArrowPointArea = null;
	private ImageView guideArrowPoint2 = null;
	private ImageView guideArrowPointArea2 = null;
	private ImageView guideOpenFunctionImg = null;
	private ImageView guideOpenFunctionAutoSlide = null;
	
	private ImageView guide_speak_iv = null;//新手 说话复杂动画图片
	
	private ImageView guideSpeakGirl = null;//女孩图片
	
	/**
	 * Loaded once in init() and started on the "next" hint of both the speak step and the
	 * guide-words step.
	 */
	private Animation alphaAnim = null;
	
	/**
	 * finish() and getRewardSuccess call this directly with no null check, so it must be set
	 * through setAnimateListener before any step ends.
	 */
	private AnimateListener listener = null;
	
	/**
	 * Delay in milliseconds with two uses. It is how long the tap-ripple image stays visible, and
	 * how long startFingerSlideAnim waits after the slide before it runs the widget action and
	 * finishes.
	 */
	private long clickPointTime = 250L;
	
	/**奖励成功后，文本提示内容**/
	private String rewardContent = "";
	
	/**手指拖动参数**/
	private String[] fingerDragParams = null;
	
	/**动画类型
	 * 0：表示初始化动画 默认值
	 * 1:拖动动画
	 * 2:跟手闪烁动画
	 * 3:不跟手闪烁动画
	 * 4:手指擦拭动画
	 * 5:宝箱开启动画
	 * 6:箭头指向动画
	 * 10:播放对话
	 * 11:自动手指点击跟手移动动画
	 * 14:提示文字动画
	 * 15:动画箭头指向
	 * 16:动画箭头指向
	 * 17:动画箭头指向
	 * 18:动画箭头指向
	 * 19:自动手指拖动动画
	 * 
	 * ****/
	private int animateType = 0;

	private boolean isStartCount = false;
	/**
	 * Loaded by showRewardAnim. getRewardSuccess reads its second picture, so a reward step must
	 * be running when that callback arrives.
	 */
	private NewbieGuideRewardRaw newbieGuideRewardRaw = null;
	/**指引步骤id**/
	private int guideStepId = 0;
	/**拖动动画时间**/
	private long dragTime = 0;
	/**按下时是否在可点击区域内**/
	private boolean DOWN = false;
	/**移动时是否仍在可点击区域内**/
	private boolean MOVE = true;
	
	/**
	 * Set on ACTION_UP. The next event that reaches onTouchEvent then clears DOWN, restores MOVE
	 * and clears this flag, so every gesture is judged from a fresh state.
	 */
	private boolean UP = false;
	
	public AnimateView(Context context) {
		super(context);
	}
	
	public AnimateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AnimateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children only exist after inflation, so the findViewById lookups run here rather than in
		// the constructors. The controller is attached once the views are cached.
		init();
		setController(new AnimateViewController(this));
	}
	
	/**
	 * Caches every child view by id. findViewById returns null for an id the inflated layout
	 * lacks, which would surface later in the show method that uses that view.
	 */
	private void init(){
		maskImage=(MaskImage)findViewById(R.id.masgIv);
		maskImages=(MaskImage)findViewById(R.id.masgIvs);
		testLayout = (RelativeLayout)findViewById(R.id.testLayout);
		testView = (TextView)findViewById(R.id.testView);
		guideSpeakLayout = (RelativeLayout)findViewById(R.id.guide_speak_layout);
		guideFlashLayout = (RelativeLayout)findViewById(R.id.guide_flash_layout);
		guideFingerWipeLayout = (RelativeLayout)findViewById(R.id.guide_finger_wipe_layout);
		guideFingerAutoClickLayout = (RelativeLayout)findViewById(R.id.guide_finger_auto_click_layout);
		guideRewardLayout = (RelativeLayout)findViewById(R.id.guide_reward_layout);
		guideFingerDragLayout = (RelativeLayout)findViewById(R.id.guide_finger_drag_layout);
		guideFingerAutoDragLayout = (RelativeLayout)findViewById(R.id.guide_finger_auto_drag_layout);
		guideArrowPointLayout = (RelativeLayout)findViewById(R.id.guide_arrow_point_layout);
		guideArrowPointLayout2 = (RelativeLayout)findViewById(R.id.guide_arrow_point_layouts);
		guideOpenFunctionLayout = (RelativeLayout)findViewById(R.id.guide_open_function_layout);
		guideWordsLayout = (RelativeLayout)findViewById(R.id.guide_words_layout);
		guideWordsContentLayout = (RelativeLayout)findViewById(R.id.guide_words_content_layout);
		guideFingerDragArea = (RelativeLayout)findViewById(R.id.guide_finger_drag_area);
		guideFingerAutoDragArea = (RelativeLayout)findViewById(R.id.guide_finger_auto_drag_area);
		guideFingerDrag = (ImageView)findViewById(R.id.guide_finger_drag);
		guideFingerAutoDrag = (ImageView)findViewById(R.id.guide_finger_auto_drag);
		guideEqDrag = (ImageView)findViewById(R.id.guide_eq_drag);
		guideEqAutoDrag = (ImageView)findViewById(R.id.guide_eq_auto_drag);
		guideArrowPoint = (ImageView)findViewById(R.id.guide_arrow_point);
		guideArrowPointArea = (ImageView)findViewById(R.id.guide_arrow_point_area);
		guideArrowPoint2 = (ImageView)findViewById(R.id.guide_arrow_points);
		guideArrowPointArea2 = (ImageView)findViewById(R.id.guide_arrow_point_areas);
		
		guideSpeakContent = (TextView)findViewById(R.id.guide_speak_content);
		guideSpeakNext = (TextView)findViewById(R.id.guide_speak_next);
		guideWordsContent = (TextView)findViewById(R.id.guide_words_content);
		guideWordsNext = (TextView)findViewById(R.id.guide_words_next);
		guideWordsArea = (ImageView)findViewById(R.id.guide_words_area);
		guideFlashArea = (ImageView)findViewById(R.id.guide_flash_area);
		guideFingerWipeImg = (ImageView)findViewById(R.id.guide_finger_wipe_img);
		guideFingerWipeRedImg = (ImageView)findViewById(R.id.guide_finger_wipe_red_img);
		guideFingerAutoClick = (ImageView)findViewById(R.id.guide_finger_auto_click);
		guideRewardBoxImg = (ImageView)findViewById(R.id.guide_reward_box_img);
		guideRewardBoxTipsImg = (ImageView)findViewById(R.id.guide_reward_box_tips_img);
		guideOpenFunctionImg = (ImageView)findViewById(R.id.guide_open_function_img);
		guideOpenFunctionAutoSlide = (ImageView)findViewById(R.id.guide_open_function_auto_slide);
		guide_speak_iv = (ImageView)findViewById(R.id.guide_speak_iv);
		guideSpeakGirl = (ImageView)findViewById(R.id.guide_speak_girl);
		
		clickImg = new ImageView(getContext());
		guideFingerAutoClickLayout.addView(clickImg);
		
		alphaAnim = AnimationUtils.loadAnimation(getContext(), R.anim.guid_next_alpha);
	}

	/**
	 * 手指拖动装备/将领效果
	 * params=类型(1将领 2装备)+”,”+装备/将领id+”,”+起始控件id+”,”+目标控件id+”,”+拖动区域控件id
	 */
	@Override
	public void showFingerDragAnim(String params) {
		// This is the manual variant. startMoveFinger, startMoveEq, moveFinger and onTouchEvent
		// branch on 1 versus 19 to choose which finger, item and area views to use.
		animateType = 1;
		guideFingerDragLayout.setVisibility(View.VISIBLE);
		// Example: "2,1005,11,12,13" means type 2 (equipment), item id 1005, start widget 11,
		// target widget 12 and drag area 13. With fewer than five fields, the later indexing into
		// this array throws.
		fingerDragParams = params.split(",");
		startMoveFinger();
	}
	
	/**
	 * 自动手指拖动动画
	 * params=类型(1将领 2装备)+”,”+装备/将领id+”,”+起始控件id+”,”+目标控件id+”,”+拖动区域控件id
	 */
	@Override
	public void showAutoFingerDragAnim(String params) {
		// Uses the same parameter format as showFingerDragAnim. With type 19, onTouchEvent
		// consumes every touch, so the drag plays out without user input.
		animateType = 19;
		guideFingerAutoDragLayout.setVisibility(View.VISIBLE);
		fingerDragParams = params.split(",");
		startMoveFinger();
	}
	
	/**
	 * 手指滑向目标并闪烁目标区域
	 * 
	 * params=方向+”,”+功能id
	 */

	@Override
	public void showFingerCAnim(String params) {
		animateType = 2;
		guideFlashLayout.setVisibility(View.VISIBLE);
		// Example: "1,20" means direction 1 (the finger starts below and to the right) and widget
		// 20. A missing or non-numeric field throws before any target lookup.
		String[] strparams = params.split(",");
		int direction = Integer.parseInt(strparams[0]);
		int functionId = Integer.parseInt(strparams[1]);
		guideFingerAutoClickLayout.setVisibility(View.VISIBLE);
		GuideWidgetData data = GuideWidgetManager.getInstance().getData(functionId);
		// A missing widget, or one placed at the origin (0,0), ends the step at once. The x == 0
		// branch with a non-zero y does the same work as the final else; the same three-way check
		// recurs in every show method below.
		if(data == null){
			finish();
		}
		else if(data != null && data.getX() == 0){
			if (data.getY() == 0) {
				finish();
			}else {
				// The slide ends on a tap ripple and runs no action. The step only ends when
				// onTouchEvent sees a press and release inside guideFlashArea.
				startFingerSlideAnimNOClick(direction, functionId, data);
				RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)guideFlashArea.getLayoutParams();
				rl.leftMargin = (int)data.getX();
				rl.topMargin = (int)data.getY();
				rl.width = (int)data.getWidth();
				rl.height = (int)data.getHeight();
				guideFlashArea.setLayoutParams(rl);
				
			}
		}
		else{
			startFingerSlideAnimNOClick(direction, functionId, data);
			RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)guideFlashArea.getLayoutParams();
			rl.leftMargin = (int)(data.getX());
			rl.topMargin = (int)data.getY();
			rl.width = (int)data.getWidth();
			rl.height = (int)data.getHeight();
			guideFlashArea.setLayoutParams(rl);
		}
	}
	
	@Override
	public void showFlashAnim(int functionId) {
		// Type 3 shows no finger. The highlight rectangle is also the hit area: onTouchEvent
		// compares touch coordinates against this view's left, top, right and bottom. So the
		// widget data must use the same coordinate space as touches on this overlay.
		animateType = 3;
		guideFlashLayout.setVisibility(View.VISIBLE);
		GuideWidgetData data = GuideWidgetManager.getInstance().getData(functionId);
		if(data == null){
			finish();
		}
		else if(data != null && data.getX() == 0){
			if (data.getY() == 0) {
				finish();
			}else {
				RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)guideFlashArea.getLayoutParams();
				rl.leftMargin = (int)data.getX();
				rl.topMargin = (int)data.getY();
				rl.width = (int)data.getWidth();
				rl.height = (int)data.getHeight();
				guideFlashArea.setLayoutParams(rl);
				
			}
		}
		else{
			RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)guideFlashArea.getLayoutParams();
			rl.leftMargin = (int)data.getX();
			rl.topMargin = (int)data.getY();
			rl.width = (int)data.getWidth();
			rl.height = (int)data.getHeight();
			guideFlashArea.setLayoutParams(rl);
		}
	}

	
	/**
	 * 手指沿目标控件底边划过的效果
	 */
	@Override
	public void showFingerWipeAnim(int functionId) {
		animateType = 4;
		guideFingerWipeLayout.setVisibility(View.VISIBLE);
		GuideWidgetData data = GuideWidgetManager.getInstance().getData(functionId);
		if(data == null){
			finish();
		}
		else if(data != null && data.getX() == 0){
			if (data.getY() == 0) {
				finish();
			}else {
				RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)guideFingerWipeRedImg.getLayoutParams();
				float fromX = data.getX();
				// The bar sits on the target's bottom edge. For x=50, y=100, w=200, h=60 it starts
				// at (50,160) and spans 200 px, with a height of 5 dp.
				float fromY = data.getY() + data.getHeight();
				float toX = data.getX() + data.getWidth();
				float toY = fromY;
				rl.leftMargin = (int)fromX;
				rl.topMargin = (int)fromY;
				rl.width = (int)data.getWidth();
				rl.height = ClientConfig.dip2px(5);
				guideFingerWipeRedImg.setLayoutParams(rl);
				//Scale
				ScaleAnimation redFadeOutAnim = getScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f, 2500, new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation){}
					@Override
					public void onAnimationRepeat(Animation animation){}
					@Override
					public void onAnimationEnd(Animation animation){
						guideFingerWipeRedImg.setVisibility(View.GONE);
						guideFingerWipeLayout.setVisibility(View.GONE);
						finish();
					}
				});
				// First half: grows the bar from its left edge (pivot 0.0) to full width over 2500
				// ms, then starts the shrink. The finger's 2500 ms slide runs alongside this half.
				ScaleAnimation redFadeInAnim = getScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.0f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f, 2500, new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation){}
					@Override
					public void onAnimationRepeat(Animation animation){}
					@Override
					public void onAnimationEnd(Animation animation){
						guideFingerWipeRedImg.startAnimation(redFadeOutAnim);
					}
				});

				RelativeLayout.LayoutParams imgRl = (RelativeLayout.LayoutParams)guideFingerWipeImg.getLayoutParams();
				Log.i("AnimateView","fromX__"+fromX+"  fromY_"+fromY+"  toX_"+toX+"  toY__"+toY);
				// Lowers the finger by half the bar height so it rides the bar's middle. If
				// dip2px(5) returns 5, the integer division adds 2. toX and toY are only logged;
				// the slide below uses the width as an offset.
				fromY += (ClientConfig.dip2px(5) / 2);
				toY = fromY;
				imgRl.leftMargin = (int)fromX;
				imgRl.topMargin = (int)fromY;
				guideFingerWipeImg.setLayoutParams(imgRl);
				// The arguments follow getTranslateAnimation's fromX, fromY, toX, toY order. The
				// finger therefore moves right by the target's width from its laid-out position
				// and stays there through fillAfter.
				TranslateAnimation translateAnimation = getTranslateAnimation(0, 0, data.getWidth(), 0, 2500, null);
				Log.i("AnimateView","fromX__"+fromX+"  fromY_"+fromY+"  toX_"+toX+"  toY__"+toY);
				guideFingerWipeImg.startAnimation(translateAnimation);
				guideFingerWipeRedImg.startAnimation(redFadeInAnim);
				// onTouchEvent consumes every type 4 touch, so this step ends only through the
				// shrink animation's callback.
				GameMain.getInstance().getGameStage().setBeginnersWindowClickable(true);
			}
		}
		else{
			// Same wipe as the branch above, for targets whose x is not zero.
			RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)guideFingerWipeRedImg.getLayoutParams();
			float fromX = data.getX();
			float fromY = data.getY() + data.getHeight();
			float toX = data.getX() + data.getWidth();
			float toY = fromY;
			rl.leftMargin = (int)fromX;
			rl.topMargin = (int)fromY;
			rl.width = (int)data.getWidth();
			rl.height = ClientConfig.dip2px(5);
			guideFingerWipeRedImg.setLayoutParams(rl);
			//Scale
			ScaleAnimation redFadeOutAnim = getScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f, 2500, new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation){}
				@Override
				public void onAnimationRepeat(Animation animation){}
				@Override
				public void onAnimationEnd(Animation animation){
					guideFingerWipeRedImg.setVisibility(View.GONE);
					guideFingerWipeLayout.setVisibility(View.GONE);
					finish();
				}
			});
			ScaleAnimation redFadeInAnim = getScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.0f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f, 2500, new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation){}
				@Override
				public void onAnimationRepeat(Animation animation){}
				@Override
				public void onAnimationEnd(Animation animation){
					guideFingerWipeRedImg.startAnimation(redFadeOutAnim);
				}
			});

			RelativeLayout.LayoutParams imgRl = (RelativeLayout.LayoutParams)guideFingerWipeImg.getLayoutParams();
			Log.i("AnimateView","fromX__"+fromX+"  fromY_"+fromY+"  toX_"+toX+"  toY__"+toY);
			fromY += (ClientConfig.dip2px(5) / 2);
			toY = fromY;
			imgRl.leftMargin = (int)fromX;
			imgRl.topMargin = (int)fromY;
			guideFingerWipeImg.setLayoutParams(imgRl);
			TranslateAnimation translateAnimation = getTranslateAnimation(0, 0, data.getWidth(), 0, 2500, null);
			Log.i("AnimateView","fromX__"+fromX+"  fromY_"+fromY+"  toX_"+toX+"  toY__"+toY);
			guideFingerWipeImg.startAnimation(translateAnimation);
			guideFingerWipeRedImg.startAnimation(redFadeInAnim);
			GameMain.getInstance().getGameStage().setBeginnersWindowClickable(true);
		}
	}

	/**
	 * 宝箱开启动画
	 */
	@Override
	public void showRewardAnim(int boxId) {
		animateType = 5;
		guideRewardLayout.setVisibility(View.VISIBLE);
		// The row for boxId must exist. Its picture and art-word ids choose the two images, and
		// its id and items are read again on touch and for the reward text.
		newbieGuideRewardRaw = NewbieGuideRewardRawDataMgr.getInstance().getData(boxId);
		guideRewardBoxImg.setBackgroundDrawable(new BitmapDrawable(getResources(), NewbieImageMgr.getInstance().getData(newbieGuideRewardRaw.getPicture1())));
		guideRewardBoxTipsImg.setBackgroundDrawable(new BitmapDrawable(getResources(), NewbieImageMgr.getInstance().getData(newbieGuideRewardRaw.getArtWord())));
		GameMain.getInstance().getGameStage().setBeginnersWindowClickable(true);
		// On each press the listener sends message 7702 with the row id; a second press sends it
		// again. Every event also clears downTransmit. Returning false lets the layout's own touch
		// handling run. The step does not end here: getRewardSuccess swaps the picture and ends
		// it.
		guideRewardLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7702, newbieGuideRewardRaw.getId()), 17702);
				}
				downTransmit = false;
				GameMain.getInstance().getGameStage().setBeginnersWindowClickable(true);
				return false;
			}
		});
		// Computed up front so getRewardSuccess can show it as a toast straight away.
		rewardContent = RewardType.getRewardContent(newbieGuideRewardRaw.getItems());
		Log.i("gg", "boxId:"+boxId);
	}

	/**
	 * 箭头指向动画，点击目标区域后结束
	 */
	@Override
	public void showArrowAnim(int functionId,int anitType) {
		Log.i("GuideAnim", "动画箭头指向类————true");
		// anitType becomes the step kind, so callers pass 15 to 18. Any other value matches no
		// case in the switch, leaves the angle at 0, and leaves the arrow's margins unchanged.
		animateType = anitType;
		int angle = 0;//旋转角度
		guideArrowPointLayout.setVisibility(View.VISIBLE);
		
		GuideWidgetData data = GuideWidgetManager.getInstance().getData(functionId);
		if(data == null){
			finish();
		}
		else if(data != null && data.getX() == 0){
			if (data.getY() == 0) {
				finish();
			}else {
				RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)guideArrowPointArea.getLayoutParams();
				rl.leftMargin = (int)data.getX();
				rl.topMargin = (int)data.getY();
				rl.width = (int)data.getWidth();
				rl.height = (int)data.getHeight();
				guideArrowPointArea.setLayoutParams(rl);
				
				// The mask receives the same rectangle as the hit area guideArrowPointArea.
				maskImage.setRefen((int)data.getX(), (int)data.getY());
				maskImage.setRefenwidth((int)data.getWidth(), (int)data.getHeight());
				maskImage.setIv();
				
				RelativeLayout.LayoutParams rlArrowPoint = (RelativeLayout.LayoutParams)guideArrowPoint.getLayoutParams();
				Log.i("GuideLayout", "x:"+data.getX()+"  y:"+data.getY()+"  w:"+guideArrowPointArea.getWidth()+"  h:"+guideArrowPointArea.getHeight());
				int guideArrowPointW,guideArrowPointH;
				// Places the arrow beside the chosen edge. Example with 1 dp = 1 px and a target
				// at x=100, y=200, w=80, h=40: case 15 gives left 100+(80-35)/2 = 122 and top
				// 200-40 = 160. Case 16 gives left 180 and top 200+20-17 = 203.
				switch (anitType) {
				case 15: //箭头在目标上方
					angle = 0;
					guideArrowPoint.setBackgroundResource(R.drawable.guid_arrows);
					guideArrowPointW = ClientConfig.dip2px(35);
					guideArrowPointH = ClientConfig.dip2px(40);
					rlArrowPoint.leftMargin = (int)data.getX() + (int)((data.getWidth() - guideArrowPointW) / 2.0f);
					rlArrowPoint.topMargin = (int)data.getY() - guideArrowPointH;
					break;
				case 16: //箭头在目标右侧
					// Cases 16 and 17 keep whatever drawable the arrow already has and rely on the
					// rotation to turn it sideways.
					angle = 90;
					guideArrowPointW = ClientConfig.dip2px(40);
					guideArrowPointH = ClientConfig.dip2px(35);
					rlArrowPoint.leftMargin = (int)data.getX() + (int)data.getWidth() ;
					rlArrowPoint.topMargin = (int)data.getY() + (int)data.getHeight() / 2 - guideArrowPointH / 2;
					break;
				case 17: //箭头在目标左侧
					angle = -90;
					guideArrowPointW = ClientConfig.dip2px(35);
					guideArrowPointH = ClientConfig.dip2px(40);
					rlArrowPoint.leftMargin = (int)data.getX() - guideArrowPointW;
					rlArrowPoint.topMargin = (int)data.getY() + (int)data.getHeight() / 2 - guideArrowPointH / 2;
					break;
				case 18: //箭头在目标下方
					angle = 0;
					guideArrowPoint.setBackgroundResource(R.drawable.guid_arrows_up);
					guideArrowPointW = ClientConfig.dip2px(40);
					guideArrowPointH = ClientConfig.dip2px(35);
					rlArrowPoint.leftMargin = (int)data.getX() + (int)((data.getWidth() - guideArrowPointH) / 2.0f);
					rlArrowPoint.topMargin = (int)data.getY() + (int)data.getHeight();
					break;
				default:
					break;
				}
				Log.i("GuideLayout", "guideArrowPoint w:"+rlArrowPoint.leftMargin+"  guideArrowPoint h:"+rlArrowPoint.leftMargin);
				guideArrowPoint.setLayoutParams(rlArrowPoint);
				// Rotates about the arrow's centre in 100 ms and holds the angle through
				// fillAfter. The translation, running in the same set, moves the arrow 15 px down
				// every 1000 ms. A repeat count of -1 is Animation.INFINITE.
				RotateAnimation rotateAnimation= new RotateAnimation(0, angle,  
						RotateAnimation.RELATIVE_TO_SELF, 0.5f,  
						RotateAnimation.RELATIVE_TO_SELF, 0.5f); 
				rotateAnimation.setFillAfter(true);
				rotateAnimation.setDuration(100);
				
				TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 15);
				translateAnimation.setDuration(1000);
				translateAnimation.setRepeatCount(-1);
				AnimationSet animationSet = new AnimationSet(true);
				animationSet.addAnimation(rotateAnimation);
				animationSet.addAnimation(translateAnimation);
				guideArrowPoint.startAnimation(animationSet);
				
			}
		}
		else{
			// Same arrow layout as the branch above, for targets whose x is not zero.
			RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)guideArrowPointArea.getLayoutParams();
			rl.leftMargin = (int)data.getX();
			rl.topMargin = (int)data.getY();
			rl.width = (int)data.getWidth();
			rl.height = (int)data.getHeight();
			guideArrowPointArea.setLayoutParams(rl);
			
			maskImage.setRefen((int)data.getX(), (int)data.getY());
			maskImage.setRefenwidth((int)data.getWidth(), (int)data.getHeight());
			maskImage.setIv();
			
			RelativeLayout.LayoutParams rlArrowPoint = (RelativeLayout.LayoutParams)guideArrowPoint.getLayoutParams();
			Log.i("GuideLayout", "x:"+data.getX()+"  y:"+data.getY()+"  w:"+guideArrowPointArea.getWidth()+"  h:"+guideArrowPointArea.getHeight());
			int guideArrowPointW,guideArrowPointH;
			switch (anitType) {
			case 15: //箭头在目标上方
				angle = 0;
				guideArrowPoint.setBackgroundResource(R.drawable.guid_arrows);
				guideArrowPointW = ClientConfig.dip2px(35);
				guideArrowPointH = ClientConfig.dip2px(40);
				rlArrowPoint.leftMargin = (int)data.getX() + (int)((data.getWidth() - guideArrowPointW) / 2.0f);
				rlArrowPoint.topMargin = (int)data.getY() - guideArrowPointH;
				break;
			case 16: //箭头在目标右侧
				angle = 90;
				guideArrowPointW = ClientConfig.dip2px(40);
				guideArrowPointH = ClientConfig.dip2px(35);
				rlArrowPoint.leftMargin = (int)data.getX() + (int)data.getWidth() ;
				rlArrowPoint.topMargin = (int)data.getY() + (int)data.getHeight() / 2 - guideArrowPointH / 2;
				break;
			case 17: //箭头在目标左侧
				angle = -90;
				guideArrowPointW = ClientConfig.dip2px(35);
				guideArrowPointH = ClientConfig.dip2px(40);
				rlArrowPoint.leftMargin = (int)data.getX() - guideArrowPointW;
				rlArrowPoint.topMargin = (int)data.getY() + (int)data.getHeight() / 2 - guideArrowPointH / 2;
				break;
			case 18: //箭头在目标下方
				angle = 0;
				guideArrowPoint.setBackgroundResource(R.drawable.guid_arrows_up);
				guideArrowPointW = ClientConfig.dip2px(40);
				guideArrowPointH = ClientConfig.dip2px(35);
				rlArrowPoint.leftMargin = (int)data.getX() + (int)((data.getWidth() - guideArrowPointH) / 2.0f);
				rlArrowPoint.topMargin = (int)data.getY() + (int)data.getHeight();
				break;
			default:
				break;
			}
			Log.i("GuideLayout", "guideArrowPoint w:"+rlArrowPoint.leftMargin+"  guideArrowPoint h:"+rlArrowPoint.leftMargin);
			guideArrowPoint.setLayoutParams(rlArrowPoint);
			RotateAnimation rotateAnimation= new RotateAnimation(0, angle,  
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,  
					RotateAnimation.RELATIVE_TO_SELF, 0.5f); 
			rotateAnimation.setFillAfter(true);
			rotateAnimation.setDuration(100);
			
			TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 15);
			translateAnimation.setDuration(1000);
			translateAnimation.setRepeatCount(-1);
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(rotateAnimation);
			animationSet.addAnimation(translateAnimation);
			guideArrowPoint.startAnimation(animationSet);
			
		}
	}

	/**
	 * 箭头指向动画，点击后结束
	 */
	@Override
	public void showArrowAnim2(int functionId) {
		animateType = 6;
		guideArrowPointLayout2.setVisibility(View.VISIBLE);
		
		GuideWidgetData data = GuideWidgetManager.getInstance().getData(functionId);
		if(data == null){
			finish();
		}
		else if(data != null && data.getX() == 0){
			if (data.getY() == 0) {
				finish();
			}else {
				RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)guideArrowPointArea2.getLayoutParams();
				rl.leftMargin = (int)data.getX();
				rl.topMargin = (int)data.getY();
				rl.width = (int)data.getWidth();
				rl.height = (int)data.getHeight();
				guideArrowPointArea2.setLayoutParams(rl);
				
				maskImages.setRefen((int)data.getX(), (int)data.getY());
				maskImages.setRefenwidth((int)data.getWidth(), (int)data.getHeight());
				maskImages.setIv();
				
				RelativeLayout.LayoutParams rlArrowPoint2 = (RelativeLayout.LayoutParams)guideArrowPoint2.getLayoutParams();
				// The arrow's size comes from decoding the guid_arrows bitmap, which
				// decodeResource scales to the screen density. It is used to centre the arrow
				// above the target: a 40 px wide bitmap over x=100, w=80 gives left 120.
				int guideArrowPoint2W = BitmapFactory.decodeResource(this.getResources(), R.drawable.guid_arrows).getWidth();
				int guideArrowPoint2H = BitmapFactory.decodeResource(this.getResources(), R.drawable.guid_arrows).getHeight();
				rlArrowPoint2.leftMargin = (int)data.getX() + (int)((data.getWidth() - guideArrowPoint2W) / 2.0f);
				rlArrowPoint2.topMargin = (int)data.getY() - guideArrowPoint2H;
				guideArrowPoint2.setLayoutParams(rlArrowPoint2);
				
				TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 20);
				translateAnimation.setDuration(1000);
				translateAnimation.setRepeatCount(-1);
				AnimationSet animationSet = new AnimationSet(true);
				animationSet.addAnimation(translateAnimation);
				guideArrowPoint2.startAnimation(animationSet);
				
				// Tapping the arrow layout ends the step. onTouchEvent consumes every type 6 touch
				// that reaches this view, so this listener is how a shown arrow finishes.
				guideArrowPointLayout2.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v){
						finish();
					}
				});
			}
		}
		else{
			RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)guideArrowPointArea2.getLayoutParams();
			rl.leftMargin = (int)data.getX();
			rl.topMargin = (int)data.getY();
			rl.width = (int)data.getWidth();
			rl.height = (int)data.getHeight();
			guideArrowPointArea2.setLayoutParams(rl);
			
			maskImages.setRefen((int)data.getX(), (int)data.getY());
			maskImages.setRefenwidth((int)data.getWidth(), (int)data.getHeight());
			maskImages.setIv();
			
			RelativeLayout.LayoutParams rlArrowPoint2 = (RelativeLayout.LayoutParams)guideArrowPoint2.getLayoutParams();
			int guideArrowPoint2W = BitmapFactory.decodeResource(this.getResources(), R.drawable.guid_arrows).getWidth();
			int guideArrowPoint2H = BitmapFactory.decodeResource(this.getResources(), R.drawable.guid_arrows).getHeight();
			rlArrowPoint2.leftMargin = (int)data.getX() + (int)((data.getWidth() - guideArrowPoint2W) / 2.0f);
			rlArrowPoint2.topMargin = (int)data.getY() - guideArrowPoint2H;
			guideArrowPoint2.setLayoutParams(rlArrowPoint2);
			
			TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 20);
			translateAnimation.setDuration(1000);
			translateAnimation.setRepeatCount(-1);
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(translateAnimation);
			guideArrowPoint2.startAnimation(animationSet);
			
			guideArrowPointLayout2.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					finish();
				}
			});
		}
	}

	/**
	 * 对话
	 * params= imgId +;”+ ”内容 +;”+”自定义图片id
	 */
	@Override
	public void showSpeakAnim(String params) {
		animateType = 10;
		guideSpeakLayout.setVisibility(View.VISIBLE);
		guideSpeakNext.startAnimation(alphaAnim);
		// Example: "3;Hello <b>there</b>;0" shows image 3 from NewbieImageMgr and renders the text
		// as HTML. It hides the extra picture because 0 is not positive. Text after another ';'
		// would land in the next field, and fewer than three fields or a non-numeric id throws.
		String[] prarams = params.split(";");
		guideSpeakGirl.setImageBitmap(NewbieImageMgr.getInstance().getData(Integer.parseInt(prarams[0])));
		guideSpeakContent.setText(Html.fromHtml(prarams[1]));
		if(Integer.parseInt(prarams[2])>0){
			guide_speak_iv.setVisibility(View.VISIBLE);
			guide_speak_iv.setBackgroundResource(AnimateUtil.getImageId(Integer.parseInt(prarams[2])));
		}else{
			guide_speak_iv.setVisibility(View.GONE);
		}
		
		GameMain.getInstance().getGameStage().setBeginnersWindowClickable(true);
		Log.i("GuideAnim", "动画屏幕10————true");
		// A tap anywhere on the speech layout ends the step and also clears downTransmit.
		guideSpeakLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downTransmit = false;
				finish();
			}
		});
	}
	
	/**
	 * 手指点击
	 * 
	 * params=方向+”,”+功能id
	 */
	@Override
	public void showFingerClickAnim(String params) {
		animateType = 11;
		// Same "direction,functionId" format as showFingerCAnim. Here, though, the slide is
		// followed by the widget's action and finish(), so the step completes with no user tap.
		String[] paramss = params.split(",");
		int direction = Integer.parseInt(paramss[0]);
		int functionId = Integer.parseInt(paramss[1]);
		guideFingerAutoClickLayout.setVisibility(View.VISIBLE);
		GameMain.getInstance().getGameStage().setBeginnersWindowClickable(true);
		GuideWidgetData data= GuideWidgetManager.getInstance().getData(functionId);
		
		
		
		if(data == null){
			finish();
		}
		else if(data != null && data.getX() == 0){
			if (data.getY() == 0) {
				finish();
			}else {
				startFingerSlideAnim(direction, functionId, data);
			}
		}
		else{
			startFingerSlideAnim(direction, functionId, data);
		}
		
	}

	/**
	 * 自动打开界面
	 */
	@Override
	public void showAutoOpenView(int panelId) {
		// Changes neither animateType nor any view. The page opens and the step is reported
		// finished in the same call.
		GuideEventDefine.Panel.openPageCard(panelId);
		finish();
	}

	/**
	 * 功能开放动画
	 * 
	 * params=开放功能id+”,”+目标区域id
	 * 
	 */
	@Override
	public void showFunctionOpenAnim(final String params) {
		// animateType keeps its previous value here, so onTouchEvent filters touches during this
		// step by whatever step kind ran before it.
		guideOpenFunctionLayout.setVisibility(View.VISIBLE);
		String[] paramss = params.split(",");
		int openFunctionId = Integer.parseInt(paramss[0]);
		int targetAreaId = Integer.parseInt(paramss[1]);
		// The icon comes from AnimateUtil for the opened function id. For example, "7,30" shows
		// function 7's icon and flies it toward widget 30.
		int resourceId = AnimateUtil.getBackgroudResourceId(openFunctionId);
		guideOpenFunctionImg.setBackgroundResource(resourceId);
		
		GuideWidgetData data = GuideWidgetManager.getInstance().getData(targetAreaId);
		
		if(data == null){
			finish();
		}
		else if(data != null && data.getX() == 0){
			if (data.getY() == 0) {
				finish();
			}else {
				// The offsets are relative to the icon's laid-out position. The icon moves by the
				// target's x and y, so it lands on the target's top-left corner only if it starts
				// at its parent's origin.
				final TranslateAnimation translateAnimationdata = getTranslateAnimation(0, 0, data.getX(), data.getY(), 
						2500, new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation){}
							@Override
							public void onAnimationRepeat(Animation animation){}
							@Override
							public void onAnimationEnd(Animation animation){
								finish();
							}
						});
				// The flight waits for a tap on the layout. The step finishes when the 2500 ms
				// translation ends, and another tap during the flight restarts the same animation.
				guideOpenFunctionLayout.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v){
						downTransmit = false;
						guideOpenFunctionImg.startAnimation(translateAnimationdata);
					}
				});
			}
		}
		else{
			final TranslateAnimation translateAnimationdata = getTranslateAnimation(0, 0, data.getX(), data.getY(), 
					2500, new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation){}
						@Override
						public void onAnimationRepeat(Animation animation){}
						@Override
						public void onAnimationEnd(Animation animation){
							finish();
						}
					});
			guideOpenFunctionLayout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					downTransmit = false;
					guideOpenFunctionImg.startAnimation(translateAnimationdata);
				}
			});
		}
		
	}

	/**
	 * 提示文字
	 * 
	 * params=区域id+”;”+文本
	*/
	@Override
	public void showGuideWordsAnim(String params) {
		animateType = 14;
		guideWordsLayout.setVisibility(View.VISIBLE);
		// Example: "30;Tap <b>here</b>" targets widget 30. Any text after a second ';' is dropped,
		// because only the second field is shown.
		String[] paramss = params.split(";");
		int needGuideAreaId = Integer.parseInt(paramss[0]);
		guideWordsNext.startAnimation(alphaAnim);
		guideWordsContent.setText(Html.fromHtml(paramss[1]));
		GuideWidgetData data = GuideWidgetManager.getInstance().getData(needGuideAreaId);
		if(data == null){
			finish();
		}
		else if(data != null && data.getX() == 0){
			if (data.getY() == 0) {
				finish();
			}else {
				RelativeLayout.LayoutParams rlContent = (RelativeLayout.LayoutParams)guideWordsContentLayout.getLayoutParams();
				// Anchors the bubble near the target's centre. For x=100, y=300, w=80, h=40 and 1
				// dp = 1 px, left = 100+40-10 = 130 and top = 300+20-60 = 260.
				rlContent.leftMargin = (int)data.getX() + (int)(data.getWidth() / 2.0f) - ClientConfig.dip2px(10);
				rlContent.topMargin = (int)data.getY() + (int)(data.getHeight() / 2.0f) - ClientConfig.dip2px(60);
				guideWordsContentLayout.setLayoutParams(rlContent);
				
				// guideWordsArea is both the visible highlight and the hit area onTouchEvent uses
				// for type 14. A press and release inside it ends the step.
				guideWordsArea.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)guideWordsArea.getLayoutParams();
				rl.leftMargin = (int)data.getX();
				rl.topMargin = (int)data.getY();
				rl.width = (int)data.getWidth();
				rl.height = (int)data.getHeight();
				guideWordsArea.setLayoutParams(rl);
				
			}
		}
		else{
			RelativeLayout.LayoutParams rlContent = (RelativeLayout.LayoutParams)guideWordsContentLayout.getLayoutParams();
			rlContent.leftMargin = (int)data.getX() + (int)(data.getWidth() / 2.0f) - ClientConfig.dip2px(10);
			rlContent.topMargin = (int)data.getY() + (int)(data.getHeight() / 2.0f) - ClientConfig.dip2px(60);
			guideWordsContentLayout.setLayoutParams(rlContent);
			
			guideWordsArea.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)guideWordsArea.getLayoutParams();
			rl.leftMargin = (int)data.getX();
			rl.topMargin = (int)data.getY();
			rl.width = (int)data.getWidth();
			rl.height = (int)data.getHeight();
			guideWordsArea.setLayoutParams(rl);
		}
	}

	/** 手指滑动，结束后点击目标并执行对应功能
	 * 
	 * @param direction
	 * @param functionId
	 * @param data
	 */
	public void startFingerSlideAnim(int direction,int functionId,GuideWidgetData data){
		final int funcId = functionId;
		final GuideWidgetData widgetData = data;
		// The finger ends on the target's centre. It starts 80 dp away horizontally and
		// fixedX·height/width away vertically, so it travels along the slope of the target's own
		// diagonal.
		float toXValue = widgetData.getMidPointX();
		float toYValue = widgetData.getMidPointY();
		float fromXValue = toXValue;
		float fromYValue = toYValue;
		float fixedX = ClientConfig.dip2px(80);
		float fixedY = fixedX * (widgetData.getHeight() / widgetData.getWidth());
		// Direction 1 starts below-right, 2 below-left, 3 above-right and 4 above-left. Any other
		// value leaves the start equal to the end, so the finger does not travel. Example with
		// dip2px(80)=80, centre (300,200), w=50, h=100: fixedY = 160, so direction 1 starts at
		// (380,360).
		if(direction == 1){
			fromXValue += fixedX;
			fromYValue += fixedY;
		}else if(direction == 2){
			fromXValue -= fixedX;
			fromYValue += fixedY;
		}else if(direction == 3){
			fromXValue += fixedX;
			fromYValue -= fixedY;
		}else if(direction == 4){
			fromXValue -= fixedX;
			fromYValue -= fixedY;
		}
		if(Log.enable){
			Log.i("location", "functionId:"+functionId+"  direction:"+direction+"  fixedX:"+fixedX+"  fixedY:"+fixedY+"fromX:"+fromXValue+"  fromY:"+fromYValue+"toX:"+toXValue+"toY:"+toYValue);
		}
		
		// ABSOLUTE values are pixel offsets from the finger's laid-out position. They match the
		// widget's coordinates only while guideFingerAutoClick sits at its parent's origin.
		// fillAfter keeps the finger on the target after 1500 ms.
		TranslateAnimation tranLlateAnim = new TranslateAnimation(Animation.ABSOLUTE, fromXValue, Animation.ABSOLUTE, toXValue,Animation.ABSOLUTE, fromYValue, Animation.ABSOLUTE, toYValue);
		tranLlateAnim.setDuration(1500);
		tranLlateAnim.setFillAfter(true);
		tranLlateAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation){}
			@Override
			public void onAnimationRepeat(Animation animation){}
			@Override
			public void onAnimationEnd(Animation animation){
				// After the slide comes a ripple at the target's centre. Then, after
				// clickPointTime, the widget's action runs before finish() reports the step.
				startClickPointAnim(widgetData.getX(), widgetData.getY(), widgetData.getWidth(), widgetData.getHeight());
				// Created inside an animation callback, so the Handler binds to the UI thread's
				// looper and the delayed action runs there.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run(){
						if(Log.enable){
							Log.i("GenAnimView", "动画结束，该回主城");
						}
						AnimateUtil.doAction(funcId);
						finish();
					}
				}, clickPointTime);
			}
		});
		guideFingerAutoClick.startAnimation(tranLlateAnim);
	}
	
	/**
	 * Same slide as startFingerSlideAnim, but it only plays the ripple. Ending the step is left to
	 * onTouchEvent, and functionId is used only in the log.
	 */
	public void startFingerSlideAnimNOClick(int direction,int functionId,GuideWidgetData data){
		final GuideWidgetData widgetData = data;
		float toXValue = widgetData.getMidPointX();
		float toYValue = widgetData.getMidPointY();
		float fromXValue = toXValue;
		float fromYValue = toYValue;
		float fixedX = ClientConfig.dip2px(80);
		float fixedY = fixedX * (widgetData.getHeight() / widgetData.getWidth());
		if(direction == 1){
			fromXValue += fixedX;
			fromYValue += fixedY;
		}else if(direction == 2){
			fromXValue -= fixedX;
			fromYValue += fixedY;
		}else if(direction == 3){
			fromXValue += fixedX;
			fromYValue -= fixedY;
		}else if(direction == 4){
			fromXValue -= fixedX;
			fromYValue -= fixedY;
		}
		if(Log.enable){
			Log.i("location", "functionId:"+functionId+"  direction:"+direction+"  fixedX:"+fixedX+"  fixedY:"+fixedY+"fromX:"+fromXValue+"  fromY:"+fromYValue+"toX:"+toXValue+"toY:"+toYValue);
		}
		TranslateAnimation tranLlateAnim = new TranslateAnimation(Animation.ABSOLUTE, fromXValue, Animation.ABSOLUTE, toXValue,Animation.ABSOLUTE, fromYValue, Animation.ABSOLUTE, toYValue);
		tranLlateAnim.setDuration(1500);
		tranLlateAnim.setFillAfter(true);
		tranLlateAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation){}
			@Override
			public void onAnimationRepeat(Animation animation){}
			@Override
			public void onAnimationEnd(Animation animation){
				startClickPointAnim(widgetData.getX(), widgetData.getY(), widgetData.getWidth(), widgetData.getHeight());
			}
		});
		guideFingerAutoClick.startAnimation(tranLlateAnim);
	}
	
	/** 点击效果
	 * 
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	private void startClickPointAnim(float x,float y,float width,float height){
		clickImg.setBackgroundDrawable(null);
		clickImg.setVisibility(View.VISIBLE);
		int w = ClientConfig.dip2px(36);
		int h = ClientConfig.dip2px(36);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(w, h);
		// Centres a 36 dp image on the target. With 1 dp = 1 px, x=100, y=200, w=80, h=40 gives
		// margins (100+40-18, 200+20-18) = (122, 202).
		rl.setMargins((int)(x + width / 2.0f - w / 2), (int)(y + height / 2.0f - h / 2), 0, 0);
		clickImg.setLayoutParams(rl);
		clickImg.setBackgroundResource(R.anim.guide_click_point);
		AnimationDrawable anim = (AnimationDrawable)clickImg.getBackground();
		// One-shot playback stops on the last frame. The image is hidden after clickPointTime,
		// however long the frames take.
		anim.setOneShot(true);
		anim.start();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run(){
				clickImg.setVisibility(View.INVISIBLE);
			}
		}, clickPointTime);
	}
	
	/**
	 * 手指移动
	 */
	private void startMoveFinger(){
		// fingerDragParams[2] is the widget the finger starts from and [4] is the drag area. Both
		// must be registered away from the origin, or the step ends at once. A non-numeric field
		// throws before any view changes.
		GuideWidgetData targetData = GuideWidgetManager.getInstance().getData(Integer.parseInt(fingerDragParams[2]));
		if(targetData == null){
			finish();
		}
		else if(targetData != null && targetData.getX() == 0){
			if (targetData.getY() == 0) {
				finish();
			}else {
				GuideWidgetData targetAreadata = GuideWidgetManager.getInstance().getData(Integer.parseInt(fingerDragParams[4]));
				if(targetAreadata == null){
					finish();
				}else if(targetAreadata.getX() == 0 && targetAreadata.getY() == 0){
					finish();
				}else{
					// This relies on animateType being 1 or 19, as set by the two drag show
					// methods. Any other value leaves rl null.
					RelativeLayout.LayoutParams rl = null;
					if (animateType == 1) {
						rl = (RelativeLayout.LayoutParams)guideFingerDragArea.getLayoutParams();
					}else if (animateType == 19) {
						rl = (RelativeLayout.LayoutParams)guideFingerAutoDragArea.getLayoutParams();
					}
					
					// Stretches the drag area horizontally to cover both the start widget and the
					// area. Start x=50, w=40 with area x=100, w=200 gives left 50, width 250. A
					// start x of 150 lies inside and keeps the area. A start x of 350 gives left
					// 100, width 350+40-100 = 290.
					if(targetData.getX() <= targetAreadata.getX()){
						rl.leftMargin = (int)targetData.getX();
						rl.width = (int)(targetAreadata.getX() + targetAreadata.getWidth() - targetData.getX());
					}else if(targetData.getX() <= targetAreadata.getX() + targetAreadata.getWidth()){
						rl.leftMargin = (int)targetAreadata.getX();
						rl.width = (int)targetAreadata.getWidth();
					}else{
						rl.leftMargin = (int)targetAreadata.getX();
						rl.width = (int)(targetData.getX() + targetData.getWidth() - targetAreadata.getX());
					}
					
					// The same three cases set the vertical span from the y values and heights.
					if(targetData.getY() <= targetAreadata.getY()){
						rl.topMargin = (int)targetData.getY();
						rl.height = (int)(targetAreadata.getY() + targetAreadata.getHeight() - targetData.getY());
					}else if(targetData.getY() <= targetAreadata.getY() + targetAreadata.getHeight()){
						rl.topMargin = (int)targetAreadata.getY();
						rl.height = (int)targetAreadata.getHeight();
					}else{
						rl.topMargin = (int)targetAreadata.getY();
						rl.height = (int)(targetData.getY() + targetData.getHeight() - targetAreadata.getY());
					}
					
					if (animateType == 1) {
						guideFingerDragArea.setLayoutParams(rl);
					}else if (animateType == 19) {
						guideFingerAutoDragArea.setLayoutParams(rl);
					}
					
					float fixedX = ClientConfig.dip2px(80);
					float fixedY = fixedX * (targetData.getHeight() / targetData.getWidth());
					// First leg: the finger slides onto the start widget's centre, from 80 dp to
					// the right and a proportional distance below it. Type 0 tells moveFinger to
					// begin the item move when the finger lands.
					moveFinger(0, targetData.getMidPointX() + fixedX, targetData.getMidPointY() + fixedY, targetData.getMidPointX(), targetData.getMidPointY());
					if (animateType == 1) {
						guideFingerDragLayout.setVisibility(View.VISIBLE);
					}else {
						guideFingerAutoDragLayout.setVisibility(View.VISIBLE);
					}
					
				}
			}
		}
		else{
			// Same drag bounds and first leg as the branch above, for a start widget whose x is
			// not zero.
			GuideWidgetData targetAreadata = GuideWidgetManager.getInstance().getData(Integer.parseInt(fingerDragParams[4]));
			if(targetAreadata == null){
				finish();
			}else if(targetAreadata.getX() == 0 && targetAreadata.getY() == 0){
				finish();
			}else{
				RelativeLayout.LayoutParams rl = null;
				if (animateType == 1) {
					rl = (RelativeLayout.LayoutParams)guideFingerDragArea.getLayoutParams();
				}else if (animateType == 19) {
					rl = (RelativeLayout.LayoutParams)guideFingerAutoDragArea.getLayoutParams();
				}
				
				if(targetData.getX() <= targetAreadata.getX()){
					rl.leftMargin = (int)targetData.getX();
					rl.width = (int)(targetAreadata.getX() + targetAreadata.getWidth() - targetData.getX());
				}else if(targetData.getX() <= targetAreadata.getX() + targetAreadata.getWidth()){
					rl.leftMargin = (int)targetAreadata.getX();
					rl.width = (int)targetAreadata.getWidth();
				}else{
					rl.leftMargin = (int)targetAreadata.getX();
					rl.width = (int)(targetData.getX() + targetData.getWidth() - targetAreadata.getX());
				}
				
				if(targetData.getY() <= targetAreadata.getY()){
					rl.topMargin = (int)targetData.getY();
					rl.height = (int)(targetAreadata.getY() + targetAreadata.getHeight() - targetData.getY());
				}else if(targetData.getY() <= targetAreadata.getY() + targetAreadata.getHeight()){
					rl.topMargin = (int)targetAreadata.getY();
					rl.height = (int)targetAreadata.getHeight();
				}else{
					rl.topMargin = (int)targetAreadata.getY();
					rl.height = (int)(targetData.getY() + targetData.getHeight() - targetAreadata.getY());
				}
				
				if (animateType == 1) {
					guideFingerDragArea.setLayoutParams(rl);
				}else if (animateType == 19) {
					guideFingerAutoDragArea.setLayoutParams(rl);
				}
				
				float fixedX = ClientConfig.dip2px(80);
				float fixedY = fixedX * (targetData.getHeight() / targetData.getWidth());
				moveFinger(0, targetData.getMidPointX() + fixedX, targetData.getMidPointY() + fixedY, targetData.getMidPointX(), targetData.getMidPointY());
				if (animateType == 1) {
					guideFingerDragLayout.setVisibility(View.VISIBLE);
				}else {
					guideFingerAutoDragLayout.setVisibility(View.VISIBLE);
				}
				
			}
		}
	}
	
	/**
	 * 移动装备
	 */
	private void startMoveEq(){
		// Reads every field. [0] is 2 for an equipment image or 1 for a general's head, [1] is
		// that equipment or general id, [2] is the start widget and [3] is the target. Both
		// widgets must still be registered when this runs.
		final int type = Integer.parseInt(fingerDragParams[0]);
		final int value = Integer.parseInt(fingerDragParams[1]);
		final GuideWidgetData beginData = GuideWidgetManager.getInstance().getData(Integer.parseInt(fingerDragParams[2]));
		final GuideWidgetData endData = GuideWidgetManager.getInstance().getData(Integer.parseInt(fingerDragParams[3]));
		// The item travels between the widgets' top-left corners while the finger travels between
		// their centres. Both take 1500 ms, so they move together.
		final TranslateAnimation translateAnimation = getTranslateAnimation(beginData.getX(), beginData.getY(), endData.getX(), endData.getY(), 1500, 
				new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation){}
			@Override
			public void onAnimationRepeat(Animation animation){}
			@Override
			public void onAnimationEnd(Animation animation){
				// When the item arrives, the drag area is revealed and the item image cleared. The
				// widget action runs from the finger's own callback in moveFinger. finish() is not
				// called on this path; equipSuccess() ends a drag step.
				if (animateType == 1) {
					guideFingerDragArea.setVisibility(View.VISIBLE);
					guideEqDrag.setBackgroundDrawable(null);
					guideEqDrag.setImageDrawable(null);
					guideFingerDragLayout.setVisibility(View.GONE);
					if(!isStartCount){
						isStartCount = true;
					}
				}else if (animateType == 19) {
					guideFingerAutoDragArea.setVisibility(View.VISIBLE);
					guideEqAutoDrag.setBackgroundDrawable(null);
					guideEqAutoDrag.setImageDrawable(null);
					guideFingerAutoDragLayout.setVisibility(View.GONE);
				}
			}
		});
		if (animateType == 1) {
			// kuan_inside is the foreground image and the item picture is the background, so the
			// frame draws over the picture.
			guideEqDrag.setImageResource(R.drawable.kuan_inside);
			if(type == 2){
				guideEqDrag.setBackgroundDrawable(new BitmapDrawable(EquipmentImageMgr.getInstance().getData(value)));
			}else if(type == 1){
				guideEqDrag.setBackgroundDrawable(new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(GeneralRawDataMgr.getInstance().getData(value).getHeadId())));
			}
			guideEqDrag.setVisibility(View.VISIBLE);
			moveFinger(1, beginData.getMidPointX(), beginData.getMidPointY(), endData.getMidPointX(), endData.getMidPointY());
			guideEqDrag.startAnimation(translateAnimation);
		}else if (animateType == 19) {
			guideEqAutoDrag.setImageResource(R.drawable.kuan_inside);
			if(type == 2){
				guideEqAutoDrag.setBackgroundDrawable(new BitmapDrawable(EquipmentImageMgr.getInstance().getData(value)));
			}else if(type == 1){
				guideEqAutoDrag.setBackgroundDrawable(new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(GeneralRawDataMgr.getInstance().getData(value).getHeadId())));
			}
			guideEqAutoDrag.setVisibility(View.VISIBLE);
			moveFinger(1, beginData.getMidPointX(), beginData.getMidPointY(), endData.getMidPointX(), endData.getMidPointY());
			guideEqAutoDrag.startAnimation(translateAnimation);
		}
	}
	
	/**
	 * 移动手指
	 */
	private void moveFinger(final int type,float fromX,float fromY,float toX,float toY){
		// type 0 marks the approach leg and chains into startMoveEq. type 1 marks the carry leg
		// and runs the action of the target widget, fingerDragParams[3].
		TranslateAnimation translateAnimation = getTranslateAnimation(fromX, fromY, toX, toY, 1500, 
				new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation){}
			@Override
			public void onAnimationRepeat(Animation animation){}
			@Override
			public void onAnimationEnd(Animation animation){
				if(type == 0){
					startMoveEq();
				}else if(type == 1){
					AnimateUtil.doAction(Integer.parseInt(fingerDragParams[3]));
				}
			}
		});
		// animateType chooses which finger view moves. For any value other than 1 or 19, the
		// animation is built but never started.
		if (animateType == 1) {
			guideFingerDrag.startAnimation(translateAnimation);
			guideFingerDrag.setVisibility(View.VISIBLE);
		}else if (animateType == 19) {
			guideFingerAutoDrag.startAnimation(translateAnimation);
			guideFingerAutoDrag.setVisibility(View.VISIBLE);
		}
	}
	
	/** 移动动画 */
	private TranslateAnimation getTranslateAnimation(float fromX,float fromY,float toX,float toY,long time,final Animation.AnimationListener listener){
		// Takes from/to as point pairs and reorders them into TranslateAnimation's fromX, toX,
		// fromY, toY order. The values are ABSOLUTE pixel offsets from the view's laid-out
		// position. A null listener is allowed.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, fromX, Animation.ABSOLUTE, toX,Animation.ABSOLUTE, fromY, Animation.ABSOLUTE, toY);
		translateAnimation.setDuration(time);
		translateAnimation.setFillAfter(true);
		translateAnimation.setAnimationListener(listener);
		return translateAnimation;
	}
	
	private ScaleAnimation getScaleAnimation(float xFrom,float xTo,float yFrom,float yTo,int pivotXType,float pivotXValue,int pivotYType,float pivotYValue,long time,final Animation.AnimationListener listener){
		// fillAfter keeps the final scale. This is why the wipe bar stays full width between its
		// two halves and stays shrunk until it is hidden.
		ScaleAnimation scaleAnimation = new ScaleAnimation(xFrom, xTo, yFrom, yTo, pivotXType, pivotXValue, pivotYType, pivotYValue);
		scaleAnimation.setDuration(time);
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setAnimationListener(listener);
		return scaleAnimation;
	}

	@Override
	public void equipSuccess() {
		// Ends a drag step. The success path of the drag animations does not call finish() itself.
		finish();
	}
	
	private void countDown(long serverTime){
		dragTime = serverTime + 5;
		startMoveFinger();

	}

	@Override
	public void getRewardSuccess() {
		// Shows the opened-box picture, then after 1500 ms re-enables the beginners window, clears
		// the touch flag and notifies the listener. Unlike finish(), it sends no 7701 message.
		guideRewardBoxImg.setBackgroundDrawable(new BitmapDrawable(getResources(), NewbieImageMgr.getInstance().getData(newbieGuideRewardRaw.getPicture2())));
		postDelayed(new Runnable() {
			@Override
			public void run() {
				GameMain.getInstance().getGameStage().setBeginnersWindowClickable(true);
				Log.i("GuideAnim", "动画屏幕结束————true");
				TriggerType.ouTouchSceen = false;
				listener.onAnimateEnd(AnimateView.this);
			}
		}, 1500);
		// The reward text appears at once, before the delayed end.
		ToastMgr.getInstance().showToast(rewardContent);
	}

	@Override
	public void updateSuccess() {
		
	}
	
	@Override
	public void setAnimateListener(AnimateListener animateListener) {
		listener = animateListener;
	}

	@Override
	public void setGuideStepId(int stepId) {
		// Stored for finish(), which sends it with message 7701.
		guideStepId = stepId;
	}
	
	private void finish(){
		// Reports the step before the listener is told, passing 0 as the second argument. The
		// beginners window is always made clickable again, since onTouchEvent disables it on every
		// touch.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7701, guideStepId), 0);
		GameMain.getInstance().getGameStage().setBeginnersWindowClickable(true);
		Log.i("GuideAnim", "动画屏幕结束————true");
		TriggerType.ouTouchSceen = false;
		listener.onAnimateEnd(AnimateView.this);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch first disables the beginners window. finish() and several show methods set
		// it back to clickable.
		GameMain.getInstance().getGameStage().setBeginnersWindowClickable(false);
		Log.i("GuideAnim", "点击动画屏幕了");
		// The reset runs before the switch, on the first event after a release, so each new press
		// is judged from DOWN false and MOVE true.
		if(UP){
			DOWN = false;
			MOVE = true;
			UP = false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.i("GuideAnim", "ACTION_DOWN");
			// While the trigger asks for touch tracking, a press sets endAnimTime to the current
			// server time plus 5 and marks the screen as touched. ACTION_UP clears that mark.
			if(TriggerType.ouShowTouch){
				long sTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
				TriggerType.endAnimTime = sTime + 5;
				TriggerType.ouTouchSceen = true;
			}
			downTransmit = true;
			// Highlight steps 3, 2, 14 and 15 to 18 record a press inside their area in DOWN and
			// consume presses outside. Type 1 consumes presses outside the drag area. Types 10,
			// 11, 4, 5, 6 and 19 consume every press.
			if(animateType == 3){
				
				// The comparisons are strict, so a press exactly on the area's border counts as
				// outside.
				if(event.getX()>guideFlashArea.getLeft() && event.getX()<guideFlashArea.getRight()
						&& event.getY()>guideFlashArea.getTop() && event.getY() < guideFlashArea.getBottom()){
					DOWN = true;
					Log.i("GuideAnim", "点击动画屏幕了ACTION_DOWN返回——————false"+animateType);
				}
				else{
					Log.i("GuideAnim", "点击动画屏幕了ACTION_DOWN返回——————true"+animateType);
					return true;
				}
				
			}else if(animateType == 1){
				if(event.getX() < guideFingerDragArea.getLeft() || event.getX() > guideFingerDragArea.getRight()
						|| event.getY() < guideFingerDragArea.getTop() || event.getY() > guideFingerDragArea.getBottom()){
					DOWN = false;
					Log.i("GuideAnim", "点击动画屏幕了ACTION_DOWN返回——————true"+animateType);
					return true;
				}
			}else if(animateType == 15 || animateType == 16 || animateType == 17 || animateType == 18){
				if(event.getX()>guideArrowPointArea.getLeft() && event.getX()<guideArrowPointArea.getRight()
						&& event.getY()>guideArrowPointArea.getTop() && event.getY() < guideArrowPointArea.getBottom()){
					DOWN = true;
					Log.i("GuideAnim", "点击动画屏幕了ACTION_DOWN返回——————false"+animateType);
				}
				else{
					DOWN = false;
					Log.i("GuideAnim", "点击动画屏幕了ACTION_DOWN返回——————true"+animateType);
					return true;
				}
			}else if(animateType == 14){
				if(event.getX()>guideWordsArea.getLeft() && event.getX()<guideWordsArea.getRight()
						&& event.getY()>guideWordsArea.getTop() && event.getY() < guideWordsArea.getBottom()){
					DOWN = true;
					Log.i("GuideAnim", "点击动画屏幕了ACTION_DOWN返回——————false"+animateType);
				}
				else{
					DOWN = false;
					Log.i("GuideAnim", "点击动画屏幕了ACTION_DOWN返回——————true"+animateType);
					return true;
				}
			}
			else if(animateType == 2){
				if(event.getX()>guideFlashArea.getLeft() && event.getX()<guideFlashArea.getRight()
						&& event.getY()>guideFlashArea.getTop() && event.getY() < guideFlashArea.getBottom()){
					DOWN = true;
					Log.i("GuideAnim", "点击动画屏幕了ACTION_DOWN返回——————false"+animateType);
				}
				else{
					DOWN = false;
					Log.i("GuideAnim", "点击动画屏幕了ACTION_DOWN返回——————true"+animateType);
					return true;
				}
			}else if(animateType == 10){
				Log.i("GuideAnim", "点击动画屏幕了ACTION_DOWN返回——————true"+animateType);
				return true;
			}else if(animateType == 11){
				Log.i("GuideAnim", "点击动画屏幕了ACTION_DOWN返回——————true"+animateType);
				return true;
			}else if(animateType == 4){
				Log.i("GuideAnim", "点击动画屏幕了ACTION_DOWN返回——————true"+animateType);
				return true;
			}else if(animateType == 5){
				Log.i("GuideAnim", "点击动画屏幕了ACTION_DOWN返回——————true"+animateType);
				return true;
			}else if(animateType == 6){
				Log.i("GuideAnim", "点击动画屏幕了ACTION_DOWN返回——————true"+animateType);
				return true;
			}else if(animateType == 19){
				Log.i("GuideAnim", "点击动画屏幕了ACTION_UP返回——————true"+animateType);
				return true;
			}
			// Reached only when the press was not consumed above: a press inside a highlight or
			// drag area, or a step kind with no branch.
			downTransmit = false;
			Log.i("GuideLayout", "ACTION_DOWN     DOWN:"+DOWN+"  MOVE:"+MOVE);
			break;
		case MotionEvent.ACTION_UP:
			TriggerType.ouTouchSceen = false;
			Log.i("GuideAnim", "ACTION_UP");
			Log.i("GuideAnim", "ACTION_UP     DOWN:"+DOWN+"  MOVE:"+MOVE);
			UP = true;
			// A release inside the area ends the step only if the press started inside (DOWN) and
			// the finger never left (MOVE). A release outside is consumed.
			if(animateType == 3){
				if(event.getX()>guideFlashArea.getLeft() && event.getX()<guideFlashArea.getRight()
						&& event.getY()>guideFlashArea.getTop() && event.getY() < guideFlashArea.getBottom()){
					if(DOWN && MOVE){
						finish();
					}
					Log.i("GuideAnim", "点击动画屏幕了ACTION_UP返回——————false"+animateType);
				}
				else{
					Log.i("GuideAnim", "点击动画屏幕了ACTION_UP返回——————true"+animateType);
					return true;
				}
			}else if(animateType == 1){
				// Type 1 releases outside the drag area are consumed; releases inside fall through
				// to the DOWN check at the end.
				if(event.getX() < guideFingerDragArea.getLeft() || event.getX() > guideFingerDragArea.getRight()
						|| event.getY() < guideFingerDragArea.getTop() || event.getY() > guideFingerDragArea.getBottom()){
					Log.i("GuideAnim", "点击动画屏幕了ACTION_UP返回——————true"+animateType);
					return true;
				}
			}else if(animateType == 15 || animateType == 16 || animateType == 17 || animateType == 18){
				if(event.getX()>guideArrowPointArea.getLeft() && event.getX()<guideArrowPointArea.getRight()
						&& event.getY()>guideArrowPointArea.getTop() && event.getY() < guideArrowPointArea.getBottom()){
					if(DOWN && MOVE){
						finish();
					}
					Log.i("GuideAnim", "点击动画屏幕了ACTION_UP返回——————false"+animateType);
				}
				else{
					Log.i("GuideAnim", "点击动画屏幕了ACTION_UP返回——————true"+animateType);
					return true;
				}
			}else if(animateType == 14){
				if(event.getX()>guideWordsArea.getLeft() && event.getX()<guideWordsArea.getRight()
						&& event.getY()>guideWordsArea.getTop() && event.getY() < guideWordsArea.getBottom()){
					if(DOWN && MOVE){
						finish();
					}
					Log.i("GuideAnim", "点击动画屏幕了ACTION_UP返回——————false"+animateType);
				}
				else{
					Log.i("GuideAnim", "点击动画屏幕了ACTION_UP返回——————true"+animateType);
					return true;
				}
			}else if(animateType == 2){
				if(event.getX()>guideFlashArea.getLeft() && event.getX()<guideFlashArea.getRight()
						&& event.getY()>guideFlashArea.getTop() && event.getY() < guideFlashArea.getBottom()){
					if(DOWN && MOVE){
						finish();
					}
					Log.i("GuideAnim", "点击动画屏幕了ACTION_UP返回——————false"+animateType);
				}
				else{
					Log.i("GuideAnim", "点击动画屏幕了ACTION_UP返回——————true"+animateType);
					return true;
				}
			}else if(animateType == 10){
				Log.i("GuideAnim", "点击动画屏幕了ACTION_UP返回——————true"+animateType);
				return true;
			}else if(animateType == 11){
				Log.i("GuideAnim", "点击动画屏幕了ACTION_UP返回——————true"+animateType);
				return true;
			}else if(animateType == 4){
				Log.i("GuideAnim", "点击动画屏幕了ACTION_UP返回——————true"+animateType);
				return true;
			}else if(animateType == 5){
				Log.i("GuideAnim", "点击动画屏幕了ACTION_UP返回——————true"+animateType);
				return true;
			}else if(animateType == 6){
				Log.i("GuideAnim", "点击动画屏幕了ACTION_UP返回——————true"+animateType);
				return true;
			}else if(animateType == 19){
				Log.i("GuideAnim", "点击动画屏幕了ACTION_UP返回——————true"+animateType);
				return true;
			}
			
			break;
		case MotionEvent.ACTION_MOVE:
			Log.i("GuideAnim", "ACTION_MOVE");
			// Leaving the area clears MOVE for the rest of the gesture. Only the reset after a
			// release restores it, so sliding back inside does not make the release count.
			if(animateType == 3){
				if(event.getX()>guideFlashArea.getLeft() && event.getX()<guideFlashArea.getRight()
						&& event.getY()>guideFlashArea.getTop() && event.getY() < guideFlashArea.getBottom()){
					if(DOWN && MOVE){
						MOVE = true;
					}
					Log.i("GuideAnim", "点击动画屏幕了ACTION_MOVE返回——————false"+animateType);
				}
				else{
					MOVE = false;
					Log.i("GuideAnim", "点击动画屏幕了ACTION_MOVE返回——————true"+animateType);
					return true;
				}
			}else if(animateType == 1){
				if(event.getX() < guideFingerDragArea.getLeft() || event.getX() > guideFingerDragArea.getRight()
						|| event.getY() < guideFingerDragArea.getTop() || event.getY() > guideFingerDragArea.getBottom()){
					MOVE = false;
					Log.i("GuideAnim", "点击动画屏幕了ACTION_MOVE返回——————true"+animateType);
					return true;
				}
			}else if((animateType == 15 || animateType == 16 || animateType == 17 || animateType == 18)){
				if(event.getX()>guideArrowPointArea.getLeft() && event.getX()<guideArrowPointArea.getRight()
						&& event.getY()>guideArrowPointArea.getTop() && event.getY() < guideArrowPointArea.getBottom()){
					if(DOWN && MOVE){
						MOVE = true;
					}
					Log.i("GuideAnim", "点击动画屏幕了ACTION_MOVE返回——————false"+animateType);
				}
				else{
					MOVE = false;
					Log.i("GuideAnim", "点击动画屏幕了ACTION_MOVE返回——————true"+animateType);
					return true;
				}
			}else if(animateType == 14){
				if(event.getX()>guideWordsArea.getLeft() && event.getX()<guideWordsArea.getRight()
						&& event.getY()>guideWordsArea.getTop() && event.getY() < guideWordsArea.getBottom()){
					if(DOWN && MOVE){
						MOVE = true;
					}
					Log.i("GuideAnim", "点击动画屏幕了ACTION_MOVE返回——————false"+animateType);
				}
				else{
					MOVE = false;
					Log.i("GuideAnim", "点击动画屏幕了ACTION_MOVE返回——————true"+animateType);
					return true;
				}
			}else if(animateType == 2){
				if(event.getX()>guideFlashArea.getLeft() && event.getX()<guideFlashArea.getRight()
						&& event.getY()>guideFlashArea.getTop() && event.getY() < guideFlashArea.getBottom()){
					if(DOWN && MOVE){
						MOVE = true;
					}
					Log.i("GuideAnim", "点击动画屏幕了ACTION_MOVE返回——————false"+animateType);
				}
				else{
					MOVE = false;
					Log.i("GuideAnim", "点击动画屏幕了ACTION_MOVE返回——————true"+animateType);
					return true;
				}
			}else if(animateType == 10){
				
				Log.i("GuideAnim", "点击动画屏幕了ACTION_MOVE返回——————true"+animateType);
				return true;
			}else if(animateType == 11){
				Log.i("GuideAnim", "点击动画屏幕了ACTION_MOVE返回——————true"+animateType);
				return true;
			}else if(animateType == 4){
				Log.i("GuideAnim", "点击动画屏幕了ACTION_MOVE返回——————true"+animateType);
				return true;
			}else if(animateType == 5){
				Log.i("GuideAnim", "点击动画屏幕了ACTION_MOVE返回——————true"+animateType);
				return true;
			}else if(animateType == 6){
				Log.i("GuideAnim", "点击动画屏幕了ACTION_MOVE返回——————true"+animateType);
				return true;
			}else if(animateType == 19){
				Log.i("GuideAnim", "点击动画屏幕了ACTION_UP返回——————true"+animateType);
				return true;
			}
			Log.i("GuideLayout", "ACTION_MOVE     DOWN:"+DOWN+"  MOVE:"+MOVE);
			break;
		default:
			break;
		}
		Log.i("GuideAnim", "点击动画屏幕了返回——————不正常返回true"+DOWN);
		// Final check: unless the current gesture began inside a highlight area, the event is
		// consumed here. Only such gestures reach the base View handling. Type 1 never sets DOWN,
		// so its touches inside the drag area are consumed here as well.
		if(!DOWN){
			Log.i("GuideAnim", "点击动画屏幕了返回——————不正常返回true");
			return true;
		}
		Log.i("GuideAnim", "点击动画屏幕了返回——————false"+animateType);
		return super.onTouchEvent(event);
	}
	
	
	/**
	 * Ends the current step from outside this view, with the same server report and listener call
	 * as any other ending through finish().
	 */
	public void showExitAnim(){
		finish();
	}
	
}

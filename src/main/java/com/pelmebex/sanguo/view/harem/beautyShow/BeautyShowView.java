/*
 * Drives a board-style selection screen: a dice button asks the server for a roll, a looping dice
 * spin, the rolled face, a scrolling scene and character animations play, and then a dialog
 * reports the event reached. Message 4611 asks for a single roll and 4618 for five in a row. The
 * IBeautyShowView setters store server results in fields, and the update methods redraw from those
 * fields. A single turn is chained through one Handler: stopDiceAnimOnSpecialTime, then
 * diceAnimEndRunnable, afterShowPointsRunnable, the scene move, moveSceneEnd, startExpressionAnim
 * and finally expressionEndRunnable. The flags boyIsRunning, diceIsRuning, isOnOneTurnProcessing
 * and diceCanClick block new rolls while a turn is still playing.
 */
package com.pelmebex.sanguo.view.harem.beautyShow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.BeautyShowEventDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.BeautyShowEventRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.FunctionPanel;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.harem.HaremViewCreator;
import com.pelmebex.sanguo.view.newbieGuide.GuideWidgetManager;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.Arrays;

/**
 * Built from XML through the (Context, AttributeSet) constructor; it sets itself up in
 * onFinishInflate and then hands a BeautyShowViewController to GameViewBase.
 */
public class BeautyShowView extends GameViewBase<IBeautyShowView> implements IBeautyShowView{
	private ImageButton diceBtn = null;
	private ImageButton goldChoiceBtn = null;
	private ImageButton boxBtn = null;
	private TextView goldChoice = null;
	private TextView goldChoiceBack = null;
	private ImageView diceAnimImg = null;
	private ImageView boyImage = null;
	private ImageView boxAnimImg;
	private ImageView beautyShowDailyDiscount =  null;//打折图片
	private CheckBox beautyShowContinuous = null;
	private TextView stepNum = null;
	private TextView actionPointsBackTV = null;
	private TextView actionPointsFrontTV = null;
	/**
	 * Runs diceAnimDuration after stopDiceAnimOnSpecialTime posts it; it shows the rolled face and
	 * schedules afterShowPointsRunnable.
	 */
	private Runnable diceAnimEndRunnable = null;
	/**
	 * Runs dicePointBeforeDisappearDuration after the face appears; it hides the dice and starts
	 * the scene move and the running animation.
	 */
	private Runnable afterShowPointsRunnable = null;
	/**
	 * Non-null only while a turn's reward dialog is still pending; the runnable sets it back to
	 * null when it runs, and onAttachedToWindow reposts it.
	 */
	private Runnable expressionEndRunnable = null;
	private Handler handler =null;
	private ProgressBar stepBar = null;
	
	/**
	 * Must stay within 1..6, because it indexes dicePiontImg as dicePoints-1 and also gives the
	 * number of steps passed to backSceneView.
	 */
	private int dicePoints =1;
	
	private BeautyShowEventRaw[] beautyShowEventRaws = null;
	/**
	 * True from startMoveScene until moveSceneEnd; while it is set, the dice button only shows a
	 * toast.
	 */
	private boolean boyIsRunning = false;
	private boolean diceIsRuning = false;
	/**
	 * Cleared by sendMsgToServer for a single roll and set again by showRewardEvent, or by
	 * startExpressionAnim when the eventId is -1.
	 */
	private boolean diceCanClick = true;
	private int[] girlIds ;//显示选美的女子Id
	/**
	 * Indexes both expressionsAnim and beautyShowEventRaws; -1 means no event, so nothing plays
	 * and no dialog appears.
	 */
	private int eventId = 0;
	private AnimationDrawable diceFrameAnimationDrawable = null;
	private AnimationDrawable boyRunningAnimationDrawable = null;
	private AnimationDrawable boyStandingAnimationDrawable = null;
	private AnimationDrawable expressionAnimationDrawable = null;
	private AnimationDrawable boxAnimationDrawable = null;
	private AnimationDrawable diceAnimationDrawable = null; 
	
	/**
	 * Counts steps on a 50-step track; the progress bar and the label offset both divide by 50.
	 */
	int currentStep;
	/**
	 * Time in milliseconds that the dice keeps spinning after stopDiceAnimOnSpecialTime is called.
	 */
	private long diceAnimDuration = 1000;
	/**
	 * Time in milliseconds that the rolled face stays visible before the scene starts to move.
	 */
	private long dicePointBeforeDisappearDuration = 1000;
	int actionPoints;
	/**
	 * A negative value means there is no box to claim; any value of 0 or more greys nothing out
	 * and is passed on to the box chooser.
	 */
	int ifCanGetBox;
	/**
	 * A value of 1 or 2 adds a completion line to the reward dialog, and confirming that dialog
	 * redraws the progress.
	 */
	int reachDestinationStatues;
	/**
	 * At 50 or more, the dice button asks for confirmation before it sends the roll.
	 */
	int energyNum;
	/**
	 * Pixel width of the track, used to slide the step label; 500 by default, 300 when
	 * Common.getTypes() is 1, and dip2px(333.33) in high-definition mode, which is checked last
	 * and so wins.
	 */
	int progressBackWidth = 500;
	/**
	 * When true, initProgress redraws the bar and the label; initProgress clears it after drawing.
	 */
	boolean isFirstAttachToWindow = true;
	
	/**
	 * Face image for each roll, with entry k-1 for a roll of k.
	 */
	private int[] dicePiontImg = {R.drawable.dice_point1,R.drawable.dice_point2,R.drawable.dice_point3,
			R.drawable.dice_point4,R.drawable.dice_point5,R.drawable.dice_point6,};
	/**
	 * Seven expressions indexed by eventId, so any eventId other than -1 must lie in 0..6.
	 */
	private int[] expressionsAnim = {R.anim.beauty_show_surprised_anim,R.anim.beauty_show_laugh_anim,
			R.anim.beauty_show_lust_anim,R.anim.beauty_show_meet_anim,R.anim.beauty_show_comfortable_anim,
			R.anim.beauty_show_inspire_anim,R.anim.beauty_show_embarrassed_anim};
	
	/**
	 * Its saturation is set to 0 in initOthers, so colorMatrixFilter draws the box button in grey
	 * when no box can be claimed.
	 */
	ColorMatrix colorMatrix = new ColorMatrix();
	ColorMatrixColorFilter colorMatrixFilter = null;
	boolean isBigScreenMobile = false;
	boolean isSmallScreenMobile = false;
	
	private BackSceneView backSceneView = null;
	
	
	boolean isOnOneTurnProcessing = false;//正在单次选妃中
	
	private TextView beautyShowStrFront = null;
	private TextView beautyShowStrBack = null;
	
	public BeautyShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the frame animations and cancels pending callbacks so that none of them touch this
		// view while it is detached.
		stopAllFrameAnimation();
		// removeAllRunnable cancels expressionEndRunnable but keeps the reference, which
		// onAttachedToWindow relies on.
		removeAllRunnable();
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A turn whose expression end was still pending at detach is finished on reattach.
		if (expressionEndRunnable != null) {
			// Posted with no delay, because the expression animation was already stopped at
			// detach.
			handler.post(expressionEndRunnable);
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		System.gc();
		// Views must be found before the listeners, the standing animation and the controller use
		// them.
		initViews();
		initOthers();
		strokeTv();
		setAllOnClickListeners();
		startBoyStandingAnim();
		setController(new BeautyShowViewController(this));
		// Registers the dice button with the guide manager under key 706.
		GuideWidgetManager.getInstance().recordLocation(706, diceBtn);
	}
	
	public void initViews() {
		diceBtn = (ImageButton)findViewById(R.id.beauty_show_dice_btn);
		goldChoiceBtn = (ImageButton)findViewById(R.id.beautyShow_goldChoice);
		goldChoice = (TextView) findViewById(R.id.beautyShowGold);
		goldChoiceBack = (TextView) findViewById(R.id.beautyShowGoldBack);
		// When pay point 1 is 0, the three gold-choice widgets are hidden; INVISIBLE keeps their
		// space in the layout.
		if (ServerInfo.setting.other.getPayPoint(1)==0) {
			goldChoiceBtn.setVisibility(View.INVISIBLE);
			goldChoice.setVisibility(View.INVISIBLE);
			goldChoiceBack.setVisibility(View.INVISIBLE);
		}
		boxBtn = (ImageButton)findViewById(R.id.beautyShow_boxBtn);
		diceAnimImg = (ImageView)findViewById(R.id.beauty_diceAnim);
		boyImage = (ImageView)findViewById(R.id.beauty_show_boy);
		
		beautyShowDailyDiscount = (ImageView)findViewById(R.id.beautyShow_dailyDiscount);
		beautyShowContinuous = (CheckBox)findViewById(R.id.beauty_show_continuous);
		actionPointsBackTV = (TextView)findViewById(R.id.beautyShowActionPointBack);
		actionPointsFrontTV = (TextView)findViewById(R.id.beautyShowActionPointFront);
		stepNum = (TextView)findViewById(R.id.beauty_show_stepNumber);
		boxAnimImg = (ImageView)this.findViewById(R.id.beautyShow_boxBtnAnim);
		stepBar = (ProgressBar)findViewById(R.id.beauty_show_stepBar);
		backSceneView = (BackSceneView)findViewById(R.id.beauty_show_backScene);
		// These two labels are looked up and sized only when this build flag is set: 8sp in
		// high-definition mode and 12px otherwise.
		if(UnionSet.isVietnamVersion){
			beautyShowStrFront = (TextView) findViewById(R.id.increate_by_30_front);
			beautyShowStrBack = (TextView) findViewById(R.id.increate_by_30_back);
			if (ClientConfig.isHighDefinitionMode()) {
				beautyShowStrFront.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				beautyShowStrBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			}else{
				beautyShowStrFront.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
				beautyShowStrBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
			}
		}
	}

	
	private void strokeTv() {
		
	}

	/**
	 * Sets the screen-dependent track width and the grey filter, loads the event table, and
	 * creates the Handler and the two runnables that play the roll.
	 */
	private void initOthers() {
		if (Common.getTypes() == 1) {
			isSmallScreenMobile = true;
			progressBackWidth = 300;
		}
		if (ClientConfig.isHighDefinitionMode()) {
			isBigScreenMobile = true;
			progressBackWidth = ClientConfig.dip2px(333.33f);
		}
		colorMatrix.setSaturation(0);
		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
		beautyShowEventRaws = BeautyShowEventDataMgr.getInstance().getAllEvent();
		// The Handler is bound to the looper of the thread that inflates the view, so every posted
		// step runs on that thread.
		handler = new Handler();
		afterShowPointsRunnable = new Runnable() {
			@Override
			public void run() {
				diceAnimImg.setVisibility(View.INVISIBLE);
				startMoveScene();
				startBoyRunningAnim();
			}
		};
		diceAnimEndRunnable = new Runnable() {
			@Override
			public void run() {
				// Only the looping spin started by startDiceAnim is stopped here;
				// diceFrameAnimationDrawable is expected to be set by then.
				if (diceFrameAnimationDrawable.isRunning()) {
					diceFrameAnimationDrawable.stop();
				}
				diceIsRuning = false;
				// Clears the spin frames held in the background so that only the static face image
				// is drawn.
				diceAnimImg.setBackgroundColor(Color.parseColor("#00000000"));
				// For example, dicePoints 4 selects dicePiontImg[3], which is dice_point4.
				diceAnimImg.setImageResource(dicePiontImg[dicePoints-1]);
				handler.postDelayed(afterShowPointsRunnable,dicePointBeforeDisappearDuration);
			}
		};
	}
	
	/**
	 * Moves the bar and the step label to currentStep after a move ends or after a five-roll
	 * result.
	 */
	private void setProgressAndStepNum() {
		if (Log.enable) Log.i("currentStep", "setProgressAndStepNum_currentStep="+currentStep);
		// Integer arithmetic on a 50-step scale: step 20 gives 20*100/50 = 40 percent.
		stepBar.setProgress(currentStep*100/50);
		LinearLayout.LayoutParams stepNumLl = (LinearLayout.LayoutParams) stepNum.getLayoutParams();
		// Slides the label along the track: with a width of 500 and step 20, the left margin is
		// 500*20/50 = 200 px.
		stepNumLl.setMargins(progressBackWidth*currentStep/50, 3, 0, 0);
		stepNum.setLayoutParams(stepNumLl);
		stepNum.setText(currentStep+"");
	}
	
	/**
	 * 角色是否在移动中
	 * @param isRunning
	 */
	private void setIsRunningState(boolean isRunning) {
		this.boyIsRunning = isRunning;
	}
	
	/**
	 * 监听器
	 */
	public void setAllOnClickListeners() {
		// The checks run in order and only the first failing one answers: running, spinning, turn
		// in progress, no action points, level below 31, 80 or more girls, then energy at 50 or
		// more.
		diceBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (boyIsRunning) {
					ToastMgr.getInstance().showToast("行动中，请稍等");
				}else if (diceIsRuning) {
					ToastMgr.getInstance().showToast("骰子转动中，请稍等");
				}else if (isOnOneTurnProcessing) {
					ToastMgr.getInstance().showToast("选秀中，请稍等");
				}else if (actionPoints<=0) {
					ToastMgr.getInstance().showToast("行动力不足");
				}else if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel()<31) {//判断等级限制
					ToastMgr.getInstance().showToast("玩家等级未到31");
				}else if (GameModel.getInstance().getModelDataRoot().getShowGirlModelData()
						.getShowGirlList().size()>=80) {
					final MsgDialog gilrFullMsg = MsgDialog.getInstance();
					gilrFullMsg.setMessage("后宫秀女已满，暂时无法选秀，请主公先到后宫收编或遣散不需要的秀女.");
					gilrFullMsg.setConfirm("收编").setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							gilrFullMsg.close();
							HaremViewCreator.showPageCard(R.layout.harem_showgirl_upgrade);
						}
					});
					gilrFullMsg.setCancel("取消").setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							gilrFullMsg.close();
						}
					});
					gilrFullMsg.show();
				}else if (energyNum>=50) {
					final MsgDialog msg = MsgDialog.getInstance();
					msg.setMessage("当前精力值已满，无法获得精力值奖励，是否继续选秀？");
					msg.setConfirm("继续").setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							msg.close();
							sendMsgToServer();
						}
					});
					msg.setCancel("").setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							msg.close();
						}
					});
					msg.show();
				}else if (diceCanClick) {
					sendMsgToServer();
				}
			}
		});
		// Only the girl-list size is checked before the gold selection page opens.
		goldChoiceBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GameModel.getInstance().getModelDataRoot().getShowGirlModelData()
				.getShowGirlList().size()>=80) {
					final MsgDialog gilrFullMsg = MsgDialog.getInstance();
					gilrFullMsg.setMessage("后宫秀女已满暂时无法寻芳，请主公先到后宫收编或遣散不需要的秀女.");
					gilrFullMsg.setConfirm("收编").setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							gilrFullMsg.close();
							// Unlike the dice and box branches, this one also clears the current
							// child window before it shows the upgrade page.
							GameMain.getInstance().getGameStage().setChildWindow(null, false);
							HaremViewCreator.showPageCard(R.layout.harem_showgirl_upgrade);
						}
					});
					gilrFullMsg.setCancel("取消").setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							gilrFullMsg.close();
						}
					});
					gilrFullMsg.show();
				}else{
				showGoldChooseGirlView();
					}
			}
		});
		boxBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GameModel.getInstance().getModelDataRoot().getShowGirlModelData()
				.getShowGirlList().size()>=80) {
					final MsgDialog gilrFullMsg = MsgDialog.getInstance();
					gilrFullMsg.setMessage("后宫秀女已满，无法领取通关宝箱，请主公先到后宫收编或遣散不需要的秀女.");
					gilrFullMsg.setConfirm("收编").setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							gilrFullMsg.close();
							HaremViewCreator.showPageCard(R.layout.harem_showgirl_upgrade);
						}
					});
					gilrFullMsg.setCancel("取消").setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							gilrFullMsg.close();
						}
					});
					gilrFullMsg.show();
				}else {
					// Negative means no box to claim, which matches the grey state set in
					// updateBoxStatues.
					if (ifCanGetBox<0) {
						ToastMgr.getInstance().showToast("当前没有可领取的通关宝箱");
					}else {
						openChooseBoxView();
					}
				}
			}
		});
	}

	/**
	 * 打开宝箱选择面板
	 */
	public void openChooseBoxView() {
		// Wraps the box chooser in a FunctionPanel with its help hidden, shows it as the popup
		// window, and clears that popup when the panel is closed.
		FunctionPanel functionPanel = new FunctionPanel(getContext());
		functionPanel.setCloseBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		});
		BeautyShowChooseBoxView chooseBoxView = (BeautyShowChooseBoxView) GameMain.getInstance().getActivity()
				.getLayoutInflater().inflate(R.layout.beauty_show_choose_box_view, null);
		chooseBoxView.updateView(ifCanGetBox);
		functionPanel.setHelpGone();
		functionPanel.addContentView(chooseBoxView);
		GameMain.getInstance().getGameStage().setPopupWindow(functionPanel,true);
	}
	
	/**
	 * 向服务器发送掷骰子消息或者连选
	 */
	public void sendMsgToServer() {
		// The five-roll path needs at least 5 action points and leaves the turn flags alone, while
		// the single-roll path locks the dice until the turn finishes.
		if (beautyShowContinuous.isChecked() ) {
			if (actionPoints<5) {
				ToastMgr.getInstance().showToast("行动力不足5点，无法连续微服选秀五次");
			}else {
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(4618), 0);
			}
		}else {
			diceCanClick=false;
			isOnOneTurnProcessing = true;
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(4611), 0);
		}
	}

	/**
	 * 打开选美面板
	 */
	public void showGoldChooseGirlView() {
		// Opens a one-card PageCard as the child window and then posts message -5202 to the main
		// thread.
		PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
		final int layoutId = R.layout.beauty_show_choose_girl;
		pageCard.addCard("御苑寻芳", layoutId);
		pageCard.setCardHelpGone();
		pageCard.setPageCardType(1);
		pageCard.selectCard(layoutId);
		GameMain.getInstance().getGameStage().setChildWindow(pageCard,true);
		Message msg = MessageFactory.creatMessage(-5202);
		GameMain.getInstance().sendMsgToMainThread(msg);
		if (Log.enable) Log.i("beautyShowView_showGoldChooseGirlView", "msg.arg1="+msg.arg1+",msg.arg2"+msg.arg2);
	}
	
	/**
	 * Marks the character as moving; moveSceneEnd clears the mark again.
	 */
	private void startMoveScene() {
		setIsRunningState(true);
		backSceneView.startMoveBack(dicePoints);
	} 
	
	/**
	 * 骰子转动
	 */
	@Override
	public void startDiceAnim() {
		// Set before the looping spin starts and cleared by diceAnimEndRunnable, so the spin plays
		// until stopDiceAnimOnSpecialTime lets that runnable run.
		diceIsRuning = true;
		diceAnimImg.setImageDrawable(null);
		diceAnimImg.setVisibility(View.VISIBLE);
		// Stops the previous spin before the background, and with it the drawable, is replaced.
		if (diceFrameAnimationDrawable !=null && diceFrameAnimationDrawable.isRunning()) {
			diceFrameAnimationDrawable.stop();
		}
		diceAnimImg.setBackgroundResource(R.anim.dice_anim);
		// The background resource is a frame animation, so the view's background is the
		// AnimationDrawable to start.
		diceFrameAnimationDrawable = (AnimationDrawable)diceAnimImg.getBackground();
		diceFrameAnimationDrawable.setOneShot(false);
		diceFrameAnimationDrawable.start();
	}

	@Override
	public void setDicePoints(int dicePoints) {
		this.dicePoints = dicePoints;
	}
	
	/**
	 * Shows the dialog for the event at eventId and unlocks the dice; if girlIds is null, only the
	 * unlock happens.
	 */
	public void showRewardEvent() {
		diceCanClick = true;
		if (girlIds!=null) {
			String rewardStr = "";
			String eventReward = "";
			String msgTips = "";
			// Events 0 to 2 reward girls, named through their ids divided by 1000: id 12003 looks
			// up raw entry 12.
			if (eventId<=2) {
				for (int i = 0; i < girlIds.length; i++) {
					if (i>0) {
						eventReward +=",";
					}
					if (Log.enable) Log.i("bs", "girlIds[i]="+girlIds[i]);
					String showGirlName = ShowGirlRawDataMgr.getInstance().getData(girlIds[i]/1000).getColorName();
					eventReward +=showGirlName;
				}
			}else {
				// For eventId above 2, the reward text comes from the event table.
				eventReward = beautyShowEventRaws[eventId].getEventReward();
			}
			rewardStr = String.format("您得到了%s", eventReward);
			// An empty reward or the text "null" leaves the reward part out.
			if (eventReward.equals("")||eventReward.equals("null")) {
				rewardStr = "";
			}
			if (Log.enable) Log.i("showRewardEvent", "reachDestinationStatues="+reachDestinationStatues+",rewardStr"+rewardStr);
			msgTips = beautyShowEventRaws[eventId].getEventContent()+"，"+rewardStr;
			// Event 6 shows its content with no reward sentence.
			if(eventId ==6){
				msgTips = beautyShowEventRaws[eventId].getEventContent();
			}
			if (reachDestinationStatues==2||reachDestinationStatues==1) {
				msgTips +="\n"+"恭喜您通关成功，获得通关宝箱一个！（点击确定重新计数）";
			}
			final MsgDialog msgDialog = MsgDialog.getInstance();
			msgDialog.setDialogTitle(beautyShowEventRaws[eventId].getEventTitle());
			msgDialog.setMessage(msgTips);
			msgDialog.setCancel(null);
			msgDialog.setConfirm("").setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					msgDialog.close();
					if(reachDestinationStatues ==1||reachDestinationStatues ==2){
						// Forces initProgress to redraw with the current step and then locks it
						// again.
						isFirstAttachToWindow = true;
						initProgress(currentStep);
						isFirstAttachToWindow = false;
					}
				}
			});
			msgDialog.show();
		}
	}
	
	@Override
	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	@Override
	public void stopDiceAnimOnSpecialTime() {
		// The spin keeps playing for diceAnimDuration before diceAnimEndRunnable shows the face.
		handler.postDelayed(diceAnimEndRunnable, diceAnimDuration);
	}
	

	/**
	 * Replaces the character's background with the looping running frames, stopping the previous
	 * running drawable first.
	 */
	public void startBoyRunningAnim() {
		if (boyRunningAnimationDrawable != null && boyRunningAnimationDrawable.isRunning()) {
			boyRunningAnimationDrawable.stop();
		}
		boyImage.setBackgroundResource(R.anim.boy_running_anim);
		boyRunningAnimationDrawable = (AnimationDrawable)boyImage.getBackground();
		boyRunningAnimationDrawable.setOneShot(false);
		boyRunningAnimationDrawable.start();
	}
	
	public void startBoyStandingAnim() {
		if (boyStandingAnimationDrawable != null && boyStandingAnimationDrawable.isRunning()) {
			boyStandingAnimationDrawable.stop();
		}
		boyImage.setBackgroundResource(R.anim.beauty_show_stand_anim);
		boyStandingAnimationDrawable = (AnimationDrawable)boyImage.getBackground();
		boyStandingAnimationDrawable.setOneShot(false);
		// Starting is deferred to the view's message queue instead of being called right away.
		boyImage.post(new Runnable() {
			@Override
			public void run() {
				boyStandingAnimationDrawable.start();
			}
		});
	}

	/**
	 * Stops the character, dice-spin and expression animations; the dice-button and box animations
	 * are not touched here.
	 */
	public void stopAllFrameAnimation() {
		if (boyStandingAnimationDrawable != null && boyStandingAnimationDrawable.isRunning()) {
			boyStandingAnimationDrawable.stop();
		}
		if (boyRunningAnimationDrawable != null && boyRunningAnimationDrawable.isRunning()) {
			boyRunningAnimationDrawable.stop();
		}
		if (diceFrameAnimationDrawable != null && diceFrameAnimationDrawable.isRunning()) {
			diceFrameAnimationDrawable.stop();
		}
		if (expressionAnimationDrawable !=null && expressionAnimationDrawable.isRunning()) {
			expressionAnimationDrawable.stop();
		}
	}
	
	/**
	 * Cancels every pending step of the roll chain on the shared handler.
	 */
	public void removeAllRunnable() {
		handler.removeCallbacks(afterShowPointsRunnable);
		handler.removeCallbacks(diceAnimEndRunnable);
		handler.removeCallbacks(expressionEndRunnable);
	}
	
	public void stopExpressionAnim() {
		if (expressionAnimationDrawable !=null && expressionAnimationDrawable.isRunning()) {
			expressionAnimationDrawable.stop();
		}
	}
	
	/**
	 * Plays the expression for eventId and schedules the wrap-up of the turn after the total
	 * length of its frames.
	 */
	public void startExpressionAnim() {
		long duration = 0;
		// With eventId -1, no expression plays and no reward dialog is scheduled; the dice are
		// unlocked at once.
		if (eventId != -1) {
			stopExpressionAnim();
			boyImage.setBackgroundResource(expressionsAnim[eventId]);
			expressionAnimationDrawable = (AnimationDrawable)boyImage.getBackground();
			int frames = expressionAnimationDrawable.getNumberOfFrames();
			// Sums the frame durations: five frames of 100 ms each give a 500 ms delay.
			for (int i = 0; i < frames; i++) {
				duration += expressionAnimationDrawable.getDuration(i);
			}
			expressionAnimationDrawable.start();
			expressionEndRunnable = new Runnable() {
				@Override
				public void run() {
					// Cleared first so that a later reattach does not replay a turn that has
					// already finished.
					expressionEndRunnable = null;
					stopExpressionAnim();
					startBoyStandingAnim();
					showRewardEvent();
					isOnOneTurnProcessing = false;
				}
			};
			handler.postDelayed(expressionEndRunnable, duration);
		} else {
			diceCanClick = true;
			isOnOneTurnProcessing = false;
		}
	}

	@Override
	public void setGirlIds(int[] girlIds) {
		if (Log.enable) Log.i("beautyshow", "girlIds="+Arrays.toString(this.girlIds)+",ids="+Arrays.toString(girlIds));
		// The array reference is kept as given and read later by showRewardEvent.
		this.girlIds = girlIds;
		if (Log.enable) Log.i("beautyshow", "girlIds="+Arrays.toString(this.girlIds)+",ids="+Arrays.toString(girlIds));
	}
	
	@Override
	public void setActionPoints(int actionPoints) {
		this.actionPoints = actionPoints;
	}
	
	@Override
	public void updateView() {
		// Both text views show the same string, presumably drawn in layers; the maximum of 12 is a
		// literal here.
		actionPointsBackTV.setText(String.format("行动力%s/12", actionPoints));
		actionPointsFrontTV.setText(String.format("行动力%s/12", actionPoints));
	}

	@Override
	public void getBoxSuccess(int[] showGirlIds, int energy, int fragment,int advancedFragment) {
		StringBuffer showGirlNames =new StringBuffer();
		for (int i = 0; i < showGirlIds.length; i++) {
			if (i>0) {
				showGirlNames.append("，");
			}
			showGirlNames.append(GameModel.getInstance().getModelDataRoot().getShowGirlModelData()
					.getShowGirl(showGirlIds[i]).getShowGirlRaw().getColorName());
		}
		String energyStr = "";
		if (energy>0) {
			energyStr = String.format(",%s精力值", energy);
		}
		String fragmentStr = "";
		if (fragment>0) {
			fragmentStr = String.format(",%s个仕女图碎片", fragment);
		}
		String advancedFragmentStr = "";
		if (advancedFragment>0) {
			advancedFragmentStr = String.format(",%s个高级仕女图碎片", advancedFragment);
		}
		// For example, energy 10 and no fragments gives the names followed by the energy part
		// only.
		MsgDialog.getInstance().OpenMessage(
				String.format("恭喜您成功领取通关宝箱.\n获得了：%1$s%2$s%3$s%4$s",
						showGirlNames,energyStr,fragmentStr,advancedFragmentStr));
	}

	@Override
	public void setReachDestinationStatues(int statues) {
		reachDestinationStatues = statues;
	}

	@Override
	public void initProgress(int currentStep) {
		this.currentStep = currentStep;
		if (Log.enable) Log.i("currentStep", "initProgress_currentStep="+currentStep);
		if (isFirstAttachToWindow) {
			int step = currentStep;
			stepNum.setText(step+"");
			stepBar.setProgress(step*100/50);
			LinearLayout.LayoutParams stepNumLl = (LinearLayout.LayoutParams) stepNum.getLayoutParams();
			stepNumLl.setMargins(progressBackWidth*step/50, 3, 0, 0);
			if (currentStep==0) {
				stepNumLl.setMargins(0, 3, 0, 0);
			}
			isFirstAttachToWindow = false;
		}
	}

	@Override
	public void setIfCanGetBox(int ifCanGetBox) {
		this.ifCanGetBox = ifCanGetBox;
	}

	@Override
	public void updateBoxStatues() {
		if (ifCanGetBox>=0) {
			boxBtn.getDrawable().setColorFilter(null);
			startFlickerBoxAnim();
		}else if (ifCanGetBox<0) {
			boxBtn.getDrawable().setColorFilter(colorMatrixFilter);
			stopBoxAnim();
		}
	}
	
	@Override
	public void updateDiceStatues() {
		stopDiceFrameAnim();
		if (actionPoints>0) {
			diceBtn.setBackgroundResource(R.anim.beauty_show_dice_anim);
			diceAnimationDrawable = (AnimationDrawable) diceBtn.getBackground();
			diceAnimationDrawable.setOneShot(false);
			diceAnimationDrawable.start();
			
		}else {
			diceBtn.setBackgroundResource(R.drawable.beauty_show_dice_btn);
		}
	}
	
	public void stopDiceFrameAnim() {
		if (diceAnimationDrawable !=null && diceAnimationDrawable.isRunning()) {
			diceAnimationDrawable.stop();
		}
	}
	
	public void startFlickerBoxAnim() {
		boxAnimImg.setVisibility(View.VISIBLE);
		stopBoxAnim();
		// Uses the frame animation already set as boxAnimImg's background; the image stays visible
		// after stopBoxAnim.
		boxAnimationDrawable = (AnimationDrawable) boxAnimImg.getBackground();
		boxAnimationDrawable.setOneShot(false);
		boxAnimationDrawable.start();
	}
	
	public void stopBoxAnim() {
		if (boxAnimationDrawable !=null && boxAnimationDrawable.isRunning()) {
			boxAnimationDrawable.stop();
		}
	}

	@Override
	public void setEnergyNum(int energyNum) {
		this.energyNum = energyNum;
	}

	@Override
	public void moveSceneEnd() {
		// All animations must stop before startExpressionAnim replaces the character's background,
		// and the progress is drawn before the running flag is cleared.
		stopAllFrameAnimation();
		startExpressionAnim(); 
		setProgressAndStepNum();
		setIsRunningState(false);
	}
	@Override
	public void showBeautyEvent(BeautyShowEvent[] beautyShowEvents) {
		String msgTips = "",eventContent = "",eventReward="",rewardStr = "";
		for (int i = 0; i < beautyShowEvents.length; i++) {
			BeautyShowEvent beautyShowEvent = beautyShowEvents[i];
			eventReward = "";
			if (beautyShowEvent.getEventId()<=2) {
				for (int j = 0; j < beautyShowEvent.getShowGirlIds().length; j++) {
					String showGirlName = ShowGirlRawDataMgr.getInstance().getData(beautyShowEvent.getShowGirlIds()[j]/1000).getColorName();
					eventReward +=showGirlName;
					if (j!=beautyShowEvent.getShowGirlIds().length-1) {
						eventReward +="，";
					}
				}
			}else {
				eventReward = beautyShowEventRaws[beautyShowEvent.getEventId()].getEventReward();
			}
			rewardStr = String.format("您得到了%s", eventReward);
			if (eventReward.equals("")||eventReward.equals("null")) {
				rewardStr = "";
			}
			// stepContent[i] supplies the numbered step sentence, so at most five events can be
			// listed.
			msgTips = String.format(stepContent[i],beautyShowEvent.getDicePoints())+"，"+beautyShowEventRaws[beautyShowEvent.getEventId()].getEventContent()+"，"+rewardStr;
			if (beautyShowEvent.getEventId()==6) {
				msgTips = String.format(stepContent[i],beautyShowEvent.getDicePoints())+"，"+beautyShowEventRaws[beautyShowEvent.getEventId()].getEventContent();
			}
			eventContent +=msgTips+"<br><br>";
		}
		// Fewer than five results means the track was completed and the remaining rolls stopped,
		// so a coloured notice is appended.
		if (beautyShowEvents.length<5) {
			eventContent +="<font color='#ffbe0e'>您已通关，连续微服选秀中止</font>";
		}
		ChooseContinuationSucessView chooseContinuationSucessView = (ChooseContinuationSucessView) GameMain
				.getInstance().getActivity().getLayoutInflater().inflate(R.layout.choose_continuation_sucess_view, null);
		chooseContinuationSucessView.showInfo(eventContent);
		GameMain.getInstance().getGameStage().setPopupWindow(chooseContinuationSucessView,true);
		setProgressAndStepNum();
	}

	/**
	 * One format string per roll of the five-roll sequence, each taking the dice points as %d.
	 */
	private String[] stepContent = {"第一次微服选秀行走%d步","第二次微服选秀行走%d步","第三次微服选秀行走%d步","第四次微服选秀行走%d步","第五次微服选秀行走%d步"};
	
	
	
	@Override
	public void updateDiscountState(boolean isFristInDiscountTime) {
		if (isFristInDiscountTime) {
			beautyShowDailyDiscount.setVisibility(View.VISIBLE);
		}else {
			beautyShowDailyDiscount.setVisibility(View.INVISIBLE);
		}
	}
}

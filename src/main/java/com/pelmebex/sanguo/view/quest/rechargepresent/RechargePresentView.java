/*
 * Shows a recharge-bonus activity: its time window, the player's total recharge, claims made and
 * left, a progress bar toward the top tier, and the reward for the player's tier. init stores the
 * activity data, fills the time labels and subscribes to the game's time ticks.
 * loadRechargePresentPlayerInfo then maps the recharged gold onto the tier thresholds and fills
 * everything else, so it must come after init. Tick callbacks set the recharge-ended and
 * activity-ended flags as server time passes. The subscription is dropped when the activity closes
 * or the view is detached, and a controller attached at inflation reads the flags, tier index and
 * per-claim reward through the getters.
 */
package com.pelmebex.sanguo.view.quest.rechargepresent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.rechargePresent.RechargePresentModelData;
import com.pelmebex.sanguo.view.GameViewBase;

public class RechargePresentView extends GameViewBase<IRechargePresentView>
		implements IRechargePresentView, TimeTickTask.TimeTickListener {

	/**
	 * Replaced by a fixed notice once a tick passes the recharge stop time.
	 */
	private TextView tvTip = null;
	/** 充值时间 */
	private TextView tvRechargeTime = null;
	/** 本次活动结束时间 */
	private TextView tvEndTime = null;
	/** 累计充值的金币数 */
	private TextView tvAccumulatedRecharge = null;
	/** 已经领取次数 */
	private TextView tvGotTimes = null;
	/** 剩余领取次数 */
	private TextView tvLeftTimes = null;
	/** 剩余量 */
	private TextView tvSurplusCurrent = null;
	/** 累计金额 */
	private TextView tvRewardName = null;
	/**
	 * Shows the per-claim gold of the player's tier.
	 */
	private TextView tvReward = null;
	/** 领取奖励 */
	private LinearLayout llGetReward = null;
	/** 进度条 */
	private RelativeLayout rlSurplusThumb = null;
	/** 前往充值 */
	private Button btnRecharge = null;
	/** 领取奖励 */
	private Button btnGetReward = null;
	private RechargePresentModelData rechargePresentModelData = null;
	/** 需要配置的充值相关信息，第一个 */
	private int rechargeGold = 0;
	/**
	 * Reward of the next tier, or of the top tier once it is reached, multiplied by the number of
	 * instalments.
	 */
	private int presentGold = 0;
	/** 表示是不是充值没有限定时间的充值金币数 */
	private boolean isLackOfGold = false;
	/** 活动是否结束 */
	private boolean isActivityEnd = false;
	/** 充值限定时间是否结束 */
	private boolean isRechargeTimeEnd = false;
	/** 是否领取完所有奖励 */
	private boolean isGotAllRewards = false;
	/**
	 * Grayscale filter, built with saturation 0 in initViews.
	 */
	private ColorMatrixColorFilter filter = null;
	/** 控制领取奖励动画 */
	private AnimationDrawable animationDrawable = null;
	
	/**
	 * Its width is the full length of the progress bar that rlSurplusThumb fills a share of.
	 */
	private RelativeLayout rlSurplusParent = null;
	
	/**
	 * Per-claim gold of the current tier, or of the first tier when the player is below it.
	 */
	private int rewardGold = 0;
	/** 第几期或是第几档 */
	private int index = -1;

	public RechargePresentView(Context context) {
		super(context);
	}

	public RechargePresentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RechargePresentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// 释放资源
		btnGetReward.setBackgroundResource(R.drawable.btn_3_disable);
		// Pairs with the registration in init so ticks stop once the view leaves the window.
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		tvTip = (TextView) findViewById(R.id.tv_tip);
		tvRechargeTime = (TextView) findViewById(R.id.tv_recharge_time);
		tvEndTime = (TextView) findViewById(R.id.tv_end_time);
		tvAccumulatedRecharge = (TextView) findViewById(R.id.tv_accumulated_recharge);
		tvGotTimes = (TextView) findViewById(R.id.tv_got_times);
		tvLeftTimes = (TextView) findViewById(R.id.tv_left_times);
		llGetReward = (LinearLayout) findViewById(R.id.ll_get_reward);
		rlSurplusThumb = (RelativeLayout) findViewById(R.id.rl_surplus_thumb);
		tvSurplusCurrent = (TextView) findViewById(R.id.tv_surplus_current);
		tvRewardName = (TextView) findViewById(R.id.tv_reward_name);
		tvReward = (TextView) findViewById(R.id.tv_reward);
		btnRecharge = (Button) findViewById(R.id.btn_recharge);
		btnGetReward = (Button) findViewById(R.id.btn_get_reward);
		
		rlSurplusParent = (RelativeLayout) findViewById(R.id.rl_surplus_parent);
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		filter = new ColorMatrixColorFilter(matrix);

		// Attached only after every child view has been looked up.
		setController(new RechargePresentViewController(this));
	}

	@Override
	public void setOnRechargeClickListener(
			View.OnClickListener onRechargeClickListener) {
		btnRecharge.setOnClickListener(onRechargeClickListener);
	}

	@Override
	public void setOnGotRewardClickListener(
			View.OnClickListener onGotRewardClickListener) {
		btnGetReward.setOnClickListener(onGotRewardClickListener);
	}

	@Override
	public void init(RechargePresentModelData modelData) {
		rechargePresentModelData = modelData;
		// The recharge window is shown in highlight colour only while server time is still before
		// the recharge stop time; otherwise the label keeps its layout text until a tick rewrites
		// it.
		if (rechargePresentModelData.getActivityChargeStopTime() > GameModel
				.getInstance().getModelDataRoot().getGameInfoModelData()
				.getCurrentServerTime()) {
			tvRechargeTime.setText(formatTime(modelData.getActitityOpenTime())
					+ " - "
					+ formatTime(modelData.getActivityChargeStopTime()));
			tvRechargeTime.setTextColor(Color.parseColor("#f7cd09"));
		}
		tvEndTime.setText(formatTime(modelData.getActivityCloseTime()));
		// Registered after the model data is stored, because onTimeTick reads it on every tick.
		GameMain.getInstance().addTimeTickListener(RechargePresentView.this);
	}

	@Override
	public void loadRechargePresentPlayerInfo(int rechargeNumber, int gotTimes) {
		boolean isOverMaxRechargeNumber = false;
		// Thresholds are expected in ascending order; index ends as the highest tier the player
		// has reached. Example with thresholds 100, 500, 1000: 600 stops at i=2, so index=1; 1200
		// reaches the last element, so index=2 and the over-max flag is set; 50 stops at i=0, so
		// index=-1.
		int[] dataList = rechargePresentModelData.getActivityChargeNumberList();
		for (int i = 0; i < dataList.length; i++) {
			if (rechargeNumber < dataList[i]) {
				index = i - 1;
				break;
			} else if (i == dataList.length - 1
					&& rechargeNumber >= dataList[dataList.length - 1]) {
				index = i;
				// 表示充值的金币数已大于满足领取的最大金币数
				isOverMaxRechargeNumber = true;
			}
		}
		// 未达到第一档时按第一档计算
		if (index == -1) {
			rewardGold = rechargePresentModelData
					.getActivityInstalmentRewardList()[index + 1];
		} else {
			rewardGold = rechargePresentModelData
					.getActivityInstalmentRewardList()[index];
		}
		// Over the top tier there is no next tier, so the top tier itself is used; otherwise the
		// next tier up is the target. With the 600 example, rechargeGold becomes 1000.
		if (isOverMaxRechargeNumber) {
			rechargeGold = dataList[index];
			presentGold = rechargePresentModelData
					.getActivityInstalmentRewardList()[index]
					* rechargePresentModelData.getActivityInstalmentNumber();
		} else {
			rechargeGold = dataList[index + 1];
			presentGold = rechargePresentModelData
					.getActivityInstalmentRewardList()[index + 1]
					* rechargePresentModelData.getActivityInstalmentNumber();
		}

		// The tip quotes the top threshold and the top reward times the instalment count, and it
		// is only set while recharging is still open.
		if (rechargePresentModelData.getActivityChargeStopTime() > GameModel.getInstance()
				.getModelDataRoot().getGameInfoModelData().getCurrentServerTime()) {
			tvTip
					.setText(Html
							.fromHtml(String
									.format("主公,只要在指定时间内充值满<font color='#f7cd09'>%1$d金币</font>就会额外获赠<font color='#f7cd09'>%2$d金币</font>,分%3$d天领取,充的越多领的越多哦！",
											dataList[dataList.length - 1],
											rechargePresentModelData
													.getActivityInstalmentRewardList()[rechargePresentModelData
													.getActivityInstalmentRewardList().length - 1]
													* rechargePresentModelData
															.getActivityInstalmentNumber(),
											rechargePresentModelData
													.getActivityInstalmentNumber())));
		}
		tvAccumulatedRecharge.setText(String.format("%d金币", rechargeNumber));
		// With no recharge at all, both counters show a placeholder and the cap and claim checks
		// are skipped.
		if (rechargeNumber == 0) {
			tvGotTimes.setText("无");
			tvLeftTimes.setText("无");
		} else {
			// The value is capped at the top threshold so the bar and the ratio text never exceed
			// 100%.
			if (rechargeNumber > dataList[dataList.length - 1]) {
				rechargeNumber = dataList[dataList.length - 1];
			}
			int leftTimes = rechargePresentModelData
					.getActivityInstalmentNumber()
					- gotTimes;
			if (leftTimes <= 0) {
				isGotAllRewards = true;
			}
			if (isGotAllRewards) {
				btnGetReward.setBackgroundResource(R.drawable.btn_3_disable);
			}
			tvGotTimes.setText("" + gotTimes);
			tvLeftTimes.setText("" + leftTimes);
		}

		// Fraction of the top threshold. Example: 600 of 1000 gives 0.6, so the thumb gets 60% of
		// the parent's current width.
		float currentPersent = (float) rechargeNumber
				/ dataList[dataList.length - 1];
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlSurplusThumb
				.getLayoutParams();
		params.width = (int) (rlSurplusParent.getWidth() * currentPersent);
		rlSurplusThumb.setLayoutParams(params);
		tvSurplusCurrent.setText(rechargeNumber + "/"
				+ dataList[dataList.length - 1]);
		tvSurplusCurrent.setTextColor(Color.RED);
		// Below the first threshold no tier is reached; this flag also decides the end-of-recharge
		// text in onTimeTick and blocks the claim animation below.
		if (rechargeNumber < dataList[0]) {
			isLackOfGold = true;
		}

		// 如果在最大档次到第一挡之间领取金币，注意显示判断
		if (index == -1) {
			tvRewardName.setText(String.format("充%1$d送%2$d",
					dataList[index + 1],
					rechargePresentModelData
							.getActivityInstalmentRewardList()[index + 1]
							* rechargePresentModelData
									.getActivityInstalmentNumber()));
		} else {
			tvRewardName.setText(String.format("充%1$d送%2$d", dataList[index],
					rechargePresentModelData
							.getActivityInstalmentRewardList()[index]
							* rechargePresentModelData
									.getActivityInstalmentNumber()));
		}
		tvReward.setText(String.format("每次可领%d金币", rewardGold));
		// The animated background runs only when the shared claim flag is set and the player has
		// reached a tier; otherwise the button is disabled, any running animation is stopped and a
		// message is posted to the main thread.
		if (RechargePresentParams.isRechargePresentRewardGot
				&& !isLackOfGold) {
			llGetReward.setBackgroundResource(R.anim.open_movie_btnbg);
			animationDrawable = (AnimationDrawable) llGetReward.getBackground();
			animationDrawable.start();
		} else {
			btnGetReward.setBackgroundResource(R.drawable.btn_3_disable);
			cancelAnim();
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessageInt(-212, 11));
		}
	}

	/**
	 * Model times are in seconds, so they are multiplied by 1000 for the millisecond-based Date
	 * and formatted as month, day, hour and minute.
	 */
	private String formatTime(long time) {
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
				"MM月dd日 HH:mm");
		java.sql.Date enddate = new java.sql.Date(time * 1000);
		return sdf.format(enddate);
	}

	@Override
	public void onTimeTick(long time) {
		// The tick time is compared on the same scale as the model's stop and close times; once
		// past the stop time, this block runs again on every later tick.
		if (time > rechargePresentModelData.getActivityChargeStopTime()) {
			isRechargeTimeEnd = true;
			tvTip.setText("主公,充值时间已结束,之后充值的金额将不会计算到活动的累计充值中了哦!");
			if (isLackOfGold) {
				tvRechargeTime.setText("已结束 您充值不满足领奖条件");
			} else {
				tvRechargeTime.setText("已结束 请及时领取奖励");
			}
			tvRechargeTime.setTextColor(Color.parseColor("#fe001e"));
		}
		// After the close time, the flags are set, a message is posted and the listener removes
		// itself, so no further ticks arrive.
		if (time > rechargePresentModelData.getActivityCloseTime()) {
			isActivityEnd = true;
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessageInt(-211, 11));
			RechargePresentParams.isRechargePresentActivityEnd = true;
			GameMain.getInstance().removeTimeTickListener(
					RechargePresentView.this);
		}
	}

	@Override
	public boolean isActivityEnd() {
		return isActivityEnd;
	}

	@Override
	public boolean isLackOfGold() {
		return isLackOfGold;
	}

	@Override
	public boolean isGotAllRewards() {
		return isGotAllRewards;
	}

	@Override
	public void cancelAnim() {
		if (animationDrawable != null && animationDrawable.isRunning()) {
			animationDrawable.stop();
			llGetReward.setBackgroundResource(0);
		}
	}

	@Override
	public void refreshGotTimesInfo(int gotTimes) {
		tvGotTimes.setText("" + gotTimes);
		int leftTimes = rechargePresentModelData.getActivityInstalmentNumber()
				- gotTimes;
		if (leftTimes <= 0) {
			isGotAllRewards = true;
		}
		btnGetReward.setBackgroundResource(R.drawable.btn_3_disable);
		tvLeftTimes.setText("" + leftTimes);
	}

	@Override
	public boolean isRechargeTimeEnd() {
		return isRechargeTimeEnd;
	}

	@Override
	public int getRewardGold() {
		return rewardGold;
	}

	@Override
	public int getRewardIndex() {
		return index;
	}

}

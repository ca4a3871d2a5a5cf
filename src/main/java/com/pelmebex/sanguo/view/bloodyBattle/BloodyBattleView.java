/*
 * Drives the screen for a timed battle event: a ranking list, two report lists switched by a pair
 * of radio images, the player's reward and win/loss figures, enter/leave buttons and an auto-join
 * checkbox. While attached it receives server-time ticks from GameMain, and each tick recomputes
 * the countdown to the next event window, decides whether the window is open, shows the per-action
 * countdown and polls the server every 20 seconds with message 4900. Whether the window is open is
 * held in ifInBloodyTime, which the tick sets first and the countdown, polling, auto-join and exit
 * dialog then read. Server replies reach the view through IBloodyBattleView calls such as
 * updateRankingListViews, which pull fresh figures from GameModel. Auto-join posts a runnable on
 * the handler that sends the enter request unless the model already lists the player.
 */
package com.pelmebex.sanguo.view.bloodyBattle;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements IBloodyBattleView so its controller can drive it, and TimeTickListener so GameMain
 * can feed it server-time ticks.
 */
public class BloodyBattleView extends GameViewBase<IBloodyBattleView>implements TimeTickTask.TimeTickListener,IBloodyBattleView {
	/** 排行榜 */
	private ListView rankingList = null;
	/** 排行榜适配器 */
	private RankingAdapter rankingAdapter = null;
	/** 全部战报列表 */
	private ListView allReportList = null;
	/** 全部战报列表适配器 */
	private BattleReportAdapter allReportAdapter = null;
	/** 我的战报列表 */
	private ListView myReportList = null;
	/** 我的战报列表适配器 */
	private MyReportAdapter myReportAdapter = null;

	/** 全部战报按钮单选按钮 */
	private ImageView allReportButtonImg = null;

	/** 我的战报按钮单选按钮 */
	private ImageView myReportButtonImg = null;

	/** 获得石头数 */
	private TextView getStone = null;

	/** 获得银币数 */
	private TextView getSilver = null;

	/** 最高连胜 */
	private TextView maxWinningStreak = null;

	/** 胜利次数 */
	private TextView winNum = null;
	
	/** 当前胜利次数 */
	private TextView currentwinningStreak = null;

	/** 失败次数 */
	private TextView loseNum = null;

	/** 入场抗敌按钮 */
	private Button enterFightBtn = null;

	/** 暂离演武场按钮 */
	private Button giveUpFightBtn = null;

	/** 自动加入按钮 */
	private ImageView autoJoinWar = null;

	/** 20秒倒计时文字 */
	private TextView CountDown20SecondsTv = null;

	/** 是否在血战期间 */
	boolean ifInBloodyTime = false;

	/** 演武是否结束文字 */
	private TextView battleIfEndTv = null;

	/** 下一场血战倒计时文字 */
	private TextView timeFromNextTv = null;

	/** 20秒倒计时 */
	long countDownSecond;

	/** 是否勾选自动加入 */
	boolean isAutoJoin = false;

	/** 控制自动加入消息Handler */
	Handler handler = new Handler();

	/**
	 * Posted by autoEnter and run once per post; it does not repost itself, so each further
	 * attempt needs another autoEnter call.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			boolean ifHasInList = GameModel.getInstance().getModelDataRoot().getBloodyBattleModelData()
					.getIfInList();
			if (ifHasInList) {
				Log.i("autoEnter", "要加入的时候发现已经在列表里了，不加入");

				// Drops any other pending posts of this runnable, such as one queued by a second
				// autoEnter call, because entering is no longer needed.
				handler.removeCallbacks(this);
			} else {
				dealEnterFight();
			}
		}
	};

	/**
	 * Layout-inflation constructor; child views are not available until onFinishInflate.
	 */
	public BloodyBattleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Ticks are taken only while attached; onDetachedFromWindow removes the listener again so
		// a detached view is not updated.
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		GameMain.getInstance().removeTimeTickListener(this);

		// Cancels a queued auto-join attempt so no enter request is sent after the view has left
		// the window.
		handler.removeCallbacks(runnable);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Views and listeners are bound before the controller is attached.
		initViews();
		setController(new BloodyBattleViewController(this));

		// The view takes focus so that onKeyDown receives the back key.
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	/**
	 * Looks up the children, builds the three adapters on the game activity, sets the starting
	 * button and checkbox state, starts the first 20-second poll deadline and wires every click
	 * listener.
	 */
	public void initViews() {
		rankingList = (ListView) findViewById(R.id.bloody_rankingList);

		allReportList = (ListView) findViewById(R.id.bloody_battle_allReportList);

		myReportList = (ListView) findViewById(R.id.bloody_battle_myReportList);

		allReportButtonImg = (ImageView) findViewById(R.id.bloody_allReportButton);

		myReportButtonImg = (ImageView) findViewById(R.id.bloody_myReportButton);

		allReportAdapter = new BattleReportAdapter(GameMain.getInstance().getActivity());

		myReportAdapter = new MyReportAdapter(GameMain.getInstance().getActivity());

		CountDown20SecondsTv = (TextView) findViewById(R.id.bloody_countDownTv);

		timeFromNextTv = (TextView) findViewById(R.id.bloody_timeFromNextTv);

		getStone = (TextView) findViewById(R.id.bloody_getStone);

		maxWinningStreak = (TextView) findViewById(R.id.bloody_maxWinningStreak);

		currentwinningStreak = (TextView) findViewById(R.id.bloody_currentwinningStreak);
		
		getSilver = (TextView) findViewById(R.id.bloody_getSilver);

		winNum = (TextView) findViewById(R.id.bloody_winNum);

		loseNum = (TextView) findViewById(R.id.bloody_loseNum);

		enterFightBtn = (Button) findViewById(R.id.enterBloodyBattleBtn);

		giveUpFightBtn = (Button) findViewById(R.id.giveUpBloodyBattleBtn);

		// Starting state before the model is known; updateButton swaps the two buttons once the
		// model reports the player in the list.
		enterFightBtn.setVisibility(View.VISIBLE);

		giveUpFightBtn.setVisibility(View.GONE);

		battleIfEndTv = (TextView) findViewById(R.id.bloody_battleIfEndTv);

		autoJoinWar = (ImageView) findViewById(R.id.bloodyBattle_autoJoinWar);

		autoJoinWar.setBackgroundResource(R.drawable.checkbox_normal);

		rankingAdapter = new RankingAdapter(GameMain.getInstance()
				.getActivity());

		rankingList.setAdapter(rankingAdapter);

		allReportList.setAdapter(allReportAdapter);

		myReportList.setAdapter(myReportAdapter);

		// Sets the first poll deadline to the model's server time plus 20, which
		// freshViewPer20Seconds compares against.
		resetCountDownTime();

		// When UnionSet.isVietnamVersion is set, the labels and buttons are shrunk: 8 sp in
		// high-definition mode, otherwise a fixed 10 raw pixels.
		if (UnionSet.isVietnamVersion) {
			if (ClientConfig.isHighDefinitionMode()) {
				((TextView) findViewById(R.id.bloody_quanbu_zk)).setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
				((TextView) findViewById(R.id.bloody_my_zk)).setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
				getStone.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
				maxWinningStreak.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
				currentwinningStreak.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
				getSilver.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
				winNum.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
				loseNum.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
				enterFightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
				giveUpFightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
			} else {
				((TextView) findViewById(R.id.bloody_quanbu_zk)).setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				((TextView) findViewById(R.id.bloody_my_zk)).setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				getStone.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				maxWinningStreak.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				currentwinningStreak.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				getSilver.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				winNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				loseNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				enterFightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				giveUpFightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}
		}

		allReportButtonImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showReportList(true);
			}
		});

		myReportButtonImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showReportList(false);
			}
		});

		enterFightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dealEnterFight();
			}
		});

		giveUpFightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaving goes through a confirm dialog; confirm sends message 4902 (with 14902 as
				// the second argument) and cancel only closes. The buttons are not swapped here
				// but by updateButton after the next refresh.
				final MsgDialog msg = MsgDialog.getInstance();
				msg.setMessage("暂离演武场可以回复当前兵力，但连胜数会清零，确定退出吗？");
				msg.setCloseIcon(View.GONE);
				msg.setConfirm("").setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								msg.close();
								GameMain.getInstance().sendMsgToServer(
										ProtocolDefine.makeProtocolMsg(4902), 14902);
							}
						});
				msg.setCancel("").setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								msg.close();
							}
						});
				msg.show();
			}
		});

		autoJoinWar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Outside the event window the toggle is refused with a toast and isAutoJoin keeps
				// its value.
				if (!ifInBloodyTime) {
					ToastMgr.getInstance().showToast("演武未开始");
				} else {
					isAutoJoin = !isAutoJoin;
					if (isAutoJoin) {
						ToastMgr.getInstance().showToast("自动加入已启用");
						autoJoinWar.setBackgroundResource(R.drawable.checkbox_checked);
						// Checking schedules the first attempt at once; unchecking removes
						// whatever attempt is still pending.
						autoEnter();
					} else {
						ToastMgr.getInstance().showToast("自动加入已取消");
						autoJoinWar.setBackgroundResource(R.drawable.checkbox_normal);
						handler.removeCallbacks(runnable);
					}
				}
			}
		});

	}

	/**
	 * 显示战报列表
	 * 
	 * @param showAllReportList true显示所有人的战报列表，false显示我的战斗列表
	 */
	public void showReportList(boolean showAllReportList) {
		// The two report lists are mutually exclusive: one radio image checked and its list
		// visible, the other unchecked and gone.
		if (showAllReportList) {
			allReportButtonImg.setBackgroundResource(R.drawable.radio_checked);

			myReportButtonImg
					.setBackgroundResource(R.drawable.radio_checknull);

			allReportList.setVisibility(View.VISIBLE);

			myReportList.setVisibility(View.GONE);

		} else {
			allReportButtonImg
					.setBackgroundResource(R.drawable.radio_checknull);

			myReportButtonImg.setBackgroundResource(R.drawable.radio_checked);

			allReportList.setVisibility(View.GONE);

			myReportList.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 显示我的战斗信息
	 */
	public void showMyBattleInfo() {
		//获得石头数
		int stoneReward = GameModel.getInstance().getModelDataRoot().getBloodyBattleModelData().getGetStone();
		
		// Each figure is wrapped in an HTML font span so Html.fromHtml shows the number in a
		// highlight colour after its plain label.
		getStone.setText(Html.fromHtml(String.format("魂石  <font color='#fffbcc'>%s</font>", stoneReward)));
		
		//获得银币数
		int silverReward = GameModel.getInstance().getModelDataRoot().getBloodyBattleModelData().getGetSilver();
		
		getSilver.setText(Html.fromHtml(String.format("银币  <font color='#fffbcc'>%s</font>", silverReward)));
		
		//最高连胜
		short maxWinTimes = GameModel.getInstance().getModelDataRoot().getBloodyBattleModelData().getMaxWinNum();
		
		maxWinningStreak.setText(Html.fromHtml(String.format("最高连胜  <font color='#fffbcc'>%s连</font>", maxWinTimes)));
		
		//获得胜利场数
		short WinTimes = GameModel.getInstance().getModelDataRoot().getBloodyBattleModelData().getWinTimesNum();
		
		winNum.setText(Html.fromHtml(String.format("赢  <font color='#fffbcc'>%s场</font>", WinTimes)));
		
		//当前连胜数目
		short currentWinningStreakNum = GameModel.getInstance().getModelDataRoot().getBloodyBattleModelData().getCurrentWinNum();
		
		currentwinningStreak.setText(Html.fromHtml(String.format("当前连胜  <font color='#fffbcc'>%s场</font>", currentWinningStreakNum)));

		//获得失败场数
		short loseTimes = GameModel.getInstance().getModelDataRoot().getBloodyBattleModelData().getLoseTimesNum();

		loseNum.setText(Html.fromHtml(String.format("输 <font color='#fffbcc'> %s场</font>", loseTimes)));
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		// The window check runs first because it sets ifInBloodyTime, which the other two calls
		// read on the same tick.
		showCountDownUntilNextBloodyBattle(currentServerTime);

		show20SecondCountDown(currentServerTime);

		freshViewPer20Seconds(currentServerTime);
	}

	/**
	 * 显示20秒倒计时信息
	 * 
	 * @param currentTimestamp 当前时间戳
	 */
	public void show20SecondCountDown(long currentTimestamp) {

		// Outside the window the per-action countdown is blanked.
		if (!ifInBloodyTime) {
			CountDown20SecondsTv.setText("");
		} else {
			long battleCdTimeStame = GameModel.getInstance().getModelDataRoot().getBloodyBattleModelData().getBattleCd();

			if (Log.enable) {
				Log.i("show20SecondCountDown", "操作倒计时:" + Common.ReciprocalTime((battleCdTimeStame - currentTimestamp) * 1000));
			}

			// The gap between the model's battle cool-down time and the tick is multiplied by 1000
			// before Common.ReciprocalTime formats it; a cool-down 7 units ahead is passed as
			// 7000.
			long timeGap = battleCdTimeStame - currentTimestamp;
			if (timeGap > 0) {
				CountDown20SecondsTv.setText(Common.ReciprocalTime(timeGap * 1000));
			} else if (timeGap == 0) {
				CountDown20SecondsTv.setText(Common.ReciprocalTime(timeGap * 1000));
				
				sendUpdateRequest();

				resetCountDownTime();
			} else {
				CountDown20SecondsTv.setText("");
			}
		}
	}

	/**
	 * 每隔20秒请求服务器更新一次界面
	 * 
	 * @param currentServerTime 当前服务器时间
	 */
	public void freshViewPer20Seconds(long currentServerTime) {
		// Polls only during the window. With a deadline of 1020, ticks 1001 to 1019 just log the
		// remaining time; the tick at 1020 or later sends 4900 and moves the deadline to the
		// model's server time plus 20.
		if (ifInBloodyTime) {
			if (countDownSecond - currentServerTime > 0) {
				if (Log.enable) {
					Log.i("freshViewPer20Seconds","刷新界面倒计时:"
									+ Common.ReciprocalTime((countDownSecond - currentServerTime) * 1000));
				}
			} else {
				sendUpdateRequest();
				
				resetCountDownTime();
			}
		}
	}

	/**
	 * 重置20秒倒计时
	 */
	public void resetCountDownTime() {
		// Uses the model's current server time, not a tick argument, so the deadline follows
		// whatever time the model holds at the moment of the reset.
		countDownSecond = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() + 20;
	}

	/**
	 * 发消息给后台，请求更新界面
	 */
	public void sendUpdateRequest() {
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4900),
						14900);
	}

	/**
	 * 根据时间戳转换成时间（分:秒）
	 * 
	 * @param timeStame 时间戳
	 * @return 时间文本
	 */
	public String getTimeFromTimestamp(long timeStame) {
		// Formats the full date-time and slices fixed positions: in the pattern yyyy-MM-dd
		// HH:mm:ss, characters 14–15 are the minutes and 17–18 the seconds, so a time of 20:35:07
		// yields 35:07.
		SimpleDateFormat format = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		String dateText = format.format(Common.getDate(timeStame));

		return String.format("%1$s:%2$s",
				dateText.substring(14, 16),
				dateText.substring(17, 19));
	}

	/**
	 * 现实下届血战的倒计时
	 * 
	 * @param currentSystemTimestame 当前系统时间戳
	 */
	public void showCountDownUntilNextBloodyBattle(long currentSystemTimestame) {
		// Any exception from parsing, substring or number conversion is swallowed, leaving the
		// texts and ifInBloodyTime as they were on that tick.
		try {
			Date serverDate = Common.getDate(currentSystemTimestame);

			byte season = Common.getGameSeason(currentSystemTimestame);

			// The window runs from 20:30:00 to 20:50:00 on the tick's own day.
			String beginStr = Common.getSimpleDateFormat("yyyy-MM-dd").format(Common.getDate(currentSystemTimestame)) + " 20:30:00";
			String endStr = Common.getSimpleDateFormat("yyyy-MM-dd").format(Common.getDate(currentSystemTimestame)) + " 20:50:00";
			String _24Point = Common.getSimpleDateFormat("yyyy-MM-dd").format(Common.getDate(currentSystemTimestame)) + " 24:00:00";
			String _5Point = Common.getSimpleDateFormat("yyyy-MM-dd").format(Common.getDate(currentSystemTimestame)) + " 05:00:00";

			Date beginDate = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(beginStr);
			Date endDate = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endStr);
			Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(_24Point);
			Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(_5Point);

			// Hour and minute are read from the string Common.getGameHour() returns, characters
			// 0–1 and 3–4, not from the tick's timestamp.
			int currentHour = Integer.parseInt(Common.getGameHour().substring(0, 2));
			int currentMinute = Integer.parseInt(Common.getGameHour().substring(3, 5));

			// Seconds of the tick time, then shifted back by whole days so that the later
			// subtraction from today's 20:30 counts forward to the target day.
			long gapMillion = serverDate.getTime() / 1000;

			// When season is 3 the shift is 4 days only at or after 20:50; otherwise it is (3 −
			// season) days. Season 1 at 19:30:00 gives a gap of 2 days plus 3600 seconds, and
			// season 3 at 21:00:00 gives 4 days minus 1800 seconds, shown as 3天23时30分00秒.
			if (season == 3) {
				if (currentHour > 20 || (currentHour == 20 && (currentMinute >= 50))) {
					gapMillion -= 4 * 24 * 3600;
				}
			} else {
				gapMillion = gapMillion - (3 - season) * 24 * 60 * 60;
			}

			gapMillion = (beginDate.getTime() / 1000) - gapMillion;

			// The end dialog fires on the tick that lands on 20:50:00, or on the first tick at or
			// after it while the battle was still marked as running.
			if (season == 3 && (serverDate.getTime() == endDate.getTime()
					|| (ifInBloodyTime && !serverDate.before(endDate)))) {
				// Clearing the flag makes later ticks fail the second condition, so the end dialog
				// is not raised again on every tick after 20:50.
				doBloodyEnd();

				ifInBloodyTime = false;
			} else if (season == 3
					&& (serverDate.after(beginDate) && serverDate
							.before(endDate))) {
				ifInBloodyTime = true;

				// Remaining seconds until 20:50, split into minutes and seconds; at 20:41:15 that
				// is 525 seconds, shown as 8分45秒.
				gapMillion = (endDate.getTime() - serverDate.getTime()) / 1000;

				long countMin = gapMillion / 60;

				long countSecond = gapMillion - countMin * 60;

				battleIfEndTv.setText("演武正在进行");

				timeFromNextTv.setText(String.format("离结束时间：%1$s分%2$s秒",
						countMin, countSecond));
			} else {
				// Outside the window the enter button is restored regardless of the model's
				// in-list flag.
				enterFightBtn.setVisibility(View.VISIBLE);

				giveUpFightBtn.setVisibility(View.GONE);

				ifInBloodyTime = false;

				// Converts the second-based gap to milliseconds, then peels off days, hours,
				// minutes and seconds in turn; only minutes and seconds get a leading zero.
				gapMillion = gapMillion * 1000;

				long day = gapMillion / (1000 * 60 * 60 * 24);

				long hour = gapMillion / (1000 * 60 * 60)	- day * 24;

				long min = (gapMillion / (1000 * 60))
						- day * 24 * 60 - hour * 60;

				long s = (gapMillion / 1000) - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;

				String minText = min <= 9 ? ("0" + min) : String.valueOf(min);

				String secText = s <= 9 ? ("0" + s) : String.valueOf(s);

				timeFromNextTv
						.setText(String
								.format("离下届开始：%1$s天%2$s时%3$s分%4$s秒", day, hour,
										minText, secText));

				battleIfEndTv.setText("演武已结束");
			}

		} catch (Exception e) {

		}
	}

	/**
	 * 血战结束
	 */
	public void doBloodyEnd() {
		// Resets the buttons and shows a dialog with no cancel button; confirming closes it and
		// requests a fresh state from the server.
		enterFightBtn.setVisibility(View.VISIBLE);

		giveUpFightBtn.setVisibility(View.GONE);

		MsgDialog msg = MsgDialog.getInstance();
		msg.setMessage("演武已结束");
		msg.setCancel(null);
		msg.setConfirm("").setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				msg.close();

				sendUpdateRequest();
			}
		});
		msg.show();
	}

	/**
	 * 更新排行榜界面
	 */
	@Override
	public void updateRankingListViews() {
		// Single refresh point once the model has changed: all three adapters are notified, each
		// report list is scrolled to its last row, then the buttons and personal figures are
		// redrawn.
		rankingAdapter.notifyDataSetChanged();

		allReportAdapter.notifyDataSetChanged();

		myReportAdapter.notifyDataSetChanged();

		allReportList.setSelection(allReportAdapter.getCount() - 1);

		myReportList.setSelection(myReportAdapter.getCount() - 1);

		updateButton();
		
		showMyBattleInfo();
	}

	/**
	 * 更新入场杭敌按钮
	 */
	public void updateButton() {
		if (Log.enable) {
			Log.i("updateButton",
					"是否在血战列表:"
							+ GameModel.getInstance().getModelDataRoot()
									.getBloodyBattleModelData().getIfInList());
		}

		// The model's in-list flag decides which of the two buttons is visible; exactly one is
		// shown in either case.
		if (GameModel.getInstance().getModelDataRoot().getBloodyBattleModelData().getIfInList()) {
			enterFightBtn.setVisibility(View.GONE);

			giveUpFightBtn.setVisibility(View.VISIBLE);

		} else {
			enterFightBtn.setVisibility(View.VISIBLE);

			giveUpFightBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public void autoEnter() {
		// Auto-join is only scheduled inside the event window.
		if (!ifInBloodyTime) {
			Log.i("autoEnter", "非血战时间，返回");
			return;
		}

		long currentTimeStame = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();

		long battleCdTimeStame = GameModel.getInstance().getModelDataRoot().getBloodyBattleModelData().getBattleCd();

		// With the cool-down 0 to 20 seconds ahead the attempt is delayed until one second after
		// it ends, so a gap of 7 posts after 8000 ms; a negative gap or one over 20 retries after
		// one second.
		long timeGap = battleCdTimeStame - currentTimeStame;

		if (timeGap >= 0 && timeGap <= 20) {
			Log.i("autoEnter", (1+timeGap) + "秒后自动加入");

			handler.postDelayed(runnable, (1+timeGap) * 1000);

		} else {
			handler.postDelayed(runnable, 1 * 1000);
		}
	}

	/**
	 * 处理入场抗敌
	 */
	public void dealEnterFight() {
		Log.i("autoEnter", "加入");

		// A slot value of -1 marks an empty position, so a default formation row such as {-1, 12,
		// -1} counts as having a general.
		int[][] formationList = GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList();

		int defId = GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId();

		boolean hasBattleGeneral = false;

		for (int i = 0; i < formationList[defId].length; i++) {
			if (formationList[defId][i] != -1) {
				hasBattleGeneral = true;
			}
		}

		// With no general placed the request is not sent and the player is told to arrange a
		// formation; this check applies to the button and to auto-join alike.
		if (!hasBattleGeneral) {
			ToastMgr.getInstance().showToast("您的阵上没有武将，请先布阵");
		} else {
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(4901),
					14901);
		}
	}
	
	@Override
	public boolean isSelectedAutoJoin() {
		// Lets the controller read the checkbox state.
		return this.isAutoJoin;
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed to the exit dialog; any other key gets the default handling.
		if(keyCode== KeyEvent.KEYCODE_BACK){
			showExitMsg();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 显示退出演武场信息
	 */
	@Override
	public void showExitMsg() {
		// The warning appears only while auto-join is checked during the window; otherwise the
		// main window is cleared at once.
		if (isAutoJoin && ifInBloodyTime) {
			final MsgDialog msg = MsgDialog.getInstance();
			msg.setMessage("退出演武界面会取消勾选自动加入，确定退出吗？");
			msg.setCloseIcon(View.GONE);
			msg.setConfirm("").setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					msg.close();
					
					GameMain.getInstance().getGameStage().setMainWindow(null, false);
				}
			});
			msg.setCancel("").setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					msg.close();
				}
			});
			msg.show();
		} else {
			GameMain.getInstance().getGameStage().setMainWindow(null, false);
		}
	}
}

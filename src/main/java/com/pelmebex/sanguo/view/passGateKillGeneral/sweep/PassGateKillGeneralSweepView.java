/*
 * Shows a countdown for a running sweep and lets the player finish it at once for gold, cancel it,
 * or close the window. Once its children are inflated, the view registers as a time-tick listener.
 * Each tick reads the finish time from the game model and updates the label and the gold cost.
 * When the time runs out it posts message -6801 (unless an instant finish already succeeded),
 * shows a notice and closes the main window. The dialogs send requests 6610 and 6611, and the
 * controller routes their responses back to clearCdSuccess or closes the window.
 */
package com.pelmebex.sanguo.view.passGateKillGeneral.sweep;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;

public class PassGateKillGeneralSweepView extends
		GameViewBase<IPassGateKillGeneralSweepView> implements
		IPassGateKillGeneralSweepView, TimeTickTask.TimeTickListener {

	private RelativeLayout passGateKillGeneralSweepParent = null;
	private TextView passGateKillGeneralSweepLeftTime = null;
	private ImageView passGateKillGeneralClearSweepCd = null;
	private Button passGateKillGeneralCancelSweep = null;
	private ImageView passGateKillGeneralSweepClose = null;

	private int sweepFinishTime = 0;
	/**
	 * Gold cost quoted in the finish-now dialog; it is recomputed on each tick that still has time
	 * left, so it stays 0 until the first such tick.
	 */
	private int clearSweepCdSpend = 0;
	/**
	 * Set when the server confirms an instant finish, so a later zero-time tick does not post
	 * -6801.
	 */
	private boolean isClearCd = false;

	public PassGateKillGeneralSweepView(Context context) {
		super(context);
	}

	public PassGateKillGeneralSweepView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PassGateKillGeneralSweepView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops tick callbacks for a view that has left the window; the matching registration is
		// in initViews.
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		// Taking focus lets onKeyDown receive the back key.
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	private void initViews() {
		passGateKillGeneralSweepParent = (RelativeLayout) findViewById(R.id.passGateKillGeneral_sweepParent);
		passGateKillGeneralSweepLeftTime = (TextView) findViewById(R.id.passGateKillGeneral_sweepLeftTime);
		passGateKillGeneralClearSweepCd = (ImageView) findViewById(R.id.passGateKillGeneral_clearSweepCd);
		passGateKillGeneralCancelSweep = (Button) findViewById(R.id.passGateKillGeneral_cancelSweep);
		passGateKillGeneralSweepClose = (ImageView) findViewById(R.id.passGateKillGeneral_sweepClose);

		RelativeLayout.LayoutParams layoutParams = null;
		// A fixed 800x480 panel is used only on a large screen at 160–240 dpi. For example,
		// 1280x720 at 240 dpi gets 800x480, while 1280x720 at 320 dpi fills its parent.
		if ((ClientConfig.getScreenWidth() > 960 || ClientConfig
				.getScreenHeight() > 640)
				&& (ClientConfig.getDensityDpi() >= 160 && ClientConfig
						.getDensityDpi() <= 240)) {
			layoutParams = new RelativeLayout.LayoutParams(800, 480);
		} else {
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
		}
		passGateKillGeneralSweepParent.setLayoutParams(layoutParams);

		passGateKillGeneralClearSweepCd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MsgDialog msgDialog = MsgDialog.getInstance();
				// The cost is read when the dialog opens, so it shows the value from the latest
				// tick.
				msgDialog.setMessage(String.format("是否使用%s金币立刻完成扫荡",
						clearSweepCdSpend));
				msgDialog.setConfirm("使用").setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								msgDialog.close();
								// 扫荡立刻完成
								GameMain.getInstance().sendMsgToServer(
										ProtocolDefine.makeProtocolMsg(6610),
										16610);
							}
						});
				msgDialog.showAuto();
			}
		});
		passGateKillGeneralSweepClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears both the main and team windows without sending any request.
				GameMain.getInstance().getGameStage()
						.setMainWindow(null, true);
				GameMain.getInstance().getGameStage().setTeamWindow(null, true);
			}
		});
		passGateKillGeneralCancelSweep.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog
						.setMessage("是否取消扫荡？一旦取消，再次扫荡时需重新计算扫荡时间。");
				msgDialog.setConfirm("").setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								msgDialog.close();
								// 取消扫荡
								GameMain.getInstance().sendMsgToServer(
										ProtocolDefine.makeProtocolMsg(6611),
										16611);
							}
						});
				msgDialog.setCancel("放弃").setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								msgDialog.close();
							}
						});
				msgDialog.showAuto();
			}
		});
		// Registered here rather than on attach. Ticks stop in onDetachedFromWindow or in the
		// zero-time branch of onTimeTick.
		GameMain.getInstance().addTimeTickListener(this);

		// The controller binds the 16610 and 16611 responses that call back into this view.
		setController(new PassGateKillGeneralSweepViewController(this));
	}

	@Override
	public void onTimeTick(long cur_server_time) {
		// Remaining seconds are the model's finish time plus 5, minus the server time. For
		// example, finish 1000 at server time 900 leaves 105, shown as 01分45秒.
		long time = (GameModel.getInstance().getModelDataRoot()
				.getPassGateKillGeneralPlayerInfoModelData().getAutoKillFinishTime()
				+ 5 - cur_server_time);
		Log.i("gaga", "time:" + time);
		if (time > 0) {
			long min = time / 60;
			long seconds = time - min * 60;
			// Cost is whole minutes rounded up, with a minimum of 1. So 105 s gives min 1 and
			// seconds 45, costing 2; 120 s gives exactly 2; 30 s gives min 0, costing 1.
			clearSweepCdSpend = (int) ((min == 0) ? 1
					: ((seconds == 0) ? min : min + 1));
			// Pads each part to two digits; minutes above 99 are printed in full.
			String minString = min <= 9 ? ("0" + min) : String.valueOf(min);
			String secondsString = (seconds <= 9 ? ("0" + seconds)
					: String.valueOf(seconds));
			passGateKillGeneralSweepLeftTime.setText(String.format(
					"剩余时间：%1$s分%2$s秒", minString, secondsString));
		} else {
			// The finish is handled on the first tick at or past 0, even if a tick skips past zero.
			if (!isClearCd) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory
								.creatMessage(-6801));
			}
			MsgDialog
					.getInstance()
					.OpenMessage(
							"恭喜！扫荡结束，扫荡时击败敌人的奖励已加在通关奖励中，请点击左上角宝箱领取！");
			GameMain.getInstance().getGameStage()
					.setMainWindow(null, true);
			// Stop ticking once time is at or below zero.
			GameMain.getInstance().removeTimeTickListener(this);
		}
	}

	@Override
	public void clearCdSuccess() {
		// Set before the window closes, so a tick arriving meanwhile skips the -6801 message but
		// still shows the notice.
		isClearCd = true;
		MsgDialog
				.getInstance()
				.OpenMessage(
						"恭喜！扫荡结束，扫荡时击败敌人的奖励已加在通关奖励中，请点击左上角宝箱领取！");
		GameMain.getInstance().getGameStage().setMainWindow(null, true);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key leaves the close button as the only way to dismiss the view;
		// other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		else
			return super.onKeyDown(keyCode, event);
	}
}

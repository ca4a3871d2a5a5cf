/*
 * Shows a treasure-bowl reward popup with a fixed reward amount, the remaining collection count,
 * and a confirm button that asks the server for the reward unless it is already claimed. The
 * controller set in onFinishInflate fetches the player's state and calls setDetail, then calls
 * getRewardSuccess after a successful claim reply. The fields getState and leftTimes are shared by
 * setDetail, the confirm click handler and getRewardSuccess. A claimed state greys the confirm
 * button with a zero-saturation color filter.
 */
package com.pelmebex.sanguo.view.playerInfo.treasureBowl.rewardDialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class RewardDialogView extends GameViewBase<IRewardDialogView> implements
		IRewardDialogView {
	private TextView rewardDetail = null;
	private TextView rewardLeftTimes = null;
	private ImageView rewardClose = null;
	private Button rewardConfirm = null;
	private long activityEditTime;
	private int getState = 0; // 奖励是否已领取
	private int leftTimes = 0; // 剩余聚宝次数

	/**
	 * With saturation set to 0 in initViews, this matrix builds a greyscale filter that marks the
	 * confirm button as used.
	 */
	ColorMatrix colorMatrix = new ColorMatrix();
	ColorMatrixColorFilter colorMatrixFilter = null;

	public RewardDialogView(Context context) {
		super(context);
	}

	public RewardDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RewardDialogView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Views are looked up before the controller is created, because its replies call setDetail
		// and getRewardSuccess, which use these fields.
		initViews();
		setController(new RewardDialogViewController(this));
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes the greyscale filter so the button background does not stay grey after the view
		// leaves the window.
		rewardConfirm.getBackground().setColorFilter(null);
	}

	private void initViews() {
		rewardDetail = (TextView) findViewById(R.id.treasurebowl_rewardDetail);
		rewardLeftTimes = (TextView) findViewById(R.id.treasurebowl_rewardLeftTimes);
		rewardClose = (ImageView) findViewById(R.id.treasurebowl_reward_ivClose);
		rewardConfirm = (Button) findViewById(R.id.treasurebowl_reward_btnComfirm);

		colorMatrix.setSaturation(0);
		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
		rewardClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting the stage's popup window to null dismisses this dialog.
				GameMain.getInstance().getGameStage().setPopupWindow(null, true);
			}
		});
		rewardConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This check uses only local state from the last setDetail or getRewardSuccess
				// call. A server result of 2 is handled separately by the controller.
				if (getState == 1) {
					ToastMgr.getInstance().showToast("您已领过该奖励。");
				} else {
					// Sends request 7002 with the activity edit time from the model. Its reply
					// arrives under 17002 and is handled by the controller's reward handler.
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(
									7002,
									GameModel
											.getInstance()
											.getModelDataRoot()
											.getTreasureBowlActivityModelData()
											.getActivityEditTime()),
							17002);

				}
			}
		});
	}

	@Override
	public void setDetail(int getState, int leftTimes) {
		this.getState = getState;
		this.leftTimes = leftTimes;

		// The displayed amount is always 150, whatever the server sends.
		rewardDetail.setText(String.format("%s金币", 150));

		// Html.fromHtml renders the count in orange inside the label.
		rewardLeftTimes.setText(Html.fromHtml(String.format(
				"剩余聚宝次数:<font color='#ff9c00'>%s</font>", leftTimes)));
		// Only the claimed state changes the button's look. An unclaimed state leaves it as it is.
		if (getState == 1) {
			rewardConfirm.getBackground()
					.setColorFilter(colorMatrixFilter);
			rewardConfirm.setTextColor(Color.parseColor("#ffffff"));
			rewardConfirm.setShadowLayer(3.0f, 0.0f, 0.0f,
					Color.parseColor("#000000"));
		}
	}

	@Override
	public void getRewardSuccess() {
		// Clamps at zero: a count of 0 becomes -1 and is reset to 0.
		leftTimes--;
		if(leftTimes<0){
			leftTimes=0;
		}
		Log.i("gaga","leftTimes:"+leftTimes);
		ToastMgr.getInstance().showToast(String.format("恭喜您成功领取%s金币。", 150));
		rewardLeftTimes.setText(Html.fromHtml(String.format(
				"剩余聚宝次数:<font color='#ff9c00'>%s</font>", leftTimes)));
		rewardConfirm.getBackground()
				.setColorFilter(colorMatrixFilter);
		rewardConfirm.setTextColor(Color.parseColor("#ffffff"));
		rewardConfirm.setShadowLayer(3.0f, 0.0f, 0.0f,
				Color.parseColor("#000000"));
		// Marks the reward claimed so later clicks show the toast instead of sending 7002 again.
		getState = 1;
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1205));
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-212,20));
	}
}

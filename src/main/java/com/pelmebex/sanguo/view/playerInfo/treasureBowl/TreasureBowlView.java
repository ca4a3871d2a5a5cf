/*
 * Shows the treasure bowl activity: its time range, fixed rules text, reward total and the
 * player's recharge progress. After inflation it looks up its widgets and attaches a
 * TreasureBowlViewController, whose server replies call loadActivityInfo and loadPlayerInfo. The
 * button's tag chooses its action: tag 1 leaves for the recharge page and any other tag opens the
 * reward dialog. loadPlayerInfo sets the tag to 2 once the recharge threshold is reached.
 */
package com.pelmebex.sanguo.view.playerInfo.treasureBowl;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.treasureBowl.TreasureBowlActivityModelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.VIP.VIPViewCreator;
import com.pelmebex.sanguo.view.playerInfo.treasureBowl.rewardDialog.RewardDialogView;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class TreasureBowlView extends GameViewBase<ITreasureBowlView> implements
		ITreasureBowlView
{

	private TextView treasureBowlTime = null;
	private TextView treasureBowlIntroduction = null;
	private TextView treasureBowlTotalRewards = null;
	private TextView treasureBowlRecharged = null;
	private Button treasureBowlToRecharge = null;
	/**
	 * The recharge threshold, used both for the button switch and to cap the progress text.
	 */
	private int needRecharged = 500;

	public TreasureBowlView(Context context)
	{
		super(context);
	}

	public TreasureBowlView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TreasureBowlView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		initViews();
		
		// The controller is created after initViews, so its callbacks find the widgets already
		// looked up.
		setController(new TreasureBowlViewController(this));
	}
	
	private void initViews()
	{
		treasureBowlTime = (TextView)findViewById(R.id.treasureBowl_time);
		treasureBowlIntroduction = (TextView)findViewById(R.id.treasureBowl_introduction);
		treasureBowlTotalRewards = (TextView)findViewById(R.id.treasureBowl_TotalRewards);
		treasureBowlRecharged = (TextView)findViewById(R.id.treasureBowl_recharged);
		treasureBowlToRecharge = (Button)findViewById(R.id.treasureBowl_toRecharge);
		treasureBowlToRecharge.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tag 1 opens the recharge page, otherwise the reward dialog is shown
				if (Integer.parseInt(v.getTag().toString()) == 1)
				{
					GameMain.getInstance().getGameStage().setMainWindow(null, false);
					VIPViewCreator.showPGcard(1);
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-2203));
				}
				else
				{
					// Inflated with a null parent, so it is attached only through setPopupWindow.
					RewardDialogView rewardDialog = (RewardDialogView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.treasurebowl_reward_dialog, null);
					GameMain.getInstance().getGameStage().setPopupWindow(rewardDialog, true);
				}
			}
		});
	}
	
	@Override
	public void loadActivityInfo()
	{
		TreasureBowlActivityModelData treasureBowlActivityModelData = GameModel.getInstance().getModelDataRoot().getTreasureBowlActivityModelData();
		// The time range is set only while the close time is still ahead of server time; otherwise
		// the label keeps its previous text.
		if((treasureBowlActivityModelData.getActivityCloseTime() - GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime()) > 0)
		{
			treasureBowlTime.setText(String.format("%1$s-%2$s", formatTime(treasureBowlActivityModelData.getActivityOpenTime()), formatTime(treasureBowlActivityModelData.getActivityCloseTime())));
		}
		// Fixed values fill the rules text: 30 claims of 150 each, with 500 as the threshold.
		int times = 30;
		int everyTimePresent = 150;
		int stoneType = 4;
		treasureBowlIntroduction.setText(Html.fromHtml(String.format(
				"在活动期间内累计充值达到<font color='#ff9c00'>%1$s金币</font>以上，<br>即可获得<font color='#ff9c00'>%2$s次</font>领取聚宝奖励的机会。<br>每次聚宝可获得<font color='#ff9c00'>%3$s金币</font>，每天可聚宝一次。<br>聚宝奖励在<font color='#ff9c00'>【领取奖励】</font>界面中领取。", needRecharged, times, everyTimePresent)));
		
		// The total is 150 * 30 = 4500, passed with type 4 to RewardType to build the reward text.
		treasureBowlTotalRewards.setText(Html.fromHtml(String.format("奖励总计:<font color='#ff9c00'>%1$sx%2$s=%3$s</font>", everyTimePresent, times, RewardType.getRewardInfoByTypeAndNum(stoneType, everyTimePresent*times))));
	}
	
	@Override
	public void loadPlayerInfo(int getState, int activityPoint, int rewardRemainTimes)
	{
		// Once points reach 500, the button text changes and tag 2 makes a click open the reward
		// dialog. Nothing here sets the tag back to 1.
		if(activityPoint >= needRecharged)
		{
			treasureBowlToRecharge.setText("领取奖励");
			treasureBowlToRecharge.setTag(2);
		}
		// Caps the shown progress at the threshold: 730 shows 500/500, and 320 shows 320/500.
		activityPoint = activityPoint<=needRecharged?activityPoint:needRecharged;
		treasureBowlRecharged.setText(Html.fromHtml(String.format("已充值:<font color='#ff9c00'>%1$s/%2$s</font>", activityPoint, needRecharged)));
	}
	
	private String formatTime(long timestamp)
	{
		// The timestamp is in seconds and is multiplied by 1000 for Date's milliseconds.
		// Formatting uses the default time zone.
		return new SimpleDateFormat("M月d日HH:mm").format(new Date(timestamp * 1000));
	}
}

/*
 * Builds the newbie login-welfare gift panel once its layout has been inflated. onFinishInflate
 * first looks up the child views, wires the two buttons and fills in the title, the head images
 * and the login count. It then fills five reward text views from the daily-welfare reward table.
 * Each text view shows the rewards of one day, chosen through the days table. The panel reads its
 * data only at inflation, so later model changes do not redraw it.
 */
package com.pelmebex.sanguo.view.newbieWelfare;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.DailyWelfareRewardsMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.NewbieImageMgr;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

public class NewbieWelfareGiftView extends RelativeLayout {
	private TextView newbieWelfareGiftTitle = null;
	/**
	 * The five reward slots, top to bottom; initViews also copies them into
	 * newbieWelfareGiftRewardContents so that initDatas can fill them by index.
	 */
	private TextView newbieWelfareGiftRewardContent1 = null,newbieWelfareGiftRewardContent2=null,newbieWelfareGiftRewardContent3=null,newbieWelfareGiftRewardContent4=null,newbieWelfareGiftRewardContent5=null;
	private ImageView newbieWelfareGiftHead1=null,newbieWelfareGiftHead2=null;
	private ImageView newbieWelfareGiftClose = null;
	private Button newbieWelfareGiftForwardSignUp = null;
	private TextView newbieWelfareGiftAccumulateDays = null;
	/**
	 * 有5个奖励
	 */
	private TextView[] newbieWelfareGiftRewardContents=null;
	/**
	 * Day index in the reward table for each of the five slots: slot i shows
	 * rewardsArray[days[i]], so slot 3 shows index 4 and slot 4 shows index 6, which means the
	 * table needs at least seven entries.
	 */
	int[] days={0,1,2,4,6};

	public NewbieWelfareGiftView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NewbieWelfareGiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NewbieWelfareGiftView(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Must run before initDatas, because initDatas writes into the slot array that is built
		// here.
		initViews();
		initDatas();
	}
	
	private void initViews(){
		newbieWelfareGiftTitle = (TextView) findViewById(R.id.newbie_welfare_gift_title);
		newbieWelfareGiftAccumulateDays=(TextView) findViewById(R.id.newbie_welfare_gift_accumulate_days);
		newbieWelfareGiftHead1=(ImageView) findViewById(R.id.newbie_welfare_reward_head_1);
		newbieWelfareGiftHead2=(ImageView) findViewById(R.id.newbie_welfare_reward_head_2);
		newbieWelfareGiftRewardContent1 = (TextView) findViewById(R.id.newbie_welfare_gift_reward_content_1);
		newbieWelfareGiftRewardContent2 = (TextView) findViewById(R.id.newbie_welfare_gift_reward_content_2);
		newbieWelfareGiftRewardContent3 = (TextView) findViewById(R.id.newbie_welfare_gift_reward_content_3);
		newbieWelfareGiftRewardContent4 = (TextView) findViewById(R.id.newbie_welfare_gift_reward_content_4);
		newbieWelfareGiftRewardContent5 = (TextView) findViewById(R.id.newbie_welfare_gift_reward_content_5);
		
		// The array index is the slot number that initDatas pairs with days[i].
		newbieWelfareGiftRewardContents=new TextView[5];
		newbieWelfareGiftRewardContents[0] = newbieWelfareGiftRewardContent1;
		newbieWelfareGiftRewardContents[1] = newbieWelfareGiftRewardContent2;
		newbieWelfareGiftRewardContents[2] = newbieWelfareGiftRewardContent3;
		newbieWelfareGiftRewardContents[3] = newbieWelfareGiftRewardContent4;
		newbieWelfareGiftRewardContents[4] = newbieWelfareGiftRewardContent5;
		newbieWelfareGiftForwardSignUp = (Button) findViewById(R.id.newbie_welfare_gift_forward_sign_up);
		newbieWelfareGiftClose = (ImageView) findViewById(R.id.newbie_welfare_gift_close);
		
		newbieWelfareGiftForwardSignUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sign-up is not handled here: it posts message -1202 to the main thread, which
				// acts on it.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1202));
			}
		});
		newbieWelfareGiftClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Closing clears the stage's main window, which removes this panel.
				GameMain.getInstance().getGameStage().setMainWindow(null, true);
			}
		});
		newbieWelfareGiftTitle.setText(Html.fromHtml("<font color='#ffb21c'>新手惊喜签到福利，只需登录7天即可获得超级战将</font><font color='#fd31f6'>少年吕布</font>"));
		// Both head images come from NewbieImageMgr by fixed ids 301 and 302 and are set as
		// backgrounds, not as image sources.
		newbieWelfareGiftHead1.setBackgroundDrawable(new BitmapDrawable(NewbieImageMgr.getInstance().getData(301)));
		newbieWelfareGiftHead2.setBackgroundDrawable(new BitmapDrawable(NewbieImageMgr.getInstance().getData(302)));
		// The login count is read once, at inflation, so it stays at that value while the panel is
		// open.
		newbieWelfareGiftAccumulateDays.setText(Html.fromHtml(String.format("<font color='#ffb21c'>当前累计登陆：</font><font color='#fa0707'>%s天</font>",GameModel.getInstance().getModelDataRoot().getDailyWelfareModelData().getLoginRecordNum())));
	}
	
	private void initDatas(){
		int[][][]rewardsArray=DailyWelfareRewardsMgr.getInstance().getDailyWelfareRewardsRaw(false).getRewards();
		
		for(int i=0;i<5;i++){
			String rewardContent="";
			// Each row of a day is a pair [type, value]. For a general or a piece of equipment the
			// value is an id; for any other type it is an amount.
			int[][] rewards=rewardsArray[days[i]];
			for(int j=0;j<rewards.length;j++){
				int rewardType = rewards[j][0];
				int rewardNum = rewards[j][1];
				if(rewardType == RewardType.GENERAL){
					// A general reward shows only that general's name, looked up by id.
					rewardContent+=GeneralRawDataMgr.getInstance().getData(rewardNum).getName()+"<br>";
				}else if(rewardType == RewardType.EQUIPMENT){
					rewardContent+=EquipmentRawDataMgr.getInstance().getData(rewardNum).getName()+"<br>";
				}else{
					// Other types show their label and the amount, e.g. a type with amount 500
					// becomes "label:500".
					rewardContent+=RewardType.getRewardInfoByTypeAnd(rewardType)+":"+rewardNum+"<br>";
				}
				
			}
			// Rows are joined with <br>, so each reward is on its own line; a day with no rows
			// leaves the slot empty.
			newbieWelfareGiftRewardContents[i].setText(Html.fromHtml(rewardContent));
		}
	}
}

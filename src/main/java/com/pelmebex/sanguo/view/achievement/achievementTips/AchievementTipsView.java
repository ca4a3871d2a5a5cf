/*
 * Shows a popup card for one achievement and closes the popup when a press lands outside that
 * card. After inflation the child views are looked up once. A caller then passes an achievement id
 * to loadData. loadData reads the achievement's raw record and fills in the name, the description,
 * a coloured HTML reward line, the reward icon, the progress text and the score image.
 * onTouchEvent uses the card layout found during inflation, so both loadData and touch handling
 * depend on onFinishInflate having already run.
 */
package com.pelmebex.sanguo.view.achievement.achievementTips;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.rawdata.AchievementRawMgr;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.AchievementRaw;
import com.pelmebex.sanguo.rawdata.common.BadgeRaw;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.achievement.AchievementUtil;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

public class AchievementTipsView extends GameViewBase<IAchievementTipsView>{

	private TextView tvTipsName;
	private ImageView ivTipsIntegral;
	private ImageView ivTipsGetReward;
	private TextView tvTipsDescription;	
	private TextView tvTipsProgress;
	private TextView tvTipsRewards;
	private ImageView ivTipsRewardImage;
	private RelativeLayout rlAchievementTipsParent;
	
	public AchievementTipsView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public AchievementTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AchievementTipsView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.initViews();
	}
	
	/**
	 * Runs once from onFinishInflate and caches the child views by id; loadData and onTouchEvent
	 * use these fields instead of looking the views up again.
	 */
	private void initViews(){
		this.tvTipsName = (TextView)this.findViewById(R.id.achievementTips_item_name);
		this.ivTipsIntegral = (ImageView)this.findViewById(R.id.achievementTips_item_integral);
		this.ivTipsGetReward = (ImageView)this.findViewById(R.id.achievementTips_item_getReward);
		this.tvTipsDescription = (TextView)this.findViewById(R.id.achievementTips_item_description);
		this.tvTipsProgress = (TextView)this.findViewById(R.id.achievementTips_item_progress);
		this.tvTipsRewards = (TextView)this.findViewById(R.id.achievementTips_item_rewards);
		this.ivTipsRewardImage = (ImageView)this.findViewById(R.id.achievementTips_item_rewardImage);
		this.rlAchievementTipsParent = (RelativeLayout)this.findViewById(R.id.achievementTips_parent);
	}

	public void loadData(int achievementId){
		AchievementRaw raw = AchievementRawMgr.getInstance().getData(achievementId);
		this.tvTipsName.setText(raw.getName());
		this.tvTipsDescription.setText(raw.getDescription());
		String rewardStr = "";
		// Each reward row is read by position: index 0 is the reward type, 1 the amount, 2 a badge
		// id and 3 a show-girl id. Each formatted reward is followed by a space.
		for(int i = 0; i < raw.getRewardType().length; i++){
			int rewardType = raw.getRewardType()[i][0];
			if(rewardType == RewardType.HUIZHANG){
				BadgeRaw badgeRaw = BadgeRawDataMgr.getInstance().getData(raw.getRewardType()[i][2]);
				// For an opaque colour, toHexString gives eight digits and substring(2) drops the
				// alpha pair. For example, 0xFFCC3300 becomes "ffcc3300" and then "cc3300" for the
				// font tag.
				rewardStr += String.format("<font color=\"#%1$s\">%2$s</font>", Integer.toHexString(badgeRaw.getBadgeColor()).substring(2), badgeRaw.getName() + "徽章") + " ";
			}else if(rewardType == RewardType.SHOWGIRL){
				ShowGirlRaw showGirlRaw = ShowGirlRawDataMgr.getInstance().getData(raw.getRewardType()[i][3]);
				rewardStr += String.format("<font color=\"#%1$s\">%2$s</font>", Integer.toHexString(showGirlRaw.getShowgirlColor()).substring(2), showGirlRaw.getName() + "秀女") + " ";
			}else{
				// Any other reward type is formatted as plain text from its type and amount.
				rewardStr += RewardType.getRewardInfoByTypeAndNum(raw.getRewardType()[i][0], raw.getRewardType()[i][1]) + " ";
			}
		}
		// The string is parsed as HTML so that the font tags colour the badge and show-girl names.
		this.tvTipsRewards.setText(Html.fromHtml(String.format("可得奖励：%s", rewardStr)));
		this.ivTipsGetReward.setBackgroundResource(R.drawable.achievement_reward_got);
		// Progress is shown only for bar-type achievements. It reads the requirement over itself,
		// e.g. 50/50, so it always shows as full.
		if(raw.isBar()){
			this.tvTipsProgress.setVisibility(View.VISIBLE);
			tvTipsProgress.setText(String.format("进度：%s", raw.getRequire() + "/" + raw.getRequire()));
		}
		if(raw.getRewardType().length > 1){
			//多种奖励
			ivTipsRewardImage.setBackgroundResource(R.drawable.giftbox_boxvip13);
		}else{
			// A single reward picks its icon by type. A badge uses its picture id, a show-girl
			// uses the head image for its id, and any other type uses a drawable chosen by type
			// and amount.
			int rewardType = raw.getRewardType()[0][0];
			if(rewardType == RewardType.HUIZHANG){
				BadgeRaw badgeRaw = BadgeRawDataMgr.getInstance().getData(raw.getRewardType()[0][2]);
				ivTipsRewardImage.setBackgroundDrawable(new BitmapDrawable(BadgeImageMgr.getInstance().getData(badgeRaw.getPictureId())));
			}else if(rewardType == RewardType.SHOWGIRL){
				ivTipsRewardImage.setBackgroundDrawable(new BitmapDrawable(ShowGirlHeadImageMgr.getInstance().getData(raw.getRewardType()[0][3])));
			}else{
				ivTipsRewardImage.setBackgroundResource(RewardType.getRewardResId(raw.getRewardType()[0][0], raw.getRewardType()[0][1]));
			}
		}
		AchievementUtil.setIntegralImage(raw.getScore(), ivTipsIntegral);
	};
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Only the press-down is checked. If it falls outside the card's left, right, top or
    	// bottom edge, the stage's popup is cleared and this view closes. The event is passed to
    	// the base class either way.
    	if(event.getAction() == MotionEvent.ACTION_DOWN){
    		Log.i("AchievementTips", "down...");
    		if(event.getX() < rlAchievementTipsParent.getLeft() || event.getX() > rlAchievementTipsParent.getRight() ||
    				event.getY() < rlAchievementTipsParent.getTop() || event.getY() > rlAchievementTipsParent.getBottom()){
    			GameMain.getInstance().getGameStage().setPopupWindow(null,false);
    		}
    	}
		return super.onTouchEvent(event);
	}
}

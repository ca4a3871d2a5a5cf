/*
 * A list adapter for achievement rows. Each getView call looks up the achievement's raw config by
 * id and fills the row with the name, description, an HTML reward list, progress, a status icon, a
 * score image, a reward image and a selection highlight. The caller supplies the rows through
 * setAchievementInfoModelDataList and moves the highlight with setSelectedPosition. Neither setter
 * refreshes the list by itself.
 */
package com.pelmebex.sanguo.view.achievement;

import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.achievement.AchievementModelData;
import com.pelmebex.sanguo.rawdata.AchievementRawMgr;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.AchievementRaw;
import com.pelmebex.sanguo.rawdata.common.BadgeRaw;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

public class AchievementAdapter extends BaseAdapter{

	/**
	 * This must be set before the list asks for getCount, which reads its length directly.
	 */
	private AchievementModelData[] achievementModelDatas;
	/**
	 * It starts at 0, so the first row is highlighted until the caller changes it.
	 */
	private int selectedPosition = 0;
	@Override
	public int getCount() {
		return achievementModelDatas.length;
	}

	@Override
	public Object getItem(int position) {
		return achievementModelDatas[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		AchievementModelData achievementModelData = achievementModelDatas[position];
		AchievementRaw achievementRaw = AchievementRawMgr.getInstance().getData(achievementModelData.getAchieveId());
		
		// A row is inflated and its child views looked up only once. A recycled convertView brings
		// back its ViewHolder from the tag.
		if(view == null){
			holder = new ViewHolder();
			view = GameMain.getInstance().getActivity().getLayoutInflater()
					.inflate(R.layout.achievement_list_item, null);
			holder.tvName = (TextView)view.findViewById(R.id.achievement_item_name);
			holder.ivIntegral = (ImageView)view.findViewById(R.id.achievement_item_integral);
			holder.ivGetReward = (ImageView)view.findViewById(R.id.achievement_item_getReward);
			holder.tvDescription = (TextView) view.findViewById(R.id.achievement_item_description);
			holder.tvProgress = (TextView) view.findViewById(R.id.achievement_item_progress);
			holder.tvRewards = (TextView) view.findViewById(R.id.achievement_item_rewards);
			holder.ivRewardImage = (ImageView) view.findViewById(R.id.achievement_item_rewardImage);
			holder.ivSelectedItem = (ImageView)view.findViewById(R.id.achievement_item_selected);
			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
		}

		holder.tvName.setText(achievementRaw.getName());
		holder.tvDescription.setText(achievementRaw.getDescription());
		String rewardText = "";
		// Each reward entry is an int array. Index 0 is the reward type, and index 1 is passed
		// with it to the RewardType helpers. Index 2 is the badge raw id for badge rewards, and
		// index 3 is the show girl id for show girl rewards.
		for(int i=0;i<achievementRaw.getRewardType().length;i++){
			int type = achievementRaw.getRewardType()[i][0];
			if(type == RewardType.HUIZHANG){ // badge reward
				BadgeRaw data = BadgeRawDataMgr.getInstance().getData(achievementRaw.getRewardType()[i][2]);
				// Integer.toHexString of an ARGB color such as 0xFFFF0000 gives "ffff0000".
				// substring(2) drops the alpha byte and leaves "ff0000" for the font tag. Each
				// entry ends with a space.
				rewardText += String.format("<font color=\"#%1$s\">%2$s</font>", new Object[]{Integer.toHexString(data.getBadgeColor()).substring(2), data.getName()+"徽章"})+" ";
			}else if(type == RewardType.SHOWGIRL){ // show girl reward
				ShowGirlRaw data = ShowGirlRawDataMgr.getInstance().getData(achievementRaw.getRewardType()[i][3]);
				rewardText += String.format("<font color=\"#%1$s\">%2$s</font>", new Object[]{Integer.toHexString(data.getShowgirlColor()).substring(2), data.getName()+"秀女"})+" "; 
			}else{
				rewardText += RewardType.getRewardInfoByTypeAndNum2(achievementRaw.getRewardType()[i][0], achievementRaw.getRewardType()[i][1]) +" ";
			}
		}
		
		// fromHtml turns the font tags built above into colored spans.
		holder.tvRewards.setText(Html.fromHtml(String.format("可得奖励：%s",new Object[] { rewardText })));
		int progress = 0;
		// Status 0 shows the recorded progress and clears the icon. Statuses 1 and 2 show the full
		// requirement, e.g. a requirement of 50 gives "50/50". Any other status leaves progress at
		// 0.
		if(achievementModelData.getStatus() == 0){
			progress = achievementModelData.getRecord();
			holder.ivGetReward.setBackgroundResource(0);
		}else if(achievementModelData.getStatus() == 1){
			progress = achievementRaw.getRequire();
			holder.ivGetReward.setBackgroundResource(R.drawable.achievement_reward_can_get);
		}else if(achievementModelData.getStatus() == 2){
			progress = achievementRaw.getRequire();
			holder.ivGetReward.setBackgroundResource(R.drawable.achievement_reward_got);
		}
		if(achievementRaw.isBar()){
			holder.tvProgress.setVisibility(View.VISIBLE);
			holder.tvProgress.setText(String.format("进度：%s",new Object[] { progress+"/"+achievementRaw.getRequire()}));
		}else {
			// INVISIBLE rather than GONE keeps the row layout the same whether or not a progress
			// bar applies.
			holder.tvProgress.setVisibility(View.INVISIBLE);
		}
		AchievementUtil.setIntegralImage(achievementRaw.getScore(), holder.ivIntegral);
		
		// More than one reward shows a generic gift box. A single reward shows a picture chosen by
		// its type.
		if(achievementRaw.getRewardType().length > 1){
			holder.ivRewardImage.setBackgroundResource(R.drawable.giftbox_boxvip13);
		}else{
			int rewardTypeTmp = achievementRaw.getRewardType()[0][0];
			if(rewardTypeTmp == RewardType.HUIZHANG){
				holder.ivRewardImage.setBackgroundDrawable(new BitmapDrawable(
                    BadgeImageMgr.getInstance().getData(
                            BadgeRawDataMgr.getInstance().getData(achievementRaw.getRewardType()[0][2])
                                    .getPictureId())));
			}else if(rewardTypeTmp == RewardType.SHOWGIRL){
                holder.ivRewardImage.setBackgroundDrawable(new BitmapDrawable(ShowGirlHeadImageMgr.getInstance().getData(achievementRaw.getRewardType()[0][3])));
			}else{
                holder.ivRewardImage.setBackgroundResource(RewardType.getRewardResId(achievementRaw.getRewardType()[0][0], achievementRaw.getRewardType()[0][1]));
			}
		}
		
		// setSelected
		if(selectedPosition == position){
			holder.ivSelectedItem.setBackgroundResource(R.drawable.achievement_info_selected_bg);
		} else {
			// The reset is needed because a recycled row may still carry the highlight from the
			// position it showed before.
			holder.ivSelectedItem.setBackgroundResource(0);
		}
		return view;
	}

	/**
	 * This keeps the caller's array reference; later changes to that array show up on the next
	 * redraw.
	 */
	public void setAchievementInfoModelDataList(AchievementModelData[] achievementInfos){
		this.achievementModelDatas = achievementInfos;
	}
	
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	 /**
	  * A per-row cache of child views, stored as the row's tag.
	  */
	 class ViewHolder {
		public TextView tvName;
		public ImageView ivIntegral;
		public ImageView ivGetReward;
		public TextView tvDescription;
		public TextView tvProgress;
		public TextView tvRewards;
		public ImageView ivRewardImage;
		public ImageView ivSelectedItem;
	}
}

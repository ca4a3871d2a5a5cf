/*
 * Supplies a list of reward boxes, sixteen by default, and highlights the box at selectedIndex.
 * Each row of rewards is a pair of type and id or amount. getView reuses row views through a
 * holder stored in the view's tag and sets only the selection background. setRewards replaces the
 * whole table, and getCount follows its length, returning 0 for null. setRewardBackground maps one
 * reward pair to an icon and, for several types, to a click handler that posts a detail message to
 * the main thread.
 */
package com.pelmebex.sanguo.view.crashBox;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

public class CrashBoxAdapter extends BaseAdapter{
	/**
	 * Filled in the constructor with 16 default pairs. setRewards may swap in a table of any
	 * length.
	 */
	int[][] rewards = new int[16][];

	int[] rewardsIndex;
	
	private ViewHolder viewHolder;

	/**
	 * -1 matches no position, so no box is highlighted.
	 */
	private int selectedIndex = -1;

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
	
	/**
	 * Keeps a reference to the caller's array rather than a copy. Passing null makes getCount
	 * return 0.
	 */
	public void setRewards(int[][] reasult){
		this.rewards = reasult;
	}

	public CrashBoxAdapter() {
		/* 默认奖励：{类型, id或数量} */
		rewards[0] = new int[] { 26, 1318 };
		rewards[1] = new int[] { 21, 291 };
		rewards[2] = new int[] { 4, 502 };
		rewards[3] = new int[] { 18, 3 };
		rewards[4] = new int[] { 6, 57 };
		rewards[5] = new int[] { 8, 179 };
		rewards[6] = new int[] { 16, 25 };
		rewards[7] = new int[] { 20, 59 };
		rewards[8] = new int[] { 13, 8264 };
		rewards[9] = new int[] { 12, 498 };
		rewards[10] = new int[] { 13, 1431 };
		rewards[11] = new int[] { 11, 3 };
		rewards[12] = new int[] { 20, 219 };
		rewards[13] = new int[] { 17, 95 };
		rewards[14] = new int[] { 22, 186 };
		rewards[15] = new int[] { 2, 181 };
	}
	
	@Override
	public int getCount() {
		return rewards == null ? 0 : rewards.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the reward pair.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no recycled row. In that case crash_box_item is
		// inflated and its three image views are cached in a holder stored as the tag. Otherwise
		// the holder is read back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = GameMain.getInstance().getActivity().getLayoutInflater();
			convertView = inflater.inflate(R.layout.crash_box_item, null);
			viewHolder.box_img = (ImageView) convertView.findViewById(R.id.crash_box_img);
			viewHolder.selected_img = ((ImageView)convertView.findViewById(R.id.crash_box_selected_img));
			viewHolder.reward_img = (ImageView) convertView.findViewById(R.id.crash_box_reward_img);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}

		// 根据selectedIndex设置此box选中状态
		if (position == selectedIndex) {
			viewHolder.selected_img.setBackgroundResource(R.drawable.achievement_info_selected_bg);
		} else {
			// Clearing with 0 matters because a recycled view may still carry the highlight from
			// the position it showed before.
			viewHolder.selected_img.setBackgroundResource(0);
		}

		return convertView;
	}

	private class ViewHolder { 
		ImageView box_img;
		ImageView reward_img;
		ImageView selected_img;
	}
	
	
	/**
	 * reward[0] picks the branch and reward[1] is used as an id. The anonymous listeners capture
	 * that id, so each click uses the value bound at setup.
	 */
	private void setRewardBackground(ImageView reward_img, int[] reward) {
		int type = reward[0];
		int id = reward[1];

		switch(type){
		case RewardType.GENERAL:
			GeneralRaw genRaw = GeneralRawDataMgr.getInstance().getData(id);
			// The general's head id, not the reward id, selects the image. A click re-reads the
			// general record and posts message -713 with it.
			BitmapDrawable drawableGeneral = new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(genRaw.getHeadId()));
			reward_img.setImageDrawable(drawableGeneral);
			reward_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GeneralRaw genRaw = GeneralRawDataMgr.getInstance().getData(id);
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-713, genRaw));
				}
			});
			break;
		case RewardType.EQUIPMENT:
			BitmapDrawable drawableEquip = new BitmapDrawable(EquipmentImageMgr.getInstance().getData(id));
			reward_img.setImageDrawable(drawableEquip);
			reward_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-309, id));
				}
			});
			break;
		case RewardType.WARPATHSOUL:
			// The image comes from a drawable resource that GemConstant picks for the id. This
			// branch sets no click listener.
			BitmapDrawable drawable = new BitmapDrawable(BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),GemConstant.getGemDownResourceId(id)));
			reward_img.setImageDrawable(drawable);
			break;
		case RewardType.SHOWGIRL:
			int showgirlHeadId = ShowGirlRawDataMgr.getInstance().getData(id).getHeadId();
			BitmapDrawable showgirlHead = new BitmapDrawable(ShowGirlHeadImageMgr.getInstance().getData(showgirlHeadId));
			reward_img.setImageDrawable(showgirlHead);
			reward_img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ShowGirl showgirl = new ShowGirl();
					// The show girl sent is the reward id times 1000, at level 1. For example,
					// reward id 3 gives id 3000.
					showgirl.setId(id * 1000);
					showgirl.setLevel(1);
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-5206, showgirl));

				}
			});
			break;
		case RewardType.HUIZHANG:
			// The badge record's picture id selects the image, and a click posts message -7302
			// with the reward id.
			BitmapDrawable drawableBadge = new BitmapDrawable(BadgeImageMgr.getInstance().getData((BadgeRawDataMgr.getInstance().getData(id).getPictureId())));
			reward_img.setImageDrawable(drawableBadge);
			reward_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7302, id));
				}
			});
			break;
		default:
			// Every other type gets a static resource id derived from both pair elements and no
			// click listener.
			reward_img.setImageResource(RewardType.getRewardResId(reward[0], reward[1]));
			break;
		}
	}
}

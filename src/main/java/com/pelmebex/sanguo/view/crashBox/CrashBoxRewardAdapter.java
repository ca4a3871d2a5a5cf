/*
 * Supplies the rows of a 16-slot crash-box reward list. Rewards are not pushed in directly: a
 * data-set observer registered in the constructor pulls the reward pairs, their levels and the
 * claimed-state array from the game model on every notifyDataSetChanged. It reorders them from
 * level 5 down to level 1 and records in sortIndex which model slot each row came from. getView
 * draws each pair by reward type, then either greys it out, when isAlreadyGotReward finds its
 * model slot in the claimed-state array, or shows a coloured frame for its level.
 */
package com.pelmebex.sanguo.view.crashBox;

import android.database.DataSetObserver;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

public class CrashBoxRewardAdapter extends BaseAdapter {
	/**
	 * Reward pairs in display order, each {type, id or amount}; null until the first
	 * notifyDataSetChanged, so getCount returns 0 before then.
	 */
	int[][] rewards;
	/**
	 * Model slot indices already claimed; they are compared with sortIndex values, not with
	 * display positions.
	 */
	int[] rewardsIndex = { -1 };
	/**
	 * Level of each displayed row, parallel to rewards.
	 */
	int[] rewardLevelArray = { -1 };
	/**
	 * Maps display position to model slot, e.g. sortIndex[0] = 7 when slot 7 is the first level-5
	 * reward.
	 */
	int[] sortIndex = new int[16];
	private ViewHolder viewHolder;
	ColorMatrixColorFilter colorMatrixColorFilter;
	ColorMatrix colorMatrix;

	public void setRewards(int[][] rewards, int[] rewardsIndex) {

	}

	public CrashBoxRewardAdapter() {
		super();
		colorMatrix = new ColorMatrix();
		// Saturation 0 removes all colour, so the filter draws claimed rewards in grey.
		colorMatrix.setSaturation(0);
		colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);

		// Runs inside every notifyDataSetChanged, so the model is read here and not in getView;
		// rows only change after that call.
		DataSetObserver dataSetObserver = new DataSetObserver() {
			@Override
			public void onChanged() {
				super.onChanged();

				// The passes below read slots 0 to 15 of these model arrays, so each must hold at
				// least 16 entries.
				int[][] rewardsTemp = GameModel.getInstance().getModelDataRoot().getCrashBoxPlayerInfoModelData()
						.getCanGetRewardArray();
				// Replaced wholesale on each refresh; a null array turns off greying, since
				// isAlreadyGotReward checks for null.
				rewardsIndex = GameModel.getInstance().getModelDataRoot().getCrashBoxPlayerInfoModelData()
						.getBoxCrashStateArray();

				int[] rewardLevelArrayTemp = GameModel.getInstance().getModelDataRoot()
						.getCrashBoxPlayerInfoModelData().getCanGetRewardMatchLevelArray();

				// Sort rewards by level, from 5 (highest) down to 1
				rewards = new int[16][2];
				rewardLevelArray = new int[16];
				// k is the next free display position. Five passes, one per level, keep model
				// order within a level: slot levels {1,5,3,5} give rows from slots 1, 3, 2, 0.
				// Slots whose level is not 1 to 5 are never copied, so trailing rows stay {0,0}
				// with level 0.
				int k = 0;
				for (int i = 0; i < rewards.length; i++) {
					if (rewardLevelArrayTemp[i] == 5) {
						rewards[k] = rewardsTemp[i];
						rewardLevelArray[k] = rewardLevelArrayTemp[i];
						sortIndex[k] = i;
						k++;
					}
				}

				for (int i = 0; i < rewards.length; i++) {
					if (rewardLevelArrayTemp[i] == 4) {
						rewards[k] = rewardsTemp[i];
						rewardLevelArray[k] = rewardLevelArrayTemp[i];
						sortIndex[k] = i;
						k++;
					}
				}

				for (int i = 0; i < rewards.length; i++) {
					if (rewardLevelArrayTemp[i] == 3) {
						rewards[k] = rewardsTemp[i];
						rewardLevelArray[k] = rewardLevelArrayTemp[i];
						sortIndex[k] = i;
						k++;
					}
				}

				for (int i = 0; i < rewards.length; i++) {
					if (rewardLevelArrayTemp[i] == 2) {
						rewards[k] = rewardsTemp[i];
						rewardLevelArray[k] = rewardLevelArrayTemp[i];
						sortIndex[k] = i;
						k++;
					}
				}

				for (int i = 0; i < rewards.length; i++) {
					if (rewardLevelArrayTemp[i] == 1) {
						rewards[k] = rewardsTemp[i];
						rewardLevelArray[k] = rewardLevelArrayTemp[i];
						sortIndex[k] = i;
						k++;
					}
				}

			}
		};
		registerDataSetObserver(dataSetObserver);

	}

	/**
	 * Translates the display position to its model slot through sortIndex, then scans the claimed
	 * array for it; with sortIndex[0] = 7 and 7 in the array, row 0 counts as claimed.
	 */
	boolean isAlreadyGotReward(int i) {
		if (rewardsIndex != null) {
			for (int index = 0; index < rewardsIndex.length; index++) {
				if (sortIndex[i] == rewardsIndex[index]) {
					return true;
				}
			}

		}
		return false;
	}

	@Override
	public int getCount() {
		return rewards == null ? 0 : rewards.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New row: inflate it, cache its children in a holder and set the outline paint once, so
		// reused rows skip all of this.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = GameMain.getInstance().getActivity().getLayoutInflater()
					.inflate(R.layout.crash_box_reward_item, null);
			viewHolder.rewardImg = (ImageView) convertView.findViewById(R.id.crash_box_reward_img);
			viewHolder.rewardImgLight = (ImageView) convertView.findViewById(R.id.crash_box_reward_light);
			viewHolder.rewardDes = (TextView) convertView.findViewById(R.id.crash_box_reward_des);
			viewHolder.rewardDesAfter = (TextView) convertView.findViewById(R.id.crash_box_reward_des_after);
			// Width 3 with fill-and-stroke thickens this copy's glyphs; every branch below sets
			// both text views to the same string.
			viewHolder.rewardDesAfter.getPaint().setStrokeWidth(3);
			viewHolder.rewardDesAfter.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
			viewHolder.rewardDesAfter.getPaint().setFakeBoldText(true);
			convertView.setTag(viewHolder);

			// Logs the display metrics and the text size each time a row is inflated, not when one
			// is reused.
			Log.i("crashbox", "heightPixels= "
					+ GameMain.getInstance().getActivity().getResources().getDisplayMetrics().heightPixels);
			Log.i("crashbox",
					"widthPixels= " + GameMain.getInstance().getActivity().getResources().getDisplayMetrics().widthPixels);
			Log.i("crashbox",
					"densityDpi= " + GameMain.getInstance().getActivity().getResources().getDisplayMetrics().densityDpi);
			Log.i("crashbox",
					"density= " + GameMain.getInstance().getActivity().getResources().getDisplayMetrics().density);
			Log.i("crashbox", "scaledDensity= "
					+ GameMain.getInstance().getActivity().getResources().getDisplayMetrics().scaledDensity);
			Log.i("crashbox", "viewHolder.rewardDes= " + viewHolder.rewardDes.getTextSize());
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// A reused row may carry the previous position's listener and frame; both are reset,
			// and the frame returns only for unclaimed rewards below.
			viewHolder.rewardImg.setOnClickListener(null);
			viewHolder.rewardImgLight.setVisibility(View.INVISIBLE);
		}
		// Element 0 is the reward type; element 1 is an id for generals, equipment, show girls and
		// badges, a gem level for gems, and an amount otherwise.
		int[] rewardArray = rewards[position];
		BitmapDrawable bitmapDrawable;
		int type = rewardArray[0];
		int idOrNum = rewardArray[1];

		switch (type) {
		case RewardType.GENERAL:// 1 武将
			bitmapDrawable = new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(
					GeneralRawDataMgr.getInstance().getData(idOrNum).getHeadId()));
			viewHolder.rewardImg.setImageDrawable(bitmapDrawable);
			viewHolder.rewardDes.setText("");
			viewHolder.rewardDesAfter.setText("");
			break;
		case RewardType.EQUIPMENT:// 2装备
			bitmapDrawable = new BitmapDrawable(EquipmentImageMgr.getInstance().getData(idOrNum));
			viewHolder.rewardImg.setImageDrawable(bitmapDrawable);
			viewHolder.rewardDesAfter.setText("");
			viewHolder.rewardDes.setText("");
			break;
		case RewardType.WARPATHSOUL:// 9宝石
			bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeResource(GameMain.getInstance().getActivity()
					.getResources(), GemConstant.getGemDownResourceId(idOrNum)));
			viewHolder.rewardImg.setImageDrawable(bitmapDrawable);
			// The value that picked the gem image is also printed, followed by a suffix.
			viewHolder.rewardDesAfter.setText(rewardArray[1] + "级");
			viewHolder.rewardDes.setText(rewardArray[1] + "级");
			break;
		case RewardType.SHOWGIRL:// 10美人
			viewHolder.rewardDesAfter.setText("");
			viewHolder.rewardDes.setText("");
			int showgirlHeadId = ShowGirlRawDataMgr.getInstance().getData(idOrNum).getHeadId();

			// Quality 5 or more shows a fixed drawable instead of the head image.
			if (ShowGirlRawDataMgr.getInstance().getData(idOrNum).getQuanlity() >= 5) {
				viewHolder.rewardImg.setImageResource(R.drawable.crash_box_purple_show_girl);
			} else {
				bitmapDrawable = new BitmapDrawable(ShowGirlHeadImageMgr.getInstance().getData(showgirlHeadId));
				viewHolder.rewardImg.setImageDrawable(bitmapDrawable);
			}
			break;
		case RewardType.HUIZHANG:// 22徽章
			bitmapDrawable = new BitmapDrawable(BadgeImageMgr.getInstance().getData(BadgeRawDataMgr.getInstance().getData(idOrNum).getPictureId()));
			viewHolder.rewardImg.setImageDrawable(bitmapDrawable);
			viewHolder.rewardDesAfter.setText("");
			viewHolder.rewardDes.setText("");
			break;
		default:
			// Amounts of ten thousand or more are shown in units of "W"
			if (rewardArray[1] >= 10000) {
				// Integer division truncates: 25000 shows "2W", while 9999 is printed as is.
				int unmber = rewardArray[1] / 10000;
				viewHolder.rewardDesAfter.setText(unmber + "W");
				viewHolder.rewardDes.setText(unmber + "W");
			} else {
				viewHolder.rewardDesAfter.setText(rewardArray[1] + "");
				viewHolder.rewardDes.setText(rewardArray[1] + "");
			}
			// The icon depends on both the type and the amount.
			viewHolder.rewardImg.setImageResource(RewardType.getRewardResId(rewardArray[0], rewardArray[1]));
			break;
		}

		// The colour filter is set or cleared on both paths, because a reused view keeps the
		// filter from its last row.
		if (isAlreadyGotReward(position)) {
			viewHolder.rewardImg.setColorFilter(colorMatrixColorFilter);
			viewHolder.rewardImgLight.setVisibility(View.INVISIBLE);
		} else {

			viewHolder.rewardImg.setColorFilter(null);
			// A level outside 1 to 5 sets no image, so the frame keeps whatever image the reused
			// view had but is still made visible.
			if (rewardLevelArray[position] == 1) {
				viewHolder.rewardImgLight.setImageResource(R.drawable.crash_box_quality_blue);
			} else if (rewardLevelArray[position] == 2) {
				viewHolder.rewardImgLight.setImageResource(R.drawable.boss_state_green);
			} else if (rewardLevelArray[position] == 3) {
				viewHolder.rewardImgLight.setImageResource(R.drawable.boss_state_yellow);
			} else if (rewardLevelArray[position] == 4) {
				viewHolder.rewardImgLight.setImageResource(R.drawable.boss_state_red);
			} else if (rewardLevelArray[position] == 5) {
				viewHolder.rewardImgLight.setImageResource(R.drawable.crash_box_quality_purple);
			}
			viewHolder.rewardImgLight.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Cached as the row view's tag so getView avoids repeated findViewById calls.
	 */
	private class ViewHolder {

		ImageView rewardImg;
		ImageView rewardImgLight;
		TextView rewardDes;
		TextView rewardDesAfter;
	}

}

/*
 * Static shared state for the achievement screens: a map from type key to achievement arrays, plus
 * the current type and reward index that any caller can read or change. sort groups achievements
 * by status for display. setIntegralImage maps a score to its badge drawable, and the adapter
 * calls it for each row.
 */
package com.pelmebex.sanguo.view.achievement;

import android.widget.ImageView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.achievement.AchievementModelData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AchievementUtil {
	public static int type = 0;
	public static int rewardIndex = -1;//未选中标签
	/**
	 * addAchievementDatas replaces any array already stored under the same type key, and
	 * clearAchievementDatas empties the map.
	 */
	public static Map<Integer,AchievementModelData[]> achievementModelDatas
					= new HashMap<Integer,AchievementModelData[]>();
	
	public static void addAchievementDatas(int type, AchievementModelData[] datas){
		achievementModelDatas.put(type, datas);
	}
	
	public static void clearAchievementDatas(){
		achievementModelDatas.clear();
	}

	// claimable (status 1) first, then unfinished (status 0), then the rest ordered by id
	public static AchievementModelData[] sort(AchievementModelData[] data){
		// returnData has the exact length, so toArray fills it in place. Statuses [2,0,1,2] come
		// out as the status 1 item, then the status 0 item, then the two status 2 items ordered by
		// id. Any status other than 0 or 1 goes into the last group.
		AchievementModelData[] returnData = new AchievementModelData[data.length];
		List<AchievementModelData> canGetRewards = new ArrayList<AchievementModelData>();
		List<AchievementModelData> cannotGetRewards = new ArrayList<AchievementModelData>();
		List<AchievementModelData> gotRewards = new ArrayList<AchievementModelData>();
		List<AchievementModelData> ret = new ArrayList<AchievementModelData>();
		for (int i = 0; i < data.length; i++) {
			if(data[i].getStatus() == 1)
				canGetRewards.add(data[i]);
			else if(data[i].getStatus() == 0)
				cannotGetRewards.add(data[i]);
			else
				gotRewards.add(data[i]);
		}
		
		// Only the last group is sorted; the first two keep their input order.
		Collections.sort(gotRewards, new AchievementComparable());
		ret.addAll(canGetRewards);
		ret.addAll(cannotGetRewards);
		ret.addAll(gotRewards);
		return ret.toArray(returnData);
	}
	
	/**
	 * Only the scores 10, 20 and so on up to 100 set a background. Any other score leaves the
	 * ImageView's current background in place.
	 */
	public static void setIntegralImage(int score, ImageView iv){
		switch (score) {
		case 10:
			iv.setBackgroundResource(R.drawable.achievement_integral_ten);
			break;
		case 20:
			iv.setBackgroundResource(R.drawable.achievement_integral_twenty);
			break;
		case 30:
			iv.setBackgroundResource(R.drawable.achievement_integral_thirty);
			break;
		case 40:
			iv.setBackgroundResource(R.drawable.achievement_integral_fourty);
			break;
		case 50:
			iv.setBackgroundResource(R.drawable.achievement_integral_fifty);
			break;
		case 60:
			iv.setBackgroundResource(R.drawable.achievement_integral_sixty);
			break;
		case 70:
			iv.setBackgroundResource(R.drawable.achievement_integral_seventy);
			break;
		case 80:
			iv.setBackgroundResource(R.drawable.achievement_integral_eighty);
			break;
		case 90:
			iv.setBackgroundResource(R.drawable.achievement_integral_ninety);
			break;
		case 100:
			iv.setBackgroundResource(R.drawable.achievement_integral_hundred);
			break;
		} 
	}
	
	static class AchievementComparable implements Comparator<AchievementModelData> {

		@Override
		public int compare(AchievementModelData o1, AchievementModelData o2) {
			// This orders achievements by ascending achievement id.
			return o1.getAchieveId()>o2.getAchieveId()?1:-1;
		}
	}
}

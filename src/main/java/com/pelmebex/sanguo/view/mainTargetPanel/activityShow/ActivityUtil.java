/*
 * Builds the activity lists and the tip text for the activity panel. loadActivityInfo fills the
 * shared static activities list from the ActivityInfo tables and records the season from the
 * server time. getAllActivities and getAllActiveActivities each create and load that list on first
 * use. They then pick entries by 1-based id from ActivityInfo.activitySeasons[season].
 * getAllActiveActivities also swaps in the opening-server activities during the first seven days
 * and puts running activities first. clearActivitiesInfo drops the list so the next getter reloads
 * it, and getActivityTips chooses one tip by priority code, season and minute of day.
 */
package com.pelmebex.sanguo.view.mainTargetPanel.activityShow;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.model.GameModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityUtil {
	
	/**
	 * Number of rows read from each ActivityInfo array; every such array needs at least this many
	 * entries, and ids run 1..17 as index + 1.
	 */
	public static int activityCount = 17; 											// 所有活动的个数
	/**
	 * Null means not loaded; loadActivityInfo only appends to it, so a caller must assign an empty
	 * list before loading, as both getters do.
	 */
	public static List<Activity> activities = null; 								//所有活动集合
	public static int activityIndex = -1;											//要显示的活动下标，0-n
	/**
	 * Used as an index into ActivityInfo.activitySeasons, so loadActivityInfo must have run before
	 * either getter indexes with it.
	 */
	public static byte season = -1;													// 季节： 0春 1夏 2秋 3冬
	/**
	 * Whole days since server open, written by getAllActiveActivities.
	 */
	public static int day = -1;														// 第几天
	
	private static String[] activityDescribes = null;
	/**
	 * 加载活动信息
	 */
	public static void loadActivityInfo() {
		// The season is recomputed on every load, so clearing and reloading picks up a season
		// change.
		season = Common.getGameSeason(GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime());// 季节
		Log.i("gaga", "currentServerTime:"+ GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime());
		Log.i("gaga", "loginServerTime:"+ GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getOpenServerTime());
		activityDescribes = ActivityInfo.getActivityDescribes();
		//加载所有活动
		for (int i = 0; i < activityCount; i++) {
			// Ids are index + 1, which is why the getters look entries up with id - 1.
			Activity acitvity = new Activity(i+1, ActivityInfo.activityNames[i],
					ActivityInfo.activityTimes[i], ActivityInfo.activityConditions[i],
					activityDescribes[i]);
			activities.add(acitvity);
		}
		
	}
	
	/**
	 * 点击其它页面时清空活动信息集合以释放内存
	 */
	public static void clearActivitiesInfo() {
		// Precondition: activities must already be loaded here, since clear() is called on it
		// before it is set to null.
		activities.clear();
		activities = null;
	}
	
	/**
	 * 根据季节获取所有活动
	 */
	public static List<Activity> getAllActivities() {
		List<Activity> activitiesOfSeason = new ArrayList<Activity>();
		if(activities == null) {
			activities = new ArrayList<Activity>();
			ActivityUtil.loadActivityInfo();
		}
		
		// Entries are 1-based activity ids; for example, id 5 is read from activities.get(4).
		int[] indexes = ActivityInfo.activitySeasons[season];		// 当前季节下游戏的所有活动（活动的id）
		
		for (int i = 0; i < indexes.length; i++) {
			activitiesOfSeason.add(activities.get(indexes[i]-1));		//- 1表示去除活动数组的下标
		}
	
		return activitiesOfSeason;
	}
	
	/**
	 * 获取所有正在进行的和不在开启时间段的活动
	 */
	public static List<Activity> getAllActiveActivities() {
		List<Activity> totalActiveActivities = new ArrayList<Activity>();		//所有活动
		List<Activity> activeActivities = new ArrayList<Activity>();				//正在进行的活动
		
		if(activities == null) {
			activities = new ArrayList<Activity>();
			ActivityUtil.loadActivityInfo();
		}
		
		long currentServerTime = GameModel.getInstance()
				.getModelDataRoot().getGameInfoModelData().getCurrentServerTime();//当前服务器时间
		long loginServerTime = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getOpenServerTime();//开服时间
		//计算当前开服天数
		day = (int) (currentServerTime - loginServerTime) / (60 * 60 * 24);
		
		int[] indexes = ActivityInfo.activitySeasons[season];  // 当前季节下所有活动（活动的id）
		
		
		
		for (int i = 0; i < indexes.length; i++) {
			Activity activity = activities.get(indexes[i]-1);
			//不在开服七天内的按正常流程添加活动；等级小于120级不显示神将附体
			if((day < 0 || day > 6 || activity.getId() < 9 || activity.getId() > 16)
					&& (activity.getId() != 17 || GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
						.getLevel().shortValue() >= 120)) {
				totalActiveActivities.add(activity);
			}
		}
		
		//以下为开服特有活动的判断
		if(day >= 0 && day <= 3) {
			//前4天
			for(int j = 8; j < 13; j ++) {
				// Days 0–3 add new entries for ids 9–13 with newerServerActivityTime[0..4]; these
				// replace the ids filtered out above.
				Activity acitvity = new Activity(j+1, ActivityInfo.activityNames[j],
						ActivityInfo.newerServerActivityTime[j-8], ActivityInfo.activityConditions[j],
						activityDescribes[j]);
				totalActiveActivities.add(acitvity);
			}
		} else if(day >= 4 && day <= 6) {
			//后三天
			for(int k = 13; k < 16; k++) {
				// Days 4–6 add ids 14–16, using newerServerActivityTime[5..7].
				Activity acitvity = new Activity(k+1, ActivityInfo.activityNames[k],
						ActivityInfo.newerServerActivityTime[k-8], ActivityInfo.activityConditions[k],
						activityDescribes[k]);
				totalActiveActivities.add(acitvity);
			}
		}
		
		//提取正在进行中的活动
		HashMap<Integer, Integer> activeActivitiesHM = new HashMap<Integer, Integer>();
		// First pass collects activities with any running time window. Ids 9–16 are skipped here,
		// so they always land in the second pass.
		for (int i = 0; i < totalActiveActivities.size(); i++) {
			Activity activity = totalActiveActivities.get(i);
			//跳过开服活动
			if(activity.getId() >= 9 && activity.getId() <= 16) {
				continue;
			}
			Time[] times = activity.getTimes();						//活动的所有开启时间
			for (int j = 0; j < times.length; j++) {
				Time time = times[j];
				if(time.isDuringActivity()) {
					//在这个活动的开启时间内
					activeActivities.add(activity);
					// The map is used only as a set of ids already added, so no activity is added
					// twice.
					activeActivitiesHM.put(activity.getId(), activity.getId());
					break;
				}
			}
		}
		
		// Second pass appends the rest in their original order, so running activities come first.
		for (int i = 0; i < totalActiveActivities.size(); i++) {
			Activity activity = totalActiveActivities.get(i);
			if(!activeActivitiesHM.containsKey(activity.getId())) {
				//不在这个活动的开启时间内
				activeActivities.add(activity);
			}
		}
		
		return activeActivities;
	}
	
	/**
	 * 根据活动id查找活动
	 */
	public static Activity getActivityById(int activityId) {
		
		// Each loop step rebuilds the list through getAllActiveActivities; the first matching id
		// is returned, or null when none matches.
		for (int i = 0; i < ActivityUtil.getAllActiveActivities().size(); i++) {
			Activity activity = ActivityUtil.getAllActiveActivities().get(i);
			if(activityId == activity.getId()) {
				return activity;
			}
		}
		
		return null;
	}
	
	/**
	 * 根据活动开启时间获取玩家可以参与的活动列表
	 */
	public static String getActivityTips() {
		// Server time is turned into minutes since midnight; for example, "13:05" becomes 785.
		String[] times = Common.CTime(GameModel.getInstance()
				.getModelDataRoot().getGameInfoModelData().getCurrentServerTime(),
				"HH:mm").split(":");
		//转换成分钟单位进行时间比较
		int currentTime = Integer.parseInt(times[0]) * 60
				+ Integer.parseInt(times[1]);
		//1表示秋季、冬季开启;2表示只有春季开启;3、9表示每天固定时间开启;4表示除冬季外开启;5、6表示只有夏季开启
		//7表示只有秋季开启;8表示只有冬季开启;10表示除冬季外每天固定时间开启,并且有待领取奖励;11表示始终提示
		for(int index = 0; index < 11; index++) {
			// Checks the first 11 priority slots in order and returns the tip of the first slot
			// whose season rule holds and whose minute lies in [start, stop). Code 0 and unknown
			// codes are skipped, and code 11 returns at once.
			switch (ActivityInfo.activityPriority[index]) {
			case 0:
				break;
			case 1:
				if(season == 2 || season == 3) {
					if(currentTime >= ActivityInfo.activityStartTimes[index]
					        && currentTime < ActivityInfo.activityStopTimes[index]) {
					    return ActivityInfo.activityTips[index];
					}
				}
				break;
				
			case 2:
				if(season == 0) {
					if(currentTime >= ActivityInfo.activityStartTimes[index]
					        && currentTime < ActivityInfo.activityStopTimes[index]) {
					    return ActivityInfo.activityTips[index];
					}
				}
				break;
			
			case 3:
				if(currentTime >= ActivityInfo.activityStartTimes[index]
				        && currentTime < ActivityInfo.activityStopTimes[index]) {
				    return ActivityInfo.activityTips[index];
				}
				break;
			case 4:
				if(season != 3) {
					if(currentTime >= ActivityInfo.activityStartTimes[index]
					        && currentTime < ActivityInfo.activityStopTimes[index]) {
					    return ActivityInfo.activityTips[index];
					}
				}
				break;
			case 5:
				if(season == 1) {
					if(currentTime >= ActivityInfo.activityStartTimes[index]
					        && currentTime < ActivityInfo.activityStopTimes[index]) {
					    return ActivityInfo.activityTips[index];
					}
					
				}
				break;
			case 6:
				if(season == 1) {
					if(currentTime >= ActivityInfo.activityStartTimes[index]
					        && currentTime < ActivityInfo.activityStopTimes[index]) {
					    return ActivityInfo.activityTips[index];
					}
				}
				break;
			case 7:
				if(season == 2) {
					if(currentTime >= ActivityInfo.activityStartTimes[index]
					        && currentTime < ActivityInfo.activityStopTimes[index]) {
					    return ActivityInfo.activityTips[index];
					}
				}
				break;
			case 8:
				if(season == 3) {
					if(currentTime >= ActivityInfo.activityStartTimes[index]
					        && currentTime < ActivityInfo.activityStopTimes[index]) {
					    return ActivityInfo.activityTips[index];
					}
				}
				break;
			case 9:
				if(currentTime >= ActivityInfo.activityStartTimes[index]
				        && currentTime < ActivityInfo.activityStopTimes[index]) {
				    return ActivityInfo.activityTips[index];
				}
				break;
			case 10:
				// Code 10 also needs getHasReward() == 1 and a season other than winter.
				int isRewardTime = GameModel.getInstance().getModelDataRoot().getExamModelData().getHasReward();
				if((currentTime >= ActivityInfo.activityStartTimes[index]
				        && currentTime < ActivityInfo.activityStopTimes[index]) && isRewardTime == 1) {
					if(season != 3) {
						return ActivityInfo.activityTips[index];
					}
				}
				break;
			case 11:
				return ActivityInfo.activityTips[index];
			default:
				break;
			}
		}
		// An empty string means no slot matched.
		return "";
	}
	

}

/*
 * Holds the static tables that describe each timed activity, and builds the display text for those
 * activities. activityTimes, activityImages, activityNames and activityConditions have 17 entries
 * each and share an index. activityTips, activityStartTimes and activityStopTimes have 11 entries
 * each and form a second parallel set. getActivityTimes and getActivityDescribes read
 * ActivityUtil.activityCount, ActivityUtil.day, ActivityUtil.season and GameSetting, and return
 * newly built string arrays. The bonus fields are static and are refreshed only when
 * getActivityDescribes runs; getPercent turns them into percentage text.
 */
package com.pelmebex.sanguo.view.mainTargetPanel.activityShow;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.GameSetting;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class ActivityInfo {
	/**
	 * Bonus factors read from GameSetting by getActivityDescribes. Each call overwrites them, and
	 * a reading of 0 is replaced with a built-in default before use.
	 */
	private static float trainExpEffectParam;
	private static float legionJungongSpecialTime;
	private static float activityRewardBoost = 0;
	private static float levyBonus = 0; //ce
	private static float onlineRewardBoost = 0;
	private static float serverRewardParam = 0;
	private static float prestigeEffect = 0;
	
	public static boolean isGetReward = false;//是否已经领取过活跃度奖励
	
	public static boolean isGetAllReward = false;//是否已经领取过全部活跃度奖励
	
	/**
	 * One row per activity, in the order of activityNames. A row holds one or more Time windows,
	 * each given as start and end clock strings plus a string of digits from 0 to 3. Row 4 splits
	 * one run into three back-to-back windows, and row 7 has two windows with different digit
	 * strings.
	 */
	public final static Time[][] activityTimes = new Time[][] {
		new Time[] { new Time("21:00", "21:20", "23") },
		new Time[] { new Time("20:30", "20:50", "3") },
		new Time[] { new Time("12:30", "14:00", "0123"), new Time("20:00", "23:00", "0123") },
		new Time[] { new Time("20:28", "20:40","02") },
		new Time[] { new Time("14:00", "21:10","0"), new Time("21:10", "21:15","0"), new Time("21:15", "21:25","0") },
		new Time[] { new Time("09:00", "21:00","1"), new Time("21:00", "21:35","1") },
		new Time[] { new Time("21:00", "21:10","0") },
		new Time[] { new Time("8:00", "24:00","012"),new Time("8:00", "20:50","3") },
		new Time[] { new Time("00:00", "24:00","03")},
		new Time[] { new Time("00:00", "24:00","03")},
		new Time[] { new Time("00:00", "24:00","1")},
		new Time[] { new Time("00:00", "24:00","3")}, 
		new Time[] { new Time("00:00", "24:00","23")},
		new Time[] { new Time("00:00", "24:00","2")},
		new Time[] { new Time("00:00", "24:00","0") },
		new Time[] { new Time("00:00", "24:00","01") },
		new Time[] { new Time("21:30", "22:00","0123") },
	};
	
	/**
	 * Eight all-day rows. The first five carry the digits 0123 and the last three carry 012, the
	 * same five-then-three split as the new-server labels in getActivityTimes.
	 */
	public final static Time[][] newerServerActivityTime = new Time[][]{
		new Time[]{ new Time("00:00", "24:00","0123")},
		new Time[]{ new Time("00:00", "24:00","0123")},
		new Time[]{ new Time("00:00", "24:00","0123")},
		new Time[]{ new Time("00:00", "24:00","0123")},
		new Time[]{ new Time("00:00", "24:00","0123")},
		new Time[]{ new Time("00:00", "24:00","012")},
		new Time[]{ new Time("00:00", "24:00","012")},
		new Time[]{ new Time("00:00", "24:00","012")},
	};
	
	/**
	 * Drawable ids in the same order as activityNames, so one index picks both an activity's
	 * picture and its title.
	 */
	public final static int[] activityImages={
		R.drawable.nanmanruqin,
		R.drawable.blood_battle,
		R.drawable.elite_corps,
		R.drawable.corps_attack_city,
		R.drawable.king_fight,
		R.drawable.sanguo_fight,
		R.drawable.silver_mine_fight,
		R.drawable.imperial_exam,
		R.drawable.shachanglianbing,
		R.drawable.jixinggaozhao,
		R.drawable.caiyuanguangjin,
		R.drawable.tufeimengjin,
		R.drawable.qinnengbuzhuo,
		R.drawable.kaijiangtuotu,
		R.drawable.zuodishengcai,
		R.drawable.riliwanji,
		R.drawable.cross_server_team};
	
	public final static String[] activityNames={
		"国家夙敌",
		"演武场",
		"精英军团",
		"军团攻城战",
		"国王争霸战",
		"三国争霸战",
		"银矿战",
		"科举考试",
		"沙场练兵",
		"吉星高照",
		"财源广进",
		"突飞猛进",
		"勤能补拙",
		"开疆拓土",
		"坐地生财",
		"日理万机",
		"跨服组队战"};
	
	/**
	 * 活动进入条件（君主等级等）
	 */
	public final static int[] activityConditions = {30,31,30,0,2,1,1,1,1,0,0,0,0,0,0,0,120};

	/**
	 * activityPriority表示各个活动的优先级
	 */
	public static int[] activityPriority = {1,2,3,4,5,6,7,8,9,10,11};
	
	/**
	 * Has 11 entries, like activityStartTimes and activityStopTimes, not the 17 of activityNames.
	 */
	public final static String[] activityTips = {
		"主公，国家夙敌\n进犯啦！",
		"主公，演武开始\n啦！",
		"主公，精英军团\n开始啦！",
		"主公，军团攻城\n战开始啦！",
		"主公，国王争霸\n战开始啦！",
		"主公，三国争霸\n战开始啦！",
		"主公，银矿战开\n始啦！",
		"主公，科举殿试\n已经开始啦！",
		"主公，精英军团\n开始啦！",
		"主公，别忘了科\n举会试啦！",
		"主公，点我查看\n精彩活动吧！"};
	/**
	 * Minutes since midnight: 1260 is 21×60, i.e. 21:00, and the matching stop value 1280 is
	 * 21:20, which is the window of the first activityTimes row. The last slot is 0 in both
	 * arrays.
	 */
	public static int[] activityStartTimes = {1260,1230,750,1228,840,540,1260,480,1200,480,0};
	public static int[] activityStopTimes = {1280,1250,840,1240,1285,1265,1270,1250,1380,1440,0};
	
	/**
	 * 动态活动开放的季节
	 * 0:春    1:夏    2:秋    3:冬
	 */
	public final static int[][] activitySeasons = {
		new int[]{3,4,5,7,8,9,10,15,16,17},
		new int[]{3,6,8,11,16,17},
		new int[]{1,3,4,8,13,14,17},
		new int[]{1,2,3,8,9,10,12,13,17}
	};
	
	/**
	 * Builds the open-time label for each slot. The branches write indices 0 to 17, so
	 * ActivityUtil.activityCount must be at least 17 for the array to hold them. Row 7 of
	 * activityTimes takes two slots, 7 and 8, so from slot 9 on each label sits one index after
	 * its row; slot 17 belongs to row 16.
	 */
	public static String[] getActivityTimes(){
		boolean isNewServer = false;
		// Days 0 through 6 count as a new server and get the fixed year labels. Any other day,
		// negative values included, uses the current season text.
		if(ActivityUtil.day>=0&&ActivityUtil.day<=6){
			isNewServer = true;
		}
		String[] activityTimes = new String[ActivityUtil.activityCount+1];
		
		// Runs i from 1 up to the array length. Values of i past 17 match no branch, so any slot
		// after 17 stays null.
		for(int i=1;i<=activityTimes.length;i++){
			String describe = null;
			if(i==1){
				describe = "开放时间：21:00-21:20";
				activityTimes[0] = describe;
			}else if(i==2){
				describe = "开放时间：20:30-20:50";
				activityTimes[1] = describe;
			}else if(i==3){
				describe = "开放时间：12:30-14:00,20:00-23:00";
				activityTimes[2] = describe;
			}else if(i==4){
				describe = "开放时间：20:28-20:40";
				activityTimes[3] = describe;
			}else if(i==5){
				// One label that spans the three back-to-back windows of row 4, from 14:00 to
				// 21:25.
				describe = "开放时间：14:00-21:25";
				activityTimes[4] = describe;
			}else if(i==6){
				describe = "开放时间：20:30-21:05";
				activityTimes[5] = describe;
			}else if(i==7){
				describe = "开放时间：21:00-21:10";
				activityTimes[6] = describe;
			}else if(i==8){
				// Each of the two windows of row 7 gets its own slot here, and this is what shifts
				// every later label one index past its row.
				describe = "开放时间：8:00-24:00";
				activityTimes[7] = describe;
				describe = "开放时间：8:00-20:50";
				activityTimes[8] = describe;
			}else if(i==9){
				if(isNewServer){
					describe = "开放时间：186年春夏秋冬";
				}else{
					describe = getSeasonInfo();
				}
				activityTimes[9] = describe;
			}else if(i==10){
				if(isNewServer){
					describe = "开放时间：186年春夏秋冬";
				}else{
					describe = getSeasonInfo();
				}
				activityTimes[10] = describe;
			}else if(i==11){
				if(isNewServer){
					describe = "开放时间：186年春夏秋冬";
				}else{
					describe = getSeasonInfo();
				}
				activityTimes[11] = describe;
			}else if(i==12){
				if(isNewServer){
					describe = "开放时间：186年春夏秋冬";
				}else{
					describe = getSeasonInfo();
				}
				activityTimes[12] = describe;
			}else if(i==13){
				if(isNewServer){
					describe = "开放时间：186年春夏秋冬";
				}else{
					describe = getSeasonInfo();
				}
				activityTimes[13] = describe;
			}else if(i==14){
				// From here through i==16 the new-server label lists three seasons instead of
				// four, matching the 012 digit strings in the last three newerServerActivityTime
				// rows.
				if(isNewServer){
					describe = "开放时间：187年春夏秋";
				}else{
					describe = getSeasonInfo();
				}
				activityTimes[14] = describe;
			}else if(i==15){
				if(isNewServer){
					describe = "开放时间：187年春夏秋";
				}else{
					describe = getSeasonInfo();
				}
				activityTimes[15] = describe;	
			}else if(i==16){
				if(isNewServer){
					describe = "开放时间：187年春夏秋";
				}else{
					describe = getSeasonInfo();
				}
				activityTimes[16] = describe;
			}else if(i==17){
				// A fixed label with no new-server case.
				activityTimes[17] = "开放时间：21:30-22:00";
			}
		}
		
		return activityTimes;
	}
	
	/**
	 * Maps ActivityUtil.season values 0 to 3 to spring, summer, autumn and winter text, matching
	 * the codes in the activitySeasons comment. Any other value hits the default and returns
	 * seasonInfo unchanged from its initial value.
	 */
	private static String getSeasonInfo(){
		String seasonInfo = "";
		switch (ActivityUtil.season) {
		case 0:
			seasonInfo = "开放时间：春季";
			break;
		case 1:
			seasonInfo = "开放时间：夏季";
			break;
		case 2:
			seasonInfo = "开放时间：秋季";
			break;
		case 3:
			seasonInfo = "开放时间：冬季";
			break;
		default:
			break;
		}
		return seasonInfo;
	}
	
	/**
	 * Builds one description per activity, putting activity i in slot i-1, after reloading the
	 * bonus factors from GameSetting. If activityCount is below 17 the loop stops early. Slots
	 * that no branch covers keep the initial value of describe.
	 */
	public static String[] getActivityDescribes(){
		String[] activityDescribes = new String[ActivityUtil.activityCount];
		
		GameSetting gameSetting = GameSetting.getInstance();

		// A reading of 0 counts as unset and is replaced with a default. The same pattern is used
		// for each factor below; for example, a levy bonus of 0 becomes 0.5 and shows as 50%.
		trainExpEffectParam = gameSetting.getTrainExpEffectParam();
		if(trainExpEffectParam==0f){
			trainExpEffectParam=0.3f;
		}
		legionJungongSpecialTime = gameSetting.getLegionJungongSpecialTime();
		// A value of 0 is treated as unset and replaced here. Any other value is used as it is.
		if(legionJungongSpecialTime==0f){
			legionJungongSpecialTime=0.4f;
		}
		
		activityRewardBoost = gameSetting.getArp();/*获得活跃值奖励提升*/
		if(activityRewardBoost==0f){
			activityRewardBoost=1.0f;
		}
		
		levyBonus = gameSetting.getCe();/*征收银两提高*/
		if(levyBonus==0f){
			levyBonus=0.5f;
		}
		
		onlineRewardBoost = gameSetting.getOrp();/*在线奖励资源提升*/
		if(onlineRewardBoost==0f){
			onlineRewardBoost=1.0f;
		}
		
		serverRewardParam = gameSetting.getSrp();
		if(serverRewardParam==0f){
			serverRewardParam=0.1f;
		}
		
		prestigeEffect = gameSetting.getPpe();/*威望提升*/
		if(prestigeEffect==0f){
			prestigeEffect=0.3f;
		}
		
		
		for(int i=1;i<=activityDescribes.length;i++){
			String describe = "";
			if(i==1){/*国家夙敌*/
				describe = "参加攻打国家夙敌赢取银币和荣誉值";
			}else if(i==2){/*演武场*/
				describe = "加入演武场赢取魂石和银币";
			}else if(i==3){/*精英活动*/
				describe = "精英时间内攻打NPC兵团获得更多军功";
			}else if(i==4){/*军团攻城战*/
				describe = "击败敌人和征税均可获得军团功勋";
			}else if(i==5){/*国王争霸*/
				describe = "对储君下注或争夺国王可获得银币奖励";
			}else if(i==6){/*三国争霸*/
				describe = "争夺三国皇帝，设置年号，赏赐天下";
			}else if(i==7){/*银矿战*/
				describe = "加入银矿战获取大量银币";
			}else if(i == 8){
				describe = "参加科举考试赢取银币和魂石";
			}else if(i == 9){
				// With the default of 0.4, getPercent returns 40%.
				describe = String.format("精英时间内攻打兵团军功+%s",getPercent(legionJungongSpecialTime));
			}else if(i == 10){/*征战掉宝率双倍*/
				describe = "征战掉宝率双倍";
			}else if(i == 11){
				describe = String.format("征收所得到的银两将增加%s，强征也有同样有效", getPercent(levyBonus));
			}else if(i == 12){/*突飞猛进*/
				describe = String.format("武将突飞获得的经验值加成%s", getPercent(trainExpEffectParam));
			}else if(i == 13){/*勤能补拙*/
				describe = String.format("在线奖励获得的资源提升%s", getPercent(onlineRewardBoost));
			}else if(i == 14){/*开疆拓土*/
				describe = String.format("攻打敌对国玩家所获得的威望将增加%s", getPercent(prestigeEffect));
			}else if(i == 15){/*坐地生财*/
				// Fixed text that uses no GameSetting factor.
				describe = "征税所得增加10%";
			}else if(i == 16){/*活跃度*/
				describe = String.format("活跃度奖励所得到的资源提升%s", getPercent(activityRewardBoost));
			}else if(i == 17){/*跨服组队战*/
				describe = "参加跨服组队战赢取天下币";
			}
			
			activityDescribes[i-1] = describe;
		}
		
		return activityDescribes;
	}
	/**
	 * Formats a factor as a percentage with at most two decimals, so 0.5 gives 50% and 1.0 gives
	 * 100%. The value passes through the float's decimal string, so the result follows what
	 * String.valueOf prints.
	 */
	public static String getPercent(float num) {
		DecimalFormat df = new DecimalFormat("##.##%");
		String numStr = String.valueOf(num);
		if (Log.enable)
			Log.i("getPercent", "num=" + num);
		// Strings of six or more characters are cut to their first six before formatting, which
		// truncates rather than rounds. For example, 0.12345 prints as 0.12345, is cut to 0.1234
		// and shows as 12.34%. Shorter strings such as 0.3 go straight to the formatter and give
		// 30%.
		if(numStr.length()>=6){
			BigDecimal bd = new BigDecimal(numStr.substring(0, 6));
			if (Log.enable)
				Log.i("getPercent", "bd=" + bd.toString());
			return df.format(bd);
		}else{
			return df.format(num);
		}
	}
}

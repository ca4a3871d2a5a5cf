/*
 * Holds mutable static flags shared by the kingdom fight views, along with static helpers. One
 * helper turns a gap between two second-based timestamps into an [HH:]MM:SS countdown. Another
 * builds a Date for the current server day at a given clock time. Three more map a numeric value
 * onto stepped rate tables. The flags are plain public statics with no synchronization, so readers
 * see whatever was last written.
 */
package com.pelmebex.sanguo.view.kindomFight;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.model.GameModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class KindomFightConstant {

	private final static String TAG = KindomFightConstant.class.getSimpleName();
	
	public static boolean isKindomFight = false;
	
	public static int inKindomFight = 0;
	
	/**
	 * 是否隐藏战报
	 */
	public static boolean isHiddenBattleReport = false;
	
	public static final String[] disableNames = { "淫", "贱", "骚", "肏", "党", "性" };

	//静态方法
	public static String getDateStr(long nowTime, long nextTime) {
		
		String dateStr;
		// Both timestamps are in seconds and are scaled to milliseconds. Example: now=0, next=3725
		// gives 3,725,000 ms, so day 0, hour 1, mins 2, second 5, which formats as "01:02:05".
		long nextMs = (nextTime - nowTime) * 1000;

		long day = nextMs / 86400000; // 24 * 60 * 60 * 1000 毫秒数
		// Whole days are subtracted and never printed, so hours wrap at 24. A gap of 90000 s is
		// day 1, hour 1, and shows as "01:00:00".
		long hour = nextMs / (60 * 60 * 1000) - day * 24; // 小时数
		long mins = nextMs / (60 * 1000) - day * 24 * 60 - hour * 60; // 分钟数
		long second = nextMs / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - mins * 60; // 秒数

		// Seconds from 0 to 9 are padded to two digits; minutes are padded the same way below.
		if (second >= 0 && second < 10) {
			dateStr = "0" + second;
		} else {
			dateStr = String.valueOf(second);
		}

		if (mins < 10) {
			dateStr = "0" + mins + ":" + dateStr;
		} else {
			dateStr = mins + ":" + dateStr;
		}
		// The hour field is added only when it is nonzero, so a gap of 125 s gives just "02:05".
		if (hour > 0 && hour < 10) {
			dateStr = "0" + hour + ":" + dateStr;
		} else if (hour >= 10) {
			dateStr = hour + ":" + dateStr;
		}

		return dateStr;
	}
	
	//静态方法
	public static Date getDate(String dateStr) {
		// Formats the current server time as a date and time, then replaces everything from the
		// first space onward with the given clock text. The result is today's server date at
		// dateStr.
		long nowTime = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime();
		SimpleDateFormat sdf = Common.getSimpleDateFormat("yyyy-MM-dd H:mm:ss");
		String strDate =sdf.format(Common.getDate(nowTime));
		int startPos = strDate.indexOf(" ");
		strDate = strDate.replaceAll(strDate.substring(startPos), " "+dateStr);
		// Stays null when parsing fails, so callers must handle a null return.
		Date date =null;
		try {
			date = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
			Log.d(TAG,"解析Date对象出错");
		}
		
		return date;
	}
	
	//根据数值获取怒气加成
	public static int getAngryRateByValue(int value){

		// Values of 500 or less, including zero and negatives, give 0. Bands are 500 wide up to
		// 2500 and 1000 wide after that. Example: 3000 falls in (2500, 3500] and gives 9; anything
		// above 7500 gives 20.
		int angryRate = 0;
		if(value > 500 && value <= 1000){
			angryRate = 1;
		}else if(value > 1000 && value <= 1500){
			angryRate = 3;
		}else if(value > 1500 && value <= 2000){
			angryRate = 5;
		}else if(value > 2000 && value <= 2500){
			angryRate = 7;
		}else if(value > 2500 && value <= 3500){
			angryRate = 9;
		}else if(value > 3500 && value <= 4500){
			angryRate = 11;
		}else if(value > 4500 && value <= 5500){
			angryRate = 13;
		}else if(value > 5500 && value <= 6500){
			angryRate = 15;
		}else if(value > 6500 && value <= 7500){
			angryRate = 17;
		}else if(value > 7500){
			angryRate = 20;
		}
		return angryRate;
	}

	//根据数值获取基础攻击值
	public static int getExcitingAtkByValue(int value) {
		
		// Uses 100-wide bands; zero or negative values give 0, and anything above 900 gives 80.
		// Example: 250 falls in (200, 300] and gives 10.
		int atkRate = 0;
		if(value > 0 && value <= 100){
			atkRate = 2;
		}else if(value > 100 && value <= 200){
			atkRate = 6;
		}else if(value > 200 && value <= 300){
			atkRate = 10;
		}else if(value > 300 && value <= 400){
			atkRate = 16;
		}else if(value > 400 && value <= 500){
			atkRate = 24;
		}else if(value > 500 && value <=600){
			atkRate = 32;
		}else if(value > 600 && value <= 700){
			atkRate = 42;
		}else if(value > 700 && value <=800){
			atkRate = 52;
		}else if(value > 800 && value <=900){
			atkRate = 64;
		}else if(value > 900){
			atkRate = 80;
		}
		return atkRate;
	}
	
	//根据数值获取基础防御值
	public static int getExcitingDefByValue(int value) {
		
		// Uses the same bands as the attack table with smaller steps. Example: 250 gives 5,
		// against 10 for attack.
		int defRate = 0;
		if(value > 0 && value <= 100){
			defRate = 1;
		}else if(value > 100 && value <= 200){
			defRate = 3;
		}else if(value > 200 && value <= 300){
			defRate = 5;
		}else if(value > 300 && value <= 400){
			defRate = 8;
		}else if(value > 400 && value <= 500){
			defRate = 12;
		}else if(value > 500 && value <=600){
			defRate = 16;
		}else if(value > 600 && value <= 700){
			defRate = 21;
		}else if(value > 700 && value <=800){
			defRate = 26;
		}else if(value > 800 && value <=900){
			defRate = 32;
		}else if(value > 900){
			defRate = 40;
		}
		return defRate;
	}
}

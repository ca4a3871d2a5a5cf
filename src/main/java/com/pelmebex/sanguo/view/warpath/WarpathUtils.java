/*
 * Static helpers for the warpath screens. They compute calculateJunGong's value from the player's
 * and army's levels, normalize full-width and half-width text, and check a map's progress data for
 * a defeated army or a completed chapter. They also tell whether the player's progress is still
 * below the next chapter's first army.
 */
package com.pelmebex.sanguo.view.warpath;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.warpath.WarpathDefeatedArmyInfo;
import com.pelmebex.sanguo.model.warpath.WarpathMapProgressData;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WarpathUtils
{

	/**
	 * 计算战功
	 */
	public static int calculateJunGong(int armyLevel, int armyIniJunGong)
	{
		short userLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		short scienceLevel = GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceLevelList()[16];

		// An army 20 or more levels above the player multiplies the base by 10, and any smaller
		// gap multiplies it by 8. Science level index 16 then adds 1% per level. The compound *=
		// truncates the double back to int; base 5 with gap -25 and science 50 gives 50, then 75.
		int levelGap = userLevel - armyLevel;
		if (levelGap <= -20)
		{
			armyIniJunGong *= 10;
		}
		else if (levelGap > -20)
		{
			armyIniJunGong *= 8;
		}

		armyIniJunGong *= (1 + scienceLevel * 0.01);
		return armyIniJunGong;
	}

	public static String ToDBC(String s){  
	    char[] c = s.toCharArray();  
	    for (int i = 0; i < c.length; i++) {  
	        // The ideographic space (12288) becomes an ASCII space. Full-width characters 65281 to
	        // 65374 shift down by 65248 onto ASCII 33 to 126, so 65281 '！' becomes 33 '!'.
	        if (c[i] == 12288) {  
	            c[i] = (char) 32;  
	            continue;  
	        }if (c[i] > 65280&& c[i] < 65375)  
	            c[i] = (char) (c[i] - 65248);  
	    }  
	    return new String(c);  
	}
	
	public static String stringFilter(String str){
        // The order matters: '！' first becomes '!', and later every '!' becomes '！', so
        // exclamation marks always end full-width. '?', ',' and '.' also end full-width, while 【】
        // and '：' end half-width. "【A】!b." gives "[A]！b。".
        str = str.replaceAll("【", "[").replaceAll("】", "]")
        .replaceAll("！","!").replaceAll("：",":")
        .replaceAll("\\?","？").replaceAll(",","，").replaceAll("!","！").replaceAll("\\.","。") ;
        // 清除掉书名号『』
        String regEx="[『』]";
        Pattern p= Pattern.compile(regEx);
        Matcher m=p.matcher(str);
        return m.replaceAll("").trim();
    }

	/**
	 * 判断兵团是否已被消灭
	 * @param armyId 兵团Id
	 * @param data 兵团数据
	 * @return 是否已被消灭
	 */
	public static boolean isDefeated(int armyId, WarpathMapProgressData data){
		// Scans the map's defeated list linearly for the id; an empty list gives false.
		boolean isDefeated = false;
		ArrayList<WarpathDefeatedArmyInfo> list = data.getDefeatedArmyInfoList();
		for (WarpathDefeatedArmyInfo info : list)
		{
			if (info.getId() == armyId)
			{
				isDefeated = true;
				break;
			}
		}
		return isDefeated;
	}

	/**
	 * 指引是否为下一关第一兵团
	 * @param mapId 章节Id
	 * @return 是否为下一关第一兵团
	 */
	public static boolean highlightNext(int mapId){
		int warProgress = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getWarProgress();
		// The next chapter's first army id is built as text: mapId plus 2, followed by "001".
		// mapId 3 gives 5001, and the result is true while war progress is below that id.
		boolean bool = (warProgress < Integer.parseInt((mapId + 2) + "001")) ? true : false;
		Log.e("highlightNext", "mapId:" + mapId);
		Log.e("highlightNext", "nextFirstId:" + Integer.parseInt((mapId + 2) + "001"));
		Log.e("highlightNext", "warProgress:" + warProgress);
		Log.e("highlightNext", "bool:" + bool);
		return bool;
	}

	/**
	 * 该章节是否已完成
	 */
	public static boolean isComplete(WarpathMapProgressData data){
		boolean isComplete = false;
		ArrayList<WarpathDefeatedArmyInfo> defeatedArmyInfoArrayList = data.getDefeatedArmyInfoList();
		for (int i = 0; i < defeatedArmyInfoArrayList.size(); i++)//遍历已被消灭的兵团
		{
			WarpathDefeatedArmyInfo warpathDefeatedArmyInfo = defeatedArmyInfoArrayList.get(i);
			// The chapter counts as complete once its key army id appears in the defeated list; an
			// empty list gives false.
			if (warpathDefeatedArmyInfo.getId() == data.getWarpathMapRaw().getCompleteKeyArmyId())//该章节通关键
			{
				isComplete = true;
				break;
			}
		}
		Log.e("highlightNext", "isComplete:" + isComplete);
		return isComplete;
	}
}

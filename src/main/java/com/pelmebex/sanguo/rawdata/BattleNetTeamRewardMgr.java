/*
 * Turns the team reward config in common/net_seige/reward.json into reward amounts and display
 * text for a stage-based competition. getReward lazily loads the config into a soft reference and
 * reloads it once cleared, and every amount method reads through getReward. getRewardStr picks the
 * score-race amounts for stages below 8 and the knockout amounts otherwise, then formats the
 * number with a unit suffix.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.BattleNetTeamRewardRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

public class BattleNetTeamRewardMgr 
{
	private static BattleNetTeamRewardMgr _instance = null;
    private SoftReference<BattleNetTeamRewardRaw> battleNetTeamRewardRaw = null;
	
	
	
	private BattleNetTeamRewardMgr() 
	{}
	
	public static BattleNetTeamRewardMgr getInstance() {
		if (_instance == null) {
			_instance = new BattleNetTeamRewardMgr();
		}
		return _instance;
	}
	
	/**
	 * Always re-reads the file and replaces the cached reference, even when a cached copy exists.
	 */
	public void loadData() 
	{
		   BattleNetTeamRewardRaw data = AssetsFileLoader.getInstance()
						.loadFromJsonFile(BattleNetTeamRewardRaw.class,
								"common/net_seige/reward.json");
		   battleNetTeamRewardRaw = new SoftReference<BattleNetTeamRewardRaw>(data);			
	}
	
	public BattleNetTeamRewardRaw getReward()
	{
		if (battleNetTeamRewardRaw == null || battleNetTeamRewardRaw.get() == null) 
			loadData();	
		
		return battleNetTeamRewardRaw.get();
	}
	
	
	public int getWinnerRewardOfScoreRace()
	{
		// getPoint_race holds the winner amount at index 0 and the loser amount at index 1.
		return getReward().getPoint_race()[0];
	}
	
	public int getLoserRewardOfScoreRace()
	{
		return getReward().getPoint_race()[1];
	}
	
	public int getWinnerRewardOfRiseInRank(int currentRank)
	{
		int award = 0;
		// Stages map in pairs onto rows of getFinal_race: 8 and 9 use row 0, 10 and 11 row 1, 12
		// and 13 row 2. Column 0 holds the winner amount, and any other stage leaves the award at
		// 0.
		switch(currentRank)
		{
		case 8:
		case 9:
			award = getReward().getFinal_race()[0][0];
		    break;
		case 10:
		case 11:
			award = getReward().getFinal_race()[1][0];
		    break;
		case 12:
		case 13:
			award = getReward().getFinal_race()[2][0];
		    break;
		default:
			break;
		}
		return award;
	}
	
	public int getLoserRewardOfRiseInRank(int currentRank)
	{
		int award = 0;
		// Uses the same stage-to-row mapping as the winner method, but reads column 1, which holds
		// the loser amount.
		switch(currentRank)
		{
		case 8:
		case 9:
			award = getReward().getFinal_race()[0][1];
		    break;
		case 10:
		case 11:
			award = getReward().getFinal_race()[1][1];
		    break;
		case 12:
		case 13:
			award = getReward().getFinal_race()[2][1];
		    break;
		default:
			break;
		}
		return award;
	}
	
	public String getRewardStr(boolean win,int currentRank)
	{
		// stages below 8 belong to the score race, later ones to the knockout finals
		if(currentRank < 8)
		{
			if(win)
			{
			 return String.format("%s魂石", getWinnerRewardOfScoreRace());
			}else{
			 return String.format("%s魂石", getLoserRewardOfScoreRace());	
			}
		}else{
			// For example, a win at stage 11 formats getFinal_race()[1][0], while a stage of 14 or
			// above formats 0.
			if(win)
			{
			 return String.format("%s战绩", getWinnerRewardOfRiseInRank(currentRank));
			}else{
			 return String.format("%s战绩", getLoserRewardOfRiseInRank(currentRank));	
			}
			
		}
	}
}

/*
 * Gathers OfflineReward entries in insertion order and turns them into display text.
 * getTotalOfflineReward adds every resource field across the entries into a new OfflineReward, and
 * formatRewardString lists the positive fields of one reward. getRewardText joins per-entry text
 * with a VIP note, while getTotalRewardText formats the summed reward and appends a fixed closing
 * sentence.
 */
package com.pelmebex.sanguo.model.playerInfo;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

import java.util.ArrayList;
import java.util.List;

public class OfflineRewardUtil {

	private List<OfflineReward> list = null;
	public OfflineRewardUtil()
	{
		list = new ArrayList<OfflineReward>();
	}
	
	public void addOfflineReward(OfflineReward offlineReward)
	{
		list.add(offlineReward);
	}
	
	public OfflineReward getTotalOfflineReward()
	{
		// With no entries, the result is a new OfflineReward with nothing added to it.
		OfflineReward totoal = new OfflineReward();
		for(int i=0; i<list.size(); i++)
		{
			OfflineReward single = list.get(i);
			totoal.gold += single.gold;
			totoal.silver += single.silver;
			totoal.weiwang += single.weiwang;
			totoal.hunshi += single.hunshi;
			totoal.jungong += single.jungong;
			totoal.shenwu += single.shenwu;
			totoal.chip += single.chip;
			totoal.record += single.record;
			totoal.honour += single.honour;
			totoal.shell += single.shell;
			totoal.copper += single.copper;
		}
		return totoal;
	}

	public String getRewardText(String prefix) {
		String text = "";
		// Reads the VIP level from the GameModel singleton at call time, not when the rewards were
		// added.
		int vip = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
		for(int i=0; i<list.size(); i++)
		{
			text += formatRewardString(list.get(i));
			// The note follows only the first entry and needs vip above 0 and at least two
			// entries; e.g. vip 3 with entries A and B gives A's text, the note, then B's text.
			if(vip > 0 && list.size() > 1&& i==0)
			{
				text += String.format("您的VIP等级为%d级,额外获得", vip);
			}
		}

		return prefix + text;
		
	}
	
	// the first argument of getRewardInfoByTypeAndNum is the reward type id
	public String formatRewardString(OfflineReward offlineReward)
	{
		// Fields at zero or below are skipped, and each included piece ends with a comma, in the
		// fixed order from gold to copper; an all-zero reward yields an empty string.
		String text = "";
		if(offlineReward.gold > 0)
		{
			text += RewardType.getRewardInfoByTypeAndNum(RewardType.GOLD, offlineReward.gold) + ",";
		}
		
		if(offlineReward.silver > 0)
		{
			text += RewardType.getRewardInfoByTypeAndNum(RewardType.SILVER, offlineReward.silver) + ",";
		}
		
		if(offlineReward.weiwang > 0)
		{
			text += RewardType.getRewardInfoByTypeAndNum(RewardType.PRESTIGE, offlineReward.weiwang) + ",";
		}
		
		if(offlineReward.hunshi > 0)
		{
			text += RewardType.getRewardInfoByTypeAndNum(RewardType.SOULSTONE, offlineReward.hunshi) + ",";
		}
		
		if(offlineReward.jungong > 0)
		{
			text += RewardType.getRewardInfoByTypeAndNum(RewardType.POWER, offlineReward.jungong) + ",";
		}
		
		if(offlineReward.shenwu > 0)
		{
			text += RewardType.getRewardInfoByTypeAndNum(RewardType.SHENWU, offlineReward.shenwu) + ",";
		}
		
		if(offlineReward.chip > 0)
		{
			text += RewardType.getRewardInfoByTypeAndNum(RewardType.HUIZHANG_CHIP, offlineReward.chip) + ",";
		}
		
		if(offlineReward.record > 0)
		{
			text += RewardType.getRewardInfoByTypeAndNum(RewardType.RECORD, offlineReward.record) + ",";
		}
		
		if(offlineReward.honour > 0)
		{
			text += RewardType.getRewardInfoByTypeAndNum(RewardType.HONOUR, offlineReward.honour) + ",";
		}
		
		if(offlineReward.shell > 0)
		{
			text += RewardType.getRewardInfoByTypeAndNum(RewardType.SHELL, offlineReward.shell) + ",";
		}
		
		if(offlineReward.copper > 0)
		{
			text += RewardType.getRewardInfoByTypeAndNum(RewardType.COPPER, offlineReward.copper) + ",";
		}
		
		return text;
	}

	public String getTotalRewardText(String prefix) {
		String text = "";
		text = formatRewardString(getTotalOfflineReward());
		// Appended even when the summed reward formats to an empty string.
		text += "且兵力已补满。";
		return prefix + text;
	}
	
	
}

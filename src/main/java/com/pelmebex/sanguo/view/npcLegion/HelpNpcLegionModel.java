package com.pelmebex.sanguo.view.npcLegion;

/**
 * One helper that can be recruited into an NPC legion team (reply 12011, index 1), filled by Gson.
 */
public class HelpNpcLegionModel {
	private int id;			// 玩家id
	private String name;	// 玩家名称
	private int level;		// 玩家等级

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}
}

/*
 * Wraps the kingdom fight history records under the key bh; the array starts empty, not null, and
 * is package-private, so same-package code can reach it directly.
 */
package com.pelmebex.sanguo.model.kindomFight;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class BattleHistoryModelData extends ModelDataSimple {
	public static final String BATTLE_HISTORY = "bh";
	@SerializedName(BATTLE_HISTORY)
	BattleHistoryItem[] battleHistoryItems = new BattleHistoryItem[0];

	public BattleHistoryItem[] getBattleHistoryItems() {
		return battleHistoryItems;
	}

	public void setBattleHistoryItems(BattleHistoryItem[] battleHistoryItems) {
		this.battleHistoryItems = battleHistoryItems;
	}

}

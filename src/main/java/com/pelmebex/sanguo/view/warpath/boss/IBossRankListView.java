/*
 * Contract for the boss ranking list: the ranking rows, the player's own row, the boss data it
 * starts from, and its boss id.
 */
package com.pelmebex.sanguo.view.warpath.boss;

import com.pelmebex.sanguo.view.IGameViewBase;
import java.util.HashMap;

public interface IBossRankListView extends IGameViewBase {
	void setBossRankings(BossRankingsPlayer[] bossP);
	void setMyRanking(BossRankingMyself bossRanking);
	void initBossInfo(HashMap<String, String> bossId);
	int getBossId();
}

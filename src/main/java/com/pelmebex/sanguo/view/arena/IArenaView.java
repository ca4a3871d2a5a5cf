/*
 * Declares the arena screen's contract: callers push enemies, records and arena detail into it,
 * attach click listeners to its ranking, reward, cooldown and buy-attack controls, and read back
 * state such as the cooldown, bought challenges, current ranking and reset flag.
 */
package com.pelmebex.sanguo.view.arena;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.arena.ArenaModelData;
import com.pelmebex.sanguo.model.arena.Enemy;
import com.pelmebex.sanguo.model.arena.Record;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IArenaView extends IGameViewBase {
	public void updateEnemies(Enemy[] enemys);
	public void updateLog(Record[] records);
	public void updateDetail(ArenaModelData arenaModelData);
	public void setRankingListOnClickListener(OnClickListener l);
	public void setRewardOnClickListener(OnClickListener l);
	public void setClearCdOnClickListener(OnClickListener l);
	public void setBuyAttackNumOnClickListener(OnClickListener l);
	public void clearCD();
	public void resetChallengeNumber();
	public int getBuyChallengeNumber();
	public int getCD();
	public int getPlayerCurrentRanking();
	/**
	 * Takes the good-luck positions as a plain int array, the same kind of array that IEnemyView
	 * receives.
	 */
	public void setMygooodluckPosition(int[] i);
	public boolean getReset();
	public void reset();
	public void setCurrentRanklistGoodluck(OnClickListener l);
	public void setGoodluckRanklist(OnClickListener l);
}

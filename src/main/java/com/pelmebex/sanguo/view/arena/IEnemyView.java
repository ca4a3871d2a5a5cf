/*
 * Declares one enemy entry: setDetail gives it the enemy together with the player's current
 * ranking and the good-luck positions, and the view exposes the enemy's id, ranking and name
 * alongside two click hooks.
 */
package com.pelmebex.sanguo.view.arena;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.arena.Enemy;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IEnemyView extends IGameViewBase {
	public void setDetail(Enemy enemy,int playerCurrentRanking,int[] goodLuckPosition);
	public void setEnemyOnClickListener(OnClickListener l);
	public void setEnemyNameOnClickListener(OnClickListener l);
	public int getEnemyId();
	public int getPlayerCurrentRanking();
	public int getEnemyRanking();
	public String getEnemyName();
	public void setGoodluckPositon(int[] goodluckPositon);
}

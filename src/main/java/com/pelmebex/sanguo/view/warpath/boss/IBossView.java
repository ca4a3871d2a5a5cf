/*
 * Contract for a boss's window: it is set up from the boss's string-keyed data and takes attack,
 * ranking, close, help and embattle listeners. It reports boss and map ids, offers dealAttack and
 * doAttack(forceAttack), and updates the kill counts and the player's ranking.
 */
package com.pelmebex.sanguo.view.warpath.boss;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;
import java.util.HashMap;

public interface IBossView extends IGameViewBase {
	void initUi(HashMap<String, String> army);
	void setAttackBtnOnClickListener(OnClickListener onClickListener);
	void setRankingListBtnOnClickListener(OnClickListener onClickListener);
	void setCloseBtnOnClickListener(OnClickListener onClickListener);
	void sethelpBtnOnClickListener(OnClickListener onClickListener);
	int getBossID();
	int getMapId();
	HashMap<String, String> getBossData();
	void dealAttack();
	void doAttack(boolean forceAttack);
	void setbossView_ivembattleOnClickListener(OnClickListener onClickListener);
	void doEmbattle();
	void initChangeAbleData(int bossIsKilledTimes, int iKillBossTimes, int myRankings);
}

/*
 * Shows the boss girl's data and the head list, optionally auto-selected, plays the co-optation
 * animation, sets the gained amount and resets the exp, silver and button state.
 */
package com.pelmebex.sanguo.view.harem.coOptation;

import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ICoOptationView extends IGameViewBase {
	void initParams();
	void updateBossShowGirlData(ShowGirl bossShowGirl);
	void showBossShowGirlData(ShowGirl bossShowGirl);
	void showHeadList(boolean isAutoSelect);
	int getBossId();
	void startCoOptationAnim();
	void setGetExt(int getExt);
	void resetExpAndSilver();
	void resetBtn();
}

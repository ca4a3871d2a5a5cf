/*
 * Sets the boss girl and shows her info and the head list, reports the sublime success, gives the
 * boss id and refreshes the girl tips.
 */
package com.pelmebex.sanguo.view.harem.incorporate;

import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ISublimeView extends IGameViewBase {
	void setBossGirl(ShowGirl showgirl);
	void initParams();
	void initShowGirlParams();
	void showBossInfo();
	void showHeadList();
	void showSublimeSuccessMsg();
	int getBossId();
	void refreshShowGirlTips();
}

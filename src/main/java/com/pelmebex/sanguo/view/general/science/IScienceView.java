/*
 * Declares the science tab, implemented by ScienceView: upgrade listener and action, reload and
 * display, the selected id, batch choice, success refresh, button animation, guide hooks and the
 * upgrade button position.
 */
package com.pelmebex.sanguo.view.general.science;

import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IScienceView extends IGameViewBase {
	void setUpgradeOnClickListener(View.OnClickListener listener);
	void doUpgrade();
	void setNewData(int dType);
	void showScienceList();
	void showScienceInfo(short scienceId, boolean refresh);
	int getShowId();
	boolean isBatchUpgrade();
	void setUpgradeSuccess();
	void startButtonAnim();
	void showGirlGuide();
	void recordScienceInfo(int result);
	void respUpgradeBtnCoords();
}

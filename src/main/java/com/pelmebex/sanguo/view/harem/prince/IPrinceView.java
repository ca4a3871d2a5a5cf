/*
 * Updates the prince page, plays stand, study and sit animations, and reports study success or
 * failure with book index and levels.
 */
package com.pelmebex.sanguo.view.harem.prince;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IPrinceView extends IGameViewBase {
	void updateViews();
	void startStandAnim();
	void startStudyAnim();
	void startSitAnim();
	void showStudySuccessTips(int frontBookIndex, int currentLev, String value);
	boolean isFirstEnter();
	void studySuccess();
	void studyFail(int frontBookIndex, int frontBookNeedLev);
}

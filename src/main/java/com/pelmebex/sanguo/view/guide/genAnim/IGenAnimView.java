/*
 * Serves as the animation surface for the general guide. showGuideAnim takes a guide event id, and
 * each startClick or start…Anim method plays at the point x, y passed in. setgetCoordsSuccess
 * records whether coordinates were obtained, and the horse guide has its own calls.
 */
package com.pelmebex.sanguo.view.guide.genAnim;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IGenAnimView extends IGameViewBase {
	void showGuideAnim(int guideEventId);
	void startClickWarAnim(int x, int y);
	void startClickBetterUpgradeAnim(int x, int y);
	void startClikcGenIconAnim(int x, int y);
	void startClickRecruitBtnAnim(int x, int y);
	void startClickTrainBeginBtnAnim(int x, int y);
	void startClickTuFeiBtnAnim(int x, int y);
	void startClickScienceUpgradeAnim(int x, int y);
	void startBackToMainCityAnim(int x, int y);
	void startClickWorldBtnAnim(int x, int y);
	void setgetCoordsSuccess(boolean getCoordsSuccess);
	void showHorseGuide();
	void startHorseUpgradeAnim(int x, int y);
}

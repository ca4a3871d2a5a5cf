/*
 * Guide animation contract: show calls that each start one guide animation from a params string or
 * a function, box or panel id; three success calls; a listener for animation end; and the current
 * guide step id.
 */
package com.pelmebex.sanguo.view.newbieGuide.animate;

import com.pelmebex.sanguo.view.newbieGuide.main.AnimateListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IAnimateView extends IGameViewBase {
	void showFingerDragAnim(String params);
	void showAutoFingerDragAnim(String params);
	void showFingerCAnim(String params);
	void showFlashAnim(int functionId);
	void showFingerWipeAnim(int functionId);
	void showRewardAnim(int boxId);
	void showArrowAnim(int functionId,int anitType);
	void showArrowAnim2(int functionId);
	void showSpeakAnim(String params);
	void showFingerClickAnim(String params);
	void showAutoOpenView(int panelId);
	void showFunctionOpenAnim(String params);
	void showGuideWordsAnim(String params);
	void equipSuccess();
	void getRewardSuccess();
	void updateSuccess();
	void setAnimateListener(AnimateListener animateListener);
	void setGuideStepId(int stepId);
}

/*
 * Declares the duel view: the start animation, starting playback from DuelData with a battle id
 * and URL, access to its DuelResultView, hiding the finish button, and recordLocation.
 */
package com.pelmebex.sanguo.view.duel;

import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IDuelView extends IGameViewBase {
	void playFightStartAnim();
	void startDuelVideo(DuelData duelData, String battleId, String battleUrl);
	DuelResultView getDuelResultView();
	void hideFinishBtn();
	void recordLocation();
}

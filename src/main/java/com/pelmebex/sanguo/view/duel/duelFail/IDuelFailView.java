/*
 * Declares the duel fail view. It shows a toast built from DuelData and takes listeners for three
 * numbered buttons and the Buzhen button.
 */
package com.pelmebex.sanguo.view.duel.duelFail;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IDuelFailView extends IGameViewBase {
	void updateduelFailToast(DuelData duelData);
	void setDuelFailFirstBtnOnClickListener(OnClickListener listener);
	void setDuelFailSecondBtnOnClickListener(OnClickListener listener);
	void setDuelFailThirdBtnOnClickListener(OnClickListener listener);
	void setDuelFailBuzhenBtnOnClickListener(OnClickListener listener);
}

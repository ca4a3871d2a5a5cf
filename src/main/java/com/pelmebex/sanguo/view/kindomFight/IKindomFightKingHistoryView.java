/*
 * King history screen contract: previous and next handlers page through records, and each page
 * arrives as KingHistoryModelData through updateHistory.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.kindomFight.KingHistoryModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightKingHistoryView extends IGameViewBase {
	public void setPreviousButtonOnClickListener(OnClickListener l);
	public void setNextButtonOnClickListener(OnClickListener l);
	public void updateHistory(KingHistoryModelData newValue);
}

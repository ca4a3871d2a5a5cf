/*
 * Contract of the batch refine panel: close, keep and save listeners, plus the refined equipment
 * id and selected index.
 */
package com.pelmebex.sanguo.view.general.equipment.refine;

import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRefineBatchView extends IGameViewBase {
	void setCloseButtonListener(View.OnClickListener listener);
	void setKeepBatchRefineButtonListener(View.OnClickListener listener);
	void setSaveBatchRefineButtonListener(View.OnClickListener listener);
	int getRefineEquipId();
	int getSelectedIndex();
}

/*
 * Declares the history view: previous and next listeners, plus an update from HistoryModelData.
 */
package com.pelmebex.sanguo.view.exam;

import android.view.View;
import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.exam.HistoryModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IHistoryView extends IGameViewBase {
	void setPreviousButtonOnClickListener(View.OnClickListener l);
	void setNextButtonOnClickListener(View.OnClickListener l);
	void update(HistoryModelData value);
}

/*
 * Contract for the warning panel: folding it open or shut and reading that state, scrolling to its
 * end, refreshing cool-down rows and showing training places.
 */
package com.pelmebex.sanguo.view.warn;

import android.view.View;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IWarnInfoView extends IGameViewBase {
	void setWarnPackOnClickListener(View.OnClickListener listener);
	void OpenCloseWindows();
	void PackUpLayout(int open);
	int getState();
	void toBottom();
	void RefreshCdList();
	void RefreshCdInfo(CdInfo cdInfo);
	void TrainChange(int useNum, int maxNum);
	void setIsTrainFull(boolean isTrainFull);
}

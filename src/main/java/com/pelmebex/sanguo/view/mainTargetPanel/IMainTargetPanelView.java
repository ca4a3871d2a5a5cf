/*
 * Main target panel contract: refreshes the target list, wires the reward click, and reports
 * target state and ids.
 */
package com.pelmebex.sanguo.view.mainTargetPanel;

import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IMainTargetPanelView extends IGameViewBase {
	void update_mainTargetList();
	void setRewardOnClick(View.OnClickListener l);
	int getTargetState();
	int getTargetId();
	int getCurTargetId();
}

/*
 * Declares one method that refreshes the view from a LegionTaskInfo.
 */
package com.pelmebex.sanguo.view.corps.myLegion;

import com.pelmebex.sanguo.model.legion.LegionTaskInfo;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ILegionTaskView extends IGameViewBase {
	public void updateTask(LegionTaskInfo taskInfo);
}

/*
 * Guide view contract that initialises from one StepGuideRaw step.
 */
package com.pelmebex.sanguo.view.newbieGuide.main;

import com.pelmebex.sanguo.rawdata.common.StepGuideRaw;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IMainGuideView extends IGameViewBase {
	void init(StepGuideRaw stepGuideRaw);
}

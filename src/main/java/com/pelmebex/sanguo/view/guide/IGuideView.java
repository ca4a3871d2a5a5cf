/*
 * Moves the guide to a step given either by number or as a GuideDataRaw record, and can switch the
 * guide into a debug mode.
 */
package com.pelmebex.sanguo.view.guide;

import com.pelmebex.sanguo.rawdata.client.GuideDataRaw;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IGuideView extends IGameViewBase {
	void updateGuide(int Id);
	void startDebugMode();
	void updateGuide(GuideDataRaw guideInfo);
}

/*
 * Takes the guide event id that the button animation view should follow.
 */
package com.pelmebex.sanguo.view.guide.btnAnim;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBtnAnimView extends IGameViewBase {
	void setGuideEventId(int eventId);
}

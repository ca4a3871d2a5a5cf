/*
 * Controls the guide reward box: its click listener, the visibility of its layout, the box and
 * layout states as flags, and stepping on to the next guide record.
 */
package com.pelmebex.sanguo.view.guide.reward;

import android.view.View;
import com.pelmebex.sanguo.rawdata.client.GuideDataRaw;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IGuideRewardView extends IGameViewBase {
	void setBoxClick(View.OnClickListener o);
	void setRlBoxlayoutVisiblity(boolean flag);
	void setBoxState(boolean flag);
	void setBoxLayoutState(boolean flag);
	void nextGuide(GuideDataRaw guideData);
}

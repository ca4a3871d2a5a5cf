/*
 * Declares a panel offering production, title-up, levy and quest buttons, each with a setter
 * through which a caller attaches its click listener.
 */
package com.pelmebex.sanguo.view.general.panel;

import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ISilverLowPanelView extends IGameViewBase {
	void setProductionButtonOnClickListener(View.OnClickListener clickListener);
	void setTitleupButtonOnClickListener(View.OnClickListener clickListener);
	void setLevyButtonOnClickListener(View.OnClickListener clickListener);
	void setQuestButtonOnClickListener(View.OnClickListener clickListener);
}

/*
 * Declares setScienceData with the same LegionScience parameter that ICorpsListView uses.
 */
package com.pelmebex.sanguo.view.corps.science;

import com.pelmebex.sanguo.model.legion.LegionScience;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IScienceView extends IGameViewBase {
	public void setScienceData(LegionScience legionScience);
}

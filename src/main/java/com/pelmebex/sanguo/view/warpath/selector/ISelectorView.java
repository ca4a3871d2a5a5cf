/*
 * Selector view contract; its only own member sets the map name.
 */
package com.pelmebex.sanguo.view.warpath.selector;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ISelectorView extends IGameViewBase {
	void setMapName(String mapName);
}

/*
 * Implemented by PromoteView, which writes the gold and silver of ResourceModelData.
 */
package com.pelmebex.sanguo.view.promote;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IPromoteView extends IGameViewBase {
	void updateResource(ResourceModelData resourceModelData);
}

/*
 * Contract taking the ticked equipment ids and a request to refresh the adapter.
 */
package com.pelmebex.sanguo.view.general.batchSwitchAttr;

import com.pelmebex.sanguo.view.IGameViewBase;
import java.util.List;

public interface IBatchSwitchAttributeView extends IGameViewBase {
	void setEqIdList(List<Integer> eqIdList);
	void adapterNotifyDataSetChanged();
}

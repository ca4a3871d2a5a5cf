/*
 * Apply list screen contract: the caller wires apply, previous and next click listeners, pushes
 * each page of entries as ApplyListModelData through updateList, and initList prepares the list.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.kindomFight.ApplyListModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightApplyListView extends IGameViewBase {
	public void setApplyButtonOnClickListener(OnClickListener listener);
	public void setPreviousButtonOnClickListener(OnClickListener listener);
	public void setNextButtonOnClickListener(OnClickListener listener);
	public void updateList(ApplyListModelData applyListModelData);
	public void initList();
}

/*
 * Declares a paged celebrity list that takes a CelebrityListModelData to show, plus listeners for
 * its previous and next buttons.
 */
package com.pelmebex.sanguo.view.arena.list;

import android.view.View;
import com.pelmebex.sanguo.model.arena.CelebrityListModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ICelebrityListView extends IGameViewBase {
	public void updateCelebrityList(CelebrityListModelData newValue);
	public void setPreviousButtonOnClickListener(View.OnClickListener listener);
	public void setNextButtonOnClickListener(View.OnClickListener listener);
}

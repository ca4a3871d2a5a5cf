/*
 * Declares a view that shows a general list and records a selected general id.
 */
package com.pelmebex.sanguo.view.general.mingge;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IMingGeView extends IGameViewBase {
	void showGeneralList();
	void setSelectGenId(int id);
}

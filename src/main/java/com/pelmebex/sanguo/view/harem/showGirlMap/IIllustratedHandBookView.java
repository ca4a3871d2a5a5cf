/*
 * Refreshes the handbook, shows data by type, and shows combine results and recall success for a
 * girl id.
 */
package com.pelmebex.sanguo.view.harem.showGirlMap;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IIllustratedHandBookView extends IGameViewBase {
	void freshAllViews();
	void showChangeableData(int type);
	void showCombineSuccessDialog(int girlId);
	void showCombineGirl(int girlId);
	void showRecallSuccess();
}

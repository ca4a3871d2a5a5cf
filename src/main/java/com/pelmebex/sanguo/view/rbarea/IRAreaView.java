/*
 * Declares the main area menu view. Thirteen methods each take the click listener of one button,
 * city through armys, and openControl takes whether the menu is shown and which view to open. The
 * remaining calls take no arguments: they open the world area or task, show and hide the quest
 * flash, show the harem and badge buttons, and cover dealWorldBtnAnim and four methods named with
 * a Coords suffix.
 */
package com.pelmebex.sanguo.view.rbarea;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRAreaView extends IGameViewBase {
	void cityButtonOnClickListener(OnClickListener l);
	void warnButtonOnClickListener(OnClickListener l);
	void areaButtonOnClickListener(OnClickListener l);
	void worldButtonOnClickListener(OnClickListener l);
	void fieldButtonOnClickListener(OnClickListener l);
	void spreaButtonOnClickListener(OnClickListener l);
	void secretButtonOnClickListener(OnClickListener l);
	void haremButtonOnClickListener(OnClickListener l);
	void badgeButtonOnClickListener(OnClickListener l);
	void corpsButtonOnClickListener(OnClickListener l);
	void taskButtonOnClickListener(OnClickListener l);
	void strongButtonOnClickListener(OnClickListener l);
	void armysButtonOnClickListener(OnClickListener l);
	void openControl(boolean menuShowed, int openView);
	void goneView();
	void open_world_area();
	void open_task();
	void showQuestFlash();
	void hiddenQuestFlish();
	void respWarImgCoords();
	void respGeneralIconCoords();
	void respToMainCityCoords();
	void dealWorldBtnAnim();
	void respWorldCoords();
	void showHaramButton();
	void showBadgeButton();
}

/*
 * Initialises the page and girl list, shows a chosen girl, and plays and reports a successful
 * level replacement.
 */
package com.pelmebex.sanguo.view.harem.levelReplace;

import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ILevelReplaceView extends IGameViewBase {
	void init();
	void showLevelReplaceShowgirlInfo(ShowGirl showGirl);
	void initShowgirlList();
	void startReplaceSuccessAnim();
	void showReplaceSuccessMsg();
}

/*
 * Redraws the box choice from an int telling whether a box can be taken.
 */
package com.pelmebex.sanguo.view.harem.beautyShow;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBeautyShowChooseBoxView extends IGameViewBase {
	void updateView(int ifCanGetBox);
}

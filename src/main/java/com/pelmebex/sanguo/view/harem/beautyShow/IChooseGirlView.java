/*
 * Holds the girl selection state: which choices are a first time, the gained id or the ten ids of
 * a ten-pick, the selection type and its animation, fragments, action points and the daily
 * discount flags.
 */
package com.pelmebex.sanguo.view.harem.beautyShow;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IChooseGirlView extends IGameViewBase {
	void setwhetherFirsTimeArray(boolean[] whetherFirsTime);
	void showFirstTimeImgs();
	void changeFirstTimeImgs();
	void setGainGirlId(int id);
	void startAnim(int selectType);
	void setSelectType(int selectType);
	void setGirlFragment(int girlFragments);
	void showGirlTips();
	void setTenSelectIds(int[] gainTenIds);
	void showContinuationSucessMsg(int tenSelectType, int girlFragmentNum);
	void setActionPoints(int actionPoints);
	void updateDailyDiscountState(boolean isFirst100, boolean isFirst300);
}

/*
 * Main target view contract: shows the current target, starts and stops its animation, wires
 * layout and puck clicks, reports the target data, finish-all and activity state, and toggles
 * visibility.
 */
package com.pelmebex.sanguo.view.playerInfo.mainTarget;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.mainTarget.MainTargetModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IMainTargetView extends IGameViewBase {
	void showCurTarget();
	void startAnim();
	void stopAnim();
	void setLayoutRLOnClick(OnClickListener onClickListener);
	MainTargetModelData getMainTargetModelData();
	void setTargetViewVisibility(boolean isVisibility);
	boolean isFinishAll();
	boolean isActivityActive();
	void setPuckImageOnClick(OnClickListener onClickListener);
	void puckUp();
}

/*
 * Declares baihu tang callbacks for data init, accepting, rewards, and donation success by mission
 * id or failure.
 */
package com.pelmebex.sanguo.view.brilliantHouse.baihuTang;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBaihuTangView extends IGameViewBase {
	void initDatas();
	void acceptSuccess();
	void getRewardSuceess();
	void donateSuccess(int missionId);
	void donateFailed();
}

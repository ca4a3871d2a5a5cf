/*
 * Award display contract: built from an award array, then shown the image or success note for an
 * obtained showgirl id.
 */
package com.pelmebex.sanguo.view.meritoriousStatesman;

import com.pelmebex.sanguo.model.award.AwardModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IMeritoriousStatesmanView extends IGameViewBase {
	void init(AwardModelData[] awards);
	void showGettedShowgirlImage(int showgirlId);
	void showGotSuccessInfo(int showgirlId);
}

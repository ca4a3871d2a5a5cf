/*
 * Quick collection contract: returns the collected rewards description string and refreshes the
 * collect plan array.
 */
package com.pelmebex.sanguo.view.materialCollection.convenientCollection;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IConvenientCollectionView extends IGameViewBase {
	String getCollectedRewarsDesc();
	void updateCollectPlanArray();
}

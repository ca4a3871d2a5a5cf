/*
 * Lingyan Pavilion contract: built from an award array, then shown the image or success note for a
 * showgirl id.
 */
package com.pelmebex.sanguo.view.lingyanPavilion;

import com.pelmebex.sanguo.model.award.AwardModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ILingYanPavilionView extends IGameViewBase {
	void init(AwardModelData[] awards);
	void showGettedShowgirlImage(int showgirlId);
	void showGotSuccessInfo(int showgirlId);
}

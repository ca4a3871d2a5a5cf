/*
 * Material collection contract: close takes the click handler to attach, updataView redraws from
 * model data, and two boolean calls cover the confirm dialog and tips.
 */
package com.pelmebex.sanguo.view.materialCollection;

import android.view.View;
import com.pelmebex.sanguo.model.materialCollection.MaterialCollectionModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IMaterialCollectionView extends IGameViewBase {
	void close(View.OnClickListener listener);
	void updataView(MaterialCollectionModelData omodelData);
	boolean isShowConfirmDialog();
	void showTips(boolean x);
}

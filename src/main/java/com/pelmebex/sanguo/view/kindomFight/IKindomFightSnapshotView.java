/*
 * Snapshot screen contract: result and return button handlers, and an update that redraws the
 * screen from SnapshotModelData.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.kindomFight.SnapshotModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightSnapshotView extends IGameViewBase {
	public void setResultButtonOnClickListener(OnClickListener l);
	public void setReturnButtonOnClickListener(OnClickListener l);
	public void update(SnapshotModelData newValue);
}

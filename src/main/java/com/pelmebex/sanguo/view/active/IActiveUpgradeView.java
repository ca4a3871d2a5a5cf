/*
 * Declares an upgrade dialog contract that takes cancel and upgrade click listeners and an adapter
 * refresh.
 */
package com.pelmebex.sanguo.view.active;

import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IActiveUpgradeView extends IGameViewBase {
	void setCancelListener(View.OnClickListener onclickListener);
	void setUpgradeListener(View.OnClickListener onclickListener);
	void updateAdater();
}

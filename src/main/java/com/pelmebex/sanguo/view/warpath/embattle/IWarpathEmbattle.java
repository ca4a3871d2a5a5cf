/*
 * Embattle screen contract: listing formations, setNewDate by a dType, and the attack button's
 * listener.
 */
package com.pelmebex.sanguo.view.warpath.embattle;

import android.view.View;
import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IWarpathEmbattle extends IGameViewBase {
	void showFormationList();
	void setNewDate(int dType);
	void setEmbattleAttackOnclick(View.OnClickListener onClickListener);
}

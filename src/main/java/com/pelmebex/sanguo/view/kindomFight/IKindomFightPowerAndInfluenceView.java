/*
 * Power and influence panel contract: a help button handler plus a parameterless update that
 * redraws it.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightPowerAndInfluenceView extends IGameViewBase {
	public void setHelpButtonOnClickListener(OnClickListener listener);
	public void update();
}

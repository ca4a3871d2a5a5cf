/*
 * Declares the sign-up screen's contract: seven listeners for exit, progress, sign-up, sync, help,
 * history and formation, plus updateFormation, which takes FormationModelData just as
 * IBattleNetPromotionView does.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.general.FormationModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBattleNetSignUpView extends IGameViewBase {
	public void setExitButtonOnClickListener(OnClickListener listener);
	public void setProgressButtonOnClickListener(OnClickListener listener);
	public void setSignUpButtonOnClickListener(OnClickListener listener);
	public void setSyncButtonOnClickListener(OnClickListener listener);
	public void setHelpButtonOnClickListener(OnClickListener listener);
	public void setHistoryLinkOnClickListener(OnClickListener listener);
	public void setFormationOnClickListener(OnClickListener listener);
	public void updateFormation(FormationModelData newValue);
}

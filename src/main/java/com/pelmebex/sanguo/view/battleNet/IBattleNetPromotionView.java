/*
 * Declares the promotion stage screen, which pairs a left side and a right side, each with its own
 * history and flower listeners and its own log trigger. Flower counts arrive as an attack value
 * and a defence value in updateFlowers. The caller also drives formation, log and whole-view
 * updates, and destroy is part of the contract.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.general.FormationModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBattleNetPromotionView extends IGameViewBase {
	public void setProgressButtonOnClickListener(OnClickListener l);
	public void setExitButtonOnClickListener(OnClickListener l);
	public void setLeftHistoryOnClickListener(OnClickListener l);
	public void setRightHistoryOnClickListener(OnClickListener l);
	public void setSyncButtonOnClickListener(OnClickListener l);
	public void setFormationOnClickListener(OnClickListener l);
	public void setLeftFlowerOnClickListener(OnClickListener l);
	public void setRightFlowerOnClickListener(OnClickListener l);
	public void setHelpButtonOnClickListener(OnClickListener l);
	public void leftLogTrigger();
	public void rightLogTrigger();
	public void update();
	public void updateFormation(FormationModelData newValue);
	public void updateLog();
	public void updateFlowers(int atkFlowers, int defFlowers);
	public void requestFlowers();
	public void destroy();
}

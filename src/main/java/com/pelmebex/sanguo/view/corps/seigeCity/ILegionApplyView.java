/*
 * Declares the legion apply view. It exposes click listeners for castle, tax and attack buttons,
 * siege and taxation updates, per-castle updates by id, the selected castle id, and an isAtkLegion
 * check for an id.
 */
package com.pelmebex.sanguo.view.corps.seigeCity;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ILegionApplyView extends IGameViewBase {
	public void updateSeigeInfo();
	public void updateTaxationCount();
	public void setCastleOnClickListener(OnClickListener listener);
	public void setTaxButtonOnClickListener(OnClickListener listener);
	public void setAtkButtonOnClickListener(OnClickListener listener);
	public void updateCastleInfoById(int id);
	public int getSelectedCastleId();
	public boolean isAtkLegion(int id);
}

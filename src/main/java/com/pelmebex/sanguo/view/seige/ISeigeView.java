/*
 * Declares the siege city view. It exposes game time as an int array and the current SeigeCity,
 * and takes listeners for the attack, close, enter, harvest and help buttons. updateSeigeCityPanel
 * redraws from a SeigeCity, while initAttackBtn and showTV take no arguments.
 */
package com.pelmebex.sanguo.view.seige;

import android.view.View;
import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.seige.SeigeCity;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ISeigeView extends IGameViewBase {
	int[] getGameTime();
	SeigeCity getSeigeCity();
	void initAttackBtn();
	void setAttackBtnOnClickListener(View.OnClickListener attackBtnViewOnClickListener);
	void setCloseBtnOnClickListener(View.OnClickListener onClickListener);
	void setEnterBtnOnClickListener(View.OnClickListener onClickListener);
	void setHarvestBtnOnClickListener(View.OnClickListener onClickListener);
	void setHelpBtnOnClickListener(View.OnClickListener onClickListener);
	void showTV();
	void updateSeigeCityPanel(SeigeCity seigeCity);
}

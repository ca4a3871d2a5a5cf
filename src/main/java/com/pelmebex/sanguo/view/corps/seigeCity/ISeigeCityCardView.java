/*
 * Declares a card update that takes an int code with a SeigeCity, and an adapter refresh.
 */
package com.pelmebex.sanguo.view.corps.seigeCity;

import com.pelmebex.sanguo.model.seige.SeigeCity;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ISeigeCityCardView extends IGameViewBase {
	public void updateSeigeCard(int code,SeigeCity seigeRoot);
	public void refreshAdapter();
}

/*
 * Declares a tips view filled from an IGeneralInfoForShow, with soldier attack and three defence
 * values, four float advanced properties and a call to hide the advanced part.
 */
package com.pelmebex.sanguo.view.general.generalTips;

import com.pelmebex.sanguo.model.general.IGeneralInfoForShow;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IGeneralTipsView extends IGameViewBase {
	void updateGeneralTips(IGeneralInfoForShow generalInfo);
	void setSoldierAbilityAttr(int attack, int wldefend, int zfdefend, int cldefend);
	void setAdvancedProperty(float ah, float ad, float aht, float aabr);
	void hiddenAdv();
}

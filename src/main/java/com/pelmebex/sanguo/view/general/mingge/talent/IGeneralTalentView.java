/*
 * Declares a talent view that loads first and second talent info from a General, with a flag
 * choosing the first, and refreshes.
 */
package com.pelmebex.sanguo.view.general.mingge.talent;

import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IGeneralTalentView extends IGameViewBase {
	void showGeneralTalentList();
	void loadGeneralTalentInfo(General general);
	void loadSecondGeneralTalentInfo(General general);
	void setIsFirstTalent(boolean isFirstTalent);
	void refresh();
}

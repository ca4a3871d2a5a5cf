/*
 * Contract of the formation tab: a use-formation listener and action, data reload by type, list
 * display and two entry points for showing it.
 */
package com.pelmebex.sanguo.view.general.formation;

import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IFormationView extends IGameViewBase {
	void setUseFormationClickListener(View.OnClickListener listener);
	void doUseFormation();
	void setNewData(int dType);
	void showFormationList();
	void setIfNeedTimeTick(boolean needTimeTick);
	void openFormationAnimForBigScreen();
	void openShowGirlGuide(boolean fromRecruit);
}

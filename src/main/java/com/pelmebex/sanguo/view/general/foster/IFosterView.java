/*
 * Declares the view contract for a general screen with refresh and data-reload calls, where reload
 * takes an int type code, plus general list and info display with an optional property state and
 * result flag. Seven buttons each get a setter for attaching a click listener, and there are
 * matching action methods.
 */
package com.pelmebex.sanguo.view.general.foster;

import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IFosterView extends IGameViewBase {
	void update();
	void setNewData(int dType);
	void showGeneralList();
	void showGeneralInfo(int genId);
	void showGeneralInfo(int genId, int propertyState, boolean isResult);
	void setChangePropertyClickListener(View.OnClickListener listener);
	void setRecoverPropertyClickListener(View.OnClickListener listener);
	void setKeepPropertyClickListener(View.OnClickListener listener);
	void setReplacePropertyClickListener(View.OnClickListener listener);
	void setReBornClickListener(View.OnClickListener listener);
	void setBtnInheritOnClickListener(View.OnClickListener listener);
	void setMingGeClickListener(View.OnClickListener listener);
	void doChangeProperty();
	void doRecoveryProperty();
	void doKeepProperty();
	void doReplaceProperty();
	void toInheritView();
	void doMingGe();
}

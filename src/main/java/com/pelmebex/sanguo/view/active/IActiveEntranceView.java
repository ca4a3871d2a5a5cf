/*
 * Declares an entrance view that can be shown, hidden, flashed and given a click listener.
 */
package com.pelmebex.sanguo.view.active;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IActiveEntranceView extends IGameViewBase {
	void showFlash();
	void hiddenFlash();
	void hidden();
	void onClickListener(OnClickListener l);
	void setViewVisi();
}

/*
 * Declares the result view: an update from one int value, plus top and return listeners.
 */
package com.pelmebex.sanguo.view.exam;

import android.view.View;
import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IResultView extends IGameViewBase {
	void update(int value);
	void setTopButtonOnClickListener(View.OnClickListener l);
	void setReturnButtonOnClickListener(View.OnClickListener l);
}

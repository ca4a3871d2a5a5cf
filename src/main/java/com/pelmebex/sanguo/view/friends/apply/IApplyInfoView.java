/*
 * Contract of an apply-info view that takes two click listeners, one for closing.
 */
package com.pelmebex.sanguo.view.friends.apply;

import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IApplyInfoView extends IGameViewBase {
	void setGDOnClickListener(View.OnClickListener listener);
	void setCloseOnClickListener(View.OnClickListener listener);
}

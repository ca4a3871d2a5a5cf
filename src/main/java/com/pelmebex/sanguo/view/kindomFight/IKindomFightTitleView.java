/*
 * Title dialog contract: close and confirm click handlers, and getTitle to read the title as a
 * String.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightTitleView extends IGameViewBase {
	public void setCloseButtonOnClickListener(OnClickListener l);
	public void setConfirmButtonOnClickListener(OnClickListener l);
	public String getTitle();
}

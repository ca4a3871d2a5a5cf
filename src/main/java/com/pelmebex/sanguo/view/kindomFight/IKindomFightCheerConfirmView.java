/*
 * Cheer confirmation dialog contract: the caller supplies the message text and the confirm and
 * cancel click handlers.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightCheerConfirmView extends IGameViewBase {
	public void setConfirmButtonOnClickListener(View.OnClickListener listener);
	public void setCancelButtonOnClickListener(View.OnClickListener listener);
	public void setContent(String content);
}

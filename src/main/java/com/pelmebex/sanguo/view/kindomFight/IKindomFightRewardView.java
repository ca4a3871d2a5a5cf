/*
 * Kingdom fight reward panel contract, carrying only click handlers for its close, reward and
 * Lingyan Pavilion buttons.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightRewardView extends IGameViewBase {
	public void setCloseButtonOnClickListener(OnClickListener listener);
	public void setRewardButtonOnClickListener(OnClickListener listener);
	public void setLingyanPavilionButtonOnClickListener(OnClickListener listener);
}

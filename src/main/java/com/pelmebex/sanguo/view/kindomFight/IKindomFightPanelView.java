/*
 * Kingdom fight main panel contract: the caller attaches a click handler to each of seven buttons
 * (apply list, reward, king history, watch, join, king title, exam), and initKing fills the king
 * display.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightPanelView extends IGameViewBase {
	public void setApplyListButtonOnClickListener(OnClickListener l);
	public void setRewardButtonOnClickListener(OnClickListener l);
	public void setKingHistoryButtonOnClickListener(OnClickListener l);
	public void setWatchButtonOnClickListener(OnClickListener l);
	public void setJoinButtonOnClickListener(OnClickListener l);
	public void setKingTitleButtonOnClickListener(OnClickListener l);
	public void setExamButtonOnClickListener(OnClickListener l);
	public void initKing();
}

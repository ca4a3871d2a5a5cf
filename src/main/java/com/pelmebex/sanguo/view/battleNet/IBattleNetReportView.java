/*
 * Declares a report view that is requested by session number, with update, empty and exit hooks.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBattleNetReportView extends IGameViewBase {
	public void setExitButtonOnClickListener(OnClickListener l);
	public void request(int session);
	public int getSession();
	public void update();
	public void empty();
}

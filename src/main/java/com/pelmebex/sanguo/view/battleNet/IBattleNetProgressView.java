/*
 * Declares the progress screen: four link or button listeners, an update that takes JSON rows plus
 * a battle name, and a session number that is passed to request and exposed by getSession.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;
import org.json.JSONArray;

public interface IBattleNetProgressView extends IGameViewBase {
	public void setExitButtonOnClickListener(View.OnClickListener listenr);
	public void setHistoryLinkOnClickListener(View.OnClickListener listenr);
	public void setHelpButtonOnClickListener(View.OnClickListener listenr);
	public void setReportLinkOnClickListener(View.OnClickListener listenr);
	public void update(JSONArray newValue, String battleName);
	public void request(int session);
	public int getSession();
}

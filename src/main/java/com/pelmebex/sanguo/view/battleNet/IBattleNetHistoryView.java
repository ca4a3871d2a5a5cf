/*
 * Declares a paged history list: the caller sets a from value that the view can report back,
 * pushes JSON rows through update, and wires the return, previous and next buttons, with previous
 * and next also available as direct calls.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;
import org.json.JSONArray;

public interface IBattleNetHistoryView extends IGameViewBase {
	public void setReturnButtonOnClickListener(View.OnClickListener onClickListener);
	public void setPreviousButtonOnClickListener(View.OnClickListener onClickListener);
	public void setNextButtonOnClickListener(View.OnClickListener onClickListener);
	public void setFrom(int from);
	public int getFrom();
	public void update(JSONArray newValue);
	public void previous();
	public void next();
	public void notifyDataSetChanged();
}

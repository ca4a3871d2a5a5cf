/*
 * View contract for a history screen. It can be cleared, fully updated, or updated from a JSON
 * object, and it takes paging, king-name and members click listeners.
 */
package com.pelmebex.sanguo.view.castle.history;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;
import org.json.JSONObject;

public interface IHistoryView extends IGameViewBase {
	void clear();
	void updateAll();
	void updateData(JSONObject json);
	void setPreButtonOnClickListener(OnClickListener l);
	void setNextButtonOnClickListener(OnClickListener l);
	void setKingNameOnClickListener(OnClickListener l);
	void setMenbersOnClickListener(OnClickListener l);
}

/*
 * View contract for the world map controls. A caller wires click listeners for history report,
 * help, map refresh, box, buy-atk and buy-def, clear attack and move, history, store and tokens.
 * selectedAtkToken marks one token selected or not by its id, and updateAll asks for a full
 * redraw.
 */
package com.pelmebex.sanguo.view.castle.world;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IHandleWorldView extends IGameViewBase {
	void setHistoryReportOnClickListener(OnClickListener listener);
	void setHelpButtonOnClickListener(OnClickListener listener);
	void setRefreshMap(OnClickListener listener);
	void selectedAtkToken(int tokenId, boolean selected);
	void setBoxButtonOnClickListener(OnClickListener listener);
	void setBuyAtkButtonOnClickListener(OnClickListener listener);
	void setBuyDefButtonOnClickListener(OnClickListener listener);
	void setClearAttackButtonOnClickListener(OnClickListener listener);
	void setClearMoveButtonOnClickListener(OnClickListener listener);
	void setHistoryButtonOnClickListener(OnClickListener listener);
	void setStoreButtonOnClickListener(OnClickListener listener);
	void setTokenOnClickListener(OnClickListener listener);
	void updateAll();
}

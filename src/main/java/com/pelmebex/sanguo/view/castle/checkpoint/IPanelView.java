/*
 * View contract bound to one Tent, which setData passes in and getData returns. The other methods
 * attach click listeners for the atk, storm, mail, msg and formation actions.
 */
package com.pelmebex.sanguo.view.castle.checkpoint;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.castle.Tent;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IPanelView extends IGameViewBase {
	void setData(Tent tent);
	Tent getData();
	void setAtkOnClickListener(OnClickListener listener);
	void setStormOnClickListener(OnClickListener listener);
	void setMailOnClickListener(OnClickListener listener);
	void setMsgOnClickListener(OnClickListener listener);
	void setFormationOnClickListener(OnClickListener listener);
}

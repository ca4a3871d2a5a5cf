/*
 * View contract for handling one checkpoint. setData passes it a castle id, getCid hands an id
 * back, and updateAll and updateKindomBuff ask it to redraw. The remaining setters let a
 * controller attach click listeners to its buttons, tokens and panels. selectedAtkToken turns an
 * attack token on or off by id.
 */
package com.pelmebex.sanguo.view.castle.checkpoint;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IHandleCheckpointView extends IGameViewBase {
	void setData(int castleId);
	int getCid();
	void updateAll();
	void updateKindomBuff();
	void setZhenchaButtonOnClickListener(OnClickListener listener);
	void setTokenOnClickListener(OnClickListener listener);
	void setBuyAtkButtonOnClickListener(OnClickListener listener);
	void setBuyDefButtonOnClickListener(OnClickListener listener);
	void setClearMoveButtonOnClickListener(OnClickListener listener);
	void setClearAttackButtonOnClickListener(OnClickListener listener);
	void setPreButtonOnClickListener(OnClickListener listener);
	void setNextButtonOnClickListener(OnClickListener listener);
	void selectedAtkToken(int id, boolean on);
	void setKindomBuffOnClickListener(OnClickListener listener);
	void setHelpButtonOnClickListener(OnClickListener listener);
	void setQianyiOnClickListener(OnClickListener listener);
}

/*
 * Contract for the local player dialog: setDetail fills it from a Bundle, eight setters attach
 * click handlers (seven buttons and the tips), and getters return the player id, title and photo
 * name; message visibility, flag name and message text are refreshed separately.
 */
package com.pelmebex.sanguo.view.local;

import android.os.Bundle;
import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ILocalDialogView extends IGameViewBase {
	void setDetail(Bundle data);
	void setMessageVisibility(boolean isVisibility);
	void updateLocalInfoFlagName();
	void updateMessage();
	void setAttackButtonOnClickListener(OnClickListener listener);
	void setEnterButtonOnClickListener(OnClickListener listener);
	void setFlagButtonOnClickListener(OnClickListener listener);
	void setMessageButtonOnClickListener(OnClickListener listener);
	void setVipButtonOnClickListener(OnClickListener listener);
	void setMailButtonOnClickListener(OnClickListener listener);
	void setCompareButtonOnClickListener(OnClickListener listener);
	void setTipsOnClickListener(OnClickListener listener);
	int getPlayerId();
	String getTitle();
	String getPhotoName();
}

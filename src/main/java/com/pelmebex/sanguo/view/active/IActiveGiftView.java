/*
 * Declares a gift slot view whose index, active value, progress, enabled flag and alert message
 * can each be set and read back, with background, light and click hooks beside them.
 */
package com.pelmebex.sanguo.view.active;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IActiveGiftView extends IGameViewBase {
	void setGiftBackground(int id);
	void setActive(int active);
	void setLightVisibility(boolean visiblity);
	void setGiftOnClickListener(OnClickListener listener);
	void setIndex(int index);
	int getIndex();
	void setGiftEnable(boolean enable);
	boolean getGiftEnable();
	void setProgress(int progress);
	int getProgress();
	int getActive();
	void setAlertMsg(String msg);
	String getAlertMsg();
}

/*
 * Local grid cell contract: filled from a Bundle, it exposes page, city, grid and player ids and
 * getProctedCD as a long, plus name and arrow visibility.
 */
package com.pelmebex.sanguo.view.local;

import android.os.Bundle;
import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ILocalInfoView extends IGameViewBase {
	void setDetail(Bundle detail);
	int getPageId();
	int getCityId();
	int getGridId();
	int getPlayerId();
	long getProctedCD();
	void setLocalNameVisibility(boolean bool);
	void setLocalInfoViewOnClickListener(OnClickListener listener);
	void updateFlagName();
	void setArrowVisibility(boolean bool);
}

/*
 * Declares an exchange dialog whose amount is driven by a SeekBar or an editor action; the current
 * amount can be set and read next to getExchangeMax, and exchange and cancel buttons take
 * listeners.
 */
package com.pelmebex.sanguo.view.business;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IExchangeView extends IGameViewBase {
	void update();
	void setExchangeBarOnChangeListener(SeekBar.OnSeekBarChangeListener listener);
	void setExchangeButtonOnClickListener(View.OnClickListener listener);
	void setCancelButtonOnClickListener(View.OnClickListener listener);
	void setCurrentExchangeNumOnEditorActionListener(TextView.OnEditorActionListener listener);
	void updateCurrentExchangeNum();
	void setCurrentExchangeNum(int newValue);
	int getExchangeMax();
	int getCurrentExchangeNum();
}

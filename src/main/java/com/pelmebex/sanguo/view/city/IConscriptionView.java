/*
 * View contract for conscription. It takes confirm, cancel and seek bar listeners, shows its panel
 * and tips, and reports back the chosen number and the food it needs.
 */
package com.pelmebex.sanguo.view.city;

import android.view.View.OnClickListener;
import android.widget.SeekBar;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IConscriptionView extends IGameViewBase {
	void setComfirmBTOnClickListener(OnClickListener listener);
	void setCalceBTOnClickListener(OnClickListener listener);
	void setCalceIBClickListener(OnClickListener listener);
	void showPanel();
	void showConTips(int addActiveGenSolder);
	int conNumber();
	int needFood();
	void showNumSoldierTV(int prcess);
	void setSeekBarOnProessChange(SeekBar.OnSeekBarChangeListener listener);
}

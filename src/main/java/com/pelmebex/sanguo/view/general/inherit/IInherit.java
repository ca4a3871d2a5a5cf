/*
 * Declares the inheritance screen's contract, implemented by InheritView: a begin-button listener
 * and its handler, left and right selection indices, the two detail lines and the silver line.
 */
package com.pelmebex.sanguo.view.general.inherit;

import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IInherit extends IGameViewBase {
	void setBeginInhertiOnClickListener(View.OnClickListener listener);
	void dealBeginOnClick();
	void setRightSelectedIndex(int rightIndex);
	void setLeftSelectedIndex(int leftIndex);
	void initInheritGen(int index);
	void initBeInheritGen(int index, short level, boolean isSelected);
	void setSivler();
}

/*
 * Declares the meet-general view. It covers setup by id, the introduction, close, give-up and
 * recruit listeners, recruit and give-up actions, closing, the general's name, and whether the
 * view is flicking.
 */
package com.pelmebex.sanguo.view.cruise;

import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IMeetGenView extends IGameViewBase {
	void initUi(int ID);
	void showGenIntroduction();
	void setCloseOnClickListener(View.OnClickListener l);
	void setGiveupOnClickListener(View.OnClickListener l);
	void setRecruitClickListener(View.OnClickListener l);
	void recruitGen();
	String getGenName();
	void closeMeetGenView();
	void giveUpGen();
	boolean getIsFlicking();
}

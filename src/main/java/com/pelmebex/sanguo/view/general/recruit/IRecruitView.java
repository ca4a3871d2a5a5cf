/*
 * Declares the recruit screen driven by RecruitController: reload calls keyed by a data type,
 * list, count and info display, recruit and fire actions with listener setters, guide hooks for
 * the recruit button position, automatic choice and recruit, and the active-general limit used to
 * block recruiting.
 */
package com.pelmebex.sanguo.view.general.recruit;

import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRecruitView extends IGameViewBase {
	void setNewData(int dType);
	void showGenralList();
	void showGenralNum();
	void recruitSuccess();
	int getMaxNumGen();
	void setGeneralOnClickListener(View.OnClickListener listener);
	void showGenralInfo(int genId);
	void setRecruitOnClickListener(View.OnClickListener listener);
	void setFireOnClickListener(View.OnClickListener listener);
	void doRecruit();
	void noMSGDialogDoRecruit();
	void doFire();
	int getGenRawId();
	void doResetHead(View.OnClickListener listener);
	void setGeneralShow(View.OnClickListener listener);
	void respRecruitBtnCoords();
	void recordRecruitGenInfo(int reasonType, int reasonID);
	void recordFireGenInfo(int reasonType, int reasonID);
	void choiceGeneral(int position);
	boolean generalDifferenceThan40();
}

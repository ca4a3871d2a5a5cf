/*
 * Declares the role-creation screen for one general. It covers image display and switching by an
 * int resource id, a name, int and String values for the showGr methods, the confirm listener, an
 * arrow selection, and getGeneralRawDataMgr, which returns an int.
 */
package com.pelmebex.sanguo.view.createrole;

import android.view.View.OnClickListener;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ICreatRoleView extends IGameViewBase {
	
	public void shwoImageSwitcher(int rawResId);
	
	public void showGrName(String grName);
	
	public void showGrSys(int grSys);
	
	public void showGrBra(int grBra);
	
	public void showGrWis(int grWis);
	
	public void showGrArms(String grArms);
	
	public void showGrTac(String grTac);
	
	public void showGrDec(String grDec);
	
	public void setConfirmButtonOnClickListener(OnClickListener l);
	
	public void showSwitch(int rawResId);
	
	public int getGeneralRawDataMgr();
	
	public void showArraw(int selected);
}

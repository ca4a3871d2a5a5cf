/*
 * Declares the name entry view: reading the typed name, setting a text from an int id, and the
 * confirm listener.
 */
package com.pelmebex.sanguo.view.createrole.createrolename;

import android.view.View.OnClickListener;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IEnterRoleNameView extends IGameViewBase {
	
	public String getRoleName();
	
	public void setRoleRequestTextView(int Rid);
	
	public void setroleComfirmButtonListener(OnClickListener l);
}

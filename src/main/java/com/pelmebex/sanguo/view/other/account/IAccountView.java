/*
 * Password change view contract: reads the account, the old and the new password, sets the old
 * one, updates the password, wires cancel and confirm, and clears fields fully or partly.
 */
package com.pelmebex.sanguo.view.other.account;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IAccountView extends IGameViewBase {
	
	public String getOPassword();
	
	public void setOPassword(String NPassword);
	
	public String getNPassword();
	
	public String getAccount();
	
	public void updatePassword(String passWord);
	
	public void setCacleBTOnClickListener(View.OnClickListener listener);
	
	public void setConfirmBTOnClickListener(View.OnClickListener listener);
	
	public void cleanInfo(boolean isAllClean);
}

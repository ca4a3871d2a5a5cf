/*
 * Declares the login screen that UnionLoginViewController drives: one click listener for all
 * buttons, account and password getters, and backLogin, which returns true when it left the
 * register form. openLayout switches pages by byte, and StartGame takes the server list.
 */
package com.pelmebex.sanguo.view.union;

import android.view.View.OnClickListener;

import com.pelmebex.sanguo.config.ServerData;
import com.pelmebex.sanguo.view.IGameViewBase;

import java.util.List;

public interface IUnionLoginView extends IGameViewBase {
	
	public void showMenu(int clientType);
	
	public boolean backLogin();
	
	public void RegistAccount();
	
	public String getAccount();
	
	public String getPassWord();
	
	public void setOnClickListen(OnClickListener listener);
	
	public void StartGame(List<ServerData> list);
	
	public void showNotice();
	
	public void selectServer(ServerData[] list);
	
	public void openLayout(byte page);
}

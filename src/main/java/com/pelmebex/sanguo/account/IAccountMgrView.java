/*
 * Account management view built on IGameViewBase: it shows its frame, changes status, takes a
 * click listener and builds a ViewGroup.
 */
package com.pelmebex.sanguo.account;

import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * 账号管理界面
 */
public interface IAccountMgrView extends IGameViewBase
{
	void showFrame();

	void changeStatus();

	void setOnClickAction(OnClickListener onClickListener);

	ViewGroup getNewView();
}

/*
 * Opens the recruit page through TrainCreator.showPageCards with the general_recruit layout
 * whenever message -703 arrives; the binding always reports itself valid.
 */
package com.pelmebex.sanguo.view.general.recruit;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.general.train.TrainCreator;

/**
 * 文件名称 ：RecruitCreator.java <br>
 * 内容摘要 ：招募BINDER<br>
 */
public class RecruitCreator implements IBindable 
{
	@Override
	public boolean isBindValid()
	{
		return true;
	}
	
	@BindToMessage(-703)
	public void onCreatRoleSuccess(Message msg)
	{
		TrainCreator.showPageCards(R.layout.general_recruit);
	}
}

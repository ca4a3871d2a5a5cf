/*
 * Opens the science page through TrainCreator.showPageCards with the general_science layout
 * whenever message -704 arrives; the binding always reports itself valid.
 */
package com.pelmebex.sanguo.view.general.science;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.general.train.TrainCreator;

/**
 * 文件名称 ：ScienceCreator.java <br>
 * 内容摘要 ：科技信息Binder<br>
 */
public class ScienceCreator implements IBindable 
{

	@BindToMessage(-704)
	public void onCreatRoleSuccess(Message msg)
	{
		TrainCreator.showPageCards(R.layout.general_science);
	}

	@Override
	public boolean isBindValid() 
	{
		return true;
	}
}

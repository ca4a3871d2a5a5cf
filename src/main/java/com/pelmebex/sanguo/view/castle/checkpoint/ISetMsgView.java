/*
 * View contract with ok and cancel click listeners; getMsg hands the message string back to
 * whoever handles those clicks.
 */
package com.pelmebex.sanguo.view.castle.checkpoint;

import android.view.View;
import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ISetMsgView extends IGameViewBase {
	void setOkButtonOnClickListener(View.OnClickListener onClickListener);
	void setCancelButtonOnClickListener(View.OnClickListener onClickListener);
	String getMsg();
}

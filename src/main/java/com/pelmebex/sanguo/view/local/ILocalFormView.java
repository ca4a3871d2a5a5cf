/*
 * Form dialog contract: the detail Bundle goes in and can be read back, with a type id, content
 * text and enter and cancel handlers.
 */
package com.pelmebex.sanguo.view.local;

import android.os.Bundle;
import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ILocalFormView extends IGameViewBase {
	void setDetail(Bundle detail);
	Bundle getDetail();
	int getTypeId();
	String getContent();
	void setEnterOnClickListener(OnClickListener listener);
	void setCancelOnClickListener(OnClickListener listener);
}

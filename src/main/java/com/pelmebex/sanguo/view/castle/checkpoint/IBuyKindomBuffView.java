/*
 * View contract extending IGameViewBase that reports an int type and takes click listeners for its
 * ok and cancel buttons.
 */
package com.pelmebex.sanguo.view.castle.checkpoint;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBuyKindomBuffView extends IGameViewBase {
	int getType();
	void setCancelButtonOnClickListener(OnClickListener l);
	void setOkButtonOnClickListener(OnClickListener l);
}

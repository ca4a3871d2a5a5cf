/*
 * Junling panel contract: refreschView redraws from a Bundle, CdClearListener attaches a click
 * handler, and other calls read or push cooldown and junling values.
 */
package com.pelmebex.sanguo.view.local;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ILocalJunling extends IGameViewBase {
	void refreschView(Bundle bundle);
	void CdClearListener(View.OnClickListener l);
	int getJunLingCD();
	void updateZhengZhanCD(CdInfo cdInfo);
	void updateJunling(int jl);
}

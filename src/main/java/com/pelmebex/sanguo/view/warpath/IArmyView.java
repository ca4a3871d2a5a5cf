/*
 * An army marker's contract: string-keyed data in and out, a click listener, and a WarpathView it
 * is given and returns.
 */
package com.pelmebex.sanguo.view.warpath;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;
import java.util.HashMap;

public interface IArmyView extends IGameViewBase {
	void update(HashMap<String, String> data);
	HashMap<String, String> getData();
	void setArmyOnClickListener(OnClickListener l);
	void setWarpathView(WarpathView v);
	WarpathView getWarpathView();
}

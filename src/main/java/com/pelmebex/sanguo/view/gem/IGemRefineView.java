/*
 * Contract of the gem refine page: item and refine listeners, showing an item by index, price
 * refresh and level-up.
 */
package com.pelmebex.sanguo.view.gem;

import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IGemRefineView extends IGameViewBase {
	void setItemOnClickListener(View.OnClickListener listener);
	void setRefineButtonOnClickListener(View.OnClickListener listener);
	void show(int itemIndex);
	void updatePrice();
	void levelUp();
}

/*
 * Declares the top-list view: a listener for the kindom button and updates for the TopKindom
 * array, the player's first score, and the first and final TopPlayer arrays.
 */
package com.pelmebex.sanguo.view.exam;

import android.view.View;
import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.exam.TopKindom;
import com.pelmebex.sanguo.model.exam.TopPlayer;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ITopView extends IGameViewBase {
	void setTopKindomButtonOnClickListener(View.OnClickListener listener);
	void updateTopKindom(TopKindom[] data);
	void updateMyFirstScore(TopPlayer data);
	void updateTopFirst(TopPlayer[] data);
	void updateTopFinal(TopPlayer[] data);
}

/*
 * Declares a share view whose only calls take click listeners for its share button and its title.
 */
package com.pelmebex.sanguo.view.quest.recommend;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRecommendShareView extends IGameViewBase {
	void setShareButtonOnClickListener(OnClickListener l);
	void setTitleOnClickListener(OnClickListener l);
}

/*
 * Switches among the newbie guide's pages by index and takes one click listener for each of four
 * buttons, named Jxj, Zfj, Clj and Fzj.
 */
package com.pelmebex.sanguo.view.guide.newbieGuide;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface INewbieGuideView extends IGameViewBase {
	void switchView(int index);
	void setJxjButtonOnClickListener(OnClickListener listener);
	void setZfjButtonOnClickListener(OnClickListener listener);
	void setCljButtonOnClickListener(OnClickListener listener);
	void setFzjButtonOnClickListener(OnClickListener listener);
}

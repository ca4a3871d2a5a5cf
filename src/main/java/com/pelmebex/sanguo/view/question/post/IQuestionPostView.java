/*
 * Declares a question post view whose only call takes a click listener through setGoOffWebClick.
 */
package com.pelmebex.sanguo.view.question.post;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IQuestionPostView extends IGameViewBase {
	void setGoOffWebClick(OnClickListener l);
}

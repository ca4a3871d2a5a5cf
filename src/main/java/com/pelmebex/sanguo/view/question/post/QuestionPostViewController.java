/*
 * Controller for the question form: when the view is first attached, it gives the view a click
 * listener that opens a fixed web address through Common.OpenUrl.
 */
package com.pelmebex.sanguo.view.question.post;

import android.view.View;

import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class QuestionPostViewController extends GameViewControllerBase<IQuestionPostView> {

	public QuestionPostViewController(IQuestionPostView view) {
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		getViewInterface().setGoOffWebClick(new View.OnClickListener(){
			public void onClick(View v) {
				Common.OpenUrl("http://3g.d.cn/444?djca=2");
			}
		});
	}

}

/*
 * Binds message -2301 to opening the question-list page through
 * QuestionPostViewCreator.showPageCards with the question_list layout; isBindValid returns true
 * unconditionally.
 */
package com.pelmebex.sanguo.view.question.list;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.question.post.QuestionPostViewCreator;

public class QuestionListViewCreator implements IBindable
{

	@Override
	public boolean isBindValid()
	{
		return true;
	}
	
	// 绑定 显示客服消息
	@BindToMessage(-2301)
	public void questionListView(Message msg)
	{
		QuestionPostViewCreator.showPageCards(R.layout.question_list);
	}
}

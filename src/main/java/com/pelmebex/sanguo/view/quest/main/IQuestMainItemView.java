/*
 * Declares a quest list item view that holds a back reference to its QuestMainView, a detail
 * Bundle and a click listener.
 */
package com.pelmebex.sanguo.view.quest.main;

import android.os.Bundle;
import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IQuestMainItemView extends IGameViewBase {
	void setQuestMainView(QuestMainView questMainView);
	QuestMainView getQuestMainView();
	void setDetail(Bundle detail);
	Bundle getDetail();
	void setOnClickListener(View.OnClickListener l);
}

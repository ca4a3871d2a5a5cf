/*
 * Declares a quest list view that takes rows as string-to-string maps, shows a detail Bundle,
 * selects by index and can be cleared.
 */
package com.pelmebex.sanguo.view.quest.main;

import android.os.Bundle;
import android.view.View;
import java.util.HashMap;
import java.util.List;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IQuestMainView extends IGameViewBase {
	void updateList(List<HashMap<String, String>> lvData);
	void setDetail(Bundle bundle);
	void selectedByIndex(int index);
	void setRewardButtonOnClickListener(View.OnClickListener l);
	int getId();
	void clearAll();
}

/*
 * Page switcher contract for the local screen: setDetail takes a city and page id, setSwitchText
 * takes three integer lists, previous, next and editor action listeners move pages, and getters
 * return city, page and maximum page.
 */
package com.pelmebex.sanguo.view.local;

import android.view.View.OnClickListener;
import android.widget.TextView;
import com.pelmebex.sanguo.view.IGameViewBase;
import java.util.List;

public interface ILocalPageView extends IGameViewBase {
	void setDetail(int cityId, int pageId);
	void setSwitchText(List<Integer> listA, List<Integer> listB, List<Integer> listC);
	void setPreviousButtonOnClickListener(OnClickListener listener);
	void setNextButtonOnClickListener(OnClickListener listener);
	void setLocalPageOnEditorActionListener(TextView.OnEditorActionListener listener);
	int getCityId();
	int getPageId();
	int getMaxPage();
}

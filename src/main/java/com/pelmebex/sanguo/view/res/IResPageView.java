/*
 * Declares the paged resource view, which tracks a current page and a farm type. It takes
 * listeners for the page switch, page number, page list items, previous and next, and two farm
 * type buttons. It shows or hides the page list and reports its visibility, accepts child views,
 * and takes a season add number.
 */
package com.pelmebex.sanguo.view.res;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IResPageView extends IGameViewBase {
	void setCurrentPageNumber(int pageId);
	void setSwitchButtonOnClickListener(OnClickListener listener);
	void setPageNumOnClickListener(OnClickListener listener);
	void setPageListOnItemClickListener(AdapterView.OnItemClickListener listener);
	void addView(View view);
	void showPageList();
	void hiddenPageList();
	int getPageListVisibility();
	void setPreviousButtonOnClickListener(OnClickListener listener);
	void setNextButtonOnClickListener(OnClickListener listener);
	void setFarmPlainButtonOnClickListener(OnClickListener listener);
	void setFarmValleyButtonOnClickListener(OnClickListener listener);
	int getCurrentPage();
	int getFarmType();
	void setFarmSeasonAddView(int num);
}

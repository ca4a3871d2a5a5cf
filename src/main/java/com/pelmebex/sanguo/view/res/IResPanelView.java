/*
 * Declares a resource grid panel filled from a Bundle of details and holding a back reference to
 * its ResView. Getters expose the scene, grid, page and city ids, the output type, level, two
 * boolean flags and two counts. Seven listener setters cover occupying, adding, giving up and
 * rushing farms and mines, and addButton adds further buttons.
 */
package com.pelmebex.sanguo.view.res;

import android.os.Bundle;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IResPanelView extends IGameViewBase {
	void setDetails(Bundle bundle);
	void setResView(ResView view);
	ResView getResView();
	int getCurrentSceneId();
	int getGridId();
	int getPageId();
	void setOccupyFarmButtonOnClickListener(OnClickListener listener);
	void setAddOccupyFarmButtonOnClickListener(OnClickListener listener);
	void setOccupyMineButtonOnClickListener(OnClickListener listener);
	void setGiveUpFarmButtonOnClickListener(OnClickListener listener);
	void setGiveUpMineButtonOnClickListener(OnClickListener listener);
	void setRushFarmButtonOnClickListener(OnClickListener listener);
	void setRushMineButtonOnClickListener(OnClickListener listener);
	void addButton(ImageButton button);
	int getCityId();
	int getOutputType();
	int getLeverl();
	boolean getIsRush();
	boolean getIsco();
	int getGiveUpNums();
	int getStormNum();
}

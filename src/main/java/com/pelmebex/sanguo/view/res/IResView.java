/*
 * Declares the resource view. It redraws from a ResGridInfo list, switches scene by id, updates
 * the background per page, tracks a farm pager index and exposes its ResPageView.
 */
package com.pelmebex.sanguo.view.res;

import com.pelmebex.sanguo.model.resource.ResGridInfo;
import com.pelmebex.sanguo.view.IGameViewBase;
import java.util.ArrayList;

public interface IResView extends IGameViewBase {
	void updateRes(ArrayList<ResGridInfo> resGridInfoList);
	ResPageView getResPageView();
	int getCurrentSceneId();
	void switchScene(int sceneId);
	void updateResBg(int pageId);
	void setFarmPager(int cur);
	int getFarmPager();
	void updateSeasonAdd(int fam);
	void giveUpNums(int num);
}

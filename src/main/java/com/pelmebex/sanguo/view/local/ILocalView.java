/*
 * Local screen contract: lists LocalPlayerInfo entries for a page id, takes the city id and
 * visible cities, highlights a grid id and refreshes power and influence.
 */
package com.pelmebex.sanguo.view.local;

import com.pelmebex.sanguo.model.playerInfo.LocalPlayerInfo;
import com.pelmebex.sanguo.model.world.City;
import com.pelmebex.sanguo.view.IGameViewBase;
import java.util.List;

public interface ILocalView extends IGameViewBase {
	void updateList(int pageId, List<LocalPlayerInfo> list);
	void setCityId(int cityId);
	void highlighted(int gridId);
	void updatePowerAndInfluence();
	void setvisibleCityList(List<City> visibleCityList);
}

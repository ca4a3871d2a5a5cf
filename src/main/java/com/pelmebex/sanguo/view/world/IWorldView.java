/*
 * World map contract: set up from a City list, loading its background, the mine-fight entry and
 * its listener, a city path listener, and the CityRaw and SeigeCityRaw lists.
 */
package com.pelmebex.sanguo.view.world;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.world.City;
import com.pelmebex.sanguo.rawdata.common.CityRaw;
import com.pelmebex.sanguo.rawdata.common.SeigeCityRaw;
import com.pelmebex.sanguo.view.IGameViewBase;
import java.util.List;

public interface IWorldView extends IGameViewBase {
	void initMineFightEnter();
	void setMineFightOnClickListener(OnClickListener listener);
	void init(List<City> list);
	void loadBackground();
	void setCityPathOnClickListener(OnClickListener listener);
	List<CityRaw> getCityRaw_list();
	List<SeigeCityRaw> getSeigeCityRawList();
}

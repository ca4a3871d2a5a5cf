/*
 * Contract for one city's panel: set up from its CityRaw and City, with listeners for the come,
 * move, invest, close and help images, the move result, a state flag with intro text, and a
 * CDInfoChange hook.
 */
package com.pelmebex.sanguo.view.world.city;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.world.City;
import com.pelmebex.sanguo.rawdata.common.CityRaw;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ICityChildView extends IGameViewBase {
	void init(CityRaw cityRaw, City city);
	void setcomeImageViewOnClickListener(OnClickListener onClickListener);
	void setmoveImageViewOnClickListener(OnClickListener onClickListener);
	void setinvestImageViewOnClickListener(OnClickListener onClickListener);
	int getMoveResult();
	void setState(int flag, String intro);
	void setcloseImageViewOnClickListener(OnClickListener onClickListener);
	void setHelpImageViewOnClickListener(OnClickListener onClickListener);
	void CDInfoChange();
}

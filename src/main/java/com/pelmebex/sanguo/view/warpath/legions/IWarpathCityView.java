/*
 * Contract for the warpath city screen: player details, the JunLing count and its cool-down, a
 * clear button listener, and crops data as a JSON array.
 */
package com.pelmebex.sanguo.view.warpath.legions;

import android.os.Bundle;
import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.view.IGameViewBase;
import org.json.JSONArray;

public interface IWarpathCityView extends IGameViewBase {
	void setPlayerDetail(Bundle data);
	void updateJunLingCd(CdInfo cdInfo);
	void setClearButtonOnClickListener(OnClickListener onClickListener);
	int getJunLingCD();
	void updateJunLing(int jl);
	void setCropsData(JSONArray ja);
}

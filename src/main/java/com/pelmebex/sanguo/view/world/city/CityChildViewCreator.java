/*
 * Listens for message -601, whose obj must be a CityRaw, and builds the city panel from it:
 * inflates world_city_panel, links a new CityChildViewController to the view, initialises it with
 * the city and makes it the main window.
 */
package com.pelmebex.sanguo.view.world.city;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.rawdata.common.CityRaw;

public class CityChildViewCreator implements IBindable {
	CityRaw cityRaw = null;

	@BindToMessage(-601)
	public void onCreatRoleSuccess(Message msg) {
		CityChildView ccv = (CityChildView) GameMain.getInstance()
				.getActivity().getLayoutInflater()
				.inflate(R.layout.world_city_panel, null);
		CityChildViewController ccvc = new CityChildViewController(ccv);
		ccv.setController(ccvc);
		cityRaw = (CityRaw) msg.obj;
		ccvc.init(cityRaw);
		GameMain.getInstance().getGameStage().setMainWindow(ccv, true);
	}

	@Override
	public boolean isBindValid() {
		return true;
	}

}

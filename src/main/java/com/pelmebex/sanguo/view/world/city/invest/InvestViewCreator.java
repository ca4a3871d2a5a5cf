/*
 * Listens for message -602, posted by the city panel's invest button with the CityRaw in obj, and
 * opens the invest panel. It inflates world_invest, attaches a new InvestViewController,
 * initialises it with the city and sets the view as the main window. init is called before
 * setMainWindow because InvestView's labels read the City that init supplies.
 */
package com.pelmebex.sanguo.view.world.city.invest;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.world.City;
import com.pelmebex.sanguo.rawdata.common.CityRaw;

public class InvestViewCreator implements IBindable {
	City city = null;

	@Override
	public boolean isBindValid() {
		return true;
	}

	public void init(City city) {
		this.city = city;
	}

	@BindToMessage(-602)
	public void onCreatRoleSuccess(Message msg) {
		InvestView v = (InvestView) GameMain.getInstance().getActivity()
				.getLayoutInflater().inflate(R.layout.world_invest, null);
		CityRaw cityRaw = (CityRaw) msg.obj;
		InvestViewController ivc = new InvestViewController(v);
		v.setController(ivc);
		ivc.init(cityRaw);
		GameMain.getInstance().getGameStage().setMainWindow(v, true);
	}

}

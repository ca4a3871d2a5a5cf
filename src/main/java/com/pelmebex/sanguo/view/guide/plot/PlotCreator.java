/*
 * Handles message -1704 by checking whether arg1 is in a fixed list of army ids. If it is, the
 * code inflates plot_view, makes it the popup window and starts the plot for that id. An arg2 of 1
 * is passed as the conflict flag; ids outside the list are only logged.
 */
package com.pelmebex.sanguo.view.guide.plot;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class PlotCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-1704)
	public void receive_guide_plot(Message msg) {
		// A linear scan of this table decides the outcome; for example, 1005 is not listed, so tag
		// stays false and nothing is shown.
		int[] armyIdArray = { 1004, 1012, 1014, 1015, 1018, 2010, 2012, 2020,
				2027, 3009, 3011, 3018, 4007, 4008, 4017, 4018, 4019, 5019,
				6005, 6006, 6018, 6019, 7008, 7009, 7018, 7019, 8006, 8012,
				8016, 8029, 9011, 9020, 9029, 10006, 10021, 10029, 11006,
				11018, 11029, 12006, 12013, 12023, 12039, 13014, 13019, 13029 };

		int armyId = msg.arg1;
		boolean isConflict = msg.arg2 == 1;
		boolean tag = false;
		for (int i = 0; i < armyIdArray.length; i++) {
			if (armyId == armyIdArray[i]) {
				tag = true;
				break;
			}
		}
		if (Log.enable) {
			Log.i("guide_plot", "msg.arg1=" + msg.arg1);
			Log.i("guide_plot", "tag? " + tag);
		}
		if (tag) {

			LayoutInflater inflater = (LayoutInflater) GameMain.getInstance().getActivity()
			.getLayoutInflater();
	        // Inflating with a null parent is done because the view is handed to the game stage
	        // below.
	        View v = inflater.inflate(R.layout.plot_view, null);
			PlotView pv = (PlotView) v;
			GameMain.getInstance().getGameStage()
					.setPopupWindow(v, true);
			// The view is placed in the popup before initPlot runs.
			pv.initPlot(armyId, isConflict);
		}
	}
}

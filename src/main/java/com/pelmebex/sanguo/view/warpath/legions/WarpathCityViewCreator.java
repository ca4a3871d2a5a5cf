/*
 * Handles bound message -655 by clearing the popup, scene and main window, posting -1400 with
 * value 1 to the main thread, and then switching to a newly inflated warpath city view.
 * isBindValid always returns true.
 */
package com.pelmebex.sanguo.view.warpath.legions;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;

public class WarpathCityViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}

    @BindToMessage(-655)
    public void EnterWarpathSwith(Message message) {

        GameMain.getInstance().getGameStage().setPopupWindow(null, false);
        GameMain.getInstance().getGameStage().switchScene(null);
        GameMain.getInstance().getGameStage().setMainWindow(null, false);

        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1400, Integer.valueOf(1)));

		// Inflating runs onFinishInflate, which attaches the controller before the view becomes
		// the scene.
		WarpathCityView _wv = (WarpathCityView) GameMain.getInstance().getActivity()
				.getLayoutInflater().inflate(R.layout.warpath_legion_city, null);

		GameMain.getInstance().getGameStage().switchScene(_wv);
    }

}

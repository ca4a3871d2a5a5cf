/*
 * Opens the lottery panel on internal message -1201 by inflating R.layout.lottery into a
 * LotteryView and handing it to the game stage as a popup window.
 */
package com.pelmebex.sanguo.view.quest.dailylottery;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class LotteryViewCreator implements IBindable {

    @BindToMessage(-1201)
    public void onReceiver_PLAYER_LOTTERY(Message msg) {
        LotteryView v = (LotteryView) GameMain.getInstance().getActivity().getLayoutInflater()
                .inflate(R.layout.lottery, null);
        GameMain.getInstance().getGameStage().setPopupWindow(v, true);
    }

    /**
     * Always valid, so the binding never lapses.
     */
    @Override
    public boolean isBindValid() {
        return true;
    }

}

/*
 * Opens the main target panel: on message -3651 it inflates main_target_panel and sets it as the
 * game stage's main window, and isBindValid keeps the binding always active.
 */
package com.pelmebex.sanguo.view.mainTargetPanel;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class MainTargetPanelViewCreator implements IBindable {

    @BindToMessage(-3651)
    public void main_target_panel(Message msg) {
        View viewRoot = (View)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.main_target_panel, null);
        GameMain.getInstance().getGameStage().setMainWindow(viewRoot, true);
    }

    @Override
    public boolean isBindValid() {
        return true;
    }
}

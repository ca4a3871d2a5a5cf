/*
 * Builds the on-screen guide when a -1707 message arrives, using the step id carried in arg1.
 */
package com.pelmebex.sanguo.view.newbieGuide;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.rawdata.StepGuideRawMgr;
import com.pelmebex.sanguo.rawdata.common.StepGuideRaw;
import com.pelmebex.sanguo.view.newbieGuide.main.MainGuideView;

public class NewbieGuideCreator implements IBindable {
    @Override
    public boolean isBindValid() {
        return true;
    }

    @BindToMessage(-1707)
    public void onCreatRoleSuccess(Message msg)
    {
        int guideStageId = msg.arg1;
        // A step id of 0 is ignored; otherwise the main_guide layout is inflated as a
        // MainGuideView, installed as the beginners window, and only then initialised with that
        // step's data.
        if(guideStageId!=0) {
            StepGuideRaw currentRaw = StepGuideRawMgr.getInstance().getData(guideStageId);
            MainGuideView mainGuideView = (MainGuideView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.main_guide, null);
            GameMain.getInstance().getGameStage().setBeginnersWindow(mainGuideView);
            mainGuideView.init(currentRaw);
        }
    }
}

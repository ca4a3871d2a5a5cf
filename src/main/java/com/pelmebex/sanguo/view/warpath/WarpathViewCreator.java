/*
 * Handles bound message -400 by replacing the current scene with a freshly inflated warpath view
 * and switching to the war background music. A timing entry is logged after each step.
 */
package com.pelmebex.sanguo.view.warpath;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.TimingLogger;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.audio.music.Musics;

public class WarpathViewCreator implements IBindable
{
    @Override
    public boolean isBindValid()
    {
        return true;
    }

    @BindToMessage(-400)
    public void onEnterWarpathScene(Message msg)
    {
        TimingLogger timings = TimingLogger.get();

        // The old scene is cleared and a garbage collection is requested before the new layout is
        // inflated, so the previous scene's objects can be released first.
        GameMain.getInstance().getGameStage().switchScene(null);
        System.gc();

        timings.log("onEnterWarpathScene.System.gc()");

        WarpathView _wv = (WarpathView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.warpath, null);

        GameMain.getInstance().getGameStage().switchScene(_wv);

        timings.log("onEnterWarpathScene. switchScene(_wv)");

        // 变更BGM
        GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_War);

        timings.log("onEnterWarpathScene. playMusic(...)");
    }
}

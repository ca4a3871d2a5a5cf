/*
 * On message -600 it starts the map music and inflates the world layout on a new thread, then
 * posts the view back as -652; onLoadEnd clears the current scene and switches to that view.
 */
package com.pelmebex.sanguo.view.world;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.audio.music.Musics;
import com.pelmebex.sanguo.message.MessageFactory;

public class WorldViewCreator implements IBindable
{

	@BindToMessage(-600)
	public void onCreatRoleSuccess(Message msg)
	{
		GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_Map);

		Runnable runnable = new Runnable()
		{
			@Override
			public void run()
			{
				WorldView mapView = (WorldView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.world_city, null);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-652, mapView));
			}
		};
		new Thread(runnable).start();
	}

	@BindToMessage(-652)
	public void onLoadEnd(Message msg)
	{
		// The scene is switched to null first, so the old scene is removed before the new one is
		// shown.
		GameMain.getInstance().getGameStage().switchScene(null);

		WorldView worldView = (WorldView) msg.obj;
		GameMain.getInstance().getGameStage().switchScene(worldView);
	}

	@Override
	public boolean isBindValid()
	{
		return true;
	}

}

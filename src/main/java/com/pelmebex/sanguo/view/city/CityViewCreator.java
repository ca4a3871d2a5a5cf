/*
 * Reacts to two bound game messages by switching the stage to the city scene and starting one of
 * two city background tracks. Message -650 always clears the popup and current scene, inflates the
 * city layout and shows it. Message -50 builds the city scene only once the player's game step
 * reaches 200; below that it sets the guide flag and posts message -400 instead.
 */
package com.pelmebex.sanguo.view.city;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.audio.music.Musics;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileTask;
import com.pelmebex.sanguo.view.newbieGuide.NewBieGuideManager;

public class CityViewCreator implements IBindable{
	@BindToMessage(-650)
	public void onCreatRoleSuccess(Message msg) {
		// The popup and old scene are cleared, and a collection is requested, before the city
		// layout is inflated, so the previous scene is detached before the new view is built.
		GameMain.getInstance().getGameStage().setPopupWindow(null, true);
		GameMain.getInstance().getGameStage().switchScene(null);
		System.gc();
		// 开始游戏主界面
		CityView wv = (CityView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.city, null);
		GameMain.getInstance().getGameStage().switchScene(wv);
		
		// After the cast, Math.random()*100 gives 0 to 99, so even and odd values pick the two
		// tracks with equal chance.
		if ((int) (Math.random() * 100) % 2 == 0) {
			GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_City);
		} else {
			GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_City2);
		}
	}
	
	@BindToMessage(-50)
	// 打开主界面
	public void onOPENING_GAME_ENTER(Message msg) {
		int gameStep = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
		int warProgress = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getWarProgress();
		// The assets task is started at most once from here: only past war progress 2013, only
		// with the config switch on, and only if it has not already started.
		if (warProgress >= 2013 && Config.instance().AssetsTask) {
			if (!AssetsFileTask.getInstance().isStarted()) {
				AssetsFileTask.getInstance().execute();
			}
		}
		// Below game step 200 no city scene is built here; the guide flag is set and message -400
		// goes to the main thread instead.
		if (gameStep >= 200) {
			GameMain.getInstance().getGameStage().switchScene(null);
			GameMain.getInstance().getGameStage().setPopupWindow(null, true);
			System.gc();
			// 开始游戏主界面
			CityView wv = (CityView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.city, null);
			GameMain.getInstance().getGameStage().switchScene(wv);
		} else {
			// 新手引导事件
			NewBieGuideManager.getIncetance().isFirstEnterWarpath = true;
			GameMain.getInstance().getGameStage().setPopupWindow(null, true);
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-400));
		}
		GameModel.getInstance().getModelDataRoot().getMcSubSystemModelData()
				.getConscriptionData();
		// switch for Background Music
		if (System.currentTimeMillis() % 2 == 0) {
			GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_City);
		} else {
			GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_City2);
		}

	}

	@Override
	public boolean isBindValid() {
		return true;
	}
	
	
	
}

/*
 * Builds the local scene in answer to three main-thread messages, which differ only in how the
 * target is given. Each handler clears the current scene, inflates the local layout, attaches a
 * new controller, sends the request and then shows the view. -900 takes a city from message.obj or
 * falls back to the player's current city; -901 takes city and page from arg1 and arg2. -902 reads
 * city, page and a grid to highlight from a Bundle.
 */
package com.pelmebex.sanguo.view.local;

import android.os.Bundle;
import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;

public class LocalViewCreator implements IBindable {

	private final static String TAG = LocalViewCreator.class.getSimpleName();

	@BindToMessage(-900)
	public void onCreate(Message message) {

		PlayerInfoData user = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData();
		int cityId = user.getCurrentCityRawId();
		// When present, obj must be an Integer.
		if (message.obj != null)
			cityId = (Integer) message.obj;
		GameMain.getInstance().getGameStage().switchScene(null);
		LocalView lv = (LocalView) GameMain.getInstance().getActivity()
				.getLayoutInflater().inflate(R.layout.local, null);
		// Replaces the controller LocalView made in onFinishInflate; the request goes through this
		// one.
		LocalViewController lvc = new LocalViewController(lv);
		lv.setController(lvc);
		// The request is sent before switchScene shows the view.
		lvc.requestLocal(cityId);
		GameMain.getInstance().getGameStage().switchScene(lv);
	}

	@BindToMessage(-901)
	public void onCreateByCityIdAndPageId(Message message) {
		final int cityId = message.arg1;
		// A -1 here lets the controller choose the page.
		final int pageId = message.arg2;
		if (Log.enable)
			Log.d("onCreateByCityIdAndPageId", "cityId:" + cityId + " pageId:"
					+ pageId);
		GameMain.getInstance().getGameStage().switchScene(null);
		LocalView lv = (LocalView) GameMain.getInstance().getActivity()
				.getLayoutInflater().inflate(R.layout.local, null);
		LocalViewController lvc = new LocalViewController(lv);
		lv.setController(lvc);
		lvc.requestLocal(cityId, pageId);
		GameMain.getInstance().getGameStage().switchScene(lv);
	}
	
	@BindToMessage(-902)
	public void onCreateByCityIdPageIdAndLocation(Message message) {

		// Posted before the bundle is read or the scene is changed.
		GameMain.getInstance().sendMsgToMainThread(
				MessageFactory.creatMessage(-1400,2));
		
		Bundle data = message.getData();
		final int cityId = data.getInt("cityId");
		final int pageId = data.getInt("pageId");
		// Passed on as the gridId that the controller highlights once the page data arrives.
		final int localtionId =data.getInt("localtionId");
		if (Log.enable)
			Log.d("onCreateByCityIdPageIdAndLocation", "cityId:" + cityId + " pageId:"
					+ pageId);
		// 关闭子窗口
		GameMain.getInstance().getGameStage().setChildWindow(null, false);
		GameMain.getInstance().getGameStage().switchScene(null);
		LocalView lv = (LocalView) GameMain.getInstance().getActivity()
				.getLayoutInflater().inflate(R.layout.local, null);
		LocalViewController lvc = new LocalViewController(lv);
		lv.setController(lvc);
		lvc.requestLocal(cityId, pageId,localtionId);
		GameMain.getInstance().getGameStage().switchScene(lv);
	}

	@Override
	public boolean isBindValid() {
		// Always true, so these handlers stay bound.
		return true;
	}
}

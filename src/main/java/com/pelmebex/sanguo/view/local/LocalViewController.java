/*
 * Drives LocalView. requestLocal records the target city, page and an optional grid, posts
 * main-thread messages and sends two server requests. BindProcessor handles the replies and data
 * changes, pushing the visible cities and a page's player list into the view. The bindings are
 * made on each attach and removed on detach. A grid passed to requestLocal stays pending until the
 * next page data arrives, which highlights that grid once.
 */
package com.pelmebex.sanguo.view.local;

import android.os.Message;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.local.LocalModelData;
import com.pelmebex.sanguo.model.local.LocalPageData;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class LocalViewController extends GameViewControllerBase<ILocalView> {

	private static final String TAG = LocalViewController.class
			.getSimpleName();

	/**
	 * Holds the annotated handlers; _bindManager binds them on every attach and unbinds them all
	 * on detach.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	private int _cityId;
	private int _pageId;
	private int _gridId;
	/**
	 * Set only when requestLocal gets a grid id, and cleared after the next page update has
	 * highlighted it.
	 */
	private boolean _isFromGridId = false;

	public LocalViewController(ILocalView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	/**
	 * 向服务器发送消息请求cityId城市的玩家信息
	 * 
	 * @param cityId
	 */
	public void requestLocal(int cityId) {
		requestLocal(cityId, -1, -1);
	}

	/**
	 * 向服务器发送消息请求cityId城市的 pageId页的玩家信息
	 * 
	 * @param cityId
	 * @param pageId
	 */
	public void requestLocal(int cityId, int pageId) {
		requestLocal(cityId, pageId, -1);
	}

	/**
	 * -1 means "not given" for pageId and gridId. A given page is used as is; otherwise the
	 * player's located page is used for their current city and 0 for any other city. Example:
	 * requestLocal(305, -1, -1) with current city 305 and located page 4 requests page 4; for city
	 * 306 it requests page 0.
	 */
	public void requestLocal(int cityId, int pageId, int gridId) {

		// 切换城市后，若pageId=-1,重开查看玩家的当前城市的当前页号
		PlayerInfoData user = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData();
		// The 10900 given here matches the BindToMessage(10900) handler that refreshes the view's
		// visible city list.
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(900),
				10900);

		int currentCityId = user.getCurrentCityRawId();
		_cityId = cityId;
		// Also written to the static that LocalView.updateList passes to the page view.
		LocalTaype.cityId = cityId;

		getViewInterface().setCityId(_cityId);

		Log.i("tracer", "LocalViewController_cityId:" + cityId);

		// A gridId of -1 leaves any earlier pending grid unchanged.
		if (gridId != -1) {
			_isFromGridId = true;
			_gridId = gridId;
		}

		if (pageId != -1)
			_pageId = pageId;
		else
			_pageId = (_cityId == currentCityId ? (int) user.getLocatePage(): 0);
		GameMain.getInstance().sendMsgToMainThread(
				MessageFactory.creatMessage(-1400,1));
		
		Message msg=null;
        // Which main-thread message is posted depends on whether the viewed city is the player's
        // current one.
        if(_cityId == currentCityId)
        {
            msg = MessageFactory.creatMessage(-1404);
        }
        else
        {
            msg = MessageFactory.creatMessage(-1405);
        }
        GameMain.getInstance().sendMsgToMainThread(msg);
		
		
		// 请求cityId城市的 pageId页的玩家信息
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(1100,
						new Object[] { _cityId, _pageId }),
				11100);
				
				
	}

	/**
	 * Handlers bound by annotation: message ids for server and main-thread messages, data keys for
	 * changes to the local model.
	 */
	private class BindProcessor implements IBindable {

		@BindToMessage(10900)
		public void receive_world_update_resp(Message message) {
			if (Log.enable)
				Log.e("WorldViewController", "update_world_visibleCityList");
			// 设置可见城市列表
			getViewInterface().setvisibleCityList(
					GameModel.getInstance().getModelDataRoot()
							.getWorldModelData().getVisibleCityList());
		}

		// 页号
		@BindToData("lo.pn")
		public void update_local_pageNum(int oldValue, int newValue,
				Object[] keys) {

			if (Log.enable)
				Log.e(TAG, "update_local_pageNum");
			if (Log.enable)
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);

		}

		// 本路数据
		@BindToData("lo.pdl._E")
		public void update_local_pageDataList_E(LocalPageData oldValue,
				LocalPageData newValue, Object[] keys) {
			if (Log.enable)
				Log.e(TAG, "update_local_pageDataList_E");
			if (Log.enable)
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);

			// keys[0] is taken as the changed page's index and must be an Integer.
			int pageId = (Integer) keys[0];
			if (Log.enable)
				Log.e(TAG, "pageId : " + pageId);
			LocalModelData lmd = GameModel.getInstance().getModelDataRoot()
					.getLocalModelData();
			if (Log.enable)
				Log.e(TAG,
						"LocalPageDataList().size() : "
								+ lmd.getLocalPageDataList().size());
			if (Log.enable)
				Log.e(TAG,
						"LocalPlayerInfoList().size() : "
								+ newValue.getLocalPlayerInfoList().size());
			// Shows the page named by the data key, which need not be the _pageId last requested.
			getViewInterface().updateList(pageId,
					newValue.getLocalPlayerInfoList());
			// A pending grid is highlighted only after the panels exist, and only once.
			if (_isFromGridId) {
				getViewInterface().highlighted(_gridId);
				_isFromGridId = false;
			}
		}

		@BindToMessage(-502)
		public void receive_BATTLE_DUEL_PLAY_END(Message message) {
			if (Log.enable)
				Log.e(TAG, "receive_BATTLE_DUEL_PLAY_END");
			// Refreshes the power-and-influence panel whenever a -502 message arrives.
			getViewInterface().updatePowerAndInfluence();
		}

		@BindToData("lo.ci")
		public void update_local_cityRawId(int oldValue, int newValue,
				Object[] keys) {
			if (Log.enable)
				Log.e(TAG, "update_local_cityRawId");
			if (Log.enable)
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);

		}

		@Override
		public boolean isBindValid() {
			// Always valid, so the bindings stay until unbindAll runs on detach.
			return true;
		}

	};
}

/*
 * Drives the customizable-beauty panel. When the view is attached, the controller binds a private
 * processor for server messages and then requests the panel data; when the view is detached, it
 * drops every binding. Replies arrive as JSONArray payloads in the processor's annotated handlers.
 * These fill the view from the decoded gift list (15000), toast the outcome of a grant (15001), or
 * show the image of a received beauty (15002). The handlers use the outer controller's view and
 * log tag.
 */
package com.pelmebex.sanguo.view.lingyanPavilion;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.award.AwardModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

/**
 * 凌烟阁控制器
 * 
 * 定制美人
 */
public class LingYanPavilionViewController extends
		GameViewControllerBase<ILingYanPavilionView> {
	// 数据代理
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	private String TAG = LingYanPavilionViewController.class.getName();

	public LingYanPavilionViewController(ILingYanPavilionView view) {
		super(view);
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		// Binding comes before the request so that the 15000 handler is in place when the reply
		// arrives. The request sends protocol 5000 with argument 2 and passes 15000, the same
		// number the info handler is bound to.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		// 获取定制美人面板信息
		GameMain
				.getInstance()
				.sendMsgToServer(
						ProtocolDefine
								.makeProtocolMsg(
										5000,
										new Object[] { 2 }),
						15000);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();

		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		// 获取定制美人面板信息
		@BindToMessage(15000)
		public void receive_king_gift_woman_info_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_king_gift_woman_info_resp");
			}
			JSONArray recvData = (JSONArray) msg.obj;
			if (recvData != null) {
				// The payload's first element is an object whose "rl" array is deserialized with
				// Gson into AwardModelData items and handed to the view.
				JSONArray rlArray = recvData.optJSONObject(0).optJSONArray("rl");
				AwardModelData[] allGiftData = GameModel.getGson().fromJson(
						rlArray.toString(), AwardModelData[].class);
				// 初始化面板数据
				getViewInterface().init(allGiftData);
			}
		}

		// 服务端返回封赏结果
		@BindToMessage(15001)
		public void receive_king_gift_woman_give_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_king_gift_woman_give_resp");
			}
			JSONArray recvData = (JSONArray) msg.obj;
			int resultCode = recvData.optInt(0);
			if (Log.enable) {
				Log.e(TAG, "resultCode:" + resultCode);
			}
			// Codes 0, 2, 3 and 4 each show a toast; any other code, such as 1, gets no feedback.
			switch (resultCode) {
			case 0:
				ToastMgr.getInstance().showToast("封赏成功");
				break;
			case 2:
				ToastMgr.getInstance().showToast("只有赢取国战的皇帝才能封赏");
				break;
			case 3:
				ToastMgr.getInstance().showToast("该玩家不存在");
				break;
			case 4:
				ToastMgr.getInstance().showToast("只能封赏本国玩家");
				break;
			default:
				break;
			}
		}

		// 服务端返回已赠送的美人
		@BindToMessage(15002)
		public void receive_king_gift_woman_get_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_king_gift_woman_get_resp");
			}
			JSONArray recvData = (JSONArray) msg.obj;
			int resultCode = recvData.optInt(0);
			if (Log.enable) {
				Log.e(TAG, "resultCode:" + resultCode);
			}
			switch (resultCode) {
			case 0:
				// On success, element 1 holds the id of the beauty to display; optInt gives 0 if
				// that element is absent.
				int showgirlId = recvData.optInt(1);
				getViewInterface().showGettedShowgirlImage(showgirlId);
				break;
			default:
				break;
			}
		}
	}
}

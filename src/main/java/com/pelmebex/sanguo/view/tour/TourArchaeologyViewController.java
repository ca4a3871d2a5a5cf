/*
 * Listens for two server replies while its view is attached, binding its BindProcessor on every
 * attach and removing all bindings on detach; it sends no request itself. The 14802 handler turns
 * a reward reply into an index and starts the view's animation, or handles changed parameters and
 * rejected actions. The 14801 handler passes the "ap" count to the view.
 */
package com.pelmebex.sanguo.view.tour;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class TourArchaeologyViewController extends GameViewControllerBase<ITourArchaeologyView>{
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	public TourArchaeologyViewController(ITourArchaeologyView view) {
		super(view);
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
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {
		public BindProcessor() {
		}
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(14802)
		public void receive_tour_get_reward_resp(Message msg){
			JSONArray content = (JSONArray) msg.obj;
			int resultCode = content.optInt(0);
			if (resultCode == 0) {
				// Element 1 is a JSON string that itself holds an array of string arrays, decoded
				// with Gson; only the first column of the first entry is used.
				String rewardTxt = content.optString(1);
				String[][] reward = AssetsFileLoader.getInstance().getGson().fromJson(rewardTxt, String[][].class);
				Log.i("tour_get_reward_resp", Arrays.deepToString(reward));
				int index = 0;
				// An empty array falls back to index 0; for [["3","x"]] the index is 3.
				if (reward.length > 0) {
					index = Integer.parseInt(reward[0][0]);
				}

				getViewInterface().setRewardIndex(index);
				getViewInterface().startAnim();
			}else if (resultCode == 1) {
				final MsgDialog dialog = MsgDialog.getInstance();
				dialog.setMessage("活动参数已改变，请重新打开游历考古界面");
				dialog.setCancel(null);
				// Code 1 offers only a confirm button; confirming closes the dialog, then clears
				// the popup and main windows of the game stage.
				dialog.setConfirm("确定")
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.close();
						GameMain.getInstance().getGameStage().setPopupWindow(null, false);
						GameMain.getInstance().getGameStage().setMainWindow(null, false);

					}
				});
				dialog.show();
			}
			else if(resultCode == -1){
				ToastMgr.getInstance().showToast("非法操作");
				getViewInterface().setCloseBtnEnable(true);
			}
		}

		@BindToMessage(14801)
		public void receive_tour_activity_player_info_resp(Message msg){
			JSONArray content = (JSONArray) msg.obj;
			int resultCode = content.optInt(0);
			if (resultCode == 0) {
				JSONObject result = content.optJSONObject(1);
				// isNull is true for a missing key or JSON null, so the view is only updated when
				// "ap" holds a value.
				if (!result.isNull("ap")) {
					int num = result.optInt("ap");
					getViewInterface().showCostGoodsView(num);
				}
			}else {
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
	}
}

/*
 * The controller for MineFightOperationView binds a message handler while the view is attached and
 * wires the panel's switch and inspire buttons. Each attach rebinds through BindManager and
 * replaces the three click listeners. Each detach unbinds everything. Both inspire buttons follow
 * the same rule: at maximum layers only a toast is shown; when canBoost is true, or when there is
 * no cooldown, the player's gold or jungong is checked before a request is sent to the server.
 */
package com.pelmebex.sanguo.view.mineFight;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

/**
 * 攻/防/连胜界面控制器
 * 
 * 
 */
public class MineFightOperationViewController extends
		GameViewControllerBase<IMineFightOperationView> {
	private final static String TAG = MineFightOperationViewController.class
			.getSimpleName();

	private BindProcessor _bindProcessor;
	private BindManager _bindManager;

	public MineFightOperationViewController(IMineFightOperationView view) {
		super(view);
		_bindProcessor = new BindProcessor();
		// BindManager is given the same BindProcessor that is later bound to data and messages, so
		// unbindAll on detach releases that handler.
		_bindManager = new BindManager(_bindProcessor);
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

		// Binding runs on every attach, not only the first, because onViewDetachedFromWindow
		// unbinds everything.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		getViewInterface().setSwitchButtonOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getViewInterface().toggle();
					}
				});

		// 金币鼓舞点击事件
		getViewInterface().setGoldInspireButtonOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The checks run in this order: maximum layers first, then canBoost, then
						// the displayed cooldown. A click at maximum therefore never reaches the
						// server even when no cooldown is shown.
						if (getViewInterface().isBoostMaximum()) {
							ToastMgr.getInstance().showToast("您已鼓舞到最高状态了");
						} else if (getViewInterface().canBoost()) {
							doGoldInspire();
						} else {
							if (!getViewInterface().hasBoostCD()) {
								doGoldInspire();
							} else {
								ToastMgr.getInstance().showToast("鼓舞CD未冷却");
							}
						}
					}

					private void doGoldInspire() {
						
						int goldNum = GameModel
								.getInstance()
								.getModelDataRoot()
								.getPlayerInfoData()
								.getGold();
						// The threshold of 10 matches the "10金币" label set in the view. The
						// boolean passed to makeProtocolMsg is true here and false in the jungong
						// path, and that is the only difference between the two requests.
						if (goldNum >= 10) {
							GameMain.getInstance().sendMsgToServer(
									ProtocolDefine.makeProtocolMsg(
											3108,
											true),
									13108);
						} else {
							ToastMgr.getInstance().showToast("金币不足");
						}
					    
					
					}
				});

		// 军功鼓舞点击事件
		getViewInterface().setJungongInspireButtonOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (getViewInterface().isBoostMaximum()) {
							ToastMgr.getInstance().showToast("您已鼓舞到最高状态了");
						} else if (getViewInterface().canBoost()) {
							doJungongInspire();
						} else {
							if (!getViewInterface().hasBoostCD()) {
								doJungongInspire();
							} else {
								ToastMgr.getInstance().showToast("鼓舞CD未冷却");
							}
						}
					}

					private void doJungongInspire() {
						int jungongNum = GameModel
								.getInstance()
								.getModelDataRoot()
								.getPlayerInfoData()
								.getJungong();
						// The cost is read from MineFightConstant.getInspireJungong(), the same
						// value shown on the jungong label.
						if (jungongNum >= MineFightConstant.getInspireJungong()) {
							GameMain.getInstance().sendMsgToServer(
									ProtocolDefine.makeProtocolMsg(
											3108,
											false),
									13108);
						} else {
							ToastMgr.getInstance().showToast("军功不足");
						}
					}
				});

	}

	/**
	 * 绑定类
	 * 
	 * 
	 */
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {

			// Always valid, so the binding stays until unbindAll on detach.
			return true;
		}

		@BindToMessage(11301)
		public void reciver_conscription_conscript(Message msg) {

			Log.e(TAG, "reciver_conscription_conscript");
			JSONArray jarray = (JSONArray) msg.obj;

			// optInt returns 0 when the array has no first element; the result is only logged.
			final int result = jarray.optInt(0);
			Log.d(TAG, "result:" + result);
		}
	}
}

/*
 * Drives the reward upgrade and downgrade popup. The constructor wires cancel to clear the popup.
 * It also wires the main button to check the request locally before sending protocol message 2702
 * with the target state, paired with 12703. An upgrade needs level 110 and 100 gold and is sent at
 * once; a downgrade needs 500 gold and a confirmation dialog. A BindProcessor handles message
 * 12703 while the view is attached, shows a toast for the returned status and closes the popup.
 */
package com.pelmebex.sanguo.view.active;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.ActiveRewardRawDataMgr;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONException;

public class ActiveUpgradeViewController extends GameViewControllerBase<IActiveUpgradeView>
{
	private static final String TAG = ActiveUpgradeViewController.class.getSimpleName();

	/**
	 * Bound to data and messages in onViewAttachedToWindow and released by unbindAll in
	 * onViewDetachedFromWindow, so its handler is registered only between attach and detach.
	 */
	private BindProcessor _bindProcessor;
	private BindManager _bindManager;

	public ActiveUpgradeViewController(IActiveUpgradeView viewInterface)
	{
		super(viewInterface);

		_bindProcessor = new BindProcessor();
		_bindManager = new BindManager(_bindProcessor);

		getViewInterface().setCancelListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		});

		getViewInterface().setUpgradeListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 升级还是降级
				final boolean state = !ActiveRewardRawDataMgr.getInstance().isUpgrade();// true 升级/false 降级
				int golds = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();// 金币
				if (state) {
					// The checks run in order, level first and then gold, so a player under level
					// 110 sees the level toast even with enough gold.
					if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() < 110) {
						ToastMgr.getInstance().showToast("主城110级后才可升级活跃奖励");
					} else if(golds < 100) {
						ToastMgr.getInstance().showToast("金币不足");
					} else {
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2702, new Object[]{state}), 12703);
					}
				} else {
					if (golds < 500) {
						ToastMgr.getInstance().showToast("金币不足");
					} else {
						final MsgDialog msg = MsgDialog.getInstance();
						msg.setMessage("是否消耗500金币降级活跃奖励？");
						// In the downgrade branch, the request is sent only from the dialog's
						// confirm button, and the dialog is closed after sending.
						msg.setConfirm("降级").setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2702, new Object[]{state}), 12703);
								msg.close();
							}
						});
						msg.show();
					}
				}
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	@Override
	public void onViewFirstAttachedToWindow()
	{
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	private class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid()
		{
			return true;
		}

		@BindToMessage(12703)
		public void RECEIVE_active_upgrade_resp(Message msg)
		{
			Log.i("upgrade", msg.toString());
			// If reading index 0 throws, status stays -111, which matches no branch, so no status
			// toast appears but the popup still closes.
			int status = -111;

			JSONArray ja = (JSONArray) msg.obj;
			try {
				status = ja.getInt(0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (-1 == status) {
				ToastMgr.getInstance().showToast("读取玩家信息失败");
			} else if (1 == status) {
				ToastMgr.getInstance().showToast("主城110级后才可以升级活跃奖励");
			} else if (2 == status) {
				ToastMgr.getInstance().showToast("金币不足");
			} else if (3 == status) {
				ToastMgr.getInstance().showToast("读取玩家信息失败");
			} else if (0 == status) {
				// The success word comes from the flag at the time of the reply: upgraded gives
				// upgrade success, otherwise downgrade success.
				boolean upgrade = ActiveRewardRawDataMgr.getInstance().isUpgrade();
				String upgradeStr;
				if (upgrade) {
					upgradeStr = "升级";
				} else {
					upgradeStr = "降级";
				}

				ToastMgr.getInstance().showToast(upgradeStr + "成功");
			}
			// Runs for every status, including failures and unknown values, so the popup closes
			// after any reply.
			GameMain.getInstance().getGameStage().setPopupWindow(null, true);
		}
	}

}

/*
 * Handles the server replies to badge level up, level down and badge update requests, and
 * refreshes the badge view in response. The constructor creates a private BindProcessor and a
 * BindManager that wraps it. Attaching the view to the window binds the processor's receivers to
 * data and to messages, and detaching unbinds all of them. Each receiver calls the view interface
 * from the controller base class.
 */
package com.pelmebex.sanguo.view.badge.upgrade;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

/**
 * 徽章提升操作
 */
public class BadgeUpgradeViewController extends GameViewControllerBase<IBadgeUpgradeView> {
	private BindProcessor _bindProcessor;
	private BindManager _bindManager;

	public BadgeUpgradeViewController(IBadgeUpgradeView view) {
		super(view);
		_bindProcessor = new BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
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

	private class BindProcessor implements IBindable{

		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(17205)
		public void receiver_upgrade_badge_level_resp(Message msg) {
			Log.i("upgrade", msg.toString());
			JSONArray ja = (JSONArray) msg.obj;
			int opCode = ja.optInt(0, -1);
			if (opCode == 0) {
				getViewInterface().updateBadgeList();
				getViewInterface().playAnimation();
			} else {
				ToastMgr.getInstance().showToast("非法操作");
			}
		}

		@BindToMessage(17206)
		public void receiver_degrade_badge_level_resp(Message msg) {
			Log.i("upgrade", msg.toString());
			JSONArray ja = (JSONArray) msg.obj;
			int opCode = ja.optInt(0, -1);
			// Same result-code check as the upgrade reply, but on success the level-down tip is
			// shown before the badge list is refreshed.
			if  (opCode == 0) {
				getViewInterface().degradeSuccessTips();
				getViewInterface().updateBadgeList();
			}  else {
				ToastMgr.getInstance().showToast("非法操作");
			}
		}

		@BindToMessage(17211)
		public void receiver_update_player_a_badge_resp(Message msg) {
			Log.i("upgrade", msg.toString());
			// The payload is only logged; the list is refreshed whatever the reply contains.
			getViewInterface().updateBadgeList();
		}
	}
}

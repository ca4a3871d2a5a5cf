/*
 * Feeds LocalViewJunling from the game model and the server. On each attach it binds its
 * BindProcessor to model data, seeds the view with the player's junling and the type-5, index-0
 * cooldown, and installs the clear-cooldown click handler; detach unbinds everything. The bound
 * callbacks forward junling changes and type-5 cooldown list entries to the view. Clicking clear
 * turns the view's remaining minutes into a gold cost, then either sends message 1901 at once or
 * opens a confirm dialog, depending on preference "102".
 */
package com.pelmebex.sanguo.view.local;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.common.CdConfigRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;

public class LocalViewJunlingController extends GameViewControllerBase<ILocalJunling> {
	public static final String TAG = LocalViewJunlingController.class.getName();

	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * The manager is built around the same processor it binds in onViewAttachedToWindow and
	 * releases with unbindAll in onViewDetachedFromWindow.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public LocalViewJunlingController(ILocalJunling viewInterface)
	{
		super(viewInterface);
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

		PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		// May be null when no type-5 entry exists, so the Bundle below falls back to a finish time
		// of 0 and an unlocked state.
		CdInfo cd = GameModel.getInstance().getModelDataRoot().getCdModelData().getCdInfo((byte) 5, 0);
		Bundle bundle = new Bundle();
		bundle.putInt("Junling", playerInfoData.getJunling());
		bundle.putLong("cdFT", (cd != null) ? cd.getFinishTime() : 0);
		bundle.putBoolean("cdIL", (cd != null) ? cd.isLocked() : false);
		getViewInterface().refreschView(bundle);
		getViewInterface().CdClearListener(new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            CdConfigRaw cd = new CdConfigRaw();
            CdConfigRaw.CdConfigData data = CdConfigRaw.getCdConfigData((byte) 5);
            // Converts minutes to seconds and divides by the seconds bought per gold coin, with
            // integer truncation. For example, 5 minutes gives 300, and at 60 per gold that is 5
            // gold.
            int goldNum = getViewInterface().getJunLingCD() *60 / data.getClearCdTimePerGold();

            SharedPreferences sp = PreferenceManager.getInstance();
            // Defaults to true, so the confirm dialog is shown unless the preference has been
            // stored as false.
            boolean isMsgShow = sp.getBoolean("102", true);

            if (!isMsgShow) {
                // Both branches build the same 1901 message with the cooldown id for type 5, index
                // 0, and name 11902 as the reply id.
                GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1901, cd.getCdId((byte) 5, (byte) 0)),
                        11902);
            } else {
                MsgDialog.getInstance().OpenConfirm(String.format("确定要花费%s金币清除CD？", goldNum),
                        ProtocolDefine.makeProtocolMsg(1901, cd.getCdId((byte) 5, (byte) 0)), 11902);
            }

        }});
	}

	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();

	}

	private class BindProcessor implements IBindable {
		@BindToData("pi.jl")
		public void playerInfo_junLing(short oldValue, short newValue, Object[] subKeyPath) {
			if (Log.enable)
				Log.e(TAG, "playerInfo_junLing");

			if (Log.enable)
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);

			getViewInterface().updateJunling(newValue);
		}

		@BindToData("cd.cl._E")
		public void update_cd_cdList_E(CdInfo oldValue, CdInfo newValue, Object[] subKeyPath) {
			if (Log.enable)
				Log.e(TAG, "update_cd_cdList_E");

			if (Log.enable)
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);

			// The cooldown list holds entries of several types, and only type 5 is forwarded to
			// this view.
			if (newValue.getType() == 5) {
				getViewInterface().updateZhengZhanCD(newValue);
			}
		}

		@Override
		public boolean isBindValid()
		{
			// Returning true keeps both bindings active for as long as they are bound.
			return true;
		}

	}
}

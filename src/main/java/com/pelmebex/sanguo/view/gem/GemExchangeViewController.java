/*
 * Drives the gem exchange screen. On each attach it binds an inner processor to the "gemd" model
 * data and to server message 13705, and sends request 3706 once the player's game step reaches
 * 4000. The exchange button finds the selected equipment's exchange entry, shows a confirmation
 * with its cost, and on confirm sends request 3705 with the equipment id and chosen option. Those
 * two values stay in fields so the 13705 handler can name the item or the missing currency in its
 * toast. Detaching unbinds everything, so the subscriptions last only while the view is attached.
 */
package com.pelmebex.sanguo.view.gem;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.gem.GemExchangeModelData;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GemExchangeRawMgr;
import com.pelmebex.sanguo.rawdata.common.GemExchangeRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class GemExchangeViewController extends
		GameViewControllerBase<IGemExchangeView> {
	private final static String TAG = GemExchangeViewController.class
			.getSimpleName();
	/**
	 * Inner handler registered with _bindManager; its annotated methods receive the model update
	 * and the server reply.
	 */
	private BindProcessor _bindProcessor;
	private BindManager _bindManager;

	/**
	 * Equipment id and option of the latest exchange click, written before the dialog opens and
	 * read later by the reply handler; only the most recent request is remembered.
	 */
	private int _equipmentId;
	private int _exchangeType;

	/**
	 * One shared dialog; each click resets its message, buttons and confirm listener before
	 * showing it.
	 */
	private MsgDialog dialog = MsgDialog.getInstance();

	public GemExchangeViewController(IGemExchangeView viewInterface) {
		super(viewInterface);
		_bindProcessor = new BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding runs on every attach and is undone in onViewDetachedFromWindow, keeping the
		// subscriptions paired with attachment.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		int step = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getGameStep();
		// Below game step 4000 no request is sent from here.
		if (step >= 4000) {
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(3706), 13706);
		}

		getViewInterface().setExchangeButtonOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						_equipmentId = getViewInterface()
								.getSelectedEquipmentId();
						_exchangeType = getViewInterface().selectedOption();

						GemExchangeRaw raw = null;
						// Scans every exchange entry without stopping early, so if several share
						// the id the last match is used.
						for (int i = 0; i < GemExchangeRawMgr.getInstance()
								.size(); i++) {
							if (GemExchangeRawMgr.getInstance().getData(i)
									.getId() == _equipmentId) {
								raw = GemExchangeRawMgr.getInstance()
										.getData(i);
							}
						}
						String message;
						// Option 0 prices the item in soul stones from type entry 0; any other
						// option reads entry 1 for a gem count and level, e.g. count 5 at level 3
						// asks for five level-3 gems.
						if (_exchangeType == 0)
							message = String.format("您确定花费%1$s魂石兑换当前装备吗？",
									raw.getType()[0].getGemNumber());
						else
							message = String.format("您确定花费%1$s个%2$s级战魂兑换当前装备吗？",
									raw.getType()[1].getGemNumber(),
									raw.getType()[1].getGemLevel());
						dialog.setMessage(message);
						dialog.setCancel("取消");
						dialog.setConfirm("兑换").setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.close();

										// The reply comes back as message 13705 and is handled by
										// receiver_gem_exchange_resp.
										GameMain.getInstance()
												.sendMsgToServer(
														ProtocolDefine.makeProtocolMsg(3705,
																_equipmentId,
																_exchangeType),
														13705);
									}
								});
						dialog.showAuto();

					}
				});

		getViewInterface().setEquipmentOnClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// A tap both highlights the row and refreshes the detail panel for that
						// position.
						getViewInterface().selectedByPostition(position);
						getViewInterface().updateInfoByPosition(position);
					}
				});

	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {

		/**
		 * Runs when the "gemd" data changes: rebuilds the list from the new state and resets
		 * selection and details to the first row.
		 */
		@BindToData("gemd")
		public void update_gem_exchange(GemExchangeModelData oldSata,
				GemExchangeModelData newState, Object[] args) {
			if (Log.enable)
				Log.e(TAG, "update_gem_exchange");
			getViewInterface().updateList(newState);
			getViewInterface().selectedByPostition(0);
			getViewInterface().updateInfoByPosition(0);
		}

		@BindToMessage(13705)
		public void receiver_gem_exchange_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_gem_exchange_resp");
			// The reply is a JSON array whose first element is the status; optInt turns a missing
			// or non-numeric status into 0.
			JSONArray result = (JSONArray) msg.obj;
			int state = result.optInt(0);
			switch (state) {
			// Success: toast the equipment's name and select the item again by id rather than by
			// position.
			case 0:
				String equipmentNmae = EquipmentRawDataMgr.getInstance()
						.getData(_equipmentId).getName();
				ToastMgr.getInstance().showToast(
						String.format("获得%1$s，并已放入仓库。", equipmentNmae));
				getViewInterface().selectedById(_equipmentId);
				getViewInterface().updateInfoById(_equipmentId);
				break;
			case 1:
				// Status 1 means the chosen currency ran short; for gems the level is found by
				// scanning the exchange entries again for _equipmentId. Other statuses give no
				// feedback.
				if (_exchangeType == 0)
					ToastMgr.getInstance().showToast("魂石数量不足");
				else {
					int level = 0;
					for (int i = 0; i < GemExchangeRawMgr.getInstance().size(); i++) {
						GemExchangeRaw raw = GemExchangeRawMgr.getInstance()
								.getData(i);
						if (raw.getId() == _equipmentId)
							level = raw.getType()[1].getGemLevel();
					}
					ToastMgr.getInstance().showToast(
							String.format("%1$s级战魂数量不足", level));
				}
				break;
			}
		}

		/**
		 * Reports the binding as valid unconditionally.
		 */
		@Override
		public boolean isBindValid() {
			return true;
		}
	}
}

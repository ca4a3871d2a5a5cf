/*
 * Drives the battle-net entrance icon: each time the view attaches, it binds BindProcessor to
 * messages, sends three server requests and sets the icon's click listener, and on detach it
 * unbinds everything. Replies reach BindProcessor by message id. The 14712 reply stores the
 * battle-net name in a static field. The 14703 reply decides whether the icon is shown and whether
 * it flashes, using the cached battle-net state and the player's kingdom id. A click re-sends the
 * 14703 request and sets _isClicked, so the next successful 14703 reply also passes the click on
 * to the view.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battleNet.BattleNetStateModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

public class BattleNetEntranceViewController extends
		GameViewControllerBase<IBattleNetEntranceView> {
	private static final String TAG = BattleNetEntranceViewController.class
			.getSimpleName();

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * Set only by the icon click and cleared by the 14703 handler once it passes the click on; a
	 * reply whose result is not 0 leaves it set until a later successful one.
	 */
	private boolean _isClicked = false;

	public BattleNetEntranceViewController(IBattleNetEntranceView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		// Binding comes before the requests below, so BindProcessor is registered before their
		// replies come back; it is repeated on every attach because detach calls unbindAll.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		GameModel.getInstance().getModelDataRoot().getScienceModelData();
		GameModel.getInstance().getModelDataRoot().getGeneralModelData();
		
		GameModel.getInstance().getModelDataRoot().getFormationModelData();
		
		
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(4712),
				14712);
		
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(4703),
				14703);
		
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(4704),
				14704);
		
		
		getViewInterface().setIconOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				_isClicked = true;
				// The click is not passed to the view here; it waits for the 14703 reply so that
				// the icon's show and flash state is refreshed first.
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(4703),
						14703);
			}
			
		});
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

		@BindToMessage(14712)
		public void receive_battleNet_getName_resp(final Message message) {
			if (Log.enable) {
				Log.e(TAG, "receive_battleNet_getName_resp");
			}
			// Index 0 holds the result code; optInt gives 0 when it is absent, which also counts
			// as success.
			JSONArray ja = (JSONArray) message.obj;
			int result = ja.optInt(0);
			if (result == 0) {
				// On any other result the previously stored name is kept.
				BattleNetConstant.battleNetName = ja.optString(1);
			}
		}

		
		@BindToMessage(14703)
		public void receiver_battleNet_getState_resp(final Message message) {
			if (Log.enable) {
				Log.e(TAG, "receiver_battleNet_getState_resp");
			}
			JSONArray ja = (JSONArray) message.obj;
	
			int result = ja.optInt(0);
			if (result == 0) {
				//显示的条件，服务器没开，玩家没有国家不显示
				byte country = GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getKindomId();
				// Visibility comes from the cached state model and the kingdom id, not from this
				// reply, which only supplies the result code.
				BattleNetStateModelData modelData = GameModel.getInstance()
						.getModelDataRoot().getBattleNetStateModelData();
				int state = modelData.getBattleNetState();
				
				if (state == BattleNetConstant.BattleNet_FINISH || country == -1) {
					//屏蔽掉，不显示
					getViewInterface().hide();
				} else {
					getViewInterface().show();
					
					// Flashing is off only in the BattleNet_START and PromotionFinal_FINISH
					// states; every other visible state flashes.
					if (state == BattleNetConstant.BattleNet_START
							|| state == BattleNetConstant.PromotionFinal_FINISH) {
						getViewInterface().hideFlash();
					} else {
						getViewInterface().showFlash();
					}
				}
				// Runs after the show and hide update, so the view handles the click against the
				// refreshed icon.
				if(_isClicked) {
					getViewInterface().onClick();
					_isClicked = false;
				}
			}
		}
	}
}

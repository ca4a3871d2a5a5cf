/*
 * Drives a world-map castle view by turning bus messages into view calls. On attach, the
 * controller registers the inner BindProcessor with a BindManager so its annotated methods receive
 * messages by ID, and it wires the return button; on detach, all bindings are released. Server
 * replies arrive as a JSONArray whose element 0 is a result code, and most handlers act only when
 * it is 0. The handlers share several pieces of state: the static CastleConstant.canUpdateCastles
 * flag gates castle refreshes, hasReset limits the position reset to one run, and lastCastleId
 * tracks which castle's pop menu is open.
 */
package com.pelmebex.sanguo.view.castle.world;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.castle.CastleConstant;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class WorldViewController extends GameViewControllerBase<IWorldView> {

	private static final String TAG = WorldViewController.class.getSimpleName();
	/**
	 * Must be declared before _bindManager, because field initializers run in order and the
	 * manager is built from this processor.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * Set by the first successful camp-update reply and never cleared here, so resetPos runs at
	 * most once per controller instance.
	 */
	boolean hasReset = false;
	public WorldViewController(IWorldView view) {
		super(view);
	}

	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding on each attach, paired with unbindAll on detach, means handlers only receive
		// messages while the view is on the window.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		getViewInterface().setReturnButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The static flag is set before the two messages are posted, so their receivers
				// can already see it.
				CastleConstant.watchDuel = true;
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-600));
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1400, 0));
			}
		});
		
	}

	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {

		/**
		 * -1 means no pop menu is open.
		 */
		int lastCastleId = -1;
		
		@Override
		public boolean isBindValid() {
			// Always true, so bindings stay active until unbindAll removes them.
			return true;
		}
		
		@BindToMessage(15802)
		public void receiver_castle_camp_update_resp(Message msg) {

			if (Log.enable)
				Log.e(TAG, "receiver_castle_camp_update_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if(result == 0  && !hasReset){
				getViewInterface().resetPos();
				hasReset = true;
			}
		}
		
		
		@BindToMessage(15800)
		public void receiver_castle_world_update_resp(Message msg) {

			if (Log.enable)
				Log.e(TAG, "receiver_castle_world_update_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if(result == 0  && CastleConstant.canUpdateCastles){
				getViewInterface().updateCastle();
			}
		}
		
		@BindToMessage(-5913)
		public void receiver_update_castles(Message msg) {

			if (Log.enable)
				Log.e(TAG, "receiver_update_castles");
			getViewInterface().updateCastle();
		}
		
		@BindToMessage(-5910)
		public void receiver_show_move_anim(Message msg) {

			if (Log.enable)
				Log.e(TAG, "receiver_show_move_anim");
			getViewInterface().playMoveAnim(msg.arg1, msg.arg2);
		}
		
		@BindToMessage(-5911)
		public void receiver_show_popmenu(Message msg) {

			if (Log.enable)
				Log.e(TAG, "receiver_show_popmenu");
			// msg.obj's text must parse as an int or this throws NumberFormatException. Tapping
			// castle 7 shows its menu and stores 7; tapping 7 again hides it and resets to -1;
			// tapping 7 then 9 switches the menu to 9.
			int castleId = Integer.parseInt(msg.obj.toString());
			if(castleId == lastCastleId){
				getViewInterface().hidePopMenu();
				lastCastleId = -1;
			}else{
				getViewInterface().showPopMenu(castleId);
				lastCastleId = castleId;
			}
			
		}
		
		@BindToMessage(15822)
		public void receiver_castle_defence_buy_resp(Message msg) {

			if (Log.enable)
				Log.e(TAG, "receiver_castle_defence_buy_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if(result == 0){
				int type = ja.optInt(1);
				int id = ja.optInt(2);
				// The amount shown is type times 10, so type 3 reports 30.
				ToastMgr.getInstance().showToast(String.format("成功补充了%1$s城防值", type * 10));
			}
			
		}
		
		@BindToMessage(15803)
		public void receiver_castle_move_resp(Message msg) {

			if (Log.enable)
				Log.e(TAG, "receiver_castle_move_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if(result == 0){
				getViewInterface().hidePopMenu();
				// Resetting lets the next tap on the same castle open its menu instead of taking
				// the hide branch.
				lastCastleId = -1;
				if(CastleConstant.canUpdateCastles){
					getViewInterface().updateCastle();
				}
			}
			
		}
		
		@BindToMessage(15829)
		public void receiver_castle_fire_resp(Message msg) {

			if (Log.enable)
				Log.e(TAG, "receiver_castle_fire_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if(result == 0){
				// Clearing the flag stops the 15800 and 15803 handlers from refreshing castles;
				// nothing in this class sets it back to true.
				CastleConstant.canUpdateCastles = false;
				int id = ja.optInt(1);
				int oldState = ja.optInt(2);
				getViewInterface().playFireById(id, oldState);
			}
			
		}
		
		@BindToMessage(15830)
		public void receiver_castle_beAttack_resp(Message msg) {

			if (Log.enable)
				Log.e(TAG, "receiver_castle_beAttack_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if(result == 0){
				int is_return = ja.optInt(1);
				final int orgCastleId = ja.optInt(2);
				int isWin = ja.optInt(3);
				String attackName = ja.optString(4);
				int hurtValue = ja.optInt(5);
				int isCover = ja.optInt(6);
				// Declared final so the anonymous confirm listener can capture it along with
				// orgCastleId.
				final byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				String msgText;
				// A forced return disables refreshes and sends two requests, whose replies come
				// back through the 15800 and 15802 handlers above.
				if(is_return == 1){
					CastleConstant.canUpdateCastles = false;
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5800), 15800);
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5802), 15802);
					if(isWin == 1){
						msgText = String.format("您被%1$s攻击，不幸战败，城防值耗尽，自动被遣返都城", attackName);
					}else{
						msgText = String.format("您击退了%1$s对您的侵犯，但城防值耗尽，自动被遣返都城", attackName);
					}
					// A cover attack overrides the win or loss text chosen just before.
					if(isCover == 1){
						msgText = String.format("您被%1$s用破城令偷袭，城防值耗尽，自动被遣返都城", attackName);
					}
					
					final MsgDialog dialog = MsgDialog.getInstance();
					dialog.setMessage(msgText);
					// The dialog is made non-cancelable, so the move animation is started from the
					// confirm click.
					dialog.setCancelAble(false);
					dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.close();
							getViewInterface().playMoveAnim(orgCastleId, kindomId);
						}
					});
					dialog.showAuto();
				}else{
					// Without a forced return, only a toast with hurtValue is shown; refresh state
					// is left unchanged.
					if(isWin == 1){
						msgText = String.format("您被%1$s攻击，不幸战败，损失%2$s城防", attackName,hurtValue);
					}else{
						msgText = String.format("您击退了%1$s对您的侵犯，损失%2$s城防", attackName,hurtValue);
					}
					if(isCover == 1){
						msgText = String.format("%1$s对您偷偷的使用了破城令，您损失了%2$s城防", attackName,hurtValue);
					}
					ToastMgr.getInstance().showToast(msgText);
				}
				
			}
			
		}

		
	}
}

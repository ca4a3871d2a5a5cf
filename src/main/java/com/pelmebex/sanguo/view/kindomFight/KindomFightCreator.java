/*
 * Handles bound message ids by inflating kingdom fight layouts and placing them in the game
 * stage's window slots. The main fight view goes to the team window, panels wrapped in a common
 * PanelView become the main window, the history tabs open as a page card, results open as a child
 * window and snapshots as a popup. Server response 13319 and internal message -502 share the
 * kindomFightView field. The 13319 handler reads that view to choose between starting a battle
 * replay and asking the server for 3316. The -502 handler rebuilds the view only while
 * KindomFightConstant.inKindomFight is positive.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.battle.MultiFightData;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.PanelView;
import com.pelmebex.sanguo.view.help.HelpToView;

import org.json.JSONArray;

/**
 * Builds the kingdom fight windows in response to bound messages. The field kindomFightView holds
 * the last main fight view that was inflated.
 */
public class KindomFightCreator implements IBindable {
	private final static String TAG = KindomFightCreator.class.getSimpleName();

	public KindomFightCreator() {
	}
	
	private KindomFightView kindomFightView = null;

	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-4300)
	public void kindomFight(Message msg) {
		
		// Clears any battle view before the fight view takes the team window.
		GameMain.getInstance().getGameStage().setBattleView(null);
		
		kindomFightView = (KindomFightView) GameMain
				.getInstance()
				.getActivity()
				.getLayoutInflater()
				.inflate(R.layout.kindomfight,
						null);
		GameMain.getInstance().getGameStage().setTeamWindow(kindomFightView, true);
	}

	@BindToMessage(-4301)
	public void openPanel(Message msg) {

		// The panel content is inflated separately and then hosted inside a common PanelView.
		KindomFightPanelView v = (KindomFightPanelView) GameMain
				.getInstance()
				.getActivity()
				.getLayoutInflater()
				.inflate(R.layout.kindomfight_panel,
						null);

		PanelView panel = (PanelView) GameMain
				.getInstance()
				.getActivity()
				.getLayoutInflater()
				.inflate(R.layout.common_panel,
						null);
		panel.setContentView(v);
		
		panel.setTitle("长安城");
		
		panel.setTitleOnLeft();
		// The help button posts -3900 with the "type" key set to the kingdom fight help type.
		panel.setHelpButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle bundle = new Bundle();
				bundle.putInt("type", HelpToView.HELP_TYPE_KINDOMFIGHT);
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(
								-3900, bundle));
			}

		});
		panel.setCloseButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing clears the main window, which removes the whole panel.
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}
		});
		GameMain.getInstance().getGameStage().setMainWindow(panel, true);
	}

	@BindToMessage(-4302)
	public void openApplyList(Message msg) {

		KindomFightApplyListView v = (KindomFightApplyListView) GameMain
				.getInstance()
				.getActivity()
				.getLayoutInflater()
				.inflate(R.layout.kindomfight_applylist,
						null);

		PanelView pv = (PanelView) GameMain
				.getInstance()
				.getActivity()
				.getLayoutInflater()
				.inflate(R.layout.common_panel,
						null);

		pv.setContentView(v);
		pv.setTitle("三国争霸战参战榜");
		// The apply list hides the help button and fills the screen, unlike the panel opened by
		// -4301.
		pv.setHelpGone();
		pv.setFullScreen();
		pv.setCloseButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}
		});
		GameMain.getInstance().getGameStage().setMainWindow(pv, true);
	}

	@BindToMessage(-4303)
	public void openKingHistory(Message msg) {

		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		// The numbers 1 to 3 are the card ids that selectCard uses below.
		pagecard.addCard("朝代纪", R.layout.kindomfight_kinghistory,
				1);
		pagecard.addCard("战报", R.layout.kindomfight_battlehistory,
				2);
		pagecard.addCard("凌烟阁", R.layout.lingyan_pavilion, 3);
		
		// arg1 is compared with a layout resource id. A sender passing the pavilion layout id
		// opens the third tab; any other value opens the first.
		if(msg.arg1 == R.layout.lingyan_pavilion){
			pagecard.selectCard(3);
		}else{
			pagecard.selectCard(1);
		}
		GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
	}

	@BindToMessage(-4304)
	public void openResult(Message msg) {
		// msg.obj must be a MultiFightData, or the cast throws.
		MultiFightData _multiFightData = (MultiFightData) msg.obj;
		KindomFightResultView v = (KindomFightResultView) GameMain
				.getInstance()
				.getActivity()
				.getLayoutInflater()
				.inflate(R.layout.kindomfight_result,
						null);
		v.update(_multiFightData);
		GameMain.getInstance().getGameStage().setChildWindow(v, true);
	}

	@BindToMessage(-4305)
	public void openSnapshot(Message msg) {

		KindomFightSnapshotView v = (KindomFightSnapshotView) GameMain
				.getInstance()
				.getActivity()
				.getLayoutInflater()
				.inflate(R.layout.kindomfight_snapshot,
						null);
		GameMain.getInstance().getGameStage().setPopupWindow(v, true);
	}	

	@BindToMessage(13319)
	public void receiver_kindomFight_singleBattle_show_resp(Message msg) {
		if (Log.enable) {
			Log.e(TAG, "receiver_kindomFight_singleBattle_show_resp");
		}
		// kindomFightView is set only by the -4300 and -502 handlers. If this response arrives
		// before either has run, kindomFightView is null and this line throws.
		Log.e(TAG,String.valueOf(kindomFightView.isPlayBattle()));
		// When no battle is playing, the JSON array gives the battle id at index 1 and the type at
		// index 2; index 0 is read and discarded. A waiting panel is shown, and -500 is posted
		// with the id as payload and the type in arg1. While a battle is playing, 3316 is sent to
		// the server instead.
		if (!kindomFightView.isPlayBattle()) {

			Log.e(TAG, "kindomFight_singleBattle_show_resp if");
			JSONArray listArray = (JSONArray) msg.obj;
			listArray.optString(0);
			String battleId = listArray.optString(1);
			int battleType = listArray.optInt(2);
			GameMain.getInstance().showWaitingPanel(
					-506);
			Message message = MessageFactory.creatMessage(
					-500,
					battleId);
			message.arg1 = battleType;
			GameMain.getInstance().sendMsgToMainThread(message,
					-502L);
		} else {
			
			Log.e(TAG, "kindomFight_singleBattle_show_resp else");
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine
							.makeProtocolMsg(3316),
					0);
			
		}

	}
	
	@BindToMessage(-502)
	public void receive_BATTLE_DUEL_PLAY_END(Message msg) {
		if (Log.enable) {
			Log.e(TAG, "receive_BATTLE_DUEL_PLAY_END");
		}
		// -502 is ignored unless the counter is positive.
		if(KindomFightConstant.inKindomFight > 0){
			GameMain.getInstance().getGameStage().setBattleView(null);
			
			// Sends 3316 and then inflates a new fight view, so later 13319 responses read the new
			// instance.
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine
							.makeProtocolMsg(3316),
					0);	
			
			kindomFightView = (KindomFightView) GameMain
					.getInstance()
					.getActivity()
					.getLayoutInflater()
					.inflate(R.layout.kindomfight,
							null);
			
			
			GameMain.getInstance().getGameStage().setTeamWindow(kindomFightView, true);
		}

	}
}

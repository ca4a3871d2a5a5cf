/*
 * Controls the local info view: while the view is attached, it binds a message handler and
 * installs a click listener that opens a detail dialog for the selected player, and on detach it
 * drops every binding. A click reads the page, city and player ids from the view and looks up that
 * player's data in the shared game model. It then inflates the dialog, fills it from a Bundle when
 * the data exists, and shows it wrapped in a FunctionPanel as the game stage's main window. The
 * bound handler refreshes the view's flag name when the server confirms a flag change.
 */
package com.pelmebex.sanguo.view.local;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.local.LocalPageData;
import com.pelmebex.sanguo.model.playerInfo.LocalPlayerInfo;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.FunctionPanel;
import com.pelmebex.sanguo.view.help.HelpToView;

import org.json.JSONArray;

public class LocalInfoViewController extends
		GameViewControllerBase<ILocalInfoView> {

	/**
	 * Handler object registered with the bind manager; it receives server message 11101.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	private static final String TAG = LocalInfoViewController.class
			.getSimpleName();

	public LocalInfoViewController(ILocalInfoView iLocalInfoView) {
		super(iLocalInfoView);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Pairs with the binding done in onViewAttachedToWindow, so messages stop reaching this
		// controller while the view is detached.
		_bindManager.unbindAll();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding is redone on every attach, not only the first, because detaching removes all
		// bindings.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		getViewInterface().setLocalInfoViewOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int pageId = getViewInterface().getPageId();
						int cityId = getViewInterface().getCityId();
						int playerId = getViewInterface().getPlayerId();

						// A missing page or player yields null here; the dialog is then still
						// shown, just without details filled in.
						LocalPageData page = GameModel
								.getInstance()
								.getModelDataRoot()
								.getLocalModelData()
								.getLocalPageData(cityId, pageId);
						LocalPlayerInfo info = page == null ? null : page.getLocalPlayerInfoByPlayerId(playerId);
						LocalDialogView localPanelView = (LocalDialogView) GameMain
								.getInstance()
								.getActivity()
								.getLayoutInflater()
								.inflate(R.layout.local_dialog, null);

						// Only a found player fills the bundle; protectCD goes in as a long,
						// kingdom id as a byte and level as a short, to fit the getters' types.
						if (info != null) {
							Bundle bundle = new Bundle();
							bundle.putInt("pageId", pageId);
							bundle.putInt("cityId", cityId);
							bundle.putInt("playerId", playerId);
							bundle.putInt("enmity", info.getEnmity());
							bundle.putLong("protectCD", info.getProtectCd());
							bundle.putInt("attackTimes", info.getAttackTimes());
							bundle.putInt("beAttackTimes",
									info.getBeAttackedTimes());
							bundle.putByte("kindomId", info.getKindomId());
							bundle.putShort("level", info.getLevel());
							bundle.putString("title", info.getNickName());
							bundle.putString("leaveWord", info.getLeaveWord());
							bundle.putString("flagName", info.getFlag());
							bundle.putString("leaveWord", info.getLeaveWord());
							bundle.putInt("rank", info.getSimplePlayerInfo()
									.getRank());
							// 设置视图内容
							localPanelView.setDetail(bundle);
						}

						FunctionPanel functionPanel = new FunctionPanel(GameMain
								.getInstance().getActivity()
								.getApplicationContext());
						functionPanel.addContentView(localPanelView);

						functionPanel
								.setCloseBtnOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Clearing the stage's main window replaces the panel that
										// was set as main window below.
										GameMain.getInstance().getGameStage()
												.setMainWindow(null, false);
									}
								});

						functionPanel
								.setHelpBtnOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										Bundle bundle = new Bundle();
										// Message -3900 is posted to the main thread with this
										// dialog's help type in its bundle.
										bundle.putInt("type", HelpToView.HELP_TYPE_LOCLA_DIALOG);
										GameMain.getInstance()
												.sendMsgToMainThread(
														MessageFactory
																.creatMessage(
																		-3900,
																		bundle));
									}
								});

						// The panel is shown only after both of its button listeners are in place.
						GameMain.getInstance().getGameStage()
								.setMainWindow(functionPanel, true);
					}
				});
	}

	private class BindProcessor implements IBindable {
		public BindProcessor() {
		}

		@Override
		public boolean isBindValid() {
			// Returns true unconditionally, so this handler's validity never depends on view
			// state.
			return true;
		}

		// 处理本地更换旗帜服务器返回消息
		@BindToMessage(11101)
		public void receive_local_change_flag_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receive_local_change_flag_resp");
			// The response is a JSONArray whose first element is the result code; optInt yields 0
			// for a missing or non-numeric element, so an empty array also leads to the flag-name
			// update.
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (0 == result) {
				getViewInterface().updateFlagName();
			}
		}
	}
}

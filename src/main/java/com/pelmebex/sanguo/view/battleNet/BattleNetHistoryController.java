/*
 * Loads the battle-net history screen and fills its cache. On attach it binds BindProcessor, posts
 * -1401 to the main thread, requests the session index (reply 14710) and connects the return,
 * previous and next buttons to the view. The index reply asks for details (4707, handled as 14707)
 * of up to four sessions from the end of the index whose champion is not yet cached, then hands
 * the whole index to the view. Each detail reply stores that session's champion and tournament
 * name in preferences and asks the view to redraw, which is how the adapter's rows pick up the
 * names.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BattleNetHistoryController extends
		GameViewControllerBase<IBattleNetHistoryView> {
	private static final String TAG = BattleNetHistoryController.class
			.getSimpleName();

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public BattleNetHistoryController(IBattleNetHistoryView viewInterface) {
		super(viewInterface);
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

		GameMain.getInstance().sendMsgToMainThread(
				MessageFactory.creatMessage(-1401));
		
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(4710),
				14710);
		
		
		getViewInterface().setReturnButtonOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The return target depends on the screen this view was opened from: -5300
						// for the sign-up view, -5301 for the progress view, and nothing
						// otherwise.
						switch (getViewInterface().getFrom()) {
						case BattleNetConstant.signUpView:
							GameMain.getInstance().sendMsgToMainThread(
									MessageFactory
											.creatMessage(-5300));
							break;
						case BattleNetConstant.progressView:
							GameMain.getInstance().sendMsgToMainThread(
									MessageFactory
											.creatMessage(-5301));
							break;
						default:
							break;
						}
					}
				});

		// 控制按钮响应
		getViewInterface().setPreviousButtonOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getViewInterface().previous();
					}
				});
		getViewInterface().setNextButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getViewInterface().next();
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

		@BindToMessage(14710)
		public void receiver_battleNet_playoff_getIndex_resp(
				final Message message) {
			if (Log.enable) {
				Log.d(TAG, "receiver_battleNet_playoff_getIndex_resp");
			}
			JSONArray ja = (JSONArray) message.obj;
			int code = ja.optInt(0);

			if (code == 0) {
				// 对最后4届中尚无缓存的记录请求详情
				JSONArray data = ja.optJSONArray(1);
				int count = 0;
				int len = data.length();
				// Walks from the last element backwards, matching the view's first page; for the
				// index [3, 5, 8, 9, 12] it checks 12, 9, 8 and 5 and then stops.
				for (int i = len - 1; i >= 0; i--) {
					int session = data.optInt(i);
					int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
					String listStr = PreferenceManager.getInstance().getString(
							playerId+"_"+session+"_"+ "winName", "");

					// An empty value counts as not cached, including the empty champion stored
					// when a detail had no champion, so such sessions are requested again.
					if ("".equals(listStr)) {
						GameMain.getInstance()
							.sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(
								4707,
								session),
					 0);
					}
					
					// count grows whether or not a request was sent, so at most four sessions are
					// checked.
					count += 1;
					if (count == 4) {
						break;
					}
				}
				getViewInterface().update(data);
			}
		}

		@BindToMessage(14707)
		public void receiver_battleNet_playoff_list_resp(final Message message) {
			if (Log.enable) {
				Log.d(TAG, "receiver_battleNet_playoff_list_resp");
			}
			JSONArray ja = (JSONArray) message.obj;
			int code = ja.optInt(0);

			if (code == 0) {
				try {
					// A missing "list" makes getJSONArray throw, so nothing is stored for that
					// reply; the redraw below still runs.
					JSONObject payload = ja.optJSONObject(1);
					int session = payload.optInt("session");
					JSONArray players = payload.getJSONArray("list");
					String battleName = payload.optString("name");
					
					String winName = "";
					// 先取出该轮的名字
					for (int i = 0; i < players.length(); i++) {
						JSONObject player = players.optJSONObject(i);
						// If several players match, the last one in the list wins; if none does,
						// an empty name is stored.
						if (player.optInt("st") == BattleNetConstant.PromotionFinal_FINISH) { // st = 14 冠军
							winName = player.optString("nn");
						}
					}
					int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
					
					String winNameKey = playerId+"_"+session+"_"+"winName";
					String battleNameKey = playerId+"_"+session+"_"+"battleName";
					SharedPreferences.Editor editor = PreferenceManager.getInstance().edit();
					editor.putString(winNameKey, winName);
					editor.putString(battleNameKey, battleName);
					// commit writes synchronously before the redraw below, so the adapter reads
					// the new values.
					editor.commit();
				} catch (JSONException e) {
					e.printStackTrace();
				}

				getViewInterface().notifyDataSetChanged();
			}
		}
	}
}

/*
 * Keeps the client's game state in one ModelDataRoot and rewrites parts of it as server replies
 * arrive. GameModel is a lazily created singleton whose constructor installs that root and
 * registers an inner MessageProcessor with GameMain. Each processor method carries a
 * @BindToMessage id and receives a Message whose obj is a JSONArray. Most handlers either read a
 * result code at index 0 and a payload at index 1, or a bare payload at index 0, then call
 * updateModelData with a data path and a key string. Many then call notifyUpdated with the
 * matching ModelDataRoot sub-model. Keyed updates build strings such as "[7]" and wrap the element
 * under "_E".
 */
package com.pelmebex.sanguo.model;

import android.os.Message;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.GetHttp;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.badge.Badge;
import com.pelmebex.sanguo.model.brilliantHouse.BrilliantHouseMissionInfoModelData;
import com.pelmebex.sanguo.model.brilliantHouse.BrilliantHousePlayerInfoModelData;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.model.taskWall.DescriptTitleModelData;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.badge.BadgeUtil;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ModelBase, whose updateModelData, notifyUpdated and getGson the inner processor calls
 * unqualified; the model tree is held in _modelData and reached through getModelDataRoot.
 */
public class GameModel extends ModelBase {

	/**
	 * Null until getInstance first runs; the object created then is returned by every later call.
	 */
	private static GameModel _instance = null;
	/**
	 * Created together with the model and handed to GameMain in the constructor; it is the only
	 * member here that receives server messages.
	 */
	private final MessageProcessor _messageProcessor = new MessageProcessor();

	/**
	 * The first call builds the model, and building it binds the message processor, so no reply is
	 * routed into this model before some code has asked for the instance.
	 */
	public static GameModel getInstance() {
		if (_instance == null) {
			_instance = new GameModel();
		}
		return _instance;
	}

	/**
	 * The root is installed before the processor is bound, so the tree that handlers write into
	 * already exists by the time any handler can be reached; being private, the constructor runs
	 * only through getInstance.
	 */
	private GameModel() {
		setModelData(new ModelDataRoot());
		GameMain.getInstance().bindIBindableToMessage(_messageProcessor);
	}

	/**
	 * The cast holds because the constructor stores a ModelDataRoot; handlers use it to fetch the
	 * typed sub-model that goes with each notifyUpdated call.
	 */
	public ModelDataRoot getModelDataRoot() {
		return (ModelDataRoot) _modelData;
	}

	/**
	 * Every public method takes a Message whose obj is cast straight to JSONArray, so a message
	 * carrying any other obj type fails with ClassCastException. As an inner class it reaches the
	 * enclosing model's updateModelData, notifyUpdated and getModelDataRoot directly.
	 */
	private class MessageProcessor implements IBindable {

		/**
		 * Returns true with no condition; the processor has no fields of its own that could change
		 * this.
		 */
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		/**
		 * Reply layout is [result, object]. optInt yields 0 for a missing or non-numeric first
		 * element, so such a reply also counts as success, and the object at index 1 is written to
		 * "lsi" before listeners are told.
		 */
		@BindToMessage(17601)
		public void onReceiver_legion_pvp_system_info_resp(Message msg){
			if(Log.enable){
				Log.i("GameModel", "onReceiver_legion_pvp_system_info_resp");
			}
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			if(result == 0){
				JSONObject jo = ja.optJSONObject(1);
				String dataPath = "lsi";
				updateModelData(dataPath, "[]", jo);			
				notifyUpdated(dataPath, null, getModelDataRoot().getLegionSystemInfoModelData());	
			}
		}
		
		/**
		 * Same [result, payload] layout as the system info reply, but here the payload at index 1
		 * is a bare array rather than an object.
		 */
		@BindToMessage(17602)
		public void onReceiver_legion_pvp_castle_info_resp(Message msg){
			if(Log.enable){
				Log.i("GameModel", "onReceiver_legion_pvp_castle_info_resp");
			}
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			if(result == 0){
				String dataPath = "lci";	
				// The array is placed under key "ls" in a new object, because updateModelData is
				// given an object; if put throws, the trace is printed and the wrapper is written
				// as it stands.
				JSONObject obj= new JSONObject();
				try {
					obj.put("ls", ja.optJSONArray(1));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				updateModelData(dataPath, "[]", obj);
				notifyUpdated(dataPath, null, getModelDataRoot().getLegionCastleInfoModelData());	
			}
		}
		
		/**
		 * Only case 0 touches the model: "cbmd" is written first and then announced with the
		 * castle boxes data, so listeners hear of the change only after the write. Any other
		 * result is logged when logging is on and otherwise dropped by the empty default.
		 */
		@BindToMessage(15816)
		public void receive_castle_boxes_update_resp(final Message msg) {
			if (Log.enable) {
				Log.i("GameModel", "receive_castle_boxes_update_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.e("GameModel", "result code:" + result);
			}
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				String dataPath = "cbmd";
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getCastleBoxesModelData());
				break;
			default:
			}
		}
		
		/**
		 * Same shape as the boxes reply, writing "ckmd". A result of 3, for example, logs "result
		 * code:3" when logging is on and returns with the model untouched.
		 */
		@BindToMessage(15812)
		public void receive_castle_coutry_buff_update_resp(final Message msg) {
			if (Log.enable) {
				Log.i("GameModel", "receive_castle_coutry_buff_update_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.e("GameModel", "result code:" + result);
			}
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				String dataPath = "ckmd";
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getCastleKindomBuffModelData());
				break;
			default:
			}
		}
		
		/**
		 * Like the legion castle reply, the payload at index 1 is an array, so it is wrapped under
		 * "si" before "csmd" is updated.
		 */
		@BindToMessage(15814)
		public void receive_castle_shop_list_update_resp(final Message msg) {
			if (Log.enable) {
				Log.i("GameModel", "receive_castle_shop_list_update_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.e("GameModel", "result code:" + result);
			}
			switch (result) {
			case 0:
				String dataPath = "csmd";
				JSONObject obj= new JSONObject();
				try {
					obj.put("si", ja.optJSONArray(1));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				updateModelData(dataPath, "[]", obj);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getCastleStoreModelData());
				break;
			default:
			}
		}
		
		/**
		 * Writes "ccmd". Each castle handler in this group writes its own distinct path (cbmd,
		 * ckmd, csmd, ccmd, cpmd, cwmd), so these replies can arrive in any order without
		 * overwriting one another.
		 */
		@BindToMessage(15802)
		public void receive_castle_camp_update_resp(final Message msg) {
			if (Log.enable) {
				Log.i("GameModel", "receive_castle_camp_update_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.e("GameModel", "result code:" + result);
			}
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				String dataPath = "ccmd";
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getCastleCampModelData());
				break;
			default:
			}
		}
		
		/**
		 * Page reply written to "cpmd"; the notification follows the write, as in the other castle
		 * handlers.
		 */
		@BindToMessage(15801)
		public void receive_castle_page_update_resp(final Message msg) {
			if (Log.enable) {
				Log.i("GameModel", "receive_castle_page_update_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.e("GameModel", "result code:" + result);
			}
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				String dataPath = "cpmd";
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getCastlePageModelData());
				break;
			default:
			}
		}
		
		/**
		 * World reply written to "cwmd". An empty array reads as result 0, and optJSONObject(1)
		 * then returns null, which is what reaches updateModelData as the payload.
		 */
		@BindToMessage(15800)
		public void receive_castle_world_update_resp(final Message msg) {
			if (Log.enable) {
				Log.i("GameModel", "receive_castle_world_update_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.e("GameModel", "result code:" + result);
			}
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				String dataPath = "cwmd";
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getCastleCastleWorldModelData());
				break;
			default:
			}
		}
		
		/**
		 * Turn replies go to "ctmd", while the full chess update (15300) goes to "cmd"; the two
		 * are separate nodes with separate notifications.
		 */
		@BindToMessage(15302)
		public void receive_chess_turn_resp(final Message msg) {
			if (Log.enable) {
				Log.i("GameModel", "receive_chess_turn_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.e("GameModel", "result code:" + result);
			}
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				String dataPath = "ctmd";
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getChessTurnModelData());
				break;
			default:
			}
		}

		@BindToMessage(15300)
		public void receive_chess_update_resp(final Message msg) {
			if (Log.enable) {
				Log.i("GameModel", "receive_chess_update_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.e("GameModel", "result code:" + result);
			}
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				String dataPath = "cmd";
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getChessModelData());
				break;
			default:
			}
		}

		/**
		 * The playoff list uses "bsp2" and the promotion reply below uses "bsp". The paths differ
		 * only by the suffix, so the two handlers must not be swapped when edited.
		 */
		@BindToMessage(14707)
		public void receive_battleNet_playoff_list_resp(final Message msg) {
			if (Log.enable) {
				Log.i("GameModel", "receive_battleNet_playoff_list_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.e("GameModel", "result code:" + result);
			}
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				String dataPath = "bsp2";
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getBattleNetProgressModelData());
				break;
			default:
			}
		}

		@BindToMessage(14706)
		public void receive_battleNet_promotion_resp(final Message msg) {
			if (Log.enable) {
				Log.i("GameModel", "receive_battleNet_promotion_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.e("GameModel", "result code:" + result);
			}
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				String dataPath = "bsp";
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getBattleNetPromotionModelData());
				break;
			default:
			}
		}

		/**
		 * State reply for the battle-net node "bsmd", with the same result check and
		 * write-then-notify order as the other battle-net handlers.
		 */
		@BindToMessage(14703)
		public void receive_battleNet_getState_resp(final Message msg) {
			if (Log.enable) {
				Log.i("GameModel", "receive_battleNet_getState_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.e("GameModel", "result code:" + result);
			}
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				String dataPath = "bsmd";
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getBattleNetStateModelData());
				break;
			default:
			}
		}

		/**
		 * Sign-up reply written to "bsumd" and announced with the sign-up data.
		 */
		@BindToMessage(14704)
		public void receive_battleNet_signUp_update_resp(final Message msg) {
			if (Log.enable) {
				Log.i("GameModel", "receive_battleNet_signUp_update_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.e("GameModel", "result code:" + result);
			}
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				String dataPath = "bsumd";
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getBattleNetSignUpModelData());
				break;
			default:
			}
		}

		/**
		 * Exam replies are split across three nodes: history in "hmd", the top list in "tmd"
		 * (14302) and the main exam data in "emd" (14300).
		 */
		@BindToMessage(14303)
		public void receive_exam_history_resp(final Message msg) {
			if (Log.enable) {
				Log.i("GameModel", "receive_exam_history_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.e("GameModel", "result code:" + result);
			}
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				String dataPath = "hmd";
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getHistoryModelData());
				break;
			default:
			}
		}

		@BindToMessage(14302)
		public void receive_exam_top_resp(final Message msg) {
			if (Log.enable) {
				Log.i("GameModel", "receive_exam_top_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.e("GameModel", "result code:" + result);
			}
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				String dataPath = "tmd";
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getTopModelData());
				break;
			default:
			}
		}

		@BindToMessage(14300)
		public void receive_exam_update_resp(final Message msg) {
			if (Log.enable) {
				Log.i("GameModel", "receive_exam_update_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.e("GameModel", "result code:" + result);
			}
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				String dataPath = "emd";
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getExamModelData());
				break;
			default:
			}
		}

		/**
		 * Recommendation reply written to "rmd"; it follows the same result-gated pattern as the
		 * exam handlers.
		 */
		@BindToMessage(14100)
		public void receive_recommend_update_resp(final Message msg) {
			if (Log.enable) {
				Log.i("GameModel", "recommend_update_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.e("GameModel", "result code:" + result);
			}
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				String dataPath = "rmd";
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getRecommendModelData());
				break;
			default:
			}
		}

		/**
		 * Stores "xf" without calling notifyUpdated, so listeners get no notifyUpdated call from
		 * this handler. Its logs use a different tag from the rest of the class and print the
		 * whole Message.
		 */
		@BindToMessage(13900)
		public void receive_consumption_activity_info_resp(final Message msg) {
			if (Log.enable) {
				Log.i("PlayerInfoDataUpdateProcessor",
						"receive_consumption_activity_info_resp"
								+ msg.toString());
			}
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.e("PlayerInfoDataUpdateProcessor", "result code:" + result);
			}
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				String dataPath = "xf";
				updateModelData(dataPath, "[]", jo);
				break;
			default:
			}
		}

		/**
		 * The path is fixed before the result is read. On a non-zero result the method returns
		 * without any change, and unlike the handlers above it does not log the result code.
		 */
		@BindToMessage(13707)
		public void receiver_gem_refineUpdate_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receiver_gem_refineUpdate_resp");
			}
			String dataPath = "grmd";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getGemRefineModelData());
				break;
			default:
			}
		}

		/**
		 * Gem exchange counterpart of the refine handler, writing "gemd" and announcing the
		 * exchange data.
		 */
		@BindToMessage(13706)
		public void receiver_gem_exchangeUpdate_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receiver_gem_exchangeUpdate_resp");
			}
			String dataPath = "gemd";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getGemExchangeModelData());
				break;
			default:
			}
		}

		/**
		 * Kingdom fight snapshot written to "kfs" and announced with the snapshot data.
		 */
		@BindToMessage(13320)
		public void receiver_kindomFight_snapshot_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receiver_kindomFight_snapshot_resp");
			}
			String dataPath = "kfs";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getSnapshotModelData());
				break;
			default:
			}
		}

		/**
		 * Ids 13315 and 13314 run the same body: both store index 1 under "kf" and announce the
		 * kingdom fight data, so an edit to one leaves them out of step unless it is made to both.
		 */
		@BindToMessage(13315)
		public void receiver_kindomFight_updatePowerAndInfluence(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receiver_kindomFight_powerAndInfluence_resq");
			}
			String dataPath = "kf";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getKindomFightModelData());
				break;
			default:
			}
		}
		
		@BindToMessage(13314)
		public void receiver_kindomFight_powerAndInfluence_resq(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receiver_kindomFight_powerAndInfluence_resq");
			}
			String dataPath = "kf";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getKindomFightModelData());
				break;
			default:
			}
		}

		/**
		 * Battle history written to "bh"; this is a separate node from the king history at "kks"
		 * below.
		 */
		@BindToMessage(13312)
		public void receiver_kindomFight_battleHistory_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receiver_kindomFight_battleHistory_resp");
			}
			String dataPath = "bh";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getBattleHistoryModelData());
				break;
			default:
			}
		}

		/**
		 * King history reply written to "kks" and announced with the king history data.
		 */
		@BindToMessage(13306)
		public void receiver_kindomFight_history_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receiver_kindomFight_history_resp");
			}
			String dataPath = "kks";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getKindomFightKingHistoryModelData());
				break;
			default:
			}
		}

		/**
		 * Team info written to "kt" and announced with the kingdom team info data.
		 */
		@BindToMessage(13317)
		public void receiver_kindomFight_teamInfoUpdate_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receiver_kindomFight_teamInfoUpdate_resp");
			}
			String dataPath = "kt";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getKindomTeamInfoModelData());
				break;
			default:
			}
		}

		/**
		 * Apply list written to "al" and announced with the apply list data.
		 */
		@BindToMessage(13301)
		public void receive_kindomFight_applyList_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_kindomFight_applyList_resp");
			}
			String dataPath = "al";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getApplyListModelData());
				break;
			default:
			}
		}

		/**
		 * King detail written to "kd" and announced with the king detail data.
		 */
		@BindToMessage(13311)
		public void receive_kindomFight_kingDetail_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_kindomFight_kingDetail_resp");
			}
			String dataPath = "kd";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getKingDetailModelData());
				break;
			default:
			}
		}

		/**
		 * No result code is checked: index 0 is ignored, and the object at index 1 is stored and
		 * announced whatever the server reported.
		 */
		@BindToMessage(13000)
		public void receive_business_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_business_update_resp");
			}
			String dataPath = "bs";
			JSONArray ja = (JSONArray) msg.obj;		
			JSONObject jo = ja.optJSONObject(1);
			updateModelData(dataPath, "[]", jo);
			notifyUpdated(dataPath, null, getModelDataRoot()
					.getBusinessModelData());
		}

		/**
		 * Marks the game as entered before anything is parsed, so UnionSet.EnterGameSuccess is set
		 * to true even when the player object turns out to be empty. This reply has no result
		 * code; the player object sits at index 0.
		 */
		@BindToMessage(10202)
		public void receive_role_info_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_role_info_resp");
			}
			UnionSet.EnterGameSuccess = true;
			if(Log.enable){
				Log.e("GANG", "EnterGameSuccess");
			}
			getModelDataRoot().getPlayerInfoData();
			String dataPath = "pi";	
			final JSONArray ja = (JSONArray) msg.obj;							
			JSONObject jo = ja.optJSONObject(0);	
			// An empty player object skips both the "pi" update and the message with arg1 601 to
			// the union login view, which is sent only after the player info has been stored. If
			// index 0 is not an object, optJSONObject gives null and this call fails.
			if(jo.length() != 0){
				updateModelData(dataPath, "[]", jo);
				Message SDKmsg = new Message();
				SDKmsg.arg1 = 601;
				UnionLoginViewCreator.getInstance().receiveMsg(SDKmsg);
			}		    					
		}

		/**
		 * Equipment can arrive over several messages. Index 0 is a JSON string holding a list, and
		 * index 1 says whether this is the last part.
		 */
		@BindToMessage(10513)
		public void receive_equipment_list_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_equipment_list_update_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			String listStr = ja.optString(0);
			boolean isFinish = ja.optBoolean(1);
			Type listType = new TypeToken<List<Equipment>>() {
			}.getType();
			List<Equipment> list = AssetsFileLoader.getInstance().getGson()
					.fromJson(listStr, listType);
			// Each part is parsed with Gson and appended to the list already held, so sending the
			// same part twice adds its items twice.
			getModelDataRoot().getEquipmentModelData().getEquipmentList()
					.addAll(list);
			// Only the final part fires the "eq.el" notification. For example, parts of 20, 20 and
			// 5 items flagged false, false, true give one notification over all 45 items.
			if (isFinish) {
				notifyUpdated("eq.el", null, getModelDataRoot()
						.getEquipmentModelData().getEquipmentList());
			}
		}

		/**
		 * Index 0 is not read; the object at index 1 is stored under "ah" and announced with the
		 * celebrity list data.
		 */
		@BindToMessage(12606)
		public void receive_arena_history_player_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_arena_history_player_resp");
			}
			String dataPath = "ah";
			
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(1);
			updateModelData(dataPath, "[]", jo);
			notifyUpdated(dataPath, null, getModelDataRoot()
					.getCelebrityListModelData());
		}

		@BindToMessage(12906)
		public void receive_kingCompetition_history_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_kingCompetition_history_resp");
			}
			String dataPath = "kh";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(1);
			updateModelData(dataPath, "[]", jo);
			notifyUpdated(dataPath, null, getModelDataRoot()
					.getKingHistoryModelData());                                                                            
		}

		/**
		 * The stage (12901) and update (12900) replies carry their object at index 0, whereas the
		 * history and office replies carry it at index 1; of these four, only the update reply
		 * skips notifyUpdated.
		 */
		@BindToMessage(12901)
		public void receive_kingCompetition_stage_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_kingCompetition_stage_resp");
			}
			String dataPath = "ks";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(0);
			updateModelData(dataPath, "[]", jo);
			notifyUpdated(dataPath, null, getModelDataRoot()
					.getKingStageModelData());
		}

		@BindToMessage(12900)
		public void receive_kingCompetition_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_kingCompetition_update_resp");
			}
			String dataPath = "kc";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(0);
			updateModelData(dataPath, "[]", jo);
		}

		/**
		 * Office reply written to "kor" from index 1, with no result check, and announced with the
		 * official rank list.
		 */
		@BindToMessage(12905)
		public void receive_kingCompetition_office_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_kingCompetition_office_resp");
			}
			String dataPath = "kor";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(1);
			updateModelData(dataPath, "[]", jo);
			notifyUpdated(dataPath, null, getModelDataRoot()
					.getKingOffcialRankList());
		}

		/**
		 * Workshop object at index 0 written to "ws" and announced, again with no result code.
		 */
		@BindToMessage(12200)
		public void receive_workshop_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_workshop_update_resp");
			}
			String dataPath = "ws";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(0);
			updateModelData(dataPath, "[]", jo);
			notifyUpdated(dataPath, null, getModelDataRoot()
					.getWorkshopModelData());

		}

		/**
		 * Main quest object at index 0 written to "mq"; no notification is sent.
		 */
		@BindToMessage(12100)
		public void receive_mainQuest_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_mainQuest_update_resp");
			}
			String dataPath = "mq";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(0);
			updateModelData(dataPath, "[]", jo);
		}

		/**
		 * Updates a single cd entry rather than the whole node: the entry's own "id" field becomes
		 * the key, and the object is wrapped under "_E" on the "cd.cl" path.
		 */
		@BindToMessage(11901)
		public void receive_cd_cdInfo_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_cd_cdInfo_update_resp");
			}
			String dataPath = "cd.cl";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(0);
			JSONObject wrapper = new JSONObject();

			try {
				wrapper.put("_E", jo);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// For {"id":12,...} the key is "[12]"; an object without "id" is keyed "[0]", because
			// optInt defaults to 0.
			String keys = "[" + jo.optInt("id") + "]";

			if (Log.enable) {
				Log.e("GameModel", "receive_cd_cdInfo_update_resp keys:" + keys);
			}
			updateModelData(dataPath, keys, wrapper);
		}

		/**
		 * Replaces the whole "cd" node from index 0, with no notification, whereas 11901 touches
		 * only one entry.
		 */
		@BindToMessage(11900)
		public void receive_cd_modelData_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_cd_modelData_update_resp");
			}
			String dataPath = "cd";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(0);
			updateModelData(dataPath, "[]", jo);
			getModelDataRoot().getCdModelData();
		}

		@BindToMessage(11700)
		public void receive_legion_modelDate_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_legion_modelDate_update_resp");
			}
			String dataPath = "le";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(0);
			updateModelData(dataPath, "[]", jo);
		}

		/**
		 * Game info object at index 0 is written to "gi", and then the local login time is
		 * recorded on the same sub-model.
		 */
		@BindToMessage(11800)
		public void gameInfo_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "gameInfo_update_resp");
			}
			getModelDataRoot().getGameInfoModelData();
			String dataPath = "gi";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(0);
			updateModelData(dataPath, "[]", jo);
			// Set after updateModelData, in whole seconds: integer division drops the
			// milliseconds, so 12,345,678 ms gives 12345.
			getModelDataRoot().getGameInfoModelData().loginClientTime = (System
					.currentTimeMillis() / 1000);
		}

		/**
		 * Mail object at index 0 written to "ma" without notification.
		 */
		@BindToMessage(11400)
		public void receive_mail_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_mail_update_resp");
			}
			String dataPath = "ma";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(0);
			updateModelData(dataPath, "[]", jo);

		}

		/**
		 * Daily quest object at index 0 written to "que" without notification.
		 */
		@BindToMessage(11500)
		public void receive_dailyQuest_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_dailyQuest_update_resp");
			}
			String dataPath = "que";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(0);
			updateModelData(dataPath, "[]", jo);
		}

		/**
		 * The reply is [formationId, formationArray]. The array is wrapped under "_E" and keyed by
		 * the id, so [2, [...]] updates entry "[2]" of "fo.fl".
		 */
		@BindToMessage(10816)
		public void receive_format_formation_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_format_formation_update_resp");
			}
			String dataPath = "fo.fl";

			JSONArray ja = (JSONArray) msg.obj;
			JSONArray formation = ja.optJSONArray(1);
			JSONObject jo = new JSONObject();
			try {
				jo.put("_E", formation);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			String keys = "[" + ja.optInt(0) + "]";
			updateModelData(dataPath, keys, jo);
		}

		@BindToMessage(10807)
		public void receive_recruit_active_general_update_resp(
				final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_recruit_active_general_update_resp");
			}
			// The path already ends in "_E", so the object at index 1 is passed without a wrapper.
			// The add-or-remove handler (10808) reaches the same list through "ge.agl" with a
			// wrapper instead.
			String dataPath = "ge.agl._E";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(1);
			String keys = "[" + ja.optInt(0) + "]";

			updateModelData(dataPath, keys, jo);
		}

		/**
		 * Tax, food market and conscription replies share the "ms" node. Each wraps its object
		 * under its own key ("tx", "fm", "co"), so each update gives updateModelData only that
		 * part.
		 */
		@BindToMessage(11308)
		public void receive_tax_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_tax_update_resp");
			}
			String dataPath = "ms";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(0);

			JSONObject wrapper = new JSONObject();
			try {
				wrapper.put("tx", jo);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			updateModelData(dataPath, "[]", wrapper);
		}

		/**
		 * Food market part of "ms", wrapped under "fm"; the object comes from index 0 with no
		 * result code.
		 */
		@BindToMessage(11303)
		public void receive_foodMarket_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_foodMarket_update_resp");
			}
			String dataPath = "ms";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(0);

			JSONObject wrapper = new JSONObject();
			try {
				wrapper.put("fm", jo);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			updateModelData(dataPath, "[]", wrapper);
		}

		/**
		 * Conscription part of "ms", wrapped under "co"; the same wrapping pattern as the tax
		 * reply.
		 */
		@BindToMessage(11300)
		public void receive_conscription_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_conscription_update_resp");
			}
			String dataPath = "ms";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(0);
			JSONObject wrapper = new JSONObject();
			try {
				wrapper.put("co", jo);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			updateModelData(dataPath, "[]", wrapper);
		}

		/**
		 * Delegate object at index 0 written to "de" without notification.
		 */
		@BindToMessage(10509)
		public void receive_Delegate_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_Delegate_update_resp");
			}
			String dataPath = "de";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(0);
			updateModelData(dataPath, "[]", jo);
		}

		/**
		 * Shop object at index 0 written to "sh" without notification.
		 */
		@BindToMessage(10511)
		public void receive_Shop_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_Shop_update_resp");
			}
			String dataPath = "sh";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(0);
			updateModelData(dataPath, "[]", jo);
		}

		/**
		 * Makes no model change; it answers by sending request 800 to the server, with 0 as the
		 * second argument.
		 */
		@BindToMessage(10810)
		public void receive_recruit_add_canRecruit_generalRawId_resp(
				final Message msg) {
			if (Log.enable) {
				Log.e("GameModel",
						"receive_recruit_add_canRecruit_generalRawId_resp!!!!! TODO!!!!!");
			}
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(800), 0);
		}

		/**
		 * Keyed by index 0 and wrapped under "_E" on "ge.rdl", so [15, {...}] updates entry
		 * "[15]".
		 */
		@BindToMessage(10806)
		public void receive_recruit_recruited_general_update_resp(
				final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_recruit_recruited_general_update_resp");
			}
			String dataPath = "ge.rdl";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(1);
			String keys = "[" + ja.optInt(0) + "]";
			JSONObject wrapper = new JSONObject();
			try {
				wrapper.put("_E", jo);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			updateModelData(dataPath, keys, wrapper);
		}

		/**
		 * Same key and wrapper scheme as the recruited list, but on "ge.agl"; the element at index
		 * 1 is wrapped even when optJSONObject returns null.
		 */
		@BindToMessage(10808)
		public void receive_recruit_addOrRemove_active_general_resp(
				final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_recruit_addOrRemove_active_general_resp");
			}
			String dataPath = "ge.agl";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(1);
			String keys = "[" + ja.optInt(0) + "]";
			JSONObject wrapper = new JSONObject();
			try {
				wrapper.put("_E", jo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			updateModelData(dataPath, keys, wrapper);

		}

		/**
		 * Whole-node replies with the object at index 0 and no result code: training "tr" here,
		 * then science "sc", formation "fo" and general "ge". None of these four calls
		 * notifyUpdated.
		 */
		@BindToMessage(10803)
		public void receive_train_model_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_train_model_update_resp");
			}
			String dataPath = "tr";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(0);
			updateModelData(dataPath, "[]", jo);
		}

		@BindToMessage(10802)
		public void receive_science_model_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_science_model_update_resp");
			}
			String dataPath = "sc";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(0);
			updateModelData(dataPath, "[]", jo);
		}

		@BindToMessage(10801)
		public void receive_format_model_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_format_model_update_resp");
			}
			String dataPath = "fo";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(0);
			updateModelData(dataPath, "[]", jo);
		}

		@BindToMessage(10800)
		public void receive_general_model_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_general_model_update_resp");
			}
			String dataPath = "ge";
			JSONArray ja = (JSONArray) msg.obj;
            JSONObject jo = ja.optJSONObject(0);
			updateModelData(dataPath, "[]", jo);
		}

		/**
		 * Show girl replies all work on the "sg" node or on the list inside ShowGirlModelData.
		 */
		@BindToMessage(14600)
		public void receive_harem_cards_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_harem_cards_update_resp");
			}
			String dataPath = "sg";

			// Logs the raw array even when Log.enable is false, unlike the guarded logs above.
			Log.e("GameModel", msg.obj.toString());
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);

			// Here the first element selects an operation instead of reporting success. Codes 0
			// and 4 to 9 all write the object at index 1 to "sg", while 1, 2 and 3 edit the girl
			// list directly. No branch calls notifyUpdated.
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				break;
			case 1:
				JSONObject jo_add = ja.optJSONObject(1);
				// Case 1 parses the "cl" array into ShowGirl objects with Gson and adds them; the
				// cast requires "cl" to be a JSONArray.
				JSONArray ja_add = (JSONArray) jo_add.opt("cl");

				Type listType_add = new TypeToken<List<ShowGirl>>() {
				}.getType();
				List<ShowGirl> list_add = AssetsFileLoader.getInstance()
						.getGson().fromJson(ja_add.toString(), listType_add);
				GameModel.getInstance().getModelDataRoot()
						.getShowGirlModelData().addShowGirlList(list_add);
				break;
			case 2:
				JSONObject jo_delete = ja.optJSONObject(1);
				JSONArray ja_delete = jo_delete.optJSONArray("cl");

				// Case 2 reads "cl" as plain ids, so [4,9] removes those two, and message -5215 is
				// posted to the main thread only after the removal.
				int[] del_array = AssetsFileLoader.getInstance().getGson()
						.fromJson(ja_delete.toString(), int[].class);
				GameModel.getInstance().getModelDataRoot()
						.getShowGirlModelData().delIdFromShowGirlList(del_array);
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-5215));
				break;
			case 3:
				JSONObject jo_update = ja.optJSONObject(1);
				// Case 3 parses "cl" the same way as case 1 but hands the list to
				// updateShowGirlList instead of adding it.
				JSONArray ja_update = (JSONArray) jo_update.opt("cl");

				Type listType_update = new TypeToken<List<ShowGirl>>() {
				}.getType();
				List<ShowGirl> list_update = AssetsFileLoader.getInstance()
						.getGson()
						.fromJson(ja_update.toString(), listType_update);
				GameModel.getInstance().getModelDataRoot()
						.getShowGirlModelData()
						.updateShowGirlList(list_update);
				break;
			case 4:
				JSONObject jo_order = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo_order);
				break;
			case 5:
				JSONObject jo_buff = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo_buff);
				break;
			case 6:
				JSONObject jo_ex = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo_ex);
				break;
			case 7:
				JSONObject jo_fa = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo_fa);
				break;
			case 8:
				JSONObject jo_cha = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo_cha);
				break;
			case 9:
				JSONObject jo_inc = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo_inc);
				break;
			default:
				break;
			}
		}
		
		@BindToMessage(11200)
		public void receive_resource_model_data_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_resource_model_data_update_resp");
			}
			String dataPath = "res";
			JSONArray ja = (JSONArray)msg.obj;
			JSONObject jo = ja.optJSONObject(0);
			updateModelData(dataPath, "[]", jo);
		}

		/**
		 * 获得客户端首页信息返回
		 * @param msg
		 */
		@BindToMessage(11100)
		public void receive_local_page_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_local_page_update_resp");
			}
			// The reply is [ci, pn, pageObject]. The first two ints become fields "ci" and "pn" of
			// "lo", and then the page object is stored in "lo.pdl" under its own "pi". For
			// example, [3, 2, {"pi":7,...}] sets ci to 3 and pn to 2 and writes entry "[7]".
			String dataPath1 = "lo";
			final JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo1 = new JSONObject();
			try {
				jo1.put("ci", ja.optInt(0));
				jo1.put("pn", ja.optInt(1));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String keys1 = "[]";
			updateModelData(dataPath1, keys1, jo1);
			
			String dataPath = "lo.pdl";
			JSONObject jo = ja.optJSONObject(2);
			// The header update runs first, so "lo" holds the new ci and pn before the page entry
			// is written; a page object without "pi" is keyed "[0]".
			String keys = "[" + jo.optInt("pi") + "]";
			JSONObject wrapper = new JSONObject();
			try {
				wrapper.put("_E", jo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			updateModelData(dataPath, keys, wrapper);
		}

		/**
		 * A building is keyed by index 0 and wrapped under "_E" on "mc.bl", so [5, {...}] updates
		 * entry "[5]".
		 */
		@BindToMessage(11001)
		public void receive_mainCastle_building_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_mainCastle_building_update_resp");
			}
			String dataPath = "mc.bl";
			final JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(1);
			String keys = "[" + ja.optInt(0) + "]";
			JSONObject wrapper = new JSONObject();
			try {
				wrapper.put("_E", jo);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			updateModelData(dataPath, keys, wrapper);
		}

		/**
		 * As with the active-general handler, the path ends in "_E", so the cd object at index 1
		 * goes in unwrapped, keyed by index 0.
		 */
		@BindToMessage(11002)
		public void receive_mainCastle_build_cd_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_mainCastle_build_cd_update_resp");
			}
			String dataPath = "mc.cl._E";
			final JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(1);
			String keys = "[" + ja.optInt(0) + "]";
			updateModelData(dataPath, keys, jo);
		}

		/**
		 * Whole main castle node from index 0; the building and build-cd handlers above update
		 * single entries inside it.
		 */
		@BindToMessage(11000)
		public void receive_mainCastle_model_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_mainCastle_model_update_resp");
			}
			String dataPath = "mc";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(0);
			updateModelData(dataPath, "[]", jo);
		}

		@BindToMessage(10901)
		public void receive_world_visible_city_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_world_visible_city_update_resp");
			}
			// The city is keyed by the id at index 0 and replaced whole with the object at index 1,
			// wrapped under "_E", as in the building handler.
			String dataPath = "wd.vcl";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(1);
			String keys = "[" + ja.optInt(0) + "]";
			JSONObject wrapper = new JSONObject();
			try {
				wrapper.put("_E", jo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			updateModelData(dataPath, keys, wrapper);
		}

		/**
		 * Whole world node from index 0; the visible-city handler above edits one entry of
		 * "wd.vcl".
		 */
		@BindToMessage(10900)
		public void receive_world_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_world_update_resp");
			}
			String dataPath = "wd";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(0);
			updateModelData(dataPath, "[]", jo);
		}

		@BindToMessage(10604)
		public void receive_warpath_add_defeated_warpath_army_Info_resp(
				final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_warpath_add_defeated_warpath_army_Info_resp");
			}
			String dataPath = "wp.pdl._E.dai";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(2);
			JSONObject wrapper = new JSONObject();
			try {
				wrapper.put("_E", jo);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The first two elements form a two-part key, so [3, 5, {...}] gives "[3,5]" for the
			// path "wp.pdl._E.dai", and the object at index 2 is wrapped under "_E".
			String keys = "[" + ja.optInt(0) + ","
					+ ja.optInt(1) + "]";
			if (Log.enable) {
				Log.e("GameModel",
						"warpath_add_defeated_warpath_army_id_resp wrapper : " + wrapper);
			}
			updateModelData(dataPath, keys, wrapper);
		}

		/**
		 * A progress entry is keyed by index 0 and wrapped under "_E" on "wp.pdl", so [4, {...}]
		 * updates entry "[4]".
		 */
		@BindToMessage(10600)
		public void receive_warpath_map_progress_data_update_resp(
				final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "warpath_map_progress_data_update_resp");
			}
			String dataPath = "wp.pdl";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(1);

			JSONObject wrapper = new JSONObject();
			try {
				wrapper.put("_E", jo);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			String keys = "[" + ja.optInt(0) + "]";
			updateModelData(dataPath, keys, wrapper);
		}

		/**
		 * Writes the same "pi" node as the role info reply, but without setting EnterGameSuccess,
		 * messaging the login view or checking for an empty object.
		 */
		@BindToMessage(10400)
		public void receive_player_info_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_player_info_update_resp");
			}
			String dataPath = "pi";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(0);
			updateModelData(dataPath, "[]", jo);
		}

		/**
		 * Whole equipment node from index 0; the item handlers below edit single entries of
		 * "eq.el".
		 */
		@BindToMessage(10500)
		public void receive_equipment_model_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "equipment_model_update_resp");
			}
			String dataPath = "eq";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(0);
			updateModelData(dataPath, "[]", jo);

		}
		
		/**
		 * An item is keyed by index 0 and wrapped under "_E", so [21, {...}] updates entry "[21]"
		 * of "eq.el".
		 */
		@BindToMessage(10507)
		public void receive_equipment_item_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "equipment_item_update_resp");
			}
			String dataPath = "eq.el";

			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(1);
			String keys = "[" + ja.optInt(0) + "]";

			JSONObject wrapper = new JSONObject();
			try {
				wrapper.put("_E", jo);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			updateModelData(dataPath, keys, wrapper);
		}

		/**
		 * Only the id at index 0 is read. The "_E" value is an empty string rather than an object,
		 * the same form the batch-refine delete uses.
		 */
		@BindToMessage(10508)
		public void receive_equipment_item_remove_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "equipment_item_remove_resp");
			}
			String dataPath = "eq.el";

			String keys = "["
					+ ((JSONArray) msg.obj).optInt(0)
					+ "]";

			JSONObject wrapper = new JSONObject();
			try {
				wrapper.put("_E", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			updateModelData(dataPath, keys, wrapper);
		}

		/**
		 * Raiders object at index 0 written to "wr" without notification.
		 */
		@BindToMessage(10605)
		public void receive_warpath_raiders_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_warpaath_raiders_update_resp");
			}
			String dataPath = "wr";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(0);
			updateModelData(dataPath, "[]", jo);
		}

		/**
		 * Main target object taken from index 1 with index 0 unchecked, and written to "mt".
		 */
		@BindToMessage(12500)
		public void receive_mainTarget_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_mainTarget_update_resp");
			}
			String dataPath = "mt";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(1);
			updateModelData(dataPath, "[]", jo);

		}

		/**
		 * Gem object taken from index 1 with no result check, and written to "gmd"; the refine and
		 * exchange replies use their own paths.
		 */
		@BindToMessage(13700)
		public void receive_gem_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_gem_update_resp");
			}
			String dataPath = "gmd";
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(1);
			updateModelData(dataPath, "[]", jo);
		}

		/**
		 * Result-gated like the castle handlers: only result 0 writes "bb" and announces the
		 * bloody battle data, and the explicit default does nothing.
		 */
		@BindToMessage(14900)
		public void receive_bloody_update_rese(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_bloody_update_rese");
			}
			String dataPath = "bb";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);

			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getBloodyBattleModelData());
				break;
			default:
				break;
			}
		}

		/**
		 * Prince data written to "pm" and announced on result 0 only.
		 */
		@BindToMessage(15100)
		public void receive_prince_update_client_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_prince_update_client_resp");
			}
			String dataPath = "pm";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);

			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getPrinceModelData());
				break;
			default:
				break;
			}
		}

		/**
		 * Reward activity data written to "ud" and announced on result 0 only.
		 */
		@BindToMessage(15200)
		public void receive_user_reward_activity_sys_info_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_user_reward_activity_sys_info_resp");
			}
			String dataPath = "ud";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);

			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getUserDefineGiftBagModelData());
				break;
			default:
				break;
			}
		}

		/**
		 * Login gift info written to "dwmd" and announced with the daily welfare data on result 0.
		 */
		@BindToMessage(15700)
		public void receive_login_gift_player_info_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_login_gift_player_info_resp");
			}
			String dataPath = "dwmd";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);

			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getDailyWelfareModelData());
				break;
			default:
				break;
			}
		}
		
		/**
		 * Gift treasure data written to "cgtmd" on result 0; the config reply below uses "cgemd".
		 */
		@BindToMessage(15900)
		public void receive_changeable_gift_treasure_update_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_changeable_gift_treasure_update_resp");
			}
			String dataPath = "cgtmd";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);

			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getChangeableGiftTreasureModelData());
				break;
			default:
				break;
			}
		}

		@BindToMessage(15901)
		public void receive_exchange_reward_config_info_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_exchange_reward_config_info_resp");
			}
			String dataPath = "cgemd";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);

			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getChangeableGiftExchangeModelData());
				break;
			default:
				break;
			}
		}
		
		/**
		 * Stores the common npc list under "cgcnmd" with no log or notification. The attack
		 * handler's resend for result 11 passes 15902, which is the id bound here.
		 */
		@BindToMessage(15902)
		public void receive_common_npc_list_resp(final Message msg) {
			String dataPath = "cgcnmd";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);

			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				break;
			default:
				break;
			}
		}
		
		/**
		 * Personal npc list stored under "cgpnmd"; the attack handler's resend for result 12
		 * passes 15903, which is the id bound here.
		 */
		@BindToMessage(15903)
		public void receive_personal_npc_list_resp(final Message msg) {
			String dataPath = "cgpnmd";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);

			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				break;
			default:
				break;
			}
		}
		
		
		/**
		 * On result 0 the layout is [0, type, index, "npcArray"], where the fourth element is a
		 * JSON string that Gson parses into int[], and only type 1 updates the common npc list at
		 * that index. Result 1 is only logged, result 2 sends three requests, results above 10
		 * trigger a reload, and results 3 to 10 or below 0 do nothing.
		 */
		@BindToMessage(15907)
		public void receive_attack_hero_resp(final Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if(result == 0)
			{
				int type = ja.optInt(1);
				int index = ja.optInt(2);
				int npcArr[] = AssetsFileLoader.getInstance().getGson().fromJson(ja.optString(3),int[].class);
				
				if(type == 1)
				{
					GameModel.getInstance().getModelDataRoot().getCgbCommonNpcModelData().updateCommonNpc(index, npcArr);
				}
			}
			else if(result == 1)
			{
				Log.i("receive_attack_hero_resp","失败了");
			}
			else if(result == 2)
			{
				// The second argument matches a handler id in this class (15900, 15904); request
				// 5901 is sent with 0.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5900),15900);
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5901),0);
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5904),15904);
			}
			else if(result > 10)
			{
				// result - 10 tells which npc list has to be requested again
				int needUpdateType = result-10;
				// For example, result 12 gives 2 and re-requests the personal list via 5903, while
				// result 13 or higher gives a type with no branch, so nothing is sent.
				if(needUpdateType == 1)
				{
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5902),15902);
				}
				else if(needUpdateType == 2)
				{
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5903),15903);
				}
			}
		}
		
		/**
		 * A broadcast with no result code, laid out as [type, index, "npcArray"]; only type 1 adds
		 * to the common npc list, and other types are ignored.
		 */
		@BindToMessage(15909)
		public void receive_npc_add_broadcast_resp(final Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			int type = ja.optInt(0);
			int index = ja.optInt(1);
			int npcArr[] = AssetsFileLoader.getInstance().getGson().fromJson(ja.optString(2),int[].class);
			
			if(type == 1)
			{
				GameModel.getInstance().getModelDataRoot().getCgbCommonNpcModelData().addCommonNpc(index,npcArr);
			}
		}
		
		
		
		/**
		 * Laid out as [type, index, npcOnlyId]; only type 1 removes from the common list.
		 */
		@BindToMessage(15910)
		public void receive_npc_del_broad_cast_resp(final Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			int type = ja.optInt(0);
			int index = ja.optInt(1);
			int npcOnlyId = ja.optInt(2);
			
			if(type == 1)
			{
				// As in the add handler, the slot index goes with the npc's unique id.
				GameModel.getInstance().getModelDataRoot().getCgbCommonNpcModelData().delCommonNpc(index,npcOnlyId);
			}
		}
		
		
		/**
		 * A missing object skips updateModelData, but on result 0 notifyUpdated still runs, so
		 * listeners are told even when nothing was written.
		 */
		@BindToMessage(15904)
		public void receive_player_hunt_info_resp(final Message msg) {
			String dataPath = "cghimd";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				if(jo != null)
				{
					updateModelData(dataPath, "[]", jo);
				}
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getCgbHuntInfoModelData());
				break;
			default:
			}
			
		}
		
		/**
		 * Same null-guarded pattern as the hunt info reply, writing "cgpeimd" and announcing the
		 * player exchange model.
		 */
		@BindToMessage(15905)
		public void receive_player_exchange_info_resp(final Message msg) {
			String dataPath = "cgpeimd";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				if(jo != null)
				{
					updateModelData(dataPath, "[]", jo);
				}
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getCgbPlayerExchangeModel());
				break;
			default:
			}
			
		}
		
		/**
		 * The default of -1000 makes a missing or non-numeric result fall to default instead of
		 * case 0. The model's toString is logged after the switch whatever the result.
		 */
		@BindToMessage(16000)
		public void receiver_activity_charge_exchange_config_info_resp(final Message msg) {
			Log.i("GameModel", msg.toString());
			String dataPath = "rimd";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0, -1000);
			
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				if(null != jo){
					updateModelData(dataPath, "[]", jo);
				}
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getRechargeIntegralModelData());
				break;
				
			default:
				break;
			}
			
			Log.i("GameModel", getModelDataRoot()
					.getRechargeIntegralModelData().toString());
			
			
			
		}

		/**
		 * This handler and the siege replies below (16201, 16202, 16203, 16211) share one pattern:
		 * result 0, an optional object at index 1, and a notification that runs even without an
		 * object. Each writes its own path.
		 */
		@BindToMessage(16200)
		public void receive_net_seige_static_system_info_resp(final Message msg) {
			String dataPath = "btsmd";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				if(jo != null)
				{
					updateModelData(dataPath, "[]", jo);
				}
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getBattleNetTeamStaticModelData());
				break;
				
			default:
				break;
			}
		}
		
		/**
		 * Stage info written to "bpsmd" under the same guarded pattern.
		 */
		@BindToMessage(16201)
		public void receive_net_seige_stage_info_resp(final Message msg) {
			String dataPath = "bpsmd";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				if(jo != null)
				{
					updateModelData(dataPath, "[]", jo);
				}
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getBattleNetTeamProcessStatusModelData());
				break;
				
			default:
				break;
			}
		}
		
		/**
		 * Player info written to "bprsmd" under the same guarded pattern.
		 */
		@BindToMessage(16202)
		public void receive_net_seige_player_info_resp(final Message msg) {
			String dataPath = "bprsmd";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				if(jo != null)
				{
					updateModelData(dataPath, "[]", jo);
				}
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getBattleNetTeamPlayerStateModelData());
				break;
				
			default:
				break;
			}
		}
		
		
		/**
		 * Promotion race info written to "bpimd" under the same guarded pattern.
		 */
		@BindToMessage(16203)
		public void receive_net_seige_promotion_race_info_resp(final Message msg) {
			String dataPath = "bpimd";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				if(jo != null)
				{
					updateModelData(dataPath, "[]", jo);
				}
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getBattleNetTeamPromotionInfoModelData());
				break;
				
			default:
				break;
			}
		}
		
		/**
		 * Inspire info written to "bimd" under the same guarded pattern.
		 */
		@BindToMessage(16211)
		public void receive_inspire_info_resp(final Message msg) {
			String dataPath = "bimd";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				if(jo != null)
				{
					updateModelData(dataPath, "[]", jo);
				}
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getBattleNetTeamInspireModelData());
				break;
				
			default:
				break;
			}
		}
		
		
		
		/**
		 * The default of -1 for the result means an empty array is not taken as success. The data
		 * is stored under "simd" without a notification.
		 */
		@BindToMessage(17801)
		public void receive_net_team_fight_update_team_info_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_net_team_fight_update_team_info_resp");
			}
			final JSONArray ja = (JSONArray) msg.obj;
			String dataPath = "simd";
			int result = ja.optInt(0,-1);
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				break;
			default:
				break;
			}
		}
		

		
		/**
		 * Same -1 default as the team info reply; the data is written to "psimd" with no
		 * notification.
		 */
		@BindToMessage(17809)
		public void receive_net_team_fight_update_player_system_info_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_net_team_fight_update_player_system_info_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			
			String dataPath = "psimd";
			int result = ja.optInt(0,-1);
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				break;
			default:
				break;
			}
		}
		
		/**
		 * Current system info written to "fsimd" on result 0, with the same -1 default.
		 */
		@BindToMessage(17814)
		public void receive_net_team_fight_get_current_system_info_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_net_team_fight_get_current_system_info_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			String dataPath = "fsimd";
			int result = ja.optInt(0,-1);
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				break;
			default:
				break;
			}
		}
		
		/**
		 * notifyUpdated sits after the switch, so listeners on "rbmd" are told on every reply,
		 * including failures that left the model unchanged.
		 */
		@BindToMessage(10524)
		public void receiver_batch_refine_info_resp(final Message msg) {
			String dataPath = "rbmd";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0,-1);
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				break;
			default:
				break;
			}
			notifyUpdated(dataPath, null, getModelDataRoot().getRefineBatchModelData());

		}
		
		
		
		/**
		 * Updates one entry of "rbmd.brra": on result 0 the object at index 1 is wrapped under
		 * "_E", so {"eid":31,...} gives key "[31]". Other results are ignored.
		 */
		@BindToMessage(10528)
		public void receive_batch_refine_one_equip_update(final Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0,-1);
			switch (result) {
			case 0:
				String dataPath = "rbmd.brra";
				JSONObject jo = ja.optJSONObject(1);
				// The key is the equipment id (eid) of the object at index 1, which the list matches.
				String keys = "[" + jo.optInt("eid") + "]";
				
				JSONObject wrapper = new JSONObject();
				try {
					wrapper.put("_E", jo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				updateModelData(dataPath, keys, wrapper);
				break;
			default:

				break;
			}
		}
		
		/**
		 * Takes the id from index 1 rather than from an object, so [0, 31] gives key "[31]", and
		 * writes an empty string under "_E" for that entry.
		 */
		@BindToMessage(10529)
		public void receive_batch_refine_delete_one_equip_update(final Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0,-1);
			
			switch (result) {
			case 0:
				String dataPath = "rbmd.brra";
				String keys = "[" + ja.optInt(1) + "]";

				JSONObject wrapper = new JSONObject();
				try {
					wrapper.put("_E", "");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				updateModelData(dataPath, keys, wrapper);
				break;
			default:
				break;
			}
		}
		
		/**
		 * The crash box config is written and announced on result 0 only, but the log after the
		 * switch prints the model on every reply.
		 */
		@BindToMessage(18101)
		public void receiver_activity_crash_box_config_info_resp(final Message msg){
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0,-1);
			
			switch (result) {
			case 0:
				String dataPath = "cbamd";
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot().getCrashBoxActivityModelData());
				break;
			default:
				break;
			}
			Log.i("crashBox",getModelDataRoot().getCrashBoxActivityModelData().toString());
		}
		
		/**
		 * Player info written to "cbpimd" on result 0; as in the config reply, the log after the
		 * switch runs regardless.
		 */
		@BindToMessage(18102)
		public void receiver_activity_crash_box_player_info_resp(final Message msg){
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0,-1);
			
			switch (result) {
			case 0:
				String dataPath = "cbpimd";
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot().getCrashBoxPlayerInfoModelData());
				break;
			default:
				break;
			}
			Log.i("crashBox",getModelDataRoot().getCrashBoxPlayerInfoModelData().toString());
		}
		
		/**
		 * System info written to "cbsidm" on result 0, announced with the crash box system data.
		 */
		@BindToMessage(18107)
		public void receiver_activity_crash_box_sys_info_resp(final Message msg){
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0,-1);
			
			switch (result) {
			case 0:
				String dataPath = "cbsidm";
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot().getCrashBoxSysInfoModelData());
				break;
			default:
				break;
			}
			// This log prints the sys info that was just updated.
			Log.i("crashBox",getModelDataRoot().getCrashBoxSysInfoModelData().toString());
		}
		
		/**
		 * Results 0 and 1 are handled alike, storing "wvmd" and announcing the week-VIP data. Any
		 * other code, including the -1 default for a missing result, is ignored.
		 */
		@BindToMessage(18401)
		public void receiver_activity_goods_resp(final Message msg){
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0,-1);
			
			switch (result) {
			case 0:
			case 1:
				String dataPath = "wvmd";
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot().getWeekVipModelData());
				break;
			default:
				break;
			}
		}
		
		/**
		 * Stores under "wvpimd" but passes getWeekVipModelData to notifyUpdated, the same object
		 * the goods reply announces.
		 */
		@BindToMessage(18402)
		public void receiver_activity_goods_player_info_resp(final Message msg){
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0,-1);
			
			switch (result) {
			case 0:
				String dataPath = "wvpimd";
				JSONObject jo = ja.optJSONObject(1);
				updateModelData(dataPath, "[]", jo);
				notifyUpdated(dataPath, null, getModelDataRoot().getWeekVipModelData());
				break;
			default:
				break;
			}
		}
		
		/**
		 * Null-guarded update of "freedp" on result 0, with the notification sent even when no
		 * object came.
		 */
		@BindToMessage(18201)
	    public void receive_upgrade_acient_formation_info_resp(final Message msg) {

	        String dataPath = "freedp";
	        JSONArray ja = (JSONArray) msg.obj;
	        int result = ja.optInt(0);
	        switch (result) {
	            case 0:
	                JSONObject jo = ja.optJSONObject(1);
	                if (jo != null) {
	                    updateModelData(dataPath, "[]", jo);
	                }
	                notifyUpdated(dataPath, null, getModelDataRoot().getFreedomPositionModleData());
	                break;
	            default:
	        }
	    }

		
		/**
		 * Same guarded pattern as the formation reply above, writing "mmd".
		 */
		@BindToMessage(10833)
	    public void receive_fate_modle_info_resp(final Message msg) {

	        String dataPath = "mmd";
	        JSONArray ja = (JSONArray) msg.obj;
	        int result = ja.optInt(0);
	        switch (result) {
	            case 0:
	                JSONObject jo = ja.optJSONObject(1);
	                if (jo != null) {
	                    updateModelData(dataPath, "[]", jo);
	                }
	                notifyUpdated(dataPath, null, getModelDataRoot().getMingGeModelData());
	                break;
	            default:
	        }
	    }
		
		
		
		/**
		 * The default of -1000 keeps a missing result out of case 0. The model is logged after the
		 * switch on every reply.
		 */
		@BindToMessage(16500)
		public void receiver_material_collect_req_resp(final Message msg) {
			Log.i("GameModel", msg.toString());
			String dataPath = "mcmd";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0, -1000);
			
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				if(null != jo){
					updateModelData(dataPath, "[]", jo);
				}
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getMaterialCollectionModelData());
				break;
				
			default:
				break;
			}
			
			Log.i("GameModel", "模型层更新"
					+ getModelDataRoot().getMaterialCollectionModelData().toString());
		}

		/**
		 * Written to "bhsmd" with the same -1000 default and guarded update, then logged after the
		 * switch.
		 */
		@BindToMessage(16907)
		public void ScienceList(final Message msg) {
			Log.i("GameModel", msg.toString());
			String dataPath = "bhsmd";
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0, -1000);
			
			switch (result) {
			case 0:
				JSONObject jo = ja.optJSONObject(1);
				if(null != jo){
					updateModelData(dataPath, "[]", jo);
				}
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getBrilliantHouseScienceModelData());
				break;
				
			default:
				break;
			}
			
			Log.i("lhoward", "模型层更新"
					+ getModelDataRoot().getBrilliantHouseScienceModelData().toString());
		}
		
		
		
//======================================================================== warstory
		@BindToMessage(16600)
	    public void receive_warstory_master_sys_player_info_resp(final Message msg) {
			Log.i("GameModel", "warstory" + msg.toString());
	        String dataPath = "pgkg";
	        JSONArray ja = (JSONArray) msg.obj;
	        int result = ja.optInt(0);
	        switch (result) {
	            case 0:
	                JSONObject jo = ja.optJSONObject(1);
	                
	                if (jo != null) {
	                    updateModelData(dataPath, "[]", jo);
	                }
	                notifyUpdated(dataPath, null, getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData());
	                break;
	            default:
	        }
	    }
		
		/**
		 * Stores "pksd" but announces getPassGateKillGeneralPlayerInfoModelData, the same object
		 * as the player info reply above.
		 */
		@BindToMessage(16613)
	    public void receive_warstory_master_strategy_info_resp(final Message msg) {
			Log.i("GameModel", "warstory" + msg.toString());
	        String dataPath = "pksd";
	        JSONArray ja = (JSONArray) msg.obj;
	        int result = ja.optInt(0);
	        switch (result) {
	            case 0:
	                JSONObject jo = ja.optJSONObject(1);
	                
	                if (jo != null) {
	                    updateModelData(dataPath, "[]", jo);
	                }
	                notifyUpdated(dataPath, null, getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData());
	                break;
	            default:
	        }
	    }
//========================================================================treasureBowl
		@BindToMessage(17000)
	    public void receive_activity_treasure_bowl_config_info_resp(final Message msg) {
			Log.i("GameModel", "treasureBowl" + msg.toString());
	        String dataPath = "tbmd";
	        JSONArray ja = (JSONArray) msg.obj;
	        int result = ja.optInt(0);
	        switch (result) {
	            case 0:
	                JSONObject jo = ja.optJSONObject(1);
	                
	                if (jo != null) {
	                    updateModelData(dataPath, "[]", jo);
	                }
	                notifyUpdated(dataPath, null, getModelDataRoot().getTreasureBowlActivityModelData());
	                break;
	            default:
	        }
	    }

		//========================================================================tiger_mission
			
			@BindToMessage(16900)
		    public void receive_tiger_mission_sys_player_info_resp(final Message msg) {
				Log.i("GameModel", "mission" + msg.toString());
		        String dataPath = "bhd";
		        JSONArray ja = (JSONArray) msg.obj;
		        int result = ja.optInt(0);
		        switch (result) {
		            case 0:
		                JSONObject jo = ja.optJSONObject(1);
		                
		                if (jo != null) {
		                    updateModelData(dataPath, "[]", jo);
		                }
		                notifyUpdated(dataPath, null, getModelDataRoot().getBrilliantHousePlayerInfoModelData());
		                break;
		            default:
		        }
		    }

			@BindToMessage(16906)
		    public void receive_tiger_mission_update_client_mission_info_resp(final Message msg) {
				Log.i("GameModel", "mission" + msg.toString());
		        String dataPath = "bhd";
		        JSONArray ja = (JSONArray) msg.obj;
		        int result = ja.optInt(0);
		        switch (result) {
		            case 0:
		                JSONArray indexs=ja.optJSONArray(1);
		                
		            	BrilliantHousePlayerInfoModelData model= getModelDataRoot().getBrilliantHousePlayerInfoModelData();
		                // Patches are applied only when the player info exists and its can-finish
		                // list is non-empty; otherwise the new values are not even parsed, yet
		                // notifyUpdated still runs.
		                if(model!=null&&model.getCanFinishMissionArray().size()!=0){
		                	BrilliantHouseMissionInfoModelData[] newValues=getGson().fromJson(ja.optString(2).toString(), BrilliantHouseMissionInfoModelData[].class);
		                	// Index 1 lists target positions and index 2 is a JSON string of
		                	// missions, paired by position: indexes [2, 0] with missions [A, B]
		                	// set slot 2 to A and slot 0 to B. If the index array is shorter,
		                	// optInt returns 0 for the missing positions, so those missions land
		                	// in slot 0.
		                	for(int i=0;i<newValues.length;i++){
		                		model.getCanFinishMissionArray().set(indexs.optInt(i), newValues[i]);
		                	}
		                }
		                notifyUpdated(dataPath, null, getModelDataRoot().getBrilliantHousePlayerInfoModelData());
		                break;
		            default:
		        }
		    }

			
//=========================================================================================badge
			
			@BindToMessage(17200)
			public void receiver_player_badge_info_resp(final Message msg) {
				Log.i("GameModel", msg.toString());
				String dataPath = "pbimd";
				JSONArray ja = (JSONArray) msg.obj;
				int result = ja.optInt(0, -1);
				
				switch (result) {
				case 0:
					JSONObject jo = ja.optJSONObject(1);
					if(null != jo){
						updateModelData(dataPath, "[]", jo);
					}
					notifyUpdated(dataPath, null, getModelDataRoot()
							.getPlayerBadgeInfoModelData());
					
					
					// After "pbimd" is stored and announced, the "bl" field is parsed again into
					// Badge objects and passed to addBadgeList, so that list change happens after
					// listeners have already been told.
					Type listType = new TypeToken<List<Badge>>() {
					}.getType();
					List<Badge> list = null == jo ? null : AssetsFileLoader.getInstance().getGson()
							.fromJson(jo.optString("bl").toString(), listType);
					
					// With a null object the list stays null and addBadgeList is skipped; the list
					// is logged before and after so the change can be compared.
					if(null != list ){
						Log.i("update", "1  " + getModelDataRoot().getPlayerBadgeInfoModelData().getBadgeList().toString());
						getModelDataRoot().getPlayerBadgeInfoModelData().addBadgeList(list);
						Log.i("update", "2  " + getModelDataRoot().getPlayerBadgeInfoModelData().getBadgeList().toString());
					}
					
					break;
				default:
					break;
				}
			}
			
			/**
			 * Illustrated badge data written to "bxmd" under the same -1 default and null guard.
			 */
			@BindToMessage(17202)
			public void receiver_player_illustrated_badge_info_resp(final Message msg) {
				Log.i("GameModel", msg.toString());
				String dataPath = "bxmd";
				JSONArray ja = (JSONArray) msg.obj;
				int result = ja.optInt(0, -1);
				
				switch (result) {
				case 0:
					JSONObject jo = ja.optJSONObject(1);
					if(null != jo){
						updateModelData(dataPath, "[]", jo);
					}
					notifyUpdated(dataPath, null, getModelDataRoot()
							.getBadgeExchangeModelData());
					break;
				default:
					break;
				}
			}
			
			/**
			 * Wear badge data written to "wbmd"; BadgeUtil is called only after both the write and
			 * the notification.
			 */
			@BindToMessage(17201)
			public void receiver_player_hero_connect_badge_info_resp(final Message msg) {
				Log.i("GameModel", msg.toString());
				String dataPath = "wbmd";
				JSONArray ja = (JSONArray) msg.obj;
				int result = ja.optInt(0, -1);
				
				switch (result) {
				case 0:
					JSONObject jo = ja.optJSONObject(1);
					if(null != jo){
						updateModelData(dataPath, "[]", jo);
					}
					notifyUpdated(dataPath, null, getModelDataRoot()
							.getWearBadgeListModelData());
					BadgeUtil.updataWearBadgeArrayToSparseArray();
					break;
				default:
					break;
				}
			}
			
			/**
			 * Result 0 carries one badge object at index 1, which Gson parses and passes to
			 * updateBadge. There is no notifyUpdated, only before-and-after logging.
			 */
			@BindToMessage(17211)
			public void receiver_update_player_a_badge_resp(final Message msg) {
				Log.i("GameModel", msg.toString());
				JSONArray ja = (JSONArray) msg.obj;
				int result = ja.optInt(0, -1);
				
				switch (result) {
				case 0:
					Log.i("update", "1  " + getModelDataRoot().getPlayerBadgeInfoModelData().getBadgeList().toString());
					JSONObject jo = ja.optJSONObject(1);
					Badge badge = AssetsFileLoader.getInstance().getGson().fromJson(jo.toString(), Badge.class);
					getModelDataRoot().getPlayerBadgeInfoModelData().updateBadge(badge);
					Log.i("update", "2  " + getModelDataRoot().getPlayerBadgeInfoModelData().getBadgeList().toString());
					break;
				default:
					break;
				}
			}
			
			/**
			 * The add reply also goes through updateBadge rather than addBadgeList, and only the
			 * state after the change is logged.
			 */
			@BindToMessage(17212)
			public void receiver_add_player_a_badge_resp(final Message msg) {
				Log.i("GameModel", msg.toString());
				JSONArray ja = (JSONArray) msg.obj;
				int result = ja.optInt(0, -1);
				
				switch (result) {
				case 0:
					JSONObject jo = ja.optJSONObject(1);
					Badge badge = AssetsFileLoader.getInstance().getGson().fromJson(jo.toString(), Badge.class);
					getModelDataRoot().getPlayerBadgeInfoModelData().updateBadge(badge);
					Log.i("update", "2  " + getModelDataRoot().getPlayerBadgeInfoModelData().getBadgeList().toString());
					break;
				default:
					break;
				}
			}
			
			/**
			 * The badge id is at index 1 and defaults to -1 when missing or non-numeric; that
			 * value is passed to deleteBadge as it is.
			 */
			@BindToMessage(17213)
			public void receiver_delete_player_a_badge_resp(final Message msg) {
				Log.i("GameModel", msg.toString());
				JSONArray ja = (JSONArray) msg.obj;
				int result = ja.optInt(0, -1);
				
				switch (result) {
				case 0:
					Log.i("update", "1  " + getModelDataRoot().getPlayerBadgeInfoModelData().getBadgeList().toString());
					getModelDataRoot().getPlayerBadgeInfoModelData().deleteBadge(ja.optInt(1, -1));
					Log.i("update", "2  " + getModelDataRoot().getPlayerBadgeInfoModelData().getBadgeList().toString());
					break;
				default:
					break;
				}
			}

		//===============================================================================mission_wall
			
			@BindToMessage(17501)
			public void receiver_mission_wall_activity_info_resp(final Message msg) {
				// On result 0 the task wall data is stored and announced, and then an optional
				// HTTP fetch fills in the descriptive titles.
				Log.i("GameModel", msg.toString());
				String dataPath = "twmd";
				JSONArray ja = (JSONArray) msg.obj;
				int result = ja.optInt(0, -1);
				
				switch (result) {
				case 0:
					JSONObject jo = ja.optJSONObject(1);
					if(null != jo){
						updateModelData(dataPath, "[]", jo);
					}
					notifyUpdated(dataPath, null, getModelDataRoot()
							.getTaskWallModelDate());
					
					
		            String url=GameModel.getInstance().getModelDataRoot().getTaskWallModelDate().getActivityDecrationAdd();
		            Log.i("taskwall", ">>>>>>>>>>>>>>>>>>>>"+url);
		            // An empty or null URL skips the request; otherwise waiting panel -7401 is
		            // shown while it runs.
		            if(!TextUtils.isEmpty(url)){
		            	GameMain.getInstance().getGameStage().showWaitingPanel(-7401);
		            	GetHttp http;
						try {
							http = new GetHttp(url, 5000);
			            	http.GetWeb();
						} catch (Exception e) {
							e.printStackTrace();
							// If building or running the request throws, the panel is hidden
							// here and the handler returns at once.
							GameMain.getInstance().getGameStage().hideWaitingPanel();
							return;
						}
		            	
						// Only an HTTP state of 200 leads to parsing; on any other state the panel
						// is hidden and no -7401 message is sent.
						if(http.getState()==200){
							String json=http.getResult();
		            		Log.i("taskwall", ">>>>>>>>>>>>>>>>>>>>"+json);
							try {
								DescriptTitleModelData tittle=AssetsFileLoader.getInstance().getGson().fromJson(json, DescriptTitleModelData.class);
		            			getModelDataRoot().getTaskWallModelDate().setDescriptTittle(tittle);
		            			Log.i("taskwall", getModelDataRoot().getTaskWallModelDate().getTittle()[0]);
		            		}catch (Exception e) {
		            			e.printStackTrace();
							}
		            		// Posted whenever the state is 200, even if the title parse above
		            		// threw, because the send sits outside the inner try.
		            		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7401));
		            	}
		            	// Reached on both the 200 and non-200 paths, so the panel opened above is
		            	// closed in either case.
		            	GameMain.getInstance().getGameStage().hideWaitingPanel();
		            }
					
					
					
					break;
				default:
					break;
				}
			}
			
			/**
			 * Task wall player info written to "twpimd" under the -1 default and null guard.
			 */
			@BindToMessage(17502)
			public void receiver_mission_wall_player_info_resp(final Message msg) {
				Log.i("GameModel", msg.toString());
				String dataPath = "twpimd";
				JSONArray ja = (JSONArray) msg.obj;
				int result = ja.optInt(0, -1);
				
				switch (result) {
				case 0:
					JSONObject jo = ja.optJSONObject(1);
					if(null != jo){
						updateModelData(dataPath, "[]", jo);
					}
					notifyUpdated(dataPath, null, getModelDataRoot()
							.getTaskWallPlayerInfoModelDate());
					break;
				default:
					break;
				}
			}
			
			
	//===============================================================================Legion_Fighting
			@BindToMessage(17604)
			public void receiver_legion_pvp_player_info_resp(final Message msg) {
				String dataPath = "lpimd";
				JSONArray ja = (JSONArray) msg.obj;
				int result = ja.optInt(0, -1);
				
				switch (result) {
				case 0:
					JSONObject jo = ja.optJSONObject(1);
					if(null != jo){
						updateModelData(dataPath, "[]", jo);
					}
					notifyUpdated(dataPath, null, getModelDataRoot()
							.getLegionPlayerInfo());
					break;
				default:
					break;
				}
			}
			
			/**
			 * Legion battle info written to "lfimd" under the same guarded pattern.
			 */
			@BindToMessage(17603)
			public void receiver_legion_pvp_battle_info_resp(final Message msg) {
				String dataPath = "lfimd";
				JSONArray ja = (JSONArray) msg.obj;
				int result = ja.optInt(0, -1);
				
				switch (result) {
				case 0:
					JSONObject jo = ja.optJSONObject(1);
					if(null != jo){
						updateModelData(dataPath, "[]", jo);
					}
					notifyUpdated(dataPath, null, getModelDataRoot()
							.getLegionFightingInfo());
					break;
				default:
					break;
				}
			}
			
			/**
			 * No result code: the science object is at index 0, and the notification runs even if
			 * it is missing.
			 */
			@BindToMessage(11704)
			public void receiver_legion_science_update_resp(final Message msg) {
				String dataPath = "lsdm";
				JSONArray ja = (JSONArray) msg.obj;
				JSONObject jo = ja.optJSONObject(0);
				if(null != jo){
					updateModelData(dataPath, "[]", jo);
				}
				notifyUpdated(dataPath, null, getModelDataRoot()
						.getLegionScience());
			}

		/**
		 * The object at index 0 is written with no null check and no notification; the "gg" log
		 * line runs regardless of Log.enable.
		 */
		@BindToMessage(17703)
	    public void receive_novice_guide_task_info_resp(final Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "novice_guide_task_info_resp" );
			}
			Log.i("gg", "receive_novice_guide_task_info_resp");
	        String dataPath = "ngsmd";
	        JSONArray ja = (JSONArray) msg.obj;	

	        JSONObject jo = ja.optJSONObject(0);
	        updateModelData(dataPath, "[]", jo);	    
	    }       

    }



}

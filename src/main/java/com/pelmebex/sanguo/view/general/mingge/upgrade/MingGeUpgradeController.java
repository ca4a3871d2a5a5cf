/*
 * Keeps the mingge upgrade view in step with server replies while it is attached. Attaching binds
 * the inner BindProcessor and requests soul data; the soul reply is parsed into
 * SevenStarHuntingLifeModelData for the view. The current-general message sets the general and
 * shows upgrade info for the fate it uses. An upgrade reply either reports success and requests
 * the soul data again, or shows a shortage toast for codes 2 and 3. Detaching releases every
 * binding.
 */
package com.pelmebex.sanguo.view.general.mingge.upgrade;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.sevenStarHuntingLife.SevenStarHuntingLifeModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class MingGeUpgradeController extends GameViewControllerBase<IMingGeUpgradeView>{
	public static final String TAG = "MingGeUpgradeController";
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public MingGeUpgradeController(IMingGeUpgradeView view) {
		super(view);
	}

	public class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(-316)
		// 接收当前主将
		public void RECEIVE_SEND_CURRENT_GENERAL(Message msg) {
			if (Log.enable)Log.e(TAG, "RECEIVE_SEND_CURRENT_GENERAL");
			General general=(General) msg.obj;
			getViewInterface().setCurrentGeneral(general);
			// msg.obj must be a non-null General, since its fate id is read here.
			getViewInterface().showUpgradeInfo(general.getUsingFateId());
		}
        @BindToMessage(16100)
        public void receive_trap_soul_player_info_resp(Message msg) {
        	if (Log.enable)Log.e(TAG, "receive_trap_soul_player_info_resp");
    		JSONArray ja = (JSONArray) msg.obj;
    		int resultCode = ja.optInt(0);
    		if (Log.enable)Log.e(TAG, "resultCode["+resultCode+"]");
    		
    		if(resultCode == 0 ){
        		// A success reply must carry a JSON object at index 1; its text is re-parsed by
        		// Gson into the model data.
        		JSONObject jo =ja.optJSONObject(1);
        		SevenStarHuntingLifeModelData modelData = GameModel.getGson().fromJson(jo.toString(), SevenStarHuntingLifeModelData.class);
        		getViewInterface().refreshLifeSoul(modelData);
    		}
        	
        }

		@BindToMessage(10834)
		// 接收升级信息
		public void receive_upgrade_fate_level_resp(Message msg) {
			if (Log.enable)Log.e(TAG, "receive_upgrade_fate_level_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			// optInt yields 0 for a missing or non-numeric first element; codes other than 0, 2
			// and 3 produce no feedback.
			if (resultCode == 0) {
				ToastMgr.getInstance().showToast("升级成功！");
				getViewInterface().upgradeSuccess();
				// The upgrade spent souls: the counts are asked for again, and the reply (16100)
				// refreshes them.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6100), 16100);
			}else if(resultCode==2){
				ToastMgr.getInstance().showToast("蓝命魂不足");
			}else if(resultCode==3){
				ToastMgr.getInstance().showToast("紫命魂不足");
			}
		}
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	
		// 请求命魂数据，回应走 16100
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6100), 16100);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
}

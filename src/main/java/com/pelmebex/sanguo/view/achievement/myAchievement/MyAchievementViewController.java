/*
 * Drives the achievement view. On attach it registers a message handler and requests the ranking
 * list; on detach it removes every binding. The reply, tagged 17103, is parsed from a JSON array
 * and handed to the view's initDatas.
 */
package com.pelmebex.sanguo.view.achievement.myAchievement;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.achievement.AchievementInfoModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

public class MyAchievementViewController extends GameViewControllerBase<IMyAchievementView> {
	private final static String TAG = MyAchievementViewController.class.getSimpleName();    
    private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);	
    
    public MyAchievementViewController(IMyAchievementView interf) {
		super(interf);
	}
    
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

        // Handlers are bound before the request goes out, so id 17103 is already registered when
        // the reply is handled.
        this._bindManager.bindIBindableToData(this._bindProcessor);
        this._bindManager.bindIBindableToMessage(this._bindProcessor);
        // request the achievement ranking list
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7103), 17103);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Unbinding here is the only thing that stops delivery, because isBindValid always returns
		// true.
		this._bindManager.unbindAll();
	}
	
	class BindProcessor implements IBindable{

        @Override
        public boolean isBindValid() {
            return true;
        }
        
        @BindToMessage(17103)
        public void receive_achievement_ranklist_resp(Message msg){
        	if(Log.enable){
        		Log.e(TAG, "receive_achievement_ranklist_resp");
        	}
        	JSONArray jsonArray = (JSONArray) msg.obj;
            // The array layout is: 0 result code, 1 ranking entries, 2 score, 3 level, 4 completed
            // count. optInt returns 0 for a missing or non-numeric slot, so a missing result code
            // counts as success.
            int resultCode = jsonArray.optInt(0);
            if(Log.enable)
            {
                Log.e(TAG, "resultCode[" + resultCode +"]");
            }
            if(resultCode == 0){
            	JSONArray jsonData = jsonArray.optJSONArray(1);
            	// Gson maps the ranking JSON onto an array of entries, and that array's order
            	// becomes the displayed rank order.
            	AchievementInfoModelData[] achievementInfoModelDatas = GameModel.getGson().fromJson(jsonData.toString(), AchievementInfoModelData[].class);
            	int score = jsonArray.optInt(2); 
            	int level = jsonArray.optInt(3);
            	int completeNum = jsonArray.optInt(4);
            	getViewInterface().initDatas(achievementInfoModelDatas, score, level, completeNum);
            }
        }
	}
	
}

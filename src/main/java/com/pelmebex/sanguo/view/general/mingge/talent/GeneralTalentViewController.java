/*
 * Routes bound messages to the general-talent view while that view is attached. A current-general
 * message picks between the first- and second-talent display and then shows the talent list. Each
 * activation reply with result 0 shows a success toast and refreshes the view. The handlers live
 * on the inner BindProcessor, which is registered with the BindManager when the view attaches and
 * fully released when it detaches, so messages that arrive while the view is detached reach no
 * handler.
 */
package com.pelmebex.sanguo.view.general.mingge.talent;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class GeneralTalentViewController extends GameViewControllerBase<IGeneralTalentView> {
	public static final String TAG = "GeneralTalentViewController";
	
	/**
	 * Declared before _bindManager so that it already exists when the manager's initializer
	 * receives it.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);   

    public GeneralTalentViewController(IGeneralTalentView view) {
        super(view);
    }
    
    public class BindProcessor implements IBindable {

        @Override
        public boolean isBindValid() {
            return true;
        }
       
		@BindToMessage(-316)
		//接收当前主将
		public void RECEIVE_SEND_CURRENT_GENERAL(Message msg){
			if (Log.enable) Log.e(TAG, "RECEIVE_SEND_CURRENT_GENERAL" );
			//获取通过消息传递过来的主将信息
			General general = (General)msg.obj;
			// Only an arg1 of exactly 1 selects the first-talent display; 0, 2 or any other value
			// goes to the second.
			int talentOpenTimes = msg.arg1;
			
			if(talentOpenTimes == 1)
			{
				//初始化第一个天赋界面的武将信息提示。
				getViewInterface().setIsFirstTalent(true);
				getViewInterface().loadGeneralTalentInfo(general);
			}else
			{
				getViewInterface().setIsFirstTalent(false);
				getViewInterface().loadSecondGeneralTalentInfo(general);
			}
			
			getViewInterface().showGeneralTalentList();
		}
		
		@BindToMessage(10836)
		//接收第一次激活武将天赋
		public void receive_choose_hero_suit_id_resp(Message msg)
		{
			if (Log.enable) Log.e(TAG, "receive_choose_hero_suit_id_resp" );
			JSONArray ja = (JSONArray)msg.obj;
			// optInt returns 0 when element 0 is missing or not numeric, which takes the success
			// branch; any nonzero code is ignored without feedback.
			int resultCode = ja.optInt(0);
			if(resultCode == 0)
			{
				//表示激活成功
				ToastMgr.getInstance().showToast("天赋激活成功");
				getViewInterface().refresh();
			}
		}
		
		@BindToMessage(10839)
		//接收激活第二个武将天赋的信息
		public void receive_open_hero_second_suit_resp(Message msg)
		{
			if (Log.enable) Log.e(TAG, "receive_open_hero_second_suit_resp" );
			JSONArray ja = (JSONArray)msg.obj;
			int resultCode = ja.optInt(0);
			if(resultCode == 0)
			{
				//表示激活成功
				ToastMgr.getInstance().showToast("天赋激活成功");
				//刷新界面数据
				getViewInterface().refresh();
			}
			
		}
    }
    
    @Override
    public void onViewAttachedToWindow() {
    	super.onViewAttachedToWindow();
    	_bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
    }

    @Override
    public void onViewDetachedFromWindow() {
    	super.onViewDetachedFromWindow();
        _bindManager.unbindAll();
    }
}

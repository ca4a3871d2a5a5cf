/*
 * Handles the server's reply to an equipment quality upgrade while the view is attached to a
 * window: the reply's status code picks between a success toast followed by a refresh of the
 * view's upgrade list, silence, or an error toast. The processor is bound to data and messages on
 * attach, and every binding is dropped on detach.
 */
package com.pelmebex.sanguo.view.general.equipment.better;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class EquipmentBetterViewController extends GameViewControllerBase<IEquipmentBetterView>
{
	private final String TAG = EquipmentBetterViewController.class.getSimpleName();
	
	private BindManager _bindManager;
    /**
     * Non-static inner class so the handler can read TAG and call getViewInterface() on the
     * enclosing controller.
     */
    private class BindProcessor implements IBindable
    {
        @Override
        public boolean isBindValid()
        {
            return true;
        }
        
        @BindToMessage(10523)
        public void receive_equipment_upgrade_color_resp(Message msg){
        	if(Log.enable)
        	{
        		Log.e(TAG, "receive_equipment_upgrade_color_resp");
        	}
        	// The message payload is cast to a JSONArray whose first element is the status code;
        	// optInt yields 0 when that element is absent or not numeric, which lands in the
        	// success branch.
        	JSONArray ja = (JSONArray)msg.obj;
        	int response = ja.optInt(0);
        	switch(response){
        	case 0:
        		ToastMgr.getInstance().showToast("进阶成功！");
        		getViewInterface().showGeneralEquipmentBetterList();
        		break;
        	// Status 1 gives no feedback at all; every code other than 0 and 1 shows the
        	// illegal-operation toast.
        	case 1:
        		break;
        	default:
        		ToastMgr.getInstance().showToast("非法操作");
        	}
        }
    }

    private BindProcessor _bindProcessor;
    
    public EquipmentBetterViewController(IEquipmentBetterView iView)
    {
        super(iView);
        
        _bindProcessor = new BindProcessor();
        _bindManager = new BindManager(_bindProcessor);
    }

    @Override
    public void onViewAttachedToWindow()
    {
        super.onViewAttachedToWindow();
        // Rebinding on each attach pairs with unbindAll on detach, so the same processor can be
        // attached and detached repeatedly.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
    }

    @Override
    public void onViewDetachedFromWindow()
    {
        super.onViewDetachedFromWindow();
        _bindManager.unbindAll();
    }
}

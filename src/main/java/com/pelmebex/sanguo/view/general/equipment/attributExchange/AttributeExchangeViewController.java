/*
 * Connects the attribute-exchange view to the bind system and reacts to server replies and to
 * local selection messages. On every attach, BindManager binds the inner BindProcessor to both
 * data and messages. On every detach, unbindAll undoes this, so the handlers run only while the
 * view is in a window. The two server replies carry a JSONArray whose first element is a result
 * code, and each code is shown as a toast. A local message carries an equipment id that selects
 * and redraws an item, and any change to the bound equipment data also redraws.
 */
package com.pelmebex.sanguo.view.general.equipment.attributExchange;

import android.os.Message;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class AttributeExchangeViewController extends GameViewControllerBase<IAttributeExchangeView> {
    private BindProcessor _bindProcessor = new BindProcessor();
    /**
     * _bindProcessor is declared first so that it is already built when passed to the BindManager
     * constructor.
     */
    private BindManager _bindManager = new BindManager(_bindProcessor);

    public AttributeExchangeViewController(IAttributeExchangeView view) {
        super(view);
    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();
    }
    
    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Binding here and unbinding in onViewDetachedFromWindow keep the handler lifetime equal
        // to the attached period.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
    }
       
    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        _bindManager.unbindAll();
    }
    
    private class BindProcessor implements IBindable {

        @Override
        public boolean isBindValid() {
            // Returns true unconditionally, so the attach/detach pair alone limits how long the
            // binding lasts.
            return true;
        }

        @BindToMessage(10610)
        public void receive_active_backup_attr_resp(Message msg) {
        	JSONArray ja = (JSONArray) msg.obj;
        	// optInt returns 0 when the element is missing or not numeric, so an empty array falls
        	// into case 0 and shows the success toast.
        	int resultCode = ja.optInt(0);
        	switch(resultCode){
			case 0:
				ToastMgr.getInstance().showToast("激活成功");
				break;
			case 1:
				ToastMgr.getInstance().showToast("装备属性数目不足，激活失败");
				break;
			case 2:
				ToastMgr.getInstance().showToast("金币不足");
				break;
			case 3:
				ToastMgr.getInstance().showToast("已激活");
				break;
			default:
				// Any code outside 0–3, including negative ones, gets the generic message.
				ToastMgr.getInstance().showToast("非法操作");			
        	}
        }

        @BindToMessage(10611)
        public void receive_exchange_backup_attr_resp(Message msg) {
        	JSONArray ja = (JSONArray) msg.obj;
        	// Same reading as the activate reply: a missing first element counts as code 0.
        	int resultCode = ja.optInt(0);
        	switch(resultCode){
			case 0:
				ToastMgr.getInstance().showToast("切换成功");
				break;
			case 1:
				ToastMgr.getInstance().showToast("属性未激活，不可切换");
				break;
			case 2:
				ToastMgr.getInstance().showToast("金币不足");
				break;
			case 3:
				ToastMgr.getInstance().showToast("数目不一致");
				break;
			default:				
				ToastMgr.getInstance().showToast("非法操作");
        	}

  
        }

        @BindToMessage(-5500)
        public void receive_ATTRIBUTE_EXCHANGE_EQ_ID(Message msg) {
        	// The id comes in arg1, not obj, and it must be set before showEqInfo so that the
        	// redraw uses the new selection.
        	int eqId = msg.arg1;   
        	
        	getViewInterface().setSelectEqId(eqId);
        	getViewInterface().showEqInfo();

        }
        
        @BindToData("eq.el._E")        
        public void updateEquipment(Equipment oldData, Equipment newData,
                Object[] args) {       
        	// Redraws whenever the bound equipment data changes. Neither value nor the args are
        	// used.
        	getViewInterface().showEqInfo();
        }     

    }
}

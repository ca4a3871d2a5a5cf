/*
 * Controller for the account password-change view. On attach it binds its BindProcessor to data
 * and messages, then installs confirm and cancel click handlers on the view. Confirm validates the
 * account with the old and the new password and, only if both pass, sends protocol message 14 with
 * both passwords, expecting reply 114. BindProcessor handles reply 114: on result 0 it saves the
 * new password to preferences and resets the fields. Detaching calls unbindAll on the same
 * manager.
 */
package com.pelmebex.sanguo.view.other.account;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class AccountViewController extends GameViewControllerBase<IAccountView>{

    private BindProcessor _bindProcessor = new BindProcessor();
    /**
     * The manager is built around the same processor that is bound again on every attach.
     */
    private BindManager _bindManager = new BindManager(_bindProcessor);
    
    
    
    
    public AccountViewController(IAccountView viewInterface) {
        super(viewInterface);
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        //數據和消息綁定
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        
        //确定按钮点击事件
        getViewInterface().setConfirmBTOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			 
				
				String account = getViewInterface().getAccount();
				String OPassword = getViewInterface().getOPassword();
				String password = getViewInterface().getNPassword();
				
				// An empty string from Common.vaildate means valid; any other text is shown as the
				// error. The old password is checked first, so when both are bad only its message
				// appears, prefixed with 旧 (old); new-password errors are prefixed with 新 (new).
				if(Common.vaildate(account, OPassword).equals("")){
					if(Common.vaildate(account, password).equals("")){
						// The message's passwords are read from the view again rather than from
						// the locals. 114 is the reply id bound in BindProcessor below.
						GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(14, getViewInterface().getOPassword(), getViewInterface().getNPassword()), 114);	
					}else{
						ToastMgr.getInstance().showToast("新" + Common.vaildate(account, password));
					}
				}else{
					ToastMgr.getInstance().showToast("旧" + Common.vaildate(account, OPassword));
				}
				
			}
        });
        
        
        //取消按钮点击事件
        getViewInterface().setCacleBTOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Cancel closes this screen by clearing the stage's main window.
				GameMain.getInstance().getGameStage().setMainWindow(null, false);

			}
        	
        });
    
    }  
    
    
    @Override
    public void onViewDetachedFromWindow() {
        //綁定贅除
        _bindManager.unbindAll();
    }
    
    private class BindProcessor implements IBindable {
        @Override
        public boolean isBindValid() {
            return true;
        }
        
        /**
    	 * 接收修改密码
    	 * @param message 消息
    	 */
        @BindToMessage(114)
        public void receive_mainCastle_upgrade_resp(Message message) {
        	JSONArray ja = (JSONArray) message.obj;
            // optInt returns 0 when index 0 is missing or not a number, which takes the success
            // branch.
            int result = ja.optInt(0);
            SharedPreferences sp = PreferenceManager.getInstance();
        	SharedPreferences.Editor ed = sp.edit();

            switch (result){
	            case 0:
                    //修改成功
            		ed.putString("password", getViewInterface().getNPassword());
            		// The new password is read from its field before cleanInfo(true) empties it.
            		// Calling cleanInfo earlier would store and show an empty password.
            		ed.commit();
            		// Moves the new password into the old-password field; on views that implement
            		// setOPassword, that field then matches the saved preference.
            		getViewInterface().setOPassword(getViewInterface().getNPassword());
            		ToastMgr.getInstance().showToast("更改密码成功");
            		getViewInterface().cleanInfo(true);
                	break;
	            case 1:
                    //密码错误
            		ToastMgr.getInstance().showToast("密码不对");
                	break;
	            case -1:
                    //非法操作
            		ToastMgr.getInstance().showToast("非法操作");
                	break;
	            // Any result other than 0, 1 or -1 shows the same illegal-operation toast as -1.
	            default:
	            	ToastMgr.getInstance().showToast("非法操作");
	            	break;
            }
        }
    }

}

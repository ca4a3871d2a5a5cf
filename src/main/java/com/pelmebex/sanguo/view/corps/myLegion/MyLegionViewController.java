/*
 * Turns server replies for the legion screen into calls on the view. Handlers are bound on attach
 * and unbound on detach, so they run only while the screen is shown. 11700 reloads all labels,
 * 11718 applies the new declaration when the result code is 0, and 11721 shows a dialog that
 * clears the main window.
 */
package com.pelmebex.sanguo.view.corps.myLegion;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;

import org.json.JSONArray;

public class MyLegionViewController extends GameViewControllerBase<IMyLegionView>
{
    /**
     * This must be initialised before _bindManager, because its constructor receives this
     * processor and fields initialise in declaration order.
     */
    private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);
    
    public MyLegionViewController(IMyLegionView view){
        super(view);
    }
    
    @Override
    public void onViewAttachedToWindow()
    {
        super.onViewAttachedToWindow();
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        
        GameModel.getInstance().getModelDataRoot().getLegionModelData();
    }
    
    @Override
    public void onViewDetachedFromWindow()
    {
        super.onViewDetachedFromWindow();
        _bindManager.unbindAll();
    }
    
    private class BindProcessor implements IBindable{
        @Override
        public boolean isBindValid(){
            // Always valid, so bound handlers keep receiving messages until unbindAll runs on
            // detach.
            return true;
        }

        @BindToMessage(11700)
        public void updateLegionModelDate(Message msg){
            getViewInterface().getInitData();
        }

        //修改军团宣言的回复
        @BindToMessage(11718)
        public void changeDeclaration(Message msg){
			JSONArray ja = (JSONArray) msg.obj;
        	// A missing or non-numeric first element reads as -1. Every code except 0 leaves the
        	// label unchanged.
        	int result = ja.optInt(0, -1);
        	if(result == 0)
        		getViewInterface().changeDeclaration();
        }
        
        //被踢出军团通知
        @BindToMessage(11721)
        public void receiver_legion_wasKicked_resp(Message msg){

            JSONArray ja = (JSONArray) msg.obj;
            String tip = String.format("您已经被移出%s军团", ja.optString(0));
            final MsgDialog msgDialog = MsgDialog.getInstance();
            msgDialog.setMessage(tip);
            msgDialog.setCancel(null);
            msgDialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the main window after confirmation removes the legion screen the
                    // player no longer belongs to.
                    GameMain.getInstance().getGameStage().setMainWindow(null,false);
                    msgDialog.close();
                }
            });
            msgDialog.show();
        }
        
    }
}

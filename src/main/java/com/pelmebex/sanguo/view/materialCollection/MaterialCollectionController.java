/*
 * Controls the material collection screen. On each attach it binds _bindProcessor to data and
 * message updates and asks the server for player collection info with protocol 6500, expecting
 * reply 16500. It also wires the close button to clear the main window. BindProcessor redraws the
 * view from the shared MaterialCollectionModelData when 16500 arrives, and shows a tip on 16501.
 * Detach unbinds everything, so the handlers are silent until the next attach.
 */
package com.pelmebex.sanguo.view.materialCollection;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class MaterialCollectionController extends GameViewControllerBase<IMaterialCollectionView> {

    public static final String TAG = "MaterialCollection";

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        
        // Binding comes before the request, so the 16500 handler is already registered when the
        // reply arrives.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);        
        //发送协议
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6500), 16500);
        
        getViewInterface().close(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the main window, which detaches this view and triggers
                // onViewDetachedFromWindow.
                GameMain.getInstance().getGameStage().setMainWindow(null, false);
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // Matches the binds made on every attach, so repeated attach and detach do not stack
        // handlers.
        _bindManager.unbindAll();
    }
    
    public MaterialCollectionController(IMaterialCollectionView view) {
        super(view);
    }
    
    private class BindProcessor implements IBindable{
        @Override
        public boolean isBindValid() {
            // Always valid; how long the handlers live is set only by bind and unbindAll.
            return true;
        }
        
        @BindToMessage(16500)
        public void receive_material_player_info_resp(Message msg){
            // Reads the shared model rather than msg, so the view shows whatever data the model
            // holds at this point.
            getViewInterface().updataView(GameModel.getInstance()
                    .getModelDataRoot().getMaterialCollectionModelData());
            Log.i(TAG, "玩家信息请求："+msg.toString());
        }
        
        @BindToMessage(16501)
        public void receive_material_collect_req_resp(Message msg){
            getViewInterface().showTips(true);
            Log.i(TAG, "采集更新后="+GameModel.getInstance().getModelDataRoot().getMaterialCollectionModelData().toString());
        }     
        
    };
    /**
     * Must stay declared before _bindManager, because field initializers run in order and the
     * manager would otherwise get null.
     */
    private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);
    
}

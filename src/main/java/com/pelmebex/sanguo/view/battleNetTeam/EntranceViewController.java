/*
 * Ties the entrance view to data and server messages for as long as it is attached: each attach
 * binds `BindProcessor` and sends requests 6200 and 6201, and detaching unbinds everything.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class EntranceViewController extends GameViewControllerBase<IEntranceView>
{
    private BindProcessor   _bindProcessor  = new BindProcessor();
    /**
     * Declared after `_bindProcessor` because field initializers run in declaration order, and the
     * manager is built around that processor.
     */
    private BindManager  _bindManager    = new BindManager(_bindProcessor);

    
    public EntranceViewController(IEntranceView view)
    {
        super(view);
    }

    @Override
    public void onViewFirstAttachedToWindow()
    {
        super.onViewFirstAttachedToWindow();
    }

    @Override
    public void onViewAttachedToWindow() 
    {
        super.onViewAttachedToWindow();
        // Binding happens on every attach, not only the first, since detaching calls `unbindAll`.
        _bindManager.bindIBindableToData(_bindProcessor);
        
        _bindManager.bindIBindableToMessage(_bindProcessor);

       //向服务器请求跨服远征数据
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6200), 16200);
       GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6201), 16201); 
    }

    /**
     * View移除Window,解除View里的数据绑定
     */
    @Override
    public void onViewDetachedFromWindow()
    {
        super.onViewDetachedFromWindow();
        
        _bindManager.unbindAll();
    }

    /**
     * 关注的服务端消息
     */
    private class BindProcessor implements IBindable
    {
        @Override
        public boolean isBindValid() 
        {
            // Returns true in every state; nothing in this class reports the binding as invalid,
            // so it lasts until `unbindAll`.
            return true;
        }
    }
}

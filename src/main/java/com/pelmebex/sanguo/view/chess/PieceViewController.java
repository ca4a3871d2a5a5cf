/*
 * Wires a tap handler onto a chess piece view. A tap shows a wait toast while the parent board is
 * clearing pieces or still generating. Otherwise it sends the piece's coordinates to the server as
 * request 5302, at most once per second. The listener is installed on each attach to a window, and
 * the time of the last accepted send is kept in a field shared by all taps.
 */
package com.pelmebex.sanguo.view.chess;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class PieceViewController extends GameViewControllerBase<IPieceView>
{
    // --------------------------------------------------------------------------
    // [field]
    long sendPlayerSimpleinfoReqTime;
    
    
    // --------------------------------------------------------------------------
    // [constructor]
    public PieceViewController(IPieceView viewInterface)
    {
        super(viewInterface);
    }
    
    
    // --------------------------------------------------------------------------
    // [override]
    // Called the first time the view is attached to a window.
    @Override
    public void onViewFirstAttachedToWindow()
    {
        super.onViewFirstAttachedToWindow();
    }

    // Called when the view is attached to a window.
    @Override
    public void onViewAttachedToWindow()
    {
        super.onViewAttachedToWindow();

        getViewInterface().setPieceOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The clearing check comes first, so when both states hold, the clearing toast is
                // the one shown.
                if(getViewInterface().getParentView().isPlaying()){
                    ToastMgr.getInstance().showToast("棋子消除中，请等待");
                }else if(getViewInterface().getParentView().isPlayingInit()){
                    ToastMgr.getInstance().showToast("棋盘生成中，请稍候");
                }else{
                    long sysTime = System.currentTimeMillis();
                    long deltaTime = sysTime - sendPlayerSimpleinfoReqTime;
                    // Throttle example: with the last send at 10000 ms, a tap at 10800 gives a
                    // delta of 800 and the too-fast toast, while a tap at 11001 gives 1001 and is
                    // sent. A delta of exactly 1000 is still refused.
                    if (deltaTime > 1000)
                    {
                        // 发送协议，点了某个格子
                        int x = getViewInterface().getX_2();
                        int y = getViewInterface().getY_2();
                        // The cell's coordinates travel as the two arguments of message 5302,
                        // paired with id 15302.
                        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5302, x, y),
                            15302);
                        
                        //更新时间
                        sendPlayerSimpleinfoReqTime = sysTime + (1000 - deltaTime);
                        // This value is what the next tap measures its delta against.
                        sendPlayerSimpleinfoReqTime = sysTime;
                    }
                    else
                    {
                        ToastMgr.getInstance().showToast("操作过快，请稍后再试");
                    }
                }
                
            }
        });
    }

    // Called when the view is detached from a window.
    @Override
    public void onViewDetachedFromWindow()
    {
        super.onViewDetachedFromWindow();
    }
}

/*
 * Drives the castle history view: on attach it binds its message handlers, requests the list of
 * history season ids, and wires the page buttons and name clicks. The 15824 handler splits the ids
 * into pages of two, stores them in CastleConstant and requests the detail of each id on the
 * current page; each 15825 reply then updates the counter and fills one box. The page buttons move
 * historyCurrentPageId, clear the view and request the new page's details, and detaching unbinds
 * the handlers and resets the page to 1.
 */
package com.pelmebex.sanguo.view.castle.history;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.castle.CastleConstant;

import java.util.HashMap;

import org.json.JSONArray;

public class HistoryViewController extends GameViewControllerBase<IHistoryView>
{
    private static final String TAG = HistoryViewController.class.getSimpleName();
    
    
    
    public HistoryViewController(IHistoryView view)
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
        // Handlers are bound before the request below is sent so the 15824 reply has a receiver.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);

        // Request 5824 asks for the history id list; its reply arrives as message 15824.
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5824), 15824);
        
        this.getViewInterface().setPreButtonOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clearing first blanks both boxes, so a side with no record on the new page stays
                // hidden.
                getViewInterface().clear();
                --CastleConstant.historyCurrentPageId;
                // Clamp at the first page; on page 1 the button just reloads page 1.
                if (CastleConstant.historyCurrentPageId < 1)
                {
                    CastleConstant.historyCurrentPageId = 1;
                }
                Integer[] currentHistory = CastleConstant.castleHistroy.get(CastleConstant.historyCurrentPageId-1);
                if (currentHistory != null && currentHistory.length != 0)
                {
                    // One 5825 request per non-null id, so a page holding a single record sends a
                    // single request.
                    for (int i = 0; i < currentHistory.length; ++i)
                    {
                        if (currentHistory[i] != null)
                        {
                            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5825, currentHistory[i]), 15825);
                        }
                    }
                }
            }
        });
        
        this.getViewInterface().setNextButtonOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getViewInterface().clear();
                ++CastleConstant.historyCurrentPageId;
                // Clamp at the last page, which equals the number of stored pairs; with an empty
                // map the page becomes 0 and get(-1) finds nothing, so no request is sent.
                if (CastleConstant.historyCurrentPageId >= CastleConstant.castleHistroy.size() + 1)
                {
                    CastleConstant.historyCurrentPageId = CastleConstant.castleHistroy.size();
                }
                Integer[] currentHistory = CastleConstant.castleHistroy.get(CastleConstant.historyCurrentPageId-1);
                if (currentHistory != null && currentHistory.length != 0)
                {
                    for (int i=0; i<currentHistory.length; ++i)
                    {
                        if (currentHistory[i] != null)
                        {
                            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5825, currentHistory[i]), 15825);                            
                        }
                    }
                }
                
            }
        });
        
        this.getViewInterface().setKingNameOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });
        
        this.getViewInterface().setMenbersOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                TextView textView = (TextView)v;
                String name = textView.getText().toString();
                // Cells blanked by clear hold empty text and are ignored; otherwise the shown name
                // is sent with request 407 through sendMsgToServerCheckWaiting, expecting reply
                // 10403.
                if (!"".equals(name))
                {
                    GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(407, name), 10403);
                }
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow()
    {
        super.onViewDetachedFromWindow();
        _bindManager.unbindAll();
        // Resetting the static page id makes the next opening start at page 1.
        CastleConstant.historyCurrentPageId = 1;
    }
// -------------------------------------------------------------------------------
    private class BindProcessor implements IBindable
    {
        @Override
        public boolean isBindValid()
        {
            return true;
        }

// -------------------------------------------------------------------------------
        @BindToMessage(15824)
        public void receiver_castle_boxes_update_resp(Message msg)
        {
            if (Log.enable)
            {
                Log.e(TAG, "receiver_castle_boxes_update_resp");
            }
            JSONArray array = (JSONArray)msg.obj;
            int errorCode = array.optInt(0);
            // Reply layout: index 0 is an error code and index 1 the id array; a non-zero code
            // leaves the stored pages untouched.
            if (errorCode == 0)
            {
                array = array.optJSONArray(1);
                
                // Both static stores are replaced; updateAll reads only the length of historyList
                // to count pages.
                CastleConstant.historyList = new int[array.length()];
                CastleConstant.castleHistroy = new HashMap<Integer, Integer[]>();
                
                // newest first, two entries per page
                Integer[] histroy = null;
                // j counts ids taken from the end; an even j opens a new pair with the id in slot
                // 0, and an odd j fills slot 1 and stores the pair under key paginglimit. For ids
                // [a, b, c]: j=0 opens [c, null], j=1 stores [c, b] at key 0, j=2 opens [a, null],
                // and because j+1 equals the length that lone pair is stored at key 1.
                for (int i=array.length()-1, j=0, paginglimit = 0; i>=0; --i,++j)
                {
                    if ((j+1)%2 == 0)
                    {
                        histroy[1] = array.optInt(i);
                        CastleConstant.castleHistroy.put(paginglimit, histroy);
                        ++paginglimit;
                    }
                    else
                    {
                        histroy = new Integer[2];
                        histroy[0] = array.optInt(i);
                        if (j+1 == array.length())
                        {
                            CastleConstant.castleHistroy.put(paginglimit, histroy);
                        }
                    }
                }
                // Clearing before the requests keeps boxes from an earlier page from staying
                // visible while replies arrive.
                getViewInterface().clear();
                Integer[] currentHistory = CastleConstant.castleHistroy.get(CastleConstant.historyCurrentPageId-1);
                if (currentHistory != null && currentHistory.length != 0)
                {
                    for (int i=0; i<currentHistory.length; ++i)
                    {
                        if (currentHistory[i] != null)
                        {
                            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5825, currentHistory[i]), 15825);
                        }
                    }
                }
                
                // updateAll also runs here so the counter is set even when the current page has no
                // ids to request.
                getViewInterface().updateAll();
            }
        }
        
        @BindToMessage(15825)
        public void receiver_castle_history_info_resp(Message msg)
        {
            if (Log.enable)
            {
                Log.e(TAG, "receiver_castle_history_info_resp");
            }
            JSONArray array = (JSONArray)msg.obj;
            int errorCode = array.optInt(0);
            if (errorCode == 0)
            {
                // The record at index 1 goes to updateData, which places it in the left or right
                // box by its season id.
                getViewInterface().updateAll();
                getViewInterface().updateData(array.optJSONObject(1));
            }
        }
    }

// -------------------------------------------------------------------------------------
    private BindProcessor _bindProcessor = new BindProcessor();
    /**
     * Declared after _bindProcessor, so the processor already exists when it is handed to the
     * BindManager during field initialization.
     */
    private BindManager _bindManager = new BindManager(_bindProcessor);
}

/*
 * Shows the chess leaderboards: a yearly board and an all-time board, each a ListView backed by a
 * list of string maps. Each board has a footer row with the local player's kingdom, name, rank and
 * score. onFinishInflate builds the lists and adapters and fills the footers' fixed fields from
 * the game model. onAttachedToWindow binds the message handler and sends request 5305, and the
 * 15305 reply reaches BindProcessor, which rebuilds both boards and the footers' rank and score.
 * Detaching undoes the bindings.
 */
package com.pelmebex.sanguo.view.chess;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.exam.TopAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class TopView extends GameViewBase<ITopView> implements ITopView
{
    // --------------------------------------------------------------------------
    // [const]
    private static final String TAG = TopView.class.getSimpleName();
    
    
    // --------------------------------------------------------------------------
    // [field]
    private class BindProcessor implements IBindable
    {
        public boolean isBindValid()
        {
            return true;
        }
        
        // notify监听
        @BindToMessage(15305)
        public void receive_chess_top_resp(Message msgObj)
        {
            if (Log.enable)
                Log.e(TAG, "receive_chess_top_resp");
            // The reply is a JSONArray: index 0 holds the result code, and index 1 holds an object
            // with keys y (yearly rows), h (all-time rows), sc (own yearly score) and scm (own
            // all-time score). Any result other than 0 leaves every view unchanged.
            JSONArray ja = (JSONArray) msgObj.obj;
            int result = ja.optInt(0);
            if (result == 0)
            {
                JSONArray jaYear = ja.optJSONObject(1).optJSONArray("y");
                JSONArray jaAllTime = ja.optJSONObject(1).optJSONArray("h");
                updateTopYear(jaYear);
                updateTop(jaAllTime);
                
                // optInt yields 0 for a missing key, so an absent score is displayed as 0.
                int myYearScore = ja.optJSONObject(1).optInt("sc");
                updateTopYearOfMyScore(myYearScore);
                int myScore = ja.optJSONObject(1).optInt("scm");
                updateTopOfMyScore(myScore);
            }
        }
    }
    
    private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);
    ListView _lvTopYear = null;
    ListView _lvTop = null;
    /**
     * Backing lists shared with the adapters. The update methods clear and refill these same
     * instances and then notify, so the adapters never need a new list.
     */
    List<HashMap<String, String>> _listTopYear = null;
    List<HashMap<String, String>> _listTop = null;
    TopAdapter _adapterTopYear = null;
    TopAdapter _adapterTop = null;


    // --------------------------------------------------------------------------
    // [constructor]
    public TopView(Context context)
    {
        super(context);
    }

    public TopView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TopView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    
    // --------------------------------------------------------------------------
    // [event]
    // Called when this view is attached to a window.
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
		// The handler is bound before the request is sent, so it is registered before the 15305
		// reply can come back.
		_bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        
        // The request is sent on every attach, so both boards refresh each time the view is
        // attached again.
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5305),
                15305);
    }

    // Called when this view is detached from a window.
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        _bindManager.unbindAll();
    }

    // event
    @Override
    protected void onFinishInflate()
    {
        // Child views can be looked up only after inflation. Building the lists here, ahead of
        // attach, means they exist before the first reply calls updateTopYear or updateTop.
        super.onFinishInflate();
        
        //年榜
        _listTopYear = new ArrayList<HashMap<String, String>>();
        _adapterTopYear  = new TopAdapter(getContext(), _listTopYear);
        _lvTopYear = (ListView) findViewById(R.id.chess_lvTopYear);
        _lvTopYear.setAdapter(_adapterTopYear);
        
        //总榜
        _listTop = new ArrayList<HashMap<String, String>>();
        _adapterTop  = new TopAdapter(getContext(), _listTop);
        _lvTop = (ListView) findViewById(R.id.chess_lvTop);
        _lvTop.setAdapter(_adapterTop);
        
        
        //年榜界面
        //显示第几年
        TextView tvYear = (TextView)findViewById(R.id.chess_layTopYear).findViewById(R.id.examTopPlayer_tvYear);
        long serverTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
        // The year label comes from the current server time through Common.getGameYear. It is set
        // once here and is not refreshed by later replies.
        tvYear.setText(String.format("%1$s年", Common.getGameYear(serverTime)));

        
        //显示年榜
        TextView tvTopYear = (TextView)findViewById(R.id.chess_layTopYear).findViewById(R.id.examTopPlayer_tvTopName);
        tvTopYear.setText("年榜");
        
        //显示自己的年榜信息
        findViewById(R.id.chess_layBottomYear).setBackgroundResource(R.drawable.union_edittext);
        TextView tvTopYear_MyKindomName = (TextView)findViewById(R.id.chess_layBottomYear).findViewById(R.id.examTopPlayer_tvKindomName);
        tvTopYear_MyKindomName.setText(KindomDefine.getName(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId()));
        // The player's kingdom id indexes KINDOM_COLOR directly, so it must be a valid index into
        // that array. The entry must also be a colour string that Color.parseColor accepts, or
        // that call throws.
        tvTopYear_MyKindomName.setTextColor(Color.parseColor(TopAdapter.KINDOM_COLOR[GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId()]));

        TextView tvTopYear_MyName = (TextView)findViewById(R.id.chess_layBottomYear).findViewById(R.id.examTopPlayer_tvName);
        tvTopYear_MyName.setText(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName());
        
        //总榜界面
        //显示总榜
        TextView tvTop = (TextView)findViewById(R.id.chess_layTop).findViewById(R.id.examTopPlayer_tvTopName);
        tvTop.setText("总榜");
        
        //显示自己的总榜信息  （该层布局，自已赋值）
        findViewById(R.id.chess_layBottom).setBackgroundResource(R.drawable.union_edittext);
        
        TextView tvTop_MyKindomName = (TextView)findViewById(R.id.chess_layBottom).findViewById(R.id.examTopPlayer_tvKindomName);
        tvTop_MyKindomName.setText(KindomDefine.getName(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId()));
        tvTop_MyKindomName.setTextColor(Color.parseColor(TopAdapter.KINDOM_COLOR[GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId()]));
        
        TextView tvTop_MyName = (TextView)findViewById(R.id.chess_layBottom).findViewById(R.id.examTopPlayer_tvName);
        tvTop_MyName.setText(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName());
    }
    
    /**
     * Rebuilds the yearly rows: each entry's rk, nn, kid and sc fields are stored under the keys
     * ranking, name, kindomId and score. The footer rank is the 1-based position of the last row
     * whose nickname equals the player's, not its rk value. For example, a match at index 2 shows
     * 3, while no match or an empty array shows the not-ranked text.
     */
    public void updateTopYear(JSONArray ja)
    {
        _listTopYear.clear();
        int ranking = -1;
        for (int i = 0 ; i < ja.length() ; i++)
        {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ranking", ja.optJSONObject(i).optString("rk"));//排名
            map.put("name", ja.optJSONObject(i).optString("nn"));//姓名
            map.put("kindomId", ja.optJSONObject(i).optString("kid"));//判断国家颜色
            map.put("score", ja.optJSONObject(i).optString("sc"));//得分
            _listTopYear.add(map);
            
            String myName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
            String Names = ja.optJSONObject(i).optString("nn");//得到当前行的名字
            // equals is called on the player's nickname, so that nickname must not be null.
            if(myName.equals(Names))
                ranking = i + 1;
        }
        // Notifying after the refill makes the ListView redraw from the updated list.
        _adapterTopYear.notifyDataSetChanged();
        
        TextView tv = (TextView)findViewById(R.id.chess_layBottomYear).findViewById(R.id.examTopPlayer_tvRanking);
        if(ranking != -1)
            tv.setText(ranking + "");
        else
            tv.setText("未进榜");
    }
    
    /**
     * Same procedure as updateTopYear, applied to the all-time list and the chess_layBottom
     * footer.
     */
    public void updateTop(JSONArray ja)
    {
        _listTop.clear();
        int ranking = -1;
        for (int i=0  ; i<ja.length() ; i++)
        {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ranking", ja.optJSONObject(i).optString("rk"));
            map.put("name", ja.optJSONObject(i).optString("nn"));// 角色名
            map.put("kindomId", ja.optJSONObject(i).optString("kid"));// 国家id
            map.put("score", ja.optJSONObject(i).optString("sc"));// 得分
            _listTop.add(map);
            
            String myName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
            String Names = ja.optJSONObject(i).optString("nn");//得到当前行的名字
            if(myName.equals(Names))
                ranking = i + 1;
        }
        _adapterTop.notifyDataSetChanged();
        
        TextView tv = (TextView)findViewById(R.id.chess_layBottom).findViewById(R.id.examTopPlayer_tvRanking);
        if(ranking != -1)
            tv.setText(ranking + "");
        else
            tv.setText("未进榜");
        
    }
    
    /**
     * 更新自己的年榜分数
     */
    public void updateTopYearOfMyScore(int myYearScore)
    {
        TextView tv = (TextView)findViewById(R.id.chess_layBottomYear).findViewById(R.id.examTopPlayer_tvScore);
        tv.setText(myYearScore + "");
    }
    
    /**
     * 更新自己总榜得分
     */
    public void updateTopOfMyScore(int myScore)
    {
        TextView tv = (TextView)findViewById(R.id.chess_layBottom).findViewById(R.id.examTopPlayer_tvScore);
        tv.setText(myScore + "");
    }
}

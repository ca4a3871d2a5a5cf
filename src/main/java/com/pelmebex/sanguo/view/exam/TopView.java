/*
 * Shows two player rankings, the 会试 list and the 殿试 list, each in a ListView backed by a
 * TopAdapter. Each has a header with the game year and a title, and a highlighted footer row for
 * the current player. onFinishInflate fills the headers through setupViews, attaches a
 * TopViewController, then creates the two lists and their adapters. updateTopFirst and
 * updateTopFinal clear and rebuild those lists in place and notify their adapters, while
 * updateMyFirstScore and updateTopFinal fill the footers. The update methods use fields created in
 * onFinishInflate, so they work only after it has run.
 */
package com.pelmebex.sanguo.view.exam;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.exam.TopKindom;
import com.pelmebex.sanguo.model.exam.TopPlayer;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.GameViewBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TopView extends GameViewBase<ITopView> implements ITopView
{
    private Button _btnTopKindom = null;
    private ListView _lvExamFirst = null;
    private ListView _lvExamFinal = null;
    /**
     * This exact list object is given to _adapterFirst and refilled in place, so assigning a new
     * list here would leave the adapter showing the old one; _lvFinal works the same way with
     * _adapterFinal.
     */
    private List<HashMap<String,String>> _lvFirst = null;
    private TopAdapter _adapterFirst = null;
    private List<HashMap<String,String>> _lvFinal = null;
    private TopAdapter _adapterFinal = null;
    private TextView _tvRankingFirst = null, _tvRankingFinal = null;
    private TextView _tvNameFirst = null, _tvNameFinal = null;
    private TextView _tvKindomNameFirst = null, _tvKindomNameFinal = null;
    private TextView _tvScoreFirst = null, _tvScoreFinal = null;
    private TextView _tvYearFirst = null, _tvYearFinal = null;
    private TextView _tvTopNameFirst = null, _tvTopNameFinal = null;

    public TopView( Context context , AttributeSet attrs , int defStyle )
    {
        super( context , attrs , defStyle );
    }

    public TopView( Context context , AttributeSet attrs )
    {
        super( context , attrs );
    }

    public TopView( Context context )
    {
        super( context );
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        setupViews();
        setController( new TopViewController( this ) );

        _lvFirst = new ArrayList<HashMap<String,String>>();
        _adapterFirst = new TopAdapter( getContext(), _lvFirst );
        _lvExamFirst.setAdapter( _adapterFirst );

        _lvFinal = new ArrayList<HashMap<String,String>>();
        _adapterFinal = new TopAdapter( getContext(), _lvFinal );
        _lvExamFinal.setAdapter( _adapterFinal );
    }

    private void setupViews()
    {
        _btnTopKindom = (Button) findViewById( R.id.examTop_btnTopKindom );
        _lvExamFirst = (ListView) findViewById( R.id.lvExamFirst );
        _lvExamFinal = (ListView) findViewById( R.id.lvExamFinal );

        // The header and footer blocks reuse the same child ids, so each TextView is looked up
        // inside its own LinearLayout rather than on this view.
        LinearLayout layTopFirst = (LinearLayout) findViewById( R.id.examTopPlayer_layTopFirst );
        LinearLayout layTopFinal = (LinearLayout) findViewById( R.id.examTopPlayer_layTopFinal );
        _tvYearFirst = (TextView) layTopFirst.findViewById( R.id.examTopPlayer_tvYear );
        _tvYearFinal = (TextView) layTopFinal.findViewById( R.id.examTopPlayer_tvYear );
        _tvTopNameFirst = (TextView) layTopFirst.findViewById( R.id.examTopPlayer_tvTopName );
        _tvTopNameFinal = (TextView) layTopFinal.findViewById( R.id.examTopPlayer_tvTopName );
        // The 会试 header always shows the current game year.
        _tvYearFirst.setText( Common.getGameYear( GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() ) + "年" );
        long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
        byte season = Common.getGameSeason( currentServerTime );
        // In season 3 the final ranking only switches to the current year after 20:30
        if ( season == 3 )
        {
            Date serverTime = Common.getDate( currentServerTime );
            SimpleDateFormat formatter = Common.getSimpleDateFormat( "yyyy-MM-dd H:mm:ss" );
            String dateStr = formatter.format( serverTime );
            try
            {
                // Replaces everything from the first space onward with " 20:30:00" and parses the
                // result back, which gives 20:30 on the same day as serverTime.
                Date examTime = formatter.parse( dateStr.replace( dateStr.substring( dateStr.indexOf( " " ) ), " 20:30:00" ) );
                // A time strictly after 20:30 shows the current year; a time at or before it shows
                // the previous year.
                if ( serverTime.after( examTime ) )
                {
                    _tvYearFinal.setText( String.format( "%1$s年", Common.getGameYear( currentServerTime ) ) );
                }
                else
                {
                    _tvYearFinal.setText( String.format( "%1$s年", Common.getGameYear( currentServerTime ) - 1 ) );
                }
            }
            catch ( ParseException e )
            {
                // If parsing fails, the 殿试 year label keeps whatever text the layout gave it.
                e.printStackTrace();
            }
        }
        else
        {
            // Outside season 3, the 殿试 header always shows the previous game year.
            _tvYearFinal.setText( String.format( "%1$s年", Common.getGameYear( currentServerTime ) - 1 ) );
        }
        _tvTopNameFirst.setText( "会试排行" );
        _tvTopNameFinal.setText( "殿试排行" );

        // The footer rows get the edit-text background, and every column gets the same #31e0d2
        // color that TopAdapter uses for the player's own row.
        LinearLayout layFirst = (LinearLayout) findViewById( R.id.examTopPlayer_layBottomFirst );
        LinearLayout layFinal = (LinearLayout) findViewById( R.id.examTopPlayer_layBottomFinal );
        layFirst.setBackgroundResource( R.drawable.union_edittext );
        layFinal.setBackgroundResource( R.drawable.union_edittext );
        _tvRankingFirst = (TextView) layFirst.findViewById( R.id.examTopPlayer_tvRanking );
        _tvRankingFinal = (TextView) layFinal.findViewById( R.id.examTopPlayer_tvRanking );
        _tvNameFirst = (TextView) layFirst.findViewById( R.id.examTopPlayer_tvName );
        _tvNameFinal = (TextView) layFinal.findViewById( R.id.examTopPlayer_tvName );
        _tvKindomNameFirst = (TextView) layFirst.findViewById( R.id.examTopPlayer_tvKindomName );
        _tvKindomNameFinal = (TextView) layFinal.findViewById( R.id.examTopPlayer_tvKindomName );
        _tvScoreFirst = (TextView) layFirst.findViewById( R.id.examTopPlayer_tvScore );
        _tvScoreFinal = (TextView) layFinal.findViewById( R.id.examTopPlayer_tvScore );
        _tvRankingFirst.setTextColor( Color.parseColor( "#31e0d2" ) );
        _tvRankingFinal.setTextColor( Color.parseColor( "#31e0d2" ) );
        _tvNameFirst.setTextColor( Color.parseColor( "#31e0d2" ) );
        _tvNameFinal.setTextColor( Color.parseColor( "#31e0d2" ) );
        _tvKindomNameFirst.setTextColor( Color.parseColor( "#31e0d2" ) );
        _tvKindomNameFinal.setTextColor( Color.parseColor( "#31e0d2" ) );
        _tvScoreFirst.setTextColor( Color.parseColor( "#31e0d2" ) );
        _tvScoreFinal.setTextColor( Color.parseColor( "#31e0d2" ) );
    }

    @Override
    public void setTopKindomButtonOnClickListener( View.OnClickListener listener )
    {
        // The listener comes from the caller; this view only attaches it to the kingdom-ranking
        // button.
        _btnTopKindom.setOnClickListener( listener );
    }

    @Override
    public void updateTopKindom( TopKindom[] data )
    {

    }

    @Override
    public void updateMyFirstScore( TopPlayer data )
    {
        // A null argument leaves the footer unchanged. A ranking of -1 means the player is not
        // listed and shows 未进榜; a ranking of 7 shows 第7名.
        if ( data != null )
        {
            String text = "未进榜";
            if ( data.getRanking() != -1 )
            {
                text = String.format( "第%1$s名", data.getRanking() );
            }
            _tvRankingFirst.setText( text );
            // The footer name is the current player's nickname, not a field of data.
            _tvNameFirst.setText( GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName() );
            _tvKindomNameFirst.setText( KindomDefine.getName( data.getKindomId() ) );
            _tvScoreFirst.setText( String.valueOf( data.getScore() ) );
        }
    }

    @Override
    public void updateTopFirst( TopPlayer[] data )
    {
        // Rebuilds the shared list from scratch, so an empty array leaves it empty. The keys match
        // what TopAdapter reads, and kindomId goes in as a decimal string that the adapter's
        // Byte.parseByte reads back.
        _lvFirst.clear();
        for ( int i = 0; i < data.length; i++ )
        {
            TopPlayer temp = data[i];
            HashMap<String,String> map = new HashMap<String,String>();
            // Every rank in this list, including 1 to 3, uses the numeric label; rank 3 gives 第3名.
            map.put( "ranking", String.format( "第%1$s名", temp.getRanking() ) );
            map.put( "name", temp.getName() );
            map.put( "kindomId", String.valueOf( temp.getKindomId() ) );
            map.put( "score", String.valueOf( temp.getScore() ) );
            _lvFirst.add( map );
        }
        _adapterFirst.notifyDataSetChanged();
    }

    @Override
    public void updateTopFinal( TopPlayer[] data )
    {
        _lvFinal.clear();
        // Index in data of the player's entry, or -1 when absent; if the nickname appears more
        // than once, the last match wins.
        int selfId = -1;
        for ( int i = 0; i < data.length; i++ )
        {
            TopPlayer temp = data[i];
            HashMap<String,String> map = new HashMap<String,String>();
            // Ranks 1, 2 and 3 get the titles 状元, 榜眼 and 探花; any other value falls through to the
            // numeric label.
            switch ( temp.getRanking() )
            {
                case 1:
                {
                    map.put( "ranking", "状元" );
                    break;
                }
                case 2:
                {
                    map.put( "ranking", "榜眼" );
                    break;
                }
                case 3:
                {
                    map.put( "ranking", "探花" );
                    break;
                }
                default:
                {
                    map.put( "ranking", String.format( "第%1$s名", temp.getRanking() ) );
                }
            }
            map.put( "name", temp.getName() );
            map.put( "kindomId", String.valueOf( temp.getKindomId() ) );
            map.put( "score", String.valueOf( temp.getScore() ) );
            _lvFinal.add( map );
            // The player's entry is found by comparing each name with the current nickname.
            if ( GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName().equals( temp.getName() ) )
            {
                selfId = i;
            }
        }
        _adapterFinal.notifyDataSetChanged();

        // The footer always uses the numeric label, so rank 2 shows 第2名 here while its list row
        // shows 榜眼.
        if ( selfId != -1 )
        {
            _tvRankingFinal.setText( String.format( "第%1$s名", data[selfId].getRanking() ) );
            _tvNameFinal.setText( GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName() );
            _tvKindomNameFinal.setText( KindomDefine.getName( data[selfId].getKindomId() ) );
            _tvScoreFinal.setText( String.valueOf( data[selfId].getScore() ) );
        }
        else
        {
            // When the player is not listed, the name column shows 未进榜 and the other columns are
            // cleared.
            _tvRankingFinal.setText( "" );
            _tvNameFinal.setText( "未进榜" );
            _tvKindomNameFinal.setText( "" );
            _tvScoreFinal.setText( "" );
        }
    }
}

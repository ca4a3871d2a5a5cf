/*
 * Shows a fixed three-row ranking of the kingdoms, filled once in onFinishInflate from the model's
 * TopKindom array, where a kindomId of -1 marks an empty slot. It handles three cases: no slot
 * filled, only the leader filled, or slot 1 or 2 filled. In each case every row names a kingdom,
 * and empty slots are filled with the ids not yet shown. The return button passes null and false
 * to the game stage's setChildWindow.
 */
package com.pelmebex.sanguo.view.exam;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.exam.TopKindom;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.GameViewBase;

public class TopKindomView extends GameViewBase<ITopKindomView> implements ITopKindomView
{
    /**
     * Indexed by kingdom id 0 to 2; these are the same three colors as TopAdapter.KINDOM_COLOR.
     */
    public static final String[] KINDOM_COLOR = { "#4e5dd7", "#61a83c", "#d55439" };
    /**
     * Fields ending in 1, 2 and 3 form rows one to three and are filled from slots 0, 1 and 2 of
     * the model array.
     */
    private TextView _tvRanking1 = null, _tvRanking2 = null, _tvRanking3 = null;
    private TextView _tvName1 = null, _tvName2 = null, _tvName3 = null;
    private TextView _tvScore1 = null, _tvScore2 = null, _tvScore3 = null;
    private Button _btnReturn = null;

    public TopKindomView( Context context , AttributeSet attrs , int defStyle )
    {
        super( context , attrs , defStyle );
    }

    public TopKindomView( Context context , AttributeSet attrs )
    {
        super( context , attrs );
    }

    public TopKindomView( Context context )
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
        
        _tvRanking1 = (TextView) findViewById( R.id.examTopKindom_tvRanking1 );
        _tvRanking2 = (TextView) findViewById( R.id.examTopKindom_tvRanking2 );
        _tvRanking3 = (TextView) findViewById( R.id.examTopKindom_tvRanking3 );
        _tvName1 = (TextView) findViewById( R.id.examTopKindom_tvName1 );
        _tvName2 = (TextView) findViewById( R.id.examTopKindom_tvName2 );
        _tvName3 = (TextView) findViewById( R.id.examTopKindom_tvName3 );
        _tvScore1 = (TextView) findViewById( R.id.examTopKindom_tvScore1 );
        _tvScore2 = (TextView) findViewById( R.id.examTopKindom_tvScore2 );
        _tvScore3 = (TextView) findViewById( R.id.examTopKindom_tvScore3 );

        _btnReturn = (Button) findViewById( R.id.examTopKindom_btnReturn );
        _btnReturn.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // The return button only hands null and false to the stage's setChildWindow; this
                // view does no cleanup of its own.
                GameMain.getInstance().getGameStage().setChildWindow( null, false );
            }
        } );

        // Read only here, when the layout is inflated; nothing else in this class refreshes these
        // rows. Slots 0 to 2 are indexed directly, so the array needs at least three entries.
        TopKindom[] topKindom = GameModel.getInstance().getModelDataRoot().getTopModelData().getTopKindom();
        // With no kingdom ranked, the rows list the three kingdoms in id order 0, 1, 2, each with
        // a score of 0.
        if ( topKindom[0].getKindomId() == -1 && topKindom[1].getKindomId() == -1 && topKindom[2].getKindomId() == -1 )
        {
            _tvRanking1.setText( "无排名" );
            _tvRanking2.setText( "无排名" );
            _tvRanking3.setText( "无排名" );
            _tvName1.setText( "魏" );
            _tvName2.setText( "蜀" );
            _tvName3.setText( "吴" );
            _tvName1.setTextColor( Color.parseColor( KINDOM_COLOR[0] ) );
            _tvName2.setTextColor( Color.parseColor( KINDOM_COLOR[1] ) );
            _tvName3.setTextColor( Color.parseColor( KINDOM_COLOR[2] ) );
            _tvScore1.setText( "0" );
            _tvScore2.setText( "0" );
            _tvScore3.setText( "0" );
        }
        else if ( topKindom[1].getKindomId() == -1 && topKindom[2].getKindomId() == -1 )
        {
            _tvRanking1.setText( "第一" );
            _tvRanking2.setText( "无排名" );
            _tvRanking3.setText( "无排名" );
            _tvName1.setText( KindomDefine.getName( topKindom[0].getKindomId() ) );
            _tvName1.setTextColor( Color.parseColor( KINDOM_COLOR[topKindom[0].getKindomId()] ) );
            // Starts at -1 and is overwritten on each matching id, so the last match wins.
            byte secondKindomId = -1;
            // After this loop secondKindomId holds the largest id other than the leader, and row two shows
            // that kingdom; e.g. leader 0 gives rows 2 then 1.
            for ( byte i = 0; i <= 2; i++ )
            {
                if ( i != topKindom[0].getKindomId() )
                {
                    secondKindomId = i;
                    _tvName2.setText( KindomDefine.getName( i ) );
                    _tvName2.setTextColor( Color.parseColor( KINDOM_COLOR[i] ) );
                }
            }
            // Picks the one id left over after the leader and secondKindomId, so all three kingdoms are
            // shown exactly once.
            for ( byte i = 0; i <= 2; i++ )
            {
                // For example, with leader 2 the loop above sets secondKindomId to 0 and then to
                // 1, ending at 1, so this loop picks 0 for row three.
                if ( i != topKindom[0].getKindomId() && i != secondKindomId )
                {
                    _tvName3.setText( KindomDefine.getName( i ) );
                    _tvName3.setTextColor( Color.parseColor( KINDOM_COLOR[i] ) );
                }
            }
            _tvScore1.setText( String.valueOf( topKindom[0].getScoreTotal() ) );
            _tvScore2.setText( "0" );
            _tvScore3.setText( "0" );
        }
        else
        {
            // Reached when slot 1 or slot 2 holds a kingdom; rows one and two come straight from
            // slots 0 and 1.
            _tvRanking1.setText( "第一" );
            _tvRanking2.setText( "第二" );
            _tvRanking3.setText( "第三" );
            _tvName1.setText( KindomDefine.getName( topKindom[0].getKindomId() ) );
            _tvName2.setText( KindomDefine.getName( topKindom[1].getKindomId() ) );
            _tvName1.setTextColor( Color.parseColor( KINDOM_COLOR[topKindom[0].getKindomId()] ) );
            _tvName2.setTextColor( Color.parseColor( KINDOM_COLOR[topKindom[1].getKindomId()] ) );
            // An empty third slot takes the one id that is neither the leader nor the second; for
            // example, slots holding 1 and 0 leave 2.
            if ( topKindom[2].getKindomId() == -1 )
            {
                for ( byte i = 0; i <= 2; i++ )
                {
                    if ( i != topKindom[0].getKindomId() && i != topKindom[1].getKindomId() )
                    {
                        _tvName3.setText( KindomDefine.getName( i ) );
                        _tvName3.setTextColor( Color.parseColor( KINDOM_COLOR[i] ) );
                    }
                }
            }
            else
            {
                _tvName3.setText( KindomDefine.getName( topKindom[2].getKindomId() ) );
                _tvName3.setTextColor( Color.parseColor( KINDOM_COLOR[topKindom[2].getKindomId()] ) );
            }
            // Unlike the leader-only case, rows two and three here read their scores from the
            // model instead of showing 0.
            _tvScore1.setText( String.valueOf( topKindom[0].getScoreTotal() ) );
            _tvScore2.setText( String.valueOf( topKindom[1].getScoreTotal() ) );
            _tvScore3.setText( String.valueOf( topKindom[2].getScoreTotal() ) );
        }
    }
}

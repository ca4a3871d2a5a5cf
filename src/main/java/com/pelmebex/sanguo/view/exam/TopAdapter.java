/*
 * Binds a list of string maps to rows of the exam ranking list, one row per map, reading the keys
 * "ranking", "name", "kindomId" and "score". getView reuses rows through a ViewHolder kept in each
 * row's tag. It colors every column of a row in one highlight color when the row's name equals the
 * current player's nickname. Tapping a name sends a server message carrying that nickname. The
 * list is held by reference, so its owner changes it and then calls notifyDataSetChanged to
 * refresh the rows.
 */
package com.pelmebex.sanguo.view.exam;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.world.KindomDefine;

import java.util.HashMap;
import java.util.List;

/**
 * @Description: 会试排行榜列表
 */
public class TopAdapter extends BaseAdapter
{
    /**
     * Text colors for the kingdom column, indexed directly by the row's kindomId, so ids 0, 1 and
     * 2 pick the first, second and third entry.
     */
    public static final String[] KINDOM_COLOR = { "#4e5dd7", "#61a83c", "#d55439" };
    /**
     * Held by reference and never copied here, so getCount and getView always read the list's
     * current contents.
     */
    private List<HashMap<String,String>> _data;
    private LayoutInflater _inflater;

    public TopAdapter( Context context, List<HashMap<String,String>> data )
    {
        _data = data;
        _inflater = LayoutInflater.from( context );
    }

    @Override
    public int getCount()
    {
        return _data.size();
    }

    @Override
    public Object getItem( int position )
    {
        return _data.get( position );
    }

    @Override
    public long getItemId( int position )
    {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        ViewHolder holder;
        // The layout is inflated and the four TextViews looked up only for new rows. Recycled rows
        // get their holder back through getTag, so the name listener is attached once per inflated
        // row.
        if ( convertView == null )
        {
            holder = new ViewHolder();
            convertView = _inflater.inflate( R.layout.exam_topplayer, null );
            holder._tvRanking = (TextView) convertView.findViewById( R.id.examTopPlayer_tvRanking );
            holder._tvName = (TextView) convertView.findViewById( R.id.examTopPlayer_tvName );
            holder._tvKindomName = (TextView) convertView.findViewById( R.id.examTopPlayer_tvKindomName );
            holder._tvScore = (TextView) convertView.findViewById( R.id.examTopPlayer_tvScore );
            holder._tvName.setOnClickListener( nameOnClicklistener );
            convertView.setTag( holder );
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // kindomId is stored as a decimal string, so Byte.parseByte turns "2" back into 2; a value
        // that is not a number throws NumberFormatException.
        byte kindomId = Byte.parseByte( _data.get( position ).get( "kindomId" ) );
        // Both branches set every column's color, so a recycled row that once showed the player's
        // own entry does not keep its highlight.
        if ( GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName().equals( _data.get( position ).get( "name" ) ) )
        {
            holder._tvRanking.setTextColor( Color.parseColor( "#31e0d2" ) );
            holder._tvName.setTextColor( Color.parseColor( "#31e0d2" ) );
            holder._tvKindomName.setTextColor( Color.parseColor( "#31e0d2" ) );
            holder._tvRanking.setTextColor( Color.parseColor( "#31e0d2" ) );
            holder._tvScore.setTextColor( Color.parseColor( "#31e0d2" ) );
        }
        else
        {
            holder._tvRanking.setTextColor( Color.parseColor( "#fffbcc" ) );
            holder._tvName.setTextColor( Color.parseColor( "#fffbcc" ) );
            holder._tvKindomName.setTextColor( Color.parseColor( KINDOM_COLOR[kindomId] ) );
            holder._tvRanking.setTextColor( Color.parseColor( "#fffbcc" ) );
            holder._tvScore.setTextColor( Color.parseColor( "#fffbcc" ) );
        }
        holder._tvRanking.setText( _data.get( position ).get( "ranking" ) );
        holder._tvName.setText( _data.get( position ).get( "name" ) );
        holder._tvKindomName.setText( KindomDefine.getName( kindomId ) );
        holder._tvScore.setText( _data.get( position ).get( "score" ) );

        return convertView;
    }

    public final class ViewHolder
    {
        public TextView _tvRanking = null;
        public TextView _tvName = null;
        public TextView _tvKindomName = null;
        public TextView _tvScore = null;
    }

    // Clicking a player name requests that player's info from the server
    View.OnClickListener nameOnClicklistener = new View.OnClickListener()
    {
        @Override
        public void onClick( View v )
        {
            // The tapped view is the name TextView, so its text is the nickname that getView set
            // for that row.
            String nickName = ( (TextView) v ).getText().toString();
            GameMain.getInstance().sendMsgToServerCheckWaiting(
                    ProtocolDefine.makeProtocolMsg( 407, new Object[] { nickName } ),
                    10403 );
        }
    };
};

/*
 * Shows a victory screen for the castle game mode. After inflation it wires up a background image,
 * a content text view and an exit button. setData then fills the text with a two-colour HTML
 * message built from a JSON object's "kid" and "nn" fields. The exit button closes the screen by
 * clearing the game stage's main window.
 */
package com.pelmebex.sanguo.view.castle.win;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.castle.CastleBitmapMgr;

import org.json.JSONObject;

public class WinView extends GameViewBase<IWinView> implements IWinView {
	ImageView _ivBackground = null;
	TextView _tvContent = null;
	Button _btnExit = null;

	public WinView( Context context ) {
		super( context );
	}

	public WinView( Context context, AttributeSet attrs ) {
		super( context, attrs );
	}

	public WinView( Context context, AttributeSet attrs, int defStyle ) {
		super( context, attrs, defStyle );
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		_ivBackground = (ImageView)findViewById( R.id.castleWin_ivBackground );
		_ivBackground.setImageBitmap( CastleBitmapMgr.getInstance().getData( 10 ) );

		_tvContent = (TextView)findViewById( R.id.castleWin_tvContent );

		_btnExit = (Button)findViewById( R.id.castleWin_btnExit );
		_btnExit.setOnClickListener( new OnClickListener() {
			public void onClick( View v )
			{
				// Passing null as the main window dismisses this view and returns control to the
				// stage.
				GameMain.getInstance().getGameStage().setMainWindow( null, false );
			}
		} );

	}

	@Override
	public void setData( JSONObject data )
	{
		JSONObject jsonData = data;

		// optInt yields 0 when "kid" is absent, and the result is narrowed to a byte before being
		// handed to KindomDefine.getName.
		byte kid =  (byte)jsonData.optInt( "kid" );

		// The first argument is the kingdom name and the second is the "nn" string, which
		// optString turns into an empty string when missing. Html.fromHtml renders the font tags,
		// so the name gets its own colour between two runs of message text.
		_tvContent.setText( Html.fromHtml( String.format( "<font color=\"#fffbcc\">热烈祝贺%1$s国皇帝</font><font color=\"#ffd249\">%2$s</font><font color=\"#fffbcc\">在雄霸三国中带领众将士所向披靡，横扫六合八荒，雄霸三国，成就了流芳万古的丰功伟绩！</font>",
				KindomDefine.getName( kid ),
				jsonData.optString( "nn" ) 
				) ) );
	}

}

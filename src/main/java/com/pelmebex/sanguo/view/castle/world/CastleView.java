/*
 * Draws one castle on the castle world map. It holds the castle picture, a selection ring, an
 * attack arrow, a fire animation and several text rows. onFinishInflate sets up fonts and reads
 * the natural bitmap sizes. setData then takes a castle's raw data, places the view by absolute
 * coordinates and fills its texts. After that, updateState, updateSel and playFireAnim change the
 * picture, the ring and the fire. While the view is attached it receives time ticks, and each tick
 * recomputes whether the attack arrow is shown. It does this from the player's current camp
 * castle, that castle's neighbour list and the player's kingdom.
 */
package com.pelmebex.sanguo.view.castle.world;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.common.TypeConvert;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.castle.KindomBuffModelData;
import com.pelmebex.sanguo.rawdata.CastleBuildRawDataMgr;
import com.pelmebex.sanguo.rawdata.client.CastleBuildRawData;
import com.pelmebex.sanguo.view.castle.CastleBitmapMgr;
import com.pelmebex.sanguo.view.castle.CastleConstant;
import com.pelmebex.sanguo.view.common.ScaleableImageView;
import com.pelmebex.sanguo.view.common.ScaleableLayout;
import com.pelmebex.sanguo.view.common.ScaleableTextView;

public class CastleView extends ScaleableLayout implements ICastleView, TimeTickTask.TimeTickListener {

	/**
	 * Child views found by id in onFinishInflate. The Border text views carry the same text and
	 * bounds as their plain partners but are painted with a thick black stroke to give an outline.
	 */
	ScaleableImageView _ivBackground = null;
	ScaleableImageView _ivImg = null;
	ScaleableImageView _ivFire = null;
	ScaleableImageView _ivArrow = null;

	ScaleableTextView _tvNameBorder = null;
	ScaleableTextView _tvName = null;
	ScaleableTextView _tvPeopleNum = null;
	ScaleableTextView _tvPeopleNumBorder = null;
	ScaleableTextView _tvHufuNum = null;
	ScaleableTextView _tvHufuNumBorder = null;
	ScaleableTextView _tvJifenNum = null;
	ScaleableTextView _tvJifenNumBorder = null;
	ScaleableTextView _tvAroundStateBorder = null;
	ScaleableTextView _tvAroundState = null;


	/**
	 * Background of _ivFire. It is set to play once per start, so each playFireAnim call runs the
	 * frames a single time.
	 */
	AnimationDrawable _adFire = null;

	/**
	 * castleId and the view's size and map position are filled by setData and read back through
	 * the getters. They stay 0 until setData runs.
	 */
	int castleId, w, h, x, y;
	int imgW;
	int imgH;

	/**
	 * Natural pixel sizes of the selection ring, arrow and fire bitmaps, captured in
	 * onFinishInflate and used to lay out the children.
	 */
	int backgroundW;
	int backgroundH;
	int arrowW;
	int arrowH;
	int fireW;
	int fireH;

	/**
	 * Last value passed to updateState. onTimeTick compares it with the player's kingdom id.
	 */
	int _state;

	public CastleView( Context context ) {
		super( context );
	}

	public CastleView( Context context, AttributeSet attrs ) {
		super( context, attrs );
	}

	/**
	 * Registration here is paired with removal on detach, so ticks only reach views that are on
	 * screen.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		GameMain.getInstance().addTimeTickListener( this );
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener( this );
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		_ivBackground = (ScaleableImageView)findViewById( R.id.castle_ivBackground );
		_ivImg = (ScaleableImageView)findViewById( R.id.castle_ivImg );
		_ivFire = (ScaleableImageView)findViewById( R.id.castle_ivFire );


		_tvNameBorder = (ScaleableTextView)findViewById( R.id.castle_tvNameBorder );
		// Text size unit 0 is TypedValue.COMPLEX_UNIT_PX, so every size in this method is in raw
		// pixels.
		_tvNameBorder.getPaint().setStyle( Paint.Style.FILL_AND_STROKE ); // 设置填充样式                    
		_tvNameBorder.getPaint().setFlags( Paint.ANTI_ALIAS_FLAG );
		_tvNameBorder.getPaint().setFakeBoldText( true );
		_tvNameBorder.getPaint().setStrokeWidth( 3.0f );
		_tvNameBorder.setTextSize( 0, 10 );
		_tvNameBorder.setTextColor( Color.BLACK );
		_tvNameBorder.setGravity( Gravity.CENTER_HORIZONTAL );

		_tvName = (ScaleableTextView)findViewById( R.id.castle_tvName );
		_tvName.setTextSize( 0, 10 );
		_tvName.setTextColor( Color.WHITE );
		_tvName.setGravity( Gravity.CENTER_HORIZONTAL );

		/**
		 * 人口
		 */
		_tvPeopleNumBorder = (ScaleableTextView)findViewById( R.id.castle_tvPeopleNumBorder );
		_tvPeopleNumBorder.getPaint().setStyle( Paint.Style.FILL_AND_STROKE ); // 设置填充样式                    
		_tvPeopleNumBorder.getPaint().setFakeBoldText( true );
		_tvPeopleNumBorder.getPaint().setStrokeWidth( 3.0f );
		_tvPeopleNumBorder.setTextSize( 0, 10 );
		_tvPeopleNumBorder.setTextColor( Color.BLACK );
		_tvPeopleNumBorder.setGravity( Gravity.CENTER_HORIZONTAL );

		/**
		 * 虎符
		 */
		_tvHufuNumBorder = (ScaleableTextView)findViewById( R.id.castle_tvHufuNumBorder );
		_tvHufuNumBorder.getPaint().setStyle( Paint.Style.FILL_AND_STROKE ); // 设置填充样式                    
		_tvHufuNumBorder.getPaint().setFakeBoldText( true );
		_tvHufuNumBorder.getPaint().setStrokeWidth( 3.0f );
		_tvHufuNumBorder.setTextSize( 0, 10 );
		_tvHufuNumBorder.setTextColor( Color.BLACK );
		_tvHufuNumBorder.setGravity( Gravity.CENTER_HORIZONTAL );

		/**
		 * 激愤
		 */
		_tvJifenNumBorder = (ScaleableTextView)findViewById( R.id.castle_tvJifenNumBorder );
		_tvJifenNumBorder.getPaint().setStyle( Paint.Style.FILL_AND_STROKE ); // 设置填充样式                    
		_tvJifenNumBorder.getPaint().setFakeBoldText( true );
		_tvJifenNumBorder.getPaint().setStrokeWidth( 3.0f );
		_tvJifenNumBorder.setTextSize( 0, 10 );
		_tvJifenNumBorder.setTextColor( Color.BLACK );
		_tvJifenNumBorder.setGravity( Gravity.CENTER_HORIZONTAL );


		_tvPeopleNum = (ScaleableTextView)findViewById( R.id.castle_tvPeopleNum );
		_tvPeopleNum.setTextSize( 0, 10 );
		_tvPeopleNum.setTextColor( Color.WHITE );
		_tvPeopleNum.setGravity( Gravity.CENTER_HORIZONTAL );

		_tvHufuNum = (ScaleableTextView)findViewById( R.id.castle_tvHufuNum );
		_tvHufuNum.setTextSize( 0, 10 );
		_tvHufuNum.setTextColor( Color.WHITE );
		_tvHufuNum.setGravity( Gravity.CENTER_HORIZONTAL );

		_tvJifenNum = (ScaleableTextView)findViewById( R.id.castle_tvJifenNum );
		_tvJifenNum.setTextSize( 0, 10 );
		_tvJifenNum.setTextColor( Color.WHITE );
		_tvJifenNum.setGravity( Gravity.CENTER_HORIZONTAL );

		/**
		 * 状态
		 */
		_tvAroundStateBorder = (ScaleableTextView)findViewById( R.id.castle_tvAroundStateBorder );
		_tvAroundStateBorder.getPaint().setStyle( Paint.Style.FILL_AND_STROKE ); // 设置填充样式                    
		_tvAroundStateBorder.getPaint().setFlags( Paint.ANTI_ALIAS_FLAG );
		_tvAroundStateBorder.getPaint().setFakeBoldText( true );
		_tvAroundStateBorder.getPaint().setStrokeWidth( 3.0f );
		_tvAroundStateBorder.setTextColor( Color.BLACK );
		_tvAroundStateBorder.setTextSize( 0, 9 );
		_tvAroundStateBorder.setGravity( Gravity.RIGHT );

		_tvAroundState = (ScaleableTextView)findViewById( R.id.castle_tvAroundState );
		_tvAroundState.setTextColor( Color.RED );
		_tvAroundState.setTextSize( 0, 9 );
		_tvAroundState.setGravity( Gravity.RIGHT );

		_ivArrow = (ScaleableImageView)findViewById( R.id.castle_ivArrow );

		// The bitmaps are decoded only to read their dimensions for layout. The fire size comes
		// from the first frame of the fire animation.
		Bitmap imgSel = TypeConvert.Drawable2Bitmap( getResources().getDrawable( R.drawable.round_main_city ) );
		Bitmap imgArrow = TypeConvert.Drawable2Bitmap( getResources().getDrawable( R.drawable.city_arrow1 ) );
		Bitmap imgFire = TypeConvert.Drawable2Bitmap( getResources().getDrawable( R.drawable.castle_fire_1 ) );

		backgroundW = imgSel.getWidth();
		backgroundH = imgSel.getHeight();

		arrowW = imgArrow.getWidth();
		arrowH = imgArrow.getHeight();

		fireW = imgFire.getWidth();
		fireH = imgFire.getHeight();

		// Larger screens get smaller pixel text sizes: 10 by default, 7 above 1280x800, and 4 (5
		// for the state rows) above 2048x1080. The inner check runs only when the outer one
		// passes.
		if ( ClientConfig.isLargerThan1280X800() ) {
			_tvNameBorder.setTextSize( 0, 7 );
			_tvName.setTextSize( 0, 7 );

			_tvPeopleNumBorder.setTextSize( 0, 7 );
			_tvPeopleNum.setTextSize( 0, 7 );

			_tvHufuNumBorder.setTextSize( 0, 7 );
			_tvHufuNum.setTextSize( 0, 7 );

			_tvJifenNumBorder.setTextSize( 0, 7 );
			_tvJifenNum.setTextSize( 0, 7 );

			_tvAroundStateBorder.setTextSize( 0, 7 );
			_tvAroundState.setTextSize( 0, 7 );

			if ( ClientConfig.isOver2048X1080() ) {
				_tvNameBorder.setTextSize( 0, 4 );
				_tvName.setTextSize( 0, 4 );

				_tvPeopleNumBorder.setTextSize( 0, 4 );
				_tvPeopleNum.setTextSize( 0, 4 );

				_tvHufuNumBorder.setTextSize( 0, 4 );
				_tvHufuNum.setTextSize( 0, 4 );

				_tvJifenNumBorder.setTextSize( 0, 4 );
				_tvJifenNum.setTextSize( 0, 4 );

				_tvAroundStateBorder.setTextSize( 0, 5 );
				_tvAroundState.setTextSize( 0, 5 );
			}
		}

		// setBackgroundResource must happen before the cast, and the resource has to be an
		// animation list for the cast to succeed.
		_ivFire.setBackgroundResource( R.drawable.castle_fire );
		_adFire = (AnimationDrawable)_ivFire.getBackground();
		_adFire.setOneShot( true );

		// The fire starts hidden. The first playFireAnim call only reveals it.
		_ivFire.setVisibility( View.INVISIBLE );
	}

	/**
	 * Lays out the whole view around the castle's frame bitmap and fills its texts. Call it after
	 * inflation, because it uses the child views and the bitmap sizes found there. Castle ids 0 to
	 * 2 are handled as a special group. They use bitmap 1 from CastleBitmapMgr as the frame, show
	 * buff counts instead of a people count, and never get the attack arrow.
	 */
	public void setData( final CastleBuildRawData castleBuildRawData, int peopleNum ) {
		final CastleBuildRawData _castleBuildRawData = castleBuildRawData;

		castleId = _castleBuildRawData.getId();

		Bitmap imgSel;

		if ( castleId <= 2 )
			imgSel = CastleBitmapMgr.getInstance().getData( 1 );
		else
			imgSel = TypeConvert.Drawable2Bitmap( getResources().getDrawable( R.drawable.round_main_city ) );

		// In type 1 mode, castles above id 2 take their frame size from the castle image itself
		// rather than from the round selection drawable.
		if ( Common.getTypes() == 1 ) {
			if ( castleId <= 2 )
				imgSel = CastleBitmapMgr.getInstance().getData( 1 );
			else
				imgSel = CastleConstant.getCastleImage( -1, castleId );
		}

		w = imgSel.getWidth();
		h = imgSel.getHeight();

		// CastleConstant.pos is indexed by castle id, so the id must be a valid row of that table.
		x = CastleConstant.pos[castleId][0];
		y = CastleConstant.pos[castleId][1];

		Bitmap img = CastleConstant.getCastleImage( -1, castleId );
		imgW = img.getWidth();
		imgH = img.getHeight();
		// Height of each text row. It is 14 dip by default and becomes a flat 30 px on larger
		// screens.
		int tvH = ClientConfig.dip2px( 14 );

		// In type 1 mode, sizes are stretched by the screen scale factors and map positions shrink
		// to 65%. For example, a stored x of 400 becomes (int)(400 * 0.65f) = 260.
		if ( Common.getTypes() == 1 ) {
			w = (int)( w * ClientConfig.getScreenScaleW() );
			h = (int)( h * ClientConfig.getScreenScaleH() );

			x = (int)( CastleConstant.pos[castleId][0] * 0.65f );
			y = (int)( CastleConstant.pos[castleId][1] * 0.65f );

			backgroundW = (int)( backgroundW * ClientConfig.getScreenScaleW() );
			backgroundH = (int)( backgroundH * ClientConfig.getScreenScaleH() );

			imgW = (int)( imgW * ClientConfig.getScreenScaleW() );
			imgH = (int)( imgH * ClientConfig.getScreenScaleH() );
		}

		if ( ClientConfig.isLargerThan1280X800() ) {
			tvH = 30;
			_tvName.setLayoutParams( new AbsoluteLayout.LayoutParams( w, tvH, 0, h - tvH ) );
			_tvPeopleNum.setLayoutParams( new AbsoluteLayout.LayoutParams( w, tvH, 70, h - tvH ) );
			_tvPeopleNumBorder.setLayoutParams( new AbsoluteLayout.LayoutParams( w, tvH, 70, h - tvH ) );
			_tvNameBorder.setLayoutParams( new AbsoluteLayout.LayoutParams( w, tvH, 0, h - tvH ) );
			_tvAroundState.setLayoutParams( new AbsoluteLayout.LayoutParams( w, tvH, 0, 0 ) );
			_tvAroundStateBorder.setLayoutParams( new AbsoluteLayout.LayoutParams( w, tvH, 0, 0 ) );
		}

		setLayoutParams( new AbsoluteLayout.LayoutParams( w, h, x, y ) );
		// The arrow is centred horizontally at the top. With w = 120 and arrowW = 40, it sits at x
		// = (120 - 40) / 2 = 40.
		_ivArrow.setLayoutParams( new AbsoluteLayout.LayoutParams( arrowW, arrowH, ( w - arrowW ) / 2, 0 ) );
		// Fire is centred horizontally and anchored to the bottom edge. Integer division drops
		// halves, so w = 121 and fireW = 41 give 60 - 20 = 40.
		_ivFire.setLayoutParams( new AbsoluteLayout.LayoutParams( fireW, fireH, w / 2 - fireW / 2, h - fireH ) );
		// The castle picture is centred in both directions inside the w by h frame.
		_ivImg.setLayoutParams( new AbsoluteLayout.LayoutParams( imgW, imgH, ( w - imgW ) / 2, ( h - imgH ) / 2 ) );
		// The selection ring is anchored to the bottom-right corner of the frame.
		_ivBackground.setLayoutParams( new AbsoluteLayout.LayoutParams( backgroundW, backgroundH, w - backgroundW, h - backgroundH ) );
		// Name and people rows share the bottom text line, with the people count offset 40 px to
		// the right. The buff rows sit 90 and 73 px above that line.
		_tvName.setLayoutParams( new AbsoluteLayout.LayoutParams( w, tvH, 0, h - tvH ) );
		_tvPeopleNum.setLayoutParams( new AbsoluteLayout.LayoutParams( w, tvH, 40, h - tvH ) );
		_tvPeopleNumBorder.setLayoutParams( new AbsoluteLayout.LayoutParams( w, tvH, 40, h - tvH ) );

		_tvHufuNum.setLayoutParams( new AbsoluteLayout.LayoutParams( w, tvH, 20, h - tvH - 90 ) );
		_tvHufuNumBorder.setLayoutParams( new AbsoluteLayout.LayoutParams( w, tvH, 20, h - tvH - 90 ) );
		_tvJifenNum.setLayoutParams( new AbsoluteLayout.LayoutParams( w, tvH, 20, h - tvH - 73 ) );
		_tvJifenNumBorder.setLayoutParams( new AbsoluteLayout.LayoutParams( w, tvH, 20, h - tvH - 73 ) );
		_tvNameBorder.setLayoutParams( new AbsoluteLayout.LayoutParams( w, tvH, 0, h - tvH ) );
		_tvAroundState.setLayoutParams( new AbsoluteLayout.LayoutParams( w, tvH, 0, 0 ) );
		_tvAroundStateBorder.setLayoutParams( new AbsoluteLayout.LayoutParams( w, tvH, 0, 0 ) );

		_ivImg.setImageBitmap( img );

		_tvName.setText( _castleBuildRawData.getName() );

		// The buff arrays are indexed by castle id, so they need at least three entries. A null
		// array leaves its text unchanged.
		if ( castleId >= 0 && castleId <= 2 ) {
			KindomBuffModelData kindomBuffModelData = GameModel.getInstance().getModelDataRoot().getCastleKindomBuffModelData();

			if ( kindomBuffModelData.getHufu() != null ) {
				_tvHufuNum.setText( "虎符:" + kindomBuffModelData.getHufu()[castleId] );
				_tvHufuNumBorder.setText( "虎符:" + kindomBuffModelData.getHufu()[castleId] );
			}
			if ( kindomBuffModelData.getAngryBuff() != null ) {
				_tvJifenNum.setText( "激愤:" + kindomBuffModelData.getAngryBuff()[castleId] );
				_tvJifenNumBorder.setText( "激愤:" + kindomBuffModelData.getAngryBuff()[castleId] );
			}
		}

		Log.i( "CastleView", _castleBuildRawData.getName() + "______" + _castleBuildRawData.getId() );
		// Ids 0 to 2 get an empty people row. Every other castle shows the count passed in,
		// formatted with a trailing unit character.
		if ( _castleBuildRawData.getId() == 0 || _castleBuildRawData.getId() == 1 || _castleBuildRawData.getId() == 2 ) {
			_tvPeopleNum.setText( "" );
			_tvPeopleNumBorder.setText( "" );
		} else {
			_tvPeopleNum.setText( String.format( "%d人", peopleNum ) );
			_tvPeopleNumBorder.setText( String.format( "%d人", peopleNum ) );
		}

		_tvNameBorder.setText( _castleBuildRawData.getName() );
		_tvAroundState.setText( CastleConstant.getAroundStr( castleId ) );
		_tvAroundStateBorder.setText( CastleConstant.getAroundStr( castleId ) );

		// Clicking the castle posts message -5911 carrying this castle's id to the main thread,
		// rather than handling the click here.
		setOnClickListener( new OnClickListener() {
			public void onClick( View v )
			{
				GameMain.getInstance().sendMsgToMainThread( MessageFactory.creatMessage( -5911, Integer.valueOf( _castleBuildRawData.getId() ) ) );

			}
		} );
	}

	/**
	 * Swaps the castle picture for the image that matches the given state. The state is also kept
	 * for the arrow rule in onTimeTick.
	 */
	public void updateState( int state ) {
		_state = state;

		Bitmap img = CastleConstant.getCastleImage( state, castleId );

		_ivImg.setImageBitmap( img );

	}

	public int getViewWidth()
	{
		return w;
	}

	public int getViewHeight()
	{
		return h;
	}

	public int getViewX()
	{
		return x;
	}

	public int getViewY()
	{
		return y;
	}

	/**
	 * Shows the selection ring only on the castle that matches the player's current camp castle
	 * id.
	 */
	public void updateSel()
	{
		int campCastleId = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getCurrentCastleId();

		if ( campCastleId == castleId )
			_ivBackground.setVisibility( View.VISIBLE );
		else
			_ivBackground.setVisibility( View.INVISIBLE );

	}

	/**
	 * The first call only makes the hidden fire visible. Later calls stop any running playback and
	 * start it again, because start has no effect on an AnimationDrawable that is already running.
	 */
	public void playFireAnim() {
		if ( _ivFire.getVisibility() == View.INVISIBLE )
			_ivFire.setVisibility( View.VISIBLE );
		else {
			if ( _adFire.isRunning() )
				_adFire.stop();

			_adFire.start();
		}
	}

	public int getCastleId() {
		return castleId;
	}

	/**
	 * Recomputed on every tick, so it never carries a result between ticks.
	 */
	boolean _canUseAtkToken = false;

	/**
	 * The arrow may show on the current camp castle or on any castle in that castle's relationship
	 * list. It is then vetoed when _state equals the player's kingdom id or when castleId is 2 or
	 * less. Later checks override earlier ones. For example, with camp castle 3 whose list is {4,
	 * 5}, castle 5 qualifies until its _state matches the player's kingdom.
	 */
	public void onTimeTick( long delTime ) {
		int campCastleId = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getCurrentCastleId();

		CastleBuildRawData castleBuildRawData = CastleBuildRawDataMgr.getInstance().getData( campCastleId );

		int[] ids = castleBuildRawData.getRelationship();

		byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();

		// 当前城池或与其相邻的城池可使用攻击令
		if ( campCastleId == castleId ) {
			_canUseAtkToken = true;
		} else
			_canUseAtkToken = false;

		// Each matching neighbour sets the flag. A duplicate id in the list only sets it again.
		for ( int i = 0; i < ids.length; ++i ) {
			if ( ids[i] == castleId ) {
				_canUseAtkToken = true;
			}

		}

		if ( kindomId == _state ) {
			_canUseAtkToken = false;
		}

		if ( castleId <= 2 )
			_canUseAtkToken = false;

		// When the global flag is off, the arrow is always hidden, whatever the per-castle result.
		if ( CastleConstant.useAtkToken ) {
			if ( _canUseAtkToken ) {
				_ivArrow.setVisibility( View.VISIBLE );
				AnimationDrawable animationDrawable = (AnimationDrawable)_ivArrow.getBackground();
				// start runs on every tick while the arrow is visible. A call made while the
				// animation is already running does nothing, so it keeps playing.
				animationDrawable.start();
			} else
				_ivArrow.setVisibility( View.GONE );
		} else {
			_ivArrow.setVisibility( View.GONE );
		}

	}

}

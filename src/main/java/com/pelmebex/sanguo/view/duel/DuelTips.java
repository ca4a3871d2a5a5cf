/*
 * Shows a toast with a troop's general, soldier type, skill, strength and morale when that troop's
 * screen area is tapped. init must run first: it creates the tip list and, only once, the toast
 * view. addTips records a hit rectangle per TroopData, setTips attaches the live DuelTroop, and
 * clickTips finds the tapped rectangle. After clear, addTips, setTips and clickTips return at once
 * until init runs again.
 */
package com.pelmebex.sanguo.view.duel;

import android.graphics.Rect;
import android.text.Html;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.battle.DuelTroop;
import com.pelmebex.sanguo.model.battle.TroopData;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.common.SoldierRaw;

import java.util.ArrayList;
import java.util.List;

public class DuelTips {
	/**
	 * Hit area for one troop; troop stays null until setTips matches it.
	 */
	static class TipsPos {
		int x,y;
		Rect r;
		TroopData troopData;
		DuelTroop troop;
	}
	
	static class TipsView {
		private Toast _toast;
		private TextView _tv1;
		private TextView _tv2;
		private TextView _tv3;
		private TextView _tv4;
		private TextView _tv5;
		
		public TipsView() {
			_toast = null;
			_tv1 = null;
			_tv2 = null;
			_tv3 = null;
			_tv4 = null;
			_tv5 = null;
			
			_toast = new Toast( GameMain.getInstance().getActivity() );
			_toast.setView( 
				GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.duel_tips, null) 
			);
			_tv1 = (TextView)_toast.getView().findViewById( R.id.tv1 );
			_tv2 = (TextView)_toast.getView().findViewById( R.id.tv2 );
			_tv3 = (TextView)_toast.getView().findViewById( R.id.tv3 );
			_tv4 = (TextView)_toast.getView().findViewById( R.id.tv4 );
			_tv5 = (TextView)_toast.getView().findViewById( R.id.tv5 );
		}
		
		/**
		 * Each line is built as HTML with font colors and parsed by Html.fromHtml; strength shows
		 * current soldiers over the maximum.
		 */
		private void setContent( TroopData troopData, DuelTroop troop ) {
			GeneralRaw generalRaw = troopData.getGeneralRaw();
			SoldierRaw soldierRaw = generalRaw.getSoldierRaw();
			
			String info1 = troopData.getGeneralRaw().getColorName() + "<font color='#d6a274'>" + String.format( "%s级", troopData.getGeneralLevel() ) + "</font>";
			_tv1.setText( Html.fromHtml( info1 ) );
			
			String info2 = "<font color='#fdc581'>" + "兵种：" + "</font><font color='#d6a274'>" + soldierRaw.getName() + "</font>";
			_tv2.setText( Html.fromHtml( info2 ) );
			
			String info3 = "<font color='#fdc581'>" + "战法：" + "</font><font color='#d6a274'>" + generalRaw.getSkillName() + "</font>";
			_tv3.setText( Html.fromHtml( info3 ) );
			
			String info4 = "<font color='#fdc581'>" + "兵力：" + "</font><font color='#d6a274'>" + troop.curSoldierNum + "/" + troopData.getSoldierMaxNum() + "</font>";
			_tv4.setText( Html.fromHtml( info4 ) );
			
			String info5 = "<font color='#fdc581'>" + "士气：" + "</font><font color='#d6a274'>" + troop.getMorale() + "</font>";
			_tv5.setText( Html.fromHtml( info5 ) );
		}
		
		private void show( float x, float y ) {
			_toast.setGravity( Gravity.TOP | Gravity.LEFT, (int)x, (int)y );
			_toast.show();
		}
		
		/**
		 * Cancels only when the toast view has a parent, meaning it is attached and showing.
		 */
		private void close() {
			if( _toast.getView().getParent() != null ) {
				_toast.cancel();
			}
		}
	}
	
	private static TipsView _tipsView = null;
	private static List<TipsPos> _tips;
	
	public static void clickTips( float x, float y ) {
		Rect r = null;
		
		if( _tips == null ) {
			return;
		}
		
		_tipsView.close();
		// The first rectangle containing the point wins; a hit on a troop that is unbound or has
		// no soldiers left ends the search without showing a tip.
		for( TipsPos tp : _tips ) {
			r = tp.r;
			if( r.contains((int)x,(int)y) ) {				
				if( tp.troop == null || tp.troop.curSoldierNum < 1 ) {
					return;
				}
				
				_tipsView.setContent( tp.troopData, tp.troop );
				_tipsView.show( x, y );
				return;
			}
		}
	}
	
	public static void addTips( TroopData troopData, float x, float y ) {
		if( _tips == null ) {
			return;
		}
		
		TipsPos tp = new TipsPos();
		tp.troopData = troopData;
		
		// Positions come in an 800x480 layout and are scaled. On smaller screens they go to a
		// fixed 480x320, so (400,240) becomes (240,160) with a 60px square. Otherwise they go to
		// the real screen, so on 1280x720 (400,240) becomes (640,360) with a 160x150 box.
		if( ClientConfig.isOver800x480() == false ) {
			tp.x = (int)(x*480/800);
			tp.y = (int)(y*320/480);
			tp.r = new Rect( tp.x, tp.y, tp.x+60, tp.y+60 );
		}else{
			// x and y are cast to int before scaling, so their fractions are dropped before the
			// multiply.
			tp.x = (int)x*ClientConfig.getScreenWidth()/800;
			tp.y = (int)y*ClientConfig.getScreenHeight()/480;
			tp.r = new Rect( tp.x, tp.y, tp.x+100*ClientConfig.getScreenWidth()/800, tp.y+100*ClientConfig.getScreenHeight()/480 );
		}
		
		_tips.add( tp );
	}
	
	public static void setTips( DuelTroop duelTroop ) {
		if( _tips == null ) {
			return;
		}
		
		for( TipsPos tp : _tips ) {
			// Matches by reference, so only the first entry holding the same TroopData object gets
			// the troop.
			if( tp.troopData == duelTroop.initData ) {
				tp.troop = duelTroop;
				return;
			}
		}
	}
	
	public static void init() {
		_tips = new ArrayList<TipsPos>();
		if( _tipsView == null ) {
			_tipsView = new TipsView();
		}
	}
	
	public static void clear() {
		_tips = null;
		if( _tipsView != null ) {
			_tipsView.close();
			_tipsView = null;
		}
	}
}

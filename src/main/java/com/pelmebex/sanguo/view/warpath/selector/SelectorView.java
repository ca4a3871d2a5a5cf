/*
 * Builds a popup grid of map-selection buttons inside a scrolling table, in one of two modes.
 * setMapName lists warpath maps up to the one the player's game step marks complete. setMap2Name
 * lists stage names up to a stage derived from the pass-gate win step. Either one must run after
 * onFinishInflate has found the table. Each places four buttons per row, highlights the current
 * map, and posts a scroll so the grid lands near the relevant row once laid out. Picking a map
 * closes the window, saves the choice per player in shared preferences, then signals the main
 * thread or sends a server request.
 */
package com.pelmebex.sanguo.view.warpath.selector;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.GameStepDefine;
import com.pelmebex.sanguo.model.warpath.WarpathMapProgressDataList;
import com.pelmebex.sanguo.rawdata.WarpathNameRawMgr;
import com.pelmebex.sanguo.rawdata.WarstoryMasterNameRawMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionSet;
import com.pelmebex.sanguo.view.warpath.WarpathUtils;

public class SelectorView extends GameViewBase<ISelectorView> implements ISelectorView{

	public SelectorView(Context context) {
		super(context);
	}

	public SelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	/**
	 * Close icon; tapping it clears the stage's main window, which dismisses the selector without
	 * saving any choice.
	 */
	ImageView _ivClose = null;
	
	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();
		
		_layMap = (TableLayout) findViewById(R.id.warpathSelector_layMap);
		_ivClose = (ImageView) findViewById(R.id.warpathSelector_ivClose);
		_ivClose.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}
			
		});
		
		// Devices with pixel type 3 or more get a fixed 800x480 box unless high-definition mode is
		// on; every other case fills the parent.
		ViewGroup.LayoutParams lp = null;
		if(ClientConfig.getPixelsType() >= 3){
			lp = new ViewGroup.LayoutParams(800, 480);
			if(ClientConfig.isHighDefinitionMode()){
				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
		}else{
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		
		setGravity(Gravity.CENTER_HORIZONTAL);
		setLayoutParams(lp);
	}

	/**
	 * Table that receives the button rows; it is assigned in onFinishInflate, so both setters
	 * depend on inflation having finished.
	 */
	TableLayout _layMap = null;
	
	/**
	 * Name of the map in use; the button whose title equals it gets the highlighted btn_2 style.
	 */
	String _mapName = null;

	/**
	 * Kept in a field, together with _completeMapId, because _btnOnClickListener reads both when a
	 * button is tapped.
	 */
	WarpathMapProgressDataList _list;
	
	int _completeMapId;
	@Override
	public void setMapName(String mapName) {
		_mapName = mapName;
		
		// The player's game step is mapped to the highest map id to list.
		int step = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
		
		_list = GameModel.getInstance().getModelDataRoot().getWarpathModelData().getProgressDataList();
		
		_completeMapId = GameStepDefine.getCompleteMapId(step);
		
		// One row per four names, plus one: 10 names give 10/4+1 = 3 rows, and 8 names also give 3
		// rows, with the last left empty.
		int rowNums = GameStepDefine.MAP_NAMES.length/4+1;
		
		TableRow rows[] = new TableRow[rowNums];
		for(int i=0; i<rows.length; i++){
			rows[i] = new TableRow(getContext());
			rows[i].setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			// Rows are appended to the table without clearing any rows already there.
			_layMap.addView(rows[i]);
		}
		
		// Creates buttons for map ids 0 through _completeMapId inclusive; ids whose raw name is
		// empty are skipped, so they leave no gap in the grid.
		for(int i=0; i<_completeMapId+1; i++){
			if("".equals(WarpathNameRawMgr.getInstance().getData(i))){
				continue;
			}
			
			Button btn = new Button(getContext());
			btn.setText(WarpathNameRawMgr.getInstance().getData(i));
			// The tag holds the map id; the click listener parses it back with Integer.parseInt.
			btn.setTag(i);
			btn.setOnClickListener(_btnOnClickListener);
			
			if(WarpathNameRawMgr.getInstance().getData(i).equals(_mapName)){
				btn.setBackgroundResource(R.drawable.btn_2);
				btn.setTextColor(Color.parseColor("#fffcd5"));
			}else{
				if(i == _completeMapId+1){
					if(!WarpathUtils.isComplete(_list.getProgressData(i))){
						btn.setBackgroundResource(R.drawable.btn_3_disable);
						btn.setTextColor(getResources().getColor(R.drawable.color_over));
					}else{
						btn.setBackgroundResource(R.drawable.btn_3);
						btn.setTextColor(getResources().getColor(R.drawable.bt3_font_style));
					}
				}else{
					btn.setBackgroundResource(R.drawable.btn_3);
					btn.setTextColor(getResources().getColor(R.drawable.bt3_font_style));
				}
			}
			
			// Margins default to 15 px per side, and each later matching check overwrites the
			// earlier one. Common.getTypes() == 1 therefore wins with 5 px even on large screens.
			TableRow.LayoutParams lpBtn = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
			lpBtn.setMargins(15, 0, 15, 0);
			if(ClientConfig.isLargerThan1280X800()){
				lpBtn.setMargins(ClientConfig.dip2px(23),0, ClientConfig.dip2px(23),0);
			}
			if(ClientConfig.getPixelsType() == 3){
				lpBtn.setMargins(ClientConfig.dip2px(23),0, ClientConfig.dip2px(23),0);
			}
			if(Common.getTypes() == 1){
				lpBtn.setMargins(5, 0, 5, 0);
			}
			if (UnionSet.isVietnamVersion) {
				if(ClientConfig.isHighDefinitionMode()){
					btn.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							6);
				}else{
					btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							6);
				}
			}
			

			
			// Puts the button in the first row with fewer than four children, filling rows left to
			// right and top to bottom.
			for(int index=0; index<rows.length; index++){
				if(rows[index].getChildCount() != 4){
					rows[index].addView(btn, lpBtn);
					break;
				}
			}
			
		
		}
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        
        // Measures the first button with unspecified specs to get a row height before layout has
        // run; this needs at least one button in row 0.
        Button btn = (Button) rows[0].getChildAt(0);
        btn.measure(w, h);
        final int btnHeight = btn.getMeasuredHeight();
		final ScrollView sc = (ScrollView)findViewById(R.id.warpathSelector_scMap);
        // The scroll is posted so it runs after the ScrollView has laid out the new rows;
        // btnHeight*rowNums, for example 60*3 = 180 px, aims at the bottom of the grid.
        sc.post(new Runnable() {

			@Override
			public void run() {
				sc.scrollTo(0, btnHeight*rowNums);
			}
        	
        });
	}

	/**
	 * Shared listener for setMapName buttons. A map one past the completed id is refused with a
	 * toast unless its progress entry reports complete. Otherwise the window closes, the id is
	 * saved under "warpathMapId" plus the player id, and message -400 goes to the main thread.
	 */
	OnClickListener _btnOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int mapId = Integer.parseInt(v.getTag().toString());
			
			if(mapId == _completeMapId+1 && (!WarpathUtils.isComplete(_list.getProgressData(mapId)))){
				ToastMgr.getInstance().showToast("通关当前势力才能进入下个势力");
				return;
			}
			
			GameMain.getInstance().getGameStage().setMainWindow(null, false);
			
			int _playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
			SharedPreferences _pref = PreferenceManager.getInstance();
			SharedPreferences.Editor _editor = _pref.edit();
			_editor.putInt("warpathMapId" + _playerId, Integer.parseInt(v.getTag().toString()));
			// commit writes synchronously, so the stored id is in place before the -400 message is
			// sent.
			_editor.commit();
			
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-400));
		
		}
		
	};
	
	/**
	 * Target stage from the win step: -1 gives 1, otherwise win step / 100, raised by one when win
	 * step % 100 is at least 30. For example, 523 gives 5 and 530 gives 6. For -1, Java's
	 * remainder is -1, so no raise applies.
	 */
	public void setMap2Name(String mapName){
		_mapName = mapName;
		int warpathId = GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData().getWinStep();
        warpathId = warpathId == -1 ? 1:warpathId/100;
        
        if(GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData().getWinStep()%100 >= 30){
			warpathId = GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData().getWinStep()/100 + 1;
		}
        final int completeMapId = warpathId;
        
		// Enough rows for warpathId+1 buttons at four per row; for example, id 6 gives 6/4+1 = 2
		// rows holding 4 and 3 buttons.
		int rowNums = warpathId/4+1;
		TableRow rows[] = new TableRow[rowNums];
		for(int i=0; i< rows.length; i++){
			rows[i] = new TableRow(getContext());
			TableRow.LayoutParams lpRow = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			_layMap.addView(rows[i], lpRow);
		}
		
		int rowId = 0;
		int onClickY = 0, onClickH = 0;
		int mapCount = 0;
		// Button i shows raw name i+1 and carries tag i, so tags are 0-based while the preference
		// and server request use mapId+1. The loop stops after the last raw name or after the
		// button tagged completeMapId, whichever comes first.
		for(mapCount=0;; mapCount++){
			String buttonTitle = WarstoryMasterNameRawMgr.getInstance().getData(mapCount+1);
			Button btn = new Button(getContext());
			btn.setText(buttonTitle);
			btn.setTag(mapCount);
			
		    if (UnionSet.isVietnamVersion) {
		    	if (ClientConfig.isHighDefinitionMode()) {
		    		btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
		    	}else{
		    		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							6);

		    	}
		    }
		    btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int mapId = Integer.parseInt(v.getTag().toString());
					
					// The button tagged completeMapId is the stage not yet cleared; tapping it
					// only shows a toast.
					if(mapId == completeMapId){
						ToastMgr.getInstance().showToast("需闯过当前大关，才能进入下一大关。");
						return;
					}
					GameMain.getInstance().getGameStage().setMainWindow(null, false);
					
					int _playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
					SharedPreferences _pref = PreferenceManager.getInstance();
					SharedPreferences.Editor _editor = _pref.edit();
					// The stored stage id is 1-based, unlike the tag.
					_editor.putInt("passGateKillGeneralMapId" + _playerId, mapId+1);
					_editor.commit();
					
					// Request 6601 carries the 1-based stage id, with 16601 passed as the reply
					// code, the same request/reply pairing the weekly VIP controller uses.
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
			 				6601, mapId+1), 16601);
				}
		    	
		    });
			
			// The highlighted button's row index and measured height are kept so the scroll can
			// target its row.
			if(buttonTitle.equals(_mapName)){
				btn.setBackgroundResource(R.drawable.btn_2);
				btn.setTextColor(Color.parseColor("#fffcd5"));
				
				int w = View.MeasureSpec.makeMeasureSpec(0,
	                    View.MeasureSpec.UNSPECIFIED);
	            int h = View.MeasureSpec.makeMeasureSpec(0,
	                    View.MeasureSpec.UNSPECIFIED);
	            btn.measure(w, h);
	            onClickH = btn.getMeasuredHeight();
	            onClickY = rowId;
			}else{
				// The disabled look marks the locked stage unless that stage is also the current
				// map.
				if(mapCount == completeMapId){
				    btn.setBackgroundResource(R.drawable.btn_3_disable);
				    btn.setTextColor(getResources().getColor(R.drawable.color_over));
				}else{
				    btn.setBackgroundResource(R.drawable.btn_3);
				    btn.setTextColor(getResources().getColor(R.drawable.bt3_font_style));
				}
			}
			
			TableRow.LayoutParams lpBtn = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
			lpBtn.setMargins(15, 0, 15, 0);
			if(ClientConfig.isLargerThan1280X800()){
				lpBtn.setMargins(ClientConfig.dip2px(23),0, ClientConfig.dip2px(23),0);
			}
			if(ClientConfig.getPixelsType() == 3){
				lpBtn.setMargins(ClientConfig.dip2px(23),0, ClientConfig.dip2px(23),0);
			}
			if(Common.getTypes() == 1){
				lpBtn.setMargins(5, 0, 5, 0);
			}
			rows[rowId].addView(btn, lpBtn);
			
			// Moves to the next row after every fourth button, matching rowNums.
			if((mapCount + 1) % 4 == 0) rowId++;
			
			if((mapCount + 1) == WarstoryMasterNameRawMgr.getInstance().getWarstoryMasterNameLength() || (mapCount+1-1) == completeMapId) break;
		}
		// The scroll offset is row index times button height; for example, row 2 with 60 px
		// buttons scrolls to 120. With no highlighted button both values stay 0 and the view stays
		// at the top.
		final int finalY = onClickY, finalH = onClickH;
		final ScrollView sc = (ScrollView)findViewById(R.id.warpathSelector_scMap);
        sc.post(new Runnable() {

			@Override
			public void run() {
				sc.scrollTo(0, finalH*finalY);
			}
        	
        });
	}
	
}

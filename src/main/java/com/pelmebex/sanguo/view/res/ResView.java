/*
 * Shows a resource map as a background bitmap with 16 tappable grid tiles and a page bar of scene
 * buttons, and opens a detail panel for a tapped tile. switchScene builds everything: it clears
 * the children, adds the background layout, then the page bar (loadResPage), then fresh default
 * tiles (initRes). updateRes, updateResBg and updateSeasonAdd then fill in server data; they use
 * _layBG and _rpv, which stay null until switchScene has run. Each tile keeps its state in a
 * Bundle stored as its view tag, and that Bundle is what the click handler hands to the panel.
 */
package com.pelmebex.sanguo.view.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.resource.ResGridInfo;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.common.FunctionPanel;
import com.pelmebex.sanguo.view.help.HelpToView;

import java.util.ArrayList;

public class ResView extends GameViewBase<IResView> implements IResView, IOnKeyBackDown
{
	private static final String TAG 				 = ResView.class.getSimpleName();
	
	private AbsoluteLayout _layBG					 = null;
	private Bitmap _imgBG							 = null;
	/**
	 * Static, so the scene id is shared by every ResView and outlives any single instance;
	 * switchScene is the only place that sets it.
	 */
	private static int currentSceneId 				 = 0;
	/**
	 * Tiles in gridId order, so index n holds grid n; updateRes relies on this when it looks tiles
	 * up by id.
	 */
	private ArrayList<ResInfoView> _rivs 		 	 = new  ArrayList<ResInfoView>();
	private int _farmType                            = 0;
	private int _giveUpNum                           = 0;
	/**
	 * Zero-based page index; it is shown to the user as _pageId+1.
	 */
	private int _pageId;
	private ResPageView _rpv                         = null;
	private ResPanelView _resPanelView               = null;
	/**
	 * Page requested by the controller when the view attaches; ResViewCreator sets it before the
	 * view is shown.
	 */
	private int farmPager                            = 0;
	
	public ResView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// The controller binds to model data and server messages when the view attaches, and calls
		// back into this view through IResView.
		setController(new ResViewController(this));
	}
	
	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

	@Override
	public void onAttachedToWindow() 
	{
		super.onAttachedToWindow();
	}
	
	@Override
	public void updateRes(ArrayList<ResGridInfo> resGridInfoList)
	{
		// Rebuilds all 16 tiles as NPC defaults first, so a grid missing from the list goes back
		// to the unoccupied state instead of keeping old occupant data.
		initRes();
		int listSize  = resGridInfoList.size();
		int currentFarmGridId	  		= 0;
		boolean isRushHarvest           = false;
		String occupyNickName     		= "";
		short occupyLevel         		= 0;
		int occupyPlayerId        		= 0;
		long occupyTime           		= 0;
		ResInfoView resInfoTmp     		= null;
		for(int i = 0 ; i <listSize ; i ++ )
		{	ResGridInfo rgi 	 		= resGridInfoList.get(i);
			currentFarmGridId    		= rgi.getId();
			isRushHarvest        		= rgi.isRushHarvest();
			occupyNickName       		= rgi.getOccupyPlayerInfo().getNickName();
			occupyLevel          		= rgi.getOccupyPlayerInfo().getLevel();
			rgi.getOccupyPlayerInfo().getFlag();
			occupyPlayerId       		= rgi.getOccupyPlayerInfo().getPlayerId();
			occupyTime           		= rgi.getOccupyFinishTime();
			// The grid id is used directly as a list index, so ids must be 0..15; an id outside
			// that range throws IndexOutOfBoundsException.
			resInfoTmp           		= _rivs.get(currentFarmGridId);
			// Writes into the tile's existing tag Bundle, so gridId and cityId from initRes stay
			// in it next to the occupant fields.
			Bundle b = (Bundle)resInfoTmp.getTag();
			b.putBoolean("isRushHarvest",isRushHarvest);
			b.putString("nickName",occupyNickName);
			b.putInt("currentSceneId", currentSceneId);
			b.putInt("playerId", occupyPlayerId);
			b.putInt("pageId",GameModel.getInstance().getModelDataRoot().getResModelData().getCurrentFarmMinePageId());
			b.putShort("level", occupyLevel);
			// Marks the grid as held by a player, replacing the true default set in initRes.
			b.putBoolean("isNPC",false);
			b.putLong("occupyTime", occupyTime);
			b.putLong("protectTime", rgi.getStartsTime());
			b.putLong("pt", rgi.getProtectTime());
			b.putInt("ot", rgi.getOutResoultType());
			b.putInt("rt", rgi.getTeclaimOutResoultType());
			b.putInt("ki", rgi.getFarmCountryType());
			b.putBoolean("co", rgi.getContinues());
			b.putInt("stormNum", GameModel.getInstance().getModelDataRoot().getResModelData().getFarm_storm_num());
			// Redraws the tile from the filled Bundle and keeps it as the tag, so a later tap
			// passes the occupant data to the panel.
			resInfoTmp.setResInfoView(b);
			resInfoTmp.setTag(b);
			resInfoTmp.setOnClickListener(resInfoOnClick);
			if(isRushHarvest)
			{
				resInfoTmp.setRushVisibility(true);
			}else
			{
				resInfoTmp.setRushVisibility(false);
			}
		}
		//季节加成
		int farmSeasonAdd = GameModel.getInstance().getModelDataRoot().getResModelData().getFarmlandIncreaseRate();
		Log.i(TAG, farmSeasonAdd+"____季节加成");
		
		// Displayed number is one-based: page index 0 shows as 1.
		_rpv.setCurrentPageNumber(_pageId+1);
		_rpv.setFarmType(currentSceneId);
	}
	
	@Override
	public ResPageView getResPageView(){
		return this._rpv;
	}
	
	private void initRes()
	{
		if(Log.enable)Log.d(TAG, "iniRes");
		if(Log.enable)Log.d(TAG, "currentSceneId["+currentSceneId+"],pageId["+_pageId+"]");
		// Discards the previous tiles, so they are rebuilt from scratch on each call.
		_layBG.removeAllViews();
		_rivs.clear();
		int[][] farmXY  		  	  = null;
		ClientConfig.isOver800x480();
			// Identity order: tile i is grid i and sits at the position in row i of the coordinate
			// table.
			int [] gridSort = {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15};
			for(int i = 0 ; i <16 ; i ++ )
			{
				ResInfoView riv = (ResInfoView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.res_info, null);
				Bundle bundle = new Bundle();
				bundle.putInt("currentSceneId", currentSceneId);
				bundle.putInt("gridId", gridSort[i]);
				bundle.putInt("cityId",GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getCurrentCityRawId());
				bundle.putBoolean("isNPC", true);
				bundle.putInt("pageId",_pageId);
				bundle.putBoolean("isResize", true);
				// Default country type of -1; updateRes replaces it with the real value for
				// occupied grids.
				bundle.putInt("ki", -1);
				riv.setResInfoView(bundle);
				riv.setTag(bundle);
				riv.setOnClickListener(resInfoOnClick);
				// Coordinate table for the current scene; row gridId gives the tile's x and y on
				// the background.
				farmXY = ResConstants.getLocationXY(currentSceneId);
				final AbsoluteLayout.LayoutParams layoutParams  = new AbsoluteLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, 
						LayoutParams.WRAP_CONTENT, 
						farmXY[gridSort[i]][0],
						farmXY[gridSort[i]][1]);
				riv.updateBg(bundle);
				_layBG.addView(riv, layoutParams);
				_rivs.add(riv);
			}
			//冒泡排序，按gridId从小到大
			int len = _rivs.size();
			// Bubble sort by the gridId in each tag, stopping early once a pass makes no swap;
			// with the identity gridSort above, the first pass swaps nothing and the loop ends.
			for(int i = 0 ; i < len - 1 ; i ++ )
			{
				boolean isExchanged = false;
				for(int j = len - 1 ; j > i ; j -- )
				{
					Bundle jTemp  = (Bundle)_rivs.get(j).getTag();
					Bundle jnTemp = (Bundle)_rivs.get(j - 1).getTag();
					if(jnTemp.getInt("gridId") > jTemp.getInt("gridId"))
					{
						ResInfoView temp = _rivs.get(j);
						_rivs.set(j, _rivs.get(j - 1));
						_rivs.set(j - 1, temp);
						isExchanged = true;
					}
				}
				if(!isExchanged)
				{
					break;
				}
			}
		
	}
	
	@Override
	public int getCurrentSceneId() {
		return this.currentSceneId;
	}
	
	
	@SuppressWarnings("deprecation")
	@Override
	public void switchScene(int sceneId)
	{
		currentSceneId = sceneId;
		// Drops the old background, page bar and tiles before rebuilding them for the new scene.
		removeAllViews();

		_imgBG = ResBitmapMgr.getInstance().getData(currentSceneId);
		_layBG = new AbsoluteLayout(getContext());
		BitmapDrawable bg = new BitmapDrawable(_imgBG); 
		_layBG.setBackgroundDrawable(bg); 
		
		ViewGroup.LayoutParams lpBG = 
			new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.addView(_layBG, lpBG);
		// The page bar must exist before initRes, and both need currentSceneId to be set already.
		loadResPage();
		initRes();
	}
	
	private void loadResPage()
	{	if(Log.enable)Log.i("ResView","\u8930\u64b3\u58a0\u9366\ue7d2\u7d30"+getCurrentSceneId());
		// A new page bar is created on every scene switch, and the old one is removed by
		// removeAllViews above.
		_rpv = (ResPageView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.res_page, null);
		_rpv.setSwitchButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Requests page 0 of scene 0 from the server, then rebuilds the view locally for
				// scene 0.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1200, 0), 
						11200 );
				switchScene(0);
			}
		});
		_rpv.setFarmPlainButtonOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Rebuilds locally for scene 1 first, then requests scene 1, page 0 from the
				// server.
				switchScene(1);
				GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1204, 1,0), 
						11200 );				
			}
		});
		_rpv.setFarmValleyButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { 
				switchScene(2);
				GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1204, 2,0), 
						11200 );				
			}
		});
		RelativeLayout.LayoutParams lpRpv = 
			new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpRpv.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lpRpv.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		this.addView(_rpv, lpRpv);
		// Highlights the active scene and page; the page number shown is one-based.
		_rpv.setFarmType(currentSceneId);
		_rpv.setCurrentPageNumber(_pageId+1);
	}
	/**
	 * Shared by all tiles, this listener opens a fresh detail panel for the tapped tile on each
	 * tap.
	 */
	View.OnClickListener resInfoOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			_resPanelView = (ResPanelView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.res_panel, null);
			_resPanelView.setResView(ResView.this);
			// The tile's own tag Bundle is changed in place, so the scene, give-up count and page
			// written below stay stored on the tile.
			Bundle bundle = (Bundle) v.getTag();
			bundle.putInt("currentSceneId", currentSceneId);
			bundle.putInt("giveUpNums", _giveUpNum);
			bundle.putInt("pageId", _pageId);
			_resPanelView.setDetails(Bundle.class.cast(bundle));
			FunctionPanel fp = new FunctionPanel(getContext(),2);
			fp.addContentView(_resPanelView);
			fp.setCloseBtnOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closing clears the main window and hides the panel.
					GameMain.getInstance().getGameStage().setMainWindow(null,false);
				}
			});
			fp.setHelpBtnOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					Bundle bundle = new Bundle();
					bundle.putInt("type", HelpToView.HELP_TYPE_RES_LANG_DIALOG);
					// Asks the main thread, through message -3900, to open the resource help
					// dialog.
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-3900, bundle));
				}
			});
			GameMain.getInstance().getGameStage().setMainWindow(fp,true);

		}
	};

	@Override
	public void updateResBg(int pageId) {
		this._pageId = pageId;
		for(int i=0;i<_rivs.size();i++){
			ResInfoView riv = _rivs.get(i);
			Bundle bundle = new Bundle();
			bundle.putInt("currentSceneId", currentSceneId);
			bundle.putInt("pageId",_pageId);
			// Passes a new Bundle holding only the scene and page, so updateBg sees neither the
			// gridId nor the occupant data.
			riv.updateBg(bundle);
		}
		_rpv.setCurrentPageNumber(_pageId+1);
	}

	@Override
	public void setFarmPager(int cur) {
		this.farmPager = cur;
	}

	@Override
	public int getFarmPager() {
		return this.farmPager;
	}
	
	private void showFirstAttachGuide(){
	}

	@Override
	public boolean onKeyBackDown() {
		// Always returns true, whatever the state of the view.
		return true;
	}
	@Override
	public void updateSeasonAdd(int fam) {
		_rpv.setFarmSeasonAddView(fam);
	}
	
	@Override
	public void giveUpNums(int num) {
		// Saved for the next tile tap, which adds it to the panel's Bundle as giveUpNums.
		this._giveUpNum = num;
	}
}

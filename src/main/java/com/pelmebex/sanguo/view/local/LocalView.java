/*
 * Shows the players standing on one page of a city as info panels placed at fixed coordinates on a
 * background, with a page switcher and a power-and-influence panel. After inflation it finds its
 * child views and attaches a LocalViewController. The controller then feeds it through setCityId,
 * setvisibleCityList, updateList, highlighted and updatePowerAndInfluence. updateList rebuilds
 * every panel from scratch and sorts the visible cities into three lists for the page switcher. On
 * detach it drops all children and releases the controller.
 */
package com.pelmebex.sanguo.view.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.LocalPlayerInfo;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.playerInfo.SimplePlayerInfo;
import com.pelmebex.sanguo.model.world.City;
import com.pelmebex.sanguo.rawdata.CityRwaDataMgr;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.common.CityRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.kindomFight.KindomFightPowerAndInfluenceView;

import java.util.ArrayList;
import java.util.List;

public class LocalView extends GameViewBase<ILocalView> implements ILocalView,
		IOnKeyBackDown {


	private Bitmap _imgBg;
	private AbsoluteLayout _layBg;
	private LocalPageView localPageView;
	/**
	 * Set by the controller but only logged here; the page view is given LocalTaype.cityId
	 * instead.
	 */
	private int _cityId; // 要查看的城市id
	private int _pageId; // 要查看的页数
	/**
	 * Panels currently on _layBg, kept so highlighted() can reach them; cleared together with the
	 * layout on each updateList.
	 */
	private List<LocalInfoView> _localInfoViews = new ArrayList<LocalInfoView>();
	/**
	 * Replaced by setvisibleCityList, but updateList re-reads it from the world model anyway.
	 */
	private List<City> visibleCityList = null;
	/**
	 * Raw ids of visible cities sorted into these three lists by rawId / 100 - 1 (0, 1 or 2),
	 * keeping only cities whose level limit equals the current city's; all three go to the page
	 * switcher.
	 */
	List<Integer> cityRawId0 = new ArrayList<Integer>();
	List<Integer> cityRawId1 = new ArrayList<Integer>();
	List<Integer> cityRawId2 = new ArrayList<Integer>();
	private KindomFightPowerAndInfluenceView _kindomFightPowerAndInfluenceView = null;

	public LocalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child views are looked up before the controller exists, so the fields are set before any
		// controller callback can use them.
		setupViews();// 创建UI
		setController(new LocalViewController(this));
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Because onFinishInflate runs only once, a view re-attached after this has no controller
		// unless one is set again.
		this.removeAllViews();
		setController(null);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void updateList(int pageId, List<LocalPlayerInfo> list) {
		// Panels come out in LocalConstant.gridSort order: for each grid in that order, every
		// non-null player on that grid gets a panel. A player on a grid missing from gridSort gets
		// none, and two players on one grid both get panels.
		Log.e("LocalView", "updateList in=====>>");
		_layBg.removeAllViews();
		_localInfoViews.clear();
		// Stored before the panels are built because getInfoView copies _pageId into each panel's
		// bundle.
		_pageId = pageId;
		for (int i = 0; i < LocalConstant.gridSort.length; i++) {
			for (int j = 0; j < list.size(); j++) {
				if (list.get(j) != null
						&& list.get(j).getSimplePlayerInfo().getLocateGrid() == LocalConstant.gridSort[i]) {
					LocalInfoView localInfoView = getInfoView(list.get(j));
					_layBg.addView(localInfoView);
					_localInfoViews.add(localInfoView);
				}
			}
		}
		visibleCityList = GameModel.getInstance().getModelDataRoot()
				.getWorldModelData().getVisibleCityList();
		PlayerInfoData pid = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData();
		CityRaw currentCityRaw = CityRwaDataMgr.getInstance().getData(
				pid.getCurrentCityRawId());
		// The three cityRawId lists are cleared here and rebuilt on every call.
		cityRawId0.clear();
		cityRawId1.clear();
		cityRawId2.clear();
		for (int i = 0; i < visibleCityList.size(); i++) {
			CityRaw cd = CityRwaDataMgr.getInstance().getData(
					visibleCityList.get(i).getRawId());
			// Example: raw id 205 gives 205 / 100 - 1 = 1 and goes to cityRawId1. A raw id of 99
			// gives -1 and 450 gives 3, so neither lands in any list.
			int delta = visibleCityList.get(i).getRawId() / 100 - 1;
			if (delta == 0 && currentCityRaw.getLevelLimit() == cd.getLevelLimit())
				cityRawId0.add(visibleCityList.get(i).getRawId());
			if (delta == 1 && currentCityRaw.getLevelLimit() == cd.getLevelLimit())
				cityRawId1.add(visibleCityList.get(i).getRawId());
			if (delta == 2 && currentCityRaw.getLevelLimit() == cd.getLevelLimit())
				cityRawId2.add(visibleCityList.get(i).getRawId());
		}
		localPageView.setSwitchText(cityRawId0, cityRawId1, cityRawId2);
		Log.e("LocalView", "updateList call setDetail=====>>");
		// Uses the static LocalTaype.cityId set by the controller's requestLocal, not this view's
		// _cityId.
		localPageView.setDetail(LocalTaype.cityId, _pageId);

		Log.i("tracer", "LocalView_updateList_cityId:" + _cityId);

		Log.e("LocalView", "updateList finish setDetail=====>>");
		Log.e("LocalView", "updateList out=====>>");
	}

	@Override
	public void setCityId(int cityId) {
		_cityId = cityId;
		Log.i("tracer", "LocalView_cityId:" + _cityId);
	}

	@Override
	public boolean onKeyBackDown() {
		// Always consumes the back key.
		return true;
	}

	@Override
	public void highlighted(int gridId) {
		for (int i = 0; i < _localInfoViews.size(); i++) {
			LocalInfoView li = _localInfoViews.get(i);
			// Only panels whose grid equals gridId show the arrow, and all others are hidden, so
			// an unmatched id clears every arrow.
			li.setArrowVisibility(gridId == li.getGridId());
		}
	}

	@Override
	public void updatePowerAndInfluence() {
		// Relies on setupViews having found the panel in the layout.
		_kindomFightPowerAndInfluenceView.update();
	}

	// ////////////////////////////////////////////////////////////////
	// private methods

	private void setupViews() {
		_imgBg = LocalBitmapMgr.getInstance().getData(LocalBitmapMgr.BACKGROUND_BITMAP);
		_layBg = (AbsoluteLayout) findViewById(R.id.local_layBackGround);
		_layBg.setBackgroundDrawable(new BitmapDrawable(_imgBg));
		localPageView = (LocalPageView) findViewById(R.id.local_localPageView);
		_kindomFightPowerAndInfluenceView = (KindomFightPowerAndInfluenceView) this
				.findViewById(R.id.local_powerAndInfluence);

	}

	/**
	 * Inflates one panel, fills a Bundle with the player's display data, and places the panel at
	 * the coordinates that LocalConstant.getLocationXY() holds for the player's locate grid. That
	 * grid must be a valid row index of the table.
	 */
	private LocalInfoView getInfoView(LocalPlayerInfo localPlayerInfo) {
		GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		SimplePlayerInfo simplePlayerInfo = localPlayerInfo
				.getSimplePlayerInfo();

		LocalInfoView localInfoView = (LocalInfoView) GameMain.getInstance()
				.getActivity().getLayoutInflater()
				.inflate(R.layout.local_info, null);

		// The frame and portrait paths are fixed, so every panel gets the same images; only the
		// flag name and nickname differ per player.
		String flagImg = PathDefine.LOCAL_PATH + "image" + 159 + ".png"; // 国旗边框
		String flagName = simplePlayerInfo.getFlag(); // 国旗名字
		String photoImg = PathDefine.LOCAL_PATH + "image" + 169 + ".png"; // 角色头像
		String photoName = simplePlayerInfo.getNickName(); // 角色名字
		short level = simplePlayerInfo.getLevel(); // 角色等级
		byte kindomId = localPlayerInfo.getKindomId(); // 国家id

		int playerId = simplePlayerInfo.getPlayerId();
		String leaveWord = localPlayerInfo.getLeaveWord();
		int localtionId = simplePlayerInfo.getLocateGrid();
		int cityId = simplePlayerInfo.getCurrentCityRawId();
		int enmity = localPlayerInfo.getEnmity();
		long protectCD = localPlayerInfo.getProtectCd();

		Bundle bundle = new Bundle();

		bundle.putString("flagImg", flagImg);
		bundle.putString("photoImg", photoImg);
		bundle.putString("flagName", flagName);
		bundle.putString("photoName", photoName);
		bundle.putInt("playerId", playerId);
		// The title reuses the nickname.
		bundle.putString("title", photoName);
		bundle.putShort("level", level);
		bundle.putByte("kindomId", kindomId);
		bundle.putString("leaveWord", leaveWord);
		// The page being shown, taken from the field updateList has just set.
		bundle.putInt("pageId", _pageId);
		bundle.putInt("cityId", cityId);
		bundle.putInt("enmity", enmity);
		bundle.putLong("protectCD", protectCD);
		bundle.putInt("localtionId", localtionId);
		localInfoView.setDetail(bundle);

		int[][] xyLocation = LocalConstant.getLocationXY();
		AbsoluteLayout.LayoutParams lpLocalInfo = new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				xyLocation[localtionId][0], xyLocation[localtionId][1]);

		localInfoView.setLayoutParams(lpLocalInfo);

		return localInfoView;
	}

	@Override
	public void setvisibleCityList(List<City> visibleCityList) {
		// Overwritten in updateList by a fresh read from the world model.
		this.visibleCityList = visibleCityList;
	}
}

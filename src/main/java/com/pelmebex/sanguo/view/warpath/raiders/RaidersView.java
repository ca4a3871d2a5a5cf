/*
 * Fills a panel that shows a first entry, a best entry and a list of recent entries for one map
 * and army, and wires its close, help and report links. onFinishInflate binds every child view
 * once, and the update and listener methods read those fields, so they must run after inflation.
 * setWarpathMapIdAndArmyId must come before either recent-list method, because each row's click
 * URL is built from the stored ids when the row is made. Two sets of update methods fill the same
 * views, one from warpath models and one from pass-gate player-info models.
 */
package com.pelmebex.sanguo.view.warpath.raiders;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.passGateKillGeneral.PassGateKillGeneralStrategyPlayerInfoModelData;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersBestDownModelData;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersFirstDownModelData;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersNewestDownModelData;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

//攻略View实现
public class RaidersView extends GameViewBase<IRaidersView> implements IRaidersView {
	/**
	 * Set by setWarpathMapIdAndArmyId and read only while recent rows are built. Until then both
	 * are 0.
	 */
	private int _mapId;
	private int _armyId;
	
	
	/**
	 * Emptied and refilled with one inflated row per entry by both recent-list methods.
	 */
	private LinearLayout _layRecent = null;
	private TextView _tvFirstName = null;
	private TextView _tvFirstAbout = null;
	private TextView _tvFirstTimes = null;
	private TextView _tvFirstDetail = null;
	private TextView _tvBestName = null;
	private TextView _tvBestAbout = null;
	private TextView _tvBestTimes = null;
	private TextView _tvBestDetail = null;
	private TextView _tvBestTitle = null;
	private ImageView _ivClose = null;
	private ImageView _ivHelp = null;
	
	public RaidersView(Context context, AttributeSet attrs) {
		super(context, attrs);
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
		// Runs once the layout's children exist, so setupViews can find them. A setter called
		// before this would hit null fields.
		super.onFinishInflate();
		
		setupViews();
	}
	
	@Override
	public void updateFirstDown(WarpathRaidersFirstDownModelData data) {
		// With data, fills the name, the level-and-realm line and the date, and reveals the report
		// link. With null, only the about line changes, to a placeholder, and the name, date and
		// link keep their earlier state.
		if(data != null) {
			_tvFirstName.setText(data.getDefeatedName());
			String reaml = KindomDefine.getName(data.getDefeatedKindomId());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			sdf.setTimeZone(TimeZone.getTimeZone(UnionSet.TIMEZONE));
			// Seconds become milliseconds. The long literal makes the multiplication long, so it
			// cannot overflow int. The date is printed in UnionSet.TIMEZONE, which can differ from
			// the device's own date.
			String strDate = sdf.format(new Date(data.getDefeatedTimes()*1000L));
			_tvFirstAbout.setText(String.format("(%1$s级 %2$s)", data.getDefeatedLevel(), reaml));
			_tvFirstTimes.setText(strDate);
			_tvFirstDetail.setVisibility(View.VISIBLE);
		} else {
			_tvFirstAbout.setText("虚位以待");
		}
	}

	@Override
	public void updateBestDown(WarpathRaidersBestDownModelData data) {
		// Same fill and null rules as updateFirstDown, applied to the best-entry views.
		if(data != null) {
			_tvBestName.setText(data.getDefeatedName());
			String reaml = KindomDefine.getName(data.getDefeatedKindomId());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			sdf.setTimeZone(TimeZone.getTimeZone(UnionSet.TIMEZONE));
			String strDate = sdf.format(new Date(data.getDefeatedTimes()*1000L));
			_tvBestAbout.setText(String.format("(%1$s级 %2$s)", data.getDefeatedLevel(), reaml));
			_tvBestTimes.setText(strDate);
			_tvBestDetail.setVisibility(View.VISIBLE);
		} else {
			_tvBestAbout.setText("虚位以待");
		}
		
	}

	@Override
	public void updateNewestDown(WarpathRaidersNewestDownModelData data) {
		// Clears old rows first, so repeated calls replace the list instead of adding to it.
		List<WarpathRaidersFirstDownModelData> lists = data.getNewestList();
		_layRecent.removeAllViews();
		for(int i=0; i<lists.size(); i++) {
			WarpathRaidersFirstDownModelData model = lists.get(i);
			View detailView = LayoutInflater.from(getContext()).inflate(R.layout.warpath_raiders_item, null);
			TextView tvName = (TextView) detailView.findViewById(R.id.warpath_raiders_tvName);
			TextView tvAbout = (TextView) detailView.findViewById(R.id.warpath_raiders_tvAbout);
			TextView tvDetail = (TextView) detailView.findViewById(R.id.warpath_raiders_tvDetail);
			
			tvName.setText(model.getDefeatedName());
			String reaml = KindomDefine.getName(model.getDefeatedKindomId());
			tvAbout.setText(String.format("(%1$s级 %2$s)", model.getDefeatedLevel(), reaml));
			tvDetail.setText("[战报]");
			// Every row after the first gets a top gap: 15 px when Common.getTypes() is 1,
			// otherwise 30.
			if(i != 0) {
				if ( Common.getTypes() == 1) {
					detailView.setPadding(0, 15, 0, 0);
				}else {
					detailView.setPadding(0, 30, 0, 0);
				}
			}
			// These checks run after the gap rule and overwrite it. When isOver800x480 holds and
			// the density is 160 or 240, every row, the first included, gets top padding 10.
			if(ClientConfig.isOver800x480() && ClientConfig.getDensityDpi() == 160) {
				detailView.setPadding(0, 10, 0, 0);
			}
			if(ClientConfig.isOver800x480() && ClientConfig.getDensityDpi() == 240) {
				detailView.setPadding(0, 10, 0, 0);
			}
			
			
			_layRecent.addView(detailView);
			//自定义字体大小泰国用
			if(ClientConfig.isThaiAND800X480())
			{
				// The size is in raw pixels, so it does not scale with screen density.
				tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
				tvAbout.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
				tvDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
			}
			
			// For a non-negative sum the slot wraps within 0 to 4. For example, with start index
			// 3, rows 0, 1 and 2 get 3, 4 and 0.
			final int index = (i + data.getNewestStartIndex()) % 5;
			// The ids are joined as text with no separator, so map 3 and army 12 give
			// story_ranking/312nd plus the slot. Each row keeps the URL built here, even if the
			// ids change later.
			final String url = ServerInfo.connectedServerInfo.getBrUrl() + "story_ranking/" + _mapId + _armyId + "nd" + index;
			detailView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					GameMain.getInstance().showWaitingPanel(-506);
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-509, url));
					GameMain.getInstance().getGameStage().setChildWindow(null, false);
				}
			});
		}
		
	} 
	
	@Override
	public void setWarpathMapIdAndArmyId(int mapId,int armyId) {
		_mapId = mapId;
		_armyId = armyId;
	}
	
	@Override
	public void setFirstDownLinkOnClickListener(View.OnClickListener listener) {
		_tvFirstDetail.setOnClickListener(listener);
	}
	
	@Override
	public void setBestDownLinkOnClickListener(View.OnClickListener listener) {
		_tvBestDetail.setOnClickListener(listener);
	}
	
	@Override
	public void setCloseButtonOnClickListener(View.OnClickListener listener) {
		_ivClose.setOnClickListener(listener);
	}
	
	@Override
	public void setHelpButtonOnClickListener(View.OnClickListener listener) {
		_ivHelp.setOnClickListener(listener);
	}
	
	private void setupViews() {
		_tvFirstName = (TextView) findViewById(R.id.warpath_raiders_tvFirstName);
		_tvFirstAbout = (TextView) findViewById(R.id.warpath_raiders_tvFirstAbout);
		_tvFirstTimes = (TextView) findViewById(R.id.warpath_raiders_tvFirstTimes);
		_tvFirstDetail = (TextView) findViewById(R.id.warpath_raiders_tvFirstDetail);
		_tvBestName = (TextView) findViewById(R.id.warpath_raiders_tvBestName);
		_tvBestAbout = (TextView) findViewById(R.id.warpath_raiders_tvBestAbout);
		_tvBestTimes = (TextView) findViewById(R.id.warpath_raiders_tvBestTimes);
		_tvBestDetail = (TextView) findViewById(R.id.warpath_raiders_tvBestDetail);
		_tvBestTitle = (TextView) findViewById(R.id.warpath_raiders_tvBestTitle);
		_ivClose = (ImageView) findViewById(R.id.warpath_raiders_ivClose);
		_ivHelp = (ImageView) findViewById(R.id.warpath_raiders_ivHelp);
		_layRecent = (LinearLayout) findViewById(R.id.warpath_raiders_layRecent);
		// The help button shows only at game step 200 or more. INVISIBLE, unlike GONE, keeps its
		// space in the layout.
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() >= 200)
		{
			_ivHelp.setVisibility(View.VISIBLE);
		}
		else
		{
			_ivHelp.setVisibility(View.INVISIBLE);
		}
		
	}

	@Override
	public void updateFirstDefeatedData(PassGateKillGeneralStrategyPlayerInfoModelData data) {
		// Works like updateFirstDown but reads the pass-gate model's name, kindom id, level and
		// record time. Null again changes only the about line.
		if(data != null) {
			_tvFirstName.setText(data.getName());
			String reaml = KindomDefine.getName(data.getKindomId());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			sdf.setTimeZone(TimeZone.getTimeZone(UnionSet.TIMEZONE));
			String strDate = sdf.format(new Date(data.getRecordTime()*1000L));
			_tvFirstAbout.setText(String.format("(%1$s级 %2$s)", data.getLevel(), reaml));
			_tvFirstTimes.setText(strDate);
			_tvFirstDetail.setVisibility(View.VISIBLE);
		} else {
			_tvFirstAbout.setText("虚位以待");
		}
	}

	@Override
	public void updateLastDefeatedData(PassGateKillGeneralStrategyPlayerInfoModelData[] data) {
		// Works like updateNewestDown, but each row also shows its record date, and the slot's
		// start index comes from the global model instead of the argument.
		_layRecent.removeAllViews();
		for(int i=0; i<data.length; i++) {
			PassGateKillGeneralStrategyPlayerInfoModelData model = data[i];
			View detailView = LayoutInflater.from(getContext()).inflate(R.layout.warpath_raiders_item, null);
			TextView tvName = (TextView) detailView.findViewById(R.id.warpath_raiders_tvName);
			TextView tvAbout = (TextView) detailView.findViewById(R.id.warpath_raiders_tvAbout);
			TextView tvDetail = (TextView) detailView.findViewById(R.id.warpath_raiders_tvDetail);
			TextView tvTime = (TextView) detailView.findViewById(R.id.warpath_raiders_tvTime);
			
			tvName.setText(model.getName());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// This formatter uses UnionSet.TIMEZONE, like the other dates.
			sdf.setTimeZone(TimeZone.getTimeZone(UnionSet.TIMEZONE));
			String strTime = sdf.format(new Date(model.getRecordTime()*1000L));
			tvTime.setText(strTime);
			String reaml = KindomDefine.getName(model.getKindomId());
			tvAbout.setText(String.format("(%1$s级 %2$s)", model.getLevel(), reaml));
			tvDetail.setText("[战报]");
			
			// Same padding rules as in updateNewestDown, and the density rule again wins over the
			// gap.
			if(i != 0) {
				if ( Common.getTypes() == 1) {
					detailView.setPadding(0, 15, 0, 0);
				}else {
					detailView.setPadding(0, 30, 0, 0);
				}
			}
			if(ClientConfig.isOver800x480() && ClientConfig.getDensityDpi() == 160) {
				detailView.setPadding(0, 10, 0, 0);
			}
			if(ClientConfig.isOver800x480() && ClientConfig.getDensityDpi() == 240) {
				detailView.setPadding(0, 10, 0, 0);
			}
			
			_layRecent.addView(detailView);
			if(ClientConfig.isThaiAND800X480())
			{
				tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
				tvAbout.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
				tvDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
			}
			
			
			final int index = (i + GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralStrategyModelData().getLastWinnerStartIndex()) % 5;
			// Here the ids are separated, so map 3, army 12 and slot 0 give
			// story_master/3/lw_12_0.
			final String url = ServerInfo.connectedServerInfo.getBrUrl() + "story_master/" + _mapId + "/lw_" + _armyId + "_" + index;
			detailView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.i("gaga", "url:" + url);
					GameMain.getInstance().showWaitingPanel(-506);
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-509, url));
					GameMain.getInstance().getGameStage().setChildWindow(null, false);
				}
			});
		}
	}

	@Override
	public void setBestTitleViewGone() {
		// GONE, not INVISIBLE, so the title gives up its space in the layout.
		_tvBestTitle.setVisibility(GONE);
	}
}

/*
 * Feeds a list of corps rows, each showing the corps head image, its name in two styled text views
 * and an attack count; clicking a row opens a detail dialog for that corps' army on its warpath
 * map. setList and setPeopleNum must both be called before the list is drawn, since getCount and
 * getView read list and farmLandOut directly. On click, army stats come from WarpathMapRawDataMgr
 * raw data and the defeat state comes from the player's progress data in GameModel. Both are
 * passed to WarpathDialogView as a map of strings.
 */
package com.pelmebex.sanguo.view.warpath.legions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.warpath.WarpathDefeatedArmyInfo;
import com.pelmebex.sanguo.model.warpath.WarpathMapProgressData;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.WarpathMapRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.WarpathArmyRaw;
import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;
import com.pelmebex.sanguo.view.union.UnionSet;
import com.pelmebex.sanguo.view.warpath.WarpathUtils;
import com.pelmebex.sanguo.view.warpath.dialog.WarpathDialogView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WarpathCityAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	private List<WarpathCropNameModel> list;
	private GeneralHeadImageMgr generalHeadImageMgr;
	/**
	 * Per-corps records matched to rows by getId() against the row's getCorpid(); getCjn()
	 * supplies the count shown in the row.
	 */
	private WarpathCropModel[] farmLandOut;
	
	private List<HashMap<String,String>> hashMaps;

	public WarpathCityAdapter(Context context) 
	{
		super();

		this.context = context;
		inflater = LayoutInflater.from(context);
		generalHeadImageMgr = GeneralHeadImageMgr.getInstance();
	}

	public void setList(List<WarpathCropNameModel> list) 
	{
		this.list = list;
	}

	public void setPeopleNum(WarpathCropModel[] lfl)
	{
		farmLandOut = lfl;
	}
	public void setCropsList(List<HashMap<String,String>> hashMaps)
	{
		this.hashMaps = hashMaps;
	}
	
	@Override
	public int getCount() 
	{
		return list.size();
	}

	@Override
	public Object getItem(int arg0) 
	{
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) 
	{
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		final TagViews tagViews;
		
		// Rows are recycled: a view is inflated and its child views cached in a TagViews tag only
		// once, so the styling below runs once per view while everything after the if/else runs on
		// every bind.
		if (convertView == null) 
		{
			tagViews = new TagViews();
			convertView = inflater.inflate(R.layout.warpath_legion_cityitem, null);

			tagViews.ivbg = (ImageView) convertView.findViewById(R.id.army_city_ivBg);
			tagViews.ivicon = (ImageView) convertView.findViewById(R.id.army_city_ivFront);
			tagViews.name1 = (TextView) convertView.findViewById(R.id.army_city_tvName1);
			tagViews.name2 = (TextView) convertView.findViewById(R.id.army_city_tvName2);
			tagViews.peoplenum = (TextView) convertView.findViewById(R.id.army_city_peopleNum);
			
			// name1 gets a 3-pixel fill-and-stroke paint with fake bold, so it renders heavier
			// than name2, which shows the same text in a different colour.
			tagViews.name1.getPaint().setStrokeWidth(3);
			tagViews.name1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
			tagViews.name1.getPaint().setFakeBoldText(true);
			
			//越南文字太大，在这里设置大小
			if(UnionSet.isVietnamVersion)
			{
				// Unit 2 is TypedValue.COMPLEX_UNIT_SP and unit 0 is COMPLEX_UNIT_PX, so
				// high-definition mode uses 8sp while the other mode uses 10 raw pixels.
				if (ClientConfig.isHighDefinitionMode()) {
					tagViews.name1.setTextSize(2, 8);
					tagViews.name2.setTextSize(2, 8);
				}
				else {
					tagViews.name1.setTextSize(0,10);
					tagViews.name2.setTextSize(0,10);
				}
			}
			
			tagViews.name1.setTextColor(Color.parseColor("#880b02"));
			tagViews.name2.setTextColor(Color.parseColor("#ffb981"));
			convertView.setTag(tagViews);
		} else 
		{
			tagViews = (TagViews) convertView.getTag();
		}

		tagViews.ivicon.setImageBitmap(generalHeadImageMgr.getData(list.get(position).getCorpHeadId()));
		tagViews.name1.setText(list.get(position).getCorpName());
		tagViews.name2.setText(list.get(position).getCorpName());

		// Finds the head count for this corps by id; if no entry matches, the text stays empty,
		// so a recycled row does not keep another corps' count.
		tagViews.peoplenum.setText("");
		for (int k = 0; k < farmLandOut.length; k++) 
		{
			if (farmLandOut[k].getId() == list.get(position).getCorpid()) 
			{
				tagViews.peoplenum.setText(String.format(
						"攻打人数:%1d",
						new Object[] { farmLandOut[k].getCjn()
								
						}));
				break;
			}
		}
		 // Looked up once per bind by the row's map id and captured by the click listener, which
		 // reads its defeated-army list only when the row is clicked.
		 final WarpathMapProgressData _mapProgressData =GameModel
				.getInstance().getModelDataRoot().getWarpathModelData().getProgressDataList().getProgressData(list.get(position).getId());

		/**
		 * 进去关卡详情界面
		 */
		convertView.setOnClickListener(new View.OnClickListener()
		{
			
			public void onClick(View view)
			{
				final WarpathMapRaw _mapRawData=WarpathMapRawDataMgr.getInstance().getData(list.get(position).getId());
				// The army index is the corps id's last three digits minus one, e.g. corps id 3002
				// gives 3002 % 1000 - 1 = 1, the second entry of the map's army array.
				final WarpathArmyRaw army = _mapRawData.getArmyDatas()[list.get(position).getCorpid() % 1000 - 1];
				
				//此关卡所有已攻破的关卡信息
				 final ArrayList<WarpathDefeatedArmyInfo> defeatedArmies=_mapProgressData.getDefeatedArmyInfoList();
				boolean defeated = WarpathUtils.isDefeated(army.getId(), GameModel.getInstance().getModelDataRoot().getWarpathModelData().getProgressDataList().getProgressData(list.get(position).getId()));
				boolean attackableBool = true;
				Log.i("suzhen", "已经打过 "+defeated);
				int attackable = army.getAttackableKeyArmyId();
				byte startLevel=0;

				// startLevel stays 0 unless an entry in the defeated list has this army's id; the
				// first match wins.
				for (int j = 0; j <defeatedArmies.size();j++)
				{
	               if(defeatedArmies.get(j).getId()==army.getId())
	               {
	            	  startLevel= _mapProgressData.getDefeatedArmyInfoList().get(j).getStartLevel();
	            	  Log.i("suzhen", "已经sss "+startLevel);
	                  break;
	                   } 
				}
			 
				// Every value is stored as a string; attackableName falls back to an empty string
				// when the attackable army id has no raw entry on this map.
				HashMap<String,String> _army=new HashMap<String,String>();
				_army.put("id", String.valueOf(army.getId()));
				_army.put("name", army.getName());
				_army.put("type", String.valueOf(army.getType()));
				_army.put("attackableName", _mapRawData.getWarpathArmyRawById(attackable)!=null?_mapRawData.getWarpathArmyRawById(attackable).getName():"");
				_army.put("attackableId", String.valueOf(attackable));
				_army.put("defeated", String.valueOf(defeated));
				_army.put("attackableBool", String.valueOf(attackableBool));
				_army.put("startLevel", String.valueOf(startLevel));
				_army.put("words", army.getWords());
				_army.put("level", String.valueOf(army.getLevel()));
				// The reward is derived by WarpathUtils from the army level and its base reward
				// rather than passed through as stored.
				_army.put("rewardJunGong", String.valueOf(WarpathUtils.calculateJunGong(army.getLevel(), army.getRewardJunGong())));
				_army.put("leaderGeneralRawId", String.valueOf(army.getLeaderGeneralRawId()));
				_army.put("dropItemId", String.valueOf(army.getDropItemId()));
				_army.put("dropRate", String.valueOf(army.getDropRate()));
				_army.put("mapId", String.valueOf(list.get(position).getId()));
				_army.put("tips", army.getTips());
				
				// The dialog becomes the game stage's main window, and its close button clears the
				// main window again by passing null.
				WarpathDialogView warpathDialogView=(WarpathDialogView) GameMain.getInstance()
						.getActivity().getLayoutInflater()
						.inflate(R.layout.warpath_dialog, null);
				warpathDialogView.setDetail(_army);
				GameMain.getInstance().getGameStage()
	               .setMainWindow(warpathDialogView, true);
		        //注册关闭按钮回调
		         warpathDialogView.setCloseButtonOnClickListener(new View.OnClickListener()
				{
					
					public void onClick(View v)
					{
						GameMain.getInstance().getGameStage()
				        .setMainWindow(null, false);
						
					}
				});
				
			}
		});
		
		
		return convertView;
	}

	/**
	 * View holder stored as the row's tag so getView can reuse the child views it looked up.
	 */
	class TagViews 
	{
		ImageView ivbg = null;
		ImageView ivicon = null;
		TextView  name1 = null;
		TextView  name2 = null;
		TextView  peoplenum = null;
	}
}

/*
 * Shows the legion's science entries in a list and lets the player donate silver to the selected
 * one. setScienceData receives the legion data from the controller, builds one ScienceData per
 * science whose level is above zero, refreshes the list and sets the seek bar's range to the
 * silver the player may still donate today. The list adapter reads the shared scienceData array
 * and selectedIndex, and tapping a row changes selectedIndex. The donate button checks the daily
 * cap and the player's silver, then sends the seek bar amount to the server for the entry at
 * selectedIndex.
 */
package com.pelmebex.sanguo.view.corps.science;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.legion.LegionScience;
import com.pelmebex.sanguo.model.legion.ScienceRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;

public class ScienceView extends GameViewBase<IScienceView> implements IScienceView {
	/**
	 * Built by setScienceData with the default donate entry first; it is null until the first data
	 * arrives, which the adapter treats as an empty list.
	 */
	private ScienceData[] scienceData;
	private ListView corps_donate_lv;
	private SeekBar corps_donate_seekbar;
	private TextView corps_donate_count;
	private Button corps_donate_btn;
	private ImageView corps_donate_close;
	private DonateListAdapter adapter = new DonateListAdapter();
	/**
	 * Index into scienceData of the row marked as chosen; the donate button sends for this entry.
	 */
	private int selectedIndex = 0;
	
	private int todayDonatedSilverNum;//今天已经捐过的银币数目

	public ScienceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The controller handles this view's server messages and passes the legion data back
		// through setScienceData.
		setController(new ScienceViewController(this));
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
		// Child views can only be looked up once inflation has finished, so lookups and listeners
		// are set up here.
		initView();
	}

	private void initView() {
		corps_donate_lv = (ListView) findViewById(R.id.corps_donate_lv);
		corps_donate_seekbar = (SeekBar) findViewById(R.id.corps_donate_seekbar);
		corps_donate_count = (TextView) findViewById(R.id.corps_donate_count);
		corps_donate_btn = (Button) findViewById(R.id.corps_donate_btn);
		corps_donate_close = (ImageView) findViewById(R.id.corps_donate_close);

		corps_donate_lv.setAdapter(adapter);
		
		corps_donate_btn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				String sliverNumStr = corps_donate_seekbar.getProgress() + "";
				int playerLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
				// The daily cap is 200 silver per player level minus what was already donated
				// today; e.g. level 30 with 1500 donated leaves 6000 - 1500 = 4500.
				int usableUpperLimit = 200*playerLevel - todayDonatedSilverNum;
				
				if (Common.chkStr(sliverNumStr, "^\\d+$")) {
					int sliverNum = Integer.parseInt(sliverNumStr);
					// Zero or anything over the remaining cap is refused; when the cap is already
					// used up (zero or below) the toast says the day's donation is full, otherwise
					// that the amount is out of range.
					if (sliverNum < 1 || sliverNum > usableUpperLimit) {
						ToastMgr.getInstance().showToast(usableUpperLimit <=0 ? "今日捐献已满，请明天继续！" : "捐献数目超出范围");
					} else {
						int silver = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSilver();
						if (sliverNum > silver) {
							ToastMgr.getInstance().showToast(String.format("银币不足，您现在只有%s银币", silver));
							// Moves the bar down to the silver the player owns, but never below 1.
							corps_donate_seekbar.setProgress(silver < 1 ? 1 : silver);
						} else if (scienceData != null && selectedIndex < scienceData.length) {
							// Nothing is sent while the list is empty or not loaded
							// yet. The reply comes back on message 11712.
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1712, scienceData[selectedIndex].getId(), sliverNum), 11712);
						}
					}
				} else {
					ToastMgr.getInstance().showToast("捐献数目格式错误");
				}
			}
		});
		
		corps_donate_close.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Clearing the stage's child window closes this panel.
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
		
		corps_donate_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Shows the amount as progress over the current maximum, e.g. 3000/4500.
				corps_donate_count.setText(progress + "/" + seekBar.getMax());				
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
		});
	}

	
	@Override
	public void setScienceData(LegionScience legionScience) {
		short[] levels = legionScience.getLevels();
		int[] contributeValues = legionScience.getContributeValues();
		todayDonatedSilverNum = legionScience.getTodayDonatedSilverNum();
		short abacusLevel = 0;
		// The fifth science's level lowers every entry's contribution target; with fewer than five
		// entries it stays 0 and gives no reduction.
		if(levels.length >= 5){
			abacusLevel = levels[4];
		}
		
		ScienceRaw[] scienceRaw = AssetsFileLoader.getInstance().loadFromJsonFile(ScienceRaw[].class, "common/legion/lg_sc.json");
		int[] levelUpPrice = AssetsFileLoader.getInstance().loadFromJsonFile(int[].class, "common/legion/lg_up_par.json");
		
		ArrayList<ScienceData> scienceList = new ArrayList<ScienceData>();
		for (int i = 0; i < levels.length; i++) {
			if (levels[i]>0) {
				// Only sciences with a level above zero are listed; the raw data and current
				// contribution are indexed by the science index i, while the level-up price is
				// indexed by the current level.
				ScienceData sd = new ScienceData(i, levels[i], contributeValues[i],levelUpPrice[levels[i]], abacusLevel,scienceRaw[i]);
				if (i==legionScience.getDefaultDonateId()) {
					// The default donate science goes to the front, so on first load it sits at
					// selectedIndex 0 and is shown as checked.
					scienceList.add(0,sd);
				} else {
					scienceList.add(sd);
				}
			} 
		}
		int length = scienceList.size();
		this.scienceData = new ScienceData[length];
		for (int i = 0; i < length; i++) {
			this.scienceData[i] = scienceList.get(i);
		}
		((BaseAdapter)corps_donate_lv.getAdapter()).notifyDataSetChanged();
		// Resets the bar to its new range whenever fresh data arrives.
		setSeekBarValue(todayDonatedSilverNum);
	}

	void setSeekBarValue(int todayDonatedSilverNum) {
		int playerLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
		int nowSilver = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSilver();
		// Uses the stored todayDonatedSilverNum with the same cap formula as the donate button.
		int usableUpperLimit = 200*playerLevel - this.todayDonatedSilverNum;
		
		corps_donate_seekbar.setMax(usableUpperLimit);
		//初始化为最大
		if (nowSilver >= usableUpperLimit) {
			corps_donate_seekbar.setProgress(usableUpperLimit);
		} else {
			corps_donate_seekbar.setProgress(nowSilver);
		}
	}
	
	/**
	 * Display values for one listed science, computed once from the server's state, the raw
	 * science table entry and the level-up price.
	 */
	public class ScienceData {
		private int Id;
		private String name;
		private short level;
		private short maxLevel;
		private short comeoutLevel;
		private String requirements;
		private int contribute;
		private long contributeMax;
		private String Operating;
		private String Description;

		public ScienceData(int id, short level,int nowContribute,int levelUpPrice,short abacusLevel,ScienceRaw scienceRaw) {
			this.Id = id;
			this.name = scienceRaw.getName();
			this.level = level;
			this.maxLevel = scienceRaw.getMaxLevel();
			this.comeoutLevel = scienceRaw.getComeoutLevel();
			// At or past the table's max level the requirement says the top level is reached;
			// below it, science 0 has no requirement and the others need legion level level+1.
			if (level >= maxLevel) {
				this.requirements =  "已达到顶级";
			} else {
				this.requirements = (Id == 0) ? "" : String.format("军团等级%s级", level+1);
			}
			this.contribute = nowContribute;
			
			long baseContributeMax = (scienceRaw.getLevelUpPar()*levelUpPrice);
			long abacusFactor = (1000-(abacusLevel * 5));
			// Each abacus level cuts the target by 5 per thousand: levelUpPar 10 and price 500
			// give 5000, and abacus level 4 gives factor 980, so 5000 * 980 / 1000 = 4900.
			this.contributeMax = baseContributeMax * abacusFactor/1000;
			
			if(Log.enable)Log.i("science", "scienceRaw.getLevelUpPar()="+scienceRaw.getLevelUpPar());
			if(Log.enable)Log.i("science", "upPrice="+levelUpPrice);
			if(Log.enable)Log.i("science", "1000-(abacusLevel * 5)="+(1000-(abacusLevel * 5)));
			if(Log.enable)Log.i("science", "(abacusLevel * 5)="+(abacusLevel * 5));
			if(Log.enable)Log.i("science", "contributeMax="+contributeMax);
			if(Log.enable)Log.i("science", "scienceRaw.getLevelUpPar()*upPrice="+(scienceRaw.getLevelUpPar()*levelUpPrice));
			if(Log.enable)Log.i("science", "scienceRaw.getLevelUpPar()*upPrice*(1000-(abacusLevel*5))="+(scienceRaw.getLevelUpPar()*levelUpPrice*(1000-(abacusLevel*5))));
			
			this.Operating = "捐献银币";
			this.Description = scienceRaw.getDescription();
		}
		
		public int getId() {
			return Id;
		}

		public String getName() {
			return name;
		}

		public short getLevel() {
			return level;
		}
		
		public short getComeoutLevel() {
			return comeoutLevel;
		}

		public String getRequirements() {
			return requirements;
		}

		public int getContribute() {
			return contribute;
		}

		public long getContributeMax() {
			return contributeMax;
		}

		public String getOperating() {
			return Operating;
		}

		public String getDescription() {
			return Description;
		}
	}
	
	/**
	 * Renders scienceData rows and reads selectedIndex from the outer view, so both must be set
	 * before notifyDataSetChanged is called.
	 */
	private class DonateListAdapter extends BaseAdapter {
		private ViewHolder viewHolder;
		
		@Override
		public int getCount() {
			return null == scienceData ? 0 : scienceData.length;
		}

		@Override
		public Object getItem(int position) {
			return scienceData[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Log.i("science", "position="+position);
			// New rows inflate the item layout and cache their child views in a ViewHolder tag;
			// recycled rows reuse that tag.
			if (null == convertView) {
				viewHolder = new ViewHolder();
				convertView = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.corps_science_list_item, null);
				viewHolder.selected = (ImageView) convertView.findViewById(R.id.science_selected);
				viewHolder.level = (TextView) convertView.findViewById(R.id.science_level);
				viewHolder.description = (TextView)convertView.findViewById(R.id.science_descript);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			viewHolder.level.setText(scienceData[position].getName() + ":" + scienceData[position].getLevel());
			viewHolder.description.setText(scienceData[position].getDescription());
			// The checked radio image marks only the row at selectedIndex.
			if (selectedIndex == position) {
				viewHolder.selected.setBackgroundResource(R.drawable.radio_checked);
			} else {
				viewHolder.selected.setBackgroundResource(R.drawable.radio_checknull);
			}
			// A new listener on each bind captures this row's position, so a recycled view selects
			// the entry it now shows.
			convertView.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					selectedIndex = position;
					// Redraws every row so the previously selected one loses its checked image.
					adapter.notifyDataSetChanged();
				}
			});
			return convertView;
		}

		private class ViewHolder {

			public TextView description;

			public ImageView selected;

			public TextView level;

		}
	
	}
}

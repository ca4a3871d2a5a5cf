/*
 * Resource page view that looks up its child widgets after inflation and then hands itself to a
 * ResPageViewController. Through IResPageView it exposes setters, so the controller can attach
 * click listeners and read back the current page and farm type. The page label's text doubles as
 * state: setCurrentPageNumber writes it and getCurrentPage parses it. showPageList rebuilds a
 * dropdown of page numbers sized to the current city's page count. setFarmType switches the icon,
 * buttons, season badge and explanation texts between the farm, plain and valley modes and records
 * the chosen mode.
 */
package com.pelmebex.sanguo.view.res;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.resource.ResDefine;
import com.pelmebex.sanguo.rawdata.CityRwaDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.List;

public class ResPageView extends GameViewBase<IResPageView> implements IResPageView {

	private static final String TAG = ResPageView.class.getSimpleName();

	private TextView tvPageNumbers = null;
	private ListView _lvPage = null;
	private ArrayAdapter<Integer> _lvAdapte = null;
	private List<Integer> _lvData = null;

	private Button btnPrevious = null;
	private Button btnNext = null;
	private Button btnSwitch = null;
	
	private Button farmBtnPlain = null;
	private Button farmBtnValley = null;
	private ImageView farmSeason = null;
	private ImageView farm_type_icon = null;
	private TextView farmRescourceAdd=null;
	private TextView farmRescourceAdd1=null;
	private TextView farmexplain=null;
	private TextView farmexplainadd=null;
	
	// 农田类型  0:农田  1:平原  2：山谷
	private int position=0;

	public ResPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Widgets are looked up before the controller is created, so the controller's listener
		// setters find buttons that are already assigned.
		setupViews();
		setController(new ResPageViewController(this));
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void setCurrentPageNumber(int pageId) {
		tvPageNumbers.setText(String.valueOf(pageId));
	}

	@Override
	public void setSwitchButtonOnClickListener(OnClickListener listener) {
		btnSwitch.setOnClickListener(listener);
	}
	
	@Override
	public void setPageNumOnClickListener(OnClickListener listener) {
		tvPageNumbers.setOnClickListener(listener);
	}

	@Override
	public void setPageListOnItemClickListener(AdapterView.OnItemClickListener listener) {
		_lvPage.setOnItemClickListener(listener);
	}

	@Override
	public void addView(View view) {
		super.addView(view);
	}

	@Override
	public void showPageList() {
		PlayerInfoData _player = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		int maxPageNum = ResDefine.getCitySliverMinePageNum(_player.getCurrentCityRawId());
		
		RelativeLayout.LayoutParams lpPage;
		// Type 1 selects the smaller size, with rows 22 pixels high in a list 59 wide; any other
		// type uses rows 34 high in a list 90 wide. For example, 5 pages give a height of 110 or
		// 170.
		int pixelType = Common.getTypes();
		switch(pixelType) {
		case 1:
			lpPage = new RelativeLayout.LayoutParams(59, 22*maxPageNum);
			break;
		default:
			lpPage = new RelativeLayout.LayoutParams(90, 34*maxPageNum);
			break;
		}
		
		_lvPage.setLayoutParams(lpPage);
		
		// Refills the same list object the adapter was built on in setupViews, so
		// notifyDataSetChanged is enough to show the entries 1 through maxPageNum. With zero pages
		// the list ends up empty but is still made visible.
		_lvData.clear();
		for (int i = 1; i <= maxPageNum; i++) {
			_lvData.add(i);
		}
		_lvAdapte.notifyDataSetChanged();
		_lvPage.setVisibility(View.VISIBLE);
	}

	@Override
	public void hiddenPageList() {
		_lvPage.setVisibility(View.GONE);
	}

	@Override
	public int getPageListVisibility() {
		return _lvPage.getVisibility();
	}

	@Override
	public void setPreviousButtonOnClickListener(OnClickListener listener) {
		btnPrevious.setOnClickListener(listener);
	}

	@Override
	public void setNextButtonOnClickListener(OnClickListener listener) {
		btnNext.setOnClickListener(listener);
	}
	
	@Override
	public void setFarmPlainButtonOnClickListener(OnClickListener listener) {
		farmBtnPlain.setOnClickListener(listener);
	}

	@Override
	public void setFarmValleyButtonOnClickListener(OnClickListener listener) {
		farmBtnValley.setOnClickListener(listener);
	}
	
	@Override
	public int getCurrentPage() {
		// Reads back what setCurrentPageNumber wrote; the label must hold a plain integer or
		// Integer.parseInt throws NumberFormatException.
		return Integer.parseInt(tvPageNumbers.getText().toString());
	}
	

	private void setupViews() {
		farm_type_icon = (ImageView)findViewById(R.id.resPage_type);
		tvPageNumbers = (TextView) findViewById(R.id.resPage_tvPageNumber);
		tvPageNumbers.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.res_page));
		_lvPage = (ListView) findViewById(R.id.resPage_lvPage);
		_lvPage.setSelector(android.R.color.transparent);
		// This is the adapter's backing list, and showPageList changes it in place, so it must not
		// be reassigned after the adapter is built.
		_lvData = new ArrayList<Integer>();
		_lvAdapte = new ArrayAdapter<Integer>(getContext(),
				R.layout.res_page_item, R.id.resPageList_tvPageNum, _lvData);
		_lvPage.setAdapter(_lvAdapte);

		btnPrevious = (Button) findViewById(R.id.resPage_btnPrevious);
		btnNext = (Button) findViewById(R.id.resPage_btnNext);
		btnSwitch = (Button) findViewById(R.id.resPage_btnSwitch);
		
		farmBtnPlain = (Button) findViewById(R.id.resPage_farmSwitchPlain);
		farmBtnValley = (Button) findViewById(R.id.resPage_farmSwitchValley);
		farmSeason=(ImageView)findViewById(R.id.resPage_farmSeason);
		farmRescourceAdd=(TextView)findViewById(R.id.resPage_farmResourceAdd);
		farmRescourceAdd1=(TextView)findViewById(R.id.resPage_farmResourceAdd1);
		farmexplain=(TextView)findViewById(R.id.resPage_farmexplain);
		farmexplainadd=(TextView)findViewById(R.id.resPage_farmexplainAdd);
		
		
		int cityId=GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getCurrentCityRawId();
		// %1s is a string conversion with a minimum width of 1, so the city name from the raw data
		// table is inserted unpadded before the fixed suffix.
		btnSwitch.setText(String.format("%1s城郊", CityRwaDataMgr.getInstance()
				.getData(cityId).getName()));
		
		farmBtnPlain.setText("丰收平原");
		farmBtnValley.setText("瀑落山谷");
		// FILL_AND_STROKE with a 3-pixel stroke, plus fake bold, thickens the glyphs of these two
		// labels.
		farmRescourceAdd1.getPaint().setStrokeWidth(3);
		farmRescourceAdd1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		farmRescourceAdd1.getPaint().setFakeBoldText(true);
		farmexplain.getPaint().setStrokeWidth(3);
		farmexplain.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		farmexplain.getPaint().setFakeBoldText(true);
	}
	
	public void setFarmType(int position)
	{
		// The season index derived from the server time decides whether the plain or valley bonus
		// badge is shown below.
		int season = Common.getGameSeason(GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime());
		// The badge and both bonus labels start visible on every call, and each case below hides
		// them when its mode has no bonus, so nothing carries over from the previous type.
		farmSeason.setVisibility(View.VISIBLE);
		farmRescourceAdd1.setVisibility(View.VISIBLE);
		farmRescourceAdd.setVisibility(View.VISIBLE);
		switch (position) {
		case 0:
			farm_type_icon.setBackgroundResource(R.drawable.res_city);
			btnSwitch.setVisibility(View.GONE);
			farmBtnPlain.setVisibility(View.VISIBLE);
			farmBtnValley.setVisibility(View.VISIBLE);
			farmSeason.setVisibility(View.GONE);
			farmRescourceAdd1.setVisibility(View.GONE);
			farmRescourceAdd.setVisibility(View.GONE);
			farmexplain.setText("本区域不允许占领其他玩家农田");
			farmexplainadd.setText("本区域不允许占领其他玩家农田");
			break;
		case 1:
			//平原
			farm_type_icon.setBackgroundResource(R.drawable.res_plain);
			btnSwitch.setVisibility(View.VISIBLE);
			farmBtnPlain.setVisibility(View.GONE);
			farmBtnValley.setVisibility(View.VISIBLE);
			// Plain shows its badge only in seasons 0 and 2, and valley only in seasons 1 and 3;
			// in any other season the badge and both bonus labels are hidden.
			if(season==0)
			{
				farmSeason.setBackgroundResource(R.drawable.farm_spring);
				//春
			}
			else if(season==2)
			{
				farmSeason.setBackgroundResource(R.drawable.farm_autumn);
				//秋
			}
			else
			{
				farmSeason.setVisibility(View.GONE);
				farmRescourceAdd1.setVisibility(View.GONE);
				farmRescourceAdd.setVisibility(View.GONE);
			}
			farmexplain.setText("本区域允许占领其他玩家农田");
			farmexplainadd.setText("本区域允许占领其他玩家农田");
			break;
		case 2:
			//山谷
			farm_type_icon.setBackgroundResource(R.drawable.res_valley);
			btnSwitch.setVisibility(View.VISIBLE);
			farmBtnPlain.setVisibility(View.VISIBLE);
			farmBtnValley.setVisibility(View.GONE);
			if(season==1)
			{
				farmSeason.setBackgroundResource(R.drawable.farm_summer);
				//夏
			}
			else if(season==3)
			{
				farmSeason.setBackgroundResource(R.drawable.farm_winter);
				//冬
			}
			else
			{
				farmSeason.setVisibility(View.GONE);
				farmRescourceAdd1.setVisibility(View.GONE);
				farmRescourceAdd.setVisibility(View.GONE);
			}
			farmexplain.setText("本区域允许占领其他玩家农田");
			farmexplainadd.setText("本区域允许占领其他玩家农田");
			break;
		// An unknown type resets visibility like the farm case but leaves the icon and the
		// explanation texts as they were.
		default:
			btnSwitch.setVisibility(View.GONE);
			farmBtnPlain.setVisibility(View.VISIBLE);
			farmBtnValley.setVisibility(View.VISIBLE);
			farmSeason.setVisibility(View.GONE);
			farmRescourceAdd1.setVisibility(View.GONE);
			farmRescourceAdd.setVisibility(View.GONE);
			break;
		}
		
		// Applied after the switch so it overrides every case: below level 81 neither farm switch
		// button is shown.
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().level.shortValue() < 81)
		{
			farmBtnPlain.setVisibility(View.GONE);
			farmBtnValley.setVisibility(View.GONE);
		}
		// Stored last, so getFarmType returns the requested value even for an unknown type handled
		// by the default case.
		this.position=position;
	}
	
	/*
	 * 返回当前农田切换的类型
	 */
	public int getFarmType()
	{
		return this.position;
	}
	
	/*
	 * 显示农田产量增加的百分比
	 * */
	public void setFarmSeasonAddView(int num)
	{
		// %% prints a literal percent sign, so 15 renders as the prefix followed by 15%, and both
		// labels get identical text.
		farmRescourceAdd1.setText(String.format("产量增加%d%%", num));
		farmRescourceAdd.setText(String.format("产量增加%d%%", num));
	}

}

/*
 * Shows the war zone ranking as six tier tabs above a list. After inflation it marks the tab for
 * the area in the model's team self info, attaches a WarzoneRankAdapter to the list, and attaches
 * a controller. Clicking a tab moves the selection marker and sends request 7820 for that tier,
 * paired with 17820. Ranking data arrives through setWarzoneRankModelDatas, which replaces the
 * adapter's array and refreshes the list.
 */
package com.pelmebex.sanguo.view.crossServerTeam.competition.warzoneRank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.crossServerTeam.CompetitionRankModelData;
import com.pelmebex.sanguo.view.GameViewBase;

/**
 * 战区排名
 */
public class WarzoneRankView extends GameViewBase<IWarzoneRankView> implements IWarzoneRankView {
	
	private RelativeLayout warzoneLevelWushuang = null;    //无双
	private RelativeLayout warzoneLevelDashi = null;      //大师
	private RelativeLayout warzoneLevelZuanshi = null;    //钻石
	private RelativeLayout warzoneLevelHuangjin = null;   //黄金
	private RelativeLayout warzoneLevelBaiyin = null;     //白银
	private RelativeLayout warzoneLevelQingtong = null;   //青铜
	
	/**
	 * The tab whose marker, its child at index 2, is shown. The click listener hides this marker
	 * before showing the new one, so only one tab is marked at a time.
	 */
	private RelativeLayout warzoneLevelSelected = null;
	/**
	 * Tabs run from the highest tier at index 0 to the lowest at index 5, the reverse of the
	 * option numbers sent to the server.
	 */
	private RelativeLayout[] warzoneLevelParents = null;
	
	private ListView warzoneRankList = null;
	private WarzoneRankAdapter adapter = null;
	
	public WarzoneRankView(Context context) {
		super(context);
	}
	
	public WarzoneRankView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public WarzoneRankView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		setController(new WarzoneRankViewController(this));
	}
	
	/**
	 * 初始化组件
	 */
	private void initViews(){
		warzoneLevelWushuang = (RelativeLayout)findViewById(R.id.warzone_rank_level_wushuang);
		warzoneLevelDashi = (RelativeLayout)findViewById(R.id.warzone_rank_level_dashi);
		warzoneLevelZuanshi = (RelativeLayout)findViewById(R.id.warzone_rank_level_zuanshi);
		warzoneLevelHuangjin = (RelativeLayout)findViewById(R.id.warzone_rank_level_huangjin);
		warzoneLevelBaiyin = (RelativeLayout)findViewById(R.id.warzone_rank_level_baiyin);
		warzoneLevelQingtong = (RelativeLayout)findViewById(R.id.warzone_rank_level_qingtong);
		warzoneRankList = (ListView)findViewById(R.id.warzone_rank_list);
		warzoneLevelParents = new RelativeLayout[6];
		warzoneLevelParents[0] = warzoneLevelWushuang;
		warzoneLevelParents[1] = warzoneLevelDashi;
		warzoneLevelParents[2] = warzoneLevelZuanshi;
		warzoneLevelParents[3] = warzoneLevelHuangjin;
		warzoneLevelParents[4] = warzoneLevelBaiyin;
		warzoneLevelParents[5] = warzoneLevelQingtong;
		
		int area = GameModel.getInstance().getModelDataRoot().getFormTeamSelfInfoModelData().getArea();
		// The area uses the option numbering, where 0 is the lowest tier, so 5 - area maps it to
		// this array. Area 0 picks index 5, Qingtong, and area 5 picks index 0, Wushuang. The area
		// must be 0 to 5.
		warzoneLevelSelected = warzoneLevelParents[5-area];
		warzoneLevelSelected.getChildAt(2).setVisibility(View.VISIBLE);
		
		ClickListener listener = new ClickListener();
		
		// The adapter is built after the list is found and gets this view passed in, so its
		// constructor can look up a child view. Inflation has already finished at this point.
		adapter = new WarzoneRankAdapter(getContext(), this);
		warzoneRankList.setAdapter(adapter);
		
		warzoneLevelWushuang.setOnClickListener(listener);
		warzoneLevelDashi.setOnClickListener(listener);
		warzoneLevelZuanshi.setOnClickListener(listener);
		warzoneLevelHuangjin.setOnClickListener(listener);
		warzoneLevelBaiyin.setOnClickListener(listener);
		warzoneLevelQingtong.setOnClickListener(listener);
	}

	/**
     * 每一个按钮的监听器
     */
    class ClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            int resId = view.getId();
            int option = 0;	//0=青铜，1=白银，2=黄金，3=钻石，4=大师，5=无双
    		// The old marker is hidden first. Clicking the tab that is already selected hides and
    		// then shows the same marker, and still sends a new request.
    		warzoneLevelSelected.getChildAt(2).setVisibility(View.INVISIBLE);
            if(R.id.warzone_rank_level_wushuang == resId){
            	option = 5;
            	warzoneLevelSelected = warzoneLevelWushuang;
            	warzoneLevelWushuang.getChildAt(2).setVisibility(View.VISIBLE);
            }else if(R.id.warzone_rank_level_dashi == resId){
            	option = 4;
            	warzoneLevelSelected = warzoneLevelDashi;
            	warzoneLevelDashi.getChildAt(2).setVisibility(View.VISIBLE);
            }else if(R.id.warzone_rank_level_zuanshi == resId){
            	option = 3;
            	warzoneLevelSelected = warzoneLevelZuanshi;
            	warzoneLevelZuanshi.getChildAt(2).setVisibility(View.VISIBLE);
            }else if(R.id.warzone_rank_level_huangjin == resId){
            	option = 2;
            	warzoneLevelSelected = warzoneLevelHuangjin;
            	warzoneLevelHuangjin.getChildAt(2).setVisibility(View.VISIBLE);
            }else if(R.id.warzone_rank_level_baiyin == resId){
            	option = 1;
            	warzoneLevelSelected = warzoneLevelBaiyin;
            	warzoneLevelBaiyin.getChildAt(2).setVisibility(View.VISIBLE);
            }else if(R.id.warzone_rank_level_qingtong == resId){
            	option = 0;
            	warzoneLevelSelected = warzoneLevelQingtong;
            	warzoneLevelQingtong.getChildAt(2).setVisibility(View.VISIBLE);
            }
    		// Every tab click sends the chosen option with request 7820, including a click on the
    		// current tab.
    		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7820, option), 17820);
        }
    }

	@Override
	public void setWarzoneRankModelDatas(CompetitionRankModelData[] warzoneRankModelDatas) {
		// The new array replaces the old one by reference, and notifyDataSetChanged makes the list
		// rebuild its rows.
		adapter.setWarzoneRankData(warzoneRankModelDatas);
		adapter.notifyDataSetChanged();
	}
	
}

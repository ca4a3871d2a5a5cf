/*
 * Custom view for the sign-up name list popup, set up after XML inflation. It finds its children,
 * wires the close button and attaches a controller. Its adapter reads the same list that
 * updateNameList clears and refills from server rows, so a redraw only needs notifyDataSetChanged.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battleNetTeam.NameListModelData;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApplyNameListView extends GameViewBase<IApplyNameListView> implements IApplyNameListView{
	/**
	 * 	名单标题条
	 */
	private TextView applyNameListTitleTv = null ;
	/**
	 * 	报名名单列表
	 */
	private ListView nameListView = null ;
	/**
	 * 	关闭按钮
	 */
	private ImageView closeIcon = null ;
	/**
	 * 	报名名单数据
	 */
	private List< HashMap<String, String> > nameListData = new ArrayList< HashMap<String, String> >() ; 
	/**
	 * 	名单表格适配器
	 */
	private ApplyNameListAdapter adapter = null ;
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public ApplyNameListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate() ;
		// initViews must run first, since dealOnclicks uses closeIcon, which stays null until it
		// is found there.
		initViews() ;
		dealOnclicks() ;
		setController(new ApplyNameListViewController(this)) ;
	}
	
	/**
	 * 	视图初始化
	 */
	public void initViews()
	{
		applyNameListTitleTv = (TextView) findViewById(R.id.battleNetTeam_applyNameListTitleTv) ;
		nameListView = (ListView) findViewById(R.id.battleNetTeam_applyNameListView) ;
		closeIcon = (ImageView) findViewById(R.id.battleNetTeam_applyNameListCloseBtn) ;
		// 初始化适配器
		adapter = new ApplyNameListAdapter(nameListData, getContext()) ;
		// The adapter keeps nameListData itself, so later changes to this list show up after the
		// adapter is notified.
		nameListView.setAdapter(adapter) ;
		applyNameListTitleTv.setText(GameModel.getInstance().getModelDataRoot().getBattleNetTeamStaticModelData().getSeasonName()) ; 
	}
	
	/**
	 * 	按键处理
	 */
	public void dealOnclicks()
	{
		closeIcon.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{
				// Passing null as the popup window closes this view.
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		}) ;
	}

	/**
	 *	更新名单
	 */
	@Override
	public void updateNameList(NameListModelData nameInfo)
	{
		String seasonName = GameModel.getInstance().getModelDataRoot().getBattleNetTeamStaticModelData().getSeasonName() ;
		// Once data arrives, the title becomes the season name followed by a fixed suffix.
		applyNameListTitleTv.setText(String.format("%1$s%2$s", seasonName, "报名榜")) ;
		// The list is cleared before refilling, so a repeated reply replaces the rows rather than
		// adding to them.
		nameListData.clear() ;
		int captainId = nameInfo.getLeaderId() ;

		for (int i=0; i<nameInfo.getNameList().length; i++)
		{
			// Each row is a string array read by position: 0 player id, 1 name, 2 level, 3 kingdom
			// id, 4 ranking; parseInt throws if column 0 is not a whole number.
			String [] data = nameInfo.getNameList()[i] ;
			HashMap<String, String> item = new HashMap<String, String>();
			int playerId = Integer.parseInt(data[0]) ;
			
			// Row numbers are 1-based, so the third row gets "3".
			item.put("number", ((i+1)+"")) ;
			item.put("needShowNum", "true") ;
			item.put("playerId",  playerId+"") ;
			item.put("name",  data[1]) ;
			// The captain is the player whose id equals the leader id; the result is stored as
			// text for the adapter to parse.
			item.put("isCaptain",  (playerId == captainId) ? "true" : "false") ;
			item.put("level",  data[2]) ;
			item.put("kindomId",  data[3]) ; 
			item.put("ranking",  data[4]) ;

			nameListData.add(item) ;
		}
		
		// 更新列表
		adapter.notifyDataSetChanged() ;
	}
}

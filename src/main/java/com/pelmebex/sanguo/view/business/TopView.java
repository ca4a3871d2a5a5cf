/*
 * Shows the business rich list. onFinishInflate builds a list backed by a TopAdapter and attaches
 * a TopViewController, which later passes the fetched BusinessMan entries to updateList.
 * updateList refills the list it shares with the adapter. It then fills the player's own row from
 * GameModel: rank found by matching the player id in the list, name, faction flag and ticket
 * balance.
 */
package com.pelmebex.sanguo.view.business;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.business.BusinessMan;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**经商富豪榜界面*/
public class TopView extends GameViewBase<ITopView> implements ITopView
{
	/** 所有玩家排名信息列表 */
	private List<HashMap<String, String>> _data = null;
	/** 富豪榜列表控件 */
	private ListView _lvTop = null;
	/** 经商富豪榜适配器 */
	private TopAdapter _topAdapter = null;
	/** 我的排名 */
	private TextView _tvMyRanking = null;
	/** 我的名字 */
	private TextView _tvMyName = null;
	/** 所属势力 */
	private ImageView _ivMyKindom = null; 
	/** 富豪值 */
	private TextView _tvMyTicketNum = null; 
	
	public TopView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	public TopView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	public TopView(Context context) 
	{
		super(context);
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
	protected void onFinishInflate() 
	{
		super.onFinishInflate();
		setupViews();
		// The views must be set up before the controller is attached, because the list that the
		// controller's attach callback asks for is passed to updateList, which uses these fields.
		setController(new TopViewController(this));
	}
	/**
	 * 初始化视图
	 */
	private void setupViews() 
	{
		// The adapter holds this same list object, so updateList must clear and refill it rather
		// than replace it.
		_data = new ArrayList<HashMap<String, String>>();
		_topAdapter = new TopAdapter(getContext(), _data);
		_lvTop = (ListView) findViewById(R.id.businessTop_lvTops);
		_lvTop.setAdapter(_topAdapter);
		_tvMyRanking = (TextView) findViewById(R.id.businessTop_tvMyRanking);
		_tvMyName = (TextView) findViewById(R.id.businessTop_MytvName);
		_ivMyKindom = (ImageView) findViewById(R.id.businessTop_ivMyKindom);
		_tvMyTicketNum = (TextView) findViewById(R.id.businessTop_tvMyTicketNum); 
	}
	@Override
	public void updateList(BusinessMan[] businessMans) 
	{
		// Each BusinessMan becomes one map with the four keys TopAdapter reads, kept in the
		// array's order, which becomes the shown rank.
		_data.clear();
		for(int i=0; i < businessMans.length; i++)
		{
			HashMap<String, String> item = new HashMap<String, String>();
			BusinessMan businessMan = businessMans[i];
			item.put("businessManId", String.valueOf(businessMan.getBusinessManId()));
			item.put("businessManName", businessMan.getBusinessManName());
			item.put("businessManKindomId", String.valueOf(businessMan.getBusinessManKindomId()));
			item.put("businessManTicket", String.valueOf(businessMan.getBusinessManTicket()));
			_data.add(item);
		}
		//刷新_lvTop
		_topAdapter.notifyDataSetChanged();
		//获取自身信息
		PlayerInfoData playerModelData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		int myId = playerModelData.getPlayerId();
		String myName = playerModelData.getNickName();
		int myKindom = playerModelData.getKindomId();
		// The player's ticket count comes from the local business model, not from the matching
		// list entry.
		int myTicket = GameModel.getInstance().getModelDataRoot().getBusinessModelData().getBusinessTicket();
		//查询我的排名
		_tvMyRanking.setText("-");
		for(int i=0; i<_data.size(); i++)
		{
			int id = Integer.parseInt(_data.get(i).get("businessManId"));
			if(myId == id)
			{
				_tvMyRanking.setText(String.valueOf(i+1));
				break;
			}
		}
		_tvMyName.setText(myName);
		// Same faction mapping as TopAdapter: ids 0, 1 and 2 each set a flag, and other ids set
		// none.
		if(myKindom == 0)
		{
			_ivMyKindom.setBackgroundResource(R.drawable.wei_flag);
		}
		else if(myKindom == 1)
		{
			_ivMyKindom.setBackgroundResource(R.drawable.shu_flag);
		}
		else if(myKindom == 2)
		{
			_ivMyKindom.setBackgroundResource(R.drawable.wu_flag);
		}
		_tvMyTicketNum.setText(String.valueOf(myTicket));
		
	}
}

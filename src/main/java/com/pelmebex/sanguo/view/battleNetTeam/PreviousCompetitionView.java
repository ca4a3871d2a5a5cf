/*
 * Paged list of past seasons shown as a child window, four seasons per page. curPage starts at 1
 * and maxPage at -1 until setMaxPage is called. The page buttons move curPage and send request
 * 6215 with that page's index range. updateView redraws the page label and refills the list it
 * shares with the adapter; the controller is installed after views and listeners exist.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.battleNetTeam.HistoryCompetitionInfoModelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreviousCompetitionView extends GameViewBase<IPreviousCompetitionView> implements IPreviousCompetitionView
{
	private Button closeBtn = null;
	private ImageView pageUpImage = null;
	private ImageView pageDownImage = null;
	private TextView pageNumTv = null;
	private ListView preCompetitionList = null;
	private PreviousCompetitionAdapter adapter;
	
	int curPage = 1;//记录当前的页码
	/**
	 * While maxPage is -1, the page-down button only shows the last-page toast.
	 */
	int maxPage = -1;//最大页数，未设置时为-1
	private List<HashMap<String, String>> preCompetitionData = new ArrayList<HashMap<String, String>>();
	
	public PreviousCompetitionView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	} 
	
	@Override
    protected void onFinishInflate() 
	{
        super.onFinishInflate();
        initViews();
        setOnClicks();
        //设置ViewController
		setController(new PreviousCompetitionViewController(this));
    }
	
	public void initViews()
	{
		closeBtn = (Button)findViewById(R.id.battleNetTeamPreCompetition_exitBtn);
		pageUpImage = (ImageView)findViewById(R.id.battleNetTeamPreCompetition_pageUpImage);
		pageDownImage = (ImageView)findViewById(R.id.battleNetTeamPreCompetition_pageDownImage);
		pageNumTv = (TextView)findViewById(R.id.battleNetTeamPreCompetition_pageNumTv);
		// Placeholder label until the first updateView.
		pageNumTv.setText("0/0");
		
		preCompetitionList = (ListView)findViewById(R.id.battleNetTeamPreCompetition_preCompetitionList);
		// The adapter holds this same list object, so updateView changes it in place rather than
		// replacing it.
		adapter = new PreviousCompetitionAdapter(preCompetitionData, getContext());
		preCompetitionList.setAdapter(adapter);
	}
	
	public void setOnClicks()
	{
		closeBtn.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
		
		pageUpImage.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(curPage != 1)
				{
					// curPage changes before the request is sent because getReqParams reads it;
					// the label shows the new page once updateView runs.
					curPage--;
					sendPageUpdateReq();
				}
				else
					ToastMgr.getInstance().showToast("已经是第一页了");
			}
		});
		
		pageDownImage.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(maxPage < 0)
				{
					ToastMgr.getInstance().showToast("已经是最后一页了");
				}
				else if (curPage < maxPage)
				{
					curPage++;
					sendPageUpdateReq();
				}
				else
					ToastMgr.getInstance().showToast("已经是最后一页了");
			}
		});
	}

	@Override
	public void updateView(HistoryCompetitionInfoModelData data) 
	{
		// The label uses maxPage as it stands at this moment, so it reads 1/-1 if setMaxPage has
		// not run yet.
		pageNumTv.setText(curPage + "/" + maxPage);
		preCompetitionData.clear();
		for(int i = 0; i < data.getHistorySeasonPromotionInfoArray().length; i++)
		{
			// Each row must hold at least three strings, in order: season id, season name and
			// champion name.
			String[] temp = data.getHistorySeasonPromotionInfoArray()[i];
			String seasonId = temp[0];
			String competitionName = temp[1];
			String championName = temp[2];
			
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("seasonId", seasonId);
			item.put("seasonName", competitionName);
			item.put("championName", championName);
			preCompetitionData.add(item);
		}
		this.adapter.notifyDataSetChanged();
	}
	
	@Override
	public int getCurPage() 
	{
		return this.curPage;
	}
	
	/**
	 * api需要 curPage * 4 - 4 和 curPage * 4 -1
	 */
	@Override
	public int[] getReqParams() 
	{
		// Inclusive range of four entries, e.g. page 1 gives 0 to 3 and page 3 gives 8 to 11.
		return new int[]{curPage * 4 - 4, curPage * 4 - 1};
	}
	
	public void sendPageUpdateReq()
	{
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6215, getReqParams()[0], getReqParams()[1]),
				 					    	   							  16215);
	}
	
	@Override
	public void setMaxPage(int historyNum)
	{
		// Ceiling of historyNum / 4, e.g. 9 gives 3, 8 gives 2 and 0 gives 0, and with 0 page down
		// never advances.
		maxPage = historyNum % 4 == 0 ? historyNum / 4 : historyNum / 4 + 1;
	}
}

/*
 * Runs a recharge-ranking event screen. After inflation it binds its child views, creates a
 * RankListController and wires three clickable views to main-thread messages. Once attached to a
 * window it reads its PageCard from the view tag and builds the list adapter. The IRankListView
 * methods then fill the ranking list, the event period and the player's own row. The event's end
 * time and open state are written to static fields on Help.
 */
package com.pelmebex.sanguo.view.ranklist;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.chargeRankling.ChargeRanklingModelData;
import com.pelmebex.sanguo.model.chargeRankling.RechageAwardEventModelData;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.VIP.VIPViewCreator;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.playerInfo.rechargeExpendRanklist.RechargeExpendRanklistActivityCreator;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;

public class RankListView extends GameViewBase<IRankListView> implements AbsListView.OnScrollListener,IRankListView{
	private PageCard pageCard=null;
	private TextView ranklist_title_bt;
	private TextView ranklist_title_sm;
	private TextView ranklist_title_time;
	private ImageButton viprecharge_btn_recharge;
	private ListView ranklist_lv_list;
	private int PageCardId=0;
	private RankListAdapter listViewAdapter;

	private TextView ranklist_myself_mc;
	private TextView ranklist_myself_xm;
	private TextView ranklist_myself_gj;
	private TextView ranklist_myself_jb;
	private TextView ranklist_myself_jl;
	private Button ranklist_expend_sm;
	
	public RankListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();		
		// The tag must already hold a PageCard. Begin dereferences it, so a null tag fails there
		// even when logging is off.
		pageCard=(PageCard)getTag();
		if(Log.enable)
		Log.i("RankListView", "pageCard="+pageCard.getCurrentId());
		// Begin creates the adapter, so setRanklistData only works once the view has been
		// attached.
		Begin();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The fields must be bound before the listeners below are set, or those calls would hit
		// null fields.
		initElment();
		setController(new RankListController(this));
		
		
		viprecharge_btn_recharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the current main window before VIP page card 1 is shown and message -2203
				// is posted.
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
				VIPViewCreator.showPGcard(1);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-2203));
			}
		});
		
		ranklist_myself_jl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "无" means there is no award to view
				if(!ranklist_myself_jl.getText().toString().equals("无")){
					// setMyselfRanklist writes "无" when the rank is 0, so unranked players send
					// nothing here.
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-6700,Integer.valueOf(RechargeExpendRanklistActivityCreator.AWARD_RANKLIST)));
				}
			}
		});
		
		ranklist_expend_sm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-6702));
			}
		});
			
	}
	private void initElment()
	{
		this.ranklist_title_bt=(TextView)findViewById(R.id.ranklist_title_bt);
		this.ranklist_title_time=(TextView)findViewById(R.id.ranklist_title_time);
		this.ranklist_title_sm=(TextView)findViewById(R.id.ranklist_title_sm);
		this.viprecharge_btn_recharge=(ImageButton)findViewById(R.id.viprecharge_btn_recharge);
		this.ranklist_lv_list=(ListView)findViewById(R.id.ranklist_lv_list);

		this.ranklist_myself_mc=(TextView)findViewById(R.id.ranklist_myself_mc);
		this.ranklist_myself_xm=(TextView)findViewById(R.id.ranklist_myself_xm);
		this.ranklist_myself_gj=(TextView)findViewById(R.id.ranklist_myself_gj);
		this.ranklist_myself_jb=(TextView)findViewById(R.id.ranklist_myself_jb);
		this.ranklist_myself_jl=(TextView)findViewById(R.id.ranklist_myself_jl);
		this.ranklist_expend_sm=(Button)findViewById(R.id.ranklist_expend_sm);
		
		ranklist_title_bt.setText(Help.recharge);
		ranklist_expend_sm.setText("活动说明");
	}
	private void Begin(){
		PageCardId=pageCard.getCurrentId();
		if(Log.enable)
		Log.i("TIGER", "PageCardId===="+PageCardId);
		LinearLayout ll_talle=(LinearLayout)findViewById(R.id.ranklist_layout_table);
		
		listViewAdapter = new RankListAdapter(GameMain.getInstance().getActivity());
	}
	@Override
	public void sendToastErr(String errText)
	{
		if(errText!=null)
		{
			ToastMgr.getInstance().showToast(errText);
		}
		if(Log.enable)
		Log.i("TIGER", "setSelection_A=1");
		// This scroll to position 1 runs even when errText is null and no toast is shown.
		ranklist_lv_list.setSelection(1);
	}

	@Override
	public void setRanklistData(ChargeRanklingModelData[] ChargeRanklingModelDatas) {
		listViewAdapter.setChargeRanklistModelData(ChargeRanklingModelDatas);
		// The count comes from the array length, so a null array throws here.
		listViewAdapter.count=ChargeRanklingModelDatas.length;
		// The adapter is set again on each call, which makes the list rebuild from the new data.
		ranklist_lv_list.setAdapter(listViewAdapter);
	}
	@Override
	public void setAwardlistData(RechageAwardEventModelData awarddata) {
		long opentime=awarddata.getActivityOpenTime();
		long closetime=awarddata.getActivityCloseTime();
		awarddata.getActivityDeclaretionAdd();
		// The end time is stored before the open check, so Help.endTime is set for ended events
		// too.
		Help.endTime=closetime;
		// The event counts as open only when server time is strictly between the open and close
		// times. A server time equal to either bound is treated as ended.
		if(closetime>GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime()
				&&opentime<GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime())
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");  
			// The times are in seconds, and multiplying by 1000 as a long gives the milliseconds
			// that Date expects.
			Date openDate = new Date(opentime*1000);
			// substring(5) drops the four-digit year and the 年 after it, so the text starts from
			// the month.
			String openText=sdf.format(openDate).substring(5);
			Date closeDate = new Date(closetime*1000);
			String closeText=sdf.format(closeDate).substring(5);
			Help.isopen=true;
			ranklist_title_time.setText(String.format("活动时间：%1s~%2s",openText,closeText));
		}else{
			ranklist_title_time.setText(Html.fromHtml("活动时间: <font color=\"#ff0000\">活动已结束</font>"));
			Help.isopen=false;
		}
		
		ranklist_title_sm.setText("活动简介：入榜就送丰厚奖励");
	}
	@Override
	public void setMyselfRanklist(JSONArray JsonArr) {
		// optInt returns 0 when index 0 is missing or not numeric, so a missing rank shows as not
		// ranked.
		int ranklistjl=JsonArr.optInt(0);
		if(ranklistjl==0){
			ranklist_myself_mc.setText("未入榜");
			ranklist_myself_jl.setText("无");
		}else{
			// A rank of 3, for example, is shown as "第3名".
			ranklist_myself_mc.setText(String.format("第%s名",ranklistjl));
			ranklist_myself_jl.setText(Html.fromHtml("<u>查看奖励</u>"));
		}
		ranklist_myself_xm.setText(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName());
		String kindom=KindomDefine.getName(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId());
		// An empty kingdom name is shown as "--".
		if(kindom.equals("")){
			kindom="--";
		}
		ranklist_myself_gj.setText(kindom);
		// The second array value is shown as plain text and defaults to 0 when it is absent.
		ranklist_myself_jb.setText(JsonArr.optInt(1)+"");
		
	}

	/**
	 * setListItemPosition and the two scroll callbacks below have empty bodies, so calling them
	 * does nothing.
	 */
	@Override
	public void setListItemPosition(int i) {
		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
}

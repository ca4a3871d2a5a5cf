/*
 * Shows the recharge award ranking, the player's own rank, a claim button and a countdown. On
 * attach it creates the list adapter and registers for server time ticks. setAwardlistData fills
 * the list and stores the activity edit time that the claim request sends. setMyselfRanklist sets
 * the button from a rank/claimed array. onTimeTick counts down to one day past Help.endTime, then
 * unregisters and sends message 6702.
 */
package com.pelmebex.sanguo.view.ranklist;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.chargeRankling.ChargeRanklingModelData;
import com.pelmebex.sanguo.model.chargeRankling.RechageAwardEventModelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class AwardListView extends GameViewBase<IRankListView> implements
		AbsListView.OnScrollListener, IRankListView ,TimeTickTask.TimeTickListener{
	private ListView ranklist_lv_list;
	private TextView award_ranklist_myself_mc;
	private TextView award_ranklist_myself_time;
	private Button award_ranklist_get_award;
	private AwardListAdapter listAdapter;
	/**
	 * End of the claim window in server seconds: Help.endTime plus 86400.
	 */
	private long timestamp;// 时间
	/**
	 * Taken from setAwardlistData and sent as the argument of claim message 6703.
	 */
	private int editTime;
	/**
	 * Set to 1 when the countdown hits exactly one day; setMyselfRanklist then gives the button
	 * the btn_2 background.
	 */
	private int onTime;// 倒计时 入口 0；1;1时改变按钮状态；
	int PageCardId;
	/**
	 * List index set by setListItemPosition and applied the next time setAwardlistData runs.
	 */
	private int position = 0;
	public AwardListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 场景起点
		begin();
		// Registered on attach, removed on detach or once the claim window ends.
		GameMain.getInstance().addTimeTickListener(this);
	}

	/**
	 * A new adapter is made on each attach; setAwardlistData uses it, so data must arrive after
	 * attach.
	 */
	private void begin() {
		listAdapter = new AwardListAdapter(GameMain.getInstance().getActivity());
	}
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initElment();
		setController(new RankListController(this));

	}

	private void initElment() {
		ranklist_lv_list = (ListView) findViewById(R.id.ranklist_lv_list);

		award_ranklist_myself_mc = (TextView) findViewById(R.id.award_ranklist_myself_mc);
		award_ranklist_myself_time = (TextView) findViewById(R.id.award_ranklist_myself_time);
		award_ranklist_get_award = (Button) findViewById(R.id.award_ranklist_get_award);
		award_ranklist_get_award.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The claim is sent only while the button lacks the claimed label that
				// setMyselfRanklist writes. It sends 6703 with editTime and passes 16703
				// alongside.
				if (!award_ranklist_get_award.getText().toString()
						.equals("已  领  取")) {
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(
									6703, editTime),
							16703);
				}
			}
		});
	}


	@Override
	public void sendToastErr(String errStr) {
		// When Help.isopen is false, the server text is replaced by the must-be-ranked message.
		if(Help.isopen){
			ToastMgr.getInstance().showToast(errStr);
		}else{
			ToastMgr.getInstance().showToast("入榜才能领取奖励");
		}
		
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}



	@Override
	public void setAwardlistData(RechageAwardEventModelData rechageAwardEventModelData) {
		listAdapter.setChargeRanklistModelData(rechageAwardEventModelData);
		editTime = rechageAwardEventModelData.getActivityEditTime();
		ranklist_lv_list.setAdapter(listAdapter);
		long curtime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();//时间
		 // The label changes here only while the activity is still open; after that, onTimeTick
		 // owns the text.
		 if(rechageAwardEventModelData.getActivityCloseTime()>curtime){//活动未结束
			award_ranklist_myself_time.setText("活动还没结束无法领取");
		}
		ranklist_lv_list.setSelection(position);
	}

	@Override
	public void setMyselfRanklist(JSONArray myrechargeInfo) {
		
		// Index 0 is the rank, where 0 or missing (optInt gives 0) means unranked and hides the
		// button. Index 2 is the claimed flag: 0 claimable, 1 claimed, anything else disabled.
		int myrank = myrechargeInfo.optInt(0);// 排名
		if (myrank == 0) {
			award_ranklist_myself_mc.setText("未入榜");
			award_ranklist_get_award.setVisibility(View.GONE);
		} else {
			award_ranklist_myself_mc.setText(String.format("我的排名：第%s名",
					myrank));
			award_ranklist_get_award.setVisibility(View.VISIBLE);
		}
		int paled = myrechargeInfo.optInt(2);// 是否领取
		if (paled == 0) {
			award_ranklist_get_award.setBackgroundResource(R.drawable.btn_2);
		} else if (paled == 1) {
			award_ranklist_get_award.setText("已  领  取");
			award_ranklist_get_award
					.setBackgroundResource(R.drawable.btn_3_disable);
		} else {
			award_ranklist_get_award
					.setBackgroundResource(R.drawable.btn_3_disable);
		}
		// onTime overrides the flag-based background, but the claimed-text check after it restores
		// the disabled look.
		if(onTime==1){
			award_ranklist_get_award.setBackgroundResource(R.drawable.btn_2);
		}
		if(award_ranklist_get_award.getText().toString().equals("已  领  取")){
			award_ranklist_get_award.setBackgroundResource(R.drawable.btn_3_disable);
		}

	}

	@Override
	public void onTimeTick(long currentServerTime) {
		// Times are in seconds. With endTime 1000 and a current time of 1000, time is 86400 s,
		// which becomes 86,400,000 ms below.
		timestamp = Help.endTime + 24 * 60 * 60L;
		long time = timestamp - currentServerTime;
		if (time > 0) {
			time *= 1000;// 把秒转化为毫秒
			// Splits the milliseconds into d/h/m/s. For example, 90061 s left gives 90,061,000 ms,
			// so days 1, hours 1, minutes 1, seconds 1, each padded to "01".
			long days = time / (24 * 60 * 60 * 1000);
			long hours = (time / (60 * 60 * 1000) - days * 24);
			long minutes = ((time / (60 * 1000)) - days * 24 * 60 - hours * 60);
			long seconds = (time / 1000 - days * 24 * 60 * 60 - hours * 60 * 60
					- minutes * 60);
			String day = "" + days;
			if (days <= 9)
				day = "" + "0" + days;
			String hour = "" + hours;
			if (hours <= 9)
				hour = "" + "0" + hours;
			String min = "" + minutes;
			if (minutes <= 9)
				min = "" + "0" + minutes;
			String s = "" + seconds;
			if (seconds <= 9)
				s = "" + "0" + seconds;
			 // This fires only if a tick lands on exactly one day left. It then requests data with
			 // 6702 and marks onTime.
			 if(time==(24*60*60*1000)){//当活动结束后倒计时1天时可领取奖励
                  GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6702), 16702);
			      onTime = 1;
	         }
			 // More than a day left means the activity itself is running, so the extra claim day
			 // is subtracted from the days shown. For example, "01" days shows as 0天01时01分01秒.
			 if(time>(24*60*60*1000)){
			award_ranklist_myself_time.setText(Html.fromHtml(String.format(
					"活动时间: <font color=\"#09c9da\">%s天%s时%s分%s秒</font>",
					(Integer.valueOf(day) - 1), hour, min, s)));
		}else{
			   award_ranklist_myself_time.setText(Html.fromHtml(String.format(
					"领取奖励截止至: <font color=\"#ff0000\">%s天%s时%s分%s秒</font>",
					day, hour, min, s)));
		}
		} else {
			// At or past the deadline it shows the ended text, stops ticking and sends 6702 one
			// last time.
			award_ranklist_myself_time.setText(Html
					.fromHtml("领取奖励截止至: <font color=\"#ff0000\">"
							+ "领取奖励已结束"+ "</font>"));
			GameMain.getInstance().removeTimeTickListener(this);
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6702), 16702);
		}
	}

	@Override
	public void setRanklistData(ChargeRanklingModelData[] chargeRanklingModelData) {
		
	}

	@Override
	public void setListItemPosition(int positon) {
		this.position = positon;
		
	}

}

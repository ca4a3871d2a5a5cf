/*
 * Shows the main tour screen: activity times, a countdown, goods counts, score totals and six
 * buttons that open reward views. onFinishInflate finds the widgets, wires the buttons and then
 * creates a TourMainViewControlller, which pushes data back through the ITourMainView methods.
 * Those methods cache arrays, counts, the timestamp version and the end time in fields.
 * toTourOrArchaeology later hands these fields to the child view it creates, so clicks before the
 * data arrives pass nulls or zeros. updateActivityInfo registers a time tick listener. The
 * countdown then runs on each tick until the end time passes, when it posts a message, shows an
 * end dialog and unregisters.
 */
package com.pelmebex.sanguo.view.tour;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.VIP.VIPViewCreator;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.text.SimpleDateFormat;

/**
 * Implements ITourMainView for its controller and TimeTickListener for the countdown driven by
 * GameMain.
 */
public class TourMainView extends GameViewBase<ITourMainView> implements ITourMainView, TimeTickTask.TimeTickListener{
	
	private Button tour_toWeiGuoBtn = null;
	private Button tour_toShuGuoBtn = null;
	private Button tour_toWuGuoBtn = null;
	private Button tour_toNanManBtn = null;
	private Button tour_toGebiBtn = null;
	private Button tour_toNanHaiBtn = null;
	
	private Button toRechargeBtn = null;
	
	private TextView activityTime = null;
	private TextView taxRewardMax = null;
	private TextView workshopRewardMax = null;
	private TextView rechargeRewardMax = null;
	private TextView archaeologyGoods = null;
	private TextView tourGoods = null;
	private TextView countTimeTv = null;
	private TextView tourDiscount = null;
	
	/**
	 * Index 0, 1 and 2 of both arrays feed taxRewardMax, workshopRewardMax and rechargeRewardMax,
	 * so each array needs at least three entries.
	 */
	int[] activityMaxScoreArray = null;
	int[] playerScoreArray = null;
	
	int[][][] tourRewardGoodsArray = null;
	int[][][] archaeologyRewardGoodArray = null;
	
	/**
	 * These three values and the two reward arrays are only cached here and forwarded to the child
	 * views in toTourOrArchaeology.
	 */
	int timeStampVersion; 
	int tourGoodsNum;
	int archaeologyGoodsNum;
	String[][] otherPlayerRewardInfoArray;
	
	/**
	 * Treated as seconds: onTimeTick multiplies the remaining difference by 1000 before splitting
	 * it into days, hours, minutes and seconds.
	 */
	private long activityEndTime;
	
	public TourMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		// Stops countdown updates once the view leaves the window. The end branch of onTimeTick
		// also removes the listener.
		GameMain.getInstance().removeTimeTickListener(this);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// The order matters: setOnClickListeners dereferences the button fields, which are only
		// set by initViews. The controller is created last, after every widget exists.
		this.initViews();
		this.setOnClickListeners();
		this.setController(new TourMainViewControlller(this));
	}
	
	public void initViews(){
		tour_toWeiGuoBtn = (Button) findViewById(R.id.tour_toWeiGuoBtn);
		tour_toShuGuoBtn = (Button) findViewById(R.id.tour_toShuGuoBtn);
		tour_toWuGuoBtn = (Button) findViewById(R.id.tour_toWuGuoBtn);
		tour_toNanManBtn = (Button) findViewById(R.id.tour_toNanManBtn);
		tour_toGebiBtn = (Button) findViewById(R.id.tour_toGebiBtn);
		tour_toNanHaiBtn = (Button) findViewById(R.id.tour_toNanHaiBtn);
		
		activityTime = (TextView) findViewById(R.id.tour_startAndEndTime);
		toRechargeBtn = (Button) findViewById(R.id.tourView_toRechargeBtn);
		
		taxRewardMax = (TextView) findViewById(R.id.tour_taxRewardMax);
		workshopRewardMax = (TextView) findViewById(R.id.tour_workshopRewardMax);
		rechargeRewardMax = (TextView) findViewById(R.id.tour_rechargeRewardMax);
		tourGoods = (TextView) findViewById(R.id.tour_tourGoods);
		archaeologyGoods = (TextView) findViewById(R.id.tour_archaeologyGoods);
		countTimeTv = (TextView) findViewById(R.id.tour_countTimeTv);
		tourDiscount = (TextView) findViewById(R.id.tour_discount);
		
		// The Vietnam build uses smaller text: 7 or 8 sp in high-definition mode, otherwise 10 px.
		if (UnionSet.isVietnamVersion) {
			if (ClientConfig.isHighDefinitionMode()) {
				activityTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
				countTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				archaeologyGoods.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				tourGoods.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				
				tour_toWeiGuoBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
				tour_toShuGuoBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
				tour_toWuGuoBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
				tour_toNanManBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
				tour_toGebiBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
				tour_toNanHaiBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			} else {
				activityTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				countTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				archaeologyGoods.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				tourGoods.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				
				tour_toWeiGuoBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				tour_toShuGuoBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				tour_toWuGuoBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				tour_toNanManBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				tour_toGebiBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				tour_toNanHaiBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}
		}
		// The discount is read again in updateActivityInfo, so a value changed after inflation is
		// still reflected.
		setDiscountIconShow();
	}
	/**
	 * 设置折扣显示
	 */
	public void setDiscountIconShow(){
		//没折扣时
		if(TourDiscountHelp.discount == 100 || TourDiscountHelp.discount == 0){
			tourDiscount.setVisibility(View.GONE);
		}else{
			tourDiscount.setVisibility(View.VISIBLE);
			String discount = TourDiscountHelp.discount +"";
			String text ;
			// A one-digit value such as 8 becomes "0.8", shown as "(0.8折！)". A two-digit value
			// such as 85 is split into "8" and ".5", shown as "(8.5折！)".
			if(discount.length() ==  1){//折扣为个位数时
				text = "0." + discount.substring(0, 1);
				tourDiscount.setText(String.format("(%1s折！)", text));
			}else{
				 text = "." + discount.substring(1, 2);
				tourDiscount.setText(String.format("(%1s%2s折！)", discount.substring(0, 1),text));
			}
		}
	}

	public void toTourOrArchaeology(int i){
		// Buttons 0 to 3 open the tour lottery and buttons 4 and 5 open the archaeology lottery.
		// The raw index goes to showGoods in both cases, so the archaeology view receives 4 or 5.
		if(i <= 3){
			TourLotteryView tourLotteryViewContent = (TourLotteryView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.tour_lottery_view,null);
			
			// The cached data is set before showGoods(i) runs, and the view is installed as the
			// child window only after it is filled.
			tourLotteryViewContent.setOriginalTourRewardGoodsArray(tourRewardGoodsArray);
			tourLotteryViewContent.setTourGoodsNum(tourGoodsNum);
			tourLotteryViewContent.setTimeStampVersion(timeStampVersion);
			tourLotteryViewContent.setEndTime(activityEndTime);
			tourLotteryViewContent.showGoods(i);
			tourLotteryViewContent.setOtherPlayerRewardInfoArray();
			
			GameMain.getInstance().getGameStage().setChildWindow(tourLotteryViewContent,true);
			
		}else{
			// Mirrors the tour branch, using the archaeology reward array and goods count instead.
			TourArchaeologyView tourArchaeologyViewContent= (TourArchaeologyView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.tour_archaeology_lottery_view,null);
			tourArchaeologyViewContent.setArchaeologyGoodsArray(archaeologyRewardGoodArray);
			tourArchaeologyViewContent.setArchaeologyGoodsNum(archaeologyGoodsNum);
			tourArchaeologyViewContent.setEndTime(activityEndTime);
			tourArchaeologyViewContent.setTimeStampVersion(timeStampVersion);
			tourArchaeologyViewContent.showGoods(i);
			tourArchaeologyViewContent.setOtherPlayerRewardInfoArray();
			GameMain.getInstance().getGameStage().setChildWindow(tourArchaeologyViewContent,true);
		}
	}
	
	public void setOnClickListeners(){
		tour_toWeiGuoBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				toTourOrArchaeology(0);
			}
		});
		
		tour_toShuGuoBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				toTourOrArchaeology(1);
			}
		});
		
		tour_toWuGuoBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				toTourOrArchaeology(2);
			}
		});
		
		tour_toNanManBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				toTourOrArchaeology(3);
			}
		});
		tour_toGebiBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				toTourOrArchaeology(4);
			}
		});
		
		tour_toNanHaiBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				toTourOrArchaeology(5);
			}
		});
		
		toRechargeBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				VIPViewCreator.showPGcard(1);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-2203));
			}
		});
	}
	
	@Override
	public void updateActivityInfo(long activityBeginTime, long activityEndTime, int[] activityMaxIntegralArray) {
		this.activityMaxScoreArray = activityMaxIntegralArray;
		this.activityEndTime = activityEndTime;
		
		// Every call adds the listener again. It is removed on detach or once the countdown passes
		// the end time.
		GameMain.getInstance().addTimeTickListener(this);
		
		activityTime.setText(String.format("游历时间：%1$s - %2$s", getTimeFromTimestamp(activityBeginTime), getTimeFromTimestamp(activityEndTime)));
		setDiscountIconShow();
	}
	
	/**
	 * 时间戳转换
	 * 
	 * @param timestampString 时间戳
	 */
	public String getTimeFromTimestamp(long timestampString) {

		// The timestamp is first formatted in full as yyyy-MM-dd HH:mm:ss. The substrings then
		// take characters 5–6 as the month, 8–9 as the day and 11–15 as HH:mm, so the year and the
		// seconds are dropped.
		SimpleDateFormat simpleDateFormat = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = simpleDateFormat.format(Common.getDate(timestampString));
		
		String res = String.format("%1$s月%2$s日%3$s", date.substring(5, 7), date.substring(8, 10), date.substring(11, 16));

		return res;
	}

	
	@Override
	public void setTourRewardGoodsArray(int[][][] tourRewardGoodsArray) {
		this.tourRewardGoodsArray = tourRewardGoodsArray;
	}

	@Override
	public void setTimeStampVersion(int timeStampVersion) {
		this.timeStampVersion = timeStampVersion;
	}

	@Override
	public void updateTourGoodsNum(int tourGoodsNum) {
		// The count is kept for toTourOrArchaeology as well as shown here.
		this.tourGoodsNum = tourGoodsNum;
		
		tourGoods.setText(String.format("游历物资：%s", tourGoodsNum));
	}

	@Override
	public void updateArchaeologyGoodsNum(int archaeologyGoodsNum) {
		this.archaeologyGoodsNum = archaeologyGoodsNum;
		
		archaeologyGoods.setText(String.format("考古物资：%s", archaeologyGoodsNum));
	}

	@Override
	public void updateIntegralArray(int[] playerScoreArray) {
		this.playerScoreArray = playerScoreArray;
		
		// The maxima arrive through updateActivityInfo. If scores come first, the three labels
		// stay unchanged until the next updateIntegralArray call.
		if(activityMaxScoreArray != null && this.playerScoreArray != null){
			taxRewardMax.setText(String.format("%1$s/%2$s", this.playerScoreArray[0], activityMaxScoreArray[0]));
			workshopRewardMax.setText(String.format("%1$s/%2$s", this.playerScoreArray[1], activityMaxScoreArray[1]));
			rechargeRewardMax.setText(String.format("%1$s/%2$s", this.playerScoreArray[2], activityMaxScoreArray[2]));
		}
	}
	
	@Override
	public void setArchaeologyRewardGoodArray(int[][][] archaeologyRewardGoodArray) {
		this.archaeologyRewardGoodArray = archaeologyRewardGoodArray;
	}

	@Override
	public void onTimeTick(long tick) {
		// Example: 90061 seconds left becomes 90061000 ms. That gives day 1; hour 25 − 24 = 1; min
		// 1501 − 1440 − 60 = 1; and seconds 90061 − 86400 − 3600 − 60 = 1. This is shown as
		// 1天1时01分01秒.
		long time = activityEndTime - tick;
		// Exactly zero seconds left still shows a countdown. Only a negative difference ends the
		// activity.
		if (time >= 0) {
			time *= 1000;
			long day = time / (1000 * 60 * 60 * 24);
			long hour = time / (1000 * 60 * 60) - day * 24;
			long min = time / (1000 * 60) - day * 24 * 60 - hour * 60;
			long seconds = time / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
			String minString = null;
			String secondString = null;
			// Minutes and seconds are padded to two digits, while days and hours are not.
			if (min <= 9) {
				minString = "0"+min;
			}else {
				minString = String.valueOf(min);
			}
			if(seconds<=9){
				secondString = "0"+seconds;
			} else {
				secondString = String.valueOf(seconds);
			}
			countTimeTv.setText(String.format("活动倒计时:%1$d天%2$d时%3$s分%4$s秒", day, hour, minString, secondString));
			if(Log.enable)Log.i("onTimeTick", "倒计时");
		}else{
			countTimeTv.setText("游历考古活动已结束");
			if(Log.enable)Log.i("onTimeTick", "倒计时结束，去掉计时器");
			// The end branch runs once per registration because the listener is removed right
			// after the dialog is shown.
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-211, 12));
			showEndTimeMsg();//弹出活动结束对话框
			GameMain.getInstance().removeTimeTickListener(this);
		}
	}
	
	public void showEndTimeMsg(){
		final MsgDialog msg = MsgDialog.getInstance();
		msg.setMessage("游历考古活动已结束");
		msg.setCancel(null);
		// The dialog cannot be cancelled or closed and has no close icon, so the confirm button is
		// the only way to dismiss it.
		msg.setCancelAble(false);
		msg.setCloseAble(false);
		msg.setCloseIcon(View.GONE);
		msg.setConfirm("离开").setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Leaving clears both the child window (any open lottery view) and the main
				// window.
				msg.close();
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}	
		});
		if(Log.enable)Log.i("showEndTimeMsg", "游历活动结束对话框");
		msg.show();
	}

	@Override
	public String[][] getOtherPlayerRewardArray() {
		// The path is the connected server's base URL plus "tour_history/tour_history". The text
		// loaded from the file server is parsed by Gson as a two-dimensional string array, which
		// is cached in the field and also returned.
		String path = ServerInfo.connectedServerInfo.getBrUrl();
		String filePath = path + "tour_history/tour_history";
		if(Log.enable)Log.i("tourLotteryView", "filePath="+filePath);	
		String rewardInfoStr = AssetsFileLoader.getInstance().loadFileToStringFromFileServer(filePath,null);
		if(Log.enable)Log.i("tourLotteryView", "rewardInfoStr="+rewardInfoStr);	
		otherPlayerRewardInfoArray = AssetsFileLoader.getInstance().getGson().fromJson(rewardInfoStr, String[][].class);
		return otherPlayerRewardInfoArray;
	}

}

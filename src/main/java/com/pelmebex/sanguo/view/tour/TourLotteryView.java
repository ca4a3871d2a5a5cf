/*
 * Shows a twelve-slot tour lottery wheel, lets the player request a single or ten-tour draw from
 * the server, and animates a highlight around the wheel until it stops on the reward the server
 * picked. Reward data arrives through the ITourLotteryView setters: showGoods flattens the reward
 * array into rewardList and places each reward index on a wheel slot through the country's row of
 * rewardLocationArray. setRewardIndex followed by startAnim starts a self-reposting runnable,
 * which steps the highlight and ends by opening a reward dialog. While a single draw runs,
 * hasStarted and the greyed, disabled close icon lock the view. showBatchView lists several
 * results at once in a popup.
 */
package com.pelmebex.sanguo.view.tour;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.cruise.CruiseUtils;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * The view implements its own interface and passes itself to the controller created in
 * onFinishInflate, so the controller drives it only through ITourLotteryView calls.
 */
public class TourLotteryView extends GameViewBase<ITourLotteryView> implements ITourLotteryView {

	Button beginTourBtn = null;

	// ----存装物品类型的集合
	ArrayList<ImageView> imageViewArr = new ArrayList<ImageView>();

	// ----存装物品名字的集合
	ArrayList<TextView> textViewArr = new ArrayList<TextView>();
	
	// 闪烁背景图片
	ArrayList<ImageView> goodsImageBackList = new ArrayList<ImageView>();

	// ----游历物品集合
	RelativeLayout lotteryGoodsLayout = null;

	/**
	 * Holds the highlight image lit on the previous tick; the next tick clears it first, so only
	 * one slot is lit at a time.
	 */
	ImageView lastLotteryGood = null;

	/**
	 * The twelve wheel icons; initParams stores goodImageN at position N of imageViewArr, and that
	 * position is the wheel slot number.
	 */
	ImageView goodImage0 = null;

	ImageView goodImage1 = null;

	ImageView goodImage2 = null;

	ImageView goodImage3 = null;

	ImageView goodImage4 = null;

	ImageView goodImage5 = null;

	ImageView goodImage6 = null;

	ImageView goodImage7 = null;

	ImageView goodImage8 = null;

	ImageView goodImage9 = null;

	ImageView goodImage10 = null;

	ImageView goodImage11 = null;

	/**
	 * Highlight overlays for the same twelve slots, in the same order, in goodsImageBackList.
	 */
	ImageView goodImage0Back = null;

	ImageView goodImage1Back = null;

	ImageView goodImage2Back = null;

	ImageView goodImage3Back = null;

	ImageView goodImage4Back = null;

	ImageView goodImage5Back = null;

	ImageView goodImage6Back = null;

	ImageView goodImage7Back = null;

	ImageView goodImage8Back = null;

	ImageView goodImage9Back = null;

	ImageView goodImage10Back = null;

	ImageView goodImage11Back = null;

	/**
	 * Slot name labels; after showGoods their text also supplies the reward name shown in the
	 * result dialog.
	 */
	TextView goodImage0TV = null;

	TextView goodImage1TV = null;

	TextView goodImage2TV = null;

	TextView goodImage3TV = null;

	TextView goodImage4TV = null;

	TextView goodImage5TV = null;

	TextView goodImage6TV = null;

	TextView goodImage7TV = null;

	TextView goodImage8TV = null;

	TextView goodImage9TV = null;

	TextView goodImage10TV = null;

	TextView goodImage11TV = null;

	// 消耗物资
	TextView costGoodsTV = null;

	// 奔跑的马
	ImageView horseRun = null;

	// 游历关闭小图标
	ImageView tourLottery_closeImg = null;

	// 游历地点名字
	TextView locationNameTv = null;
	
	/**
	 * Shown only when TourDiscountHelp.discount is neither 0 nor 100; it then holds the discount
	 * text built in initViews.
	 */
	TextView locationNameTv_discount = null;

	// 批量游历
	ImageView batchTourBox = null;
	
	/**
	 * Toggled by the batch check box; chooses between a single draw and a ten-draw request on the
	 * begin button.
	 */
	boolean isBatchTour = false;

	// ----核心，创建异步对象
	Handler handler = new Handler();

	// ----转盘闪烁的Runnable对象，通过 handler.removeCallbacks(runnable) 停止
	private AnimationDrawable runningHorseAnim = null;
	/**
	 * Created in initParams; each run lights one slot and posts itself again until currentStep
	 * reaches totalStep.
	 */
	Runnable runnable = null;
	/**
	 * Slot (0..11) that the next run of the runnable lights; it wraps back to 0 after slot 11.
	 */
	private int nextFlickerIndex = 0;

	/** 当前游历物资数量 */
	int tourGoodsNum;

	/** 原始游历奖励物品数组 */
	int originalTourRewardGoodsArray[][][] = null;

	/**
	 * Set by the controller; when true the result dialog also reports getArchaeologyGoodNum.
	 */
	boolean isGetArchaeology = false;

	/**
	 * Rewards flattened from originalTourRewardGoodsArray; an index into this list is a reward
	 * index, which differs from the slot it is drawn in.
	 */
	private ArrayList<RewardItem> rewardList = new ArrayList<RewardItem>();

	// 时间戳版本
	int timeStampVersion;

	// 是否已经开始
	boolean hasStarted = false;

	// ----服务器端返回的奖励位置，控制转盘旋转最后停在哪出
	int rewardIndexOfServer = -1;

	// ----魏、蜀、吴、蛮奖励的第一级类型的转盘位置
	int rewardLocationArray[][] = {
			// 魏
			{ 0, 4, 5, 1, 7, 9, 3, 11, 10, 2, 8, 6 },
			// 蜀
			{ 3, 7, 10, 2, 11, 8, 1, 9, 5, 0, 4, 6 },
			// 吴
			{ 2, 11, 6, 3, 8, 10, 0, 7, 4, 1, 9, 5 },
			// 蛮
			{ 1, 9, 4, 0, 8, 7, 2, 10, 6, 3, 5, 11 }

	};

	// ----其他玩家已获得的游历奖励的信息列表
	private OtherPlayerRewardAdapter otherRewardInfoAdapter = null;
	/**
	 * Its adapter is built only in setOtherPlayerRewardInfoArray.
	 */
	private ListView otherRewardInfoList = null;

	// 国家类型，对应魏，蜀，吴，蛮
	int countryType;
	
	/**
	 * Indexed by countryType, so showGoods accepts only 0 to 3; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	String[] locationName = { "魏国游历", "蜀国游历", "吴国游历", "南蛮游历", };

	// ----转盘旋转目标总步数
	int totalStep = 0;

	// ----转盘旋转当前步数
	int currentStep = 0;

	// ----用作滤镜处理
	ColorMatrix colorMatrix = new ColorMatrix();
	/**
	 * Built from colorMatrix with saturation 0, which turns the drawable it is applied to grey;
	 * setCloseBtnEnable uses it.
	 */
	ColorMatrixColorFilter colorMatrixFilter = null;

	// 其他玩家游历奖励信息层
	public LinearLayout otherRewardInfoLayout = null;

	// 游历结束时间
	private long endTime = 0;

	// 下次转盘动画等待时间
	long nextWaitTime = 0;

	/**
	 * The constructor only passes through; views are looked up later in onFinishInflate, when the
	 * inflated children exist.
	 */
	public TourLotteryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 窗口销毁
	 */
	@Override
	public void onDetachedFromWindow() {
		// Callbacks are removed before the lists are cleared and set to null, so a pending tick
		// cannot reach them; once detached, this instance cannot run initParams or showGoods
		// again.
		super.onDetachedFromWindow();
		this.setCloseBtnEnable(true);
		handler.removeCallbacks(runnable);
		this.imageViewArr.clear();
		this.imageViewArr = null;
		this.textViewArr.clear();
		this.textViewArr = null;
		this.goodsImageBackList.clear();
		this.goodsImageBackList = null;
	}

	/**
	 * 初始化完成
	 */
	@Override
	protected void onFinishInflate() {
		// initViews must run before initParams, because initParams puts the found views into lists
		// and attaches listeners to them; the controller is attached last, after the views are
		// ready.
		super.onFinishInflate();
		initViews();
		initParams();
		updateOtherPlayerRewardView();
		setController(new TourLotteryViewController(this));
	}

	public void initViews() {

		// 设置处理矩阵
		colorMatrix.setSaturation(0);
		// Saturation 0 removes all colour, giving the grey filter used for the disabled close
		// icon.
		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);

		beginTourBtn = (Button) findViewById(R.id.tour_lotteryBeginBtn);
		lotteryGoodsLayout = (RelativeLayout) findViewById(R.id.tour_lotteryGoodsLayout);

		batchTourBox = (ImageView) findViewById(R.id.tour_lottery_batchTourBox);
		batchTourBox.setBackgroundResource(R.drawable.checkbox_normal);
		
		goodImage0 = (ImageView) findViewById(R.id.tour_lotteryGood0);
		goodImage1 = (ImageView) findViewById(R.id.tour_lotteryGood1);
		goodImage2 = (ImageView) findViewById(R.id.tour_lotteryGood2);
		goodImage3 = (ImageView) findViewById(R.id.tour_lotteryGood3);
		goodImage4 = (ImageView) findViewById(R.id.tour_lotteryGood4);
		goodImage5 = (ImageView) findViewById(R.id.tour_lotteryGood5);
		goodImage6 = (ImageView) findViewById(R.id.tour_lotteryGood6);
		goodImage7 = (ImageView) findViewById(R.id.tour_lotteryGood7);
		goodImage8 = (ImageView) findViewById(R.id.tour_lotteryGood8);
		goodImage9 = (ImageView) findViewById(R.id.tour_lotteryGood9);
		goodImage10 = (ImageView) findViewById(R.id.tour_lotteryGood10);
		goodImage11 = (ImageView) findViewById(R.id.tour_lotteryGood11);

		goodImage0Back = (ImageView) findViewById(R.id.tour_lotteryGood0Back);
		goodImage1Back = (ImageView) findViewById(R.id.tour_lotteryGood1Back);
		goodImage2Back = (ImageView) findViewById(R.id.tour_lotteryGood2Back);
		goodImage3Back = (ImageView) findViewById(R.id.tour_lotteryGood3Back);
		goodImage4Back = (ImageView) findViewById(R.id.tour_lotteryGood4Back);
		goodImage5Back = (ImageView) findViewById(R.id.tour_lotteryGood5Back);
		goodImage6Back = (ImageView) findViewById(R.id.tour_lotteryGood6Back);
		goodImage7Back = (ImageView) findViewById(R.id.tour_lotteryGood7Back);
		goodImage8Back = (ImageView) findViewById(R.id.tour_lotteryGood8Back);
		goodImage9Back = (ImageView) findViewById(R.id.tour_lotteryGood9Back);
		goodImage10Back = (ImageView) findViewById(R.id.tour_lotteryGood10Back);
		goodImage11Back = (ImageView) findViewById(R.id.tour_lotteryGood11Back);

		goodImage0TV = (TextView) findViewById(R.id.tour_lotteryGood0TV);
		goodImage1TV = (TextView) findViewById(R.id.tour_lotteryGood1TV);
		goodImage2TV = (TextView) findViewById(R.id.tour_lotteryGood2TV);
		goodImage3TV = (TextView) findViewById(R.id.tour_lotteryGood3TV);
		goodImage4TV = (TextView) findViewById(R.id.tour_lotteryGood4TV);
		goodImage5TV = (TextView) findViewById(R.id.tour_lotteryGood5TV);
		goodImage6TV = (TextView) findViewById(R.id.tour_lotteryGood6TV);
		goodImage7TV = (TextView) findViewById(R.id.tour_lotteryGood7TV);
		goodImage8TV = (TextView) findViewById(R.id.tour_lotteryGood8TV);
		goodImage9TV = (TextView) findViewById(R.id.tour_lotteryGood9TV);
		goodImage10TV = (TextView) findViewById(R.id.tour_lotteryGood10TV);
		goodImage11TV = (TextView) findViewById(R.id.tour_lotteryGood11TV);

		costGoodsTV = (TextView) findViewById(R.id.tour_lottery_costGoods);

		horseRun = (ImageView) findViewById(R.id.tour_lottery_horseRun);
		tourLottery_closeImg = (ImageView) findViewById(R.id.tourLottery_closeImg);

		locationNameTv = (TextView) findViewById(R.id.tour_lotteryLacationName);
		locationNameTv_discount = (TextView) findViewById(R.id.tour_lotteryLacationName_discount);
		
		// 其他玩家奖励列表层
		otherRewardInfoLayout = (LinearLayout) findViewById(R.id.tour_otherRewardInfoLayout);
		otherRewardInfoList = (ListView) findViewById(R.id.tour_otherRewardInfoList);
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) otherRewardInfoLayout
				.getLayoutParams();
		// Sets the other-players layer to half the screen height, e.g. 360 on a 720-pixel-high
		// screen, by changing its existing layout params before the first layout pass.
		rl.height = ClientConfig.getScreenHeight() / 2;
		
		
		// The discount is the supply cost of one tour, with 0 and 100 both meaning no discount.
		// One digit, e.g. 8, gives "游历0.8折！". Two digits, e.g. 85, gives "8" and ".5", which reads
		// "游历8.5折！".
		if(TourDiscountHelp.discount != 100 &&  TourDiscountHelp.discount !=0){
			locationNameTv_discount.setVisibility(View.VISIBLE);
			String discountText = TourDiscountHelp.discount+"";
			if(discountText.length()==1){
				locationNameTv_discount.setText(String.format("游历%1s折！", "0."+discountText.substring(0, 1)));
			}else{
				String t = "."+discountText.substring(1, 2);
				locationNameTv_discount.setText(String.format("游历%1s%2s折！", discountText.substring(0,1),t));
			}
		}else{
			locationNameTv_discount.setVisibility(View.GONE);
		}
		
		
	}

	/**
	 * 初始化参数
	 */
	public void initParams() {

		// ----将12个好儿存储进集合
		imageViewArr.clear();
		// Order matters: the list position is the slot number that getRewardImageLocation returns
		// and the runnable walks through.
		imageViewArr.add(goodImage0);
		imageViewArr.add(goodImage1);
		imageViewArr.add(goodImage2);
		imageViewArr.add(goodImage3);
		imageViewArr.add(goodImage4);
		imageViewArr.add(goodImage5);
		imageViewArr.add(goodImage6);
		imageViewArr.add(goodImage7);
		imageViewArr.add(goodImage8);
		imageViewArr.add(goodImage9);
		imageViewArr.add(goodImage10);
		imageViewArr.add(goodImage11);
		
		// 将闪烁背景图片加入集合
		goodsImageBackList.clear();
		goodsImageBackList.add(goodImage0Back);
		goodsImageBackList.add(goodImage1Back);
		goodsImageBackList.add(goodImage2Back);
		goodsImageBackList.add(goodImage3Back);
		goodsImageBackList.add(goodImage4Back);
		goodsImageBackList.add(goodImage5Back);
		goodsImageBackList.add(goodImage6Back);
		goodsImageBackList.add(goodImage7Back);
		goodsImageBackList.add(goodImage8Back);
		goodsImageBackList.add(goodImage9Back);
		goodsImageBackList.add(goodImage10Back);
		goodsImageBackList.add(goodImage11Back);

		// ----将12个好儿名字的Id存储进集合
		textViewArr.clear();
		textViewArr.add(goodImage0TV);
		textViewArr.add(goodImage1TV);
		textViewArr.add(goodImage2TV);
		textViewArr.add(goodImage3TV);
		textViewArr.add(goodImage4TV);
		textViewArr.add(goodImage5TV);
		textViewArr.add(goodImage6TV);
		textViewArr.add(goodImage7TV);
		textViewArr.add(goodImage8TV);
		textViewArr.add(goodImage9TV);
		textViewArr.add(goodImage10TV);
		textViewArr.add(goodImage11TV);

		// ----初始化runnable，执行转盘的闪烁
		runnable = new Runnable() {

			@Override
			public void run() {
                // Clears the previous highlight so that the lit slot appears to move.
                if(lastLotteryGood != null){
                	lastLotteryGood.setImageDrawable(null);
                }
				goodsImageBackList.get(nextFlickerIndex).setImageResource(
						R.drawable.tour_lottery_checked);
				lastLotteryGood = goodsImageBackList.get(nextFlickerIndex);

				// More steps remain, so the slot and the step count advance, with slot 12 wrapping
				// back to 0.
				if (currentStep < totalStep) {
					nextFlickerIndex++;
					currentStep++;
					if (nextFlickerIndex >= 12) {
						nextFlickerIndex = nextFlickerIndex % 12;
					}

					// A new delay is computed only when another step will follow; on the final
					// post the delay from the step before is reused.
					if (currentStep < totalStep) {
						 
						// 如果当前步数不大于12，随着步数递增等待时间依次减小，转动加快
						if (currentStep <= 12) {
							// Early steps slow down toward the middle of the run. With totalStep
							// 29 (half = 14), step 1 waits 15*13 = 195 ms and step 12 waits 15*2 =
							// 30 ms.
							nextWaitTime = 15 * (Math.abs(currentStep- (totalStep/2)));
						}
						// Middle steps wait a fixed 150 ms, and later steps wait 30 ms per step
						// away from the middle, so the wheel slows near the end. For totalStep 29,
						// step 17 waits 90 ms and step 28 waits 420 ms. For totalStep 24, step 12
						// meets the later branch and its wait becomes 0.
						if (currentStep > 12
								&& currentStep < (totalStep - 12)) {
							nextWaitTime = 150;
						 // 如果当前步数不小于(totalStep - 12)，随着步数递增等待时间依次增大，转动减慢
						}else if( currentStep >= (totalStep - 12)){
							nextWaitTime = 30* (Math.abs(currentStep- (totalStep/2)));
						}
					}
					// ----设置休眠时间
					handler.postDelayed(this, nextWaitTime);
				} else {
					// The wheel has stopped on the target slot. The view is unlocked, the horse
					// stops, and the reward dialog opens.
					handler.removeCallbacks(this);
					// 开始标志位设置为false
					hasStarted = false;
					setCloseBtnEnable(true);
					stopHorseRunning();
					showGetRewardMsg();
				}
			}
		};

		// The checks run in order: level, event end time, supply for one tour, a draw in progress,
		// then supply for ten tours when batch is on. The first check that fails shows its message
		// and stops the request.
		beginTourBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// A player at level 30 or below is refused; level 31 passes.
				if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() < 31){
					ToastMgr.getInstance().showToast("世界太危险，31级以后才可游历");
					return;
				}
				
				//判断游历时间
				if(endTime < GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime()){
					// An expired event opens the blocking end dialog instead of sending a request.
					showEndTimeMsg();//弹框提示游历结束对话框
					return;
				}
				
				// One tour costs the discount value, e.g. 85 supplies, or 100 when there is no
				// discount. A count below that cost is refused.
				if(TourDiscountHelp.discount != 100 &&  TourDiscountHelp.discount !=0){
					if(tourGoodsNum<TourDiscountHelp.discount){
						ToastMgr.getInstance().showToast("游历物资不足，无法游历");
						return;
					}
				}else{
					if(tourGoodsNum < 100){
						ToastMgr.getInstance().showToast("游历物资不足，无法游历");
						return;
					}
				}
				if (hasStarted) {
					ToastMgr.getInstance().showToast("正在游历中，请稍等");
					return;
				}
				
				if(TourDiscountHelp.discount != 100 &&  TourDiscountHelp.discount !=0){
					// A ten-tour draw needs ten times the one-tour cost, e.g. 850 at discount 85,
					// or 1000 without a discount.
					if(isBatchTour && tourGoodsNum<(TourDiscountHelp.discount*10)){
						ToastMgr.getInstance().showToast(String.format("游历物资不足%1s，无法连续游历10次", TourDiscountHelp.discount*10));
						return;
					}
				}else{
					if(isBatchTour && tourGoodsNum<1000){
						ToastMgr.getInstance().showToast(
								"游历物资不足1000，无法连续游历10次");
						return;
					}
				}
				
				if(hasStarted){
					return;
				}
				
				// ----向服务器发送协议请求
				if(!isBatchTour){
					// A single draw sets hasStarted and disables the close icon right after
					// sending. Both stay that way until the runnable's last tick.
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(4802, 0,timeStampVersion,isBatchTour),
							0);
					// 开始标志位设置为true，代表该方法只能调用一次
					hasStarted = true;
					setCloseBtnEnable(false);
				}else{
					// The batch request carries the same 4802 message with isBatchTour true, but
					// it leaves hasStarted and the close icon unchanged.
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(4802, 0,timeStampVersion,isBatchTour),
							14802);
				}
			}
		});

		tourLottery_closeImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removes this view by clearing the stage's child window; while a single draw
				// runs, the icon is disabled and this listener does not fire.
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
		
		batchTourBox.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The check box shows the new state through its background, checked or normal.
				isBatchTour = !isBatchTour;
				if(isBatchTour){
					batchTourBox.setBackgroundResource(R.drawable.checkbox_checked);
				}else{
					batchTourBox.setBackgroundResource(R.drawable.checkbox_normal);
				}
			}
		});
	}

	/**
	 * 显示游历获得奖励信息的对话框
	 */
	public void showGetRewardMsg() {
		// The name is read from the text of the slot's label, so it matches the wheel. Calling
		// toString on the rendered HTML keeps the characters and drops any colour.
		String reward = textViewArr.get(
				this.getRewardImageLocation(this.rewardIndexOfServer))
				.getText().toString();
		if (isGetArchaeology) {
			MsgDialog.getInstance().OpenMessage(
					String.format(
							"恭喜您通过游历获得了%1$s,"
									+ "并幸运的额外获得%2$s点考古物资", reward,
							getArchaeologyGoodNum));
		} else {
			MsgDialog.getInstance().OpenMessage(
					String.format("恭喜您通过游历获得了%s", reward));
		}
	}

	@Override
	public void setOriginalTourRewardGoodsArray(
			int[][][] originalTourRewardGoodsArray) {
		// Stores the reference unchanged. showGoods reads it, so this must be called first or
		// showGoods throws on null.
		this.originalTourRewardGoodsArray = originalTourRewardGoodsArray;
	}

	/**
	 * 初始化转盘物品
	 */
	@Override
	public void showGoods(int cT) {

		// Each innermost entry is {type, id} or {type, id, level}. Flattening row by row gives the
		// reward indices: with rows of 5 and 7 entries, the entry at [1][0] becomes index 5.
		this.countryType = cT;
		this.locationNameTv.setText(this.locationName[this.countryType]);
		
		rewardList.clear();

		for (int i = 0; i < originalTourRewardGoodsArray.length; i++) {
			for (int j = 0; j < originalTourRewardGoodsArray[i].length; j++) {
				if (Log.enable)
					Log.i("showGoodsij", "i=" + i + ",j=" + j);
				int[] goodsInfo = originalTourRewardGoodsArray[i][j];
				RewardItem rewardItem = new RewardItem();
				rewardItem.setRewardType(goodsInfo[0]);
				rewardItem.setRewardItemId(goodsInfo[1]);
				// Only three-element entries set a level, and only the SHOWGIRL label below uses
				// it.
				if (goodsInfo.length == 3) {
					rewardItem.setLevel(goodsInfo[2]);
				}
				rewardList.add(rewardItem);
			}
		}

		// For count-type rewards the id field is printed as the quantity, e.g. SILVER with id 5000
		// becomes "5000银币". The catalogue types (general, equipment, show girl, badge) look the id
		// up in their raw data managers.
		for (int i = 0; i < rewardList.size(); i++) {

			if (Log.enable)
				Log.i("showGoods", "当前物品类型：" + rewardList.get(i).getRewardType()
						+ ",当前物品ID：" + rewardList.get(i).getRewardItemId()
						+ ",当前物品等级：" + rewardList.get(i).getLevel());

			int itemType = rewardList.get(i).getRewardType();
			int itemId = rewardList.get(i).getRewardItemId();
			int itemLev = rewardList.get(i).getLevel();

			BitmapDrawable itemDrawable = null;
			String itemName = "";

			switch (itemType) {
			// 武将
			case RewardType.GENERAL: {
				itemDrawable = new BitmapDrawable(GeneralHeadImageMgr
						.getInstance().getData(
								GeneralRawDataMgr.getInstance()
										.getData(itemId).getHeadId()));
				itemName = GeneralRawDataMgr.getInstance().getData(itemId)
						.getName();
				break;
			}

			// 装备
			case RewardType.EQUIPMENT: {
				// 根据装备的rawId，查看装备名字
				itemDrawable = new BitmapDrawable(EquipmentImageMgr
						.getInstance().getData(itemId));
				String oriName = EquipmentRawDataMgr.getInstance().getData(
						itemId).getName();
				int equipmentColor = EquipmentRawDataMgr.getInstance()
						.getData(itemId).getColor();
				itemName = CruiseUtils.getColorName(equipmentColor, oriName);
				break;
			}

			// 银币
			case RewardType.SILVER: {
				itemDrawable = (BitmapDrawable) getResources().getDrawable(
						R.drawable.giftbag_silver);
				itemName = String.format("%s银币", itemId);
				break;
			}

			// 金币
			case RewardType.GOLD: {
				itemDrawable = (BitmapDrawable) getResources().getDrawable(
						R.drawable.giftbag_gold);
				itemName = String.format("%s金币", itemId);
				break;
			}

			// 军功
			case RewardType.POWER: {
				itemDrawable = (BitmapDrawable) getResources().getDrawable(
						R.drawable.giftbag_jg);
				itemName = String.format("%s军功", itemId);
				break;
			}

			// 军令
			case RewardType.ORDER: {
				itemDrawable = (BitmapDrawable) getResources().getDrawable(
						R.drawable.giftbag_order);
				itemName = String.format("%s军令", itemId);
				break;
			}

			// 威望
			case RewardType.PRESTIGE: {
				itemDrawable = (BitmapDrawable) getResources().getDrawable(
						R.drawable.giftbag_ww);
				itemName = String.format("%s威望", itemId);
				break;
			}

			// 魂石
			case RewardType.SOULSTONE:
			{
				itemDrawable = (BitmapDrawable) getResources().getDrawable(
						R.drawable.gem_basic_normal);
				itemName = String.format("%s魂石", itemId);
				break;
			}
			// 战魂
			case RewardType.WARPATHSOUL: {
				// The war soul id serves both as its level in the label and as the key for its gem
				// image.
				itemDrawable = new BitmapDrawable(BitmapFactory.decodeResource(
						getResources(),
						GemConstant.getGemDownResourceId(itemId)));
				itemName = String.format("%s级战魂", itemId);
				break;
			}

			// 仕女
			case RewardType.SHOWGIRL: {
				String oriName = ShowGirlRawDataMgr.getInstance()
						.getData(itemId).getColorName();
				int headId = ShowGirlRawDataMgr.getInstance().getData(itemId)
						.getHeadId();
				itemDrawable = new BitmapDrawable(ShowGirlHeadImageMgr
						.getInstance().getData(headId));
				itemName = String.format("%1$s级%2$s", itemLev, oriName);
				break;
			}

			// 仕女图碎片
			case RewardType.FRAGMENT: {
				itemDrawable = (BitmapDrawable) getResources().getDrawable(
						R.drawable.beauty_show_fragment);
				// Fragment labels carry font colour markup, which Html.fromHtml renders on the
				// wheel.
				itemName = String.format(
						"<font color = '#f36701'>仕女图%s张</font>", itemId);
				break;
			}

			// 荣誉
			case RewardType.HONOUR: {
				itemDrawable = (BitmapDrawable) getResources().getDrawable(
						R.drawable.honour);
				itemName = String.format("%s荣誉", itemId);
				break;
			}

			// 战绩
			case RewardType.RECORD: {
				itemDrawable = (BitmapDrawable) getResources().getDrawable(
						R.drawable.war_record);
				itemName = String.format("%s战绩", itemId);
				break;
			}

			// 蓝命魂
			case RewardType.BLUELIFESOUL: {
				itemDrawable = (BitmapDrawable) getResources().getDrawable(
						R.drawable.blue_lifesoul);
				itemName = String.format("%s蓝命魂", itemId);
				break;
			}

			// 紫命魂
			case RewardType.PURPLELIFESOUL: {
				itemDrawable = (BitmapDrawable) getResources().getDrawable(
						R.drawable.purple_lifesoul);
				itemName = String.format("%s紫命魂", itemId);
				break;
			}

			// 兽羽
			case RewardType.FEATHER: {
				itemDrawable = (BitmapDrawable) getResources().getDrawable(
						R.drawable.material_collection_feather_reward);
				itemName = itemId + "兽羽";
				break;
			}
			// 珠贝
			case RewardType.SHELL: {
				itemDrawable = (BitmapDrawable) getResources().getDrawable(
						R.drawable.material_collection_shell_reward);
				itemName = itemId + "珠贝";
				break;
			}
			// 森木
			case RewardType.WOOD: {
				itemDrawable = (BitmapDrawable) getResources().getDrawable(
						R.drawable.material_collection_wood_reward);
				itemName = itemId + "森木";
				break;
			}
			// 美玉
			case RewardType.JEWEL: {
				itemDrawable = (BitmapDrawable) getResources().getDrawable(
						R.drawable.material_collection_jade_reward);
				itemName = itemId + "美玉";
				break;
			}
			// 赤铜
			case RewardType.COPPER: {
				itemDrawable = (BitmapDrawable) getResources().getDrawable(
						R.drawable.material_collection_copper_reward);
				itemName = itemId + "赤铜";
				break;
			}
			// 神武点
			case RewardType.SHENWU: {
				itemDrawable = (BitmapDrawable) getResources().getDrawable(
						R.drawable.shenwu_icon);
				itemName = itemId + "神武点";
				break;
			}
			// 徽章
			case RewardType.HUIZHANG: {
				itemDrawable = new BitmapDrawable(getResources(),
						BadgeImageMgr.getInstance().getData(
								BadgeRawDataMgr.getInstance().getData(itemId)
										.getPictureId()));
				itemName = BadgeRawDataMgr.getInstance().getData(itemId)
						.getColorName();
				break;
			}
			// 徽章碎片
			case RewardType.HUIZHANG_CHIP: {
				itemDrawable = (BitmapDrawable) getResources().getDrawable(
						R.drawable.badge_chip);
				itemName = itemId + "徽章碎片";
				break;
			}
			// 高级仕女图碎片
			case RewardType.HIGH_LEV_FRAGMENT: {
				itemDrawable = (BitmapDrawable) getResources().getDrawable(
						R.drawable.beauty_show_high_fragment);
				itemName = String.format(
						"<font color = '#f36701'>高级图%s张</font>", itemId);
				break;
			}
			// 军团功勋
			case RewardType.JUN_TUN_GONG_XUN: {
				itemDrawable = (BitmapDrawable) getResources().getDrawable(
						R.drawable.jun_tuan_gong_xun);
				itemName = itemId + "军团功勋";
				break;
			}
			// 天下币
			case RewardType.TIAN_XIA_BI: {
				itemDrawable = (BitmapDrawable) getResources().getDrawable(
						R.drawable.tian_xia_bi);
				itemName = itemId + "天下币";
				break;
			}
			// 炼阵石
			case RewardType.REFINING_MATRIX_STONE: {
				itemDrawable = (BitmapDrawable) getResources().getDrawable(
						R.drawable.freedom_stone);
				itemName = itemId + "炼阵石";
				break;
			}
			// 金券
			case RewardType.JING_JUANG: {
				itemDrawable = (BitmapDrawable) getResources().getDrawable(
						R.drawable.jing_juang);
				itemName = itemId + "金券";
				break;
			}
			// An unknown type leaves a null drawable and an empty name, which blanks that slot.
			default:
				break;
			}

			// Reward index i is drawn at its slot for the current country. An index missing from
			// the row, such as a 13th reward, maps to slot 0 and overwrites it.
			imageViewArr.get(this.getRewardImageLocation(i)).setBackgroundDrawable(
					itemDrawable);
			textViewArr.get(this.getRewardImageLocation(i)).setText(
					Html.fromHtml(itemName));

			showCostGoodsView(this.tourGoodsNum);
		}
	}

	/**
	 * 设置关闭按钮是否可用
	 */
	@Override
	public void setCloseBtnEnable(boolean enable) {
		// The grey filter is set on the icon's drawable, and the click state changes along with
		// it.
		if (enable) {
			tourLottery_closeImg.getDrawable().setColorFilter(null);
			tourLottery_closeImg.setEnabled(true);
		} else {
			tourLottery_closeImg.getDrawable().setColorFilter(colorMatrixFilter);
			tourLottery_closeImg.setEnabled(false);
		}
	}
	

	/**
	 * 显示游历消耗情况
	 */
	@Override
	public void showCostGoodsView(int dT) {
		// Also stores the count that the begin button checks against the cost.
		this.setTourGoodsNum(dT);
		// The first number shown is the cost of one tour (the discount value, or 100 without a
		// discount), and the second is the current supply count.
		costGoodsTV.setText(String.format("消耗游历物资:%1s/%2s",
				TourDiscountHelp.discount != 0 ? TourDiscountHelp.discount : 100, dT));
	}

	@Override
	public void setTourGoodsNum(int dT) {
		this.tourGoodsNum = dT;
	}

	/**
	 * 设置时间戳版本
	 */
	@Override
	public void setTimeStampVersion(int tSV) {
		// This value is sent with every 4802 request.
		this.timeStampVersion = tSV;
	}

	/**
	 * 设置奖励
	 */
	@Override
	public void setRewardIndex(int reWIdOfS) {
		// The value is a reward index into rewardList, not a slot; startAnim turns it into a slot.
		// With logging enabled, an index outside rewardList throws here.
		this.rewardIndexOfServer = reWIdOfS;
		if (Log.enable)
			Log.i("touch_Lottery_setRewardIndex", "所得奖励类型："
					+ this.rewardList.get(reWIdOfS).getRewardType()
					+ "，所得奖励id："
					+ this.rewardList.get(reWIdOfS).getRewardItemId());
	}


	/**
	 * 根据奖励的位置获取图标具体的位置
	 * @return 图标位置
	 */
	public int getRewardImageLocation(int reWId){
		// Searches the current country's row for the reward index and returns its position as the
		// slot. Each row holds 0..11 exactly once, so any index in that range is found; a Wei
		// reward of 5 sits at position 2, giving slot 2. Any other value returns 0.
		int result = 0;
		for (int i = 0; i < this.rewardLocationArray[this.countryType].length; i++) {
			if(this.rewardLocationArray[this.countryType][i] == reWId){
				result = i;
				break;
			}
		}
		return result;
	}
	
	
	
	/**
	 * 开始动画转动
	 */
	@Override
	public void startAnim() {
		// ----获取中奖聊的位置
		// ----最终转盘停止的目标位置= 24 + （中奖位置）
		totalStep = 24 + this.getRewardImageLocation(this.rewardIndexOfServer);
		// totalStep is two full laps plus the target slot, and the runnable lights totalStep + 1
		// slots starting at slot 0. For slot 5, totalStep is 29 and the last light falls on 29 mod
		// 12 = 5.
		nextFlickerIndex = 0;
		currentStep = 0;

		// ---- handler开启异步
		handler.post(runnable);
		startHorseRunning();
	}

	@Override
	public void setIsGetArchaeology(boolean iSA) {
		this.isGetArchaeology = iSA;
	}

	/**
	 * 开始动画
	 */
	public void startHorseRunning() {
		// Any earlier run is stopped first. The horse's background must be an AnimationDrawable,
		// otherwise the cast throws; it then loops until stopHorseRunning is called.
		stopHorseRunning();
		runningHorseAnim = (AnimationDrawable) horseRun.getBackground();
		runningHorseAnim.setOneShot(false);
		runningHorseAnim.start();
	}

	/**
	 * 停止动画
	 */
	public void stopHorseRunning() {
		// The null check covers a stop before the horse has ever started, as happens inside
		// startHorseRunning.
		if (runningHorseAnim != null && runningHorseAnim.isRunning()) {
			runningHorseAnim.stop();
		}
	}

	/**
	 * 设置游历结束时间
	 */
	public void setEndTime(long end){
		// Compared with the current server time on each begin click.
		this.endTime = end;
	}
	
	/**
	 * 显示游历结束弹框
	 */
	public void showEndTimeMsg(){
		// The dialog cannot be cancelled or closed from its icon, so the "离开" button is the only
		// way out, and it also clears the stage's popup and main windows.
		final MsgDialog msg = MsgDialog.getInstance();
		msg.setMessage("游历考古活动已结束");
		msg.setCancel(null);
		msg.setCancelAble(false);
		msg.setCloseAble(false);
		msg.setCloseIcon(View.GONE);
		msg.setConfirm("离开").setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				msg.close();
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}
		});
		
		if(Log.enable)Log.i("showEndTimeMsg", "游历活动结束对话框");
		msg.show();
	}
	
	
	/**
	 * Set by the controller and shown in the single-draw dialog when isGetArchaeology is true.
	 */
	int	getArchaeologyGoodNum = 0;
	
	@Override
	public void setGetArchaeologyGoodNum(int getArchaeologyGoodNum) {
		this.getArchaeologyGoodNum = getArchaeologyGoodNum;
	}

	/**
	 * 更新其他玩家奖励物品视图
	 */
	public void updateOtherPlayerRewardView(){
	}
	
	/**
	 * Parsed from the tour history file; each inner array is one row for OtherPlayerRewardAdapter.
	 */
	String[][] otherPlayerRewardInfoArray;
	// ----设置其他玩家奖励物品信息的二维数组
	@Override
	public void setOtherPlayerRewardInfoArray() {
			// The path joins the connected server's base URL with "tour_history/tour_history".
			String filePath = ServerInfo.connectedServerInfo.getBrUrl() + "tour_history/tour_history";
			if (Log.enable) {
				Log.i("tourLotteryView", "filePath=" + filePath);
			}
			String rewardInfoStr = AssetsFileLoader.getInstance()
					.loadFileToStringFromFileServer(filePath, null);
			if (Log.enable) {
				Log.i("tourLotteryView", "rewardInfoStr=" + rewardInfoStr);
			}
		// Gson reads the text as a JSON array of string arrays.
		otherPlayerRewardInfoArray = AssetsFileLoader
				.getInstance().getGson()
				.fromJson(rewardInfoStr, String[][].class);
			// Each call builds a fresh adapter and replaces the list's adapter, with dividers
			// removed.
			otherRewardInfoAdapter = new OtherPlayerRewardAdapter(GameMain
					.getInstance().getActivity(), otherPlayerRewardInfoArray);
			if(Log.enable)Log.i("updateOtherPlayerRewardView", "adapter初始化");
			otherRewardInfoList.setAdapter(otherRewardInfoAdapter);
			otherRewardInfoList.setDivider(null);
	}

	
	@Override
	public void showBatchView(final JSONArray allRewardsJson) {
		// Each element of allRewardsJson is [rewardIndex, gotArchaeology, archaeologyCount], and
		// missing fields read as 0 or false through the opt calls. Results are numbered from 1 and
		// shown in a popup.
		TouBatchResultView view = (TouBatchResultView) GameMain
				.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.tour_batch_view, null);
		String[] resultArray = new String[allRewardsJson.length()];
		for (int i = 0; i < allRewardsJson.length(); i++) {
			JSONArray singleArray = allRewardsJson.optJSONArray(i);
			int rewardIndex = singleArray.optInt(0);
			boolean getArchaeology = singleArray.optBoolean(1);
			int getArchaeologyGoodNum = singleArray.optInt(2);
			// The plain branch names the reward from the text of its wheel label. The archaeology
			// branch calls getRewardName instead, which may return font colour markup.
			String reward = textViewArr.get(
					this.getRewardImageLocation(rewardIndex))
					.getText().toString();
			if (getArchaeology) {
				resultArray[i] = String.format(
								"第%1$s次游历，恭喜您通过游历获得了%2$s,"
										+ "并幸运的额外获得%3$s点考古物资", i+1, getRewardName(rewardIndex),
								getArchaeologyGoodNum);
			} else {
				resultArray[i] = String.format("第%1$s次游历，恭喜您通过游历获得了%2$s",i+1, reward);
			}
		}
		view.showTourResult(resultArray);
		GameMain.getInstance().getGameStage().setPopupWindow(view, true);
	}
	
	/**
	 * Takes a reward index into rewardList, not a slot. It builds the name the way showGoods does,
	 * but several types are wrapped in font colour markup, and a show girl is named without its
	 * level. An unknown type returns an empty string.
	 */
	public String getRewardName(int rewardIndex){
		String itemName = "";
		int itemType = rewardList.get(rewardIndex).getRewardType();
		int itemId = rewardList.get(rewardIndex).getRewardItemId();

		switch (itemType) {
		// 武将
		case RewardType.GENERAL: {

			itemName = GeneralRawDataMgr.getInstance().getData(itemId)
					.getName();
			break;
		}

		// 装备
		case RewardType.EQUIPMENT: {
			// 根据装备的rawId，查看装备名字
			String oriName = EquipmentRawDataMgr.getInstance()
					.getData(itemId).getName();
			int equipmentColor = EquipmentRawDataMgr.getInstance()
					.getData(itemId).getColor();
			itemName = CruiseUtils.getColorName(equipmentColor, oriName);
			break;
		}

		// 银币
		case RewardType.SILVER: {
			// The count goes inside the font tag, e.g. 5000 gives "<font color =
			// '#f36701'>5000银币</font>".
			itemName = "<font color = '#f36701'>"+String.format("%s银币", itemId)+"</font>";
			break;
		}

		// 金币
		case RewardType.GOLD: {
			itemName = "<font color = '#f5ec02'>"+String.format("%s金币", itemId)+"</font>";
			break;
		}

		// 军功
		case RewardType.POWER: {
			itemName = "<font color = '#f36701'>"+String.format("%s军功", itemId)+"</font>";
			break;
		}

		// 军令
		case RewardType.ORDER: {
			itemName = "<font color = '#f36701'>"+String.format("%s军令", itemId)+"</font>";
			break;
		}

		// 威望
		case RewardType.PRESTIGE: {
			itemName = "<font color = '#f36701'>"+String.format("%s威望", itemId)+"</font>";
			break;
		}

		// 魂石
		case RewardType.SOULSTONE:
		{
			itemName = "<font color = '#f36701'>"+String.format("%s魂石", itemId)+"</font>";
			break;
		}
		// 战魂
		case RewardType.WARPATHSOUL: {
			itemName = "<font color = '#f36701'>"+String.format("%s级战魂", itemId)+"</font>";
			break;
		}

		// 仕女
		case RewardType.SHOWGIRL: {
			String oriName = ShowGirlRawDataMgr.getInstance()
					.getData(itemId).getColorName();
			itemName = oriName;
			break;
		}

		// 仕女图碎片
		case RewardType.FRAGMENT: {
			itemName = String.format("<font color = '#f36701'>仕女图%s张</font>", itemId);
			break;
		}

		// 荣誉
		case RewardType.HONOUR: {
			itemName = String.format("%s荣誉", itemId);
			break;
		}

		// 战绩
		case RewardType.RECORD: {
			itemName = String.format("%s战绩", itemId);
			break;
		}

		// 蓝命魂
		case RewardType.BLUELIFESOUL: {
			itemName = String.format("%s蓝命魂", itemId);
			break;
		}

		// 紫命魂
		case RewardType.PURPLELIFESOUL: {
			itemName = String.format("%s紫命魂", itemId);
			break;
		}

		// 兽羽
		case RewardType.FEATHER: {
			itemName = itemId + "兽羽";
			break;
		}
		// 珠贝
		case RewardType.SHELL: {
			itemName = itemId + "珠贝";
			break;
		}
		// 森木
		case RewardType.WOOD: {
			itemName = itemId + "森木";
			break;
		}
		// 美玉
		case RewardType.JEWEL: {
			itemName = itemId + "美玉";
			break;
		}
		// 赤铜
		case RewardType.COPPER: {
			itemName = itemId + "赤铜";
			break;
		}
		// 神武点
		case RewardType.SHENWU: {
			itemName = itemId + "神武点";
			break;
		}
		// 徽章
		case RewardType.HUIZHANG: {
			itemName = BadgeRawDataMgr.getInstance().getData(itemId)
					.getColorName();
			break;
		}
		// 徽章碎片
		case RewardType.HUIZHANG_CHIP: {
			itemName = itemId + "徽章碎片";
			break;
		}
		// 高级仕女图碎片
		case RewardType.HIGH_LEV_FRAGMENT: {
			itemName = String.format("<font color = '#f36701'>高级图%s张</font>", itemId);
			break;
		}
		// 军团功勋
		case RewardType.JUN_TUN_GONG_XUN: {
			itemName = itemId + "军团功勋";
			break;
		}
		// 天下币
		case RewardType.TIAN_XIA_BI: {
			itemName = itemId + "天下币";
			break;
		}
		// 炼阵石
		case RewardType.REFINING_MATRIX_STONE: {
			itemName = itemId + "炼阵石";
			break;
		}
		// 金券
		case RewardType.JING_JUANG: {
			itemName = itemId + "金券";
			break;
		}
		default:
			break;
		}
		return itemName;
	}
	
}

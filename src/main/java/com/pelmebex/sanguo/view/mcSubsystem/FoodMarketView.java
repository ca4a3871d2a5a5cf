/*
 * Renders the food market tab: the player's food, the current price and its trend, the trading
 * volume, and three seek-bar panels for buying, selling and a cost panel priced at twice the
 * market rate. onFinishInflate looks up the widgets, draws the market once from GameModel and then
 * creates FoodMarketViewController, which registers seek-bar and button listeners through the
 * interface methods and reads back the chosen amounts. Every seek bar works in steps of 100:
 * progress p means (p + 1) * 100 units, so each maximum is set to amount / 100 - 1. Button
 * listeners are kept in fields so that each redraw can switch a button between its stored listener
 * and a disabled toast listener.
 */
package com.pelmebex.sanguo.view.mcSubsystem;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.mcSubsystem.FoodMarket;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.view.common.ScreenFixing;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;
import com.pelmebex.sanguo.view.newbieGuide.NewBieGuideManager;
import com.pelmebex.sanguo.view.union.UnionSet;

public class FoodMarketView extends GeneralTabViewBase<IFoodMarketView> implements IFoodMarketView
{

	private TextView foodPriceTV = null;
	private TextView foodPMarkTV = null;
	private TextView foodTradTV = null;
	private TextView foodTradMaxTV = null;
	private FlickerText currentFoodTV = null;
	private TextView totalFoodTV = null;
	private ImageView foodpriMarkIV = null;
	private TextView foodBuyMaxTV = null;
	private TextView foodBuyCostTV = null;
	private TextView foodBuyGetTV = null;
	private SeekBar foodBuyProcess = null;
	private Button foodBuyBT = null;
	private TextView foodSellMaxTV = null;
	private TextView foodSellGetTV = null;
	private TextView foodSellSellTV = null;
	private TextView foodSellMinTV = null;
	private SeekBar foodSellProcess = null;
	private Button foodSellBT = null;
	private TextView foodCostMaxTV = null;
	private TextView foodCostGetTV = null;
	private TextView foodCostCostTV = null;
	private SeekBar foodCostProcess = null;
	private Button foodCostBT = null;
	private TextView buyFoodTV = null;
	private LinearLayout foodCostLayout = null;
	
	private FoodMarket foodData = null;
	private PlayerInfoData playData = null;
	
	private TextView weiwangCostTV = null;
	private Button weiwangUpdateBtn = null;
	
	private TextView changeByHalfTV = null;
	private TextView refreshByFiveTV = null;
	float temps ;
	
	/**
	 * Guide highlight state is kept between calls so showFoodMarketGuide can stop the old
	 * animation before deciding whether to start a new one.
	 */
	private AnimationDrawable btnAnim = null;
	Animation textAnim = null;
	
	/**
	 * Read and written only through setIsFirstClick and getIsFirstClick; nothing in this class
	 * acts on it.
	 */
	private boolean firstClick = true;
	boolean isDes = true;
	
	/**
	 * Filled by the set*BTOnClickListener methods; showFoodMarket reattaches them when a button
	 * becomes usable again after setDisableOnClickListener replaced its listener.
	 */
	private View.OnClickListener buyListener = null;
	private View.OnClickListener sellListener = null;
	private View.OnClickListener costListener = null;
	
	public FoodMarketView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
    public void onFinishInflate(){
		super.onFinishInflate();
		foodPriceTV = (TextView) findViewById(R.id.food_tvprice);
		foodPMarkTV = (TextView) findViewById(R.id.food_tvprice_tmark);
		foodTradTV = (TextView) findViewById(R.id.food_tvtrad);
		foodTradMaxTV = (TextView) findViewById(R.id.food_tvtradmax);
		
		changeByHalfTV = (TextView)findViewById(R.id.change_by_half);
		refreshByFiveTV = (TextView)findViewById(R.id.refresh_by_five);
		currentFoodTV = (FlickerText) findViewById(R.id.food_tvCurrent_foodNum);
		totalFoodTV = (TextView) findViewById(R.id.food_tvTotalNum);
		foodpriMarkIV = (ImageView) findViewById(R.id.food_ivprice_mark);
		
		foodBuyMaxTV = (TextView) findViewById(R.id.food_tv_buymax);
		foodBuyCostTV = (TextView) findViewById(R.id.food_tvbuy_cost);
		foodBuyGetTV = (TextView) findViewById(R.id.food_tvbuy_get);
		foodBuyProcess = (SeekBar) findViewById(R.id.food_skbproess_buy);
		foodBuyBT = (Button) findViewById(R.id.food_btbuy);
		
		foodSellMaxTV = (TextView) findViewById(R.id.food_tv_sellmax);
		foodSellGetTV = (TextView) findViewById(R.id.food_tvsell_get);
		foodSellSellTV = (TextView) findViewById(R.id.food_tvsell_sell);
		foodSellMinTV = (TextView) findViewById(R.id.food_tv_sellmin);
		foodSellProcess = (SeekBar) findViewById(R.id.food_skbproess_sell);
		foodSellBT = (Button) findViewById(R.id.food_btsell);
		
		foodCostMaxTV = (TextView) findViewById(R.id.food_tv_costmax);
		foodCostCostTV = (TextView) findViewById(R.id.food_tvcost_cost);
		foodCostGetTV = (TextView) findViewById(R.id.food_tvcost_get);
		foodCostProcess = (SeekBar) findViewById(R.id.food_skbproess_cost);
		foodCostBT = (Button) findViewById(R.id.food_bucost);
		
		buyFoodTV = (TextView) findViewById(R.id.foodMarket_buyFoodTV);
		foodCostLayout = (LinearLayout) findViewById(R.id.food_bucostLayout);
		
		weiwangCostTV = (TextView)findViewById(R.id.weiwang_cost);
		weiwangUpdateBtn = (Button)findViewById(R.id.weiwang_update);
		// showFoodMarket runs before the controller is created, so the three stored listeners are
		// still null during this first draw; enabled buttons get their real listeners once the
		// controller calls the setters.
		showFoodMarket();
		 
		setController(new FoodMarketViewController(this));
		setThumb();
		

		// setTextSize unit 2 is TypedValue.COMPLEX_UNIT_SP, so these two labels become 12sp.
		if(UnionSet.isKoreaVersion)
		{
			changeByHalfTV.setTextSize(2,12f);
			refreshByFiveTV.setTextSize(2,12f);
		}
		NewBieGuideManager.getIncetance().triggerGuideEvent(4, 17);
	}
	
	@Override
    public void onDetachedFromWindow()
    {
    	super.onDetachedFromWindow();
    }
	
	
	BitmapDrawable thumbSell = null;
	BitmapDrawable thumbCost = null;
	BitmapDrawable thumbBuy = null;
	public void setThumb(){
		// The thumbs are replaced only in high-definition mode, otherwise the layout's own thumbs
		// stay; each bar gets its own drawable instance.
		if(ClientConfig.isHighDefinitionMode()){
			//高清版粮市的seekbar滑块
			thumbSell = ScreenFixing.getThumb(R.drawable.fm_thumb_normal);
			thumbCost = ScreenFixing.getThumb(R.drawable.fm_thumb_normal);
			thumbBuy = ScreenFixing.getThumb(R.drawable.fm_thumb_normal);
			foodSellProcess.setThumb(thumbSell);
			foodCostProcess.setThumb(thumbCost);
			foodBuyProcess.setThumb(thumbBuy);
		}
	}
	public void showFoodMarketGuide(){
		 int playerLev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		int remainingTradeNum = GameModel.getInstance().getModelDataRoot().getMcSubSystemModelData().getFoodMarketData().getTradingVolume();
		
		// The running highlight is stopped and the background and text repeat are cleared first,
		// so repeated redraws never stack animations and the highlight disappears once its
		// condition no longer holds.
		if(btnAnim != null && btnAnim.isRunning()){
			btnAnim.stop();
		}
		foodCostLayout.setBackgroundDrawable(null);		
		if(textAnim != null){
			textAnim.setRepeatCount(0);
		}
		
		 // The cost panel is highlighted only for players below level 31 whose trading volume is
		 // zero or less.
		 if ( playerLev<31 && remainingTradeNum <= 0) {
			
			 foodCostLayout.setBackgroundResource(R.anim.open_movie_btnbg);
			 btnAnim = (AnimationDrawable)foodCostLayout.getBackground();
			 btnAnim.start();
			 textAnim = AnimationUtils.loadAnimation(
					 getContext(),
					 R.anim.guid_next_alpha);
			 buyFoodTV.startAnimation(textAnim);
		 }
	}
	
	@Override
	public void showFoodMarket(){
		foodData = GameModel.getInstance().getModelDataRoot().getMcSubSystemModelData().getFoodMarketData();
		playData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		// Without model data nothing is drawn and the widgets keep their previous state.
		if (foodData == null || playData == null) {
			return;
		}
		// food is the free room below the food cap; e.g. max 5000 and food 3200 give 1800, which
		// bounds buying and the cost panel.
		int food = playData.getFoodMax() - playData.getFood();
		currentFoodTV.setFlicker(playData.getFood() + "");
		totalFoodTV.setText("/" + playData.getFoodMax() + "");
		if (foodData.getTradingVolume() >= foodData.getTradingVolumeMax()) {
			foodTradTV.setTextColor(getResources().getColor(R.drawable.red));
		}
		
		// A price of 2 or more always shows the falling mark, even with isPriceTrend true; below
		// that, a rising trend or a price at or under 0.5 shows the rising mark. E.g. 2.0 falls,
		// 0.4 rises, 1.0 without trend falls.
		if (foodData.getCurrentPrice() >= 2d) {
			foodPMarkTV.setText("下降");
			foodPriceTV.setTextColor(getResources().getColor(R.drawable.green));
			foodpriMarkIV.setImageDrawable(getResources().getDrawable(R.drawable.arrow_des));
		} else if (foodData.isPriceTrend() || foodData.getCurrentPrice()<=0.5) {
			foodPMarkTV.setText("上升");
			foodPriceTV.setTextColor(getResources().getColor(R.drawable.red));
			foodpriMarkIV.setImageDrawable(getResources().getDrawable(R.drawable.arrow_asc));
		}else {
			foodPMarkTV.setText("下降");
			foodPriceTV.setTextColor(getResources().getColor(R.drawable.green));
			foodpriMarkIV.setImageDrawable(getResources().getDrawable(R.drawable.arrow_des));
		}
		// The buy maximum is the smaller of room and trading volume. With room 1800 and volume 950
		// the else branch shows 950 and sets max 950/100 - 1 = 8, so the top step buys 900.
		if(foodData.getTradingVolume() > food){
			foodBuyMaxTV.setText(String.valueOf(food));
			foodBuyProcess.setMax((food/100) - 1);
		}else {
			foodBuyMaxTV.setText(String.valueOf(foodData.getTradingVolume()));
			foodSellMaxTV.setText(String.valueOf(foodData.getTradingVolume()));
			foodBuyProcess.setMax((foodData.getTradingVolume()/100) - 1);
		}
		// The sell maximum is the smaller of held food and trading volume; its label falls back to
		// 100 when that amount is zero or less.
		if (foodData.getTradingVolume() > playData.getFood()) { //交易量大于粮草
			foodSellProcess.setMax((playData.getFood()/100) - 1);
			
			foodSellSellTV.setText("100");
			if (playData.getFood()<= 0) {
				foodSellMaxTV.setText("100");
			}
			else {
				foodSellMaxTV.setText(String.valueOf(playData.getFood()));
			}
	
		}else {
			foodSellProcess.setMax((foodData.getTradingVolume()/100) - 1);
			foodSellSellTV.setText("100");
			if (foodData.getTradingVolume() <= 0) {
				foodSellMaxTV.setText("100");
			}else {
				foodSellMaxTV.setText(String.valueOf(foodData.getTradingVolume()));
			}
			
		}
		foodPriceTV.setText(String.valueOf(foodData.getCurrentPrice()));
		foodTradTV.setText(String.valueOf(foodData.getTradingVolumeMax()-foodData.getTradingVolume()));
		foodTradMaxTV.setText("/" + foodData.getTradingVolumeMax());
		// The first texts match progress 0, that is 100 units: cost and income are 100 × price
		// rounded, and the cost panel charges twice that for 100 food. E.g. price 1.26 gives 126
		// and 252.
		foodBuyCostTV.setText(String.valueOf(Math.round(100 * foodData.getCurrentPrice())));
		foodSellGetTV.setText(String.valueOf(Math.round(100 * foodData.getCurrentPrice())));
		foodCostCostTV.setText(String.valueOf(Math.round(100 * foodData.getCurrentPrice() * 2)));
		foodCostGetTV.setText(String.valueOf(100));
		if(food <= 0){
			foodCostMaxTV.setText("100");
		}else {
			foodCostMaxTV.setText(String.valueOf(food));
		}
		
		foodCostProcess.setMax((food/100) - 1 );
		if(Log.enable)Log.i("market_update", "剩余交易量:"+foodData.getTradingVolume() );
		if(Log.enable)Log.i("market_update", "最大交易量:"+foodData.getTradingVolumeMax());
		if(Log.enable)Log.i("market_update", "剩余交易量等于0?"+(foodData.getTradingVolume() == 0));
		// Buying is disabled when the volume is exactly 0 or silver cannot pay for 100 units;
		// otherwise the enabled look and the stored listener are restored.
		if(foodData.getTradingVolume() == 0){
			setDisableOnClickListener("交易量已满，请升级主城刷新",foodBuyBT);
		}else if(playData.getSilver() < 100*foodData.getCurrentPrice()){
			setDisableOnClickListener("银币不足",foodBuyBT);
		}else {
			foodBuyBT.setBackgroundResource(R.drawable.btn_3);
			foodBuyBT.setOnClickListener(buyListener);
			foodBuyBT.setTextColor(getContext().getResources().getColor(R.drawable.bt3_font_style));
		}
		
		if(foodData.getTradingVolume() == 0){
			setDisableOnClickListener("交易量已满，请升级主城刷新",foodSellBT);
		}else if(playData.getFood() < 100){
			setDisableOnClickListener("粮草不足",foodSellBT);
		}else {
			foodSellBT.setBackgroundResource(R.drawable.btn_3);
			foodSellBT.setOnClickListener(sellListener);
			foodSellBT.setTextColor(getContext().getResources().getColor(R.drawable.bt3_font_style));
		}
		// Integer halving: silver 199 gives 99 and disables the cost button, while 200 enables it.
		if(playData.getSilver()/2 < 100){
			setDisableOnClickListener("银币不足",foodCostBT);
		}else {
			foodCostBT.setBackgroundResource(R.drawable.btn_2);
			foodCostBT.setOnClickListener(costListener);
			foodCostBT.setTextColor(getContext().getResources().getColor(R.drawable.bt3_font_style));
		}
		// These overrides run last, so they win over the maxima set above. With no volume, or with
		// less than 100 room for buying, the label reads 100 and the bar gets max 1. With no room
		// but volume left, the sell bar is reset to the volume.
		if(foodData.getTradingVolume() <= 0){
			foodBuyMaxTV.setText(String.valueOf(100));
			foodSellMaxTV.setText(String.valueOf(100));
			foodBuyProcess.setMax(1);
			foodSellProcess.setMax(1);
		}
		if(food < 100){
			foodBuyMaxTV.setText(String.valueOf(100));
			foodBuyProcess.setMax(1);
		}
		if(food<=0 && foodData.getTradingVolume() > 0){
			foodSellMaxTV.setText(String.valueOf(foodData.getTradingVolume()));
			foodSellProcess.setMax((foodData.getTradingVolume()/100) - 1);
		}
		
		// The refresh cost and button show only when the volume is exactly 0; positive and
		// negative volumes both hide them.
		if(foodData.getTradingVolume() > 0){
			weiwangCostTV.setVisibility(View.GONE);
			weiwangUpdateBtn.setVisibility(View.GONE);
		}else if(foodData.getTradingVolume() == 0){
			weiwangCostTV.setVisibility(View.VISIBLE);
			weiwangUpdateBtn.setVisibility(View.VISIBLE);
			weiwangCostTV.setText(getWeiwangCost()+"威望");
		}else {
			weiwangCostTV.setVisibility(View.GONE);
			weiwangUpdateBtn.setVisibility(View.GONE);
		}
		// The guide highlight is recomputed on every redraw.
		showFoodMarketGuide();
		GuideManager.getInstance().triggerGuidEvent(20005);
	}
	
	@Override
	public void resetSeekbar(){
		foodBuyProcess.setProgress(0);
		foodSellProcess.setProgress(0);
		foodCostProcess.setProgress(0);
	}
	
	@Override
	public int getNowPrice(){
		// This truncates, unlike the rounded texts in showFoodMarket: price 1.257 gives 125 here
		// but 126 on screen.
		return (int) (foodData.getCurrentPrice() * 100);
	}



	@Override
	public void onBuyChangeProgress(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
		foodBuyProcess.setOnSeekBarChangeListener(onSeekBarChangeListener);
	}

	@Override
	public void onSellChangeProgress(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
		foodSellProcess.setOnSeekBarChangeListener(onSeekBarChangeListener);
	}

	@Override
	public void onCostOnChangeProgress(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
		foodCostProcess.setOnSeekBarChangeListener(onSeekBarChangeListener);
	}

	@Override
	public int getSellProgressNum() {
		int sellprogress = foodSellProcess.getProgress();
		// Progress 0 stands for 100 units and progress 8 for 900; the buy and cost getters use the
		// same mapping.
		return (sellprogress + 1) * 100;
	}

	@Override
	public int getbuyProgressNum() {
		int buyprogress = foodBuyProcess.getProgress();
		return (buyprogress + 1) * 100;
	}
	@Override
	public int getBlackBuyProgressNum() {
		int blackBuyprogress = foodCostProcess.getProgress();
		return (blackBuyprogress + 1) * 100;
	}
	@Override
	public void showBuyText(String priceText, String forageText) {
		foodBuyCostTV.setText(priceText);
		foodBuyGetTV.setText(forageText);
	}
	@Override
	public void showSellText(String forageText,String priceText) {
	
		foodSellGetTV.setText(priceText);
		foodSellSellTV.setText(forageText);
	}
	@Override
	public void showCostText(String priceText, String forageText) {
		foodCostCostTV.setText(priceText);
		foodCostGetTV.setText(forageText);
	}
	@Override
	public void setBuyBTOnClickListener(View.OnClickListener onClickListener){
		buyListener = onClickListener;
		foodBuyBT.setOnClickListener(onClickListener);
	}
	@Override
	public void setSellBTOnClickListener(View.OnClickListener onClickListener){
		sellListener = onClickListener;
		foodSellBT.setOnClickListener(onClickListener);
	}
	@Override
	public void setCostBTOnClickListener(View.OnClickListener onClickListener){
		costListener = onClickListener;
		foodCostBT.setOnClickListener(onClickListener);
	}
	/**
	 * The button is greyed out and its listener is replaced with one that only toasts s;
	 * showFoodMarket restores the stored listener once the condition clears.
	 */
	public void setDisableOnClickListener(final String s,final Button button){
		button.setTextColor(getResources().getColor(R.drawable.color_over));
		button.setBackgroundResource(R.drawable.btn_3_disable);
		button.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToastMgr.getInstance().showToast(s);
			}
		});
	}

	@Override
	public boolean sellInfo() {
		// The label text is compared as a string, so "0" matches but "00" or " 0" does not.
		return String.valueOf(0).equals(String.valueOf(foodSellMinTV.getText()));
		
	}

	
	@Override
	public void setWeiwangUpdateBbtnOnClickListener(View.OnClickListener onClickListener){
		weiwangUpdateBtn.setOnClickListener(onClickListener);
	}
	
	@Override
	public int getWeiwangCost() {
		int saveCount = GameModel.getInstance().getModelDataRoot().getMcSubSystemModelData().getFoodMarketData().getSave_count();
		int currentFoodMax = GameModel.getInstance().getModelDataRoot().getMcSubSystemModelData().getFoodMarketData().getTradingVolumeMax();
		//刷新消耗计算:((最大交易量/100)×(9+2×第几次购买))
		int weiwangCost = (currentFoodMax/100)*(9+saveCount*2);
		
		// E.g. max 5000 and save count 1 give 50 × 11 = 550; the division truncates, so max 5050
		// also gives 550.
		return weiwangCost;
	}

	@Override
	public void setIsFirstClick(boolean yn) {
		this.firstClick = yn;
	}

	@Override
	public boolean getIsFirstClick() {
		return firstClick;
	}
}

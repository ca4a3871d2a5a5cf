/*
 * Drives the trading screen: it shows the goods list, stock and ticket counters, a countdown to
 * the next price refresh and the player's trade cooldown. Once inflated it binds its child views,
 * then hands itself to a BusinessViewController. While attached it receives a time tick that
 * redraws both countdowns and recomputes the gold cost of clearing the cooldown. The goods rows
 * live as string maps in a list shared with the adapter. The selected goods is the row whose
 * "checked" entry is "true", and every selection getter scans for it.
 */
package com.pelmebex.sanguo.view.business;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.business.Goods;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.FunctionPanel;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.newbieGuide.NewBieGuideManager;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 商业视图
 */
public class BusinessView extends GameViewBase<IBusinessView> implements IBusinessView, TimeTickTask.TimeTickListener {
	
	private static final String TAG = BusinessView.class.getSimpleName();
	
	/**
	 * 库存值
	 */
	private FlickerText _tvRepertoryValue = null;
	/**
	 * 票值
	 */
	private FlickerText _tvTicket = null;
	/**
	 * 购买按钮
	 */
	private Button _btnBuy = null;
	/**
	 * 卖出按钮
	 */
	private Button _btnSell = null;
	/**
	 * 交换按钮
	 */
	private Button _btnExchange = null;
	/**
	 * 富豪榜按钮
	 */
	private Button _btnTop = null;
	/**
	 * 价格刷新CD
	 */
	private TextView _tvPriceCD = null;
	/**
	 * 玩家商业CD
	 */
	private TextView _tvBusinessCD = null;
	/**
	 * 玩家商业CD清除按钮
	 */
	private ImageView _ivBusinessCD = null;
	/**
	 * 物品列表
	 */
	private ListView _lvGoods = null;
	
	/**
	 * 物品适配器
	 */
	private GoodsAdapter _goodsAdapter = null;
	/**
	 * 物品列表数据
	 */
	private List<HashMap<String, String>> _data = null;
	/**
	 * Business CD时间
	 */
	private long _businessCD = 0;
	/**
	 * 仓库物品总数量
	 */
	private int _repertorySum = 0;
	/**
	 * 商业CD状态
	 */
	private boolean isBusinessCD = false;
	/**
	 * 页卡
	 */
	private PageCard pagecard =  null;
	/**
	 * 视图控制
	 */
	BusinessViewController _controller = null;
	
	/**
	 * 刷新标志
	 */
	boolean isRefresh = false;
	/**
	 * 清除商业CD需要的元宝数量
	 */
	int _gold = 0;
	public BusinessView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public BusinessView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BusinessView(Context context) {
		super(context);
	}
	
	@Override
	public void onDetachedFromWindow() {
		// Unregistering from the tick comes before the fields are nulled, so onTimeTick cannot
		// reach views that have been set to null.
		super.onDetachedFromWindow();
		
		GameMain.getInstance().removeTimeTickListener(this);
		
		setController(null);

		_lvGoods.setOnItemClickListener(null);
		_lvGoods.setAdapter(null);
		
		_controller = null;
		
		_tvRepertoryValue = null;
		_tvTicket = null;
		_btnBuy = null;
		_btnSell = null;
		_btnExchange = null;
		_btnTop = null;
		_tvPriceCD = null;
		_tvBusinessCD = null;
		_ivBusinessCD = null;
		
		_lvGoods = null;
		_goodsAdapter = null;
		_data = null;
		
		pagecard = null;
		
		removeAllViews();
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		GameMain.getInstance().addTimeTickListener(this);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Views are bound before the controller is built with this view, so the fields are already
		// set when it is constructed.
		setupViews();
		
		_controller = new BusinessViewController(this);
		setController(_controller);
		
		NewBieGuideManager.getIncetance().triggerGuideEvent(4, 4);
	}
	
	public void updateRepertory() {
		int level = GameModel.getInstance().getModelDataRoot().getBusinessModelData().getAccountGradeLevel();
		// The maximum depends on the account grade level; the shown stock is the sum from the last
		// updateList, so that call must come first to show current numbers.
		int repertoryMax = BusinessConstant.getRepertoryMax(level);
		
		_tvRepertoryValue.setText(_repertorySum + "/" + repertoryMax);
	}

	public void flickerRepertory() {
		int level = GameModel.getInstance().getModelDataRoot().getBusinessModelData().getAccountGradeLevel();
		int repertoryMax = BusinessConstant.getRepertoryMax(level);
		
		_tvRepertoryValue.mustFlicker(_repertorySum + "/" + repertoryMax);
	}

	public void updateTicket(int ticket, int ticketMax) {
		_tvTicket.setText(ticket + "/" + ticketMax);
	}

	public void flickerTicket(int ticket, int ticketMax) {
		_tvTicket.mustFlicker(ticket + "/" + ticketMax);
	}
	
	public void updateList(Goods[] goods) {
		
		// Clearing the rows also drops every "checked" flag, so no goods stays selected after a
		// list update until setSelectedGoods runs again.
		_data.clear();
		_repertorySum = 0;
		for(int i=0; i<goods.length; i++){
			HashMap<String, String> data = new HashMap<String, String>();
			Goods gd = goods[i];
			// Name, cooldown and volume come from BusinessConstant by array position, so goods[i]
			// must be the i-th goods known there; price, trend, cost and stock come from the Goods
			// object.
			data.put("goodsName", BusinessConstant.getGoodsName(i));
			data.put("goodsPrice", String.valueOf(gd.getGoodsPrice()));
			data.put("goodsTrend", String.valueOf(gd.getGoodsTrend()));
			data.put("goodsCost", String.valueOf(gd.getGoodsCost()));
			data.put("goodsCD", String.valueOf(BusinessConstant.getGoodsCD(i)));
			data.put("goodsVolume", String.valueOf(BusinessConstant.getGoodsVolume(i)));
			data.put("goodsRepertoryNum", String.valueOf(gd.getGoodsRepertoryNum()));
			_data.add(data);
			
			_repertorySum += gd.getGoodsRepertoryNum();
		}
		_goodsAdapter.notifyDataSetChanged();
	}
	
	public void updatePriceCD() {
		
		
	}
	
	/**
	 * Only stores the end time; the display changes on the next tick.
	 */
	public void updateBusinessCD(long cd) {
		if (Log.enable) { Log.d(TAG, Common.getSimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(Common.getDate(cd))); }
		this._businessCD = cd;
	}
	
	public void setExchangeButtonOnCliskListener(View.OnClickListener listener) {
		_btnExchange.setOnClickListener(listener);
	}
	
	public void setTopButtonOnClickListener(View.OnClickListener listener) {
		_btnTop.setOnClickListener(listener);
	}
	
	public void setBuyButtonOnClickListener(View.OnClickListener listener) {
		_btnBuy.setOnClickListener(listener);
	}
	
	public void setSellButtonOnClickListener(View.OnClickListener listener) {
		_btnSell.setOnClickListener(listener);
	}
	
	public void setClearButtonOnClickListener(View.OnClickListener listener) {
		_ivBusinessCD.setOnClickListener(listener);
	}
	
	public void setGoodsListOnItemClickListener(AdapterView.OnItemClickListener listener) {
		_lvGoods.setOnItemClickListener(listener);
	}
	
	public void setSelectedFlicker(final int selected) {
		_goodsAdapter.setSelectedFlicker(selected);
	}
	
	public void setSelectedGoods(int index){
		
		// Marks exactly one row "true" and all others "false"; an index of -1 or out of range
		// leaves no row checked.
		for(int i=0; i<_data.size(); i++){
			_data.get(i).put("checked", (i==index)?"true":"false");
		}
		_goodsAdapter.notifyDataSetChanged();
		
		// The list takes focus from touch before setSelection so the chosen row is scrolled to and
		// highlighted.
		_lvGoods.requestFocusFromTouch();
		_lvGoods.setSelection(index);	
	}
	
	public void flickerPrice(){
		
		_goodsAdapter.needFlickerPrice();
		// isRefresh is cleared between the two adapter calls, which ends the refresh window that
		// setPriceCD opened.
		isRefresh = false;
		_goodsAdapter.resetFlickerPrice();
	}
	
	public boolean getFlickerPrice(){
		
		return isRefresh;
	}
	
	public int getSelectedGoods(){
		for(int i=0; i<_data.size(); i++){
			// Boolean.valueOf gives false for a missing "checked" key, so rows never selected
			// count as unchecked; the first checked row wins.
			if(Boolean.valueOf(_data.get(i).get("checked"))){
				return i;
			}
		}
		
		return -1;	
	}
	
	public int getSelectedGoodsPrice(){
		for(int i=0; i<_data.size(); i++){
			if(Boolean.valueOf(_data.get(i).get("checked"))){
				String price = _data.get(i).get("goodsPrice");
				return Integer.parseInt(price);
			}
		}
		
		// Gives -1, like getSelectedGoods and getSelectedGoodsVolume, when no row is checked,
		// while getSelectedGoodsName gives "" and getSelectedGoodsRepertoryNum gives 0.
		return -1;
	}
	
	
	public String getSelectedGoodsName(){
		for(int i=0; i<_data.size(); i++){
			if(Boolean.valueOf(_data.get(i).get("checked"))){
				return _data.get(i).get("goodsName");
			}
		}
		
		return "";
	}
	
	public int getSelectedGoodsVolume(){
		for(int i=0; i<_data.size(); i++){
			if(Boolean.valueOf(_data.get(i).get("checked"))){
				int volume = Integer.parseInt(_data.get(i).get("goodsVolume"));
				return volume;
			}
		}
		
		return -1;
	}
	
	public int getSelectedGoodsRepertoryNum() {
		for(int i=0; i<_data.size(); i++){
			if(Boolean.valueOf(_data.get(i).get("checked"))){
				int num = Integer.parseInt(_data.get(i).get("goodsRepertoryNum"));
				return num;
			}
		}

		return 0;
	}
	
	/**
	 * Value from the last tick while the cooldown ran; once the cooldown ends it keeps its last
	 * value, so check isBusinessCD first.
	 */
	public int requiredGoldForClearBusinessCD() {

		return _gold;
	}
	
	public boolean isBusinessCD() {
		
		return isBusinessCD;
	}
	
	private void setupViews() {
		_tvRepertoryValue = (FlickerText)findViewById(R.id.business_tvRepertoryValue);
		_tvTicket = (FlickerText)findViewById(R.id.business_tvTicketValue);
		_btnBuy = (Button)findViewById(R.id.business_btnBuy);
		_btnSell = (Button)findViewById(R.id.business_btnSell);
		_btnExchange = (Button)findViewById(R.id.business_btnExchange);
		_btnTop = (Button)findViewById(R.id.business_btnTop);
		_tvPriceCD = (TextView)findViewById(R.id.business_tvPriceCD);
		_tvBusinessCD = (TextView)findViewById(R.id.business_tvBusinessCD);
		_ivBusinessCD = (ImageView)findViewById(R.id.business_ivBusinessCD);
		
		_data = new ArrayList<HashMap<String, String>>();
		_goodsAdapter = new GoodsAdapter(getContext(), _data);
		_lvGoods = (ListView)findViewById(R.id.business_lvGoods);
		_lvGoods.setAdapter(_goodsAdapter);
		
		// On this version the stock and ticket labels, values and the exchange and top buttons get
		// smaller text: 8sp in high definition mode, otherwise 10 raw pixels.
		if (UnionSet.isVietnamVersion) {
			if (ClientConfig.isHighDefinitionMode()) {
				((TextView) findViewById(R.id.business_tvRepertoryLabel)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_tvRepertoryValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				((TextView) findViewById(R.id.business_tvTicketLabel)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_tvTicket.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_btnExchange.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_btnTop.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			}else {
				((TextView) findViewById(R.id.business_tvRepertoryLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				_tvRepertoryValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				((TextView) findViewById(R.id.business_tvTicketLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				_tvTicket.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				_btnExchange.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				_btnTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				}
		}
		
		_lvGoods.setOnFocusChangeListener(new OnFocusChangeListener() {

			public void onFocusChange(View arg0, boolean arg1) {
				// Asks for focus again on every focus change, whether it was gained or lost.
				arg0.requestFocus();
			}
		});
		if (UnionSet.isVietnamVersion) {
			LinearLayout.LayoutParams numberParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			numberParams.weight= 0.1f;
			((TextView) findViewById(R.id.business_number)).setLayoutParams(numberParams);
			numberParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			numberParams.weight= 0.6f;
			((TextView) findViewById(R.id.remain_number)).setLayoutParams(numberParams);
		}
		
	}

	public void onTimeTick(long systemTime) {
		// Runs once per tick: the cooldown display first, then the price countdown and refresh
		// request, then the gold cost.
		setBusinessCD(systemTime);
		setPriceCD(systemTime);
		calulateRequiredGold(systemTime);
	}
	
	private void setPriceCD(long systemTime){
		Date date = Common.getDate(systemTime);
		int minute_closest = 0;
		// Finds the next minute that is a multiple of ten, including the current one: at 23
		// minutes the loop stops at i=7 with 30.
		for(int i=0; i<=60-date.getMinutes(); i++){
			if((date.getMinutes()+i)%10==0){
				minute_closest = date.getMinutes()+i;
				break;
			}
		}
		
		// On a ten-minute mark the window is the next nine minutes; otherwise it is the minute
		// before the mark. At 23:15 this gives 29, so the text is 06:44, and at 30:00 it gives 39
		// with text 09:59.
		if(date.getMinutes()%10 == 0){
			minute_closest = minute_closest + 9;
		}else{
			minute_closest = minute_closest - 1;
		}
		
		String minute = "";
		
		if(minute_closest - date.getMinutes() < 10){
			minute = "0"+(minute_closest - date.getMinutes());
		}else{
			minute = String.valueOf(minute_closest - date.getMinutes());
		}
		
		String second = "";
		if(59 - date.getSeconds() < 10){
			second = "0"+(59 - date.getSeconds());
		}else{
			second = String.valueOf(59 - date.getSeconds());
		}
		
		_tvPriceCD.setText(Html.fromHtml("<font color=\"#fffbbc\">价格刷新：</font><font color=\"#fffbcc\">"+minute+":"+second+"</font>"));

		// Only at the exact second a ten-minute mark starts does it request fresh data with
		// protocol 3000 and set isRefresh; a tick that skips that second sends nothing.
		if(date.getMinutes()%10 == 0 && date.getSeconds() == 0){
			//时间到了，客户端需要发协议获取游戏数据
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3000), 13000);
			isRefresh = true;
		}
	}
	
	private void setBusinessCD(long systemTime) {
		
		long cd = _businessCD - systemTime;
		 
		if(cd > 0){
			isBusinessCD = true;
			// The cooldown is split into hours, minutes and seconds after removing whole days; a
			// difference of 3725 gives 3725000 ms, so 1 hour, 2 minutes and 5 seconds.
			cd = cd*1000;
			long day = cd / 86400000L;
			long hour = cd / 3600000L - 24 * day;
			long minute = cd / 60000L - 24 * day * 60 - 60 * hour;
			long second = cd / 1000L - 24 * day * 60 * 60 - 60 * 60 * hour - 60 * minute;
			
			String cd_string = "";
			
			if(hour != 0 && hour <= 9){
				cd_string += "0"+hour;
			}else{
				cd_string += hour;
			}
			
			// With hours the text is hh:mm:ss, e.g. 01:02:05; with no hours it starts over as
			// mm:ss, so 125 gives 02:05.
			if(hour != 0){
				if(minute <= 9){
					cd_string += ":0"+minute;
				}else{
					cd_string += ":"+minute;
				}
			}else{
				// 没有小时部分时只显示分和秒
				if(minute <= 9){
					cd_string = "0"+minute;
				}else{
					cd_string = String.valueOf(minute);
				}
			}
			
			if(second <=9 ){
				cd_string += ":0"+second;
			}else{
				cd_string += ":"+second;
			}

			_tvBusinessCD.setText(Html.fromHtml("<font color=\"#fdc581\">贸易CD：</font><font color=\"#ff0000\">"+cd_string+"</font>"));

			_tvBusinessCD.setVisibility(View.VISIBLE);
			_ivBusinessCD.setVisibility(View.VISIBLE);
		}else{
			// An ended or unset cooldown hides both the text and the clear button.
			isBusinessCD = false;
			_tvBusinessCD.setVisibility(View.GONE);
			_ivBusinessCD.setVisibility(View.GONE);
		}
	}
	
	private void calulateRequiredGold(long systemTime) {
		long cd = _businessCD - systemTime;
		
		if(cd > 0){
			cd = cd*1000;
			long day = cd / 86400000L;
			long hour = cd / 3600000L - 24 * day;
			long minute = cd / 60000L - 24 * day * 60 - 60 * hour;
			long second = cd / 1000L - 24 * day * 60 * 60 - 60 * 60 * hour - 60 * minute;
			
			// Hours are folded into minutes and charged one gold per started five minutes plus
			// one: 62 minutes gives 62/5+1 = 13.
			minute = hour*60 + minute;
			_gold = (int)(minute/5)+1;	
		}
	}
	
	/**
	 * When the exchange panel closes, the list's selected item id (or the already checked goods
	 * when the list has no selection) is written back as the checked goods before the child
	 * window is cleared.
	 */
	public void openExchangeView(){
		FunctionPanel panel = new FunctionPanel(getContext());
		panel.setCloseBtnOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				long selId = _lvGoods.getSelectedItemId();
				// The selected row id is used directly as a row index; with no list selection the
				// already checked row is kept, and -1 leaves nothing checked.
				int selPos = (selId == AdapterView.INVALID_ROW_ID) ? BusinessView.this.getSelectedGoods() : (int)selId;
				BusinessView.this.setSelectedGoods(selPos);
				GameMain.getInstance().getGameStage().setChildWindow(null, true);
			}
		});
		ExchangeView view = (ExchangeView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.business_exchange, null);
		view.update();
		panel.setHelpGone();
		panel.addContentView(view);
		// The exchange view is filled by update before the panel is shown as the stage's child
		// window.
		GameMain.getInstance().getGameStage().setChildWindow(panel, true);
	}
	
	public void openTopView(){
		
    	// Each call builds a new page card with one rich-list card, selects it and shows it as the
    	// child window; the field holds it until the view is detached.
    	pagecard = new PageCard(this.getContext());
    	pagecard.setMarginTop();
    	pagecard.setCardHelpGone();
		pagecard.addCard("富豪榜", R.layout.business_top);
		
		pagecard.selectCard(R.layout.business_top);
		
		pagecard.setPageCardType(1);	
		GameMain.getInstance().getGameStage().setChildWindow(pagecard, true);
	}

}

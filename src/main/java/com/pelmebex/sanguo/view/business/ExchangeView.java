/*
 * Shows the silver exchange panel: the ticket count against its cap, today's exchanges against the
 * daily limit, and a seek bar with an underlined number for the amount. update() reads the
 * business model data and sets the bar to the largest amount allowed. The bar's progress is what
 * getCurrentExchangeNum returns, and the text field only mirrors it. Listeners are supplied from
 * outside through IExchangeView, and an ExchangeViewController is attached once the layout is
 * inflated.
 */
package com.pelmebex.sanguo.view.business;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ScreenFixing;
import com.pelmebex.sanguo.view.union.UnionSet;

public class ExchangeView extends GameViewBase<IExchangeView> implements IExchangeView {

	/* Resources. */
	private TextView _tvTicket = null;
	private TextView _tvExchangePerToday = null;
	private EditText _etCurrentExchangeNum = null;
	private SeekBar _sbExchange = null;
	private Button _btnExchange = null;
	private Button _btnCancel = null;
	
	/* Constructors. */
	public ExchangeView(Context context) {
		super(context);
	}
	public ExchangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ExchangeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/* Callback functions. */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		setupViews();

		// Widgets are looked up first, and then the controller is created with this view.
		setController(new ExchangeViewController(this));
	}
	
	private void setupViews() {
		_tvTicket = (TextView)findViewById(R.id.businessExchange_tvTicketValue);
		_tvExchangePerToday = (TextView)findViewById(R.id.businessExchange_tvExchangePerTodayValue);
		_etCurrentExchangeNum = (EditText)findViewById(R.id.businessExchange_etCurrentExchangeNumValue);
		_sbExchange = (SeekBar)findViewById(R.id.businessExchange_sbExchange);
		_btnExchange = (Button)findViewById(R.id.businessExchange_btnExchange);
		_btnCancel = (Button)findViewById(R.id.businessExchange_btnCancel);
		// The thumb drawable comes from ScreenFixing rather than from the layout.
		_sbExchange.setThumb(ScreenFixing.getThumb(R.drawable.fm_thumb_normal));
		
		//越南版本修改字体大小
		if(UnionSet.isVietnamVersion){
			//如果是高清模式
			 if(ClientConfig.isHighDefinitionMode()){
				 // High definition uses 8 scaled pixels, and other modes use 10 raw pixels.
				 TextView tvDescription = (TextView)findViewById(R.id.businessExchange_tvDescription);
				 tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.0F);
			 }else{
				 TextView tvDescription = (TextView)findViewById(R.id.businessExchange_tvDescription);
				 tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.0F);
			 }			
		}
		
	}
	
	@Override
	public void update() {
		int accountGradeLevel = GameModel.getInstance().getModelDataRoot().getBusinessModelData().getAccountGradeLevel();
		int ticket = GameModel.getInstance().getModelDataRoot().getBusinessModelData().getBusinessTicket();
		int ticketMax = BusinessConstant.getTicketMax(accountGradeLevel);
		int exchangeNum = GameModel.getInstance().getModelDataRoot().getBusinessModelData().getExchangeNum();
		int exchangeMax = BusinessConstant.getExchangeMax(accountGradeLevel);
		
		// Both counters are shown as value/limit.
		_tvTicket.setText(new StringBuilder().append(ticket).append('/').append(ticketMax).toString());
		_tvExchangePerToday.setText(new StringBuilder().append(exchangeNum).append('/').append(exchangeMax).toString());
		
		int max = 0;
		
		// 可兑换数量取今日剩余兑换额度与超出100000部分的银票中较小者
		max = (exchangeMax - exchangeNum) < (ticket - 100000) ? (exchangeMax - exchangeNum) : (ticket - 100000);
		
		// A limit of 50000 with 20000 used leaves 30000, and 120000 tickets leave 20000 above the
		// floor, so the bar allows 20000. With 90000 tickets the result is -10000, and the bar is
		// clamped to 0. Progress starts at the full maximum.
		_sbExchange.setMax(max < 0 ? 0 : max);
		_sbExchange.setProgress(max < 0 ? 0 : max);
		
		// The number is underlined through HTML markup.
		_etCurrentExchangeNum.setText(Html.fromHtml(new StringBuilder().append("<u>").append(max < 0 ? 0 : max).append("</u>").toString()));
	}
	
	/* IExchangeView. */
	@Override
	public void setExchangeBarOnChangeListener(SeekBar.OnSeekBarChangeListener listener) {
		_sbExchange.setOnSeekBarChangeListener(listener);
	}
	@Override
	public void setExchangeButtonOnClickListener(View.OnClickListener listener) {
		_btnExchange.setOnClickListener(listener);
	}
	@Override
	public void setCancelButtonOnClickListener(View.OnClickListener listener) {
		_btnCancel.setOnClickListener(listener);
	}
	@Override
	public void setCurrentExchangeNumOnEditorActionListener(TextView.OnEditorActionListener listener) {
		_etCurrentExchangeNum.setOnEditorActionListener(listener);
	}

	@Override
	public void updateCurrentExchangeNum() {
		// Copies the bar's progress into the field; typed text is not read back here.
		_etCurrentExchangeNum.setText(Html.fromHtml(new StringBuilder().append("<u>").append(_sbExchange.getProgress()).append("</u>").toString()));
	}
	@Override
	public void setCurrentExchangeNum(int newValue) {
		// Moves only the bar, and SeekBar keeps the value between 0 and its max. The field changes
		// only when updateCurrentExchangeNum runs.
		_sbExchange.setProgress(newValue);
	}
	@Override
	public int getExchangeMax() {
		return _sbExchange.getMax();
	}
	@Override
	public int getCurrentExchangeNum() {
		// The bar, not the text field, is the source of the amount.
		return _sbExchange.getProgress();
	}
}

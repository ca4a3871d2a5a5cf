/*
 * Shows the tax-collection screen: remaining collections, silver yield, the levels that feed the
 * yield, the gold cost of a forced levy and a countdown until the next collection. Data is read
 * from the shared GameModel in showTax, while CDInfoChange reads the cooldown record and registers
 * the view for time ticks. onTimeTick then updates the countdown each tick until it expires, and
 * unregisters itself. A controller attached after inflation receives every button click and reads
 * the chosen incident option through thingResult and the gold cost through clearPrice.
 */
package com.pelmebex.sanguo.view.mcSubsystem;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.mcSubsystem.Tax;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.TaxRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.CdConfigRaw;
import com.pelmebex.sanguo.rawdata.common.TaxIncidentRaw;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;
import com.pelmebex.sanguo.view.newbieGuide.NewBieGuideManager;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class TaxView extends GeneralTabViewBase<ITaxView> implements ITaxView, TimeTickTask.TimeTickListener{

	
	/**
	 * Cooldown end time in milliseconds, converted from the seconds stored in the cooldown record.
	 */
	private long finishTime;
	
	public TaxView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Re-reads the cooldown and re-registers for ticks each time the view is shown again,
		// because detaching unregisters it.
		CDInfoChange();
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		// Without this, ticks would keep updating a view that is no longer on screen.
		GameMain.getInstance().removeTimeTickListener(this);
	}
	
	
	/**************属性值***********************************/
	private TextView taxNumberTV = null;
	private TextView taxTimeTV = null;
	private ImageView taxCDIV = null;
	private TextView taxCoinTV = null;
	
	private LinearLayout taxOneLL = null;
	private TextView taxJmdjzhTV = null;
	private TextView taxZcjzdjTV = null;
	private TextView taxDqfrdTV = null;
	private TextView taxJtzskjTV = null;
	private TextView taxZcmzzcTV = null;
	private TextView taxZczfdjTV = null;
	private TextView taxQzybTV = null;
	
	private LinearLayout taxTwoLL = null;
	private TextView taxTitleTV = null;
	private TextView taxInfoTV = null;
	private RadioGroup taxThingRG = null;
	private RadioButton taxSelectORB = null;
	private RadioButton taxSelectTRB = null;
	
	private LinearLayout cdLay = null;

	
	private Button taxQZBT = null;
	private Button taxZHBT = null;
	
	private Button taxComfirmBT = null;
	private ImageView cdIV = null;
	
	//玩家的数据
	private PlayerInfoData playData = null;
	
	//税收的数据
	private Tax taxData = null;
	//税收的RAWdata
	TaxIncidentRaw taxIncidentRaw = null;
	
	/**
	 * Countdown state: 0 after CDInfoChange, 1 while time remains, 2 once expiry has been handled,
	 * so the expiry branch runs only once.
	 */
	private int keepStat = 0;
	
	/**
	 * Whole seconds left on the cooldown as of the last tick; clearPrice prices from it.
	 */
	private long finishSecond = 0;

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		taxNumberTV = (TextView) findViewById(R.id.tax_tvnumber);
		taxTimeTV = (TextView) findViewById(R.id.tax_tvtime);
		taxCDIV = (ImageView) findViewById(R.id.tax_ivcd);
		taxCoinTV = (TextView) findViewById(R.id.tax_tvtax_coin);
		
		taxOneLL = (LinearLayout) findViewById(R.id.tax_llbottomone);
		taxJmdjzhTV = (TextView) findViewById(R.id.tax_tvjmdjzh);
		taxZcjzdjTV = (TextView) findViewById(R.id.tax_tvzcjzdj);
		taxDqfrdTV = (TextView) findViewById(R.id.tax_tvdqfrd);
		taxJtzskjTV = (TextView) findViewById(R.id.tax_tvJtzskj);
		taxZcmzzcTV = (TextView) findViewById(R.id.tax_tvzcmzzc);
		taxZczfdjTV = (TextView) findViewById(R.id.tax_tvzczfdj);
		taxQzybTV = (TextView) findViewById(R.id.tax_tvqzyb);
		
		cdLay = (LinearLayout)findViewById(R.id.tax_llcdlay);
		
		taxTwoLL = (LinearLayout) findViewById(R.id.tax_llbottomtwo);
		taxTitleTV = (TextView) findViewById(R.id.tax_tvthing_title);
		taxInfoTV = (TextView) findViewById(R.id.tax_tvthing_info);
		taxThingRG = (RadioGroup) findViewById(R.id.tax_rgthing);
		taxSelectORB = (RadioButton) findViewById(R.id.tax_rbselectone);
		taxSelectTRB = (RadioButton) findViewById(R.id.tax_rbselecttwo);
		
		if(ClientConfig.isOver1920X1080()){
			 Common.setCompoundDrawables(taxSelectORB);
			 Common.setCompoundDrawables(taxSelectTRB);
			
			
		}
		
		taxQZBT = (Button) findViewById(R.id.tax_btqiangzheng); 
		taxZHBT = (Button) findViewById(R.id.tax_btzhengshou);
		taxComfirmBT = (Button) findViewById(R.id.tax_btcomfirm);
		// Uses the same id as taxCDIV, so both fields hold one view: visibility changes here
		// affect the clickable cooldown icon.
		cdIV = (ImageView) findViewById(R.id.tax_ivcd);
		// Fills the summary panel from model data before the controller exists; -1 selects the
		// summary panel rather than an incident.
		showTax(-1);
        setController(new TaxViewController(this));
        
        if(UnionSet.isVietnamVersion){
			((LinearLayout.LayoutParams) taxComfirmBT.getLayoutParams()).topMargin = -8;
		}
 
	}
	//如果incidentRawId不为-1就表示有话可以说了 执行
	public void showTax(int incidentRawId) {
		taxData = GameModel.getInstance().getModelDataRoot().getMcSubSystemModelData().getTaxData();
		playData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		if(Log.enable)Log.e("taxView", "银币;"+taxData.getSilverNum());
		if(taxData != null && playData != null){
			
			taxNumberTV.setText(String.valueOf(taxData.getRemainTimes()));
			// Once server time passes the cooldown end, the text is set here; otherwise only its
			// colour is set, and onTimeTick fills in the countdown text.
			if(GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime()>GameModel.getInstance().getModelDataRoot().getMcSubSystemModelData().getTaxData().getCdFinishTime()){
				if(taxData.getRemainTimes()>0){
					taxTimeTV.setTextColor(Color.GREEN);
					taxTimeTV.setText("当前可征收");
					cdIV.setVisibility(View.GONE);
				}else{
					taxTimeTV.setTextColor(Color.RED);
					taxTimeTV.setText("本日征收次数已用完");
					cdIV.setVisibility(View.GONE);
				}
			}else{
				// A locked cooldown shows red; an unlocked running one uses the blueT colour.
				if(isLocked){
					taxTimeTV.setTextColor(Color.RED);
				}else{
					taxTimeTV.setTextColor(this.getResources().getColor(R.drawable.blueT));
				}
				
				
				
			}
			
			if(taxData.getRemainTimes() > 0){
				taxNumberTV.setTextColor(this.getResources().getColor(R.drawable.yellow));
			}else{
				taxNumberTV.setTextColor(this.getResources().getColor(R.drawable.red));
			}

			int taxSilverNum = taxData.getSilverNum();
			String taxCoinStr = String.valueOf(taxSilverNum);
			float taxBgParam = GameSetting.getInstance().getCe();
			// The silver figure includes a bonus factor, so dividing by 1 + factor recovers the
			// base. For 1500 silver and a factor of 0.5, base is 1000 and the text reads "1000 +
			// 500".
			int baseTaxSilverNum = (int) (taxSilverNum/(1+taxBgParam));
			
			if(taxBgParam > 0){
				taxCoinStr = String.format("%1$s + %2$s", baseTaxSilverNum, taxSilverNum - baseTaxSilverNum);
			}
		
			taxCoinTV.setText(taxCoinStr);
			
			// A negative level sum skips the level fields and leaves their previous text.
			if(taxData.getFolkHouseLevelSum()>=0){
				if(Log.enable)Log.e("taxView", "银币;----------"+taxData.getSilverNum());
				taxDqfrdTV.setText(String.valueOf(taxData.getProsperityValue()));
				taxZcjzdjTV.setText(String.format("%s级", playData.getLevel()));
				taxJmdjzhTV.setText(String.format("%s级", taxData.getFolkHouseLevelSum()));
				taxJtzskjTV.setText(String.format("%s级", taxData.getLegionTaxScienceLevel()));
				taxZczfdjTV.setText(String.format("%s级", taxData.getCountingHouseLevel()));
			}
			if(incidentRawId == -1){
				taxOneLL.setVisibility(View.VISIBLE);
				taxTwoLL.setVisibility(View.GONE);
				int loy = taxData.getLoyalty();
				taxZcmzzcTV.setText(loy + "");
				
			}
			// Registered again on every refresh, replacing the previous listener; it records the
			// chosen option as 0 or 1 in i.
			taxThingRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if(checkedId == taxSelectORB.getId()){
						i = 0;
					}else if(checkedId == taxSelectTRB.getId()){
						i = 1;
					}
				}
			});
			if(taxData.getRemainTimes() == 0){
				taxZHBT.getBackground();
			}
			setQzybTV();
			//trigger tax guide
			GuideManager.getInstance().triggerGuidEvent(20000);
			NewBieGuideManager.getIncetance().triggerGuideEvent(4,2);
		}
		
	}
	/**
	 * Switches to the incident panel and fills it from the raw incident table entry. Checking the
	 * first option resets i to 0 through the listener set in showTax, provided the checked button
	 * changes.
	 */
	public void showCidentRaw(int incidentRawId){
		taxOneLL.setVisibility(View.GONE);
		taxTwoLL.setVisibility(View.VISIBLE);
		taxIncidentRaw = TaxRawDataMgr.getInstance().getData(incidentRawId);
		taxTitleTV.setText(taxIncidentRaw.getName());
		taxInfoTV.setText(taxIncidentRaw.getDescription());
		taxSelectORB.setChecked(true);
		taxSelectORB.setText(taxIncidentRaw.getChoiceDes1());
		taxSelectTRB.setText(taxIncidentRaw.getChoiceDes2());
	}
	
	@Override
	public void setButtonOnClickListener(View.OnClickListener listener) {
		taxQZBT.setOnClickListener(listener);
		taxZHBT.setOnClickListener(listener);
		taxCDIV.setOnClickListener(listener);
		taxComfirmBT.setOnClickListener(listener);
		
	}
	int i = 0;
	/**
	 * Locale.US keeps '.' as the decimal separator, so Float.parseFloat in setQzybTV can read the
	 * formatted value in any device locale.
	 */
	DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)); 
	public int thingResult() {
		return i;
	}
	
	public void setQzybTV(){
		if(taxData.getForceImposedTimes()>=0){
			// Forced-levy cost grows by 2 gold per levy already used: after 2 forced levies the
			// next costs 6.
			String qjJbString = String.format("%s金币", (taxData.getForceImposedTimes()+1)*2);
			float qjParam = GameSetting.getInstance().getFice();
			// A negative factor is a discount. For 6 gold and a factor of -0.25, 1 + factor
			// formats as "0.75", and 6 * 0.75 = 4.5, rounded up to 5 gold.
			if(qjParam < 0){
				int ficeLevy = (int) Math.ceil((taxData.getForceImposedTimes()+1)*2*Float.parseFloat(df.format(1+qjParam)));
				// The HTML line break and font tag put the discount note on a second, coloured
				// line, which is why the text is set through Html.fromHtml below.
				qjJbString = String.format("%1$s<br><font color=\"#d6a274\">(活动已减%2$s)</font>", String.format("%s金币", ficeLevy),Common.getPercent(Math.abs(qjParam)));
				if(UnionSet.isKoreaVersion){
					if (ClientConfig.isHighDefinitionMode()) {
						taxQzybTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.67f);
					} else {
						taxQzybTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f);
					}
				}
				if(UnionSet.isVietnamVersion){
					if(ClientConfig.isHighDefinitionMode()){
						
						taxQzybTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
					}else{
						taxQzybTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11f);
					}
				}
			}
			
			taxQzybTV.setText(Html.fromHtml(qjJbString));
		}
	}
	public void showTaxResult() {
		ToastMgr.getInstance().showToast(String.format("获得银币：%s", taxData.getSilverNum()));
	}
	//倒计时
	
	private boolean isLocked = false;
	
	/**
	 * Cooldown type 0 with key 0 identifies the tax cooldown record, and it must exist, since its
	 * fields are read without a check.
	 */
	public void CDInfoChange(){
		int taxType = 0;
		CdInfo cdinfo = GameModel.getInstance().getModelDataRoot()
				.getCdModelData().getCdInfo((byte) 0,taxType);
		
		finishTime = cdinfo.getFinishTime()*1000L ;
		keepStat = 0;
		
		if(cdinfo.isLocked()){
			isLocked = true;
		}
		else {
			isLocked =false;
		}
		
		cdIV.setVisibility(View.VISIBLE);
		GameMain.getInstance().addTimeTickListener(this);
	}
	
	@Override
	public void onTimeTick(long currentTime) {
		// Ticks arrive in seconds and finishTime is in milliseconds. For example, 90500 ms
		// remaining gives finishSecond 90.
		currentTime *= 1000L;
		long countTime = (finishTime-currentTime);
		finishSecond = countTime/1000;
		if(countTime>0){
			taxTimeTV.setText(Common.ReciprocalTime(countTime));
			cdIV.setVisibility(View.VISIBLE);
			keepStat = 1;
			if(Log.enable) Log.e("tax", "keepState1:"+taxTimeTV.getText().toString());
		}else{
			// After expiry, the status text matches showTax's ready or used-up text, the lock flag
			// is cleared and the listener removes itself.
			if(keepStat != 2){
				isLocked = false;
				if(taxData.getRemainTimes() > 0){
					taxTimeTV.setTextColor(Color.GREEN);
					taxTimeTV.setText("当前可征收");
					cdIV.setVisibility(View.GONE);
				}else{
					taxTimeTV.setTextColor(Color.RED);
					taxTimeTV.setText("本日征收次数已用完");
					cdIV.setVisibility(View.GONE);
				}
				
				GameMain.getInstance().removeTimeTickListener(this);
			}
			keepStat = 2;
		}
		
	}
	
	
	@Override
	public int clearPrice()
	{
		CdConfigRaw.CdConfigData raw=CdConfigRaw.getCdConfigData((byte) 0);
		int pricePerGold=raw.getClearCdTimePerGold();
		
		if(finishSecond>0)
		{
			// Rounds the remaining seconds up to whole gold: 125 seconds at 60 seconds per gold
			// gives (124 / 60) + 1 = 3 gold, and exactly 120 seconds gives 2.
			return (int) (((finishSecond-1)/pricePerGold)+1);
		}
		
		// No cooldown left means clearing it is free.
		return 0;
	}
	
}

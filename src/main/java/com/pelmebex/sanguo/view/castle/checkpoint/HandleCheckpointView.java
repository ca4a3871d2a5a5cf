/*
 * Shows and refreshes the panel for one checkpoint castle: who holds it, its bonus, the player's
 * attack and defence troops, three token slots, and the move and attack countdowns. After
 * inflation the widgets are bound and a HandleCheckpointViewController is attached, which receives
 * this view through the IHandleCheckpointView methods. setData must store a castle index before
 * updateAll reads it, and updateAll pulls every value from the shared GameModel. While the view is
 * attached to a window, onTimeTick runs on each server tick to redraw the timers, keep the chosen
 * attack token marked and animate the troop-recovery text.
 */
package com.pelmebex.sanguo.view.castle.checkpoint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.castle.CampModelData;
import com.pelmebex.sanguo.model.kingCompetition.OffcialRank;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.CastleBuildRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.castle.CastleBitmapMgr;
import com.pelmebex.sanguo.view.castle.CastleConstant;
import com.pelmebex.sanguo.view.kindomFight.KindomFightConstant;

import java.math.BigDecimal;

/**
 * 关卡操作界面
 * 
 */
public class HandleCheckpointView extends
		GameViewBase<IHandleCheckpointView> implements
		IHandleCheckpointView, TimeTickTask.TimeTickListener {
	/**迁移图标*/
	ImageView _ivQianyi = null;

	/**侦查按钮*/
	ImageView _ivZhencha = null;

	/**攻击兵力*/
	TextView _tvAtkValue = null;

	/**防御兵力*/
	TextView _tvDefValue = null;

	/**特权图标1*/
	ImageView _ivToken1 = null;

	/**特权图标2*/
	ImageView _ivToken2 = null;

	/**特权图标3*/
	ImageView _ivToken3 = null;

	/**国印*/
	ImageView _ivToken4 = null;

	/**买攻击*/
	ImageView _ivBuyAtk = null;

	/**买防御*/
	ImageView _ivBuyDef = null;

	/**清空CD*/
	ImageView _ivClearMove = null;

	/**
	 * Clears the attack countdown; onTimeTick shows it only while that countdown is still running,
	 * and hides it otherwise.
	 */
	ImageView _ivClearAtk = null;

	/**前一城*/
	ImageView _ivPre = null;

	/**后一城*/
	ImageView _ivNext = null;

	/**城池类型*/
	ImageView _ivCastleType = null;

	/**迁移CD*/
	TextView _tvMoveTime = null;

	/**攻击CD*/
	TextView _tvAtkTime = null;

	/**页数*/
	TextView _tvPageNum = null;

	/**占有者*/
	TextView _tvOccupy = null;

	/**国家鼓舞*/
	TextView _tvKindomBuff = null;

	/**守军类型*/
	TextView _tvCastleType = null;

	/**守军属性值*/
	TextView _tvCastleValue = null;

	/**提高国家鼓舞*/
	TextView _tvSetKindomBuff = null;

	/**特权等级1*/
	TextView _tvTokenLv1 = null;

	/**特权等级2*/
	TextView _tvTokenLv2 = null;

	/**特权等级3*/
	TextView _tvTokenLv3 = null;

	/**特权名称1*/
	TextView _tvTokenName1 = null;

	/**特权名称2*/
	TextView _tvTokenName2 = null;

	/**特权名称3*/
	TextView _tvTokenName3 = null;

	/**特权名称描边1*/
	TextView _tvTokenNameBorder1 = null;

	/**特权名称描边2*/
	TextView _tvTokenNameBorder2 = null;

	/**特权名称描边3*/
	TextView _tvTokenNameBorder3 = null;

	/**特权等级描边1*/
	TextView _tvTokenLvBorder1 = null;

	/**特权等级描边2*/
	TextView _tvTokenLvBorder2 = null;

	/**特权等级描边3*/
	TextView _tvTokenLvBorder3 = null;

	/**帮助按钮*/
	ImageView _ivHelp = null;

	/**部队恢复文字*/
	TextView _tvDefRecover = null;

	/**城池id*/
	int _castleId = -1;

	/**
	 * 
	 * @param context
	 */
	public HandleCheckpointView(Context context) {
		super(context);
	}

	/**
	 * 
	 * @param context
	 * @param attrs
	 */
	public HandleCheckpointView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public HandleCheckpointView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * @see android.view.View #onAttachedToWindow() 
	 */
	@Override
	public void onAttachedToWindow()
	{
		// Registering here and removing the listener in onDetachedFromWindow means onTimeTick only
		// runs while the view is on screen, so it never writes to widgets of a detached panel.
		super.onAttachedToWindow();
		//添加时间刷新的监听
		GameMain.getInstance().addTimeTickListener(this);
	}
	/** 
	 * @see android.view.View #onDetachedFromWindow() 
	 */
	@Override
	public void onDetachedFromWindow() {
		// Without this removal, GameMain would keep calling onTimeTick on a view that is no longer
		// shown.
		super.onDetachedFromWindow();
		//移除时间刷新的监听
		GameMain.getInstance().removeTimeTickListener(this);
	}
	/**
	 * 
	 * @see android.view.View #onFinishInflate() 
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		_ivQianyi = (ImageView) findViewById(R.id.castleHandle_ivQianyi);
		_ivZhencha = (ImageView) findViewById(R.id.castleHandle_ivZhencha);
		// The scout and move icons start hidden; nothing in this view makes them visible again.
		_ivZhencha.setVisibility(View.GONE);
		//首次设置为gone
		_ivQianyi.setVisibility(View.GONE);
        _tvAtkValue=(TextView)findViewById(R.id.castleHandle_tvAtkValue);
        // Placeholder until updateAll writes the real count, for example "0/" followed by the
        // maximum.
        _tvAtkValue.setText("0/"+CastleConstant.getMaxAtkValue());
        _tvDefValue=(TextView)findViewById(R.id.castleHandle_tvDefValue);
        _tvDefValue.setText("0/"+CastleConstant.getMaxDefValue());
        _ivToken1=(ImageView)findViewById(R.id.castleHandle_ivToken1);
        _ivToken2=(ImageView)findViewById(R.id.castleHandle_ivToken2);
        _ivToken3=(ImageView)findViewById(R.id.castleHandle_ivToken3);
        _ivToken4=(ImageView)findViewById(R.id.castleHandle_ivToken4);
        _ivBuyAtk=(ImageView)findViewById(R.id.castleHandle_ivBuyAtk);
        _ivBuyDef=(ImageView)findViewById(R.id.castleHandle_ivBuyDef);
        _ivClearMove=(ImageView)findViewById(R.id.castleHandle_ivClearMove);
        _ivClearAtk=(ImageView)findViewById(R.id.castleHandle_ivClearAtk);
        _ivPre=(ImageView)findViewById(R.id.castleHandle_ivPre);
        _ivNext=(ImageView)findViewById(R.id.castleHandle_ivNext);
        _tvMoveTime=(TextView)findViewById(R.id.castleHandle_tvMoveTime);
        _tvAtkTime=(TextView)findViewById(R.id.castleHandle_tvAtkTime);
        _tvPageNum=(TextView)findViewById(R.id.castleHandle_tvPageNum);
        _tvOccupy=(TextView)findViewById(R.id.castleHandle_tvOccupy);
        _tvKindomBuff=(TextView)findViewById(R.id.castleHandle_tvKindomBuff);
        _tvCastleType=(TextView)findViewById(R.id.castleHandle_tvCastleType);
        _tvCastleValue=(TextView)findViewById(R.id.castleHandle_tvCastleValue);
        _tvSetKindomBuff=(TextView)findViewById(R.id.castleHandle_tvSetKindomBuff);
        _tvTokenLv1=(TextView)findViewById(R.id.castleHandle_tvTokenLv1);
        _tvTokenLv2=(TextView)findViewById(R.id.castleHandle_tvTokenLv2);
        _tvTokenLv3=(TextView)findViewById(R.id.castleHandle_tvTokenLv3);
        
        // The level and name labels get fixed fill colors here once; updateAll only changes their
        // text.
        _tvTokenLv1.setTextColor(Color.parseColor("#ff77f4"));
        _tvTokenLv2.setTextColor(Color.parseColor("#ff77f4"));
        _tvTokenLv3.setTextColor(Color.parseColor("#ff77f4"));
        
        _tvTokenName1=(TextView)findViewById(R.id.castleHandle_tvTokenName1);
        _tvTokenName2=(TextView)findViewById(R.id.castleHandle_tvTokenName2);
        _tvTokenName3=(TextView)findViewById(R.id.castleHandle_tvTokenName3);
        
        _tvTokenName1.setTextColor(Color.parseColor("#fffdc4"));
        _tvTokenName2.setTextColor(Color.parseColor("#fffdc4"));
        _tvTokenName3.setTextColor(Color.parseColor("#fffdc4"));

        _tvTokenNameBorder1=(TextView)findViewById(R.id.castleHandle_tvTokenNameBorder1);
        // Each Border view is drawn behind its matching label with the same text, stroked 3 pixels
        // wide in black, so the label looks outlined. updateAll must therefore set both views of
        // each pair to the same string.
        _tvTokenNameBorder1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		// setFlags replaces the whole flag set, so it must come before setFakeBoldText; called
		// afterwards it would clear the bold flag again.
		_tvTokenNameBorder1.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);// 抗锯齿
		_tvTokenNameBorder1.getPaint().setFakeBoldText(true);// 设置字体为粗体
		_tvTokenNameBorder1.getPaint().setStrokeWidth(3);//外描边宽度
        _tvTokenNameBorder1.setTextColor(Color.parseColor("#000000"));
        _tvTokenNameBorder2=(TextView)findViewById(R.id.castleHandle_tvTokenNameBorder2);
        _tvTokenNameBorder2.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvTokenNameBorder2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);// 抗锯齿
		_tvTokenNameBorder2.getPaint().setFakeBoldText(true);// 设置字体为粗体
		_tvTokenNameBorder2.getPaint().setStrokeWidth(3);//外描边宽度
        _tvTokenNameBorder2.setTextColor(Color.parseColor("#000000"));
        _tvTokenNameBorder3=(TextView)findViewById(R.id.castleHandle_tvTokenNameBorder3);
        _tvTokenNameBorder3.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvTokenNameBorder3.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);// 抗锯齿
		_tvTokenNameBorder3.getPaint().setFakeBoldText(true);// 设置字体为粗体
		_tvTokenNameBorder3.getPaint().setStrokeWidth(3);//外描边宽度
        _tvTokenNameBorder3.setTextColor(Color.parseColor("#000000"));
        
        _tvTokenLvBorder1=(TextView)findViewById(R.id.castleHandle_tvTokenLvBorder1);
        _tvTokenLvBorder1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvTokenLvBorder1.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);// 抗锯齿
		_tvTokenLvBorder1.getPaint().setFakeBoldText(true);// 设置字体为粗体
		_tvTokenLvBorder1.getPaint().setStrokeWidth(3);//外描边宽度
        _tvTokenLvBorder1.setTextColor(Color.parseColor("#000000"));
        _tvTokenLvBorder2=(TextView)findViewById(R.id.castleHandle_tvTokenLvBorder2);
        _tvTokenLvBorder2.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvTokenLvBorder2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);// 抗锯齿
		_tvTokenLvBorder2.getPaint().setFakeBoldText(true);// 设置字体为粗体
		_tvTokenLvBorder2.getPaint().setStrokeWidth(3);//外描边宽度
        _tvTokenLvBorder2.setTextColor(Color.parseColor("#000000"));
        _tvTokenLvBorder3=(TextView)findViewById(R.id.castleHandle_tvTokenLvBorder3);
        _tvTokenLvBorder3.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvTokenLvBorder3.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);// 抗锯齿
		_tvTokenLvBorder3.getPaint().setFakeBoldText(true);// 设置字体为粗体
		_tvTokenLvBorder3.getPaint().setStrokeWidth(3);//外描边宽度
        _tvTokenLvBorder3.setTextColor(Color.parseColor("#000000"));

        
        _ivCastleType=(ImageView)findViewById(R.id.castleHandle_ivCastleType);
        _ivHelp=(ImageView)findViewById(R.id.castleHandle_ivHelp);
        _ivHelp.setVisibility(View.GONE);
        _tvDefRecover=(TextView)findViewById(R.id.castleHandle_tvDefRecover);
       
        // 给设置国家鼓舞加下划线
       _tvSetKindomBuff.setTextColor(Color.GREEN);
  		// Wraps the text taken from the layout in an underline tag so it reads as a link; calling
  		// this twice would nest the tags.
  		_tvSetKindomBuff.setText(Html.fromHtml("<u>"+_tvSetKindomBuff.getText()+"</u>"));
        
        // Created last, so every field is already bound before the controller receives this view.
        setController(new HandleCheckpointViewController(this));
    }

	@Override
	public void setData(int castleId) {
		// Only stores the index; nothing is redrawn until updateAll runs.
		_castleId=castleId;
	}

	@Override
	public int getCid() {
		return _castleId;
	}

	@Override
	public void updateAll() {
		//更新特权等级信息
		CampModelData campData=GameModel.getInstance().getModelDataRoot().getCastleCampModelData();
		// A level of 0 means the slot shows no level, so both the label and its outline are
		// cleared instead of showing "lv0". A level of 3 shows "lv3" in both.
		if(CastleConstant.getTokenLevelById(campData.getTokens()[0])!=0)
		{
		_tvTokenLv1.setText("lv"+CastleConstant.getTokenLevelById(campData.getTokens()[0]));
		_tvTokenLvBorder1.setText("lv"+CastleConstant.getTokenLevelById(campData.getTokens()[0]));
		}else
		{
			_tvTokenLv1.setText("");
			_tvTokenLvBorder1.setText("");
		}
		if(CastleConstant.getTokenLevelById(campData.getTokens()[1])!=0)
		{
		_tvTokenLv2.setText("lv"+CastleConstant.getTokenLevelById(campData.getTokens()[1]));
		_tvTokenLvBorder2.setText("lv"+CastleConstant.getTokenLevelById(campData.getTokens()[1]));
		}else
		{
			_tvTokenLv2.setText("");
			_tvTokenLvBorder2.setText("");
		}
		if(CastleConstant.getTokenLevelById(campData.getTokens()[2])!=0)
		{
		_tvTokenLv3.setText("lv"+CastleConstant.getTokenLevelById(campData.getTokens()[2]));
		_tvTokenLvBorder3.setText("lv"+CastleConstant.getTokenLevelById(campData.getTokens()[2]));
		}else
		{
			_tvTokenLv3.setText("");
			_tvTokenLvBorder3.setText("");
		}
		byte kindomId=GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
		// The page model counts from zero while the label counts from one: a current id of 0 and a
		// max of 4 show "1/5".
		int maxPage=GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getMaxPage()+1;
		// _castleId indexes the castle list directly, so setData must have stored a valid index
		// first; the default of -1 would throw here.
		int castleType=GameModel.getInstance().getModelDataRoot().getCastleCastleWorldModelData().getCastleList()[_castleId].getCastleType();
		int currentPageId=GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getCurrentPageId()+1;
		int castleState=GameModel.getInstance().getModelDataRoot().getCastleCastleWorldModelData().getCastleList()[_castleId].getCastleState();
		OffcialRank [] offList=GameModel.getInstance().getModelDataRoot().getKingOffcialRankList().getOffcialList();
		String kingName = "";
		// If the first rank slot is empty, kingName stays empty.
		if(offList[0] != null){
			kingName = offList[0].getOffcialName();
		}
		String cuPlayerName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
		// The buff button is shown only when the player's nickname matches the name in the first
		// rank slot; it is applied at the end of this method.
		int leave = cuPlayerName.equals(kingName) ? View.VISIBLE : View.GONE;
		// 得到当前势力到关兵的减益比例
		int distance = CastleBuildRawDataMgr.getInstance().getData(_castleId)
				.getDistance()[kindomId];
		float pencent = (float) 0.0;//英杰加成百分比
		// Both castle types use the same formula, which lowers the bonus as distance grows. A
		// distance of 1 gives 0.04 × 0.85 × 100 = 3.4, and a distance of 2 gives 0.04 × 0.7 × 100
		// = 2.8, each rounded half-up to one decimal. A distance of 0 leaves the bonus at 0.0.
		if (castleType == 1) {// 普通城池 进攻方 加成
			if (distance != 0)
				pencent = (float) (new BigDecimal((0.04 * (1.0d - distance*0.15)) * 100)
						.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
		}else if(castleType == 0){// 普通城池 防守方 加成
			if (distance != 0)
				pencent = (float) (new BigDecimal((0.04 * (1.0d - distance*0.15)) * 100)
						.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
		}
		String strStatus ="<font color=\"#f89e40\">占有：</font>";//"占有：";
		// States -2 and -1 get fixed white labels, and 0 to 2 use the kingdom's color and name.
		// Any other value leaves only the "占有：" prefix.
		switch (castleState) {
		case -2:
			strStatus=strStatus+"<font color=\"#ffffff\">中</font>";
			break;
		case -1:
			strStatus=strStatus+"<font color=\"#ffffff\">汉</font>";
			break;
		case 0:// 魏国
		case 1:// 蜀国
		case 2:// 吴国
			strStatus=strStatus+"<font color=\""+KindomDefine.COLOR_STR[castleState]
	                      +"\">"+KindomDefine.getName((byte)castleState)+"</font>";
		}
		_tvOccupy.setText(Html.fromHtml(strStatus));
		// The page number has to be written after both numbers are shifted by one.
		_tvPageNum.setText(currentPageId+"/"+maxPage);
		_tvCastleType.setText("特色：");
		
		// Indexes 0, 1 and 2 are the three home castles: each shows a flat +20% defence and the
		// emblem picked by the castle's own index.
		if(_castleId<=2)// 0-2为主城
		{
		String status=   "防御+"+ 20 +"%" ;
			_tvCastleValue.setText(status);
		    if (_castleId == 0) {// 魏
			_ivCastleType.setImageResource(R.drawable.tour_wei);
	            } else if (_castleId == 1) {// 蜀
	                _ivCastleType.setImageResource(R.drawable.tour_shu);
	            } else {// 吴
	                _ivCastleType.setImageResource(R.drawable.tour_wu);
	            }
		}
		else
		{
			// 查找该城池是否为某国的邻接城池
			int tempKindomId = 0;
			boolean flag = false;
			// break only leaves the inner loop. If the index appears in more than one row, the
			// last matching row decides tempKindomId.
			for (int i = 0; i < CastleConstant.castleIds.length; i++) {
				for (int j = 0; j < CastleConstant.castleIds[i].length; j++) {
					if (CastleConstant.castleIds[i][j] == _castleId) {
						tempKindomId = i;
						flag = true;
						break;
					}
				}
			}
			
			// A castle found in a kingdom's row gets the same flat +20% defence and that kingdom's
			// emblem. Any row other than 0 or 1 falls to the last emblem.
			if(flag){
				String status=   "防御+"+ 20 +"%" ;
				_tvCastleValue.setText(status);
			    if (tempKindomId == 0) {// 魏
				_ivCastleType.setImageResource(R.drawable.tour_wei);
		            } else if (tempKindomId == 1) {// 蜀
		                _ivCastleType.setImageResource(R.drawable.tour_shu);
		            } else {// 吴
		                _ivCastleType.setImageResource(R.drawable.tour_wu);
		            }
			}else{
				 // Castles not found in any row show the distance-based bonus. Type 1 is labelled
				 // "攻击+" and every other type "防御+", so a type 1 castle at distance 2 shows
				 // "攻击+2.8%".
				 Bitmap bitmap = CastleBitmapMgr.getInstance().getData(castleType == 0? 12 : 11);
				 _tvCastleValue.setText((castleType == 1? "攻击+" : "防御+")+pencent+"%");
				 _ivCastleType.setImageBitmap(bitmap);
				
			}
			
		}
		
		// Troop counts are shown against their maximum, for example "35/" followed by the maximum.
		_tvAtkValue.setText(campData.getAtkCount()+"/"+CastleConstant.getMaxAtkValue());
		_tvDefValue.setText(campData.getDefCount()+"/"+CastleConstant.getMaxDefValue());
        
        // The three token slots always read tokens entries 0 to 2, so the array must hold at least
        // three ids.
        _ivToken1.setImageBitmap(CastleConstant.getTokenImgById(campData.getTokens()[0]));
        _ivToken2.setImageBitmap(CastleConstant.getTokenImgById(campData.getTokens()[1]));
        _ivToken3.setImageBitmap(CastleConstant.getTokenImgById(campData.getTokens()[2]));
        
        _tvTokenName1.setText(CastleConstant.getTokenNameById(campData.getTokens()[0]));
        _tvTokenName2.setText(CastleConstant.getTokenNameById(campData.getTokens()[1]));
        _tvTokenName3.setText(CastleConstant.getTokenNameById(campData.getTokens()[2]));
        
        _tvTokenNameBorder1.setText(CastleConstant.getTokenNameById(campData.getTokens()[0]));
        _tvTokenNameBorder2.setText(CastleConstant.getTokenNameById(campData.getTokens()[1]));
        _tvTokenNameBorder3.setText(CastleConstant.getTokenNameById(campData.getTokens()[2]));
     // 非国王时隐藏设置国家鼓舞按钮
        _tvSetKindomBuff.setVisibility(leave);
	}

	@Override
	public void updateKindomBuff() {
		byte kindomId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getKindomId();
		// The inspire list is indexed by the player's kingdom id, so it must have an entry for
		// every kingdom id.
		int kindomFuff = GameModel.getInstance().getModelDataRoot()
				.getCastleKindomBuffModelData().getInspireKindoms()[kindomId];
		if (kindomFuff != 0) {
			// %1$s takes the value and %% prints a literal percent sign, so a value of 10 shows
			// "攻击+10%". A value of 0 shows the "无" text instead.
			_tvKindomBuff.setText(Html
					.fromHtml(String
							.format("<font color=\"#f89e40\">国家鼓舞:</font><font color=\"#fffdc4\">攻击+%1$s%%</font>",
									kindomFuff)));
		} else {
			_tvKindomBuff.setText("国家鼓舞：无");
		}
	}

	@Override
	public void setZhenchaButtonOnClickListener(OnClickListener listener) {
		_ivZhencha.setOnClickListener(listener);
	}
	
	@Override
	public void setTokenOnClickListener(OnClickListener listener) {
		// All four token icons share one listener, which has to tell them apart by the clicked
		// view.
		_ivToken1.setOnClickListener(listener);
		_ivToken2.setOnClickListener(listener);
		_ivToken3.setOnClickListener(listener);
		_ivToken4.setOnClickListener(listener);
	}
	
	@Override
	public void setBuyAtkButtonOnClickListener(OnClickListener listener) {
		_ivBuyAtk.setOnClickListener(listener);
	}
	
	@Override
	public void setBuyDefButtonOnClickListener(OnClickListener listener) {
		_ivBuyDef.setOnClickListener(listener);
	}
	
	@Override
	public void setClearMoveButtonOnClickListener(OnClickListener listener) {
		_ivClearMove.setOnClickListener(listener);
	}
	
	@Override
	public void setClearAttackButtonOnClickListener(OnClickListener listener) {
		_ivClearAtk.setOnClickListener(listener);
	}
	
	@Override
	public void setPreButtonOnClickListener(OnClickListener listener) {
		_ivPre.setOnClickListener(listener);
	}
	
	@Override
	public void setNextButtonOnClickListener(OnClickListener listener) {
		_ivNext.setOnClickListener(listener);
	}
	
	@Override
	public void selectedAtkToken(int id,boolean on) {
		// The id is stored in the shared CastleConstant.atkTokenId only when turning a token on,
		// so onTimeTick can mark it again on every tick. Turning it off leaves the stored id
		// unchanged.
		if(on)
		{
			CastleConstant.atkTokenId = id;
		}
		// Ids 1 to 3 each show their own marker and hide the other two, and "off" hides all three.
		// Any other id changes no marker.
		switch(id)
		{ 
		case 1:if(on)
		       {
				findViewById(R.id.castleHandle_ivSelect1).setVisibility(View.VISIBLE);
				findViewById(R.id.castleHandle_ivSelect2).setVisibility(View.INVISIBLE);
				findViewById(R.id.castleHandle_ivSelect3).setVisibility(View.INVISIBLE);
		        }else
		        {
		        	findViewById(R.id.castleHandle_ivSelect1).setVisibility(View.INVISIBLE);
					findViewById(R.id.castleHandle_ivSelect2).setVisibility(View.INVISIBLE);
					findViewById(R.id.castleHandle_ivSelect3).setVisibility(View.INVISIBLE);
		        }
			   break;
		case 2:if(on)
	       {
			findViewById(R.id.castleHandle_ivSelect1).setVisibility(View.INVISIBLE);
			findViewById(R.id.castleHandle_ivSelect2).setVisibility(View.VISIBLE);
			findViewById(R.id.castleHandle_ivSelect3).setVisibility(View.INVISIBLE);
	       }else
	       {
	        	findViewById(R.id.castleHandle_ivSelect1).setVisibility(View.INVISIBLE);
				findViewById(R.id.castleHandle_ivSelect2).setVisibility(View.INVISIBLE);
				findViewById(R.id.castleHandle_ivSelect3).setVisibility(View.INVISIBLE);
	       }
			   break;
		case 3:if(on)
	       {
			findViewById(R.id.castleHandle_ivSelect1).setVisibility(View.INVISIBLE);
			findViewById(R.id.castleHandle_ivSelect2).setVisibility(View.INVISIBLE);
			findViewById(R.id.castleHandle_ivSelect3).setVisibility(View.VISIBLE);
	       }else
	       {
	        	findViewById(R.id.castleHandle_ivSelect1).setVisibility(View.INVISIBLE);
				findViewById(R.id.castleHandle_ivSelect2).setVisibility(View.INVISIBLE);
				findViewById(R.id.castleHandle_ivSelect3).setVisibility(View.INVISIBLE);
	       }
			   break;
		}
		
	}
	
	@Override
	public void setKindomBuffOnClickListener(OnClickListener listener) {
		_tvSetKindomBuff.setOnClickListener(listener);
	}
	
	@Override
	public void setHelpButtonOnClickListener(OnClickListener listener) {
		_ivHelp.setOnClickListener(listener);
	}
	@Override
	public void setQianyiOnClickListener(OnClickListener listener) {
		_ivQianyi.setOnClickListener(listener);
	}
	

	@Override
	public void onTimeTick(long currentServerTime) {
	  long moveTime=GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getMoveTime();
	  long atkTime=GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getAtkTime();
	  boolean moveLock=GameModel.getInstance().getModelDataRoot().getCastleCampModelData().isMoveLock();
	  boolean atk=GameModel.getInstance().getModelDataRoot().getCastleCampModelData().isAtkLock();
	  // A positive remainder means the move cooldown is still running. The text is red while the
	  // lock flag is set and the fixed orange color otherwise, and the clear button is only
	  // visible during the countdown.
	  if(moveTime-currentServerTime>0)
	  {
		  String moveStr=KindomFightConstant.getDateStr(currentServerTime, moveTime);
		  _tvMoveTime.setText(moveStr);
		  _tvMoveTime.setTextColor(moveLock==true?Color.RED:Color.parseColor("#f89e40"));
		  _ivClearMove.setVisibility(View.VISIBLE);
	  }
	  else
	  {
		  _tvMoveTime.setText("可迁移");
		  _tvMoveTime.setTextColor(Color.GREEN);
		  _ivClearMove.setVisibility(View.INVISIBLE);
	  }
	  // Same rule for the attack cooldown: once the end time is reached or passed, the label shows
	  // "可攻击" and the clear button is hidden.
	  if(atkTime-currentServerTime>0)
	  {
		  String atkStr=KindomFightConstant.getDateStr(currentServerTime, atkTime);
		  _tvAtkTime.setText(atkStr);
		  _tvAtkTime.setTextColor(atk==true?Color.RED:Color.parseColor("#f89e40"));
		  _ivClearAtk.setVisibility(View.VISIBLE);
	  }
	  else
	  {
		  _tvAtkTime.setText("可攻击");
		  _tvAtkTime.setTextColor(Color.GREEN);
		  _ivClearAtk.setVisibility(View.INVISIBLE);
	  }
	  // 保持已选中的攻击特权的选中状态
	  if(CastleConstant.atkTokenId!=-1)
	  {
		 // Re-applied on every tick, so the marker for the stored token stays visible after the
		 // panel redraws.
		 this.selectedAtkToken(CastleConstant.atkTokenId,true);
	  }
	  // 如果是主城  且兵力未满  则显示部队恢复提示
	  if(GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getCurrentCastleId() <=2
			  && GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getDefCount() < CastleConstant.getMaxDefValue()
			  ){
		  // The text cycles once per tick: empty or three dots becomes "恢复中", then one, two and
		  // three dots, then starts again. This runs only while the player's current castle id is
		  // 0 to 2 and defence is below the maximum.
		  String str0 = "恢复中.";
		  String str1 = "恢复中..";
		  String str2 = "恢复中...";
		 if(str0.equals(_tvDefRecover.getText()) ){
			 _tvDefRecover.setText(str1);
		 }else if(str1.equals(_tvDefRecover.getText())){
			 _tvDefRecover.setText(str2);
		 }else if(str2.equals(_tvDefRecover.getText()) || "".equals(_tvDefRecover.getText())){
			 _tvDefRecover.setText("恢复中");
		 }else if("恢复中".equals(_tvDefRecover.getText())){
			 _tvDefRecover.setText(str0);
		 }
		 
	  }else{
		  // Leaving that state clears the text, so the next recovery starts the cycle again from
		  // "恢复中".
		  _tvDefRecover.setText("");
	  }
	}
}

/*
 * Fills an inflated equipment tips popup and closes it when the user presses outside its table.
 * onFinishInflate looks up the child views once, and both update methods write to those fields
 * directly, so inflation must finish before either update is called. updateEquipmentTips shows
 * name, bind state, level requirement and main attribute, plus an optional science bonus. It then
 * rebuilds three parallel columns (refine attribute names, their values, gem bonuses) and the gem
 * mount block. updateEquipmentRawTips fills the same header from raw data alone and shows one
 * placeholder row.
 */
package com.pelmebex.sanguo.view.general.equipment.equipmentips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.brilliantHouse.BrilliantHouseScienceModelData;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentDefine;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.BrillantScienceRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.general.equipment.refine.RefineConstant;

import java.math.BigDecimal;

public class EquipmentTipsView extends GameViewBase<IEquipmentTips> implements IEquipmentTips
{
	private ImageView eqImg = null;
	private TextView eqName = null;
	private TextView eqBind = null;
	private TextView eqWearingRequire = null;
	private TextView eqBetterLevel = null;
	private TextView eqMainAttr = null;
	private TextView eqMainAttrNum = null;
	private TextView eqMainAttr_brillant_Num = null;
	private TextView eqIntro = null;
	private LinearLayout eqViceAttr = null;
	private LinearLayout eqViceAttrValue = null;
	private LinearLayout eqViceGemAttr = null;
	private TableLayout tips_eq_layout=null;
	/**
	 * Pixel size for the generated attribute rows. Once Common.getTypes() returns 1 it is set to
	 * 12, and it stays 12 for later rows and later calls.
	 */
	private int textSize = 18;

	
	/**
	 * ARGB colours picked by the index that RefineConstant.getRefineIndex returns, so that index
	 * must lie in 0..4.
	 */
	int[] colorArr = { 0xff82bcdf, 0xff00ff00, 0xffffff00, 0xfffd4d30, 0xfffc23ef };
	EquipmentImageMgr eqImage = EquipmentImageMgr.getInstance();

	public EquipmentTipsView(Context context)
	{
		super(context);
	}

	public EquipmentTipsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public EquipmentTipsView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	private RelativeLayout _layEquipmentGem = null;
	private ImageView _ivEquipmentGem = null;
	private ImageView _ivEquipmentGemAnim = null;
	private TextView _tvEquipmentGem = null;

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		brilliantHouseScienceModelData = GameModel.getInstance().getModelDataRoot().getBrilliantHouseScienceModelData();
		eqImg = (ImageView) findViewById(R.id.eqImg);
		eqName = (TextView) findViewById(R.id.eqName);
		eqBind = (TextView) findViewById(R.id.eqBind);
		eqWearingRequire = (TextView) findViewById(R.id.eqWearingRequire);
		eqBetterLevel = (TextView) findViewById(R.id.eqBetterLevel);
		eqMainAttr = (TextView) findViewById(R.id.eqMainAttr);
		eqMainAttrNum = (TextView) findViewById(R.id.eqMainAttrNum);
		eqMainAttr_brillant_Num = (TextView)findViewById( R.id.eqMainAttr_brillant_Num );
		eqIntro = (TextView) findViewById(R.id.equipment_tip_Info);
		eqViceAttr = (LinearLayout) findViewById(R.id.eqViceAttr);
		eqViceAttrValue = (LinearLayout) findViewById(R.id.eqViceAttrValue);
		eqViceGemAttr = (LinearLayout) findViewById(R.id.eqViceGemAttr);
		tips_eq_layout=(TableLayout)findViewById(R.id.tips_eq_layout);
		
		_layEquipmentGem = (RelativeLayout) findViewById(R.id.equipment_layGem);
		_ivEquipmentGem = (ImageView) findViewById(R.id.eqIvGem);
		_ivEquipmentGemAnim = (ImageView) findViewById(R.id.eqIvAnim);
		_tvEquipmentGem = (TextView) findViewById(R.id.eqTvGem);
	}
	
	private BrilliantHouseScienceModelData brilliantHouseScienceModelData = null;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the initial press is checked. A press whose x or y falls outside the table's
		// left/right/top/bottom edges clears the popup, and the event is still handed to the
		// superclass.
		if (event.getAction()==MotionEvent.ACTION_DOWN) {
			if(event.getX()<tips_eq_layout.getLeft()||event.getX()>tips_eq_layout.getRight()||
				   event.getY()<tips_eq_layout.getTop()||event.getY()>tips_eq_layout.getBottom()){
				GameMain.getInstance().getGameStage().setPopupWindow( null, false );
			}
		}
		
		return super.onTouchEvent(event);
	}
	/**@see IEquipmentTips
	 */
	@Override
	public void updateEquipmentTips( Equipment data )
	{
		// The raw id selects the icon bitmap. The description and the colour come from the
		// equipment's raw record.
		eqImg.setBackgroundDrawable( new BitmapDrawable( getResources(), eqImage.getData( data.getRawId() ) ) );
		eqIntro.setText( data.getEquipmentRaw().getDescription() );
		
		// Everything from the first "(" onward is cut off. For example, "Sword(3)" is shown as
		// "Sword", and a name without "(" is shown whole.
		if(data.getName().contains( "(" ))
		{
			int index = data.getName().indexOf( "(" );
			String equipmentName = data.getName().substring( 0 , index );
			eqName.setText( equipmentName );
		}
		else
		{
			eqName.setText( data.getName() );
		}
		if(Log.enable)
		{
			Log.i( "eqshow" , "装备名称"+data.getName()+"文本:"+eqName.getText() );
		}
		eqName.setTextColor( data.getEquipmentRaw().getEquipmentColor() );
		// The numeric lock state is turned into a label by getEquipmentBindState.
		eqBind.setText( getEquipmentBindState( data.getLockstate() ) );
		eqWearingRequire.setText( String.format( "%s级可装备" , data.getEquipmentRaw().getRequireLevel() ));
		eqBetterLevel.setText( data.getLevelName() );
		eqMainAttr.setText( data.getEquipmentRaw().getMainAttributeName() );
		// The value is taken at the equipment's current level and shown with a leading "+".
		eqMainAttrNum.setText( String.format( "+%s" , data.getMainAttributeValue( data.getLevel() ) ) );
		
		// 显示神武科技对主属性的加成
		int sciencelevel=data.getScillantSevel();
		int typename=data.getEquipmentRaw().getType();
		int row =0;// 神武科技加成值
		
		// Each type from 0 to 5 reads the rate table of one science entry: 0→1, 1→4, 2→3, 3→5,
		// 4→2, 5→6. Types 6 to 8 hide the bonus label. Any other type leaves its visibility
		// untouched.
		switch ( typename )
		{
		case 0:
			if(sciencelevel==0){
				eqMainAttr_brillant_Num.setVisibility(View.GONE);
			}else{
				eqMainAttr_brillant_Num.setVisibility(View.VISIBLE);
				 // The rate table is indexed by science level, and the rate is given in parts per
				 // 10000. For example, main value 200 with rate 1500 gives 200*1500/10000 = 30.
				 // Integer division drops the fraction.
				 row =data.getMainAttributeValue( data.getLevel() )*
				 (((BrillantScienceRawDataMgr.getInstance().getData( (short)1).getlevel_match_effect_rate_array())[data.getScillantSevel()]))/10000;
				eqMainAttr_brillant_Num.setText(String.format( "神武科技+%1s" , row) );
				// A small product truncates to 0. For example, main 5 with rate 1500 gives
				// 7500/10000 = 0, and then the label is hidden again.
				if (row==0) {
					eqMainAttr_brillant_Num.setVisibility(View.GONE);
				}
			}
			break;
		case 1:
			if(sciencelevel==0){
				eqMainAttr_brillant_Num.setVisibility(View.GONE);
			}else{
				eqMainAttr_brillant_Num.setVisibility(View.VISIBLE);
				row =data.getMainAttributeValue( data.getLevel() )*
				 (((BrillantScienceRawDataMgr.getInstance().getData( (short)4).getlevel_match_effect_rate_array())[data.getScillantSevel()]))/10000;
				eqMainAttr_brillant_Num.setText(String.format( "神武科技+%1s" , row) );
				if (row==0) {
					eqMainAttr_brillant_Num.setVisibility(View.GONE);
				}
			}
			break;
		case 2:
			if(sciencelevel==0){
				eqMainAttr_brillant_Num.setVisibility(View.GONE);
			}else{
				eqMainAttr_brillant_Num.setVisibility(View.VISIBLE);
				row =data.getMainAttributeValue( data.getLevel() )*
				 (((BrillantScienceRawDataMgr.getInstance().getData( (short)3).getlevel_match_effect_rate_array())[data.getScillantSevel()]))/10000;
				eqMainAttr_brillant_Num.setText(String.format( "神武科技+%1s" , row) );
				if (row==0) {
					eqMainAttr_brillant_Num.setVisibility(View.GONE);
				}
			}
			break;
		case 3:
			if(sciencelevel==0){
				eqMainAttr_brillant_Num.setVisibility(View.GONE);
			}else{
				eqMainAttr_brillant_Num.setVisibility(View.VISIBLE);
				row =data.getMainAttributeValue( data.getLevel() )*
				 (((BrillantScienceRawDataMgr.getInstance().getData( (short)5).getlevel_match_effect_rate_array())[data.getScillantSevel()]))/10000;
				eqMainAttr_brillant_Num.setText(String.format( "神武科技+%1s" , row) );
				if (row==0) {
					eqMainAttr_brillant_Num.setVisibility(View.GONE);
				}
			}
			break;
		case 4:
			if(sciencelevel==0){
				eqMainAttr_brillant_Num.setVisibility(View.GONE);
			}else{
				eqMainAttr_brillant_Num.setVisibility(View.VISIBLE);
				row =data.getMainAttributeValue( data.getLevel() )*
				 (((BrillantScienceRawDataMgr.getInstance().getData( (short)2).getlevel_match_effect_rate_array())[data.getScillantSevel()]))/10000;
				eqMainAttr_brillant_Num.setText(String.format( "神武科技+%1s" , row) );
				if (row==0) {
					eqMainAttr_brillant_Num.setVisibility(View.GONE);
				}
			}
			break;
		case 5:
			if(sciencelevel==0){
				eqMainAttr_brillant_Num.setVisibility(View.GONE);
			}else{
				eqMainAttr_brillant_Num.setVisibility(View.VISIBLE);
				row =data.getMainAttributeValue( data.getLevel() )*
				 (((BrillantScienceRawDataMgr.getInstance().getData( (short)6).getlevel_match_effect_rate_array())[data.getScillantSevel()]))/10000;
				eqMainAttr_brillant_Num.setText(String.format( "神武科技+%1s" , row) );
				if (row==0) {
					eqMainAttr_brillant_Num.setVisibility(View.GONE);
				}
			}
			break;
		case 6:
			// Types 6, 7 and 8 never show a science bonus, whatever the science level.
			eqMainAttr_brillant_Num.setVisibility(View.GONE);
			break;
		case 7:
			eqMainAttr_brillant_Num.setVisibility(View.GONE);
			break;
		case 8:
			eqMainAttr_brillant_Num.setVisibility(View.GONE);
			break;
		}
		
		// All three columns are cleared first, so rows from a previous equipment do not pile up.
		eqViceAttr.removeAllViews();
		eqViceAttrValue.removeAllViews();
		eqViceGemAttr.removeAllViews();
		
		// A single params object is shared by every row added below. Setting its margins therefore
		// affects all rows that use it.
		LinearLayout.LayoutParams pic_llp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		
		// With no refine attributes, the gem block is hidden and one placeholder row goes into the
		// name column only.
		if ( data.getRefineAttNum() < 1 ){
			_layEquipmentGem.setVisibility( View.GONE );
			TextView otherAttTV = new TextView( getContext() );
			otherAttTV.setText( "无" );
			otherAttTV.setTextColor( Common.str2Color( "d6a274" ) );
			otherAttTV.setTextSize( TypedValue.COMPLEX_UNIT_PX , textSize );
			//高清适配
			if( ClientConfig.isHighDefinitionMode()){
        		// In high-definition mode this 12sp call runs after the pixel size is set, so it
        		// overrides it. The same order applies in the rows below.
        		otherAttTV.setTextSize( TypedValue.COMPLEX_UNIT_SP, 12 );
        	}
			// Larger screens get a 1px bottom margin, and other screens get a 2px top margin.
			if ( ClientConfig.isOver800x480() )
			{
				pic_llp.setMargins( 0, 0, 0, 1 );
			}
			else
			{
				pic_llp.setMargins( 0, 2, 0, 0 );
			}
			otherAttTV.setLayoutParams( pic_llp );
			eqViceAttr.addView( otherAttTV );
		}else{
			// Each refine attribute is an array pair: [0] is the attribute type, which indexes
			// REFINE_ATTRIBUTE_NAMES, and [1] is its stored value.
			for ( int i = 0 ; i < data.getRefineAttNum() ; i++ )
			{
				// The colour index comes from the equipment's colour together with the attribute
				// type and value. The name, value and gem rows of this attribute all share it.
				int colorIndex = RefineConstant.getRefineIndex( data.getEquipmentRaw().getColor() , data.getAllRefineAtts()[i][0] , data.getAllRefineAtts()[i][1] );

				TextView otherAttTV = new TextView( getContext() );
				otherAttTV.setTextColor( colorArr[colorIndex] );
				
				TextView tvAttVal = new TextView( getContext() );
				tvAttVal.setTextColor( colorArr[colorIndex] );
				
				// This changes the field itself, so the pixel size given to every later row is 12.
				if(Common.getTypes() ==1 ){
					textSize=12;
				}
				otherAttTV.setTextSize( TypedValue.COMPLEX_UNIT_PX , textSize );
				tvAttVal.setTextSize( TypedValue.COMPLEX_UNIT_PX , textSize );
				//高清适配
				if( ClientConfig.isHighDefinitionMode()){
	        		otherAttTV.setTextSize( TypedValue.COMPLEX_UNIT_SP, 12 );
	        		tvAttVal.setTextSize( TypedValue.COMPLEX_UNIT_SP, 12 );
	        	}
				
				//前几种属性显示数值，其余按百分比显示
				if ( data.getAllRefineAtts()[i][0]<=6 )
				{
					otherAttTV.setText( EquipmentDefine.REFINE_ATTRIBUTE_NAMES[data.getAllRefineAtts()[i][0]] );
					tvAttVal.setText( String.valueOf( data.getAllRefineAtts()[i][1] ) );
				}
				else
				{
					// Types above 6 store hundredths of a percent. For example, 1250 / 100 gives
					// 12.50 after half-up rounding to two places and is shown as "12.50%".
					BigDecimal attrNewValue1 = new BigDecimal((double)data.getAllRefineAtts()[i][1]/(double)100).setScale( 2, BigDecimal.ROUND_HALF_UP );
					
					otherAttTV.setText( EquipmentDefine.REFINE_ATTRIBUTE_NAMES[data.getAllRefineAtts()[i][0]] );
					tvAttVal.setText( attrNewValue1+"%" );
				}
				
				if ( ClientConfig.isOver800x480() )
				{
					pic_llp.setMargins( 0, 0, 0, 1 );
				}
				else
				{
					pic_llp.setMargins( 0, 2, 0, 0 );
				}
				if ( data.getRefineAttNum() < 1 )
				{
					otherAttTV.setText( "无" );
				}
				
				otherAttTV.setLayoutParams( pic_llp );
				tvAttVal.setLayoutParams( pic_llp );
				
				// The name and value rows are added at the same index in their two columns, so
				// they line up by position.
				eqViceAttr.addView( otherAttTV );
				eqViceAttrValue.addView( tvAttVal );
				
				//装备镶嵌
				int gameStep = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
				// The game-step check sits inside the loop, so it runs once per attribute. Each
				// pass gives the same result and rewrites the same gem block.
				if(gameStep >= 13000){
					_layEquipmentGem.setVisibility( View.VISIBLE );
					// A gem bonus row is added only when a gem is mounted. With nothing mounted
					// the gem column stays empty.
					if(data.getMountLevel() != 0){
						TextView tvGemAtt = new TextView(getContext());
						tvGemAtt.setTextColor( colorArr[colorIndex] );
						tvGemAtt.setTextSize( TypedValue.COMPLEX_UNIT_PX , textSize );
						//高清适配
						if( ClientConfig.isHighDefinitionMode()){
							tvGemAtt.setTextSize( TypedValue.COMPLEX_UNIT_SP , 12 );
						}
						//装备精炼比率
						float gemRefine = data.getGemRefine();
						//装备镶嵌加成系数: 精炼比率*宝石等级*10
						float rateVal = new BigDecimal(gemRefine*data.getMountLevel()*10).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
						// For example, gem refine 0.5 at mount level 3 gives rateVal 0.5*3*10 =
						// 15.0. Then rate = 15.0*0.01 = 0.1500, the factor applied to each
						// attribute.
						float rate =  new BigDecimal(rateVal*0.01).setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
						//前几种属性显示数值，其余按百分比显示
						if ( data.getAllRefineAtts()[i][0]<=6 )
						{
							//精炼属性
							BigDecimal val = new BigDecimal(data.getAllRefineAtts()[i][1]*rate).setScale(0, BigDecimal.ROUND_HALF_UP);
							// For a plain-number attribute, the value is scaled and rounded
							// half-up to a whole number. For example, 40 * 0.15 gives "+6".
							tvGemAtt.setText("+"+val);
						}
						else
						{
							// Percentage attributes are first turned into a percent with two
							// places, then scaled. For example, 1250 becomes 12.50, and 12.50 *
							// 0.15 = 1.875 rounds to "+1.88%".
							BigDecimal val = new BigDecimal((double)data.getAllRefineAtts()[i][1]/(double)100).setScale( 2, BigDecimal.ROUND_HALF_UP );
							val = new BigDecimal( val.floatValue()*rate ).setScale(2, BigDecimal.ROUND_HALF_UP);
							tvGemAtt.setText("+"+val+"%" );
						}
						tvGemAtt.setLayoutParams( pic_llp );
						eqViceGemAttr.addView(tvGemAtt);
					}
					
					// With no gem, the slot shows the empty background image and placeholder text,
					// and the glow view is hidden.
					if(data.getMountLevel() == 0){
						_ivEquipmentGem.setBackgroundResource( R.drawable.gem_small_bg );
						_ivEquipmentGem.setImageResource( R.drawable.gem_small_bg );
						_tvEquipmentGem.setText("未镶嵌");
						_ivEquipmentGemAnim.setVisibility( View.GONE );
					}else{
						_ivEquipmentGem.setBackgroundResource( R.drawable.gem_small_bg );
						// The small gem icon is chosen by mount level, and the mount level and the
						// percentage bonus rateVal are formatted into the text.
						int gemResId = GemConstant.getGemSmallResourceId(data.getMountLevel());
						_ivEquipmentGem.setImageResource( gemResId );
						float gemRefine = data.getGemRefine();
						//装备加成系数: 精炼比率*宝石等级*10
						float rateVal = new BigDecimal(gemRefine*data.getMountLevel()*10).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
						_tvEquipmentGem.setText(String.format("%1$s级 副属额外+%2$s", data.getMountLevel(), rateVal)+"%");
						_ivEquipmentGemAnim.setBackgroundResource( R.drawable.gem_small_bg_anim );
						// The cast relies on gem_small_bg_anim being an animation drawable. It
						// only works because the background was assigned on the previous line.
						final AnimationDrawable animationDrawable = (AnimationDrawable)_ivEquipmentGemAnim.getBackground();
						// Runs after layout. If the glow view is hidden it becomes visible first,
						// then the animation starts.
						_ivEquipmentGemAnim.post(new Runnable(){
							@Override
							public void run() {
								if(_ivEquipmentGemAnim.getVisibility() == View.GONE){
									_ivEquipmentGemAnim.setVisibility( View.VISIBLE );
								}
								animationDrawable.start();
							}
						});
					}
				}else{
					// Below the game-step threshold the gem block is hidden, even if a gem is
					// mounted.
					_layEquipmentGem.setVisibility( View.GONE );
				}
			}
		}
	}

	/**
	 * 根据装备原始数据更新Tips
	 */
	@Override
	public void updateEquipmentRawTips( int rawId )
	{
		// The raw record for rawId supplies the text, and the same id selects the icon. No bind
		// state or refine data is read, so the bind label is left unset.
		EquipmentRaw data = EquipmentRawDataMgr.getInstance().getData( rawId);
		eqImg.setBackgroundDrawable( new BitmapDrawable( getResources(), eqImage.getData( rawId ) ) );
		eqIntro.setText( data.getDescription() );
		eqName.setText( data.getName() );
		if(Log.enable)
		{
			Log.i( "eqshow" , "装备名称"+data.getName()+"文本:"+eqName.getText() );
		}
		eqName.setTextColor( data.getEquipmentColor() );
		eqWearingRequire.setText( String.format( "%s级可装备" , data.getRequireLevel() ));
		// The level name is taken for level 1, and the main attribute shows the record's initial
		// value, not a levelled one.
		eqBetterLevel.setText( data.getLevelName( 1 ) );
		eqMainAttr.setText( data.getMainAttributeName() );
		eqMainAttrNum.setText( String.format( "+%s" , data.getInitialAttributeValue() ) );

		// 显示附属附加属性
		eqViceAttr.removeAllViews();
		// Only the name column is cleared, and it gets a single "?" row. Its size is fixed at
		// 18px, with the same high-definition override, and the shared textSize field is not used.
		TextView otherAttTV = new TextView( getContext() );
		otherAttTV.setTextSize( TypedValue.COMPLEX_UNIT_PX , 18 );
		//高清适配
		if( ClientConfig.isHighDefinitionMode()){
    		otherAttTV.setTextSize( TypedValue.COMPLEX_UNIT_SP, 12 );
    	}
		otherAttTV.setTextColor( Color.parseColor( "#ffc784" ) );
		otherAttTV.setText( "?" );
		eqViceAttr.addView( otherAttTV );

	}
	
	/**
	 * 绑定状态
	 * @param lockstate
	 * @return lockStateTips
	 */
	private String getEquipmentBindState( int lockstate )
	{
		// Lock states 0, 1 and 2 map to three labels. Any other value returns the initial string
		// unchanged.
		String lockStateTips = "";
		switch ( lockstate )
		{
		case 0:
			lockStateTips = "未绑定";
			break;
		case 1:
			lockStateTips = "已绑定";
			break;
		case 2:
			lockStateTips = "解绑中";
			break;
		}
		return lockStateTips;
	}

}

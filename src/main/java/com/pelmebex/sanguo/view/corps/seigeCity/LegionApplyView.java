/*
 * Shows a legion siege-city panel with seven clickable castle markers, a header about the player's
 * own legion, a tax counter and a detail block for the castle picked. After inflation, initView
 * binds every widget and fills placeholder texts, and then a LegionApplyViewController is created
 * with this view. The update methods read legion state from the GameModel singleton and overwrite
 * the placeholders. Choosing a castle goes through updateCastleInfoById, which stores the id,
 * highlights one marker and refills the detail block. isAtkLegion also writes a left/right side
 * flag into the legion fighting info as it checks.
 */
package com.pelmebex.sanguo.view.corps.seigeCity;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.legion.LegionCastelInfo;
import com.pelmebex.sanguo.model.legion.LegionPlayerInfo;
import com.pelmebex.sanguo.model.legion.LegionVSInfo;
import com.pelmebex.sanguo.model.playerInfo.GameStepDefine;
import com.pelmebex.sanguo.rawdata.CorpsCastelRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.CorpsCastelRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;

public class LegionApplyView extends GameViewBase<ILegionApplyView> implements ILegionApplyView{
 
	private TextView corps_apply_time;
	private TextView corps_apply_legion_name;
	private TextView corps_apply_occupying;
	private TextView corps_apply_other;
	private TextView corps_apply_limit;
	private ImageView corps_apply_taxation_btn;
	private ImageView corps_apply_attack_btn;
	
	private TextView corps_apply_output;
	private TextView corps_apply_condition;
	private TextView corps_apply_occupy;
	private TextView corps_apply_sponsor;
	private TextView corps_apply_name;
	//征税剩余次数
	private TextView legion_taxtaion_count;
	
	/**
	 * Stays -1 until updateCastleInfoById runs, so getSelectedCastleId returns -1 before any
	 * castle has been chosen.
	 */
	private int selecedCastelId = -1;
	/**
	 * Slots 0 to 6 match layout views tagged "0" to "6", and the id ranges in updateCastleInfoById
	 * depend on this length of seven.
	 */
	private ImageView[] corps_apply_tag =new ImageView[7];
	
	public LegionApplyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// initView runs after super.onFinishInflate, so the child views exist for findViewById,
		// and it finishes filling every widget field before the controller is built around this
		// view.
		initView();
		setController(new LegionApplyViewController(this));
	}

	@Override
	public void onAttachedToWindow() {
		
		super.onAttachedToWindow();
	
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	/**
	 * 锁定控件
	 */
	private void initView(){
		corps_apply_time=(TextView)findViewById(R.id.corps_apply_time);
		corps_apply_legion_name=(TextView)findViewById(R.id.corps_apply_legion_name);
		corps_apply_other=(TextView)findViewById(R.id.corps_apply_other);
		corps_apply_sponsor=(TextView)findViewById(R.id.corps_apply_sponsor);
		corps_apply_taxation_btn=(ImageView)findViewById(R.id.corps_apply_taxation_btn);
		corps_apply_attack_btn=(ImageView)findViewById(R.id.corps_apply_attack_btn);
		
		corps_apply_occupy=(TextView)findViewById(R.id.corps_apply_occupy);
		corps_apply_limit=(TextView)findViewById(R.id.corps_apply_limit);
		corps_apply_output=(TextView)findViewById(R.id.corps_apply_output);
		corps_apply_condition=(TextView)findViewById(R.id.corps_apply_condition);
		corps_apply_name=(TextView)findViewById(R.id.corps_apply_name);
		corps_apply_occupying=(TextView)findViewById(R.id.corps_apply_occupying);
		legion_taxtaion_count=(TextView)findViewById(R.id.legion_taxtaion_count);
		
		//锁定城池查看控件
		for(int i=0; i < corps_apply_tag.length; i++){
			// findViewWithTag matches the string tag, so the layout needs all seven tags, because
			// later loops call methods on every entry.
			corps_apply_tag[i]=(ImageView)findViewWithTag(String.valueOf(i));
		}
		//最上方的数据显示
		corps_apply_legion_name.setText(Html.fromHtml("参战军团：<font color='#ff7a03'>"+ String.format("%s","无") +"</font>"));
		corps_apply_occupying.setText(Html.fromHtml("当前占领城池：<font color='#ff7a03'>"+ String.format("%s", "无") +"</font>"));
		corps_apply_other.setText(Html.fromHtml("抢夺该城池的其他军团：<font color='#ff7a03'>"+ String.format("%s", "无") +"</font>"));
		//最下面的数据显示
		corps_apply_limit.setText(Html.fromHtml("入场等级限制：<font color='#ff7a03'>"+ String.format("%s", "无") +"</font>"));
		corps_apply_output.setText(Html.fromHtml("产出：<font color='#ff7a03'>"+ String.format("%s","无") +"军团功勋</font>"));
		corps_apply_condition.setText(Html.fromHtml("攻打条件：<font color='#ff7a03'>"+ String.format("打败%s","无") +"</font>"));
		corps_apply_time.setText(Html.fromHtml("组队时间：<font color='#fdc605'>"+ "20:28-20:30" +"</font>"));
	}
	
	public void updateSeigeInfo(){
		// Reads the joined legion's name with no null check, so a joined legion has to be present
		// before this is called.
		corps_apply_legion_name.setText(Html.fromHtml("我的军团：<font color='#ff7a03'>"+ String.format("%s",GameModel.getInstance().getModelDataRoot().getLegionModelData().getJoinLegionInfo().getName()) +"</font>"));
		corps_apply_occupying.setText(Html.fromHtml("当前占领城池：<font color='#ff7a03'>"+ String.format("%s", getOccupyCastleName()) +"</font>"));
		corps_apply_other.setText(Html.fromHtml("抢夺该城池的其他军团：<font color='#ff7a03'>"+String.format("%s", setOtherLegionName())+"</font>"));
		corps_apply_limit.setText(Html.fromHtml("入场等级限制：<font color='#ff7a03'>"+ String.format("%s", "无") +"</font>"));
	}
	//城池军资征收次数
	public void updateTaxationCount(){
		//计算征收次数
		if(GameModel.getInstance().getModelDataRoot().getLegionSystemInfoModelData().getStage_id()==7)
		{
			// This branch runs only at stage id 7, and every other stage hides the counter.
			// Without player info the counter is hidden and the method stops.
			LegionPlayerInfo info=GameModel.getInstance().getModelDataRoot().getLegionPlayerInfo();
			if(info==null)
			{
				legion_taxtaion_count.setVisibility(View.INVISIBLE);
				return;
			}
			LegionCastelInfo legionCastelInfo=GameModel.getInstance().getModelDataRoot().getLegionCastleInfoModelData().getCompeteLegionCastelInfo();
			if(legionCastelInfo==null)
			{
				legion_taxtaion_count.setVisibility(View.INVISIBLE);
			}
			else
			{
				byte memerOffice=GameModel.getInstance().getModelDataRoot().getLegionModelData().getSelfMemberInfo().getLegionOffice();
				// The limit table is read from the JSON asset on each call and indexed by the
				// member's office byte. Remaining count is limit minus times already taxed,
				// clamped at zero, so a limit of 3 after 5 taxes shows 0.
				int[] legionCastelTaxCount=AssetsFileLoader.getInstance().loadFromJsonFile(int[].class, "common/pvp_legion_castle/tax_number_limit.json");
				int taxCount=legionCastelTaxCount[memerOffice]-info.getTaxedNumber();
				if(taxCount<=0)
					taxCount=0;
				legion_taxtaion_count.setText(String.format("征税剩余次数:%s",taxCount));
				legion_taxtaion_count.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			legion_taxtaion_count.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Returns the castle's name only when a winner index is set and that winner's legion name
	 * equals the player's legion name. Otherwise it returns "无". The match is by name, not by id.
	 */
	private String getOccupyCastleName() {
		String occupyCastleName = "无";
		LegionCastelInfo castelInfo = GameModel.getInstance().getModelDataRoot().getLegionCastleInfoModelData().getCompeteLegionCastelInfo();
		if(castelInfo == null){
			return occupyCastleName;
		}
		int occupyId = castelInfo.getWinnerLegionInfoIndex();
		if(occupyId != -1){
			String selfLegionName = GameModel.getInstance().getModelDataRoot().getLegionModelData().getJoinLegionInfo().getName();
			String occupyLegionName = castelInfo.getCompeteLegionInfoArray()[occupyId].getLegionName();
			if(selfLegionName.equals(occupyLegionName)){
				return CorpsCastelRawDataMgr.getInstance().getData(castelInfo.getCastleId()).getName();
			}
		}
		return occupyCastleName;
	}
	
	/**
	 * Only the slot at the winner index can return, and only when its name differs from the
	 * player's legion. For example, with winner index 1 and slot 1 named "X" while the player's
	 * legion is "Y", it returns "X". When the player's own legion won, the result is "无".
	 */
	private String setOtherLegionName(){
		String otherLegionName = "无";
		LegionCastelInfo castelInfo = GameModel.getInstance().getModelDataRoot().getLegionCastleInfoModelData().getCompeteLegionCastelInfo();
		if(null == castelInfo){
			return otherLegionName;
		}
		for(int i = 0; i < castelInfo.getCompeteLegionInfoArray().length; i++){
			int occupyId = castelInfo.getWinnerLegionInfoIndex();
			if(castelInfo.getCompeteLegionInfoArray()[i] != null){
				otherLegionName = castelInfo.getCompeteLegionInfoArray()[i].getLegionName();
				String selfLegionName = GameModel.getInstance().getModelDataRoot().getLegionModelData().getJoinLegionInfo().getName();
				if(!selfLegionName.equals(otherLegionName) && i == occupyId){
					return otherLegionName;
				}
			}
		}
		// Returns the literal "无" rather than otherLegionName, so the last name scanned in the
		// loop is never returned.
		return "无";
	}
	
	/**
	 *设置城池的点击事件
	 */
	@Override
	public void setCastleOnClickListener(OnClickListener listener) {
		// One listener is shared by all seven markers.
		for(int i = 0; i < corps_apply_tag.length; i++){
			corps_apply_tag[i].setOnClickListener(listener);
		}
		
	}
	/**
	 * 设置征税按钮监听
	 */
	public void setTaxButtonOnClickListener(OnClickListener listener){
		corps_apply_taxation_btn.setOnClickListener(listener);
	}
	/**
	 * @param listener
	 * 设置攻打按钮监听
	 */
	public void setAtkButtonOnClickListener(OnClickListener listener){
		corps_apply_attack_btn.setOnClickListener(listener);
	}
	 /**
	 * 点击某个城池时候 更新对应城池信息
	 */
	@Override
	public void updateCastleInfoById(int id) {
		// The id is stored before any check, so even an id with no raw data becomes the selected
		// one.
		selecedCastelId = id;
		for(int i = 0; i < corps_apply_tag.length; i++){
			// All markers are cleared first so only one stays lit. Id 6 uses the town image, 4 to
			// 5 the city image and 0 to 3 the small-city image. Any other id leaves every marker
			// cleared but is still passed on.
			corps_apply_tag[i].setImageBitmap(null);
		}
		if(id == 6){
			corps_apply_tag[6].setImageResource(R.drawable.corps_seige_town1_light);
		}else if(id >= 4 && id <= 5){
			corps_apply_tag[id].setImageResource(R.drawable.corps_seige_city_light);
		}else if(id >= 0 && id <= 3){
			corps_apply_tag[id].setImageResource(R.drawable.corps_city_light);
		}
		setCastelInfoById(id);
	}

	private void setCastelInfoById(int id) {
		CorpsCastelRaw castelRaw = CorpsCastelRawDataMgr.getInstance().getData(id);
		// Without raw data, even the name label keeps whatever the last selection showed.
		if(castelRaw == null)
			return;
		corps_apply_name.setText(castelRaw.getName());
		LegionCastelInfo castelInfo = GameModel.getInstance().getModelDataRoot().getLegionCastleInfoModelData().getCastleInfoById(id);
		// Without runtime castle info only the name is refreshed, and output, condition, owner,
		// sponsors and button keep the previous castle's values.
		if(castelInfo != null){
			
			corps_apply_output.setText(Html.fromHtml("产出：<font color='#ff7a03'>"+ String.format("%s",castelRaw.getTax_win()) +"军团功勋</font>"));
			// The map id passed on is mmid times 1000, so an mmid of 2 looks up 2000.
			corps_apply_condition.setText(Html.fromHtml("攻打条件：<font color='#ff7a03'>"+ String.format("打败%s",GameStepDefine.getCompletedMapName(castelRaw.getMmid()*1000)) +"</font>"));
			int occupyId = castelInfo.getWinnerLegionInfoIndex();
			// The index check comes first because -1 would throw when used as an index, and a null
			// slot would throw on getLegionName.
			if(occupyId != -1 && castelInfo.getCompeteLegionInfoArray()[occupyId] != null){
				corps_apply_occupy.setText(Html.fromHtml("占有：<font color='#ff7a03'>"+ String.format("%s", castelInfo.getCompeteLegionInfoArray()[occupyId].getLegionName()) +"</font>"));
			}else{
				corps_apply_occupy.setText(Html.fromHtml("占有：<font color='#ff7a03'>"+ String.format("%s", "无") +"</font>"));
			}
			//拼接参战军团名称
			String sponsor = "";
			// Null slots and slots without a name are skipped, so three slots holding "A", null
			// and "B" give "A、B".
			int size = castelInfo.getCompeteLegionInfoArray().length;
			for(int i = 0; i < size; i++){
				LegionVSInfo info = castelInfo.getCompeteLegionInfoArray()[i];
				if(info != null && null != info.getLegionName()){
					String name = info.getLegionName();
					// A separator is added before every name except the first one added, so
					// empty slots leave no stray separator.
					sponsor += sponsor.length() == 0 ? "":"、";
					sponsor += name;
				}
			}
			if(sponsor.length() == 0){
				corps_apply_sponsor.setText(Html.fromHtml("参战军团：<font color='#ff7a03'>"+ String.format("%s", "无") +"</font>"));
			}else{
				corps_apply_sponsor.setText(Html.fromHtml("参战军团：<font color='#ff7a03'>"+ String.format("%s", sponsor) +"</font>"));
			}
			// The stage is read only here in this method. The entrance image needs both membership
			// in this castle's fight and stage 3 or 4, and the attack image covers every other
			// case.
			int seigeStage=GameModel.getInstance().getModelDataRoot().getLegionSystemInfoModelData().getStage_id();
			//据点战是否开始
			if(isAtkLegion(id) && seigeStage >= 3 && seigeStage <= 4){
				corps_apply_attack_btn.setBackgroundResource(R.drawable.btn_entrance);
			}else{
				corps_apply_attack_btn.setBackgroundResource(R.drawable.btn_attack);
			}
		}
	}

	@Override
	public int getSelectedCastleId() {
		return selecedCastelId;
	}
	
	/**
	 * 判断本军团是否在该城池的参战军团中
	 */
	@Override
	public boolean isAtkLegion(int id) {
		// Unlike the name comparisons above, membership here is matched by legion id.
		LegionCastelInfo info = GameModel.getInstance().getModelDataRoot().getLegionCastleInfoModelData().getCastleInfoById(id);
		if(info == null){
			return false;
		}else{
			int size = info.getCompeteLegionInfoArray().length;
			boolean isAtkLegion = false;
			for(int i = 0; i < size; i++){
				LegionVSInfo legionInfo = info.getCompeteLegionInfoArray()[i];
				if(legionInfo != null){
					int legionId = info.getCompeteLegionInfoArray()[i].getLegionId();
					int joinLegionId = GameModel.getInstance().getModelDataRoot().getLegionModelData().getJoinLegionInfo().getId();
					if(legionId == joinLegionId){
						isAtkLegion = true;
						// Slot 0 means the left side and any other slot means the right. The loop
						// does not stop at a match, so the last matching slot decides the flag.
						if(0 == i){
							GameModel.getInstance().getModelDataRoot().getLegionFightingInfo().setLeft(true);
							Log.i("setLeft", "setLeft=true");
						}else{
							Log.i("setLeft", "setLeft=false");
							GameModel.getInstance().getModelDataRoot().getLegionFightingInfo().setLeft(false);
						}
					}
				}
			}
			return isAtkLegion;
		}
	}
}

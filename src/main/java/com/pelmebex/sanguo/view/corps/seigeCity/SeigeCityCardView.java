/*
 * Shows the player's legion in the daily city siege: the city it holds or has signed up to attack,
 * the legions on the other side, the taxes left, its entry slot, a countdown and the level
 * requirement. It also gives buttons to tax the city, enter the fight and pick a level.
 * onFinishInflate binds the widgets, installs a SeigeCityCardViewController and builds a dropdown
 * of levels from 0 to 100; the level chosen there is sent to the server. updateSeigeCard takes a
 * result code and city data, picks the phase from the game season, hour and minute, and fills the
 * widgets for that phase. It also stores the legion names and phase values that onTimeTick later
 * reads to redraw the countdown, until the round or its window ends and the view unregisters
 * itself.
 */
package com.pelmebex.sanguo.view.corps.seigeCity;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.seige.SeigeCity;
import com.pelmebex.sanguo.rawdata.SeigeCityRawMgr;
import com.pelmebex.sanguo.rawdata.common.SeigeCityRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.train.TrainCreator;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 *攻城战列表 
 *  
 */
public class SeigeCityCardView extends GameViewBase<ISeigeCityCardView> implements ISeigeCityCardView,TimeTickTask.TimeTickListener{

	/**
	 * Read once in onFinishInflate from the player data. Every role check below compares it with
	 * the occupier and attacker names, so this view does not see a later change of legion.
	 */
	private String legionName;
	
	/**
	 * Tracks whether the last arrow click opened the level dropdown, so the next click closes it.
	 */
	private boolean isShow = false;
	/*当前占领城池显示*/  
	private TextView _applyStr = null;
	private TextView _applyCity = null; //当前占领城池
	private TextView _applyPlayerStr = null;
	private TextView _applyPlayer = null;
	private TextView _snatchCorps = null;//攻击你的军团
	private TextView _harvestTimes = null;//剩余征税次数
	
	private TextView _teamTime = null;// 入场时间
	private TextView _city = null;//  城池
	private TextView _leftCorps = null;// 左边的军团
	private TextView _rightCorps = null;// 右边的军团
	private TextView _counting = null;//倒计时
	private TextView _requestlevel = null;// 等级要求
	private TextView _VS = null;// 对战信息
	private SeigeCity seigeCity = null;
	/**
	 * Raw id of the shown city from the last update, or 0 when the code was not 0. It is sent with
	 * the level (2808) and tax (2807) requests and returned by getCityId.
	 */
	private int cityId = 0;
	private AutoCompleteTextView _levelRequireList = null; //排期等级显示
	private ImageView _ivdrop = null; //下拉箭头
	private Button _harvestBtn = null;//征收按钮
	private Button _enter = null; // 进入按钮
	private LevelArray adapter = null;
	String timeStr;
	/**
	 * Milliseconds left in the current round: untilFifteen or untilThirtyFive minus currentSecond.
	 */
	long countTime = 0;
	/**
	 * Both values are offsets from the top of the hour: 600000 ms is minute 10 and 1500000 ms is
	 * minute 25, which match the round ends of 20:10 and 20:25 shown in the team times.
	 */
	long untilFifteen;// 第一场结束时间（毫秒）
	long untilThirtyFive;// 第二场结束时间（毫秒）
	/**
	 * Milliseconds already past in the current hour, set from the server clock on each tick. At
	 * 20:07:30 it is 450000.
	 */
	long currentSecond;
	long currentServerTime;
	String firstLegin;//第一个军团
	String secondLegin;//第二个军团
	/**
	 * gameSeason, gameHour and gameMinite are read in updateSeigeCard and reused unchanged by
	 * onTimeTick until the next update.
	 */
	byte gameSeason;
	int gameHour;
	int gameMinite;
	int resultCode;
	/**
	 * Level choices shared by the dropdown adapter, the item click and LevelArray.getView.
	 */
	ArrayList<String> array = new ArrayList<String>();
	
	public SeigeCityCardView(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the ticks once the card leaves the window, since onTimeTick writes to its widgets.
		// updateSeigeCard registers the listener again.
		GameMain.getInstance().removeTimeTickListener(this);	
	}
	
	@Override	
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Fills the 11 choices "0", "10" up to "100". The item click parses them back to int, so
		// they must stay numeric.
		for(int i=0;i<=10;i++){
			array.add(i*10+"");
		}
		_applyStr = (TextView) findViewById(R.id.seigeCard_applyStr);
		_applyCity = (TextView) findViewById(R.id.seigeCard_applyCity);
		_applyPlayerStr = (TextView) findViewById(R.id.seigeCard_applyPlayerStr);
		_applyPlayer = (TextView) findViewById(R.id.seigeCard_applyPlayer);
		_snatchCorps = (TextView) findViewById(R.id.seigeCard_snatchCorps);
		_harvestTimes = (TextView) findViewById(R.id.seigeCard_harvestTimes);
		_teamTime = (TextView) findViewById(R.id.seigeCard_teamTime);
		_city = (TextView) findViewById(R.id.seigeCard_city);
		_leftCorps = (TextView) findViewById(R.id.seigeCard_leftCorps);
		_rightCorps = (TextView) findViewById(R.id.seigeCard_rightCorps);
		_counting = (TextView) findViewById(R.id.seigeCard_counting);
		_requestlevel = (TextView) findViewById(R.id.seigeCard_requestlevel);  
		_VS = (TextView) findViewById(R.id.seigeCard_VS);
		_levelRequireList = (AutoCompleteTextView) findViewById(R.id.seigeCard_levelRequireList);
		_ivdrop = (ImageView) findViewById(R.id.seigeCard_ivdrop);
		_harvestBtn = (Button)findViewById(R.id.seigeCard_harvestBtn);
		_enter = (Button)findViewById(R.id.seigeCard_enter);
		
		setController(new SeigeCityCardViewController(this));
		
		countTime = 0;
		
		// Defaults used before the first tick. onTimeTick sets the same values again each time.
		untilFifteen = 600000;
		untilThirtyFive = 1500000;
		 currentSecond = currentServerTime*1000;
		currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		legionName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLegionName();		
		adapter = new LevelArray(this.getContext(), R.layout.npc_legion_level,array);
		 _levelRequireList.setAdapter(adapter);
		_levelRequireList.setDropDownBackgroundResource(R.drawable.team_in_level);
		_levelRequireList.setDrawingCacheBackgroundColor(Color.BLACK);
		
		
		_ivdrop.setClickable(false);
		
		_ivdrop.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View view) {				
				if (isShow) {
					_levelRequireList.dismissDropDown();
					isShow = false;
				} else {
					_levelRequireList.showDropDown();
					isShow = true;
				}

			}
		});
		
		_levelRequireList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reopens the list after a pick and clears the field's text. The chosen level is
				// shown in _requestlevel instead.
				_levelRequireList.showDropDown();
				_requestlevel.setText(array.get(position));
				_levelRequireList.setText("");
				// Sends the city and the level as protocol 2808, paired with 12808. For example,
				// picking row 3 sends {cityId, 30}.
				Object[] params = new Object[]{cityId,Integer.parseInt(array.get(position))};
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2808,params),12808);
				
			}
	});
	}
	
	@Override
	public void updateSeigeCard(int code,SeigeCity seigeRoot) {
		this.seigeCity = seigeRoot;
		resultCode = code;
		// The phase below is decided from the server time of this update, not of the inflate.
		gameSeason = Common.getGameSeason(GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime());
		gameHour = Integer.parseInt(Common.getGameHour().split(":")[0]);
		gameMinite = Integer.parseInt(Common.getGameHour().split(":")[1]);
		// Registers for ticks on every update. onTimeTick removes the listener again when no
		// countdown applies.
		GameMain.getInstance().addTimeTickListener(this);
		// With a code other than 0, the names, the id and the raw record below are blank, 0 or
		// null. No branch that reads seigeCityRaw is reached in that case, because those branches
		// need applyCorps or code 0.
		firstLegin = (code == 0)?seigeRoot.getAttackLegionNames()[0]:"";//第一个军团
		secondLegin = (code == 0)?seigeRoot.getAttackLegionNames()[1]:"";//第二个军团
		cityId = (code == 0)?seigeRoot.getRawId():0;
		boolean applyCorps = false;//是否参与该城池战斗
		int levelRequires = 0;
		int firstLevelLimit = 0;
		int secondLevelLimit = 0;
		if(code == 0){
			if(legionName.equals(seigeRoot.getOccupyingLegionName())){//判断是否是自己占领的城池
				levelRequires = seigeRoot.getLevelLimit();//等级要求				
			}
			if (legionName.equals(seigeRoot.getAttackLegionNames()[0])) { // 判断是否是报名的第一个军团
				firstLevelLimit = seigeRoot.getAllLevelLimit()[0];
			}
			if (legionName.equals(seigeRoot.getAttackLegionNames()[1])) { // 判断是否是报名的第二个军团
				secondLevelLimit = seigeRoot.getAllLevelLimit()[1];
			}
		}
		// Looked up from the static city table by raw id. It is null unless the code is 0.
		final SeigeCityRaw  seigeCityRaw= (code == 0)?SeigeCityRawMgr.getInstance().getSeigeCityRaw(seigeRoot.getRawId()):null;
				
		// 占领该城池的军团
		final String OccupyLegionName = seigeRoot == null ? "": "".equals(seigeRoot.getOccupyingLegionName())? "": seigeRoot.getOccupyingLegionName();
		// The player takes part if their legion is either attacker or the occupier, and only when
		// the data came with code 0.
		if (code == 0 && (legionName.equals(firstLegin) || legionName.equals(secondLegin) || legionName.equals(OccupyLegionName))) {
			applyCorps = true;
		}
		String snatchCorpsName = "";// 攻击你的军团
		// Lists the other sides of the fight, joined with a full-width comma, skipping blanks and
		// the player's own legion. As first attacker A, with occupier O and second attacker B,
		// this becomes "O，B"; with no occupier it is just "B". An uninvolved legion gets "无", and
		// a code other than 0 leaves the list empty.
		if (code == 0) {
			if (legionName.equals(OccupyLegionName)) {// 自己占领该城池
				snatchCorpsName = ("".equals(firstLegin)||legionName.equals(firstLegin))? snatchCorpsName: firstLegin;
				snatchCorpsName = ("".equals(secondLegin)||legionName.equals(secondLegin))? snatchCorpsName: snatchCorpsName + "，" + secondLegin;
			} else if (legionName.equals(firstLegin)) {// 自己是第一个攻城军团
				snatchCorpsName = ("".equals(OccupyLegionName) || legionName.equals(OccupyLegionName))? snatchCorpsName: OccupyLegionName;
				snatchCorpsName = ("".equals(secondLegin) || legionName.equals(secondLegin))? snatchCorpsName: ("".equals(snatchCorpsName))? snatchCorpsName + secondLegin: snatchCorpsName + "，" + secondLegin;
			} else if (legionName.equals(secondLegin)) {
				snatchCorpsName = ("".equals(OccupyLegionName) || legionName.equals(OccupyLegionName))? snatchCorpsName: OccupyLegionName;
				snatchCorpsName = ("".equals(firstLegin) || legionName.equals(firstLegin))? snatchCorpsName: ("".equals(snatchCorpsName))? snatchCorpsName + firstLegin: snatchCorpsName + "，" + firstLegin;
			} else {
				snatchCorpsName = "无";
			}
		}
		//征收按钮显示
		_ivdrop.setClickable(false);
		_harvestBtn.setVisibility(View.INVISIBLE);
		if(code == 0){	
			// Copied at update time, so the click checks the counts from the last update, not any
			// newer ones.
			final int TaxNum = seigeRoot.getTaxNum();
			final int TaxMaxNum = seigeRoot.getTaxMaxNum();
			if(legionName.equals(seigeRoot.getOccupyingLegionName())){
				_harvestBtn.setVisibility(View.VISIBLE);
				_harvestBtn.setOnClickListener(new OnClickListener() {				
					@Override
					public void onClick(View view) {	
						// The check uses the hour and minute of the click, as the card may have
						// been left open since the update. Taxing is refused from 20:00 to 20:25.
						int hour = Integer.parseInt(Common.getGameHour().split(":")[0]);
						int minite = Integer.parseInt(Common.getGameHour().split(":")[1]);
						if(hour == 20 && (minite >= 00 && minite <= 25)){
							ToastMgr.getInstance().showToast("20:00-20:25军团战期间无法征税");
						}else{
							// Checks run in order: the tax window first, then a zero tax count,
							// then a negative maximum. Only when all of them pass is 2807 sent
							// with the city id.
							if(TaxNum==0){
								ToastMgr.getInstance().showToast("今日征税次数已用完");
							}else if(TaxMaxNum<0){
								ToastMgr.getInstance().showToast("攻城战前加入军团满6小时才可征税");
							}else{
								GameMain.getInstance()
								.sendMsgToServer(
										ProtocolDefine.makeProtocolMsg(2807,
												new Object[] { cityId }),
										12807);
							}						
						}
					
					}
				});
			}
		}
		
		// Phases by game season, hour and minute: sign-up from 12:00 to 19:59, battle from 20:00
		// to 20:24, and closed otherwise. In season 3 every hour falls to the closed branch.
		if(gameSeason != 3 && gameHour >= 12 && gameHour < 20) {
			//报名阶段
			_enter.setVisibility(View.GONE);
			// applyCorps implies code 0, so seigeCityRaw and seigeRoot are set inside this branch.
			if(applyCorps){
				if(legionName.equals(OccupyLegionName)){
					_applyStr.setText("当前已占领城池：");
					_applyCity.setText(seigeCityRaw.getName());
					_applyPlayerStr.setText("剩余征税次数：");	
					// A negative tax count is shown as 0 with no srp note. Otherwise getTaxNumStr
					// adds the note.
					_applyPlayer.setText((seigeRoot.getTaxNum()<0?0:getTaxNumStr(seigeRoot.getTaxNum()))+"");
					_snatchCorps.setText("".equals(snatchCorpsName)?"无":snatchCorpsName);
					_city.setText("");						
					_leftCorps.setText("");
					_rightCorps.setText("");
					// The occupier fights in the first slot and the second attacker in the second
					// slot.
					_teamTime.setText("20:00-20:10");

					if(!"无".equals(snatchCorpsName)){
						_VS.setText("战斗将在20:00开始，请等待组队时间入场");
					}else{					
						_VS.setText("您军团尚未遭到其他军团的攻打");
					}	
				}else{
					_applyStr.setText("已成功报名城池：");
					_applyCity.setText(seigeCityRaw.getName());
					_applyPlayerStr.setText("报名人：");
					// The applicant at index 0 belongs to the first attacker and the one at index
					// 1 to the second.
					_applyPlayer.setText(firstLegin.equals(legionName)?seigeRoot.getApplyName()[0]:seigeRoot.getApplyName()[1]);
					_snatchCorps.setText("".equals(snatchCorpsName)?"无":snatchCorpsName);				
					_city.setText("");						
					_leftCorps.setText("");
					_rightCorps.setText("");
					_VS.setText("战斗将在20:00开始，请等待组队时间入场");
					if(legionName.equals(firstLegin)){
						_teamTime.setText("20:00-20:10");
					}
					if(legionName.equals(secondLegin)){
						_teamTime.setText("20:15-20:25");
					}
				}
			}else{
				_applyStr.setText("当前已占领城池：");						
				_applyCity.setText("无");					
				_applyPlayerStr.setText("剩余征税次数：");					
				_applyPlayer.setText("无");
				_snatchCorps.setText("无");
				_city.setText("");						
				_leftCorps.setText("");
				_rightCorps.setText("");
				_leftCorps.setText("");
				_rightCorps.setText("");	
				_counting.setText("");
				_VS.setText("军团攻城战尚未开始");					
				_enter.setVisibility(View.GONE);
			}
		}else if(gameSeason != 3 && gameHour == 20 && gameMinite < 25){
			//军团战进行中
			if(applyCorps){
				//显示报名信息和入场按钮
				if(legionName.equals(OccupyLegionName)){
					_applyStr.setText("当前已占领城池：");
					_applyCity.setText(seigeCityRaw.getName());

					_applyPlayerStr.setText("剩余征税次数：");
					_applyPlayer.setText((seigeRoot.getTaxNum()<0?0:getTaxNumStr(seigeRoot.getTaxNum()))+"");

				}else{
					//报名
					_applyStr.setText("已成功报名城池：");
					_applyCity.setText(seigeCityRaw.getName());
					_applyPlayerStr.setText("报名人：");					
					_applyPlayer.setText(firstLegin.equals(legionName)?seigeRoot.getApplyName()[0]:secondLegin.equals(legionName)?seigeRoot.getApplyName()[1]:"无");
				}
				_snatchCorps.setText("".equals(snatchCorpsName)?"无":snatchCorpsName);
				_city.setText(seigeCityRaw.getName());

				// Minutes 0 to 9 are the first round against the first attacker. Minutes 10 to 24
				// are the second round against the second attacker.
				if(gameMinite<10){//第一场
					if(!"".equals(firstLegin)){
						// The countdown is registered only while the round still has time. The
						// text itself is written by onTimeTick.
						countTime = untilFifteen - currentSecond;
						if(countTime>0){
							GameMain.getInstance().addTimeTickListener(this);
						}else{
							GameMain.getInstance().removeTimeTickListener(this);
						}
						timeStr = Common.ReciprocalTime(countTime);
						// With no occupier, the city's NPC corps takes the left side.
						_leftCorps.setText("".equals(seigeRoot.getOccupyingLegionName())?seigeCityRaw.getNpcCropsName():seigeRoot.getOccupyingLegionName());
						_rightCorps.setText(firstLegin);
						_VS.setText("VS");
						_enter.setVisibility(View.VISIBLE);
						// The listener is set for any involved legion. The occupier and the first
						// attacker go on to the formation check, and the second attacker gets a
						// wait notice.
						_enter.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								if(legionName.equals(OccupyLegionName)||legionName.equals(firstLegin)){
									checkGenOnLine(seigeCityRaw.getId());
								}else if(legionName.equals(secondLegin)){
									ToastMgr.getInstance().showToast("下一场战斗将于20:15开始，请耐心等候");
								}
							}
						});

						if(legionName.equals(firstLegin)||legionName.equals(OccupyLegionName)){
							_enter.setVisibility(View.VISIBLE);
							_teamTime.setText("20:00-20:10");
						}
						
						// Only a member whose legion office is 0 may open the level dropdown
						// during the round.
						if(GameModel.getInstance().getModelDataRoot().getLegionModelData().getSelfMemberInfo().getLegionOffice()==0){
							_ivdrop.setClickable(true);
						}else{
							_ivdrop.setClickable(false);
						}
					}else{//未遭到攻打
						// With no first attacker, the occupier is told it was not attacked and
						// loses the tax button for this round. An attacker sees the round as over.
						if(legionName.equals(OccupyLegionName)){
							_leftCorps.setText("");
							_rightCorps.setText("");
							_VS.setText("您军团占领的城池未遭到其他军团的攻打");
							_harvestBtn.setVisibility(View.GONE);
							_enter.setVisibility(View.GONE);
						}else{
							_leftCorps.setText("");
							_rightCorps.setText("");
							_VS.setText("战斗已结束，请等待结果");
							_enter.setVisibility(View.GONE);
						}
					}
				}else if(gameMinite>=10&&gameMinite<25){//第二场
					if(!"".equals(secondLegin)){
						countTime = untilThirtyFive - currentSecond;
						if(countTime>0){
							GameMain.getInstance().addTimeTickListener(this);
						}else{
							GameMain.getInstance().removeTimeTickListener(this);
						}
						_leftCorps.setText("".equals(seigeRoot.getOccupyingLegionName())?seigeCityRaw.getNpcCropsName():seigeRoot.getOccupyingLegionName());
						_rightCorps.setText(secondLegin);
						_VS.setText("VS");
						// The tax button is hidden for everyone during the second round.
						_harvestBtn.setVisibility(View.GONE);
						_enter.setVisibility(View.VISIBLE);
						_enter.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								if(legionName.equals(OccupyLegionName)||legionName.equals(secondLegin)){	
									// The second fight starts at 20:15, so entering during minutes
									// 10-14 (read at the click) only shows a wait message.
									if(Integer.parseInt(Common.getGameHour().split(":")[1])<15){
										ToastMgr.getInstance().showToast("下一场战斗将于20:15开始，请耐心等候");	
									}else{
										checkGenOnLine(seigeCityRaw.getId());
									}									
								}else{
									ToastMgr.getInstance().showToast("战斗已结束");
								}
							}
						});
						// For anyone other than the occupier and the second attacker, the enter
						// button is hidden again after being shown above.
						if(legionName.equals(secondLegin)||legionName.equals(OccupyLegionName)){
							_enter.setVisibility(View.VISIBLE);
							_teamTime.setText("20:15-20:25");
							if(GameModel.getInstance().getModelDataRoot().getLegionModelData().getSelfMemberInfo().getLegionOffice()==0){
								_ivdrop.setClickable(true);
							}
						}else{
							_enter.setVisibility(View.GONE);
						}
					}else{//未遭到攻打
						if(legionName.equals(OccupyLegionName)){
							_leftCorps.setText("");
							_rightCorps.setText("");
							_VS.setText("您军团占领的城池未遭到其他军团的攻打");
							_enter.setVisibility(View.GONE);
						}else{
							_leftCorps.setText("");
							_rightCorps.setText("");
							_VS.setText("战斗已结束，请等待结果");
							_enter.setVisibility(View.GONE);
						}
					}
				}
			}else{
				_applyStr.setText("当前已占领城池：");
				_applyCity.setText("无");
				_applyPlayerStr.setText("剩余征税次数：");
				_applyPlayer.setText("无");
				_snatchCorps.setText("无");
				_city.setText("");
				_leftCorps.setText("");
				_rightCorps.setText("");
				_leftCorps.setText("");
				_rightCorps.setText("");
				_counting.setText("");
				_VS.setText("您的军团尚未报名攻打一个城池");
				_enter.setVisibility(View.GONE);
			}	
		}else{
			//攻城战未开放时段
			if(code == 0 && legionName.equals(OccupyLegionName)){
				_applyStr.setText("当前已占领城池：");
				// Outside the battle hours, the occupier still sees its city and the remaining tax
				// count. Without a city (code not 0) nobody occupies it, as in the branch below.
				_applyCity.setText(seigeCityRaw.getName());
				_applyPlayerStr.setText("剩余征税次数：");
				_applyPlayer.setText((seigeRoot.getTaxNum()<0?0:getTaxNumStr(seigeRoot.getTaxNum()))+"");
			}else{
				_applyStr.setText("当前已占领城池：");						
				_applyCity.setText("无");			
				_applyPlayerStr.setText("剩余征税次数：");					
				_applyPlayer.setText("无");
			}
			_snatchCorps.setText("无");
			_city.setText("");						
			_leftCorps.setText("");
			_rightCorps.setText("");
			_leftCorps.setText("");
			_rightCorps.setText("");	
			_counting.setText("");	
			_VS.setText("军团攻城战尚未开始");
			_enter.setVisibility(View.GONE);
		}
		if(code==0){
			// The occupier gets its own city limit, the first attacker gets slot 0 and anyone else
			// gets slot 1, so an uninvolved legion also sees slot 1. With a code other than 0 the
			// text is 0.
			_requestlevel.setText(""+(legionName.equals(OccupyLegionName) ? seigeRoot.getLevelLimit()
						: legionName.equals(firstLegin) ? seigeRoot.getAllLevelLimit()[0]
							 : seigeRoot.getAllLevelLimit()[1])
					 );	
		}else{
			_requestlevel.setText("0");
		}
	}	
	
	
	private String getTaxNumStr(int num) {
		// Rounds the srp setting to two decimals with US symbols, so the dot separator parses back
		// with Float.parseFloat under any device locale. An srp of 0.004 becomes 0.00 and adds no
		// note. An srp of 0.1 turns 3 into "3   (征税金额已加", then Common.getPercent(0.1), then ")".
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		float srpTax = Float.parseFloat(df.format(GameSetting.getInstance().getSrp()));		
		String resultStr= "";		
		if(srpTax>0){
			resultStr = num+String.format("   (征税金额已加%s)", Common.getPercent(srpTax));
		}else{
			resultStr = num+"";
		}
		
		return resultStr;
	}			
//获取当前城池的ID
	public int getCityId(){
		// Returns the raw id from the last updateSeigeCard, or 0.
		return cityId;
	}
	/*是否上线判断*/ 
	public void checkGenOnLine(int id){
		// The default formation's row holds one entry per slot. Any value other than -1 counts as
		// a general standing in that slot.
		int[][]formationList = GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList();
		int currentFormation = GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId();
		boolean isNeedFormationCheck = false;
		if(Log.enable){
			Log.i("aa","aa的长度"+formationList.length);
		}
		if(Log.enable){
			Log.i("aa","aa的长度"+formationList[currentFormation].length);
		}
		// A row that is all -1, or empty, leaves the flag false and shows the formation prompt
		// instead of entering.
		for (int i = 0; i < formationList[currentFormation].length; i++) {
			if (formationList[currentFormation][i] != -1) {
				isNeedFormationCheck = true;
			}
			
		}		
		if(!isNeedFormationCheck){
			final MsgDialog msgDialog = MsgDialog.getInstance();
			msgDialog.setCancel("取消");
			msgDialog.setMessage("您的阵上没有武将，请先布阵");
			msgDialog.setConfirm("布阵").setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					msgDialog.close();
					// Confirm closes the dialog and opens the formation page.
					TrainCreator.showPageCards(R.layout.general_formation);
					return;
				}
			});
			msgDialog.showAuto();
			return;
		}
		
			Object[] params = new Object[]{id};			
			// Enters the fight by sending protocol 2802 with the city raw id, paired with 12802.
			Message msg = ProtocolDefine.makeProtocolMsg(2802, params);
			GameMain.getInstance().sendMsgToServer(msg, 12802);
	}
	@Override
	public void onTimeTick(long time) {
		Log.i("seigeCard","timeTick进来了");
		// The passed time is replaced by the model's current server time. It is formatted in
		// UnionSet.TIMEZONE, so the fixed offsets 11, 14 and 17 pick the hour, minute and second
		// out of "yyyy-MM-dd HH:mm:ss".
		time = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		SimpleDateFormat sdf = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone(UnionSet.TIMEZONE));
		Date date = Common.getDate(time);
		String tempStr = sdf.format(date);
		int hour = Integer.parseInt(tempStr.substring(11, 13));
		int minite = Integer.parseInt(tempStr.substring(14, 16));
		int second = Integer.parseInt(tempStr.substring(17, 19));
		untilFifteen = 10 * 60 * 1000;
		untilThirtyFive = 25 * 60 * 1000;
		// Milliseconds past the hour. At 20:07:30 this is 450000, so the first round shows 600000
		// - 450000 = 150000 ms left.
		currentSecond = minite * 60 * 1000 + second * 1000;				
		// The branch is chosen from gameHour and gameMinite, which were read at the last
		// updateSeigeCard. The hour and minute parsed above only feed the countdown value.
		if(gameSeason != 3 && gameHour == 20 && gameMinite < 25){			
			
			if(gameMinite<10){
				if(!"".equals(firstLegin)){
					countTime = untilFifteen-currentSecond;
					if(countTime > 0){
						timeStr = Common.ReciprocalTime(countTime);
						// Drops the first three characters of the ReciprocalTime text before
						// showing it.
						_counting.setText(timeStr.substring(3, timeStr.length()));
					}else{
						// At or past the round end, the count is pinned at 00:00 and the ticks
						// stop. A new updateSeigeCard registers the listener again.
						GameMain.getInstance().removeTimeTickListener(this);
						_counting.setText("00:00");
					}
				}else{
					GameMain.getInstance().removeTimeTickListener(this);
				}
			}else{
				if(!"".equals(secondLegin)){
					countTime = untilThirtyFive-currentSecond;
					if(countTime > 0){
						timeStr = Common.ReciprocalTime(countTime);
						_counting.setText(timeStr.substring(3, timeStr.length()));
					}else{
						GameMain.getInstance().removeTimeTickListener(this);
						_counting.setText("00:00");
					}
				}else{
					GameMain.getInstance().removeTimeTickListener(this);
				}
			}
				
			}else{
				// Outside the battle window, as read at the last update, the ticks stop at once.
				GameMain.getInstance().removeTimeTickListener(this);
			}
	}
	/**
	 * Dropdown adapter over the shared level list. Each row is an npc_legion_level view whose
	 * npc_tvlevel_adapt text is the level string, and a given convertView is reused instead of
	 * inflating a new one.
	 */
	private class LevelArray extends ArrayAdapter<String>{
		
		public LevelArray(Context context, int resource,List<String> objects) {
			super(context, resource,objects);
		}
		@Override
		public int getCount() {
			return super.getCount();
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				LayoutInflater inflater = LayoutInflater.from(getContext());
				convertView = inflater.inflate(R.layout.npc_legion_level, null);
			}
			TextView levelTV;
			levelTV = (TextView) convertView.findViewById(R.id.npc_tvlevel_adapt);
			// Reads the outer array directly. It is the same list handed to super, so getCount and
			// the row text agree.
			levelTV.setText(array.get(position));
			return convertView;
		}
		
	}
	@Override
	public void refreshAdapter() {
		// Redraws the dropdown after the shared level list changes.
		adapter.notifyDataSetChanged();
	}

}

/*
 * Shows the outcome of a kingdom fight as a ranked list of both sides, plus the current player's
 * rewards and head counts. Once inflated, it finds its widgets, backs the ListView with a list of
 * string maps and creates its controller. update() takes fight data and looks up the player's
 * reward text on either side. It then sorts each side by win count and puts the winning side
 * first. Finally it fills the counts. The adapter and this view share one list object: update()
 * changes that list in place and then notifies the adapter.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.MultiFightArmyInfo;
import com.pelmebex.sanguo.model.battle.MultiFightData;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KindomFightResultView extends GameViewBase<IKindomFightResultView> implements IKindomFightResultView,IOnKeyBackDown {
	
	private ImageView _ivResult = null;										//战斗结果
	private TextView _tvRewardLabel = null;									//奖励标签
	private TextView _tvRewardValue = null;									//奖励的值
	
	private TextView _tvRewardShowgirlLabel = null;							//奖励美女标签
	private TextView _tvRewardShowgirlValue = null;							//奖励美女的值
	
	private TextView _tvJoinNumLabel = null;								//参战人数
	private TextView _tvJoinNumValue = null;
	
	private TextView _tvAtkNumLabel = null;									//进攻方人数
	private TextView _tvAtkNumValue = null;
	private TextView _tvDefNumLabel = null;									//防守方人数
	private TextView _tvDefNumValue = null;
	
	
	private TextView[] _tvTitles = null;									//属性标题
	private ListView _lvResult = null;										//战斗结果列表
	private Button _btnReplay = null;										//播放录像
	private Button _btnReturn = null;										//返回
	
	/**
	 * The adapter holds this same instance, so the field must be cleared and refilled, never
	 * reassigned, or the list would stop refreshing.
	 */
	private List<HashMap<String, String>> _data = null;						//列表数据
	private KindomFightResultViewAdapter _adapter = null;				//表适配器
	
	/**
	 * Null until the first update(); getData() returns whatever was passed to update() last.
	 */
	private MultiFightData _multiFightData = null;//自已需要的数据成员变量
	
	public KindomFightResultView(Context context) {
		super(context);
	}

	public KindomFightResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public KindomFightResultView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Widgets are looked up before the controller is created, so the button fields exist
		// before the controller can register listeners on them.
		setupViews();
		setController(new KindomFightResultViewController(this));
	}
	

	/**
	 * 初始化界面
	 */
	private void setupViews() {
		_tvRewardLabel = (TextView) findViewById(R.id.kindomFightResult_tvRewardLabel);
		_tvRewardValue = (TextView) findViewById(R.id.kindomFightResult_tvRewardValue);
		_tvRewardShowgirlLabel = (TextView) findViewById(R.id.kindomFightResult_tvRewardShowgirlLaybel);
		_tvRewardShowgirlValue = (TextView) findViewById(R.id.kindomFightResult_tvRewardShowgirlValue);
		
		_tvJoinNumLabel = (TextView) findViewById(R.id.kindomFightResult_tvJoinNumLabel);
		_tvJoinNumValue = (TextView) findViewById(R.id.kindomFightResult_tvJoinNumValue);
		_tvAtkNumLabel = (TextView) findViewById(R.id.kindomFightResult_tvAttackNumLabel);
		_tvAtkNumValue = (TextView) findViewById(R.id.kindomFightResult_tvAttackNumValue);
		_tvDefNumLabel = (TextView) findViewById(R.id.kindomFightResult_tvDefenseNumLabel);
		_tvDefNumValue = (TextView) findViewById(R.id.kindomFightResult_tvDefenseNumValue);
		
		_tvTitles = new TextView[] { 
				(TextView) findViewById(R.id.kindomFightResult_tvKindomLabel)
				,(TextView) findViewById(R.id.kindomFightResult_tvNameLabel)
				,(TextView) findViewById(R.id.kindomFightResult_tvLevelLabel)
				,(TextView) findViewById(R.id.kindomFightResult_tvVictoryNumLabel)
				,(TextView) findViewById(R.id.kindomFightResult_tvRewardLabel)
				};

		_ivResult = (ImageView) findViewById(R.id.kindomFightResult_ivResult);
		
		
		_btnReplay  = (Button) findViewById(R.id.kindomFightResult_btnReplay);
		
		_btnReturn = (Button) findViewById(R.id.kindomFightResult_btnReturn);
		
		_data = new ArrayList<HashMap<String, String>>();
		// The adapter receives the list itself, not a copy.
		_adapter = new KindomFightResultViewAdapter(getContext(), _data);
		
		_lvResult = (ListView) findViewById(R.id.kindomFightResult_lvResult);
		_lvResult.setAdapter(_adapter);
	}

	private void testViews() {
		for (int i=0;i<20;i++){
			HashMap<String, String> item = new HashMap<String, String>();
			
			item.put("name", "名称" + i);
			item.put("kindomName", "国家" + i);
			item.put("level", "等级" + i);
			item.put("winNum", "连胜" + i);
			item.put("reward", i + "/" + i);
			
			_data.add(item);
		}
		_adapter.notifyDataSetChanged();
		
		_ivResult.setBackgroundResource(R.drawable.mutil_fight_attack_victory);
		
		_tvRewardLabel.setText("您获得了");
		_tvRewardValue.setText("10000威望");
		
		_tvAtkNumValue.setText("50人");
		_tvDefNumValue.setText("50人");
		_tvJoinNumValue.setText("100人");
	}

	@Override
	public void setReturnButtonOnClickListener(OnClickListener listener) {
		_btnReturn.setOnClickListener(listener);
	}
	
	@Override
	public void setReplayButtonOnClickListener(OnClickListener listener) {
		_btnReplay.setOnClickListener(listener);
	}

	@Override
	public void update(MultiFightData multiFightData) {
		_multiFightData = multiFightData;
		
		// Index 0 holds the attacking side and index 1 the defending side.
		MultiFightArmyInfo[] atkArmys = multiFightData.armyInfos[0]; //进攻方
		MultiFightArmyInfo[] defArmys = multiFightData.armyInfos[1]; //防守方
		boolean isWin = multiFightData.isAttackerWin(); 

		// An empty string means the player's nickname was not found on that side, so the defending
		// side is searched next.
		String rewardStr = getRewardStr(atkArmys); //奖励
		if("".equals(rewardStr)) {
			rewardStr = getRewardStr(defArmys);
		}
		//美女的Str
		String showGirlRewardStr = getRewardShowGirlStr(atkArmys,isWin,true);
		if("".equals(showGirlRewardStr)) {
			showGirlRewardStr = getRewardShowGirlStr(defArmys,isWin,false);
		}
		// arrayToList sorts these arrays in place, so the arrays inside the stored fight data also
		// end up ordered by win count.
		List<HashMap<String,String>> atkList = arrayToList(atkArmys);
		List<HashMap<String,String>> defList = arrayToList(defArmys);
		
		_data.clear();
		// The winning side is listed first, and the banner image is chosen to match.
		if(isWin) {
			_data.addAll(atkList);
			_data.addAll(defList);
			_ivResult.setBackgroundResource(R.drawable.mutil_fight_attack_victory);
		} else {
			_data.addAll(defList);
			_data.addAll(atkList);
			_ivResult.setBackgroundResource(R.drawable.mutil_fight_defense_victory);
		}
		_adapter.notifyDataSetChanged();
		
		// If the player is on neither side, the labels are left untouched and keep whatever text
		// they already had.
		if(!"".equals(rewardStr)){
			_tvRewardLabel.setText("您获得了");
			_tvRewardValue.setText(rewardStr);
		}
		
		//美女奖励
		if(!"".equals(showGirlRewardStr)) {
			_tvRewardShowgirlLabel.setText("您获得了");
			// Parsed with Html.fromHtml, so any HTML markup in the string is rendered rather than
			// shown literally.
			_tvRewardShowgirlValue.setText(Html.fromHtml(showGirlRewardStr));
		}
		
		// For example, 3 attackers and 2 defenders show 3人, 2人 and 5人 in total.
		_tvAtkNumValue.setText(atkArmys.length + "人");
		_tvDefNumValue.setText(defArmys.length + "人");
		_tvJoinNumValue.setText((atkArmys.length + defArmys.length) + "人");
	}
	
	/**
	 * 按连胜数从大到小排序军队信息
	 * @param infos
	 */
	private void sortByWinNum(MultiFightArmyInfo[] infos) {
		// Bubble sort, in place, from highest to lowest win count, stopping early after a pass
		// with no swaps. For example, win counts [1,3,2] become [3,1,2] after pass one and [3,2,1]
		// after pass two. Equal counts are never swapped, so ties keep their order. An empty or
		// single-element array skips the loop.
		final int len = infos.length;
		for(int i=0;i<len-1;i++) {
			boolean excuteNextTime = false;
			for(int j=len-1;j>i;j--) {
				if(infos[j].winNum > infos[j-1].winNum){
					MultiFightArmyInfo tmpInfo = infos[j];
					infos[j] = infos[j-1];
					infos[j-1] = tmpInfo;
					excuteNextTime = true;
				}
			}
			if(!excuteNextTime) {
				return;
			}
		}
	}

	/**
	 * 把军队信息转换为List
	 * @param infos
	 * @return
	 */
	private List<HashMap<String, String>> arrayToList(final MultiFightArmyInfo[] infos) {
		sortByWinNum(infos);
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for(int i =0;i<infos.length;i++) {
			MultiFightArmyInfo info = infos[i];
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("name", info.name);
			// Stored as text; the adapter parses it back with Byte.parseByte, so the id must fit
			// in a byte.
			item.put("kindomId", String.valueOf(info.kindomId));
			item.put("level", info.level+"级");
			item.put("winNum", String.valueOf(info.winNum));
			// Needs at least two reward values. For example, rewardValues {500, 2000} show as
			// 500/2000.
			item.put("reward", info.rewardValues[0] + "/" +info.rewardValues[1]);

			list.add(item);
		}
		return list;
	}
	
	/**
	 * 获取当前玩家的奖励描述
	 * @param infos
	 * @return
	 */
	private String getRewardStr(final MultiFightArmyInfo[] infos) {
		String r = "";
		for(int i=0;i<infos.length;i++){
			MultiFightArmyInfo info = infos[i];
			// Matches on the exact nickname. Without a break, the last matching entry wins.
			if(info.name.equals(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName())) {
				// For example, rewardValues {500, 2000} give 500威望 2000银币.
				r =info.rewardValues[0] + "威望" + " " +info.rewardValues[1]+"银币";
			}
		}
		return r;
	}
	
	private String getRewardShowGirlStr(final MultiFightArmyInfo[] infos,final boolean isWin,final boolean isState) {
		int rewardValShowGirlId = 0;
		String r = "";
		for(int i=0;i<infos.length;i++) {
			MultiFightArmyInfo info = infos[i];
			if(info.name.equals(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName())) {
				// Integer division, so 12003 gives 12.
				rewardValShowGirlId = info.rewardValues[2]/1000;
				// Level 10 when the searched side is the winning side: attackers when the attacker
				// won, defenders when the attacker lost. Otherwise level 8.
				int showgirlLvl = (isWin && isState)||(!isWin && !isState)?10:8;
				String name = ShowGirlRawDataMgr.getInstance().getData(rewardValShowGirlId).getColorName();
				int quality = ShowGirlRawDataMgr.getInstance().getData(rewardValShowGirlId).getQuanlity();
				// For example, quality 3, level 10 and name N give 3星10级秀女N.
				r = String.format("%1$s星%2$s级秀女%3$s", quality, showgirlLvl, name);
				break;
			}
		}
		return r;
	}

	@Override
	public MultiFightData getData() {
		return _multiFightData;
	}
	
	@Override
	public boolean onKeyBackDown(){
		return true;
	}
}

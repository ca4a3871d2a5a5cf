/*
 * Shows the daily activity screen: a list of daily tasks with an activity progress bar, and a row
 * of eight reward boxes unlocked by reaching activity thresholds. setupViews builds the task rows
 * from ActiveRawDataMgr, wires the list, bar and gift views, and must run before any update call.
 * updateQuestList fills completion counts and the bar from a JSON array. updateGiftList first
 * calls refreshActiveRewardInfo, which sets each box's activity threshold and hint text from a
 * reward JSON asset. It then marks each box received or open and lights those the current progress
 * already reaches.
 */
package com.pelmebex.sanguo.view.active;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.ActiveRawDataMgr;
import com.pelmebex.sanguo.rawdata.ActiveRewardRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ActiveRaw;
import com.pelmebex.sanguo.rawdata.common.ActiveRewardRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveView extends GameViewBase<IActiveView> implements IActiveView{
	
	private ListView _lvQuest = null;
	/**
	 * One map per shown task: "index" is the row in ActiveRawDataMgr, and "completeNum" is added
	 * by updateQuestList as a decimal string.
	 */
	private List<HashMap<String, String>> _data = null;
	private ActiveAdapter _adapter = null;
	private ActiveProgress _barExp = null;
	private Button active_upgrade_show;
	
	/**
	 * Scratch reference reused inside the loops of updateGiftList and refreshActiveRewardInfo; it
	 * holds no state between calls.
	 */
	private ActiveGiftView activeGiftView = null;
	private ActiveGiftView 
		_activeGiftWhite = null,
		_activeGiftBlue = null,
		_activeGiftGreen = null,
		_activeGiftYellow = null,
		_activeGiftRed = null,
		_activeGiftPurple = null,
		_activeGiftGem = null,
		_activeRedPurple = null;	
	/**
	 * 活跃度奖励加成比例
	 */
	private float activeBgParam;
		
	/**
	 * Same order as GIFT_BACKGROUNDS and as the entries of the reward JSON and status arrays, so
	 * position i links a box to its data.
	 */
	private List<ActiveGiftView> _activeGifts = null;

	/**
	 * Open-state backgrounds by box position; position 6 (the gem box) reuses the purple image,
	 * matching setupViews.
	 */
	private static final int[] GIFT_BACKGROUNDS = {
		R.drawable.active_gift_white,
		R.drawable.active_gift_blue,
		R.drawable.active_gift_green,
		R.drawable.active_gift_yellow,
		R.drawable.active_gift_red,
		R.drawable.active_gift_purple,
		R.drawable.active_gift_purple,
		R.drawable.active_gift_red_purple };

	/**
	 * _adapter is still null when this field is set; the list adapter is only bound later, in
	 * onAttachedToWindow.
	 */
	private BindManager _bindManager = new BindManager(_adapter);
	
	public ActiveView(Context context) {
		super(context);
	}

	public ActiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActiveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Views and the adapter must exist before the controller is attached, since the controller
		// drives the update methods.
		setupViews();
		
		this.setController(new ActiveViewController(this));
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		_bindManager.unbindAll();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Relies on setupViews having already created _adapter from onFinishInflate.
		_bindManager.bindIBindableToMessage(_adapter);
	}
	
	/**
	 * 刷新每日任务列表
	 */
	@Override
	public void updateQuestList(JSONArray dailyActives)
	{
		// Totals over shown tasks only: for a task with maxComplete 3, perActive 5 and 2
		// completions, maxExp gains 15 and curExp gains 10.
		int maxExp = 0;
		int curExp = 0;
		for (int i = 0; i < _data.size(); i++)
		{
			HashMap<String, String> item = _data.get(i);
			int index = Integer.parseInt(item.get("index"));
			// optInt yields 0 when the array has no number at this index, so a missing entry
			// counts as not done.
			int completeNum = dailyActives.optInt(index);
			item.put("completeNum", String.valueOf(completeNum));
			
			ActiveRaw raw = ActiveRawDataMgr.getInstance().getData(index);
			maxExp += (raw.getMaxComplete() * raw.getPerActive());
			curExp += (completeNum * raw.getPerActive());
		}
		
		// Bubble pass that only swaps an unfinished task below a finished one upward, so
		// unfinished tasks end up first while each group keeps its previous order; e.g. [doneA,
		// openB] becomes [openB, doneA].
		for (int i = 0; i < _data.size(); i++)
		{
			for (int j = _data.size() - 1; j > i; j--)
			{
				HashMap<String, String> jitem = _data.get(j);
				HashMap<String, String> j1item = _data.get(j - 1);
				ActiveRaw jRaw = ActiveRawDataMgr.getInstance().getData(Integer.parseInt(jitem.get("index")));
				ActiveRaw j1Raw = ActiveRawDataMgr.getInstance().getData(Integer.parseInt(j1item.get("index")));
				
				int jCnt = Integer.parseInt(jitem.get("completeNum"));
				int j1Cnt = Integer.parseInt(j1item.get("completeNum"));
				
				if (jCnt < jRaw.getMaxComplete()
					&& j1Cnt >= j1Raw.getMaxComplete())
				{
					HashMap<String, String> temp = _data.get(j);
					_data.set(j, _data.get(j - 1));
					_data.set(j - 1, temp);
				}
			}
		}
		
		// The bar's progress is read back by updateGiftList, so this method should run before it
		// for thresholds to light correctly.
		_barExp.setMax(maxExp);
		_barExp.setProgress(curExp);
		
		_adapter.notifyDataSetChanged();
	}
	
	/**
	 * 刷新活跃奖励列表
	 */
	@Override
	public void updateGiftList(JSONArray status, double activeBg)
	{
		// Level 110 and above shows the toggle; the click handler uses the same boundary with "<
		// 110".
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() > 109) {
			active_upgrade_show.setVisibility(View.VISIBLE);
			boolean isUpgrade = ActiveRewardRawDataMgr.getInstance().isUpgrade();
			if(isUpgrade) {
				active_upgrade_show.setText("降\n级");
				active_upgrade_show.setBackgroundResource(R.drawable.active_upgrade_btn_down);
			} else {
				active_upgrade_show.setText("升\n级");
				active_upgrade_show.setBackgroundResource(R.drawable.active_upgrade_btn_up);
			}
		} else {
			active_upgrade_show.setVisibility(View.GONE);
		}
		
		
		//切记，先刷新
		refreshActiveRewardInfo();
		// Iterates over the status array; an index past the eighth box throws inside the try and
		// is only logged.
		for(int i = 0; i < status.length();i++) {
			try {
				
				activeGiftView = _activeGifts.get(i);
				int isReceived = status.getInt(i);
				// 1 means already received: the box is disabled and greyed; any other value
				// restores its own color from GIFT_BACKGROUNDS.
				if(isReceived == 1) {
					activeGiftView.setGiftEnable(false);
					activeGiftView.setGiftBackground(R.drawable.active_gift_disable);
				} else {
					activeGiftView.setGiftEnable(true);
					activeGiftView.setGiftBackground(GIFT_BACKGROUNDS[i]);
				}
				
				// Light only when unclaimed and reached; e.g. progress 80 against a threshold of
				// 60 lights it, progress 50 does not.
				activeGiftView.setLightVisibility(isReceived != 1 && (_barExp.getProgress() >= activeGiftView.getActive()));
				activeGiftView.setProgress(_barExp.getProgress());
				activeGiftView.setIndex(i);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	private void setupViews()
	{
		// Rebuilt only here, so the task set reflects the level, season and game step at inflate
		// time.
		_data = new ArrayList<HashMap<String,String>>();
		short playerLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		long serverTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		byte season = Common.getGameSeason(serverTime);
		for (int i = 0; i < ActiveRawDataMgr.getInstance().getSize(); i++)
		{
			// In season 3 the task at row 10 is left out entirely.
			if(season == 3 && i == 10)
				continue;
			ActiveRaw raw = ActiveRawDataMgr.getInstance().getData(i);
			HashMap<String, String> item = null;
			// Tasks below the level requirement are hidden, except the investment task, which is
			// shown once the game step reaches 2000.
			if(playerLevel >= raw.getRequireLevel()) {
				item = new HashMap<String, String>();
				item.put("index", String.valueOf(i));
				
				_data.add(item);
			}else {
				if(raw.getLinkName().equals("进行投资")) {//投资
					if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() >= 2000) {
						item = new HashMap<String, String>();
						item.put("index", String.valueOf(i));
						
						_data.add(item);
					}
				}
			}
		}
		// Adapter shares the _data list, so later sorting and count changes in updateQuestList
		// show up after notifyDataSetChanged.
		_adapter = new ActiveAdapter(_data, getContext());
		
		_lvQuest = (ListView)this.findViewById(R.id.active_lvQuest);
		_lvQuest.setAdapter(_adapter);
		
		_barExp = (ActiveProgress)this.findViewById(R.id.active_barExp);
		
		active_upgrade_show = (Button)this.findViewById(R.id.active_upgrade_show);

		active_upgrade_show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedView) {
				// Below level 110 only a toast is shown; otherwise a popup card is opened whose
				// title follows the current upgrade state.
				if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() < 110) {
					ToastMgr.getInstance().showToast("主城110级后才可升级活跃奖励");
				} else {
					PageCard card = new PageCard(GameMain.getInstance().getActivity());
					card.setCardHelpGone();
					card.setCloseButtonOnClickListener(new View.OnClickListener() {					
						@Override
						public void onClick(View v) {
							// Closing the card clears the game stage popup.
							GameMain.getInstance().getGameStage().setPopupWindow(null, false);
						}
					});
					
					boolean isUpgrade = ActiveRewardRawDataMgr.getInstance().isUpgrade();
					
					String title = "";
					if(isUpgrade) {
						title = "降级";
					} else {
						title = "升级";
					}
					
					card.addCard(title,R.layout.active_upgrade, true);
					card.setPageCardType(2);
					GameMain.getInstance().getGameStage().setPopupWindow(card, true);
				}
			}
		});
		
		// Header row reuses the task row's text views as column titles, colored in one shared
		// tint.
		View layHeader = this.findViewById(R.id.active_layHeader);
		TextView tvHeaderCondition = (TextView)layHeader.findViewById(R.id.active_tvCondition);
		TextView tvHeaderPerActive = (TextView)layHeader.findViewById(R.id.active_tvPerActive);
		TextView tvHeaderProgress = (TextView)layHeader.findViewById(R.id.active_tvProgress);
		TextView tvHeaderLink = (TextView)layHeader.findViewById(R.id.active_tvLink);
		tvHeaderCondition.setText("项目内容");
		tvHeaderPerActive.setText("单次活跃度");
		tvHeaderProgress.setText("次数");
		tvHeaderLink.setText("快速进入");
		tvHeaderCondition.setTextColor(Color.parseColor("#fdc581"));
		tvHeaderPerActive.setTextColor(Color.parseColor("#fdc581"));
		tvHeaderProgress.setTextColor(Color.parseColor("#fdc581"));
		tvHeaderLink.setTextColor(Color.parseColor("#fdc581"));
		
		_activeGiftWhite = (ActiveGiftView)this.findViewById(R.id.active_giftWhite);
		_activeGiftBlue = (ActiveGiftView)this.findViewById(R.id.active_giftBlue);
		_activeGiftGreen = (ActiveGiftView)this.findViewById(R.id.active_giftGreen);
		_activeGiftYellow = (ActiveGiftView)this.findViewById(R.id.active_giftYellow);
		_activeGiftRed = (ActiveGiftView)this.findViewById(R.id.active_giftRed);
		_activeGiftPurple = (ActiveGiftView)this.findViewById(R.id.active_giftPurple);
		_activeGiftGem = (ActiveGiftView)this.findViewById(R.id.active_giftGem);
		_activeRedPurple = (ActiveGiftView)this.findViewById(R.id.active_giftRedPurple);
		
		_activeGiftWhite.setGiftBackground(R.drawable.active_gift_white);
		_activeGiftBlue.setGiftBackground(R.drawable.active_gift_blue);
		_activeGiftGreen.setGiftBackground(R.drawable.active_gift_green);
		_activeGiftYellow.setGiftBackground(R.drawable.active_gift_yellow);
		_activeGiftRed.setGiftBackground(R.drawable.active_gift_red);
		_activeGiftPurple.setGiftBackground(R.drawable.active_gift_purple);
		_activeGiftGem.setGiftBackground(R.drawable.active_gift_purple);
		_activeRedPurple.setGiftBackground(R.drawable.active_gift_red_purple);
		
		// Insertion order defines box positions 0 to 7 used by every index-based lookup in this
		// class.
		_activeGifts = new ArrayList<ActiveGiftView>();
		_activeGifts.add(_activeGiftWhite);
		_activeGifts.add(_activeGiftBlue);
		_activeGifts.add(_activeGiftGreen);
		_activeGifts.add(_activeGiftYellow);
		_activeGifts.add(_activeGiftRed);
		_activeGifts.add(_activeGiftPurple);
		_activeGifts.add(_activeGiftGem);
		_activeGifts.add(_activeRedPurple);
		}
	
	/**
	 * 活跃度加成显示效果
	 * @param origin
	 * @param arp
	 * @return 40 + 2
	 */
	public String getParamsAddReward(int origin, float arp){
		// Returns the plain amount when arp is zero or negative; otherwise appends the bonus
		// rounded up, e.g. origin 10 and arp 0.25 give ceil(2.5) = 3 and "10 + 3".
		String params=String.valueOf(origin);
		if(arp>0){
			params=String.format("%1$s + %2$s",origin,(int)Math.ceil(arp*origin));
		}
		return params;
	}
	
	@Override
	public void refreshActiveRewardInfo() {
		
		final String red="<font color=\"#ff0000\">";
		final String yellow="<font color=\"#ffff00\">";
		// Bonus ratio is reread on each refresh, so hint text follows the current setting.
		activeBgParam = GameSetting.getInstance().getArp();
		short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		String activeRewardFileUrl="";
		boolean isUpgrade = ActiveRewardRawDataMgr.getInstance().isUpgrade();
		// The upgraded and normal reward tables come from different assets; the threshold lookup
		// below picks the matching table by the same flag.
		if(isUpgrade) {
			activeRewardFileUrl = "common/active/newActiveReward.json";
		} else {
			activeRewardFileUrl = "common/active/activeReward.json";
		}
		JSONArray jsonArray_activeReward = AssetsFileLoader.getInstance().loadJSONArray(activeRewardFileUrl);
		
		// Each entry builds an HTML hint with the amount in red and the reward name in yellow; any
		// parse failure skips that entry, leaving the box's earlier threshold and text.
		for(int i = 0; i < jsonArray_activeReward.length();i++) {
			String activeMsg = "";
			try {
				JSONObject jsonObject = (JSONObject) jsonArray_activeReward.get(i);
				String rewardType = jsonObject.getString("rewardType");
				
				// Entry 3 is always treated as silver, regardless of its rewardType.
				if(i == 3) {
					// 银币，数值随等级变化
					JSONArray rewardValue = jsonObject.getJSONArray("rewardValue");
					// Integer division happens before the multiply: level 50 with values 100, 3,
					// 1000 gives 2500/100 = 25, times 3 = 75, plus 1000 = 1075.
					int money = (level*level)/rewardValue.getInt(0) * rewardValue.getInt(1) +rewardValue.getInt(2);
					BigDecimal dec = new BigDecimal(money);
					int newMoney = dec.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
					activeMsg=String.format("可领取%1$s%2$s，但活跃度不足", red+getParamsAddReward(newMoney,activeBgParam)+"</font>",yellow + "银币</font>");
					
				}else if("harem".equals(rewardType)) {
					// Here rewardValue is an array holding the show girl id and her level; the
					// amount shown is a fixed 1 plus the bonus.
					JSONArray rewardValue = jsonObject.optJSONArray("rewardValue");
					int id = rewardValue.optInt(0);
					int showGirlLevel = rewardValue.optInt(1);
					String name = ShowGirlRawDataMgr.getInstance().getData(id).getColorName();
					activeMsg=String.format("可领取%1$s%2$s，但活跃度不足", red+getParamsAddReward(1,activeBgParam)+"</font>","个"+showGirlLevel+"级"+ yellow + name + "</font>");
				}else {
					int rewardValue = jsonObject.getInt("rewardValue");
					// "jg" and "ww" amounts scale with player level, e.g. 20 at level 50 gives
					// 1000; the other types use the stored value as is.
					if("jg".equals(rewardType)) {
						BigDecimal dec = new BigDecimal(rewardValue*level);
						int newRewardValue = dec.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
						activeMsg=String.format("可领取%1$s%2$s，但活跃度不足", red+getParamsAddReward(newRewardValue,activeBgParam)+"</font>",yellow + "军功</font>");
					}else if("jl".equals(rewardType)) {
						BigDecimal dec = new BigDecimal(rewardValue);
						int newRewardValue = dec.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
						activeMsg=String.format("可领取%1$s%2$s，但活跃度不足", red+getParamsAddReward(newRewardValue,activeBgParam)+"</font>",yellow + "军令</font>");
					}else if("ww".equals(rewardType)) {
						BigDecimal dec = new BigDecimal(rewardValue*level);
						int newRewardValue = dec.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
						activeMsg=String.format("可领取%1$s%2$s，但活跃度不足", red+getParamsAddReward(newRewardValue,activeBgParam)+"</font>",yellow + "威望</font>");
					}else if("gl".equals(rewardType)) {
						BigDecimal dec = new BigDecimal(rewardValue);
						int newRewardValue = dec.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
						activeMsg=String.format("可领取%1$s%2$s，但活跃度不足", red+getParamsAddReward(newRewardValue,activeBgParam)+"</font>",yellow + "金币</font>");
					}else if("hs".equals(rewardType)) {
						BigDecimal dec = new BigDecimal(rewardValue);
						int newRewardValue = dec.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
						activeMsg=String.format("可领取%1$s%2$s，但活跃度不足", red+getParamsAddReward(newRewardValue,activeBgParam)+"</font>",yellow + "魂石</font>");
					}else if("chip".equals(rewardType)){
						BigDecimal dec = new BigDecimal(rewardValue);
						int newRewardValue = dec.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
						activeMsg=String.format("可领取%1$s%2$s，但活跃度不足", red+getParamsAddReward(newRewardValue,activeBgParam)+"</font>",yellow + "仕女图碎片</font>");						
					}else if("ps".equals(rewardType)){
						BigDecimal dec = new BigDecimal(rewardValue);
						int newRewardValue = dec.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
						activeMsg=String.format("可领取%1$s%2$s，但活跃度不足", red+getParamsAddReward(newRewardValue,activeBgParam)+"</font>",yellow + "紫命魂</font>");								
					}else if("bs".equals(rewardType)){
						BigDecimal dec = new BigDecimal(rewardValue);
						int newRewardValue = dec.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
						activeMsg=String.format("可领取%1$s%2$s，但活跃度不足", red+getParamsAddReward(newRewardValue,activeBgParam)+"</font>",yellow + "蓝命魂</font>");								
					}else if("hn".equals(rewardType)){
						BigDecimal dec = new BigDecimal(rewardValue);
						int newRewardValue = dec.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
						activeMsg=String.format("可领取%1$s%2$s，但活跃度不足", red+getParamsAddReward(newRewardValue,activeBgParam)+"</font>",yellow + "荣誉</font>");								
					}
				}	
				// A type matching no branch still reaches here with an empty hint, so the box gets
				// its threshold but no message.
				ActiveRewardRaw activeRewardRaw ;
				
				
				if(ActiveRewardRawDataMgr.getInstance().isUpgrade()) {
					activeRewardRaw = ActiveRewardRawDataMgr.getInstance().getUpgradeData(i);
				} else {
					activeRewardRaw = ActiveRewardRawDataMgr.getInstance().getData(i) ;
				}
				
				// The box at position i takes the threshold of reward row i; getActive() on it is
				// what updateGiftList compares against progress.
				activeGiftView = _activeGifts.get(i);
				activeGiftView.setActive(activeRewardRaw.getRequireActive());
				activeGiftView.setAlertMsg(activeMsg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}

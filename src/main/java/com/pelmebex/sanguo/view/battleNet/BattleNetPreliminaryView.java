/*
 * Shows the preliminary stage of the battle-net contest: a title and reward line, a list of past
 * duel reports, the current duel's two sides, and a countdown or next-stage prompt.
 * onFinishInflate binds the widgets and installs a BattleNetPreliminaryViewController.
 * updateBattleLog rebuilds the report list by walking the rounds through
 * BattleNetConstant.battleNetReports or AssetsFileLoader, then passes one duel to updateDuelData,
 * which ends in showWinner. While attached, the view receives onTimeTick from GameMain and
 * switches on the model's battle-net state to refresh the time labels, pop a result dialog or send
 * protocol 4703. tempList, _nextPid and currentRound are shared between the report walk and the
 * tick handler, so the tick's result dialog builds its URL from whatever updateBattleLog last
 * produced.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.model.battleNet.BattleNetStateModelData;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.common.BattleNetRewardRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.common.MsgDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BattleNetPreliminaryView extends GameViewBase<IBattleNetPreliminaryView>
		implements IBattleNetPreliminaryView, IOnKeyBackDown,
		TimeTickTask.TimeTickListener
{
	private static final String TAG = BattleNetPreliminaryView.class
			.getSimpleName();

	private Button _btnExit = null;
	private Button _btnProgress = null;
	private ListView _lvBattleLog = null;
	private TextView _tvTitleBorder = null;
	private TextView _tvTitle = null;

	/**
	 * 下一次刷新的剩余时间
	 */
	private TextView _tvNextTime = null;
	private ImageView _ivNextTime = null;
	private AnimationDrawable _adNextTime = null;
	
	/**
	 * 规则按钮
	 */
	private Button _btnHelp = null;
	/**
	 * 补位轮空提示
	 */
	private TextView _tvFail = null;
	/**
	 * 奖励提示
	 */
	private TextView _tvReward = null;
	/**
	 * 动画
	 */
	private ImageView _ivPk = null;

	private TextView _tvRoundBorder = null;
	private TextView _tvRound = null;
	private TextView _tvTime = null;
	private TextView _tvLeftNickName = null;
	private TextView _tvRightNickName = null;
	private ImageView _ivLeftHead = null;
	private ImageView _ivRightHead = null;
	private TextView _tvLeftLevel = null;
	private TextView _tvRightLevel = null;
	private TextView _tvLeftFailNum = null;
	private TextView _tvRightFailNum = null;
	private TextView _tvLeftServerName = null;
	private TextView _tvRightServerName = null;


	/**
	 * Round number last read from the model while time was still left; once the countdown passes
	 * zero, onTimeTick keeps sending protocol 4703 for as long as the model still reports this
	 * same round.
	 */
	private int currentRound = 0;
	// 战斗记录数据
	private List<HashMap<String, String>> _logList = null;
	// 战斗记录适配器
	private BattleNetLogAdapter _logAdapter = null;
	
	/**
	 * Player id whose reports are followed next; -1 means the local player. The report walk resets
	 * it and moves it to the other side when a side enters a duel with 2 losses and loses it, or
	 * to the lone side of a bye; the tick handler and the empty-list fallback also read it to
	 * build a report URL.
	 */
	int _nextPid = -1;
	
	public BattleNetPreliminaryView(Context context)
	{
		super(context);
	}

	public BattleNetPreliminaryView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public BattleNetPreliminaryView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * notify显示的时候
	 */
	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Registering here and removing the listener in onDetachedFromWindow means ticks, and the
		// messages they send, only arrive while the view is in a window.
		GameMain.getInstance().addTimeTickListener(this);
	}

	/**
	 * notify隐藏的时候
	 */
	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		_tvTitleBorder = (TextView) findViewById(R.id.battleNetPreliminary_tvTitleBorder);
		_tvTitle = (TextView) findViewById(R.id.battleNetPreliminary_tvTitle);
		_btnExit = (Button) findViewById(R.id.battleNetPreliminary_btnExit);
		_btnProgress = (Button) findViewById(R.id.battleNetPreliminary_btnProgress);
		_lvBattleLog = (ListView) findViewById(R.id.battleNetPreliminary_lvBattleLog);

		_tvRoundBorder = (TextView) findViewById(R.id.battleNetPreliminary_tvNumberBorder);
		_tvRound = (TextView) findViewById(R.id.battleNetPreliminary_tvNumber);
		_tvTime = (TextView) findViewById(R.id.battleNetPreliminary_tvTime);
		_tvLeftNickName = (TextView) findViewById(R.id.battleNetPreliminary_tvLeftNickName);
		_tvRightNickName = (TextView) findViewById(R.id.battleNetPreliminary_tvRightNickName);
		_ivLeftHead = (ImageView) findViewById(R.id.battleNetPreliminary_ivLeftHead);
		_ivRightHead = (ImageView) findViewById(R.id.battleNetPreliminary_ivRightHead);
		_tvLeftLevel = (TextView) findViewById(R.id.battleNetPreliminary_tvLeftLevel);
		_tvRightLevel = (TextView) findViewById(R.id.battleNetPreliminary_tvRightLevel);
		_tvLeftFailNum = (TextView) findViewById(R.id.battleNetPreliminary_tvLeftFailNum);
		_tvRightFailNum = (TextView) findViewById(R.id.battleNetPreliminary_tvRightFailNum);
		_tvLeftServerName = (TextView) findViewById(R.id.battleNetPreliminary_tvLeftServerName);
		_tvRightServerName = (TextView) findViewById(R.id.battleNetPreliminary_tvRightServerName);

		_tvNextTime = (TextView) findViewById(R.id.battleNetPreliminary_tvNextTime);
		_ivNextTime = (ImageView) findViewById(R.id.battleNetPrelminary_ivNextTime);
		_ivNextTime.setBackgroundResource(R.drawable.battlenet_arrow); 
		// The cast needs battlenet_arrow to be an animation drawable, or it throws; the reference
		// is kept so onTimeTick can start the animation.
		_adNextTime = (AnimationDrawable) _ivNextTime.getBackground(); 
		
		_btnHelp = (Button) findViewById(R.id.battleNetPreliminary_btnHelp);
		_tvFail = (TextView) findViewById(R.id.battleNetPreliminary_tvFail);
		_tvReward = (TextView) findViewById(R.id.battleNetPreliminary_tvReward);
		_ivPk = (ImageView) findViewById(R.id.battleNetPreliminary_ivPk);

		// Pixel type 2 moves the PK image up 15 pixels and clears the time label's margins; other
		// pixel types keep the layout's margins.
		if (ClientConfig.getPixelsType() == 2)
		{
			RelativeLayout.LayoutParams lpPk = (RelativeLayout.LayoutParams) _ivPk.getLayoutParams();
			lpPk.setMargins(0, -15, 0, 0);

			RelativeLayout.LayoutParams lpTime = (RelativeLayout.LayoutParams) _tvTime.getLayoutParams();
			lpTime.setMargins(0, 0, 0, 0);
		}
		
		// 描边
		_tvRoundBorder.getPaint().setStrokeWidth(3.0f);
		_tvRoundBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvRoundBorder.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		_tvRoundBorder.getPaint().setFakeBoldText(true);

		// Each border TextView gets the same text as its plain twin, here and in updateDuelData;
		// drawing it filled and stroked at width 3 with fake bold turns it into the outlined copy.
		_tvTitleBorder.getPaint().setStrokeWidth(3.0f);
		_tvTitleBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvTitleBorder.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		_tvTitleBorder.getPaint().setFakeBoldText(true);
		
		_tvTitleBorder.setText(BattleNetConstant.battleNetName+"海选赛");
		_tvTitle.setText(BattleNetConstant.battleNetName+"海选赛");
		
		// 取海选赛奖励
		BattleNetRewardRaw raw = BattleNetConstant.getBattleNetRewardRaw(3);
		// Reward row 3 is used for this stage; only the gem count of its first fight reward is
		// shown here, while the result dialog uses element 0 for the winner and element 1 for the
		// loser.
		_tvReward.setText(String.format("胜者奖励：\n%1$s魂石", raw.getFightReward()[0]
				.getGemNum()));
		
		// 声明数据
		_logList = new ArrayList<HashMap<String, String>>();
		// The adapter starts over an empty list; updateBattleLog later replaces both _logList and
		// the adapter rather than changing this list.
		_logAdapter = new BattleNetLogAdapter(_logList, getContext());
		_lvBattleLog.setAdapter(_logAdapter);
		_lvBattleLog.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				HashMap<String, String> item = (HashMap<String, String>) parent
						.getItemAtPosition(position);				
				// Bye rows carry empty=true and are ignored; any other row, including one without
				// the key since Boolean.valueOf(null) is false, opens its stored report.
				boolean empty = Boolean.valueOf(item.get("empty"));
				if(!empty)
				{
					String jsonStr = item.get("jsonStr");
					String url= item.get("url");
					// The waiting panel is shown first, then message -507 carrying the report JSON
					// and, in its Bundle, the report URL is posted to the main thread; the result
					// dialog's confirm button sends the same pair.
					GameMain.getInstance().showWaitingPanel(-506);
					Message msg = MessageFactory.creatMessage(-507, 700, jsonStr);
					Bundle b = new Bundle();
					b.putString("url", url);
					msg.setData(b);
					GameMain.getInstance().sendMsgToMainThread(msg);
				}
			}
		});

		//战斗记录行为处理
		setController(new BattleNetPreliminaryViewController(this));
	}

	@Override
	public boolean onKeyBackDown()
	{
		// Returns true for every back press and takes no other action.
		return true;
	}

	@Override
	public void setExitButtonOnClickListener(OnClickListener listener)
	{
		_btnExit.setOnClickListener(listener);
	}

	@Override
	public void setProgressButtonOnClickListener(OnClickListener listener)
	{
		_btnProgress.setOnClickListener(listener);
	}

	@Override
	public void setHelpButtonOnClickListener(
			android.view.View.OnClickListener listener)
	{
		_btnHelp.setOnClickListener(listener);
	}

	@Override
	public void onTimeTick(long currentServerTime)
	{
		BattleNetStateModelData battleNetStateModelData = GameModel.getInstance()
				.getModelDataRoot().getBattleNetStateModelData();
		long finishTime = battleNetStateModelData
				.getBattleNetStateFinishTime();

		// Time left until the model's stage finish time, in the same units as both values; its
		// sign picks the branch in the running state and the prompt in the finished state.
		long l = finishTime - currentServerTime;

		byte battleNetState = battleNetStateModelData
				.getBattleNetState();

		// Hidden on every tick; only the promotion states below show it again, so leaving those
		// states hides it on the next tick.
		_ivNextTime.setVisibility(View.GONE);
		
		switch (battleNetState)
		{
		case BattleNetConstant.Preliminary_START:
		{
			// With time left the current round is remembered; after the deadline protocol 4703 is
			// sent on each tick until the model's round differs, for example remembered round 2
			// with the model still at 2 sends again every tick.
			if(l>0)
			{
				currentRound = battleNetStateModelData.getBattleNetPreliminaryCurrentRound();				
			}
			else if (l < 0)
			{		
				if(currentRound == battleNetStateModelData.getBattleNetPreliminaryCurrentRound())
				{
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(4703), 0);
				}
			}
			else
			{
				// 倒计时恰好为0时，弹出本局结果
				String jsonStr = null;
				String url = null;
				// Reads the tempList built by updateBattleLog: 3 rows whose last playerId is 1005
				// give urlReport + "31005"; with no rows it falls back to round 0 for the local
				// player or _nextPid.
				if (tempList != null && tempList.size() != 0)
				{
					// 不用数组拿下一次数据，用拼接url
					url = BattleNetConstant.urlReport + tempList.size()+(tempList
							.get(tempList.size() - 1).get("playerId"));
					jsonStr = AssetsFileLoader.getInstance()
							.loadFileToStringFromFileServer(url,null);
				} else 
				{
					int pid = GameModel.getInstance().getModelDataRoot()
							.getPlayerInfoData().getPlayerId();
					if(_nextPid != -1)
					{
						pid = _nextPid;
					}
					url = BattleNetConstant.urlReport + 0 + pid;
					jsonStr = AssetsFileLoader.getInstance()
							.loadFileToStringFromFileServer(url,null);		
				}

				// Gson returns null for a null JSON string, so a failed load skips the dialog.
				DuelData duelData = AssetsFileLoader.getInstance().getGson()
						.fromJson(jsonStr, DuelData.class);

				if (duelData != null)
				{
					BattleNetRewardRaw battleNetRawData = BattleNetConstant
							.getBattleNetRewardRaw(3);
					// 提示信息
					String msg = "";

					final MsgDialog dialog = MsgDialog.getInstance();
					// 判断获取真实的敌方和自身的数据
					if (duelData.getAttackerArmyData().getLevel() != 0
							&& duelData.getDefenderArmyData().getLevel() != 0)
					{
						byte duelResult = duelData.duelResult();

						String atkName = duelData.getAttackerArmyData()
								.getName();
						String defName = duelData.getDefenderArmyData()
								.getName();

						String winName = duelResult == 1 ? atkName
								: defName;
						String lostName = duelResult == 1 ? defName
								: atkName;

						msg = String.format("%1$s击败了%2$s\n%1$s获得了%3$s\n%2$s获得了%4$s\n（奖励将在赛后1小时内自动发放并邮件通知）",
								winName,
								lostName,
								BattleNetConstant
										.getFightRewardStr(battleNetRawData
												.getFightReward()[0]),
								BattleNetConstant
										.getFightRewardStr(battleNetRawData
												.getFightReward()[1]));
					} else if (duelData.getAttackerArmyData().getLevel() != 0)
					{
						msg = String
								.format("%1$s无对手可战，自动轮空，赢得本局胜利\n%1$s获得了%2$s\n（奖励将在赛后1小时内自动发放并邮件通知）",
										duelData.getAttackerArmyData().getName(),
										BattleNetConstant
												.getFightRewardStr(battleNetRawData
														.getFightReward()[0]));
					} else
					{
						msg = String
								.format("%1$s无对手可战，自动轮空，赢得本局胜利\n%1$s获得了%2$s\n（奖励将在赛后1小时内自动发放并邮件通知）",
										duelData.getDefenderArmyData()
												.getName(), BattleNetConstant
												.getFightRewardStr(battleNetRawData
														.getFightReward()[1]));
					}

					dialog.setMessage(msg);
					
					// 声明事件操作
					final String finalJsonStr = jsonStr;
					final String finalUrl = url;
					dialog.setConfirm("查看战报").setOnClickListener(
							new OnClickListener()
							{

								@Override
								public void onClick(View view)
								{
									dialog.close();

									GameMain.getInstance().showWaitingPanel(-506);
									Message msg = MessageFactory
											.creatMessage(-507, 700, finalJsonStr);
									Bundle b = new Bundle();
									b.putString("url", finalUrl);
									msg.setData(b);
									GameMain.getInstance().sendMsgToMainThread(
											msg);
								}
							});

					dialog.setCancel("取消");

					// 弹出对话框
					dialog.showAuto();
				}
			}

			// 从现在到结束还有多久
			if (finishTime - currentServerTime <= 0)
			{
				// At or past the finish time the label shows the loading text instead of a
				// countdown.
				_tvTime.setText("加载中");
			} else
			{
				_tvTime.setText(BattleNetConstant.getDateStr(currentServerTime,
						finishTime));
			}

			_tvNextTime.setText("");
			break;
		}
		// While the model stays in this state, protocol 4703 is sent on every tick.
		case BattleNetConstant.SignUp_FINISH:
		{
			// 服务器准备中
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(4703), 0);
			break;
		}
		case BattleNetConstant.Preliminary_FINISH:
		{
			_tvTime.setText("海选赛已结束");

			// Once the wait for the next stage has run out, 4703 is sent each tick; before that a
			// yellow countdown to the 32-to-16 stage is shown.
			if (l <= 0)
			{
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(4703), 0);
				_tvNextTime.setText("");
			} else
			{
				_tvNextTime.setText(Html.fromHtml("<font color=\"#ffff00\">"
						+ String.format("离32进16强赛：%1$s",
								BattleNetConstant.getDateStr2(currentServerTime,
										finishTime)) + "</font>"));
			}
			break;
		}
		case BattleNetConstant.Promotion32_START:
		case BattleNetConstant.Promotion16_START:
		case BattleNetConstant.Promotion8_START:
		case BattleNetConstant.Promotion4_START:
		// All five promotion states share one prompt; clicking the next-time label posts message
		// -5304, and the listener is set again on every tick.
		case BattleNetConstant.PromotionFinal_START:
		{
			// 32进16强赛已开始
			_tvNextTime.setText(Html
					.fromHtml("<font color=\"#ffdab1\">32进16强赛已开始</font> <u><font color=\"#ffdab1\">点击进入</font></>"));

			_tvNextTime.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-5304));
				}
			});
			
			// Each tick makes the arrow visible again after the GONE at the top and starts its
			// animation.
			if(_ivNextTime.getVisibility() == View.GONE)
			{
				_ivNextTime.setVisibility(View.VISIBLE);
				_adNextTime.start();
			}
			else
			{
				_adNextTime.start(); 
			}
			break;
		}
		}		
	}

	/**
	 * Rows from the last report walk in round order, oldest first; onTimeTick reads its size and
	 * last playerId to build the next report URL.
	 */
	List<HashMap<String, String>> tempList = null;
	
	/**
	 * Calling run directly executes the report walk on the caller's thread; t is not started
	 * anywhere in this class, so every load and widget update finishes before this returns.
	 */
	@Override
	public void updateBattleLog()
	{
		// 在当前线程同步执行战报加载
		t.run();
	}

	/**
	 * Holds the report walk. Round i is looked up under urlReport + i + pid, first in
	 * BattleNetConstant.battleNetReports and then through AssetsFileLoader; usable bodies are
	 * cached back, parsed and turned into a row map with url, playerId, empty, winName, failName
	 * and jsonStr keys.
	 */
	Thread t = new Thread(new Runnable()
	{

		@Override
		public void run()
		{
			tempList = new ArrayList<HashMap<String, String>>();

			BattleNetStateModelData bnsmd = GameModel.getInstance()
					.getModelDataRoot().getBattleNetStateModelData();

			int round = bnsmd.getBattleNetPreliminaryCurrentRound();
			int maxRound = bnsmd
					.getBattleNetPreliminaryMaxRound();
			byte battleNetState = bnsmd.getBattleNetState();

			// round -1 walks up to maxRound, otherwise only the rounds below the current one, so
			// round 3 reads indices 0 to 2; in the finished state one more index is read, so
			// maxRound 5 with round -1 reads 0 to 5.
			int length = round == -1 ? maxRound : round;
			
			// With no rounds the walk stops here, leaving tempList empty and the list and duel
			// panel as they were.
			if(maxRound == 0)
			{
				return;
			}

			if (battleNetState == BattleNetConstant.Preliminary_FINISH)
			{
				length = length + 1;
			}

			// 下一个玩家ID，刚开始是自己
			_nextPid = -1;
			// pid is chosen again each round: the local player's id unless an earlier round set
			// _nextPid.
			for (int i = 0; i < length; i++)
			{
				int pid = GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getPlayerId();
				if(_nextPid != -1)
				{
					pid = _nextPid;
				}
				// Round index and id are joined as plain digits, for example round 1 and pid 1005
				// give urlReport + "11005".
				String url = BattleNetConstant.urlReport + i + pid;
				// 从内存缓存里取战报
				String response = BattleNetConstant.battleNetReports.get(url);
				String reportStr = null;

				// An empty cached string counts as missing and is loaded again.
				if (response != null && !"".equals(response))
				{
					reportStr = response;
					Log.e(TAG, "取战报，从缓存 "+i);
				} else
				{
					// 缓存里没有，从服务器取
					reportStr = AssetsFileLoader.getInstance()
							.loadFileToStringFromFileServer(url,null);
					Log.e(TAG, "取战报，从网络 "+url);
				}

				// Only non-empty, non-HTML bodies are cached and parsed; an HTML body is treated
				// as an error page, is logged, and that round is skipped without touching
				// _nextPid. A missing or unparsable report is skipped the same way.
				if (reportStr != null && !"".equals(reportStr) && !reportStr.contains("<html>"))
				{
					// 数据存入静态变量
					BattleNetConstant.battleNetReports.put(url, reportStr);
					Log.e(TAG, "更新战报缓存"+i);
					Log.e(TAG, "url = "+url);
					Log.e(TAG, "jsonStr = "+reportStr);
					
					DuelData duelData = null;
					try
					{
						duelData = AssetsFileLoader.getInstance().getGson()
								.fromJson(reportStr, DuelData.class);
					} catch (RuntimeException e)
					{
						Log.e(TAG, "report parse failed: " + url);
					}
					// A report that fails to parse or parses to null adds no row, so
					// tempList.size() can be smaller than the number of rounds read.
					if (duelData == null)
					{
						continue;
					}

					String atkName = "";
					String defName = "";
					
					HashMap<String, String> itemTemp = new HashMap<String, String>();
					itemTemp.put("url", url);
					
					// Real duel: a side that entered with 2 losses and lost passes the chain to
					// its opponent, and the row's playerId records the id used for the following
					// round.
					if (duelData.getAttackerArmyData().getLevel() != 0
							&& duelData.getDefenderArmyData().getLevel() != 0)
					{

						Log.e(TAG, "atkName="
								+ duelData.getAttackerArmyData().getName()
								+ " atkId=" + duelData.getAtkId() + " atkFail="
								+ duelData.getAtkFail());
						Log.e(TAG, "defName="
								+ duelData.getDefenderArmyData().getName()
								+ " defId=" + duelData.getDefId() + " defFail="
								+ duelData.getDefFail());

						byte duelResult = duelData.duelResult();

						// 记录下一次的ID
						if (duelData.getAtkFail() == 2
								&& duelResult != 1)
						{
							_nextPid = duelData.getDefId();
							pid = _nextPid;
						}
						if (duelData.getDefFail() == 2
								&& duelResult == 1)
						{
							_nextPid =duelData.getAtkId();
							pid = _nextPid;
						}
						itemTemp.put("playerId",String.valueOf(pid));
						atkName = duelData.getAttackerArmyData().getName();
						defName = duelData.getDefenderArmyData().getName();
						String winName = duelResult == 1 ? atkName
								: defName;
						String lostName = duelResult == 1 ? defName
								: atkName;
						itemTemp.put("empty","false");
						itemTemp.put("winName",winName);
						itemTemp.put("failName", lostName);
					} else if (tempList.size() != 0)// 补位
					{
						// Bye rows name the only side with a nonzero level, continue the chain
						// from that side's id and are marked empty so clicks skip them.
						itemTemp.put("winName",String.format("%1$s无对手可战，自动轮空，获得本局胜利。",duelData.getAttackerArmyData().getLevel() != 0
										? duelData.getAttackerArmyData().getName() : duelData.getDefenderArmyData().getName()));
						itemTemp.put("failName","");
						duelData.getAtkId();
						_nextPid = duelData.getAttackerArmyData().getLevel() != 0 ? duelData.getAtkId() : duelData.getDefId();
						itemTemp.put("empty","true");
						itemTemp.put("playerId",String.valueOf(_nextPid));	
					} else
					{
						itemTemp.put("winName",String.format("%1$s无对手可战，自动轮空，获得本局胜利。",duelData.getAttackerArmyData().getLevel() != 0
										? duelData.getAttackerArmyData().getName() : duelData.getDefenderArmyData().getName()));
						itemTemp.put("failName","");
						duelData.getAtkId();
						_nextPid = duelData.getAttackerArmyData().getLevel() != 0 ? duelData.getAtkId() : duelData.getDefId();
						itemTemp.put("empty","true");
						itemTemp.put("playerId",String.valueOf(_nextPid));	
					}

					itemTemp.put("jsonStr", reportStr);				
					tempList.add(itemTemp);
				} else
				{
					Log.e(TAG, "去战报，异常 url=" + url + " response=" + reportStr);
				}
			}

			// A new list is built instead of clearing the old one, and the adapter is rebuilt
			// below to point at it.
			_logList = new ArrayList<HashMap<String, String>>();

			if (tempList.size() != 0)
			{
				// The newest row's report sets the banner: in the finished state, isLost true or a
				// final duel without the local nickname on either side shows the not-qualified
				// text; while running, only isLost true shows the eliminated text.
				String reportStr = tempList.get(tempList.size() - 1).get("jsonStr");
				DuelData duelData = AssetsFileLoader.getInstance().getGson()
						.fromJson(reportStr, DuelData.class);

				BattleNetStateModelData bdata = GameModel.getInstance()
						.getModelDataRoot().getBattleNetStateModelData();
				if (bdata.getBattleNetState() == BattleNetConstant.Preliminary_FINISH)
				{

					if (BattleNetConstant.isLost(duelData))
					{
						_tvFail.setText("海选赛已结束，很遗憾您未能晋级，但您可随着胜利者的视角观看之后的晋级赛");
						_tvFail.setVisibility(View.VISIBLE);
					} else
					{
						String name = GameModel.getInstance().getModelDataRoot()
								.getPlayerInfoData().getNickName();
						if ((duelData.getAttackerArmyData().getName().equals(name) || duelData
								.getDefenderArmyData().getName().equals(name)))
						{
							_tvFail.setText("海选赛已结束，您顺利晋级32进16强赛");
							_tvFail.setVisibility(View.VISIBLE);
						} else
						{
							_tvFail.setText("海选赛已结束，很遗憾您未能晋级，但您可随着胜利者的视角观看之后的晋级赛");
							_tvFail.setVisibility(View.VISIBLE);
						}
					}
				} else
				{
					// 判断是否失败
					if (BattleNetConstant.isLost(duelData))
					{
						_tvFail.setText("您已战败3次，无缘32进16强赛，您将跟随胜利者的视角继续观看比赛");
						_tvFail.setVisibility(View.VISIBLE);
					}
				}

				// 逆序显示
				for (int i = tempList.size() - 1; i >= 0; i--)
				{
					_logList.add(tempList.get(i));
				}
			}

			_logAdapter = new BattleNetLogAdapter(_logList, getContext());
			_lvBattleLog.setAdapter(_logAdapter);

			// 首先显示的战斗画面是最新一局
			String jsonStr = null;
			String url = null;
			
			// While the stage runs, the panel shows the next duel, not yet listed, by the same URL
			// rule as the tick handler; after it, the newest listed duel is shown from its stored
			// JSON; with no rows, round 0 for the local player or _nextPid is loaded.
			if (_logList != null && _logList.size() != 0)
			{
				if(battleNetState == BattleNetConstant.Preliminary_START)
				{
					// 根据战报数和NEXTID读取文件
					url = BattleNetConstant.urlReport + tempList.size()+(tempList
							.get(tempList.size() - 1).get("playerId"));
					jsonStr = AssetsFileLoader.getInstance()
							.loadFileToStringFromFileServer(url,null);
				}
				else
				{
					jsonStr = _logList.get(0).get("jsonStr");
				}
				
			} else
			{
				int pid = GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getPlayerId();
				if(_nextPid != -1)
				{
					pid = _nextPid;
				}
				url = BattleNetConstant.urlReport + 0 + pid;
				jsonStr = AssetsFileLoader.getInstance()
						.loadFileToStringFromFileServer(url,null);		
			}
			// If loading failed, Gson yields null and updateDuelData leaves the panel as it was.
			DuelData duelData = AssetsFileLoader.getInstance().getGson()
					.fromJson(jsonStr, DuelData.class);

			Log.e(TAG, "before updateDuelData url="+url);
			Log.e(TAG, "before updateDuelData jsonStr="+jsonStr);
			updateDuelData(duelData);
		}
	});


	@Override
	public void updateDuelData(DuelData duelData)
	{
		Log.e(TAG, "updateDuelData enter");
		if (duelData != null)
		{
			Log.e(TAG, "atkName="+duelData.getAttackerArmyData().getName()+" defName="+duelData.getDefenderArmyData().getName());
			BattleNetStateModelData bnsmd = GameModel.getInstance()
					.getModelDataRoot().getBattleNetStateModelData();
			// The label adds one to the model's round, so round 0 shows 第1局; this local shadows
			// the currentRound field, which stays unchanged.
			int currentRound = bnsmd.getBattleNetPreliminaryCurrentRound();
			byte battleNetState = bnsmd.getBattleNetState();
			_tvRoundBorder.setText(String.format("第%1$s局", currentRound + 1));
			_tvRound.setText(String.format("第%1$s局", currentRound + 1));

			// 左边
			if (duelData.getAttackerArmyData().getTroopDatas().length <= 0)
			{
				findViewById(R.id.battleNetPreliminary_ivLeftWin)
						.setBackgroundResource(R.drawable.battlenet_blank);
				findViewById(R.id.battleNetPreliminary_ivLeftWin).setVisibility(
						View.VISIBLE);
			} else
			{
				_tvLeftNickName.setText(duelData.getAttackerArmyData().getName());

				_ivLeftHead.setBackgroundDrawable(new BitmapDrawable(
						getResources(),
						GeneralHeadImageMgr.getInstance().getData(
								duelData.getAtkHeadId())));
				_ivLeftHead.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

				_tvLeftLevel.setText(String.format("%1$s级", duelData
						.getAttackerArmyData().getLevel()));
				_tvLeftFailNum.setText(String.format("累计战败：\n%1$s",
						duelData.getAtkFail()));
				
				// Removes the 新服 tag in all four half-width and full-width bracket combinations
				// before showing the server name.
				String tempServer = duelData.getAtkServerName();
				tempServer = tempServer.replace("(新服)", "");
				tempServer = tempServer.replace("（新服）", "");
				tempServer = tempServer.replace("（新服)", "");
				tempServer = tempServer.replace("(新服）", "");				
				_tvLeftServerName.setText(tempServer);
				
				// In the finished state the losing side's count is shown one higher than the
				// report's, counting this loss: 2 becomes 3 and 1 becomes 2.
				if (battleNetState == BattleNetConstant.Preliminary_FINISH
						&& duelData.getAtkFail() == 2
						&& duelData.duelResult() != 1)
				{
					_tvLeftFailNum.setText(String.format("累计战败：\n%1$s",
							3));
				}else if (battleNetState == BattleNetConstant.Preliminary_FINISH
						&& duelData.getAtkFail() != 2
						&& duelData.duelResult() != 1)
				{
					_tvLeftFailNum.setText(String.format("累计战败：\n%1$s",
							duelData.getAtkFail()+1));
				}
			}

			// 右边
			if (duelData.getDefenderArmyData().getTroopDatas().length <= 0)
			{
				findViewById(R.id.battleNetPreliminary_ivRightWin)
						.setBackgroundResource(R.drawable.battlenet_blank);
				findViewById(R.id.battleNetPreliminary_ivRightWin)
						.setVisibility(View.VISIBLE);
			} else
			{
				_tvRightNickName.setText(duelData.getDefenderArmyData()
						.getName());

				_ivRightHead.setBackgroundDrawable(new BitmapDrawable(
						getResources(),
						GeneralHeadImageMgr.getInstance().getData(
								duelData.getDefHeadId())));
				_ivRightHead.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

				_tvRightLevel.setText(String.format("%1$s级", duelData
						.getDefenderArmyData().getLevel()));
				_tvRightFailNum.setText(String.format("累计战败：\n%1$s",
						duelData.getDefFail()));
				
				String tempServer = duelData.getDefServerName();
				tempServer = tempServer.replace("(新服)", "");
				tempServer = tempServer.replace("（新服）", "");
				tempServer = tempServer.replace("（新服)", "");
				tempServer = tempServer.replace("(新服）", "");				
				_tvRightServerName.setText(tempServer);
				
				// Mirrors the left side; here the defender is the loser when duelResult is 1.
				if (battleNetState == BattleNetConstant.Preliminary_FINISH
						&& duelData.getDefFail() == 2
						&& duelData.duelResult() == 1)
				{
					_tvRightFailNum.setText(String.format("累计战败：\n%1$s",
							3));
				}else if (battleNetState == BattleNetConstant.Preliminary_FINISH
						&& duelData.getDefFail() != 2
						&& duelData.duelResult() == 1)
				{
					_tvRightFailNum.setText(String.format("累计战败：\n%1$s",
							duelData.getDefFail()+1));
				}
			}

			showWinner(duelData);
		}
	}

	/**
	 * Acts only in the finished state: the winning side's win image is shown, the losing side's is
	 * also shown unless it entered with 2 losses, and the id chosen below is saved under
	 * BATTLENET_VIEWID.
	 */
	private void showWinner(DuelData duelData)
	{
		// 显示胜利
		boolean atkWin = true;
		boolean defWin = true;
		
		byte duelResult = duelData.duelResult();
		byte battleNetState = GameModel.getInstance().getModelDataRoot()
				.getBattleNetStateModelData().getBattleNetState();
		int playerId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getPlayerId();
		if (battleNetState == BattleNetConstant.Preliminary_FINISH)
		{
			int atkId = duelData.getAtkId();
			int defId = duelData.getDefId();
			if (duelResult == 1)
			{
				findViewById(R.id.battleNetPreliminary_ivLeftWin).setVisibility(
						View.VISIBLE);
				atkWin = true;
				if (duelData.getDefFail() != 2)
				{
					findViewById(R.id.battleNetPreliminary_ivRightWin)
							.setVisibility(View.VISIBLE);
					defWin = true;
				}else
				{
					findViewById(R.id.battleNetPreliminary_ivRightWin).setVisibility(
							View.GONE);
					defWin = false;
				}
			} else
			{
				findViewById(R.id.battleNetPreliminary_ivRightWin)
						.setVisibility(View.VISIBLE);
				defWin = true;
				if (duelData.getAtkFail() != 2)
				{
					findViewById(R.id.battleNetPreliminary_ivLeftWin).setVisibility(
							View.VISIBLE);
					atkWin = true;
				}else
				{
					findViewById(R.id.battleNetPreliminary_ivLeftWin).setVisibility(
							View.GONE);
					atkWin = false;
				}
			}
			int winId = 0;
			// When both images are shown, the local player's id is saved if they took part,
			// otherwise the attacker's; for example atkId 1005, defId 2007 and local id 2007 save
			// 2007.
			if(atkWin && defWin)
			{
				// 双方都未淘汰时优先取自己的ID，否则取左边
				if(atkId == playerId || defId == playerId)
				{
					winId = playerId;
				}else
				{
					winId = atkId;
				}
			}else if(atkWin)
			{
				winId = atkId;
			}else
			{
				winId = defId;
			}
			// 将晋级ID存入配置
			SharedPreferences.Editor e = PreferenceManager.getInstance().edit();
			e.putInt(BattleNetConstant.BATTLENET_VIEWID, winId);
			// commit writes the preference synchronously, so the call returns only after the write
			// has finished.
			e.commit();
			Log.e(TAG, "海选赛晋级ID="+winId);
		}
	}
}

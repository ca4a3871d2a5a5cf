/*
 * Shows a mission board with three levels of four missions each, reading the player's mission
 * state from the shared GameModel. After inflation the views are looked up, the counters are
 * filled and level 0 is loaded, and then a controller is attached. Tapping a level icon refills
 * the four slot rows. Tapping a slot fills the detail panel and picks the visible buttons from the
 * mission's logic type and state. Button clicks check local limits and then send server requests
 * keyed by the global mission index (slot plus level times four). The fields levelIndex,
 * selectedMissionIndex, missionIndex and currentMissionRaw carry the current selection between
 * these steps, and the IBaihuTangView callbacks such as acceptSuccess reload the board or show a
 * toast.
 */
package com.pelmebex.sanguo.view.brilliantHouse.baihuTang;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.brilliantHouse.BrilliantHouseMissionInfoList;
import com.pelmebex.sanguo.model.brilliantHouse.BrilliantHouseMissionInfoModelData;
import com.pelmebex.sanguo.model.brilliantHouse.BrilliantHousePlayerInfoModelData;
import com.pelmebex.sanguo.rawdata.BrilliantHouseMissionRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.BrilliantHouseMissionRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.brilliantHouse.BrilliantHouseUtil;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

/**
 * Acts as its own click listener for every slot row, level icon and action button. It also
 * implements IBaihuTangView, so accept, reward and donate results can update it.
 */
public class BaihuTangView extends GameViewBase<IBaihuTangView> implements View.OnClickListener, IBaihuTangView
{
	// 完成招令（每天）
	private TextView completeZhaoLingTimesBorder = null;
	/**
	 * initDatas writes the same remaining/maximum string into this field and into its border twin
	 * above.
	 */
	private TextView completeZhaoLingTimes = null;
	
	// 接受招令（同时）
	private TextView acceptZhaoLingTimesBorder = null;
	/**
	 * initDatas writes the same string here and in the border field: the number of active missions
	 * over BrilliantHouseUtil.todayAcceptMissionNum.
	 */
	private TextView acceptZhaoLingTimes = null;
	
	// 级别图标
	private ImageView highLevelIcon = null;
	/**
	 * The primary, middle and high icons load levels 0, 1 and 2. The selected icon gets an
	 * animated background in loadMissionData's posted runnable.
	 */
	private ImageView middleLevelIcon = null;
	private ImageView primaryLevelIcon = null;
	
	// 任务列表
	private RelativeLayout taskParent1 = null;
	/**
	 * These are the clickable slot rows. The selected row gets the pressed btn_1_down background
	 * and the others keep btn_1.
	 */
	private RelativeLayout taskParent2 = null;
	private RelativeLayout taskParent3 = null;
	private RelativeLayout taskParent4 = null;
	
	/**
	 * loadMissionData swaps this title image from a three-entry table indexed by level.
	 */
	private ImageView levelName = null;
	
	// 任务名
	private TextView taskName1 = null;
	private TextView taskName2 = null;
	private TextView taskName3 = null;
	private TextView taskName4 = null;
	// 任务状态图标
	private ImageView taskState1 = null;
	private ImageView taskState2 = null;
	private ImageView taskState3 = null;
	private ImageView taskState4 = null;
	
	// 任务信息
	private TextView taskName = null;
	private TextView taskDescription = null;
	private TextView taskProgress = null;
	private TextView taskRewards = null;
	private TextView taskSpend = null;
	// 任务按钮
	private Button taskRefresh = null;
	private Button taskDonate = null;
	private Button taskAbandon = null;
	private Button taskAccept = null;
	private Button taskComplete = null;
	
	/**
	 * These arrays are indexed by slot 0-3, so loadMissionData can fill rows in a loop and
	 * loadMissionInfo can address a row by number.
	 */
	private TextView[] taskNames = null;
	private ImageView[] taskStates = null;
	private RelativeLayout[] taskParents = null;
	/**
	 * Holds the row currently drawn as selected, so it can be reset when another row is chosen. It
	 * stays null until the first loadMissionInfo call.
	 */
	private RelativeLayout lastSelectedParent = null;
	
	// 级别索引
	private int levelIndex = 0;
	// 任务索引
	private int selectedMissionIndex = 0;
	/**
	 * Holds the global index across levels, computed as slot + levelIndex * 4. For example, slot 2
	 * on level 1 gives 6. This value is sent in the accept, abandon, donate and complete requests
	 * and compared by isAcceptZhaoLing.
	 */
	private int missionIndex = 0;
	// 当前选中的任务
	private BrilliantHouseMissionRaw currentMissionRaw = null;
	// 任务信息列表
	private BrilliantHouseMissionRaw[] missionRaws = null;
	/**
	 * Both arrays hold the four missions of the level currently shown: the player's per-mission
	 * state here and the static definitions in missionRaws. Each loadMissionData call overwrites
	 * them.
	 */
	private BrilliantHouseMissionInfoModelData[] missionInfoModelDatas = null;
	/**
	 * Taken once in initDatas and then read by loadMissionData, isAcceptZhaoLing and the refresh
	 * and accept branches of onClick.
	 */
	private BrilliantHousePlayerInfoModelData playerInfoModelData = null;
	
	/**
	 * Toast text for getRewardSuceess, rebuilt on every slot selection so it names the level and
	 * reward of the mission shown.
	 */
	private String missionCompleteTips;
	
	public BaihuTangView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public BaihuTangView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public BaihuTangView(Context context)
	{
		super(context);
	}
	
	/**
	 * The views must be found before initDatas writes text into them. The controller is attached
	 * only after the board already holds data.
	 */
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		initViews();
		initDatas();
		
		setController(new BaihuTangViewController(this));
		return;
	}
	
	/**
	 * 加载视图
	 */
	private void initViews()
	{
		// Lookups need the layout's children to exist, which is why initViews runs from
		// onFinishInflate rather than from a constructor.
		completeZhaoLingTimesBorder = (TextView) findViewById(R.id.baihutang_completeZhaolingTimesBorder);
		completeZhaoLingTimes = (TextView) findViewById(R.id.baihutang_completeZhaolingTimes);
		
		acceptZhaoLingTimesBorder = (TextView) findViewById(R.id.baihutang_acceptZhaolingTimesBorder);
		acceptZhaoLingTimes = (TextView) findViewById(R.id.baihutang_acceptZhaolingTimes);
		
		highLevelIcon = (ImageView) findViewById(R.id.baihutang_highLevelIcon);
		middleLevelIcon = (ImageView) findViewById(R.id.baihutang_middleLevelIcon);
		primaryLevelIcon = (ImageView) findViewById(R.id.baihutang_primaryLevelIcon);
		
		taskParent1 = (RelativeLayout) findViewById(R.id.baihutang_rlTaskParent1);
		taskParent2 = (RelativeLayout) findViewById(R.id.baihutang_rlTaskParent2);
		taskParent3 = (RelativeLayout) findViewById(R.id.baihutang_rlTaskParent3);
		taskParent4 = (RelativeLayout) findViewById(R.id.baihutang_rlTaskParent4);
		
		levelName = (ImageView) findViewById(R.id.baihutang_levelName);
		
		taskName1 = (TextView) findViewById(R.id.baihutang_tvTaskName1);
		taskName2 = (TextView) findViewById(R.id.baihutang_tvTaskName2);
		taskName3 = (TextView) findViewById(R.id.baihutang_tvTaskName3);
		taskName4 = (TextView) findViewById(R.id.baihutang_tvTaskName4);
		
		taskState1 = (ImageView) findViewById(R.id.baihutang_ivTaskState1);
		taskState2 = (ImageView) findViewById(R.id.baihutang_ivTaskState2);
		taskState3 = (ImageView) findViewById(R.id.baihutang_ivTaskState3);
		taskState4 = (ImageView) findViewById(R.id.baihutang_ivTaskState4);
		
		// Grouping the numbered row views lets the rest of the class work on slots by index
		// instead of by field name.
		taskNames = new TextView[4];
		taskNames[0] = taskName1;
		taskNames[1] = taskName2;
		taskNames[2] = taskName3;
		taskNames[3] = taskName4;
		
		taskStates = new ImageView[4];
		taskStates[0] = taskState1;
		taskStates[1] = taskState2;
		taskStates[2] = taskState3;
		taskStates[3] = taskState4;
		
		taskParents = new RelativeLayout[4];
		taskParents[0] = taskParent1;
		taskParents[1] = taskParent2;
		taskParents[2] = taskParent3;
		taskParents[3] = taskParent4;
		
		taskName = (TextView) findViewById(R.id.baihutang_tvTaskName);
		taskDescription = (TextView) findViewById(R.id.baihutang_tvTaskDescription);
		taskProgress = (TextView) findViewById(R.id.baihutang_tvTaskProgress);
		taskRewards = (TextView) findViewById(R.id.baihutang_tvTaskRewards);
		taskSpend = (TextView) findViewById(R.id.baihutang_tvTaskSpend);
		
		taskRefresh = (Button) findViewById(R.id.baihutang_btnTaskRefresh);
		taskDonate = (Button) findViewById(R.id.baihutang_btnTaskDonate);
		taskAbandon = (Button) findViewById(R.id.baihutang_btnTaskAbandon);
		taskAccept = (Button) findViewById(R.id.baihutang_btnTaskAccept);
		taskComplete = (Button) findViewById(R.id.baihutang_btnTaskComplete);
		
		// Sized to the four slots of one level. Both arrays stay empty until loadMissionData fills
		// them.
		missionRaws = new BrilliantHouseMissionRaw[4];
		missionInfoModelDatas = new BrilliantHouseMissionInfoModelData[4];
		
		// Every registered view routes to onClick, which dispatches on the view id.
		taskParent1.setOnClickListener(this);
		taskParent2.setOnClickListener(this);
		taskParent3.setOnClickListener(this);
		taskParent4.setOnClickListener(this);
		
		primaryLevelIcon.setOnClickListener(this);
		middleLevelIcon.setOnClickListener(this);
		highLevelIcon.setOnClickListener(this);
		
		taskRefresh.setOnClickListener(this);
		taskAbandon.setOnClickListener(this);
		taskDonate.setOnClickListener(this);
		taskAccept.setOnClickListener(this);
		taskComplete.setOnClickListener(this);
		// onClick has no case for this view's id, so a tap on the detail title falls through the
		// switch without action.
		taskName.setOnClickListener(this);
	}
	
	// 加载数据
	@Override
	public void initDatas()
	{
		playerInfoModelData = GameModel.getInstance().getModelDataRoot().getBrilliantHousePlayerInfoModelData();
		
		// Shows completions left today over the daily maximum. For example, if the maximum were 5
		// and 2 were done, both views would read 3/5.
		completeZhaoLingTimesBorder.setText((BrilliantHouseUtil.todayMaxMissionNum - playerInfoModelData.getTodayCompleteMissionNumber())
				+ "/" + BrilliantHouseUtil.todayMaxMissionNum);
		completeZhaoLingTimes.setText((BrilliantHouseUtil.todayMaxMissionNum - playerInfoModelData.getTodayCompleteMissionNumber())
				+ "/" + BrilliantHouseUtil.todayMaxMissionNum);
		// The accepted count is the length of the player's active mission index array.
		acceptZhaoLingTimesBorder.setText(playerInfoModelData.getActiveMissionIndexArray().length + "/" + BrilliantHouseUtil.todayAcceptMissionNum);
		acceptZhaoLingTimes.setText(playerInfoModelData.getActiveMissionIndexArray().length + "/" + BrilliantHouseUtil.todayAcceptMissionNum);
		
		// levelIndex is still 0 on the first call, so the board opens on the primary level.
		loadMissionData(levelIndex);
		return;
	}
	
	/**
	 * 加载数据
	 */
	private void loadMissionData(int currentLevelIndex)
	{
		// The drawable table has three entries, so levelIndex must be 0, 1 or 2.
		levelIndex = currentLevelIndex;
		levelName.setBackgroundResource(new int[] { R.drawable.baihutang_title_lv0, R.drawable.baihutang_title_lv1, R.drawable.baihutang_title_lv2 }[levelIndex]);
		
		// The player's list is laid out level by level, four entries per level. Level 1's slots
		// read entries 4 to 7.
		BrilliantHouseMissionInfoList missionInfoList = playerInfoModelData.getCanFinishMissionArray();
		BrilliantHouseMissionInfoModelData missionInfoModelData = null;
		for (int i = 0; i < 4; i++)
		{
			missionInfoModelData = missionInfoList.get(i + levelIndex * 4);
			// The static definition found by mission id supplies the title, star level,
			// requirement, resource type and reward shown later.
			BrilliantHouseMissionRaw missionRaw = BrilliantHouseMissionRawDataMgr.getInstance().getData(missionInfoModelData.getMissionId());
			missionInfoModelDatas[i] = missionInfoModelData;
			missionRaws[i] = missionRaw;
			
			taskNames[i].setText(missionRaw.getTitle());
			
			// 0 可接受、1 进行中、其他 已完成
			if (missionInfoModelData.getMissionState() == 0)
			{
				taskStates[i].setBackgroundResource(R.drawable.quest_accept);
			}
			else if (missionInfoModelData.getMissionState() == 1)
			{
				taskStates[i].setBackgroundResource(R.drawable.quest_conplete);
			}
			else
			{
				taskStates[i].setBackgroundResource(R.drawable.quest_isconplete);
			}
		}
		
		// Reuses the previously selected slot number on the new level. Switching levels therefore
		// keeps the same row position highlighted but shows that level's mission.
		loadMissionInfo(selectedMissionIndex);
		// Posting defers the icon swap to a later turn of this thread's message queue instead of
		// running it inside the current call.
		new Handler().post(new Runnable(){
			@Override
			public void run()
			{
				// 更新图标状态
				AnimationDrawable anim = null;
				// The selected level's icon gets its animated selanim drawable. The other two get
				// their static lv*_0 drawables.
				switch (levelIndex)
				{
				case 0:
					primaryLevelIcon.setBackgroundResource(R.drawable.baihutang_selanim_0);
					anim = (AnimationDrawable) primaryLevelIcon.getBackground();

					highLevelIcon.setBackgroundResource(R.drawable.baihutang_selanim_lv2_0);
					middleLevelIcon.setBackgroundResource(R.drawable.baihutang_selanim_lv1_0);
					break;
				case 1:
					middleLevelIcon.setBackgroundResource(R.drawable.baihutang_selanim_1);
					anim = (AnimationDrawable) middleLevelIcon.getBackground();

					highLevelIcon.setBackgroundResource(R.drawable.baihutang_selanim_lv2_0);
					primaryLevelIcon.setBackgroundResource(R.drawable.baihutang_selanim_lv0_0);
					break;
				case 2:
					highLevelIcon.setBackgroundResource(R.drawable.baihutang_selanim_2);
					anim = (AnimationDrawable) highLevelIcon.getBackground();

					middleLevelIcon.setBackgroundResource(R.drawable.baihutang_selanim_lv1_0);
					primaryLevelIcon.setBackgroundResource(R.drawable.baihutang_selanim_lv0_0);
					break;
				default:
					break;
				}
				// Relies on the selected icon's background being an AnimationDrawable, as the
				// casts above require.
				anim.start();
			}
		});
	}
	
	/**
	 * 加载任务信息
	 */
	private void loadMissionInfo(int index)
	{
		// Reads missionRaws and missionInfoModelDatas, so it must run after loadMissionData has
		// filled them for the current levelIndex.
		selectedMissionIndex = index;
		missionIndex = selectedMissionIndex + levelIndex * 4;
		
		// Resetting the previous row first keeps exactly one row highlighted. A repeat tap on the
		// same row resets it and then sets it pressed again.
		if (lastSelectedParent != null)
		{
			lastSelectedParent.setBackgroundResource(R.drawable.btn_1);
		}
		taskParents[index].setBackgroundResource(R.drawable.btn_1_down);
		lastSelectedParent = taskParents[index];
		
		BrilliantHouseMissionRaw missionRaw = missionRaws[index];
		currentMissionRaw = missionRaw;
		BrilliantHouseMissionInfoModelData missionInfoModelData = missionInfoModelDatas[index];
		// Appends the star level to the title. For example, level 3 produces the title followed by
		// （3星）.
		taskName.setText(missionRaw.getTitle() + String.format("（%s星）", missionRaw.getLevel()));
		taskDescription.setText(missionRaw.getDescript());
		
		// Progress reads finished/required. For example, 4 finished of 10 required shows 4/10.
		taskProgress.setText(missionInfoModelData.getFinishedNumber() + "/" + missionRaw.getRequire_number());
		taskRewards.setText(String.format("神武点：%s", missionRaw.getReward_point()));
		missionCompleteTips = String.format("恭喜您完成%1$s星诏令，获得%2$s神武点。", missionRaw.getLevel(), missionRaw.getReward_point());
		
		// Reads this level's entry from the refresh-count array. A value of zero or less shows 免费,
		// and anything higher shows the level's gold cost from refreshSpend.
		int freeTimes = GameModel.getInstance().getModelDataRoot().getBrilliantHousePlayerInfoModelData().getTodayReflashNumberArray()[levelIndex];
		if(freeTimes <= 0)
		{
			taskSpend.setText("免费");
		}
		else
		{
			taskSpend.setText(String.format("%s金币", BrilliantHouseUtil.refreshSpend[levelIndex]));
		}
		
		// Starts from the default button set. Each branch below then overrides the buttons for its
		// logic type and mission state.
		resetVisibility();
		// States 0 and 2 look the same for both logic types. Only state 1 differs: logic type 0
		// shows Complete or Abandon depending on progress, and other types show Donate together
		// with Abandon.
		if (missionRaw.getLogic_type() == 0)
		{
			if (missionInfoModelData.getMissionState() == 0)
			{
				taskComplete.setVisibility(View.INVISIBLE);
				taskAccept.setVisibility(View.VISIBLE);
				
				taskDonate.setVisibility(View.INVISIBLE);
				taskAbandon.setVisibility(View.INVISIBLE);
			}
			else if (missionInfoModelData.getMissionState() == 1)
			{
				taskComplete.setVisibility(View.INVISIBLE);
				taskAccept.setVisibility(View.INVISIBLE);
				
				// For example, 10 finished of 10 required shows Complete, while 9 of 10 shows
				// Abandon.
				if (missionInfoModelData.getFinishedNumber() >= missionRaw.getRequire_number())
				{
					taskComplete.setVisibility(View.VISIBLE);
				}
				else
				{
					taskAbandon.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				taskComplete.setVisibility(View.VISIBLE);
				taskAccept.setVisibility(View.INVISIBLE);
				
				taskDonate.setVisibility(View.INVISIBLE);
				taskAbandon.setVisibility(View.INVISIBLE);
			}
		}
		else
		{
			if (missionInfoModelData.getMissionState() == 0)
			{
				taskComplete.setVisibility(View.INVISIBLE);
				taskAccept.setVisibility(View.VISIBLE);
				
				taskDonate.setVisibility(View.INVISIBLE);
				taskAbandon.setVisibility(View.INVISIBLE);
			}
			else if (missionInfoModelData.getMissionState() == 1)
			{
				taskComplete.setVisibility(View.INVISIBLE);
				taskAccept.setVisibility(View.INVISIBLE);
				
				taskDonate.setVisibility(View.VISIBLE);
				taskAbandon.setVisibility(View.VISIBLE);
			}
			else
			{
				taskComplete.setVisibility(View.VISIBLE);
				taskAccept.setVisibility(View.INVISIBLE);
				
				taskDonate.setVisibility(View.INVISIBLE);
				taskAbandon.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Refresh is made visible here, and no branch in loadMissionInfo hides it, so it shows for
	 * every mission.
	 */
	private void resetVisibility()
	{
		taskRefresh.setVisibility(View.VISIBLE);
		taskAccept.setVisibility(View.VISIBLE);
		taskAbandon.setVisibility(View.INVISIBLE);
		taskComplete.setVisibility(View.INVISIBLE);
		taskDonate.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Scans the active index array for the global missionIndex and returns false when the array is
	 * empty.
	 */
	private boolean isAcceptZhaoLing()
	{
		for (int i = 0; i < playerInfoModelData.getActiveMissionIndexArray().length; i++)
		{
			if (playerInfoModelData.getActiveMissionIndexArray()[i] == missionIndex)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Level icons reload the whole level, slot rows only change the detail panel, and the action
	 * buttons send requests for the current missionIndex.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.baihutang_primaryLevelIcon:
			loadMissionData(0);
			break;
		case R.id.baihutang_middleLevelIcon:
			loadMissionData(1);
			break;
		case R.id.baihutang_highLevelIcon:
			loadMissionData(2);
			break;
		case R.id.baihutang_rlTaskParent1:
			loadMissionInfo(0);
			break;
		case R.id.baihutang_rlTaskParent2:
			loadMissionInfo(1);
			break;
		case R.id.baihutang_rlTaskParent3:
			loadMissionInfo(2);
			break;
		case R.id.baihutang_rlTaskParent4:
			loadMissionInfo(3);
			break;
		case R.id.baihutang_btnTaskRefresh:
			// Refresh is refused once today's remaining completions reach zero, before any cost is
			// checked.
			if (BrilliantHouseUtil.todayMaxMissionNum - playerInfoModelData.getTodayCompleteMissionNumber() <= 0)
			{
				ToastMgr.getInstance().showToast("今日不可再完成诏令，无法刷新");
			}
			else
			{
				// This is the same per-level refresh count that loadMissionInfo used for the cost
				// label.
				int freeTimes = playerInfoModelData.getTodayReflashNumberArray()[levelIndex];
				
				MsgDialog msgDialog = MsgDialog.getInstance();
				
				if(freeTimes <= 0)
				{
					msgDialog.setMessage("本次刷新免费，您确定刷新当前诏令列表吗？\n（已接受的诏令不会被刷新）");
				}
				else
				{
					// On the paid path gold is checked first. The break leaves the switch without
					// opening any dialog.
					if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < BrilliantHouseUtil.refreshSpend[levelIndex])
					{
						ToastMgr.getInstance().showToast("金币不足");
						break;
					}
					
					// Once the player has ticked the dialog's checkbox, the flag is false and the
					// request is sent without confirmation. The return skips the dialog setup
					// below.
					if(!BrilliantHouseUtil.isShowRefreshZhaoLingDialog)
					{
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6903, levelIndex), 16903);
						return;
					}
					else
					{
						msgDialog.setMessage(String.format("您确定花费%s金刷新当前诏令列表吗？\n（已接受的诏令不会被刷新）", BrilliantHouseUtil.refreshSpend[levelIndex]));
						msgDialog.showCheckBox();
					}
				}
				// On confirm the checkbox is hidden, the request is sent and the dialog closed,
				// and only then is the checkbox read. A ticked box turns off the confirmation for
				// later paid refreshes.
				msgDialog.setConfirm("刷新").setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v)
					{
						msgDialog.hideCheckBox();
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6903, levelIndex), 16903);
						msgDialog.close();
						if(msgDialog.isCheck())
						{
							BrilliantHouseUtil.isShowRefreshZhaoLingDialog = false;
						}
					}
				});
				msgDialog.showAuto();
			}
			break;
		case R.id.baihutang_btnTaskAbandon:
			// missionIndex is read when confirm is tapped, so the request targets whichever slot
			// is selected at that moment.
			final MsgDialog msgDialog = MsgDialog.getInstance();
			msgDialog.setMessage("您确定要放弃当前诏令？\n（放弃后诏令进度清除）");
			msgDialog.setConfirm("").setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v)
				{
					msgDialog.close();
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6902, missionIndex), 16902);
				}
			});
			msgDialog.showAuto();
			break;
		case R.id.baihutang_btnTaskDonate:
			// This local shadows the field of the same name for the rest of the switch block,
			// which is why the accept case writes this.playerInfoModelData.
			BrilliantHousePlayerInfoModelData playerInfoModelData = GameModel.getInstance().getModelDataRoot().getBrilliantHousePlayerInfoModelData();
			if(playerInfoModelData.getTodayCompleteMissionNumber() >= BrilliantHouseUtil.todayMaxMissionNum)
			{
				ToastMgr.getInstance().showToast("今天诏令数已用完");
				break;
			}
			// 捐献
			int type = currentMissionRaw.getResorce_type() / 100;
			int level = currentMissionRaw.getResorce_type() % 100;
			String rewardTypeString;
			if (level > 0)
			{
				rewardTypeString = getRewardInfoByTypeAndNum(type, level);
			}
			else
			{
				rewardTypeString = getRewardInfoByTypeAndNum(type, currentMissionRaw.getRequire_number());
			}
			final MsgDialog donateDialog = MsgDialog.getInstance();
			donateDialog.setMessage(String.format("您确定要捐献%s吗？", rewardTypeString));
			donateDialog.setConfirm("捐献").setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v)
				{
					donateDialog.close();
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6905, missionIndex), 16905);
				}
			});
			donateDialog.showAuto(); 
			break;
		case R.id.baihutang_btnTaskAccept:
			// Accepting is blocked locally once the active count reaches the simultaneous limit.
			// Otherwise the request goes out with no dialog.
			if(this.playerInfoModelData.getActiveMissionIndexArray().length >= BrilliantHouseUtil.todayAcceptMissionNum)
			{
				ToastMgr.getInstance().showToast("同时可接受诏令数达到上限。");
				break;
			}
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6901, missionIndex), 16901);
			break;
		case R.id.baihutang_btnTaskComplete:
			BrilliantHousePlayerInfoModelData playerInfoModelData2 = GameModel.getInstance().getModelDataRoot().getBrilliantHousePlayerInfoModelData();
			// Completing is blocked locally once today's completions reach the daily maximum, the
			// same check the donate branch makes.
			if(playerInfoModelData2.getTodayCompleteMissionNumber() >= BrilliantHouseUtil.todayMaxMissionNum)
			{
				ToastMgr.getInstance().showToast("今天诏令数已用完");
				break;
			}
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6904, missionIndex), 16904);
			break;
		}
	}
	
	/**
	 * Reloads the current level so the slot icons and buttons reflect the new state. The counters
	 * written in initDatas are not touched here.
	 */
	@Override
	public void acceptSuccess()
	{
		loadMissionData(levelIndex);
	}
	/**
	 * Shows the text prepared by the most recent loadMissionInfo call.
	 */
	@Override
	public void getRewardSuceess()
	{
		ToastMgr.getInstance().showToast(missionCompleteTips);
	}
	/**
	 * The reward shown comes from the mission id passed in, not from the selected slot.
	 */
	@Override
	public void donateSuccess(int missionId)
	{
		ToastMgr.getInstance().showToast(String.format("恭喜您完成诏令，获得%s神武点。", BrilliantHouseMissionRawDataMgr.getInstance().getData(missionId).getReward_point()));
	}
	/**
	 * Uses the hundreds part of the selected mission's resource type. Types outside 1-9 show no
	 * toast, and type 9 adds the level taken from the last two digits.
	 */
	@Override
	public void donateFailed()
	{
		int type = currentMissionRaw.getResorce_type() / 100;
		switch (type)
		{
		case 1:
			ToastMgr.getInstance().showToast(String.format("%s不足，无法捐献。", "银币"));
			break;
		case 2:
			ToastMgr.getInstance().showToast(String.format("%s不足，无法捐献。", "金币"));
			break;
		case 3:
			ToastMgr.getInstance().showToast(String.format("%s不足，无法捐献。", "军功"));
			break;
		case 4:
			ToastMgr.getInstance().showToast(String.format("%s不足，无法捐献。", "威望"));
			break;
		case 5:
			ToastMgr.getInstance().showToast(String.format("%s不足，无法捐献。", "仕女图碎片"));
			break;
		case 6:
			ToastMgr.getInstance().showToast(String.format("%s不足，无法捐献。", "战绩值"));
			break;
		case 7:
			ToastMgr.getInstance().showToast(String.format("%s不足，无法捐献。", "荣誉值"));
			break;
		case 8:
			ToastMgr.getInstance().showToast(String.format("%s不足，无法捐献。", "魂石"));
			break;
		case 9:
			ToastMgr.getInstance().showToast(String.format("%s不足，无法捐献。", currentMissionRaw.getResorce_type() % 100 + "级战魂"));
			break;
		}
	}
	
	/**
	 * Joins the amount and the resource name, so type 2 with 500 gives 500金币. An unknown type
	 * returns an empty string, and the donate dialog then names no resource.
	 */
	private String getRewardInfoByTypeAndNum(int type, int num)
	{
		String rewardTypeString = "";
		switch (type)
		{
		case 1:
			rewardTypeString = num + "银币";
			break;
		case 2:
			rewardTypeString = num + "金币";
			break;
		case 3:
			rewardTypeString = num + "军功";
			break;
		case 4:
			rewardTypeString = num + "威望";
			break;
		case 5:
			rewardTypeString = num + "个仕女图";
			break;
		case 6:
			rewardTypeString = num + "战绩值";
			break;
		case 7:
			rewardTypeString = num + "荣誉值";
			break;
		case 8:
			rewardTypeString = num + "魂石";
			break;
		case 9:
			rewardTypeString = num + "级战魂";
			break;
		}
		return rewardTypeString;
	}
}

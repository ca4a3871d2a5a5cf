/*
 * Runs a pre-battle arrangement screen with four parts: a paged strip of formations, the player's
 * slot grid, the NPC or boss army's grid and a scrolling strip of the player's active generals.
 * Each grid icon keeps its state in its tag as general_<id>, where -1 marks an open empty slot and
 * -2 a closed one, and each formation icon's tag is formation_<index>. onFinishInflate sets the
 * drag limits and calls init, which loads data through setNewDate(-1) and then runs
 * showFormationList; that ends in showFormation, which in turn calls showGeneral. All touches feed
 * one GestureDetector: onScroll moves the floating drag image and marks the target slot, endDrag
 * applies the drop, and updateFormation sends the grid to the server.
 */
package com.pelmebex.sanguo.view.warpath.embattle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.TroopData;
import com.pelmebex.sanguo.model.general.FormationDefine;
import com.pelmebex.sanguo.model.general.FormationModelData;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.general.GeneralModelData;
import com.pelmebex.sanguo.model.general.ScienceModelData;
import com.pelmebex.sanguo.rawdata.BossEmbattleRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ScienceRawDataMgr;
import com.pelmebex.sanguo.rawdata.WarpathMapRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.BossRaw;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.common.SoldierRaw;
import com.pelmebex.sanguo.rawdata.common.WarpathArmyRaw;
import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.newbieGuide.GuideWidgetManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * The view is its own GestureDetector listener. Its own touch handler, the general strip, each
 * open grid slot and each general item all pass their events to the one detector gdetector, so the
 * drag fields below are shared by all of them.
 */
public class WarpathEmbattleView extends GameViewBase<IWarpathEmbattle> implements IWarpathEmbattle, GestureDetector.OnGestureListener
{
	/**
	 * This is the inflation constructor; all setup waits for onFinishInflate, when the child views
	 * exist.
	 */
	public WarpathEmbattleView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

	/**
	 * Runs once the layout children exist. It computes the drag limits, builds the views and data
	 * through init, installs the controller and records guide anchors; the anchors must come after
	 * init, because the grid field is only assigned there.
	 */
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Square 50 dp layout params for one item; with a dp scale of 1.5 this is 75 px.
		int size = ClientConfig.dip2px(50);
		itemLL = new LinearLayout.LayoutParams(size, size);
		itemRL = new RelativeLayout.LayoutParams(size, size);

		// 可拖动区域
		int w = ClientConfig.getScreenWidth();
		int h = ClientConfig.getScreenHeight();

		// On screens above 854x480, differX and differY hold the margin around an 800x480 area,
		// and onScroll subtracts them from raw touch positions; for example, 960x540 gives differX
		// = 80 and differY = 30.
		if (ClientConfig.isOver854x480())
		{
			differX = (w - 800) / 2;
			differY = (h - 480) / 2;
		}

		// These are the default limits for the drag image's top-left margin: x runs from 7 to the
		// screen width, and y from the top to 50 px above the bottom.
		dragmaxL = 7;
		dragmaxR = w;
		dragmaxT = 0;
		dragmaxB = h - 50;
		// Larger screens limit the drag area to the 800x410 region.
		if (ClientConfig.isOver800x480())
		{
			dragmaxR = 800;
			dragmaxB = 410;
		}
		// High definition mode lays out at full screen, so the offsets are zero and the bottom
		// limit is 50 dp converted to pixels instead of a fixed 50 px.
		if (ClientConfig.isHighDefinitionMode())
		{
			differX = 0;
			differY = 0;
			dragmaxL = 0;
			dragmaxR = w;
			dragmaxT = 0;
			dragmaxB = h - ClientConfig.dip2px(50);
		}

		// init must run before the lines below, because it assigns the grid layout and the attack
		// button they use.
		init();

		setController(new WarpathEmbattleController(this));
		// getChildAt returns null for an index past the child count, so each anchor is only
		// recorded when the grid has that slot. Key 620 goes to slot 7, 619 to slot 0, 622 to slot
		// 1, 623 to slot 2 and 621 to slot 4.
		if (null != myself_formation_rlFgeneralArea.getChildAt(7))
		{
			GuideWidgetManager.getInstance().recordLocation(620, myself_formation_rlFgeneralArea.getChildAt(7));
		}
		if (null != myself_formation_rlFgeneralArea.getChildAt(0))
		{
			GuideWidgetManager.getInstance().recordLocation(619, myself_formation_rlFgeneralArea.getChildAt(0));
		}
		if (null != myself_formation_rlFgeneralArea.getChildAt(1))
		{
			GuideWidgetManager.getInstance().recordLocation(622, myself_formation_rlFgeneralArea.getChildAt(1));
		}
		if (null != myself_formation_rlFgeneralArea.getChildAt(2))
		{
			GuideWidgetManager.getInstance().recordLocation(623, myself_formation_rlFgeneralArea.getChildAt(2));
		}
		if (null != myself_formation_rlFgeneralArea.getChildAt(4))
		{
			GuideWidgetManager.getInstance().recordLocation(621, myself_formation_rlFgeneralArea.getChildAt(4));
		}
		// The attack button is recorded under key 624 without a null check.
		GuideWidgetManager.getInstance().recordLocation(624, embattle_attack);
	}

	// --------------------------------
	// private --------------------------

	private LinearLayout.LayoutParams itemLL;
	/**
	 * Item layout params, both built in onFinishInflate from the same 50 dp size.
	 */
	private RelativeLayout.LayoutParams itemRL;

	/**
	 * Page arrows for the formation strip. showFormationList and the arrow handlers show or hide
	 * them depending on which page of ten is on screen.
	 */
	private ImageView embattle_ivleft = null;
	private ImageView embattle_ivright = null;

	/**
	 * The player grid. Each child is a RelativeLayout whose child 0 is the name TextView, child 1
	 * is the general icon whose tag holds the slot state, and child 2 is the small tag icon.
	 */
	private RelativeLayout myself_formation_rlFgeneralArea = null;
	/**
	 * The NPC grid uses the same three-child layout per slot and is filled from troop data in
	 * showFormation.
	 */
	private RelativeLayout npc_formation_rlFgeneralArea = null;
	/**
	 * Holds the formation icon slots; the code addresses children 0 to 9 directly, so the layout
	 * needs at least ten.
	 */
	private LinearLayout formationArea = null;

	/**
	 * A floating image that follows the finger during a drag. Its tag is the dragged general's
	 * general_<id> and is null when no drag is armed; onScroll only shows the image once a tag is
	 * set.
	 */
	private ImageView dragImage = null;
	/**
	 * The highlighted formation icon. When the strip is rebuilt it is matched by tag, so the
	 * highlight stays on the same formation.
	 */
	private ImageView lastFormation = null;
	/**
	 * The selected item in the general strip. It is kept across rebuilds, and showGeneral moves it
	 * by tag onto the new view for the same general.
	 */
	private ImageView lastGeneral = null;// 武将
	/**
	 * The grid icon pressed last. A double tap, or a drop outside the grid, empties the general in
	 * this slot; a press on the general strip sets it back to null.
	 */
	private ImageView lastFgeneral = null;// 阵中武将
	/**
	 * The drop target. A press on a grid slot sets it, and onScroll moves it to the open slot
	 * under the finger; endDrag writes the dragged general into it.
	 */
	private ImageView selFgeneral = null;
	private ImageView npc_general_lastFormation = null;

	/**
	 * The general pressed in the strip, which onShowPress sends on; single taps clear it.
	 */
	private General helpGeneral = null;

	private Button embattle_attack = null;

	GestureDetector gdetector = null;

	GeneralModelData genModelData = null;// 武将信息

	FormationModelData formationModelData = null;// 阵法信息

	ScienceModelData scienceModelData = null;// 科技信息

	GeneralHeadImageMgr headImage = null;

	private ImageView general_ivleft = null;
	private ImageView general_ivright = null;
	private LinearLayout general_group = null;
	private HorizontalScrollView general_scrollView = null;
	private List<General> genlist = null;

	private Toast _toast = null;
	private TextView _tv1 = null;
	private TextView _tv2 = null;
	private TextView _tv3 = null;
	private TextView _tv4 = null;
	private TextView _tv5 = null;

	int genIds = -1;
	/**
	 * Lets onShowPress send the general's details only once per press.
	 */
	boolean isShowGeneral = false;
	/**
	 * Raw id of the general passed to setHeightLight after a drop; while still -1 it is set to the
	 * first listed general.
	 */
	int genShowId = -1;

	/**
	 * defFormationId is the default formation index from the model, and selFormationId is the one
	 * currently drawn; -1 means none has been chosen yet.
	 */
	int defFormationId = -1;
	int selFormationId = -1;
	/**
	 * For each formation index, the raw general id placed in each grid slot, read by showFormation
	 * as formationList[j][i].
	 */
	int[][] formationList = null;

	/**
	 * Science levels indexed by science id; the formation visibility test and the thumbnails read
	 * them.
	 */
	short[] scienceLevelList = null;

	/**
	 * Centring offset and drag-image limits, set in onFinishInflate and used by onScroll to keep
	 * the image on screen.
	 */
	private int differX = 0;
	private int differY = 0;
	private int dragmaxL = 0;
	private int dragmaxR = 0;
	private int dragmaxT = 0;
	private int dragmaxB = 0;

	private int position = 0;

	/**
	 * Soldier ids whose generals get the embattle_jiaxie tag icon when their soldier type is
	 * neither 0 nor 1.
	 */
	private int[] jiaxie =
	{ 38, 53, 74, 101 };

	/**
	 * Soldier ids of soldier type 1 that get the embattle_jiadun tag icon.
	 */
	private int[] jiaduns =
	{ 51, 93, 103 };

	/**
	 * Skill ids that get the embattle_jiadun tag icon for generals whose soldier type is 0.
	 */
	private int jiadun[] =
	{ 2, 104, 105, 19, 71, 72, 29, 36, 73, 74, 37, 116, 117, 40, 114, 115, 43, 75, 76, 102 };

	/**
	 * 初始化控件与数据
	 */
	private void init()
	{
		// The details popup is a Toast with a custom view; showFormation fills its five text rows
		// when an NPC icon is clicked.
		_toast = new Toast(GameMain.getInstance().getActivity());
		_toast.setView(GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.duel_tips, null));
		_tv1 = (TextView) _toast.getView().findViewById(R.id.tv1);
		_tv2 = (TextView) _toast.getView().findViewById(R.id.tv2);
		_tv3 = (TextView) _toast.getView().findViewById(R.id.tv3);
		_tv4 = (TextView) _toast.getView().findViewById(R.id.tv4);
		_tv5 = (TextView) _toast.getView().findViewById(R.id.tv5);
		dragImage = (ImageView) findViewById(R.id.embattle_ivDragImage);
		embattle_attack = (Button) findViewById(R.id.embattle_attack);
		npc_formation_rlFgeneralArea = (RelativeLayout) findViewById(R.id.npc_formation_rlFgeneralArea);
		myself_formation_rlFgeneralArea = (RelativeLayout) findViewById(R.id.myself_formation_rlFgeneralArea);
		general_group = (LinearLayout) findViewById(R.id.general_group);
		general_scrollView = (HorizontalScrollView) findViewById(R.id.general_horizontal);
		general_ivleft = (ImageView) findViewById(R.id.general_ivleft);
		general_ivright = (ImageView) findViewById(R.id.general_ivright);
		embattle_ivleft = (ImageView) findViewById(R.id.embattle_ivleft);
		embattle_ivright = (ImageView) findViewById(R.id.embattle_ivright);
		formationArea = (LinearLayout) findViewById(R.id.embattle_rlFormationArea);
		// The three model holders are fetched before setNewDate(-1), which reads from all of them.
		formationModelData = GameModel.getInstance().getModelDataRoot().getFormationModelData();
		genModelData = GameModel.getInstance().getModelDataRoot().getGeneralModelData();
		scienceModelData = GameModel.getInstance().getModelDataRoot().getScienceModelData();
		headImage = GeneralHeadImageMgr.getInstance();
		// The one-argument constructor sends events to this view's own OnGestureListener methods.
		gdetector = new GestureDetector(this);
		// The order matters: data first, then the formation strip, which also draws both grids and
		// the general strip, then the listeners that feed gdetector.
		setNewDate(-1);
		showFormationList();
		touchGeneralEq();
		setController(new WarpathEmbattleController(this));
	}

	/**
	 * 阵法武将双击监听
	 * 
	 */
	private void touchGeneralEq()
	{
		// A double tap on a pressed grid slot removes its general. The slot is reset to an empty
		// open grid, general_-1, and the grid is sent to the server; the selection fields are
		// cleared in either case.
		gdetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener()
		{
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) // 单击确认事件
			{
				if (Log.enable)
				{
					Log.v("formation", "onSingleTapConfirmed");
				}
				helpGeneral = null;
				return false;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e) // 双击除第一次外的事件
			{
				if (Log.enable)
				{
					Log.v("formation", "onDoubleTapEvent");
				}
				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) // 双击事件
			{
				if (Log.enable)
				{
					Log.v("formation", "onDoubleTap");
				}
				if (null != lastFgeneral)
				{
					// Tags have the form general_<id>; only slots holding a general (id > -1) are
					// cleared, so empty and closed slots stay as they are.
					if (Integer.valueOf((lastFgeneral.getTag().toString()).split("_")[1]) > -1)
					{
						lastFgeneral.setImageResource(R.drawable.none);
						lastFgeneral.setBackgroundResource(R.drawable.formation_grid_normal);

						lastFgeneral.setTag("general_-1");

						// updateFormation sends the grid with this slot now empty.
						updateFormation();
					}

					lastFgeneral = null;
					selFgeneral = null;
					helpGeneral = null;
				}
				return false;
			}
		});

		// A finger released over the general strip still ends a drag that started on one of its
		// items.
		general_scrollView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					endDrag(event);
				}
				return gdetector.onTouchEvent(event);
			}
		});

	}

	/**
	 * 阵法列表
	 */
	@Override
	public void showFormationList()
	{
		// Builds the list of formations the player may see, finds the page that holds
		// selFormationId, and fills one page of up to ten icons. For example, with 14 visible
		// formations and the selection at list position 12, the second page shows positions 10 to
		// 13 in slots 0 to 3.
		if (formationList == null || formationList.length == 0)
		{
			return;
		}
		// Each entry keeps the formation index i and its science id, in formationList order.
		List<HashMap<String, Integer>> arr = new ArrayList<HashMap<String, Integer>>();
		for (int i = 0; i < formationList.length; i++)
		{

			// Formation i is tied to a science id by index, so formationList must be no longer
			// than REFERENCE_SCIENCE_ID.
			int scienceId = FormationDefine.REFERENCE_SCIENCE_ID[i];
			int scienceLevel = scienceLevelList[scienceId];
			int[] scienceidss = new int[]
			{ 1, 3, 5, 8, 10, 12, 14, 15, 32, 33, 34 };
			// A formation shows when its science level is above 0. Science 35 also shows at level
			// 0 when every science in scienceidss is at level 20 or more and the player's level
			// has reached the come-out level of science 35.
			boolean showUpgrade = true;
			if (scienceId == 35)
			{
				for (int j = 0; j < scienceidss.length; j++)
				{
					if (scienceLevelList[scienceidss[j]] < 20)
					{
						showUpgrade = false;
						break;
					}
				}
			}
			if (scienceLevel > 0 || (showUpgrade && (scienceId == 35) && GameModel
					.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() >= ScienceRawDataMgr.getInstance()
					.getData((short) 35).getComeOutLevel()))
			{
				HashMap<String, Integer> item = new HashMap<String, Integer>();
				item.put("index", i);
				item.put("scienceId", scienceId);
				arr.add(item);
			}
		}
		// index is the list position of the selected formation; it stays 0 when nothing matches,
		// and the last match wins.
		int index = 0;
		for (int i = 0; i < arr.size(); i++)
		{
			if (arr.get(i).get("index") == selFormationId)
			{
				index = i;
			}
		}
		// num is the next slot of formationArea to fill.
		int num = 0;
		// Positions 0 to 9 make up the first page: the left arrow is hidden, and the right arrow
		// shows only when a second page exists.
		if (index <= 9)
		{
			embattle_ivleft.setBackgroundResource(R.drawable.battle_net_team_page_left_down);
			embattle_ivleft.setVisibility(View.INVISIBLE);
		}
		else
		{
			embattle_ivleft.setBackgroundResource(R.drawable.battle_net_team_page_left_normal);
			embattle_ivleft.setVisibility(View.VISIBLE);
		}
		if (arr.size() > 10 && index <= 9)
		{
			embattle_ivright.setBackgroundResource(R.drawable.battle_net_team_page_right_normal);
			embattle_ivright.setVisibility(View.VISIBLE);
		}
		else
		{
			embattle_ivright.setBackgroundResource(R.drawable.battle_net_team_page_right_down);
			embattle_ivright.setVisibility(View.INVISIBLE);
		}
		// The arrow handlers are reinstalled on every rebuild, and each repeats this filtering for
		// its own page.
		setFormationBtnListener();
		// All ten slots are hidden first, so slots past the page's count stay hidden.
		for (int i = 0; i < 10; i++)
		{
			formationArea.getChildAt(i).setVisibility(INVISIBLE);
		}
		if (index <= 9)
		{
			ImageView item = null;
			int length = (arr.size() > 10) ? 10 : arr.size();
			// Every entry in arr already passed the same visibility test, so the test below holds
			// and item is assigned on each pass.
			for (int i = 0; i < length; i++)
			{
				int scienceId = arr.get(i).get("scienceId");
				int scienceLevel = scienceLevelList[scienceId];

				if (Log.enable)
				{
					Log.i("formationShow", "i=" + i + ",scienceLevel=" + scienceLevel);
				}
				int[] scienceidss = new int[]
				{ 1, 3, 5, 8, 10, 12, 14, 15, 32, 33, 34 };
				boolean showUpgrade = true;
				if (scienceId == 35)
				{
					for (int j = 0; j < scienceidss.length; j++)
					{
						if (scienceLevelList[scienceidss[j]] < 20)
						{
							showUpgrade = false;
							break;
						}
					}
				}
				if (scienceLevel > 0 || (showUpgrade && (scienceId == 35) && GameModel
						.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() >= ScienceRawDataMgr
						.getInstance().getData((short) 35).getComeOutLevel()))
				{
					item = (ImageView) formationArea.getChildAt(num);
					item.setBackgroundResource(R.drawable.none);
					item.setVisibility(View.VISIBLE);
				}
				Bitmap fPhoto = null;
				// The tag takes the index j found in REFERENCE_SCIENCE_ID for this science, the
				// last such j if a science id repeats; click handlers and thumbnails use that
				// index.
				for (int j = 0; j < FormationDefine.REFERENCE_SCIENCE_ID.length; j++)
				{
					if (FormationDefine.REFERENCE_SCIENCE_ID[j] == scienceId)
					{
						fPhoto = getFormationImage(j);
						item.setTag("formation_" + j);
					}
				}
				item.setImageBitmap(fPhoto);

				item.setScaleType(ImageView.ScaleType.CENTER);
				if (ClientConfig.isHighDefinitionMode())
				{
					item.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}
				// An existing highlight is put back by matching tags; on the first build the
				// default formation is highlighted instead.
				if (lastFormation != null)
				{
					if (item.getTag().equals(lastFormation.getTag()))
					{
						lastFormation = item;
						lastFormation.setBackgroundResource(R.drawable.formation_bg);
						num = i;
					}
				}
				else
				{
					if (defFormationId == arr.get(i).get("index"))
					{
						lastFormation = item;
						item.setBackgroundResource(R.drawable.formation_bg);
						num = i;
					}
				}
				// A click redraws the grid for this formation, stores it as the default in
				// WarpathEmbattleHelp, and sends message 811 with that index, waiting on 10815. It
				// then moves the highlight.
				item.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Parsing the tag formation_<j> yields the formation index j.
						showFormation(Integer.parseInt(v.getTag().toString().split("_")[1]));
						WarpathEmbattleHelp.defFormationId = Integer.parseInt(v.getTag().toString().split("_")[1]);
						GameMain.getInstance().sendMsgToServerCheckWaiting(
								ProtocolDefine.makeProtocolMsg(811, new Object[]
								{ WarpathEmbattleHelp.defFormationId }), 10815);
						Log.i("suzhen",
								v.getTag().toString().split("_")[1] + "______"
										+ Integer.parseInt(v.getTag().toString().split("_")[1]));
						if (lastFormation != null)
						{
							lastFormation.setBackgroundResource(R.drawable.none);
						}
						lastFormation = (ImageView) v;
						lastFormation.setBackgroundResource(R.drawable.formation_bg);
					}
				});
				num++;
			}
		}
		else
		{
			// Second page: list positions 10 onward go into slots starting at 0; with 13 entries,
			// positions 10 to 12 fill slots 0 to 2.
			int length = arr.size() - 10;
			for (int i = 0; i < length; i++)
			{
				int scienceId = arr.get(i + 10).get("scienceId");
				int scienceLevel = scienceLevelList[scienceId];
				formationArea.getChildAt(i).setVisibility(INVISIBLE);

				if (Log.enable)
				{
					Log.i("formationShow", "i=" + i + ",scienceLevel=" + scienceLevel);
				}
				final ImageView item;
				int[] scienceidss = new int[]
				{ 1, 3, 5, 8, 10, 12, 14, 15, 32, 33, 34 };
				boolean showUpgrade = true;
				if (scienceId == 35)
				{
					for (int j = 0; j < scienceidss.length; j++)
					{
						if (scienceLevelList[scienceidss[j]] < 20)
						{
							showUpgrade = false;
							break;
						}
					}
				}
				if (scienceLevel > 0 || (showUpgrade && (scienceId == 35) && GameModel
						.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() >= ScienceRawDataMgr
						.getInstance().getData((short) 35).getComeOutLevel()))
				{
					item = (ImageView) formationArea.getChildAt(num);
					item.setBackgroundResource(R.drawable.none);
					item.setVisibility(View.VISIBLE);
				}
				else
				{
					// item is final and assigned only in the if, so this branch is needed for
					// Java's definite-assignment rule.
					continue;
				}
				Bitmap fPhoto = null;
				for (int j = 0; j < FormationDefine.REFERENCE_SCIENCE_ID.length; j++)
				{
					if (FormationDefine.REFERENCE_SCIENCE_ID[j] == scienceId)
					{
						fPhoto = getFormationImage(j);
						item.setTag("formation_" + j);
					}
				}
				item.setImageBitmap(fPhoto);
				item.setScaleType(ImageView.ScaleType.CENTER);
				if (ClientConfig.isHighDefinitionMode())
				{
					item.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}
				if (lastFormation != null)
				{
					if (item.getTag().equals(lastFormation.getTag()))
					{
						lastFormation = item;
						lastFormation.setBackgroundResource(R.drawable.formation_bg);
						num = i;
					}
				}
				else
				{
					if (defFormationId == arr.get(i + 10).get("index"))
					{
						lastFormation = item;
						item.setBackgroundResource(R.drawable.formation_bg);
						num = i;
					}
				}
				item.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						showFormation(Integer.parseInt(v.getTag().toString().split("_")[1]));
						Log.i("suzhen",
								v.getTag().toString().split("_")[1] + "______"
										+ Integer.parseInt(v.getTag().toString().split("_")[1]));
						WarpathEmbattleHelp.defFormationId = Integer.parseInt(v.getTag().toString().split("_")[1]);
						GameMain.getInstance().sendMsgToServerCheckWaiting(
								ProtocolDefine.makeProtocolMsg(811, new Object[]
								{ WarpathEmbattleHelp.defFormationId }), 10815);
						if (lastFormation != null)
						{
							lastFormation.setBackgroundResource(R.drawable.none);
						}
						lastFormation = (ImageView) v;
						lastFormation.setBackgroundResource(R.drawable.formation_bg);
					}
				});
				num++;
			}
		}
		// On first display, selFormationId takes the default, so that showFormation(-1) draws it.
		if (selFormationId == -1 && defFormationId != -1)
		{
			selFormationId = defFormationId;
		}
		showFormation(-1);
	}

	/**
	 * True when five or more slots hold a general id above 0; endDrag uses it to refuse filling an
	 * empty slot past that cap. Empty and closed slots count as -1.
	 */
	private boolean getUpPosition()
	{
		int[] genList =
		{ -1, -1, -1, -1, -1, -1, -1, -1, -1 };
		int genId = -1;
		for (int i = 0; i < myself_formation_rlFgeneralArea.getChildCount(); i++)
		{
			RelativeLayout itemGroup = (RelativeLayout) myself_formation_rlFgeneralArea.getChildAt(i);
			final ImageView item = (ImageView) itemGroup.getChildAt(1);
			// A tag without an underscore leaves genId holding the previous slot's value.
			if ((item.getTag().toString()).split("_").length >= 2)
			{
				genId = Integer.valueOf((item.getTag().toString()).split("_")[1]);
			}
			if (genId < 0)
			{
				genId = -1;
			}
			genList[i] = genId;
		}
		int nums = 0;
		for (int i = 0; i < genList.length; i++)
		{
			if (genList[i] > 0)
			{
				nums++;
			}
		}
		return nums >= 5;
	}

	/**
	 * Reports whether id is in any grid slot, reading the ids from the icon tags the same way
	 * getUpPosition does.
	 */
	private boolean getIsExist(int id)
	{
		int[] genList = new int[9];
		int genId = -1;
		for (int i = 0; i < myself_formation_rlFgeneralArea.getChildCount(); i++)
		{
			RelativeLayout itemGroup = (RelativeLayout) myself_formation_rlFgeneralArea.getChildAt(i);
			final ImageView item = (ImageView) itemGroup.getChildAt(1);
			if ((item.getTag().toString()).split("_").length >= 2)
			{
				genId = Integer.valueOf((item.getTag().toString()).split("_")[1]);
			}
			if (genId < 0)
			{
				genId = -1;
			}
			genList[i] = genId;
		}
		for (int i = 0; i < genList.length; i++)
		{
			if (genList[i] == id)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Installs the page arrow handlers. Each handler rebuilds the visible-formation list from the
	 * data current at click time, because science levels and player level decide which formations
	 * appear.
	 */
	private void setFormationBtnListener()
	{
		embattle_ivleft.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (formationList == null || formationList.length == 0)
				{
					return;
				}

				// The left arrow always shows page one: it hides itself and shows the right arrow,
				// which is hidden again below when no second page exists.
				embattle_ivleft.setBackgroundResource(R.drawable.battle_net_team_page_left_down);
				embattle_ivleft.setVisibility(View.INVISIBLE);
				embattle_ivright.setBackgroundResource(R.drawable.battle_net_team_page_right_normal);
				embattle_ivright.setVisibility(View.VISIBLE);
				int num = 0;
				List<HashMap<String, Integer>> arr = new ArrayList<HashMap<String, Integer>>();
				for (int i = 0; i < formationList.length; i++)
				{

					int scienceId = FormationDefine.REFERENCE_SCIENCE_ID[i];
					int scienceLevel = scienceLevelList[scienceId];
					int[] scienceidss = new int[]
					{ 1, 3, 5, 8, 10, 12, 14, 15, 32, 33, 34 };
					boolean showUpgrade = true;
					if (scienceId == 35)
					{
						for (int j = 0; j < scienceidss.length; j++)
						{
							if (scienceLevelList[scienceidss[j]] < 20)
							{
								showUpgrade = false;
								break;
							}
						}
					}
					if (scienceLevel > 0
							|| (showUpgrade
									&& (scienceId == 35) && GameModel.getInstance()
									.getModelDataRoot().getPlayerInfoData().getLevel() >= ScienceRawDataMgr
									.getInstance().getData((short) 35).getComeOutLevel()))
					{
						HashMap<String, Integer> map = new HashMap<String, Integer>();
						map.put("index", i);
						map.put("scienceId", scienceId);
						arr.add(map);
					}
				}
				if (arr.size() <= 10)
				{
					embattle_ivright.setBackgroundResource(R.drawable.battle_net_team_page_right_down);
					embattle_ivright.setVisibility(View.INVISIBLE);
				}
				// Fills up to ten slots from list positions 0 to 9.
				int length = (arr.size() > 10) ? 10 : arr.size();
				for (int i = 0; i < length; i++)
				{
					int scienceId = arr.get(i).get("scienceId");
					int scienceLevel = scienceLevelList[scienceId];
					formationArea.getChildAt(i).setVisibility(INVISIBLE);

					if (Log.enable)
					{
						Log.i("formationShow", "i=" + i + ",scienceLevel=" + scienceLevel);
					}
					final ImageView item;
					int[] scienceidss = new int[]
					{ 1, 3, 5, 8, 10, 12, 14, 15, 32, 33, 34 };
					boolean showUpgrade = true;
					if (scienceId == 35)
					{
						for (int j = 0; j < scienceidss.length; j++)
						{
							if (scienceLevelList[scienceidss[j]] < 20)
							{
								showUpgrade = false;
								break;
							}
						}
					}
					if (scienceLevel > 0
							|| (showUpgrade
									&& (scienceId == 35) && GameModel.getInstance()
									.getModelDataRoot().getPlayerInfoData().getLevel() >= ScienceRawDataMgr
									.getInstance().getData((short) 35).getComeOutLevel()))
					{
						item = (ImageView) formationArea.getChildAt(num);
						item.setBackgroundResource(R.drawable.none);
						item.setVisibility(View.VISIBLE);
					}
					else
					{
						continue;
					}
					Bitmap fPhoto = null;
					for (int j = 0; j < FormationDefine.REFERENCE_SCIENCE_ID.length; j++)
					{
						if (FormationDefine.REFERENCE_SCIENCE_ID[j] == scienceId)
						{
							fPhoto = getFormationImage(j);
							item.setTag("formation_" + j);
						}
					}
					item.setImageBitmap(fPhoto);
					item.setScaleType(ImageView.ScaleType.CENTER);
					if (ClientConfig.isHighDefinitionMode())
					{
						item.setScaleType(ImageView.ScaleType.FIT_CENTER);
					}
					if (lastFormation != null)
					{
						if (item.getTag().equals(lastFormation.getTag()))
						{
							lastFormation = item;
							lastFormation.setBackgroundResource(R.drawable.formation_bg);
							selFormationId = arr.get(i).get("index");
						}
					}
					else
					{
						// With no previous highlight, a slot is chosen when defFormationId or the
						// running count num equals its page position, and selFormationId takes
						// that slot's formation index.
						if (defFormationId == i || num == i)
						{
							lastFormation = item;
							item.setBackgroundResource(R.drawable.formation_bg);
							selFormationId = arr.get(i).get("index");
						}
					}
					item.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							showFormation(Integer.parseInt(v.getTag().toString().split("_")[1]));
							WarpathEmbattleHelp.defFormationId = Integer.parseInt(v.getTag().toString().split("_")[1]);
							GameMain.getInstance()
									.sendMsgToServerCheckWaiting(
											ProtocolDefine.makeProtocolMsg(811, new Object[]
											{ WarpathEmbattleHelp.defFormationId }),
											10815);
							if (lastFormation != null)
							{
								lastFormation.setBackgroundResource(R.drawable.none);
							}
							lastFormation = (ImageView) v;
							lastFormation.setBackgroundResource(R.drawable.formation_bg);
						}
					});
					num++;
				}
				if (selFormationId == -1 && defFormationId != -1)
				{
					selFormationId = defFormationId;
				}
				showFormation(-1);
			}
		});
		embattle_ivright.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (formationList == null || formationList.length == 0)
				{
					return;
				}
				// The right arrow does nothing when there are ten or fewer formations in total.
				if (formationList.length <= 10)
				{
					return;
				}
				int num = 0;
				List<HashMap<String, Integer>> arr = new ArrayList<HashMap<String, Integer>>();
				for (int i = 0; i < formationList.length; i++)
				{

					int scienceId = FormationDefine.REFERENCE_SCIENCE_ID[i];
					int scienceLevel = scienceLevelList[scienceId];
					int[] scienceidss = new int[]
					{ 1, 3, 5, 8, 10, 12, 14, 15, 32, 33, 34 };
					boolean showUpgrade = true;
					if (scienceId == 35)
					{
						for (int j = 0; j < scienceidss.length; j++)
						{
							if (scienceLevelList[scienceidss[j]] < 20)
							{
								showUpgrade = false;
								break;
							}
						}
					}
					if (scienceLevel > 0
							|| (showUpgrade
									&& (scienceId == 35) && GameModel.getInstance()
									.getModelDataRoot().getPlayerInfoData().getLevel() >= ScienceRawDataMgr
									.getInstance().getData((short) 35).getComeOutLevel()))
					{
						HashMap<String, Integer> map = new HashMap<String, Integer>();
						map.put("index", i);
						map.put("scienceId", scienceId);
						arr.add(map);
					}
				}
				if (arr.size() <= 10)
				{
					embattle_ivright.setBackgroundResource(R.drawable.battle_net_team_page_right_down);
					embattle_ivright.setVisibility(View.INVISIBLE);
				}
				else
				{
					embattle_ivleft.setBackgroundResource(R.drawable.battle_net_team_page_left_normal);
					embattle_ivleft.setVisibility(View.VISIBLE);
					embattle_ivright.setBackgroundResource(R.drawable.battle_net_team_page_right_down);
					embattle_ivright.setVisibility(View.INVISIBLE);
					// All ten slots are cleared before the second page is filled.
					for (int i = 0; i <= 9; i++)
					{
						formationArea.getChildAt(i).setVisibility(INVISIBLE);
					}
					int length = arr.size() - 10;
					for (int i = 0; i < length; i++)
					{
						int scienceId = arr.get(i + 10).get("scienceId");
						int scienceLevel = scienceLevelList[scienceId];
						formationArea.getChildAt(i).setVisibility(INVISIBLE);

						if (Log.enable)
						{
							Log.i("formationShow", "i=" + i + ",scienceLevel=" + scienceLevel);
						}
						final ImageView item;
						int[] scienceidss = new int[]
						{ 1, 3, 5, 8, 10, 12, 14, 15, 32, 33, 34 };
						boolean showUpgrade = true;
						if (scienceId == 35)
						{
							for (int j = 0; j < scienceidss.length; j++)
							{
								if (scienceLevelList[scienceidss[j]] < 20)
								{
									showUpgrade = false;
									break;
								}
							}
						}
						if (scienceLevel > 0
								|| (showUpgrade
										&& (scienceId == 35) && GameModel
										.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() >= ScienceRawDataMgr
										.getInstance().getData((short) 35)
										.getComeOutLevel()))
						{
							item = (ImageView) formationArea.getChildAt(num);
							item.setBackgroundResource(R.drawable.none);
							item.setVisibility(View.VISIBLE);
						}
						else
						{
							continue;
						}
						Bitmap fPhoto = null;
						for (int j = 0; j < FormationDefine.REFERENCE_SCIENCE_ID.length; j++)
						{
							if (FormationDefine.REFERENCE_SCIENCE_ID[j] == scienceId)
							{
								fPhoto = getFormationImage(j);
								item.setTag("formation_" + j);
							}
						}
						item.setImageBitmap(fPhoto);
						item.setScaleType(ImageView.ScaleType.CENTER);
						if (ClientConfig.isHighDefinitionMode())
						{
							item.setScaleType(ImageView.ScaleType.FIT_CENTER);
						}
						if (lastFormation != null)
						{
							if (item.getTag().equals(lastFormation.getTag()))
							{
								lastFormation = item;
								lastFormation.setBackgroundResource(R.drawable.formation_bg);
								selFormationId = arr.get(i + 10).get("index");
							}
						}
						else
						{
							if (defFormationId == i || num == i)
							{
								lastFormation = item;
								item.setBackgroundResource(R.drawable.formation_bg);
								selFormationId = arr.get(i + 10).get("index");
							}
						}
						item.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								showFormation(Integer.parseInt(v.getTag().toString().split("_")[1]));
								WarpathEmbattleHelp.defFormationId = Integer.parseInt(v.getTag().toString()
										.split("_")[1]);
								GameMain.getInstance().sendMsgToServerCheckWaiting(
										ProtocolDefine.makeProtocolMsg(811, new Object[]
										{ WarpathEmbattleHelp.defFormationId }),
										10815);
								if (lastFormation != null)
								{
									lastFormation.setBackgroundResource(R.drawable.none);
								}
								lastFormation = (ImageView) v;
								lastFormation.setBackgroundResource(R.drawable.formation_bg);
							}
						});
						num++;
					}
					if (selFormationId == -1 && defFormationId != -1)
					{
						selFormationId = defFormationId;
					}
					// Redraws the grid for the formation now selected.
					showFormation(-1);
				}
			}
		});
	}

	/**
	 * 显示阵型
	 */
	private void showFormation(int formationId)
	{
		// Draws the player grid and the NPC grid for one formation, then the general strip. A
		// formationId of -1 keeps selFormationId, and any other value becomes the new selection;
		// if both are -1, formation 0 is drawn. For each slot i it decides open or closed from the
		// game step, fills it from formationList, and gives open slots the drag touch handler.
		if (Log.enable)
		{
			Log.i("showFormation", "formationId=" + formationId);
		}
		if (formationId == -1)
		{
			formationId = selFormationId;
		}
		else
		{
			selFormationId = formationId;
		}
		if (formationId == -1)
		{
			formationId = 0;// 默认选中第一个
		}
		final boolean haveFormation = false;
		// formationId indexes REFERENCE_SCIENCE_ID and the per-formation tables, so it must be a
		// valid formation index.
		int scienceId = FormationDefine.REFERENCE_SCIENCE_ID[formationId];
		int scienceLevel = scienceModelData.getScienceLevelList()[scienceId];
		int currentGameStep = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
		int itemnum = myself_formation_rlFgeneralArea.getChildCount();
		for (int i = 0; i < itemnum; i++)
		{
			RelativeLayout itemGroup = (RelativeLayout) myself_formation_rlFgeneralArea.getChildAt(i);
			TextView name = (TextView) itemGroup.getChildAt(0);
			final ImageView icon = (ImageView) itemGroup.getChildAt(1);
			final ImageView icon_tag = (ImageView) itemGroup.getChildAt(2);

			boolean useFull = false;
			int genId = -1;
			int grid = -1;
			{
				try
				{
					// grid is the game step at which slot i opens for this formation, or -1 if it
					// never opens; the loop takes the last formation index that shares this
					// science id. For example, grid 3 with the player at step 5 makes the slot
					// usable.
					for (int j = 0; j < FormationDefine.REFERENCE_SCIENCE_ID.length; j++)
					{
						if (FormationDefine.REFERENCE_SCIENCE_ID[formationId] == FormationDefine.REFERENCE_SCIENCE_ID[j])
						{
							grid = FormationDefine.getGirdOpenGameStep()[j][i];
						}
					}
					if (grid != -1)
					{
						if (grid >= 0 && currentGameStep >= grid)
						{
							useFull = true;
							if (formationList != null)
							{
								for (int j = 0; j < FormationDefine.REFERENCE_SCIENCE_ID.length; j++)
								{
									if (FormationDefine.REFERENCE_SCIENCE_ID[j] == FormationDefine.REFERENCE_SCIENCE_ID[formationId])
									{
										genId = formationList[j][i];
									}
								}
							}
						}
						else
						{
							genId = -1;
						}
					}
				}
				catch (Exception e)
				{
					// Any error while reading the tables skips this slot and leaves its views as
					// they were.
					if (Log.enable)
					{
						Log.v("formation", "errdata" + formationList);
					}
					continue;
				}

			}
			// Only open slots get the press-and-drag handler.
			if (useFull)
			{
				icon.setOnTouchListener(new View.OnTouchListener()
				{
					@Override
					public boolean onTouch(View v, MotionEvent event)
					{
						// A press makes this slot both the drop target and the remembered slot. It
						// highlights the slot if it holds a general and clears the image on every
						// other slot.
						if (event.getAction() == MotionEvent.ACTION_DOWN)
						{
							selFgeneral = (ImageView) v;
							lastFgeneral = selFgeneral;
							for (int i = 0; i < myself_formation_rlFgeneralArea.getChildCount(); i++)
							{
								RelativeLayout itemGroup = (RelativeLayout) myself_formation_rlFgeneralArea
										.getChildAt(i);
								if (lastFgeneral.getTag().equals(itemGroup.getChildAt(1).getTag())
										&& Integer.valueOf((itemGroup.getChildAt(1).getTag().toString()).split("_")[1]) > -1)
								{
									((ImageView) itemGroup.getChildAt(1)).setImageResource(R.drawable.kuan_inside);
								}
								else
								{
									if (isCheck(Integer.valueOf((String.valueOf(itemGroup.getChildAt(1).getTag()))
											.replace("general_", ""))))
									{
										((ImageView) itemGroup.getChildAt(1)).setImageResource(R.drawable.none);
									}
									else
									{
										((ImageView) itemGroup.getChildAt(1)).setImageResource(R.drawable.none);
									}
								}
							}
							// The drag image takes this slot's picture, tag and size only when no
							// drag is showing and the slot holds a general; onScroll then makes it
							// visible.
							if (dragImage.getVisibility() == View.INVISIBLE
									&& Integer.valueOf((lastFgeneral.getTag().toString()).split("_")[1]) > -1)
							{
								dragImage.setBackgroundDrawable(selFgeneral.getBackground());
								dragImage.setTag(selFgeneral.getTag());
								RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
										selFgeneral.getWidth(), selFgeneral.getHeight());
								dragImage.setLayoutParams(lp);
							}
						}
						else if (event.getAction() == MotionEvent.ACTION_UP)
						{
							endDrag(event);
						}
						return gdetector.onTouchEvent(event);
					}
				});
			}

			// A formation entry whose id is not among the active generals is drawn as an empty
			// slot.
			General gen = null;
			if (genId > -1)
			{
				for (General g : genlist)
				{
					if (genId == g.getRawId())
					{
						gen = g;
						break;
					}
				}
			}

			if (gen != null)
			{
				icon.setBackgroundDrawable(new BitmapDrawable(getResources(), headImage.getData(Integer.valueOf(gen
						.getGeneralRaw().getHeadId()))));
				// The drag, count and update code read this tag back as the slot's general id.
				icon.setTag("general_" + gen.getRawId());
				icon_tag.setBackgroundResource(R.drawable.none);
				// Soldier types other than 0 show the soldier name and a tag icon based on the
				// soldier. Type 0 shows the skill name and a tag icon based on the skill.
				if (gen.getGeneralRaw().getSoldierRaw().getSoldierType() != 0)
				{
					name.setText(gen.getGeneralRaw().getSoldierRaw().getName());
					if (gen.getGeneralRaw().getSoldierRaw().getSoldierType() == 1)
					{
						int soldierId = gen.getGeneralRaw().getSoldierId();
						boolean is = false;
						for (int j = 0; j < jiaduns.length; j++)
						{
							if (soldierId == jiaduns[j])
							{
								is = true;
								break;
							}
						}
						if (is)
						{
							icon_tag.setBackgroundResource(R.drawable.embattle_jiadun);
						}
						else
						{
							icon_tag.setBackgroundResource(SoldgenGeneralTagId(gen.getGeneralRaw().getSoldierRaw()
									.getActionEffectRangeType()));
						}
					}
					else
					{
						int soldierId = gen.getGeneralRaw().getSoldierId();
						boolean is = false;
						for (int j = 0; j < jiaxie.length; j++)
						{
							if (soldierId == jiaxie[j])
							{
								is = true;
								break;
							}
						}
						if (is)
						{
							icon_tag.setBackgroundResource(R.drawable.embattle_jiaxie);
						}
						else
						{
							icon_tag.setBackgroundResource(SoldgenGeneralTagId(gen.getGeneralRaw().getSoldierRaw()
									.getActionEffectRangeType()));
						}
					}
				}
				else
				{
					name.setText(gen.getGeneralRaw().getSkillRaw().getName());
					int skillId = gen.getGeneralRaw().getSkillId();
					boolean is = false;
					for (int j = 0; j < jiadun.length; j++)
					{
						if (skillId == jiadun[j])
						{
							is = true;
							break;
						}
					}
					if (is)
					{
						icon_tag.setBackgroundResource(R.drawable.embattle_jiadun);
					}
					else
					{
						icon_tag.setBackgroundResource(genGeneralTagId(gen.getGeneralRaw().getSkillRaw()
								.getEffectRangeType()));
					}
				}
			}
			else
			{
				// Open slots without a general get general_-1 and the empty grid picture. Closed
				// slots get general_-2 and no picture, and onScroll never picks them as a drop
				// target.
				if (useFull)
				{
					icon.setTag("general_-1");
					name.setText("");
					icon_tag.setBackgroundResource(R.drawable.none);
					icon.setBackgroundResource(R.drawable.formation_grid_normal);
				}
				else
				{
					icon.setTag("general_-2");
					name.setText("");
					icon_tag.setBackgroundResource(R.drawable.none);
					icon.setBackgroundResource(R.drawable.none);
				}
				icon.setImageResource(R.drawable.none);
				name.setText("");
				icon_tag.setBackgroundResource(R.drawable.none);
			}
		}
		// npc阵型
		final boolean havePlayerFormation = haveFormation;
		// The target army comes from WarpathEmbattleHelp._army, a string map whose mapId, id and
		// type entries select it. Type 4 reads troop data from the boss table, keyed by id,
		// instead of from the map's army.
		HashMap<String, String> _army = WarpathEmbattleHelp._army;
		int mapId = Integer.valueOf(_army.get("mapId"));
		WarpathMapRaw warpathMapRaw = WarpathMapRawDataMgr.getInstance().getData(mapId);
		WarpathArmyRaw[] armyRay = warpathMapRaw.getArmyDatas2();
		Log.i("suzhen", "npc的武将数据——————" + armyRay.length);
		WarpathArmyRaw warpathArmyRaw = null;
		BossRaw bossRaw = null;
		// The last army with a matching id wins.
		for (int j = 0; j < armyRay.length; j++)
		{
			if (armyRay[j].getId() == Integer.valueOf(_army.get("id")))
			{
				warpathArmyRaw = armyRay[j];
			}
		}
		if (Integer.valueOf(_army.get("type")) == 4)
		{
			bossRaw = BossEmbattleRawDataMgr.getInstance().getData(Integer.valueOf(_army.get("id")));
		}
		for (int i = 0; i < npc_formation_rlFgeneralArea.getChildCount(); i++)
		{
			RelativeLayout itemGroup = (RelativeLayout) npc_formation_rlFgeneralArea.getChildAt(i);
			final TextView npc_name = (TextView) itemGroup.getChildAt(0);
			final ImageView npc_icon = (ImageView) itemGroup.getChildAt(1);
			final ImageView npc_icon_tag = (ImageView) itemGroup.getChildAt(2);
			boolean useFull = false;
			int npc_fid = -1;
			TroopData[] troopData;
			if (Integer.valueOf(_army.get("type")) == 4)
			{
				troopData = bossRaw.getTroopDatas();
			}
			else
			{
				troopData = warpathArmyRaw.getTroopDatas();
			}
			GeneralRaw generalRaw = null;
			// A slot shows the troop whose formation grid id equals the slot index, the last one
			// if several match.
			for (int j = 0; j < troopData.length; j++)
			{
				if (troopData[j].getFormationGridId() == i)
				{
					npc_fid = troopData[j].getFormationGridId();
					int npc_genId = troopData[j].getGeneralRawId();
					final TroopData npc_troopDatas = troopData[j];
					generalRaw = GeneralRawDataMgr.getInstance().getData(npc_genId);
					// Clicking an NPC icon fills the five popup rows: name with level, soldier
					// name, skill name, current and maximum soldiers, and a fixed morale of 0. It
					// then shows the popup centred, offset by the icon's scroll position.
					npc_icon.setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							if (npc_troopDatas != null)
							{
								GeneralRaw generalRaw = npc_troopDatas.getGeneralRaw();
								SoldierRaw soldierRaw = generalRaw.getSoldierRaw();
								String txt = npc_troopDatas.getGeneralRaw().getColorName() + "<font color='#d6a274'>"
										+ String.format("%s级", npc_troopDatas.getGeneralLevel()) + "</font>";
								_tv1.setText(Html.fromHtml(txt));
								_tv2.setText(Html
										.fromHtml("<font color='#fdc581'>兵种：</font><font color='#d6a274'>"
												+ soldierRaw.getName() + "</font>"));
								_tv3.setText(Html
										.fromHtml("<font color='#fdc581'>战法：</font><font color='#d6a274'>"
												+ generalRaw.getSkillName() + "</font>"));
								_tv4.setText(Html.fromHtml("<font color='#fdc581'>兵力：</font>"
										+ "<font color='#d6a274'>" + npc_troopDatas.getSoldierCurNum() + "/"
										+ npc_troopDatas.getSoldierMaxNum() + "</font>"));
								_tv5.setText(Html.fromHtml("<font color='#fdc581'>士气：</font>"
										+ "<font color='#d6a274'>" + 0 + "</font>"));
								_toast.setGravity(Gravity.CENTER, v.getScrollX(), v.getScrollY());
								_toast.show();
							}
						}
					});
				}
			}

			if (npc_fid != -1)
			{
				npc_icon_tag.setBackgroundResource(R.drawable.none);
				// A head id of 0 falls back to the head of the leader general of the map's first
				// army.
				if (generalRaw.getHeadId() != 0)
				{
					npc_icon.setImageBitmap(headImage.getData(generalRaw.getHeadId()));
				}
				else
				{
					int npcId = armyRay[0].getLeaderGeneralRawId();
					GeneralRaw npc_generalRaw = GeneralRawDataMgr.getInstance().getData(
							armyRay[0].getLeaderGeneralRawId());
					npc_icon.setImageBitmap(headImage.getData(npc_generalRaw.getHeadId()));
				}
				// Uses the same tag icon rules as the player grid, with the NPC mapping methods.
				if (generalRaw.getSoldierRaw().getSoldierType() != 0)
				{
					npc_name.setText(generalRaw.getSoldierRaw().getName());
					if (generalRaw.getSoldierRaw().getSoldierType() == 1)
					{
						int soldierId = generalRaw.getSoldierId();
						boolean is = false;
						for (int j = 0; j < jiaduns.length; j++)
						{
							if (soldierId == jiaduns[j])
							{
								is = true;
								break;
							}
						}
						if (is)
						{
							npc_icon_tag.setBackgroundResource(R.drawable.embattle_jiadun);
						}
						else
						{
							npc_icon_tag.setBackgroundResource(NpcSoldgenGeneralTagId(generalRaw.getSoldierRaw()
									.getActionEffectRangeType()));
						}
					}
					else
					{
						int soldierId = generalRaw.getSoldierId();
						boolean is = false;
						for (int j = 0; j < jiaxie.length; j++)
						{
							if (soldierId == jiaxie[j])
							{
								is = true;
								break;
							}
						}
						if (is)
						{
							npc_icon_tag.setBackgroundResource(R.drawable.embattle_jiaxie);
						}
						else
						{
							npc_icon_tag.setBackgroundResource(NpcSoldgenGeneralTagId(generalRaw.getSoldierRaw()
									.getActionEffectRangeType()));
						}
					}
				}
				else
				{
					npc_name.setText(generalRaw.getSkillRaw().getName());
					int skillId = generalRaw.getSkillId();
					boolean is = false;
					for (int j = 0; j < jiadun.length; j++)
					{
						if (skillId == jiadun[j])
						{
							is = true;
							break;
						}
					}
					if (is)
					{
						npc_icon_tag.setBackgroundResource(R.drawable.embattle_jiadun);
					}
					else
					{
						npc_icon_tag.setBackgroundResource(NpcgenGeneralTagId(generalRaw.getSkillRaw()
								.getEffectRangeType()));
					}
				}
			}
			else
			{
				// Slots without a troop are blanked.
				npc_icon.setImageResource(R.drawable.none);
				npc_name.setText("");
				npc_icon_tag.setBackgroundResource(R.drawable.none);
			}
		}
		// The general strip is rebuilt last, because its highlights depend on the selFormationId
		// set above.
		showGeneral();
	}

	/**
	 * Maps a skill's effect range type to its tag icon. Types 0, 5, 8 and 10 share embattle_dange,
	 * 7 and 9 use the jiaqi icons, and unlisted types such as 6 or 11 give none.
	 */
	private int genGeneralTagId(int type)
	{
		int id = R.drawable.none;
		switch (type)
		{
		case 0:
			id = R.drawable.embattle_dange;
			break;
		case 1:
			id = R.drawable.embattle_hengpai;
			break;
		case 2:
			id = R.drawable.embattle_zongpai;
			break;
		case 3:
			id = R.drawable.embattle_zhouwei;
			break;
		case 4:
			id = R.drawable.embattle_quanti;
			break;
		case 5:
			id = R.drawable.embattle_dange;
			break;
		case 7:
			id = R.drawable.embattle_dangejiaqi;
			break;
		case 8:
			id = R.drawable.embattle_dange;
			break;
		case 9:
			id = R.drawable.embattle_quantijiaqi;
			break;
		case 10:
			id = R.drawable.embattle_dange;
			break;
		case 12:
			id = R.drawable.embattle_zongpai;
			break;
		default:
			break;
		}
		return id;
	}

	/**
	 * The soldier version of genGeneralTagId. Here type 6 maps to embattle_quantijiaqi, while 8
	 * and 9 are not listed and give none.
	 */
	private int SoldgenGeneralTagId(int type)
	{
		int id = R.drawable.none;
		switch (type)
		{
		case 0:
			id = R.drawable.embattle_dange;
			break;
		case 1:
			id = R.drawable.embattle_hengpai;
			break;
		case 2:
			id = R.drawable.embattle_zongpai;
			break;
		case 3:
			id = R.drawable.embattle_zhouwei;
			break;
		case 4:
			id = R.drawable.embattle_quanti;
			break;
		case 5:
			id = R.drawable.embattle_dange;
			break;
		case 6:
			id = R.drawable.embattle_quantijiaqi;
			break;
		case 7:
			id = R.drawable.embattle_dangejiaqi;
			break;
		case 10:
			id = R.drawable.embattle_dange;
			break;
		case 12:
			id = R.drawable.embattle_zongpai;
			break;
		default:
			break;
		}
		return id;
	}

	/**
	 * Same mapping as genGeneralTagId, used for the NPC grid.
	 */
	private int NpcgenGeneralTagId(int type)
	{
		int id = R.drawable.none;
		switch (type)
		{
		case 0:
			id = R.drawable.embattle_dange;
			break;
		case 1:
			id = R.drawable.embattle_hengpai;
			break;
		case 2:
			id = R.drawable.embattle_zongpai;
			break;
		case 3:
			id = R.drawable.embattle_zhouwei;
			break;
		case 4:
			id = R.drawable.embattle_quanti;
			break;
		case 5:
			id = R.drawable.embattle_dange;
			break;
		case 7:
			id = R.drawable.embattle_dangejiaqi;
			break;
		case 8:
			id = R.drawable.embattle_dange;
			break;
		case 9:
			id = R.drawable.embattle_quantijiaqi;
			break;
		case 10:
			id = R.drawable.embattle_dange;
			break;
		case 12:
			id = R.drawable.embattle_zongpai;
			break;
		default:
			break;
		}
		return id;
	}

	/**
	 * Same mapping as SoldgenGeneralTagId, used for the NPC grid.
	 */
	private int NpcSoldgenGeneralTagId(int type)
	{
		int id = R.drawable.none;
		switch (type)
		{
		case 0:
			id = R.drawable.embattle_dange;
			break;
		case 1:
			id = R.drawable.embattle_hengpai;
			break;
		case 2:
			id = R.drawable.embattle_zongpai;
			break;
		case 3:
			id = R.drawable.embattle_zhouwei;
			break;
		case 4:
			id = R.drawable.embattle_quanti;
			break;
		case 5:
			id = R.drawable.embattle_dange;
			break;
		case 6:
			id = R.drawable.embattle_quantijiaqi;
			break;
		case 7:
			id = R.drawable.embattle_dangejiaqi;
			break;
		case 10:
			id = R.drawable.embattle_dange;
			break;
		case 12:
			id = R.drawable.embattle_zongpai;
			break;
		default:
			break;
		}
		return id;
	}

	/**
	 * True when genId appears in the selected formation's row of formationList. It is false while
	 * no formation is selected, or when that row is out of range or empty. The strip uses it to
	 * mark generals that are already placed.
	 */
	private Boolean isCheck(int genId)
	{
		Boolean isCheck = false;
		if (selFormationId == -1)
		{
			isCheck = false;
		}
		else
		{
			if (formationList != null && formationList.length > selFormationId
					&& formationList[selFormationId].length > 0)
			{
				for (int itemFId : formationList[selFormationId])
				{
					if (itemFId == genId)
					{
						isCheck = true;
						break;
					}
				}
			}
		}
		return isCheck;
	}

	/**
	 * Draws a formation thumbnail: the grid background plus one block per slot. A slot gets the
	 * open block when its opening step is not -1 and the player has reached it. The source bitmaps
	 * are recycled after drawing, and the new bitmap goes to the caller.
	 */
	private Bitmap getFormationImage(int formationId)
	{
		Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.formation_grid);

		Bitmap block_0 = BitmapFactory.decodeResource(getResources(), R.drawable.formation_block_0);
		Bitmap block_1 = BitmapFactory.decodeResource(getResources(), R.drawable.formation_block_1);

		int[][] pos_xy;
		// Slot offsets go column by column from the right: slots 0 to 2 sit at the largest x and
		// slots 6 to 8 at the smallest, each column from top to bottom. Smaller screens use a 14
		// px step instead of 21.
		if (ClientConfig.isOver800x480())
		{
			pos_xy = new int[][]
			{
			{ 48, 5 }, { 48, 26 }, { 48, 47 }, { 27, 5 }, { 27, 26 }, { 27, 47 }, { 6, 5 }, { 6, 26 }, { 6, 47 } };
		}
		else
		{
			pos_xy = new int[][]
			{
			{ 32, 4 }, { 32, 18 }, { 32, 32 }, { 18, 4 }, { 18, 18 }, { 18, 32 }, { 4, 4 }, { 4, 18 }, { 4, 32 } };
		}

		Bitmap bmpTemp = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(bmpTemp);
		cv.drawBitmap(bg, 0, 0, null);

		for (int i = 0; i < pos_xy.length; i++)
		{
			int scienceId = FormationDefine.REFERENCE_SCIENCE_ID[formationId];
			short scienceLevel = scienceLevelList[scienceId];
			int gameStep = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
			// Unlike showFormation, this uses the formation index directly as the row of the
			// opening table.
			int grid = FormationDefine.getGirdOpenGameStep()[formationId][i];
			if (grid > -1 && gameStep >= grid)
			{
				cv.drawBitmap(block_1, pos_xy[i][0], pos_xy[i][1], null);
			}
			else
			{
				cv.drawBitmap(block_0, pos_xy[i][0], pos_xy[i][1], null);
			}
		}

		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore();

		bg.recycle();
		block_0.recycle();
		block_1.recycle();
		return bmpTemp;
	}

	private int getDisplayW()
	{
		return 1;
	}

	/**
	 * Reloads model data by kind: -1 reloads everything, 0 the general list, 2 the default
	 * formation, and 1 the formation list and science levels. It only refreshes fields; callers
	 * redraw afterwards.
	 */
	@Override
	public void setNewDate(int dType)
	{
		// 武将列表
		if (dType == -1 || dType == 0)
		{
			genlist = genModelData.getActiveGeneralList();
		}
		// This runs for every kind, so genlist must already be loaded when dType is 1 or 2.
		Log.i("suzhen", "genlist_____" + genlist.size());
		// 默认阵法
		if (dType == -1 || dType == 2)
		{
			// A new default resets the drawn formation to it and copies it into
			// WarpathEmbattleHelp.
			defFormationId = formationModelData.getDefaultFormationId();
			WarpathEmbattleHelp.defFormationId = defFormationId;
			selFormationId = defFormationId;

		}
		// 阵法列表
		if (dType == -1 || dType == 1)
		{
			formationList = formationModelData.getFormationList();
			scienceLevelList = scienceModelData.getScienceLevelList();

			Log.i("suzhen", "formationList_____" + formationList.length);
			Log.i("suzhen", "scienceLevelList_____" + scienceLevelList.length);
		}
	}

	/**
	 * 武将列表
	 */
	private void showGeneral()
	{

		// Rebuilds the strip of active generals from genlist. It marks which generals are placed
		// in the selected formation and which one is selected, and wires the strip's press, drag
		// and page arrows. With an empty list it returns and leaves the strip as it was.
		if (genlist == null || genlist.size() == 0)
		{
			return;
		}
		general_group.removeAllViews();
		View guideGeneralView = null;
		for (int i = 0; i < genlist.size(); i++)
		{
			final General general = genlist.get(i);
			View view;
			boolean itemGenCheck = isCheck(general.getRawId());
			view = GameMain
					.getInstance()
					.getActivity()
					.getLayoutInflater()
					.inflate(R.layout.warpath_embattle_general_listitem, null,
							false);
			final ImageView imageView = (ImageView) view
					.findViewById(R.id.general_item);
			if (ClientConfig.isOver1280X800()) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView
						.getLayoutParams();
				layoutParams.rightMargin = ClientConfig.dip2px(8);
				imageView.setLayoutParams(layoutParams);
			}
			imageView.setBackgroundDrawable(new BitmapDrawable(getResources(),
					headImage.getData(Integer.valueOf(genlist.get(i)
							.getGeneralRaw().getHeadId()))));
			imageView.setTag("general_" + general.getRawId());
			// lastGeneral survives rebuilds, so matching by tag moves it onto the new view for the
			// same general; on the first build it is the first item.
			if (lastGeneral == null) {
				lastGeneral = imageView;
			}
			// The selected item shows kuan_inside_active if placed and kuan_inside if not. Other
			// items show kuan_inside_normal if placed and nothing if not.
			if (lastGeneral != null
					&& lastGeneral.getTag().equals(imageView.getTag())) {
				lastGeneral = imageView;
				if (itemGenCheck) {
					lastGeneral.setImageResource(R.drawable.kuan_inside_active);
				} else {
					lastGeneral.setImageResource(R.drawable.kuan_inside);
				}
			} else {
				if (itemGenCheck) {
					imageView.setImageResource(R.drawable.kuan_inside_normal);

				} else
				{
					imageView.setImageResource(R.drawable.none);
				}
			}
			imageView.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					// A press fills the drag image with the general's head and moves the
					// selection. It also forgets the last pressed grid slot, so a drop outside the
					// grid empties nothing, and records the general for onShowPress.
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						ImageView view = (ImageView) v;

						if (dragImage.getVisibility() == View.INVISIBLE)
						{ // 拖动图片取该武将头像
							view = (ImageView) v;
							dragImage.setBackgroundDrawable(view.getBackground());
							dragImage.setTag(v.getTag());
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(view.getWidth(),
									view.getHeight());
							dragImage.setLayoutParams(lp);
						}
						if (null != lastGeneral && !lastGeneral.getTag().equals(view.getTag()))
						{
							int itemGenId = Integer.valueOf((lastGeneral.getTag().toString()).split("_")[1]);
							if (isCheck(itemGenId))
							{
								lastGeneral.setImageResource(R.drawable.kuan_inside_normal);
							}
							else
							{
								lastGeneral.setImageResource(R.drawable.none);
							}
						}

						lastGeneral = view;
						int itemGenId = Integer.valueOf((view.getTag().toString()).split("_")[1]);
						if (isCheck(itemGenId))
						{
							lastGeneral.setImageResource(R.drawable.kuan_inside_active);
						}
						else
						{
							lastGeneral.setImageResource(R.drawable.kuan_inside);
						}
						lastFgeneral = null;

						helpGeneral = general;
						isShowGeneral = true;

					}

					else if (event.getAction() == MotionEvent.ACTION_UP)
					{
						endDrag(event);
					}
					return gdetector.onTouchEvent(event);
				}
			});
			general_group.addView(view);
			
			
			// The item for raw id 41 is recorded as guide anchor 617 after the loop.
			if(general.getRawId()==41)
			{
				guideGeneralView=view;
			}
		}
		if (genShowId == -1 && genlist.size() > 0)
		{
			genShowId = genlist.get(0).getRawId();
		}
		// Each arrow click scrolls the strip one step and changes generalposition, the left arrow
		// adding 1 and the right subtracting 1. It then posts message 10816 to the main thread.
		general_ivleft.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				general_scrollView.arrowScroll(View.FOCUS_LEFT);
				WarpathEmbattleHelp.generalposition++;
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(10816));
			}
		});
		general_ivright.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				general_scrollView.arrowScroll(View.FOCUS_RIGHT);
				WarpathEmbattleHelp.generalposition--;
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(10816));
			}
		});
		// With more than ten generals, the left arrow shows only away from position 0 and the
		// right arrow only at 0. With ten or fewer generals, both arrows stay hidden.
		if (WarpathEmbattleHelp.generalposition == 0 && genlist.size() > 10)
		{
			general_ivleft.setBackgroundResource(R.drawable.battle_net_team_page_left_down);
			general_ivleft.setVisibility(View.INVISIBLE);
			general_ivright.setBackgroundResource(R.drawable.battle_net_team_page_right_normal);
			general_ivright.setVisibility(View.VISIBLE);
		}
		else if (WarpathEmbattleHelp.generalposition == 0 && genlist.size() <= 10)
		{
			general_ivleft.setBackgroundResource(R.drawable.battle_net_team_page_left_down);
			general_ivleft.setVisibility(View.INVISIBLE);
			general_ivright.setBackgroundResource(R.drawable.battle_net_team_page_right_down);
			general_ivright.setVisibility(View.INVISIBLE);
		}
		else if (WarpathEmbattleHelp.generalposition != 0 && genlist.size() > 10)
		{
			general_ivleft.setBackgroundResource(R.drawable.battle_net_team_page_left_normal);
			general_ivleft.setVisibility(View.VISIBLE);
			general_ivright.setBackgroundResource(R.drawable.battle_net_team_page_right_down);
			general_ivright.setVisibility(View.INVISIBLE);
		}
		else if (WarpathEmbattleHelp.generalposition != 0 && genlist.size() <= 10)
		{
			general_ivleft.setBackgroundResource(R.drawable.battle_net_team_page_left_down);
			general_ivleft.setVisibility(View.INVISIBLE);
			general_ivright.setBackgroundResource(R.drawable.battle_net_team_page_right_down);
			general_ivright.setVisibility(View.INVISIBLE);
		}
		
		
			if(guideGeneralView!=null){
				GuideWidgetManager.getInstance().recordLocation(617, guideGeneralView);
			}
		
	}

	/**
	 * 高亮已上阵武将
	 * 
	 * @param genId
	 */
	private void setHeightLight(String genId)
	{
		// Highlights the grid slot whose id, compared as text, equals genId and blanks the others;
		// tags without an underscore are skipped.
		for (int i = 0; i < myself_formation_rlFgeneralArea.getChildCount(); i++)
		{
			RelativeLayout itemGroup = (RelativeLayout) myself_formation_rlFgeneralArea.getChildAt(i);
			final ImageView item = (ImageView) itemGroup.getChildAt(1);
			if ((item.getTag().toString()).split("_").length >= 2)
			{
				if ((item.getTag().toString()).split("_")[1].equals(genId))
				{
					item.setImageResource(R.drawable.kuan_inside);
				}
				else
				{
					item.setImageResource(R.drawable.none);
				}
			}
		}
	}

	/**
	 * 更新阵法
	 */
	private void updateFormation()
	{
		// Reads the grid back from the icon tags in slot order and sends it with selFormationId as
		// message 810. Negative ids, including closed slots at -2, go out as -1; for example, tags
		// general_12, general_-2 and general_-1 give [12,-1,-1].
		int[] genList =
		{ -1, -1, -1, -1, -1, -1, -1, -1, -1 };
		int genId = -1;

		JSONArray ja = new JSONArray();
		for (int i = 0; i < myself_formation_rlFgeneralArea.getChildCount(); i++)
		{
			RelativeLayout itemGroup = (RelativeLayout) myself_formation_rlFgeneralArea.getChildAt(i);
			final ImageView item = (ImageView) itemGroup.getChildAt(1);
			if ((item.getTag().toString()).split("_").length >= 2)
			{
				genId = Integer.valueOf((item.getTag().toString()).split("_")[1]);
			}
			if (genId < 0)
			{
				genId = -1;
			}
			genList[i] = genId;
			ja.put(genList[i]);
		}
		int nums = 0;
		for (int i = 0; i < genList.length; i++)
		{
			if (genList[i] > 0)
			{
				nums++;
			}
		}
		// If more than five generals with ids above 0 are placed, it shows the cap message and
		// sends nothing.
		if (nums > 5)
		{
			ToastMgr.getInstance().showToast("上古遗阵上阵武将数量最多为5位");
		}
		else
		{
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(810, new Object[]
					{ selFormationId, ja }),
					0);
		}

	}

	/**
	 * Long presses are only logged.
	 */
	@Override
	public void onLongPress(MotionEvent e)
	{
		if (Log.enable)
		{
			Log.v("formation", "onLongPress");
		}
	}

	/**
	 * Applies a drop while the drag image is showing. Inside the grid it swaps: a slot holding the
	 * dragged tag takes the target's picture and tag, then the target takes the dragged ones. So
	 * dragging slot A onto slot B exchanges them, and dropping a strip general already placed at C
	 * onto B swaps C and B. Outside the grid, the last pressed slot is emptied. Any change goes
	 * through updateFormation.
	 */
	private void endDrag(MotionEvent event)
	{
		if (dragImage.getVisibility() == View.VISIBLE)
		{
			Boolean mustUpdate = false;

			int posX = (int) event.getRawX();
			int posY = (int) event.getRawY();
			int[] location = new int[2];
			myself_formation_rlFgeneralArea.getLocationInWindow(location);
			int areaX = location[0];
			int areaY = location[1];
			int areaXMax = areaX + myself_formation_rlFgeneralArea.getWidth();
			// The grid area is checked on x and on its top and bottom edges.
			if (posX >= areaX && posX <= areaXMax && posY >= areaY
					&& posY <= areaY + myself_formation_rlFgeneralArea.getHeight())
			{
				if (Log.enable)
				{
					Log.e("--do select--", posY + "|" + posY);
				}
				if (null != selFgeneral)
				{

					for (int i = 0; i < myself_formation_rlFgeneralArea.getChildCount(); i++)
					{
						RelativeLayout viewGroup = (RelativeLayout) myself_formation_rlFgeneralArea.getChildAt(i);
						TextView childAt = (TextView) viewGroup.getChildAt(0);
						final ImageView item = (ImageView) viewGroup.getChildAt(1);
						if (item.getTag().equals(dragImage.getTag()))
						{
							// The target itself is skipped, so dropping a slot onto itself changes
							// nothing.
							if (!selFgeneral.getTag().equals(item.getTag()))
							{
								// With five generals placed, a move into an empty slot (id below
								// 0) is refused with the cap message.
								if (getUpPosition()
										&& Integer.valueOf((item.getTag().toString()).split("_")[1]) < 0)
								{
									ToastMgr.getInstance().showToast("上古遗阵上阵武将数量最多为5位");
								}
								else
								{
									item.setBackgroundDrawable(selFgeneral.getBackground());
									item.setTag(selFgeneral.getTag());
									mustUpdate = true;
								}
							}
						}
					}
					if (!selFgeneral.getTag().equals(dragImage.getTag()))
					{
						// Uses the same cap check, applied to the target slot.
						if (getUpPosition() && Integer.valueOf((selFgeneral.getTag().toString()).split("_")[1]) < 0)
						{
							ToastMgr.getInstance().showToast("上古遗阵上阵武将数量最多为5位");
						}
						else
						{
							selFgeneral.setBackgroundDrawable(dragImage.getBackground());
							selFgeneral.setTag(dragImage.getTag());
							selFgeneral = null;
							mustUpdate = true;
						}
					}
				}
			}
			else
			{
				// Dropped outside the grid: a pressed grid slot that holds a general is reset to
				// empty, which removes that general from the formation.
				if (null != lastFgeneral
						&& Integer.valueOf((lastFgeneral.getTag().toString()).split("_")[1]) > -1)
				{
					lastFgeneral.setBackgroundResource(R.drawable.formation_grid_normal);
					lastFgeneral.setTag("general_-1");
					mustUpdate = true;
				}
			}
			if (mustUpdate)
			{
				updateFormation();
				// Rehighlights the genShowId general's slot after the change.
				setHeightLight(String.valueOf(genShowId));
			}

			// Hiding the image and clearing its tag disarms the drag, so the next onScroll does
			// not show it again.
			dragImage.setVisibility(View.INVISIBLE);
			dragImage.setTag(null);
		}
	}

	/**
	 * A release anywhere on the view ends a drag, and every event then goes to gdetector.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			endDrag(event);
		}
		return gdetector.onTouchEvent(event);
	}

	/**
	 * Returning true marks the down event as handled, so the view keeps getting the later events
	 * of the gesture.
	 */
	@Override
	public boolean onDown(MotionEvent e) // 按下时的事件
	{
		return true;
	}

	/**
	 * Fires after a held press. For a pressed strip general it posts message -707 with that
	 * General to the main thread, only once per press.
	 */
	@Override
	public void onShowPress(MotionEvent e) // 只有按下事件
	{
		if (null != helpGeneral && isShowGeneral)
		{
			isShowGeneral = false;
			GameMain.getInstance()
					.sendMsgToMainThread(
							MessageFactory.creatMessage(-707, helpGeneral));
		}

	}

	/**
	 * Clears the general recorded by the last press.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) // 弹起时的事件
	{
		helpGeneral = null;
		return false;
	}

	/**
	 * Drives the drag: it shows the armed drag image, picks the open slot under the finger as the
	 * drop target, and moves the image with the finger inside the drag limits. It always returns
	 * false.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		if (Log.enable)
		{
			Log.v("formation", "onScroll");
		}
		// The image appears on the first scroll after a press has given it a tag.
		if (dragImage.getVisibility() == View.INVISIBLE && dragImage.getTag() != null)
		{
			dragImage.setVisibility(View.VISIBLE);
		}
		if (dragImage.getVisibility() == View.VISIBLE)
		{
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dragImage.getWidth(),
					dragImage.getHeight());
			int posX = (int) e2.getRawX();
			int posY = (int) e2.getRawY();
			int[] location = new int[2];
			myself_formation_rlFgeneralArea.getLocationInWindow(location);
			int areaX = location[0];
			int areaY = location[1];
			int areaXMax = areaX + myself_formation_rlFgeneralArea.getWidth();

			// Slots are only hit-tested while the finger is within the grid's x range and below
			// its top.
			if (posX >= areaX && posX <= areaXMax && posY >= areaY)
			{
				for (int i = 0; i < myself_formation_rlFgeneralArea.getChildCount(); i++)
				{
					RelativeLayout itemGroup = (RelativeLayout) myself_formation_rlFgeneralArea.getChildAt(i);
					ImageView item = (ImageView) itemGroup.getChildAt(1);
					item.getLocationInWindow(location);
					// Each slot's hit box extends 5 px beyond its left and top edges, and the
					// first slot hit wins. Closed slots (-2) are skipped.
					areaX = location[0] - 5;
					areaY = location[1] - 5;
					areaXMax = areaX + item.getWidth() + 5;
					int areaYMax = areaY + item.getHeight() + 5;
					if (posX >= areaX && posX <= areaXMax && posY >= areaY && posY <= areaYMax)
					{
						if (Integer.valueOf((item.getTag().toString()).split("_")[1]) > -2)
						{
							if (Log.enable)
							{
								Log.v("formation", "ontouchOver " + i + "|" + areaX + "_" + areaY + "|" + posX + "_"
										+ posY);
							}
							if (null != selFgeneral && !selFgeneral.equals(item))
							{
								selFgeneral.setImageResource(R.drawable.none);
							}
							selFgeneral = item;
							selFgeneral.setImageResource(R.drawable.kuan_inside);
							break;
						}
					}
				}
			}
			// Places the image so that the finger sits two thirds of the way across it, minus the
			// centring offset. For example, raw x 400, width 60 and differX 80 give a left margin
			// of 400 - 40 - 80 = 280.
			int setmgX = posX - dragImage.getWidth() * 2 / 3 - differX;
			int setmgY = posY - dragImage.getHeight() * 2 / 3 - differY;
			// The margins are clamped so the image stays inside the left and top limits, and
			// inside the right and bottom limits minus its own size.
			if (setmgX <= dragmaxL)
			{
				setmgX = dragmaxL;
			}
			if (setmgY <= dragmaxT)
			{
				setmgY = dragmaxT;
			}
			if (setmgX >= dragmaxR - dragImage.getWidth())
			{
				setmgX = dragmaxR - dragImage.getWidth();
			}
			if (setmgY >= dragmaxB - dragImage.getHeight())
			{
				setmgY = dragmaxB - dragImage.getHeight();
			}
			lp.setMargins(setmgX, setmgY, 0, 0);

			dragImage.setLayoutParams(lp);
		}
		return false;
	}

	/**
	 * Notified of a fling event when it occurs with the initial onDown
	 * MotionEvent and the matching up MotionEvent. The calculated velocity is
	 * supplied along the x and y axis in pixels per second.
	 * 
	 * @param e1
	 *            The first down motion event that started the fling.
	 * @param e2
	 *            The move motion event that triggered the current onFling.
	 * @param velocityX
	 *            The velocity of this fling measured in pixels per second along
	 *            the x axis.
	 * @param velocityY
	 *            The velocity of this fling measured in pixels per second along
	 *            the y axis.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// Flings do nothing; the drag follows onScroll only.
		return false;
	}

	/**
	 * Lets the controller attach the attack action to the attack button.
	 */
	@Override
	public void setEmbattleAttackOnclick(View.OnClickListener onClickListener)
	{
		embattle_attack.setOnClickListener(onClickListener);
	}
}

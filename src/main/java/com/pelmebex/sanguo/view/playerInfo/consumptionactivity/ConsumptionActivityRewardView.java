/*
 * Renders a points-exchange shop as an Android view: two grids of gift packs, a detail panel for
 * the selected pack, a claim button and a live countdown. Inflation wires the child views,
 * installs the controller and loads the packs from the GameModel consumption model. Packs allowing
 * more than 10 claims go to the reward grid and the rest to the bag grid, each sorted by price.
 * Both grids share one selection, tracked through selectGrid and each object's st flag.
 * setPlayerDetail updates points and remaining claims from server data. onTimeTick runs the
 * countdown, which can extend past the end time into a two-day exchange window.
 */
package com.pelmebex.sanguo.view.playerInfo.consumptionactivity;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.ConsumptionActivityMessageModel;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class ConsumptionActivityRewardView extends
		GameViewBase<IConsumptionActivityRewardView> implements
		IConsumptionActivityRewardView, TimeTickTask.TimeTickListener {
	private static final String TAG = ConsumptionActivityRewardView.class
			.getSimpleName();

	private Button _directions_btn;
	private Button _toRecharge_btn;
	private Button _getReward_btn;
	private TextView _tvName;
	private TextView _tvPoint;
	private TextView _tvtimes;
	private TextView _tvContent;
	private FlickerText _points;
	private TextView _activitydays;
	private TextView _activitytime;
	private GridView giftBagGrid;
	private GridView giftRewardGrid;
	MyCustomAdapter giftBagAdapter;
	MyCustomAdapter giftRewardAdapter;
	/**
	 * Both lists are rebuilt by LoadPreferenceActivityData and read directly by the adapters, so
	 * getCount and getView always reflect their current contents.
	 */
	ArrayList<GridObject> giftBagObjects = new ArrayList<GridObject>();
	ArrayList<GridObject> giftRewardObjects = new ArrayList<GridObject>();

	/**
	 * The pack shown in the detail panel and targeted by the claim button; it can come from either
	 * grid, and st == 1 on it draws the highlight overlay.
	 */
	private GridObject selectGrid = null;

	/** 初始化为0 */
	private int point = 0;
	/** 活动结束时间 */
	private long timestamp = 0L;

	boolean[] giftBagState = new boolean[10];
	/**
	 * True while the server time is before the activity end; false during the exchange window
	 * after it, which switches the countdown label.
	 */
	boolean activityFlag = true;
	/**
	 * Set only once the exchange window has also run out; getGiftReward refuses claims from then
	 * on.
	 */
	boolean activityIsEnd = false;
	/** 是否是兑换状态 */
	boolean isGiftState = false;
	/**
	 * Claimed counts from the previous setPlayerDetail call, indexed like GridObject.getIndex();
	 * used so each call subtracts only the newly claimed amount.
	 */
	private int[] preHaveGet = null;

	private ConsumptionActivityMessageModel activityMessage;

	/**
	 * Indexed by a bag-grid object's pid in MyCustomAdapter.getView, so pid values from the server
	 * must stay within this array's bounds.
	 */
	private int[] giftBoxImgs = { R.drawable.giftbox_boxvip1,
			R.drawable.giftbox_boxvip1, R.drawable.giftbox_boxvip3,
			R.drawable.giftbox_boxvip4, R.drawable.giftbox_boxvip8,
			R.drawable.giftbox_boxvip9, R.drawable.giftbox_boxvip12, };
	private int giftBoxImgs2[] = { R.drawable.giftbag_gold,
			R.drawable.giftbag_gold, R.drawable.giftbag_gold,
			R.drawable.giftbag_silver, R.drawable.giftbag_gold,
			R.drawable.giftbag_jg, R.drawable.giftbag_order,
			R.drawable.giftbag_ww, R.drawable.consumption_hunshi,
			R.drawable.giftbag_gold, R.drawable.giftbag_gold,
			R.drawable.beauty_show_fragment, R.drawable.honour,
			R.drawable.war_record, R.drawable.blue_lifesoul,
			R.drawable.purple_lifesoul,
			R.drawable.material_collection_feather_reward,
			R.drawable.material_collection_shell_reward,
			R.drawable.material_collection_wood_reward,
			R.drawable.material_collection_jade_reward,
			R.drawable.material_collection_copper_reward,
			R.drawable.shenwu_icon, R.drawable.badge_chip,
			R.drawable.badge_chip,
	};

	public ConsumptionActivityRewardView(Context context) {
		super(context);
	}

	public ConsumptionActivityRewardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ConsumptionActivityRewardView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The listener is registered only while attached, so the countdown never updates a
		// detached view; onTimeTick may also unregister itself early.
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// setupViews must run first, because the controller and RefreshActivityData both use the
		// child views and adapters it assigns.
		setupViews();
		setController(new ConsumptionActivityRewardViewController(this));
		RefreshActivityData();
		// When UnionSet.isVietnamVersion is set, three labels are shrunk: to 8sp in
		// high-definition mode, otherwise to a fixed 12 pixels.
		if (UnionSet.isVietnamVersion) {
			if (ClientConfig.isHighDefinitionMode()) {
				_activitydays.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				TextView j = (TextView) findViewById(R.id.consumptionactivity_jifen);
				j.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_points.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			} else {
				_activitydays.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
				TextView j = (TextView) findViewById(R.id.consumptionactivity_jifen);
				j.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
				_points.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
			}
		}

	}

	private void setupViews() {
		_directions_btn = (Button) findViewById(R.id.consumptionactivity_directions_btn);
		_toRecharge_btn = (Button) findViewById(R.id.consumptionactivity_toRecharge_btn);
		_getReward_btn = (Button) findViewById(R.id.consumptionactivity_getreward_btn);
		_tvName = (TextView) findViewById(R.id.consumptionactivity_tvName);
		_tvPoint = (TextView) findViewById(R.id.consumptionactivity_tvPoint);
		_tvtimes = (TextView) findViewById(R.id.consumptionactivity_tvtimes);
		_tvContent = (TextView) findViewById(R.id.consumptionactivity_tvContent);
		_points = (FlickerText) findViewById(R.id.consumptionactivity_point);
		_activitydays = (TextView) findViewById(R.id.consumptionactivity_activityday);
		_activitytime = (TextView) findViewById(R.id.consumptionactivity_activitytime);
		giftBagGrid = (GridView) findViewById(R.id.consumptionactivity_giftbag);
		giftRewardGrid = (GridView) findViewById(R.id.consumptionactivity_gfitreward);
		giftBagAdapter = new MyCustomAdapter(getContext(), true);
		giftBagGrid.setAdapter(giftBagAdapter);
		giftRewardAdapter = new MyCustomAdapter(getContext(), false);
		giftRewardGrid.setAdapter(giftRewardAdapter);
		// Clearing st on every object in both lists before selecting keeps exactly one highlighted
		// item across the two grids; the refreshes then redraw both grids and the detail panel.
		giftBagGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for (int i = 0; i < giftBagObjects.size(); i++) {
					giftBagObjects.get(i).setSt(0);
				}
				for (int i = 0; i < giftRewardObjects.size(); i++) {
					giftRewardObjects.get(i).setSt(0);
				}
				selectGrid = giftBagObjects.get(position);
				RefreshLeftObjectData();
				RefreshRightObjectData();
			}
		});

		giftRewardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for (int i = 0; i < giftBagObjects.size(); i++) {
					giftBagObjects.get(i).setSt(0);
				}
				for (int i = 0; i < giftRewardObjects.size(); i++) {
					giftRewardObjects.get(i).setSt(0);
				}
				selectGrid = giftRewardObjects.get(position);
				RefreshLeftObjectData();
				RefreshRightObjectData();
			}
		});
	}

	@Override
	public void setOnRechargeClickListener(View.OnClickListener onClick) {
		_toRecharge_btn.setOnClickListener(onClick);
	}

	@Override
	public void setPlayerDetail(ConsumptionActivityPlayerInfoObject object) {
		int[] haveGet = null;
		ConsumptionActivityPlayerInfoObject co;
		ArrayList<Integer> canGetGiftBagArray = new ArrayList<Integer>();
		co = object;
		// A cp of -99 means no point value was sent, so the current point total is kept.
		if (co.getCp() != -99) {
			point = co.getCp();
		}

		if (co.getCgga() != null) {
			haveGet = co.getCgga();
		}

		int newAn;
		// On the first call the full claimed count is subtracted from each pack's server limit.
		// Later calls subtract only the difference from the previous snapshot, because an was
		// already reduced. Example: limit 5, first haveGet 2 gives an = 3; a later haveGet of 3
		// against preHaveGet 2 subtracts 1, giving 2.
		if (preHaveGet == null) {
			for (int i = 0; i < giftBagObjects.size(); i++) {
				newAn = giftBagObjects.get(i).getAn()
						- (haveGet[giftBagObjects.get(i).getIndex()]);
				if (newAn <= 0) {
					giftBagObjects.get(i).setAn(0);
				} else {
					giftBagObjects.get(i).setAn(newAn);
					canGetGiftBagArray.add(giftBagObjects.get(i).getPri());
				}
			}

			for (int i = 0; i < giftRewardObjects.size(); i++) {
				// Reward entries whose an is 10000 or more count as unlimited
				// (RefreshRightObjectData shows them as 无限次). They are never decremented and never
				// added to the claimable prices.
				if (giftRewardObjects.get(i).getAn() < 10000) {
					newAn = giftRewardObjects.get(i).getAn()
							- (haveGet[giftRewardObjects.get(i).getIndex()]);
					if (newAn <= 0) {
						giftRewardObjects.get(i).setAn(0);
					} else {
						giftRewardObjects.get(i).setAn(newAn);
						canGetGiftBagArray.add(giftRewardObjects.get(i).getPri());
					}
				}
			}
		} else {
			for (int i = 0; i < giftBagObjects.size(); i++) {
				newAn = giftBagObjects.get(i).getAn()
						- (haveGet[giftBagObjects.get(i).getIndex()] - preHaveGet[giftBagObjects
								.get(i).getIndex()]);
				if (newAn <= 0) {
					giftBagObjects.get(i).setAn(0);
				} else {
					giftBagObjects.get(i).setAn(newAn);
					canGetGiftBagArray.add(giftBagObjects.get(i).getPri());
				}
			}

			for (int i = 0; i < giftRewardObjects.size(); i++) {
				if (giftRewardObjects.get(i).getAn() < 10000) {
					newAn = giftRewardObjects.get(i).getAn()
							- (haveGet[giftRewardObjects.get(i).getIndex()] - preHaveGet[giftRewardObjects
									.get(i).getIndex()]);
					if (newAn <= 0) {
						giftRewardObjects.get(i).setAn(0);
					} else {
						giftRewardObjects.get(i).setAn(newAn);
						canGetGiftBagArray.add(giftRewardObjects.get(i).getPri());
					}
				}
			}
		}

		// canGetGiftBagArray holds the price of every claimable pack in both grids. If there is
		// nothing claimable, or the points cannot cover the cheapest of them, message -212 is sent
		// to the main thread.
		if (canGetGiftBagArray.size() == 0
				|| point < Collections.min(canGetGiftBagArray)) {
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessageInt(-212, 9));
		}
		// Stores this call's array as the base for the next call's difference.
		preHaveGet = haveGet;
	}

	@Override
	public void setOnConsumptionActivityRewardClickListener(View.OnClickListener onClick) {
		_getReward_btn.setOnClickListener(onClick);
	}

	@Override
	public void getGiftReward() {
		// The checks run in this order, and only the first failing one shows its toast. Game step,
		// level and kingdom requirements come from the player info in GameModel; points, remaining
		// claims and activityIsEnd come from this view's state.
		if (selectGrid.getHaveHunShi()
				&& GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getGameStep() < 4000) {
			ToastMgr.getInstance().showToast(
					"击败华佗之后才可兑换有魂石或战魂的礼包");
		} else if (selectGrid.getShowGirl() != 0
				&& GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getLevel() < 31) {
			ToastMgr.getInstance().showToast("31级后才可兑换有秀女的奖励");
		} else if (point < selectGrid.getPri()) {
			ToastMgr.getInstance().showToast("您的积分不足，无法兑换礼包");
		} else if (selectGrid.getAn() <= 0) {
			ToastMgr.getInstance().showToast("您已领取完该礼包");
		} else if (activityIsEnd) {
			ToastMgr.getInstance().showToast("活动已结束，无法兑换礼包");
		} else if (selectGrid.isHaveHonor()
				&& (GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getLevel() < 30 || GameModel
						.getInstance().getModelDataRoot().getPlayerInfoData()
						.getKindomId() < 0)) {
			ToastMgr.getInstance().showToast("主城30级且加入国家才可领取荣誉值");
		} else if (selectGrid.isHaveRecord()
				&& GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getLevel() < 81) {
			ToastMgr.getInstance().showToast("主城81级才可领取战绩值");
		} else if (selectGrid.isHaveLifeSoul()
				&& GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() < 16000) {
			ToastMgr.getInstance().showToast("需通过山越势力才能兑换或购买命魂");
		} else {

			final MsgDialog dialog = MsgDialog.getInstance();
			dialog.setMessage(String.format(
					"是否要领取<font color='#fdab59'>%s</font>?",
					selectGrid.getGn()));
			dialog.setConfirm("兑换").setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The request carries the model's version stamp and the pack's
							// original index, not its position in the sorted grid; 13902 is passed
							// along with it.
							GameMain.getInstance().sendMsgToServer(
									ProtocolDefine.makeProtocolMsg(3902,
											activityMessage.getVersionStamp(),
											selectGrid.getIndex()),
									13902);
							// Makes later point redraws in RefreshLeftObjectData call setFlicker
							// with true.
							isGiftState = true;
							dialog.close();
						}
					});
			dialog.setCancel("取消");
			dialog.showAuto();

		}
	}

	@Override
	public void showGiftReward(int i) {
		final MsgDialog dialog = MsgDialog.getInstance();
		// A result of 1 shows the normal contents. Any other value shows the five-times critical
		// text built by criticalgifttoString.
		if (i == 1) {
			dialog.setMessage(String
					.format("恭喜您成功领取<font color='#fdab59'>%s</font>！！获得了<font color='#fdab59'>%s</font>!!",
							selectGrid.getGn(), selectGrid
									.gifttoString(Boolean.valueOf(true))));
		} else {
			dialog.setMessage(String.format(
					"恭喜您兑换<font color='#fdab59'>%s</font>礼包时发生五倍暴击！！获得了<font color='#fdab59'>%s</font>！！", selectGrid.getGn(), selectGrid.criticalgifttoString()));
		}
		dialog.setConfirm("").setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// RefreshLeftObjectData sets st back to 1 on selectGrid, so the pack stays
						// highlighted after the dialog closes.
						selectGrid.setSt(0);
						RefreshLeftObjectData();
						RefreshRightObjectData();
						dialog.close();
					}
				});
		dialog.setCancel(null);
		dialog.showAuto();
	}

	@Override
	public void RefreshRightObjectData() {
		_tvName.setText(selectGrid.getGn());
		_tvPoint.setText(selectGrid.getPri() + "");
		// Values of 10000 or more display as unlimited instead of the raw count.
		_tvtimes.setText(selectGrid.getAn() >= 10000 ? "无限次" : selectGrid
				.getAn() + "");
		_tvContent.setText(selectGrid.gifttoString(Boolean.valueOf(false)));
		// Only the button background changes. The click still goes through the listener, and
		// getGiftReward re-checks the same conditions.
		if (selectGrid.getAn() == 0 || point < selectGrid.getPri()) {
			_getReward_btn.setBackgroundResource(R.drawable.btn_3_disable);
		} else {
			_getReward_btn.setBackgroundResource(R.drawable.btn_3);
		}
	}

	public void LoadPreferenceActivityData() {

		activityMessage = GameModel.getInstance().getModelDataRoot()
				.getConsumptionAModel();

		ArrayList<GridObject> gridObjectAll = new ArrayList<GridObject>();

		// The model's parallel arrays are read at the same index i; the name array sets the count,
		// so each other array must be at least as long. The index is kept so server arrays can be
		// matched after sorting.
		for (int i = 0; i < activityMessage.getGiftBagNames().length; i++) {
			GridObject grid = new GridObject();
			grid.setPri(activityMessage.getGiftBagPrices()[i]);
			grid.setPid(activityMessage.getGiftPictureIds()[i]);
			grid.setIndex(i);
			grid.setGn(activityMessage.getGiftBagNames()[i]);
			grid.setArl(activityMessage.getGiftBagContents()[i]);
			grid.setAn(activityMessage.getGiftBagCanGetTimes()[i]);
			gridObjectAll.add(grid);
		}

		// Old objects are dropped so a reload never duplicates entries. New GridObjects are
		// created each time, so an starts again from the server limits.
		if (giftBagObjects.size() != 0) {
			giftBagObjects.clear();
			giftRewardObjects.clear();
		}
		GridObject tempObject;
		for (int i = 0; i < gridObjectAll.size(); i++) {
			tempObject = gridObjectAll.get(i);
			// Packs allowing more than 10 claims become reward entries. Their pid is replaced by
			// the first field of the first content row, which the adapter treats as a reward type
			// rather than a giftBoxImgs index.
			if (tempObject.getAn() > 10) {
				tempObject.setPid(tempObject.getArl()[0][0]);
				giftRewardObjects.add(tempObject);
			} else {
				giftBagObjects.add(tempObject);
			}
		}

		// Sorting by ascending price puts the cheapest pack first in each grid.
		Collections.sort(giftBagObjects, comparator);
		Collections.sort(giftRewardObjects, comparator);

		timestamp = activityMessage.getActivityEndTime();

	}

	/**
	 * Returns price difference, giving ascending order. Example: prices 300 and 100 give 200, so
	 * the 100 pack sorts first.
	 */
	Comparator<GridObject> comparator = new Comparator<GridObject>() {

		@Override
		public int compare(GridObject object1, GridObject object2) {
			return object1.getPri() - object2.getPri();
		}
	};

	@Override
	public void RefreshActivityData() {
		LoadPreferenceActivityData();
		_activitydays.setText(ToActivityDay(
				activityMessage.getActivityStartTime(),
				activityMessage.getActivityEndTime()));
		// With no prior selection, the first (cheapest) bag-grid pack is selected, which needs
		// giftBagObjects to be non-empty.
		if (selectGrid == null) {
			selectGrid = giftBagObjects.get(0);
		}
		selectGrid.setSt(1);
	}

	@Override
	public void RefreshLeftObjectData() {
		selectGrid.setSt(1);
		giftBagAdapter.notifyDataSetChanged();
		giftRewardAdapter.notifyDataSetChanged();
		// The point total is redrawn on every selection change, flickering according to
		// isGiftState.
		_points.setFlicker(point + "", isGiftState);
	}

	private class MyCustomAdapter extends BaseAdapter {
		/**
		 * True makes this adapter serve giftBagObjects; false makes it serve giftRewardObjects.
		 */
		private boolean gridNum;
		private GridObject object;

		public MyCustomAdapter(Context context, Boolean isGridNum) {
			gridNum = isGridNum;
		}

		@Override
		public int getCount() {
			if (gridNum) {
				return giftBagObjects.size();
			} else {
				return giftRewardObjects.size();
			}
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// A new ImageView is built on every call instead of reusing v. Its background is the
			// pack icon and its foreground image is the selection overlay.
			if (gridNum) {
				object = giftBagObjects.get(position);
			} else {
				object = giftRewardObjects.get(position);
			}
			ImageView icon = new ImageView(getContext());
			int[] lps = new int[2];
			// On screens larger than 800x480 the cell is 48dp converted to pixels; otherwise it is
			// a fixed 48 pixels. Only lps[0] is used, for both width and height.
			if (ClientConfig.isOver800x480()) {
				lps[0] = ClientConfig.dip2px(48);
				lps[1] = ClientConfig.dip2px(48);
			}else{
				lps[0] = 48;
				lps[1] = 48;
			}
			if (gridNum) {
				// Bag-grid icons come from giftBoxImgs by pid. Reward-grid icons are resolved
				// through RewardType, or through the badge tables for badge rewards.
				icon.setBackgroundResource(giftBoxImgs[object.getPid()]);
				icon.setLayoutParams(new AbsListView.LayoutParams(lps[0],
						lps[0]));
			} else {
				// a badge reward: the icon comes from the badge of the first reward entry
				if (object.getPid() == RewardType.HUIZHANG) {
					icon.setBackgroundDrawable(new BitmapDrawable(BadgeImageMgr
							.getInstance().getData(
									BadgeRawDataMgr
											.getInstance()
											.getData(
													object.getArl()[0][1])
											.getPictureId())));
				} else {
					icon.setBackgroundResource(RewardType
							.getReclaimRewardResId(object.getPid()));
				}
				icon.setLayoutParams(new AbsListView.LayoutParams(lps[0],
						lps[0]));
			}
			// An st of 1 marks the single selected object, set by the click handlers and refresh
			// methods.
			if (object.getSt() == 1) {
				icon.setImageResource(R.drawable.consumption_gridview_pressed);
			}

			// Saturation 0 renders exhausted packs in grayscale. Otherwise the filter is cleared,
			// because backgrounds may share drawable state between icons.
			if (object.getAn() == 0) {
				ColorMatrix cm = new ColorMatrix();
				cm.setSaturation(0);
				ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
				icon.getBackground().setColorFilter(f);
			} else {
				icon.getBackground().setColorFilter(null);
			}
			return icon;
		}

	}

	@Override
	public void onTimeTick(long nowServerTime) {
		// Both values are in seconds. Past the end time, 172800 seconds (two days) are added, so
		// the countdown continues as an exchange deadline and activityFlag selects that label.
		long timeRemaining = timestamp - nowServerTime;
		if (timeRemaining <= 0) {
			timeRemaining = timestamp - nowServerTime + 172800;
			activityFlag = false;
			_activitydays.setText("消费活动已结束，请及时兑换奖励");
			_activitydays.setTextColor(android.graphics.Color.RED);
		} else {
			activityFlag = true;
		}
		// Text turns red once two days or less remain, including throughout the exchange window.
		if (timeRemaining > 0) {
			if (timeRemaining <= 172800) {
				_activitytime.setTextColor(android.graphics.Color.RED);
			}
			// Converted to milliseconds and split into parts. Example: 90061 seconds gives day 1,
			// hour 25-24 = 1, min 1501-1440-60 = 1 and s 1, shown as 01天01时01分01秒.
			timeRemaining *= 1000;
			long day = timeRemaining / (24 * 60 * 60 * 1000);
			long hour = timeRemaining / (60 * 60 * 1000) - day * 24;
			long min = timeRemaining / (60 * 1000) - day * 24 * 60 - hour * 60;
			long s = timeRemaining / 1000 - day * 24 * 60 * 60 - hour * 60 * 60
					- min * 60;
			String daytemp;
			// Each part is zero-padded to two digits; days of 100 or more print in full.
			if (day <= 9) {
				daytemp = "0" + day;
			} else {
				daytemp = String.valueOf(day);
			}
			String hourtemp;
			if (hour <= 9) {
				hourtemp = "0" + hour;
			} else {
				hourtemp = String.valueOf(hour);
			}
			String mintemp;
			if (min <= 9) {
				mintemp = "0" + min;
			} else {
				mintemp = String.valueOf(min);
			}
			String stemp;
			if (s <= 9) {
				stemp = "0" + s;
			} else {
				stemp = String.valueOf(s);
			}
			String text;
			if (activityFlag) {
				text = String.format("活动倒计时: %s天%s时%s分%s秒", daytemp, hourtemp,
						mintemp, stemp);
			} else {
				text = String.format("兑换终止倒计时: %s天%s时%s分%s秒", daytemp,
						hourtemp, mintemp, stemp);
			}
			_activitytime.setText(text);
		} else {
			_activitytime.setText("消费活动已结束，无法领取奖励");
			_activitydays.setText("活动已结束，无法兑换礼包");
			activityIsEnd = true;
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessageInt(-211, 9));
			GameMain.getInstance().removeTimeTickListener(this);
		}

	}

	/**
	 * 将秒级时间戳转化为活动时间文本
	 */
	public static String ToActivityDay(long starttime, long endtime) {
		String stime;
		String etime;
		// Times are seconds, so they are multiplied by 1000 for Date and formatted with the
		// device's default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("M月d日HH:mm");
		stime = formatter.format(new Date(starttime * 1000L));
		etime = formatter.format(new Date(endtime * 1000L));
		return "活动时间: " + stime + " - " + etime;
	}

}

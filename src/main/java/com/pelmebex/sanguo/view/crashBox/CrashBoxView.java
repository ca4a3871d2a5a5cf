/*
 * Drives a screen where the player opens boxes in a 16-cell grid to win rewards. It reads player
 * and activity data from the GameModel singleton, fills the reward list and the box grid, shows
 * the gold or free-use cost of opening a box and of refreshing, and plays the opening animations.
 * The CrashBoxViewController built in the constructor receives this view, and the listener setters
 * plus the update and play methods form the interface it drives. A box-state value of zero or more
 * indexes the reward array. Each reward is a pair of type and id-or-amount: one helper turns it
 * into an image and another into a display name.
 */
package com.pelmebex.sanguo.view.crashBox;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.CrashBoxPriceRawMgr;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

public class CrashBoxView extends GameViewBase<ICrashBoxView> implements
		ICrashBoxView {

	private Button crash_box_refresh_reward;
	private GridView crash_box_reward_gridview;
	private GridView crash_box_gridview;
	private Button crash_box_show_reward_btn;
	private Button crash_box_all_crash;
	private Button crash_box_crash_btn;
	private TextView crash_box_refresh_consume;
	private TextView crash_box_consume;

	private CrashBoxRewardAdapter rewardAdapter;
	private CrashBoxAdapter boxAdapter;
	/**
	 * Copy of the box-state array taken before an open-all; playAllBoxSuccessAnim animates only
	 * cells whose state differs from it, or all 16 when it is null.
	 */
	private int[] lastGotRewardIndex;

	/**
	 * Makes updateRewardGridView paint already-opened boxes on its first call only.
	 */
	private boolean isFirst = true;

	/**
	 * Base number of daily free refreshes; updateRefreshConsume adds the server's extra count to
	 * it.
	 */
	private int freeRefreshTimes = 2;
	/**
	 * Opens per day that cost no gold; from this count on, updateRewardGridView shows a gold price
	 * instead.
	 */
	private int freeCrashBoxTimes = 3;
	/**
	 * Discounted gold price for opening a box, set by updateRewardGridView; updateRefreshConsume
	 * uses a local of the same name and leaves this field untouched.
	 */
	private int goldConsume;

	public CrashBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The controller is attached here, before onFinishInflate has looked up any child widget.
		setController(new CrashBoxViewController(this));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Child widgets exist only once inflation finishes, so the lookups wait until here.
		initView();

	}

	private void initView() {
		crash_box_refresh_reward = (Button) findViewById(R.id.crash_box_refresh_reward);
		crash_box_reward_gridview = (GridView) findViewById(R.id.crash_box_reward_gridview);
		crash_box_gridview = (GridView) findViewById(R.id.crash_box_gridview);
		crash_box_show_reward_btn = (Button) findViewById(R.id.crash_box_show_reward_btn);
		crash_box_all_crash = (Button) findViewById(R.id.crash_box_all_crash);
		crash_box_crash_btn = (Button) findViewById(R.id.crash_box_crash_btn);
		crash_box_refresh_consume = (TextView) findViewById(R.id.crash_box_refresh_consume);
		crash_box_consume = (TextView) findViewById(R.id.crash_box_consume);

		rewardAdapter = new CrashBoxRewardAdapter();
		boxAdapter = new CrashBoxAdapter();

		crash_box_reward_gridview.setAdapter(rewardAdapter);
		crash_box_gridview.setAdapter(boxAdapter);

		crash_box_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The adapter holds the selection, and a negative value means no cell is
						// selected yet.
						int lastSelectedIndex = boxAdapter.getSelectedIndex();

						// Tapping the cell that is already selected does nothing.
						if (lastSelectedIndex != position) {
							if (lastSelectedIndex >= 0) {
								// The child index is used as the grid position, so this relies on
								// the cells being laid out from position 0.
								View preView = crash_box_gridview
										.getChildAt(lastSelectedIndex);
								ImageView preImgView = (ImageView) preView
										.findViewById(R.id.crash_box_selected_img);
								// Resource 0 clears the highlight background from the previous
								// cell.
								preImgView.setBackgroundResource(0);
							}
							View currentView = crash_box_gridview
									.getChildAt(position);
							ImageView currentImgView = (ImageView) currentView
									.findViewById(R.id.crash_box_selected_img);
							currentImgView
									.setBackgroundResource(R.drawable.achievement_info_selected_bg);
							// Stored after repainting so getSelectedIndex reports the cell the
							// player will open.
							boxAdapter.setSelectedIndex(position);

						}

					}
				});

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
	 * Re-binds the reward list from the model, then recomputes the opening-cost label. Once the
	 * free opens are used up, the price comes from the number of boxes already opened and is cut
	 * by the activity effect, given in ten-thousandths. Example: a price of 100 and an effect of
	 * 2000 give a discount of about 0.8, so goldConsume becomes 80 and the label reads 80金币(8折).
	 */
	@Override
	public void updateRewardGridView() {
		int[][] rewards = GameModel.getInstance().getModelDataRoot()
				.getCrashBoxPlayerInfoModelData().getCanGetRewardArray();

		int[] rewardState = GameModel.getInstance().getModelDataRoot()
				.getCrashBoxPlayerInfoModelData().getBoxCrashStateArray();
		rewardAdapter.setRewards(rewards, rewardState);
		rewardAdapter.notifyDataSetChanged();

		// The grid is painted from model state only on the first update; later changes come
		// through the play methods and updateBoxGridView.
		if (isFirst) {
			isFirst = false;
			initBoxGridView();
		}

		int timesCrashed = GameModel.getInstance().getModelDataRoot()
				.getCrashBoxPlayerInfoModelData().getDayCrashBoxNumber();

		if (timesCrashed >= freeCrashBoxTimes) {
			int count = 0;
			// Counts opened boxes, meaning those with a state of zero or more.
			for (int i = 0; i < rewardState.length; i++) {
				if (rewardState[i] >= 0) {
					count++;
				}
			}

			goldConsume = CrashBoxPriceRawMgr.getInstance().getCrashBoxPriceRaw().getCrashBoxConsumeByCount(count);
			
			float discount = 1 - GameModel.getInstance().getModelDataRoot().getCrashBoxActivityModelData().getCrashBoxCostEffect()/10000.0F;
			// Compound assignment truncates the float product back to int; it runs before the
			// branch, so an effect of 0 leaves the price unchanged.
			goldConsume *= discount ;
			
			if (GameModel.getInstance().getModelDataRoot()
					.getCrashBoxActivityModelData().getCrashBoxCostEffect() <= 0) {
				crash_box_consume.setText(String.format("%s金币",
						goldConsume));
			} else {
				// Shows the discount in tenths, as the 折 label expects: 0.8 becomes 8.
				int showDiscount = (int) (discount * 10) ;
				crash_box_consume.setText(String.format("%1$s金币(%2$s折)",
						goldConsume,showDiscount));
			}
		} else {
			// Remaining free opens; for example, 3 minus 1 used gives 2.
			crash_box_consume
					.setText(String.format("军令打开次数:%s", freeCrashBoxTimes
							- timesCrashed));
		}
	}

	/**
	 * Free refreshes left are 2 plus the server bonus minus the refreshes already used; with a
	 * bonus of 1 and 1 used, the label shows 2. When none are left, the price is looked up by how
	 * many gold refreshes were already bought, and it is discounted only when the effect is
	 * positive.
	 */
	@Override
	public void updateRefreshConsume() {
		int freeTimes = freeRefreshTimes
				+ GameModel.getInstance().getModelDataRoot()
						.getCrashBoxSysInfoModelData()
						.getServerCommonReflashNumberAdd();
		int refreshTimes = GameModel.getInstance().getModelDataRoot()
				.getCrashBoxPlayerInfoModelData().getReflashRewardFreeNumber();

		int canRefreshTimes = freeTimes - refreshTimes;

		if (canRefreshTimes > 0) {
			crash_box_refresh_consume.setText(String.format("免费刷新次数:%s",
					canRefreshTimes));
		} else {
			int goldRefreshTimes = GameModel.getInstance().getModelDataRoot()
					.getCrashBoxPlayerInfoModelData().getGoldReflashNumber();
			int goldConsume = CrashBoxPriceRawMgr.getInstance()
					.getCrashBoxPriceRaw()
					.getReflashBoxConsumeByCount(goldRefreshTimes);
			float discount = 1 - GameModel.getInstance().getModelDataRoot().getCrashBoxActivityModelData().getCrashBoxCostEffect()/10000.0F;
			if (GameModel.getInstance().getModelDataRoot()
					.getCrashBoxActivityModelData().getCrashBoxCostEffect() <= 0) {				
				crash_box_refresh_consume.setText(String.format("%s金币",
						goldConsume));
			} else {
				// Truncates to int in the same way as the opening price.
				goldConsume *= discount;
				int showDiscount = (int) (discount * 10) ;
				crash_box_refresh_consume.setText(String.format("%1$s金币(%2$s折)",
						goldConsume,showDiscount));
			}
		}

	}

	@Override
	public void setRefreshRewardButtonOnClickListener(android.view.View.OnClickListener listener) {
		crash_box_refresh_reward.setOnClickListener(listener);
	}

	@Override
	public void setCrashBoxButtonOnClickListener(android.view.View.OnClickListener listener) {
		crash_box_crash_btn.setOnClickListener(listener);
	}

	@Override
	public void setCrashAllBoxButtonOnClickListener(android.view.View.OnClickListener listener) {
		crash_box_all_crash.setOnClickListener(listener);
	}

	@Override
	public void setShowRewardButtonOnClickListener(android.view.View.OnClickListener listener) {
		crash_box_show_reward_btn.setOnClickListener(listener);
	}

	@Override
	public int getSelectedIndex() {
		return boxAdapter.getSelectedIndex();
	}

	/**
	 * A new adapter replaces the old one, dropping its selected index and any per-cell state, so
	 * every cell is drawn afresh.
	 */
	@Override
	public void updateBoxGridView() {
		boxAdapter = new CrashBoxAdapter();
		crash_box_gridview.setAdapter(boxAdapter);
		boxAdapter.notifyDataSetChanged();
	}

	/**
	 * Marks each opened box with the crash_box_3 image and shows its reward, leaving cells with
	 * states outside 0..16 as they are. Needs at least 16 state entries and all 16 grid children
	 * present.
	 */
	private void initBoxGridView() {
		int[] rewardState = GameModel.getInstance().getModelDataRoot()
				.getCrashBoxPlayerInfoModelData().getBoxCrashStateArray();
		int[][] rewardData = GameModel.getInstance().getModelDataRoot()
				.getCrashBoxPlayerInfoModelData().getCanGetRewardArray();
		for (int i = 0; i < 16; i++) {

			if (rewardState[i] <= 16 && rewardState[i] >= 0) {

				View view = crash_box_gridview.getChildAt(i);
				ImageView box_img = (ImageView) view
						.findViewById(R.id.crash_box_img);
				box_img.setBackgroundResource(R.drawable.crash_box_3);

				ImageView reward_img = (ImageView) view
						.findViewById(R.id.crash_box_reward_img);
				setRewardBackground(reward_img, rewardData[rewardState[i]]);
			}
		}
	}

	/**
	 * Call this after the model records the open, because the selected cell's state must already
	 * index its reward. The reward image grows from nothing to full size about its centre over one
	 * second while the box's frame animation plays, and then a toast names the prize.
	 */
	@Override
	public void playBoxSuccessAnim() {
		int index = getSelectedIndex();
		// With no selection (negative) or an index beyond the 16 cells, the method returns without
		// effect.
		if (index < 0 || index >= 16) {
			return;
		}

		int[] rewardState = GameModel.getInstance().getModelDataRoot()
				.getCrashBoxPlayerInfoModelData().getBoxCrashStateArray();
		int[][] rewardData = GameModel.getInstance().getModelDataRoot()
				.getCrashBoxPlayerInfoModelData().getCanGetRewardArray();

		// 显示奖励
		View view = crash_box_gridview.getChildAt(index);
		ImageView box_img = (ImageView) view.findViewById(R.id.crash_box_img);
		ImageView reward_img = (ImageView) view
				.findViewById(R.id.crash_box_reward_img);

		setRewardBackground(reward_img, rewardData[rewardState[index]]);
		Animation mScaleAnimation;
		mScaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mScaleAnimation.setDuration(1000);
		reward_img.startAnimation(mScaleAnimation);

		// The cast expects the cell's box background to be a frame animation.
		AnimationDrawable anim = (AnimationDrawable) box_img.getBackground();
		anim.start();

		ToastMgr.getInstance().showToast(
				String.format("恭喜您获得了%s", getRewardInfoByTypeAndNum3(rewardData[rewardState[index]])));

	}

	/**
	 * Animates each cell whose state changed since setLastGotRewardIndex and lists its prize in
	 * one dialog, numbered from 1 in grid order. For example, if cells 2 and 7 changed, cell 2
	 * gets the 第1次 line and cell 7 the 第2次 line.
	 */
	@Override
	public void playAllBoxSuccessAnim() {
		int[][] rewardData = GameModel.getInstance().getModelDataRoot()
				.getCrashBoxPlayerInfoModelData().getCanGetRewardArray();

		int[] rewardState = GameModel.getInstance().getModelDataRoot()
				.getCrashBoxPlayerInfoModelData().getBoxCrashStateArray();
		int times = 1;
		StringBuffer stringBuffer = new StringBuffer(320);
		for (int i = 0; i < 16; i++) {
			// With no snapshot every cell counts as changed, so all 16 are animated and listed.
			if (lastGotRewardIndex == null
					|| lastGotRewardIndex[i] != rewardState[i]) {
				View view = crash_box_gridview.getChildAt(i);
				ImageView box_img = (ImageView) view
						.findViewById(R.id.crash_box_img);
				AnimationDrawable anim = (AnimationDrawable) box_img
						.getBackground();
				anim.start();

				ImageView reward_img = (ImageView) view
						.findViewById(R.id.crash_box_reward_img);
				setRewardBackground(reward_img, rewardData[rewardState[i]]);

				Animation mScaleAnimation;
				mScaleAnimation = new ScaleAnimation(0, 1, 0, 1,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				mScaleAnimation.setDuration(1000);
				reward_img.startAnimation(mScaleAnimation);

				// The newline is appended to the reward name so each prize lands on its own dialog
				// line.
				stringBuffer.append(String.format("第%1$s次\t打开宝罐获得%2$s", times,
						getRewardInfoByTypeAndNum3(rewardData[rewardState[i]]) + "\n"));
				times++;
			}

		}
		
		MsgDialog msgDialog = MsgDialog.getInstance();
		msgDialog.setMessage(stringBuffer.toString());
		msgDialog.setCancel(null);
		msgDialog.show();
	}

	/**
	 * Shows a reward on an image cell from a two-element array of type and id-or-amount. Types
	 * backed by raw data look up their picture by id, and some also get a click listener that
	 * posts a message carrying the item to the main thread. Other types fall back to a static
	 * resource chosen by type and amount.
	 */
	private void setRewardBackground(ImageView imageView, final int[] array) {
		final ImageView rewardImg = imageView;
		int type = array[0];
		final int idOrNum = array[1];
		switch (type) {
		case RewardType.GENERAL: {
			int headId = GeneralRawDataMgr.getInstance()
					.getData(idOrNum).getHeadId();

			// The general's id maps to a head-image id, which in turn picks the bitmap.
			Drawable drawable = new BitmapDrawable(GeneralHeadImageMgr
					.getInstance().getData(headId));
			rewardImg.setImageDrawable(drawable);

			rewardImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					GeneralRaw genRaw = GeneralRawDataMgr.getInstance().getData(
							idOrNum);
					// Sends the full raw record rather than just the id.
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(
									-713,
									genRaw));

				}
			});
			break;
		}
		case RewardType.EQUIPMENT: {

			Drawable drawable = new BitmapDrawable(EquipmentImageMgr
					.getInstance().getData(idOrNum));
			rewardImg.setImageDrawable(drawable);

			rewardImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					GameMain.getInstance()
							.sendMsgToMainThread(
									MessageFactory
											.creatMessage(
													-309,
													idOrNum));

				}
			});
			break;
		}
		// For this type the second value picks the gem picture through GemConstant, and no click
		// listener is set.
		case RewardType.WARPATHSOUL: {

			Drawable drawable = new BitmapDrawable(BitmapFactory.decodeResource(
					GameMain.getInstance().getActivity()
							.getResources(), GemConstant
							.getGemDownResourceId(idOrNum)));
			rewardImg.setImageDrawable(drawable);
			break;
		}

		case RewardType.SHOWGIRL: {
			int showgirlID = ShowGirlRawDataMgr.getInstance()
					.getData(idOrNum).getHeadId();

			Drawable drawable = new BitmapDrawable(ShowGirlHeadImageMgr
					.getInstance().getData(showgirlID));
			rewardImg.setImageDrawable(drawable);

			rewardImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ShowGirl showGirl = new ShowGirl();
					// The ShowGirl is built on the spot with its id scaled by 1000 and level 1;
					// for example, raw id 5 gives 5000.
					showGirl.setId(idOrNum * 1000);
					showGirl.setLevel(1);

					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(
									-5206, showGirl));
				}
			});
			break;
		}

		case RewardType.HUIZHANG: {
			// The badge id maps to a picture id before the image lookup.
			int badgePictureId = BadgeRawDataMgr.getInstance().getData(idOrNum)
					.getPictureId();

			Drawable drawable = new BitmapDrawable(BadgeImageMgr.getInstance()
					.getData(badgePictureId));
			rewardImg.setImageDrawable(drawable);

			rewardImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					GameMain.getInstance()
							.sendMsgToMainThread(
									MessageFactory.creatMessage(
											-7302,
											idOrNum));

				}
			});

			break;
		}
		default: {

			rewardImg
					.setImageResource(RewardType.getRewardResId(array[0], array[1]));
			break;
		}
		}

	}

	/**
	 * Stores the reference as given; playAllBoxSuccessAnim compares the current box states against
	 * this array.
	 */
	@Override
	public void setLastGotRewardIndex(int[] lastGotRewardIndex) {
		this.lastGotRewardIndex = lastGotRewardIndex;
	}

	/**
	 * Builds the prize text for the toast and the dialog. Named rewards look up their raw record,
	 * while counted ones append a unit to the amount; for example, SILVER with 500 gives 500银币. An
	 * unknown type yields the empty string.
	 */
	private String getRewardInfoByTypeAndNum3(int[] array) {
		int type = array[0];
		int num = array[1];

		String rewardStr = "";

		switch (type) {
		case RewardType.GENERAL: {
			rewardStr = GeneralRawDataMgr.getInstance().getData(array[1])
					.getColorName();
			break;
		}
		case RewardType.EQUIPMENT: {
			rewardStr = EquipmentRawDataMgr.getInstance()
					.getData(array[1]).getName();
			break;
		}
		case RewardType.SILVER: {

			rewardStr = num + "银币";
			break;
		}
		case RewardType.GOLD: {

			rewardStr = num + "金币";
			break;
		}
		case RewardType.POWER: {

			rewardStr = num + "军功";
			break;
		}
		case RewardType.ORDER: {

			rewardStr = num + "军令";
			break;
		}
		case RewardType.PRESTIGE: {

			rewardStr = num + "威望";
			break;
		}
		case RewardType.SOULSTONE: {

			rewardStr = num + "魂石";
			break;
		}
		case RewardType.WARPATHSOUL: {

			// For this type the second value is a level, which matches its use as the gem picture
			// key.
			rewardStr = num + "级战魂";
			break;
		}
		case RewardType.SHOWGIRL: {
			// Always reports level 1, the level that the ShowGirl click builds.
			rewardStr = 1 + "级" + ShowGirlRawDataMgr.getInstance().getData(
					array[1]).getName();
			break;
		}
		case RewardType.FRAGMENT: {

			rewardStr = num + "个仕女图";
			break;
		}
		case RewardType.HONOUR: {

			rewardStr = num + "荣誉值";
			break;
		}
		case RewardType.RECORD: {

			rewardStr = num + "战绩值";
			break;
		}
		case RewardType.BLUELIFESOUL: {

			rewardStr = num + "蓝命魂";
			break;
		}
		case RewardType.PURPLELIFESOUL: {

			rewardStr = num + "紫命魂";
			break;
		}
		case RewardType.FEATHER: {

			rewardStr = num + "兽羽";
			break;
		}
		case RewardType.SHELL: {

			rewardStr = num + "珠贝";
			break;
		}
		case RewardType.WOOD: {

			rewardStr = num + "森木";
			break;
		}
		case RewardType.JEWEL: {

			rewardStr = num + "美玉";
			break;
		}
		case RewardType.COPPER: {

			rewardStr = num + "赤铜";
			break;
		}
		case RewardType.SHENWU: {

			rewardStr = num + "神武点";
			break;
		}
		case RewardType.HUIZHANG: {
			rewardStr = BadgeRawDataMgr.getInstance().getData(array[1])
					.getColorName();
			break;
		}
		case RewardType.HUIZHANG_CHIP: {
			rewardStr = num + "徽章碎片";
			break;
		}
		case RewardType.HIGH_LEV_FRAGMENT: {
			rewardStr = num + "个高级图";
			break;
		}
		case RewardType.JUN_TUN_GONG_XUN: {
			rewardStr = num + "军团功勋";
			break;
		}
		case RewardType.TIAN_XIA_BI: {
			rewardStr = num + "天下币";
			break;
		}
		case RewardType.REFINING_MATRIX_STONE: {
			rewardStr = num + "炼阵石";
			break;
		}
		case RewardType.JING_JUANG:
			rewardStr = num + "金券";
			break;
		}

		return rewardStr;
	}
}

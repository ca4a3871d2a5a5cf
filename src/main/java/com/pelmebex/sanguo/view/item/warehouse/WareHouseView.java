/*
 * Shows the warehouse grid and a detail panel for the selected item. The grid is built as
 * two-per-row buttons from the model's stored equipment list, padded with empty slots up to
 * capacity. The detail panel shows the item's image, binding and gem state, refine attributes,
 * sell price and a batch-sell or receive button. onFinishInflate looks up the views, installs the
 * controller and selects slot 1. When the shown item has a draw deadline or an unbind time, the
 * view listens for server-time ticks: it updates countdown text and sends a message to the server
 * once a time passes. The listener is removed on detach or when no time is left, and the
 * controller attaches click handlers through the listener setters.
 */
package com.pelmebex.sanguo.view.item.warehouse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentDefine;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.SellWarEqGetZhanjiRongyuMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.general.equipment.better.EquipmentBetterUtil;
import com.pelmebex.sanguo.view.guide.GuideRecordUtil;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * SelectId is a 1-based slot number, matching the counter i in RefreshWareHouse. DrawDeadLine and
 * equipment_quit_bind_time are copied from the shown item by RefreshEquipment and read on each
 * tick by dealOnTimeTick.
 */
public class WareHouseView extends GameViewBase<IWareHouseView> implements
		IWareHouseView, TimeTickTask.TimeTickListener {
	/**
	 * These labels match the literal strings RefreshEquipment writes onto the demote button.
	 */
	public static final String BUTTON_TEXT_BATCH = "批量卖出";
	public static final String BUTTON_TEXT_DEMOTE = "降级";
	public static final String BUTTON_TEXT_RECEIVE = "领取";

	// 选中的仓库格子的id
	private int SelectId = 0;
	private int sellPrice = 0;// 卖出价格
	private int demotePrice = 0;
	private Button button_buy = null;
	private Button binding_btn = null;
	private TextView bindingTV = null;
	private TextView warehouse_to_equip = null;
	/**
	 * A value above zero means the timer is active. It is compared directly with the tick's server
	 * time, and the remaining difference is multiplied by 1000 before formatting.
	 */
	private long DrawDeadLine = 0;
	private long equipment_quit_bind_time = 0;
	private Equipment currentEquipment = null;
	private LinearLayout equipmentShow = null;
	private LinearLayout wareLayout = null;
	private LinearLayout otherAttrLayout = null;
	/**
	 * Set by changeFlicker and reset at the end of RefreshSpace, so one request makes all three
	 * space figures flicker exactly once.
	 */
	private boolean isFlicker = false;

	/**
	 * Default slot size in pixels, replaced by screen-scaled values in high-definition mode on
	 * screens over 800x480 that are not high-dpi pads.
	 */
	private int b_x = 125;
	private int b_y = 51;
	private Button _btnSell = null;
	private Button _btnDemote = null;
	private TextView demoteState = null;
	private TextView _tvSellPrice = null;
	private RelativeLayout _layGem = null;
	private ImageView _ivEquipmentGem = null;
	private ImageView _ivEquipmentGemAnim = null;
	private TextView _tvEquipmentGem = null;

	public WareHouseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// RefreshEquipment may have registered this view for ticks; removing it stops countdown
		// work after the view leaves the window.
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	public void onFinishInflate() {
		// setupViews must run first because RefreshWareHouse calls RefreshEquipment, which uses
		// the looked-up fields. Passing 1 selects the first slot.
		super.onFinishInflate();
		setupViews();
		setController(new WareHouseViewController(this));
		RefreshWareHouse(1);
		RefreshSpace();
	}

	/**
	 * 初始化页面组件
	 */
	private void setupViews() {
		otherAttrLayout = (LinearLayout) findViewById(R.id.warehouse_tvEquipment_info);
		equipmentShow = (LinearLayout) findViewById(R.id.warehouse_layout_equipment);
		button_buy = (Button) findViewById(R.id.house_btn_spacebuy);
		equipmentShow.setVisibility(View.INVISIBLE);
		binding_btn = (Button) findViewById(R.id.warehouse_bindingBtn);
		bindingTV = (TextView) findViewById(R.id.warehouse_bindingTV);
		_layGem = (RelativeLayout) findViewById(R.id.warehouse_equipment_layGem);
		_ivEquipmentGem = (ImageView) findViewById(R.id.warehouse_equipment_gem);
		_ivEquipmentGemAnim = (ImageView) findViewById(R.id.warehouse_equipment_gemanim);
		_tvEquipmentGem = (TextView) findViewById(R.id.warehouse_equipment_gemname);
		warehouse_to_equip = (TextView) findViewById(R.id.warehouse_to_equip);
		_btnSell = (Button) findViewById(R.id.equipment_sell_button);
		_btnDemote = (Button) findViewById(R.id.equipment_demote_button);
		_tvSellPrice = (TextView) findViewById(R.id.warehouse_equipment_sellprice);
		// For the Korea version, the sell-price text gets its own size and a light grey colour.
		if (UnionSet.isKoreaVersion) {
			if (ClientConfig.isHighDefinitionMode()) {
				_tvSellPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.67f);
			} else {
				_tvSellPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f);
			}

			_tvSellPrice.setTextColor(0xffefefef);
		}
	}

	/**
	 * 得到当前的装备
	 * 
	 * @return
	 */
	public Equipment getCurrentEquipment() {
		return currentEquipment;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public void RefreshSpace() {
		// Writes the stored item count, the capacity and the price of buying more space, all with
		// the same flicker flag.
		FlickerText spaceUse = ((FlickerText) findViewById(R.id.warehouse_space_use));
		FlickerText spaceMax = ((FlickerText) findViewById(R.id.warehouse_space_max));

		spaceUse.setFlicker(GameModel.getInstance().getModelDataRoot()
				.getEquipmentModelData().getStoreEquipmentNum()
				+ "", isFlicker);
		spaceMax.setFlicker(GameModel.getInstance().getModelDataRoot()
				.getEquipmentModelData().getStoreCapacity()
				+ "", isFlicker);

		FlickerText spacePrice = ((FlickerText) findViewById(R.id.house_buyprice));
		spacePrice.setFlicker(Common.getBuySpacePrice() + "", isFlicker);
		isFlicker = false;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public void changeFlicker() {
		isFlicker = true;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public void RefreshWareHouse(int selId) {
		// 0 means keep the current SelectId, and anything below 1 becomes 1. After the list is
		// padded, selId is clamped to size-1. Example: 3 items are padded to 4 entries, so a
		// request for slot 5 becomes 3, the last real item.
		if (Log.enable)
			Log.i("WareHouse", "AselId=" + selId + "/SelectId=" + SelectId);
		// selId=0则用原来的选中格子
		if (selId == 0)
			selId = SelectId;

		// 第一次进入不指定选中的格子，默认为第一个格子
		if (selId < 1)
			selId = 1;

		wareLayout = (LinearLayout) findViewById(R.id.warehouse_list);
		// 清除原有的全部装备格子
		wareLayout.removeAllViews();

		// 新获得一个横向的布局以便做成横向排列的格子,
		// 每两个格子为一行
		LinearLayout EquipmentLayout = new LinearLayout(getContext());
		EquipmentLayout.setGravity(Gravity.CENTER_VERTICAL);

		List<Equipment> list = GameModel.getInstance().getModelDataRoot()
				.getEquipmentModelData().getStoreEquipmentList();
		if (Log.enable)
			Log.i("TIGER", "warehouseview_size=" + list.size());
		// A trailing null is appended when the last entry is non-null. On later refreshes it is
		// already there, so only one is added.
		if (list.size() > 0)
			if (list.get(list.size() - 1) != null)
				list.add(null);
		if (selId >= list.size())
			selId = list.size() - 1;
		if (selId < 0)
			selId = 0;
		// A size of 1 here means the only entry is null, so selId 0 matches no button.
		if (list.size() == 1)
			selId = 0;
		if (Log.enable)
			Log.i("WareHouse", "CselId=" + selId + "/SelectId=" + SelectId
					+ "/list.size()=" + list.size());

		int i = 0;
		boolean isHourglass = false;
		// With an empty list the detail panel is hidden, but the loop below still draws empty
		// slots up to capacity.
		if (null == list || list.size() == 0) {
			RefreshEquipment(null);
		}

		int fontsize = ClientConfig.getTextSize(12);
		int equipmentMax = GameModel.getInstance().getModelDataRoot()
				.getEquipmentModelData().getStoreCapacity();
		int listmax = list.size();
		// Takes the larger of capacity and list length, so every list entry gets a slot even when
		// the store holds more than its capacity.
		int max;
		if (equipmentMax >= listmax)
			max = equipmentMax;
		else
			max = listmax;

		// The loop tests i, not j. Both step together: j is the 0-based list index and i is the
		// 1-based slot number. Past the list end, equipment stays null.
		for (int j = 0; i < max; j++) {
			Equipment equipment = null;
			if (list.size() >= j + 1)
				equipment = list.get(j);
			i++;

			// 每行由两格子构成
			// 创建按钮，先判断这个格子有没有装备，有的话就显示出装备名称，
			// 没有的话显示装备格子，下次添加装备时再利用
			Button button = new Button(getContext());
			if (ClientConfig.isOver800x480()) {
				if (ClientConfig.isHighDefinitionMode()
						&& !ClientConfig.isHighDpiPad()) {
					b_x = (int) (125 * ClientConfig.getScreenScaleW());
					b_y = (int) (51 * ClientConfig.getScreenScaleH());

				}
				button.setWidth(b_x);
				button.setHeight(b_y);
			}
			// 适应480分辨率
			if (ClientConfig.getScreenWidth() == 480) {
				button.setWidth(81);
				button.setHeight(33);
			}

			button.setPadding(0, 1, 0, 0);
			// 有时间限制的话，在图片上面显示沙漏
			ImageView Hourglass = null;
			if (null != equipment && equipment.getDrawDeadLine() > 0) {
				Hourglass = new ImageView(getContext());
				Hourglass.setImageResource(R.drawable.warehouse_hourglass);
			}

			// Index 0 is the outer margin and index 1 the inner gap. Index 2 replaces the inner
			// gap when the left neighbour has an hourglass.
			int[] leftRight = { 5, 15, 11 };
			if (!ClientConfig.isOver800x480()) {
				leftRight[0] = 5;
				leftRight[1] = 10;
				leftRight[2] = 8;
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Odd slots are the left column. Its right margin drops to 0 when an hourglass
			// follows, and isHourglass records this for the right-hand partner. Example (over
			// 800x480): a left slot with an hourglass gets margins 5,2,0,2 and its partner gets
			// 11,2,5,2.
			if (i % 2 == 1) {
				int left = leftRight[0];
				int right = leftRight[1];
				isHourglass = false;
				if (Hourglass != null) {
					right = 0;
					isHourglass = true;
				}
				params.setMargins(left, 2, right, 2);
			} else {
				int left = leftRight[1];
				int right = leftRight[0];
				if (isHourglass) {
					left = leftRight[2];
				}
				if (Hourglass != null) {
					right = 0;
				}
				params.setMargins(left, 2, right, 2);
			}
			button.setLayoutParams(params);

			if (null != equipment) {
				// 装备不为空,显示当前列表的装备的名称
				if (null == equipment)
					button.setVisibility(View.INVISIBLE);
				else {
					// 背包装备名称处理，放大显示
					button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
					// Later setTextSize calls override earlier ones, so when getTypes returns 1
					// the text is 12px even in high-definition mode.
					if (ClientConfig.isHighDefinitionMode()) {
						button.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);
					}
					// IQ版中仓库装备的字体大小
					if (Common.getTypes() == 1) {
						button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
					}
					button.setText(equipment.getName());
					button.setTextColor(equipment.getEquipmentRaw()
							.getEquipmentColor());
				}

				// Only the slot whose 1-based number equals selId is highlighted and fills the
				// detail panel. A click rebuilds the whole grid with that slot selected.
				if (selId == i) {
					// 记录选中的格子
					SelectId = i;
					// 选中格子的开状态颜色与其他格子不一样
					button.setBackgroundResource(R.drawable.btn_1_down);

					// 选中后下面显示的装备详细详细
					RefreshEquipment(equipment);
				} else {
					button.setBackgroundResource(R.drawable.btn_1);
				}

				// theId is captured per button so that each click passes its own slot number.
				final int theId = i;
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 选中
						RefreshWareHouse(theId);
					}
				});
				EquipmentLayout.addView(button);
				if (Hourglass != null) {
					EquipmentLayout.addView(Hourglass);
				}

				// 两格子已经创建好了，先将他们放入一个横向的布局，横向布局再放到总的布局
				if (i % 2 == 0) {
					wareLayout.addView(EquipmentLayout);

					EquipmentLayout = new LinearLayout(getContext());
					EquipmentLayout.setGravity(Gravity.CENTER_VERTICAL);
				}
			} else {

				// Empty slots draw a placeholder only when capacity covers the list. Otherwise the
				// padding null adds no button, but the row is still closed on even slots.
				if (equipmentMax >= listmax) {
					button.setBackgroundResource(R.drawable.ware_house_bg);
					EquipmentLayout.addView(button);
				}

				// 两格子已经创建好了，先将他们放入一个横向的布局，横向布局再放到总的布局
				if (i % 2 == 0) {
					wareLayout.addView(EquipmentLayout);

					EquipmentLayout = new LinearLayout(getContext());
					EquipmentLayout.setGravity(Gravity.CENTER_VERTICAL);
				}
			}
		}// for

		// An odd slot count leaves a half-filled row, which is added here.
		if (i % 2 == 1) {
			wareLayout.addView(EquipmentLayout);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public void RefreshEquipment(Equipment equipment) {
		// Hiding the panel leaves currentEquipment and any tick registration unchanged.
		if (null == equipment) {
			equipmentShow.setVisibility(View.INVISIBLE);
		} else {
			if (null == equipmentShow)
				return;
			equipmentShow.setVisibility(View.VISIBLE);

			// 保留当前选中的装备
			currentEquipment = equipment;

			Bitmap bPhoto = null;
			bPhoto = EquipmentImageMgr.getInstance().getData(
					equipment.getRawId());
			((ImageView) findViewById(R.id.warehouse_equipment_photo))
					.setImageBitmap(bPhoto);

			// 没有时间限制且颜色在3以上的话显示绑定按钮
			if (equipment.getDrawDeadLine() <= 0
					&& equipment.getEquipmentRaw().getColor() >= 3) {
				binding_btn.setVisibility(View.VISIBLE);
				if (Log.enable) {
					Log.i("binding", "view装备绑定状态:" + equipment.getLockstate()
							+ "装备解绑时间:" + equipment.getLockTime());
				}
				if (equipment.getLockstate() == 0) {
					binding_btn.setText("绑定");
					bindingTV.setText("");
				} else if (equipment.getLockstate() == 1) {
					binding_btn.setText("解绑");
					bindingTV.setText("（绑定）");
				} else if (equipment.getLockstate() == 2) {
					binding_btn.setText("取消解绑");
					bindingTV.setText("");
				}
			} else {
				binding_btn.setVisibility(View.GONE);
			}

			int gameStep = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getGameStep();
			// The gem area shows only for colour 3 or above once the player's game step reaches
			// 13000. Mount level 0 shows an empty gem with no animation.
			if (equipment.getEquipmentRaw().getColor() >= 3
					&& gameStep >= 13000) {
				_layGem.setVisibility(View.VISIBLE);

				if (equipment.getMountLevel() == 0) {
					_ivEquipmentGem.setBackgroundResource(R.drawable.gem_small_bg);
					_ivEquipmentGem.setImageResource(R.drawable.gem_small_bg);
					_tvEquipmentGem.setText("");
					_ivEquipmentGemAnim.setVisibility(View.GONE);
				} else {
					_ivEquipmentGem.setBackgroundResource(R.drawable.gem_small_bg);
					_ivEquipmentGem.setImageResource(GemConstant
							.getGemSmallResourceId(equipment.getMountLevel()));
					_tvEquipmentGem.setText(String.format("%s级",
							equipment.getMountLevel()));
					_ivEquipmentGemAnim.setBackgroundResource(R.drawable.gem_small_bg_anim);
					final AnimationDrawable animationDrawable = (AnimationDrawable) _ivEquipmentGemAnim
							.getBackground();
					// 隐藏时先显示出来，再播放动画
					_ivEquipmentGemAnim.post(new Runnable() {

						@Override
						public void run() {
							if (_ivEquipmentGemAnim.getVisibility() == View.GONE) {
								_ivEquipmentGemAnim.setVisibility(View.VISIBLE);
							}
							animationDrawable.start();
						}
					});
				}
			} else {
				_layGem.setVisibility(View.GONE);
			}

			((TextView) findViewById(R.id.warehouse_equipment_name))
					.setText(equipment.getName());
			((TextView) findViewById(R.id.warehouse_equipment_name))
					.setTextColor(equipment.getEquipmentRaw()
							.getEquipmentColor());
			// 显示碎片数
			if (equipment.getPieceNum() > 0) {
				((TextView) findViewById(R.id.warehouse_equipment_piece))
						.setText("(" + equipment.getPieceNum() + "/10)");
			} else {
				((TextView) findViewById(R.id.warehouse_equipment_piece))
						.setText("");
			}

			// 显示可装备的等级
			((TextView) findViewById(R.id.warehouse_equipment_wearvleven))
					.setText(String.format("%s级可装备", equipment
							.getEquipmentRaw().getRequireLevel()));

			// 显示强化的等级
			((TextView) findViewById(R.id.warehouse_equipment_betterleven))
					.setText(equipment.getLevelName());

			((TextView) findViewById(R.id.warehouse_equipment_chief))
					.setText(equipment.getEquipmentRaw()
							.getMainAttributeName()
							+ "+"
							+ equipment.getMainAttributeValue(equipment
									.getLevel()));

			otherAttrLayout.removeAllViews();

			LinearLayout.LayoutParams pic_llp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);// 属性文字的间距

			// Each refine row holds a type and a value. Types up to 6 show the raw integer; higher
			// types treat the value as hundredths and round it to two decimals. Example: 250 shows
			// as 2.50%.
			for (int i = 0; i < equipment.getRefineAttNum(); i++) {
				TextView otherAttTV = new TextView(getContext());
				otherAttTV.setTextColor(Common.str2Color("dedede"));
				if (equipment.getAllRefineAtts()[i][0] <= 6) {
					otherAttTV.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[equipment
							.getAllRefineAtts()[i][0]]
							+ "+"
							+ equipment.getAllRefineAtts()[i][1]);
				} else {
					BigDecimal percentValue = new BigDecimal(
							(double) equipment.getAllRefineAtts()[i][1] / 100d)
							.setScale(2, BigDecimal.ROUND_HALF_UP);
					otherAttTV.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[equipment
							.getAllRefineAtts()[i][0]]
							+ "+" + percentValue + "%");
				}
				if (ClientConfig.isOver800x480()) {
					otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);

					if (ClientConfig.isHighDefinitionMode()) {
						otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					}
					// The same layout params object is shared by every attribute row, so all rows
					// get the margins set in the last pass.
					pic_llp.setMargins(0, 0, 0, 1);
					if (ClientConfig.isOver960X640()) {
						pic_llp.setMargins(0, 0, 0, 5);
					}
				} else {
					otherAttTV.setTextSize(12);
					pic_llp.setMargins(0, 1, 0, 0);
				}
				otherAttTV.setLayoutParams(pic_llp);
				otherAttrLayout.addView(otherAttTV);

			}

			// 卖出价格
			demotePrice = equipment.getDegradeObtain();
			// The sell price adds 80% of getPrice(i) for each level index from 0 to level-1 to the
			// raw price, dropping the fraction once at the end. Example: raw 100, level 2, prices
			// 50 and 30 give 100+40+24=164.
			sellPrice = equipment.getEquipmentRaw().getSellPrice();
			double upgradePrice = 0;
			for (int i = 0; i < equipment.getLevel(); i++) {
				upgradePrice += equipment.getPrice(i) * 0.8D;
			}
			sellPrice += (int) upgradePrice;

			// Types up to 5 show only silver, and colour 6 or above also appends the material
			// return text as HTML after a line break. Other types also show zhanji and rongYu
			// values looked up by colour.
			if (equipment.getEquipmentRaw().getType() <= 5) {
				if (equipment.getEquipmentRaw().getColor() >= 6) {// 添加装备分解成素材的描述
					_tvSellPrice.setText(Html.fromHtml(String.format(
							"卖出可获得%s银币", sellPrice)
							+ ",<br>"
							+ EquipmentBetterUtil
									.getMaterialContent(equipment
											.getEquipmentRaw()
											.getCollectMatiralReturn())));
				} else {
					_tvSellPrice.setText(String.format("卖出可获得%s银币", sellPrice));
				}
			} else {
				int zhanji = SellWarEqGetZhanjiRongyuMgr.getInstance()
						.getZhanjiValue(equipment.getEquipmentRaw().getColor());
				int rongYu = SellWarEqGetZhanjiRongyuMgr.getInstance()
						.getRongyuValue(
								equipment.getEquipmentRaw().getColor());
				_tvSellPrice.setText(String.format(
						"卖出可获得%1$s银币,\n%2$s战绩值,%3$s荣誉值", sellPrice, zhanji,
						rongYu));
			}

			// ----------for warehouse_equipment_demoteprice show ----------//

			demoteState = (TextView) findViewById(R.id.warehouse_equipment_demoteprice);

			if (UnionSet.isKoreaVersion) {
				if (ClientConfig.isHighDefinitionMode()) {
					demoteState
							.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.67f);
				} else {
					demoteState.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f);
				}

				demoteState.setTextColor(0xffefefef);
			}
			if (_btnDemote == null) {
				_btnDemote = (Button) findViewById(R.id.equipment_demote_button);
			}
			DrawDeadLine = equipment.getDrawDeadLine();
			equipment_quit_bind_time = equipment.getLockTime();

			// Without a draw deadline the button reads 批量卖出 and shows only at player level 51 or
			// above. With a deadline it always shows and reads 领取.
			if (DrawDeadLine <= 0) {
				_btnDemote.setText("批量卖出");
				if (GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getLevel() >= 51) {
					_btnDemote.setVisibility(View.VISIBLE);
				} else {
					_btnDemote.setVisibility(View.GONE);
				}
				demoteState.setText("");
			} else {
				_btnDemote.setVisibility(View.VISIBLE);
				_btnDemote.setText("领取");
			}

			// The view listens for ticks only while a timer is active. Otherwise the listener is
			// removed, and a bound item (lock state 1) gets the cannot-sell note.
			if (equipment_quit_bind_time > 0 || DrawDeadLine > 0) {
				GameMain.getInstance().addTimeTickListener(this);
			} else {
				GameMain.getInstance().removeTimeTickListener(this);
				if (equipment.getLockstate() == 1) {
					demoteState.setText("(已绑定，无法出售)");
					demoteState.setTextColor(Common.str2Color("fffbcc"));
				}
			}
			// ----------for warehouse_equipment_demoteprice show ----------//

		}
	}

	/**
	 * 根据领取期限和解绑时间刷新提示，到期时通知服务器
	 * */
	private void dealOnTimeTick(final long Now) {
		// The branch order matters: the expiry checks come before the countdown branches. When
		// both times are above zero and neither has passed, no branch matches and the text is left
		// unchanged.
		if (DrawDeadLine <= 0 && equipment_quit_bind_time <= 0) {
			GameMain.getInstance().removeTimeTickListener(this);
			demoteState.setText("");
			if (Log.enable) {
				Log.i("eqbind", "equipment_quit_bind_time<=Now"
						+ (equipment_quit_bind_time <= Now));
			}
		} else if (DrawDeadLine > 0 && DrawDeadLine < Now) {
			if (Log.enable) {
				Log.i("eqbind", "equipment_quit_bind_time<=Now"
						+ (equipment_quit_bind_time <= Now));
			}
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(500), 10500);
		} else if (equipment_quit_bind_time > 0
				&& equipment_quit_bind_time <= Now) {
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(500), 10500);
		} else if (DrawDeadLine <= 0 && equipment_quit_bind_time > 0) {
			_btnDemote.setVisibility(View.INVISIBLE);
			demoteState
					.setText(String.format("解绑中：%s", Common
							.ReciprocalTime((equipment_quit_bind_time - Now) * 1000)));
			SetBindEqTV("解绑中");
		} else if (DrawDeadLine > 0 && equipment_quit_bind_time <= 0) {
			demoteState
					.setText(String
							.format("%s后过期，系统自动回收",
									Common.ReciprocalTime((DrawDeadLine - Now) * 1000)));
			SetBindEqTV("");
			if (Log.enable) {
				Log.i("eqbind", "equipment_quit_bind_time<=Now"
						+ (equipment_quit_bind_time <= Now));
			}
		}

	}

	/**
	 * @see com.pelmebex.sanguo.common.TimeTickTask.TimeTickListener#onTimeTick(long)
	 */
	@Override
	public void onTimeTick(final long currentServerTime) {
		// Receives the current server time from the tick task and forwards it unchanged.
		dealOnTimeTick(currentServerTime);
	}

	@Override
	public void SetBindEqTV(final String s) {
		bindingTV.setText(s);
	}

	@Override
	public void setBindBtnTV(final String s) {
		binding_btn.setText(s);
	}

	@Override
	public void setWarehouse_to_equipOnclickListener(
			final OnClickListener listener) {
		warehouse_to_equip.setOnClickListener(listener);
	}

	public void setSellButtonOnClickListener(final OnClickListener listener) {
		_btnSell.setOnClickListener(listener);
	}

	public void setDemoteButtonOnClickListener(final OnClickListener listener) {
		_btnDemote.setOnClickListener(listener);
	}

	public void setBindingButtonOnClickListener(final OnClickListener listener) {
		binding_btn.setOnClickListener(listener);
	}

	public void setBuySpaceButtonOnClickListener(final OnClickListener listener) {
		button_buy.setOnClickListener(listener);
	}

	/**
	 * Records guide entry 26 under the player's id, with the sold equipment id as the only value.
	 */
	@Override
	public void recordSellInfo(int eqid) {
		int id = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getPlayerId();
		ArrayList<String> info = new ArrayList<String>();
		info.add(eqid + "");
		GuideRecordUtil.recordGuideInfo(26, id, info);
	}

	// 记录批量卖出的装备
	public void recordBatchSellInfo() {
		ArrayList<String> batchEqInfo = new ArrayList<String>();
		// 玩家PlayerId
		int id = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getPlayerId();
		// The list is fetched from the model again on each access; its size is read anew on every
		// pass.
		for (int i = 0; i < GameModel.getInstance().getModelDataRoot()
				.getEquipmentModelData().getEquipmentList().size(); i++) {
			byte eqColor = GameModel.getInstance().getModelDataRoot()
					.getEquipmentModelData().getEquipmentList().get(i)
					.getEquipmentRaw().getColor();
			int eqId = GameModel.getInstance().getModelDataRoot()
					.getEquipmentModelData().getEquipmentList().get(i)
					.getEquipmentRaw().getId();

			int lev = GameModel.getInstance().getModelDataRoot()
					.getEquipmentModelData().getEquipmentList().get(i)
					.getLevel();

			if (eqColor < 3 && lev == 1) {
				batchEqInfo.add(eqId + "");
			}
		}
		GuideRecordUtil.recordGuideInfo(26, id, batchEqInfo);
	}
}

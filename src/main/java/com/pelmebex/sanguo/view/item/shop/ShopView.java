/*
 * Builds a shop screen: the visible shop items become buttons laid out two per row, and picking
 * one fills a right-hand panel with either equipment details or the limited resource package with
 * its radio choices. Buy actions confirm and send requests to the server. A single time-tick
 * listener drives two countdowns: the shop cooldown, and the wait before the next package
 * purchase. The flags isBuyState, isCountTime and isPurchaseLimiteResource are shared across
 * methods and decide when values flicker, which panels show and when the listener removes itself.
 * onFinishInflate builds the list, attaching runs CDInfoChange, and
 * setLastGetTimeAndInitRefreshTime sets up the package purchase window.
 */
package com.pelmebex.sanguo.view.item.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.equipment.ShopItem;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.newbieGuide.NewBieGuideManager;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own IShopView, hands itself to a ShopViewController, and listens to ticks from
 * GameMain between CDInfoChange and detach or self-removal.
 */
public class ShopView extends GameViewBase<IShopView> implements IShopView, TimeTickTask.TimeTickListener {
	/**
	 * 选择ShopItem
	 */
	private ShopItem selectShopItem = null;
	/**
	 * 购买价格
	 */
	private int buyPrice = 0;
	/**
	 * 右边栏装备详情的布局
	 */
	private LinearLayout equipmentShow;
	/**
	 * 存放商品列表的布局
	 */
	private LinearLayout wareLayout;

	/**
	 * Holds every button built by RefreshShopList, so the Refresh methods can reset them all to
	 * the unpressed background before marking the chosen one.
	 */
	private List<Button> buttonList = null;

	/**
	 * 商城金币的TextView
	 */
	private FlickerText GoldText;
	/**
	 * 购买的装备
	 */
	private EquipmentRaw currentEquipment = null;
	/**
	 * Its text doubles as the selection marker: buyEquipmentRaw takes the package branch when it
	 * equals the package label set in RefreshLimiteResourcePackage.
	 */
	private TextView eqName;
	/**
	 * 标识CD的状态1表示倒计时中2表示不倒计时
	 */
	private int keepStat = 0;
	/**
	 * 商品购买的标识
	 */
	private boolean isBuyState = false;
	/**
	 * 倒数时间
	 */
	private long finishTime;
	/**
	 * 商城倒数的布局容器
	 */
	private LinearLayout cdLayout;
	/**
	 * 倒计时时间显示
	 */
	private TextView cdTime;

	private LinearLayout equipmentDetail;

	private LinearLayout limiteResourcePackage;

	private LinearLayout limitePurchase;
	
	private LinearLayout limitePurchase1;
	/**
	 * 限量资源包的刷新时间（秒）
	 */
	private long refreshTime;

	private TextView limiteResourcePurchaseTime;

	private TextView limiteResourcePurchaseChoice1;

	private TextView limiteResourcePurchaseChoice2;
	
	private TextView limiteResourcePurchaseChoice3;

	private RadioGroup radioGroup;
	
	/**
	 * 限量资源包是否在计时
	 */
	private boolean isCountTime = false;
	/**
	 * 是否能购买限量资源包
	 */
	private boolean isPurchaseLimiteResource = true;

	/**
	 * Last package purchase time in seconds, as passed to setLastGetTimeAndInitRefreshTime; it is
	 * multiplied by 1000 only for date formatting.
	 */
	private long lastGetTime;
	
	/**
	 * US symbols keep "." as the decimal separator, so the formatted string can be read back by
	 * Float.parseFloat in RefreshEquipmentRaw.
	 */
	DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

	/**
	 * Index of the chosen radio button; it equals the button's id, because RefreshShopList
	 * renumbers ids to 0..n-1, and it indexes resourceTypes when buying.
	 */
	private int selectRadioButtonId = 0;
	/**
	 * 限量资源包花费的金币
	 */
	private int spendGold = 100;

	private String[] resourceNames = { "银币", "军功", "威望", "魂石" };

	/**
	 * Per-level step for the first three radio choices; the last choice uses a fixed quantity
	 * instead, so the group may have at most four children.
	 */
	private int[] resourceTimes = { 20000, 2000, 2500 };

	private int[] resourceBaseNum = { 100000, 10000, 500 };

	/**
	 * Value sent in the package purchase request, chosen by selectRadioButtonId.
	 */
	private int[] resourceTypes = { 3, 5, 7, 8 };

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public ShopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registers the tick listener through CDInfoChange, so the countdown restarts each time
		// the view is shown.
		CDInfoChange();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops ticks once the view is off screen.
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// --------------设置Controller---------------//
		setController(new ShopViewController(this));

		// --------------初始化控件---------------//
		eqName = (TextView) this.findViewById(R.id.shop_tv_name);
		cdLayout = (LinearLayout) findViewById(R.id.shop_layout_cd);
		cdTime = (TextView) findViewById(R.id.shop_tv_cdtime);
		equipmentShow = (LinearLayout) findViewById(R.id.shop_layout_equipment);
		wareLayout = (LinearLayout) findViewById(R.id.shop_layout_list);
		GoldText = (FlickerText) findViewById(R.id.shop_tv_mygold);
		buttonList = new ArrayList<Button>();
		// btnBuy must be found before RefreshShopList, because building the list calls
		// RefreshEquipmentRaw or RefreshLimiteResourcePackage for the selected item, and both
		// restyle btnBuy.
		btnBuy = (Button) findViewById(R.id.shop_btn_buy);
		
		equipmentDetail = (LinearLayout) findViewById(R.id.shop_ll_equiment_detail);
		limiteResourcePackage = (LinearLayout) findViewById(R.id.shop_ll_limite_resource);

		limitePurchase = (LinearLayout) findViewById(R.id.shop_ll_limite_purchase);
		limitePurchase1 = (LinearLayout) findViewById(R.id.shop_ll_limite_purchase1);
		limiteResourcePurchaseTime = (TextView) findViewById(R.id.shop_tv_time);
		limiteResourcePurchaseTime.setTextColor(Color.parseColor("#a3ff5f"));
		
		limiteResourcePurchaseChoice1 = (TextView) findViewById(R.id.tv_choice1);
		limiteResourcePurchaseChoice2 = (TextView) findViewById(R.id.tv_choice2);
		limiteResourcePurchaseChoice3 = (TextView) findViewById(R.id.tv_choice3);

		// --------------设置---------------//
		RefreshShopList();
		RefreshSpace();
		// -999 makes RefreshGold read the gold from the player model instead of using a passed
		// value.
		RefreshGold(-999);
		// ------------刷新引导信息--------//
		NewBieGuideManager.getIncetance().triggerGuideEvent(4, 7);
	}

	/**
	 * 选中按钮
	 */
	private void setRadioButtonChecked(int position) {
		// Checks only the button at position and unchecks the rest by hand, since the ids are
		// renumbered and the group's own single choice is not relied on.
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
			if (position == i) {
				rb.setChecked(true);
			} else {
				rb.setChecked(false);
			}
		}
	}

	@Override
	public void RefreshGold(int gold) {
		// A passed value is shown as-is; -999 falls back to the model's current gold.
		int myGold = (gold == -999 ? GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getGold() : gold);
		GoldText.setFlicker(myGold + "");
	}

	@Override
	public void setShopViewOnclickListener(OnClickListener listener) {
		findViewById(R.id.shop_btn_spacebuy).setOnClickListener(listener);
		btnBuy.setOnClickListener(listener);
	}

	private Button btnBuy = null;

	@Override
	public void ShopWareHouseSpaceBuy() {
	}

	@Override
	public EquipmentRaw getCurrentEquipmentRaw() {
		return currentEquipment;
	}

	@Override
	public void RefreshSpace() {
		FlickerText shopSpaceMax = (FlickerText) findViewById(R.id.shop_tv_spacemax);
		FlickerText spacePrice = (FlickerText) findViewById(R.id.shop_tv_spaceprice);
		// 刷新仓库当前可用库位
		int storeCapacity = GameModel.getInstance().getModelDataRoot()
				.getEquipmentModelData().getStoreCapacity();
		// Flickers only if a space purchase was just confirmed; the flag is then cleared, so later
		// refreshes show the value quietly.
		shopSpaceMax.setFlicker("" + storeCapacity, isBuyState);
		// 刷新购买价格
		spacePrice.setFlicker(Common.getBuySpacePrice() + "", isBuyState);
		isBuyState = false;
	}

	@Override
	public void RefreshRestrictionsPurchase(boolean isFlicker) {
		// Does nothing until an item is selected; RefreshShopList selects the first visible item
		// whenever the list is non-empty.
		if (selectShopItem != null) {
			GameModel.getInstance().getModelDataRoot().getShopData()
					.RefreshShopItemList();
			// A flicker request counts only right after a purchase was sent, and the flag is
			// consumed here.
			isFlicker = (isBuyState ? isFlicker : false);
			isBuyState = false;
			FlickerText LimitBuy = (FlickerText) findViewById(R.id.shop_tv_limitbuy);// 限量购买
			FlickerText LimitMax = (FlickerText) findViewById(R.id.shop_tv_limitmax);// 最大限量
			LimitBuy.setFlicker(selectShopItem.getCurNum() + "", isFlicker);
			LimitMax.setFlicker(selectShopItem.getRawData().getNumberLimit()+ "", isFlicker);
			FlickerText shopSpace = (FlickerText) findViewById(R.id.shop_tv_space);// 剩余空间
			int storeEquipNum = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getStoreEquipmentNum();
			shopSpace.setFlicker(storeEquipNum + "", isFlicker);
		}
	}

	@Override
	public void RefreshShopList() {
		// Rebuilds the whole list from scratch, so it is safe to call again after a selection
		// change; the current selectShopItem is kept and highlighted again.
		wareLayout.removeAllViews();
		buttonList.clear();
		int myLevel = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLevel();
		List<ShopItem> list = GameModel.getInstance().getModelDataRoot()
				.getShopData().getVisibleShopItemList(myLevel);
		// An empty list leaves the layout empty and the selection untouched.
		if (list.size() >= 1) {
			if (selectShopItem == null) {
				selectShopItem = list.get(0);
			}
			if (Log.enable) {
				Log.i("TIGER", "==" + list.size());
			}
			int bheight = 60;
			int bwidth = 163;
			// padding[0] and padding[1] become each button's LayoutParams width and height; [2] is
			// the horizontal gap and [3] the top margin.
			int padding[] = { 143, 60, 18, 5 };// 按钮的宽度,高度,外边距的左边距和上面的边距
			if (ClientConfig.isHighDefinitionMode()
					&& !ClientConfig.isHighDpiPad()) {
				bwidth = (int) (163 * ClientConfig.getScreenScaleW());
				bheight = (int) (60 * ClientConfig.getScreenScaleH());
				padding[0] = (int) (143 * ClientConfig.getScreenScaleH());
				padding[1] = (int) (60 * ClientConfig.getScreenScaleH());
				padding[2] = (int) (10 * ClientConfig.getScreenScaleH());
				padding[3] = (int) (5 * ClientConfig.getScreenScaleH());
				if (ClientConfig.getPixelsType() == 2) {
					padding[2] = (int) (20 * ClientConfig.getScreenScaleH());
				}
			}
			// Checked after the high-definition scaling, so on low-resolution screens these fixed
			// sizes replace any scaled ones.
			if (!ClientConfig.isOver800x480()) {// 分辨率低的手机
				bwidth = 98;
				bheight = 40;
				padding[0] = 86;
				padding[1] = 40;
				padding[2] = 12;
				padding[3] = 3;
			}
			LinearLayout EquipmentLayout = null;
			if (ClientConfig.isOver1920X1080()) {
				radioGroup = (RadioGroup) findViewById(R.id.shop_rbRadioGroup);
				for (int i = 0; i < radioGroup.getChildCount(); i++) {
					RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
					Common.setCompoundDrawables(rb);
				}
			}
			for (final ShopItem shopitem : list) {
				final Button button = new Button(getContext());
				button.setWidth(bwidth);
				button.setHeight(bheight);
				button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
				if (ClientConfig.isHighDefinitionMode()) {
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				}
				button.setPadding(0, 1, 0, 0);
				// Raw id 10000 marks the limited resource package, which has no equipment raw and
				// gets a fixed label and colour.
				if (shopitem.getRawData().getEquimentRawId() == 10000) {
					button.setText("限量资源包");
					button.setTextColor(0xFFFC23EF);
					if (UnionSet.isVietnamVersion) {
						if (ClientConfig.isHighDefinitionMode()) {
							button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
						} else {
							button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
						}
					}
				} else {
					button.setText(shopitem.getRawData().getEquipmentRaw()
							.getName());
					button.setTextColor(shopitem.getRawData()
							.getEquipmentRaw().getEquipmentColor());
					if (UnionSet.isVietnamVersion) {
						if (ClientConfig.isHighDefinitionMode()) {
							button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
						} else {
							button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
						}
					}
				}
				button.setBackgroundResource(R.drawable.btn_1);

				// 0 means this button starts a new row; for example, with three items the rows are
				// [a, b] and [c], and a and c start rows.
				int layoutXCount = 0;// 计算layout容器的Button数量
				if (EquipmentLayout == null) {
					EquipmentLayout = new LinearLayout(getContext());
				} else {
					layoutXCount = EquipmentLayout.getChildCount();
					if (layoutXCount >= 2) {// 一行只有两个Button(最多两个button)
						layoutXCount = 0;
						EquipmentLayout = new LinearLayout(getContext());
					}
				}
				buttonList.add(button);
				EquipmentLayout.addView(button);
				// Only the selected item fills the right panel during the build, so the detail
				// view always matches the highlighted button.
				if (selectShopItem.equals(shopitem)) {
					if (shopitem.getRawData().getEquimentRawId() == 10000) {
						radioGroup = (RadioGroup) findViewById(R.id.shop_rbRadioGroup);
						RadioButton defaultRadioButton = (RadioButton) radioGroup.getChildAt(0);
						defaultRadioButton.setChecked(true);
						selectRadioButtonId = 0;
						for (int i = 0; i < radioGroup.getChildCount(); i++) {
							RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
							// Ids become indexes so click handlers and
							// getChildAt(selectRadioButtonId) can map a button back to its
							// position and to resourceTypes.
							rb.setId(i);
							int quantity = 50;
							if (i != radioGroup.getChildCount() - 1) {
								// Integer division steps the amount every 20 levels; for example,
								// at level 45 choice 0 gives 45/20*20000+100000 = 140000.
								quantity = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() / 20 * resourceTimes[i]
										+ resourceBaseNum[i];
							}
							rb.setText(quantity + resourceNames[i]);
							rb.setTextColor(Color.parseColor("#e7dace"));
							rb.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									selectRadioButtonId = v.getId();
									setRadioButtonChecked(v.getId());
								}
							});
							
							// Choices above the index unlocked by the player's level are greyed
							// and made unclickable; below level 40 only choice 0 stays active.
							if (i > getSelectedRadioButtonQuantity(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel())) {
								rb.setClickable(false);
								rb.setTextColor(Color.parseColor("#787878"));
							} 
						}
						setWidgetVisibility(true);//限量资源包的布局
						RefreshLimiteResourcePackage(shopitem,button);
					} else {
						setWidgetVisibility(false);//非限量资源包的布局
						RefreshEquipmentRaw(shopitem, button);
					}
				}
				LinearLayout.LayoutParams linearlayoutParmas = new LinearLayout.LayoutParams(
						padding[0], padding[1]);
				// A row's first button adds its new row to wareLayout and gets a right margin,
				// while the second gets a left margin, leaving one gap between them.
				if (layoutXCount == 0) {
					wareLayout.addView(EquipmentLayout);
					linearlayoutParmas.setMargins(0, padding[3],
							padding[2], 0);
				} else {
					linearlayoutParmas.setMargins(padding[2], padding[3], 0, 0);
				}
				button.setLayoutParams(linearlayoutParmas);
				button.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (shopitem.getRawData().getEquimentRawId() == 10000) {
							// Rebuilding the list with the package selected sets up the radio
							// choices and shows the package panel.
							selectShopItem = shopitem;
							RefreshShopList();
						} else {
							setWidgetVisibility(false);
							RefreshEquipmentRaw(shopitem, (Button) v);
						}
					}
				});
			}
		}
	}
	
	/**
	 * Returns the highest choice index the level unlocks: 0 below 40, 1 for 40 to 79, 2 for 80 to
	 * 99 and 3 from 100. It also hides one hint label per unlocked step.
	 */
	private int getSelectedRadioButtonQuantity(int myPlayerLevel) {
		int defaultRadioButtonPosition = 0;
		if (myPlayerLevel >= 40 && myPlayerLevel < 80) {
			limiteResourcePurchaseChoice1.setVisibility(View.INVISIBLE);
			defaultRadioButtonPosition = 1;
		} else if (myPlayerLevel >= 80 && myPlayerLevel < 100) {
			limiteResourcePurchaseChoice1.setVisibility(View.INVISIBLE);
			limiteResourcePurchaseChoice2.setVisibility(View.INVISIBLE);
			defaultRadioButtonPosition = 2;
		} else if(myPlayerLevel >= 100){
			limiteResourcePurchaseChoice1.setVisibility(View.INVISIBLE);
			limiteResourcePurchaseChoice2.setVisibility(View.INVISIBLE);
			limiteResourcePurchaseChoice3.setVisibility(View.INVISIBLE);
			defaultRadioButtonPosition = 3;
		}
		return defaultRadioButtonPosition;
	}
	
	/**
	 * In package mode the cooldown row is always hidden. Otherwise it shows only while isCountTime
	 * says the shop cooldown is running, and stays INVISIBLE so it keeps its space.
	 */
	private void setWidgetVisibility (boolean isLimiteResourcePackage) {
		if (isLimiteResourcePackage) {
			equipmentDetail.setVisibility(View.GONE);
			cdLayout.setVisibility(View.GONE);
			limitePurchase.setVisibility(View.GONE);
			limitePurchase1.setVisibility(View.VISIBLE);
			limiteResourcePackage.setVisibility(View.VISIBLE);
		} else {
			equipmentDetail.setVisibility(View.VISIBLE);
			limiteResourcePackage.setVisibility(View.GONE);
			limitePurchase.setVisibility(View.VISIBLE);
			limitePurchase1.setVisibility(View.GONE);
			if (isCountTime) {
				cdLayout.setVisibility(View.VISIBLE);
			} else {
				cdLayout.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	@Override
	public void RefreshLimiteResourcePackage(ShopItem shopitem, Button button) {
		int bwidth = 163;//按钮的宽度，高度
		int bheight = 60;
		if(!ClientConfig.isOver800x480()){//分辨率低的手机
			bwidth = 98;
			bheight = 40;
		}
		// Unpresses every list button, then marks the given one pressed, so only one button looks
		// selected.
		for(Button buttons : buttonList){
			buttons.setHeight(bheight);
			buttons.setWidth(bwidth);
			buttons.setBackgroundResource(R.drawable.btn_1);
		}
		button.setHeight(bheight);
		button.setWidth(bwidth);
		button.setBackgroundResource(R.drawable.btn_1_down);
		selectShopItem = shopitem;
		
		// The buy button only looks disabled when the package is not available; buyEquipmentRaw
		// still opens the confirm dialog.
		if (!isPurchaseLimiteResource) {
			btnBuy.setBackgroundResource(R.drawable.btn_3_disable);
		} else {
			btnBuy.setBackgroundResource(R.drawable.btn_3);
			btnBuy.setTextColor(this.getResources().getColor(R.drawable.bt3_font_style));
		}
		eqName.setText("限量资源包");
		eqName.setTextColor(Color.parseColor("#d112c3"));
		TextView minor = (TextView) findViewById(R.id.shop_tv_minor);
		minor.setText(String.format("%s金币", spendGold));
		// Passing false means the limit counters never flicker from a selection change.
		RefreshRestrictionsPurchase(false);
	}

	@Override
	public void RefreshEquipmentRaw(ShopItem shopitem, final Button button) {
		int bwidth = 163;//按钮的宽度，高度
		int bheight = 60;
		if(!ClientConfig.isOver800x480()){//分辨率低的手机
			bwidth = 98;
			bheight = 40;
		}
		for(Button buttons : buttonList){
			buttons.setHeight(bheight);
			buttons.setWidth(bwidth);
			buttons.setBackgroundResource(R.drawable.btn_1);
		}
		button.setHeight(bheight);
		button.setWidth(bwidth);
		button.setBackgroundResource(R.drawable.btn_1_down);
		selectShopItem = shopitem;
		// Only valid for non-package items, since the package raw id has no equipment raw here.
		EquipmentRaw EquipRaw = shopitem.getRawData().getEquipmentRaw();
		// 刷新右边详情
		equipmentShow.setVisibility(View.VISIBLE);
		currentEquipment = EquipRaw;
		Bitmap bPhoto = EquipmentImageMgr.getInstance().getData(
				EquipRaw.getId());
		ImageView icon = ((ImageView) findViewById(R.id.shop_iv_photo));
		icon.setImageBitmap(bPhoto);
		eqName.setText(EquipRaw.getName());
		eqName.setTextColor(EquipRaw.getEquipmentColor());
		((TextView) findViewById(R.id.shop_tv_wearvleven))
				.setText(EquipRaw.getRequireLevel() + "");
		((TextView) findViewById(R.id.shop_tv_chief)).setText(EquipRaw
				.getInitialAttributeValue()
				+ "");
		((TextView) findViewById(R.id.shop_tv_betterleven)).setText(EquipRaw
				.getLevelName(1));
		String buyPriceStr = "";
		buyPrice = EquipRaw.getBuyPrice();

		// A negative setting is a discount fraction; for example, a price of 199 with -0.15 gives
		// 169.15, and ceil shows 170 with the cut shown as a percentage.
		float bgparam =  GameSetting.getInstance().getEsbce();
		buyPriceStr = String.format("%s金币", buyPrice);
		if(bgparam < 0){
			int tempgold =(int) Math.ceil(Float.parseFloat(df.format((float)buyPrice*(1.0f+bgparam))));
			buyPriceStr = String.format("<font color=\"#FFFF00\">%1$s金币</font><font color=\"#d6a274\">(活动已减%2$s)</font>",tempgold,Common.getPercent(Math.abs(bgparam)));
		}
		((TextView) findViewById(R.id.shop_tv_minor)).setText(Html
				.fromHtml(buyPriceStr));
		// Colour 3 or higher shows an unknown sub-attribute, while lower colours show none.
		if(currentEquipment.getColor()>=3){
			((TextView) findViewById(R.id.fushu)).setText("副属："+"？");
		}else{
			((TextView) findViewById(R.id.fushu)).setText("副属："+"无");
		}
		btnBuy.setBackgroundResource(R.drawable.btn_3);
		btnBuy.setTextColor(this.getResources().getColor(R.drawable.bt3_font_style));
		// Colour 4 or higher needs VIP 5; this only greys the button, and buyEquipmentRaw enforces
		// the same rule with a toast.
		if(currentEquipment.getColor()>=4){
			byte playerVipLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
			if(playerVipLevel<5){
				btnBuy.setBackgroundResource(R.drawable.btn_3_disable);
				btnBuy.setTextColor(Color.GRAY);
			}
		}
		RefreshRestrictionsPurchase(false);
	}

	@Override
	public void buyWareHouseSpace() {
		int storeCapacity = GameModel.getInstance().getModelDataRoot()
				.getEquipmentModelData().getStoreCapacity();
		// Capacity is capped at 50 slots, so the request is never offered past that.
		if (storeCapacity >= 50) {
			ToastMgr.getInstance().showToast(
					String.format("仓库位最多只能%d个", (byte) 50));
		} else {
			final MsgDialog dialog = MsgDialog.getInstance();
			dialog.setMessage(String.format("确认要花费%d金币购买1个仓库位置？",
					Common.getBuySpacePrice()));
			dialog.setConfirm("").setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(505), 10505);
					// Set on confirm so the next RefreshSpace flickers the new capacity and price.
					isBuyState = true;
					dialog.close();
				}
			});
			dialog.showAuto();
		}
	}

	@Override
	public void buyEquipmentRaw() {
		if (eqName.getText().equals("限量资源包")) {
			// radioGroup is assigned in RefreshShopList, which every way of selecting the package
			// runs.
			RadioButton rb = ((RadioButton) radioGroup.getChildAt(selectRadioButtonId));
			// Shows the chosen radio button's text, for example its quantity and resource name,
			// with the fixed spendGold cost.
			String askMsg = String.format("是否花费%1$s金币购买%2$s？", spendGold, rb.getText());
			final MsgDialog dialog = MsgDialog.getInstance();
			dialog.setMessage(askMsg);
			dialog.setCloseIcon(0);
			dialog.setConfirm("购买").setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(604,resourceTypes[(selectRadioButtonId)]),10608);
					dialog.close();
				}
			});
			dialog.showAuto();
		} else if (currentEquipment == null) {
			MsgDialog.getInstance().OpenMessage("请选择您要购买的装备！");
		} else {
			// Same VIP 5 rule for colour 4 or higher that RefreshEquipmentRaw shows as a disabled
			// button; here it stops the request.
			if(currentEquipment.getColor()>=4){
				byte playerVipLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
				if(playerVipLevel<5){
					ToastMgr.getInstance().showToast(String.format("VIP%d以上才能购买，充值金币可提升VIP等级", (byte) 5));
					return;
				}
			}
			isBuyState = true;
			GameMain.getInstance().sendMsgToServerCheckWaiting(
					ProtocolDefine.makeProtocolMsg(510,
							currentEquipment.getId()), 10512);
		}
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		Log.i("ShopView", "in");
		// Ticks arrive in seconds; finishTime is in milliseconds, so both are compared in
		// milliseconds.
		currentServerTime = currentServerTime * 1000;// 转为：毫秒数
		long dTime = finishTime - currentServerTime;
		if (dTime > 0) {// 未到达倒计时结束时间
			// Visibility is set only on the first tick of a running countdown; in package mode the
			// row stays hidden.
			if (keepStat != 1) {
				if (limiteResourcePackage.getVisibility() == View.VISIBLE) {
					cdLayout.setVisibility(View.GONE);
				} else {
					cdLayout.setVisibility(View.VISIBLE);
				}
			}
			cdTime.setText(Common.ReciprocalTime(dTime));
			keepStat = 1;
			isCountTime = true;
		} else {// 已到达倒计时结束时间
			if (keepStat != 2) {
				if (limiteResourcePackage.getVisibility() == View.VISIBLE) {
					cdLayout.setVisibility(View.GONE);
				} else {
					cdLayout.setVisibility(View.INVISIBLE);
				}
				// When the cooldown is over and the package is purchasable, no countdown is left,
				// so the listener removes itself; otherwise ticks keep driving
				// showPurchaseTimeInfo.
				if (isPurchaseLimiteResource) {
					//剩余的购买限量资源包为true的时候，removeTimeTickListerner
					//剩余的购买限量为false时候不remove监听事件
					Log.i("ShopView", "remove");
					GameMain.getInstance().removeTimeTickListener(this);
				}
			}
			keepStat = 2;
			isCountTime = false;
		}
		//倒计时显示限量资源包时间提示
		if (!isPurchaseLimiteResource) {
			showPurchaseTimeInfo(currentServerTime);
		}
	}
	
	/** 限量资源包购买时间显示 */
	private long nextGetTimeStamp;

	private void showPurchaseTimeInfo(long lCurrentServerTime) {
		// Converted back to seconds to match refreshTime and lastGetTime.
		lCurrentServerTime = lCurrentServerTime / 1000;
		// A purchase at or before 22:00 waits until that day's 22:00; a purchase after it waits
		// until 22:00 the next day, hence the added 86400 seconds.
		if (refreshTime >= lastGetTime) {//当天领取
			if (refreshTime >= lCurrentServerTime) {//领取成功
				nextGetTimeStamp = refreshTime - lCurrentServerTime;
			} else {//领取时间已到
				nextGetTimeStamp = -1;
			}
		} else {//昨天领取
			nextGetTimeStamp = (refreshTime + 86400) - lCurrentServerTime;
		}

		if (nextGetTimeStamp >= 0) {//尚未到领取时间，进行倒计时
			nextGetTimeStamp = nextGetTimeStamp * 1000;
			// Splits the wait into parts; for example, 3600 seconds left gives 1 hour, 0 minutes
			// and 0 seconds, shown as 1小时00分00秒. Hours shown are the remainder after whole days.
			long days = nextGetTimeStamp / (1000 * 60 * 60 * 24);

			long hours = (nextGetTimeStamp / (1000 * 60 * 60))
					- (days * 24);
			long minutes = ((nextGetTimeStamp / (60 * 1000)) - ((days * 24) * 60))
					- (hours * 60);
			long seconds = (((nextGetTimeStamp / 1000) - ((days * 24) * 60 * 60)) - (hours * 60 * 60)) - (minutes * 60);
			String minutesText = "";
			if (minutes <=9) {
				minutesText = "0" + minutes;
			} else {
				minutesText = String.valueOf(minutes);
			}
			String secondsText = "";
			if (seconds <=9) {
				secondsText = "0" + seconds;
			} else {
				secondsText = String.valueOf(seconds);
			}
			isPurchaseLimiteResource = false;
			limiteResourcePurchaseTime.setText(String.format("离下次购买还有：%1$s小时%2$s分%3$s秒", String.valueOf(hours), minutesText, secondsText));
			limiteResourcePurchaseTime.setTextColor(Color.parseColor("#ff3f12"));
		} else {//到达领取时间，停止倒计时
			// The wait is over, so the package is marked purchasable. The listener is dropped only
			// if the shop cooldown is not also counting.
			isPurchaseLimiteResource = true;
			limiteResourcePurchaseTime.setText("当前可购买");
			limiteResourcePurchaseTime.setTextColor(Color.parseColor("#a3ff5f"));
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-213,10));
			if (!isCountTime) {
				GameMain.getInstance().removeTimeTickListener(this);
			}
		}
	}

	@Override
	public void setLastGetTimeAndInitRefreshTime(long lastGetTime) {
		this.lastGetTime = lastGetTime;
		// Formats and parses in the default time zone, so 22:00 is the device's local 22:00 on the
		// purchase day.
		SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());// 格式化时间：
		String date = sim.format(lastGetTime * 1000);// 需乘以1000
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d = sf.parse(date + " 22:00:00");
			refreshTime = d.getTime() / 1000;
		} catch (ParseException e) {
			// On a parse failure refreshTime keeps its previous value.
			e.printStackTrace();
		}
		// Chooses the first state before any tick: not purchasable until today's 22:00 has passed,
		// and a purchase after 22:00 always waits.
		if (refreshTime >= lastGetTime) {//当天领取
			if (refreshTime >= GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime()) {//领取成功
				isPurchaseLimiteResource = false;
				btnBuy.setBackgroundResource(R.drawable.btn_3_disable);
			} else {//领取时间已到
				isPurchaseLimiteResource = true;
				btnBuy.setBackgroundResource(R.drawable.btn_3);
			}
		} else {//昨天领取
			isPurchaseLimiteResource = false;
		}
		//限量资源包不在cd状态，即不在倒计时且没有可购买限量资源包，启动监听,添加监听
		if (!isCountTime && !isPurchaseLimiteResource) {
			GameMain.getInstance().addTimeTickListener(this);
		}
	}
	
	@Override
	public void CDInfoChange() {
		CdInfo cdinfo = GameModel.getInstance().getModelDataRoot().getCdModelData().getCdInfo((byte) 7, 0);
		// Seconds to milliseconds, with the long literal so the product is computed as long.
		finishTime = cdinfo.getFinishTime() * 1000L;
		keepStat = 0;
		if (cdinfo.isLocked()) {
			cdTime.setTextColor(Color.RED);
		} else {
			cdTime.setTextColor(Color.WHITE);
		}
		// Every call re-registers the listener and resets keepStat, so a changed cooldown is shown
		// on the next tick.
		GameMain.getInstance().addTimeTickListener(this);// 倒计时监听
	}
	
	@Override
	public String getSelectedResource() {
		// Needs radioGroup, which is assigned only in RefreshShopList when the screen is over
		// 1920x1080 or the package was selected.
		RadioButton rb = ((RadioButton) radioGroup.getChildAt(selectRadioButtonId));
		return rb.getText().toString();
	}
	
	@Override
	public boolean isPurchaseLimiteResoucePackage() {
		return isPurchaseLimiteResource;
	}

	@Override
	public String getEquipmentName() {
		return eqName.getText().toString();
	}
}

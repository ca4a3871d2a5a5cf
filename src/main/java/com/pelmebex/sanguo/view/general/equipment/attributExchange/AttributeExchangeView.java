/*
 * Shows one equipment item in a popup where the player can turn on a standby set of secondary
 * (refine) attributes and swap it with the current set. After inflation the view finds its
 * children, hooks up the buttons and hands itself to a new AttributeExchangeViewController.
 * setSelectEqId must run before showEqInfo and before any dialog is confirmed, because both read
 * selectEqId. showEqInfo reads the item from GameModel and fills the header. It then builds rows
 * for the current set from columns 0 and 1 of getAllRefineAtts, and rows for the standby set from
 * columns 4 and 5. Gem-bonus rows are added when the gem step is reached and a gem is mounted.
 */
package com.pelmebex.sanguo.view.general.equipment.attributExchange;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentDefine;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.GamePriceMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.general.equipment.refine.RefineConstant;

import java.math.BigDecimal;

/**
 * Implements IAttributeExchangeView itself and passes itself to its controller in onFinishInflate,
 * so the controller sees this view only through that interface.
 */
public class AttributeExchangeView extends GameViewBase<IAttributeExchangeView> implements IAttributeExchangeView {

	private ImageView closeBtn = null;

	// 装备信息
	private ImageView equipmentPhoto = null; // 装备物品栏
	private TextView equipmentName = null; // 装备名称
	private TextView equipmentWhetherBind = null; // 装备绑定信息
	private TextView wearRequireLev = null; // 穿戴等级需求
	private TextView betterInfo = null; // 进化等级信息
	private TextView mainAttr = null; // 装备属性

	private LinearLayout eqViceAttr = null; // 装备副属性集合
	private LinearLayout eqViceAttrValue = null; // 装备副属性数字集合

	private LinearLayout eqViceGemAttr = null; // 装备副属性宝石加成集合

	private RelativeLayout _layEquipmentGem = null;
	private ImageView _ivEquipmentGem = null;
	private ImageView _ivEquipmentGemAnim = null;
	private TextView _tvEquipmentGem = null;

	private LinearLayout deputyEqViceAttr = null; // 备用副属性集合
	private LinearLayout deputyEqViceAttrValue = null; // 备用副属性数字集合

	private LinearLayout deputyEqViceGemAttr = null; // 备用副属性宝石加成集合

	private Button activateBtn = null;

	private Button exchangeBtn = null;

	/**
	 * Id of the item on display; the dialog listeners read it at click time, so the request goes
	 * to whatever id is set at that moment.
	 */
	public int selectEqId;

	/**
	 * Pixel size for generated rows; showEqInfo sets it to 12 when Common.getTypes() is 1 and
	 * never restores it, so later rows and showDeputyAttrUnActivate keep that size.
	 */
	private int textSize = 18;

	EquipmentImageMgr eqImage = EquipmentImageMgr.getInstance();

	/**
	 * Five ARGB text colors, indexed by the value RefineConstant.getRefineIndex returns; that
	 * value must be 0 to 4 or the lookup throws ArrayIndexOutOfBoundsException.
	 */
	int colorArr[] = { 0XFF82BCDF, 0XFF00FF00, 0XFFFFFF00, 0XFFFD4D30,
			0XFFFC23EF };

	public AttributeExchangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// Child views exist only after inflation, so initView has to run here, before the
		// controller is built and attached.
		super.onFinishInflate();

		initView();

		AttributeExchangeViewController eqController = new AttributeExchangeViewController(
				this);
		setController(eqController);
	}

	public void initView() {

		// 关闭按钮
		closeBtn = (ImageView) findViewById(R.id.attrChange_btn_close);

		// 装备信息
		equipmentPhoto = (ImageView) findViewById(R.id.attrChange_equipmentPhoto); // 装备物品栏
		equipmentName = (TextView) findViewById(R.id.attrChange_equipmentName); // 装备名称
		equipmentWhetherBind = (TextView) findViewById(R.id.attrChange_equipmentWhetherBind); // 装备绑定信息
		wearRequireLev = (TextView) findViewById(R.id.attrChange_wearRequireLev); // 穿戴等级需求
		betterInfo = (TextView) findViewById(R.id.attrChange_betterInfo); // 进化等级信息
		mainAttr = (TextView) findViewById(R.id.attrChange_mainAttr); // 装备属性

		eqViceAttr = (LinearLayout) findViewById(R.id.attrChange_eqViceAttr);
		eqViceAttrValue = (LinearLayout) findViewById(R.id.attrChange_eqViceAttrValue);
		eqViceGemAttr = (LinearLayout) findViewById(R.id.attrChange_eqViceGemAttr);

		_layEquipmentGem = (RelativeLayout) findViewById(R.id.attrChange_equipment_layGem);
		_ivEquipmentGem = (ImageView) findViewById(R.id.attrChange_eqIvGem);
		_ivEquipmentGemAnim = (ImageView) findViewById(R.id.attrChange_eqIvAnim);
		_tvEquipmentGem = (TextView) findViewById(R.id.attrChange_eqTvGem);

		deputyEqViceAttr = (LinearLayout) findViewById(R.id.attrChange_deputyEqViceAttr);
		deputyEqViceAttrValue = (LinearLayout) findViewById(R.id.attrChange_deputyEqViceAttrValue);

		deputyEqViceGemAttr = (LinearLayout) findViewById(R.id.attrChange_deputyEqViceGemAttr);
		activateBtn = (Button) findViewById(R.id.attrChange_activateBtn);
		exchangeBtn = (Button) findViewById(R.id.attrChange_exchangeBtn);

		// Both buttons only open a confirmation dialog; nothing goes to the server until Confirm
		// is pressed.
		activateBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showActivateMsg();
			}
		});

		exchangeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showExchangeMsg();
			}
		});

		closeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing passes null to setPopupWindow on the game stage instead of changing this
				// view's visibility.
				GameMain.getInstance().getGameStage()
						.setPopupWindow(null, false);
			}
		});
	}

	public void showActivateMsg() {
		// MsgDialog is a shared instance, so message, close icon and both listeners are set again
		// on every call before show.
		final MsgDialog msg = MsgDialog.getInstance();

		msg.setMessage(String
				.format("您确定要花费%1$s金币激活该装备的备用副属性吗？", "100"));
		msg.setCloseIcon(8);
		msg.setConfirm("").setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog closes first, then the request is sent with the selectEqId read at
				// this moment.
				msg.close();
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(606, selectEqId),
						10610);
			}
		});

		msg.setCancel("").setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				msg.close();
			}
		});
		msg.show();

	}

	public void showExchangeMsg() {
		final MsgDialog msg = MsgDialog.getInstance();
		// The swap cost comes from the price table and is put into the message; the activate
		// dialog instead shows the fixed amount in its format call.
		int changeCostGold = GamePriceMgr.getInstance().getGamePriceRaw()
				.getEbae();
		msg.setMessage(String
				.format("您确定花费%1$s金币切换使用备用副属性吗？切换后，当前副属性成为备用副属性，备用副属性成为当前副属性。",
						changeCostGold));
		msg.setCloseIcon(8);
		msg.setConfirm("").setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same order as the activate confirm: close, then send message 607 for selectEqId.
				msg.close();
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(607, selectEqId),
						10611);
			}
		});

		msg.setCancel("").setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				msg.close();
			}
		});
		msg.show();

	}

	@Override
	public void showEqInfo() {
		// Item lookup by selectEqId; every later step reads from this one Equipment.
		Equipment e = GameModel.getInstance().getModelDataRoot()
				.getEquipmentModelData().getEquipment(selectEqId);

		// 装备信息
		equipmentPhoto.setBackgroundDrawable(new BitmapDrawable(getResources()
				, eqImage.getData(e.getRawId())));
		equipmentName.setText(e.getName());
		equipmentName.setTextColor(e.getEquipmentRaw().getEquipmentColor());
		equipmentWhetherBind.setText(getEquipmentBindState(e.getLockstate() ));
		wearRequireLev.setText(String.format("佩戴：%1$s级可装备", e
				.getEquipmentRaw().getRequireLevel()));
		betterInfo.setText(e.getLevelName()); // 进化等级信息
		mainAttr.setText(Html.fromHtml(String.format(
				"<font color='#f04e23'>%1$s+%2$s</font>", e.getEquipmentRaw()
						.getMainAttributeName(), e.getMainAttributeValue(e
						.getLevel()))));
		// Clearing all three current-set containers first keeps rows from piling up when
		// showEqInfo is called again.
		eqViceAttr.removeAllViews();
		eqViceAttrValue.removeAllViews();
		eqViceGemAttr.removeAllViews();

		// One LayoutParams object is shared by every current-set row, so all rows get the margins
		// set last, which depend only on screen size.
		LinearLayout.LayoutParams pic_llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// With no refine attributes the gem panel is hidden and one placeholder row goes in the
		// name column; the value and gem columns stay empty.
		if (e.getRefineAttNum() < 1) {
			_layEquipmentGem.setVisibility(View.GONE);
			TextView otherAttTV = new TextView(getContext());
			otherAttTV.setText("无");
			otherAttTV.setTextColor(Common.str2Color("d6a274"));
			otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			// High-definition mode replaces the pixel size with 12sp.
			if (ClientConfig.isHighDefinitionMode()) {
				otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			}
			if (ClientConfig.isOver800x480()) {
				pic_llp.setMargins(0, 0, 0, 1);
			} else {
				pic_llp.setMargins(0, 2, 0, 0);
			}
			otherAttTV.setLayoutParams(pic_llp);
			eqViceAttr.addView(otherAttTV);
		} else {
			// Each row i of getAllRefineAtts gives the current attribute type in column 0 and its
			// raw value in column 1.
			for (int i = 0; i < e.getRefineAttNum(); i++) {

				// 精炼属性名称
				int colorIndex = RefineConstant.getRefineIndex(e
						.getEquipmentRaw().getColor(), e.getAllRefineAtts()[i][0],
						e.getAllRefineAtts()[i][1]);
				TextView otherAttTV = new TextView(getContext());
				otherAttTV.setTextColor(colorArr[colorIndex]);
				TextView tvAttVal = new TextView(getContext());
				tvAttVal.setTextColor(colorArr[colorIndex]);

				if (Common.getTypes() == 1) {
					textSize = 12;
				}

				otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				tvAttVal.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				if (ClientConfig.isHighDefinitionMode()) {
					otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					tvAttVal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				}

				// Types up to 6 are shown as plain integers; higher types are stored in hundredths
				// and shown as percentages, e.g. 1250 becomes 12.5 and is shown as "12.50%".
				if (e.getAllRefineAtts()[i][0] <= 6) {

					otherAttTV.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[e
							.getAllRefineAtts()[i][0]]);
					tvAttVal.setText(String.valueOf(e.getAllRefineAtts()[i][1]));
				} else {
					BigDecimal attrNewValue = new BigDecimal(
							e.getAllRefineAtts()[i][1] / 100.0).setScale(2,
							BigDecimal.ROUND_HALF_UP);

					otherAttTV.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[e
							.getAllRefineAtts()[i][0]]);
					tvAttVal.setText(attrNewValue + "%");

				}
				if (ClientConfig.isOver800x480()) {
					pic_llp.setMargins(0, 0, 0, 1);
				} else {
					pic_llp.setMargins(0, 2, 0, 0);
				}
				if (e.getRefineAttNum() < 1) {
					otherAttTV.setText("无");
				}
				otherAttTV.setLayoutParams(pic_llp);
				tvAttVal.setLayoutParams(pic_llp);
				eqViceAttr.addView(otherAttTV);
				eqViceAttrValue.addView(tvAttVal);
				
				int gameStep = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
				
				// 宝石功能在该引导步骤之后才开放
				if (gameStep < 13000) {
					_layEquipmentGem.setVisibility(View.GONE);
				} else {
					_layEquipmentGem.setVisibility(View.VISIBLE);
					
					// Gem bonus rows are added only while a gem is mounted; otherwise
					// eqViceGemAttr stays empty.
					if (e.getMountLevel() != 0) {
					
						TextView tvGemAtt = new TextView(getContext());
						tvGemAtt.setTextColor(colorArr[colorIndex]);
						tvGemAtt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
						
						if (ClientConfig.isHighDefinitionMode()){						
							tvGemAtt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
						}
						
						float gemRefine = GemConstant.getGemRefine(e);
						// Example: mount level 3 and gemRefine 0.5 give 3*0.5*10 = 15.0 for
						// rateVal, and rate = 15.0*0.01 = 0.15.
						float rateVal = new BigDecimal(e.getMountLevel() * gemRefine * 10).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
						float rate = new BigDecimal(rateVal * 0.01).setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
						
						if (e.getAllRefineAtts()[i][0] <= 6) {
							// Flat bonus is truncated, e.g. 200 * 0.15 gives "+30".
							BigDecimal attrAddNewValue = new BigDecimal(e.getAllRefineAtts()[i][1] * rate).setScale(0, BigDecimal.ROUND_DOWN);
							tvGemAtt.setText("+" + attrAddNewValue);
						} else {
							BigDecimal attrVal = new BigDecimal(e.getAllRefineAtts()[i][1] / 100.0).setScale(2, BigDecimal.ROUND_DOWN);
							// Percent bonus: the stored value is cut to two decimals, scaled by
							// rate and rounded half up, e.g. 1250 gives 12.5 * 0.15 = 1.875, shown
							// as "+1.88%".
							BigDecimal attrAddNewValue = new BigDecimal(attrVal.floatValue() * rate).setScale(2, BigDecimal.ROUND_HALF_UP);
							tvGemAtt.setText("+" + attrAddNewValue + "%");
						}
						
						tvGemAtt.setLayoutParams(pic_llp);
						eqViceGemAttr.addView(tvGemAtt);
					}
					
					// The gem slot image and label sit inside the loop, so they are rewritten on
					// every pass with the same result.
					if (e.getMountLevel() == 0) {
						_ivEquipmentGem.setBackgroundResource(R.drawable.gem_small_bg);
						_ivEquipmentGem.setImageResource(R.drawable.gem_small_bg);
						
						_tvEquipmentGem.setText("未镶嵌");
						_ivEquipmentGemAnim.setVisibility(View.GONE);
					} else {
						_ivEquipmentGem.setBackgroundResource(R.drawable.gem_small_bg);						
						_ivEquipmentGem.setImageResource(GemConstant.getGemSmallResourceId(e.getMountLevel()));
						
						float gemRefine = GemConstant.getGemRefine(e);
						float rateVal = new BigDecimal(e.getMountLevel() * gemRefine * 10).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
						
						// The percent sign is appended after String.format because inside the
						// format string it would be read as a format specifier; e.g. level 3 and
						// rateVal 15.0 give "3级 副属性额外+15.0%".
						_tvEquipmentGem.setText(new StringBuilder().append(
								String.format("%1$s级 副属性额外+%2$s", e.getMountLevel(), rateVal)).append("%").toString());
						
						_ivEquipmentGemAnim.setBackgroundResource(R.drawable.gem_small_bg_anim);
						// getBackground returns the drawable set on the line above, so the cast
						// holds as long as gem_small_bg_anim is an animation-list.
						final AnimationDrawable animationDrawable = (AnimationDrawable)_ivEquipmentGemAnim.getBackground();
						// This is deferred with post so it runs after the current layout pass. A
						// view that is still GONE is made visible first, then the animation
						// starts.
						_ivEquipmentGemAnim.post(new Runnable() {

							@Override
							public void run() {
								
								// The animation view is hidden when nothing is mounted and shown
								// again here, and the animation starts.
								if (_ivEquipmentGemAnim.getVisibility() == View.GONE) {
									_ivEquipmentGemAnim.setVisibility(View.VISIBLE);
								}
								animationDrawable.start();
								
							}
						});					
					}
				}
				
				
			}
		}

		// The standby containers are cleared separately, since the early return below can end the
		// method partway through this section.
		deputyEqViceAttr.removeAllViews();
		deputyEqViceAttrValue.removeAllViews();
		deputyEqViceGemAttr.removeAllViews();

		// This LayoutParams is shared by all standby rows in the same way pic_llp is shared by the
		// current rows.
		LinearLayout.LayoutParams pic_llp_deputy = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		if (e.getRefineAttNum() >= 1) {
			for (int i = 0; i < e.getRefineAttNum(); i++) {
				// 备用副属性未激活时为负数
				int deputyStatues = e.getAllRefineAtts()[i][4];

				// On the first row whose standby type is negative, the activate button is shown,
				// the placeholder is added and showEqInfo returns; rows already added for earlier
				// entries stay.
				if (deputyStatues < 0) {
					showButtons((short) 1);
					showDeputyAttrUnActivate();
					return;
				} else {
					// Called once per activated row; with all rows activated the swap button ends
					// up shown.
					showButtons((short) 2);
				}

				// Color comes from the standby type and value in columns 4 and 5, not from the
				// current attribute.
				int colorIndex = RefineConstant.getRefineIndex(e
						.getEquipmentRaw().getColor(), e.getAllRefineAtts()[i][4],
						e.getAllRefineAtts()[i][5]);
				// 精炼属性名称
				TextView otherAttTV = new TextView(getContext());
				otherAttTV.setTextColor(colorArr[colorIndex]);
				TextView tvAttVal = new TextView(getContext());
				tvAttVal.setTextColor(colorArr[colorIndex]);

				if (Common.getTypes() == 1) {
					textSize = 12;
				}

				otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				tvAttVal.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

				if (ClientConfig.isHighDefinitionMode()) {
					otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					tvAttVal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				}

				// Same split as the current set: types up to 6 are plain numbers, higher types are
				// hundredths shown as a percentage.
				if (e.getAllRefineAtts()[i][4] <= 6) {

					otherAttTV.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[e
							.getAllRefineAtts()[i][4]]);
					tvAttVal.setText(String.valueOf(e.getAllRefineAtts()[i][5]));
				} else {
					BigDecimal attrNewValue = new BigDecimal(
							e.getAllRefineAtts()[i][5] / 100.0).setScale(2,
							BigDecimal.ROUND_HALF_UP);

					otherAttTV.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[e
							.getAllRefineAtts()[i][4]]);
					tvAttVal.setText(attrNewValue + "%");
				}
				if (ClientConfig.isOver800x480()) {
					pic_llp_deputy.setMargins(0, 0, 0, 1);
				} else {
					pic_llp_deputy.setMargins(0, 2, 0, 0);
				}
				if (e.getRefineAttNum() < 1) {
					otherAttTV.setText("无");
				}
				otherAttTV.setLayoutParams(pic_llp_deputy);
				tvAttVal.setLayoutParams(pic_llp_deputy);
				deputyEqViceAttr.addView(otherAttTV);
				deputyEqViceAttrValue.addView(tvAttVal);
				
				int gameStep = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
				// Standby gem rows use the same rate as the current set, applied to the standby
				// value; panel visibility is left as the current-set pass set it.
				if (gameStep >= 13000) {
					if (e.getMountLevel() != 0) {
						
						TextView tvGemAtt = new TextView(getContext());
						tvGemAtt.setTextColor(colorArr[colorIndex]);
						tvGemAtt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
						
						if (ClientConfig.isHighDefinitionMode()){						
							tvGemAtt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
						}
						
						float gemRefine = GemConstant.getGemRefine(e);
						float rateVal = new BigDecimal(e.getMountLevel() * gemRefine * 10).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
						float rate = new BigDecimal(rateVal * 0.01).setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
						
						if (e.getAllRefineAtts()[i][4] <= 6) {						
							BigDecimal attrAddNewValue = new BigDecimal(e.getAllRefineAtts()[i][5] * rate).setScale(0, BigDecimal.ROUND_DOWN);
							tvGemAtt.setText("+" + attrAddNewValue);
						} else {
							BigDecimal attrVal = new BigDecimal(e.getAllRefineAtts()[i][5] / 100.0).setScale(2, BigDecimal.ROUND_DOWN);
							BigDecimal attrAddNewValue = new BigDecimal(attrVal.floatValue() * rate).setScale(2, BigDecimal.ROUND_HALF_UP);
							tvGemAtt.setText("+" + attrAddNewValue + "%");
						}
						
						tvGemAtt.setLayoutParams(pic_llp_deputy);
						deputyEqViceGemAttr.addView(tvGemAtt);
					}	
				}			
			}
		} else {
			// With no refine attributes there is nothing to activate or swap, so both buttons are
			// hidden and the placeholder shows.
			showButtons((short) 0);
			showDeputyAttrUnActivate();
		}

	}

	/**
	 * 0: 隐藏两个按钮, 1: 显示激活按钮, 2: 显示切换按钮
	 */
	public void showButtons(short showType) {

		// A showType other than 0, 1 or 2 leaves both buttons as they were.
		if (showType == 0) {

			activateBtn.setVisibility(View.GONE);
			exchangeBtn.setVisibility(View.GONE);

		} else if (showType == 1) {

			activateBtn.setVisibility(View.VISIBLE);
			exchangeBtn.setVisibility(View.GONE);

		} else if (showType == 2) {

			activateBtn.setVisibility(View.GONE);
			exchangeBtn.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * 显示备用副属性未激活
	 */
	public void showDeputyAttrUnActivate() {
		// Uses the current textSize field, so its size follows any change showEqInfo made earlier.
		TextView otherAttTV = new TextView(getContext());
		otherAttTV.setText("备用副属性未激活");
		otherAttTV.setTextColor(Common.str2Color("d6a274"));
		otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		if (ClientConfig.isHighDefinitionMode()) {
			otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		}
		deputyEqViceAttr.addView(otherAttTV);
	}

	/**
	 * Lock states other than 0, 1 and 2 give an empty string, which leaves the bind label blank.
	 */
	private String getEquipmentBindState(int lockstate) {
		String lockStateTips = "";

		switch (lockstate) {
		case 0:
			lockStateTips = "未绑定";
			break;
		case 1:
			lockStateTips = "已绑定";
			break;
		case 2:
			lockStateTips = "解绑中";
			break;
		default:
			break;
		}
		return lockStateTips;
	}

	@Override
	public void setSelectEqId(int eqId) {
		// Only stores the id; the view shows nothing new until showEqInfo is called.
		selectEqId = eqId;
	}

}

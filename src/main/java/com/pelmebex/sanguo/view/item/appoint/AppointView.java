/*
 * Drives a screen for sending merchants out, summoning extra merchants for gold, and showing and
 * selling the equipment they bring back. onFinishInflate binds the widgets, builds the merchant
 * grid from the model's merchant id list and asks the server (507) for data. Clicks select a
 * merchant through showMerchant, which keeps selectId, the selector highlights and the name,
 * description and cost texts in step. A cooldown read from the model is counted down on each
 * server time tick until it expires. The grid, the equipment panel and the silver text are
 * refreshed by their public methods, and lastType carries the last used side into the next default
 * selection.
 */
package com.pelmebex.sanguo.view.item.appoint;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentDefine;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.DelegateMerchantRawMgr;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.GamePriceMgr;
import com.pelmebex.sanguo.rawdata.common.CdConfigRaw;
import com.pelmebex.sanguo.rawdata.common.DelegateMerchantRaw;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.newbieGuide.NewBieGuideManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class AppointView extends GameViewBase<IAppointView> implements
		IAppointView, TimeTickTask.TimeTickListener
{
	/**
	 * Merchant id shown in the info panel, or -1 before any selection; ids 0-3 are horse merchants
	 * and 10-13 are manteau merchants.
	 */
	private int selectId = -1;
	/**
	 * Indexed by merchant id, so only slots 0-3 and 10-13 are ever filled by RefreshAppoint.
	 */
	private ImageView[] imgAry = new ImageView[14];
	private ImageView[] selAry = new ImageView[14];
	private Equipment selectEquipment = null;
	private LinearLayout equipmentLayout = null;
	/**
	 * Whole seconds left on the cooldown at the last tick; clearPrice prices from it.
	 */
	private long finishSecond = 0;
	private LinearLayout cdLayout;
	private TextView cdTime;
	private long finishTime;
	/**
	 * Cooldown display state: 0 right after CDInfoChange, 1 while counting down, 2 once expired,
	 * so visibility changes only on a change of state.
	 */
	private int keepStat = 0;
	private TextView SellPrice = null;
	/**
	 * Last horse and last manteau id met while building the grid, or the id set by
	 * call_delegateMerchant; used to pick a default selection.
	 */
	private int maxHqualityId = 0;
	private int maxMqualityId = 0;
	/**
	 * Side used last: 0 none, 1 horse, 2 manteau; steers which side showMerchant(-1) selects.
	 */
	private int lastType = 0;
	private FlickerText mySilverText = null;
	private int	textSize	= 12;
	private ImageView horse_call = null;
	private ImageView manteau_call = null;
	/**
	 * Summon kind sent with message 513: 0 for the horse side, 1 for the manteau side.
	 */
	private int type = 0;
	/**
	 * Event discount factor; a negative value such as -0.5 lowers the shown summon price.
	 */
	private float zhBgParam;
	/**
	 * Shown summon price, reloaded from the horse or manteau price before each dialog is built.
	 */
	private int zhPrice = GamePriceMgr.getInstance().getGamePriceRaw().getDhlhs();
	
	//返回商人列表信息
	ArrayList<Integer> MerchantIdList = null;
	private TextView MerchantName = null;
	private TextView Description  = null;
	private TextView MerchantCost = null;
	
	//每种商人每天首次大回礼和小回礼免费
	private int day_delegate_colak_number;
	/**
	 * Daily counters from the model; showMerchant treats zero as the free first use of the day for
	 * that side.
	 */
	private int day_delegate_hourse_number;
	
	/**
	 * Grid images in display order; RefreshAppoint maps positions 0-3 to slots 0-3 and 4-7 to
	 * slots 10-13.
	 */
	int imgId[] = { R.id.appoint_iv_horseer1, R.id.appoint_iv_horseer2,
			R.id.appoint_iv_horseer3, R.id.appoint_iv_horseer4,
			R.id.appoint_iv_manteau1, R.id.appoint_iv_manteau2,
			R.id.appoint_iv_manteau3, R.id.appoint_iv_manteau4 };
	int selId[] = { R.id.appoint_iv_hselect1, R.id.appoint_iv_hselect2,
			R.id.appoint_iv_hselect3, R.id.appoint_iv_hselect4,
			R.id.appoint_iv_mselect1, R.id.appoint_iv_mselect2,
			R.id.appoint_iv_mselect3, R.id.appoint_iv_mselect4 };

	/**
	 * Locale.US keeps a dot as decimal sign so Float.parseFloat can read the formatted discount.
	 */
	DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
	
	public AppointView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Reloads the cooldown and registers for ticks each time the view is shown;
		// onDetachedFromWindow undoes the registration.
		CDInfoChange();
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();

		equipmentLayout = (LinearLayout) findViewById(R.id.appoint_layout_equipment);
		equipmentLayout.setVisibility(View.GONE);

		cdLayout = (LinearLayout) findViewById(R.id.appoint_layout_cd);
		cdTime = (TextView) findViewById(R.id.appoint_tv_cdtime);
		
		SellPrice = (TextView) findViewById(R.id.appoint_tv_sellprice);
		mySilverText = (FlickerText) findViewById(R.id.appoint_tv_mysilver);
		
		horse_call = (ImageView) findViewById(R.id.appoint_iv_hcall3);
		manteau_call = (ImageView) findViewById(R.id.appoint_iv_mcall3);
		
		//返回商人列表信息控件id
		MerchantName = (TextView) findViewById(R.id.appoint_tv_merchantname);
		Description  = (TextView) findViewById(R.id.appoint_tv_description);
		MerchantCost = (TextView) findViewById(R.id.appoint_tv_merchantcost);
		
		//活动折扣系数
		zhBgParam = GameSetting.getInstance().getEdce();
		
		setController(new AppointViewController(this));

		// Resetting lastType lets the first default selection compare both sides.
		lastType = 0;
		RefreshAppoint();
		// -999 tells RefreshSilver to read the silver from the player model.
		RefreshSilver(-999);
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(507),
				0);
		
		//新手引导
		NewBieGuideManager.getIncetance().triggerGuideEvent(4, 6);
	}

	public void RefreshSilver(int silver)
	{
		// Any value other than -999 is shown as given.
		int mySilver = silver != -999 ? silver
				: GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getSilver();
		mySilverText.setFlicker(mySilver + "");
	}

	/**
	 * One listener serves all four buttons, so it must tell them apart by view id.
	 */
	public void setAppointOnclickListener(OnClickListener listener)
	{
		findViewById(R.id.appoint_btn_appoint).setOnClickListener(listener);
		findViewById(R.id.appoint_btn_confirm).setOnClickListener(listener);
		findViewById(R.id.appoint_btn_sell).setOnClickListener(listener);
		findViewById(R.id.appoint_iv_delcd).setOnClickListener(listener);
	}

	public void RefreshAppoint()
	{
		// Resets all eight grid cells to the placeholder image and removes old click handlers
		// before the current merchants are drawn.
		for (int i = 0; i < imgId.length; i++)
		{
			int slot = i;
			// Example: i = 5 gives slot 11, the second manteau cell.
			if (slot >= 4)
				slot += 6;
			imgAry[slot] = (ImageView) findViewById(imgId[i]);
			imgAry[slot]
					.setImageResource(slot < 10 ? R.drawable.appoint_horsewho
							: R.drawable.appoint_manteauwho);
			imgAry[slot].setOnClickListener(null);

			selAry[slot] = (ImageView) findViewById(selId[i]);
			selAry[slot].setVisibility(View.GONE);
			selAry[slot].setOnClickListener(null);
		}

		//返回商人列表信息
		MerchantIdList = GameModel.getInstance().getModelDataRoot().getDelegateData().getMerchantIdList();
		if(Log.enable)
			Log.i("TIGER", "Merchant="+MerchantIdList.size());

		maxHqualityId = 0;//最高谋品质
		maxMqualityId = 0;//最高器品质
		// Each merchant id picks its drawable by name: id 10 uses appoint_manteau1 and id 0 uses
		// appoint_horsecouper1.
		for (final Integer m : MerchantIdList)
		{
			int imId;
			if (m >= 10)
			{
				imId = getResources().getIdentifier(
						"appoint_manteau" + (m - 9), "drawable",
						getContext().getPackageName());
				maxMqualityId = m;
			}
			else
			{
				imId = getResources().getIdentifier(
						"appoint_horsecouper" + (m + 1), "drawable",
						getContext().getPackageName());
				maxHqualityId = m;
			}
			imgAry[m].setImageResource(imId);
			// 添加OnClickListener
			imgAry[m].setOnClickListener(new OnClickListener()
			{
				public void onClick(View view)
				{
					showMerchant(m);
				}
			});
			
		}
		// Selects a default merchant using the ids gathered in the loop above.
		showMerchant(-1);
		
		//未出现的商人显示召唤按钮
		int horseFlag = 0;
		int manteauFlag = 0;
		for (Integer m : MerchantIdList)
		{
			if(Log.enable)
				Log.e("appont", "MerchantIdList:" + m);
			if(m == 2)
			{
				horseFlag = m;
				horse_call.setVisibility(View.GONE);
			}
			if(m == 12)
			{
				manteauFlag = m;
				manteau_call.setVisibility(View.GONE);
			}		
		}
		if(horseFlag == 0)
		{
			if(Log.enable)
				Log.e("appont", "horseFlag:" + horseFlag);
			call_delegateMerchant(2);
		}
		if(manteauFlag == 0)
		{
			if(Log.enable)
				Log.e("appont", "manteauFlag:" + manteauFlag);
			call_delegateMerchant(6);
		}
	}
	
	/**
	 * Ids up to 3 set up the horse summon button and larger ids the manteau one; 6 maps to manteau
	 * id 12 by adding 6. Nothing changes unless VIP level is at least 2 and pay point 3 equals 1.
	 * Setting maxHqualityId or maxMqualityId here affects later default selections, not the one
	 * RefreshAppoint already made.
	 */
	public void call_delegateMerchant(int merchantId)
	{
		if(Log.enable)
			Log.e("call_delegateMerchant", "call_delegateMerchant " + merchantId);
		PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		if(playerInfoData.getVipLevel() >= 2 && ServerInfo.setting.other.getPayPoint(3) == 1)
		{
			if(merchantId <= 3)
			{
				horse_call.setVisibility(View.VISIBLE);
				maxHqualityId = merchantId;
				horse_call.setOnClickListener(new OnClickListener()
				{
					public void onClick(View view)
					{
						dialog =  MsgDialog.getInstance();
						if(merchantId <= 3)
						{
							// lastType is set so the next default selection lands on the summoned
							// side.
							type = 0;
							lastType = 1;
						}
						else
						{
							type = 1;
							lastType = 2;
						}
						
						//true 该功能开启 | false 该功能关闭
						SharedPreferences sp = PreferenceManager.getInstance();
						// Preference "501" (default true) decides whether a gold confirmation is
						// shown; when false, message 513 is sent at once, waiting for reply 10515.
						boolean needWarning = sp.getBoolean("501", true);
						
						if(!needWarning)
						{
							GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(513,new Object[]{type}), 10515);
						}
						else
						{
							if(type == 0)
							{
								zhPrice = GamePriceMgr.getInstance().getGamePriceRaw().getDhlhs();
							}
							if(type == 1)
							{
								zhPrice = GamePriceMgr.getInstance().getGamePriceRaw().getDhlcs();
							}
							
							String dailogString = String.format("您确定花费<font color=\"#FFFF00\">%s金币</font>召唤出此商人吗？",zhPrice);
							// With the discount the price is zhPrice times (1 + zhBgParam) rounded
							// to two decimals and then rounded up: 50 with -0.5 gives "0.50" and
							// 25 gold.
							if(zhBgParam<0){
								dailogString = String.format("您确定花费<font color=\"#FFFF00\">%1$s金币</font><font color=\"#d6a274\">(活动已减%2$s)</font>召唤出此商人吗？", (int)Math.ceil(zhPrice*(Float.parseFloat(df.format(1+zhBgParam)))),Common.getPercent(Math.abs(zhBgParam)));	
							}
							dialog.setMessage(dailogString);
							dialog.setConfirm("").setOnClickListener(new OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(513,new Object[]{type}), 10515);
									// The flag is cleared on confirm and on cancel so
									// isCallbackDialogOpen only reports a dialog still on screen.
									isCallbackDialogOpen = false;
									dialog.close();
								}
							});
							dialog.setCancel("").setOnClickListener(new OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									isCallbackDialogOpen = false;
									dialog.close();
								}
							});
							dialog.showAuto();
							// Set after showAuto; refreshCallInfo can then update the message
							// while the dialog is open.
							isCallbackDialogOpen = true;
						}
					}
				});
			}
			else
			{
				manteau_call.setVisibility(View.VISIBLE);
				// Same flow as the horse button, but with type 1 and lastType 2 since merchantId
				// is above 3.
				maxMqualityId = merchantId + 6;
				manteau_call.setOnClickListener(new OnClickListener()
				{
					
					public void onClick(View view)
					{
						dialog =  MsgDialog.getInstance();
						if(merchantId <= 3)
						{
							type = 0;
							lastType = 1;
						}
						else
						{
							type = 1;
							lastType = 2;
						}
						
						//true 该功能开启 | false 该功能关闭
						SharedPreferences sp = PreferenceManager.getInstance();
						boolean needWarning = sp.getBoolean("501", true);
						
						if(!needWarning)
						{
							GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(513,new Object[]{type}), 10515);
						
						}
						else
						{						
							if(type == 0)
							{
								zhPrice = GamePriceMgr.getInstance().getGamePriceRaw().getDhlhs();
							}
							if(type == 1)
							{
								zhPrice = GamePriceMgr.getInstance().getGamePriceRaw().getDhlcs();
							}
							
							String dailogString = String.format("您确定花费<font color=\"#FFFF00\">%s金币</font>召唤出此商人吗？",zhPrice);
							if(zhBgParam<0){
								dailogString = String.format("您确定花费<font color=\"#FFFF00\">%1$s金币</font><font color=\"#d6a274\">(活动已减%2$s)</font>召唤出此商人吗？", (int)Math.ceil(zhPrice*(Float.parseFloat(df.format(1+zhBgParam)))),Common.getPercent(Math.abs(zhBgParam)));	
							}
							dialog.setMessage(dailogString);
							dialog.setConfirm("").setOnClickListener(new OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(513,new Object[]{type}), 10515);
									isCallbackDialogOpen = false;
									dialog.close();
								}
							});
							dialog.setCancel("").setOnClickListener(new OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									isCallbackDialogOpen = false;
									dialog.close();
								}
							});
							dialog.showAuto();
							isCallbackDialogOpen = true;
						}
					}
				});
			}
		}
	}

	/**
	 * A negative id clears the selection and hides the panel. An id missing from the model leaves
	 * the panel visible with its old content and only logs.
	 */
	public void RefreshEquipment(final int id)
	{
		// Resets textSize to 12 when Common.getTypes() returns 1; otherwise the field keeps its
		// value.
		if(Common.getTypes() == 1)
			textSize = 12;
		
		if (id < 0)
		{
			selectEquipment = null;
			equipmentLayout.setVisibility(View.GONE);
		}
		else
		{
			equipmentLayout.setVisibility(View.VISIBLE);
			selectEquipment = GameModel.getInstance().getModelDataRoot()
					.getEquipmentModelData().getEquipment(id);
			if (selectEquipment == null)
			{
				if (Log.enable)
					Log.i("AppointView", "equipment == null!!! id = " + id);
				return;
			}

			final EquipmentRaw equipmentRaw = selectEquipment
					.getEquipmentRaw();

			// 设置图片和名字
			final Bitmap bPhoto = EquipmentImageMgr.getInstance().getData(
					equipmentRaw.getId());
			((ImageView) findViewById(R.id.appoint_iv_photo))
					.setImageBitmap(bPhoto);
			TextView eqName = (TextView) findViewById(R.id.appoint_tv_name);
			eqName.setText(equipmentRaw.getName());
			eqName.setTextColor(equipmentRaw.getEquipmentColor());

			((TextView) findViewById(R.id.appoint_tv_wearvleven))
					.setText(equipmentRaw.getRequireLevel() + "");
			((TextView) findViewById(R.id.appoint_tv_betterleven))
					.setText(equipmentRaw.getLevelName(1));
			TextView chiefName = (TextView) findViewById(R.id.appoint_tv_chiefname);
			// The label follows the selected merchant's side, not the equipment.
			if (selectId >= 10) // 选择器
				chiefName.setText("战法防御+");
			else
				chiefName.setText("战法攻击+");
			LinearLayout ll = (LinearLayout) findViewById(R.id.appotion_llEquipment_info);
			// Clears refine rows from a previous equipment before adding new ones.
			ll.removeAllViews();
			// -2 is WRAP_CONTENT for both width and height; this one params object is reused for
			// every row.
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(-2,
					-2);
			SellPrice.setText(equipmentRaw.getSellPrice() + "");

			// 创建其他属性

			if (selectEquipment.hasRefineAtt() == true)
			{
				for (int i = 0; i < selectEquipment.getAllRefineAtts().length; i++)
				{
					TextView otherAttTV = new TextView(getContext());
					otherAttTV.setTextColor(Common.str2Color("dedede"));
					otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
					// Each refine entry is a pair [attribute index, value]; indexes up to 6 show a
					// flat value.
					if (selectEquipment.getAllRefineAtts()[i][0] <= 6)
					{
						otherAttTV
								.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[selectEquipment
										.getAllRefineAtts()[i][0]]
										+ "+"
										+ selectEquipment.getAllRefineAtts()[i][1]);
					}
					else
					{
						// Higher indexes store hundredths of a percent: 1234 shows as 12.34%,
						// rounded half up.
						BigDecimal percentValue = new BigDecimal(
								 selectEquipment.getAllRefineAtts()[i][1] / 100.0)
								.setScale(2, BigDecimal.ROUND_HALF_UP);
						otherAttTV
								.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[selectEquipment
										.getAllRefineAtts()[i][0]]
										+ "+" + percentValue+ "%");
					}
					if (ClientConfig.isOver800x480())
					{
						llp.setMargins(0, 0, 0, 1);
					}
					else
					{
						llp.setMargins(0, 1, 0, 0);
					}
					otherAttTV.setLayoutParams(llp);
					ll.addView(otherAttTV);
				}
			}
			((TextView) findViewById(R.id.appoint_tv_chief)).setText(""+equipmentRaw.getInitialAttributeValue());
		}
	}

	/**
	 * Equipment above level 1 or with color above 2 needs confirmation before message 503 is sent;
	 * other equipment sells at once. Both paths send the equipment id and expect reply 10503.
	 */
	public void SellEquipment()
	{
		if (selectEquipment == null)
		{
			MsgDialog.getInstance().OpenMessage("没东西可卖……");
			return;
		}

		if (selectEquipment.getLevel() > 1
				|| selectEquipment.getEquipmentRaw().getColor() > 2)
		{
			String confirmText = "确认要卖出<font color=\"#%1$s\">%2$s</font>？";
			// The level text also tells of the drop to level 1 and shows the sell price through
			// %3$s; the plain text ignores that argument.
			if (selectEquipment.getLevel() > 1) {
				confirmText = "确认要将<font color=\"#%1$s\">%2$s</font>降到1级并卖出么？" +
						"该装备<font color=\"#FF0000\">降到1级</font>" +
						"并可获得<font color=\"#%1$s\">%3$s</font><font color=\"#%1$s\">银币</font>，" +
						"卖出装备后无法找回！";
			}
			// toHexString of an ARGB int such as 0xFFDEDEDE gives "ffdedede"; dropping two digits
			// leaves the RGB "dedede" for the font tag.
			String eqColor = Integer.toHexString(selectEquipment.getEquipmentRaw().getEquipmentColor());
			eqColor = eqColor.substring(2);
			confirmText = String.format(confirmText, eqColor, selectEquipment.getName(),
					selectEquipment.getEquipmentRaw().getSellPrice());
			
			MsgDialog dialog = MsgDialog.getInstance();
			dialog.OpenConfirm(
					confirmText,
					ProtocolDefine.makeProtocolMsg(503,
							selectEquipment.getId()),
							10503);
		} else
		{
			GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(
                    503, selectEquipment.getId()),
					10503);
		}
	}

	/**
	 * Needs a merchant selected first. Message 508 sends selectId and waits for 10510, then 507 is
	 * sent again, as at inflate.
	 */
	public void ForAppoint()
	{
		if (selectId < 0)
		{
			MsgDialog.getInstance()
					.OpenMessage("请先选择您要委派的商人！");
			return;
		}

		// Remembers the side so the next default selection stays on it.
		lastType = selectId >= 10 ? 2 : 1;
		
		GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(508,selectId),
						10510);
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(507),
				0);
	}

	public void showMerchant(int Id) //Id从0到13
	{
		// For -1 a default is chosen. With no side used yet, manteau wins only when maxMqualityId
		// - 9 > maxHqualityId + 1: 12 and 1 give 3 > 2, so 12; 11 and 1 give 2 > 2, false, so 1.
		// With no manteau merchants maxMqualityId is 0, which always picks the horse side.
		if (Id < 0)
		{
			if (lastType == 0)
				Id = maxMqualityId - 9 > maxHqualityId + 1 ? maxMqualityId
						: maxHqualityId;
			else
				Id = lastType == 2 ? maxMqualityId : maxHqualityId;
		}

		// Hides the old highlight before showing the new one, so only one selector is visible.
		if(selectId >= 0 && selAry[selectId] != null)
			selAry[selectId].setVisibility(View.GONE);
		if(selAry[Id] != null)
			selAry[Id].setVisibility(View.VISIBLE);
		
		selectId = Id;
		
		// Looks up merchant data by selectId, so the id must have a record in
		// DelegateMerchantRawMgr.
		DelegateMerchantRaw MerchantRaw = DelegateMerchantRawMgr.getInstance().getData(selectId);
		MerchantName.setText(MerchantRaw.getName());
		Description.setText(MerchantRaw.getDescription());
		//缓存每种商人每日免费大回礼和小回礼次数
		day_delegate_hourse_number = GameModel.getInstance().getModelDataRoot().getDelegateData().getDayDelegateHourseNumber();
		day_delegate_colak_number = GameModel.getInstance().getModelDataRoot().getDelegateData().getDayDelegateColakNumber();
		
		//招唤商人列表
		MerchantIdList = GameModel.getInstance().getModelDataRoot().getDelegateData().getMerchantIdList();
		// Cost shows as free when the side's daily counter is zero; otherwise the merchant's
		// silver cost is shown.
		if(day_delegate_hourse_number == 0 && (selectId >= 0 && selectId <= 4))
			MerchantCost.setText("每日首次免费");
		else if(day_delegate_colak_number == 0 && (selectId >= 10 && selectId <= 14))
			MerchantCost.setText("每日首次免费");
		else
			MerchantCost.setText(MerchantRaw.getCost() + "银币");
	} 

	/**
	 * Reads cooldown kind 4, index 0, and turns its finish time from seconds to milliseconds.
	 * keepStat is reset so the next tick shows or hides the countdown again; locked and unlocked
	 * cooldowns get different text colors.
	 */
	public void CDInfoChange()
	{
		CdInfo cdinfo = GameModel.getInstance().getModelDataRoot()
				.getCdModelData().getCdInfo((byte) 4, 0);
		finishTime = cdinfo.getFinishTime() * 1000L;
		keepStat = 0;
		// onTimeTick removes itself once the cooldown ends, so this call is needed to start
		// ticking again after the cooldown info changes.
		GameMain.getInstance().addTimeTickListener(this);
		if (cdTime != null)
			cdTime.setTextColor(Common.str2Color(cdinfo
					.isLocked() ? "fd2222" : "58ced5"));
	}

	public void onTimeTick(long currentServerTime)
	{
		// Server time arrives in seconds and is scaled to match finishTime.
		currentServerTime *= 1000;
		long dTime = finishTime - currentServerTime;
		// Integer division drops the part second: 1999 ms left gives 1.
		finishSecond = dTime / 1000;
		if (dTime > 0)
		{
			if (keepStat != 1)
				cdLayout.setVisibility(View.VISIBLE);
			cdTime.setText(Common.ReciprocalTime(dTime));
			keepStat = 1;
		}
		else
		{
			if (keepStat != 2)
			{
				// Hides the countdown and stops ticking only on the change into state 2, so later
				// ticks do nothing more.
				cdLayout.setVisibility(View.INVISIBLE);
				GameMain.getInstance().removeTimeTickListener(this);
			}
			keepStat = 2;
		}
	}

	/**
	 * Gold to clear the cooldown is finishSecond divided by the per-gold seconds, rounded up: 61 s
	 * at 60 costs 2, 60 s costs 1. An expired cooldown costs 0.
	 */
	public int clearPrice()
	{
		int PerGold = CdConfigRaw.getCdConfigData((byte) 4).getClearCdTimePerGold();
		return finishSecond > 0 ? (int) ((finishSecond - 1) / PerGold + 1) : 0;
	}
	/**
	 * 大回礼、小回礼召唤确认框的价格刷新
	 */
	public void refreshCallInfo()
	{
		// Uses the type from the last summon click, so the price matches the side that opened the
		// dialog.
		if(type == 0)
		{
			zhPrice = GamePriceMgr.getInstance().getGamePriceRaw().getDhlhs();
		}
		if(type == 1)
		{
			zhPrice = GamePriceMgr.getInstance().getGamePriceRaw().getDhlcs();
		}
		String dialogString = String.format("您确定花费<font color=\"#FFFF00\">%s金币</font>召唤出此商人吗？",zhPrice);
		if(zhBgParam<0){
			dialogString = String.format("您确定花费<font color=\"#FFFF00\">%1$s金币</font><font color=\"#d6a274\">(活动已减%2$s)</font>召唤出此商人吗？", (int)Math.ceil(zhPrice*(Float.parseFloat(df.format(1+zhBgParam)))),Common.getPercent(Math.abs(zhBgParam)));	
		}
		//调用方法刷新消息框
		if(dialog != null)
		{			
			dialog.setMessage(dialogString);
		}
	}
	/**
	 * Shared MsgDialog fetched by the summon buttons and reused by refreshCallInfo.
	 */
	private MsgDialog dialog = null;
	private boolean isCallbackDialogOpen = false;
	public boolean isCallbackDialogOpen()
	{
		return isCallbackDialogOpen;
	}
}

/*
 * Handles VIP-related UI through bound messages: message 115 carries a recharge result and message
 * -2200 reports a created role. RechargeGold reads a JSONArray result, fills the shared MsgDialog
 * with success or failure text and buttons, shows it and passes the outcome to
 * UnionLoginViewCreator. showPGcard first lets a recharge-card request stop when payment is off
 * for the channel. Otherwise it builds the tabbed PageCard and installs it as the main window.
 */
package com.pelmebex.sanguo.view.VIP;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.Setting;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;
import com.pelmebex.sanguo.view.union.UnionSet;

import org.json.JSONArray;

//此类为创建VIP相关UI的方法。
public class VIPViewCreator implements IBindable
{
	/**
	 * Recharged gold total that unlocks the VIP1 gift notice.
	 */
	private final int FIRST_GOLD = 100;

	@Override
	public boolean isBindValid()
	{
		return true;
	}

	@BindToMessage(115)
	public void RechargeGold(Message msg)
	{
		if (Log.enable)
			Log.i("TIGER", "rechargeGold_resp=" + msg.toString());
		// Positions read below: 0 is the status, where 0 means success; 1 is the order number; 2
		// is the gold received; 5 is the failure reason; 6 is the currency unit; 7 is the bonus
		// gold. The later positions are read only after a length check.
		final JSONArray ja = (JSONArray) msg.obj;
		String rgUnit = "元";
		if (ja.length() >= 7)
			rgUnit = ja.optString(6);

		// Fewer than five entries shows only a toast, and neither the dialog nor the union
		// callback runs.
		if (ja.length() < 5)
		{
			ToastMgr.getInstance().showToast("充值返回数据异常");
			return;
		}

		final MsgDialog dialog = MsgDialog.getInstance();

		// 充值是否成功
		final boolean rgResult;
		// 对话框显示的文字
		String dialogText;

		if (ja.optInt(0) == 0)
		{
			rgResult = true;// 真正充值成功
			String firstText = "";
			int rechargeGold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getRechargeGold();
			// 首充送vip1礼包提示
			if (rechargeGold >= FIRST_GOLD && rechargeGold - ja.optInt(2) < FIRST_GOLD)
			{
				firstText = "<br/>已可领取<font color=\"#FFFF00\">VIP1礼包</font>！请到VIP礼包界面领取";
			}
			String extraText = "";
			int extraGold = 0;
			if (ja.length() >= 8)
				extraGold = ja.optInt(7);
			if (extraGold > 0)
				extraText = String.format("，游戏特别赠送您%1$s金币", extraGold);
			// 充值成功文本
			dialogText = String.format("充值成功！您充值获得<font color=\"#FFFF00\">%3$s金币</font>%6$s，祝您游戏愉快。%7$s",
			ja.optString(3),
			ja.optString(4),
			ja.optString(2),
			/* 订单号 */
			ja.optString(1),
			rgUnit,
			extraText, firstText
			);
			// For login type 11 the text is replaced by a short one holding only the gold amount.
			if (Config.instance().Login_Type == 11)
				dialogText = String.format("充值成功！恭喜获得%s金币。", ja.optString(2));
			dialog.setMessage(dialogText);
			dialog.setConfirm("").setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.close();
				}
			});
			dialog.setCancel(null);
		}
		else
		{
			rgResult = false;// 充值失败
			// 失败文本
			if (ja.length() >= 6)
				dialogText = String.format("很遗憾！%1$s，充值失败，详情请联系客服。\n订单号：%2$s", ja.optString(5), ja.optString(1));
			else
				dialogText = String.format("很遗憾！充值失败，详情请联系客服。\n订单号%4$s",
				ja.optString(3),
				ja.optString(4),
				rgUnit,
				/* 订单号 */
				ja.optString(1));
			dialog.setCloseIcon(0);
			dialog.setMessage(dialogText);
			dialog.setConfirm("复制订单").setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Common.setClipboard("订单号" + ja.optString(1));
					ToastMgr.getInstance().showToast("订单号已经复制");
				}
			});
			// Text sent to customer service: %4$s is the failure notice, which is always present
			// because the status is non-zero in this branch, and %5$s is the order number.
			final String questionStr = String.format("%4$s\n订单号%5$s",
			ja.optString(3),
			ja.optString(4),
			rgUnit,
			/* 充值状态 */
			ja.optInt(0) != 0 ? "充值失败，请查询！" : "",
			/* 订单号 */
			ja.optString(1));
			dialog.setCancel("联系客服").setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// Message -2300 carries the question text to the main thread, and the dialog
					// closes right after.
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-2300, questionStr));
					dialog.close();
				}
			});
		}
		dialog.showAuto();
		// Runs on both success and failure, with the same text the dialog shows.
		UnionLoginViewCreator.getInstance().rechargeReceive(rgResult, dialogText);
	}

	/**
	 * 创建角色成功之后，显示页卡
	 */
	@BindToMessage(-2200)
	public void onCreatRoleSuccess(Message msg)
	{
		int defId = 1;
		if (msg != null && msg.obj != null)
			defId = (Integer) msg.obj;

		showPGcard(defId);
	}

	// 显示pageCard
	public static void showPGcard(int defId)
	{
		// Only a request for the recharge card checks whether payment is off for this channel; if
		// the QD code is in the off-pay list, no page card is shown.
		if(defId==1)
		{
			boolean is_Offpaychannel_QD=false;
			Setting setting=null;
			// The partition setting is tried first, and the general login setting is loaded only
			// when that returns null.
			setting = Setting.load(Config.instance().get_QD_Partition_Login_Setting_Url());
			if(setting != null)
			{
				if(setting.other.getOffPayChannel()!=null&&setting.other.getOffPayChannel().length>0)
				{
					for(int i=0;i<setting.other.getOffPayChannel().length;i++)
					{
						if(setting.other.getOffPayChannel()[i].equals(String.valueOf(Config.instance().QD_Code)))
						{
							is_Offpaychannel_QD=true;
						}
					}
					
				}
			}else {
				Log.e("eeeee", "Login_Setting_Url:"+Config.instance().Login_Setting_Url);
				setting = Setting.load(Config.instance().Login_Setting_Url);
				if(setting.other.getOffPayChannel()!=null&&setting.other.getOffPayChannel().length>0)
				{
					for(int i=0;i<setting.other.getOffPayChannel().length;i++)
					{
						if(setting.other.getOffPayChannel()[i].equals(String.valueOf(Config.instance().QD_Code)))
						{
							is_Offpaychannel_QD=true;
						}
					}
					
				}
			}
			
			if(is_Offpaychannel_QD)
			{
				return ;
			}
		}
		
		
		// 页卡编号：1充值 10VIP礼包 3活动礼包 9设置 11帮助 6账号 8用户中心
		final PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.addCard("充值", R.layout.vip_recharge, 1);
		pagecard.addCard("VIP礼包", R.layout.vip_gift_bag, 10);
		pagecard.addCard("活动礼包", R.layout.gift_new, 3);
		pagecard.addCard("设置", R.layout.game_set, 9);
		pagecard.addCard("帮助", R.layout.help, 11);
		// No account card is added in this branch, so a request for card 6 is moved to the
		// recharge card.
		if (Config.instance().Login_Type >= 0)
		{
			if (defId == 6)
			{
				defId = 1;
			}
			if (Log.enable)
			{
				Log.i("TIGER", "defId=" + defId);
			}
		}
		else
		{
			if (Log.enable)
			{
				Log.i("TIGER", "账号=" + defId);
			}
			pagecard.addCard("账号", R.layout.game_other_userinfo2, 6);
		}

		if (UnionSet.UserCenterName != null)
		{
			// The user center card has no layout; clicking it opens the union user center.
			pagecard.addCard(UnionSet.UserCenterName, 0, 8);
			pagecard.getCard(8).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					UnionLoginViewCreator.getInstance().openUserCenter(null);
				}
			});
		}

		if (defId < 1)
		{
			defId = 1;
		}
		pagecard.selectCard(defId);
		// Clicking help card 11 hides the help area, and clicking any other card shows it again.
		pagecard.setCardOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				View temp = (View) v;
				if (temp.getId() == 11)
				{
					pagecard.setCardHelpGone();
				}
				else
				{
					pagecard.setCardHelpVisiable();
				}
			}
		});

		GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
	}
}

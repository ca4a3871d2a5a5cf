/*
 * Shows a grid of shop items that can be exchanged for a currency, in one of two modes picked by
 * the static flag CrossServerTeamUtil.isCompetitionEnterShop: legion shop entries or competition
 * shop entries. After inflation, initData loads both item tables, initView wires the grid and the
 * exchange button, and a controller is attached. The controller delivers the balance and the
 * per-item used counts through shopUpdate, which redraws the grid. Tapping a cell stores
 * selectedPosition; the exchange button checks that position locally, asks for confirmation, then
 * sends a purchase request. The flag is read on every call, so it decides which table each index
 * refers to.
 */
package com.pelmebex.sanguo.view.corps.myLegion;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.LegionShopRawDataMgr;
import com.pelmebex.sanguo.rawdata.NetTeamFightShopRawMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.LegionShopRaw;
import com.pelmebex.sanguo.rawdata.common.NetTeamFightShopRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.crossServerTeam.CrossServerTeamUtil;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

public class CorpsShopView extends GameViewBase<ICorpsShopView> implements ICorpsShopView{

	private TextView exploit_count;
	private Button exchange_btn;
	private GridView gridView;
	private BaseAdapter adapter;
	
	/**
	 * Legion shop entries; slot i holds the table row with id i+1, fixed at 8 slots.
	 */
	private LegionShopRaw shopRaw[];
	/**
	 * Competition shop entries, used by every branch taken while the mode flag is set.
	 */
	private NetTeamFightShopRaw netTeamFightShopRaws[];
	
	private int[] shopId;
	
	/**
	 * Index of the highlighted grid cell, shared by the adapter and the exchange button; it starts
	 * on the first cell.
	 */
	private int selectedPosition = 0;
	/**
	 * Currency balance from the last shopUpdate, either legion merit or competition currency
	 * depending on the mode.
	 */
	private int exploit = 0;

	/**
	 * Used exchange count per grid position, replaced whole by the server's array in shopUpdate;
	 * remaining exchanges are the table limit minus this value.
	 */
	private int[] exchangeTimes = new int[10];
	
	public CorpsShopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// initData must run before initView, because the adapter's getCount reads the arrays. The
		// controller is created last, since the data it later delivers through shopUpdate writes
		// to exploit_count and adapter.
		initData();
		initView();
		setController(new CorpsShopViewController(this));
	}

	private void initView() {
		exploit_count = (TextView)findViewById(R.id.corps_shop_exploit_count);
		
		exchange_btn = (Button)findViewById(R.id.corps_shop_exchange);
		gridView = (GridView)findViewById(R.id.corps_shop_grid_view);
		adapter = new GridViewAdapter();
		
		gridView.setAdapter(adapter);
		
		exchange_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A negative selection, or an empty slot in the active table (for example a row
				// getData did not find), ends the click without any message.
				if(selectedPosition < 0
						|| null == (CrossServerTeamUtil.isCompetitionEnterShop ? netTeamFightShopRaws[selectedPosition] : shopRaw[selectedPosition])) {
					return;
				}
				
				// The remaining-count check comes before the balance check; with limit 3 and 3
				// used, the toast reports zero exchanges left, whatever the balance.
				if(CrossServerTeamUtil.isCompetitionEnterShop) {
					if(exchangeTimes[selectedPosition] >= netTeamFightShopRaws[selectedPosition].getExchangeTimes()) {
						ToastMgr.getInstance().showToast("兑换次数为0，兑换失败");
						return;
					}
					if(netTeamFightShopRaws[selectedPosition].getExploitNumber() > exploit) {
						ToastMgr.getInstance().showToast("天下币不足，兑换失败");
						return;
					}
				}else {
					if(exchangeTimes[selectedPosition] >= shopRaw[selectedPosition].getExchangeTimes()) {
						ToastMgr.getInstance().showToast("兑换次数为0，兑换失败");
						return;
					}
					if(shopRaw[selectedPosition].getExploit_number() > exploit) {
						ToastMgr.getInstance().showToast("功勋值不足，兑换失败");
						return;
					}
				}
				
				// The dialog comes from getInstance, so its message and confirm listener are set
				// again on each click.
				final MsgDialog msg = MsgDialog.getInstance();
				if(CrossServerTeamUtil.isCompetitionEnterShop) {
					msg.setMessage(String.format("主公，您确定花费%s天下币兑换该物品吗？", netTeamFightShopRaws[selectedPosition].getExploitNumber()));
				}else {
					msg.setMessage(String.format("主公，您确定花费%s功勋值兑换该物品吗？", shopRaw[selectedPosition].getExploit_number()));
				}
				msg.setConfirm("确定").setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(CrossServerTeamUtil.isCompetitionEnterShop) {
							// The competition request sends the row id minus one, while the legion
							// request sends the id unchanged. The second argument is the reply
							// number that the controller's matching handler is bound to.
							int id = netTeamFightShopRaws[selectedPosition].getId()-1;
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7825, id), 17825);
						}else {
							int id = shopRaw[selectedPosition].getId();
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1725, id), 11726);
						}
						
						// Nothing in the view changes here; the remaining counts shown in the grid
						// only refresh on the next shopUpdate.
						msg.dismiss();
					}
				});
				msg.show();
			}
		});
	}
	
	private void initData() {
		// Until the first shopUpdate, every slot counts as used once, so an item whose limit is 1
		// shows 0 remaining and the button refuses it.
		shopRaw = new LegionShopRaw[8];
		exchangeTimes = new int[]{1,1,1,1,1,1,1,1,1,1};
		for(int i=0;i<8;i++) {
			shopRaw[i] = LegionShopRawDataMgr.getInstance().getData(i+1);
		}
		netTeamFightShopRaws = NetTeamFightShopRawMgr.getInstance().getAllRewards();
	}


	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void shopUpdate(final int exploit, int[] exchangeTimes) {
		this.exchangeTimes = exchangeTimes;
		this.exploit = exploit;
		if(CrossServerTeamUtil.isCompetitionEnterShop) {
			exploit_count.setText(Html.fromHtml(String.format("当前天下币:<font color='#ff7a03'>%s</font>", exploit)));
		}else {
			exploit_count.setText(Html.fromHtml(String.format("当前功勋值:<font color='#ff7a03'>%s</font>", exploit)));
		}
		adapter.notifyDataSetChanged();
	}
	
	 /**（资源类型，值，范围值，范围值）*/
		private String getRewardInfoByTypeAndNum3(int[] reward) {
			String result = "";
			int type = reward[0];
			int num = reward[1];
			switch (type) {
			case RewardType.GENERAL:
				result =  GeneralRawDataMgr.getInstance().getData(reward[2]).getColorName();
				break;
			case RewardType.EQUIPMENT:
				result =  EquipmentRawDataMgr.getInstance().getData(reward[2]).getName();
				break;
			case RewardType.SILVER:
				result =  num+"银币";
				break;
			case RewardType.GOLD:
				result =  num+"金币";
				break;
			case RewardType.POWER:
				result =  num+"军功";
				break;
			case RewardType.ORDER:
				result =  num+"军令";
				break;
			case RewardType.PRESTIGE:
				result =  num+"威望";
				break;
			case RewardType.SOULSTONE:
				result =  num+"魂石";
				break;
			case RewardType.WARPATHSOUL:
				result =  num+"级战魂";
				break;
			case RewardType.SHOWGIRL:
				result =  reward[2]+"级"+ShowGirlRawDataMgr.getInstance().getData(reward[3]).getName();
				break;
			case RewardType.FRAGMENT:
				result =  num+"个仕女图";
				break;
			case RewardType.HONOUR:
				result =  num+"荣誉值";
				break;
			case RewardType.RECORD:
				result =  num+"战绩值";
				break;
			case RewardType.BLUELIFESOUL:
				result =  num+"蓝命魂";
				break;
			case RewardType.PURPLELIFESOUL:
				result =  num+"紫命魂";
				break;
			case RewardType.FEATHER:
				result =  num+"兽羽";
				break;
			case RewardType.SHELL:
				result =  num+"珠贝";
				break;
			case RewardType.WOOD:
				result =  num+"森木";
				break;
			case RewardType.JEWEL:
				result =  num+"美玉";
				break;
			case RewardType.COPPER:
				result =  num+"赤铜";
				break;
			case RewardType.SHENWU:
				result =  num+"神武点";
				break;
			case RewardType.HUIZHANG:
				result =  BadgeRawDataMgr.getInstance().getData(reward[1]).getColorName();
				break;
			case RewardType.HUIZHANG_CHIP:
				result =  num+"徽章碎片";
				break;
			case RewardType.HIGH_LEV_FRAGMENT:
				result =  num+"个高级图";
				break;
			case RewardType.JUN_TUN_GONG_XUN:
				result =  num+"军团功勋";
				break;
			case RewardType.TIAN_XIA_BI:
				result =  num+"天下币";
				break;
			case RewardType.REFINING_MATRIX_STONE:
				result =  num + "炼阵石";
				break;
			case RewardType.JING_JUANG:
				result =  num + "金券";
				break;
			default:
				break;
			}
			return result;
		}
	
	/**
	 * Item count follows the mode flag, and getItem and getItemId both return the position itself.
	 */
	private class GridViewAdapter extends BaseAdapter {
		
		/**
		 * Holds the holder of the cell currently being bound; it is overwritten on each getView
		 * call.
		 */
		private HolderView holderView;

		@Override
		public int getCount() {
			return CrossServerTeamUtil.isCompetitionEnterShop ? netTeamFightShopRaws.length : shopRaw.length;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new cell is inflated once and its subviews are cached in the tag; a recycled cell
			// reuses them through getTag.
			if(null == convertView) {
				convertView = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.legion_shop_item, null);
				holderView = new HolderView();
				holderView.selected = (ImageView)convertView.findViewById(R.id.corps_shop_selected);
				holderView.consume = (TextView)convertView.findViewById(R.id.corps_shop_consume);
				holderView.exploit = (TextView)convertView.findViewById(R.id.corps_shop_exploit);
				holderView.count = (TextView)convertView.findViewById(R.id.corps_shop_exchange_count);
				holderView.reward = (ImageView)convertView.findViewById(R.id.corps_shop_reward_img);
				convertView.setTag(holderView);
			}else {
				holderView = (HolderView) convertView.getTag();
			}
			
			if(CrossServerTeamUtil.isCompetitionEnterShop) {
				String info = getRewardInfoByTypeAndNum3(netTeamFightShopRaws[position].getRewardType());
				holderView.consume.setText(Html.fromHtml(info));
				holderView.exploit.setText(Html.fromHtml(String.format("单价:<font color='#ff7a03'>%s</font>天下币", netTeamFightShopRaws[position].getExploitNumber())));
				// Remaining exchanges are the limit minus the used count, for example 5 - 2 = 3.
				holderView.count.setText(Html.fromHtml(String.format("可兑换次数:<font color='#ff7a03'>%s</font>", netTeamFightShopRaws[position].getExchangeTimes()-exchangeTimes[position])));
			}else {
				String info = getRewardInfoByTypeAndNum3(shopRaw[position].getRewardType());
				holderView.consume.setText(Html.fromHtml(info));
				holderView.exploit.setText(Html.fromHtml(String.format("单价:<font color='#ff7a03'>%s</font>功勋值", shopRaw[position].getExploit_number())));
				holderView.count.setText(Html.fromHtml(String.format("可兑换次数:<font color='#ff7a03'>%s</font>", shopRaw[position].getExchangeTimes()-exchangeTimes[position])));
			}
			
			// Only the selected cell gets the highlight background. Clicking a cell's selection
			// image moves selectedPosition and redraws all cells, so the old highlight is cleared.
			if(selectedPosition == position){
				holderView.selected.setBackgroundResource(R.drawable.achievement_info_selected_bg);
			}else{
				holderView.selected.setBackgroundDrawable(null);
			}
			holderView.selected.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					selectedPosition = position;
					adapter.notifyDataSetChanged();
				}
			});
			
			// The icon is chosen from the first two reward entries, the type and the amount or id.
			if(CrossServerTeamUtil.isCompetitionEnterShop) {
				holderView.reward.setBackgroundResource(RewardType.getRewardResId(netTeamFightShopRaws[position].getRewardType()[0], netTeamFightShopRaws[position].getRewardType()[1]));
			}else {
				holderView.reward.setBackgroundResource(RewardType.getRewardResId(shopRaw[position].getRewardType()[0], shopRaw[position].getRewardType()[1]));	
			}
			
			return convertView;
		}
		
		private class HolderView {
			ImageView selected;
			ImageView reward;
			TextView consume;
			TextView exploit;
			TextView count;
		}
	}

}

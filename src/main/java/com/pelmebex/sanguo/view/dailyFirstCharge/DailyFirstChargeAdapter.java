/*
 * Binds an array of reward entries to Android list rows. Each row shows an icon, an animated
 * overlay and a coloured, truncated label. getView switches on each entry's first slot to choose
 * the bitmap, from an image manager or a drawable resource. It builds the label from raw data or
 * from an amount plus a unit, and it sets the text colour. Some types also attach a click handler
 * that posts a message carrying the reward's data to the main thread through GameMain, and rows
 * are recycled through a ViewHolder kept in the view's tag.
 */
package com.pelmebex.sanguo.view.dailyFirstCharge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

public class DailyFirstChargeAdapter extends BaseAdapter {

	/**
	 * Reward rows as passed in. getView reads their slots without bounds checks, so each row needs
	 * at least two entries and show-girl rows need a third.
	 */
	int[][] rewardList;

	/**
	 * Keeps the array reference as given, with no copy and no null check.
	 */
	public DailyFirstChargeAdapter(int[][] rewardList) {
		this.rewardList = rewardList;
	}

	@Override
	public int getCount() {
		// A null array throws here, and an empty one shows no rows.
		return rewardList.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the stored row array itself, so any change made through it changes what the
		// adapter shows.
		return rewardList[position];
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id because no row carries a key of its own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no recycled row is available. A new row is inflated, its three
		// child views are looked up once, and they are cached in the tag. Recycled rows reuse that
		// cached holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = GameMain.getInstance().getActivity()
					.getLayoutInflater()
					.inflate(R.layout.daily_first_recharge_reward_item, null);
			holder.dailyFirstChargeRewardImage = (ImageView) convertView
					.findViewById(R.id.daily_firstCharge_rewardImage);
			holder.dailyFirstChargeRewardAnim = (ImageView) convertView
					.findViewById(R.id.daily_firstCharge_rewardAnim);
			holder.dailyFirstChargeRewardName = (TextView) convertView
					.findViewById(R.id.daily_firstCharge_rewardName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		  // These defaults stand when the type matches no case: the image gets a null bitmap, the
		  // label becomes empty through singeLineShow, and the text stays green.
		  Bitmap bitmap = null;
		  String name = null;
		  int color = Color.GREEN;
		  int i = position;
		  holder.dailyFirstChargeRewardImage.setOnClickListener(null);
		  
			// rewardList[i][0] is the reward type, rewardList[i][1] its id or amount
			switch (rewardList[i][0]) {
			
			case RewardType.GENERAL: // general
				// Goes through the general's head id to reach its image. If getData returns null
				// for this id, the chained calls throw a NullPointerException.
				bitmap=GeneralHeadImageMgr.getInstance().getData(GeneralRawDataMgr.getInstance().getData(rewardList[i][1]).getHeadId());
				name=GeneralRawDataMgr.getInstance().getData(rewardList[i][1]).getName();
				color=GeneralRawDataMgr.getInstance().getData(rewardList[i][1]).getGeneralColor();
				// Copied into a final local so the anonymous listener can capture it. The raw
				// record is looked up again when the image is clicked.
				final int genRawId =rewardList[i][1];
				// Only reward types 1, 2, 10 and 22 set a click listener; any listener left on a
				// recycled row is cleared before the switch, so other types have none.
				holder.dailyFirstChargeRewardImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						GeneralRaw genRaw = GeneralRawDataMgr.getInstance().getData(genRawId);
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(-713, genRaw));
						
					}
				});
				break;
			case RewardType.EQUIPMENT: // equipment
				// The equipment image manager is keyed by the raw id directly, unlike generals,
				// which go through a head id.
				bitmap=EquipmentImageMgr.getInstance().getData(rewardList[i][1]);
				name=EquipmentRawDataMgr.getInstance().getData(rewardList[i][1]).getName();
				color=EquipmentRawDataMgr.getInstance().getData(rewardList[i][1]).getEquipmentColor();
				final int equipmentRawId =rewardList[i][1];
				holder.dailyFirstChargeRewardImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Posts only the raw id, not a looked-up record, as message -309.
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(-309, equipmentRawId));
						
					}
				});
				break;
	          case RewardType.SILVER:
	        	  int silver=rewardList[i][1];
	        	  // Resource-backed types decode a new bitmap on every bind. The label is the
	        	  // amount followed by a unit, so 500 gives "500银币", and the colour is the same
	        	  // fixed hex value.
	        	  bitmap=BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),
	  						R.drawable.giftbag_silver);
	        	  name=silver+"银币";
	        	  color=Color.parseColor("#f7cd09");
	  			break;
	          case RewardType.GOLD:
	        	  int gold=rewardList[i][1];
	        	  bitmap=BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),
	  						R.drawable.giftbag_gold);
	        	  name=gold+"金币";
	        	  color=Color.parseColor("#f7cd09");
	  			break;
	          case RewardType.POWER:
	        	  int power=rewardList[i][1];
	        	  bitmap=BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),
	  						R.drawable.giftbag_jg);
	        	  name=power+"军功";
	        	  color=Color.parseColor("#f7cd09");
	  			break;
	          case RewardType.ORDER:
	        	  int order=rewardList[i][1];
	        	  bitmap=BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),
	  						R.drawable.giftbag_order);
	        	  name=order+"军令";
	        	  color=Color.parseColor("#f7cd09");
	  			break;
	          case RewardType.PRESTIGE:
	        	  int prestige=rewardList[i][1];
	        	  bitmap=BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),
	  						R.drawable.giftbag_ww);
	        	  name=prestige+"威望";
	        	  color=Color.parseColor("#f7cd09");
	  			break;
	          case RewardType.SOULSTONE:
	        	  int soulstone=rewardList[i][1];
	        	  bitmap=BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),
	  						R.drawable.consumption_hunshi);
	        	  name=soulstone+"魂石";
	        	  color=Color.parseColor("#f7cd09");
	  			break;
	          case RewardType.WARPATHSOUL: // gem, rewardList[i][1] is its level
	        	  // The second slot both picks the drawable through GemConstant and is shown as
	        	  // the level, so 3 gives "3级战魂".
	        	  bitmap=BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),
	  							GemConstant.getGemDownResourceId(rewardList[i][1]));
	        	  name=rewardList[i][1] + "级战魂";
	        	  color=Color.parseColor("#f7cd09");
	  			break;
	          case RewardType.SHOWGIRL: // show girl, rewardList[i][2] is her level
	        	  final int showgirlRawId = rewardList[i][1];
	  			ShowGirlRaw  showGirlRaw = ShowGirlRawDataMgr.getInstance()
	  					.getData(showgirlRawId);
	  			bitmap = ShowGirlHeadImageMgr.getInstance().getData(
	  					showGirlRaw.getHeadId());
	  			// Only this type reads the third slot, and a two-entry row would throw
	  			// ArrayIndexOutOfBoundsException here. With level 4 the format yields "4级"
	  			// followed by the name.
	  			final int level = rewardList[i][2];
	  			name = String.format(
	  					"%1$d级%2$s",level, showGirlRaw.getName());
	  			color = showGirlRaw.getShowgirlColor();
	  			holder.dailyFirstChargeRewardImage.setOnClickListener(new View.OnClickListener() {
	  				
	 					@Override
	 					public void onClick(View v) {
	 						// A raw id that is zero or negative posts nothing. Otherwise a new
	 						// ShowGirl gets id rawId*1000 (12 becomes 12000) and the row's level,
	 						// and it is posted as message -5206.
	 						if (showgirlRawId > 0) {
	 							ShowGirl showGirl = new ShowGirl();
	 							showGirl.setId(showgirlRawId * 1000);
	 							showGirl.setLevel(level);
	 							GameMain.getInstance().sendMsgToMainThread(
	 										MessageFactory.creatMessage(-5206, showGirl));
	 						}
	 					}
	 				});
	  			break;
	          case RewardType.FRAGMENT:
	        	  int fragment=rewardList[i][1];
	        	  bitmap=BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),
	        			  R.drawable.beauty_show_fragment);
	        	  name=fragment+"个仕女图";
	        	  color=Color.parseColor("#f7cd09");
	        	  break;
	          case RewardType.HONOUR:
	        	  bitmap=BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),
	        			  R.drawable.honour);
	        	  // %s on an int prints its decimal value, which gives the same text as the
	        	  // concatenation used in the other cases.
	        	  name=String.format("%s荣誉",rewardList[i][1]);
	        	  color=Color.parseColor("#f7cd09");
	        	  break;
	          case RewardType.RECORD:
	        	  bitmap=BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),
	        			  R.drawable.war_record);
	        	  name=String.format("%s战绩",rewardList[i][1]);
	        	  color=Color.parseColor("#f7cd09");
	        	  break;
	          case RewardType.BLUELIFESOUL:
	        	  bitmap=BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),
	        			  R.drawable.blue_lifesoul);
	        	  name=String.format("%s蓝命魂",rewardList[i][1]);
	        	  color=Color.parseColor("#f7cd09");
	        	  break;
	          case RewardType.PURPLELIFESOUL:
	        	  bitmap=BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),
	        			  R.drawable.purple_lifesoul);
	        	  name=String.format("%s紫命魂",rewardList[i][1]);
	        	  color=Color.parseColor("#f7cd09");
	        	  break;
	          case RewardType.FEATHER:
	        	  int feather=rewardList[i][1];
	        	  bitmap=BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),
	  						R.drawable.material_collection_feather_reward);
	        	  name=feather+"兽羽";
	        	  color=Color.parseColor("#f7cd09");
	  			break;
	          case RewardType.SHELL:
	        	  int shell=rewardList[i][1];
	        	  bitmap=BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),
	  						R.drawable.material_collection_shell_reward);
	        	  name=shell+"珠贝";
	        	  color=Color.parseColor("#f7cd09");
	  			break;
	          case RewardType.WOOD:
	        	  int wood=rewardList[i][1];
	        	  bitmap=BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),
	  						R.drawable.material_collection_wood_reward);
	        	  name=wood+"森木";
	        	  color=Color.parseColor("#f7cd09");
	  			break;
	          case RewardType.JEWEL:
	        	  int jewel=rewardList[i][1];
	        	  bitmap=BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),
	  						R.drawable.material_collection_jade_reward);
	        	  name=jewel+"美玉";
	        	  color=Color.parseColor("#f7cd09");
	  			break;
	          case RewardType.COPPER:
	        	  int copper=rewardList[i][1];
	        	  bitmap=BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),
	  						R.drawable.material_collection_copper_reward);
	        	  name=copper+"赤铜";
	        	  color=Color.parseColor("#f7cd09");
	  			break;
	          case RewardType.SHENWU:
	        	  int shenwu=rewardList[i][1];
	        	  bitmap=BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),
	  						R.drawable.shenwu_icon);
	        	  name=shenwu+"神武点";
	        	  color=Color.parseColor("#f7cd09");
	  			break;
	          case RewardType.HUIZHANG: // badge
	        	  final int huizhang=rewardList[i][1];
	        	  // Badges follow the general case: the raw record supplies picture id, name and
	        	  // colour. The click posts the raw id as message -7302.
	        	  bitmap=BadgeImageMgr.getInstance().getData(BadgeRawDataMgr.getInstance().getData(huizhang).getPictureId());
	        	  name=BadgeRawDataMgr.getInstance().getData(huizhang).getName();
	        	  color=BadgeRawDataMgr.getInstance().getData(huizhang).getColor();
	        	  holder.dailyFirstChargeRewardImage.setOnClickListener(new View.OnClickListener() {
	 	  				
	 					@Override
	 					public void onClick(View v) {
	 							GameMain.getInstance().sendMsgToMainThread(
	 										MessageFactory.creatMessage(-7302, huizhang));
	 					}
	 				});
	  			break;
	          case RewardType.HUIZHANG_CHIP:
	        	  int huizhangchip=rewardList[i][1];
	        	  bitmap=BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),
	        			  R.drawable.badge_chip);
	        	  name=huizhangchip+"徽章碎片";
	        	  color=Color.parseColor("#f7cd09");
	  			break;
	          case RewardType.HIGH_LEV_FRAGMENT:
	        	  int highlevfragment=rewardList[i][1];
	        	  bitmap=BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),
	  						R.drawable.beauty_show_high_fragment);
	        	  name=highlevfragment+"个高级图";
	        	  color=Color.parseColor("#f7cd09");
	  			break;
	          case RewardType.JUN_TUN_GONG_XUN:
	        	  int juntuangongxun=rewardList[i][1];
	        	  bitmap=BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),
	  						R.drawable.jun_tuan_gong_xun);
	        	  name=juntuangongxun+"军团功勋";
	        	  color=Color.parseColor("#f7cd09");
	  			break;
	  			
	  			case RewardType.TIAN_XIA_BI:
	        	  bitmap=BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),
	        			  R.drawable.tian_xia_bi);
	        	  name=String.format("%s天下币",rewardList[i][1]);
	        	  color=Color.parseColor("#f7cd09");
	  			break;
	  			
	  			
	  			case RewardType.REFINING_MATRIX_STONE:
	        	  bitmap=BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),
	        			  R.drawable.freedom_stone);
	        	  name=String.format("%s炼阵石",rewardList[i][1]);
	        	  color=Color.parseColor("#f7cd09");
	  			break;
	  			
	  			
	  			case RewardType.JING_JUANG:
	        	  bitmap=BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),
	        			  R.drawable.jing_juang);
	        	  name=String.format("%s金券",rewardList[i][1]);
	        	  color=Color.parseColor("#f7cd09");
	  			break;
	  			
				
			}
		
		
		// Runs for every type, so a recycled row never keeps the previous row's image, and unknown
		// types clear it.
		holder.dailyFirstChargeRewardImage.setImageBitmap(bitmap);
		
		// Set again on every bind so each row gets its drawable from the resource. The cast below
		// needs that resource to be an animation list.
		holder.dailyFirstChargeRewardAnim
				.setBackgroundResource(R.anim.first_charge_anim);
		// Labels longer than seven characters are cut to their first seven, with no ellipsis
		// added.
		holder.dailyFirstChargeRewardName.setText(singeLineShow(name, 7));
		holder.dailyFirstChargeRewardName.setTextColor(color);

		final AnimationDrawable animationDrawable = (AnimationDrawable) holder.dailyFirstChargeRewardAnim
				.getBackground();

		// The Handler is created on the calling thread, which for getView is the UI thread.
		// Posting delays start() until after this row has been returned, so the row can be
		// attached before the animation begins.
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				animationDrawable.start();
			}
		});
		return convertView;
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	class ViewHolder {
		public ImageView dailyFirstChargeRewardImage;
		public ImageView dailyFirstChargeRewardAnim;
		public TextView dailyFirstChargeRewardName;
	}
	
	/**
	 * Returns an empty string for null, the message itself when it fits in singlen characters, and
	 * otherwise its first singlen UTF-16 units, so "ABCDEFGHIJ" with 7 gives "ABCDEFG". A negative
	 * singlen makes substring throw for any non-null message.
	 */
	private String singeLineShow(String message, int singlen) {
		String restemp = "";
		if (message != null) {
			if (message.length() > singlen) {
				restemp = restemp.concat(message.substring(0, singlen));
			} else {
				restemp =message;
			}
		}
		return restemp;
	}

}

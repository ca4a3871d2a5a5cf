/*
 * Shows the player's badges as a two-column grid of tappable images and a detail panel for the
 * selected badge, and sends upgrade and downgrade requests for it to the server. Inflation builds
 * the grid and selects a badge, and each tap moves the highlight frame and refills the panel
 * through updateAttribute. The upgrade and downgrade buttons check level limits and piece counts
 * locally before sending a protocol message. The controller calls back into updateBadgeList,
 * degradeSuccessTips and playAnimation. currentSelectedBadge is the one shared piece of selection
 * state, and its tag holds the Badge shown in the panel.
 */
package com.pelmebex.sanguo.view.badge.upgrade;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.badge.Badge;
import com.pelmebex.sanguo.model.badge.BadgeAttributeDefine;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.rawdata.BadgePiecesConfigRawDataMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.BadgeRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.badge.BadgeConstantDefine;
import com.pelmebex.sanguo.view.badge.BadgeUtil;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class BadgeUpgradeView extends GameViewBase<IBadgeUpgradeView>
		implements IBadgeUpgradeView,View.OnLongClickListener,View.OnClickListener {
	private ImageView badge_upgrade_img;
	private ImageView badge_upgrade_animation;
	private TextView badge_upgrade_name;
	private TextView badge_upgrade_attr;
	private TextView badge_upgrade_type;
	private TextView badge_addition_attr_value;
	private TextView badge_upgrade_attr_1;
	private TextView badge_upgrade_attr_2;
	private TextView badge_pieces_count;
	private LinearLayout badge_star_number;
	private Button badge_upgrade_btn;
	private LinearLayout badge_upgrade_list;
	/**
	 * Grid image for the selected badge; its tag is the Badge whose details fill the panel, and it
	 * is null until updateBadgeList first runs with a non-empty list.
	 */
	private ImageView currentSelectedBadge;
	private TextView badge_upgrade_des;
	private TextView badge_upgrade_level;
	private TextView badge_addition_attr;
	private Button badge_degrade_btn;
	private TextView badge_upgrade_consume;
	private ScrollView badge_upgrade_sv;
	/**
	 * Set when the downgrade dialog is prepared; rewardPiecesCount is read back by
	 * degradeSuccessTips, so the success toast shows the pieces quoted in the last dialog.
	 */
	String badgeName;
	int rewardPiecesCount;

	/**
	 * Created with the view, so the delayed runnable in playAnimation runs on the thread that
	 * built this view.
	 */
	private Handler handler = new Handler();

	public BadgeUpgradeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initView() {
		badge_addition_attr = (TextView) findViewById(R.id.badge_addition_attr);
		badge_degrade_btn = (Button) findViewById(R.id.badge_degrade_btn);
		badge_upgrade_sv = (ScrollView) findViewById(R.id.badge_upgrade_sv);
		badge_upgrade_des = (TextView) findViewById(R.id.badge_upgrade_des);
		badge_upgrade_attr_1 = (TextView) findViewById(R.id.badge_upgrade_attr_1);
		badge_pieces_count = (TextView) findViewById(R.id.badge_pieces_count);
		badge_upgrade_attr_2 = (TextView) findViewById(R.id.badge_upgrade_attr_2);
		badge_star_number = (LinearLayout) findViewById(R.id.badge_star_number);
		badge_upgrade_img = (ImageView) findViewById(R.id.badge_upgrade_img);
		badge_upgrade_animation = (ImageView) findViewById(R.id.badge_upgrade_animation);
		badge_upgrade_name = (TextView) findViewById(R.id.badge_upgrade_name);
		badge_upgrade_attr = (TextView) findViewById(R.id.badge_upgrade_attr);
		badge_upgrade_type = (TextView) findViewById(R.id.badge_upgrade_type);
		badge_addition_attr_value = (TextView) findViewById(R.id.badge_addition_attr_value);
		badge_upgrade_btn = (Button) findViewById(R.id.badge_upgrade_btn);
		badge_upgrade_level = (TextView) findViewById(R.id.badge_upgrade_level);
		badge_upgrade_list = (LinearLayout) findViewById(R.id.badge_upgrade_list);
		badge_upgrade_consume = (TextView) findViewById(R.id.badge_upgrade_consume);
	}

	@Override
	protected void onFinishInflate() {
		// Child views exist only after inflation finishes, so lookups, listeners and the first
		// list build must follow the super call.
		super.onFinishInflate();
		initView();
		badge_degrade_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(null != currentSelectedBadge){
					Badge curBadge = (Badge) currentSelectedBadge.getTag();
					degradeBadgeLevelReq(curBadge);
				}
			}

		});
		badge_upgrade_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(null != currentSelectedBadge){
					Badge curBadge = (Badge) currentSelectedBadge.getTag();
					upgradeBadgeLevelReq(curBadge);
				}
			}
		});
		// The controller is attached before updateBadgeList so the view is fully wired when the
		// first list and panel are drawn.
		setController(new BadgeUpgradeViewController(this));

		updateBadgeList();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Log.i("upgrade", "onAttachedToWindow()");
		// Re-applies the selection frame and the large image when the view is attached again, then
		// refreshes the panel from the stored badge id.
		if (null != currentSelectedBadge) {
			Badge curBadge = (Badge) currentSelectedBadge.getTag();
			if(null != curBadge){
				if (-1 != curBadge.getWearingPosition()) {
					currentSelectedBadge
							.setImageResource(R.drawable.badge_new_frame_active);
				} else {
					currentSelectedBadge
							.setImageResource(R.drawable.showgirl_frame);
				}
			}
			badge_upgrade_img.setBackgroundDrawable(new BitmapDrawable(
					getResources(), BadgeImageMgr.getInstance().getData(
							BadgeRawDataMgr.getInstance()
									.getData(curBadge.getRawId())
									.getPictureId())));
			updateAttribute(curBadge.getEnsureId());
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void updateBadgeList() {
		Log.i("upgrade", "updateBadgeList()");
		ArrayList<Badge> badges = GameModel.getInstance().getModelDataRoot()
				.getPlayerBadgeInfoModelData().getBadgeList();
		// With no badges the method returns before removeAllViews, so any previously built grid
		// stays on screen.
		if (badges.size() <= 0) {
			ToastMgr.getInstance().showToast("完成成就可获取更多徽章");
			return;
		}
		badge_upgrade_list.removeAllViews();
		// Badges are laid out two per row: an odd index closes the current row and starts a new
		// one, and an even index closes it only when it is the last badge. With three badges,
		// indexes 0 and 1 fill row one, and index 2 goes alone into row two.
		LinearLayout itemView = new LinearLayout(getContext());
		itemView.setGravity(Gravity.CENTER_VERTICAL);
		for (int i = 0; i < badges.size(); i++) {
			Badge badge = badges.get(i);
			ImageView img = new ImageView(getContext());
			// Worn badges get the normal frame drawn over their picture; unworn badges get no
			// frame image.
			if (-1 != badge.getWearingPosition()) {
				img.setImageResource(R.drawable.badge_frame_normal);
			}
			img.setClickable(true);
			img.setLongClickable(true);
			img.setTag(badge);
			// On the first build the first badge becomes the selection; on later builds the
			// selection moves to the new image whose badge equals the old selection's tag, so a
			// rebuild keeps the same badge selected.
			if (null == currentSelectedBadge) {
				currentSelectedBadge = img;
			} else if (badge.equals(currentSelectedBadge.getTag())) {
				currentSelectedBadge = img;
				if (-1 != badges.get(i).getWearingPosition()) {
					img.setImageResource(R.drawable.badge_new_frame_active);
				} else {
					currentSelectedBadge
							.setImageResource(R.drawable.showgirl_frame);
				}
			}

			LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			itemParam.setMargins(3, 3, 3, 3);
			// High-definition mode uses 50 dp squares with 2 dp margins; otherwise small screens
			// get 48 px squares with 2 px margins, and other screens keep wrap-content size with 3
			// px margins.
			if (ClientConfig.isHighDefinitionMode()) {
				itemParam.width = ClientConfig.dip2px(50);
				itemParam.height = ClientConfig.dip2px(50);
				itemParam.setMargins(ClientConfig.dip2px(2),
						ClientConfig.dip2px(2), ClientConfig.dip2px(2),
						ClientConfig.dip2px(2));
			} else {
				if(Common.getTypes() == Configuration.SCREENLAYOUT_SIZE_SMALL){
					itemParam.width = 48;
					itemParam.height = 48;
					itemParam.setMargins(2, 2, 2, 2);
				}
			}

			img.setBackgroundDrawable(new BitmapDrawable(getResources(),
					BadgeImageMgr.getInstance().getData(
							BadgeRawDataMgr.getInstance()
									.getData(badge.getRawId()).getPictureId())));
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			img.setLayoutParams(itemParam);
			img.setOnLongClickListener(this);
			img.setOnClickListener(this);
			itemView.addView(img);
			if (i % 2 != 0) {
				badge_upgrade_list.addView(itemView);
				itemView = new LinearLayout(getContext());
			} else {
				if (i == badges.size() - 1) {
					badge_upgrade_list.addView(itemView);
				}
			}
		}

		// Fills the panel for whichever badge ended up selected after the rebuild.
		int selectedBadgeId = ((Badge) currentSelectedBadge.getTag())
				.getEnsureId();
		updateAttribute(selectedBadgeId);
	}

	@Override
	public void updateAttribute(int selectBadgeId) {
		Badge badge = BadgeUtil.findBadgeById(selectBadgeId);
		if (null == badge) {
			return;
		}
		BadgeRaw raw = BadgeRawDataMgr.getInstance().getData(badge.getRawId());
		int[] attrTypeList = raw.getAttr_type_list();
		// attr[0] holds the values shown as current and attr[1] the values shown after the arrow;
		// index 0 and 1 are the two main attributes and index 2 the optional extra attribute.
		float[][] attr = BadgeUtil
				.calculateBadgeUpgradeAttribute(selectBadgeId);
		Log.i("attribute", Arrays.toString(attr[0]));
		Log.i("attribute", Arrays.toString(attr[1]));
		// 设置星级
		setStarNumber(badge_star_number, badge.getStartNumber());
		badge_upgrade_des.setText(raw.getDescript());
		// 设置徽章名字
		if (badge.getWearingHeroId() < 0) {
			this.badge_upgrade_name.setText(Html.fromHtml(raw.getColorName()));
		} else {

			// For a worn badge the wearing general's name is appended in brackets, with the
			// general's color id written into the font color attribute.
			String name = GeneralRawDataMgr.getInstance()
					.getData(badge.getWearingHeroId()).getColorName();
			int colorId = GeneralRawDataMgr.getInstance()
					.getData(badge.getWearingHeroId()).getGeneralColor();
			this.badge_upgrade_name.setText(Html.fromHtml(raw.getColorName()
					+ String.format(
							"<font color='%1$s'>(%2$s)</font>", colorId, name)));
		}
		// 设置徽章类型
		badge_upgrade_type.setText("类型：" + BadgeConstantDefine.BADGE_ATTR_NAME[raw.getType()]);
		// 设置徽章碎片数量
		badge_pieces_count.setText(Html.fromHtml(String.format("拥有徽章碎片: %1$d", GameModel.getInstance().getModelDataRoot().getPlayerBadgeInfoModelData().getBadgePieceNumber())));
		// 设置等级、属性
		if (badge.getLevel() < 10) {
			badge_upgrade_level.setText(Html.fromHtml(String.format(
					"%1$s<font color='#00fc1c'>→%2$s</font>",
					"LV" + badge.getLevel(), badge.getLevel() + 1)));
			String attrName = BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[attrTypeList[0]];
			badge_upgrade_attr_1.setText(Html.fromHtml(attrName
					+ String.format(
							"%1$s<font color='#00fc1c'>→%2$s</font>",
							(int) attr[0][0], (int) attr[1][0])));
			attrName = BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[attrTypeList[1]];
			badge_upgrade_attr_2.setText(Html.fromHtml(attrName
					+ String.format(
							"%1$s<font color='#00fc1c'>→%2$s</font>",
							(int) attr[0][1], (int) attr[1][1])));
			int consumeCount = BadgePiecesConfigRawDataMgr.getInstance().getData().getUpgrade_need_pieces_number_array()[raw.getQuality()-1][badge.getLevel()];
			badge_upgrade_consume.setText(Html.fromHtml(String.format("强化消耗碎片: %1$d", consumeCount)));
		}else {
			badge_upgrade_level.setText("LV"+badge.getLevel());
			String attrName = BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[attrTypeList[0]];
			badge_upgrade_attr_1.setText(attrName+((int)attr[0][0]));
			attrName = BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[attrTypeList[1]];
			badge_upgrade_attr_2.setText(attrName+((int)attr[0][1]));
			badge_upgrade_consume.setText(Html.fromHtml(String.format("强化消耗碎片: %1$d", 0)));
		}

		// 设置附加属性
		if (attrTypeList.length > 2) {
			// Extra attribute types 13 and above are passed to getPercent as they are; lower types
			// are divided by 10000 first, so a stored 250 becomes 0.025 and is shown as 2.5%.
			if (attrTypeList[2] >= 13) {
				badge_addition_attr_value.setText(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[attrTypeList[2]]
						+ getPercent(attr[0][2]));
			} else {
				badge_addition_attr_value.setText(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[attrTypeList[2]]
						+ getPercent((float) attr[0][2] / 10000));
			}
			badge_addition_attr_value.setVisibility(View.VISIBLE);
			badge_addition_attr.setVisibility(View.VISIBLE);
		} else {
			badge_addition_attr_value.setVisibility(View.GONE);
			badge_addition_attr.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Long-pressing a grid image posts message -7301 with its Badge to the main thread.
		// Returning false leaves the long press unhandled.
		if (null != v.getTag()) {
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory
							.creatMessage(
									-7301,
									v.getTag()));
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// Clears the old selection's highlight first: a worn badge goes back to the normal frame,
		// and an unworn one loses its frame image.
		Badge badge = (Badge) currentSelectedBadge.getTag();
		// 标识佩戴
		if (-1 != badge.getWearingPosition()) {
			currentSelectedBadge
					.setImageResource(R.drawable.badge_frame_normal);
		}
		// 标识没佩戴
		else {
			currentSelectedBadge.setImageResource(0);
		}
		currentSelectedBadge = (ImageView) v;
		badge = (Badge) v.getTag();
		// The new selection gets the active frame if it is worn, or the other highlight frame if
		// not.
		if (-1 != badge.getWearingPosition()) {
			currentSelectedBadge
					.setImageResource(R.drawable.badge_new_frame_active);
		} else {
			currentSelectedBadge
					.setImageResource(R.drawable.showgirl_frame);
		}
		badge_upgrade_img.setBackgroundDrawable(new BitmapDrawable(
				getResources(), BadgeImageMgr.getInstance().getData(
						BadgeRawDataMgr.getInstance()
								.getData(badge.getRawId()).getPictureId())));
		int selectedBadgeId = badge.getEnsureId();
		updateAttribute(selectedBadgeId);
	}

	/**
	 * 请求服务器降级徽章
	 * 
	 * @param badge
	 */
	private void degradeBadgeLevelReq(final Badge badge) {
		if(null == badge){
			ToastMgr.getInstance().showToast("完成成就可获取更多徽章");
			return;
		}
		// Level 1 is the floor. For higher levels, the return table is indexed by quality minus
		// one and by level minus one, so a quality 3 badge at level 5 reads row 2, column 4.
		if(badge.getLevel() <= 1){
			ToastMgr.getInstance().showToast("徽章已是最低等级");
		}else {
			final MsgDialog msg = MsgDialog.getInstance();
			BadgeRaw raw = BadgeRawDataMgr.getInstance().getData(
					badge.getRawId());
			int comsume = BadgePiecesConfigRawDataMgr.getInstance().getData().getDegrade_return_pieces_number_array()[raw
					.getQuality() - 1][badge.getLevel() - 1];
			// 徽章碎片上限21亿
			if (GameModel.getInstance().getModelDataRoot()
					.getPlayerBadgeInfoModelData().getBadgePieceNumber() >= Integer.MAX_VALUE
					- comsume) {
				ToastMgr.getInstance().showToast("徽章碎片已到上限");
				return;
			}
			badgeName = raw.getName();
			rewardPiecesCount = comsume;
			msg.setMessage(String.format("是否降级%1$s徽章，降级可获得%2$s徽章碎片。",
					raw.getColorName(), comsume));
			// The request is sent only from the dialog's confirm button, using protocol 7206 with
			// the badge's ensure id; the server reply drives the later success tip.
			msg.setConfirm("确定").setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							GameMain.getInstance().sendMsgToServer(
									ProtocolDefine
											.makeProtocolMsg(
													7206,
													badge.getEnsureId()),
									17206);
							msg.close();
						}
					});
			msg.show();
		}
	}
	
	/**
	 * 请求服务器强化徽章
	 * @param badge
	 */
	private void upgradeBadgeLevelReq(Badge badge)
	{
		if(null == badge){
			return;
		}
		// Level 10 is the ceiling, matching the cutoff used in updateAttribute.
		if(badge.getLevel() >= 10){
			ToastMgr.getInstance().showToast("徽章已是最高等级");
		}else {
			BadgeRaw raw = BadgeRawDataMgr.getInstance().getData(badge.getRawId());
			for (int i = 0; i < BadgePiecesConfigRawDataMgr.getInstance()
					.getData().getUpgrade_need_pieces_number_array().length; i++) {
				Log.i("test", Arrays.toString(BadgePiecesConfigRawDataMgr
						.getInstance().getData().getUpgrade_need_pieces_number_array()[i]));
			}
			
			
			Log.i("test", "color="+raw.getQuality()+"  level="+ badge.getLevel());
			// Uses the same [quality - 1][level] cost lookup as updateAttribute, so the cost
			// checked here is the cost the panel shows.
			int comsume = BadgePiecesConfigRawDataMgr.getInstance().getData().getUpgrade_need_pieces_number_array()[raw.getQuality()-1][badge.getLevel()];
			// The request (protocol 7205) is sent only when the owned pieces cover the cost; an
			// equal count is enough.
			if(comsume > GameModel.getInstance().getModelDataRoot().getPlayerBadgeInfoModelData().getBadgePieceNumber()){
				ToastMgr.getInstance().showToast("徽章碎片不足");
			}else {
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(
								7205,
								badge.getEnsureId()), 17205);
			}
		}
	}
	
	@Override
	public void degradeSuccessTips() {
		ToastMgr.getInstance().showToast(String.format("降级成功！获得%1$s徽章碎片", rewardPiecesCount));
	}

	@Override
	public void playAnimation() {
		badge_upgrade_animation.setVisibility(View.VISIBLE);
		AnimationDrawable anim = (AnimationDrawable) badge_upgrade_animation
				.getBackground();
		// 停止动画
		if (anim != null && anim.isRunning()) {
			anim.stop();
		}
		// 播放动画
		anim.start();
		// After 500 ms the animation is stopped and the view hidden again, so each call shows one
		// short burst.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				AnimationDrawable animationDrawable = (AnimationDrawable) badge_upgrade_animation
						.getBackground();
				animationDrawable.stop();
				badge_upgrade_animation.setVisibility(View.GONE);
			}
		}, 500);
	}

	/**
	 * DecimalFormat with a % suffix multiplies by 100 and keeps at most two decimals. Strings of
	 * six or more characters are cut to their first six before formatting, so 0.12345 becomes
	 * 0.1234 and shows as 12.34%, while 0.025 is formatted directly as 2.5%.
	 */
	public final String getPercent(float num) {
		String result = "";
		DecimalFormat df = new DecimalFormat("##.##%");
		String str = String.valueOf(num);
		if (str.length() >= 6) {
			BigDecimal decimal = new BigDecimal(str.substring(0, 6));
			result = df.format(decimal);
		} else {
			result = df.format(num);
		}
		return result;
	}
	
	
	String[] starNumberSymbol = { "★", "★", "★★", "★★★", "★★★★", "★★★★★" };

	/**
	 * 根据星级设置对应的★
	 * 
	 * @param starLayout
	 * @param starNumber
	 */
	private void setStarNumber(LinearLayout starLayout, int starNumber) {
		// A single LayoutParams object is shared by every star: 14 px square with a 2 px left
		// margin, or 10 dp squares with a 2 dp margin in high-definition mode.
		LinearLayout.LayoutParams starParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		starParam.leftMargin = 2;
		starParam.width = 14;
		starParam.height = 14;
		if (ClientConfig.isHighDefinitionMode()) {
			starParam.leftMargin = ClientConfig.dip2px(2);
		}else {
			if(Common.getTypes() == Configuration.SCREENLAYOUT_SIZE_SMALL){
				starParam.leftMargin = 2;
			}
		}
		// Old stars are removed first, so repeated calls do not pile up. A star count of zero or
		// less leaves the row empty.
		starLayout.removeAllViews();
		for (int i = 0; i < starNumber; i++) {
			ImageView star = new ImageView(getContext());
			if (ClientConfig.isHighDefinitionMode()) {
				starParam.width = ClientConfig.dip2px(10);
				starParam.height = ClientConfig.dip2px(10);
			}
			star.setBackgroundResource(R.drawable.showgirl_star);
			starLayout.addView(star);
			star.setLayoutParams(starParam);
		}
	}
}

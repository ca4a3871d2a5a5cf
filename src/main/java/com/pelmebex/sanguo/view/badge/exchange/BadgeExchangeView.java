/*
 * Shows a badge exchange screen with nine category buttons, each of which expands a panel of badge
 * icons built from BadgeUtil.getBadgeExchangeList. Tapping an icon makes it the current badge and
 * fills the detail and cost area through updateAttribute. Three action buttons set exchangeType to
 * 1, 2 or 3 and call exchangeBadgeReq, which checks badge count, pieces and gold against the game
 * model and the price config. It then asks for confirmation in the shared MsgDialog before sending
 * message 7210 to the server. onFinishInflate must run first: it binds the views, attaches
 * listeners and installs the controller that drives the IBadgeExchangeView callbacks defaultShow
 * and successExchange, while currentBadge and currentImageView carry the selection between
 * handlers.
 */
package com.pelmebex.sanguo.view.badge.exchange;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.badge.Badge;
import com.pelmebex.sanguo.model.badge.BadgeAttributeDefine;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.rawdata.BadgePiecesConfigRawDataMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.BadgeRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.badge.BadgeConstantDefine;
import com.pelmebex.sanguo.view.badge.BadgeUtil;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The view implements IBadgeExchangeView itself, so the controller created in onFinishInflate can
 * drive it through defaultShow and successExchange.
 */
public class BadgeExchangeView extends GameViewBase<IBadgeExchangeView>
		implements IBadgeExchangeView {
	/**
	 * Nine expandable panels, one per badge category; each index matches the category button in
	 * badge_exchange_type_ and the type passed to BadgeUtil.getBadgeExchangeList.
	 */
	private LinearLayout[] badge_exchange_type_sv_;
	/**
	 * Category buttons; each keeps a Boolean tag saying whether its panel is open, and the click
	 * handler reads that tag to toggle.
	 */
	private Button[] badge_exchange_type_;
	private TextView badge_upgrade_attr;
	private TextView badge_exchange_count;
	private TextView badge_exchange_random_count;
	private TextView bagde_exchange_consumeTV;
	private TextView badge_addition_attr;
	private TextView badge_upgrade_attr_1;
	private TextView badge_upgrade_attr_2;
	private LinearLayout badge_exchange_lv;
	private TextView badge_exchange_rand_consume;
	private ImageView badge_exchange_head;
	private TextView badge_exchange_consume_piece;
	private TextView badge_exchange_consume_gold;
	private TextView badge_exchange_top_consume_gold;
	private TextView badge_exchange_top_consume_piece;
	private LinearLayout badge_equip_allAttribute;
	private TextView badge_upgrade_name;
	private TextView badge_upgrade_type;
	private TextView badge_upgrade_;
	private TextView badge_upgrade_level;
	private TextView badge_upgrade_des;
	private LinearLayout badge_star_number;
	private Button badge_exchange_sprcify;
	/**
	 * Icon of the selected badge; it carries the frame overlay, which is cleared when another icon
	 * is chosen.
	 */
	private ImageView currentImageView;
	private Button badge_exchange_top;
	private Button badge_exchange_random;
	ScrollView badge_exchange_rootSV;
	/**
	 * Badge picked by the user or by defaultShow; it is null until then, and a specified exchange
	 * is refused while it is null.
	 */
	private BadgeRaw currentBadge;
	private TextView badge_addition_attr_value;
	private TextView badge_exchange_top_count;
	private TextView badge_upgrade_2;
	/**
	 * Indices 0 and 1 both hold one star, so for n from 1 to 5 entry n has n stars.
	 */
	String[] starNumberSymbol = new String[6];
	/**
	 * Stays 0 until an action button is pressed; 1 is a specified exchange and 2 and 3 are the two
	 * random kinds in exchangeBadgeReq. The confirm listeners read this field when tapped, not
	 * when the dialog is built.
	 */
	int exchangeType = 0;
	/**
	 * Read once from the game model when the view is constructed.
	 */
	List<General> genlist = GameModel.getInstance().getModelDataRoot()
			.getGeneralModelData().getActiveGeneralList();
	ArrayList<Badge> badgeList = GameModel.getInstance().getModelDataRoot()
			.getPlayerBadgeInfoModelData().getBadgeList();
	/**
	 * Sizes both category arrays to nine before inflation finishes, because initView fills them by
	 * index 0 to 8.
	 */
	public BadgeExchangeView(Context context, AttributeSet attrs){
		super(context, attrs);
		starNumberSymbol[0] = "\u2605";
		starNumberSymbol[1] = "\u2605";
		starNumberSymbol[2] = "\u2605\u2605";
		starNumberSymbol[3] = "\u2605\u2605\u2605";
		starNumberSymbol[4] = "\u2605\u2605\u2605\u2605";
		starNumberSymbol[5] = "\u2605\u2605\u2605\u2605\u2605";
		badge_exchange_type_sv_ = new LinearLayout[9];
		badge_exchange_type_ = new Button[9];
	}

	private void initView() {
		badge_addition_attr = (TextView) findViewById(R.id.badge_addition_attr);
		badge_upgrade_attr_1 = (TextView) findViewById(R.id.badge_upgrade_attr_1);
		badge_upgrade_attr_2 = (TextView) findViewById(R.id.badge_upgrade_attr_2);
		badge_exchange_lv = (LinearLayout) findViewById(R.id.badge_exchange_lv);
		badge_exchange_head = (ImageView) findViewById(R.id.badge_exchange_head);
		// 各分类按钮下各分类
		badge_exchange_type_sv_[0] = (LinearLayout) findViewById(R.id.badge_exchange_type_sv_1);
		badge_exchange_type_sv_[1] = (LinearLayout) findViewById(R.id.badge_exchange_type_sv_2);
		badge_exchange_type_sv_[2] = (LinearLayout) findViewById(R.id.badge_exchange_type_sv_3);
		badge_exchange_type_sv_[3] = (LinearLayout) findViewById(R.id.badge_exchange_type_sv_4);
		badge_exchange_type_sv_[4] = (LinearLayout) findViewById(R.id.badge_exchange_type_sv_5);
		badge_exchange_type_sv_[5] = (LinearLayout) findViewById(R.id.badge_exchange_type_sv_6);
		badge_exchange_type_sv_[6] = (LinearLayout) findViewById(R.id.badge_exchange_type_sv_7);
		badge_exchange_type_sv_[7] = (LinearLayout) findViewById(R.id.badge_exchange_type_sv_8);
		badge_exchange_type_sv_[8] = (LinearLayout) findViewById(R.id.badge_exchange_type_sv_9);

		badge_upgrade_name = (TextView) findViewById(R.id.badge_upgrade_name);
		bagde_exchange_consumeTV = (TextView) findViewById(R.id.bagde_exchange_consumeTV);
		badge_upgrade_attr = (TextView) findViewById(R.id.badge_upgrade_attr);
		badge_addition_attr_value = (TextView) findViewById(R.id.badge_addition_attr_value);
		badge_equip_allAttribute = (LinearLayout) findViewById(R.id.badge_equip_allAttribute);
		badge_star_number = (LinearLayout) findViewById(R.id.badge_star_number);
		badge_upgrade_type = (TextView) findViewById(R.id.badge_upgrade_type);
		badge_upgrade_ = (TextView) findViewById(R.id.badge_upgrade_);
		badge_upgrade_level = (TextView) findViewById(R.id.badge_upgrade_level);
		badge_upgrade_des = (TextView) findViewById(R.id.badge_upgrade_des);
		badge_exchange_rootSV = (ScrollView) findViewById(R.id.badge_exchange_rootSV);

		badge_exchange_sprcify = (Button) findViewById(R.id.badge_exchange_sprcify);
		badge_exchange_top = (Button) findViewById(R.id.badge_exchange_top);
		badge_exchange_random = (Button) findViewById(R.id.badge_exchange_random);
		
		badge_exchange_count = (TextView) findViewById(R.id.badge_exchange_count);
		badge_exchange_random_count = (TextView) findViewById(R.id.badge_exchange_random_count);
		badge_exchange_top_count = (TextView) findViewById(R.id.badge_exchange_top_count);
		
		badge_exchange_consume_piece = (TextView) findViewById(R.id.badge_exchange_consume_piece);
		badge_exchange_consume_gold = (TextView) findViewById(R.id.badge_exchange_consume_gold);
		badge_exchange_top_consume_gold = (TextView) findViewById(R.id.badge_exchange_top_consume_gold);
		badge_exchange_top_consume_piece = (TextView) findViewById(R.id.badge_exchange_top_consume_piece);
		badge_exchange_rand_consume = (TextView) findViewById(R.id.badge_exchange_rand_consume);
		// The top exchange costs come straight from config, so they are set once here rather than
		// in updateAttribute.
		badge_exchange_top_consume_gold.setText(String.format("金币         %s", BadgePiecesConfigRawDataMgr.getInstance().getData().getExchange_hight_color_gold()));
		badge_exchange_top_consume_piece.setText(String.format("徽章碎片  %s", BadgePiecesConfigRawDataMgr.getInstance().getData().getExchange_hight_color_pieces()));
		// Html.fromHtml renders the font tag, so the random cost shows in its own colour.
		badge_exchange_rand_consume.setText(Html.fromHtml(String.format("消耗： <font color='#faef39'>碎片     %s</font>", BadgePiecesConfigRawDataMgr.getInstance().getData().getExchange_random_price_pieces())));
		
		badge_exchange_count.setText(Html.fromHtml(String.format("拥有徽章碎片: %1$d", GameModel.getInstance().getModelDataRoot().getPlayerBadgeInfoModelData().getBadgePieceNumber())));
		
		// Shows how many exchanges remain in the current block of ten: with 23 done, 23 % 10 = 3
		// and 10 - 3 = 7. At an exact multiple of ten it shows 10, never 0.
		badge_exchange_random_count.setText(String.format("*再兑换%s次必得黄色徽章", 10 - GameModel.getInstance().getModelDataRoot().getPlayerBadgeInfoModelData().getExchangeNumber() % 10));
		badge_exchange_top_count.setText(String.format("*再兑换%s次必得紫色徽章", 10 - GameModel.getInstance().getModelDataRoot().getPlayerBadgeInfoModelData().getTopExchangeNumber() % 10));
		// 按钮
		badge_exchange_type_[0] = (Button) findViewById(R.id.badge_exchange_type_1);
		badge_exchange_type_[1] = (Button) findViewById(R.id.badge_exchange_type_2);
		badge_exchange_type_[2] = (Button) findViewById(R.id.badge_exchange_type_3);
		badge_exchange_type_[3] = (Button) findViewById(R.id.badge_exchange_type_4);
		badge_exchange_type_[4] = (Button) findViewById(R.id.badge_exchange_type_5);
		badge_exchange_type_[5] = (Button) findViewById(R.id.badge_exchange_type_6);
		badge_exchange_type_[6] = (Button) findViewById(R.id.badge_exchange_type_7);
		badge_exchange_type_[7] = (Button) findViewById(R.id.badge_exchange_type_8);
		badge_exchange_type_[8] = (Button) findViewById(R.id.badge_exchange_type_9);

	}

	@Override
	protected void onFinishInflate() {
		// initView has to run before initListener, since the listener loop dereferences every
		// button it looks up; the controller is set last, once views and listeners exist.
		super.onFinishInflate();
		initView();
		initListener();
		setController(new BadgeExchangeViewController(this));
	}

	private void initListener() {
		// The loop bound is the array length of nine, so BADGE_ATTR_NAME needs at least nine
		// names.
		for (int i = 0; i < badge_exchange_type_.length; i++) {
			final int type = i;
			badge_exchange_type_[i].setText(BadgeConstantDefine.BADGE_ATTR_NAME[i]);
			badge_exchange_type_[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A button with no tag yet counts as closed, so the first tap opens its panel.
					boolean isShow = v.getTag() == null ? false : (Boolean) v.getTag();
					if (isShow) {
						hiddenSpecifyTypeBadg(type);
					} else {
						showSpecifyTypeBadg(type);
					}
				}
			});
		}
		badge_exchange_sprcify.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// exchangeBadgeReq picks its branch from this field, so the field is set before
				// the call.
				exchangeType = 1;
				exchangeBadgeReq();
			}
		});
		badge_exchange_random.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				exchangeType = 2;
				exchangeBadgeReq();
			}
		});
		badge_exchange_top.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				exchangeType = 3;
				exchangeBadgeReq();
			}
		});
	}

	@Override
	public void defaultShow() {
		// Does nothing until the exchange array has arrived in the model.
		if (null != GameModel.getInstance().getModelDataRoot()
				.getBadgeExchangeModelData().getBadgeExchangeArray()) {
			// Opens the first category whose exchange list is non-empty and selects that list's
			// first badge without framing any icon; if every list is empty, nothing is shown. Each
			// index is used on the nine-element arrays, so BADGE_ATTR_NAME must not have more than
			// nine entries.
			for (int i = 0; i < BadgeConstantDefine.BADGE_ATTR_NAME.length; i++) {
				List<BadgeRaw> rawList = BadgeUtil.getBadgeExchangeList(i);
				if (rawList.size() > 0) {
					showSpecifyTypeBadg(i);
					currentBadge = rawList.get(0);
					updateAttribute(currentBadge);
					break;
				}
			}
		}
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
	 * 显示单类型的徽章
	 */
	private void showSpecifyTypeBadg(int type) {
		Log.i("ex", "showSpecifyTypeBadg() " + type);
		// Hides every other category button and marks only the chosen one as open, so only one
		// category can be expanded at a time.
		for (int i = 0; i < badge_exchange_type_.length; i++) {
			if(type == i){
				badge_exchange_type_[i].setVisibility(View.VISIBLE);
				badge_exchange_type_[i].setTag(true);
				Log.i("ex", "showSpecifyTypeBadg() type_[" + i + "]  >>  Visible");
			}else{
				Log.i("ex", "showSpecifyTypeBadg() badge_exchange_type_[" + i + "]  >>  Gone");
				badge_exchange_type_[i].setVisibility(View.GONE);
				badge_exchange_type_[i].setTag(false);
				badge_exchange_type_[i].setVisibility(View.GONE);
			}
		}
		// The panel is rebuilt from scratch on each open, so it lists what the model holds at the
		// time of the tap.
		badge_exchange_type_sv_[type].removeAllViews();
		LinearLayout layout_container = new LinearLayout(getContext());
		layout_container.setGravity(Gravity.CENTER_VERTICAL);
		ArrayList<BadgeRaw> badgeList = BadgeUtil.getBadgeExchangeList(type);

		for (int i = 0; i < badgeList.size(); i++) {
			BadgeRaw raw = badgeList.get(i);
			ImageView imageView = new ImageView(getContext());
			imageView.setClickable(true);
			imageView.setLongClickable(true);
			// The BadgeRaw rides on the view's tag under badge_equip_ivDrag, and the click handler
			// reads it back from there.
			imageView.setTag(R.id.badge_equip_ivDrag, raw);
			// Default is wrap content with 3 px margins. High definition mode uses 50 dp icons
			// with 2 dp margins, and Common.getTypes() == 1 fixes the size at 48 by 48 px with 2
			// px margins.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(3, 3, 3, 3);
			if (ClientConfig.isHighDefinitionMode()) {
				layoutParams.width = ClientConfig.dip2px(50);
				layoutParams.height = ClientConfig.dip2px(50);
				layoutParams.setMargins(ClientConfig.dip2px(2),
						ClientConfig.dip2px(2), ClientConfig.dip2px(2),
						ClientConfig.dip2px(2));
			} else if (Common.getTypes() == 1) {
				layoutParams.width = 48;
				layoutParams.height = 48;
				layoutParams.setMargins(2, 2, 2, 2);
			}
			// The badge picture is set as the background, so the frame drawable can be set as the
			// image on top without replacing it.
			imageView.setBackgroundDrawable(new BitmapDrawable(getResources(),
					BadgeImageMgr.getInstance().getData(raw.getPictureId())));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(layoutParams);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears the frame from the previously selected icon before moving it to this
					// one.
					if (null != currentImageView) {
						currentImageView.setImageBitmap(null);
					}
					currentBadge = (BadgeRaw) (v.getTag(R.id.badge_equip_ivDrag));
					currentImageView = (ImageView) v;
					currentImageView.setImageResource(R.drawable.showgirl_frame);
					updateAttribute(currentBadge);
				}
			});
			layout_container.addView(imageView);
			// 每行两个徽章
			if ((i % 2) != 0) {
				badge_exchange_type_sv_[type].addView(layout_container);
				layout_container = new LinearLayout(getContext());
			} else if (i == badgeList.size() - 1) {
				badge_exchange_type_sv_[type].addView(layout_container);
			}
		}
		badge_exchange_type_sv_[type].setVisibility(View.VISIBLE);
	}

	private void hiddenSpecifyTypeBadg(int type) {
		Log.i("ex", "hiddenSpecifyTypeBadg() " + type);
		// Collapsing any category closes all panels, clears every open tag and shows all nine
		// buttons again; the type argument is only logged.
		for (int i = 0; i < badge_exchange_type_sv_.length; i++) {
				badge_exchange_type_sv_[i].setVisibility(View.GONE);
				badge_exchange_type_[i].setTag(false);
				badge_exchange_type_[i].setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Refreshes the piece count and both counters first, so they update even when raw is null; the
	 * badge details follow only for a non-null raw.
	 */
	public void updateAttribute(BadgeRaw raw) {
		badge_exchange_count.setText(Html.fromHtml(String.format("拥有徽章碎片: %1$d", GameModel.getInstance().getModelDataRoot().getPlayerBadgeInfoModelData().getBadgePieceNumber())));
		badge_exchange_top_count.setText(String.format("*再兑换%s次必得紫色徽章", 10 - GameModel.getInstance().getModelDataRoot().getPlayerBadgeInfoModelData().getTopExchangeNumber() % 10));
		badge_exchange_random_count.setText(String.format("*再兑换%s次必得黄色徽章", 10 - GameModel.getInstance().getModelDataRoot().getPlayerBadgeInfoModelData().getExchangeNumber() % 10));
		if(null == raw)return;
		int[] type = raw.getAttr_type_list();
		// Exchanged badges are shown at level 1 with one star.
		setStarNumber(badge_star_number, 1);
		badge_upgrade_des.setText(raw.getDescript());
		// The first two attributes show the first column of their value rows, truncated to int, so
		// raw must have at least two attribute types and two value rows.
		badge_upgrade_attr_1.setText((BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[type[0]]
				+ (int) raw.getAttr_value_in_start_list()[0][0]));

		badge_upgrade_attr_2.setText((BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[type[1]]
				+ (int) raw.getAttr_value_in_start_list()[1][0]));

		badge_upgrade_name.setText(Html.fromHtml(raw.getColorName()));

		badge_upgrade_type.setText("类型：" + BadgeConstantDefine.BADGE_ATTR_NAME[raw.getType()]);
		// A third value row means an extra attribute. Types 13 and above pass their value straight
		// to getPercent, while lower types are scaled by 1/10000 first, so 500 becomes 0.05 and
		// shows as 5%.
		if (raw.getAttr_value_in_start_list().length > 2) {
			if (type[2] >= 13) {
				badge_addition_attr_value
						.setText((BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[type[2]] + getPercent(raw
								.getAttr_value_in_start_list()[2][0])));
			}else{
				badge_addition_attr_value
				.setText((BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[type[2]] + getPercent(raw
						.getAttr_value_in_start_list()[2][0]/10000f)));
			}
			badge_addition_attr_value.setVisibility(View.VISIBLE);
			badge_addition_attr.setVisibility(View.VISIBLE);
		} else {
			badge_addition_attr_value.setVisibility(View.GONE);
			badge_addition_attr.setVisibility(View.INVISIBLE);
		}
		badge_upgrade_level.setText("LV" + 1);
		badge_exchange_head.setImageDrawable(new BitmapDrawable(
				BadgeImageMgr.getInstance().getData(raw.getPictureId())));
		// Price arrays are indexed by quality minus one, so quality 1 reads index 0; quality must
		// be at least 1 and within the array. Prices come from the currentBadge field, which every
		// caller in this class passes as raw.
		int consume_pieces = BadgePiecesConfigRawDataMgr.getInstance().getData().getExchange_specify_price_pieces()[currentBadge.getQuality() - 1];
		int consuem_gold = BadgePiecesConfigRawDataMgr.getInstance().getData().getExchange_specify_price_gold()[currentBadge.getQuality() - 1];
		badge_exchange_consume_piece.setText(String.format("徽章碎片  %s", consume_pieces));
		badge_exchange_consume_gold.setText(String.format("金币         %s", consuem_gold));
		badge_upgrade_attr.setVisibility(View.VISIBLE);
		bagde_exchange_consumeTV.setVisibility(View.VISIBLE);
	}

	public void exchangeBadgeReq() {
		// Refuses any exchange once the player holds 80 badges, before the type is even checked.
		if (GameModel.getInstance().getModelDataRoot()
				.getPlayerBadgeInfoModelData().getBadgeList().size() >= 80) {
			ToastMgr.getInstance().showToast("徽章栏已满，可分解未装备徽章");
			return;
		}
		if (exchangeType == 1) {
			if (null == currentBadge) {
				ToastMgr.getInstance().showToast("请选择要兑换的徽章");
				return;
			}
			// 所选徽章的rawId
			final int rawId = currentBadge.getRawId();
			//碎片
			int exchange_specify_pieces = BadgePiecesConfigRawDataMgr
					.getInstance().getData()
					.getExchange_specify_price_pieces()[currentBadge
					.getQuality() - 1];
			//金币
			int exchange_specify_price_gold = BadgePiecesConfigRawDataMgr
					.getInstance().getData()
					.getExchange_specify_price_gold()[currentBadge
					.getQuality() - 1];
			// Pieces are checked before gold, so a player short of both sees only the piece
			// message.
			if (exchange_specify_pieces > GameModel.getInstance()
					.getModelDataRoot().getPlayerBadgeInfoModelData()
					.getBadgePieceNumber()) {
				ToastMgr.getInstance().showToast("徽章碎片不足");
			}else if (exchange_specify_price_gold > GameModel
					.getInstance().getModelDataRoot().getPlayerInfoData().getGold()) {
				ToastMgr.getInstance().showToast("金币不足");
			}else {
				// MsgDialog is a shared instance, so its message and confirm listener are set
				// again on each request; the listener closes it only after sending.
				final MsgDialog msg = MsgDialog.getInstance();
				msg.setMessage(String.format("是否消耗%1$s碎片兑换%2$s徽章？",
						exchange_specify_pieces, currentBadge.getName()));
				// When the gold price is positive, the pieces-only message is replaced by one that
				// also names the gold.
				if(exchange_specify_price_gold > 0){
					msg.setMessage(String.format("是否消耗%1$s金币、%2$s碎片兑换%3$s徽章？",exchange_specify_price_gold,exchange_specify_pieces,
							currentBadge.getName()));
				}
				msg.setConfirm("确定").setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								int[] exchangeArray = GameModel.getInstance().getModelDataRoot()
										.getBadgeExchangeModelData().getBadgeExchangeArray();
								// 发送所选徽章在兑换列表中的位置
								for (int i = 0; i < exchangeArray.length; i++) {
									// The server is sent the badge's position in the exchange
									// array, not its raw id; if the raw id is absent, no message
									// goes out and the dialog stays open.
									if (exchangeArray[i] == rawId) {
										// makeProtocolMsg gets 7210 with the position and
										// exchangeType, and 17210 goes as the second argument of
										// sendMsgToServer.
										GameMain.getInstance()
												.sendMsgToServer(
														ProtocolDefine
																.makeProtocolMsg(
																		7210,
																		i,
																		exchangeType),
														17210);
										msg.close();
										break;
									}
								}
							}
						});
				msg.show();
			}
			
		} else if(exchangeType == 2){
			// Random exchange costs pieces only and sends -1 in place of a position.
			final MsgDialog msg = MsgDialog.getInstance();
			int exchange_random_pieces = BadgePiecesConfigRawDataMgr
			.getInstance().getData().getExchange_random_price_pieces();
			if (exchange_random_pieces > GameModel.getInstance()
					.getModelDataRoot().getPlayerBadgeInfoModelData()
					.getBadgePieceNumber()) {
				ToastMgr.getInstance().showToast("徽章碎片不足");
			}else{
				msg.setMessage(String.format("是否消耗%s碎片兑换进行一次随机兑换？", exchange_random_pieces));
				msg.setConfirm("确定").setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
								GameMain.getInstance().sendMsgToServer(
										ProtocolDefine.makeProtocolMsg(
												7210,
												-1, exchangeType),
												17210);
								msg.close();
							}
				});
				msg.show();
			}	
		}else if(exchangeType == 3){
			final MsgDialog msg = MsgDialog.getInstance();
			int exchange_hight_color_pieces = BadgePiecesConfigRawDataMgr
			.getInstance().getData().getExchange_hight_color_pieces();
			// Top exchange checks pieces and then gold, and sends -1 just as the random exchange
			// does.
			if (exchange_hight_color_pieces > GameModel.getInstance()
					.getModelDataRoot().getPlayerBadgeInfoModelData()
					.getBadgePieceNumber()) {
				ToastMgr.getInstance().showToast("徽章碎片不足");
			}else{
				int gold = BadgePiecesConfigRawDataMgr.getInstance().getData().getExchange_hight_color_gold();
				if(gold > GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold()){
					ToastMgr.getInstance().showToast("金币不足");
				}else{
				msg.setMessage(String.format("是否消耗%1$s金币、%2$s碎片兑换进行一次随机兑换？",gold, exchange_hight_color_pieces));
				msg.setConfirm("确定").setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
								GameMain.getInstance().sendMsgToServer(
										ProtocolDefine.makeProtocolMsg(
												7210,
												-1, exchangeType),
												17210);
								msg.close();
							}
				});
				msg.show();
				}
			}	
		}
 	}

	@Override
	public void successExchange(int rawID) {
		// Names the badge identified by rawID rather than currentBadge, then refreshes the
		// counters and the details of the current selection.
		ToastMgr.getInstance().showToast(String.format("兑换成功！获得%s徽章。", BadgeRawDataMgr.getInstance().getData(rawID).getColorName())); 
		updateAttribute(currentBadge);
	}

	/**
	 * Formats a fraction as a percent with at most two decimals. Strings of six or more characters
	 * are cut to six before formatting, so 0.12345f gives "0.12345", which is cut to "0.1234" and
	 * printed as 12.34%. Shorter ones such as 0.05 are formatted directly as 5%.
	 */
	public final String getPercent(float y) {
		// 百分比格式，最多保留两位小数
		DecimalFormat df = new DecimalFormat("##.##%");
		String text = String.valueOf(y);
		if (text.length() >= 6) {
			BigDecimal truncated = new BigDecimal(text.substring(0, 6));

			return df.format(truncated);
		} else {
			return df.format(y);
		}

	}
	
	/**
	 * Fills the row with starNumber star images that share one LayoutParams object. Stars are 14
	 * by 14 px by default or 10 dp square in high definition mode, with a 2 px or 2 dp left
	 * margin.
	 */
	private void setStarNumber(LinearLayout showgirlStar, int starNumber) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 2;
		params.width = 14;
		params.height = 14;
		if (ClientConfig.isHighDefinitionMode()) {
			params.leftMargin = ClientConfig.dip2px(2);
		} else if (Common.getTypes() == 1) {
			params.leftMargin = 2;
		}

		showgirlStar.removeAllViews();
		for (int i = 0; i < starNumber; i++) {
			ImageView starIV = new ImageView(getContext());
			if (ClientConfig.isHighDefinitionMode()) {
				params.width = ClientConfig.dip2px(10);
				params.height = ClientConfig.dip2px(10);
			}
			starIV.setBackgroundResource(R.drawable.showgirl_star);
			showgirlStar.addView(starIV);
			starIV.setLayoutParams(params);
		}
	}
}

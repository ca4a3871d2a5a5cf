/*
 * Shows the harem screen's two girl draws: a gold draw (type 0) and a supremacy draw (type 1),
 * each with a single and a ten-in-a-row variant. A button click first passes local checks on
 * action points, VIP level, the running animation and harem size. It then opens a MsgDialog
 * quoting a price taken from GamePriceMgr, and confirming sends the draw type to the server. The
 * ChooseGirlViewController created at inflate time feeds results back through setters such as
 * setGainGirlId, setSelectType, setGirlFragment, setTenSelectIds and updateDailyDiscountState.
 * startAnim plays a CardAnimation whose end callback shows the won girl and a congratulation built
 * from the stored fields, so those setters must run before the animation ends.
 */
package com.pelmebex.sanguo.view.harem.beautyShow;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.GamePriceMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.harem.HaremViewCreator;
import com.pelmebex.sanguo.view.harem.showgirl.ShowGirlView;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.Arrays;

public class ChooseGirlView extends GameViewBase<IChooseGirlView> implements
		IChooseGirlView {

	private ImageView goldChoosePhoto = null; // 金币选秀图片
	private ImageView supremacyChoosePhoto = null; // 至尊抽
	private Button gold_choose_btn = null; // 金币抽卡
	private Button supremacy_choose_btn = null; // 至尊抽卡
	private ShowGirlView showGirlTips = null; // 完整秀女界面
	private ImageView gainfourstarsImg = null; // 首次免费
	private ImageView gainfivestarsImg = null;
	private TextView goldChooseCostTv = null;
	private TextView supremacyChooseCostTv = null;

	/**
	 * Indexed by draw type, so only 0 and 1 are valid; showChooseMsg puts these into the
	 * confirmation text as the item bought and its description.
	 */
	private String[] chooseStr = new String[] { "1点行动力", "仕女图碎片" };// 选择种类/道具
	private String[] chooseDecStr = new String[] {
			"（可随机获赠1个1-4星5级秀女）", "（可随机获赠1个3-5星10级秀女）" };
	/**
	 * Filled by setwhetherFirsTimeArray, index 0 for gold and 1 for supremacy; showFirstTimeImgs
	 * and changeFirstTimeImgs read it to swap the first-time badge with the ten-draw option.
	 */
	private boolean[] whetherFirsTimeArray = new boolean[2]; // 是否有首次免费
	private CardAnimation goldcarAnim = null; // 抽卡动画
	private CardAnimation supremacycarAnim = null;

	/**
	 * Must be set before the animation; showGainGirlMsg divides it by 1000 to find the raw data
	 * entry, while showGirlTips looks the girl up with the full value.
	 */
	private int gainGirlId = 0; // 获得的秀女id
	/**
	 * True only between a card animation's start and end callbacks; both draw buttons refuse
	 * clicks while it is set.
	 */
	private boolean isAniming = false;
	/**
	 * Only a value above zero adds the fragment text to the gold-draw congratulation; the initial
	 * -1 adds nothing.
	 */
	public int girlFragment = -1; // 重复获得小碎片数量
	/**
	 * Read by showGainGirlMsg and changeFirstTimeImgs; startAnim takes its own argument and does
	 * not update this field, so setSelectType must be called separately.
	 */
	private int selectType; // 是0还是1
	private LinearLayout tenSelectGoldCheckBoxLayout = null; // 十连抽金币选择框布局
	private ImageView tenSelectGoldCheckBox = null; // 十连抽金币选择框
	private LinearLayout tenSelectsupremacyCheckBoxLayout = null;
	private ImageView tenSelectsupremacyCheckBox = null;
	private TextView chooseGirl100;
	private TextView chooseGirl300;
	private TextView chooseGirlGet100;
	private TextView chooseGirlGet300;
	private ImageView beautyShowFiveDiscount1 = null;
	private ImageView beautyShowFiveDiscount2 = null;
	private ImageView beautyShowDailyDeals1 = null;
	private ImageView beautyShowDailyDeals2 = null;

	/**
	 * Daily first-draw discount flags stored by updateDailyDiscountState; when set, the
	 * single-draw price is halved and the ten-draw price drops by half of one draw.
	 */
	private boolean isFirst100;
	private boolean isFirst300;

	/**
	 * Toggled by the check box handlers; a ten draw runs only when this is true and its layout is
	 * VISIBLE, so a leftover true is ignored while the layout is hidden.
	 */
	private boolean tenselectGoldIsChecked = false;
	private boolean tenselectSupremacyIsChecked = false;

	/**
	 * Replaced rather than filled by setTenSelectIds, then handed to ChooseContinuationSucessView
	 * after a ten draw.
	 */
	private int[] gainTenIdsArr = new int[10];
	/**
	 * Ten-draw counterparts of chooseStr and chooseDecStr, indexed by draw type the same way.
	 */
	private String[] gainGirlWay = new String[] { "10次行动力", "10次仕女图碎片" };
	private String[] gainGirlDecWay = new String[] { "（可随机获赠10个1-4星5级秀女）",
			"（可随机获赠10个3-5星10级秀女）" };
	/**
	 * Set by setActionPoints and used only by the gold button's limits.
	 */
	private int actionPoints;

	private TextView getExpTV = null;

	public ChooseGirlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Views must be found before listeners are attached, because setAllOnClickListeners
		// dereferences the buttons; the controller is created last so it receives a ready view.
		initViews();
		setAllOnClickListeners();
		setController(new ChooseGirlViewController(this));
	}

	public void initViews() {
		goldChoosePhoto = (ImageView) findViewById(R.id.gold_choose_photo);
		supremacyChoosePhoto = (ImageView) findViewById(R.id.supremacy_choose_photo);
		gold_choose_btn = (Button) findViewById(R.id.gold_choose_btn);
		supremacy_choose_btn = (Button) findViewById(R.id.supremacy_choose_btn);
		showGirlTips = (ShowGirlView) findViewById(R.id.chooseView_showgirl);
		gainfourstarsImg = (ImageView) findViewById(R.id.choose_girl_gainfourstarsImg);
		gainfivestarsImg = (ImageView) findViewById(R.id.choose_girl_gainfivestarsImg);
		tenSelectGoldCheckBoxLayout = (LinearLayout) findViewById(R.id.choose_girl_tenSelectGoldCheckBoxLayout);
		tenSelectsupremacyCheckBoxLayout = (LinearLayout) findViewById(R.id.choose_girl_tenSelectsupremacyCheckBoxLayout);
		tenSelectGoldCheckBox = (ImageView) findViewById(R.id.choose_girl_tenSelectGoldCheckBox);
		tenSelectsupremacyCheckBox = (ImageView) findViewById(R.id.choose_girl_tenSelectsupremacyCheckBox);
		beautyShowFiveDiscount1 = (ImageView) findViewById(R.id.beautyShow_five_discount1);
		beautyShowFiveDiscount2 = (ImageView) findViewById(R.id.beautyShow_five_discount2);
		beautyShowDailyDeals1 = (ImageView) findViewById(R.id.beautyShow_dailyDeals1);
		beautyShowDailyDeals2 = (ImageView) findViewById(R.id.beautyShow_dailyDeals2);
		chooseGirl100 = (TextView) findViewById(R.id.choose_girl_tv_suiji14);
		chooseGirl300 = (TextView) findViewById(R.id.choose_girl_tv_suiji35);
		chooseGirlGet100 = (TextView) findViewById(R.id.choose_girl_tv_get14);
		chooseGirlGet300 = (TextView) findViewById(R.id.choose_girl_tv_get35);

		getExpTV = (TextView) findViewById(R.id.choosegirl_getExp);

		// Html.fromHtml lets part of each label show in the highlight colour; the second "get"
		// label is set to empty.
		chooseGirl100.setText(Html.fromHtml("随机赠送<font color='#ff4a19'>1-4星</font>5级秀女"));
		chooseGirl300
				.setText(Html.fromHtml("随机赠送<font color='#ff4a19'>3-5星</font>10级秀女"));
		chooseGirlGet100.setText(Html
				.fromHtml("有机会赠送<font color='#ff4a19'>仕女图碎片</font>"));
		chooseGirlGet300.setText(Html.fromHtml(""));

		goldChooseCostTv = (TextView) findViewById(R.id.goldChooseCost);
		supremacyChooseCostTv = (TextView) findViewById(R.id.supremacyChooseCost);

		// Under the UnionSet.isVietnamVersion flag all these labels shrink: to 8 sp in high
		// definition mode, otherwise to a raw 10 pixels that does not scale with screen density.
		if (UnionSet.isVietnamVersion) {
			if (ClientConfig.isHighDefinitionMode()) {
				chooseGirl100.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				chooseGirl300.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				chooseGirlGet100.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				chooseGirlGet300.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				gold_choose_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				supremacy_choose_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				TextView choose_girl_info1 = (TextView) findViewById(R.id.choose_girl_info1);
				TextView choose_girl_info2 = (TextView) findViewById(R.id.choose_girl_info2);
				choose_girl_info1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				choose_girl_info2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			} else {
				chooseGirl100.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				chooseGirl300.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				chooseGirlGet100.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				chooseGirlGet300.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				gold_choose_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				supremacy_choose_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				TextView choose_girl_info1 = (TextView) findViewById(R.id.choose_girl_info1);
				TextView choose_girl_info2 = (TextView) findViewById(R.id.choose_girl_info2);
				choose_girl_info1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				choose_girl_info2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}
		}

		// One animation object per photo, reused for every draw of that type.
		goldcarAnim = new CardAnimation(); // 金币抽卡
		supremacycarAnim = new CardAnimation(); // 至尊抽卡

		goldcarAnim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isAniming = true;
			}

			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Reset first so the same object can be started again on the next draw; clearing
				// isAniming before the dialogs lets the buttons react again at once.
				goldcarAnim.reset();
				isAniming = false;
				// Both calls read gainGirlId, selectType and girlFragment, which must already hold
				// the latest draw result.
				showGirlTips();
				showGainGirlMsg();

				Log.i("CardAnimation_initialize", "动画结束");
			}

		});
		supremacycarAnim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isAniming = true;
			}

			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				supremacycarAnim.reset();
				isAniming = false;
				showGirlTips();
				showGainGirlMsg();

				Log.i("CardAnimation_initialize", "动画结束");
			}

		});

		// The check box is an ImageView, so its checked state lives in tenselectGoldIsChecked and
		// the background drawable is swapped to match it.
		tenSelectGoldCheckBox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tenselectGoldIsChecked = !tenselectGoldIsChecked;
				if (tenselectGoldIsChecked) {
					tenSelectGoldCheckBox
							.setBackgroundResource(R.drawable.workshop_checkbox_checked);
				} else {
					tenSelectGoldCheckBox
							.setBackgroundResource(R.drawable.workshop_checkbox_normal);
				}
			}
		});
		tenSelectsupremacyCheckBox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tenselectSupremacyIsChecked = !tenselectSupremacyIsChecked;
				if (tenselectSupremacyIsChecked) {
					tenSelectsupremacyCheckBox
							.setBackgroundResource(R.drawable.workshop_checkbox_checked);
				} else {
					tenSelectsupremacyCheckBox
							.setBackgroundResource(R.drawable.workshop_checkbox_normal);
				}
			}
		});
	}

	// 获得秀女提示信息
	public void showGainGirlMsg() {
		// Builds the congratulation from selectType. Gold names one action point and adds one
		// fragment card only when girlFragment is above zero, while supremacy names one fragment
		// card. For a gainGirlId of 12034 the raw entry used is 12. Any other selectType opens the
		// dialog with an empty message.
		String girlName = ShowGirlRawDataMgr.getInstance()
				.getData(gainGirlId / 1000).getColorName();
		String gainGirlMsg = "";
		if (selectType == 0) {
			if (girlFragment > 0) { // 重复获得小碎片
				gainGirlMsg = String.format("恭喜成功购买%1$s并获赠秀女%2$s%3$s", "1点行动力",
						girlName, "仕女图碎片1张");
			} else {
				gainGirlMsg = String.format("恭喜成功购买%1$s并获赠秀女%2$s%3$s", "1点行动力",
						girlName, "");
			}
		} else if (selectType == 1) {
			gainGirlMsg = String.format("恭喜成功购买%1$s并获赠秀女%2$s%3$s", "仕女图碎片1张",
					girlName, "");
		}
		MsgDialog.getInstance().OpenMessage(gainGirlMsg);
	}

	public void setAllOnClickListeners() {
		// Checks run in order, each ending in a toast: action points at 12 or more, then a running
		// animation.
		gold_choose_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 行动力已达上限
				if (actionPoints >= 12) {
					ToastMgr.getInstance().showToast("行动力会超出上限，请先去私访");
					return;
				}
				// 抽卡动画播放中
				if (isAniming) {
					ToastMgr.getInstance().showToast("购买中，请稍等");
					return;
				}

				// A ten draw is taken only when its option is both shown and checked, and it then
				// needs actionPoints of at most 2. So 2 passes while 3 is refused, even though a
				// single draw would still be allowed at 3.
				if (tenSelectGoldCheckBoxLayout.getVisibility() == View.VISIBLE
						&& tenselectGoldIsChecked) {
					// 十连抽会使行动力超出上限
					if (actionPoints > 2) {
						ToastMgr.getInstance().showToast("行动力会超出上限，请先去私访");
						return;
					}
					showTenSelectMsg(0);
				} else {
					showChooseMsg(0); // 单次抽卡
				}
			}
		});
		// VIP level below 3 is refused before the animation check; this button applies no action
		// point limit, and its ten draw has no extra check.
		supremacy_choose_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// VIP等级不足3级
				if (GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getVipLevel() < 3) {
					ToastMgr.getInstance().showToast("VIP3才可使用至尊选秀");
					return;
				}
				// 抽卡动画播放中
				if (isAniming) {
					ToastMgr.getInstance().showToast("购买中，请稍等");
					return;
				}

				if (tenSelectsupremacyCheckBoxLayout.getVisibility() == View.VISIBLE
						&& tenselectSupremacyIsChecked) {
					showTenSelectMsg(1);
				} else {
					showChooseMsg(1);
				}
			}
		});
	}

	public void showChooseMsg(int ChooseType) { // 单次抽卡弹窗
		// Handles types 0 and 1 only, since any other value would overrun chooseStr. When the
		// harem already holds 80 or more girls, a different dialog offers to go to the harem
		// upgrade page instead of drawing.
		final int combineTypeParameter = ChooseType;

		// 判断秀女上限
		if (GameModel.getInstance().getModelDataRoot().getShowGirlModelData()
				.getShowGirlList().size() >= 80) {
			final MsgDialog gilrFullMsg = MsgDialog.getInstance();
			gilrFullMsg.setMessage("后宫秀女已满，暂时无法获赠秀女，请主公先到后宫收编或遣散不需要的秀女");

			gilrFullMsg.setConfirm("收编").setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The dialog is closed and the child window cleared before the harem
							// page card is shown.
							gilrFullMsg.close();
							GameMain.getInstance().getGameStage()
									.setChildWindow(null, false);
							HaremViewCreator
									.showPageCard(R.layout.harem_showgirl_upgrade);
						}
					});
			gilrFullMsg.setCancel("取消").setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							gilrFullMsg.close();
						}
					});
			gilrFullMsg.show();
		} else {
			// 金币不足提示
			// 金币选秀，金币不少于50
			if (combineTypeParameter == 0) {
				if (GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getGold() < 50) {
					ToastMgr.getInstance().showToast("金币不足，无法金币选秀");
					return;
				}
				// 至尊选秀，金币不少于150
			} else if (combineTypeParameter == 1) {
				if (GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getGold() < 150) {
					ToastMgr.getInstance().showToast("金币不足，无法至尊选秀");
					return;
				}

				if (GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getVipLevel() < 3) {
					ToastMgr.getInstance().showToast("VIP3才可使用至尊选秀");
					return;
				}
			}

			final MsgDialog msg = MsgDialog.getInstance();
			Object[] args;
			int costFragmentNum = 0;
			if (ChooseType == 0) {
				costFragmentNum = GamePriceMgr.getInstance().getGamePriceRaw()
						.getHgc();
			} else {
				costFragmentNum = GamePriceMgr.getInstance().getGamePriceRaw()
						.getHcs();
			}
			// With the daily first-draw discount the quoted price is halved with integer division,
			// so a price of 51 is shown as 25.
			if ((isFirst100 && combineTypeParameter == 0)
					|| (isFirst300 && combineTypeParameter == 1)) {
				costFragmentNum = costFragmentNum / 2;
			}

			args = new Object[] { costFragmentNum, chooseStr[ChooseType],
					chooseDecStr[ChooseType] };
			String message = String.format("是否要花费%1$s金币购买%2$s？\n%3$s", args);

			msg.setMessage(message);

			msg.setConfirm("确定").setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is closed before sending; the request carries only the draw type,
					// and nothing here waits for the reply.
					msg.close();
					// 发送消息抽卡
					Object[] sendArgs = new Object[] { combineTypeParameter };
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(4610, sendArgs),
							14610);
				}
			});
			msg.setCancel("取消").setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					msg.close();
				}
			});
			msg.show();
		}
	}

	/**
	 * Shares the full-harem branch with showChooseMsg but checks no gold floor before building its
	 * dialog.
	 */
	public void showTenSelectMsg(int ChooseType) { // 十连抽弹窗
		// 判断秀女上限
		if (GameModel.getInstance().getModelDataRoot().getShowGirlModelData()
				.getShowGirlList().size() >= 80) {
			final MsgDialog gilrFullMsg = MsgDialog.getInstance();
			gilrFullMsg.setMessage("后宫秀女已满，暂时无法获赠秀女，请主公先到后宫收编或遣散不需要的秀女");

			gilrFullMsg.setConfirm("收编").setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							gilrFullMsg.close();
							GameMain.getInstance().getGameStage()
									.setChildWindow(null, false);
							HaremViewCreator
									.showPageCard(R.layout.harem_showgirl_upgrade);
						}
					});
			gilrFullMsg.setCancel("取消").setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							gilrFullMsg.close();
						}
					});
			gilrFullMsg.show();
		} else {
			final int combineTypeParameter = ChooseType;
			final MsgDialog msg = MsgDialog.getInstance();
			Object[] args;
			int costFragmentNum = 0;
			// The base ten-draw price is ten single prices; for example, a single price of 50
			// gives 500.
			if (ChooseType == 0) {
				costFragmentNum = GamePriceMgr.getInstance().getGamePriceRaw()
						.getHgc() * 10;
			} else {
				costFragmentNum = GamePriceMgr.getInstance().getGamePriceRaw()
						.getHcs() * 10;
			}

			args = new Object[] { costFragmentNum, gainGirlWay[ChooseType],
					gainGirlDecWay[ChooseType] };
			String message = String.format("是否要消耗%1$s金币购买%2$s？\n%3$s", args);
			// With the daily discount only one of the ten draws is halved: 500 - 50 / 2 gives 475,
			// and the message gains a line saying the discount was subtracted.
			if (isFirst100 && combineTypeParameter == 0) {
				costFragmentNum = costFragmentNum
						- GamePriceMgr.getInstance().getGamePriceRaw().getHgc()
						/ 2;
				args = new Object[] { costFragmentNum, gainGirlWay[ChooseType],
						gainGirlDecWay[ChooseType] };
				message = String.format("是否要消耗%1$s金币购买%2$s？\n%3$s\n（已减去每日首次优惠的金币）",
						args);
			} else if (isFirst300 && combineTypeParameter == 1) {
				costFragmentNum = costFragmentNum
						- GamePriceMgr.getInstance().getGamePriceRaw().getHcs()
						/ 2;
				args = new Object[] { costFragmentNum, gainGirlWay[ChooseType],
						gainGirlDecWay[ChooseType] };
				message = String.format("是否要消耗%1$s金币购买%2$s？\n%3$s\n（已减去每日首次优惠的金币）",
						args);
			}

			msg.setMessage(message);

			// Same flow as the single-draw confirm, but sent under the ten-draw message numbers.
			msg.setConfirm("确定").setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					msg.close();
					// 发送消息抽卡
					Object[] sendArgs = new Object[] { combineTypeParameter };
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(4613, sendArgs),
							14613);
				}
			});
			msg.setCancel("取消").setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					msg.close();
				}
			});
			msg.show();
		}
	}

	/**
	 * Copies only the first two entries, so the argument needs a length of at least 2; logging
	 * happens only when Log.enable is set.
	 */
	public void setwhetherFirsTimeArray(boolean[] whetherFirsTime) { // 设置是否首次免费

		whetherFirsTimeArray[0] = whetherFirsTime[0];
		whetherFirsTimeArray[1] = whetherFirsTime[1];
		if (Log.enable) {
			Log.i("chooseGirlView_setwhetherFirsTimeArray",
					"whetherFirsTimeArray="
							+ Arrays.toString(whetherFirsTime));
		}
	}

	/**
	 * A pending first-free draw shows its badge and hides the ten-draw option with GONE, otherwise
	 * the reverse. updateDailyDiscountState also sets these layouts, so whichever of the two runs
	 * last decides what is shown.
	 */
	public void showFirstTimeImgs() {
		if (whetherFirsTimeArray[0]) {
			gainfourstarsImg.setVisibility(View.VISIBLE);
			tenSelectGoldCheckBoxLayout.setVisibility(View.GONE);
		} else {
			gainfourstarsImg.setVisibility(View.GONE);
			tenSelectGoldCheckBoxLayout.setVisibility(View.VISIBLE);
		}
		if (whetherFirsTimeArray[1]) {
			gainfivestarsImg.setVisibility(View.VISIBLE);
			tenSelectsupremacyCheckBoxLayout.setVisibility(View.GONE);
		} else {
			gainfivestarsImg.setVisibility(View.GONE);
			tenSelectsupremacyCheckBoxLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only removes the badge and brings back the ten-draw option, for the type held in selectType
	 * and only once the matching flag is false; it never shows a badge.
	 */
	public void changeFirstTimeImgs() {
		if (selectType == 0) {
			if (!whetherFirsTimeArray[0]) {
				gainfourstarsImg.setVisibility(View.GONE);
				tenSelectGoldCheckBoxLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (!whetherFirsTimeArray[1]) {
				gainfivestarsImg.setVisibility(View.GONE);
				tenSelectsupremacyCheckBoxLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setGainGirlId(int id) {
		gainGirlId = id;
	}

	/**
	 * The argument picks the photo and its animation; gainGirlId must be set first because setAnim
	 * receives it here.
	 */
	public void startAnim(int selectType) {
		if (selectType == 0) {
			goldcarAnim.setAnim(goldChoosePhoto, gainGirlId);
			goldChoosePhoto.startAnimation(goldcarAnim);
		} else if (selectType == 1) {
			supremacycarAnim.setAnim(supremacyChoosePhoto, gainGirlId);
			supremacyChoosePhoto.startAnimation(supremacycarAnim);
		}
	}

	public void setSelectType(int selectType) {
		this.selectType = selectType;
	}

	public void setGirlFragment(int girlFragments) {
		girlFragment = girlFragments;
	}

	/**
	 * Looks up the won girl in the player's model and shows her details. The experience shown is
	 * her own plus 20000 when her raw quality is 5, so 1500 becomes 21500.
	 */
	public void showGirlTips() {
		ShowGirl showGirl = GameModel.getInstance().getModelDataRoot()
				.getShowGirlModelData().getShowGirl(gainGirlId);
		showGirlTips.setShowGirlInfo(showGirl);
		int exp = showGirl.getExperience();

		int quanlity = showGirl.getShowGirlRaw().getQuanlity();
		if (quanlity == 5)
			exp += 20000;

		getExpTV.setText(Html.fromHtml(String.format(
				"收编可获得<font color = '#ff4a19'>%s</font>经验", exp)));
	}

	/**
	 * Keeps the caller's array itself rather than a copy, so later changes by the caller show
	 * through.
	 */
	public void setTenSelectIds(int[] gainTenIds) {
		gainTenIdsArr = gainTenIds;
	}

	public void showContinuationSucessMsg(int tenSelectType,
			int girlFragmentNum) {
		// Inflates a fresh result view on each call and shows it as a popup with the draw type,
		// the fragment count and the ten stored ids.
		ChooseContinuationSucessView view = (ChooseContinuationSucessView) GameMain
				.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.choose_continuation_sucess_view, null);
		// 购买方式，秀女碎片数量，获赠秀女id
		view.showInfo(tenSelectType, girlFragmentNum, gainTenIdsArr);
		GameMain.getInstance().getGameStage().setPopupWindow(view, true);
	}

	@Override
	public void setActionPoints(int actionPoints) {
		this.actionPoints = actionPoints;
	}

	/**
	 * Stores the discount flags used by both confirmation dialogs and updates the badges and price
	 * labels. While a discount is on, the ten-draw option is made INVISIBLE and a price of 50 is
	 * labelled as 25.
	 */
	@Override
	public void updateDailyDiscountState(boolean isFirst100, boolean isFirst300) {
		this.isFirst100 = isFirst100;
		this.isFirst300 = isFirst300;

		if (isFirst100) {
			beautyShowFiveDiscount1.setVisibility(View.VISIBLE);
			beautyShowDailyDeals1.setVisibility(View.VISIBLE);
			tenSelectGoldCheckBoxLayout.setVisibility(View.INVISIBLE);

			goldChooseCostTv.setText(String.format("打折后：%s金币",
					GamePriceMgr.getInstance().getGamePriceRaw().getHgc() / 2));
		} else {
			beautyShowFiveDiscount1.setVisibility(View.INVISIBLE);
			beautyShowDailyDeals1.setVisibility(View.INVISIBLE);
			tenSelectGoldCheckBoxLayout.setVisibility(View.VISIBLE);

			goldChooseCostTv.setText(String.format("%s金币",
					GamePriceMgr.getInstance().getGamePriceRaw().getHgc()));
		}

		if (isFirst300) {
			beautyShowFiveDiscount2.setVisibility(View.VISIBLE);
			beautyShowDailyDeals2.setVisibility(View.VISIBLE);
			tenSelectsupremacyCheckBoxLayout.setVisibility(View.INVISIBLE);

			supremacyChooseCostTv.setText(String.format("打折后：%s金币",
					GamePriceMgr.getInstance().getGamePriceRaw().getHcs() / 2));
		} else {
			beautyShowFiveDiscount2.setVisibility(View.INVISIBLE);
			beautyShowDailyDeals2.setVisibility(View.INVISIBLE);
			tenSelectsupremacyCheckBoxLayout.setVisibility(View.VISIBLE);

			supremacyChooseCostTv.setText(String.format("%s金币",
					GamePriceMgr.getInstance().getGamePriceRaw().getHcs()));
		}
	}
}

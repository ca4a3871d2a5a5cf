/*
 * Shows the daily first-recharge panel: a progress bar of today's recharge against the target, a
 * tip text, a strip of today's rewards with arrow buttons, and a claim button. Children are looked
 * up and listeners wired when the layout is inflated, and the view then hands itself to
 * DailyFirstChargeViewController. That controller later calls init with server data, which fills
 * every part, and refreshRewardListView, which forwards updates to the reward list window opened
 * from the claim button. middleIndex and rewardListLength, set by init and the gallery's selection
 * listener, decide which arrows show and whether they move the gallery.
 */
package com.pelmebex.sanguo.view.dailyFirstCharge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.VIP.VIPViewCreator;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.dailyFirstCharge.rewardList.RewardListView;
import com.pelmebex.sanguo.view.union.UnionSet;

public class DailyFirstChargeView extends GameViewBase<IDailyFirstChargeView>
		implements IDailyFirstChargeView {

	private ImageView dailyFirstChargeClose = null;

	private TextView dailyFirstChargeTips = null;

	private RelativeLayout dailyFirstChargeSurplusParent = null;

	private RelativeLayout dailyFirstChargeSurplusBack = null;

	private RelativeLayout dailyFirstChargeThumb = null;

	private TextView dailyFirstChargeSurplusCurrent = null;

	private ImageButton dailyFirstChargeRewardPrevious = null;

	private ImageButton dailyFirstChargeRewardNext = null;

	private MyGallery dailyFirstChargeRewardGallery = null;

	private RelativeLayout dailyFirstChargeGetRewardParent = null;

	private ImageView dailyFirstChargeGetReward = null;

	private ImageView dailyFirstCharge = null;

	private DailyFirstChargeAdapter adapter = null;

	private DailyFirstChargeModelData dailyFirstChargeModelData = null;

	/**
	 * Number of entries in today's reward array, set in init; the arrow listeners and the
	 * selection listener compare positions against it.
	 */
	private int rewardListLength = 0;

	/**
	 * Gallery position currently selected, updated only by the selection listener; the arrows
	 * treat positions 1 and rewardListLength - 2 as the ends.
	 */
	private int middleIndex = 0;

	/**
	 * Kept after the claim button opens the reward list so refreshRewardListView can update it;
	 * stays null until then.
	 */
	private RewardListView rewardListView = null;

	/**
	 * Background animation of the claim button's parent, kept so a later init can stop it.
	 */
	private AnimationDrawable animationDrawable = null;

	private TextView dailyFirstreChargeGoldgift = null;

	private ImageView dailyFirstChargeDailygiftImage = null;

	public DailyFirstChargeView(Context context) {
		super(context);
	}

	public DailyFirstChargeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DailyFirstChargeView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children are looked up before the controller exists, so the fields are already set when
		// the controller later calls init.
		initViews();
		setController(new DailyFirstChargeViewController(this));
	}

	private void initViews() {
		dailyFirstChargeClose = (ImageView) findViewById(R.id.daily_firstCharge_close);

		dailyFirstChargeTips = (TextView) findViewById(R.id.daily_firstCharge_tips);

		dailyFirstChargeSurplusParent = (RelativeLayout) findViewById(R.id.daily_firstCharge_surplusParent);

		dailyFirstChargeSurplusBack = (RelativeLayout) findViewById(R.id.daily_firstCharge_surplusBack);

		dailyFirstChargeThumb = (RelativeLayout) findViewById(R.id.daily_firstCharge_surplusThumb);

		dailyFirstChargeSurplusCurrent = (TextView) findViewById(R.id.daily_firstCharge_surplusCurrent);

		dailyFirstChargeRewardPrevious = (ImageButton) findViewById(R.id.daily_firstCharge_rewardPrevious);

		dailyFirstChargeRewardNext = (ImageButton) findViewById(R.id.daily_firstCharge_rewardNext);

		dailyFirstChargeRewardGallery = (MyGallery) findViewById(R.id.daily_firstCharge_rewardGallery);

		dailyFirstChargeGetRewardParent = (RelativeLayout) findViewById(R.id.daily_firstCharge_getReward_parent);

		dailyFirstChargeGetReward = (ImageView) findViewById(R.id.daily_firstCharge_getReward);

		dailyFirstCharge = (ImageView) findViewById(R.id.daily_firstCharge);

		dailyFirstChargeRewardPrevious.setVisibility(ImageButton.INVISIBLE);// 设置前一个按钮不可见

		// 韩文版隐藏金币礼包信息
		dailyFirstreChargeGoldgift = (TextView) findViewById(R.id.daily_first_recharge_goldgift);
		dailyFirstChargeDailygiftImage = (ImageView) findViewById(R.id.daily_firstCharge_dailygift_image);
		if(UnionSet.isKoreaVersion) {
			dailyFirstreChargeGoldgift.setVisibility(View.GONE);
			dailyFirstChargeDailygiftImage.setVisibility(View.GONE);
		}

		dailyFirstChargeClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the stage's main window to close the panel.
				GameMain.getInstance().getGameStage()
						.setMainWindow(null, true);
			}
		});

		// 前一个按钮的点击事件
		dailyFirstChargeRewardPrevious.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends a DPAD_LEFT key to the gallery, because MyGallery ignores touch. Position
				// 1 is the leftmost stop, so the arrows never select position 0.
				if (middleIndex != 1) {
					dailyFirstChargeRewardGallery.onKeyDown(
							KeyEvent.KEYCODE_DPAD_LEFT, null);
				}

			}
		});

		// 后一个按钮的点击事件
		dailyFirstChargeRewardNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirror of the previous button: it stops at rewardListLength - 2, so with 5
				// rewards the arrows only reach positions 1 to 3.
				if (middleIndex != rewardListLength - 2) {
					dailyFirstChargeRewardGallery.onKeyDown(
							KeyEvent.KEYCODE_DPAD_RIGHT, null);
				}
			}
		});

		dailyFirstChargeGetReward.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty pending reward list gives one of two toasts: the target is not met yet
				// (showing the charge target), or today's rewards are already claimed. Otherwise
				// the list window opens.
				if (dailyFirstChargeModelData.getRewardList().length == 0
						&& !dailyFirstChargeModelData.isReachStandard()) {
					ToastMgr.getInstance().showToast(
							String.format("今天充值满%d金币就能领取啦",
									dailyFirstChargeModelData.getChargeNumber()));
				} else if (dailyFirstChargeModelData.getRewardList().length == 0
						&& dailyFirstChargeModelData.isReachStandard()) {
					ToastMgr.getInstance().showToast("今天的奖励领完啦，明天充还会有哦");
				} else {
					// The inflated list is stored in rewardListView before it is shown as a child
					// window, so later refresh messages reach it.
					rewardListView = (RewardListView) GameMain.getInstance()
							.getActivity()
							.getLayoutInflater()
							.inflate(R.layout.daily_first_recharge_reward_list,
									null);
					rewardListView.init(dailyFirstChargeModelData);
					GameMain.getInstance().getGameStage()
							.setChildWindow(rewardListView, true);
				}
			}
		});

		dailyFirstCharge.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves this panel before opening the card screen from VIPViewCreator, then posts
				// message -2203 to the main thread.
				GameMain.getInstance().getGameStage()
						.setMainWindow(null, false);
				VIPViewCreator.showPGcard(1);
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory
								.creatMessage(-2203));
			}
		});

		dailyFirstChargeRewardGallery.setHorizontalScrollBarEnabled(false);
		dailyFirstChargeRewardGallery
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Visibility follows the selection: next hides at rewardListLength - 2,
						// previous hides at 1, both hide at 0, and both show otherwise. With 4
						// rewards, selecting 2 hides next and shows previous. With exactly 3,
						// position 1 is both ends, so both arrows stay hidden.
						middleIndex = position;
						if (rewardListLength - position == 2) {
							dailyFirstChargeRewardNext
									.setVisibility(ImageButton.INVISIBLE);
							if (rewardListLength != 3) {
								dailyFirstChargeRewardPrevious
										.setVisibility(ImageButton.VISIBLE);
							}
						} else if (position == 1) {
							dailyFirstChargeRewardPrevious
									.setVisibility(ImageButton.INVISIBLE);
							if (rewardListLength > 3) {
								dailyFirstChargeRewardNext
										.setVisibility(ImageButton.VISIBLE);
							} else {
								dailyFirstChargeRewardNext
										.setVisibility(ImageButton.INVISIBLE);
							}
						} else if (position == 0) {
							dailyFirstChargeRewardPrevious
							.setVisibility(ImageButton.INVISIBLE);
							dailyFirstChargeRewardNext
									.setVisibility(ImageButton.INVISIBLE);
						} else {
							dailyFirstChargeRewardPrevious
									.setVisibility(ImageButton.VISIBLE);
							dailyFirstChargeRewardNext
									.setVisibility(ImageButton.VISIBLE);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	/**
	 * Fills the panel from server data; the controller calls it on each successful response.
	 */
	@Override
	public void init(DailyFirstChargeModelData data) {
		this.dailyFirstChargeModelData = data;
		AdaptationShow();
		// 根据今日充值金额和充值目标显示进度条
		float currentPersent = Math.min(1f, (float)dailyFirstChargeModelData.getTodayCharge()/dailyFirstChargeModelData.getChargeNumber());
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dailyFirstChargeThumb.getLayoutParams();
		layoutParams.width = (int) (dailyFirstChargeSurplusParent.getWidth()*currentPersent);
		dailyFirstChargeThumb.setLayoutParams(layoutParams);
		// The label is clamped the same way, so 300 against 200 reads 200/200.
		int todayCharge = dailyFirstChargeModelData.getTodayCharge();
		if (todayCharge > dailyFirstChargeModelData.getChargeNumber()) {
			todayCharge = dailyFirstChargeModelData.getChargeNumber();
		}
		dailyFirstChargeSurplusCurrent.setText(todayCharge + "/" + dailyFirstChargeModelData.getChargeNumber());
		dailyFirstChargeSurplusCurrent.setTextColor(Color.RED);
		int[][] todayReward = dailyFirstChargeModelData.getTodayReward();
		// Set before the adapter and selection change, since the selection listener reads it.
		rewardListLength = todayReward.length;
		adapter = new DailyFirstChargeAdapter(todayReward);
		dailyFirstChargeRewardGallery.setSpacing(0);
		dailyFirstChargeRewardGallery.setAdapter(adapter);

		// Starts at position 1, the leftmost stop the arrows allow; with a single reward the
		// selection stays at 0.
		if (rewardListLength > 1) {
			dailyFirstChargeRewardGallery.setSelection(1);
		}
		// With three or fewer rewards there is no stop to the right of position 1, so next starts
		// hidden.
		if (rewardListLength <= 3) {
			dailyFirstChargeRewardNext.setVisibility(ImageButton.INVISIBLE);
		}
		// Pending rewards make the claim button's parent play a frame animation; any running
		// animation is stopped before start is called.
		if (dailyFirstChargeModelData.getRewardList().length > 0) {
			dailyFirstChargeGetRewardParent
					.setBackgroundResource(R.anim.daily_firstcharge_getreward);

			animationDrawable = (AnimationDrawable) dailyFirstChargeGetRewardParent
					.getBackground();
			if (animationDrawable != null && animationDrawable.isRunning()) {
				animationDrawable.stop();
			}
			animationDrawable.start();

		} else {
			// With nothing to claim, a running animation is stopped and the background cleared; if
			// it was not running, the background is left as it is.
			if (animationDrawable != null && animationDrawable.isRunning()) {
				animationDrawable.stop();
				dailyFirstChargeGetRewardParent.setBackgroundResource(0);
			}

		}
		
		// The gold value is wrapped in a colored font tag and rendered through Html.fromHtml.
		dailyFirstreChargeGoldgift.setText(Html.fromHtml(String.format(
				"<font color='#f4df17'>%1$d金币</font>",
				dailyFirstChargeModelData.getRewardValue())));
		
	}
	
	/**
	 * Chooses the tip by version and ClientConfig.getPixelsType(). The Korea flag wins, with its
	 * own text. Types 2 and 3 use size 12 and type 1 uses size 11 through getFormatString. Any
	 * other type leaves the tip text unchanged.
	 */
	private void AdaptationShow() {
		// 韩文版使用单独的提示文字
		if (UnionSet.isKoreaVersion) {
			dailyFirstChargeTips
					.setText(Html
							.fromHtml(String
									.format("你好！今天充值达成<font color='#f7cd09'>%1$d金币</font>就有丰厚的礼物哦~",
											dailyFirstChargeModelData
													.getChargeNumber())));
		}else if (ClientConfig.getPixelsType() == 2) {
			dailyFirstChargeTips
					.setText(Html
							.fromHtml(String
									.format(getFormatString(
											dailyFirstChargeTips,
											12,
											"主公！今天只需要充值满X金币，就Y价值Z金币的优惠大礼包，助您一统三国，雄霸天下！"),
											dailyFirstChargeModelData.getChargeNumber(),
											dailyFirstChargeModelData.getRewardValue())));
		} else if (ClientConfig.getPixelsType() == 3) {
			dailyFirstChargeTips
					.setText(Html
							.fromHtml(String
									.format(getFormatString(
											dailyFirstChargeTips,
											12,
											"主公！今天只需要充值满X金币，就Y价值Z金币的优惠大礼包，助您一统三国，雄霸天下！"),
											dailyFirstChargeModelData.getChargeNumber(),
											dailyFirstChargeModelData.getRewardValue())));
		} else if (ClientConfig.getPixelsType() == 1) {
			dailyFirstChargeTips
					.setText(Html
							.fromHtml(String
									.format(getFormatString(
											dailyFirstChargeTips,
											11,
											"主公！今天只需要充值满X金币，就Y价值Z金币的优惠大礼包，助您一统三国，雄霸天下！"),
											dailyFirstChargeModelData.getChargeNumber(),
											dailyFirstChargeModelData.getRewardValue())));
		}
	}
	
	/**
	 * Sets the text size, then builds HTML that splits the template into lines, using the offset
	 * of X as the line length. Here X sits at offset 11, so the result is the text before X, then
	 * X through Z, then the 21 characters after Z as one line of 11 and a final line of 10, joined
	 * by <br>. X and Z then become colored %1$d and %2$d and Y a colored literal, for
	 * String.format to fill.
	 */
	private String getFormatString(TextView textView, int textSize,
			String originText) {
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		String restemp = "";
		int count = originText.indexOf("X");

		// 单独得到前几个字符
		restemp += originText.substring(0, originText.indexOf("X")) + "<br>";

		// 单独得到从X到Z的部分
		restemp += originText.substring(originText.indexOf("X"),
				originText.indexOf("Z") + 1) + "<br>";

		// A tail that exactly fills one step still gets a trailing <br>; only a shorter remainder
		// is appended without one.
		int i = originText.indexOf("Z") + 1;
		while (i < originText.length()) {
			if (i + count > originText.length()) {
				restemp += originText.substring(i);
				break;
			} else {
				restemp += originText.substring(i, i + count) + "<br>";
			}
			i += count;
		}

		// Replacing runs after splitting, so the inserted markup does not count toward line
		// lengths.
		String result = restemp.replace("X", "<font color='#f7cd09'>%1$d</font>");
		result = result.replace("Y", "<font color='#f7cd09'>送</font>");
		result = result.replace("Z", "<font color='#f7cd09'>%2$d</font>");
		return result;
	}

	@Override
	public void refreshRewardListView() {
		// Does nothing until the claim button has opened the list.
		if (rewardListView != null) {
			rewardListView.refreshAdapter(dailyFirstChargeModelData);
		}
	}
}

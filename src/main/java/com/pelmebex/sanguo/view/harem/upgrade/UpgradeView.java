/*
 * Runs the harem screen where the player raises a showgirl's level by spending silver or gold on
 * one of three affection actions. onFinishInflate binds the widgets, builds a two-column grid of
 * head images from ShowGirlUtil's sorted list and marks formation members; every later grid
 * rebuild also goes through showGirlList. A touch on an action button records tag, runs local
 * checks and, after confirmation, sends a request to the server. The IUpgradeView setters store
 * the event id, cooldown end and prince flag, and VibratorAndPlayAnimation() plays the animation
 * for the last tag, refreshes experience and, two seconds later, opens a chain of result dialogs.
 * A time-tick listener keeps the cooldown label and isCooling current.
 */
package com.pelmebex.sanguo.view.harem.upgrade;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.GamePriceMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlWholeBodyImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.harem.HaremViewCreator;
import com.pelmebex.sanguo.view.harem.ShowGirlUtil;
import com.pelmebex.sanguo.view.harem.showgirl.ShowGirlView;

import java.util.ArrayList;
import java.util.List;

public class UpgradeView extends GameViewBase<IUpgradeView> implements IUpgradeView, TimeTickTask.TimeTickListener {

	private LinearLayout upgradeShowGirlList = null; // 佳人列表父控件
	private TextView upgradeNum = null; // 佳人个数
	private RelativeLayout upgradeProgressParent = null; // 经验条父容器
	private RelativeLayout upgradeProgress = null; // 经验
	private TextView upgradeExperienceAfter = null; // 经验条进度
	private TextView upgradeExperience = null; // 经验
	private TextView upgradeCooling = null; // 亲密冷却
	private ImageView upgradeHead = null; // 全身像
	private ImageView upgradeAnimation = null; // 亲密动画
	private TextView upgradeHeartExp = null; // 蜜语增加经验
	private TextView upgradeHeartPrice = null; // 蜜语消耗银币
	private TextView upgradeCandleExp = null; // 山盟海誓增加经验
	private TextView upgradeCandlePrice = null; // 山盟海誓消耗银币
	private TextView upgradeGoldExp = null; // 赠送豪礼增加经验
	private TextView upgradeGoldPrice = null; // 赠送豪礼消耗金币

	private ImageView upgradeHeart = null; // 蜜语按钮
	private ImageView upgradeCandle = null; // 山盟海誓按钮
	private ImageView upgradeGold = null; // 赠送豪礼按钮

	private Button upgradeExpReplace = null; // 等级置换
	private Button upgradeIncorporation = null; // 收编

	private ShowGirlView showGirlView = null; // 佳人属性界面
	/**
	 * -1 means nothing chosen yet; showGirlList replaces it with the first list entry's id and
	 * hands it to showGirlInfo.
	 */
	private int showGirlId = -1; // 佳人Id
	/**
	 * Captured when the confirmation is accepted, so the result dialog names the girl who received
	 * the action even if the selection changes during the animation.
	 */
	private int showgirlRawId = 0; // 佳人原始数据Id

	/**
	 * Shown out of 50; the touch handler refuses any action while it is below 10.
	 */
	private int spiritValue = 0; // 精神
	private int level = 0; // 玩家等级
	private ImageView selectedImage = null; // 选中的图片
	private List<ShowGirl> showGirlList = new ArrayList<ShowGirl>();
	private ShowGirl currentShowGirl = null; // 当前佳人
	/**
	 * Rewritten on every tick from timestamp, so after setCoolEndTime it only blocks actions once
	 * a tick has run.
	 */
	private boolean isCooling = false;// 亲密是否冷却
	/**
	 * Server time in seconds, compared against the tick's current server time in onTimeTick.
	 */
	private long timestamp = 0;// 亲密冷却结束时间
	/**
	 * loveType and currentExperience are set by getContentByTag when the confirmation opens and
	 * read again by showEventContent for the result text.
	 */
	private String loveType = ""; // 亲密类型
	private int currentExperience = 0; // 当前增加经验
	/**
	 * Set in the touch handler and read later by the confirm click to decide whether experience
	 * would overflow.
	 */
	private int maxLevel = 0; // 当前佳人最高等级
	/**
	 * -1 makes showEventContent show nothing.
	 */
	private int eventId = -1;
	/**
	 * Kept as a field, so the confirm click and the animation use whatever value the last touch
	 * wrote, not a captured copy.
	 */
	private int tag = -1; // 亲密选项 0- 蜜语 1-山盟海誓 2-赠送豪礼
	/**
	 * Indexed directly by tag, so only 0, 1 and 2 are valid.
	 */
	private int[] animations = { R.anim.showgirl_love_heart, R.anim.showgirl_love_candle, R.anim.showgirl_love_gold }; // 亲密动画
	private String resultContent = ""; // 亲密效果描述
	/**
	 * Formation ids, each followed by "-", searched by isCheck.
	 */
	private String showgirlFormation = "";

	/**
	 * Posts AnimationEndRunnable; pending posts are dropped on detach.
	 */
	private Handler handler = new Handler();

	private boolean ifPrinceBorn = false;

	public UpgradeView(Context context) {
		super(context);
	}

	public UpgradeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UpgradeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Tick updates are received only while attached, so the cooldown label stops changing once
		// the view leaves the window.
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		GameMain.getInstance().removeTimeTickListener(this);
		// Removing the pending runnable keeps the result dialog from opening after the view has
		// left the window.
		handler.removeCallbacks(AnimationEndRunnable);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// 获取主城等级
		level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();

		upgradeShowGirlList = (LinearLayout) findViewById(R.id.showgirlUpgrade_llConferList);
		upgradeNum = (TextView) findViewById(R.id.showgirlUpgrade_tvNum);
		upgradeExperience = (TextView) findViewById(R.id.showgirlUpgrade_tvExperience);
		upgradeExperienceAfter = (TextView) findViewById(R.id.showgirlUpgrade_tvExperience_after);
		// Filling and stroking with a 2px width plus fake bold thickens the progress text drawn
		// over the bar.
		TextPaint tp = upgradeExperienceAfter.getPaint();
		tp.setStrokeWidth(2f);
		tp.setStyle(Paint.Style.FILL_AND_STROKE);
		tp.setFakeBoldText(true);

		upgradeCooling = (TextView) findViewById(R.id.showgirlUpgrade_tvCooling);
		upgradeProgressParent = (RelativeLayout) findViewById(R.id.showgirlUpgrade_rlProgressParent);
		upgradeProgress = (RelativeLayout) findViewById(R.id.showgirlUpgrade_rlProgress);
		upgradeHead = (ImageView) findViewById(R.id.showgirlUpgrade_ivHead);
		upgradeAnimation = (ImageView) findViewById(R.id.showgirlUpgrade_ivAnimation);
		upgradeHeartExp = (TextView) findViewById(R.id.showgirlUpgrade_tvHeartExp);
		upgradeHeartPrice = (TextView) findViewById(R.id.showgirlUpgrade_tvHeartPrice);
		upgradeCandleExp = (TextView) findViewById(R.id.showgirlUpgrade_tvCandleExp);
		upgradeCandlePrice = (TextView) findViewById(R.id.showgirlUpgrade_tvCandlePrice);
		upgradeGoldExp = (TextView) findViewById(R.id.showgirlUpgrade_tvGoldExp);
		upgradeGoldPrice = (TextView) findViewById(R.id.showgirlUpgrade_tvGoldPrice);
		upgradeHeart = (ImageView) findViewById(R.id.showgirlUpgrade_ivHeart);
		upgradeCandle = (ImageView) findViewById(R.id.showgirlUpgrade_ivCandle);
		upgradeGold = (ImageView) findViewById(R.id.showgirlUpgrade_ivGold);
		// One listener serves all three buttons; it reads each button's view tag as the action
		// number, so the layout must tag them "0", "1" and "2".
		TouchListener listener = new TouchListener();
		upgradeHeart.setOnTouchListener(listener);
		upgradeCandle.setOnTouchListener(listener);
		upgradeGold.setOnTouchListener(listener);

		upgradeExpReplace = (Button) findViewById(R.id.showgirlUpgrade_btnExpReplace);
		upgradeIncorporation = (Button) findViewById(R.id.showgirlUpgrade_btnIncorporation);

		// Needs a selection; opens the exchange page as a child window, then posts message -5214
		// carrying the current girl to the main thread so the page can load her.
		upgradeExpReplace.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currentShowGirl == null) {
					ToastMgr.getInstance().showToast("请选定要进行置换的秀女");
				} else {
					// 打开经验置换界面
					PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
					pageCard.addCard("等级置换", R.layout.harem_showgirl_expreplace);
					pageCard.selectCard(R.layout.harem_showgirl_expreplace);
					pageCard.setPageCardType(1);

					GameMain.getInstance().getGameStage().setChildWindow(pageCard, true);

					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-5214, currentShowGirl));
				}

			}
		});

		upgradeIncorporation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currentShowGirl == null) {
					ToastMgr.getInstance().showToast("请选定要进行收编操作的秀女，该秀女将收编其他秀女");
				} else if (currentShowGirl.getLevel() == ShowGirlUtil.getFullLev(currentShowGirl.getSublimate())) {
					ToastMgr.getInstance().showToast("收编秀女已达当前等级上限，无法收编");
				} else {
					// 打开收编界面
					PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
					pageCard.addCard("收编", R.layout.harem_co_optation_view);
					pageCard.selectCard(R.layout.harem_co_optation_view);
					pageCard.setPageCardType(1);

					GameMain.getInstance().getGameStage().setChildWindow(pageCard, true);

					GameMain.getInstance()
							.sendMsgToMainThread(
									MessageFactory.creatMessage(-5203, currentShowGirl));
				}
			}
		});

		showGirlView = (ShowGirlView) findViewById(R.id.showgirlUpgrade_showgirl);

		// The grid shows girls in the order ShowGirlUtil returns them, and the first one becomes
		// the default selection.
		showGirlList = ShowGirlUtil.upgradeAndIncorporateSort();

		int[] formation = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getFormation();

		// For formation {1, 12} this builds "1-12-"; isCheck relies on the trailing dashes.
		for (int i = 0; i < formation.length; i++) {
			showgirlFormation += formation[i] + "-";
		}

		// 创建佳人图像列表
		showGirlList(0);

		// Labels are filled only if the grid selected someone. With level 10, 10^1.41 ≈ 25.7 gives
		// 25 and 50 experience, and (10+30)^2 gives 1600 and 6400 silver.
		if (currentShowGirl != null) {
			// 佳人数量
			upgradeNum.setText(showGirlList.size() + "/80");

			// 蜜语
			upgradeHeartExp.setText((int) Math.pow(level, 1.41) + "经验");
			// 山盟海誓
			upgradeCandleExp.setText((int) Math.pow(level, 1.41) * 2 + "经验");
			// 赠送豪礼
			upgradeGoldExp.setText(getExperienceByLevel(currentShowGirl.getLevel()) + "经验");

			// 蜜语消耗银币
			upgradeHeartPrice.setText((int) Math.pow(level + 30, 2) + "银币");
			// 山盟海誓消耗银币
			upgradeCandlePrice.setText((int) Math.pow(level + 30, 2) * 4 + "银币");
			// 赠送豪礼消耗金币
			int costGold = GamePriceMgr.getInstance().getGamePriceRaw().getHu();
			upgradeGoldPrice.setText(String.format("%s金币", costGold));
		}

		// Installed last, after widgets, list and labels are ready.
		setController(new UpgradeViewController(this));

	}

	/**
	 * 显示Showgirl列表
	 */
	public void showGirlList(int checkedShowgirlId) {
		// An empty list leaves the old grid, count and selection untouched.
		if (showGirlList.size() != 0) {

			upgradeShowGirlList.removeAllViews();
			// 佳人数量
			upgradeNum.setText(showGirlList.size() + "/80");

			// Head images are packed two per row; the row layout is replaced each time a pair is
			// complete.
			LinearLayout conferLayout = new LinearLayout(getContext());
			conferLayout.setGravity(Gravity.CENTER_VERTICAL);

			for (int i = 0; i < showGirlList.size(); i++) {
				final ShowGirl showGirl = showGirlList.get(i);
				final ImageView imageView = new ImageView(getContext());
				// getContentByTag later passes this "showgirl_<id>" tag to
				// ShowGirlUtil.getRawIdByTag to find the name.
				imageView.setTag("showgirl_" + showGirl.getId());
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				layoutParams.setMargins(3, 3, 3, 3);
				// High-definition mode uses 50dp squares with 2dp margins; otherwise type 1 uses
				// fixed 48px squares, and other types keep wrap_content with 3px margins.
				if (ClientConfig.isHighDefinitionMode()) {
					layoutParams.width = ClientConfig.dip2px(50);
					layoutParams.height = ClientConfig.dip2px(50);

					layoutParams.setMargins(ClientConfig.dip2px(2), ClientConfig.dip2px(2), ClientConfig.dip2px(2),
							ClientConfig.dip2px(2));
				} else {
					if (Common.getTypes() == 1) {
						layoutParams.width = 48;
						layoutParams.height = 48;

						layoutParams.setMargins(2, 2, 2, 2);
					}

				}

				imageView.setBackgroundDrawable(new BitmapDrawable(getResources(), ShowGirlHeadImageMgr.getInstance().getData(
						showGirl.getShowGirlRaw().getHeadId())));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

				imageView.setLayoutParams(layoutParams);

				// 默认第一个为选中状态
				if (selectedImage == null) {
					// The first item built while selectedImage is null becomes selected, with an
					// active frame if in the formation and a plain frame otherwise.
					selectedImage = imageView;
					currentShowGirl = showGirl;
					showGirlView.setShowGirlInfo(showGirl);

					if (isCheck(showGirl.getId())) {
						imageView.setImageResource(R.drawable.showgirl_new_frame_active);
					} else {
						imageView.setImageResource(R.drawable.showgirl_frame);
					}

					upgradeHead.setImageDrawable(new BitmapDrawable(getResources(), ShowGirlWholeBodyImageMgr.getInstance()
							.getData(showGirl.getShowGirlRaw().getImageId())));
				} else {
					// Unselected formation members get the normal formation frame; other
					// unselected items get no overlay.
					if (isCheck(showGirl.getId())) {
						imageView.setImageResource(R.drawable.showgirl_new_frame_normal);
					}
				}

				// A matching checked id overrides the default choice, moving the selection and
				// body image to this item.
				if (showGirl.getId() == checkedShowgirlId) {
					selectedImage = imageView;
					currentShowGirl = showGirl;
					showGirlId = showGirl.getId();
					if (isCheck(showGirl.getId())) {
						imageView.setImageResource(R.drawable.showgirl_new_frame_active);
					} else {
						imageView.setImageResource(R.drawable.showgirl_frame);
					}

					upgradeHead.setImageDrawable(new BitmapDrawable(getResources(), ShowGirlWholeBodyImageMgr.getInstance()
							.getData(showGirl.getShowGirlRaw().getImageId())));
				}

				// Each click restores the previous item's overlay, frames the clicked one, and
				// updates the body image, info pane and gift experience label.
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 切换选中状态
						ImageView imageView = (ImageView) v;
						// The previous overlay depends on whether currentShowGirl, the girl it
						// belongs to, is in the formation.
						if (isCheck(currentShowGirl.getId())) {
							selectedImage.setImageResource(R.drawable.showgirl_new_frame_normal);
						} else {
							selectedImage.setImageResource(0);
						}

						if (isCheck(showGirl.getId())) {
							imageView.setImageResource(R.drawable.showgirl_new_frame_active);
						} else {
							imageView.setImageResource(R.drawable.showgirl_frame);
						}

						selectedImage = imageView;
						currentShowGirl = showGirl;
						upgradeHead.setImageDrawable(new BitmapDrawable(getResources(), ShowGirlWholeBodyImageMgr.getInstance()
								.getData(showGirl.getShowGirlRaw().getImageId())));
						showGirlView.setShowGirlInfo(showGirl);

						// 改变赠送豪礼经验值
						upgradeGoldExp.setText(getExperienceByLevel(currentShowGirl.getLevel()) + "经验");
					}
				});
				conferLayout.addView(imageView);
				// Odd indexes close a row; an even last index closes a single-item row. Five girls
				// give rows [0,1], [2,3], [4].
				if (i % 2 != 0) {
					upgradeShowGirlList.addView(conferLayout);
					conferLayout = new LinearLayout(getContext());
				} else if (i == showGirlList.size() - 1) {
					upgradeShowGirlList.addView(conferLayout);
				}

				// showGirlInfo runs on every loop pass with the same id, so the info pane ends on
				// that girl.
				if (showGirlId == -1 && showGirlList.size() > 0) {
					showGirlId = showGirlList.get(0).getId();
				}

				showGirlInfo(showGirlId);
			}
		}
	}

	private boolean isCheck(int showGirlId) {
		// 阵型串形如 "1-12-"，按完整Id匹配
		if (("-" + showgirlFormation).contains("-" + showGirlId + "-")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 显示Showgir详细信息
	 * 
	 * @param showGirlId
	 */
	private void showGirlInfo(int showGirlId) {
		// Linear search of the model's list; if no id matches, the info pane is left as it was.
		List<ShowGirl> list = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirlList();

		for (int i = 0; i < list.size(); i++) {
			ShowGirl showGirl = list.get(i);
			if (showGirl.getId() == showGirlId) {
				showGirlView.setShowGirlInfo(showGirl);
			}
		}

	}

	public void setSpiritValue(int spiritValue) {
		this.spiritValue = spiritValue;
	}

	/**
	 * 根据精力值刷新进度条
	 */
	public void refreshSpiritProgress() {
		// 25 spirit gives 0.5, so the bar is half the parent's current width; before layout that
		// width is 0 and so is the bar.
		float currentProgressPercent = spiritValue / 50f;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) upgradeProgress.getLayoutParams();
		layoutParams.width = (int) (upgradeProgressParent.getWidth() * currentProgressPercent);
		upgradeProgress.setLayoutParams(layoutParams);
		upgradeExperience.setText(spiritValue + "/50");
		upgradeExperienceAfter.setText(spiritValue + "/50");
	}

	/**
	 * 亲密类型对应获取的经验
	 * 
	 * @param tag 0- 蜜语 1-山盟海誓 2-赠送豪礼
	 * @return
	 */
	private int getExperienceByTag(int tag) {
		// The power is cast to int before multiplying, so level 10 gives 25, 50, or 75/150/225/300
		// for the gift. The gift scale matches getExperienceByLevel; an unknown tag or a girl
		// level above 240 yields 0.
		int experience = 0;
		if (tag == 0) {
			// 蜜语
			experience = (int) Math.pow(level, 1.41);
		} else if (tag == 1) {
			// 山盟海誓
			experience = (int) Math.pow(level, 1.41) * 2;
		} else if (tag == 2) {
			// 赠送豪礼
			int showgirlLevel = currentShowGirl.getLevel();
			if (showgirlLevel < 100) {
				experience = (int) Math.pow(level, 1.41) * 3;
			} else if (showgirlLevel >= 100 && showgirlLevel < 150) {
				experience = (int) Math.pow(level, 1.41) * 6;
			} else if (showgirlLevel >= 150 && showgirlLevel < 200) {
				experience = (int) Math.pow(level, 1.41) * 9;
			} else if (showgirlLevel >= 200 && showgirlLevel <= 240) {
				experience = (int) Math.pow(level, 1.41) * 12;
			}
		}
		return experience;
	}

	/**
	 * 赠送豪礼根据等级获取对应的经验
	 * 
	 * @param showGirlLevel
	 * @return
	 */
	private int getExperienceByLevel(int showGirlLevel) {
		// Used for the gift label; with level 10 a level-120 girl shows 25 × 6 = 150, and levels
		// above 240 show 0.
		int experience = 0;
		if (showGirlLevel < 100) {
			experience = (int) Math.pow(level, 1.41) * 3;
		} else if (showGirlLevel >= 100 && showGirlLevel < 150) {
			experience = (int) Math.pow(level, 1.41) * 6;
		} else if (showGirlLevel >= 150 && showGirlLevel < 200) {
			experience = (int) Math.pow(level, 1.41) * 9;
		} else if (showGirlLevel >= 200 && showGirlLevel <= 240) {
			experience = (int) Math.pow(level, 1.41) * 12;
		}
		return experience;
	}

	/**
	 * 获取消耗和经验提示语
	 * 
	 * @param tag 亲密选项
	 * @return 提示语
	 */
	private String getContentByTag(int tag) {

		// Besides building the prompt, this stores currentExperience and loveType for the result
		// dialog shown after the server answers.
		String showgirlName = ShowGirlRawDataMgr.getInstance().getData(ShowGirlUtil.getRawIdByTag(selectedImage))
				.getColorName();
		currentExperience = getExperienceByTag(tag);

		String content = "";

		if (tag == 0) {
			// 蜜语
			loveType = "甜言蜜语";
			// The price comes from the label text, so it carries its own unit and stays whatever
			// was last shown.
			content = String.format("确定要消耗%1$s对%2$s%3$s使其增加%4$d经验值吗？", upgradeHeartPrice.getText().toString(), showgirlName,
					loveType, currentExperience);
		} else if (tag == 1) {
			// 山盟海誓
			loveType = "山盟海誓";
			content = String.format("确定要消耗%1$s对%2$s%3$s使其增加%4$d经验值吗？", upgradeCandlePrice.getText().toString(), showgirlName,
					loveType, currentExperience);
		} else if (tag == 2) {
			// 赠送豪礼
			loveType = "赠送豪礼";
			content = String.format("确定要消耗%1$s对%2$s%3$s使其增加%4$d经验值吗？", upgradeGoldPrice.getText().toString(), showgirlName,
					loveType, currentExperience);
		}

		return content;
	}

	/**
	 * 亲密效果动画
	 * 
	 * @param tag 亲密选项
	 */
	private void VibratorAndPlayAnimation(int tag) {
		// Reassigning the background loads the frames for this tag; a running animation is stopped
		// so start restarts it from the first frame.
		upgradeAnimation.setBackgroundResource(animations[tag]);
		AnimationDrawable animationDrawable = (AnimationDrawable) upgradeAnimation.getBackground();
		if (animationDrawable != null && animationDrawable.isRunning()) {
			animationDrawable.stop();
		}
		animationDrawable.start();

		// Experience is refreshed at animation start, so the grid and info pane already show the
		// new level while it plays.
		refreshExperience();

		// After 2000 ms the runnable shows the result for the eventId stored at that moment.
		handler.postDelayed(AnimationEndRunnable, 2000);
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		// 剩余亲密冷却时间
		long coolEndTime = timestamp - currentServerTime;

		if (coolEndTime >= 0) {
			// 换算为毫秒
			coolEndTime = coolEndTime * 1000;

			long day = coolEndTime / 86400000; // 天
			long hour = (coolEndTime / (3600 * 1000)) - (day * 24); // 小时
			long min = (coolEndTime / (60 * 1000)) - (day * 24 * 60) - (hour * 60); // 分钟
			long s = (coolEndTime / 1000) - (day * 24 * 60 * 60) - (hour * 60 * 60) - (min * 60); // 秒

			String minStr = "";
			String secondStr = "";

			if (min <= 9) {
				minStr = "0" + min;
			} else {
				minStr = String.valueOf(min);
			}

			if (s <= 9) {
				secondStr = "0" + s;
			} else {
				secondStr = String.valueOf(s);
			}

			upgradeCooling.setText(String.format("亲密冷却    %1$s:%2$s", minStr, secondStr));

			isCooling = true;
		} else {
			upgradeCooling.setText("");

			isCooling = false;
		}
	}

	@Override
	public void setCoolEndTime(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * 弹出亲密成功信息
	 * 
	 * @param eventId 事件ID
	 */
	public void showEventContent(final int eventId) {
		Log.i("UpgradeView", "eventId:" + eventId+"   ahah");
		// 点击亲密成功后显示信息
		final int currentEventId = eventId;
		// Events 0–4 vary the spirit shown (0, 5 or 10) and the experience: event 2 multiplies by
		// 1.5 and event 3 by 2, so 75 experience shows 112 or 150.
		if (eventId != -1) {
			String showgirlName = ShowGirlRawDataMgr.getInstance().getData(showgirlRawId).getColorName();
			switch (eventId) {
			case 0:// 温文尔雅大方得体
				String reward1 = "温文尔雅大方得体";
				resultContent = String.format("您对%1$s%2$s，%3$s，消耗了%4$d点精力值并使%5$s增加了%6$s经验值！！ ", showgirlName, loveType, reward1,
						0, showgirlName, currentExperience + "");
				break;
			case 1:// 口若悬河滔滔不绝
				String reward2 = "口若悬河滔滔不绝";
				resultContent = String.format("您对%1$s%2$s，%3$s，消耗了%4$d点精力值并使%5$s增加了%6$s经验值！！ ", showgirlName, loveType, reward2,
						5, showgirlName, currentExperience + "");
				break;
			case 2:// 热情如火
				String reward3 = String.format("%s热情如火", showgirlName);
				resultContent = String.format("您对%1$s%2$s，%3$s，消耗了%4$d点精力值并使%5$s增加了%6$s经验值！！ ", showgirlName, loveType, reward3,
						10, showgirlName, (int) (currentExperience * 1.5) + "");
				break;
			case 3:// 好感倍增
				String reward4 = String.format("%s好感倍增", showgirlName);
				resultContent = String.format("您对%1$s%2$s，%3$s，消耗了%4$d点精力值并使%5$s增加了%6$s经验值！！ ", showgirlName, loveType, reward4,
						10, showgirlName, currentExperience * 2 + "");
				break;
			case 4:// 平淡相迎
				String reward5 = String.format("%s平淡相迎", showgirlName);
				resultContent = String.format("您对%1$s%2$s，%3$s，消耗了%4$d点精力值并使%5$s增加了%6$s经验值！！ ", showgirlName, loveType, reward5,
						10, showgirlName, currentExperience + "");
				break;

			}

			final MsgDialog dialog = MsgDialog.getInstance();
			// Confirming goes on to the attribute dialog when the info pane has text, otherwise
			// straight to the prince check.
			dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.close();

					if (!showGirlView.showContent.equals("")) {
						showUpgradeAttrContentMsg(currentEventId);
					} else {
						princeBirthMsg(currentEventId);
					}
				}
			});
			dialog.setCancel(null);
			dialog.setMessage(resultContent);
			dialog.show();
		}

	}

	/**
	 * 进阶属性提示信息
	 */
	public void showUpgradeAttrContentMsg(final int eventId) {
		// The attribute dialog has no close icon or cancel, so its confirm button is the way on to
		// the prince check.
		final MsgDialog msg = MsgDialog.getInstance();
		msg.setMessage(showGirlView.showContent);
		msg.setCancel(null);
		msg.setCloseIcon(View.GONE);
		msg.setConfirm("").setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				msg.close();

				princeBirthMsg(eventId);
			}
		});
		msg.show();
	}

	// 弹出恭喜生太子信息
	public void princeBirthMsg(int eventId) {
		// The prince message needs an event other than 4, a player level of at least 120 and the
		// prince flag set by setIfPrinceBorn; the dialog is configured either way but only shown
		// when the flag is true.
		if (eventId != 4) {
			if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() >= 120) {
				final MsgDialog msg = MsgDialog.getInstance();
				msg.setMessage("恭喜您喜得太子，可在东宫中让太子研习功课，提升全军属性！");
				msg.setCancel(null);
				msg.setCloseIcon(View.GONE);
				msg.setConfirm("").setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						msg.close();

						// Confirming opens the prince page.
						HaremViewCreator.showPageCard(R.layout.harem_prince);
					}
				});
				if (ifPrinceBorn) {
					msg.show();
				}
			}
		}

	}

	/**
	 * 刷新经验显示
	 */
	public void refreshExperience() {
		// 更新佳人属性栏
		showGirlView.refreshExperienceUp(currentShowGirl.getId());

		// 更新佳人等级
		refreshShowgirlList(currentShowGirl.getId());
		// The list rebuild above already pointed currentShowGirl at the new sorted list's copy;
		// reloading from the model by id makes the gift label and info pane use her updated level.
		currentShowGirl = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(currentShowGirl.getId());

		// 改变赠送豪礼经验值
		upgradeGoldExp.setText(getExperienceByLevel(currentShowGirl.getLevel()) + "经验");

		// 更新佳人经验条
		showGirlView.setShowGirlInfo(currentShowGirl);
	}

	/**
	 * Reads the eventId field when it runs, not when it was posted.
	 */
	Runnable AnimationEndRunnable = new Runnable() {
		@Override
		public void run() {
			showEventContent(eventId);
		}
	};

	@Override
	public void setEventId(int eventId) {
		// showEventContent reads this id when the animation ends.
		this.eventId = eventId;
	}

	@Override
	public void VibratorAndPlayAnimation() {
		// Plays the animation for the action recorded by the last touch.
		VibratorAndPlayAnimation(tag);
	}

	/**
	 * Handles press feedback and all client-side checks before any request is sent; every path
	 * returns true so the buttons consume their events.
	 */
	class TouchListener implements OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// 亲密
			ImageView imageView = (ImageView) v;
			// The tag is parsed on every event, so a non-numeric view tag throws
			// NumberFormatException.
			tag = Integer.parseInt(v.getTag().toString());

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (currentShowGirl == null) {
					ToastMgr.getInstance().showToast("请选定秀女再亲密");
					return true;
				}

				// The pressed image is drawn before the checks, so a refused action still shows it
				// until ACTION_UP clears it.
				switch (tag) {
				case 0:
					imageView.setImageResource(R.drawable.showgirl_upgrade_heart_down);
					break;
				case 1:
					imageView.setImageResource(R.drawable.showgirl_upgrade_candle_down);
					break;
				case 2:
					imageView.setImageResource(R.drawable.showgirl_upgrade_gold_down);
					break;

				default:
					break;
				}
				// Checks run in order: level cap against the main city, girl's max level,
				// cooldown, silver, gold, spirit; the first failure shows a toast and stops.
				if (selectedImage != null) {
					// 秀女等级不可超过主城等级
					if (level < 100 && currentShowGirl.getLevel() >= level) {
						ToastMgr.getInstance().showToast("秀女等级不能超过主城等级");
						return true;
					}

					// Below main city level 100 the cap is the city level, e.g. city 60 caps girls
					// at 60; from 100 up it is the girl's own max level.
					maxLevel = currentShowGirl.getShowGirlRaw().getMaxLevel();

					// 主城等级>=100时,以佳人进阶最大等级为上限
					if (level < 100) {
						maxLevel = level;
					}

					if (currentShowGirl.getLevel() >= maxLevel) {
						ToastMgr.getInstance().showToast("该秀女已达当前等级上限，无法亲密");
						return true;
					}

					if (isCooling) {
						ToastMgr.getInstance().showToast("亲密冷却中，请保重龙体");
						return true;
					}

					// The heart costs (level+30)^2 silver; for example, level 10 gives 1600. The
					// candle check uses four times that amount. The gift check uses a fixed 50
					// gold.
					if ((tag == 0 && GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSilver() < (int) Math
							.pow(level + 30, 2)) || (tag == 1 && GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSilver() < (int) Math
							.pow(level + 30, 2) * 4)) {
						// 蜜语或山盟海誓的银币不足
						ToastMgr.getInstance().showToast("银币不足无法亲密");
						return true;
					}

					if (tag == 2 && GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < 50) {
						// 赠送豪礼的金币不足
						ToastMgr.getInstance().showToast("金币不足无法亲密");
						return true;
					}

					if (spiritValue < 10) {
						ToastMgr.getInstance().showToast("10点精力才可亲密,每天回复30点精力");
						return true;
					}

					final MsgDialog msgDialog = MsgDialog.getInstance();
					// This call also fixes currentExperience and loveType for the later result
					// dialog.
					String content = getContentByTag(tag);
					msgDialog.setMessage(content);
					msgDialog.setConfirm("亲密").setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							// Recorded before sending so the result dialog can name this girl.
							showgirlRawId = currentShowGirl.getRawId();

							// If the gain would push total experience past the total for maxLevel,
							// the same dialog is reused to warn about wasted experience before
							// sending the same request.
							if (currentShowGirl.getExperience() + getExperienceByTag(tag) <= ShowGirlUtil
									.getCurrentLevelTotalExp(maxLevel)) {
								/** 亲密向服务器发送消息 */
								GameMain.getInstance().sendMsgToServer(
										ProtocolDefine.makeProtocolMsg(4602,
												currentShowGirl.getId(), tag), 0);
								msgDialog.close();
							} else {
								msgDialog.setMessage("该秀女即将达到当前等级上限且有部分经验值会浪费，确定要继续亲密吗？");
								msgDialog.setConfirm("继续").setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View view) {
										/** 亲密向服务器发送消息 */
										GameMain.getInstance().sendMsgToServer(
												ProtocolDefine.makeProtocolMsg(4602,
														currentShowGirl.getId(), tag), 0);
										msgDialog.close();
									}
								});
								msgDialog.setCancel("").setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View view) {
										msgDialog.close();
									}
								});
								msgDialog.showAuto();
							}
						}
					});
					msgDialog.setCancel("").setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							msgDialog.close();
						}
					});
					msgDialog.showAuto();

				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// Releasing clears the pressed image over the button.
				imageView.setImageDrawable(null);
			}

			return true;
		}
	}

	@Override
	public void refreshShowgirlList(int checkedShowgirlId) {

		// Re-sorts from the model before rebuilding, so level changes move girls in the grid.
		showGirlList = ShowGirlUtil.upgradeAndIncorporateSort();

		showGirlList(checkedShowgirlId);
	}

	@Override
	public void refreshFormation(int[] ids) {
		showgirlFormation = "";
		int[] formation = ids;
		// Clearing the selection makes the rebuild pick its first item again, with frames matching
		// the new formation string.
		selectedImage = null;

		for (int i = 0; i < formation.length; i++) {

			showgirlFormation += formation[i] + "-";
		}

		showGirlList(0);
	}

	@Override
	public void setIfPrinceBorn(boolean ifPrinceBorn) {
		// Only princeBirthMsg reads this, after the result dialogs close.
		this.ifPrinceBorn = ifPrinceBorn;
	}

}

/*
 * Builds the player's second page panel. Once inflated, it styles each label as a pair: a yellow
 * front TextView and a dark back copy with a stroke and fake bold. It wires clicks for the
 * welfare, treasure bowl, close and weekly VIP icons and creates its SecondPageViewController. The
 * controller pushes server state back through the ISecondPageView methods, which start or stop
 * frame animations on the icons. Those methods also record whether each icon is flashing, so the
 * controller can read the flags when the view detaches.
 */
package com.pelmebex.sanguo.view.playerInfo.secondPageView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.playerInfo.treasureBowl.rewardDialog.RewardDialogView;
import com.pelmebex.sanguo.view.weeklyVIP.WeeklyVIPNotice;

public class SecondPageView extends GameViewBase<ISecondPageView> implements
		ISecondPageView {
	private ImageView welfareIcon = null;
	private ImageView treasureBowlIcon = null;
	private ImageView closeIcon = null;
	private TextView player_secondPageIconName;
	private TextView player_secondPageIconNameBack;
	private TextView player_secondPageTreasureBowlName;
	private TextView player_secondPageTreasureBowlNameBack;

	/**
	 * These hold the AnimationDrawable last fetched from each icon's background so a later call
	 * can stop it. Each is reassigned whenever that icon's background is reset to its animation
	 * resource.
	 */
	private AnimationDrawable lottery_anim = null;
	private AnimationDrawable treasureBowlAnim = null;

	// 记录福利中心图标是否在闪动
	private boolean flickerWelfareIcon = false;
	// 记录聚宝盆图标是否在闪动
	private boolean flickerTreasureBowlIcon = false;

	public SecondPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The child lookups only work here, after inflation. Each id must exist in the layout, or
		// the first call on the missing view throws NullPointerException.
		welfareIcon = (ImageView) findViewById(R.id.playerSecondPage_welfareIcon);// 福利中心图标
		treasureBowlIcon = (ImageView) findViewById(R.id.playerSecondPage_treasureBowlIcon);// 聚宝盆图标
		closeIcon = (ImageView) findViewById(R.id.playerSecondPage_close);

		player_secondPageIconName = (TextView) findViewById(R.id.player_secondPageIconName);
		player_secondPageIconNameBack = (TextView) findViewById(R.id.player_secondPageIconNameBack);
		player_secondPageTreasureBowlName = (TextView) findViewById(R.id.playerSecondPage_treasureBowlName);
		player_secondPageTreasureBowlNameBack = (TextView) findViewById(R.id.playerSecondPage_treasureBowlNameBack);

		player_secondPageIconName.setText("每日福利");
		player_secondPageIconNameBack.setText("每日福利");

		// Label size is set in three steps: 15 px by default, then 10 sp in high-definition mode,
		// then 10 px when Common.getTypes() returns 1. The last matching branch wins, so type 1
		// overrides high definition.
		player_secondPageIconName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15f);
		player_secondPageIconNameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15f);

		player_secondPageTreasureBowlName.setText("聚宝盆");
		player_secondPageTreasureBowlNameBack.setText("聚宝盆");

		player_secondPageTreasureBowlName.setTextSize(
				TypedValue.COMPLEX_UNIT_PX, 15f);
		player_secondPageTreasureBowlNameBack.setTextSize(
				TypedValue.COMPLEX_UNIT_PX, 15f);

		if (ClientConfig.isHighDefinitionMode()) {
			player_secondPageIconName.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					10f);
			player_secondPageIconNameBack.setTextSize(
					TypedValue.COMPLEX_UNIT_SP, 10f);

			player_secondPageTreasureBowlName.setTextSize(
					TypedValue.COMPLEX_UNIT_SP, 10f);
			player_secondPageTreasureBowlNameBack.setTextSize(
					TypedValue.COMPLEX_UNIT_SP, 10f);
		}
		if (Common.getTypes() == 1) {
			player_secondPageIconName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					10f);
			player_secondPageIconNameBack.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					10f);

			player_secondPageTreasureBowlName.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					10f);
			player_secondPageTreasureBowlNameBack.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					10f);
		}

		
		// The back copy uses a dark colour and paints with a 3-pixel FILL_AND_STROKE plus fake
		// bold. Its glyphs are therefore thicker than the yellow front copy, which shows the same
		// text.
		player_secondPageIconName.setTextColor(Color
				.parseColor("#ffe953"));
		player_secondPageIconNameBack.setTextColor(Color
				.parseColor("#452512"));
		player_secondPageIconNameBack.getPaint().setStrokeWidth(3);
		player_secondPageIconNameBack.getPaint().setStyle(
				android.graphics.Paint.Style.FILL_AND_STROKE);

		player_secondPageIconNameBack.getPaint().setFakeBoldText(true);

		player_secondPageTreasureBowlName.setTextColor(Color
				.parseColor("#ffe953"));
		player_secondPageTreasureBowlNameBack.setTextColor(Color
				.parseColor("#452512"));
		player_secondPageTreasureBowlNameBack.getPaint().setStrokeWidth(3);
		player_secondPageTreasureBowlNameBack.getPaint().setStyle(
				android.graphics.Paint.Style.FILL_AND_STROKE);

		player_secondPageTreasureBowlNameBack.getPaint().setFakeBoldText(true);
		// The controller is created only after the child views exist. Its message bindings and
		// server requests start when the view is attached.
		setController(new SecondPageViewController(this));

		// 福利中心图片的点击事件
		welfareIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// 创建访问福利中心的消息
				Message msg = MessageFactory
						.creatMessage(-1202);
				GameMain.getInstance().sendMsgToMainThread(msg);
			}
		});

		// 聚宝盆图标的点击事件
		treasureBowlIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The dialog is inflated with a null parent, so it takes no layout params from a
				// root. It is then shown as the stage's popup window.
				RewardDialogView dialog = (RewardDialogView) GameMain
						.getInstance().getActivity().getLayoutInflater()
						.inflate(R.layout.treasurebowl_reward_dialog, null);
				GameMain.getInstance().getGameStage()
						.setPopupWindow(dialog, true);
			}
		});

		// 点击关闭图片的响应事件
		closeIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passing null clears the team window, which is where SecondPageViewCreator
				// installed this view.
				GameMain.getInstance().getGameStage()
						.setTeamWindow(null, false);
			}
		});
		
		// The weekly VIP entrance is set up last. It does nothing unless WeeklyVIPNotice reports
		// isShow().
		initWeeklyVipActivity();
	}

	/**
	 * The flag is stored before the icon is updated, so getIfFlickerWelfareIcon matches the latest
	 * request even when false has nothing to stop.
	 */
	@Override
	public void updateView(boolean bLotteryFlicker) {
		// 保存福利中心图标是否在闪动
		this.flickerWelfareIcon = bLotteryFlicker;

		// 更新视图
		updateWelfareIcon(bLotteryFlicker);
	}

	/**
	 * 获取福利中心图标是否在闪动状态
	 * 
	 * @return 福利中心图标是否在闪动状态
	 */
	@Override
	public boolean getIfFlickerWelfareIcon() {
		return this.flickerWelfareIcon;
	}

	/**
	 * 更新福利中心图标
	 * 
	 * @param bFlickerWelfareIcon
	 *            福利中心图标是否闪动状态
	 */
	public void updateWelfareIcon(boolean bFlickerWelfareIcon) {
		// When true, the background is reset to the animation resource and the drawable is fetched
		// again, and stop-then-start restarts it from the first frame. When false, only the last
		// stored animation is stopped, and AnimationDrawable.stop leaves its current frame
		// showing.
		if (bFlickerWelfareIcon == true) {
			welfareIcon.setBackgroundResource(R.anim.lottery_label_anim);
			lottery_anim = (AnimationDrawable) welfareIcon.getBackground();
			if (lottery_anim != null && lottery_anim.isRunning()) {
				lottery_anim.stop();
			}
			lottery_anim.start();
		} else {
			if (lottery_anim != null && lottery_anim.isRunning()) {
				lottery_anim.stop();
			}
		}
		
	}

	@Override
	public void setTreasureInfo(int bNotGet, int rewardRemainTimes) {
		// The icon and both labels are only ever shown here, when rewardRemainTimes > 0. Nothing
		// here hides them, so a later call with 0 leaves them as they were.
		if (rewardRemainTimes > 0) {
			treasureBowlIcon.setVisibility(VISIBLE);
			player_secondPageTreasureBowlName.setVisibility(VISIBLE);
			player_secondPageTreasureBowlNameBack.setVisibility(VISIBLE);
		}

		// A bNotGet of 0 starts the flash and sets the flag. Any other value leaves the running
		// animation and the flag unchanged; cancelTreasureBowlAnim is the path that clears them.
		if (bNotGet == 0) {// 待收取
			// 添加图片闪动
			flickerTreasureBowlIcon = true;
			treasureBowlIcon
					.setBackgroundResource(R.anim.playerinfo_treasurebowl_anim);
			treasureBowlAnim = (AnimationDrawable) treasureBowlIcon
					.getBackground();
			if (treasureBowlAnim != null && treasureBowlAnim.isRunning()) {
				treasureBowlAnim.stop();
			}
			treasureBowlAnim.start();
		}

	}

	@Override
	public void cancelTreasureBowlAnim() {

		// Only the stored animation is stopped. The flag is cleared even if nothing was running,
		// so the controller's detach check treats the bowl as not flashing.
		if (treasureBowlAnim != null && treasureBowlAnim.isRunning()) {
			treasureBowlAnim.stop();
		}
		flickerTreasureBowlIcon = false;
	}

	@Override
	public boolean getIfFlickerTreasureBowlIcon() {
		return this.flickerTreasureBowlIcon;
	}
	
	/**
	 * The weekly views are looked up only inside the isShow() branch, so when the notice is hidden
	 * none of them is touched.
	 */
	private void initWeeklyVipActivity(){
		if(WeeklyVIPNotice.getInstance().isShow()){
			final ImageView playerSecondPage_weekly_entrance = (ImageView) findViewById(R.id.playerSecondPage_weekly_entrance);
			AnimationDrawable animationDrawable;
			
			final ImageView playerSecondPage_weekly_discount_icon = (ImageView) findViewById(R.id.playerSecondPage_weekly_discount_icon);
			
			final TextView playerSecondPage_weekly_name = ((TextView)findViewById(R.id.playerSecondPage_weekly_name));
			final TextView playerSecondPage_weekly_nameBack = ((TextView)findViewById(R.id.playerSecondPage_weekly_nameBack));
			
			playerSecondPage_weekly_entrance.setVisibility(VISIBLE);
			playerSecondPage_weekly_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,15f);
			playerSecondPage_weekly_nameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX,15f);
			
			// Sizes follow the same order as the other labels: 15 px, then 10 sp in high
			// definition, then 10 px for type 1.
			if (ClientConfig.isHighDefinitionMode()) {

				playerSecondPage_weekly_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
				playerSecondPage_weekly_nameBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
				
			}
			if (Common.getTypes() == 1) {
				playerSecondPage_weekly_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f);
				playerSecondPage_weekly_nameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f);
				
			}
			
			playerSecondPage_weekly_name.setText(WeeklyVIPNotice.getInstance().getName());
			playerSecondPage_weekly_nameBack.setText(WeeklyVIPNotice.getInstance().getName());
			
			playerSecondPage_weekly_nameBack.getPaint().setStrokeWidth(3);
			playerSecondPage_weekly_nameBack.getPaint().setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
			playerSecondPage_weekly_nameBack.getPaint().setFakeBoldText(true);
			
			playerSecondPage_weekly_name.setTextColor(Color.parseColor("#ffe953"));
			
			playerSecondPage_weekly_nameBack.setTextColor(Color.parseColor("#452512"));
			
			
			
			
			
			// The click posts message -8000, swaps the background to a static image, and calls
			// setFlash(false) on the notice. Its isFlash() value below decides whether the
			// entrance animates.
			playerSecondPage_weekly_entrance.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-8000));
					playerSecondPage_weekly_entrance.setBackgroundResource(R.drawable.weekly_vip_entrance1);
					WeeklyVIPNotice.getInstance().setFlash(false);
				}
				
			});
			
			// The discount badge is shown or hidden to match isDiscount() each time this method
			// runs.
			if(WeeklyVIPNotice.getInstance().isDiscount()){
				playerSecondPage_weekly_discount_icon.setVisibility(View.VISIBLE);
			}else{
				playerSecondPage_weekly_discount_icon.setVisibility(View.GONE);
			}
			
			// animationDrawable is local, so this class keeps no handle to stop it later. Only the
			// click handler replaces it, with a static background.
			if(WeeklyVIPNotice.getInstance().isFlash()){
				
				playerSecondPage_weekly_entrance.setBackgroundResource(R.anim.weekly_vip_entrance_anim);
				animationDrawable = (AnimationDrawable) playerSecondPage_weekly_entrance.getBackground();
				animationDrawable.start();
				
			} 
			
			playerSecondPage_weekly_entrance.setVisibility(VISIBLE);

		}
	}
}

/*
 * Renders the siege panel for one city: its name, its holder, its output, its unlock condition,
 * the legions signed up to attack it, and a countdown for the hour-20 battle rounds. It also sets
 * the harvest, attack and enter buttons, whose look and visibility depend on the server time in
 * UnionSet.TIMEZONE, the player's legion name and the city's two attack slots.
 * updateSeigeCityPanel stores the city, registers the view for time ticks, reads the player's
 * member info, then runs showTV and changeBtn, which itself calls initEnterBtn first. onTimeTick
 * redraws the countdown on each tick and unregisters the view once no round is running;
 * onDetachedFromWindow also unregisters it. The attack slot arrays use -1 for an empty slot, and
 * that test drives most branches.
 */
package com.pelmebex.sanguo.view.seige;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.legion.MemberInfo;
import com.pelmebex.sanguo.model.playerInfo.GameStepDefine;
import com.pelmebex.sanguo.model.seige.SeigeCity;
import com.pelmebex.sanguo.rawdata.SeigeCityRawMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class SeigeView extends GameViewBase<ISeigeView> implements
		ISeigeView, IOnKeyBackDown, TimeTickTask.TimeTickListener {
	// 城池名称的文本
	private TextView seige_city_name = null;
	// 帮助页面的按钮
	private ImageButton seige_btn_help = null;
	// 关闭页面的按钮
	private ImageButton seige_btn_close = null;
	// 城池的图标
	private ImageView seige_city_img = null;
	// 占领方的军团名
	private TextView seige_city_occupy = null;
	// 城池的产出
	private TextView seige_city_output = null;
	// 开启城池的条件
	private TextView seige_city_open = null;
	// 攻城对战双方及倒计时
	private TextView seige_city_state = null;
	// 已发动攻击的军团标签
	private TextView crops_attacking = null;
	// 报名攻城的军团-第一个军团
	private TextView seige_attacking_first = null;
	// 报名攻城的军团-第二个军团
	private TextView seige_attacking_second = null;
	// 征税按钮
	private ImageButton seige_btn_harvest = null;
	// 攻城按钮
	private ImageButton seige_btn_attack = null;
	// 入场按钮
	private ImageButton seige_btn_enter = null;

	// 当前城池的对象
	private SeigeCity commonSeigeCity = null;
	// 调试开关：直接发送攻城请求
	public static boolean ISDEBUG = false;

	/**
	 * Last text from Common.ReciprocalTime, kept between ticks; onTimeTick shows it without its
	 * first three characters.
	 */
	private String timeStr = null;
	/**
	 * Indexed by Common.getGameSeason, so that call must return 0 to 3; initAttackBtn compares the
	 * result with "冬" to forbid winter sign-ups.
	 */
	private String[] gameSeason = { "春", "夏", "秋", "冬" };
	/**
	 * Filled in updateSeigeCityPanel from the legion model; when it is null, showTV treats the
	 * player as not holding the city and initAttackBtn refuses with a toast.
	 */
	private MemberInfo selfMemberInfo = null;

	/**
	 * Saturation is set to 0 in onFinishInflate, so the filter built from this matrix turns the
	 * harvest icon gray; the same filter object is reused each time the icon is grayed, and
	 * passing null instead restores the color.
	 */
	ColorMatrix colorMatrix = new ColorMatrix();
	ColorMatrixColorFilter colorMatrixFilter = null;
	
	private boolean DEBUG = false;
	
	/**
	 * All three constructors only pass through to GameViewBase; the widget fields stay null until
	 * onFinishInflate binds them, so no setter or update method may run before inflation finishes.
	 */
	public SeigeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SeigeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SeigeView(Context context) {
		super(context);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// 注销定时器任务
		GameMain.getInstance().removeTimeTickListener(this);
	}

	/**
	 * 初始化按钮
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		// Each lookup is cast to the widget type the layout must declare under that id; a mismatch
		// throws ClassCastException here.
		seige_city_name = (TextView) findViewById(R.id.seige_city_name);
		seige_btn_help = (ImageButton) findViewById(R.id.seige_btn_help);
		seige_btn_close = (ImageButton) findViewById(R.id.seige_btn_close);

		seige_city_img = (ImageView) findViewById(R.id.seige_city_img);

		seige_city_occupy = (TextView) findViewById(R.id.seige_city_occupy);
		seige_city_output = (TextView) findViewById(R.id.seige_city_output);
		seige_city_open = (TextView) findViewById(R.id.seige_city_open);

		seige_city_state = (TextView) findViewById(R.id.seige_city_state);
		crops_attacking = (TextView) findViewById(R.id.crops_attacking);
		seige_attacking_first = (TextView) findViewById(R.id.seige_attacking_first);
		seige_attacking_second = (TextView) findViewById(R.id.seige_attacking_second);

		seige_btn_harvest = (ImageButton) findViewById(R.id.seige_btn_harvest);
		seige_btn_attack = (ImageButton) findViewById(R.id.seige_btn_attack);
		seige_btn_enter = (ImageButton) findViewById(R.id.seige_btn_enter);

		colorMatrix.setSaturation(0f);
		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);

		// The controller is created only after every widget field is bound, so anything it does
		// during construction can already reach the buttons.
		setController(new SeigeViewController(this));

		// 越南版本调整视图字体大小
		if (UnionSet.isVietnamVersion) {
			// High-definition mode sizes the text in scaled pixels, which follow the user's font
			// scale, while other modes use raw pixels; outside the Vietnam build the layout's own
			// sizes stay.
			if (ClientConfig.isHighDefinitionMode()) {
				seige_city_state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
				crops_attacking.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				seige_attacking_first
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				seige_attacking_second.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						8);
			} else {
				seige_city_state
						.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11f);
				crops_attacking.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f);
				seige_attacking_first
						.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f);
				seige_attacking_second.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						10f);
			}
		}
	}

	/**
	 * 更新城池信息
	 * 
	 * @param seigeCity
	 */
	public void updateSeigeCityPanel(SeigeCity seigeCity) {
		// Stored before countDown registers the listener, so the first tick already reads this
		// city rather than an earlier one or null.
		commonSeigeCity = seigeCity;

		countDown();

		// Must be read before showTV, which chooses between the holder branch and the other-player
		// branch from it.
		selfMemberInfo = GameModel.getInstance().getModelDataRoot()
				.getLegionModelData().getSelfMemberInfo();

		showTV();

		// 设置城池名称
		seige_city_name.setText(SeigeCityRawMgr.getInstance()
				.getSeigeCityRaw(seigeCity.getRawId()).getName());
		// 设置城池占领名称
		// 特殊逻辑：如果占领名称为空，就写城池的npc名称
		seige_city_occupy
				.setText((("").equals(seigeCity.getOccupyingLegionName()) ? SeigeCityRawMgr
						.getInstance().getSeigeCityRaw(seigeCity.getRawId())
						.getNpcCropsName() : seigeCity
						.getOccupyingLegionName()));
		// 设置城池的产出
		seige_city_output.setText(""
				+ seigeCity.getSeigeCityRaw().getOutput());
		// 设置开启城池的条件
		seige_city_open.setText(String
				.format("打败%s",
						GameStepDefine.getCompletedMapName(seigeCity
								.getSeigeCityRaw().getNeedGameStep() - 1000)));

		// Runs after showTV so that the enter and attack buttons are set last from the same city
		// data; changeBtn calls initEnterBtn, then may override the attack button.
		changeBtn();

		if (Log.enable) {
			Log.i("seigeDebug", "当前服务器时间：" + getServerTime()[0] + "时"
					+ getServerTime()[1] + "分" + getServerTime()[2] + "秒");
		}
		
		if (Log.enable) {
			Log.i("seige_count_time", "selfMemberInfo是否为空 "
					+ (selfMemberInfo == null));
		}
		
		if (Log.enable) {
			Log.i("seige_count_time", "commonSeigeCity是否为空 "
					+ (commonSeigeCity == null));
		}
		
		if (Log.enable) {
			Log.i("seige_count_time", "收到城市对象的内容:"
					+ commonSeigeCity.toString());
		}
		
		if (Log.enable) {
			Log.i("seige_count_time", "城市名称" 
					+ SeigeCityRawMgr
					.getInstance().getSeigeCityRaw(commonSeigeCity.getRawId()).getName());
		}
				
		if (Log.enable) {
			Log.i("seige_count_time", "是否已成功报名一个城市" 
					+ commonSeigeCity.getHas());
		}

	}

	@Override
	public boolean onKeyBackDown() {
		return false;
	}
	
	/**
	 * 获取服务器时间
	 * 
	 * @return 时，分，秒
	 */
	private int[] getServerTime() {
		// Formats the model's current server time as "yyyy-MM-dd HH:mm:ss" and cuts the hour,
		// minute and second out of fixed offsets; for example, a string ending in " 20:07:45"
		// yields {20, 7, 45}.
		int[] serverTime = new int[3];
		long cuTime = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime();
		if(Log.enable){
			Log.i("serverTime", "服务器时间"+cuTime);
		}
		SimpleDateFormat dateFormat = Common
				.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Setting the zone on the formatter makes the hours those of UnionSet.TIMEZONE rather than
		// the device's local hours.
		dateFormat.setTimeZone(TimeZone.getTimeZone(UnionSet.TIMEZONE));
		Date date = Common.getDate(cuTime);
		String dateStr = dateFormat.format(date);
		int hour = Integer.parseInt(dateStr.substring(11, 13));
		int minute = Integer.parseInt(dateStr.substring(14, 16));
		int second = Integer.parseInt(dateStr.substring(17, 19));
		serverTime[0] = hour;
		serverTime[1] = minute;
		serverTime[2] = second;
		return serverTime;
	}

	/**
	 * Recomputes the time from the model on each tick, picks the current team-up round from the
	 * minute, and writes "left VS right" with the remaining time into seige_city_state. When no
	 * round is running, or nobody fills the round, it writes the default text and unregisters
	 * itself, so ticks stop until countDown is called again.
	 */
	public void onTimeTick(long currentTime) {
		// 获取当前时间
		long cuTime = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime();
		// 格式化日期
		SimpleDateFormat dateFormat = Common
				.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		dateFormat.setTimeZone(TimeZone.getTimeZone(UnionSet.TIMEZONE));
		// 将时间转化为date
		Date date = Common.getDate(cuTime);
		// 将date按照时间格式，转化为字符串
		String dateStr = dateFormat.format(date);
		// 截取时、分、秒
		int currentHour = Integer.parseInt(dateStr.substring(11, 13));
		int currentMinute = Integer.parseInt(dateStr.substring(14, 16));
		int currentSecond = Integer.parseInt(dateStr.substring(17, 19));

		// 对战双方名称
		String leftRoom = "";
		String rightRoom = "";

		if (Log.enable) {
			Log.i("seige_count_time", currentHour + "时"
					+ currentMinute + "分" + currentSecond + "秒");
		}
		if (Log.enable) {
			Log.i("seige_count_time", "服务器时间:" + GameModel.getInstance().getModelDataRoot()
					.getGameInfoModelData().getCurrentServerTime());
		}
		if (Log.enable) {
			Log.i("seige_count_time", "服务器时间:" + dateStr + "字符长度" + dateStr.length());
		}
		if (Log.enable) {
			Log.i("seige_count_time", "当前服务器时分秒" + dateStr.substring(11, 13)
					+ "时" + dateStr.substring(14, 16) + "分"
					+ dateStr.substring(17, 19) + " 秒");
		}

		// 距当前组队时段结束的毫秒数
		long remainingMillis = 0;

		// Milliseconds already elapsed in the current hour; at 20:07:30 this is 7*60000 + 30000 =
		// 450000.
		long millisIntoHour = currentMinute * 60 * 1000 + currentSecond * 1000;

		// Only hour 20 has a team-up round. At any other hour remainingMillis stays 0, so the else
		// branch at the end shows the default text and stops ticking.
		if (currentHour == 20) {
			// 20:00-20:10 第一场组队
			if (currentMinute < 10) {
				// Time left until 20:10; with the 20:07:30 example, 600000 - 450000 = 150000 ms,
				// two and a half minutes.
				remainingMillis = 10 * 60 * 1000 - millisIntoHour;
				// The first round pairs the first signed-up legion against the holder.
				leftRoom = commonSeigeCity.getAttackLegionNames()[0];
				
				if (Log.enable) {
					Log.i("seige_text", "占领军团为空？" + (commonSeigeCity.getOccupyingLegionName() == null));
				}
				
				// With no holding legion, the right side falls back to the map name found from the
				// city's required game step, the same text used for the unlock condition.
				if (!"".equals(commonSeigeCity.getOccupyingLegionName()) ) {
					rightRoom = commonSeigeCity.getOccupyingLegionName();
				} else {
					rightRoom = GameStepDefine
							.getCompletedMapName(commonSeigeCity
									.getSeigeCityRaw().getNeedGameStep() - 1000);
				}
			}
			// 20:10-20:25 第二场组队
			if (currentMinute >= 10 && currentMinute < 25) {
				// Time left until 20:25; at 20:12:00 millisIntoHour is 720000, so 1500000 - 720000
				// = 780000 ms, thirteen minutes.
				remainingMillis = 25 * 60 * 1000 - millisIntoHour;
				// The second round pairs the second signed-up legion against the holder.
				leftRoom = commonSeigeCity.getAttackLegionNames()[1];
				
				if (Log.enable) {
					Log.i("seige_text", "占领军团为空？" + (commonSeigeCity.getOccupyingLegionName() == null));
				}
				
				if (!"".equals(commonSeigeCity.getOccupyingLegionName()) ) {
					rightRoom = commonSeigeCity.getOccupyingLegionName();
				} else {
					rightRoom = GameStepDefine
							.getCompletedMapName(commonSeigeCity
									.getSeigeCityRaw().getNeedGameStep() - 1000);
				}
			}
		} else {
			remainingMillis = 0;
		}
		
		if (Log.enable) {
			Log.i("seige_count_time", "剩余时间" + (remainingMillis / 1000) + "秒");
		}

		// Positive only inside the two windows, so from minute 25 onward control falls to the
		// final else.
		if (remainingMillis > 0) {
			// 第二个报名军团存在
			if (commonSeigeCity.getAttackLegionLevels()[1] != -1) {
				// A filled second slot shows the countdown in both rounds; the substring drops the
				// first three characters of the formatted time.
				timeStr = Common.ReciprocalTime(remainingMillis);
				seige_city_state.setText(leftRoom + " VS " + rightRoom + "\t" + timeStr.substring(3, timeStr.length()));
				if (Log.enable) {
					Log.i("seige_count_time", "倒计时时间大于0");
				}
			}
			// 只有第一个报名军团
			else if (commonSeigeCity.getAttackLegionLevels()[0] != -1
					&& commonSeigeCity.getAttackLegionLevels()[1] == -1) {
				// With only the first slot filled, the countdown shows in the first round; in the
				// second round nobody is signed up, so the default text appears and ticking stops.
				// getGameTime reads the model clock again here instead of reusing currentHour and
				// currentMinute.
				if (getGameTime()[0] == 20 && getGameTime()[1] < 10) {
					timeStr = Common.ReciprocalTime(remainingMillis);
					seige_city_state.setText(leftRoom + " VS " + rightRoom + "\t" + timeStr.substring(3, timeStr.length()));
					if (Log.enable) {
						Log.i("seige_count_time", "倒计时时间大于0");
					}
				} else if (getGameTime()[0] == 20 && getGameTime()[1] >= 10 && getGameTime()[1] < 25){
					seige_city_state.setText("只有军团长或督军才能发起攻城战");
					GameMain.getInstance().removeTimeTickListener(this);
					if (Log.enable) {
						Log.i("seige_count_time", "该城没有军团报名");
					}
				}
			} else if (commonSeigeCity.getAttackLegionLevels()[0] == -1
					&& commonSeigeCity.getAttackLegionLevels()[1] == -1){
				// Both slots empty means no battle this hour, so ticking stops at once.
				seige_city_state.setText("只有军团长或督军才能发起攻城战");
				GameMain.getInstance().removeTimeTickListener(this);
				if (Log.enable) {
					Log.i("seige_count_time", "该城没有军团报名");
				}
			}
		} else {
			// Outside hour 20, or from 20:25, the panel returns to the default text and stops
			// ticking.
			seige_city_state.setText("只有军团长或督军才能发起攻城战");
			GameMain.getInstance().removeTimeTickListener(this);
			if (Log.enable) {
				Log.i("seige_count_time", "计时结束");
			}
		}

	}

	/**
	 * Click handlers come from outside through these setters, and each call replaces the listener
	 * the button had before.
	 */
	public void setEnterBtnOnClickListener(View.OnClickListener onClickListener) {
		seige_btn_enter.setOnClickListener(onClickListener);
	}

	public void setCloseBtnOnClickListener(View.OnClickListener onClickListener) {
		seige_btn_close.setOnClickListener(onClickListener);
	}

	/**
	 * Registers this view in GameMain's tick list; onTimeTick and onDetachedFromWindow are the
	 * places that remove it.
	 */
	public void countDown() {
		GameMain.getInstance().addTimeTickListener(this);
	}

	public void setHarvestBtnOnClickListener(
			View.OnClickListener onClickListener) {
		seige_btn_harvest.setOnClickListener(onClickListener);
	}

	public void setHelpBtnOnClickListener(View.OnClickListener onClickListener) {
		seige_btn_help.setOnClickListener(onClickListener);
	}

	/**
	 * 按钮状态更换
	 */
	public void changeBtn() {
		// 改变入场按钮的状态
		initEnterBtn();
		// 获取玩家军团名
		String leginName = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLegionName();

		// changeBtn adjusts only the attack button, after initEnterBtn has set the enter button;
		// outside hour 20, or with no legion, the attack button is left as previously set. A null
		// legion name becomes "" so the equals checks below cannot fail on it.
		if (leginName == null) {
			leginName = "";
		}
		// 当前时间为20点且已加入军团
		if (getServerTime()[0] == 20 && !("").equals(leginName)) {
			if (Log.enable) {
				Log.i("sigeDebug", "攻击-现在是晚上20点");
			}
			// 20:00-20:10 第一场组队时间
			if (getServerTime()[1] >= 0 && getServerTime()[1] < 10){
				if (Log.enable) {
					Log.i("sigeDebug", "攻击-现在是晚上20点10分之前");
				}
				// During 20:00–20:10, a legion that holds the city or fills the first slot has its
				// attack button hidden once that slot is taken, since initEnterBtn shows enter for
				// it then; if the slot is still empty, the button is left unchanged.
				if (leginName.equals(commonSeigeCity.getOccupyingLegionName())  ||
					leginName.equals(commonSeigeCity.getAttackLegionNames()[0])) {
					// 军团名对上了，具备打第一场资格
					if (Log.enable) {
						Log.i("sigeDebug", "攻击-现在是第一场组队时间，并且我的军团名跟占领名称或者第一个报名队伍名称相同，具备打第一场资格");
					}
					if (commonSeigeCity.getAttackLegionLevels()[0] != -1){
						// 第一场已有军团报名，攻击按钮不可见
						if (Log.enable) {
							Log.i("sigeDebug", "攻击-第一个报名队伍不为空，我军团可以打第一场，攻击按钮设为不可见");
						}
						seige_btn_attack.setEnabled(false);
						seige_btn_attack.setVisibility(View.GONE);
					}
				}else{
					// 军团名不相等
					if (Log.enable) {
						Log.i("sigeDebug", "攻击-现在是第一场组队时间，但是我的军团名跟占领名称或者第一个报名队伍名称不相同，不具备打第一场资格,我的军团"+leginName+",占领军团:"+commonSeigeCity.getOccupyingLegionName()+",第一个报名军团:"+commonSeigeCity.getAttackLegionNames()[0]);
					}
					// Legions that take no part in the first round keep the attack button.
					seige_btn_attack.setEnabled(true);
					seige_btn_attack.setVisibility(View.VISIBLE);
				}
			}else if(getServerTime()[1] >= 10 && getServerTime()[1] < 25){
				// 20:10-20:25 第二场组队时间
				if (Log.enable) {
					Log.i("sigeDebug", "攻击-现在是晚上20点25分之前");
				}
				// The same rule applies for 20:10–20:25 with the second slot, except that an empty
				// slot shows the attack button instead of leaving it as it was.
				if (leginName.equals(commonSeigeCity.getOccupyingLegionName()) ||
					leginName.equals(commonSeigeCity.getAttackLegionNames()[1])) {
					// 军团名对上了，具备打第二场资格
					if (Log.enable) {
						Log.i("sigeDebug", "攻击-现在是第二场组队时间，并且我的军团名跟占领名称或者第二个报名队伍名称相同，具备打第二场资格");
					}
					if (commonSeigeCity.getAttackLegionLevels()[1] != -1){
						if (Log.enable) {
							Log.i("sigeDebug", "攻击-第二个报名队伍不为空，我军团可以打第二场，攻击按钮设为不可见");
						}
						seige_btn_attack.setEnabled(false);
						seige_btn_attack.setVisibility(View.GONE);
					}else{
						if (Log.enable) {
							Log.i("sigeDebug", "攻击-第二个报名队伍为空，我军团不可以打第二场，攻击按钮设为可见");
						}
						seige_btn_attack.setEnabled(true);
						seige_btn_attack.setVisibility(View.VISIBLE);
					}
				}else{
					// 军团名不相等
					if (Log.enable) {
						Log.i("sigeDebug", "攻击-现在是第二场组队时间，但是我的军团名跟占领名称或者第二个报名队伍名称不相同，不具备打第二场资格,我的军团"+leginName+",占领军团:"+commonSeigeCity.getOccupyingLegionName()+",第二个报名军团:"+commonSeigeCity.getAttackLegionNames()[1]);
					}
					seige_btn_attack.setEnabled(true);
					seige_btn_attack.setVisibility(View.VISIBLE);
				}
			}
			else{
				// 现在是晚上20点25分之后
				if (Log.enable) {
					Log.i("sigeDebug", "攻击-超过20点25分了");
				}
				// From 20:25 to the end of the hour the attack button is shown to every legion
				// member.
				seige_btn_attack.setEnabled(true);
				seige_btn_attack.setVisibility(View.VISIBLE);
			}
		}

	}

	public SeigeCity getSeigeCity() {
		return commonSeigeCity;
	}

	/**
	 * 初始化入场按钮
	 */
	public void initEnterBtn() {
		// 自己军团名字
		String leginName = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLegionName();

		// Enter is shown only during hour 20, and only to a legion that takes part in the current
		// round once that round's slot is filled; every other path hides it.
		if (leginName == null) {
			leginName = "";
		}
		
		if (Log.enable) {
			Log.i("seigeDebug", "入场-当前自己军团的名字：" + leginName+"  "
					+ "判断军团有没报名成功"+ (commonSeigeCity.getAttackLegionNames()[0].equals(leginName)
							|| commonSeigeCity.getAttackLegionNames()[1].equals(leginName))
							+"第一个军团："+commonSeigeCity.getAttackLegionNames()[0]+" "+"第二个军团："+commonSeigeCity.getAttackLegionNames()[1] );
		}
		
		if (Log.enable) {
			Log.i("seigeDebug", "入场-当前时间" + getServerTime()[0] + "时"
					+ getServerTime()[1] + "分" + getServerTime()[2] + "秒");
		}
		// 当前时间为20点且已加入军团
		if (getServerTime()[0] == 20 && !("").equals(leginName)) {
			if (Log.enable) {
				Log.i("seigeDebug", "入场-现在是晚上20点");
			}

			// 自己军团的名称和第一场开战双方的名称都对不上
			if (!leginName.equals(commonSeigeCity.getOccupyingLegionName())  &&
				!leginName.equals(commonSeigeCity.getAttackLegionNames()[0])) {
				if (Log.enable) {
					Log.i("seigeDebug", "入场-我的军团和第一场战斗的2个队伍名称对不上！");
				}
				seige_btn_enter.setVisibility(View.GONE);
			} else {
				if (Log.enable) {
					Log.i("seigeDebug", "入场-我的军团是占领军团或者是第一个报名的军团");
				}
				// A holder or first-slot legion inside 20:00–20:10 with the first slot filled gets
				// enter, and the method returns at once, because the second-round check below
				// would otherwise hide the button for a first-slot legion that is not in the
				// second round.
				if (getServerTime()[1] >= 0 && getServerTime()[1] < 10 && commonSeigeCity.getAttackLegionLevels()[0] != -1) {
					if (Log.enable) {
						Log.i("seigeDebug", "入场-现在是20点10分之前并且第一场战斗会正常开始");
					}
					seige_btn_enter.setEnabled(true);
					seige_btn_enter.setVisibility(View.VISIBLE);
					if (Log.enable) {
						Log.i("seige_check", "入场-第一场组队我可以参加,就显示入场不显示攻击");
					}
					return;
				} else {
					if (Log.enable) {
						Log.i("seigeDebug", "入场-我的军团是占领的军团或者第一个报名的军团，但是现在不是8点10分之前或者第一场报名的人数为0，战斗不会开始");
					}
					// Hidden here, but the second-round check below may show it again, for example
					// for the holder at 20:15 with the second slot filled.
					seige_btn_enter.setVisibility(View.GONE);
				}
			}
			
			// 自己军团的名称和第二场开战双方的名称都对不上
			if (!leginName.equals(commonSeigeCity.getOccupyingLegionName())  &&
				!leginName.equals(commonSeigeCity.getAttackLegionNames()[1])) {
				if (Log.enable) {
					Log.i("seigeDebug", "入场-军团名称不等于第二场战斗双方的名称。我的军团名:"+leginName+",占领的军团名"+commonSeigeCity.getOccupyingLegionName()+",第二场报名的军团名："+commonSeigeCity.getAttackLegionNames()[1]);
				}
				seige_btn_enter.setEnabled(false);
				seige_btn_enter.setVisibility(View.GONE);
			} else {
				if (Log.enable) {
					Log.i("seige_check", "入场-第二场组队我可以参加,我的军团名跟占领的军团或者第二场报名的军团名一样;我的军团名:"+leginName+",占领的军团名"+commonSeigeCity.getOccupyingLegionName()+",第二场报名的军团名："+commonSeigeCity.getAttackLegionNames()[1]);
				}
				// A holder or second-slot legion inside 20:10–20:25 with the second slot filled
				// gets enter instead of attack; changeBtn then reaches the matching case and keeps
				// attack hidden as well.
				if (getServerTime()[1] >= 10 && getServerTime()[1] < 25 && commonSeigeCity.getAttackLegionLevels()[1] != -1) {
					// 军团名对上了，并且现在是第二场组队时间并且第二场会正常开打了
					if (Log.enable) {
						Log.i("seigeDebug", "入场-军团名对上了，并且现在是第二场组队时间并且第二场会正常开打了");
					}
					seige_btn_attack.setVisibility(View.GONE);
					seige_btn_enter.setEnabled(true);
					seige_btn_enter.setVisibility(View.VISIBLE);
				} 
				
			}
		} else {
			// 现在不是晚上20点
			if (Log.enable) {
				Log.i("seigeDebug", "入场-现在不是20点");
			}
			// Outside hour 20, or with no legion, enter is hidden whatever the slots hold.
			seige_btn_enter.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 检查是否符合发动攻城规则，符合时弹出二次确认框后发送攻城请求
	 */
	public void initAttackBtn(){
		// 获取游戏服务器当前时间
		long cuTime = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime();
		// 当前季节
		String season = gameSeason[Common.getGameSeason(cuTime)];
		// 自己军团名
		String leginName = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLegionName();
		// 没有加入军团
		if (leginName == null) {
			// Checks run in this order: member info, the ISDEBUG shortcut, sign-up deadlines for
			// legions already in a slot, office, legion level, game progress, then season and
			// hour. Only a press that passes all of them reaches the confirm dialog.
			leginName = "";
		}
		if(Log.enable){
			Log.i("selfMemberInfo","controller_selfMemberInfo=null?"+(selfMemberInfo == null));
		}
		if (selfMemberInfo == null) {
			ToastMgr.getInstance().showToast("只有军团长或督军才能发起攻城战");
		} else {
			// With ISDEBUG set, the request goes straight out with no rank, level, progress or
			// time checks and no dialog.
			if(ISDEBUG == true){
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(2801, new Object[]{
							commonSeigeCity.getRawId(), false
							}), 12801);
				return;
			}
			
			// 自己的军团是第二个报名的军团
			if (leginName.equals(commonSeigeCity.getAttackLegionNames()[1])) {
				// A second-slot legion pressing attack during the first round is told that sign-up
				// has closed, and the city data is requested again to refresh the buttons.
				if (getGameTime()[0] == 20 && getGameTime()[1] >= 0 && getGameTime()[1] < 10){
					ToastMgr.getInstance().showToast("已过报名时间");
					// 重新请求城池数据以刷新按钮状态
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(2800, new Object[]{
								commonSeigeCity.getRawId()
								}), 12800);
					return;
				}if (getGameTime()[0] == 20 && getGameTime()[1] >= 10 && getGameTime()[1] < 25){
					// 先请求城池数据，再判断我军团有没有攻城的资格
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(2800, new Object[]{
								commonSeigeCity.getRawId()
								}), 12800);
					// In the second round the refresh is sent, and since there is no return, the
					// checks below still run for this press.
					if(Log.enable){
						Log.i("seige_check","发消息更新界面了");
					}
				}
			// 如果当前军团有资格打第一场，但是已经过报名时间了
			} else if (leginName.equals(commonSeigeCity.getAttackLegionNames()[0])
					&& getGameTime()[0] == 20 && getGameTime()[1] >= 10 && getGameTime()[1] < 25){
				// A first-slot legion pressing attack during the second round is already too late
				// for its round.
				ToastMgr.getInstance().showToast("已过报名时间");
				// 重新请求城池数据以刷新按钮状态
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(2800, new Object[]{
							commonSeigeCity.getRawId()
							}), 12800);
				return;
			}
			// 1： 官职（军团长或督军）
			byte myLeginOffice = selfMemberInfo.getLegionOffice();

			// Only office values below 2 pass; 2 and above get the rank toast.
			if (myLeginOffice >= 2) {
				ToastMgr.getInstance().showToast("只有军团长或督军才能发起攻城战");
				if (Log.enable) {
					Log.i("checkAttackBtn", "myLeginOffice=" + myLeginOffice);
				}
			}
			// 2： 军团等级10
			else if (GameModel.getInstance().getModelDataRoot()
					.getLegionModelData().getJoinLegionInfo().getLevel() < 10) {
				ToastMgr.getInstance().showToast("10级以上军团才可发动对该城池的攻击");
				if (Log.enable) {
					Log.i("checkAttackBtn", "军团等级="
							+ GameModel.getInstance().getModelDataRoot()
									.getLegionModelData().getJoinLegionInfo()
									.getLevel());
				}
			}
			// 3： 玩家的游戏进度
			else if (GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getGameStep() < getSeigeCity()
					.getSeigeCityRaw().getNeedGameStep()) {
				// Progress is compared against the city's raw required step, while the toast names
				// the map for that step minus 1000, matching the unlock text set in
				// updateSeigeCityPanel.
				ToastMgr.getInstance().showToast(
						String.format(
								"请先击败%s",
								GameStepDefine
										.getCompletedMapName(getSeigeCity()
												.getSeigeCityRaw()
												.getNeedGameStep() - 1000)));
				if (Log.enable) {
					Log.i("checkAttackBtn",
							"当前玩家进度="
									+ GameModel.getInstance()
											.getModelDataRoot()
											.getPlayerInfoData().getGameStep());
				}
			}
			// 春夏秋 12:00-20:00 可发动攻击
			else if (!"冬".equals(season) && getGameTime()[0] >= 12
					&& getGameTime()[0] < 20) {
				// 确定提示窗口
				final MsgDialog dialog = MsgDialog.getInstance();
				// Reached only outside winter between 12:00 and 19:59; nothing is sent until the
				// dialog's confirm handler runs.
				dialog.setCancel("取消");
				dialog.setMessage("报名成功后，除了被其他军团挤掉资格将不可放弃，确定继续吗？");
				// The handler sends the same sign-up message as the ISDEBUG path, with the city id
				// and false, then closes the dialog.
				dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// 发起攻城请求
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(2801,
										new Object[] {
										commonSeigeCity.getRawId(), false }),
								12801);
						// 关闭确定框
						dialog.close();
					}
				});
				dialog.show();
			} else {
				// Winter, or any hour outside 12–19, ends here with the timing toast.
				ToastMgr.getInstance().showToast("春夏秋12:00—20:00才可发起攻击");
				if (Log.enable) {
					Log.i("checkAttackBtn", "当前游戏里面季节:" + season + " "
							+ getGameTime()[0] + "时" + getGameTime()[1] + "分"
							+ getGameTime()[2] + "秒");
				}
			}

		}
	}
	
	/**
	 * 获取游戏时间
	 * 
	 * @return 时，分，秒
	 */
	public int[] getGameTime() {
		// Same conversion as getServerTime, reading the model clock again on each call, but public
		// and with extra logging; initAttackBtn and onTimeTick use it, while changeBtn,
		// initEnterBtn and showTV use getServerTime.
		long cuTime = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime();

		SimpleDateFormat dateFormat = Common
				.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		dateFormat.setTimeZone(TimeZone.getTimeZone(UnionSet.TIMEZONE));
		Date date = Common.getDate(cuTime);
		String dateStr = dateFormat.format(date);
		// Offsets 11, 14 and 17 are where the hour, minute and second start in the 19-character
		// pattern; a different pattern would parse the wrong fields or throw.
		int gameHour = Integer.parseInt(dateStr.substring(11, 13));
		int gameMinute = Integer.parseInt(dateStr.substring(14, 16));
		int gameSecond = Integer.parseInt(dateStr.substring(17, 19));
		int[] gameTime = new int[3];
		gameTime[0] = gameHour;
		gameTime[1] = gameMinute;
		gameTime[2] = gameSecond;
		if (Log.enable) {
			Log.i("seige_game_time", gameHour + "时"
					+ gameMinute + "分" + gameSecond + "秒");
		}
		if (Log.enable) {
			Log.i("seige_count_time", "游戏时间:" + cuTime);
		}
		if (Log.enable) {
			Log.i("seige_count_time", "游戏时间:" + dateStr + "字符长度" + dateStr.length());
		}
		if (Log.enable) {
			Log.i("seige_count_time", "游戏时间" + dateStr.substring(11, 13)
					+ "时" + dateStr.substring(14, 16) + "分"
					+ dateStr.substring(17, 19) + "秒");
		}
		return gameTime;
	}

	public void setAttackBtnOnClickListener(
			View.OnClickListener attackBtnViewOnClickListener) {
		seige_btn_attack.setOnClickListener(attackBtnViewOnClickListener);
	}

	/**
	 * 显示攻占军团信息或征税信息，并设置征税按钮
	 */
	public void showTV() {
		// 获取游戏服务器当前时间
		long cuTime = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime();
		// 当前季节
		String season = gameSeason[Common.getGameSeason(cuTime)];
		// 自己军团名
		String leginName = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLegionName();
		// Splits on whether the player's legion holds the city: holders get tax information and a
		// working harvest button outside the battle window, while everyone else gets a grayed
		// icon, the attacker list and a refusal toast on click.
		if (Log.enable) {
			Log.i("seige_count_time", "showTv中selfMemberInfo是否为空" + (selfMemberInfo == null)+"军团名称："+leginName);
		}
		// 玩家军团占领该城池
		if (selfMemberInfo != null
				&& leginName.equals(commonSeigeCity.getOccupyingLegionName())) {
			// 20:00-20:25 军团战期间
			if (getServerTime()[0] == 20 && getServerTime()[1] >= 0 && getServerTime()[1] <= 25) {
				// Here the battle window runs from 20:00 to 20:25 with minute 25 included, so
				// holders see the attacker list and a gray harvest icon then.
				seige_btn_harvest.getDrawable()
						.setColorFilter(colorMatrixFilter);
				// 设置已发动攻城军团标签
				crops_attacking
						.setText((commonSeigeCity.getAttackLegionLevels()[0] == -1
								&& commonSeigeCity.getAttackLegionLevels()[1] == -1 ? ""
								: "已对该城池发动攻击的军团:"));
				// 设置第一个报名军团
				seige_attacking_first
						.setText((commonSeigeCity.getAttackLegionLevels()[0] == -1 ? ""
								: (commonSeigeCity.getAttackLegionNames()[0] + "("
										+ commonSeigeCity
												.getAttackLegionLevels()[0] + "级)")));
				// 设置第二个报名军团
				seige_attacking_second
						.setText((commonSeigeCity.getAttackLegionLevels()[1] == -1 ? ""
								: (commonSeigeCity.getAttackLegionNames()[1] + "("
										+ commonSeigeCity
												.getAttackLegionLevels()[1] + "级)")));
			} else {
				// Outside the battle window the icon's color is restored and the button enabled
				// before the tax count decides what is shown.
				seige_btn_harvest.getDrawable().setColorFilter(null);
				seige_btn_harvest.setEnabled(true);
				// A positive count replaces the attacker list with the remaining count and any
				// bonus text; Html.fromHtml turns the br into a line break.
				if (commonSeigeCity.getTaxNum() > 0) {
					// 隐藏已发动攻城军团标签
					crops_attacking.setText("");
					// 显示剩余征税次数
					seige_attacking_first.setText(Html.fromHtml(String
							.format("剩余征税次数：%1$s<br>%2$s",
									commonSeigeCity.getTaxNum(),
									getTaxNumMsg(commonSeigeCity.getTaxNum()))));
					seige_attacking_second.setText("");
				} else if (commonSeigeCity.getTaxNum() == 0) {
					// With zero taxes left the icon is grayed again; the attacker list shows when
					// any slot is filled, otherwise the count of 0.
					seige_btn_harvest.getDrawable().setColorFilter(
							colorMatrixFilter);
					if (commonSeigeCity.getAttackLegionLevels()[0] == -1
							&& commonSeigeCity.getAttackLegionLevels()[1] == -1) {
						// 隐藏已发动攻城军团标签
						crops_attacking.setText("");
						// 显示剩余征税次数
						seige_attacking_first.setText(Html.fromHtml(String
								.format("剩余征税次数：%1$s<br>%2$s",
										commonSeigeCity.getTaxNum(),
										getTaxNumMsg(commonSeigeCity
												.getTaxNum()))));
						seige_attacking_second.setText("");
					} else {
						// 设置已发动攻城军团标签
						crops_attacking
								.setText((commonSeigeCity
										.getAttackLegionLevels()[0] == -1
										&& commonSeigeCity
												.getAttackLegionLevels()[1] == -1 ? ""
										: "已对该城池发动攻击的军团:"));
						// 设置第一个报名军团
						seige_attacking_first
								.setText(commonSeigeCity
										.getAttackLegionLevels()[0] == -1 ? ""
										: String.format(
												"%1$s(%2$s级)",
												commonSeigeCity
														.getAttackLegionNames()[0],
												commonSeigeCity
														.getAttackLegionLevels()[0]));
						// 设置第二个报名军团
						seige_attacking_second
								.setText(commonSeigeCity
										.getAttackLegionLevels()[1] == -1 ? ""
										: String.format(
												"%1$s(%2$s级)",
												commonSeigeCity
														.getAttackLegionNames()[1],
												commonSeigeCity
														.getAttackLegionLevels()[1]));
					}
				} else {
					// 隐藏已发动攻城军团标签
					crops_attacking.setText("");
					// A negative count clears all three lines.
					seige_attacking_first.setText("");
					seige_attacking_second.setText("");
				}
			}

			// The listener checks the state when clicked rather than when shown, so it reads
			// commonSeigeCity as it stands at the press; each later showTV call installs a new
			// listener.
			seige_btn_harvest.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 判断次数
					if (commonSeigeCity.getTaxNum() == 0) {
						// The checks go from the tax count to the battle window to getTaxMaxNum,
						// and only a press that passes all three sends the request with the city
						// id.
						ToastMgr.getInstance().showToast("今日征税次数已用完");
					} else if (getServerTime()[0] == 20
							&& getServerTime()[1] >= 0 && getServerTime()[1] <= 25) {
						ToastMgr.getInstance()
								.showToast("20:00-20:25军团战期间无法征税");
					} else if (commonSeigeCity.getTaxMaxNum() < 0) {
						// A negative maximum is taken as failing the six-hour membership rule
						// named in the toast.
						ToastMgr.getInstance().showToast("攻城战前加入军团满6小时才可征税");
					} else {
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(
										2807,
										new Object[] { commonSeigeCity
												.getRawId() }),
								12807);

					}
				}
			});

		} else {// 非城池占有军团的其他玩家
			// Players of other legions, and holders while selfMemberInfo is null, get the gray
			// icon and a listener that only shows a toast.
			seige_btn_harvest.getDrawable().setColorFilter(colorMatrixFilter);
			// 设置已发动攻城军团标签
			crops_attacking
					.setText((commonSeigeCity.getAttackLegionLevels()[0] == -1
							&& commonSeigeCity.getAttackLegionLevels()[1] == -1 ? ""
							: "已对该城池发动攻击的军团:"));
			// 设置第一个报名军团
			seige_attacking_first
					.setText((commonSeigeCity.getAttackLegionLevels()[0] == -1 ? ""
							: (commonSeigeCity.getAttackLegionNames()[0]
									+ "("
									+ commonSeigeCity.getAttackLegionLevels()[0] + "级)")));
			// 设置第二个报名军团
			seige_attacking_second
					.setText((commonSeigeCity.getAttackLegionLevels()[1] == -1 ? ""
							: (commonSeigeCity.getAttackLegionNames()[1]
									+ "("
									+ commonSeigeCity.getAttackLegionLevels()[1] + "级)")));
			seige_btn_harvest.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ToastMgr.getInstance().showToast("该城池为其他军团占据，无法征税");
				}
			});
		}
	}

	/**
	 * 征税加成提示
	 * 
	 * @return 有加成时返回加成百分比文字，否则为空串
	 */
	private String getTaxNumMsg(int taxNum) {
		// The text depends only on GameSetting's srp: a positive value adds the percent from
		// Common.getPercent in parentheses, otherwise the empty string leaves nothing after the
		// br.
		String str = "";
		if (GameSetting.getInstance().getSrp() > 0) {
			str = "(征税金额已加"
					+ Common.getPercent(GameSetting.getInstance().getSrp())
					+ ")";
		}
		return str;
	}

}

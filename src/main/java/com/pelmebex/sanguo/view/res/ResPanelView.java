/*
 * Shows the detail panel for one resource plot (grid). setDetails reads the plot from a Bundle,
 * picks which action buttons to show, fills in the quality, output and owner rows and the info
 * sub-view, and may open a guide dialog. After inflation, setupViews finds the child views and
 * builds the occupy, reclaim and storm buttons, and then a ResPanelViewController is given this
 * view. While the view is attached, GameMain's time tick calls onTimeTick, which turns the occupy
 * and protection end times into hh:mm:ss countdowns, tip text and state text. Once the occupy time
 * has passed on a non-NPC plot, each tick requests the page again and clears the main window. The
 * fields filled by setDetails are shared state that the tick and the getters read.
 */
package com.pelmebex.sanguo.view.res;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.ArmyData;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.resource.ResDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;
import com.pelmebex.sanguo.view.union.UnionSet;

/**
 * Implements IResPanelView for its controller and TimeTickListener so GameMain can drive the
 * countdowns. Its view fields are filled by setupViews and its plot fields by setDetails.
 */
public class ResPanelView extends GameViewBase<IResPanelView> implements
		IResPanelView, TimeTickTask.TimeTickListener {

	private static final String TAG = ResPanelView.class.getSimpleName();

	private TextView tvFirstLabel = null; // 农场品质
	private TextView tvFirstValue = null;

	private TextView tvSecondLabel = null; // 占领时间
	private TextView tvSecondValue = null;

	private TextView tvOutputLabel = null; // 产量
	private TextView tvOutputValue = null;

	private TextView tvThirdLabel = null; // 占领
	private TextView tvThirdValue = null;

	private TextView tvStateLabel = null; // 状态
	private TextView tvStateValue = null;

	private RelativeLayout layResInfo = null;
	private LinearLayout layButtons = null;
	private Button btnTip = null;

	private ImageButton _btnOccupyFarm = null;
	private ImageButton _btnReclaim = null;
	private ImageButton _btnStorm = null;
	
	/**
	 * Refreshed from the resource model on every addButton call. It picks the gold cost shown
	 * under the storm button and is the value getStormNum returns.
	 */
	private int stormNum=0;//兵团战击次数
	private boolean isStorm = true;//是否是兵团战击
	private PlayerInfoData _player = null;

	private ResView _resView = null;
	private ResInfoView _resInfoView = null;
	
	/**
	 * isco is the withdrawal flag from the "co" key; while it is true, the owner never gets the
	 * reclaim button.
	 */
	private int giveUpNums;
	private boolean isco;//是否撤军
	
	private boolean isRushHarvest = false;
	private int outputType;
	/**
	 * Occupation end in server time, -1 until setDetails runs. onTimeTick counts down occupyTime
	 * minus the current server time.
	 */
	private long occupyTime = -1; // 占领时间
	private int _gridId;
	private int _cityId;// 城市id
	
	private int _pageId;
	/**
	 * portectTime comes from the "pt" key and protectTime from the "protectTime" key. portectTime
	 * decides storm versus occupy, the scene-0 reclaim window and the state text. protectTime only
	 * gates the reclaim button outside scene 0.
	 */
	private long portectTime = 0;
	private long protectTime;
	/**
	 * 自己的编号
	 */
	private int _currentPlayerId;
	/**
	 * 归属玩家id
	 */
	private int _playerId;
	private String _nickName;
	/**
	 * Scene 0 has its own button rules, quality table and always-normal state text; showGirlGuide
	 * sends requests only for scenes 3 and 4.
	 */
	private int currentSceneId = -1;// 当前场景id
	private String tipsText;//提示文字
	/**
	 * Owner text as HTML: an underlined nickname with the level, or a fixed label when there is no
	 * nickname. It is rendered through Html.fromHtml.
	 */
	private String occupyText = "";// 占领方显示文字
	private String outputText = "";
	private short _level;
	/* 是否是NPC */
	private boolean isNPC;

	/**
	 * Set to saturation 0 in setupViews and wrapped in colorMatrixFilter, which draws colours as
	 * greyscale.
	 */
	private ColorMatrix colorMatrix = new ColorMatrix();
	private ColorMatrixColorFilter colorMatrixFilter = null;

	public ResPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// setupViews runs first so that the text views, layouts and the three buttons exist before
		// the controller receives this view.
		setupViews();
		setController(new ResPanelViewController(this));
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregistering the tick stops a detached panel from updating its text and sending refresh
		// requests; onAttachedToWindow registers it again.
		GameMain.getInstance().removeTimeTickListener(this);
		this.removeAllViews();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void setDetails(Bundle bundle) {
		// The logged-in player's id is compared with _playerId. A _playerId of 0 is treated as a
		// free plot, one equal to _currentPlayerId as the player's own plot, and any other value
		// as another player's plot.
		_player = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData();
		_currentPlayerId = _player.getPlayerId();

		// Bundle returns 0 or false for absent keys, so a bundle without "playerId" is handled as
		// a free plot.
		outputType = bundle.getInt("ot");
		_gridId = bundle.getInt("gridId");// 网格编号
		_cityId = bundle.getInt("cityId");// 城市id
		_pageId = bundle.getInt("pageId");/* 页码 */;

		portectTime = bundle.getLong("pt");/* 保护时间结束 */
		protectTime = bundle.getLong("protectTime");
		/* 归属昵称 */
		_nickName = bundle.getString("nickName");
		occupyTime = bundle.getLong("occupyTime");/* 占领时间 */
		isRushHarvest = bundle.getBoolean("isRushHarvest");/* 是否抢收 */
		currentSceneId = bundle.getInt("currentSceneId");

		isNPC = bundle.getBoolean("isNPC");
		_level = bundle.getShort("level");
		_playerId = bundle.getInt("playerId");
		// 是否撤军
		isco = bundle.getBoolean("co");
		giveUpNums = bundle.getInt("giveUpNums");
		if (Log.enable) {
			Log.d(TAG, "玩家名称[" + _nickName + "]," + "玩家等级[" + _level + "],"
					+ "旗帜名称[" + "" + "]," + "是否抢收[" + isRushHarvest + "]," + "网格编号["
					+ _gridId + "]" + "占领者id[" + _playerId + "]" + "玩家id["
					+ _currentPlayerId + "]" + "是否NPC[" + isNPC + "]");
		}

		// Each added button carries the whole bundle as its tag. A free plot gets only the occupy
		// button, with the time, output and state rows hidden. In scene 0 the owner gets reclaim
		// only while server time minus portectTime is under 10*60 and isco is false. Example:
		// server time 5000 and pt 4500 give 500 < 600, so reclaim shows.
		if (currentSceneId == 0) {
			if (_playerId == 0) {
				/* 可以占领 */
				setVisivib(View.INVISIBLE);
				_btnOccupyFarm.setTag(bundle);
				addButton(_btnOccupyFarm);
			} else {
				if (_playerId == _currentPlayerId) {// 属于我的
					if (GameModel
							.getInstance()
							.getModelDataRoot()
							.getGameInfoModelData().getCurrentServerTime() - portectTime < 10 * 60
							&& isco == false) {
						_btnReclaim.setTag(bundle);
						addButton(_btnReclaim);
					}

					setVisivib(View.VISIBLE);

				} else {// 属于别人的
					setVisivib(View.VISIBLE);
					// 别人的农田：占领按钮置灰
					_btnOccupyFarm.setTag(bundle);
					addButton(_btnOccupyFarm);
					// Another player's plot in scene 0 still gets the occupy button, tagged, but
					// drawn greyscale because saturation 0 removes all colour.
					ColorMatrix matrix = new ColorMatrix();  
				    matrix.setSaturation(0); //饱和度为零的话，全灰  
				    ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(matrix);  
				    _btnOccupyFarm.setColorFilter(grayColorFilter);
				    isStorm = false;
				}
			}
		} else {
			// Outside scene 0 the owner's reclaim window uses protectTime instead of pt. Another
			// player's plot shows storm while portectTime is still in the future and occupy once
			// it has passed.
			if (_playerId == 0) {
				/* 可以占领 */
				setVisivib(View.INVISIBLE);
				_btnOccupyFarm.setTag(bundle);
				addButton(_btnOccupyFarm);
			} else {

				if (_playerId == _currentPlayerId) {// 属于我的
					if (GameModel
							.getInstance()
							.getModelDataRoot()
							.getGameInfoModelData().getCurrentServerTime()
							- protectTime < 10 * 60) {
						if (!isRushHarvest) {
						}
						if (isco == false) {
							_btnReclaim.setTag(bundle);
							addButton(_btnReclaim);
						}
					}

					setVisivib(View.VISIBLE);

				} else {// 属于别人的
					setVisivib(View.VISIBLE);
					// 保护时间未结束则战击，否则占领
					if ((portectTime
							- GameModel.getInstance().getModelDataRoot()
									.getGameInfoModelData()
									.getCurrentServerTime() > 0)) {
						_btnStorm.setTag(bundle);
						addButton(_btnStorm);
					} else {
						_btnOccupyFarm.setTag(bundle);
						addButton(_btnOccupyFarm);
					}
				}

			}

		}
		if (_nickName != null && !"".equals(_nickName)) {
			occupyText += String.format("<u>%1$s</u> Lv %2$s", _nickName,
					bundle.getShort("level"));
		} else {
			int cityRawId = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getCurrentCityRawId();
			if (currentSceneId == 3) {
				ResDefine.getFarmResNpcId(cityRawId);
			} else if (currentSceneId == 4) {
				ResDefine.getSilverMineResNpcId(cityRawId);
			}

			ArmyData data = AssetsFileLoader.getInstance().loadFromJsonFile(
					ArmyData.class, "common/res/resNpc_2.json");
			// Without a nickname, the owner row shows a fixed label.
			occupyText = "地方势力";
		}

		// A fresh info sub-view is inflated with no parent and filled from the same bundle.
		// layResInfo is emptied before it is added, so repeated calls do not stack info views.
		_resInfoView = (ResInfoView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.res_info, null);
		_resInfoView.setResInfoView(bundle);
		// This writes into the caller's bundle, which is also the tag of any button added above,
		// so those tags see isResize as false too.
		bundle.putBoolean("isResize", false);
		_resInfoView.updateBg(bundle);
		layResInfo.removeAllViews();
		layResInfo.addView(_resInfoView);

		tvFirstLabel.setText(getContext().getString(R.string.res_FarmRate));
		tvSecondLabel.setText(getContext().getString(R.string.res_OccupyTime));
		tvThirdLabel.setText(getContext().getString(R.string.res_Occupy));
		tvOutputLabel.setText(getContext().getString(R.string.res_Output));
		tvStateLabel.setText(getContext().getString(R.string.res_State));
		Log.i(TAG, "currentSceneId___" + currentSceneId + "_____pageId____"
				+ _gridId + "_____gridId____" + _gridId);
		// 按场景、页码和网格编号决定品质
		if (currentSceneId == 0) {
			if (_pageId == 0) {
				if (_gridId < 6) {
					tvFirstValue.setText(getFarmQuality(4));
				} else {
					tvFirstValue.setText(getFarmQuality(3));
				}
			} else {
				if (_gridId < 6) {
					tvFirstValue.setText(getFarmQuality(2));
				} else {
					tvFirstValue.setText(getFarmQuality(1));
				}
			}
		} else {
			if (_pageId == 0) {
				if (_gridId < 2) {
					tvFirstValue.setText(getFarmQuality(7));
				} else if (_gridId < 6) {
					tvFirstValue.setText(getFarmQuality(6));
				} else if (_gridId < 10) {
					tvFirstValue.setText(getFarmQuality(5));
				} else {
					tvFirstValue.setText(getFarmQuality(4));
				}
			} else {
				if (_gridId < 6) {
					tvFirstValue.setText(getFarmQuality(4));
				} else {
					tvFirstValue.setText(getFarmQuality(3));
				}
			}
		}

		tvOutputValue.setText(RewardType.getRewardInfoByTypeAnd(outputType));/* 产量 */
		tvThirdValue.setText(Html.fromHtml(occupyText));/* 设置占领方 */
		// On the player's own plot, onTimeTick overwrites this tip while occupy time remains.
		btnTip.setText(tipsText);
		if (_nickName != null && !"".equals(_nickName)) {
			// Only a named owner gets a click handler. It sends request 407 with the nickname,
			// passing 10403 to sendMsgToServerCheckWaiting.
			tvThirdValue.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (_nickName != null && !"".equals(_nickName)) {
						if (Log.enable) {
							Log.i("isRushHarvest", isRushHarvest + "");
						}
					}
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(
									407, _nickName),
							10403);
				}
			});
		}

		// 新手指导
		showGirlGuide();
	}

	@Override
	public void setResView(ResView view) {
		_resView = view;
	}

	@Override
	public ResView getResView() {
		return _resView;
	}

	@Override
	public int getCurrentSceneId() {
		return currentSceneId;
	}

	@Override
	public int getGridId() {
		return _gridId;
	}

	@Override
	public int getPageId() {
		return _pageId;
	}

	/**
	 * Controller hooks: occupy goes to the occupy button, the mine-occupy hook to the storm button
	 * and the mine give-up hook to the reclaim button. The farm give-up, add-occupy and rush hooks
	 * have empty bodies, so listeners passed to them are dropped.
	 */
	@Override
	public void setOccupyFarmButtonOnClickListener(OnClickListener listener) {
		_btnOccupyFarm.setOnClickListener(listener);
	}

	@Override
	public void setAddOccupyFarmButtonOnClickListener(OnClickListener listener) {
	}

	@Override
	public void setOccupyMineButtonOnClickListener(OnClickListener listener) {
		_btnStorm.setOnClickListener(listener);

	}

	@Override
	public void setGiveUpFarmButtonOnClickListener(OnClickListener listener) {
	}

	@Override
	public void setGiveUpMineButtonOnClickListener(OnClickListener listener) {
		_btnReclaim.setOnClickListener(listener);

	}

	@Override
	public void setRushFarmButtonOnClickListener(OnClickListener listener) {
	}

	@Override
	public void setRushMineButtonOnClickListener(OnClickListener listener) {
	}

	/**
	 * Wraps the button in a vertical LinearLayout with a caption below it and appends that column
	 * to layButtons; only the storm button gets a visible caption.
	 */
	@Override
	public void addButton(ImageButton button) {
		//紧贴按钮下面的文字
		LinearLayout layout=new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(33);
		TextView textView=new TextView(getContext());
		stormNum=GameModel.getInstance().getModelDataRoot().getResModelData().getFarm_storm_num();
		if (button == _btnStorm) {//兵团战击
			String money="";
			// Cost tiers by stormNum: 0 to 2 gives 50, 3 gives 100, 4 gives 200, 5 gives 300, 6
			// gives 400, and 7 or more gives 500. Example: stormNum 4 fails <3 and <4 and passes
			// <5, so the caption reads 200.
			if (stormNum < 3) {
				money = String.format("%1d金币", 50);
			} else if (stormNum < 4) {
				money = String.format("%1d金币", 100);
			} else if (stormNum < 5) {
				money = String.format("%1d金币", 200);
			} else if (stormNum < 6) {
				money = String.format("%1d金币", 300);
			} else if (stormNum < 7) {
				money = String.format("%1d金币", 400);
			} else {
				money = String.format("%1d金币", 500);
			}
			Log.e("resdebug", stormNum+"_____"+money);
			textView.setText(money);
			textView.setTextColor(Color.parseColor("#fdab59"));
			textView.setTextSize(10);
		}else {
			// A GONE caption takes no space, so non-storm columns hold only the button.
			textView.setVisibility(View.GONE);
		}
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params);
		// The button must be added before its layout params are read below. LinearLayout.addView
		// without params assigns LinearLayout.LayoutParams, which the casts rely on.
		layout.addView(button);
		layout.addView(textView);
		layButtons.addView(layout);
		
		Log.i("resdebug","无冕");
		// 非高分辨率，战击按钮的宽度设为90dip。
		if (!ClientConfig.isHightDpi()) {
			LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) button
					.getLayoutParams();
			if (button == _btnStorm) {//兵团战击
				ll.width = ClientConfig.dip2px(90);
				Log.i("resdebug","无冕之王1");
			} 
		}
		// 高清模式下，按钮为57dip宽，57dip高
		if (ClientConfig.isHighDefinitionMode()) {
			LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) button
					.getLayoutParams();
			ll.width = ClientConfig.dip2px(57);
			ll.height = ClientConfig.dip2px(57);
		}
	}

	@Override
	public void onTimeTick(long currentServerTime) {

		/*
		 * 占领时间
		 */
		long timeRemaining = occupyTime - currentServerTime;
		if (timeRemaining >= 0) {
			timeRemaining = timeRemaining * 1000;
			long timeTmp;
			long time_day;
			long time_hour;
			long time_minute;
			long time_second;
			timeTmp = 24 * 60 * 60 * 1000;
			time_day = timeRemaining / timeTmp;
			timeTmp = 60 * 60 * 1000;
			time_hour = timeRemaining / timeTmp - time_day * 24;
			timeTmp = 60 * 1000;
			time_minute = timeRemaining / timeTmp - time_day * 24 * 60
					- time_hour * 60;
			time_second = timeRemaining / 1000 - time_day * 24 * 60 * 60
					- time_hour * 60 * 60 - time_minute * 60;

			String string_hour = "";
			String string_minute = "";
			String string_second = "";

			// Values under 10 get a leading zero. Hours stay within 0 to 23 once the day part is
			// removed, so every field has two digits.
			if (time_hour < 10) {
				string_hour = "0" + time_hour;
			} else {
				string_hour = String.valueOf(time_hour);
			}

			if (time_minute < 10) {
				string_minute = "0" + time_minute;
			} else {
				string_minute = String.valueOf(time_minute);
			}

			if (time_second < 10) {
				string_second = "0" + time_second;
			} else {
				string_second = String.valueOf(time_second);
			}

			String str = "";

			// On the player's own plot the tip follows the time left. Up to 13,800,000 ms (3 h 50
			// min) without rush harvest shows the over-rush-time tip, and above it the can-rush
			// tip; equality takes the first branch. Rush harvest shows the rush status. Other
			// owners only see the countdown while it is above zero.
			if (_playerId == _currentPlayerId) {// 自己的领地
				if (occupyTime <= 0) {
					str = "";
				} else if (timeRemaining <= 13800000 && isRushHarvest == false) {
					// 第二阶段
					str = string_hour + ":" + string_minute + ":" + string_second;
					btnTip.setText(getResources().getString(R.string.res_Info_OverRushTime));
				} else if (timeRemaining >= 13800000 && isRushHarvest == false) {
					// 第一阶段
					str = string_hour + ":" + string_minute + ":" + string_second;
					btnTip.setText(getResources().getString(R.string.res_Info_CanRush));
				} else if (isRushHarvest == true) {
					// 第三阶段
					str = string_hour + ":" + string_minute + ":" + string_second;
					btnTip.setText(getResources().getString(R.string.res_status_rush));
				}
				tvSecondValue.setText(str);
			} else if (timeRemaining > 0) {
				str = string_hour + ":" + string_minute + ":" + string_second;
				tvSecondValue.setText(str);
			}
		} else if (occupyTime <= currentServerTime) {
			if(!isNPC){

				if (currentSceneId == 0) {
					GameMain
							.getInstance()
							.sendMsgToServer(
									ProtocolDefine.makeProtocolMsg(
											1200,
											_pageId),
									11200);
					Log.i("resdebug", _pageId+"___");
				} else{
					GameMain
					.getInstance()
					.sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(
									1204,
									currentSceneId,_pageId),
							11200);
					Log.i("resdebug", currentSceneId+"___"+_pageId);
				}
				
				GameMain.getInstance().getGameStage().setMainWindow(null, false);

			}
		}

		// The same breakdown is applied to the protection end from the "pt" key; this countdown
		// appears only in the state text.
		long timeRemaining_res = portectTime - currentServerTime;
		if (timeRemaining_res >= 0) {
			timeRemaining_res = timeRemaining_res * 1000;
			long timeTmp;
			long time_day;
			long time_hour;
			long time_minute;
			long time_second;
			timeTmp = 24 * 60 * 60 * 1000;
			time_day = timeRemaining_res / timeTmp;
			timeTmp = 60 * 60 * 1000;
			time_hour = timeRemaining_res / timeTmp - time_day * 24;
			timeTmp = 60 * 1000;
			time_minute = timeRemaining_res / timeTmp - time_day * 24 * 60
					- time_hour * 60;
			time_second = timeRemaining_res / 1000 - time_day * 24 * 60 * 60
					- time_hour * 60 * 60 - time_minute * 60;

			String string_hour = "";
			String string_minute = "";
			String string_second = "";

			if (time_hour < 10) {
				string_hour = "0" + time_hour;
			} else {
				string_hour = String.valueOf(time_hour);
			}

			if (time_minute < 10) {
				string_minute = "0" + time_minute;
			} else {
				string_minute = String.valueOf(time_minute);
			}

			if (time_second < 10) {
				string_second = "0" + time_second;
			} else {
				string_second = String.valueOf(time_second);
			}

			String str = "";

			// Every branch builds the same hh:mm:ss text. Only occupyTime <= 0 on the player's own
			// plot, or a remainder of exactly zero on another player's plot, leaves it empty.
			if (_playerId == _currentPlayerId) {
				if (occupyTime <= 0) {
					str = "";
				} else if (timeRemaining_res <= 13800000 && isRushHarvest == false) {
					// 第二阶段
					str = string_hour + ":" + string_minute + ":" + string_second;
				} else if (timeRemaining_res >= 13800000 && isRushHarvest == false) {
					// 第一阶段
					str = string_hour + ":" + string_minute + ":" + string_second;
				} else if (isRushHarvest == true) {
					// 第三阶段
					str = string_hour + ":" + string_minute + ":" + string_second;
				}
			} else if (timeRemaining_res > 0) {
				str = string_hour + ":" + string_minute + ":" + string_second;
			}
			// State text: scene 0 is always normal. Elsewhere, rush harvest comes first, then
			// protection with the countdown while portectTime is after the model's server time,
			// else normal. That check reads the model's time, not the tick argument.
			if (currentSceneId == 0) {
				tvStateValue.setText("普通");
			} else {
				if (isRushHarvest) {
					tvStateValue.setText("抢收(产量抢收加成)");
				} else {
					if (portectTime > GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime()) {
						tvStateValue.setText(String.format("保护(产量保护加成)\n %1s", str));
					} else {
						tvStateValue.setText("普通");
					}
				}
			}
		} else {
			if (currentSceneId == 0) {
				tvStateValue.setText("普通");
			} else {
				if (isRushHarvest) {
					tvStateValue.setText("抢收(产量抢收加成)");
				} else {
					if (portectTime > GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime()) {
						tvStateValue.setText(String.format("保护(产量保护加成)\n %1s", ""));
					} else {
						tvStateValue.setText("普通");
					}
				}
			}
		}
	}

	/**
	 * Looks up the child views in the inflated layout and builds the three action buttons in code
	 * with ids 1, 7 and 8, so it can only run after inflation has finished.
	 */
	private void setupViews() {
		tvFirstLabel = (TextView) findViewById(R.id.resPanel_tvFirstLabel);
		tvFirstValue = (TextView) findViewById(R.id.resPanel_tvFirstValue);
		tvSecondLabel = (TextView) findViewById(R.id.resPanel_tvSecondLabel);
		tvSecondValue = (TextView) findViewById(R.id.resPanel_tvSecondValue);
		
		tvThirdLabel = (TextView) findViewById(R.id.resPanel_tvThirdLabel);
		tvThirdValue = (TextView) findViewById(R.id.resPanel_tvThirdValue);

		tvOutputLabel = (TextView) findViewById(R.id.resPanel_tvOutputLabel);
		tvOutputValue = (TextView) findViewById(R.id.resPanel_tvOutputValue);
		
		tvStateLabel = (TextView) findViewById(R.id.resPanel_tvStateLabel);
		tvStateValue = (TextView) findViewById(R.id.resPanel_tvStateValue);
		layResInfo = (RelativeLayout) findViewById(R.id.resPanel_layResInfo);
		layButtons = (LinearLayout) findViewById(R.id.resPanel_layButtons);
		btnTip = (Button) findViewById(R.id.res_ivTip);

		_btnOccupyFarm = createButton(1);
		_btnReclaim = createButton(7);
		_btnStorm = createButton(8);

		// Greyscale filter kept in a field; setDetails builds its own saturation-0 matrix for the
		// greyed occupy button.
		colorMatrix.setSaturation(0);
		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);

		// With UnionSet.isVietnamVersion set, all ten label and value views get one size: 12sp in
		// high definition mode, or 16 raw pixels otherwise.
		if (UnionSet.isVietnamVersion) {
			if (ClientConfig.isHighDefinitionMode()) {
				tvFirstLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				tvFirstValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				tvSecondLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				tvSecondValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				tvThirdLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				tvThirdValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				tvOutputLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				tvOutputValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				tvStateLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				tvStateValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			} else {
				tvFirstLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
				tvFirstValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
				tvSecondLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
				tvSecondValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
				tvThirdLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
				tvThirdValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
				tvOutputLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
				tvOutputValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
				tvStateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
				tvStateValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
			}
		}

	}

	/**
	 * Builds an ImageButton whose id equals the type and whose background is the matching
	 * drawable, stretched with FIT_XY. Types 1, 3, 7 and 8 are handled; any other value returns a
	 * bare button with no id or background.
	 */
	private ImageButton createButton(int btnType) {
		ImageButton imageButton = new ImageButton(getContext());
		switch (btnType) {
		case 1: {
			imageButton.setId(1);
			imageButton.setBackgroundResource(R.drawable.btn_occupy);
			imageButton.setScaleType(ImageView.ScaleType.FIT_XY);

		}
			break;
		case 3: {
			imageButton.setId(3);
			imageButton.setBackgroundResource(R.drawable.btn_abandon);
			imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
		}
			break;
		case 7: {
			imageButton.setId(7);
			imageButton.setBackgroundResource(R.drawable.btn_reclaim);
			imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
		}
			break;
			//兵团战击
		case 8: {
			imageButton.setId(8);
			imageButton.setBackgroundResource(R.drawable.btn_storm);
			imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
		}
			break;
		default:
			break;
		}

		return imageButton;
	}

	

	/**
	 * 隐藏或显示占领时间、产量和状态字段
	 * 
	 * @param visibility
	 */
	public void setVisivib(int visibility) {
		// The quality and owner rows are never touched here. INVISIBLE keeps the hidden rows'
		// space in the layout, whereas GONE would collapse it.
		tvSecondLabel.setVisibility(visibility);
		tvSecondValue.setVisibility(visibility);

		tvOutputLabel.setVisibility(visibility);
		tvOutputValue.setVisibility(visibility);
		tvStateLabel.setVisibility(visibility);
		tvStateValue.setVisibility(visibility);
	}

	public void showGirlGuide() {
		int playerLev = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLevel();
		// Players at level 31 or above never get the guide.
		if (playerLev >= 31) {
			return;
		}
		boolean hasPerson = false;

		int myPlayerId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getPlayerId();

		// The preference key joins the connected server id, the scene and the player id, so the
		// guide is tracked per server, scene and player.
		String key = ServerInfo.connectedServerInfo.getId()
				+ "_showgirl_hasperson_res_guide_" + currentSceneId + "_"
				+ myPlayerId;
		// 是否显示过女将指导
		if (!hasPerson || PreferenceManager.getInstance().contains(key)
				|| _playerId == myPlayerId) {
			return;
		}
		String types = "农田";
		String msg = String
				.format("主公，这块%1$s<font color='#ff4115'>已被其他玩家占领</font>了，必须<font color='#ff4115'>先击败占领这片%2$s的玩家才能夺下</font>哟。确定要<font color='#ff4115'>攻击这片%3$s</font>么？",
						types, types, types);
		String confirmBtnName = String.format("攻击%s", types);
		final MsgShowGirlDialog dialog = new MsgShowGirlDialog(getContext());

		dialog.setMessage(msg);
		dialog.setCancel("饶过它了").setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.close();
					}
				});
		dialog.setConfirm(confirmBtnName).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.close();

						if (currentSceneId == 3) {
							GameMain
									.getInstance()
									.sendMsgToServerCheckWaiting(
											ProtocolDefine.makeProtocolMsg(
													1201,
													_gridId, true),
											-506);
						} else if (currentSceneId == 4) {
							GameMain
									.getInstance()
									.sendMsgToServerCheckWaiting(
											ProtocolDefine.makeProtocolMsg(
													1205,
													_pageId, _gridId, true),
											-506);
						}
					}
				});
		dialog.show();
		// 记录到缓存中，不再提示
		SharedPreferences.Editor ed = PreferenceManager.getInstance().edit();
		ed.putString(key, key);
		ed.commit();
	} 

	/**
	 * Maps a quality index to its label. Index 0 is the empty string, and only 0 to 7 are valid;
	 * any other index throws ArrayIndexOutOfBoundsException. setDetails only passes 1 to 7.
	 */
	public String getFarmQuality(int i) {
		String[] s = { "", "五品", "四品", "三品", "二品", "一品", "极品", "神品" };
		return s[i];
	}

	@Override
	public int getCityId() {
		return _cityId;
	}
	
	@Override
	public int getOutputType() {
		return outputType;
	}
	
	/**
	 * Returns the short level from the bundle, widened to int.
	 */
	@Override
	public int getLeverl() {
		return _level;
	}
	
	@Override
	public boolean getIsRush() {
		return isRushHarvest;
	}

	@Override
	public boolean getIsco() {
		return isco;
	}

	/**
	 * Logs and stores the count, overriding the value read from the "giveUpNums" key in
	 * setDetails; getGiveUpNums logs again on every read.
	 */
	public void setGiveUpNums(int giveUpNums) {
		Log.i("ResPanelView", "giveUpNums_set_____"+giveUpNums);
		this.giveUpNums = giveUpNums;
	}
	@Override
	public int getGiveUpNums() {
		Log.i("ResPanelView", "giveUpNums_____"+giveUpNums);
		return this.giveUpNums;
	}

	/**
	 * Returns the count read by the latest addButton call, or 0 before any button has been added.
	 */
	@Override
	public int getStormNum() {
		return stormNum;
	}
}

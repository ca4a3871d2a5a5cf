/*
 * Chat panel that switches between a collapsed bar, a small preview of recent lines and a full
 * chat window, sends typed text, voice, shares and team invites to the server, and renders
 * incoming lines as clickable rows. Typed text goes through addMsgToChatBoard, which applies the
 * channel's receive flag, the private-target rule and the per-channel send interval before sending
 * protocol 300. The share methods encode their kind by adding a fixed base to the selected channel
 * id. Incoming lines arrive through ReceiveChatFromServer, which builds a full-window row and a
 * preview row, picks click handlers from the names found in the text, and reopens the preview from
 * the collapsed state. Shared state includes areaSelectId, Targetnickname, currentType, chatState
 * and per-channel booleans in SharedPreferences keyed by channel id; onFinishInflate must run
 * before the view-touching methods, since all view fields are looked up there.
 */
package com.pelmebex.sanguo.view.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.FaceText;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.badge.Badge;
import com.pelmebex.sanguo.model.badge.BadgeRelativeModelData;
import com.pelmebex.sanguo.model.common.IntegerArrayList;
import com.pelmebex.sanguo.model.crossServerTeam.FormTeamMemberModelData;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.general.GeneralInfoForShow;
import com.pelmebex.sanguo.model.general.GeneralRawInfoForShow;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.WarpathMapRawDataMgr;
import com.pelmebex.sanguo.rawdata.client.ChatAreaDefine;
import com.pelmebex.sanguo.rawdata.common.WarpathArmyRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.achievement.achievementTips.AchievementTipsView;
import com.pelmebex.sanguo.view.chat.recorderitem.ChatRecorderVoiceInfoItemImageView;
import com.pelmebex.sanguo.view.chat.recordervoice.RecorderVoiceView;
import com.pelmebex.sanguo.view.common.IComfirmClickListener;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.PathTextOnClick;
import com.pelmebex.sanguo.view.common.ScrollView;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.crossServerTeam.CrossServerTeamUtil;
import com.pelmebex.sanguo.view.friends.FriendCommon;
import com.pelmebex.sanguo.view.kindomFight.KindomFightConstant;
import com.pelmebex.sanguo.view.union.UnionSet;
import com.pelmebex.sanguo.view.warpath.WarpathUtils;
import com.pelmebex.sanguo.view.warpath.embattle.ChatFormationModle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天界面
 */
public class ChatView extends GameViewBase<IChatView> implements IChatView {

	/**
	 * Serves both as the longest message addMsgToChatBoard accepts and as the row count in the
	 * full list past which MAX_DEL_COUNT of the oldest rows are dropped.
	 */
	private final int MAX_FULL_COUNT = 50;
	/**
	 * Rows removed at once when the full list grows past MAX_FULL_COUNT, so right after a trim it
	 * holds 41 rows (51 minus 10).
	 */
	private final int MAX_DEL_COUNT = 10;
	/**
	 * Number of newest rows kept in chatSimpleList; older rows are removed right after each add.
	 */
	private final int MAX_SIMPLE_COUNT = 2;
	private final int MAX_SIMPLE_LENG = 15;
	// ===========================定义全域变数====================================
	private LinearLayout packLayout = null; // 收缩聊天框
	private LinearLayout intrLayout = null; // 进入游戏后看到的小窗口
	private FrameLayout fullLayout = null; // 完全打开后的聊天窗口
	private RelativeLayout chat_link_layout = null; // 论坛，官网收缩框
	private RelativeLayout showLayout = null; // 论坛，官网展开状态
	private RelativeLayout hideLayout = null; // 论坛，官网收缩状态
	private LinearLayout areaLayout = null; // 聊天板频道窗
	private EditText etInput = null; // 要发送的讯息输入框
	private LinearLayout chatFullList = null; // 向下拉后元件
	private LinearLayout chatSimpleList = null; // 主页面聊天版
	private LinearLayout faceBack = null; // 表情列表外框
	private LinearLayout faceLayout = null; // 表情列表
	/**
	 * Channel id that outgoing text is sent on, kept as a string because it matches the first
	 * column of the channel table and the SharedPreferences keys; it is parsed with
	 * Integer.parseInt wherever a number is needed.
	 */
	private String areaSelectId = "3"; // 当前選擇頻道ID
	/**
	 * Position plus one of the selected tab in chatBtnArea; 6, the sixth tab highlighted at start,
	 * lets every channel into the full list, while 1 to 5 filter it in ReceiveChatFromServer.
	 */
	private byte currentType = 6; // 视图上的窗口
	/**
	 * Set once the empty-input prompt has been shown so it is not repeated; cleared by a real send
	 * and by a tab change in showAreaButton.
	 */
	private boolean SendNullMsg = false; // 发送讯息记录
	/**
	 * Private-chat recipient; null blocks sending on channel 1. setAreaText resets it to null, so
	 * callers that set a target must do so after switching the channel.
	 */
	private String Targetnickname = null; // 收件人昵称
	private Button[] chatBtnArea = new Button[6]; // 聊天板按钮
	/**
	 * Holds the resolved mode of the last changeChatWindows call: 1 collapsed, 2 small preview, 3
	 * full window.
	 */
	private int chatState = 1; // 聊天板状态(1 ,2 , 3)

	// 历史讯息
	private ArrayList<String> HistoryMsg = new ArrayList<String>(); // 记录历史讯息
	/**
	 * Index into HistoryMsg for up/down recall; set to -1 after a new message is sent and when the
	 * full window opens, so the next step lands at one end of the list.
	 */
	private int HistoryId = 0; // 对应讯息ID
	/**
	 * Counts Enter and DPAD-center key events since the last key-down of those keys; see
	 * getHistory.
	 */
	private int EnterId = 0;

	// ROLL 点数
	private long RollCent = 0;

	// 表情
	private Map<String, String> faceMap = null; // Map表情
	private String[][] faceArray = null; // 表情二维数组
	// 發言時間
	private long[] SendLastTime = { 0, 0, 0, 0, 0, 0, 0 };
	private ScrollView svResult = null;
	// 本人军团 颜色
	private Boolean local_team_color = false;

	/**
	 * Channel table loaded on first use by getAreaArry and kept for the life of the view.
	 */
	ChatAreaDefine chatAreaDefineData = null;

	// ==========================方法====================================

	public ChatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		sharedPreferences = PreferenceManager.getInstance();
		// A Handler created with no Looper argument binds to the constructing thread;
		// changeChatWindows posts myTask through it to collapse the small preview after a delay.
		mHandler = new Handler();
		myTask = new Runnable() {
			@Override
			public void run() {
				changeChatWindows(1);
			}
		};
	}

	// ---频道名称----
	String[] channelArea = new String[] { "私聊", "军团", "地区", "国家", "世界" };

	// ---按钮的大小-----
	private int[] MarginWHT = { 64, 39, 21 }; // 宽,高,上边距

	// ---------------------------
	public static boolean isChatViewShow = false;

	// 保存选项状态
	SharedPreferences sharedPreferences;
	private Handler mHandler;
	// 定时收起小窗口
	private Runnable myTask;

	/**
	 * Selects which of luntanButton and gwButton show: 0 neither, 1 gwButton only, 2 luntanButton
	 * only, 3 both; showLisk recomputes it from Config each time the full window opens.
	 */
	private static int isShowIndex = 3;

	public static void setIsValue(int isValue) {
		isShowIndex = isValue;
	}

	@Override
	public void tipChat(String tipChat) {
		// Sets the private target without changing the send channel; addMsgToChatBoard and the
		// share methods then pass this name as the recipient.
		Targetnickname = tipChat;
		etInput.setHint(String.format("您对%s说：", Targetnickname));
	}

	// ---------------显示聊天板--------------------
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		// Every view field is looked up here, so these lookups must precede any call that reads
		// the fields, including setAreaText further down.
		packLayout = (LinearLayout) findViewById(R.id.chat_layout_pack);
		intrLayout = (LinearLayout) findViewById(R.id.chat_layout_intr);
		areaLayout = (LinearLayout) findViewById(R.id.chat_layout_areamenu);
		fullLayout = (FrameLayout) findViewById(R.id.chat_layout_full);
		fullLayout.setClickable(true);
		faceBack = (LinearLayout) findViewById(R.id.chat_layout_faceback);
		faceLayout = (LinearLayout) findViewById(R.id.chat_layout_face);
		etInput = (EditText) findViewById(R.id.chat_etInput);
		chatFullList = (LinearLayout) findViewById(R.id.chat_full_list);
		chatSimpleList = (LinearLayout) findViewById(R.id.chat_simple_list);
		currentArea = (TextView) findViewById(R.id.chat_input_area); // 显示
		svResult = (ScrollView) findViewById(R.id.chat_view_scroll);
		chat_link_layout = (RelativeLayout) findViewById(R.id.chat_link);
		showLayout = (RelativeLayout) findViewById(R.id.chat_show_layout);
		hideLayout = (RelativeLayout) findViewById(R.id.chat_hide_layout);
		showButton = (Button) findViewById(R.id.chat_show);

		customerServiceButton = (Button) findViewById(R.id.chat_customer_service);
		hideButton = (ImageView) findViewById(R.id.chat_hide);
		luntanButton = (Button) findViewById(R.id.chat_luntan);
		gwButton = (Button) findViewById(R.id.chat_guanwang);

		friendBtn = (Button) findViewById(R.id.char_friend_entrance);
		// A server-side flag of 1 hides the voice button for the connected server.
		if (ServerInfo.connectedServerInfo.getOtherInfo().getOffvoice() == 1) {
			findViewById(R.id.chat_btn_voice).setVisibility(View.GONE);
		}

		// The friend entrance shows from level 41; changeChatWindows repeats this check when the
		// window is toggled or fully opened.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
				.getLevel() < 41) {
			friendBtn.setVisibility(View.GONE);
		} else {
			friendBtn.setVisibility(View.VISIBLE);
		}

		// Labels from Config replace the layout text only when they are non-empty.
		if (!Config.instance().GFBbsName.equals(""))
			luntanButton.setText(Config.instance().GFBbsName);

		if (!Config.instance().GFSiteName.equals(""))
			gwButton.setText(Config.instance().GFSiteName);

		// When UnionSet.isVietnamVersion is set, both link labels shrink: 6 sp in high-definition
		// mode, otherwise 8 raw pixels.
		if (UnionSet.isVietnamVersion) {
			if (ClientConfig.isHighDefinitionMode()) {
				luntanButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
				gwButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
			} else {
				luntanButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
				gwButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
			}
		}

		// Each button gets its own listener instance, and each instance dispatches by comparing
		// the clicked view with the stored button fields.
		hideButton.setOnClickListener(new viewOnClickLitener());
		luntanButton.setOnClickListener(new viewOnClickLitener());
		showButton.setOnClickListener(new viewOnClickLitener());
		customerServiceButton.setOnClickListener(new viewOnClickLitener());
		gwButton.setOnClickListener(new viewOnClickLitener());

		int myLevel = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLevel();
		int myVipLevel = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getVipLevel();
		// The default send channel is 3; players above level 30 or with any VIP level start on 5,
		// the same rule getSendInterval uses to allow sending on channel 5.
		if (myLevel > 30 || myVipLevel > 0) {
			areaSelectId = "5";
		}
		// setAreaText touches areaLayout and etInput, so it has to come after their lookups above.
		setAreaText(areaSelectId, null);

		chatBtnArea[0] = (Button) findViewById(R.id.chat_btn_area1);
		chatBtnArea[1] = (Button) findViewById(R.id.chat_btn_area2);
		chatBtnArea[2] = (Button) findViewById(R.id.chat_btn_area3);
		chatBtnArea[3] = (Button) findViewById(R.id.chat_btn_area4);
		chatBtnArea[4] = (Button) findViewById(R.id.chat_btn_area5);
		chatBtnArea[5] = (Button) findViewById(R.id.chat_btn_area6);
		// The sixth tab starts highlighted, matching the initial currentType of 6.
		chatBtnArea[5].setBackgroundResource(R.drawable.btn_1_down);

		// cmdList is filled here so it is ready before any input can reach doCommand.
		initCmd();

		// setChatOnClickListener iterates chatBtnArea, so if the controller calls it while being
		// set up, all six tab buttons must already be looked up, as they are above.
		setController(new ChatViewController(this));

		// The compact layout uses 44 by 25 labels with no top margin; openAreaWindows reads
		// MarginWHT each time it builds the menu.
		if (Common.getTypes() == 1) {
			MarginWHT[0] = 44;
			MarginWHT[1] = 25;
			MarginWHT[2] = 0;
		}

		// Key events from the input box go to getHistory, whose return value decides whether the
		// EditText still handles them itself.
		etInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return getHistory(keyCode, event.getAction());
			}
		});

		// 读取资源里的表情
		faceArray = AssetsFileLoader.getInstance().loadFromJsonFile(
				String[][].class, "c_common/chat/face.json");
		// getFaceMap reads faceArray, so the asset load above must come first; if the load returns
		// null, both stay null and the face panel builds no rows.
		faceMap = getFaceMap();

		// Touching the full window hides the channel menu; returning false leaves the event to the
		// normal touch handling of the view.
		fullLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					areaLayout.setVisibility(View.GONE);
				}
				return false;
			}
		});

		// Any touch event on the small preview, not only a completed tap, collapses the chat.
		intrLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				changeChatWindows(1);
				return false;
			}
		});

		// 好友系統入口Listener
		friendBtn.setOnClickListener(new View.OnClickListener() {
			// Collapses the chat first, then marks the friend list as opening and sends request
			// 6300, waiting for reply 16300.
			@Override
			public void onClick(View v) {
				changeChatWindows(1);
				FriendCommon.isFLOpend = true;
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(6300), 16300);
			}
		});

	}

	// ---------------历史纪录----------------------
	private boolean getHistory(int keyCode, int action) {
		int i = 0;
		// Key codes are the DPAD_UP (19), DPAD_DOWN (20), ENTER (66) and DPAD_CENTER (23)
		// constants, and action 0 is ACTION_DOWN, 1 ACTION_UP; up steps forward through HistoryMsg
		// and down steps back.
		switch (keyCode) {
		// 方向键上
		case 19:
			i = 1;
			break;
		// 方向键下
		case 20:
			i = -1;
			break;

		case 66:
		case 23:
			// A key-down resets the counter and any other action adds one; addMsgToChatBoard runs
			// only when the counter reaches 2, so a single down then up pair (0 then 1) does not
			// send from here. Returning false leaves the key to the EditText.
			EnterId = (action == 0) ? 0 : EnterId + 1;
			if (Log.enable)
				Log.i("TIGER", "=======keyCode=" + keyCode + "/action="
						+ action + "/EnterId=" + EnterId);
			if (EnterId == 2) {
				if (Log.enable)
					Log.i("TIGER", "addMsgToChatBoard()");
				addMsgToChatBoard();
			}
			return false;

		default:
			return false;
		}

		// History moves on key-up only, yet both actions of up and down return true below, so the
		// EditText does not also handle those keys.
		if (action == 1) {
			if (HistoryMsg.size() < 1)
				return false;
			// Unsent text in the box is saved first; when it is new, HistoryId jumps to its last
			// index. Trace with history [a, b], HistoryId -1 and an empty box: Up gives 0 and
			// shows a, Up again gives 1 and shows b, a third Up gives 2, which wraps to 0.
			if (addHistory(etInput.getText().toString())) {
				HistoryId = HistoryMsg.size() - 1;
			}
			HistoryId += i;

			// Both ends wrap around, so the index is within 0 to size minus 1 before the get
			// below.
			if (HistoryId >= HistoryMsg.size())
				HistoryId = 0;
			if (HistoryId < 0)
				HistoryId = HistoryMsg.size() - 1;
			etInput.setText(HistoryMsg.get(HistoryId));
			etInput.setSelection(HistoryMsg.get(HistoryId).length());
		}
		return true;
	}

	/**
	 * Rejects null, empty and exact duplicate text, appends otherwise and keeps the newest 10.
	 * Since each call adds at most one entry, the list holds at most 11 before trimming and the
	 * loop removes the single oldest. Returns whether the text was added.
	 */
	private boolean addHistory(String msg) {
		if (msg == null)
			return false;
		if (msg.equals(""))
			return false;
		if (HistoryMsg.size() > 0) {
			for (String chk : HistoryMsg) {
				if (chk.equals(msg))
					return false;
			}
		}
		HistoryMsg.add(msg);
		if (HistoryMsg.size() > 10) {
			for (int i = 1; i <= HistoryMsg.size() - 10; i++)
				HistoryMsg.remove(0);
		}
		return true;
	}

	private TextView currentArea;

	/**
	 * Returns the minimum seconds between sends on a channel: 10 for 1, 2 and 4, 20 for 3, 1 for
	 * 6; channel 5 gives 10 with VIP, 20 above level 30, else -1 meaning not allowed. Any other id
	 * gives 0, which callers treat as no limit, so they neither check nor record a timestamp.
	 * Callers scale the value by 1000 inside a short, which holds results up to 32 seconds.
	 */
	private short getSendInterval(int id) {
		// 检查发言是否允许
		boolean vip = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getVipLevel() > 0;
		short Result = 0;
		switch (id) {
		case 1:
			Result = 10;
			break;
		case 2:
			Result = 10;
			break;
		case 3:
			Result = 20;
			break;
		case 4:
			Result = 10;
			break;
		case 5:
			if (vip) {
				Result = 10;
			} else {
				int myLevel = GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getLevel();
				if (myLevel > 30) {
					Result = 20;
				} else {
					Result = -1;
				}
			}
			break;
		case 6:
			Result = 1;
			break;
		}

		return Result;
	}

	// ========================改变聊天版频道文字=====================================
	@Override
	public void setAreaText(String areaId, String eName) {
		// Switches the send channel: looks up the channel row, shows its label in its colour,
		// hides the channel menu and drops any private target with its hint. An unknown id matches
		// no row, so the label is blank and str2Color gives colour 0.
		this.areaSelectId = areaId;
		String[] getArea = getAreaXml(areaId);
		TextView areaSelect = (TextView) findViewById(R.id.chat_input_area);
		// 改变颜色,文字
		areaSelect.setText(getArea[2]);
		areaSelect.setTextColor(str2Color(getArea[1]));
		// 隐藏窗口
		areaLayout.setVisibility(View.GONE);

		// --------------刷新发言控制------------
		Targetnickname = null;
		etInput.setHint("输入您想说的话    (慎防充值中奖诈骗!)");
	}

	@Override
	public void setChatOnClickListener(View.OnClickListener listener) {
		// A single listener receives clicks from the pack icon, the preview list, the close, send,
		// face and voice buttons, the channel label and all six tabs, so it has to tell them apart
		// by the clicked view.
		findViewById(R.id.chat_iv_pack).setOnClickListener(listener);
		chatSimpleList.setOnClickListener(listener);
		findViewById(R.id.chat_pack_close).setOnClickListener(listener);
		findViewById(R.id.chat_input_submit).setOnClickListener(listener);
		findViewById(R.id.chat_btn_face).setOnClickListener(listener);
		findViewById(R.id.chat_btn_voice).setOnClickListener(listener);
		currentArea.setOnClickListener(listener);

		for (Button btn : chatBtnArea) {
			btn.setOnClickListener(listener);
		}
	}

	// ---------频道按钮------
	private void showAreaButton(int selectId) {
		// Highlights the tab whose view id equals selectId and sets currentType to its position
		// plus one. Tabs 2 to 5 also switch the send channel to the same number; tabs 1 and 6
		// leave it unchanged. Example: tapping the third tab sets currentType 3 and channel "3".
		int i = 0;
		for (Button btn : chatBtnArea) {
			// Tabs are 107 by 40 raw pixels, replaced by dip-based 70 by 27 above 960 by 640.
			btn.setHeight(40);
			btn.setWidth(107);
			// 960x640

			if (ClientConfig.isOver960X640()) {
				btn.setHeight(ClientConfig.dip2px(27));
				btn.setWidth(ClientConfig.dip2px(70));
			}

			if (selectId == btn.getId()) {
				btn.setBackgroundResource(R.drawable.btn_1_down);
				this.currentType = (byte) (i + 1);
				if (i >= 1 && i <= 4)
					setAreaText((i + 1) + "", null);
			} else {
				btn.setBackgroundResource(R.drawable.btn_1_normal);
			}
			i++;
		}
		SendNullMsg = false;
	}

	// ============================表情列表======================================
	private Map<String, String> getFaceMap() {
		// Maps each face key to its drawable name for FaceText; a repeated key keeps the later
		// entry. Returns null when faceArray is null.
		if (faceArray == null)
			return null;
		Map<String, String> map = new HashMap<String, String>();
		for (String[] face : faceArray) {
			map.put(face[0], face[1]);
		}
		return map;
	}

	@Override
	public void openFaceLayout(int open) {
		// open is -1 to close, 1 to open and 0 to toggle on the panel's current visibility; any
		// other value closes.
		boolean IsFace = false;
		switch (open) {
		case -1:
			IsFace = false;
			break;
		case 0:
			IsFace = faceBack.getVisibility() != View.VISIBLE;
			break;
		case 1:
			IsFace = true;
			break;
		}

		if (!IsFace) {
			faceBack.setVisibility(View.GONE);
		} else {
			// 设置父視图
			faceBack.setVisibility(View.VISIBLE);
			// Tapping the backdrop around the faces closes the panel.
			faceBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openFaceLayout(-1);
				}
			});

			// 創建表情包
			if (faceLayout.getChildCount() <= 0) {
				Context context = ChatView.this.getContext();
				LinearLayout child = null;
				if (faceArray != null) {
					if (Log.enable)
						Log.i("TIGER", "faceArray.size=" + faceArray.length);
					// i counts entries since the current row began and l counts all entries; a row
					// is added when i reaches 7 or when the last entry is handled. Example: 16
					// valid, distinct faces give rows of 7, 7 and 2.
					int i = 0;
					int l = 0;
					int LastId = 0;
					for (final String[] faces : faceArray) {
						l++;
						i++;
						if (Log.enable)
							Log.i("TIGER", "key=" + faces[0] + "/face="
									+ faces[1]);
						int resID = getResources().getIdentifier(faces[1],
								"drawable", context.getPackageName());

						// getIdentifier returns 0 for a missing drawable, so such entries add no
						// image; an entry using the same drawable as the previous shown one is
						// also skipped.
						if (resID >= 1) {
							if (LastId != resID) {
								LastId = resID;
								// 创建每行表情包
								if (i == 1) {
									child = new LinearLayout(context);
									child.setOrientation(LinearLayout.HORIZONTAL);
								}

								ImageView face = new ImageView(context);
								face.setImageResource(resID);
								if (Common.getTypes() == 0) {
									face.setPadding(7, 8, 8, 8);
								} else {
									face.setPadding(2, 2, 8, 8);
								}
								face.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// The key text, not the image, goes into the box;
										// FaceText.setFaceText receives faceMap when chat rows are
										// drawn.
										etInput.append(faces[0]);
										openFaceLayout(-1);
									}
								});
								child.addView(face);

								// In high-definition mode each face gets a 36 dip square with
								// right and bottom margins.
								if (ClientConfig.isHighDefinitionMode()) {
									LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) face
											.getLayoutParams();

									ll.width = ClientConfig.dip2px(36);
									ll.height = ClientConfig.dip2px(36);
									ll.setMargins(0, 0,
											ClientConfig.dip2px(4.2f),
											ClientConfig.dip2px(4.5f));
								}

								if (i >= 7 || l >= faceArray.length) {
									if (Log.enable)
										Log.i("TIGER", "aceLayout.addView(child)="
												+ i);
									faceLayout.addView(child);
									i = 0;
								}
							}
						}
					}
				}
			}

		}
	}

	/**
	 * Loads the channel table once, on first use, under a lock on this view. Each row is read as
	 * id, colour hex and label by the methods below.
	 */
	private String[][] getAreaArry() {
		if (chatAreaDefineData == null) {
			synchronized (this) {
				if (chatAreaDefineData == null) {
					chatAreaDefineData = AssetsFileLoader.getInstance()
							.loadFromJsonFile(ChatAreaDefine.class,
									"c_common/chat/area.json");
				}
			}
		}

		return chatAreaDefineData.areaDef;
	}

	// ==========================打开频道窗口================================
	@Override
	public void openAreaWindows() {
		// Toggles the channel menu; opening rebuilds all rows from the table each time, so
		// checkbox states reflect the stored preferences at that moment.
		if (this.areaLayout.getVisibility() == View.GONE) {
			this.areaLayout.setVisibility(View.VISIBLE);

			// 创建子窗口
			LinearLayout areaList = (LinearLayout) findViewById(R.id.chat_area_text);
			areaList.removeAllViews();
			int i = 0;

			String[][] areaArry = getAreaArry();
			while (true) {

				if (i >= areaArry.length)
					break;

				final String AreaId = areaArry[i][0];
				int color = str2Color(areaArry[i][1]);
				String value = areaArry[i][2];

				// Checkbox size: 35 by 35 pixels, 21 by 21 on a 480 by 320 screen, scaled by the
				// screen factors above 960 by 640.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						35, 35);

				if (ClientConfig.getScreenWidth() == 480
						&& ClientConfig.getScreenHeight() == 320) {
					lp = new LinearLayout.LayoutParams(21, 21);
				}

				if (ClientConfig.isOver960X640()) {
					lp = new LinearLayout.LayoutParams(
							(int) (35 * ClientConfig.getScreenScaleW()),
							(int) (35 * ClientConfig.getScreenScaleH()));
				}

				// Rows with id "0" are left out of the menu; rows after the first two are preceded
				// by a line image.
				if (!AreaId.equals("0")) {
					if (i > 1) {
						ImageView line = new ImageView(getContext());
						line.setImageResource(R.drawable.chat_area_line);
						areaList.addView(line);
					}
					// 创建子颜色
					LinearLayout rowLayout = new LinearLayout(getContext());
					CheckBox checkBox = new CheckBox(getContext());
					// 加一个checkbox
					checkBox.setButtonDrawable(R.drawable.workshop_checkbox_style);

					// ------------选项记录
					boolean boxIsChecked = sharedPreferences.getBoolean(AreaId,
							true);
					checkBox.setChecked(boxIsChecked);

					TextView text = new TextView(getContext());
					text.setTextColor(color);
					text.setText(value);
					text.setTextSize(14);

					// A row with id "-1" copies the label and colour currently shown in the input
					// bar.
					if (AreaId.equals("-1")) {
						text.setTextColor(currentArea.getTextColors());
						text.setText(currentArea.getText());
						if (Log.enable) {
							Log.i("text", text.getText() + "");
						}
					}

					// The current send channel is marked with a black background.
					if (areaSelectId.equals(AreaId)) {
						text.setBackgroundColor(Color.BLACK);
					}

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							MarginWHT[0], MarginWHT[1]);
					if (Common.getTypes() == 1) {
						params.setMargins(0, MarginWHT[2], 0, 1);
					}

					if (ClientConfig.isOver960X640()) {
						params.setMargins(-ClientConfig.dip2px(10), 0, 0, 0);
						params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
						params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
						text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					}

					text.setLayoutParams(params);

					// 设置行文字居中
					text.setGravity(Gravity.CENTER_VERTICAL);

					// The first two rows and rows past index 8 become full-width centred labels;
					// only rows at index 2 to 8 get a checkbox, added further down.
					if (i <= 1 || i > 8) {
						text.setLayoutParams(new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT));
						text.setGravity(Gravity.CENTER);
					}
					final CheckBox cbtemp = checkBox;
					text.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Click actions by id: 1 asks for a private target, 6 only shows a
							// toast, 7 flips its stored flag, -1 closes the menu, -2 posts message
							// -2300 (the one the customer-service button posts) and closes, and
							// any other id becomes the send channel.
							switch (Integer.parseInt(AreaId)) {
							case 1: // 私聊
								openCommuneWindow();
								break;
							case 6:
								ToastMgr.getInstance().showToast("组频只能在组队邀请时使用");

								break;
							case 7:

								// ---------记录点击的频道-------------
								boolean boxIsChecked = sharedPreferences
										.getBoolean(AreaId, true);
								SharedPreferences.Editor edit = sharedPreferences.edit();

								// The stored flag is flipped directly; setChecked then fires the
								// checkbox listener, which writes the same value again.
								edit.putBoolean("7", !boxIsChecked);
								edit.commit();
								cbtemp.setChecked(!boxIsChecked);

								break;
							case -1:
								areaLayout.setVisibility(View.GONE);
								break;
							case -2:
								GameMain gm = GameMain.getInstance();
								gm.sendMsgToMainThread(MessageFactory
										.creatMessage(-2300));
								areaLayout.setVisibility(View.GONE);
								break;
							default:
								setAreaText(AreaId, null);
								break;
							}
						}
					});

					// -------------记录选定频道------------------
					checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton button,
								boolean isChecked) {

							// ---------记录点击的频道-------------
							SharedPreferences.Editor edit = sharedPreferences.edit();
							// The flag is stored under the channel id as key, the same key that
							// ReceiveChatFromServer, addMsgToChatBoard and startVoiceView read.
							edit.putBoolean(AreaId, isChecked);
							edit.commit();

						}
					});
					RelativeLayout.LayoutParams rowLayoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					checkBox.setLayoutParams(lp);
					rowLayout.setLayoutParams(rowLayoutParams);
					// 设置居中
					rowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
					if (i > 1 && i <= 8) {
						rowLayout.addView(checkBox);
					}

					rowLayout.addView(text);
					areaList.addView(rowLayout);

				}
				++i;

			}

		} else
			areaLayout.setVisibility(View.GONE);
	}

	private void openCommuneWindow() {
		// Asks for a nickname in the shared MsgDialog; a blank or whitespace-only entry leaves the
		// dialog open and changes nothing.
		areaLayout.setVisibility(View.GONE);
		final MsgDialog dialog = MsgDialog.getInstance();
		dialog.setMessage("请输入要私聊的对方昵称！");
		dialog.setEditText("");
		dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = dialog.getEditString();
				if (name == null)
					name = "";
				name = name.trim();
				if (!name.equals("")) {
					// setAreaText clears Targetnickname and resets the hint, so the name and the
					// hint are set after it.
					setAreaText("1", name.substring(0, 1) + "...");
					Targetnickname = name;
					etInput.setHint(String.format(
							"您对%s说：    (慎防充值中奖诈骗!)", Targetnickname));
					dialog.close();
					areaSelectId = "1";
				}
			}
		});
		dialog.showAuto();
	}

	/**
	 * 取频道节点
	 * 
	 * @param areaId
	 * @return
	 */
	private String[] getAreaXml(String areaId) {
		// Returns the channel row whose id equals areaId, or three empty strings when none
		// matches; the returned row is the table's own array, so callers must not modify it.
		if (Log.enable)
			Log.i("chatTitle", "传过来的AreaId:" + areaId);
		String[] Result = { "", "", "" };
		String[][] areaArry = getAreaArry();
		for (int i = 0; i < areaArry.length; i++) {
			if (areaArry[i][0].equals(areaId)) {
				Result = areaArry[i];
				if (Log.enable)
					Log.i("chatTitle", "返回的数组最后一个值:" + Result[2]);
				break;
			}
		}
		return Result;
	}

	/**
	 * Parses 6 hex digits as opaque RGB and 8 as ARGB with alpha first; for example "FF8800" gives
	 * Color.rgb(255, 136, 0). Any other length returns 0, and non-hex digits throw
	 * NumberFormatException.
	 */
	private int str2Color(String StrColor) {
		int color = 0;
		int len = StrColor.length();
		if (len == 6) {
			color = Color.rgb(Integer.valueOf(StrColor.substring(0, 2), 16),
					Integer.valueOf(StrColor.substring(2, 4), 16),
					Integer.valueOf(StrColor.substring(4, 6), 16));
		} else if (len == 8) {
			color = Color.argb(Integer.valueOf(StrColor.substring(0, 2), 16),
					Integer.valueOf(StrColor.substring(2, 4), 16),
					Integer.valueOf(StrColor.substring(4, 6), 16),
					Integer.valueOf(StrColor.substring(6, 8), 16));
		}
		return color;
	}

	private void SystemMessage(String msg) {

		// Shows a local notice as a channel-0 system line with the current time; nothing is sent
		// to the server, and Renew is false so the preview list is untouched.
		ReceiveChatFromServer(
				Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) 0,
				"", "", msg, false, "0", "", (byte) 0); // 系统通告
	}

	@Override
	public void addMsgToChatBoard() {
		// Send path for typed text: normalise, validate, apply the receive flag, the
		// private-target rule and the send interval, then record history and send.
		this.areaLayout.setVisibility(View.GONE);
		String ChatMsg = this.etInput.getText().toString();
		if (ChatMsg == null)
			ChatMsg = "";
		// 空白处理
		ChatMsg = ChatMsg.replaceAll("[\\n\\r]+", " ");
		ChatMsg = ChatMsg.trim();
		if (!ChatMsg.equals("")) {
			// Length is counted in chars after trimming; 51 or more is refused with a local notice
			// and the text stays in the box.
			if (ChatMsg.length() > MAX_FULL_COUNT) {
				SystemMessage("发言不能超过" + MAX_FULL_COUNT + "字！");
			} else {

				int intAreaId = Integer.parseInt(areaSelectId);

				// ---------判断选项所存的频道

				boolean boxIsChecked = sharedPreferences.getBoolean(
						String.valueOf(intAreaId), true);

				// Sending is refused on a channel whose receive flag is off, before the private
				// and interval checks.
				if (!boxIsChecked) {
					SystemMessage(String
							.format("您已停止接收%s频道消息.如要重新接收，请在频道选择中开启.",
									channelArea[intAreaId - 1]));
					return;
				}

				// ---------判断点击的频道-------------
				// 如果是私聊给出名字
				if (intAreaId == 1) {

					// 私聊频道中以 /get 开头的为指令
					if (ChatMsg.length() >= 6
							&& ChatMsg.substring(0, 4).equals("/get")) {
						// On channel 1 a message of at least 6 chars starting with "/get" goes to
						// doCommand instead of chat, whether or not a private target is set.
						doCommand(ChatMsg);
						return;
					}
					// Other private messages need a target from the dialog or from tipChat.
					if (Targetnickname == null) {
						SystemMessage("没有私聊对象！");
						return;
					}
				}

				// 检查发言是否允许

				short Frequency = getSendInterval(intAreaId);
				// -1 refuses, 0 skips the check, and a positive value in seconds is scaled by 1000
				// and compared with the time since the last accepted send on this channel.
				// Example: channel 3 gives 20000, so a second send 15000 later is refused and its
				// time is not recorded.
				switch (Frequency) {
				case -1:
					SystemMessage("VIP或31级以上玩家才可在世界发言");
					return;
				case 0: // 不用检查发言次数
					break;
				default:
					long nowTime = Common.Now();
					if (Frequency > 0) {
						Frequency *= 1000;
						if (nowTime - SendLastTime[intAreaId] <= Frequency) {
							SystemMessage("你发言太快，请休息一下");
							return;
						}
					}
					// Only an accepted send updates the channel's timestamp.
					SendLastTime[intAreaId] = nowTime;
					break;
				}

				// 发送讯息至服务器
				if (addHistory(ChatMsg))
					HistoryId = -1;
				// When the text was new to the history, HistoryId is now -1, so the next Up shows
				// the oldest entry and the next Down the newest.
				this.etInput.setText("");

				// "/ROLL" is answered locally and never sent: the first roll fixes RollCent from
				// Common.RandomNumber(2) + 1, and later rolls repeat that same score.
				if (ChatMsg.equals("/ROLL")) {
					if (RollCent == 0) {
						RollCent = Common.RandomNumber(2) + 1;
						ChatMsg = String.format("人品指数：%s分", RollCent);
					} else {
						ChatMsg = String.format(
								"不是告诉你了么？人品指数：%s分，神也是人啦！", RollCent);
					}
					SystemMessage(ChatMsg);
				} else {
					SendNullMsg = false;

					if (Log.enable)
						Log.i("TIGER", "ChatMsg=" + ChatMsg + "/ChatMsg.leng="
								+ ChatMsg.length());
					// Text is filtered before sending; on public channels Targetnickname may be
					// null and is passed as it is.
					String filtedMsg = ChatViewController
							.filterSensitiveWords(ChatMsg);
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(
									300, intAreaId,
									Targetnickname, filtedMsg), 0);
				}
			}
		} else {
			// Empty input shows the prompt once; SendNullMsg stops repeats until a real send or a
			// tab change.
			etInput.setText("");
			if (!SendNullMsg) {
				SystemMessage("输入您想说的话");
				SendNullMsg = true;
			}
		}
	}

	// ---组队邀请----

	@Override
	public void team_invent(Bundle info) {

		// Team invitations go out as protocol 300 with channel 25 after the channel-6 interval of
		// 1 second passes; the timestamp slot read and written is that of the current send
		// channel.
		if (info != null) {
			String levelLimitStr = "";

			// 检查发言是否允许
			int intAreaId = Integer.parseInt(areaSelectId);

			int team = 6;
			short Frequency = getSendInterval(team);
			switch (Frequency) {
			case -1:
				SystemMessage("VIP或31级以上玩家才可在世界发言");
				return;
			case 0: // 不用检查发言次数
				break;
			default:
				long nowTime = Common.Now();
				if (Frequency > 0) {
					Frequency *= 1000;
					if (nowTime - SendLastTime[intAreaId] <= Frequency) {
						SystemMessage("你发言太快，请休息一下");
						return;
					}
				}

				SendLastTime[intAreaId] = nowTime;
				break;
			}

			// ----邀请编辑------
			String kindomOrCrops;

			// teamLimitType 1 restricts to the player's kingdom (ids 0 and 1 and any other value
			// map to the three texts), 2 to the player's legion, and other values add no
			// restriction.
			if (info.getInt("teamLimitType") == 1) {
				byte kindomId = GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getSimplePlayerInfo()
						.getKindomId();
				if (kindomId == 0) {
					kindomOrCrops = ",限魏国";
				} else if (kindomId == 1) {
					kindomOrCrops = ",限蜀国";
				} else {
					kindomOrCrops = ",限吴国";
				}

			} else if (info.getInt("teamLimitType") == 2) {
				kindomOrCrops = String.format(
						",限%s军团",
						GameModel.getInstance().getModelDataRoot()
								.getPlayerInfoData().getLegionName());
			} else {
				kindomOrCrops = "";
			}

			// A non-zero level limit is appended; its leading 限 is dropped when a kingdom or
			// legion restriction already carries one. Example: type 0 with level 30 gives
			// ",限30级以上"; type 1, kingdom 0, level 30 gives ",限魏国" and ",30级以上".
			if (info.getInt("teamLimitLevel") != 0) {
				if (info.getInt("teamLimitType") != 0)
					levelLimitStr = String.format(",%s级以上",
							info.getInt("teamLimitLevel"));
				else
					levelLimitStr = String.format(",限%s级以上",
							info.getInt("teamLimitLevel"));
			}
			if (Log.enable)
				Log.i("team_add", "Chat界面_等级限制" + info.getInt("teamLimitLevel"));
			if (Log.enable)
				Log.i("team_add", "Chat界面_等级限制levelLimitStr" + levelLimitStr);
			// 判断 ---（阵营限制）
			if (Log.enable)
				Log.i("team_add", "Chat界面_其他限制" + info.getInt("teamLimitType")
						+ " (0表示无限制，1表示本国，2表示本军团)");
			if (Log.enable)
				Log.i("team_add", "Chat界面_其他限制kindomOrCrops=" + kindomOrCrops);

			String playerNickName = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getNickName();
			String armyName = info.getString("armyName");
			int playerNum = info.getInt("teamMemberNum");
			boolean isFristAttck = info.getBoolean("isFristAttck");
			String mapId = String.valueOf(info.getInt("warpathMapId"));
			int corpId = info.getInt("corpId");

			// Sends the nickname, the map id as text, the member count, both restriction texts and
			// corpId.
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(300, 25, playerNickName,
							mapId, playerNum, kindomOrCrops, levelLimitStr,
							corpId), 0);
		}

	}

	// --------------------------------
	private HashMap<String, String> cmdList = new HashMap<String, String>();

	/**
	 * Maps each accepted command word to a short server code; several aliases share one code, and
	 * doCommand looks words up in lowercase.
	 */
	private void initCmd() {
		cmdList.put("getgold", "gl");
		cmdList.put("getjinbi", "gl");
		cmdList.put("getjb", "gl");
		cmdList.put("getgl", "gl");
		cmdList.put("getsilver", "sl");
		cmdList.put("getyinbi", "sl");
		cmdList.put("getyb", "sl");
		cmdList.put("getsl", "sl");
		cmdList.put("getfood", "fd");
		cmdList.put("getfd", "fd");
		cmdList.put("getsw", "fd");
		cmdList.put("getjungong", "jg");
		cmdList.put("getjg", "jg");
		cmdList.put("getjunling", "jl");
		cmdList.put("getjl", "jl");
		cmdList.put("getbl", "sn");
		cmdList.put("getsn", "sn");
		cmdList.put("getsoldiernum", "sn");
		cmdList.put("getweiwang", "ww");
		cmdList.put("getww", "ww");
		cmdList.put("getzb", "dj");
		cmdList.put("getdj", "dj");
		cmdList.put("geteq", "dj");
		cmdList.put("getwj", "wj");
		cmdList.put("getgen", "wj");
		cmdList.put("getrg", "rg");
		cmdList.put("getvip", "rg");
		cmdList.put("getcz", "rg");
	}

	private void doCommand(String msg) {
		// Accepts only "/word number" with one whitespace char between. The word is what remains
		// after stripping digits, whitespace and slashes, lowercased; the number is what remains
		// after stripping whitespace, slashes and ASCII letters. Example: "/getGold 500" gives
		// "getgold", mapped to "gl", and 500, sent as protocol 450. An unknown word sends nothing;
		// a number beyond int range throws NumberFormatException.
		if (msg.matches("^/\\S+\\s\\d+$")) {
			String cmdName = msg.replaceAll("[\\d\\s/]+", "").toLowerCase();
			int cmdValue = Integer
					.valueOf(msg.replaceAll("[\\s/a-zA-Z]+", ""));
			cmdName = cmdList.get(cmdName);
			if (cmdName != null && cmdName != "") {
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(
								450, cmdName,
								cmdValue), 0);
			}
		}
	}

	@Override
	public void showAreaChat(List<ChatMessage> chatMessages, int selectId,
			boolean isReceiving, int areaId) {

		// Rebuilds the full list for a tab: highlights the tab, clears the rows and replays
		// chatMessages.
		this.showAreaButton(selectId);

		chatFullList.removeAllViews();

		// A false isReceiving means the channel is turned off. Only a notice is shown in that case,
		// and chatMessages is ignored.
		if (!isReceiving) {
			if (Log.enable) {
				Log.i("chatType", "选择的聊天频道ID" + selectId);
			}
			String s = Common.CTime(Common.Now(), "HH:mm:ss");
			String str = String.format("您已停止接收%s频道消息.如要重新接收，请在频道选择中开启.",

					channelArea[areaId - 1]);
			ReceiveChatFromServer(s, true, (byte) 0,

			"", "", str, true, "0", "", (byte) 0); // 系统通告

			return;
		} else {

			// Messages replay with Renew false, so the preview is left as it was; with two or
			// more, only the last one posts a scroll to the bottom instead of one per row.
			if (chatMessages.size() < 2) {
				for (ChatMessage msg : chatMessages) {
					ReceiveChatFromServer(null, msg.Issys, msg.type,
							msg.senderNickName, msg.receiverNickName,
							msg.content, false, msg.reportId, msg.modelObject,
							msg.msgType);
				}
			} else {
				for (int i = 0; i < chatMessages.size(); i++) {

					ChatMessage msg;
					if (i < chatMessages.size() - 1) {
						// ---------------最后一个再滚动------------------------

						msg = chatMessages.get(i);
						ReceiveChatFromServer(null, msg.Issys, msg.type,
								msg.senderNickName, msg.receiverNickName,
								msg.content, false, false, msg.reportId,
								msg.modelObject, msg.msgType);
					} else {
						msg = chatMessages.get(i);

						ReceiveChatFromServer(null, msg.Issys, msg.type,
								msg.senderNickName, msg.receiverNickName,
								msg.content, false, true, msg.reportId,
								msg.modelObject, msg.msgType);

					}
					if (Log.enable) {
						Log.i("msgID",
								"结构体里面存的id=" + msg.reportId + msg.toString());
					}
				}
			}
		}
	}

	/**
	 * Builds one chat line into up to two lists; a line whose channel receive flag is off is
	 * dropped before anything is built. The full-window row is a FrameLayout overlaying two
	 * horizontal rows: zLayout shows the channel tag and sender with an invisible copy of the
	 * message, while dLayout shows an invisible copy of the tag, then the sender drawn in #000000
	 * and the message, so the message lines up after the prefix zLayout shows. sLayout is the
	 * preview row.
	 */
	private void ReceiveChatFromServer(String Time, boolean Issys,
			byte AreaId, String SendName, String ReceName, String ChatMsg,
			boolean Renew, boolean scrollEnd, final String battleReportId,
			final String modelObject, byte msgType) {
		if (Log.enable)
			Log.i("ReceiveChatFromServer", "AreaId=" + AreaId + "," + SendName
					+ "对" + ReceName + "说:" + ChatMsg);

		boolean areaBoxIsChecked = sharedPreferences.getBoolean(
				String.valueOf(AreaId), true);

		if (!areaBoxIsChecked) {
			return;
		}

		if (ChatMsg == null)
			ChatMsg = "";
		// Line breaks are collapsed into single spaces before display.
		ChatMsg = ChatMsg.replaceAll("[\\n\\r]+", " ");

		final String myNickName = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getNickName();
		// Index 0 is the time, which the loop below starts past and never shows; 1 is the channel,
		// 2 the sender, 3 the receiver, 4 the content.
		String[] msgAry = { Time /* 時間 */, AreaId + "" /* 频道 */,
				SendName /* 发送者 */, ReceName /* 接收者 */, ChatMsg /* 內容 */};
		if (Log.enable)
			Log.i("chatTitle", "AreaId的值是" + msgAry[1]);
		Context context = this.getContext();

		/** 总布局 */
		FrameLayout rLayout = new FrameLayout(context);

		/** 水平 */
		LinearLayout dLayout = new LinearLayout(context);

		/** 垂直 */
		LinearLayout zLayout = new LinearLayout(context);

		/** 水平2 */
		LinearLayout sLayout = new LinearLayout(context);

		dLayout.setOrientation(LinearLayout.HORIZONTAL);
		zLayout.setOrientation(LinearLayout.HORIZONTAL);
		sLayout.setOrientation(LinearLayout.HORIZONTAL);

		TextView dText = new TextView(context);
		dText.setTextSize(14);
		dText.setVisibility(View.INVISIBLE);

		FaceText fText = new FaceText(context);
		fText.setTextSize(14);
		fText.setVisibility(View.INVISIBLE);

		String[] Areas = getAreaXml(msgAry[1]);
		int nameLeng = 0;
		String beforeText = "";
		// The loop visits indexes 1, 2 and 4, since case 2 skips the receiver by advancing y
		// itself.
		for (int y = 1; y < msgAry.length; y++) {
			String chatMsg = null;
			FaceText text = new FaceText(context);
			text.setTextSize(14);
			text.setTextColor(str2Color(Areas[1]));
			switch (y) {
			// 频道
			case 1:
				beforeText = "";
				text.setText("【" + Areas[2] + "】");

				if (Log.enable)
					Log.i("chatTitle", "区域名称:" + Areas[2]);

				// -----------如果是组队,设置为组队颜色-------------

				if (msgAry[1].equals("6")) {
					text.setText("【组队】");
					text.setTextColor(Color.rgb(134, 170, 176));
				}

				break;

			// 昵称
			case 2:
				text.setText("");
				text.setTextColor(0xfffffbb5);
				// An empty sender, as in local notices, leaves the name blank and nameLeng at 0.
				if (!msgAry[y].equals("")) {
					String myRealName = msgAry[y];
					String oppositeName = msgAry[y + 1];
					// A name containing 』 has the form title#name, and only the part after # is
					// compared with the player's nickname; for example "『X』#Bob" gives Bob.
					if (msgAry[y].contains("』")) {
						String[] temp = msgAry[y].split("#");
						myRealName = temp[1];
					}
					if (msgAry[y + 1].contains("』")) {
						String[] temp = msgAry[y + 1].split("#");
						oppositeName = temp[1];
					}
					// On channel 1 the wording depends on who sent the line, and tapping it asks
					// the server about the other party (request 407, reply 10403).
					if (msgAry[1].equals("1")) {
						if (myRealName.equals(myNickName)) {
							text.setText(Html.fromHtml(String.format(
									"您对<u>%s</u>说：", oppositeName)));
						} else {
							text.setText(Html.fromHtml(String.format(
									"<u>%s</u>对您说：", myRealName)));
						}
						if (Log.enable)
							Log.i("Name", "myRealName=" + myRealName
									+ " oppositeName=" + oppositeName);
						final String tips_name = myRealName.equals(myNickName) ? oppositeName
								: myRealName;
						text.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								GameMain.getInstance()
										.sendMsgToServerCheckWaiting(
												ProtocolDefine
														.makeProtocolMsg(
																407,
																tips_name),
												10403);
							}
						});
					} else {

						String middleName = msgAry[y];
						text.setText(Html.fromHtml("<u>" + msgAry[y] + "</u>"
								+ "："));
						if (msgAry[y].contains("』")) {
							String[] playerName = msgAry[y].split("#");
							// Titles containing 帝 or 服战 get their first and last characters in
							// #f5c249 and the middle in #fc23ef; for "『AB』" that is 『 and 』 in the
							// first colour and AB in the second.
							if (playerName[0].contains("帝")
									|| playerName[0].contains("服战")) {
								text.setText(Html.fromHtml("<font color='#f5c249'>"
										+ playerName[0].substring(0, 1)
										+ "</font>"
										+ "<font color='#fc23ef'>"
										+ playerName[0].substring(1,
												playerName[0].length() - 1)
										+ "</font>"
										+ "<font color='#f5c249'>"
										+ playerName[0].substring(
												playerName[0].length() - 1,
												playerName[0].length())
										+ "</font>"
										+ "<u>"
										+ playerName[1] + "</u>" + "："));
							} else {
								text.setText(Html.fromHtml("<font color='#f5c249'>"
										+ playerName[0]
										+ "</font>"
										+ "<u>"
										+ playerName[1] + "</u>" + "："));
							}
							middleName = playerName[1];
						}

						final String tips_name1 = middleName;
						text.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								GameMain.getInstance()
										.sendMsgToServerCheckWaiting(
												ProtocolDefine
														.makeProtocolMsg(
																407,
																tips_name1),
												10403);
							}
						});
					}

					// nameLeng is the rendered length of the sender text, used below to size the
					// preview message.
					nameLeng = text.getText().toString().length();
				}
				// 跳过接收者
				y++;

				break;

			// 讯息
			case 4: {
				chatMsg = msgAry[y];
				// beforeText holds the rendered sender text from case 2; here it is wrapped in a
				// #000000 font and placed before the message in dLayout.
				beforeText = "<font color=\"#000000\">" + beforeText
						+ "</font>";
				text.setFaceText(faceMap, beforeText + chatMsg);
				text.setGravity(Gravity.CENTER_VERTICAL);
				fText.setFaceText(faceMap, chatMsg);
				fText.setGravity(Gravity.CENTER_VERTICAL);
				text.setLinkTextColor(text.getTextColors());
				// Each text found between a ">" and the next "</" in the content becomes a
				// clickable part, and the number found picks the listener set below;
				// tipsList.get(0) and get(1) are the first and second matches.
				final ArrayList tipsList = findNickNames(chatMsg);
				final String battleId = battleReportId;
				final String dataStr = modelObject;
				if (tipsList.size() > 0) {
					text.setMovementMethod(LinkMovementMethod.getInstance());
					PathTextOnClick pathTextOnClick = new PathTextOnClick();
					IComfirmClickListener listener = new IComfirmClickListener() {
						@Override
						public void onClick(String s) {
							GameMain.getInstance().sendMsgToServerCheckWaiting(
									ProtocolDefine.makeProtocolMsg(407,
											tipsList.get(0)), 10403);
						}
					};
					IComfirmClickListener joinListener = new IComfirmClickListener() {
						@Override
						public void onClick(String mUrl) {
							// Team-join link with text "mapId,armyId", ignored while teaming.
							// Joining is allowed when warProgress is at least armyId minus 1, so
							// armyId 5 needs progress 4; it then collapses the chat and posts
							// -1500 with map, army and computed reward. Otherwise the toast names
							// the army listed just before the target in the map data.
							if (GameMain.getInstance()._isTeaming) {
								ToastMgr.getInstance().showToast("请先退出当前界面再入队");
							} else {
								String[] params = mUrl.split(",");
								int _mapId = Integer.parseInt(params[0]);
								int _legionId = Integer.parseInt(params[1]);
								int warProgress = GameModel.getInstance()
										.getModelDataRoot().getPlayerInfoData()
										.getWarProgress();
								if (warProgress >= _legionId - 1
										&& !GameMain.getInstance()._isTeaming) {
									changeChatWindows(1);
									Bundle bundle = new Bundle();
									bundle.putInt("mapId", _mapId);
									bundle.putInt("armyId", _legionId);
									WarpathArmyRaw[] datas = WarpathMapRawDataMgr
											.getInstance().getData(_mapId)
											.getArmyDatas();
									WarpathArmyRaw armyRaw = null;
									for (int i = 0; i < datas.length; i++) {
										if (datas[i].getId() == _legionId) {
											armyRaw = datas[i];
										}
									}
									short level = armyRaw.getLevel();
									int jundong = armyRaw.getRewardJunGong();
									int rerewarjungong = WarpathUtils
											.calculateJunGong(level, jundong);
									bundle.putInt("rewardJunGong", rerewarjungong);
									GameMain.getInstance().sendMsgToMainThread(
											MessageFactory.creatMessage(-1500,
													bundle));
								} else {
									WarpathArmyRaw[] datas = WarpathMapRawDataMgr
											.getInstance().getData(_mapId)
											.getArmyDatas();
									WarpathArmyRaw armyRaw = null;
									WarpathArmyRaw armyTarget = null;
									for (int i = 0; i < datas.length; i++) {
										if (datas[i].getId() == _legionId) {
											armyRaw = datas[i - 1];
											armyTarget = datas[i];
										}
									}
									ToastMgr.getInstance().showToast(
											String.format("击败%1$s才能攻打%2$s",
													armyRaw.getName(),
													armyTarget.getName()));
								}
							}
						}
					};
					IComfirmClickListener listeners = new IComfirmClickListener() {
						@Override
						public void onClick(String s) {
							GameMain.getInstance().sendMsgToServerCheckWaiting(
									ProtocolDefine.makeProtocolMsg(407,
											tipsList.get(1)), 10403);
						}
					};
					IComfirmClickListener showEquitment = new IComfirmClickListener() {
						@Override
						public void onClick(String s) {
							// Share links parse dataStr, the JSON carried with the line, into the
							// matching model and post a local message; an empty dataStr does
							// nothing.
							if (!"".equals(dataStr)) {
								Equipment equipment = AssetsFileLoader
										.getInstance().getGson()
										.fromJson(dataStr, Equipment.class);
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory.creatMessage(-304,
												equipment));
							}
						}
					};
					IComfirmClickListener showBadge = new IComfirmClickListener() {
						@Override
						public void onClick(String s) {
							if (!"".equals(dataStr)) {
								Badge badge = AssetsFileLoader.getInstance()
										.getGson().fromJson(dataStr, Badge.class);
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory.creatMessage(-7301, badge));
							}
						}
					};
					IComfirmClickListener showFormation = new IComfirmClickListener() {
						@Override
						public void onClick(String s) {
							if (!"".equals(dataStr)) {
								ChatFormationModle chatfor = GameModel.getGson()
										.fromJson(dataStr,
												ChatFormationModle.class);
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory.creatMessage(-7201,
												chatfor));
							}
						}
					};
					IComfirmClickListener showTeam = new IComfirmClickListener() {
						@Override
						public void onClick(String s) {
							if (!"".equals(dataStr)) {
								FormTeamMemberModelData formTeamMemberModelData = AssetsFileLoader
										.getInstance().getGson()
										.fromJson(dataStr,
												FormTeamMemberModelData.class);
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory.creatMessage(-7701,
												formTeamMemberModelData));
							}
						}
					};
					IComfirmClickListener teamShareBattleReport = new IComfirmClickListener() {
						@Override
						public void onClick(String s) {
							if (!"".equals(dataStr)) {
								// Battle-report share data is two numbers separated by a comma,
								// sent as ints in request 7808 with reply 17808.
								String[] param = dataStr.split(",");
								GameMain.getInstance().sendMsgToServer(
										ProtocolDefine.makeProtocolMsg(7808,
												Integer.parseInt(param[0]),
												Integer.parseInt(param[1])),
										17808);
							}
						}
					};
					IComfirmClickListener teamJoin = new IComfirmClickListener() {
						@Override
						public void onClick(String s) {
							if (!"".equals(dataStr)) {
								// Cross-server team join needs level 120 and no current team (a
								// team id below 0); the target's arena rank is stored before
								// posting -7702 inside the team view or -7700 elsewhere.
								if (GameModel.getInstance().getModelDataRoot()
										.getPlayerInfoData().getLevel() < 120) {
									ToastMgr.getInstance().showToast(
											"120级开放跨服组队战");
								} else if (GameModel.getInstance()
										.getModelDataRoot()
										.getFormTeamPlayerSystemInfoModelData()
										.getTeamId() >= 0) {
									ToastMgr.getInstance().showToast("您已加入队伍");
								} else {
									FormTeamMemberModelData formTeamMemberModelData = AssetsFileLoader
											.getInstance().getGson()
											.fromJson(dataStr,
													FormTeamMemberModelData.class);
									CrossServerTeamUtil.joinTeamAreaRankid = formTeamMemberModelData
											.getArenaRankId();
									if (CrossServerTeamUtil.isInFormTeamView) {
										GameMain.getInstance().sendMsgToMainThread(
												MessageFactory.creatMessage(-7702));
									} else {
										GameMain.getInstance().sendMsgToMainThread(
												MessageFactory.creatMessage(-7700));
									}
								}
							}
						}
					};
					IComfirmClickListener showGeneralBadges = new IComfirmClickListener() {
						@Override
						public void onClick(String s) {
							if (!"".equals(dataStr)) {
								BadgeRelativeModelData badgeData = AssetsFileLoader
										.getInstance().getGson()
										.fromJson(dataStr,
												BadgeRelativeModelData.class);
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory.creatMessage(-7303,
												badgeData));
							}
						}
					};
					IComfirmClickListener showRecruitGen = new IComfirmClickListener() {
						@Override
						public void onClick(String s) {
							if (!"".equals(dataStr)) {
								GeneralInfoForShow general = AssetsFileLoader
										.getInstance().getGson()
										.fromJson(dataStr,
												GeneralInfoForShow.class);
								// Recruited-general links post -707 then -714; the compare links
								// post -715 with 2 for recruited and 1 for unrecruited generals.
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory.creatMessage(-707, general));
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory.creatMessage(-714));
							}
						}
					};
					IComfirmClickListener showRecruitGenCompare = new IComfirmClickListener() {
						@Override
						public void onClick(String s) {
							if (!"".equals(dataStr)) {
								GeneralInfoForShow general = AssetsFileLoader
										.getInstance().getGson()
										.fromJson(dataStr,
												GeneralInfoForShow.class);
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory.creatMessage(-715, 2,
												general));
							}
						}
					};
					IComfirmClickListener showUnRecruitdGen = new IComfirmClickListener() {
						@Override
						public void onClick(String s) {
							if (!"".equals(dataStr)) {
								GeneralRawInfoForShow genRawShow = AssetsFileLoader
										.getInstance().getGson()
										.fromJson(dataStr,
												GeneralRawInfoForShow.class);
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory.creatMessage(-708,
												genRawShow));
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory.creatMessage(-714));
							}
						}
					};
					IComfirmClickListener showUnRecruitdGenCompare = new IComfirmClickListener() {
						@Override
						public void onClick(String s) {
							if (!"".equals(dataStr)) {
								GeneralRawInfoForShow genRawShow = AssetsFileLoader
										.getInstance().getGson()
										.fromJson(dataStr,
												GeneralRawInfoForShow.class);
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory.creatMessage(-715, 1,
												genRawShow));
							}
						}
					};
					IComfirmClickListener showgirlInfo = new IComfirmClickListener() {
						@Override
						public void onClick(String s) {
							if (!"".equals(dataStr)) {
								ShowGirl showGirl = GameModel.getGson()
										.fromJson(dataStr, ShowGirl.class);
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory.creatMessage(-5206,
												showGirl));
							}
						}
					};
					IComfirmClickListener haremInfo = new IComfirmClickListener() {
						@Override
						public void onClick(String s) {
							if (!"".equals(dataStr)) {
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory.creatMessage(-5211,
												dataStr));
							}
						}
					};
					IComfirmClickListener achievementInfo = new IComfirmClickListener() {
						@Override
						public void onClick(String s) {
							// Achievement links read dataStr as an integer id and open the tips
							// view as a popup.
							AchievementTipsView achievementTipsView = (AchievementTipsView) GameMain
									.getInstance().getActivity()
									.getLayoutInflater()
									.inflate(R.layout.achievement_tips, null);
							achievementTipsView.loadData(Integer
									.parseInt(dataStr));
							GameMain.getInstance().getGameStage()
									.setPopupWindow(achievementTipsView, true);
						}
					};
					IComfirmClickListener listenerss = new IComfirmClickListener() {
						@Override
						public void onClick(String s) {
							// Battle-report link, ignored while teaming. Ids starting with k post
							// -550 with the full id, ids starting with _ post -509 without the
							// underscore, and others post -500; during a kingdom fight the team
							// window closes and chat collapses first.
							if (!GameMain.getInstance()._isTeaming) {
								char firstChar = battleId.charAt(0);
								if (KindomFightConstant.inKindomFight > 0) {
									GameMain.getInstance().getGameStage()
											.setTeamWindow(null, false);
									changeChatWindows(1);
								}
								if (firstChar == 'k') {
									GameMain.getInstance().showWaitingPanel(-506);
									GameMain.getInstance().sendMsgToMainThread(
											MessageFactory.creatMessage(-550,
													battleId));
								} else if (firstChar == '_') {
									GameMain.getInstance().showWaitingPanel(-506);
									GameMain.getInstance().sendMsgToMainThread(
											MessageFactory.creatMessage(-509,
													battleId.substring(1)));
								} else {
									GameMain.getInstance().showWaitingPanel(-506);
									GameMain.getInstance().sendMsgToMainThread(
											MessageFactory.creatMessage(-500,
													battleId));
								}
								if (Log.enable) {
									Log.i("battle", "2点击是发出的战报ID:" + battleId);
								}
							}
						}
					};
					// One match: msgType 2 means a team join, a battleReportId of "0" a
					// player-name link, and anything else a battle report.
					if (tipsList.size() <= 1) {
						IComfirmClickListener[] comfirmClickListener = new IComfirmClickListener[1];
						if (msgType == 2) {
							comfirmClickListener[0] = joinListener;
						} else if ("0".equals(battleReportId)) {
							comfirmClickListener[0] = listener;
						} else {
							comfirmClickListener[0] = listenerss;
						}
						pathTextOnClick.setClickableSpan(getContext(), text,
								comfirmClickListener);
					}
					// Two matches: the first is the player name; the second depends on msgType
					// when battleReportId is "0" and is the battle report otherwise. msgTypes 3, 6
					// and 9 also pass a link colour from the item's raw data, and 7 passes rgb(0,
					// 255, 191).
					if (tipsList.size() == 2) {
						IComfirmClickListener[] comfirmClickListenertwo = new IComfirmClickListener[2];
						comfirmClickListenertwo[0] = listener;
						if (Log.enable) {
							Log.i("tipListSize", "当前战报ID" + battleReportId);
						}
						if ("0".equals(battleReportId)) {
							if (msgType == 3) {
								comfirmClickListenertwo[1] = showEquitment;
							} else if (msgType == 4) {
								comfirmClickListenertwo[1] = showRecruitGen;
							} else if (msgType == 5) {
								comfirmClickListenertwo[1] = showUnRecruitdGen;
							} else if (msgType == 6) {
								comfirmClickListenertwo[1] = showgirlInfo;
							} else if (msgType == 7) {
								comfirmClickListenertwo[1] = haremInfo;
							} else if (msgType == 8) {
								comfirmClickListenertwo[1] = achievementInfo;
							} else if (msgType == 9) {
								comfirmClickListenertwo[1] = showBadge;
							} else if (msgType == 10) {
								comfirmClickListenertwo[1] = showGeneralBadges;
							} else if (msgType == 11) {
								comfirmClickListenertwo[1] = showFormation;
							} else if (msgType == 12) {
								comfirmClickListenertwo[1] = showTeam;
							} else if (msgType == 13) {
								comfirmClickListenertwo[1] = teamShareBattleReport;
							} else {
								comfirmClickListenertwo[1] = listeners;
							}
						} else {
							comfirmClickListenertwo[1] = listenerss;
						}
						if (msgType == 3) {
							Equipment equipment = AssetsFileLoader.getInstance()
									.getGson().fromJson(dataStr, Equipment.class);
							pathTextOnClick.setClickableSpan2(getContext(), text,
									comfirmClickListenertwo, equipment
											.getEquipmentRaw().getEquipmentColor());
						} else if (msgType == 6) {
							ShowGirl showGirl = AssetsFileLoader.getInstance()
									.getGson().fromJson(dataStr, ShowGirl.class);
							pathTextOnClick.setClickableSpan2(getContext(), text,
									comfirmClickListenertwo, showGirl
											.getShowGirlRaw().getShowgirlColor());
						} else if (msgType == 7) {
							pathTextOnClick.setClickableSpan2(getContext(), text,
									comfirmClickListenertwo,
									Color.rgb(0, 255, 191));
						} else if (msgType == 9) {
							Badge badge = AssetsFileLoader.getInstance()
									.getGson().fromJson(dataStr, Badge.class);
							pathTextOnClick.setClickableSpan2(getContext(), text,
									comfirmClickListenertwo, badge.getBadgeRaw()
											.getBadgeColor());
						} else {
							pathTextOnClick.setClickableSpan(getContext(), text,
									comfirmClickListenertwo);
						}
					}
					// Three matches: msgType 4 and 5 add a compare link, 12 adds team info and
					// team join, and other types use first name, second name and battle report.
					if (tipsList.size() == 3) {
						if (msgType == 4) {
							IComfirmClickListener[] comfirmClickListenerThree = new IComfirmClickListener[3];
							comfirmClickListenerThree[0] = listener;
							comfirmClickListenerThree[1] = showRecruitGen;
							comfirmClickListenerThree[2] = showRecruitGenCompare;
							pathTextOnClick.setClickableSpan(getContext(), text,
									comfirmClickListenerThree);
						} else if (msgType == 5) {
							IComfirmClickListener[] comfirmClickListenerThree = new IComfirmClickListener[3];
							comfirmClickListenerThree[0] = listener;
							comfirmClickListenerThree[1] = showUnRecruitdGen;
							comfirmClickListenerThree[2] = showUnRecruitdGenCompare;
							pathTextOnClick.setClickableSpan(getContext(), text,
									comfirmClickListenerThree);
						} else if (msgType == 12) {
							IComfirmClickListener[] comfirmClickListenerThree = new IComfirmClickListener[3];
							comfirmClickListenerThree[0] = listener;
							comfirmClickListenerThree[1] = showTeam;
							comfirmClickListenerThree[2] = teamJoin;
							pathTextOnClick.setClickableSpan(getContext(), text,
									comfirmClickListenerThree);
						} else {
							IComfirmClickListener[] comfirmClickListenerThree = new IComfirmClickListener[3];
							comfirmClickListenerThree[0] = listener;
							comfirmClickListenerThree[1] = listeners;
							comfirmClickListenerThree[2] = listenerss;
							pathTextOnClick.setClickableSpan(getContext(), text,
									comfirmClickListenerThree);
						}
					}
				}
				// Player lines on a non-zero channel show their content in white; system lines and
				// channel-0 lines keep the channel colour.
				if (AreaId != 0 && !Issys) {
					text.setTextColor(Color.WHITE);
				}
				if (Log.enable)
					Log.i("chatmessage", "布尔值判断msgAry[1]=" + msgAry[1]
							+ msgAry[1].equals("3"));
				if (Log.enable)
					Log.i("chatmessage", "布尔值判断msgAry[4]=" + msgAry[4]
							+ msgAry[4].contains("首攻"));
				if (Log.enable)
					Log.i("chatmessage", "布尔值判断local_team_color="
							+ local_team_color);
				if (Log.enable)
					Log.i("chatmessage", "布尔值判断玩家等级="
							+ GameModel.getInstance().getModelDataRoot()
									.getPlayerInfoData().getLevel()
							+ (GameModel.getInstance().getModelDataRoot()
									.getPlayerInfoData().getLevel() < 31));
				// Team-join lines (msgType 2) use the team colour for both text and links.
				if (msgType == 2) {
					text.setTextColor(Color.rgb(134, 170, 176));
					text.setLinkTextColor(Color.rgb(134, 170, 176));
				}
				// Voice lines (msgType 99) read voicekey and duration from the JSON in
				// modelObject; if parsing fails partway, a field already read keeps its value and
				// the rest stay "" and 0.
				if (msgType == 99) {
					// 语音消息
					dLayout.addView(dText);
					String voicekey = "";
					int duration = 0;
					try {
						JSONObject jobj = new JSONObject(modelObject);
						voicekey = jobj.getString("voicekey");
						duration = jobj.getInt("duration");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ChatRecorderVoiceInfoItemImageView crviiv = (ChatRecorderVoiceInfoItemImageView) GameMain
							.getInstance().getActivity().getLayoutInflater()
							.inflate(R.layout.chat_recorder_voice_show_ly, null);
					crviiv.setVar(beforeText, voicekey, duration, chatMsg);
					dLayout.addView(crviiv);
				} else {
					dLayout.addView(dText);
					dLayout.addView(text);
				}
				rLayout.addView(dLayout);
				break;
			}

			default:
				text.setText(msgAry[y]);

				if (Log.enable)
					Log.i("chattext", text.getText() + "");
				if (Log.enable)
					Log.i("msgAry[y]", msgAry[y] + "");
				break;
			}
			// In zLayout the content slot holds the invisible fText; the visible content sits in
			// dLayout.
			if (y == 4) {
				zLayout.addView(fText);
			} else {
				zLayout.addView(text);
			}
			// The channel tag feeds the invisible dText; after case 2 the sender text is appended
			// to beforeText for case 4 to use.
			if (y == 1) {
				dText.setText(text.getText());
			} else if (y < 4) {
				beforeText += text.getText().toString();
			}

			// text2 builds the preview row: for the tag and sender it reuses the rendered text,
			// for the content a length-limited face text.
			FaceText text2 = new FaceText(context);
			text2.setTextColor(text.getTextColors());
			text2.setLinkTextColor(text2.getTextColors());
			if (chatMsg == null)
				chatMsg = text.getText().toString();
			if (y == 4) {
				// The preview budget is 11 minus the sender length, never below 5. Example: "Bob："
				// (4 chars) leaves 7, while an 8-char name gives 3, raised to 5.
				int maxLen = 11 - nameLeng;
				if (maxLen < 5)
					maxLen = 5;
				if (Log.enable)
					Log.i("TIGER", "CHAT_maxLen=" + maxLen);
				if (text2.setFaceText(faceMap, chatMsg, maxLen)) {
					text2.setGravity(Gravity.CENTER_VERTICAL);
					text2.setPadding(0, -2, 0, 0);
				}
			} else {
				text2.setText(chatMsg);
				// A rendered titled name reads title』name, so the preview re-applies the special
				// title colours by splitting right after 』.
				if (chatMsg.contains("』")) {
					String msg = chatMsg.substring(0,
							chatMsg.indexOf("』") + 1);
					String name = chatMsg.substring(chatMsg.indexOf("』") + 1);
					if (msg.contains("帝") || msg.contains("服战")) {
						text2.setText(Html.fromHtml("<font color='#f5c249'>"
								+ msg.substring(0, 1) + "</font>"
								+ "<font color='#fc23ef'>"
								+ msg.substring(1, msg.length() - 1)
								+ "</font>" + "<font color='#f5c249'>"
								+ msg.substring(msg.length() - 1, msg.length())
								+ "</font>" + name));
					}
				}
			}
			text2.setTextSize(14);
			sLayout.addView(text2);
		}
		if (Log.enable) {
			Log.i("ReceiveChatFromServer", "currentType=" + currentType
					+ ",msgType=" + msgType);
		}

		// The full list takes the line when the tab is 6 (or outside 1 to 5), when the line is on
		// channel 0 or 1, or when its channel equals the tab. Example: on tab 3 a channel-4 line
		// is skipped here but can still reach the preview.
		if ((currentType < 1 || currentType > 5) || AreaId <= 1
				|| AreaId == currentType) {
			rLayout.addView(zLayout);
			this.chatFullList.addView(rLayout);

			if (this.chatFullList.getChildCount() > MAX_FULL_COUNT) {
				this.chatFullList.removeViews(0, MAX_DEL_COUNT);
			}
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 4);
		// Only Renew lines reach the preview, which then keeps its newest MAX_SIMPLE_COUNT rows.
		if (Renew) {
			this.chatSimpleList.addView(sLayout, params);
			if (this.chatSimpleList.getChildCount() > MAX_SIMPLE_COUNT) {
				this.chatSimpleList.removeViews(
						0,
						this.chatSimpleList.getChildCount() - MAX_SIMPLE_COUNT);
			}
		}
		// The scroll is posted so it runs after the current UI work, once the new row is in the
		// list.
		if (scrollEnd) {
			svResult.post(new Runnable() {
				@Override
				public void run() {
					svResult.fullScroll(View.FOCUS_DOWN);
				}
			});
		}

		// A new line reopens the small preview from the collapsed state; with the full window open
		// it moves focus back to the input.
		if (chatState == 1)
			this.changeChatWindows(2);
		else if (chatState == 3)
			this.etInput.requestFocus();
	}

	@Override
	public void ReceiveChatFromServer(String Time, boolean Issys, byte AreaId,
			String SendName, String ReceName, String ChatMsg, boolean Renew,
			String reportId, String modelData, byte msgType) {
		// Same as the private form with scrollEnd set to true.
		this.ReceiveChatFromServer(Time, Issys, AreaId, SendName, ReceName,
				ChatMsg, Renew, true, reportId, modelData, msgType);
	}

	// =================切换小窗口状态=================================
	/**
	 * 0.切换 1.收起 2.小窗口 3.完全打开
	 */
	@Override
	public void changeChatWindows(int Mode) {
		// Mode 0 toggles: when the small preview is hidden it opens the full window, otherwise it
		// collapses; it also refreshes the friend button by level.
		if (Mode == 0) {
			if (intrLayout.getVisibility() == View.GONE)
				Mode = 3;
			else
				Mode = 1;
			if (GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getLevel() < 41) {
				friendBtn.setVisibility(View.GONE);
			} else {
				friendBtn.setVisibility(View.VISIBLE);
			}
		}

		// An empty preview is not shown, so mode 2 becomes 1 when the full window is open and 3
		// otherwise.
		if (Mode == 2 && chatSimpleList.getChildCount() <= 0) {
			if (fullLayout.getVisibility() == View.VISIBLE) {
				Mode = 1;
			} else {
				Mode = 3;
			}
		}
		// chatState records the resolved mode, not the requested one.
		chatState = Mode;
		switch (Mode) {
		case 1:
			fullLayout.setVisibility(View.GONE);
			areaLayout.setVisibility(View.GONE);
			intrLayout.setVisibility(View.GONE);
			packLayout.setVisibility(View.VISIBLE);
			chat_link_layout.setVisibility(View.GONE);
			friendBtn.setVisibility(View.GONE);
			isChatViewShow = false;
			break;
		case 2:
			fullLayout.setVisibility(View.GONE);
			areaLayout.setVisibility(View.GONE);
			intrLayout.setVisibility(View.VISIBLE);
			packLayout.setVisibility(View.GONE);
			// The small preview collapses itself 5 seconds later through myTask unless a mode-3
			// call removes the pending task first.
			mHandler.postDelayed(myTask, 5000);
			chat_link_layout.setVisibility(View.GONE);
			isChatViewShow = false;
			break;
		case 3:
			// Opening the full window resets history recall and cancels a pending collapse.
			HistoryId = -1;
			mHandler.removeCallbacks(myTask);
			fullLayout.setVisibility(View.VISIBLE);
			areaLayout.setVisibility(View.GONE);
			packLayout.setVisibility(View.GONE);
			intrLayout.setVisibility(View.GONE);
			isChatViewShow = true;

			showLisk();

			// Scrolling and focus are posted so they apply after the window has been made visible.
			svResult.post(new Runnable() {
				@Override
				public void run() {
					svResult.fullScroll(View.FOCUS_DOWN);
					etInput.requestFocus();
				}
			});
			if (GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getLevel() < 41) {
				friendBtn.setVisibility(View.GONE);
			} else {
				friendBtn.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}

	}

	public static void setShowLink(int value) {

	}

	/**
	 * Derives isShowIndex from which of Config.GFSite and Config.GFBbs are non-empty (0 neither, 1
	 * GFSite only, 2 GFBbs only, 3 both), shows the matching buttons, and resets the link panel to
	 * its collapsed hideLayout state.
	 */
	private void showLisk() {

		Config instance = Config.instance();
		String urlGFSite = instance.GFSite;
		String urlGFBbs = instance.GFBbs;
		if ("".equals(urlGFSite) && "".equals(urlGFBbs)) {
			setIsValue(0);
		} else if (!"".equals(urlGFSite) && "".equals(urlGFBbs)) {
			setIsValue(1);
		} else if ("".equals(urlGFSite) && !"".equals(urlGFBbs)) {
			setIsValue(2);
		} else {
			setIsValue(3);
		}

		if (isShowIndex == 0) {
			chat_link_layout.setVisibility(View.GONE);
		}
		if (isShowIndex == 1) {
			luntanButton.setVisibility(View.GONE);
			gwButton.setVisibility(View.VISIBLE);
			chat_link_layout.setVisibility(View.VISIBLE);
		}
		if (isShowIndex == 2) {
			gwButton.setVisibility(View.GONE);
			luntanButton.setVisibility(View.VISIBLE);
			chat_link_layout.setVisibility(View.VISIBLE);
		}
		if (isShowIndex == 3) {
			chat_link_layout.setVisibility(View.VISIBLE);
			luntanButton.setVisibility(View.VISIBLE);
			gwButton.setVisibility(View.VISIBLE);
		}
		showLayout.setVisibility(View.GONE);
		hideLayout.setVisibility(View.VISIBLE);

	}

	// 获取到服务器过来的消息，------返回的是昵称
	private static Pattern _p_nick_name = Pattern.compile(">([^><]+)</");

	/**
	 * Collects, in order, the text between each ">" and the next "</" that contains no angle
	 * brackets. Example: "<u>Bob</u> met <u>Ann</u>" gives [Bob, Ann]; plain text gives an empty
	 * list.
	 */
	public ArrayList findNickNames(String str) {
		Matcher m = _p_nick_name.matcher(str);
		ArrayList<String> al = new ArrayList<String>();
		while (m.find()) { // 循環依次顯示匹配的內容
			al.add(m.group(1));
		}
		return al;
	}

	private ImageView hideButton = null;
	private Button showButton = null;
	public Button luntanButton = null, gwButton = null;
	private Button friendBtn = null;
	private Button customerServiceButton = null;

	// --------------------

	class viewOnClickLitener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// A 1-pixel, 500 ms slide plays on the link panel when it is expanded or collapsed.
			TranslateAnimation trans = new TranslateAnimation(0, 1, 0, 0);
			trans.setDuration(500);
			final Activity activity = GameMain.getInstance().getActivity();
			// showButton expands the link panel and hideButton collapses it; gwButton opens
			// Config.GFSite and luntanButton Config.GFBbs in a browser; the customer-service
			// button posts -2300.
			if (v == showButton) {

				chat_link_layout.startAnimation(trans);
				hideLayout.setVisibility(View.GONE);
				showLayout.setVisibility(View.VISIBLE);
				hideLayout.setVisibility(View.GONE);
			} else if (v == hideButton) {
				chat_link_layout.startAnimation(trans);
				showLayout.setVisibility(View.GONE);
				hideLayout.setVisibility(View.VISIBLE);
			} else if (v == gwButton) {
				String url = Config.instance().GFSite;
				startBrower(activity, url);
			} else if (v == luntanButton) {
				String url = Config.instance().GFBbs;
				startBrower(activity, url);
			} else if (v == customerServiceButton) {
				// 联系客服
				GameMain gm = GameMain.getInstance();
				gm.sendMsgToMainThread(MessageFactory
						.creatMessage(-2300));

			}

		}

		void startBrower(Context ctx, String url) {

			// Opens the url with an ACTION_VIEW intent; FLAG_ACTIVITY_NEW_TASK lets startActivity
			// work from a non-Activity context as well.
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");

			Uri content_url = Uri.parse(url);
			intent.setData(content_url);

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);

		}

	}

	@Override
	public int getAreaSelectId() {
		// areaSelectId holds a numeric channel id, so this parse matches the ids used in the
		// channel table.
		return Integer.parseInt(areaSelectId);
	}

	@Override
	public void OnScrollChangedListener(ScrollView.OnScrollChangedHandle handle) {
		svResult.setOnScrollChangedHandle(handle);
	}

	@Override
	public void equipmentShow(String str) {

		// Share messages go out as protocol 300 with a type code of a fixed base plus the send
		// channel: 30 for equipment, so equipment on channel 2 gives 32. On channel 2 the player
		// needs a legion name that is not null, empty or the text "null".
		if (getAreaSelectId() == 2) {
			String legionName = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getSimplePlayerInfo().getLegionName();
			if (legionName == null || legionName.equals("")
					|| legionName.equals("null")) {
				ToastMgr.getInstance().showToast("未加入军团，无法在军团频道展示");
				return;
			}
		}

		GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
				.getNickName();

		int channel = 30 + getAreaSelectId();

		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(300,
						channel, Targetnickname, str), 0);
	}

	@Override
	public void badgeShow(String str) {
		// Badge shares use base 110; the code is computed before the legion check but only sent
		// after it.
		int channel = 110 + getAreaSelectId();

		if (getAreaSelectId() == 2) {
			String legionName = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getSimplePlayerInfo().getLegionName();
			if (legionName == null || legionName.equals("")
					|| legionName.equals("null")) {
				ToastMgr.getInstance().showToast("未加入军团，无法在军团频道展示");
				return;
			}
		}

		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(300,
						channel, Targetnickname, str), 0);

	}

	@Override
	public void generalBadgeShow(String str) {
		// General-badge shares use base 120 with the same legion check.
		int channel = 120 + getAreaSelectId();

		if (getAreaSelectId() == 2) {
			String legionName = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getSimplePlayerInfo().getLegionName();
			if (legionName == null || legionName.equals("")
					|| legionName.equals("null")) {
				ToastMgr.getInstance().showToast("未加入军团，无法在军团频道展示");
				return;
			}
		}

		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(300,
						channel, Targetnickname, str), 0);
	}

	@Override
	public void showgirlShow(int showgirlId, String nickName) {
		Log.i("ChatView", "showgirlId:" + showgirlId);
		// Uses request 4614 with type 60 plus the channel and waits for 14614; no legion check is
		// done here.
		int type = 60 + getAreaSelectId();
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
				4614, type, showgirlId, nickName), 14614);
	}

	@Override
	public void haremShow(String nickName) {
		// Harem shares use request 4615 with type 80 plus the channel, with no legion check.
		int type = 80 + getAreaSelectId();
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
				4615, type, nickName),
				14615);
	}

	@Override
	public void showEmbattle(String json) {
		// Formation shares use type 130 plus the channel; the JSONObject is built only to reject
		// malformed text, and on JSONException nothing is sent.
		int type = 130 + getAreaSelectId();
		try {
			// 校验是否为合法的 JSON
			new JSONObject(json);
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(
							835, type,
							json), 10841);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------
	/** =========语音聊天========= */

	/**
	 * 打开语音窗口
	 */
	@Override
	public void startVoiceView() {

		// ---------判断选项所存的频道
		int intAreaId = Integer.parseInt(areaSelectId);

		// --------语音消息
		boolean voiceisChecked = sharedPreferences.getBoolean(
				String.valueOf(7), true);

		// The voice flag is the preference stored under "7", the key the channel menu's id-7 row
		// toggles; it is checked before the send channel's own flag.
		if (!voiceisChecked) {
			SystemMessage("您已停止接收语音信息，如需重新接收，请在频道选择中开启。");
			return;
		}

		boolean boxIsChecked = sharedPreferences.getBoolean(
				String.valueOf(intAreaId), true);
		if (!boxIsChecked) {
			SystemMessage(String.format("您已停止接收%s频道消息.如要重新接收，请在频道选择中开启.",
					channelArea[intAreaId - 1]));
			return;
		}

		// Opens the recorder view as the main game window.
		View recorderVoiceView = (RecorderVoiceView) GameMain.getInstance()
				.getActivity().getLayoutInflater()
				.inflate(R.layout.recorder_voice_tips, null);

		GameMain.getInstance().getGameStage()
				.setMainWindow(recorderVoiceView, true);

	}

	/**
	 * 录音结束后，录音文件处理后传送到服务器。
	 * 
	 * @param voiceText
	 *            转换后的文字
	 * @param voiceKey
	 *            录音文件名
	 * @param duration
	 *            时间
	 */
	@Override
	public void sendVoiceMessage(String voiceText, String voiceKey, int duration) {

		int intAreaId = Integer.parseInt(areaSelectId);

		// ---------判断点击的频道-------------
		// 如果是私聊给出名字
		if (intAreaId == 1) {
			// Voice sends follow the private-target rule and send interval of typed text but apply
			// no receive-flag or length check here.
			if (Targetnickname == null) {
				SystemMessage("没有私聊对象！");
				return;
			}
		}

		// 检查发言是否允许
		short Frequency = getSendInterval(intAreaId);

		switch (Frequency) {
		case -1:
			SystemMessage("VIP或31级以上玩家才可在世界发言");
			return;
		case 0: // 不用检查发言次数
			break;
		default:
			long nowTime = Common.Now();
			if (Frequency > 0) {
				Frequency *= 1000;
				if (nowTime - SendLastTime[intAreaId] <= Frequency) {
					SystemMessage("你发言太快，请休息一下");
					return;
				}
			}
			SendLastTime[intAreaId] = nowTime;
			break;
		}

		// 发送讯息至服务器

		int VoiceAreaID = intAreaId + 1000;
		// The channel sent is the send channel plus 1000. A null target becomes "" and stays in
		// the field until setAreaText or tipChat replaces it.
		if (Targetnickname == null) {
			Targetnickname = "";
		}

		// The recognised text is filtered before it is sent along with the voice key and duration.
		String filterVoiceText = ChatViewController
				.filterSensitiveWords(voiceText);
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(
						300, VoiceAreaID,
						Targetnickname, filterVoiceText, voiceKey, duration),
				0);
	}

	/**
	 * 显示将军信息
	 * 
	 * @param arg
	 *            0 或 1，随消息发送 true 或 false
	 * @param str
	 *            将军数据
	 */
	@Override
	public void generalShow(int arg, String str) {
		// General shares use base 40; arg 0 sends true, 1 sends false, and any other value sends
		// nothing.
		int i = 40 + getAreaSelectId();
		if (getAreaSelectId() == 2) {
			String legionName = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getSimplePlayerInfo().getLegionName();
			if (legionName == null || legionName.equals("")
					|| legionName.equals("null")) {
				ToastMgr.getInstance().showToast("未加入军团，无法在军团频道展示");
				return;
			}
		}

		if (arg == 0)
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(
							300, i, Targetnickname,
							str, true), 0);
		if (arg == 1)
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(
							300, i, Targetnickname,
							str, false), 0);
	}

	@Override
	public String getTargetNickName() {
		return Targetnickname;
	}

	@Override
	public boolean isShowGeneralCompare(int genid) {

		// Returns true when genid is an active general, or else when it appears in the recruitable
		// raw-id list, and false otherwise.
		General genRaw = GameModel.getInstance().getModelDataRoot()
				.getGeneralModelData().getActiveGeneral(genid);
		IntegerArrayList canRecruitList = (IntegerArrayList) GameModel.getInstance()
				.getModelDataRoot().getGeneralModelData()
				.getCanRecruitGeneralRawIdList();
		if (genRaw == null) {
			for (Integer i : canRecruitList) {
				if (i == genid) {
					return true;
				}
			}
			return false;

		} else {
			return true;
		}
	}

}

/*
 * Drives the VIP recharge screen: the player's VIP level line, an animated progress bar toward the
 * next level, a side-by-side privilege comparison, and a recharge panel with channel list, card or
 * bank form, loading state and result state. onFinishInflate parses text and bank data from JSON
 * assets, binds the views, sets up the privilege panel and loads payment channels from the
 * ServerInfo cache or over HTTP. Network and SDK replies come back through public callbacks
 * (upChannelList(int, String), PostCardReturn, ReturnOrderId, AliPayReturn, fromServerMsg,
 * RechargeCardResult), which change the same panels and flags. isRechargeReason, channelDowning
 * and isWaitRecharge let toCharge wait for channels and resume once they arrive. openWindows and
 * RechargePost switch the panel between its states.
 */
package com.pelmebex.sanguo.view.VIP.Recharge;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.FaceText;
import com.pelmebex.sanguo.common.GetHttp;
import com.pelmebex.sanguo.common.SMS;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.RegexDefine;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.VIP.RechargeText;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The class implements IRechargeView and also passes it as the generic type of GameViewBase, so
 * the RechargeViewController built in onFinishInflate receives this instance through that
 * interface.
 */
public class RechargeView extends GameViewBase<IRechargeView>
		implements IRechargeView {
	/**
	 * Read once from Config when the class loads. When true, the recharge button becomes a
	 * free-gold claim button: it gets another background, toCharge routes to ReceiveGold, and
	 * CheckReceive queries the claim state.
	 */
	public static final boolean isReceiveGold = Config.instance().ReceiveGold;
	/**
	 * Only checked for channel types 2, 3 and 14 in RechargePost, and only after the amount has
	 * passed its regex.
	 */
	private final int RECHARGE_MIN_AMOUNT = 1;// 最低充值1元
	/**
	 * Also used as the default number of amount cells per row in selectAmount; only types 1, 8 and
	 * 7 override it there.
	 */
	private final int RECHARGE_MAX_BANKS = 4;// 每行银行个数
	/**
	 * These two values are the msg.what codes that CheckReceive posts and the handler switches on
	 * as cases 1 and 2.
	 */
	private final int RECEIVE_GOLD_TRUE = 1;
	private final int RECEIVE_GOLD_FALSE = 2;
	/**
	 * getPayHttp sends this amount for every page other than "pay", so both the checkgetgold query
	 * and the getgold request carry 200.
	 */
	private final int FREE_RECEIVE_GOLD = 200;// 领金币请求提交的金额
	private final String TODAY_RECEIVE_TEXT = "领金币后需等半小时才可再次领取";
	/**
	 * The result codes read by RechargeCardResult; RECHARGE_RETURN_ERR shares its branch with any
	 * unknown code.
	 */
	private final int RECHARGE_RETURN_ERR = 0;// 出错
	public static final int RECHARGE_RETURN_FAIL = 1;// 充值失败
	public static final int RECHARGE_RETURN_TRUE = 2;// 充值成功
	public static final int RECHARGE_RETURN_CANCEL = 3;// 充值取消
	/**
	 * Assigned only when RechargePost gets a non-null channel. getPayHttp, openLoading,
	 * selectAmount and RechargeCardResult all dereference it, so a channel form must have been
	 * opened before any of them runs.
	 */
	private PayChannel CurrentChannel = null;// 当前支付通道
	private PageCard pageCard = null;
	private RelativeLayout rechargeLayout = null;
	private LinearLayout selectChannel = null;
	private LinearLayout cardpayLayout = null;
	private LinearLayout showchannelLayout = null;
	private LinearLayout loadingLayout = null;
	private TextView loadingText = null;
	private ImageButton btnRecharge = null;
	private LinearLayout channelLayout = null;
	private LinearLayout banksLayout = null;
	private LinearLayout bankChild = null;
	/**
	 * Holds the abbreviation tag of the clicked bank image. showBanks resets it to null whenever
	 * it rebuilds the grid, and RechargePost refuses a type-2 payment while it is null.
	 */
	private String CurrentBank = null;
	private LinearLayout lyCardId = null;
	private LinearLayout lyCardPass = null;
	private TextView tvCardId = null;
	private TextView tvCardPass = null;
	private TextView tvAmount = null;
	private EditText etCardId = null;
	private EditText etCardPass = null;
	private EditText etAmount = null;
	private Button btnCardPost = null;
	private Button btnCardCance = null;
	/**
	 * Result screens and the confirmation step set it to 1, which makes the cancel button rerun
	 * RechargePost(CurrentChannel); RechargePost(pc) and openLoading set it back to 0, which
	 * returns the cancel button to the channel list.
	 */
	private byte closeCardMode = 0;// 取消按钮的处理：0=返回通道选择；1=重新填写
	private ImageView closeRecharge = null;
	private LinearLayout resultLayout = null;
	private ImageView resultImage = null;
	private TextView resultText = null;
	private ImageView amountSelectImage = null;
	private LinearLayout amountSelectLayout = null;
	private LinearLayout amountEnterLayout = null;
	/**
	 * The last amount submitted. getOrderId and getPayHttp write it, and ReturnOrderId appends it
	 * to the argument it passes on.
	 */
	private int RechargeAmount = 0;
	private RechargeText rechargeText = null;
	private PayBanks[] banksList = null;
	/**
	 * Replaced rather than filled, either by the ServerInfo cache or by the list Gson parses;
	 * openRechargeWindow treats a single-entry list of type 11 or 12 as a direct route.
	 */
	private List<PayChannel> channelList = new ArrayList<PayChannel>();
	/**
	 * RefreshVipLevel refreshes it before calling loadSurplus(true), which reads it to handle the
	 * top level, 14.
	 */
	private int myVipLevel = 0;
	private LinearLayout firstLayout = null;
	private LinearLayout surplusLayout = null;
	private RelativeLayout surplusBack = null;
	private RelativeLayout surplusThumb = null;
	private boolean todayReceive = false;// 当日领取过金币，true=可点但无效；false=可点有效
	/**
	 * An empty string means channels are ready and toCharge may open the recharge window. Any
	 * other text is shown as a toast instead. The initial text covers the time before channels
	 * load, and each failure path in upChannelList puts its own text here.
	 */
	private String isRechargeReason = "支付通道正在加载，请稍后再试！";// 充值禁用原因
	/**
	 * True only while the channel HTTP request started in getChannelList is outstanding. During
	 * that time toCharge shows a waiting panel instead of the reason toast.
	 */
	private boolean channelDowning = false;
	private boolean isWaitRecharge = false;// true=已点击充值，正在等待
	/**
	 * When true as channels arrive, upChannelList(int, String) opens the record panel and hides
	 * the waiting panel.
	 */
	private boolean isWaitRecord = false;
	private ImageView vip_about_leftImg = null;
	private LinearLayout vipabout_left_privilege_content = null;
	private ImageView vip_about_rightImg = null;
	private LinearLayout vipabout_right_privilege_content = null;
	private Button vipabout_btn_levellast = null;
	private Button vipabout_btn_levelnext = null;
	private TextView showLevel = null;
	/**
	 * The level shown on the right-hand privilege panel. editPrivilege clamps it to 1..14, and the
	 * previous and next buttons step it by one from its current value.
	 */
	private int CurrentLevel = 0;
	/**
	 * The original text colours of the previous button, restored when either level button is
	 * enabled again after being greyed at an end of the range.
	 */
	private ColorStateList oldColor = null;
	/**
	 * Saturation is set to 0 in onFinishInflate, so the derived filter turns the recharge button
	 * grey to mark it as not usable.
	 */
	ColorMatrix colorMatrix = new ColorMatrix();
	ColorMatrixColorFilter colorMatrixFilter = null;
	/**
	 * Fifteen images indexed directly by VIP level 0..14; editPrivilege indexes it with both the
	 * clamped display level and the player's own level.
	 */
	private int[] vipImages = new int[] { R.drawable.giftbag_vip0,
			R.drawable.giftbag_vip1, R.drawable.giftbag_vip2,
			R.drawable.giftbag_vip3, R.drawable.giftbag_vip4,
			R.drawable.giftbag_vip5, R.drawable.giftbag_vip6,
			R.drawable.giftbag_vip7, R.drawable.giftbag_vip8,
			R.drawable.giftbag_vip9, R.drawable.giftbag_vip10,
			R.drawable.giftbag_vip11, R.drawable.giftbag_vip12,
			R.drawable.giftbag_vip13, R.drawable.giftbag_vip14, };
	private RelativeLayout recordLayout = null;
	/**
	 * Created on the thread that builds the view, so CheckReceive's worker thread can send it a
	 * message to change the button state safely. Case 1 (RECEIVE_GOLD_TRUE) clears the grey
	 * filter; case 2 greys the button and sets todayReceive.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				btnRecharge.setColorFilter(null);
				todayReceive = false;
				break;
			case 2:
				btnRecharge.setColorFilter(colorMatrixFilter);
				todayReceive = true;
				break;
			}
		}
	};
	/**
	 * Each run draws one frame of the progress-bar animation. loadSurplus removes any pending copy
	 * before doing anything else, so only one chain of frames runs at a time.
	 */
	private Runnable task = new Runnable() {
		@Override
		public void run() {
			loadSurplus(false);
		}
	};
	/**
	 * The surplus fields below carry the progress-bar state between animation frames; the widths
	 * are measured only on the first frame, when surplusLoopCount is 0.
	 */
	private int surplusBackWidth = 0;
	private int surplusThumbWidth = 0;
	private int surplusEndWidth = 0;
	private int surplusTextWidth = 0;
	private int surplusEndMargin = 0;
	private int surplusLoopCount = 0;
	private int surplusNextVipGold = 0;
	private int surplusRechargeGold = 0;
	private RelativeLayout.LayoutParams surplusThumbParams = null;
	/**
	 * Built in onFinishInflate before any parsing. It skips transient fields, and
	 * upChannelList(int, String) reuses it for the channel JSON.
	 */
	private Gson CommonGson = null;

	public RechargeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * With first=true it reads recharged gold and the next-level threshold, fills the
	 * "recharged/next" label, swaps the first-recharge layout for the progress layout and
	 * schedules the first frame after 200 ms, when the views have widths. Each later frame moves
	 * the thumb toward a width proportional to the progress. Example: a back width of 400, 300
	 * recharged and 1000 needed give a target of 120; a thumb starting at 29 grows by 42, 44 and
	 * 46 to 71, 115, then 161, which is clamped to 120, so the animation stops after three 20 ms
	 * frames.
	 */
	@SuppressWarnings({ "deprecation", "unused" })
	private void loadSurplus(boolean first) {
		handler.removeCallbacks(task);
		if (first) {
			surplusRechargeGold = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getRechargeGold();// 已充值
			// A player who has never recharged keeps the first-recharge layout and gets no
			// progress bar.
			if (surplusRechargeGold < 1) {
				return;
			}
			surplusNextVipGold = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getNextVipGold();
			// At level 14 the server threshold may be below 1, so that level is not rejected here;
			// a fixed 2500000 is shown as its target instead.
			if (surplusNextVipGold < 1 && myVipLevel < 14) {
				return;
			}
			if (myVipLevel == 14) {
				surplusNextVipGold = 2500000;
			}
			TextView surplusCurrent = (TextView) findViewById(R.id.viprecharge_surplus_current);
			surplusCurrent.setText(String.format("%s/%s", surplusRechargeGold,
					surplusNextVipGold));
			surplusCurrent.setShadowLayer(2f, 0f, 0f, Color.BLACK);
			firstLayout.setVisibility(View.GONE);
			surplusLayout.setVisibility(View.VISIBLE);
			surplusLoopCount = 0;
			handler.postDelayed(task, 200);
		} else if (surplusNextVipGold >= 1) {
			if (surplusLoopCount == 0) {
				surplusBackWidth = surplusBack.getWidth();
				surplusThumbWidth = surplusThumb.getWidth();
				// Integer division truncates, so the target width is rounded down. At level 14 it
				// is forced to the full back width.
				surplusEndWidth = surplusBackWidth * surplusRechargeGold
						/ surplusNextVipGold;
				if (myVipLevel == 14) {
					surplusEndWidth = surplusBackWidth;
				}
				// The bar never shrinks below 29 px, so a small recharge still shows a visible
				// thumb.
				if (surplusEndWidth < 29) {
					surplusEndWidth = 29;
				}
				int surplusLeftMargin = 95;
				if (!ClientConfig.isOver800x480()) {
					surplusLeftMargin = 65;
				}
				surplusEndMargin = surplusEndWidth
						- surplusTextWidth / 2 - 10 + surplusLeftMargin;
				surplusThumbParams = (RelativeLayout.LayoutParams) surplusThumb
						.getLayoutParams();
			}
			surplusLoopCount++;
			// The step grows by 2 px each frame, starting at 42, so long distances speed up.
			int speedPixs = 40 + surplusLoopCount * 2;
			int speedMms = 20;
			// The thumb can move in either direction toward the target, and each step is clamped
			// so it never overshoots.
			if (surplusThumbWidth < surplusEndWidth) {
				surplusThumbWidth += speedPixs;
				if (surplusThumbWidth > surplusEndWidth) {
					surplusThumbWidth = surplusEndWidth;
				}
			} else {
				surplusThumbWidth -= speedPixs;
				if (surplusThumbWidth < surplusEndWidth) {
					surplusThumbWidth = surplusEndWidth;
				}
			}
			surplusThumbParams.width = surplusThumbWidth;
			surplusThumb.setLayoutParams(surplusThumbParams);

			// The next frame is scheduled only while the target has not been reached.
			if (surplusThumbWidth != surplusEndWidth) {
				handler.postDelayed(task, speedMms);
			}
		}
	}

	/**
	 * The order matters here. The JSON assets are parsed before any view setup, because
	 * editPrivilege and RefreshVipLevel read rechargeText. The grey filter is built before
	 * CheckReceive's reply and before getChannelList uses it. The recharge panel is hidden by
	 * openWindows(0) before the buttons that reopen it are wired.
	 */
	@SuppressWarnings("deprecation")
	protected void onFinishInflate() {
		super.onFinishInflate();
		setController(new RechargeViewController(this));
		CommonGson = new GsonBuilder()
				.excludeFieldsWithModifiers(Modifier.TRANSIENT)
				.setPrettyPrinting().serializeNulls()
				.create();
		// recharge.json supplies the first-recharge text, the current-level format and the
		// per-level privilege texts; bank.json supplies the bank list for showBanks.
		rechargeText = CommonGson.fromJson(AssetsFileLoader.getInstance()
				.loadFileToString("c_common/vip/recharge.json"),
				RechargeText.class);
		banksList = CommonGson.fromJson(AssetsFileLoader.getInstance()
				.loadFileToString("c_common/vip/bank.json"), PayBanks[].class);
		rechargeLayout = (RelativeLayout) findViewById(R.id.viprecharge_ly_recharge);
		btnRecharge = (ImageButton) findViewById(R.id.viprecharge_btn_recharge);
		closeRecharge = (ImageView) findViewById(R.id.viprecharge_btn_closerecharge);
		loadingLayout = (LinearLayout) findViewById(R.id.viprecharge_ly_loading);
		loadingText = ((TextView) findViewById(R.id.viprecharge_tv_loading));
		channelLayout = (LinearLayout) findViewById(R.id.viprecharge_ly_channel);
		selectChannel = (LinearLayout) findViewById(R.id.viprecharge_ly_selectchannel);
		cardpayLayout = (LinearLayout) findViewById(R.id.viprecharge_ly_cardpay);
		showchannelLayout = (LinearLayout) findViewById(R.id.viprecharge_ly_showchannel);
		banksLayout = (LinearLayout) findViewById(R.id.viprecharge_ly_banks);
		bankChild = (LinearLayout) findViewById(R.id.viprecharge_ly_bankchild);
		lyCardId = (LinearLayout) findViewById(R.id.viprecharge_ly_cardid);
		lyCardPass = (LinearLayout) findViewById(R.id.viprecharge_ly_cardpass);
		tvCardId = ((TextView) findViewById(R.id.viprecharge_tv_cardid));
		tvCardPass = ((TextView) findViewById(R.id.viprecharge_tv_cardpass));
		tvAmount = ((TextView) findViewById(R.id.viprecharge_tv_amount));
		etCardId = ((EditText) findViewById(R.id.viprecharge_et_cardid));
		etCardPass = ((EditText) findViewById(R.id.viprecharge_et_cardpass));
		etAmount = ((EditText) findViewById(R.id.viprecharge_et_amount));
		// Card fields start empty on every inflate, so no card number or password from a previous
		// form remains.
		etCardId.setText("");
		etCardPass.setText("");
		btnCardPost = ((Button) findViewById(R.id.viprecharge_btn_cardpost));
		btnCardCance = ((Button) findViewById(R.id.viprecharge_btn_cardcance));
		resultLayout = (LinearLayout) findViewById(R.id.viprecharge_ly_result);
		resultImage = (ImageView) findViewById(R.id.viprecharge_iv_result);
		resultText = (TextView) findViewById(R.id.viprecharge_tv_result);
		amountSelectImage = (ImageView) findViewById(R.id.viprecharge_iv_amountselect);
		amountSelectLayout = (LinearLayout) findViewById(R.id.viprecharge_ly_amountselect);
		amountEnterLayout = (LinearLayout) findViewById(R.id.viprecharge_ly_amount);
		firstLayout = (LinearLayout) findViewById(R.id.viprecharge_first_layout);
		surplusLayout = (LinearLayout) findViewById(R.id.viprecharge_surplus_layout);
		surplusBack = (RelativeLayout) findViewById(R.id.viprecharge_surplus_back);
		surplusThumb = (RelativeLayout) findViewById(R.id.viprecharge_surplus_thumb);
		recordLayout = (RelativeLayout) findViewById(R.id.viprecharge_ly_record);
		vip_about_leftImg = (ImageView) findViewById(R.id.vip_about_leftImg);
		vipabout_left_privilege_content = (LinearLayout) findViewById(R.id.vipabout_left_privilege_content);
		vip_about_rightImg = (ImageView) findViewById(R.id.vip_about_rightImg);
		vipabout_right_privilege_content = (LinearLayout) findViewById(R.id.vipabout_right_privilege_content);
		vipabout_btn_levellast = (Button) findViewById(R.id.vipabout_btn_levellast);
		// The level display is cast to EditText even though the field is declared as TextView.
		showLevel = (EditText) findViewById(R.id.vipabout_et_levelshow);
		vipabout_btn_levelnext = (Button) findViewById(R.id.vipabout_btn_levelnext);

		rechargeCustomer = (LinearLayout) findViewById(R.id.viprecharge_ll_customer);// 客服电话
		rechargeCustomerContent = (TextView) findViewById(R.id.viprecharge_tv_content);
		rechargeCustomerServiceTv = (TextView) findViewById(R.id.viprecharge_customerServerTv);
		// Expected as "content|link label". The customer row appears only when the value is
		// non-empty, splits into exactly two parts and the player's VIP level reaches the
		// threshold of the branch below.
		String customerServiceInfo = Config.instance().Customer_Service_Info;
		// 根据请求接口地址判断是否是ios渠道，如果是，vip等级要大于等于7级才会显示客服电话
		if (Config.instance().get_QD_Partition_Login_Setting_Url()
				.startsWith("http://ios")) {
			if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
					.getVipLevel() >= 7) {
				if (!customerServiceInfo.equals("")) {
					// split takes a regex, so the pipe is escaped. A value with no pipe or with
					// more than one gives a length other than 2, and the row stays hidden.
					String[] arrayInfo = customerServiceInfo.split("\\|");
					if (arrayInfo.length == 2) {
						rechargeCustomer.setVisibility(View.VISIBLE);
						rechargeCustomerContent.setText(arrayInfo[0]);
						rechargeCustomerContent.setLinkTextColor(Color
								.parseColor("#ffc825"));
						rechargeCustomerServiceTv.setVisibility(View.VISIBLE);
						rechargeCustomerServiceTv.setText(Html.fromHtml("<u>"
								+ arrayInfo[1] + "</u>"));
						rechargeCustomerServiceTv
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										GameMain.getInstance().sendMsgToMainThread(
												MessageFactory
														.creatMessage(-2207));
									}
								});
					}
				}
			}
		} else {// 非ios，vip等级要大于等于5级才会显示客服电话
			if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
					.getVipLevel() >= 5) {
				if (!customerServiceInfo.equals("")) {
					// Same handling as the other branch; only the VIP threshold differs, 5 here
					// instead of 7.
					String[] arrayInfo = customerServiceInfo.split("\\|");
					if (arrayInfo.length == 2) {
						rechargeCustomer.setVisibility(View.VISIBLE);
						rechargeCustomerContent.setText(arrayInfo[0]);
						rechargeCustomerContent.setLinkTextColor(Color
								.parseColor("#ffc825"));
						rechargeCustomerServiceTv.setVisibility(View.VISIBLE);
						rechargeCustomerServiceTv.setText(Html.fromHtml("<u>"
								+ arrayInfo[1] + "</u>"));
						rechargeCustomerServiceTv
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										GameMain.getInstance().sendMsgToMainThread(
												MessageFactory
														.creatMessage(-2207));
									}
								});
					}
				}
			}
		}
		/*
		 * 初始化VIP等级和特权的界面
		 */
		oldColor = vipabout_btn_levellast.getTextColors();
		// The privilege panel opens on the player's next level. editPrivilege clamps the value, so
		// a VIP14 player starts at 15, which becomes 14.
		CurrentLevel = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getVipLevel() + 1;
		colorMatrix.setSaturation(0);
		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
		editPrivilege(CurrentLevel);
		isWaitRecharge = false;
		isWaitRecord = false;
		vipabout_btn_levellast.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// editPrivilege clamps the level, so repeated clicks at either end stay at 1 or 14
				// and leave the end button greyed.
				editPrivilege(CurrentLevel - 1);
			}
		});
		vipabout_btn_levelnext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				editPrivilege(CurrentLevel + 1);
			}
		});
		if (isReceiveGold) {
			btnRecharge
					.setBackgroundResource(R.drawable.btn_vip_receive_gold);
		}
		// RefreshVipLevel sets myVipLevel and the progress bar. openWindows(0) then starts the
		// screen with the recharge panel hidden.
		RefreshVipLevel();
		openWindows(0);
		btnRecharge.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The click is not handled here; it only posts message -2203 to the main thread.
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-2203));
			}
		});
		closeRecharge.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openWindows(0);
			}
		});
		rechargeLayout.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Action 0 is ACTION_DOWN. Any touch on the recharge panel hides the amount
				// dropdown, and returning false lets the touch still reach the child views.
				if (event.getAction() == 0) {
					amountSelectLayout.setVisibility(View.GONE);
				}
				return false;
			}
		});
		// The gold-claim state and the channel list are requested last, once every view they touch
		// has been bound.
		CheckReceive();
		getChannelList();
		UnionLoginViewCreator.getInstance().openWindows(-1003);
	}

	/**
	 * Chooses the payment route. When payment is closed on the server, only its tip is shown.
	 * Without isMangoRecharge the SDK either opens directly or after the amount dialog. With it, a
	 * single channel of type 11 or 12 goes straight to the dialog or the SDK. Because
	 * upChannelList never lists those two types, this is their only entry. Any other list opens
	 * the channel-selection window.
	 */
	private void openRechargeWindow() {
		if (!ServerInfo.setting.other.isPayOpen()) {
			ToastMgr.getInstance().showToast(
					ServerInfo.setting.other.getPayCloseTip());
			return;
		}
		if (!UnionSet.isMangoRecharge) {// 非mango用户
			if (!UnionSet.isEnterAmount) { // 不用输入充值金额，直接由SDK弹出渠道然后走充值流程
				UnionLoginViewCreator.getInstance().openRecharge(
						ServerInfo.connectedServerInfo.getId() + "");
				return;
			} // 输入充值金额
			EnterAmount();
			return;

		}
		if (channelList.size() == 1) {
			if (channelList.get(0).getType() == 11) {
				EnterAmount();
				return;
			}
			if (channelList.get(0).getType() == 12) {
				UnionLoginViewCreator.getInstance().openRecharge(
						ServerInfo.connectedServerInfo.getId() + "");
				return;
			}
		}
		openWindows(1);
	}

	/**
	 * Amount dialog with "1000" prefilled. Input must be all digits. A value too large for int,
	 * such as "99999999999", fails parseInt and gets the same format toast. "0" shows the minimum
	 * and resets the field to 1. A valid amount closes the dialog and either requests an order id
	 * (getOrderId with type 9) or opens the SDK with "serverId|amount".
	 */
	private void EnterAmount() {
		final MsgDialog dialog = MsgDialog.getInstance();
		dialog.setMessage("充值金币数量");
		dialog.setEditText("1000");
		dialog.setEditType(InputType.TYPE_CLASS_PHONE);
		dialog.setConfirm("充值").setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String et = dialog.getEditString();
				if (!Common.chkStr(et, "^\\d+$")) {
					ToastMgr.getInstance().showToast("输入格式无效");
				} else {
					int amount;
					try {
						amount = Integer.parseInt(et);
					} catch (NumberFormatException e) {
						ToastMgr.getInstance().showToast("输入格式无效");
						return;
					}
					if (amount < 1) {
						ToastMgr.getInstance().showToast(
								String.format("至少充值%d金币", 1));
						dialog.setEditText("1");
					} else {
						dialog.close();
						if (UnionSet.isGetOrderId) {
							getOrderId("pay", 9, amount);
						} else {
							UnionLoginViewCreator.getInstance().openRecharge(
									ServerInfo.connectedServerInfo.getId()
											+ "|" + amount);
						}
					}
				}
			}
		});
		dialog.setCancel("").setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.close();
			}
		});
		dialog.showAuto();

	}

	/**
	 * Stores the amount first so ReturnOrderId can append it later. The request uses a 20 s
	 * timeout and the same fixed cardid and cardpass values that non-card channels send in
	 * getPayHttp; the reply is not read here.
	 */
	private void getOrderId(String Page, int type, int amount) {
		RechargeAmount = amount;
		String RECHARGE_PAY_URL = ServerInfo.getPayUrl() + Page;
		GetHttp getHttp = new GetHttp(RECHARGE_PAY_URL, 20000);
		getHttp.addSystemParams();
		getHttp.addParams("userid", ServerInfo.loginInfo.getUserId() + "");
		getHttp.addParams("type", type + "");
		getHttp.addParams("cardid", "1");
		getHttp.addParams("cardpass", "2");
		getHttp.addParams("amount", amount + "");
		getHttp.PostWeb(-3100);
	}

	/**
	 * A non-200 state or a body of "-1" ends with a toast. Any other body is forwarded unchanged
	 * to the union creator as msg.obj with arg1 2001.
	 */
	public void AliPayReturn(int State, String Result) {
		if (State != 200) {
			ToastMgr.getInstance().showToast("充值服务器连接失败！");
			return;
		}
		if (Result.equals("-1")) {
			ToastMgr.getInstance().showToast("充值服务器忙，请稍后重试！");
			return;
		}
		Message msg = new Message();
		msg.arg1 = 2001;
		msg.obj = Result;
		UnionLoginViewCreator.getInstance().receiveMsg(msg);
	}

	/**
	 * The body must be 1 to 50 word characters with an optional leading minus before it is used as
	 * an order id. With isEnterAmount the SDK gets "serverId|orderId|amount", for example
	 * "12|A1B2|1000"; without it the SDK gets only the server id.
	 */
	public void ReturnOrderId(int State, String Result) {
		if (State != 200) {
			ToastMgr.getInstance().showToast("充值服务器连接失败！");
			return;
		}
		if (Result.equals("-1")) {
			ToastMgr.getInstance().showToast("充值服务器忙，请稍后重试！");
			return;
		}
		if (!Common.chkStr(Result, "^\\-?[\\w]{1,50}$")) {
			ToastMgr.getInstance().showToast("服务器返回数据错误！");
			return;
		}
		if (UnionSet.isEnterAmount) {
			UnionLoginViewCreator.getInstance().openRecharge(
					ServerInfo.connectedServerInfo.getId() + "|" + Result + "|"
							+ RechargeAmount);
			return;
		}
		UnionLoginViewCreator.getInstance().openRecharge(
				ServerInfo.connectedServerInfo.getId() + "");
	}

	/**
	 * Runs on a worker thread because GetWeb is read straight after it returns, so the call
	 * blocks. The claim defaults to allowed, and only a 200 reply whose body is exactly "0"
	 * disables it, so a network failure leaves the button active. The result reaches the UI
	 * through the handler.
	 */
	@SuppressWarnings("deprecation")
	private void CheckReceive() {
		if (isReceiveGold) {
			new Thread() {
				public void run() {
					Log.i("RechargeView", "领金币查询是否领币");
					GetHttp getHttp = null;
					boolean canReceiveGold = true;
					getHttp = getPayHttp("checkgetgold");
					getHttp.GetWeb();
					if (getHttp.getState() == 200) {
						String Result = getHttp.getResult();
						if (Result.equals("0")) {
							canReceiveGold = false;
						}
					}
					Message msg = new Message();
					msg.what = canReceiveGold?RECEIVE_GOLD_TRUE:RECEIVE_GOLD_FALSE;
					handler.sendMessage(msg);
				}
			}.start();
		}
	}

	/**
	 * A claim already recorded today only shows the wait notice. Otherwise a waiting panel is
	 * shown, the request is built on the UI thread, the blocking post runs on a new thread, and
	 * the reply is handled back on the UI thread through post. A non-200 state, a malformed body,
	 * "0" and "-1" each hide the panel with a toast; "-1" also greys the button and sets
	 * todayReceive. Any other body is logged as the order id.
	 */
	private void ReceiveGold() {
		if (todayReceive) {
			ToastMgr.getInstance().showToast(TODAY_RECEIVE_TEXT);
			return;
		}
		GameMain.getInstance().getGameStage().showWaitingPanel(115);
		post(new Runnable() {
			@SuppressWarnings("deprecation")
			public void run() {
				final GetHttp getHttp = getPayHttp("getgold");
				if (getHttp == null) {
					GameMain.getInstance().getGameStage().hideWaitingPanel();
					ToastMgr.getInstance().showToast("无法连接支付服务器");
					return;
				}
				if (Log.enable) {
					Log.i("TIGER", getHttp.getUrl() + "?" + getHttp.getQuery());
				}
				new Thread() {
					public void run() {
				getHttp.PostWeb();
				post(new Runnable() {
					@SuppressWarnings("deprecation")
					public void run() {
				if (Log.enable) {
					Log.i("TIGER", getHttp.getState() + ":" + getHttp.getResult());
				}
				if (getHttp.getState() != 200) {
					GameMain.getInstance().getGameStage().hideWaitingPanel();
					ToastMgr.getInstance().showToast("无法连接服务器，请稍后再试！");
					return;
				}
				String Result = getHttp.getResult();
				if (!Common.chkStr(Result, "^\\-?[\\w]{1,50}$")) {
					GameMain.getInstance().getGameStage().hideWaitingPanel();
					ToastMgr.getInstance().showToast("服务器返回数据错误，请稍后再试！");
					return;
				}
				if (Result == null) {
					Result = "";
				}
				if (Result.equals("0")) {
					GameMain.getInstance().getGameStage().hideWaitingPanel();
					ToastMgr.getInstance().showToast("服务器正忙，请稍后再试！");
					return;
				}
				if (Result.equals("-1")) {
					GameMain.getInstance().getGameStage().hideWaitingPanel();
					ToastMgr.getInstance().showToast(TODAY_RECEIVE_TEXT);
					// 当日领取过金币，true=可点但无效；false=可点有效
					btnRecharge.setColorFilter(colorMatrixFilter);
					todayReceive = true;
					return;
				}
				if (Log.enable) {
					Log.i("TIGER", "提交成功：OrderId=" + Result);
				}
					}
				});
					}
				}.start();
			}
		});
	}

	/**
	 * msg.obj must be a JSONArray whose index 0 is the status. optInt returns 0 when that entry is
	 * missing or not numeric, and this method reads 0 as success. On success, gold-claim mode
	 * greys the button, while recharge mode shows the gold from index 2. On failure,
	 * isMangoRecharge shows the result panel, which needs CurrentChannel; otherwise only a toast
	 * appears.
	 */
	public void fromServerMsg(Message msg) {
		JSONArray ja = (JSONArray) msg.obj;
		if (ja.optInt(0) == 0) {// 领取或充值成功
			if (isReceiveGold) {// 领金币模式
				todayReceive = true;
				btnRecharge.setColorFilter(colorMatrixFilter);
				GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getRechargeGold();
			} else {// 选择金额充值
				RechargeCardResult(RECHARGE_RETURN_TRUE, ja.optInt(2));
			}
			RefreshVipLevel();
		} else {
			if (UnionSet.isMangoRecharge) {// 如果为mango用户
				RechargeCardResult(RECHARGE_RETURN_FAIL, 0);
				return;
			}
			ToastMgr.getInstance().showToast("充值失败");
		}
	}

	/**
	 * loadSurplus(true) runs before the level line is built because it sets the recharged and
	 * next-level gold used for the remaining amount. Example: 300 recharged of 1000 gives
	 * "再充值700金币…" followed by the next level.
	 */
	@SuppressWarnings("deprecation")
	private void RefreshVipLevel() {
		FaceText CurrentLevel = (FaceText) findViewById(R.id.viprecharge_tv_currentlevel);
		TextView vipFirst = (TextView) findViewById(R.id.viprecharge_tv_first);
		myVipLevel = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getVipLevel();
		vipFirst.setText(rechargeText.getFirst());
		// The first-recharge text only blinks for players at VIP0.
		if (myVipLevel == 0) {
			Animation anim = AnimationUtils.loadAnimation(getContext(),
					R.anim.guid_next_alpha);
			vipFirst.startAnimation(anim);
		}
		loadSurplus(true);
		int nextLevel = myVipLevel + 1;
		// Capped so the next level never passes 14, which keeps the privileges index at 13 or
		// less.
		if (nextLevel > 14) {
			nextLevel = 14;
		}
		String clText = "";
		if (myVipLevel >= 0) {
			clText = String.format(rechargeText.getCurrentLevel(),
					vipText(myVipLevel));
		}
		// A VIP14 player gets only the current-level text. Levels 1 to 13 get a padded
		// remaining-gold hint, with padding chosen by screen size and Common.getTypes(). VIP0 gets
		// fixed markup naming 100 gold.
		if (myVipLevel < 14) {
			if (myVipLevel > 0) {
				if (com.pelmebex.sanguo.common.Common.getTypes() == 1) {
					clText = clText + "\u3000";
				}
				if (ClientConfig.isOver854x480()) {
					clText += "\u3000\u3000\u3000\u3000            ";
					clText += String.format("再充值%1$s金币升级为%2$s",
							(surplusNextVipGold - surplusRechargeGold),
							vipText(nextLevel));
				} else {
					if (com.pelmebex.sanguo.common.Common
							.getTypes() != 1) {
						clText += "\u3000     \t";
					}
					clText += String.format("再充值%1$s金币升级为%2$s",
							(surplusNextVipGold - surplusRechargeGold),
							vipText(nextLevel));
				}
			} else if (myVipLevel == 0) {
				if (ClientConfig.isOver800x480()) {
					clText = "当前级别<font color=\"#fdab59\">VIP0</font>\u3000\u3000\u3000\u3000\u3000\u3000\u3000充值<font color=\"#fdab59\">100金币</font>升级为<font color=\"#fdab59\">VIP1</font>";
				} else {
					clText = "当前级别<font color=\"#fdab59\">VIP0</font>\u3000\u3000\u3000\u3000充值<font color=\"#fdab59\">100金币</font>升级为<font color=\"#fdab59\">VIP1</font>";
				}
			}
		}
		CurrentLevel.setFaceText(clText);
		String nextPrivilege = rechargeText.getPrivileges()[nextLevel - 1];
		nextPrivilege = nextPrivilege.replace("\n", "<br/>");
		nextPrivilege = nextPrivilege.replace("\t", "");
		String.format(nextPrivilege, vipText(nextLevel));
	}

	/**
	 * Type 16 channels bypass the form and pass their link id to the union SDK. Every other type
	 * closes the top window, shows the card-pay panel with a copy of the channel row as its
	 * header, and lets RechargePost(pc) set up the form.
	 */
	private void openRecharge(PayChannel pc) {
		if (pc.getType() == 16) {
			UnionLoginViewCreator.getInstance().openRecharge(pc.getLinkId());
			return;
		}
		GameMain.getInstance().getGameStage().removeTopWindow();
		amountSelectLayout.setVisibility(View.GONE);
		rechargeLayout.setVisibility(View.VISIBLE);
		cardpayLayout.setVisibility(View.VISIBLE);
		selectChannel.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		showchannelLayout.removeAllViews();
		showchannelLayout.addView(getChannelLayout(pc));
		RechargePost(pc);
	}

	/**
	 * Modes taken by openWindows. Any unknown value falls into the close case.
	 */
	private final int mRECHARGE_WINDOW_CLOSE = 0;
	private final int mRECHARGE_WINDOW_SELECTCHANNEL = 1;
	private final int mRECHARGE_WINDOW_CHARGE = 2;
	private final int mRECHARGE_WINDOW_LOADING = 3;

	/**
	 * Every mode first hides the amount dropdown. Mode 2 matches mode 1 but keeps the result
	 * layout as it is; the cancel button uses it to return to the channel list. Mode 3 only
	 * overlays the loading layout and then sends the payment through openLoading.
	 */
	public void openWindows(int wm) {
		amountSelectLayout.setVisibility(View.GONE);
		switch (wm) {
		case mRECHARGE_WINDOW_CLOSE:
		default:
			rechargeLayout.setVisibility(View.GONE);
			break;
		case mRECHARGE_WINDOW_SELECTCHANNEL:
			closeRecharge.setVisibility(View.VISIBLE);
			rechargeLayout.setVisibility(View.VISIBLE);
			selectChannel.setVisibility(View.VISIBLE);
			cardpayLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
			break;
		case mRECHARGE_WINDOW_CHARGE:
			closeRecharge.setVisibility(View.VISIBLE);
			rechargeLayout.setVisibility(View.VISIBLE);
			selectChannel.setVisibility(View.VISIBLE);
			cardpayLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			break;
		case mRECHARGE_WINDOW_LOADING:
			loadingLayout.setVisibility(View.VISIBLE);
			openLoading();
			break;
		}
	}

	/**
	 * Builds a 10 s request with user id and a "gg" time value from Common.Now(). For "pay" it
	 * parses etAmount, so the amount must already be validated. Card types 1 and 8 send the
	 * entered card data; other types send fixed card values and the selected bank, which is null
	 * for channels without banks. Any other page sends FREE_RECEIVE_GOLD as the amount.
	 */
	@SuppressWarnings("deprecation")
	private GetHttp getPayHttp(String Page) {
		String RECHARGE_PAY_URL = ServerInfo.getPayUrl() + Page;
		if (Page.equals("pay")) {
			RECHARGE_PAY_URL = ServerInfo.getPayUrl() + "pay";
		}
		GetHttp getHttp = new GetHttp(RECHARGE_PAY_URL, 10000);
		getHttp.addSystemParams();
		getHttp.addParams("userid", ServerInfo.loginInfo.getUserId() + "");
		getHttp.addParams("gg", Common.Now() + "");
		if (Page.equals("pay")) {
			RechargeAmount = Integer.parseInt(etAmount.getText().toString()
					.trim());
			getHttp.addParams("type", CurrentChannel.getId() + "");
			if (CurrentChannel.getType() == 1
					|| CurrentChannel.getType() == 8) {
				getHttp.addParams("cardid", etCardId.getText().toString());
				getHttp.addParams("cardpass", etCardPass.getText().toString());
				getHttp.addParams("amount", RechargeAmount + "");
			} else {
				getHttp.addParams("cardid", "1");
				getHttp.addParams("cardpass", "2");
				getHttp.addParams("bankid", CurrentBank);
				getHttp.addParams("amount", RechargeAmount + "");
			}
		} else {

			RechargeAmount = FREE_RECEIVE_GOLD;
			getHttp.addParams("amount", RechargeAmount + "");
		}
		return getHttp;
	}

	/**
	 * Shows the cancel button again, since openLoading hides it for card types. A non-200 state
	 * goes to the error result and a body of "0" to the failure result. Any other body is shown as
	 * the order id, with text telling the player they can return to the game while the order is
	 * verified.
	 */
	public void PostCardReturn(int State, String Result) {
		btnCardCance.setVisibility(View.VISIBLE);
		if (State != 200) {
			RechargeCardResult(RECHARGE_RETURN_ERR, 0);
			return;
		}
		if (State == 200 && !Result.equals("0")) {
			loadingText
					.setText(String
							.format("订单ID%s\n订单提交验证中，可返回游戏等待结果...",
									Result));
		} else {
			RechargeCardResult(RECHARGE_RETURN_FAIL, 0);
		}
	}

	/**
	 * closeCardMode is reset so cancel returns to the channel list. The pay request is built
	 * before the switch, so etAmount must parse even on routes that never send it. Types 1 and 8
	 * hide cancel until PostCardReturn and either post directly (isMangoCardPay) or pass the card
	 * data to the SDK. Types 2, 3 and 17 go to the SDK unless their flag selects a direct post.
	 * Type 9 always posts. Types 14, 16 and 7 only set their texts.
	 */
	@SuppressWarnings("deprecation")
	private void openLoading() {
		btnCardPost.setVisibility(View.GONE);
		closeCardMode = 0;
		GetHttp getHttp = getPayHttp("pay");
		if (getHttp == null) {
			ToastMgr.getInstance().showToast("无法连接支付服务器");
			return;
		}
		switch (CurrentChannel.getType()) {
		case 1:
		case 8:
			btnCardCance.setText("返回");
			btnCardCance.setVisibility(View.GONE);
			loadingText.setText("正在提交数据到运营商...");
			if (UnionSet.isMangoCardPay) {
				getHttp.PostWeb(-3004, false);
			} else {
				UnionLoginViewCreator.getInstance().cardRecharge(
						CurrentChannel.getId(), CurrentChannel.getType(),
						Integer.parseInt(etAmount.getText().toString().trim()),
						etCardId.getText().toString(),
						etCardPass.getText().toString(),
						CurrentChannel.getLinkId());
			}
			break;
		case 2:
			btnCardCance.setText("取消");
			loadingText.setText("请稍候，即将启动浏览器...");
			UnionLoginViewCreator.getInstance().cardRecharge(
					CurrentChannel.getId(), CurrentChannel.getType(),
					Integer.parseInt(etAmount.getText().toString().trim()));
			break;
		case 3:
			btnCardCance.setText("取消");
			loadingText.setText("请稍候，正在启动支付宝...");
			if (UnionSet.isMangoAliPay) {
				getHttp.PostWeb(-3005, false);
				break;
			}
			UnionLoginViewCreator.getInstance().cardRecharge(
					CurrentChannel.getId(), CurrentChannel.getType(),
					Integer.parseInt(etAmount.getText().toString().trim()));
			break;
		case 9:
			btnCardCance.setText("取消");
			loadingText.setText("请稍候，正在启动MyCard...");
			getHttp.PostWeb(-2605, false);
			break;
		case 14:
			btnCardCance.setText("取消");
			loadingText.setText("请稍候，正在启动PayPal...");
			break;
		case 16:
			btnCardCance.setText("取消");
			loadingText.setText("请稍候，正在启动GooglePay...");
			break;
		case 7:
			btnCardCance.setText("取消");
			loadingText.setText("请稍候，正在启动移动应用支付...");
			break;
		case 17:
			btnCardCance.setText("取消");
			loadingText.setText("请稍候，正在启动银联支付...");
			if (!UnionSet.isMangoUnionPay) {
				UnionLoginViewCreator.getInstance().cardRecharge(
						CurrentChannel.getId(), CurrentChannel.getType(),
						Integer.parseInt(etAmount.getText().toString().trim()));
				break;
			}

			break;
		}

	}

	/**
	 * Moves to the result view with closeCardMode 1. On success it shows the order id and the
	 * entered amount, changes cancel to "continue recharging" and opens a web page through
	 * Common.OpenUrl. On failure it shows the fail image and a retry label.
	 */
	private void RechargeBankResult(boolean isComplete, String OrderId) {
		loadingLayout.setVisibility(View.GONE);
		resultLayout.setVisibility(View.VISIBLE);
		closeCardMode = 1;
		if (isComplete) {
			resultImage.setVisibility(View.GONE);
			int CardAmount = Integer.parseInt(etAmount.getText().toString()
					.trim());
			resultText.setTextColor(-8924589);
			resultText
					.setText(String
							.format("您正在支付订单ID%1$s，金额%2$s元\n如未成功，请点继续充值重新尝试",
									OrderId, CardAmount));
			btnCardCance.setText("继续充值");
			com.pelmebex.sanguo.common.Common.OpenUrl("http://recharge.example/");
			return;
		}
		resultImage.setVisibility(View.VISIBLE);
		resultImage.setImageResource(R.drawable.card_payfail);
		resultText.setTextColor(-2228224);
		resultText.setText("很抱歉，支付通道暂时不能连接...");
		btnCardCance.setText("重新尝试");
	}

	public void RechargeCardResult(int result, int getGold) {
		RechargeCardResult(result, getGold, null);
	}

	/**
	 * Every outcome hides loading, shows the result and cancel button, and sets closeCardMode to 1
	 * so cancel reopens the form for CurrentChannel. The failure text depends on CurrentChannel's
	 * type (card types 1 and 8 get a card-check hint), so CurrentChannel must be set. Success
	 * names the gold only when getGold is non-zero. Cancel uses Reason or a default text.
	 */
	public void RechargeCardResult(int result, int getGold, String Reason) {
		if (Log.enable) {
			Log.i("TIGER", "充值结果：result=" + result + "/getGold=" + getGold
					+ "/Reason=" + Reason);
		}
		loadingLayout.setVisibility(View.GONE);
		resultLayout.setVisibility(View.VISIBLE);
		resultImage.setVisibility(View.VISIBLE);
		btnCardCance.setVisibility(View.VISIBLE);
		closeCardMode = 1;
		switch (result) {
		case RECHARGE_RETURN_FAIL:
			resultImage.setImageResource(R.drawable.card_payfail);
			resultText.setTextColor(-2228224);
			if (CurrentChannel.getType() == 1
					|| CurrentChannel.getType() == 8) {
				resultText.setText("验证失败，请确认卡号及密码正确有效！");
			} else {
				resultText.setText("充值失败");
			}
			btnCardCance.setText("返回");
			break;
		case RECHARGE_RETURN_TRUE:
			resultImage.setImageResource(R.drawable.quest_isconplete);
			resultText.setTextColor(-8924589);
			if (getGold != 0) {
				resultText.setText(String.format("充值成功，获得%s金币，感谢您的支持！",
						getGold));
			} else {
				resultText.setText("充值成功，感谢您的支持！");
			}
			btnCardCance.setText("返回");
			break;
		case RECHARGE_RETURN_ERR:
		default:
			resultImage.setImageResource(R.drawable.card_payfail);
			resultText.setTextColor(-2228224);
			resultText.setText("抱歉，服务器连接失败！");
			btnCardCance.setText("重新尝试");
			break;
		case RECHARGE_RETURN_CANCEL:
			resultImage.setImageResource(R.drawable.card_payfail);
			resultText.setTextColor(-1);
			resultText.setText(Reason != null ? Reason
					: "支付取消，如有需要可重新充值");
			btnCardCance.setText("返回");
			break;
		}
	}

	/**
	 * Places a grid of preset amounts over the amount field. Its position is the field's offset
	 * plus each LinearLayout ancestor's offset plus the offset of the first other ancestor, where
	 * the walk stops; that ancestor is cast to RelativeLayout. Example: field left 10 inside a
	 * LinearLayout at 50 inside a RelativeLayout at 20 gives 80. An existing grid at the same
	 * position is reused as it is.
	 */
	private void selectAmount() {
		int left = etAmount.getLeft();
		int top = etAmount.getTop();
		for (ViewParent vp = etAmount.getParent(); vp != null; vp = vp
				.getParent()) {
			if (!(vp instanceof LinearLayout)) {
				RelativeLayout rLayout = (RelativeLayout) vp;
				left += rLayout.getLeft();
				top += rLayout.getTop();
				break;
			}
			LinearLayout lLayout = (LinearLayout) vp;
			left += lLayout.getLeft();
			top += lLayout.getTop();
		}

		amountSelectLayout.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams bParams = (RelativeLayout.LayoutParams) amountSelectLayout
				.getLayoutParams();
		if (amountSelectLayout.getChildCount() > 0) {
			if (bParams.leftMargin == left && bParams.topMargin == top) {
				return;
			}
			amountSelectLayout.removeAllViews();
		}
		// 点卡直接选择充值金额
		int amountMax = this.RECHARGE_MAX_BANKS;// 每行支付个数
		// Defaults to 16 amounts, four per row. Card types 1 and 8 use ten amounts, five per row.
		// Type 7 takes every digit run from RECHARGE_MMBILL_AMOUNT, three per row, and keeps the
		// defaults if the search returns null.
		int[] amountArray = new int[] { 10, 20, 30, 40, 50, 60, 70, 80, 90,
				100, 200, 300, 400, 500, 800, 1000 };
		switch (CurrentChannel.getType()) {
		case 1:
		case 8:
			amountMax = 5;
			amountArray = new int[] { 5, 10, 15, 20, 25, 30, 50, 100, 200, 300 };
			break;
		case 7:
			amountMax = 3;
			List<String> mmbList = com.pelmebex.sanguo.common.Common.Search(
					RegexDefine.RECHARGE_MMBILL_AMOUNT,
					"\\d+");
			if (mmbList != null) {
				amountArray = new int[mmbList.size()];
				for (int i = 0; i < mmbList.size(); i++) {
					amountArray[i] = Integer.parseInt(mmbList.get(i));
				}
			}
			break;
		}

		Context context = getContext();
		LinearLayout child = null;
		int i = 0;
		for (int amount : amountArray) {
			i++;
			TextView text = new TextView(context);
			text.setBackgroundColor(-13684945);
			text.setGravity(Gravity.CENTER_VERTICAL);
			text.setPadding(5, 5, 5, 5);
			// Labels under 1000 carry the 元 suffix; the click handler strips it before writing the
			// field, so "50元" becomes "50".
			text.setText("" + amount + (amount < 1000 ? "元" : ""));
			text.setTextSize(16f);
			text.setTextColor(-8924589);
			// i counts 1..amountMax, and a new row starts whenever it returns to 1. Sixteen
			// amounts at four per row make four rows.
			if (i > amountMax) {
				i = 1;
			}
			if (i == 1) {
				child = new LinearLayout(context);
				child.setOrientation(LinearLayout.HORIZONTAL);
				amountSelectLayout.addView(child);
			}
			// Cells are 75×44 px, or 50×30 dp in high-definition mode.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(75, 44);
			if(ClientConfig.isHighDefinitionMode()){
				params.width = ClientConfig.dip2px(50);
				params.height = ClientConfig.dip2px(30);
			}
			params.setMargins(1, 1, 1, 1);
			child.addView(text, params);
			text.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String value = ((TextView) v).getText().toString();
					value = value.replace("元", "");
					etAmount.setText(value);
					etAmount.setSelection(value.length());
					amountSelectLayout.setVisibility(View.GONE);
				}
			});
		}

		// The margins are stored last so the reuse check above can compare the next position
		// against them.
		bParams.leftMargin = left;
		bParams.topMargin = top;

	}

	/**
	 * The submit button always calls RechargePost(null), which runs the validation or confirmation
	 * step for CurrentChannel. Channels come from the shared ServerInfo cache when present.
	 * Without isMangoRecharge no list is needed, so the button is enabled at once. Otherwise an
	 * asynchronous GET is started and channelDowning stays true until upChannelList(int, String)
	 * runs.
	 */
	private void getChannelList() {
		btnCardPost.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				RechargePost(null);
			}
		});
		btnCardCance.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (closeCardMode == 1) {
					RechargePost(CurrentChannel);
				} else {
					openWindows(2);
				}
			}
		});
		amountSelectImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				selectAmount();
			}
		});
		// Outside gold-claim mode the recharge button stays grey until channels arrive or are not
		// needed.
		if (!isReceiveGold) {
			btnRecharge.setColorFilter(colorMatrixFilter);
		}
		channelDowning = false;
		if (ServerInfo.channelData != null) {
			channelList = ServerInfo.channelData;
			upChannelList(ServerInfo.channelData);
			if (Log.enable) {
				Log.i("TIGER", "通过缓存获得通道数据");
			}
		} else {
			if (!UnionSet.isMangoRecharge) {
				isRechargeReason = "";
				btnRecharge.setColorFilter(null);
			} else {
				if (Log.enable) {
					Log.i("TIGER", "通过网址HTTP_URL_CHANNEL取得支付通道");
				}
				GetHttp getHttp = new GetHttp(ServerInfo.getPayChannel(), 20000);
				channelDowning = true;
				getHttp.GetWeb(-3003, false);
			}

		}
	}

	/**
	 * Each failure (a non-200 state, a Gson exception, or an empty or null list, which is what
	 * Gson returns for empty input) stores its own reason and hides the waiting panel if toCharge
	 * was waiting. On success the list is cached in ServerInfo for later views, the rows are
	 * rebuilt, and any waiting recharge or record request resumes before the panel hides.
	 */
	public void upChannelList(int state, String channelData) {
		if (state != 200) {
			channelDowning = false;
			isRechargeReason = "无法连接支付通道服务器，请稍后再试";
			if (isWaitRecharge || isWaitRecord) {
				GameMain.getInstance().getGameStage().hideWaitingPanel();
			}
			return;
		}
		channelList.clear();
		if (Log.enable) {
			Log.i("TIGER", "取支付通道：" + ServerInfo.getPayChannel() + "="
					+ channelData);
		}
		Type listType = new TypeToken<List<PayChannel>>() {
		}.getType();
		try {
			channelList = CommonGson.fromJson(channelData, listType);
		} catch (Exception e) {
			e.printStackTrace();
			channelDowning = false;
			isRechargeReason = "支付通道获取出错，无法充值";
			if (isWaitRecharge || isWaitRecord) {
				GameMain.getInstance().getGameStage().hideWaitingPanel();
			}
			return;
		}
		if (channelList == null || channelList.size() < 1) {
			channelDowning = false;
			isRechargeReason = "未获取到支付通道，无法支付";
			if (isWaitRecharge || isWaitRecord) {
				GameMain.getInstance().getGameStage().hideWaitingPanel();
			}
			return;
		}
		ServerInfo.channelData = channelList;
		channelDowning = false;
		upChannelList(channelList);
		if (isWaitRecharge) {
			openRechargeWindow();
		}
		if (isWaitRecord) {
			showRecord();
		}
		if (isWaitRecharge || isWaitRecord) {
			GameMain.getInstance().getGameStage().hideWaitingPanel();
		}
	}

	/**
	 * Only channels with a positive id are listed, and types 11 and 12 never are. Type 18 rows
	 * send arg1 301 to the union creator, type 19 rows send arg1 302 with the channel's infos, and
	 * all others open the form. The recharge button is enabled even if no row qualifies.
	 */
	private void upChannelList(List<PayChannel> list) {
		channelLayout.removeAllViews();
		for (final PayChannel pc : list) {
			if (pc.getId() > 0 && pc.getType() != 11 && pc.getType() != 12) {// 类型11、12的通道不在列表中显示
				LinearLayout channelChild = getChannelLayout(pc);
				if(pc.getType()==18){
					channelChild.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Message msg = new Message();
							msg.arg1 = 301;
							UnionLoginViewCreator.getInstance().receiveMsg(msg);						
						}
					});
				}else if(pc.getType()==19){
					channelChild.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Message msg = new Message();
							msg.arg1 = 302;
							msg.obj=pc.getInfos();
							Log.e("pay","send:UnionInterface.TOSDKPAY_WITH_INFOS;");
							UnionLoginViewCreator.getInstance().receiveMsg(msg);	
						}
					});
				}else{				
					channelChild.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							closeRecharge.setVisibility(View.INVISIBLE);
							openRecharge(pc);
						}
					});
				}
				channelLayout.addView(channelChild);
			}
		}
		isRechargeReason = "";
		btnRecharge.setColorFilter(null);
	}

	/**
	 * Builds a bank grid only for type 2, using banks of type 0 or 2, four per row, with an 8 px
	 * top gap after the first row. The tag records which type the grid was built for. Asking again
	 * for the same type shows every bank and keeps the current selection. Any other type clears
	 * the selection and rebuilds, which for non-bank types leaves the grid empty.
	 */
	private void showBanks(int pcType) {
		if (bankChild.getChildCount() > 0) {
			int getTag = Integer.parseInt(bankChild.getTag().toString());
			if (Log.enable) {
				Log.i("TIGER", "getTag=" + getTag + "/pcType=" + pcType + "/"
						+ (getTag == pcType));
			}
			if (getTag == pcType) {
				selectBankLayout(true);
				return;
			}
			bankChild.removeAllViews();
		}
		CurrentBank = null;
		bankChild.setTag(pcType + "");
		Context context = getContext();
		int n = 0;
		int count = 0;

		LinearLayout bLayout = null;
		for (PayBanks pb : banksList) {
			if (pcType == 2) {
				if (pb.getType() == 0 || pb.getType() == 2) {
					n++;
					ImageView bankImage = new ImageView(context);
					bankImage.setImageResource(pb.getResId(context));
					bankImage.setBackgroundColor(0xff000000);
					bankImage.setPadding(3, 3, 3, 3);
					bankImage.setTag(pb.getAbbreviation());
					if (n > RECHARGE_MAX_BANKS) {
						n = 1;
					}
					if (n == 1) {
						count++;
						bLayout = new LinearLayout(context);
						bLayout.setOrientation(LinearLayout.HORIZONTAL);
						bankChild.addView(bLayout);
					}
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
					params.setMargins(0, count == 1 ? 0 : 8, 10, 0);
					bLayout.addView(bankImage, params);
					bankImage.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							CurrentBank = v.getTag().toString();
							blackBankLayout();
							v.setBackgroundColor(0xffff0000);
						}
					});
				}
			}
		}
	}

	/**
	 * Clears every bank highlight before the clicked image is marked red, so at most one bank is
	 * highlighted at a time.
	 */
	public void blackBankLayout() {
		for (int x = 0; x < bankChild.getChildCount(); x++) {
			LinearLayout layout = (LinearLayout) bankChild.getChildAt(x);
			for (int y = 0; y < layout.getChildCount(); y++) {
				layout.getChildAt(y).setBackgroundColor(0xff000000);
			}
		}
	}

	/**
	 * With true every bank is shown. With false only the image tagged CurrentBank and its row
	 * remain, which is what the confirmation step shows. A null CurrentBank hides every row.
	 */
	public void selectBankLayout(boolean isShow) {
		for (int x = 0; x < bankChild.getChildCount(); x++) {
			LinearLayout layout = (LinearLayout) bankChild.getChildAt(x);
			boolean isThis = isShow;
			for (int y = 0; y < layout.getChildCount(); y++) {
				if (isShow) {
					layout.getChildAt(y).setVisibility(View.VISIBLE);
					continue;
				}
				String tag = layout.getChildAt(y).getTag().toString();
				if (tag.equals(CurrentBank)) {
					layout.getChildAt(y).setVisibility(View.VISIBLE);
					isThis = true;
				} else {
					layout.getChildAt(y).setVisibility(View.GONE);
				}
			}
			layout.setVisibility(isThis?View.VISIBLE:View.GONE);
		}
	}

	/**
	 * Has two roles. With a channel it sets up the form for that type. With null, pcType stays 0
	 * and the default branch validates CurrentChannel's input, then either shows a confirmation or
	 * submits. A channel whose type has no setup case, such as 17, also goes straight to that
	 * branch.
	 */
	private void RechargePost(PayChannel pc) {
		amountSelectLayout.setVisibility(View.GONE);
		amountEnterLayout.setVisibility(View.VISIBLE);
		btnCardPost.setVisibility(View.VISIBLE);
		btnCardCance.setText("取消");
		int pcType = 0;
		if (pc != null) {
			pcType = pc.getType();
			CurrentChannel = pc;
			closeCardMode = 0;
			resultLayout.setVisibility(View.GONE);
		}

		String hintId = null;
		String hintPass = null;
		// Card-number and password hints depend on substrings of the channel name. The checks run
		// in order, so a later match replaces an earlier one, and a type-1 name with no match
		// keeps null hints.
		if (pcType == 1) {
			if ((pc.getName().indexOf("移动充值卡") >= 0)
					|| (pc.getName().indexOf("移动卡") >= 0)
					|| (pc.getName().indexOf("神州行") >= 0)) {
				hintId = "请输入卡号（17位）";
				hintPass = "请输入密码（18位）";
			}
			if ((pc.getName().indexOf("电信充值卡") >= 0)
					|| (pc.getName().indexOf("电信卡") >= 0)) {
				hintId = "请输入卡号（19位）";
				hintPass = "请输入密码（18位）";
			}
			if ((pc.getName().indexOf("联通充值卡") >= 0)
					|| (pc.getName().indexOf("联通卡") >= 0)) {
				hintId = "请输入卡号（15位）";
				hintPass = "请输入密码（19位）";
			}
		}
		etCardId.setHint(hintId);
		etCardPass.setHint(hintPass);
		LinearLayout.LayoutParams idParams = (LinearLayout.LayoutParams) etCardId
				.getLayoutParams();
		LinearLayout.LayoutParams psParams = (LinearLayout.LayoutParams) etCardPass
				.getLayoutParams();
		// The fields widen to 564 px only when both hints are set on large screens; otherwise they
		// go back to 400 px if not already there.
		if (hintId != null && hintPass != null && ClientConfig.isOver800x480()) {
			idParams.width = 564;
			psParams.width = 564;
			etCardId.setLayoutParams(idParams);
			etCardPass.setLayoutParams(psParams);
		} else if (idParams.width != 400) {
			idParams.width = 400;
			psParams.width = 400;
			etCardId.setLayoutParams(idParams);
			etCardPass.setLayoutParams(psParams);
		}
		switch (pcType) {
		case 2:
		case 3:
		case 14:
		case 7:
		case 9:
			lyCardId.setVisibility(View.GONE);
			lyCardPass.setVisibility(View.GONE);
			tvAmount.setText("充值金额：");
			etAmount.setVisibility(View.VISIBLE);
			// Type 7 has a fixed amount of 5 that cannot be edited.
			if (pcType == 7) {
				etAmount.setEnabled(false);
				etAmount.setText("5");
			} else {
				etAmount.setEnabled(true);
			}
			btnCardPost.setText("支付");
			amountSelectImage.setVisibility(View.VISIBLE);
			if (pcType == 2) {
				banksLayout.setVisibility(View.VISIBLE);
			} else {
				banksLayout.setVisibility(View.GONE);
			}
			showBanks(pcType);
			// Type 9 has no amount entry. It calls itself with null at once; the label "确定支付" has
			// four characters, so validation goes straight to the loading window and the post.
			// openWindows(2) then returns to the channel panel.
			if (pcType == 9) {
				amountEnterLayout.setVisibility(View.GONE);
				btnCardPost.setText("确定支付");
				RechargePost(null);
				openWindows(2);
			}
			break;
		case 1:
		case 8:
			tvCardId.setText("充值卡号：");
			tvCardPass.setText("充值密码：");
			tvAmount.setText("充值金额：");
			lyCardId.setVisibility(View.VISIBLE);
			lyCardPass.setVisibility(View.VISIBLE);
			etCardId.setVisibility(View.VISIBLE);
			etCardPass.setVisibility(View.VISIBLE);
			etAmount.setVisibility(View.VISIBLE);
			tvCardId.setTextSize(0, tvCardPass.getTextSize());
			tvCardPass.setVisibility(View.VISIBLE);
			tvAmount.setVisibility(View.VISIBLE);
			etAmount.setEnabled(true);
			btnCardPost.setText("提交");
			amountSelectImage.setVisibility(View.VISIBLE);
			banksLayout.setVisibility(View.GONE);
			if (pcType == 8) {
				amountEnterLayout.setVisibility(View.GONE);
			}
			break;
		// Type 4 shows a purchase notice built from a link id of the form "digits_text_digits".
		// The third part is the price in yuan, and the notice quotes 100 points per yuan; "x_y_10"
		// reads 10 yuan and 1000 points. A link id that fails the pattern is replaced by a
		// built-in default in the same format. Type 5 shows a dial prompt.
		case 4:
		case 5:
			amountSelectImage.setVisibility(View.GONE);
			etCardId.setVisibility(View.GONE);
			etCardPass.setVisibility(View.GONE);
			etAmount.setVisibility(View.GONE);
			banksLayout.setVisibility(View.GONE);
			if (pcType == 4) {
				lyCardId.setVisibility(View.VISIBLE);
				lyCardPass.setVisibility(View.GONE);
				amountEnterLayout.setVisibility(View.GONE);
				String smsStr = CurrentChannel.getLinkId();
				if (!Common.chkStr(smsStr, "^\\d+\\_.+\\_\\d+$")) {
					smsStr = "10086_testtest_10";
				}
				String[] smsArray = smsStr.split("_");
				int smsAmount = Integer.parseInt(smsArray[2]);
				tvCardId.setText("尊敬的客户，您即将购买："
						+ "\n游戏名：" + UnionSet.GameName
						+ "\n道具名：" + CurrentChannel.getName()
						+ "\n道具数量：1"
						+ "\n服务提供商：示例数码有限公司"
						+ "\n资费说明："
						+ (smsAmount * 100)
						+ "点（即消费"
						+ smsAmount
						+ "元人民币），点击确认按钮确认购买，中国移动"
						+ "\n点击“确认购买”执行购买流程，点击“取消”取消购买流程，返回到充值界面。");
				// Unit 0 is pixels, 18 or 12 by screen size. High-definition mode replaces it with
				// 12 sp.
				tvCardId.setTextSize(0, ClientConfig.isOver800x480()?18:12);
				if(ClientConfig.isHighDefinitionMode()){
					tvCardId.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				}
				tvCardPass.setText("");
				tvAmount.setText("");
				tvCardPass.setVisibility(View.GONE);
				tvAmount.setVisibility(View.GONE);
				btnCardPost.setText("确认购买");
				break;
			} else {
				lyCardId.setVisibility(View.GONE);
				lyCardPass.setVisibility(View.GONE);
				tvAmount.setText("手机用户拨打168000000根据语音提示即可充值");
				btnCardPost.setText("立即拨打");
			}
			break;
		// Validation branch. Type 5 stops with a toast. Type 4 sends the SMS: result 1 returns to
		// the channel panel, 0 and 2 only report. Types 1 and 8 need a card number, a password and
		// a 1 to 5 digit amount. Types 2, 3 and 14 need RECHARGE_WAP_AMOUNT and at least the
		// minimum, and type 2 also needs a bank. Type 7 needs RECHARGE_MMBILL_AMOUNT.
		default:
			String CardId = null;
			String CardPass = null;
			String CardAmount = etAmount.getText().toString().trim();
			if (CurrentChannel.getType() == 8
					|| CurrentChannel.getType() == 9) {
				amountEnterLayout.setVisibility(View.GONE);
			}
			switch (CurrentChannel.getType()) {
			case 5:
				ToastMgr.getInstance().showToast("系统不让拨出电话，您只能自己手工拨打哦");
				return;
			case 4:
				switch (SMS.send(getContext(), CurrentChannel.getLinkId())) {
				case 2:
					MsgDialog.getInstance().OpenMessage("短信发送失败，请确认SIM卡正常使用。");
					return;
				case 1:
					openWindows(2);
					MsgDialog.getInstance().OpenMessage("短信发送成功，系统正等候移动通知。");
					return;
				case 0:
					MsgDialog.getInstance().OpenMessage("参数错误，不能支付\n");
					return;
				}
				return;
			case 1:
			case 8:
				CardId = etCardId.getText().toString().trim();
				CardPass = etCardPass.getText().toString().trim();
				if (CardId == null) {
					CardId = "";
				}
				if (CardPass == null) {
					CardPass = "";
				}
				if (CardId.equals("")) {
					ToastMgr.getInstance().showToast("卡号不能留空");
					return;
				}
				if (CardPass.equals("")) {
					ToastMgr.getInstance().showToast("密码不能留空");
					return;
				}
				if (!com.pelmebex.sanguo.common.Common.chkStr(CardAmount, "^\\d{1,5}$")) {
					ToastMgr.getInstance().showToast("充值金额不符合规范，请重新输入！");
					return;
				}
				break;
			case 2:
			case 3:
			case 14:
				if (CurrentChannel.getType() == 2) {
					if (CurrentBank == null) {
						ToastMgr.getInstance().showToast("请选择您要支付的银行！");
						return;
					}
					if (!com.pelmebex.sanguo.common.Common.chkStr(CardAmount, RegexDefine.RECHARGE_WAP_AMOUNT)) {
						ToastMgr.getInstance().showToast("充值金额不符合规范，请重新输入！");
						return;
					}
				} else if (!com.pelmebex.sanguo.common.Common.chkStr(CardAmount, RegexDefine.RECHARGE_WAP_AMOUNT)) {
					ToastMgr.getInstance().showToast("充值金额不符合规范，请重新输入！");
					return;
				}
				int Amount = Integer.parseInt(CardAmount);
				if (Amount < RECHARGE_MIN_AMOUNT) {
					ToastMgr.getInstance().showToast(String
							.format("充值金额至少%s元，谢谢！", RECHARGE_MIN_AMOUNT));
					return;
				}
				break;
			case 7:
				if (!com.pelmebex.sanguo.common.Common.chkStr(CardAmount, RegexDefine.RECHARGE_MMBILL_AMOUNT)) {
					ToastMgr.getInstance().showToast("请选择正确的充值金额！");
					return;
				}
				Integer.parseInt(CardAmount);
				break;
			default:
				break;
			}
			// Setup labels have two characters and confirmation labels four, so a four-character
			// label means the summary is already on screen and this press submits through the
			// loading window. Otherwise the entered values are appended to the labels and gold is
			// computed as amount times the channel's exchange, e.g. 50 × 10 = 500. The inputs are
			// then hidden, and closeCardMode 1 lets cancel restore the form.
			if (btnCardPost.getText().toString().length() == 4) {
				openWindows(3);
			} else {
				if (CardId != null) {
					tvCardId.append(CardId);
				}
				if (CardPass != null) {
					tvCardPass.append(CardPass);
				}
				String operatorsText = getOperators(CardId, CardPass);
				tvAmount.append(operatorsText
						+ CardAmount
						+ "元，可兑换"
						+ (Integer.parseInt(CardAmount) * CurrentChannel
								.getExchange()) + "金币");
				etCardId.setVisibility(View.GONE);
				etCardPass.setVisibility(View.GONE);
				etAmount.setVisibility(View.GONE);
				amountSelectImage.setVisibility(View.GONE);
				if (CurrentChannel.getType() == 1
						|| CurrentChannel.getType() == 8) {
					btnCardPost.setText("确定提交");
				} else {
					btnCardPost.setText("确定支付");
					selectBankLayout(false);
				}
				closeCardMode = 1;
			}
			break;
		}
	}

	/**
	 * Returns an empty prefix, so the amount summary starts directly with the amount.
	 */
	private String getOperators(String CardId, String CardPass) {
		return "";
	}

	/**
	 * One row per channel: an icon when the resource id is positive, then the name and
	 * description. Padding is 5 or 3 px by screen size, or 3.4 dp in high-definition mode.
	 * High-definition mode draws the icon at two thirds of its intrinsic size in dp. With isThai
	 * the text is fixed at 200 dp and the icon at a quarter; the button is added only when infos
	 * holds exactly two entries, using the second as its label and sending arg1 302 with the
	 * array.
	 */
	@SuppressWarnings("deprecation")
	private LinearLayout getChannelLayout(final PayChannel pc) {
		LinearLayout channelChild = new LinearLayout(getContext());
		LinearLayout channelText = new LinearLayout(getContext());
		ImageView channelImage = new ImageView(getContext());
		TextView channelTitle = new TextView(getContext());
		TextView channelAbout = new TextView(getContext());
		
		int screenH = ClientConfig.isOver800x480() ? 5 : 3;
		channelTitle.setTextSize(16f);
		channelAbout.setTextSize(12f);
		if(ClientConfig.isHighDefinitionMode()){
			screenH = ClientConfig.dip2px(3.4f);
			channelTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			channelAbout.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		}
		channelTitle.setTextColor(-274613);
		channelAbout.setTextColor(-1076);
		final int iconId = pc.getResId(getContext());
		if (iconId > 0) {
			channelImage.setImageResource(iconId);
			channelImage.setPadding(0, screenH, screenH, 0);
		}
		channelTitle.setText(pc.getName());
		channelAbout.setText(pc.getAbout());
		channelChild.setOrientation(LinearLayout.HORIZONTAL);
		channelChild.setGravity(Gravity.CENTER_VERTICAL);
		channelChild.setPadding(screenH, screenH, screenH, screenH);
		channelChild.setBackgroundResource(R.drawable.seige_box);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, screenH, 0, screenH);
		channelChild.setLayoutParams(params);
		channelText.setOrientation(LinearLayout.VERTICAL);
		channelText.addView(channelTitle);
		channelText.addView(channelAbout);
		if (iconId > 0) {
			channelChild.addView(channelImage);
		}
		channelChild.addView(channelText);
		
		if(iconId>0&&ClientConfig.isHighDefinitionMode()){
			LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) channelImage.getLayoutParams();
			
			float imgWidth = this.getResources().getDrawable(iconId).getIntrinsicWidth();
			float imgHeight = this.getResources().getDrawable(iconId).getIntrinsicHeight();
			channelImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ll.width = ClientConfig.dip2px(imgWidth/1.5f);
			ll.height = ClientConfig.dip2px(imgHeight/1.5f);
		}
		
		
		if (iconId > 0 && UnionSet.isThai) {
			LinearLayout.LayoutParams llText = (LinearLayout.LayoutParams) channelText.getLayoutParams();
			llText.width = ClientConfig.dip2px(200);
			
			Button channelButton = new Button(getContext());
			channelButton.setBackgroundResource(R.drawable.btn_3);
			channelButton.setShadowLayer(3f, 0f, 0f, 3345153);
			channelButton.setTextColor(-1);
			channelButton.setGravity(Gravity.CENTER);
			
			if(pc.getInfos()!=null&&pc.getInfos().length==2){
				channelButton.setText(pc.getInfos()[1]);
				final String [] infos =pc.getInfos();
				channelButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Message msg = new Message();
						msg.arg1 = 302;
						msg.obj = infos;
						Log.e("pay","send:UnionInterface.TOSDKPAY_WITH_INFOS;");
						UnionLoginViewCreator.getInstance().receiveMsg(msg);
					}
				});
				channelChild.addView(channelButton);
				
			}else{
				channelButton.setText("支付");
			}
			
			LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) channelImage.getLayoutParams();
			
			float imgWidth = this.getResources().getDrawable(iconId).getIntrinsicWidth();
			float imgHeight = this.getResources().getDrawable(iconId).getIntrinsicHeight();
			channelImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ll.width = ClientConfig.dip2px(imgWidth/4.f);
			ll.height = ClientConfig.dip2px(imgHeight/4.f);
			
			// The row takes focus before its children, so the added button does not take focus
			// ahead of the row itself.
			channelChild.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		}
		return channelChild;
	}

	/**
	 * Unlike vipAboutText, this puts a space between "VIP" and the level.
	 */
	private String vipText(int Level) {
		return String.format("<font color=\"#fdab59\">VIP %s</font>", Level);
	}

	/**
	 * The PageCard comes from the view tag, so the tag must be set before attach. With logging
	 * enabled, a null tag fails at the log line.
	 */
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		getPageCard();
	}

	/**
	 * For login type 11 the union creator's window 1 is opened whenever this view leaves the
	 * window.
	 */
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (Config.instance().Login_Type == 11) {
			UnionLoginViewCreator.getInstance().openWindows(1);
		}
	}

	private void getPageCard() {
		pageCard = (PageCard) getTag();
		if (Log.enable) {
			Log.i("RechargeView", "pageCard=" + pageCard.getCurrentId());
		}
	}

	/**
	 * The record layout is inflated fresh on every call after any previous copy is removed, and
	 * its close button hides the container and removes the copy again.
	 */
	private void showRecord() {
		recordLayout.setVisibility(View.VISIBLE);
		if (recordLayout.getChildCount() > 0) {
			recordLayout.removeAllViews();
		}
		View v = GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.vip_recharge_record, null);
		recordLayout.addView(v);
		ImageView recordClose = (ImageView) v
				.findViewById(R.id.viprecharge_iv_recordclose);
		recordClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				recordLayout.setVisibility(View.GONE);
				recordLayout.removeAllViews();
			}
		});

	}

	/**
	 * Bound in onFinishInflate; the row stays hidden unless the customer-service conditions there
	 * are met.
	 */
	private LinearLayout rechargeCustomer;
	private TextView rechargeCustomerContent;
	private TextView rechargeCustomerServiceTv;

	/**
	 * Gold-claim mode goes to ReceiveGold, and guests are asked to bind an account first.
	 * Otherwise isWaitRecharge is set before anything else, so a channel list that arrives later
	 * opens the window on its own. While channels are downloading a waiting panel appears; if
	 * loading failed, the stored reason is shown; if ready, the window opens at once.
	 */
	public void toCharge() {
		if (isReceiveGold) {
			ReceiveGold();
		} else if (ServerInfo.loginInfo.isGuest()) {
			final MsgDialog dialog = MsgDialog.getInstance();
			dialog.setMessage("只有绑定账号之后才可充值，请主公先绑定账号");
			dialog.setConfirm("现在绑定").setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.close();
							UnionLoginViewCreator.getInstance().openUserCenter(
									null);
						}
					});
			dialog.setCancel("以后再说").setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.close();
				}
			});
			dialog.showAuto();
		} else {
			isWaitRecharge = true;
			if (!isRechargeReason.equals("")) {
				if (channelDowning) {
					GameMain.getInstance().getGameStage().showWaitingPanel(0);
				} else {
					ToastMgr.getInstance().showToast(isRechargeReason);
				}
			} else {
				openRechargeWindow();
			}
		}
	}

	private String vipAboutText(int Level) {
		return String.format("<font color=\"#fdab59\">VIP%s</font>", Level);
	}

	/**
	 * Colours the text before the first full-width colon "：" with VIP_Title. "特权：内容" colours two
	 * characters, while a line with only an ASCII colon has no match and is coloured entirely. The
	 * ASCII split appears only in the log line.
	 */
	private SpannableStringBuilder HtmlText(String aboutText) {
		ForegroundColorSpan spans = new ForegroundColorSpan(getResources()
				.getColor(R.drawable.VIP_Title));
		SpannableStringBuilder spannable = new SpannableStringBuilder(aboutText);
		if (Log.enable) {
			Log.e("vip",
					"length:" + aboutText.split("：")[0].length()
							+ aboutText.split(":")[0]);
		}
		spannable.setSpan(spans, 0, aboutText.split("：")[0].length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * The level is clamped to 1..14 and stored as CurrentLevel, and its privilege text is
	 * formatted with vipText. The left side uses the player's level, or fixed text at VIP0. Each
	 * text is split on newlines and the lists start at index 1, so the first line is left out.
	 * Text is 21 px, 14 sp in high-definition mode, or 14 px when Common.getTypes() is 1. One
	 * LayoutParams is shared by every line. Buttons grey out at 1 and 14, and the label reads
	 * "level/14".
	 */
	@SuppressWarnings("deprecation")
	private void editPrivilege(int initLevel) {
		Log.i("vipabout", "level=" + initLevel);
		int level = initLevel;
		int TodayVipLevel = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getVipLevel();
		if (level <= 1) {
			level = 1;
		}
		if (level > 14) {
			level = 14;
		}
		CurrentLevel = level;
		String nextPrivilege = rechargeText.getPrivileges()[level - 1];
		nextPrivilege = nextPrivilege.replace("\t", "");
		nextPrivilege = nextPrivilege.replace("\r", "");
		nextPrivilege = String.format(nextPrivilege, vipText(level));
		String[] aboutArray = nextPrivilege.split("\n");
		String lastPrivilege;
		if (TodayVipLevel >= 1) {
			lastPrivilege = rechargeText.getPrivileges()[TodayVipLevel - 1];
			lastPrivilege = lastPrivilege.replace("\t", "");
			lastPrivilege = lastPrivilege.replace("\r", "");
			lastPrivilege = String
					.format(lastPrivilege, vipText(TodayVipLevel));
		} else {
			lastPrivilege = "无特权\n充值100金币成为VIP1，即可享受VIP特权，并领取VIP礼包";
			lastPrivilege = lastPrivilege.replace("\t", "");
			lastPrivilege = lastPrivilege.replace("\r", "");
		}
		String[] lastAboutArray = lastPrivilege.split("\n");

		// Both images index vipImages directly, the right by the clamped level and the left by the
		// player's level 0..14.
		vip_about_rightImg.setImageResource(vipImages[CurrentLevel]);
		vip_about_leftImg.setImageResource(vipImages[TodayVipLevel]);
		vipabout_right_privilege_content.removeAllViews();
		vipabout_right_privilege_content.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
		if (Log.enable) {
			Log.e("VIP", "length:" + aboutArray.length);
		}
		int i;
		int margin = 2;
		if(ClientConfig.isOver800x480()) {
			margin = ClientConfig.dip2px(4);
		}
		for (i = 1; i < aboutArray.length; i++) {
			final TextView textView = new TextView(getContext());
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21.0f);
			if(ClientConfig.isHighDefinitionMode()) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14.0f);
			}
			if (com.pelmebex.sanguo.common.Common.getTypes() == 1) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.0f);
			}
			if (i == 0) {
				textView.setTextColor(getResources().getColor(
						R.drawable.VIP_Title));
				textView.setText(Html.fromHtml(aboutArray[i]));
			} else {
				textView.setTextColor(getResources().getColor(
						R.drawable.VIP_Info));
				textView.setText(HtmlText(aboutArray[i]));
			}
			lp.setMargins(0, margin, 0, margin);
			textView.setLayoutParams(lp);
			vipabout_right_privilege_content.addView(textView);
		}

		vipabout_left_privilege_content.removeAllViews();
		vipabout_left_privilege_content.setOrientation(LinearLayout.VERTICAL);
		for (i = 1; i < lastAboutArray.length; i++) {
			final TextView textView = new TextView(getContext());
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21.0f);
			if(ClientConfig.isHighDefinitionMode()) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14.0f);
			}
			if (com.pelmebex.sanguo.common.Common.getTypes() == 1) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.0f);
			}
			if (i == 0) {
				textView.setTextColor(getResources().getColor(
						R.drawable.VIP_Title));
				textView.setText(Html.fromHtml(lastAboutArray[i]));
			} else {
				textView.setTextColor(getResources().getColor(
						R.drawable.VIP_Info));
				textView.setText(HtmlText(lastAboutArray[i]));
			}
			lp.setMargins(0, margin, 0, margin);
			textView.setLayoutParams(lp);
			vipabout_left_privilege_content.addView(textView);
		}
		showLevel.setText(String.format("%1$s/%2$s", CurrentLevel + "", 14));
		// initLevel can exceed 14 on the next button's last click, but the label still caps at
		// 14/14.
		if (initLevel >= 14) {
			showLevel.setText(String.format("%1$s/%2$s", 14, 14));
		}
		if (level <= 1) {
			vipabout_btn_levellast.setBackgroundResource(R.drawable.btn_3_disable);
			vipabout_btn_levellast.setTextColor(-7829368);
		} else {
			vipabout_btn_levellast.setBackgroundResource(R.drawable.btn_3);
			vipabout_btn_levellast.setTextColor(oldColor);
		}
		if (level >= 14) {
			vipabout_btn_levelnext.setBackgroundResource(R.drawable.btn_3_disable);
			vipabout_btn_levelnext.setTextColor(-7829368);
		} else {
			vipabout_btn_levelnext.setBackgroundResource(R.drawable.btn_3);
			vipabout_btn_levelnext.setTextColor(oldColor);
		}
	}
}

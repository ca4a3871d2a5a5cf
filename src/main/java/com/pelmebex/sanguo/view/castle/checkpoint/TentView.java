/*
 * Renders one tent on a castle checkpoint page and turns taps on it into either an attack-token
 * use or an info panel. setData stores the Tent and castle id, fills the defense and name labels
 * and the tent and flag images, and decides whether the tent may be targeted by an attack token.
 * While attached, the view receives the game's time tick, and onTimeTick shows or hides the arrow
 * on each tick from the shared CastleConstant flags and the stored tent. The click listener and
 * onTimeTick read _tent, so setData must run before the view is tapped or ticked in token mode.
 * playAnim shows or replays the effect animation and, half a second later, posts follow-up
 * messages through a Handler.
 */
package com.pelmebex.sanguo.view.castle.checkpoint;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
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
import com.pelmebex.sanguo.model.castle.Tent;
import com.pelmebex.sanguo.rawdata.CastleBuildRawDataMgr;
import com.pelmebex.sanguo.rawdata.CastleNpcRawMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.castle.CastleConstant;
import com.pelmebex.sanguo.view.common.FunctionPanel;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.Timer;
import java.util.TimerTask;

public class TentView extends GameViewBase<ITentView> implements ITentView,
		TimeTickTask.TimeTickListener {

	/**
	 * Frame animation taken from _ivAnim's background in onFinishInflate; playAnim stops and
	 * restarts it when replaying.
	 */
	AnimationDrawable animDrawable;

	ImageView _ivTent = null;
	ImageView _ivFlag = null;
	ImageView _ivAnim = null;

	/**
	 * Each label has a border twin drawn with a filled 3px stroke beneath it, giving outlined
	 * text; setData writes the same string to both.
	 */
	TextView _tvDefValueBorder = null;
	TextView _tvDefValue = null;

	TextView _tvNameBorder = null;

	TextView _tvName = null;

	ImageView _ivProtected = null;
	ImageView _ivArrow = null;

	/**
	 * Read once when the view is constructed, so onTimeTick compares against the nickname as it
	 * was at that moment.
	 */
	String nickName = GameModel.getInstance().getModelDataRoot()
			.getPlayerInfoData().getNickName();

	Tent _tent = null;
	/**
	 * Stays -1 until setData stores the castle id.
	 */
	int _castleId = -1;

	/**
	 * Set in setData when the tent's castle neighbours or equals the camp's current castle;
	 * onTimeTick shows the token arrow only while it is true.
	 */
	boolean _canUseAtkToken = false;

	public TentView(Context context, AttributeSet attrs, int id) {
		super(context, attrs, id);
	}

	public TentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TentView(Context context) {
		super(context);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with the removal on detach, so ticks reach this view only while it is in a
		// window.
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		_ivTent = (ImageView) findViewById(R.id.castleTent_ivTent);
		_ivFlag = (ImageView) findViewById(R.id.castleTent_ivFlag);
		_ivAnim = (ImageView) findViewById(R.id.castleTent_ivAnim);
		_tvDefValue = (TextView) findViewById(R.id.castleTent_tvDefValue);
		_tvDefValueBorder = (TextView) findViewById(R.id.castleTent_tvDefValueBorder);
		_tvDefValueBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvDefValueBorder.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		_tvDefValueBorder.getPaint().setFakeBoldText(true);
		_tvDefValueBorder.getPaint().setStrokeWidth(3);

		_tvNameBorder = (TextView) findViewById(R.id.castleTent_tvTentNameBorder);
		_tvNameBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvNameBorder.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		_tvNameBorder.getPaint().setFakeBoldText(true);
		_tvNameBorder.getPaint().setStrokeWidth(3);

		_tvName = (TextView) findViewById(R.id.castleTent_tvTentName);

		// The effect animation is set as the background and kept hidden until playAnim first
		// reveals it.
		_ivAnim.setBackgroundResource(R.drawable.castle_qixi);
		_ivAnim.setVisibility(View.INVISIBLE);

		_ivProtected = (ImageView) findViewById(R.id.castleTent_ivProtected);
		_ivArrow = (ImageView) findViewById(R.id.castleTent_ivArrow);

		// The cast requires castle_qixi to be an animation-list drawable, otherwise this throws
		// ClassCastException.
		animDrawable = (AnimationDrawable) _ivAnim.getBackground();

		// On larger screens, or when Common.getTypes() is 1, the tent and flag are sized from a
		// 102x84 base by the screen scale factors; for example, scales of 1.5 and 1.25 give
		// 153x105.
		if (ClientConfig.isOver854x480()) {
			RelativeLayout.LayoutParams ipParams = (RelativeLayout.LayoutParams) _ivTent.getLayoutParams();
			ipParams.width = (int) (102 * ClientConfig.getScreenScaleW());
			ipParams.height = (int) (84 * ClientConfig.getScreenScaleH());
			_ivTent.setLayoutParams(ipParams);

			RelativeLayout.LayoutParams ipFlagParams = (RelativeLayout.LayoutParams) _ivFlag
					.getLayoutParams();
			ipFlagParams.width = (int) (102 * ClientConfig.getScreenScaleW());
			ipFlagParams.height = (int) (84 * ClientConfig.getScreenScaleH());
			_ivFlag.setLayoutParams(ipFlagParams);
		} else if (Common.getTypes() == 1) {
			RelativeLayout.LayoutParams ipParams = (RelativeLayout.LayoutParams) _ivTent.getLayoutParams();
			ipParams.width = (int) (102 * ClientConfig.getScreenScaleW());
			ipParams.height = (int) (84 * ClientConfig.getScreenScaleH());
			_ivTent.setLayoutParams(ipParams);

			RelativeLayout.LayoutParams ipFlagParams = (RelativeLayout.LayoutParams) _ivFlag
					.getLayoutParams();
			ipFlagParams.width = (int) (102 * ClientConfig.getScreenScaleW());
			ipFlagParams.height = (int) (84 * ClientConfig.getScreenScaleH());
		}

		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// In attack-token mode a tap targets this tent; otherwise it opens the tent's
				// detail panel.
				if (CastleConstant.useAtkToken) {
					CastleConstant.tentName = _tent.getName();
					int castleId = GameModel.getInstance().getModelDataRoot()
							.getCastlePageModelData().getCastleId();
					int pageId = GameModel.getInstance().getModelDataRoot()
							.getCastlePageModelData().getCurrentPageId();
					int gridId = _tent.getGridId();

					// The castle list is indexed directly by castle id, so the id must be a valid
					// index into it.
					int castleStatus = GameModel
							.getInstance()
							.getModelDataRoot()
							.getCastleCastleWorldModelData()
							.getCastleList()[castleId].getCastleState();

					// State -2 combined with a tent that carries the player's own name only shows
					// a toast and leaves token mode switched on.
					if (castleStatus == -2
							&& _tent.getName().equals(
									GameModel.getInstance().getModelDataRoot()
											.getPlayerInfoData().getNickName())) {
						ToastMgr.getInstance().showToast("只能攻击有道路连接的邻近关卡中的敌对势力");
					} else {
						// The request carries the token id reduced by one, followed by the castle,
						// page and grid ids.
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(
										5808,
										new Object[] {
												CastleConstant.atkTokenId - 1,
												castleId, pageId, gridId }),
								15808);
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory
										.creatMessage(-5906));

						// Token mode is cleared only after the request is sent, and the target's
						// name and kingdom are stored in CastleConstant, where other code can read
						// them.
						CastleConstant.useAtkToken = false;
						CastleConstant.atkTokenId = -1;
						CastleConstant.targetPlayerName = _tent.getName();
						CastleConstant.targetPlayerKindomId = _tent
								.getKindomId();
					}

				} else {
					// Inflated without a parent, then wrapped in a FunctionPanel that becomes the
					// main window; the panel's close button clears the main window again.
					PanelView v = (PanelView) GameMain.getInstance()
							.getActivity().getLayoutInflater()
							.inflate(R.layout.castle_panel, null);
					v.setData(_tent);

					FunctionPanel functionPanel = new FunctionPanel(
							GameMain.getInstance().getActivity()
									.getApplicationContext());

					functionPanel.addContentView(v);
					functionPanel.setHelpGone();
					functionPanel
							.setCloseBtnOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									GameMain.getInstance().getGameStage()
											.setMainWindow(null, false);
								}
							});
					functionPanel
							.setHelpBtnOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									Bundle bundle = new Bundle();
									// The help button posts message -3900 with a bundle whose type
									// is 7.
									bundle.putInt("type", 7);
									GameMain.getInstance()
											.sendMsgToMainThread(
													MessageFactory
															.creatMessage(
																	-3900,
																	bundle));
								}
							});

					GameMain.getInstance().getGameStage()
							.setMainWindow(functionPanel, true);
				}
			}
		});
	}

	@Override
	public void setData(Tent tent, int castleid) {
		_tent = tent;
		_castleId = castleid;

		int curCastleId = GameModel.getInstance().getModelDataRoot()
				.getCastleCampModelData().getCurrentCastleId();
		int[] relationship = CastleBuildRawDataMgr.getInstance()
				.getData(curCastleId).getRelationship();

		// Scans the relationship list of the camp's current castle; any entry equal to this castle
		// id turns the flag on.
		for (int i = 0; i < relationship.length; i++) {
			if (relationship[i] == _castleId) {
				_canUseAtkToken = true;
			}
		}

		if (curCastleId == _castleId) {
			_canUseAtkToken = true;
		}

		// Castle ids 2 and below never allow token use, which overrides both checks above.
		if (castleid <= 2) {
			_canUseAtkToken = false;
		}

		// 1.计算出NPC的防御值
		int npcDefValue = 0;
		if (tent.getLevel() < 100) {
			npcDefValue = 60 + tent.getLevel();
		} else {
			npcDefValue = 160 + 7 * (tent.getLevel() - 100);
		}
		Log.e("TENT", tent.getName() + "的城防值:" + tent.getDefValue() + "/"
				+ npcDefValue);
		if (_tent.getKindomId() == -1) {
			CastleNpcRawMgr
					.getInstance()
					.loadData(_tent.getName()).getChengfang();
		}

		// 2.显示NPC的城防值
		int iDefValue = tent.getDefValue();
		// A value of -1 is displayed as 0, so the label reads (0).
		if (iDefValue == -1) {
			iDefValue = 0;
		}
		_tvDefValue.setText("(" + iDefValue + ")");
		_tvDefValueBorder.setText("(" + iDefValue + ")");

		_tvDefValue.setVisibility(View.VISIBLE);
		_tvDefValueBorder.setVisibility(View.VISIBLE);

		// The name goes through Html.fromHtml, so markup in it is rendered; String.valueOf turns a
		// null name into the text "null".
		_tvNameBorder.setText(Html.fromHtml(String.valueOf(tent.getName())));
		_tvName.setText(Html.fromHtml(String.valueOf(tent.getName())));

		// 3.计算氛围等级对于NPC图形
		_ivTent.setImageBitmap(CastleConstant.getTentImgByBraveNum(tent
				.getBraveCount()));

		// 4.显示占领势力旌旗
		_ivFlag.setImageBitmap(CastleConstant.getTentFlagImg(
				tent.getKindomId(), _castleId));
	}

	@Override
	public void playAnim() {
		// The first call only makes the view visible without calling start; later calls stop and
		// start the drawable to replay it.
		if (_ivAnim.getVisibility() == View.INVISIBLE) {
			_ivAnim.setVisibility(View.VISIBLE);
		} else {
			animDrawable.stop();
			animDrawable.start();
		}

		// The Handler binds to the calling thread's Looper, so playAnim must run on such a thread;
		// the timer thread only sends it an empty message.
		final Handler h = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The flag is cleared before -5909 is posted, so each setting of the flag produces
				// one message.
				if (CastleConstant.targetIsRunning) {
					CastleConstant.targetIsRunning = false;
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory
									.creatMessage(-5909));
				}

				if (CastleConstant.watchDuel) {
					GameMain.getInstance().showWaitingPanel(-506);
				}

				// Message -509 with targetURL is posted on every run, after the optional waiting
				// panel.
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory
								.creatMessage(
										-509,
										CastleConstant.targetURL));
			}

		};

		final TimerTask T = new TimerTask() {

			@Override
			public void run() {
				h.sendEmptyMessage(0);
			}
		};

		// Each call creates a new Timer that fires once after 500 ms.
		new Timer().schedule(T, 500);
	}

	@Override
	public void onTimeTick(long now) {
		// There are three cases: in token mode on an eligible tent, the arrow shows only for
		// another kingdom's tent; outside token mode, it marks the player's own tent; otherwise it
		// is hidden. For example, in token mode a tent of the player's own kingdom hides the
		// arrow.
		if (CastleConstant.useAtkToken && _canUseAtkToken) {
			if (GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getKindomId() == _tent.getKindomId()) {
				_ivArrow.setVisibility(View.GONE);
			} else {
				_ivArrow.setVisibility(View.VISIBLE);
				// The arrow's background must be an AnimationDrawable, and start is called on
				// every tick while the arrow is shown.
				AnimationDrawable rocketAnimation = (AnimationDrawable) _ivArrow
						.getBackground();
				rocketAnimation.start();
			}
		} else if (!CastleConstant.useAtkToken && _tent != null
				&& _tent.getName().equals(nickName)) {
			_ivArrow.setVisibility(View.VISIBLE);
			AnimationDrawable rocketAnimation = (AnimationDrawable) _ivArrow
					.getBackground();
			rocketAnimation.start();
		} else {
			_ivArrow.setVisibility(View.GONE);
		}
	}

}

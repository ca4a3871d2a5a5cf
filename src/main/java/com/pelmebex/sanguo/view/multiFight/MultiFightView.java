/*
 * Hosts a battle replay screen, stacking the video child from the layout, a separately inflated
 * result panel and a MultiFightDialog banner layer. startVideo records the battle id, picks
 * background music, shows the id and starts playback. While the view is attached, the inner
 * BindProcessor takes message -552 to choose a result view by the data's type, and message -555 to
 * forward banner requests to the dialog layer. Detaching unbinds both. Each replay button closes
 * its result view, restarts the video and shows the finish button again.
 */
package com.pelmebex.sanguo.view.multiFight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.audio.music.Musics;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.battle.MultiFightData;
import com.pelmebex.sanguo.view.battleNetTeam.BattleNetTeamResultView;
import com.pelmebex.sanguo.view.kindomFight.KindomFightResultView;
import com.pelmebex.sanguo.view.multiFight.resultPanel.MultiFightResultView;
import com.pelmebex.sanguo.view.multiFight.video.MultiFightVideo;

import java.util.Random;
import java.util.UUID;

/**
 * 战役综合显示窗口
 * */
public class MultiFightView extends RelativeLayout {

	/**
	 * The same processor is given to the BindManager and is bound to it for data and messages on
	 * attach.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	private MultiFightVideo _video;
	private View _finishButton;
	private MultiFightResultView _resultPanel;
	private MultiFightDialog _multiFightDialog;
	Bitmap _buffBitmap;
	Canvas _buffCanvas;
	Rect _srcRect;
	Rect _dstRect;
	String _battleId;

	public MultiFightView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startVideo(MultiFightData data, String battleId,
			boolean isDirectShowResult) {
		_battleId = battleId;
		// pick one of three background tracks at random
		int roll = new Random(UUID.randomUUID().getMostSignificantBits())
				.nextInt(100);
		// nextInt(100) yields 0 to 99: 60 and up (40%) plays BGM_Fight, 30 to 59 (30%) BGM_War,
		// below 30 (30%) BGM_Map; e.g. a roll of 45 plays BGM_War.
		if (roll >= 60) {
			GameMain.getInstance().getAudioManager()
					.playMusic(Musics.BGM_Fight);
		} else if (roll >= 30) {
			GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_War);
		} else {
			GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_Map);
		}
		TextView tv = (TextView) findViewById(R.id.MultiFight_tvBattleId);
		tv.setText("战报ID:" + battleId);
		this._video.play(data, isDirectShowResult);
	}

	@Override
	public void onFinishInflate() {
		// Children declared in the layout can only be found once inflation finishes, so all wiring
		// is done here and not in the constructor.
		super.onFinishInflate();

		_video = (MultiFightVideo) findViewById(R.id.MultiFight_video);
		LayoutInflater inflater = GameMain.getInstance()
				.getActivity()
				.getLayoutInflater();

		// Inflated without a parent so it can be added below with its own full-size, centred
		// layout params.
		_resultPanel = (MultiFightResultView) inflater.inflate(R.layout.mutil_fight_result, null);
		_resultPanel.setReplayButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Replay restores the finish button that hideFinishBtn hid when the built-in panel
				// was shown.
				_resultPanel.setResultPanelVisible(false);
				_video.rePlay();
				_finishButton.setVisibility(View.VISIBLE);
			}
		});
		_resultPanel.setReturnButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Return removes the battle view from the game stage, sends message -551 to the
				// main thread and switches the music to BGM_War.
				_resultPanel.setResultPanelVisible(false);
				GameMain.getInstance().getGameStage().setBattleView(null);

				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory
								.creatMessage(-551));
				GameMain.getInstance().getAudioManager()
						.playMusic(Musics.BGM_War);

			}
		});
		_finishButton = findViewById(R.id.MultiFight_btnFinish);
		_finishButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button hides itself after stopping; the replay handlers make it visible
				// again.
				_video.stop();
				_finishButton.setVisibility(View.INVISIBLE);
			}
		});

		_resultPanel.setVisibility(View.INVISIBLE);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		// -1 is the value of RelativeLayout.TRUE, which turns both centring rules on.
		lp.addRule(CENTER_HORIZONTAL, -1);
		lp.addRule(CENTER_VERTICAL, -1);

		this.addView(_resultPanel, lp);
		
		// Added last, so banners are drawn above both the video and the result panel.
		_multiFightDialog = new MultiFightDialog(this.getContext());
		this.addView(_multiFightDialog);
	}

	public void hideFinishBtn() {
		_finishButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAttachedToWindow() {
		// Handlers receive messages only while attached; unbindAll on detach stops a discarded
		// view from reacting to -552 or -555.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onDetachedFromWindow() {
		_bindManager.unbindAll();
		super.onDetachedFromWindow();
	}

	private class BindProcessor implements IBindable {

		/**
		 * Cached type-3 result view; it stays null until the first type-3 result, and is then
		 * reused.
		 */
		KindomFightResultView _resultView = null;

		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(-552)
		public void onPlayEnd(Message msg) {

			// msg.obj must hold a MultiFightData; a type of 3, a type of 4, or any other value
			// selects one of three result displays.
			MultiFightData _multiFightData = (MultiFightData) msg.obj;
			if (_multiFightData.getType() == 3) {
				// Inflated, updated and wired only on the first type-3 result; later results show
				// the cached instance without calling update again.
				if (_resultView == null) {
					LayoutInflater inflater = GameMain
							.getInstance()
							.getActivity()
							.getLayoutInflater();
					_resultView = (KindomFightResultView) inflater
							.inflate(R.layout.kindomfight_result, null);
					_resultView.update(_multiFightData);
					_resultView.setReplayButtonOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							GameMain.getInstance().getGameStage()
									.setChildWindow(null, false);
							_video.rePlay();
							_finishButton.setVisibility(View.VISIBLE);

						}

					});
				}
				GameMain.getInstance().getGameStage()
						.setChildWindow(_resultView, true);
			} else if (_multiFightData.getType() == 4) {
				// Same lazy pattern as type 3, using the cached battleNetTeamResultView.
				if (battleNetTeamResultView == null) {
					LayoutInflater inflater = GameMain
							.getInstance()
							.getActivity()
							.getLayoutInflater();
					battleNetTeamResultView = (BattleNetTeamResultView) inflater
							.inflate(R.layout.battlenetteam_result_view, null);
					battleNetTeamResultView.update(_multiFightData);
					battleNetTeamResultView.setReplayButtonOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							GameMain.getInstance().getGameStage()
									.setChildWindow(null, false);
							_video.rePlay();
							_finishButton.setVisibility(View.VISIBLE);
						}
					});
				}
				GameMain.getInstance().getGameStage()
						.setChildWindow(battleNetTeamResultView, true);

			} else {
				// Any other type fills the built-in panel and hides the finish button, because
				// playback has already ended.
				_resultPanel.setDetail(_multiFightData);
				_resultPanel.setResultPanelVisible(true);
				hideFinishBtn();
			}

		}

		BattleNetTeamResultView battleNetTeamResultView = null;

		@BindToMessage(-555)
		public void show_dialog(Message msg) {

			// The keys match those written by MultiFightDialog.showDialog; a missing key reads as
			// 0.
			byte category = msg.getData().getByte("category");
			byte dialogType = msg.getData().getByte("dialogType");
			int winNum = msg.getData().getInt("winNum");

			_multiFightDialog.show(category, dialogType, winNum);
		}
	}

}

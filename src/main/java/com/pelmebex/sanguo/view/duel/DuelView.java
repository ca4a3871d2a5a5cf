/*
 * Drives the duel screen: it starts a DuelVideo playback from DuelData, mirrors the playback into
 * name, level, head, blood-bar, bout-number and buff-icon widgets, and owns the result panel whose
 * buttons replay, return or share. DuelVideo calls back through onTroopActionEnd and onBigBoutEnd,
 * and both hand their widget work to the UI thread with post. The speed-up choice is kept per
 * player in shared preferences, read on attach and written on detach. BloodBar renders the bars by
 * cropping two source bitmaps, which prepare must have loaded first.
 */
package com.pelmebex.sanguo.view.duel;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.audio.music.Musics;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.DuelBuffData;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ImgNumber;
import com.pelmebex.sanguo.view.duel.video.DuelVideo;
import com.pelmebex.sanguo.view.duel.video.IDuelBuffStateUpdateListener;
import com.pelmebex.sanguo.view.duel.video.IDuelVideoTroopActionEndListener;
import com.pelmebex.sanguo.view.union.UnionSet;
import com.pelmebex.sanguo.view.warpath.embattle.ChatFormationModle;
import com.pelmebex.sanguo.view.warpath.embattle.WarpathEmbattleHelp;

import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

/**
 * Index 0 of every per-side array and DuelVideo query is the attacker, shown on the left; index 1
 * is the defender, shown on the right.
 */
public class DuelView extends GameViewBase<IDuelView> implements IDuelView, IDuelVideoTroopActionEndListener, IDuelBuffStateUpdateListener, Runnable {
	private TextView _nameL;
	private TextView _nameR;
	private TextView _levelL;
	private TextView _levelR;
	private ImageView _headL;
	private ImageView _headR;
	private ImageView _barL;
	private ImageView _barR;
	private DuelVideo _duelVideo;
    private View _finishButton;
	private DuelResultView _resultPanel;
	private int _atkMaxSoldierNum;
	private int _defMaxSoldierNum;
	int genMaxNum = 0;
	int genShowId = -1;

	private ImageView _skillIncreaseL1, _skillIncreaseL2, _skillIncreaseL3, _skillIncreaseL4, _skillIncreaseL5, _skillIncreaseR1, _skillIncreaseR2, _skillIncreaseR3, _skillIncreaseR4,
			_skillIncreaseR5;

   GeneralRaw raw =null;
	boolean vip = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel() > 0;
	int Frequency = 0;
	private boolean speedUpStatus = false;
	private ImageView _duelSpeedUp;

	public DuelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The 2x5 grid must exist before onFinishInflate fills it: row 0 holds the left buff icons
		// and row 1 the right ones.
		skillIncreases = new ImageView[2][5];
		count = -1;
	}

	@Override 
	public void onFinishInflate() {
		super.onFinishInflate();

		_nameL = (TextView) findViewById(R.id.duel_tvNameL);
		_nameR = (TextView) findViewById(R.id.duel_tvNameR);
		_levelL = (TextView) findViewById(R.id.duel_tvLevelL);
		_levelR = (TextView) findViewById(R.id.duel_tvLevelR);
		_headL = (ImageView) findViewById(R.id.duel_ivHeadL);
		_headR = (ImageView) findViewById(R.id.duel_ivHeadR);
		_barL = (ImageView) findViewById(R.id.duel_ivBarBlue);
		_barR = (ImageView) findViewById(R.id.duel_ivBarRed);
		_skillIncreaseL1 = (ImageView) findViewById(R.id.duel_skill_increaseL_1);
		_skillIncreaseL2 = (ImageView) findViewById(R.id.duel_skill_increaseL_2);
		_skillIncreaseL3 = (ImageView) findViewById(R.id.duel_skill_increaseL_3);
		_skillIncreaseL4 = (ImageView) findViewById(R.id.duel_skill_increaseL_4);
		_skillIncreaseL5 = (ImageView) findViewById(R.id.duel_skill_increaseL_5);
		_skillIncreaseR1 = (ImageView) findViewById(R.id.duel_skill_increaseR_1);
		_skillIncreaseR2 = (ImageView) findViewById(R.id.duel_skill_increaseR_2);
		_skillIncreaseR3 = (ImageView) findViewById(R.id.duel_skill_increaseR_3);
		_skillIncreaseR4 = (ImageView) findViewById(R.id.duel_skill_increaseR_4);
		_skillIncreaseR5 = (ImageView) findViewById(R.id.duel_skill_increaseR_5);

		skillIncreases[0][0] = _skillIncreaseL1;
		skillIncreases[0][1] = _skillIncreaseL2;
		skillIncreases[0][2] = _skillIncreaseL3;
		skillIncreases[0][3] = _skillIncreaseL4;
		skillIncreases[0][4] = _skillIncreaseL5;
		skillIncreases[1][0] = _skillIncreaseR1;
		skillIncreases[1][1] = _skillIncreaseR2;
		skillIncreases[1][2] = _skillIncreaseR3;
		skillIncreases[1][3] = _skillIncreaseR4;
		skillIncreases[1][4] = _skillIncreaseR5;

		_duelSpeedUp = (ImageView) findViewById(R.id.duel_speed_up);

		_duelVideo = (DuelVideo) findViewById(R.id.Duel_duelVideo);

		// The result panel is inflated without a parent, so it only joins the hierarchy through
		// the addView call at the end of this method.
		_resultPanel = (DuelResultView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.duel_result, null);

		_resultPanel.setReplayButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A replay hides every buff icon first, because the replay rebuilds them from its
				// own bouts. It also shows the finish button again when war progress allows it.
				resetVisibility();
				_resultPanel.setClickReply(true);
				_resultPanel.setResultPanelVisible(false);
                _duelVideo.rePlay();
                if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getWarProgress() >= 1006 ){
                    _finishButton.setVisibility(View.VISIBLE);
                }
			}
		});
		// Returning detaches the battle view from the game stage, posts message -502 and chooses
		// the background music by whether the warpath was entered.
		_resultPanel.setReturnButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Log.enable) {
					Log.i("tag", "当前战斗结果为:" + _resultPanel.getResult());
				}
				if (Log.enable) {
					Log.i("tag", "当前战斗类型为:" + _resultPanel.getType());
				}

				_resultPanel.setClickReply(false);
				_resultPanel.setResultPanelVisible(false);
				GameMain.getInstance().getGameStage().setBattleView(null);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-502));
				if (Common.getIfEnterWarpath()) {
					GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_War);
				} else {
					GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_City2);
				}
			}
		});

		// A non-empty battle URL wins over the battle id and is sent with a leading underscore;
		// the army names are read back from the labels that startDuelVideo filled.
		_resultPanel.setShareBattleButtonOnclickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				if(!_resultPanel.getBattleUrl().equals("")){
					bundle.putString("battleId","_" + _resultPanel.getBattleUrl());
				}else{
					bundle.putString("battleId",_resultPanel.getBattleId());
				}
				bundle.putString("attackerArmyName",_nameL.getText().toString());
				bundle.putString("defenderArmyName", _nameR.getText().toString());
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-556, bundle));
			}
		});


		// The shared formation is the default entry of the player's formation list, serialized
		// with Gson together with the warpath map, boss and name fields from WarpathEmbattleHelp.
		_resultPanel.setShareEmbattleOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("DuelView", "shareEmbattle---");
				int[][] formationCollect = GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList();
				int def = GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId();
				int[] formation = formationCollect[def];
				ChatFormationModle chatFormationModle = new ChatFormationModle();
				chatFormationModle.setNn(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSimplePlayerInfo().getNickName());
				chatFormationModle.setHi(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getHeadId());
				chatFormationModle.setFi(def);
				chatFormationModle.setForm(formation);
				chatFormationModle.setMid(WarpathEmbattleHelp.mapId);
				chatFormationModle.setAmna(WarpathEmbattleHelp.bossId);
				chatFormationModle.setNa(WarpathEmbattleHelp.name);
				chatFormationModle.setRp(_resultPanel.getRuselt());
				String data = GameModel.getGson().toJson(chatFormationModle);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-558, data));
			}
		});

		setController(new DuelViewController(this));
        // The finish button is looked up only here, after the replay listener above refers to it;
        // that works because the listener runs on a later click. It shows only when war progress
        // is at least 1006.
        _finishButton = findViewById(R.id.Duel_btnFinish);
        if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getWarProgress() >= 1006 ){
			_finishButton.setVisibility(View.VISIBLE);
		}else{
			_finishButton.setVisibility(View.GONE);
		}
            _finishButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stopping the video ends playback early, and the button is hidden so it
                    // cannot be pressed twice.
                    _duelVideo.stop();
                    _finishButton.setVisibility(View.INVISIBLE);
                }
            });

		_duelSpeedUp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips the flag and keeps the button background and the video speed in
				// step; the flag is stored when the view detaches.
				speedUpStatus = !speedUpStatus;
				if (speedUpStatus){
					_duelSpeedUp.setBackgroundResource(R.drawable.duel_speed_up_pressed);
				} else {
					_duelSpeedUp.setBackgroundResource(R.drawable.duel_speed_up_normal);
				}
				_duelVideo.doubleSpeedUp(speedUpStatus);
			}
		});
		_resultPanel.setVisibility(View.INVISIBLE);
		addView(_resultPanel);

		_duelVideo.setTroopActionEndListener(this);
		_duelVideo.setTroopBuffStateListener(this);

		_bout = (ImageView) findViewById(R.id.duel_tBout);
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false passes the touch on, so tips see every tap without consuming it.
				DuelTips.clickTips(event.getX(), event.getY());
				return false;
			}
		});
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		SharedPreferences sp = PreferenceManager.getInstance();
		// The key combines the player id with a fixed suffix, so each player on a device keeps a
		// separate speed-up setting; false is the default when nothing was saved.
		String key =  GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId() + "_duel_speed_up";
		speedUpStatus = sp.getBoolean(key , false);

		_duelVideo.doubleSpeedUp(speedUpStatus);
		if (speedUpStatus){
			_duelSpeedUp.setBackgroundResource(R.drawable.duel_speed_up_pressed);
		} else {
			_duelSpeedUp.setBackgroundResource(R.drawable.duel_speed_up_normal);
		}
		Log.i("gg", "attach   speedUpStatus:" + speedUpStatus);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		SharedPreferences sp = PreferenceManager.getInstance();
		String key =  GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId() + "_duel_speed_up";
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key , speedUpStatus);
		// commit writes synchronously, so the setting is on disk before detaching finishes.
		editor.commit();
		Log.i("gg", "deteach  speedUpStatus:" + speedUpStatus);
	}

	/**
	 * Hides all ten buff slots; updateBuffState never clears slots beyond the current buff count,
	 * so this is the only full clear.
	 */
	private void resetVisibility() {
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 5; j++) {
				skillIncreases[i][j].setVisibility(View.GONE);
			}
		}
	}

	static long nowTime = 0;
	static long sendLastTime = 0;
	private ImageView _bout;
	int count;
    private ImageView[][] skillIncreases;

    @Override
	public void playFightStartAnim() {
	}

	@Override
	public void startDuelVideo(DuelData duelData, String battleId,String battleUrl) {
		//每次打斗随机播放下面任意一首歌，几率为40，30，30
		Random rand = new Random(UUID.randomUUID().getMostSignificantBits());
		// randNum is 0..99: 60..99 picks the fight track, 30..59 the map track and 0..29 the war
		// track, which gives the 40/30/30 split.
		int randNum = rand.nextInt(100);
		if(randNum>=60){
			GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_Fight);
		}else if(randNum>=30){
			GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_Map);
		}else{
			GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_War);
		}

		((TextView)findViewById(R.id.duel_tvBattleId)).setText("战报ID:"+battleId);
		((TextView)findViewById(R.id.duel_tvBattleId)).setVisibility(Config.instance().IS_LOG? View.VISIBLE:View.GONE);

		// 开始动画
		_duelVideo.play(duelData);
		
		// 保存战斗ID，以便分享等动作
		_resultPanel.setBattleId(battleId);
		_resultPanel.setBattleUrl(battleUrl);
		
		// The maxima are kept because every later blood-bar update in run divides the current
		// soldier count by them.
		_atkMaxSoldierNum = duelData.getAtkMaxSoldierNum();
		_defMaxSoldierNum = duelData.getDefMaxSoldierNum();

		_nameL.setText(duelData.getAttackerArmyData().getName());
		_nameR.setText(duelData.getDefenderArmyData().getName());
		_levelL.setText("LV:" + duelData.getAttackerArmyData().getLevel());
		_levelR.setText("LV:" + duelData.getDefenderArmyData().getLevel());

		int atkHeadId = duelData.getAtkHeadId();
		Bitmap b = GeneralHeadImageMgr.getInstance().getData(atkHeadId);
		_headL.setBackgroundDrawable(new BitmapDrawable(getResources(), b));
		_headL.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		int defHeadId = duelData.getDefHeadId();
		b = GeneralHeadImageMgr.getInstance().getData(defHeadId);
		_headR.setBackgroundDrawable(new BitmapDrawable(getResources(), b));
		_headR.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		// Bars are drawn only when both maxima are positive; otherwise they keep their earlier
		// image. For example, 300 of 600 soldiers gives rate 0.5, so 114 of the 228 pixels are
		// filled.
		if (_atkMaxSoldierNum > 0 && _defMaxSoldierNum > 0) {
			b = BloodBar.getLeft(((float)duelData.getAtkInitSoldierNum()) / ((float)_atkMaxSoldierNum));
			_barL.setImageBitmap(b);
			b = BloodBar.getRight(((float)duelData.getDefInitSoldierNum()) / ((float)_defMaxSoldierNum));
			_barR.setImageBitmap(b);
		}
	}

	@Override
	public DuelResultView getDuelResultView() {
		return _resultPanel;
	}


	@Override
	public void onTroopActionEnd() {
		// 通过post在界面线程中更新进度条
		post(this);
	}



	@Override
	public void run(){
		// Runs on the UI thread through post and reads the live soldier counts from the video
		// after each troop action.
		int curL = _duelVideo.getArmyCurrentSoldier(0);
		int curR = _duelVideo.getArmyCurrentSoldier(1);
		Bitmap temp = null;
		if (_atkMaxSoldierNum > 0 && _defMaxSoldierNum > 0) {
			temp = BloodBar.getLeft(((float)curL) / ((float)_atkMaxSoldierNum));
			_barL.setImageBitmap(temp);
			temp = BloodBar.getRight(((float)curR) / ((float)_defMaxSoldierNum));
			_barR.setImageBitmap(temp);

			// The label shows the bout that is now running, one past the finished bout count, and
			// is capped at 30.
			int num = _duelVideo.getBigBoutCount() + 1;
			if(num>30){
				num = 30;
			}
			temp = DuelResourceMrg.loadTextImage(6);
			Bitmap e = ImgNumber.fromAssert(temp, num).getBitmap();
			// The digit source is recycled once ImgNumber has built its own bitmap e from it.
			temp.recycle();
			_bout.setImageBitmap(e);

			// In high-definition mode with UnionSet.isThai, the duel_number image and the digits
			// are joined side by side into one bitmap, the digits starting where the image ends.
			if(ClientConfig.isHighDefinitionMode() && UnionSet.isThai){
				_bout.setBackgroundDrawable(null);
				Bitmap outCor = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.duel_number);
				Bitmap output = Bitmap.createBitmap(outCor.getWidth() + e.getWidth(), outCor.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(output);
				canvas.drawBitmap(outCor, 0, 0, null);
				canvas.drawBitmap(e, outCor.getWidth(), 0, null);
				canvas.save();
				canvas.restore();
				_bout.setImageBitmap(output);
			}
			// The Vietnamese layout builds the same joined bitmap but draws the digits at the
			// image width minus 20 pixels. If both flags are set, this result replaces the one
			// above.
			if(UnionSet.isVietnamVersion){
                _bout.setBackgroundDrawable(null);
                Bitmap outCor = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.duel_number);
                Bitmap output = Bitmap.createBitmap(outCor.getWidth() + e.getWidth(), outCor.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                canvas.drawBitmap(outCor, 0, 0, null);
                canvas.drawBitmap(e, outCor.getWidth()-20, 0, null);  //数字要向左移一点
                canvas.save();
                canvas.restore();
                _bout.setImageBitmap(output);
            }
		}
	}

	@Override
	public void hideFinishBtn(){
		_finishButton.setVisibility(View.INVISIBLE);
	}
    @Override
	public void onBigBoutEnd(final DuelData data) {
        int i=0;
        for (i = 0; i < 2; ++i) {
            data.getArmyData(i).updateBout();
        }

        updateBuffState(data);
	}

	@Override
	public void updateBuffState(final DuelData data) {
		// Buff j of army i goes to slot skillIncreases[i][j]. A positive bout shows the icon:
		// effect types 36 and 38 use the attack drawable and 37 and 39 the defense drawable, while
		// other types keep the earlier background. A bout of zero or less hides the slot.
		post(new Runnable() {
			@Override
			public void run(){
				for (int i = 0; i < 2; ++i) {
					ArrayList<DuelBuffData> buffDatas = data.getArmyData(i).getBuffDatas();
					for (int j = 0; j < buffDatas.size(); ++j) {
						DuelBuffData buffData=buffDatas.get(j);
						ImageView imageView = skillIncreases[i][j];
						int effetType = buffDatas.get(j).getEffectType();
						if (buffData.getBout() > 0) {
							if (effetType == 36 || effetType == 38) {
								imageView.setBackgroundResource(R.drawable.duel_attack_increase);
							} else if (effetType == 37 || effetType == 39) {
								imageView.setBackgroundResource(R.drawable.duel_defense_increase);
							}
							imageView.setVisibility(View.VISIBLE);
						} else{
							imageView.setVisibility(View.GONE);
						}
					}
				}
			}
		});
	}

	/**
	 * Holds the two full-width source bars as static bitmaps; prepare must load them before
	 * getLeft or getRight draw, and recycle releases both and sets them to null.
	 */
	public static class BloodBar {
		private static Bitmap org_left = null;
		private static Bitmap org_right = null;

		public static void prepare() {
			org_left = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.blood_left);
			org_right = BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.blood_right);
		}

		public static void recycle() {
			org_left.recycle();
			org_left = null;
			org_right.recycle();
			org_right = null;
		}

		static public Bitmap getLeft(float rate) {

			// Output is 228x16 above 800x480 and 134x10 otherwise; the source bitmaps are cropped
			// and not scaled, so they must be at least this size.
			int w = 228;
			int h = 16;
			if(!ClientConfig.isOver800x480()){
				// 800*480
				w = 134;
				h = 10;
			}

			Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);


			// rate is a fill fraction; values over 1 are clamped to the full width, and 0 or
			// negative values return a fully transparent bar.
			int rw = (int) ((float) w * rate);
			if(rw>w){
				rw = w;
			}
			if(rw>0){

				// The left bar fills from the left edge, so source and destination both span
				// columns 0 to rw.
				Rect rectSrc = new Rect(0, 0, rw, h);
				Rect rectDst = new Rect(0, 0, rw, h);
				Canvas c = new Canvas(b);
				c.drawBitmap(org_left, rectSrc, rectDst, null);
				c.save();
				c.restore();
			}
			return b;
		}

		static public Bitmap getRight(float rate) {

			int w = 228;
			int h = 16;
			if (!ClientConfig.isOver800x480()) {
				// 800*480
				w = 134;
				h = 10;
			}

			Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);


			int rw = (int) ((float) w * rate);
			if (rw > w) {
				rw = w;
			}
			if (rw > 0) {
				// The right bar fills from the right edge: with rate 0.5 at width 228, columns 114
				// to 228 are copied.
				Rect rectSrc = new Rect(w - rw, 0, w, h);
				Rect rectDst = new Rect(w - rw, 0, w, h);
				Canvas c = new Canvas(b);
				c.drawBitmap(org_right, rectSrc, rectDst, null);
				c.save();
				c.restore();
			}
			return b;
		}
	}

	@Override
	public void recordLocation(){
		_resultPanel.recordLocation();
	}
}

/*
 * A panel of the castle world screen that fills in its child views, keeps them current, and lets a
 * controller attach click handlers through setter methods. After inflation, onFinishInflate binds
 * and styles the views, restores the duel checkbox from shared preferences and creates a
 * HandleWorldViewController. updateAll copies the attack and defense counts and three token slots
 * from the shared CampModelData. While the view is attached, GameMain time ticks reach onTimeTick,
 * which redraws the move and attack countdowns, re-marks the chosen attack token held in
 * CastleConstant.atkTokenId, and steps the defense-recovery text.
 */
package com.pelmebex.sanguo.view.castle.world;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.castle.CampModelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.castle.CastleConstant;
import com.pelmebex.sanguo.view.kindomFight.KindomFightConstant;
import com.pelmebex.sanguo.view.union.UnionSet;

public class HandleWorldView extends GameViewBase<IHandleWorldView> implements IHandleWorldView,TimeTickTask.TimeTickListener {
	/**
	 * Token images 1 to 3 are filled by updateAll. _ivToken4 is only given the shared token click
	 * listener.
	 */
	ImageView _ivToken1 = null;
	ImageView _ivToken2 = null;
	ImageView _ivToken3 = null;
	ImageView _ivToken4 = null;
	ImageView _ivBuyAtk = null;
	ImageView _ivBuyDef = null;
	ImageView _ivClearMove = null;
	ImageView _ivClearAtk = null;
	LinearLayout _ivBox = null;
	LinearLayout _layStore = null;
	LinearLayout _layHistory = null;

	TextView _tvAtkValue = null;
	TextView _tvDefValue = null;
	TextView _tvMoveTime = null;
	TextView _tvAtkTime = null;
	TextView _tvDuelScore = null;

	/**
	 * Each *Border view is set up in onFinishInflate with a 3 px FILL_AND_STROKE paint and gets
	 * the same text as its plain partner, so it draws a thicker copy of that text.
	 */
	TextView _tvAtkLabelBorder = null;
	TextView _tvAtkLabel = null;
	TextView _tvDefLabelBorder = null;
	TextView _tvDefLabel = null;
	TextView _tvTokenLv1 = null;
	TextView _tvTokenLv2 = null;
	TextView _tvTokenLv3 = null;
	TextView _tvTokenName1 = null;
	TextView _tvTokenName2 = null;
	TextView _tvTokenName3 = null;
	TextView _tvTokenNameBorder1 = null;
	TextView _tvTokenNameBorder2 = null;
	TextView _tvTokenNameBorder3 = null;
	TextView _tvTokenLvBorder1 = null;
	TextView _tvTokenLvBorder2 = null;
	TextView _tvTokenLvBorder3 = null;

	Button _btnHistoryReport = null;
	Button _btnRefresh =null;

	ImageView _ivHelp = null;
	TextView _tvDefRecover = null;
	CheckBox _ckDuel = null;
	TextView _tvDuel = null;

	/**
	 * All three constructors only pass through to GameViewBase. Binding happens later in
	 * onFinishInflate.
	 */
	public HandleWorldView(Context context) {
		super(context);
	}

	public HandleWorldView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HandleWorldView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Ticks are delivered only between attach and detach, so onTimeTick never updates a view
		// that is off screen. The two calls must stay paired, or GameMain keeps a reference to a
		// removed view.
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

		// 主视图初始化..
		_ivToken1 = (ImageView) findViewById(R.id.castleHandle_ivToken1);
		_ivToken2 = (ImageView) findViewById(R.id.castleHandle_ivToken2);
		_ivToken3 = (ImageView) findViewById(R.id.castleHandle_ivToken3);
		_ivToken4 = (ImageView) findViewById(R.id.castleHandle_ivToken4);
		_ivBox = (LinearLayout) findViewById(R.id.castleHandle_layBox);
		_layStore = (LinearLayout) findViewById(R.id.castleHandle_layStore);
		_layHistory = (LinearLayout) findViewById(R.id.castleHandle_layHistory);
		_tvAtkLabelBorder = (TextView) findViewById(R.id.castleHandle_tvAtkLabelBorder);
		// setFlags replaces the paint's whole flag set. setFakeBoldText must come after it, or the
		// fake-bold flag it sets would be wiped.
		_tvAtkLabelBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);  
		_tvAtkLabelBorder.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);  
		_tvAtkLabelBorder.getPaint().setFakeBoldText(true);//设置是否为粗体文字  
		_tvAtkLabelBorder.getPaint().setStrokeWidth(3);  
		_tvAtkLabel = (TextView) findViewById(R.id.castleHandle_tvAtkLabel);
		_tvDefLabelBorder = (TextView) findViewById(R.id.castleHandle_tvDefLabelBorder);
		_tvDefLabelBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);  
		_tvDefLabelBorder.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);  
		_tvDefLabelBorder.getPaint().setFakeBoldText(true);//设置是否为粗体文字  
		_tvDefLabelBorder.getPaint().setStrokeWidth(3);  
		_tvDefLabel = (TextView) findViewById(R.id.castleHandle_tvDefLabel);
		_ivBuyAtk = (ImageView) findViewById(R.id.castleHandle_ivBuyAtk);
		_ivBuyDef = (ImageView) findViewById(R.id.castleHandle_ivBuyDef);
		_ivClearMove = (ImageView) findViewById(R.id.castleHandle_ivClearMove);
		_ivClearAtk = (ImageView) findViewById(R.id.castleHandle_ivClearAtk);
		_tvDefValue = (TextView) findViewById(R.id.castleHandle_tvDefValue);
		_tvAtkValue = (TextView) findViewById(R.id.castleHandle_tvAtkValue);

		// These placeholders show zero counts against the configured maximums until updateAll
		// supplies real values.
		_tvAtkValue.setText("0/" + CastleConstant.getMaxAtkValue());
		_tvDefValue.setText("0/" + CastleConstant.getMaxDefValue());
		_tvMoveTime = (TextView) findViewById(R.id.castleHandle_tvMoveTime);
		_tvAtkTime = (TextView) findViewById(R.id.castleHandle_tvAtkTime);
		_tvDuelScore = (TextView) findViewById(R.id.castleHandle_tvDuelScore);
		_tvTokenLv1 = (TextView) findViewById(R.id.castleHandle_tvTokenLv1);
		_tvTokenLv2 = (TextView) findViewById(R.id.castleHandle_tvTokenLv2);
		_tvTokenLv3 = (TextView) findViewById(R.id.castleHandle_tvTokenLv3);
		// The level and name labels get fixed text colors, and their border copies get black, so
		// each label draws over a dark, thicker copy of the same text.
		_tvTokenLv1.setTextColor(Color.parseColor("#ff77f4"));
		_tvTokenLv2.setTextColor(Color.parseColor("#ff77f4"));
		_tvTokenLv3.setTextColor(Color.parseColor("#ff77f4"));
		_tvTokenName1 = (TextView) findViewById(R.id.castleHandle_tvTokenName1);
		_tvTokenName2 = (TextView) findViewById(R.id.castleHandle_tvTokenName2);
		_tvTokenName3 = (TextView) findViewById(R.id.castleHandle_tvTokenName3);
		_tvTokenName1.setTextColor(Color.parseColor("#fffdc4"));
		_tvTokenName2.setTextColor(Color.parseColor("#fffdc4"));
		_tvTokenName3.setTextColor(Color.parseColor("#fffdc4"));
		_tvTokenNameBorder1 = (TextView) findViewById(R.id.castleHandle_tvTokenNameBorder1);
		_tvTokenNameBorder1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);  
		_tvTokenNameBorder1.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);  
		_tvTokenNameBorder1.getPaint().setFakeBoldText(true);//设置是否为粗体文字  
		_tvTokenNameBorder1.getPaint().setStrokeWidth(3);  
		_tvTokenNameBorder1.setTextColor(Color.parseColor("#000000"));
		_tvTokenNameBorder2 = (TextView) findViewById(R.id.castleHandle_tvTokenNameBorder2);
		_tvTokenNameBorder2.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);  
		_tvTokenNameBorder2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);  
		_tvTokenNameBorder2.getPaint().setFakeBoldText(true);//设置是否为粗体文字  
		_tvTokenNameBorder2.getPaint().setStrokeWidth(3);   
		_tvTokenNameBorder2.setTextColor(Color.parseColor("#000000"));
		_tvTokenNameBorder3 = (TextView) findViewById(R.id.castleHandle_tvTokenNameBorder3);
		_tvTokenNameBorder3.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);  
		_tvTokenNameBorder3.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);  
		_tvTokenNameBorder3.getPaint().setFakeBoldText(true);//设置是否为粗体文字  
		_tvTokenNameBorder3.getPaint().setStrokeWidth(3);   
		_tvTokenNameBorder3.setTextColor(Color.parseColor("#000000"));
		_tvTokenLvBorder1 = (TextView) findViewById(R.id.castleHandle_tvTokenLvBorder1);
		_tvTokenLvBorder1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);  
		_tvTokenLvBorder1.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);  
		_tvTokenLvBorder1.getPaint().setFakeBoldText(true);//设置是否为粗体文字  
		_tvTokenLvBorder1.getPaint().setStrokeWidth(3);   
		_tvTokenLvBorder1.setTextColor(Color.parseColor("#000000"));
		_tvTokenLvBorder2 = (TextView) findViewById(R.id.castleHandle_tvTokenLvBorder2);
		_tvTokenLvBorder2.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);  
		_tvTokenLvBorder2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);  
		_tvTokenLvBorder2.getPaint().setFakeBoldText(true);//设置是否为粗体文字  
		_tvTokenLvBorder2.getPaint().setStrokeWidth(3);   
		_tvTokenLvBorder2.setTextColor(Color.parseColor("#000000"));
		_tvTokenLvBorder3 = (TextView) findViewById(R.id.castleHandle_tvTokenLvBorder3);
		_tvTokenLvBorder3.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);  
		_tvTokenLvBorder3.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);  
		_tvTokenLvBorder3.getPaint().setFakeBoldText(true);//设置是否为粗体文字  
		_tvTokenLvBorder3.getPaint().setStrokeWidth(3);   
		_tvTokenLvBorder3.setTextColor(Color.parseColor("#000000"));
		
		
		_btnHistoryReport = (Button) findViewById(R.id.castleHandle_btnHistoryReport);
		_btnRefresh = (Button) findViewById(R.id.castleHandle_btnRefresh);
		_ivHelp = (ImageView) findViewById(R.id.castleHandle_ivHelp);
		_tvDefRecover = (TextView) findViewById(R.id.castleHandle_tvDefRecover);
		_ckDuel = (CheckBox) findViewById(R.id.castleHandle_ckDuel);
		if(ClientConfig.isOver1920X1080()) {
			Common.setCompoundDrawables(_ckDuel);
		}
		// The "show" flag in the "checkpointview" preferences is shared with other screens; its
		// default is true, so a fresh install starts with the duel box checked. MODE_PRIVATE: Android 7
		// and later refuse MODE_WORLD_READABLE with a SecurityException.
		final SharedPreferences sp = GameMain.getInstance().getActivity().getSharedPreferences("checkpointview", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = sp.edit();
		
		// Reading with both defaults logs whether "show" is really stored: the two results agree
		// only when the key exists.
		Log.i("devtester", sp.getBoolean("show", true)+"");
		Log.i("devtester", sp.getBoolean("show", false)+"");
		_ckDuel.setChecked(sp.getBoolean("show", true));
		// watchDuel is the inverse of the checkbox. A checked box ("show" true) means watchDuel is
		// false.
		CastleConstant.watchDuel = !sp.getBoolean("show", true);
		_ckDuel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The editor captured from onFinishInflate is reused for every change. commit
				// writes synchronously, so the following getBoolean already sees the new value
				// when watchDuel is recomputed.
				editor.putBoolean("show", isChecked);
				editor.commit();
				CastleConstant.watchDuel = !sp.getBoolean("show", true);
				Log.i("devtester", "_ckDuel______"+sp.getBoolean("show", true));
				Log.i("devtester", "_ckDuel______"+sp.getBoolean("show", false));
				Log.i("devtester", "_ckDuel++++"+CastleConstant.watchDuel);
			}
		});
		_tvDuel = (TextView) findViewById(R.id.castleHandle_tvDuel);
		
		_tvDuel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// setChecked runs the checkbox listener above whenever the state actually flips,
				// and that listener updates watchDuel. The put below stores the same new value.
				_ckDuel.setChecked(!_ckDuel.isChecked());
				editor.putBoolean("show", _ckDuel.isChecked());
				editor.commit();
			}
		});
		// Writes the restored state back, so on a fresh install the default true becomes an
		// explicit stored value.
		editor.putBoolean("show", _ckDuel.isChecked());
		editor.commit();
		// The controller is built only after every field is bound, so setters called on this view
		// from here on find their target views in place.
		setController(new HandleWorldViewController(this));
		// 当无充满屏幕的的view时..底层的view将获得事件触发..

		findViewById(R.id.castleHandle_layHandleMain).setOnTouchListener(new OnTouchListener() {

			// Returning true consumes every touch on the main layout, so no view underneath
			// receives it.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// Only the Vietnam build resizes the attack and defense labels: 8 sp in high-definition
		// mode, otherwise 12 raw pixels. Each label and its border copy get the same size so the
		// two stay aligned.
		if(UnionSet.isVietnamVersion){
		if (ClientConfig.isHighDefinitionMode()) {
			_tvDefLabelBorder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			_tvDefLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			_tvAtkLabelBorder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			_tvAtkLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
		}
		else {
			_tvDefLabelBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
			_tvDefLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
			_tvAtkLabelBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
			_tvAtkLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
		}
		}
	}

	public void updateAll() {
		// Reads the live model on every call, so it can be called again after any data change.
		// getTokens() must hold at least three entries.
		CampModelData castleModelData = GameModel.getInstance().getModelDataRoot().getCastleCampModelData();
		int duelScore = castleModelData.getDuelScore();

		_tvAtkValue.setText(castleModelData.getAtkCount() + "/" + CastleConstant.getMaxAtkValue());
		_tvDefValue.setText(castleModelData.getDefCount() + "/" + CastleConstant.getMaxDefValue());
		_ivToken1.setImageBitmap(CastleConstant.getTokenImgById(castleModelData.getTokens()[0]));
		_ivToken2.setImageBitmap(CastleConstant.getTokenImgById(castleModelData.getTokens()[1]));
		_ivToken3.setImageBitmap(CastleConstant.getTokenImgById(castleModelData.getTokens()[2]));
		
		// A token level of 0 clears both level labels. Any other level shows, for example, "lv3"
		// for level 3, in both the plain label and its border copy.
		if(CastleConstant.getTokenLevelById(castleModelData.getTokens()[0]) != 0){
			_tvTokenLv1.setText("lv" + CastleConstant.getTokenLevelById(castleModelData.getTokens()[0]));
			_tvTokenLvBorder1.setText("lv" + CastleConstant.getTokenLevelById(castleModelData.getTokens()[0]));
		}else{
			_tvTokenLv1.setText("");
			_tvTokenLvBorder1.setText("");
		}
		if(CastleConstant.getTokenLevelById(castleModelData.getTokens()[1]) != 0){
			_tvTokenLv2.setText("lv" + CastleConstant.getTokenLevelById(castleModelData.getTokens()[1]));
			_tvTokenLvBorder2.setText("lv" + CastleConstant.getTokenLevelById(castleModelData.getTokens()[1]));
		}else{
			_tvTokenLv2.setText("");
			_tvTokenLvBorder2.setText("");
		}
		if(CastleConstant.getTokenLevelById(castleModelData.getTokens()[2]) != 0){
			_tvTokenLv3.setText("lv" + CastleConstant.getTokenLevelById(castleModelData.getTokens()[2]));
			_tvTokenLvBorder3.setText("lv" + CastleConstant.getTokenLevelById(castleModelData.getTokens()[2]));
		}else{
			_tvTokenLv3.setText("");
			_tvTokenLvBorder3.setText("");
		}
		
		_tvTokenName1.setText(CastleConstant.getTokenNameById(castleModelData.getTokens()[0]));
		_tvTokenName2.setText(CastleConstant.getTokenNameById(castleModelData.getTokens()[1]));
		_tvTokenName3.setText(CastleConstant.getTokenNameById(castleModelData.getTokens()[2]));
		
		_tvTokenNameBorder1.setText(CastleConstant.getTokenNameById(castleModelData.getTokens()[0]));
		_tvTokenNameBorder2.setText(CastleConstant.getTokenNameById(castleModelData.getTokens()[1]));
		_tvTokenNameBorder3.setText(CastleConstant.getTokenNameById(castleModelData.getTokens()[2]));
		// The duel score is shown as a bare number, with no maximum.
		_tvDuelScore.setText(String.valueOf(duelScore));
	}

	/**
	 * Each of these setters sends one listener to exactly one view. Calling it again replaces the
	 * earlier listener.
	 */
	public void setClearMoveButtonOnClickListener(OnClickListener listener) {
		_ivClearMove.setOnClickListener(listener);
	}

	public void setClearAttackButtonOnClickListener(OnClickListener listener) {
		_ivClearAtk.setOnClickListener(listener);
	}

	public void setBoxButtonOnClickListener(OnClickListener listener) {
		_ivBox.setOnClickListener(listener);
	}

	public void setStoreButtonOnClickListener(OnClickListener listener) {
		_layStore.setOnClickListener(listener);
	}
	public void setHistoryButtonOnClickListener(OnClickListener listener) {
		_layHistory.setOnClickListener(listener);
	}

	public void setBuyAtkButtonOnClickListener(OnClickListener listener) {
		_ivBuyAtk.setOnClickListener(listener);
	}
	public void setBuyDefButtonOnClickListener(OnClickListener listener) {
		_ivBuyDef.setOnClickListener(listener);
	}

	/**
	 * One listener serves all four token images, so it must tell them apart by the View it
	 * receives.
	 */
	public void setTokenOnClickListener(OnClickListener listener) {
		_ivToken1.setOnClickListener(listener);
		_ivToken2.setOnClickListener(listener);
		_ivToken3.setOnClickListener(listener);
		_ivToken4.setOnClickListener(listener);
	}

	/**
	 * Called on every time tick with the server time. The move and attack times are compared
	 * against it in the same units.
	 */
	public void onTimeTick(long currentServerTime) {
		long morotyTime = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getMoveTime();
		long atkTime = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getAtkTime();
		boolean moveLock = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().isMoveLock();
		boolean atkLock = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().isAtkLock();
		// If the move time is still ahead (for example 60 past currentServerTime), the
		// remaining-time string from getDateStr is shown, red while moveLock is set and a fixed
		// hex color otherwise, and the clear button is visible. At or past the move time, the
		// label reads "可迁移" in green and the clear button is hidden, though it keeps its space.
		if (morotyTime - currentServerTime > 0) {
			String timeStr = KindomFightConstant.getDateStr(currentServerTime, morotyTime);
			_tvMoveTime.setText(timeStr);
			_tvMoveTime.setTextColor(moveLock ? Color.RED : Color.parseColor("#f89e40"));
			_ivClearMove.setVisibility(View.VISIBLE);
		} else {
			_tvMoveTime.setText("可迁移");
			_tvMoveTime.setTextColor(Color.GREEN);
			_ivClearMove.setVisibility(View.INVISIBLE);
		}
		// Same rule for the attack cooldown: counting down with the atkLock color, or "可攻击" in
		// green with the clear button hidden.
		if (atkTime - currentServerTime > 0) {
			String timeStr = KindomFightConstant.getDateStr(currentServerTime, atkTime);
			_tvAtkTime.setText(timeStr);
			_tvAtkTime.setTextColor(atkLock ? Color.RED : Color.parseColor("#f89e40"));
			_ivClearAtk.setVisibility(View.VISIBLE);

		} else {
			_tvAtkTime.setText("可攻击");
			_tvAtkTime.setTextColor(Color.GREEN);
			_ivClearAtk.setVisibility(View.INVISIBLE);
		}
		// Re-applying the stored attack token on every tick keeps its selection marker in line
		// with CastleConstant.atkTokenId. A value of -1 means no token is chosen, and then no
		// marker is touched.
		if (CastleConstant.atkTokenId != -1) {
			selectedAtkToken(CastleConstant.atkTokenId, true);
		}
		// 城池编号大于2时不显示恢复..
		if (GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getCurrentCastleId() > 2) {
			_tvDefRecover.setText("");
		} else {
			// Below the maximum defense count, each tick moves the text one step through "" or
			// "恢复中..." to "恢复中", then "恢复中.", "恢复中..", "恢复中...", and back to "恢复中". This gives a
			// four-state dot animation at the tick rate. Any text outside these five values is
			// left as it is.
			if (GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getDefCount() < CastleConstant.getMaxDefValue()) {
				String text1 = "恢复中.";
				String text2 = "恢复中..";
				String text3 = "恢复中...";
				if (text1.equals(_tvDefRecover.getText())) {
					_tvDefRecover.setText(text2);
				} else if (text2.equals(_tvDefRecover.getText())) {
					_tvDefRecover.setText(text3);
				} else if (text3.equals(_tvDefRecover.getText()) || "".equals(_tvDefRecover.getText())) {
					_tvDefRecover.setText("恢复中");
				} else if ("恢复中".equals(_tvDefRecover.getText())) {
					_tvDefRecover.setText(text1);
				}
			} else {
				_tvDefRecover.setText("");
			}
		}
	}

	/**
	 * With selected true, the id is stored in CastleConstant.atkTokenId before the markers change,
	 * and ids 1 to 3 show only their own marker. With selected false, ids 1 to 3 hide all three
	 * markers but leave atkTokenId unchanged, so the next onTimeTick shows that id's marker again.
	 * Other ids change no markers, yet with selected true they are still stored.
	 */
	public void selectedAtkToken(int tokenId, boolean selected) {
		if (selected) {
			CastleConstant.atkTokenId = tokenId;
		}

		switch (tokenId) {
		case 1:
			if (selected) {
				findViewById(R.id.castleHandle_ivSelect1).setVisibility(View.VISIBLE);
				findViewById(R.id.castleHandle_ivSelect2).setVisibility(View.INVISIBLE);
				findViewById(R.id.castleHandle_ivSelect3).setVisibility(View.INVISIBLE);

			} else {
				findViewById(R.id.castleHandle_ivSelect1).setVisibility(View.INVISIBLE);
				findViewById(R.id.castleHandle_ivSelect2).setVisibility(View.INVISIBLE);
				findViewById(R.id.castleHandle_ivSelect3).setVisibility(View.INVISIBLE);
			}
			break;
		case 2:
			if (selected) {
				findViewById(R.id.castleHandle_ivSelect1).setVisibility(View.INVISIBLE);
				findViewById(R.id.castleHandle_ivSelect2).setVisibility(View.VISIBLE);
				findViewById(R.id.castleHandle_ivSelect3).setVisibility(View.INVISIBLE);

			} else {
				findViewById(R.id.castleHandle_ivSelect1).setVisibility(View.INVISIBLE);
				findViewById(R.id.castleHandle_ivSelect2).setVisibility(View.INVISIBLE);
				findViewById(R.id.castleHandle_ivSelect3).setVisibility(View.INVISIBLE);
			}
			break;
		case 3:
			if (selected) {
				findViewById(R.id.castleHandle_ivSelect1).setVisibility(View.INVISIBLE);
				findViewById(R.id.castleHandle_ivSelect2).setVisibility(View.INVISIBLE);
				findViewById(R.id.castleHandle_ivSelect3).setVisibility(View.VISIBLE);

			} else {
				findViewById(R.id.castleHandle_ivSelect1).setVisibility(View.INVISIBLE);
				findViewById(R.id.castleHandle_ivSelect2).setVisibility(View.INVISIBLE);
				findViewById(R.id.castleHandle_ivSelect3).setVisibility(View.INVISIBLE);
			}
			break;
		// Ids outside 1 to 3 have no marker views.
		default:
			break;
		}

	}

	/**
	 * The remaining three setters are the IHandleWorldView hooks for the history report, help and
	 * map-refresh buttons. Each one attaches the listener it is given.
	 */
	@Override
	public void setHistoryReportOnClickListener(OnClickListener listener) {
		_btnHistoryReport.setOnClickListener(listener);
	}

	@Override
	public void setHelpButtonOnClickListener(OnClickListener listener) {
		_ivHelp.setOnClickListener(listener);
	}
	@Override
	public void setRefreshMap(OnClickListener listener) {
		_btnRefresh.setOnClickListener(listener);
		
	}
}

/*
 * Shows the castle box panel: counts of three box kinds, seized and unseized pass totals, the
 * kingdom settlement status and a live countdown to the next 20:00 reward settlement. updateAll
 * pulls everything from the shared GameModel castle box data and caches the three counts in
 * defNum, atkNum and winNum, which the getters hand to the controller. onTimeTick runs once per
 * game tick while the view is attached, redraws both countdowns and restyles the attack button
 * from the camp lock state and the cached atkNum. onFinishInflate must bind every child before the
 * controller is created.
 */
package com.pelmebex.sanguo.view.castle.box;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.castle.BoxesModelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.kindomFight.KindomFightConstant;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class BoxView extends GameViewBase<IBoxView> implements IBoxView,
		TimeTickTask.TimeTickListener {

	TextView _tvDefBoxNum = null;
	TextView _tvAtkBoxNum = null;
	TextView _tvWinBoxNum = null;
	TextView _tvNextTime = null;
	TextView _tvNextCalculateTime = null;
	TextView _tvNextCalculateTips = null;
	TextView _tvCurrentOccupyNum = null;
	TextView _tvLastOccupyNum = null;
	TextView _tvCurrentUnoccupyNum = null;
	TextView _tvLastUnoccupyNum = null;
	TextView _tvKingName = null;
	TextView _tvKingTime = null;
	TextView _tvKindomName = null;
	Button _btnDefBox = null;
	Button _btnAtkBox = null;
	Button _btnWinBox = null;
	TextView _tvAtkBoxTime = null;
	ImageView _ivAtkBoxTime = null;
	ImageView _ivAtkBoxTime1 = null;
	CheckBox _ckDef = null;
	CheckBox _ckWin = null;
	CheckBox _ckMobili = null;
	LinearLayout _layWin = null;
	LinearLayout _llAtkBoxTime = null;
	TextView _tvWinBlank = null;



	public BoxView(Context context) {
		super(context);
	}

	public BoxView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Registers for ticks only while attached, so onTimeTick never touches views of a detached
	 * panel; onDetachedFromWindow undoes this.
	 */
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		GameMain.getInstance().addTimeTickListener(this);
	}

	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// 获取子控件
		_btnDefBox = (Button) findViewById(R.id.castleBox_btnDefBox);
		_btnAtkBox = (Button) findViewById(R.id.castleBox_btnAtkBox);
		_btnWinBox = (Button) findViewById(R.id.castleBox_btnWinBox);
		_tvDefBoxNum = (TextView) findViewById(R.id.castleBox_tvDefBoxNum);
		_tvAtkBoxNum = (TextView) findViewById(R.id.castleBox_tvAtkBoxNum);
		_tvWinBoxNum = (TextView) findViewById(R.id.castleBox_tvWinBoxNum);
		_tvNextTime = (TextView) findViewById(R.id.castleBox_tvNextTime);
		_tvNextCalculateTime = (TextView) findViewById(R.id.castleBox_tvNextCalculateTime);
		_tvNextCalculateTips = (TextView) findViewById(R.id.castleBox_tvNextCalculateTips);
		_tvCurrentOccupyNum = (TextView) findViewById(R.id.castleBox_tvCurrentOccupyNum);
		_tvLastOccupyNum = (TextView) findViewById(R.id.castleBox_tvLastOccupyNum);
		_tvCurrentUnoccupyNum = (TextView) findViewById(R.id.castleBox_tvCurrentUnoccupyNum);
		_tvLastUnoccupyNum = (TextView) findViewById(R.id.castleBox_tvLastUnoccupyNum);
		_tvAtkBoxTime = (TextView) findViewById(R.id.castleBox_tvAtkBoxTime);
		_ivAtkBoxTime = (ImageView) findViewById(R.id.castleBox_ivAtkBoxTime);
		_ivAtkBoxTime1 = (ImageView) findViewById(R.id.castleBox_ivAtkBoxTime1);
		_llAtkBoxTime = (LinearLayout) findViewById(R.id.castleBox_llAtkBoxTime);
		_ckDef = (CheckBox) findViewById(R.id.castleBox_ckDef);
		_ckMobili = (CheckBox) findViewById(R.id.castleBox_ckMobili);
	    _layWin = (LinearLayout) findViewById(R.id.castleBox_layWin);
	    _tvWinBlank = (TextView) findViewById(R.id.castleBox_tvWinBlank);
	    // This adds a bottom margin to the checkboxes on that client only. The _ckWin margin is
	    // applied only when _ckWin has been bound.
	    if(ClientConfig.isBlueStack()) {
	    	LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) _ckDef.getLayoutParams();
	    	lp1.setMargins(0, 0, 0, 5);
	    	if(_ckWin != null) {
	    		LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) _ckWin.getLayoutParams();
	    		lp3.setMargins(0, 0, 0, 5);
	    	}
	    }

		// The controller is created last, once every field it could reach through the IBoxView
		// methods is bound.
		setController(new BoxViewController(this));
	}

	@Override
	public int isUseGold() { // 返回1表示使用金条操作，0表示默认不使用
		return _ckDef.isChecked()?1:0;
	}

	/**
	 * Same 1/0 convention as isUseGold, read from the mobilize checkbox instead.
	 */
	public int isUseMobilizeGold()
	{
		return _ckMobili.isChecked()?1:0;
	}
	
	@Override
	public void updateAll() {
		// Re-reads the shared model on each call, so it reflects whatever the last server data
		// wrote there.
		BoxesModelData data = GameModel.getInstance().getModelDataRoot()
				.getCastleBoxesModelData();
		GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getKindomId();
		
		// The three counts are cached in fields because the getters and onTimeTick read them later
		// without going back to the model.
		defNum = data.getBoxWin();
		atkNum = data.getBoxLose();
		winNum = data.getBoxEnd();
		
		// A negative end-box count is shown and reported as 0, e.g. -3 becomes "x0" and
		// getWinBoxNum returns 0.
		if(winNum < 0)
		{
			winNum = 0;
		}
		
		int num = GameModel.getInstance().getModelDataRoot().getCastleBoxesModelData().getSeize();
		// Unseized count is 18 minus seized, e.g. 5 seized gives 13 unseized; the same rule
		// applies to yesterday's figures.
		int empty = 18 - num; //未占领
		int yesterdayNum = GameModel.getInstance().getModelDataRoot().getCastleBoxesModelData().getYesterdaySeize();
		int yesterdayEmpty = 18 - yesterdayNum; //未占领
		_tvDefBoxNum.setText("x"+defNum);
		_tvAtkBoxNum.setText("x"+atkNum);
		_tvWinBoxNum.setText("x"+winNum);
		// The countdown value is left blank here; onTimeTick fills it on the next tick.
		_tvNextTime.setText(Html.fromHtml(String.format("<font color=\"#ff7404\">离下次奖励结算：</font><font color=\"#FF0000\">%1$s</font>", "")));
		_tvCurrentOccupyNum.setText(Html.fromHtml(String.format("<font color=\"#ff7404\">当前占领关卡：</font><font color=\"#fffbcc\">%1$s</font>", num)));
		_tvLastOccupyNum.setText(Html.fromHtml(String.format("<font color=\"#ff7404\">昨天占领关卡：</font><font color=\"#fffbcc\">%1$s</font>", yesterdayNum)));
		_tvCurrentUnoccupyNum.setText(Html.fromHtml(String.format("<font color=\"#ff7404\">当前未占领关卡：</font><font color=\"#fffbcc\">%1$s</font>", empty)));
		_tvLastUnoccupyNum.setText(Html.fromHtml(String.format("<font color=\"#ff7404\">昨天未占领关卡：</font><font color=\"#fffbcc\">%1$s</font>", yesterdayEmpty)));

		
		// Each button is greyed with the disabled background and color_over text when its count is
		// 0, otherwise given the normal style.
		if(defNum == 0)
		{
			_btnDefBox.setBackgroundResource(R.drawable.btn_3_disable);
			_btnDefBox.setTextColor(getResources().getColor(
					R.drawable.color_over));
		}
		else
		{
			_btnDefBox.setBackgroundResource(R.drawable.btn_3);
			_btnDefBox.setTextColor(getResources().getColor(
					R.drawable.bt3_font_style));
		}
		
		if(atkNum == 0)
		{
			_btnAtkBox.setBackgroundResource(R.drawable.btn_3_disable);
			_btnAtkBox.setTextColor(getResources().getColor(
					R.drawable.color_over));
		}
		else
		{
			_btnAtkBox.setBackgroundResource(R.drawable.btn_3);
			_btnAtkBox.setTextColor(getResources().getColor(
					R.drawable.bt3_font_style));
		}
		
		if(winNum == 0)
		{
			_btnWinBox.setBackgroundResource(R.drawable.btn_3_disable);
			_btnWinBox.setTextColor(getResources().getColor(
					R.drawable.color_over));
		}
		else
		{
			_btnWinBox.setBackgroundResource(R.drawable.btn_3);
			_btnWinBox.setTextColor(getResources().getColor(
					R.drawable.bt3_font_style));
		}
		
		
		// -2 means settlement is still pending, so the days left and the tiger-tally threshold are
		// shown; -1 means no kingdom achieved it; 0, 1 and 2 select Wei, Shu or Wu. In the -1
		// branch the settlement time text keeps its previous value.
		if(data.getKingKingdom() == -2)
		{
			_tvNextCalculateTime.setText(Html.fromHtml(String.format("<font color=\"#ff7404\">离下次奖励结算：</font><font color=\"#FF0000\">%1$s</font>", data.getDays()+"天")));
			_tvNextCalculateTips.setText(Html.fromHtml(String.format("结算时虎符数量达到%s且有皇帝的国家可达成“雄霸三国”", data.getHufu())));
		}
		else if(data.getKingKingdom() == -1)
		{
			_tvNextCalculateTips.setText("没有国家达成雄霸三国");
		}
		else
		{
			// Any kingdom value other than 0, 1 or 2 leaves the congratulation text empty and
			// shows only the totals.
			String tips = "";
			if(data.getKingKingdom() ==0)
			{
				tips = "恭喜魏国达成“雄霸三国”！";
			}
			else if(data.getKingKingdom() ==1)
			{
				tips = "恭喜蜀国达成“雄霸三国”！";
			}
			else if(data.getKingKingdom() ==2)
			{
				tips="恭喜吴国达成“雄霸三国”！";
			}
			// Html.fromHtml collapses this newline into whitespace, so only the <br> in the format
			// string actually breaks the line.
			tips += "\n";
			tips += String
			.format("本国一共获得%1$s虎符<br>获得%2$s统一宝箱", data.getTotalHufu(),data.getBoxEndTotal());
			_tvNextCalculateTips.setText(Html.fromHtml(tips));
		}

	}

	@Override
	public void setDefBoxOnClickListener(OnClickListener l) {
		_btnDefBox.setOnClickListener(l);
	}

	@Override
	public void setAtkBoxOnClickListener(OnClickListener l) {
		_btnAtkBox.setOnClickListener(l);
	}

	@Override
	public void setWinBoxOnClickListener(OnClickListener l) {
		_btnWinBox.setOnClickListener(l);
	}

	/**
	 * Zero until updateAll first runs.
	 */
	int defNum ;
	int atkNum;
	int winNum;

	@Override
	public int getDefBoxNum() {
		return defNum;
		
	}

	@Override
	public int getAtkBoxNum() {
		return atkNum;
	}

	@Override
	public int getWinBoxNum() {
		return winNum;
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		
		// Builds today's 20:00 in the union time zone: the server time is formatted, everything
		// from the first space on is replaced with " 20:00:00", and the string is parsed back into
		// a Date.
		SimpleDateFormat sdf = Common.getSimpleDateFormat("yyyy-MM-dd H:mm:ss");
		// This changes the JVM-wide default time zone, which also affects other date code in the
		// process.
		TimeZone.setDefault(TimeZone.getTimeZone(UnionSet.TIMEZONE));
		sdf.setTimeZone(TimeZone.getDefault());
		String dateTime = sdf.format(Common.getDate(currentServerTime));
		dateTime = dateTime.replace(
				dateTime.substring(dateTime.indexOf(" ")), " 20:00:00"); 

		Date now = Common.getDate(currentServerTime);
		try {
			Date dtResult = sdf.parse(dateTime);
			
			// Before 20:00 the countdown targets today's settlement; dividing by 1000 turns
			// milliseconds into the seconds unit that getDateStr also receives.
			if(now.before(dtResult))
			{
				_tvNextTime.setText(Html.fromHtml(String.format("<font color=\"#ff7404\">离下次奖励结算：</font><font color=\"#FF0000\">%1$s</font>", KindomFightConstant
						.getDateStr(currentServerTime, dtResult.getTime() / 1000))));
			}
			else if(now.after(dtResult))
			{
				// After 20:00 the target moves forward one day, 24 * 60 * 60 = 86400 seconds, to
				// tomorrow's 20:00.
				long dtResult1 = (dtResult.getTime() / 1000)+(1* 24 * 60 * 60);
				_tvNextTime.setText(Html.fromHtml(String.format("<font color=\"#ff7404\">离下次奖励结算：</font><font color=\"#FF0000\">%1$s</font>", KindomFightConstant
						.getDateStr(currentServerTime, dtResult1))));

			}
			else
			{
				// Reached only when now equals the parsed 20:00 instant exactly; then two protocol
				// messages are sent to the server instead of updating the text.
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(5816),
						15816);
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(5802), 15802);
			}
			
			
			long boxTime = GameModel.getInstance().getModelDataRoot()
					.getCastleCampModelData().getBoxexTime();
			
			boolean boxLock = GameModel.getInstance().getModelDataRoot()
					.getCastleCampModelData().isBoxesLock();
	
			// While locked and the box time is still ahead, a red countdown is shown, one icon is
			// visible, the other hidden, and the attack button is greyed.
			if(boxLock)
			{
				if(boxTime >= currentServerTime)
				{
					_tvAtkBoxTime.setText(Html.fromHtml(String.format("<font color=\"#ff7404\">离下次领取：</font><font color=\"#FF0000\">%1$s</font>", KindomFightConstant
							.getDateStr(currentServerTime, boxTime))));
					_llAtkBoxTime.setVisibility(View.VISIBLE);
					_ivAtkBoxTime.setVisibility(View.VISIBLE);
					_ivAtkBoxTime1.setVisibility(View.INVISIBLE);
					_btnAtkBox.setBackgroundResource(R.drawable.btn_3_disable);
					_btnAtkBox.setTextColor(getResources().getColor(
							R.drawable.color_over));
				}
				else
				{
					// Once a locked box time has passed, this request is sent again on every tick
					// until the model's lock or time changes.
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(5802), 15802);
					_llAtkBoxTime.setVisibility(View.VISIBLE);
					_tvAtkBoxTime.setVisibility(View.VISIBLE);
					_tvAtkBoxTime.setText("");
					_ivAtkBoxTime.setVisibility(View.GONE);
					_ivAtkBoxTime1.setVisibility(View.GONE);
					_btnAtkBox.setBackgroundResource(R.drawable.btn_3);
					_btnAtkBox.setTextColor(getResources().getColor(
							R.drawable.bt3_font_style));
				}
			}
			else if (!boxLock)
			{
				// Unlocked with time remaining shows the countdown in green with both icons
				// hidden.
				if(boxTime >= currentServerTime)
				{
					_tvAtkBoxTime.setText(Html.fromHtml(String.format("<font color=\"#01fc00\">%1$s</font>", KindomFightConstant
							.getDateStr(currentServerTime, boxTime))));
					_llAtkBoxTime.setVisibility(View.VISIBLE);
					_ivAtkBoxTime.setVisibility(View.GONE);
					_ivAtkBoxTime1.setVisibility(View.GONE);
					_btnAtkBox.setBackgroundResource(R.drawable.btn_3);
					_btnAtkBox.setTextColor(getResources().getColor(
							R.drawable.bt3_font_style));
				}
				else
				{
					_llAtkBoxTime.setVisibility(View.VISIBLE);
					_tvAtkBoxTime.setVisibility(View.VISIBLE);
					_tvAtkBoxTime.setText("");
					_ivAtkBoxTime.setVisibility(View.GONE);
					_ivAtkBoxTime1.setVisibility(View.GONE);
					_btnAtkBox.setBackgroundResource(R.drawable.btn_3);
					_btnAtkBox.setTextColor(getResources().getColor(
							R.drawable.bt3_font_style));
				}
			}
			
			// This check runs last and overrides the button style picked by the lock branches
			// above, so an atkNum of 0 or less always leaves the button greyed.
			if(atkNum<=0)
			{
				_btnAtkBox.setBackgroundResource(R.drawable.btn_3_disable);
				_btnAtkBox.setTextColor(getResources().getColor(
						R.drawable.color_over));
			}
			else
			{
				_btnAtkBox.setBackgroundResource(R.drawable.btn_3);
				_btnAtkBox.setTextColor(getResources().getColor(
						R.drawable.bt3_font_style));
			}
			
		} catch (ParseException e) {
			// A parse failure skips the countdown and all button updates for this tick; the next
			// tick retries.
			e.printStackTrace();
		}
	}

	@Override
	public void setAtkBoxTimeOnClickListener(OnClickListener l) {
		// The listener goes on the countdown icon, which the lock branch shows only while a locked
		// box is still counting down.
		_ivAtkBoxTime.setOnClickListener(l);
		
	}
}

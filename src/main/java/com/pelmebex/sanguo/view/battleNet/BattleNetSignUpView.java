/*
 * Shows the battle net sign-up screen and keeps its countdown and buttons in step with the phase
 * stored in GameModel. onFinishInflate looks up the widgets, sets the fixed texts, sizes the
 * border and panel images from the measured center layout, and then creates the controller, which
 * wires clicks through the listener setters. The view listens for server time ticks only while it
 * is attached. Each tick reads the battle state and the signed flag and rewrites the countdown.
 * When a phase runs out, it either asks the server for fresh state with protocol 4703 or posts
 * -5303, -5304 or -5301 to the main thread. Finally it switches the sign-up button and the sync
 * layout.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battleNet.BattleNetSignUpModelData;
import com.pelmebex.sanguo.model.battleNet.BattleNetStateModelData;
import com.pelmebex.sanguo.model.general.FormationModelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;

/**
 * 斗剑----报名界面
 */
public class BattleNetSignUpView extends GameViewBase<IBattleNetSignUpView> implements IBattleNetSignUpView, IOnKeyBackDown, TimeTickTask.TimeTickListener {

	private Button _btnExit = null;
	private Button _btnProgress = null;
	
	//报名观战条件文本
	private TextView _tvJoinLabel = null;
	private TextView _tvWatchLabel = null;

	//报名时间
	private TextView _tvTime = null;
	
	//报名
	private Button _btnSignUp = null;
	//已报名
	private TextView _tvSignUp = null;
	
	private Button _btnSync = null;
	
	private TextView _tvHistory = null;
	
	private Button _btnHelp = null;
	
	private ImageView _ivFormation = null;
	
	private TextView _tvTitleBorder = null;
	private TextView _tvTitle = null;
	private LinearLayout _laySync = null;
	
	public BattleNetSignUpView(Context context) {
		super(context);
	}

	public BattleNetSignUpView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BattleNetSignUpView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with the removal in onDetachedFromWindow. Without that removal, ticks would keep
		// rewriting widgets of a view that is no longer shown.
		GameMain.getInstance().addTimeTickListener(this);
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		_btnExit = (Button)findViewById(R.id.battleNetSignUp_btnExit);
		_btnProgress = (Button)findViewById(R.id.battleNetSignUp_btnProgress);
		_tvTime = (TextView)findViewById(R.id.battleNetSignUp_tvTime);
		_btnSignUp = (Button)findViewById(R.id.battleNetSignUp_btnSignUp);
		_tvSignUp = (TextView)findViewById(R.id.battleNetSignUp_tvSignUp);
		_btnSync = (Button)findViewById(R.id.battleNetSignUp_btnSync);
		_tvHistory = (TextView)findViewById(R.id.battleNetSignUp_tvHistory);
		_btnHelp = (Button)findViewById(R.id.battleNetSignUp_btnHelp);
		_tvJoinLabel = (TextView)findViewById(R.id.battleNetSignUp_tvJoinLabel);
		_tvWatchLabel = (TextView)findViewById(R.id.battleNetSignUp_tvWatchLabel);
		_ivFormation = (ImageView)findViewById(R.id.battleNetSignUp_ivFormation);
		_tvTitleBorder = (TextView)findViewById(R.id.battleNetSignUp_tvTitleBorder);
		_tvTitle = (TextView)findViewById(R.id.battleNetSignUp_tvTitle);
		_laySync = (LinearLayout)findViewById(R.id.battleNetSignUp_laySync);
		
		// Gives the border copy a 3px filled stroke and fake bold. It carries the same text as
		// _tvTitle, so it is drawn thicker than the plain title.
		_tvTitleBorder.getPaint().setStrokeWidth(3f);
		_tvTitleBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);		
		_tvTitleBorder.getPaint().setFlags(1);
		_tvTitleBorder.getPaint().setFakeBoldText(true);
		_tvTitleBorder.setText(BattleNetConstant.battleNetName);
		_tvTitle.setText(BattleNetConstant.battleNetName);
		
		_btnSignUp.setText("报名参赛");
		_btnSync.setText("同步布阵");
		_btnHelp.setText("比赛规则");
		_btnProgress.setText("赛程表");
		_btnExit.setText("退出");
		
		_tvSignUp.setText("您已报名");
		_tvHistory.setText(Html.fromHtml("<u><font color=\"#fdc581\">查看历届赛况</font></u>"));
		_tvJoinLabel.setText(Html.fromHtml("<font color=\"#fdc581\">参赛条件：</font><font color=\"#ffffff\">81级以上</font>"));
		_tvWatchLabel.setText(Html.fromHtml("<font color=\"#fdc581\">观赛条件：</font><font color=\"#ffffff\">61级以上</font>"));
		
		//计算绑定对象高宽
		RelativeLayout layCenter = (RelativeLayout)findViewById(R.id.battleNetSignUp_layCenter);
		// UNSPECIFIED in both directions measures the layout at its natural size, whatever the
		// parent allows, before any layout pass has run.
		layCenter.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		int height = layCenter.getMeasuredHeight();
		int width = layCenter.getMeasuredWidth();

		// Adds 10 to the height and 30 to the width. For example, a measured 400x300 center sets
		// both images to 430x310.
		height = height + 10;
		width = width + 30;
		
		findViewById(R.id.battleNetSignUp_ivBorder).getLayoutParams().height = height;
		findViewById(R.id.battleNetSignUp_ivBorder).getLayoutParams().width = width;
		
		findViewById(R.id.battleNetSignUp_ivPanel).getLayoutParams().width = width;
		findViewById(R.id.battleNetSignUp_ivPanel).getLayoutParams().height = height;
		
		// Created only after every widget has been looked up, because the listener setters below
		// use these fields and would fail on null.
		BattleNetSignUpViewController controller = new BattleNetSignUpViewController(this);
		setController(controller);
	}

	@Override
	public void setExitButtonOnClickListener(OnClickListener listener) {
		_btnExit.setOnClickListener(listener);
	}

	@Override
	public void setProgressButtonOnClickListener(OnClickListener listener) {
		_btnProgress.setOnClickListener(listener);
	}

	@Override
	public void setSignUpButtonOnClickListener(OnClickListener listener) {
		_btnSignUp.setOnClickListener(listener);
	}

	@Override
	public void setSyncButtonOnClickListener(OnClickListener listener) {
		_btnSync.setOnClickListener(listener);
	}

	@Override
	public void setHelpButtonOnClickListener(OnClickListener listener) {
		_btnHelp.setOnClickListener(listener);
	}

	@Override
	public void setHistoryLinkOnClickListener(OnClickListener listener) {
		_tvHistory.setOnClickListener(listener);
	}

	@Override
	public void setFormationOnClickListener(OnClickListener listener) {
		_ivFormation.setOnClickListener(listener);
	}

	@Override
	public boolean onKeyBackDown() {
		return true;
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		BattleNetStateModelData bnsmd = GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData();
		BattleNetSignUpModelData bnsumd = GameModel.getInstance().getModelDataRoot().getBattleNetSignUpModelData();
		
		// Both values are read fresh on each tick, so a state update pushed into GameModel shows
		// up one tick later.
		byte battleNetState = bnsmd.getBattleNetState();
		int signed = bnsumd.getSigned();
		
		long diffTime = 0;
		long finishTime = bnsmd.getBattleNetStateFinishTime();
		// A negative value means the phase end has passed. For example, finish 1000 and current
		// 1200 give -200.
		diffTime = finishTime - currentServerTime;
		
		switch (battleNetState) {
		//离报名截止
		case BattleNetConstant.SignUp_START:
			// While the stored state stays SignUp_START after expiry, the countdown is blanked and
			// protocol 4703 is sent again on every tick until a new state arrives.
			if(diffTime < 0){//下一个状态(离海选状态)
				//请求当前状态
				_tvTime.setText(Html.fromHtml(String.format("<font color=\"#fdc581\">离报名截止：</font><font color=\"#ff0000\">%1$s</font>", "")));
				
				//请求最新状态，刷新窗口
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4703), 0);
			} else{//此状态
				String strTime = BattleNetConstant.getDateStr2(currentServerTime, finishTime);//显示的时间
				_tvTime.setText(Html.fromHtml(String.format("<font color=\"#fdc581\">离报名截止：</font><font color=\"#ff0000\">%1$s</font>", strTime)));
			}
			break;
		//离海选赛开始
		case BattleNetConstant.SignUp_FINISH:
			
			String strTime = BattleNetConstant.getDateStr2(currentServerTime, finishTime);//显示的时间
			_tvTime.setText(Html.fromHtml(String.format("<font color=\"#fdc581\">离海选赛开始：</font><font color=\"#ff0000\">%1$s</font>", strTime)));
			
			// Once the wait for the preliminary has expired, a player who is not signed up gets a
			// no-watching notice and a state request. A signed player instead has -5303 posted on
			// each tick.
			if(diffTime < 0){//下一个状态(海选赛状态）
				//请求当前状态
				_tvTime.setText(Html.fromHtml(String.format("<font color=\"#fdc581\">离海选赛开始：</font><font color=\"#ff0000\">%1$s</font>", "")));
				if(signed == 0){
					_tvTime.setText(Html.fromHtml("<font color=\"#fdc581\">海选赛进行中，不能观赛</font>"));
					//请求最新状态，刷新窗口
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4703), 0);
				}else{
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5303));
				}
			} else{//此状态
				String strTime1 = BattleNetConstant.getDateStr2(currentServerTime, finishTime);//显示的时间
				_tvTime.setText(Html.fromHtml(String.format("<font color=\"#fdc581\">离海选赛开始：</font><font color=\"#ff0000\">%1$s</font>", strTime1)));
			}

			break;
		//海选赛
		case BattleNetConstant.Preliminary_START:
			// This phase has no countdown. An unsigned player sees only the notice, and for a
			// signed player -5303 is posted on every tick.
			if(signed == 0){
				_tvTime.setText(Html.fromHtml("<font color=\"#fdc581\">海选赛进行中，不能观赛</font>"));
			}else{
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5303));
			}
			break;

		//晋级赛
		case BattleNetConstant.Preliminary_FINISH:
			// diffTime equal to 0 goes to the else branch. From then on, the text becomes a link
			// whose click requests state 4703. The listener is replaced on each tick.
			if(diffTime >0){
				String strTime1 = BattleNetConstant.getDateStr2(currentServerTime, finishTime);//显示的时间
				_tvTime.setText(Html.fromHtml(String.format("<font color=\"#fdc581\">离晋级赛开始：</font><font color=\"#ff0000\">%1$s</font><font color=\"#fdc581\">（您可观看晋级赛）</font>", strTime1)));
			}else{
				_tvTime.setText(Html.fromHtml("<font color=\"#ffffff\">32进16强赛已开始</font> <u><font color=\"#ff0000\">点击进入</font></>"));
				_tvTime.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						//请求最新状态，刷新窗口
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4703), 0);

					}
				});
			}
			break;
		// Every stage from Promotion32_START through PromotionFinal_START posts -5304 on each tick
		// while the state stays there. States with no case leave the countdown text unchanged.
		case BattleNetConstant.Promotion32_START:
		case BattleNetConstant.Promotion32_FINISH:
		case BattleNetConstant.Promotion16_START:
		case BattleNetConstant.Promotion16_FINISH:
		case BattleNetConstant.Promotion8_START:
		case BattleNetConstant.Promotion8_FINISH:
		case BattleNetConstant.Promotion4_START:
		case BattleNetConstant.Promotion4_FINISH:
		case BattleNetConstant.PromotionFinal_START:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5304));

			break;

		case BattleNetConstant.PromotionFinal_FINISH://斗剑赛 结束
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5301));
			break;
		}
		
		// Only a value of exactly 1 counts as signed up here.
		if(signed == 1){//已报名
			_btnSignUp.setVisibility(View.GONE);
			_tvSignUp.setVisibility(View.VISIBLE);
			_laySync.setVisibility(View.VISIBLE);
		} else{//未报名
			// The sign-up button shows only while sign-up is open with time left. diffTime must be
			// strictly positive, so the button hides at the exact finish second.
			if(battleNetState == BattleNetConstant.SignUp_START && diffTime > 0){
				_btnSignUp.setVisibility(View.VISIBLE);
			}else{
				_btnSignUp.setVisibility(View.GONE);
			}
			_tvSignUp.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps the sync layout's space, so the surrounding layout
			// does not shift when the signed state changes.
			_laySync.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void updateFormation(FormationModelData newValue){
		// The image is chosen by the default formation id. It stays unscaled with CENTER, except
		// in high-definition mode, where FIT_CENTER scales it to fit the view.
		int defaultFormation = newValue.getDefaultFormationId();
		_ivFormation.setImageBitmap(BattleNetConstant.getFormationImage(defaultFormation));
		_ivFormation.setScaleType(ImageView.ScaleType.CENTER);
		
		if(ClientConfig.isHighDefinitionMode()){
			_ivFormation.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
	}
}

/*
 * Shows the popup for a general met while cruising. It shows the general's portrait and details,
 * reveals a description one character at a time, and lets the player recruit the general for gold
 * or give up. initUi loads the display data and stores the id, name and cost that the recruit and
 * give-up confirmations later send. A shared Handler and runnable drive the typing effect; a touch
 * or showGenIntroduction stops it and shows the whole text at once. Both actions use request 3503
 * with a final argument of 0 to recruit or 1 to give up.
 */
package com.pelmebex.sanguo.view.cruise;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.CruiseGenDecRawMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.CruiseGenDec;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

/**
 * 巡游相遇武将view
 */
public class MeetGenView extends GameViewBase<IMeetGenView> implements IMeetGenView {
	
	/**标题*/
	private TextView cru_rec_title = null;
	/**对话描述*/
	private TextView cru_rec_dialog = null;
	/**武将头像*/
	private ImageView cru_rec_genHead = null;
	/**武将姓名等级*/
	private TextView cru_rec_nameLevel = null;
	/**兵种*/
	private TextView cru_rec_binzhong = null;
	/**战法*/
	private TextView cru_rec_zhanfa = null;
	/**兵种描述*/
	private TextView cru_rec_binzhongDec = null;
	/**战法描述*/
	private TextView cru_rec_zhanfaDec = null;
	/**招募花费*/
	private TextView cru_rec_costGold = null;
	/**放弃按钮*/
	private Button cru_rec_giveUpBtn = null;
	/**招募按钮*/
	private Button cru_rec_recruitBtn = null;
	
	/**关闭按钮*/
	private ImageView cru_rec_close = null;
	
	/**武将描述*/
	private String generalDec;
	private int genId;
	private int costGold;
	/**是否正在逐字显示描述*/
	private boolean isFlicker = false;
	/**
	 * Posts to the thread that creates the view, so each tick of the typing effect updates the
	 * TextView on that thread.
	 */
	Handler handler = new Handler();
	/**
	 * Length of the next prefix to show. It is advanced by the runnable and never reset in this
	 * class.
	 */
	int wordIndex = 0;
	Runnable runnable;
	GeneralHeadImageMgr headImage = GeneralHeadImageMgr.getInstance();
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	  	// The view is made focusable so that onKeyDown receives the back key.
	  	requestFocus();
	  	setFocusable(true);
	  	setFocusableInTouchMode(true);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		cru_rec_title = (TextView)findViewById(R.id.cru_rec_title);
		cru_rec_dialog = (TextView)findViewById(R.id.cru_rec_dialog);
		cru_rec_genHead = (ImageView)findViewById(R.id.cru_rec_genHead);
		cru_rec_nameLevel = (TextView)findViewById(R.id.cru_rec_nameLevel);
		cru_rec_binzhong = (TextView)findViewById(R.id.cru_rec_binzhong);
		cru_rec_zhanfa = (TextView)findViewById(R.id.cru_rec_zhanfa);
		cru_rec_binzhongDec = (TextView)findViewById(R.id.cru_rec_binzhongDec);
		cru_rec_zhanfaDec = (TextView)findViewById(R.id.cru_rec_zhanfaDec);
		cru_rec_costGold = (TextView)findViewById(R.id.cru_rec_costGold);
		cru_rec_giveUpBtn = (Button)findViewById(R.id.cru_rec_giveUpBtn);
		cru_rec_recruitBtn = (Button)findViewById(R.id.cru_rec_recruitBtn);
		cru_rec_close = (ImageView)findViewById(R.id.cruise_close_button);
		// The controller is created only after every child view is found, so listener setters
		// called from it do not see null widgets.
		setController(new MeetGenViewController(this));
		setFocusable(true);
		setFocusableInTouchMode(true);
		
		// Each tick shows generalDec up to wordIndex and reschedules itself after 80 ms, stopping
		// once the shown text is as long as the description. For "abc", the ticks show "", "a",
		// "ab" and "abc", and the fifth tick stops. generalDec must be set by initUi first.
		runnable = new Runnable() {
			public void run() {
				if (cru_rec_dialog.getText().toString().length() < generalDec.length()) {
					cru_rec_dialog.setText(generalDec.substring(0, wordIndex++));
					isFlicker = true;
					handler.postDelayed(this, 80);
				} else {
					isFlicker = false;
					handler.removeCallbacks(this);
				}
			}
		};
	}
	@Override
	public void initUi(int ID) {
		// Both the cruise description and the general record are looked up with the same ID, so
		// the ID must exist in both tables.
		CruiseGenDec dec = CruiseGenDecRawMgr.getInstance().getGenDec(ID);
		GeneralRaw raw = GeneralRawDataMgr.getInstance().getData(ID);
		genId = ID;
		genName = dec.getName();
		cru_rec_title.setText(Html.fromHtml( String.format("您巡游偶遇%s", dec.getName())));
		generalDec = dec.getDescriptions();
		cru_rec_genHead.setImageBitmap(headImage.getData(GeneralRawDataMgr.getInstance().getData(ID).getHeadId()));

		cru_rec_nameLevel.setText(Html.fromHtml(String.format("%s  <font color=\"#d6a274\">1级</font>", CruiseUtils.getColorName(dec.getColor(),dec.getName()))));
		cru_rec_binzhong.setText(Html.fromHtml(String.format("兵种：%s", "<font color = '#d6a274'>"+raw.getSoldierRaw().getName()+"</font>")));	
		cru_rec_zhanfa.setText(Html.fromHtml(String.format("战法：%s", "<font color = '#d6a274'>"+raw.getSkillName()+"</font>")));
		cru_rec_binzhongDec.setText(Html.fromHtml(String.format("兵种介绍：%s", "<font color = '#d6a274'>"+raw.getSoldierRaw().getDescription()+"</font>")));
		
		// When the general has no skill record, the description falls back to "无".
		String zhanfaDec = raw.getSkillRaw()==null?"无":raw.getSkillRaw().getDescription();
		cru_rec_zhanfaDec.setText(Html.fromHtml(String.format("战法介绍：%s", "<font color = '#d6a274'>"+ zhanfaDec +"</font>")));
		cru_rec_costGold.setText(String.format("%s金币",dec.getGold()));
		costGold = dec.getGold();
		// Starts the typing effect only after generalDec has been set above.
		flickerDec();
	}
	/**逐字显示武将描述*/
	public void flickerDec () {
		handler.postDelayed(runnable, 80);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back is consumed, so this popup can only be left through its close or give-up
			// buttons.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void showGenIntroduction() {
		handler.removeCallbacks(runnable);
		isFlicker = false;
		// Once the full text is set, a tick that is still pending sees an equal length and ends
		// the loop.
		cru_rec_dialog.setText(generalDec);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Only a press during the typing effect is consumed, to skip to the full text; any
			// other touch goes to the normal handling.
			if (isFlicker) {
				showGenIntroduction();
				return true;
			}
		}
		return super.onTouchEvent(event);
	 }
	@Override
	public void setCloseOnClickListener(OnClickListener l) {
		cru_rec_close.setOnClickListener(l);
	}
	@Override
	public void setGiveupOnClickListener(OnClickListener l) {
		cru_rec_giveUpBtn.setOnClickListener(l);
	}
	@Override
	public void setRecruitClickListener(OnClickListener l) {
		cru_rec_recruitBtn.setOnClickListener(l);
	}
	@Override
	public void recruitGen() {
		final MsgDialog msg = MsgDialog.getInstance();
		msg.setMessage(String.format("您确定花费%s金币招揽该武将吗？", costGold));
		msg.setCancel("取消");
		msg.setCloseIcon(View.GONE);
		msg.setConfirm("").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						msg.close();
						// Gold is checked on the client before the request is sent. The request
						// waits for reply 13503.
						if (GameModel.getInstance().getModelDataRoot()
								.getPlayerInfoData().getGold() >= costGold) {
							GameMain
									.getInstance()
									.sendMsgToServerCheckWaiting(
											ProtocolDefine
													.makeProtocolMsg(
															3503,
															genId, 0),
											13503);
						} else {
							ToastMgr.getInstance().showToast(
									"金币不足");
						}
					}
				});
		msg.showAuto();
	}
	@Override
	public String getGenName() {
		return genName;
	}
	@Override
	public void closeMeetGenView() {
		GameMain.getInstance().getGameStage().setPopupWindow(null, false);
	}
	/**点击放弃按钮后执行的函数*/
	@Override
	public void giveUpGen() {
		if (Log.enable)
			Log.i("MeetGenViewController", "点击了放弃按钮");
		final MsgDialog msg = MsgDialog.getInstance();
		msg.setMessage("您可以点击右上角的叉叉按钮退出界面，下次重新进入可再次招揽。一旦放弃招揽将不可继续进行招揽，您确定放弃招揽当前武将吗？");
		msg.setCancel("取消");
		msg.setCloseIcon(View.GONE);
		msg.setConfirm("").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Unlike recruiting, the give-up request is sent with 0 in place of a
						// reply id, and the popup closes right away without waiting for an answer.
						GameMain
								.getInstance()
								.sendMsgToServer(
										ProtocolDefine
												.makeProtocolMsg(
														3503,
														genId, 1), 0);

						msg.close();

						closeMeetGenView();
					}
				});
		
		msg.showAuto();
	}
	@Override
	public boolean getIsFlicking () {
		return isFlicker;
	}
	public MeetGenView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * Set by initUi from the cruise description and returned by getGenName. It is null before
	 * initUi runs.
	 */
	String genName;
	
}

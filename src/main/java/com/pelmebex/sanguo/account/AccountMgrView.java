/*
 * Shows the player's account state and a set of account buttons in an inflated frame layout, and
 * hands user input to an AccountMgrViewController. Once inflation finishes, it looks up its child
 * views, attaches the controller, records the label's default colour and calls changeStatus.
 * changeStatus reads ServerInfo.loginInfo to choose the label text, its colour and which buttons
 * show. Visibility rules applied after that call override it, hiding buttons while connected or
 * when Config's Login_Type is 12. setOnClickAction sends every button and the close image to one
 * shared listener.
 */
package com.pelmebex.sanguo.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.LoginInfo;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewFrameLayoutBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionCommon;

public class AccountMgrView extends GameViewFrameLayoutBase<IAccountMgrView> implements IAccountMgrView
{
	private FrameLayout flFrame = null;
	private TextView	tvUsertype		= null;
	private Button 		btnBind 	= null;
	private Button 		btnChange = null;
	private Button 		btnSetMb = null;  //设置密保
	private Button 		btnEditPass = null;  //修改密码
	private Button 		btnGetPass = null;   //找回密码
	private ImageView ivClose = null;
	/**
	 * Filled from the label before changeStatus first recolours it, so registered accounts can
	 * return to the layout's own colour after the red used for guest or logged-out states.
	 */
	private int 		utColor = 0;    //账号文本的默认颜色
	
	public AccountMgrView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		flFrame = (FrameLayout)findViewById(R.id.accountadmin_fl_frame);
		tvUsertype = (TextView)findViewById(R.id.accountadmin_tv_usertype);
		btnBind = (Button)findViewById(R.id.accountadmin_btn_bind);
		btnChange = (Button)findViewById(R.id.accountadmin_btn_change);
		btnSetMb = (Button) findViewById(R.id.accountadmin_btn_setmb);
		btnEditPass = (Button) findViewById(R.id.accountadmin_btn_editpass);
		btnGetPass = (Button) findViewById(R.id.accountadmin_btn_getpass);
		ivClose = (ImageView)findViewById(R.id.accountadmin_iv_close);
		
		AccountMgrViewController controller = new AccountMgrViewController(this);
		setController(controller);
		
		//save
		utColor = tvUsertype.getTextColors().getDefaultColor();
		
		// Runs before the visibility rules below, so their GONE settings win over the VISIBLE that
		// changeStatus may give btnChange.
		changeStatus();
		 //建立连接后屏蔽此几项
		if(GameMain.getInstance().isConnected())
		{
			btnChange.setVisibility(View.GONE);
			btnGetPass.setVisibility(View.GONE);
		}
		
		if(Config.instance().Login_Type == 12)
		{
			btnEditPass.setVisibility(View.GONE);
			btnSetMb.setVisibility(View.GONE);
			btnGetPass.setVisibility(View.GONE);
		}
	}

	@Override
	public void showFrame()
	{
		flFrame.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void changeStatus() {
		
		if(Config.instance().IS_DEBUG){
		// Only set when IS_DEBUG is on, and re-attached on every changeStatus call, replacing the
		// previous listener.
		tvUsertype.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UnionCommon.WriterLoginInfo("ffggdd", "sdfffds");
				ToastMgr.getInstance().showToast("保存账号已清除.");
			}
		});
		}
		
		LoginInfo li = ServerInfo.loginInfo;
		// With no login info the frame is hidden until showFrame is called, and message -3204 is
		// posted to the main thread.
		if (li == null)
		{
			tvUsertype.setText("未登录");
			tvUsertype.setTextColor(0xffff0000);
			btnBind.setVisibility(View.GONE);
			btnChange.setVisibility(View.VISIBLE);		
			flFrame.setVisibility(View.GONE);
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3204));
		}
		else
		{
			if(Log.enable) Log.i("AccountMgr", "loginInfo.isGuest()=" + li.isGuest() + "/" + li.getAccount());
			
			if (li.isGuest())
			{
				tvUsertype.setText("游客");
				tvUsertype.setTextColor(0xffff0000);
				btnBind.setVisibility(View.VISIBLE);
				btnChange.setVisibility(View.GONE);
			}
			else
			{
				tvUsertype.setTextColor(utColor);
				tvUsertype.setText(li.getAccount());
				btnBind.setVisibility(View.GONE);
				btnChange.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void setOnClickAction(OnClickListener onClickListener) {
		btnBind.setOnClickListener(onClickListener);
		btnChange.setOnClickListener(onClickListener);	
		btnSetMb.setOnClickListener(onClickListener);
		btnEditPass.setOnClickListener(onClickListener);
		btnGetPass.setOnClickListener(onClickListener);
		ivClose.setOnClickListener(onClickListener);
	}
	
	
	@Override
	public ViewGroup getNewView() {
		return this;
	}

}

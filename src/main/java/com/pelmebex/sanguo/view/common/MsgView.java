/*
 * Dialog built on the game's current activity, with a title-less full-screen window and the
 * msg_view layout. The constructor looks each element up once and wires the close icon to dismiss.
 * It then calls reset, so a new dialog starts with the message, the inputs and the agreement
 * hidden. Setters take null to hide an element, and the button setters return their button so a
 * listener can be chained on. A button left alone keeps the dismissing listener.
 */
package com.pelmebex.sanguo.view.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BorderText;
import com.pelmebex.sanguo.common.FaceText;

/**
 * 带标题、两个输入框和用户协议勾选的对话框(账号登陆、注册、密保等)。
 * 同MsgDialog：文字为null时隐藏对应元素，按钮默认点击关闭窗口
 */
public class MsgView extends Dialog {
	/**
	 * These are shown when setConfirm or setCancel receives an empty string.
	 */
	private final String DEF_CONFIRM_TEXT = "确定";
	private final String DEF_CANCEL_TEXT = "取消";
	
	// 窗口层(放置附加的点击文字)
	private RelativeLayout windowLayout = null;
	// 标题
	private BorderText tvTitle = null;
	// 消息文本
	private FaceText faceText = null;
	// 输入框1
	private EditText editText = null;
	// 输入框2及其说明
	private LinearLayout edit2Layout = null;
	private TextView tvEdit2 = null;
	private EditText editText2 = null;
	// 用户协议
	private LinearLayout protocalLayout = null;
	private CheckBox ckProtocal = null;
	// 按钮
	private Button btnConfirm = null;
	private Button btnCancel = null;
	// 关闭图标
	private View ivClose = null;
	
	/**
	 * Kept apart from the view so getTitle returns the last value set, never null.
	 */
	private String title = "";
	
	// 默认按钮事件：关闭窗口
	private View.OnClickListener closeOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only dismisses, so fields and listeners keep their state until reset is called.
			close();
		}
	};
	
	public MsgView() {
		super(GameMain.getInstance().getActivity(), R.style.dialog);
		Activity activity = GameMain.getInstance().getActivity();
		// The window feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(activity.getLayoutInflater().inflate(R.layout.msg_view, null));
		
		windowLayout = (RelativeLayout) findViewById(R.id.msgview_ly_windows);
		tvTitle = (BorderText) findViewById(R.id.msgview_tv_title);
		faceText = (FaceText) findViewById(R.id.msgview_tv_speak);
		editText = (EditText) findViewById(R.id.msgview_et_input);
		edit2Layout = (LinearLayout) findViewById(R.id.msgview_ly_input2);
		tvEdit2 = (TextView) findViewById(R.id.msgview_tv_input2);
		editText2 = (EditText) findViewById(R.id.msgview_et_input2);
		protocalLayout = (LinearLayout) findViewById(R.id.msgview_ly_protocal);
		ckProtocal = (CheckBox) findViewById(R.id.msgview_ck_protocal);
		btnConfirm = (Button) findViewById(R.id.msgview_btn_confirm);
		btnCancel = (Button) findViewById(R.id.msgview_btn_cancel);
		ivClose = findViewById(R.id.msgview_iv_close);
		
		// Only the constructor sets this listener; reset changes only the icon's visibility, so a
		// listener from setCloseListener survives a reset.
		ivClose.setOnClickListener(closeOnClickListener);
		reset();
	}
	
	/**
	 * 重置所有元素
	 */
	public void reset() {
		setTitle("");
		setMessage(null);
		setEditText(null);
		setEditText2(null, null);
		hideProtocalLayout();
		// Both buttons get their default text back and the dismissing listener, which drops any
		// listeners set earlier.
		setConfirm("").setOnClickListener(closeOnClickListener);
		setCancel("").setOnClickListener(closeOnClickListener);
		changeBtnConfirmState(true);
		setCloseIcon(View.VISIBLE);
		setCancelable(true);
	}
	
	/**
	 * 设置关闭图标的点击事件
	 */
	public void setCloseListener(View.OnClickListener listener) {
		ivClose.setOnClickListener(listener);
	}
	
	public void setTitle(String title) {
		// Null becomes "", so neither the title view nor getTitle ever sees null.
		this.title = (title == null) ? "" : title;
		tvTitle.setText(this.title);
	}
	
	public String getTitle() {
		return title;
	}
	
	/**
	 * 设置消息 null->GONE
	 */
	public void setMessage(String msg) {
		if (msg == null) {
			faceText.setVisibility(View.GONE);
		} else {
			faceText.setVisibility(View.VISIBLE);
			// Line breaks become HTML breaks for FaceText, so "a\nb" is shown from "a<br/>b".
			faceText.setFaceText(msg.replace("\n", "<br/>"));
		}
	}
	
	public FaceText getFaceText() {
		return faceText;
	}
	
	/**
	 * 设置输入框1文本 null->GONE
	 */
	public void setEditText(String msg) {
		setEditText(msg, null);
	}
	
	/**
	 * 设置输入框1文本及提示 null->GONE
	 */
	public void setEditText(String msg, String hintmsg) {
		if (msg == null) {
			editText.setVisibility(View.GONE);
		} else {
			editText.setVisibility(View.VISIBLE);
			editText.setText(msg);
			// A null hint clears any earlier hint. When msg is null, the old text and hint stay
			// and are only hidden.
			editText.setHint(hintmsg);
		}
	}
	
	public EditText getEditText() {
		return editText;
	}
	
	public String getEditString() {
		return editText.getText().toString();
	}
	
	/**
	 * 设置输入框2的说明与文本 text为null->GONE
	 */
	public void setEditText2(String title, String msg) {
		// Visibility follows msg alone; a null title with a message shows the row with an empty
		// label.
		if (msg == null) {
			edit2Layout.setVisibility(View.GONE);
		} else {
			edit2Layout.setVisibility(View.VISIBLE);
			tvEdit2.setText(title);
			editText2.setText(msg);
		}
	}
	
	public String getEditString2() {
		return editText2.getText().toString();
	}
	
	/**
	 * 显示用户协议勾选，isChecked为默认是否勾选
	 */
	public void showProtocalLayout(boolean isChecked) {
		protocalLayout.setVisibility(View.VISIBLE);
		ckProtocal.setChecked(isChecked);
	}
	
	public void hideProtocalLayout() {
		protocalLayout.setVisibility(View.GONE);
	}
	
	public boolean isProtocalChecked() {
		return ckProtocal.isChecked();
	}
	
	/**
	 * 设置确认按钮 null->GONE ""->默认文字
	 */
	public Button setConfirm(String text) {
		if (text == null)
			btnConfirm.setVisibility(View.GONE);
		else {
			btnConfirm.setVisibility(View.VISIBLE);
			// An empty string picks the default label: setConfirm("") shows DEF_CONFIRM_TEXT,
			// while setConfirm("OK") shows OK.
			btnConfirm.setText(text.equals("") ? DEF_CONFIRM_TEXT : text);
		}
		// The button is returned even when hidden, so setOnClickListener can be chained the way
		// reset does.
		return btnConfirm;
	}
	
	/**
	 * 设置取消按钮 null->GONE ""->默认文字
	 */
	public Button setCancel(String text) {
		if (text == null)
			btnCancel.setVisibility(View.GONE);
		else {
			btnCancel.setVisibility(View.VISIBLE);
			btnCancel.setText(text.equals("") ? DEF_CANCEL_TEXT : text);
		}
		return btnCancel;
	}
	
	/**
	 * 确认按钮可否点击
	 */
	public void changeBtnConfirmState(boolean enabled) {
		btnConfirm.setEnabled(enabled);
	}
	
	/**
	 * 在窗口层上放置一个可点击的视图(如"注册新账号")
	 */
	public void setRightClick1(View view, RelativeLayout.LayoutParams layoutParams) {
		// A view that already has any parent is skipped, including one added by an earlier call;
		// added views stay after reset.
		if (view.getParent() == null) {
			windowLayout.addView(view, layoutParams);
		}
	}
	
	/**
	 * 设置关闭图标 Visibility xxx.Visibility.GONE
	 */
	public void setCloseIcon(int Visibility) {
		// Takes a View visibility constant such as View.GONE; reset puts it back to View.VISIBLE.
		ivClose.setVisibility(Visibility);
	}
	
	/**
	 * 设置页面可否取消
	 */
	public void setCancelAble(boolean value) {
		setCancelable(value);
	}
	
	/**
	 * 关闭窗口
	 */
	public void close() {
		// Dismissing keeps all fields and listeners, so a reused dialog shows its old state unless
		// reset is called.
		dismiss();
	}
}

/*
 * Runs one shared, full-screen modal dialog for the game. getInstance builds it once on the game's
 * activity, dismisses it if it is showing, and resets it to a default message dialog. Callers then
 * set the message, title, edit box, checkbox and buttons, and open it with showAuto or show. The
 * button setters return the Button so callers can attach their own listeners. Two flags,
 * isCancelButton and isCancelBack, are set by setConfirm and setCloseIcon, cleared by setCancel
 * and setCancelAble, and only acted on later by showAuto.
 */
package com.pelmebex.sanguo.view.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BorderText;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.FaceText;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.view.union.UnionSet;

public class MsgDialog extends Dialog {
	// 点击时关闭，自动判断
	private static final byte TOUCH_CLOSE_AUTO = 0;
	// /点击时关闭，强制关闭
	private static final byte TOUCH_CLOSE_YES = 1;
	// /点击时关闭，强制禁止关闭
	private static final byte TOUCH_CLOSE_NOT = 2;

	/**
	 * Only getInstance calls the private constructor, so every method that reads _instance runs on
	 * this same object. OriginalOnClickListener and OpenMessage read it directly and depend on
	 * getInstance having run first.
	 */
	private static MsgDialog _instance = null;
	private final String DEF_CONFIRM_TEXT = "确定";
	private final String DEF_CANCEL_TEXT = "取消";
	// /对话框的UI组件
	// /UI组件(用于操作元素)
	// 点击窗口关闭
	private RelativeLayout windowLayout = null;
	// /消息层
	private LinearLayout msgLayout = null;
	// /消息文本
	private FaceText faceText = null;
	// /编辑框
	private EditText editText = null;
	// /确认取消按钮
	private LinearLayout btnOperateParent = null;
	/**
	 * Alternate button row. openDefineBtnParent and resetDefineBtnParent always leave one of
	 * btnOperateParent and btnOperateParent1 visible and the other GONE.
	 */
	private LinearLayout btnOperateParent1 = null;
	private Button btnConfirm = null;
	// 中国移动logo
	private ImageView china_mobile_img = null;
	private Button btnCancel = null;
	private Button btnDefine1 = null;
	private Button btnDefine2 = null;
	private Button btnDefine3 = null;
	// 背景层
	private LinearLayout layBack = null;
	// 标题文字
	private BorderText dialog_title = null;
	// /关闭图标
	private View ivClose = null;

	// /模态弹出窗口的属性
	// /窗口关闭方式
	private byte TouchClose = TOUCH_CLOSE_AUTO;
	// /确认按钮使用默认文字时，showAuto会补上默认取消按钮
	private boolean isCancelButton = false;
	// /关闭图标隐藏时，showAuto禁止返回键取消
	private boolean isCancelBack = false;
	// 编辑框高度
	private int etHeight1 = 40;
	/**
	 * etHeight1 is the height of a single-line edit box and etHeight2 the height per line of a
	 * multi-line one. The constructor replaces both based on screen size.
	 */
	private int etHeight2 = 25;
	// 默认按钮事件：关闭窗口
	private OriginalOnClickListener originalOnClickListener = new OriginalOnClickListener();

	/**
	 * 私有构造函数,在非手动(setTouchClose)情况下
	 * 点击非按钮层窗口时，若按钮与关闭图标均隐藏则关闭窗口
	 */
	private MsgDialog(Context context) {
		// Full-screen with no title and an empty background image, so the screen underneath stays
		// visible around the dialog layout.
		super(context, R.style.dialog);
		// /无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// /全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// /无背景，以便在主界面看到背景
		getWindow()
				.setBackgroundDrawableResource(R.drawable.empty_image);
		// /设置内容
		setContentView(R.layout.msgdialog);

		// /初始化属性
		// 背景层
		layBack = (LinearLayout) findViewById(R.id.dialog_iv_back);
		// 不高于800x480的机器缩小对话框
		if(!ClientConfig.isOver800x480())
		{	
			// At or below 800x480 the edit heights drop to 25/15 and the background is fixed at
			// 290x180. The same LayoutParams object is set on both layBack and ivBg.
			etHeight1 = 25;
			etHeight2 = 15; 
			LinearLayout ivBg = (LinearLayout) findViewById(R.id.dialog_iv_bg);
			
			RelativeLayout.LayoutParams LP = (RelativeLayout.LayoutParams) layBack.getLayoutParams();
			LP.width = 290;
			LP.height = 180;
			layBack.setLayoutParams(LP);
			ivBg.setLayoutParams(LP);
		}
		// Checked after the small-screen branch, so on screens above 960x640 these dp-scaled
		// heights are the ones that apply.
		if (ClientConfig.isOver960X640()) {
			etHeight1 = ClientConfig.dip2px(24f);
			etHeight2 = ClientConfig.dip2px(16f);
		}
		// 标题文字
		dialog_title = (BorderText) findViewById(R.id.dialog_tv_title);
		// /消息控件
		msgLayout = (LinearLayout) findViewById(R.id.dialog_ly_message);
		// /消息文本
		faceText = (FaceText) findViewById(R.id.dialog_tv_speak);
		// /编辑控件
		editText = (EditText) findViewById(R.id.dialog_et_input);
		// 确认取消父
		btnOperateParent = (LinearLayout) findViewById(R.id.dialog_btn_operate_parent);
		btnOperateParent1 = (LinearLayout) findViewById(R.id.dialog_btn_operate_parent1);
		// /确认按钮
		btnConfirm = (Button) findViewById(R.id.dialog_btn_confirm);
		// 中国移动
		china_mobile_img = (ImageView) findViewById(R.id.dialog_china_mobile_img);
		// Stays hidden unless setMobileImage is called.
		china_mobile_img.setVisibility(View.GONE);
		// /取消按钮
		btnCancel = (Button) findViewById(R.id.dialog_btn_cancel);
		// /定义按钮组
		btnDefine1 = (Button) findViewById(R.id.dialog_btn_define1);
		btnDefine2 = (Button) findViewById(R.id.dialog_btn_define2);
		btnDefine3 = (Button) findViewById(R.id.dialog_btn_define3);
		// /关闭图标
		ivClose = findViewById(R.id.dialog_iv_close);

		// /按钮及编辑框默认属性
		resetEditText();
		// /添加初始按钮事件
		ivClose.setOnClickListener(originalOnClickListener);
		// Each button starts with a listener that only dismisses the dialog. Callers replace it
		// through the Button returned by the setters.
		btnConfirm.setOnClickListener(originalOnClickListener);
		btnCancel.setOnClickListener(originalOnClickListener);
		btnDefine1.setOnClickListener(originalOnClickListener);
		btnDefine2.setOnClickListener(originalOnClickListener);
		btnDefine3.setOnClickListener(originalOnClickListener);

		// /窗口层事件
		windowLayout = (RelativeLayout) findViewById(R.id.dialog_ly_windows);
		// Taps on the backdrop layer: TOUCH_CLOSE_YES always closes and TOUCH_CLOSE_NOT never
		// closes. TOUCH_CLOSE_AUTO closes only when confirm, cancel and the close icon are all
		// GONE, the one case where the dialog offers no other way out.
		windowLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (TouchClose != TOUCH_CLOSE_NOT) {
					if (TouchClose == TOUCH_CLOSE_YES) {
						close();
					} else if (btnConfirm.getVisibility() == View.GONE
							&& btnCancel.getVisibility() == View.GONE
							&& ivClose.getVisibility() == View.GONE) {
						close();
					}
				}
			}
		});
		//越南版本按钮字体大小适配
		if(UnionSet.isVietnamVersion)
		{
			// Vietnamese builds shrink the confirm and cancel text: 8sp in high-definition mode,
			// otherwise 10 raw pixels.
			if (ClientConfig.isHighDefinitionMode() ){
				btnConfirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			}else
			{
				btnConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}
		}
	}

	/**
	 * 获取实例
	 * 
	 * @return 重置后的单例对话框
	 */
	public static MsgDialog getInstance() {

		// /非空检测
		if (_instance == null) {
			// Built on the activity current at the first call. Later calls reuse this object
			// instead of creating a new dialog.
			Activity activity = GameMain.getInstance().getActivity();
			_instance = new MsgDialog(activity);// 对话框
		}
		// A new request replaces any dialog already on screen, so settings for a dialog that is
		// still open are lost.
		closeConditionally();

		// /重置项
		_instance.resetElements();

		// Callers must configure the dialog after this returns, because resetElements wipes
		// anything set before.
		return _instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public FaceText getFaceText() {
		return faceText;
	}

	/**
	 * 设置标题
	 */
	public void setDialogTitle(String title) {
		dialog_title.setText(title);
	}

	/**
	 * 设置背景模糊
	 */
	public void setFuzzy() {
		// Blurs the window behind and makes windowLayout transparent, so the blurred screen shows
		// through.
		Window window = MsgDialog.this.getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		windowLayout.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * 该方法设置消息内容 该方法增设给确认按钮增加事件 该方法自动调用show方法
	 */
	public void OpenConfirm(String msg, final Message MSG, final int COMMAND) {
		// errcode 0 means the confirm button sends the message to the server.
		OpenConfirm(msg, MSG, COMMAND, 0);
	}

	/**
	 * 该方法设置消息内容 该方法增设给确认按钮增加事件 该方法自动调用show方法
	 */
	public void OpenConfirm(String msg, final Message MSG, final int COMMAND,
			final int errcode) {
		// /显示消息
		setMessage(msg);
		// /添加确认事件
		setConfirm("").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With errcode 0, confirm sends MSG with COMMAND through
				// sendMsgToServerCheckWaiting and closes only when that returns true; otherwise
				// the dialog stays open. With 1 it shows a not-enough-gold toast, with 2 a
				// not-enough-silver toast, with anything else no toast, and then it closes.
				if (errcode == 0) {
					// 发送并添加等待
					if (GameMain.getInstance().sendMsgToServerCheckWaiting(MSG,
							COMMAND)) {
						close();
					}
				} else {
					switch (errcode) {
					case 1:
						ToastMgr.getInstance().showToast("金币不足");
						break;
					case 2:
						ToastMgr.getInstance().showToast("银币不足");
						break;
					default:
						break;
					}
					close();
				}
			}
		});
		// /显示对话框
		showAuto();
	}

	/**
	 * 设置确认按钮
	 */
	public Button setConfirm(String text) {
		// null hides the button. "" shows the default text and sets isCancelButton so showAuto
		// adds a default cancel button. Any other text is shown as given and leaves the flag
		// unchanged.
		if (text == null)
			btnConfirm.setVisibility(View.GONE);
		else {
			btnConfirm.setVisibility(View.VISIBLE);
			if (text.equals("")) {
				isCancelButton = true;
				text = DEF_CONFIRM_TEXT;
			}
			btnConfirm.setText(text);
		}
		return btnConfirm;
	}

	/**
	 * 设置取消按钮
	 */
	public Button setCancel(String text) {
		// Clearing the flag means an explicit setCancel, including null, overrides the default
		// cancel button that showAuto would add. It also stops showAuto's own setCancel("") from
		// adding it again.
		isCancelButton = false;
		if (text == null)
			btnCancel.setVisibility(View.GONE);
		else {
			btnCancel.setVisibility(View.VISIBLE);
			if (text.equals("")) {
				text = DEF_CANCEL_TEXT;
			}
			btnCancel.setText(text);
		}
		return btnCancel;
	}

	/**
	 * 打开新按钮组父 各于常规按钮父
	 */
	public void openDefineBtnParent() {
		btnOperateParent.setVisibility(View.GONE);
		btnOperateParent1.setVisibility(View.VISIBLE);
	}

	/**
	 * 重置按钮组父 各于常规按钮父
	 */
	public void resetDefineBtnParent() {
		btnOperateParent.setVisibility(View.VISIBLE);
		btnOperateParent1.setVisibility(View.GONE);
	}

	/**
	 * 设置定义按钮1 null->GONE
	 */
	public Button setDefine1(String text) {
		// Unlike setDefine3, an empty text hides the first two custom buttons, and a nonempty
		// text shows them and sets the text.
		if (text == null || text.equals(""))
			btnDefine1.setVisibility(View.GONE);
		else {
			btnDefine1.setVisibility(View.VISIBLE);
			btnDefine1.setText(text);
		}
		return btnDefine1;
	}

	/**
	 * 设置定义按钮2 null->GONE
	 */
	public Button setDefine2(String text) {
		if (text == null || text.equals(""))
			btnDefine2.setVisibility(View.GONE);
		else {
			btnDefine2.setVisibility(View.VISIBLE);
			btnDefine2.setText(text);
		}
		return btnDefine2;
	}

	/**
	 * 设置定义按钮3 null->GONE
	 */
	public Button setDefine3(String text) {
		// Unlike setDefine1 and setDefine2, an empty string shows this button with the default
		// cancel text instead of hiding it.
		if (text == null)
			btnDefine3.setVisibility(View.GONE);
		else {
			btnDefine3.setVisibility(View.VISIBLE);
			if (text.equals("")) {
				text = DEF_CANCEL_TEXT;
			}
			btnDefine3.setText(text);
		}
		return btnDefine3;

	}

	/**
	 * 设置加载XML资源
	 */
	public void setLoadXml(int id) {
		// /设置布局文件
		Activity activity = GameMain.getInstance().getActivity();
		// Inflates the given layout with no parent and puts it in place of everything layBack
		// currently holds.
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater.inflate(id, null);
		layBack.removeAllViews();
		layBack.addView(layout);
	}

	/**
	 * 设置editview 类型
	 * 
	 * @param textType
	 *            输入类型
	 */
	public void setEditType(int textType) {
		editText.setInputType(textType);
	}

	/**
	 * 设置编辑框文本|默认单行 null->GONE
	 */
	public void setEditText(String msg) {
		setEditText(msg, null, 1);
	}

	/**
	 * 设置编辑框文本|默认单行 null->GONE
	 */
	public void setEditText(String msg, String hintmsg) {
		setEditText(msg, hintmsg, 1);
	}

	/**
	 * 设置编辑框文本 null->GONE
	 * 
	 * @param msg
	 *            默认的内容
	 * @param lines
	 *            编辑框行数
	 */
	public void setEditText(String msg, int lines) {
		setEditText(msg, null, lines);
	}

	/**
	 * 设置编辑框文本 null->GONE
	 * 
	 * @param msg
	 *            默认的内容
	 * @param lines
	 *            编辑框行数
	 */
	public void setEditText(String msg, String hintmsg, int lines) {
		if (msg == null) {
			editText.setVisibility(View.GONE);
		} else {
			editText.setVisibility(View.VISIBLE);
			editText.setText(msg);
			editText.setHint(hintmsg);
			// 单行标示
			editText.setSingleLine(lines > 1 ? false : true);
			int editHeight = (lines <= 1 ? etHeight1 : lines * etHeight2);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) editText.getLayoutParams();
			lp.height = editHeight;
			editText.setLayoutParams(lp);

			// 垂直居中
			msgLayout.setGravity(Gravity.CENTER_VERTICAL);
		}
	}

	public String getEditString() {
		return editText.getText().toString();
	}

	/**
	 * 设置关闭图标 Visibility xxx.Visibility.GONE
	 */
	public void setCloseIcon(int Visibility) {
		// Only GONE sets isCancelBack; any other value shows the icon. Showing the icon again does
		// not clear the flag; only setCancelAble does.
		if (Visibility == View.GONE) {
			isCancelBack = true;
			ivClose.setVisibility(View.GONE);
		} else
			ivClose.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置关闭图按钮可否触发
	 */
	public void setCloseAble(boolean enabled) {
		ivClose.setEnabled(enabled);
	}

	/**
	 * 设置全部模块隐藏
	 */
	public void windowHidden() {
		windowLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * 设置全部模块显示
	 */
	public void windowShow() {
		windowLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置页面可否取消
	 */
	public void setCancelAble(boolean value) {
		// Clears isCancelBack so showAuto does not later override the value passed here with
		// setCancelable(false).
		isCancelBack = false;
		setCancelable(value);
	}

	/**
	 * 设置消息 null->GONE
	 */
	public void setMessage(String msg) {
		// /显示消息
		if (msg == null) {
			faceText.setVisibility(View.GONE);
		} else {
			faceText.setVisibility(View.VISIBLE);
			// 换行
			msg = msg.replace("\n", "<br/>");
			faceText.setFaceText(msg);
		}
	}

	/**
	 * 设置点击模式 TOUCH_CLOSE_...
	 */
	public void setTouchClose(byte way) {
		TouchClose = way;
	}

	/**
	 * 弹出对话框、自动设置
	 */
	public void showAuto() {
		// Applies the deferred choices: a default cancel button when confirm used its default
		// text, and blocking the back key when the close icon was hidden.
		if (isCancelButton) {
			setCancel("");
		}

		// 禁止后退键
		if (isCancelBack) {
			setCancelable(false);
		}
		show();
	}

	public void show() {
		super.show();
	}

	/**
	 * 静态方法:有条件的关闭
	 */
	private static void closeConditionally() {
		// Runs only from getInstance after _instance has been assigned, so _instance is never null
		// here.
		if (_instance.isShowing()) {
			_instance.close();
		}
	}

	/**
	 * 关闭窗口
	 */
	public void close() {
		dismiss();
	}

	/**
	 * 重置所有元素
	 */
	private void resetElements() {

		// /重置标题
		resetTitleText();

		// /重置编辑框
		resetEditText();

		// /重置布局居中
		resetGravity();

		// /重置按钮隐藏设置
		resetBtnVisibility();

		// /重置按钮事件
		resetBtnOnClickListener();

		// /重置按钮名字
		resetBtnName();

		// / 设置字大小
		resetFaceTextSize();
		// /重置定义按钮父显示
		resetDefineBtnParent();
		// / check button 不可见
		hideCheckBox();
	}

	/**
	 * 重置消息字体大小
	 */
	private void resetFaceTextSize() {
		// Only sets 14 when Common.getTypes() returns 1; otherwise the size set by an earlier
		// caller stays.
		if (Common.getTypes() == 1) {
			faceText.setTextSize(14);
		}
	}

	/**
	 * 重置按钮隐藏设置
	 */
	private void resetBtnVisibility() {
		// Only confirm, cancel and the close icon are made visible again; the three define buttons
		// keep whatever visibility they last had.
		btnConfirm.setVisibility(View.VISIBLE);
		btnCancel.setVisibility(View.VISIBLE);
		setCloseIcon(View.VISIBLE);
	}

	/**
	 * 重置标题文字
	 */
	private void resetTitleText() {
		dialog_title.setText("");
	}

	/**
	 * 重置编辑框
	 */
	private void resetEditText() {
		if (editText.getVisibility() == View.VISIBLE) {
			editText.setVisibility(View.GONE);
		}
	}

	/**
	 * 重置中心对齐
	 */
	private void resetGravity() {
		msgLayout.setGravity(Gravity.CENTER);
	}

	/**
	 * 重置确认按钮及取消按钮的OnClickListener事件
	 */
	private void resetBtnOnClickListener() {
		// /设置监听
		btnConfirm.setOnClickListener(originalOnClickListener);
		btnCancel.setOnClickListener(originalOnClickListener);
	}

	/**
	 * 重置按钮名字
	 */
	public void resetBtnName() {
		btnConfirm.setText("确定");
		btnCancel.setText("取消");
	}

	class OriginalOnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			// Dismisses the shared instance, which is this dialog, because the listener only
			// exists on the singleton.
			_instance.close();
		}

	}

	public MsgDialog OpenMessage(Context context, String msg) {
		// The context is unused. This sets the message and returns the dialog without showing it.
		_instance.setMessage(msg);
		return _instance;

	}

	public void OpenMessage(String msg) {
		// A message-only dialog: cancel is hidden, while confirm keeps its reset state of visible
		// default text and a close listener.
		_instance.setCancel(null);
		_instance.setMessage(msg);
		_instance.showAuto();

	}

	public void setMobileImage() {
		// Only MMB-channel builds show the logo; elsewhere it stays GONE.
		if (UnionSet.isMMBChannel) {
			china_mobile_img
					.setBackgroundResource(R.drawable.china_mobile_img);
			china_mobile_img.setVisibility(View.VISIBLE);
		}
	}
	public void showCheckBox(){
		// The checkbox is looked up on each call. On screens above 1920x1080
		// Common.setCompoundDrawables is applied to it as well.
		CheckBox checkBox = (CheckBox)findViewById(R.id.dialog_ck);
		checkBox.setVisibility(View.VISIBLE);
		if(ClientConfig.isOver1920X1080()){
			Common.setCompoundDrawables(checkBox);
		}
	}
	public void hideCheckBox(){
		// Called from resetElements, so every getInstance hides the checkbox again.
		findViewById(R.id.dialog_ck).setVisibility(View.GONE);
	}
	
	/**
	 * 是否选中
	 * @return
	 */
	public boolean isCheck(){
		CheckBox ck = (CheckBox)findViewById(R.id.dialog_ck);
		return ck.isChecked();
	}
	
	/**
	 * 设置是否选中
	 * @param isSelected
	 */
	public void setIsSelected(boolean isSelected){
		CheckBox ck = (CheckBox)findViewById(R.id.dialog_ck);
		// Setting the checked state does not make the checkbox visible; showCheckBox is needed for
		// that.
		ck.setChecked(isSelected);
	}
}

/*
 * Builds a full-screen modal message dialog from the showgirl_dialog layout. It shows an
 * HTML-formatted message, optional confirm and cancel buttons, and a left or right portrait image.
 * The constructor inflates the layout, caches its views and applies flag-dependent sizing. It also
 * queues a looping button-background animation and wires the close, confirm and cancel views to
 * dismiss the dialog. Callers adjust content with the setters and then call show(); the static
 * openconfirmMessage helpers do exactly that for a single-button dialog. The built-in listeners
 * only dismiss, so callers can replace them through the Button that setConfirm or setCancel
 * returns.
 */
package com.pelmebex.sanguo.view.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.FaceText;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.view.union.UnionSet;

public class MsgShowGirlDialog extends Dialog {

    private RelativeLayout _windowsLayout = null;
    private ImageView _leftGirl = null;
    private ImageView _rightGirl = null;
    private FaceText _message = null;

    private LinearLayout _confirmBtnLayout = null;
    private LinearLayout _cancelBtnLayout = null;

    private Button _confirmBtn = null;
    private Button _cancelBtn = null;
    /**
     * Fallback labels that setConfirm and setCancel substitute when given an empty string.
     */
    private final String DEF_CONFIRM_TEXT = "\u786e\u5b9a";
    private final String DEF_CANCEL_TEXT = "\u53d6\u6d88";
    private LinearLayout confirmAnimLayout = null;
    private RelativeLayout _dialogLayout = null;
    /**
     * Assigned only inside posted runnables, so it stays null until the constructor's posted
     * runnable has run on the UI thread.
     */
    private AnimationDrawable confirmBtnAnim = null;
    private ImageView _closeBtn = null;

    public MsgShowGirlDialog(Context context) {
        super(context, R.style.dialog);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Log.enable) {
            Log.i("msg", "ClientConfig.getScreenWidth()=" + ClientConfig.getScreenWidth() + "ClientConfig.getScreenHeight()=" + ClientConfig.getScreenHeight());
        }
        if (Log.enable) {
            Log.i("msg", "Width()=" + this.getWindow().getWindowManager().getDefaultDisplay().getWidth() + "Height()="
                    + this.getWindow().getWindowManager().getDefaultDisplay().getHeight());
        }
        // Sizes the dialog window to the full default display, so the dialog covers the screen
        // instead of wrapping its content.
        this.getWindow().setLayout(this.getWindow().getWindowManager().getDefaultDisplay().getWidth(), this.getWindow().getWindowManager().getDefaultDisplay().getHeight());

        // The content view is sized from ClientConfig's screen dimensions, not from the display
        // size used for the window just above.
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(ClientConfig.getScreenWidth(), ClientConfig.getScreenHeight());
        this.getWindow().setBackgroundDrawableResource(R.drawable.empty_image);
        // Inflated through the game activity's inflater with no parent, so the layout params
        // passed to setContentView decide the root's size.
        RelativeLayout _rootLayout = (RelativeLayout) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.showgirl_dialog, null);
        setContentView(_rootLayout, mainLayoutParams);
        _windowsLayout = (RelativeLayout) this.findViewById(R.id.showgirl_windowsLayout);
        _leftGirl = (ImageView) this.findViewById(R.id.showgirl_leftGirl);
        _rightGirl = (ImageView) this.findViewById(R.id.showgirl_rigthGirl);
        _message = (FaceText) this.findViewById(R.id.showgirl_message);
        _confirmBtnLayout = (LinearLayout) this.findViewById(R.id.showgirl_confirmBtnLayout);
        _cancelBtnLayout = (LinearLayout) this.findViewById(R.id.showgirl_cancelBtnLayout);
        _confirmBtn = (Button) this.findViewById(R.id.showgirl_confirmBtn);
        _cancelBtn = (Button) this.findViewById(R.id.showgirl_cancelBtn);

        confirmAnimLayout = (LinearLayout) this.findViewById(R.id.showgirl_confirmAnimLayout);
        _dialogLayout = (RelativeLayout) this.findViewById(R.id.showgirl_dialogLayout);
        _closeBtn = (ImageView) this.findViewById(R.id.showgirl_closeBtn);

        // When either UnionSet flag is set, the content area gets a fixed height: 140 dip
        // converted to pixels in high-definition mode, otherwise a raw 210 pixels.
        if (UnionSet.isKoreaVersion || UnionSet.isThai) {
            LinearLayout _showgirl_contentLayout = (LinearLayout) this.findViewById(R.id.showgirl_contentLayout);
            RelativeLayout.LayoutParams _showgirl_contentLayoutParams = (RelativeLayout.LayoutParams) _showgirl_contentLayout.getLayoutParams();
            _showgirl_contentLayoutParams.height = ClientConfig.isHighDefinitionMode() ? ClientConfig.dip2px(140) : 210;
            _showgirl_contentLayout.setLayoutParams(_showgirl_contentLayoutParams);

        }
        // Shrinks button and message text to 8 and 9 scaled pixels in high-definition mode,
        // otherwise to 10 and 11 raw pixels.
        if (UnionSet.isVietnamVersion) {
            if (ClientConfig.isHighDefinitionMode()) {
                _confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                _cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                _message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            } else {
                _confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
                _cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
                _message.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);

            }

        }
        _closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
            }
        });

        // Posted to the view's queue, so the animated background is loaded and started on the UI
        // thread after construction rather than inside the constructor.
        confirmAnimLayout.post(new Runnable() {

            @Override
            public void run() {
                confirmAnimLayout.setBackgroundResource(R.anim.open_movie_btnbg);
                // The cast assumes the open_movie_btnbg resource yields an AnimationDrawable as
                // the layout's background.
                confirmBtnAnim = (AnimationDrawable) confirmAnimLayout.getBackground();
                confirmBtnAnim.start();
            }
        });
        _confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
            }
        });

        _cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
            }
        });

    }

    /**
     * Restarts the confirm animation from its first frame. It stops the running drawable, reloads
     * the resource and starts the new instance. Posting on the same view queues this after the
     * constructor's runnable, which is what sets confirmBtnAnim.
     */
    public void forceStartAnim() {
        confirmAnimLayout.post(new Runnable() {

            @Override
            public void run() {
                if (confirmBtnAnim.isRunning()) {
                    confirmBtnAnim.stop();
                }
                confirmAnimLayout.setBackgroundResource(R.anim.open_movie_btnbg);
                confirmBtnAnim = (AnimationDrawable) confirmAnimLayout.getBackground();
                confirmBtnAnim.start();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Aligns both layouts right and vertically centred, and makes the window layout's background
     * fully transparent. It then switches to the right-hand portrait, which also hides the close
     * button.
     */
    public void setTypeForCD() {
        _windowsLayout.setHorizontalGravity(Gravity.RIGHT);
        _windowsLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
        _dialogLayout.setHorizontalGravity(Gravity.RIGHT);
        _dialogLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);

        _windowsLayout.setBackgroundColor(Color.parseColor("#00000000"));
        selectLeftOrRight(1);
    }

    /**
     * 关闭窗口
     */
    public void close() {
        dismiss();
    }

    /**
     * 设置信息
     */
    public void setMessage(String msg) {
        // An empty string hides the message with INVISIBLE, so its space in the layout is kept.
        if ("".equals(msg)) {
            _message.setVisibility(View.INVISIBLE);
        } else {
            _message.setVisibility(View.VISIBLE);
            // Newlines become <br/> because Html.fromHtml treats raw line breaks as plain
            // whitespace. For example, "a\nb" is parsed as "\t\ta<br/>b".
            msg = msg.replace("\n", "<br/>");
            _message.setText(Html.fromHtml("\t\t" + msg));
        }
    }

    /**
     * 设置“确定”按钮上的文本,该文本用Html.fromHtml解析，所以内容可以支持html文本
     */
    public Button setConfirm(String text) {// 传null时隐藏，空字符串时用默认值显示
        // Null hides the whole confirm layout, not just the button. The button is still returned,
        // so a caller can attach a listener regardless. Other text is parsed as HTML, so
        // "<b>OK</b>" renders bold.
        if (text == null) {
            _confirmBtnLayout.setVisibility(View.GONE);
        } else {
            _confirmBtnLayout.setVisibility(View.VISIBLE);
            _confirmBtn.setVisibility(View.VISIBLE);
            if (text.equals("")) {
                text = DEF_CONFIRM_TEXT;
            }
            _confirmBtn.setText(Html.fromHtml(text));
        }
        return _confirmBtn;
    }

    /**
     * 设置“取消”按钮上的文本
     */
    public Button setCancel(String text) {// 传null时隐藏，空字符串时用默认值显示
        // Unlike setConfirm, null hides only the button and leaves its layout visible, and the
        // text is set as plain text without HTML parsing.
        if (text == null) {
            _cancelBtn.setVisibility(View.GONE);
        } else {
            _cancelBtn.setVisibility(View.VISIBLE);
            if (text.equals("")) {
                text = DEF_CANCEL_TEXT;
            }
            _cancelBtn.setText(text);
        }
        return _cancelBtn;
    }

    /**
     * Hides the whole cancel layout, including the button inside it.
     */
    public void setCancelGone() {
        _cancelBtnLayout.setVisibility(View.GONE);
    }

    /**
     * 自带一个确定按钮，点击后关闭对话框
     * 
     * @param msg
     *            对话框内容
     */
    public static void openconfirmMessage(String msg) {
        // The dialog is built on the game's current activity. The confirm button keeps the label
        // from the layout and only closes the dialog.
        Context context = GameMain.getInstance().getActivity();
        MsgShowGirlDialog dialog = new MsgShowGirlDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelGone();
        dialog.show();
    }

    /**
     * 自带一个确定按钮，点击后关闭对话框
     * 
     * @param msg
     *            对话框内容
     * @param confirmMsg
     *            确定按钮提示内容
     */
    public static void openconfirmMessage(String msg, String confirmMsg) {
        Context context = GameMain.getInstance().getActivity();
        MsgShowGirlDialog dialog = new MsgShowGirlDialog(context);
        dialog.setMessage(msg);
        // Passing null here also hides the confirm layout, leaving only the close button to
        // dismiss the dialog.
        dialog.setConfirm(confirmMsg);
        dialog.setCancelGone();
        dialog.show();
    }

    /**
     * 选择使用哪种小姑娘的界面
     * 
     * @param leftOrRight
     *            0 左侧，1 右侧，其他值都不显示
     */
    public void selectLeftOrRight(int leftOrRight) {
        // Mode 0 leaves the close button's visibility as it was. Mode 1 hides it, and nothing in
        // this class shows it again. Any other value hides both portraits.
        if (leftOrRight == 0) {
            _leftGirl.setVisibility(View.VISIBLE);
            _rightGirl.setVisibility(View.GONE);
        } else if (leftOrRight == 1) {
            _closeBtn.setVisibility(View.GONE);
            _leftGirl.setVisibility(View.GONE);
            _rightGirl.setVisibility(View.VISIBLE);
        } else {
            _leftGirl.setVisibility(View.GONE);
            _rightGirl.setVisibility(View.GONE);
        }
    }

}

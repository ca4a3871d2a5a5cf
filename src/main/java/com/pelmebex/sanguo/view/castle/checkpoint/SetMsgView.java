/*
 * Inflated view holding the castle message form: a text field plus OK and Cancel buttons, exposed
 * through ISetMsgView to the SetMsgViewController it creates for itself. The controller supplies
 * the click listeners and reads the typed text through getMsg.
 */
package com.pelmebex.sanguo.view.castle.checkpoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;

public class SetMsgView extends GameViewBase<ISetMsgView> implements
        ISetMsgView {

    EditText _etMsg = null;
    Button _btnOk = null;
    Button _btnCancel = null;

    public SetMsgView(Context context) {
        super(context);
    }

    public SetMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SetMsgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The widget fields stay null until inflation finishes, so the setters and getMsg below
        // depend on this having run.
        _etMsg = (EditText) findViewById(R.id.castleMsg_etMsg);
        _btnOk = (Button) findViewById(R.id.castleMsg_btnOk);
        _btnCancel = (Button) findViewById(R.id.castleMsg_btnCancel);
        // The controller is attached only after the widgets are found, so the listeners it sets
        // later reach real buttons.
        setController(new SetMsgViewController(this));
    }

    @Override
    public void setOkButtonOnClickListener(View.OnClickListener onClickListener) {
        _btnOk.setOnClickListener(onClickListener);
    }

    @Override
    public void setCancelButtonOnClickListener(View.OnClickListener onClickListener) {
        _btnCancel.setOnClickListener(onClickListener);
    }

    @Override
    public String getMsg() {
        // Returns the raw text, spaces included; trimming, length checks and filtering are left to
        // the controller.
        return _etMsg.getText().toString();
    }
}

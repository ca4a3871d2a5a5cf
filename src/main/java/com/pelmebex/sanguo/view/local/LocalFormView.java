/*
 * A form view with a title, a label, one text field, and Enter and Cancel buttons, used to edit
 * either a flag or a message. Inflation finds the child views and attaches a
 * LocalFormViewController, which wires the buttons. setDetail then picks the texts by type, and
 * the controller reads the type and the typed content back when Enter is pressed.
 */
package com.pelmebex.sanguo.view.local;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;

public class LocalFormView extends GameViewBase<ILocalFormView> 
								implements ILocalFormView{
	
	/**
	 * FLAG and MESSAGE are the type values stored in the detail bundle and switched on by
	 * LocalFormViewController.
	 */
	public static final int FLAG = 0;
	public static final int MESSAGE = 1;
	
	private int _typeId;

	private TextView _tvFormTitle = null;
	private TextView _tvFormLabel = null;
	private EditText _etFormContent = null;
	private Button	 _btnEnter = null;
	private Button	 _btnCancel = null;

	private Bundle _detail = null;
	
	public LocalFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
    @Override
    protected void onFinishInflate() {
    	super.onFinishInflate();
        // setupViews must run first, because setDetail and the controller's listener setup
        // dereference the child view fields it fills.
        setupViews();
        setController(new LocalFormViewController(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
    	super.onAttachedToWindow();
    }

    @Override
	public void setDetail(Bundle detail) {
    	// Bundle.getInt yields 0 for a missing "type", so a bundle without it is treated as FLAG;
    	// a type other than 0 or 1 leaves the texts from the layout unchanged.
    	_typeId = detail.getInt("type");
    	_detail = detail;
    	
    	switch (_typeId) {
		case FLAG:
			_tvFormTitle.setText(getResources().getString(R.string.localForm_FlagTitle));
			_tvFormLabel.setText(getResources().getString(R.string.localForm_FlagLabel));
			break;
		case MESSAGE:
			_tvFormTitle.setText(getResources().getString(R.string.localForm_MessageTitle));
			_tvFormLabel.setText(getResources().getString(R.string.localForm_MessageLabel));
			break;
		default:
			break;
		}
	}
    
    @Override
    public Bundle getDetail() {
    	// _detail is assigned in setDetail, so this needs setDetail called before it is
    	// called.
    	_detail.putString("content", _etFormContent.getText().toString());
    	return _detail;
    }

	@Override
	public int getTypeId() {
		return _typeId;
	}

	@Override
	public String getContent() {
		return _etFormContent.getText().toString();
	}

	@Override
	public void setEnterOnClickListener(OnClickListener listener) {
		_btnEnter.setOnClickListener(listener);
	}

	@Override
	public void setCancelOnClickListener(OnClickListener listener) {
		_btnCancel.setOnClickListener(listener);
	}
    
    private void setupViews() {
    	_tvFormTitle = (TextView) findViewById(R.id.localForm_tvTitle);
    	_tvFormLabel = (TextView) findViewById(R.id.localForm_tvLabel);
    	_etFormContent = (EditText) findViewById(R.id.localForm_etContent);
    	_btnEnter = (Button) findViewById(R.id.localForm_btnEnter);
    	_btnCancel = (Button) findViewById(R.id.localForm_btnCancel);
    }

}

/*
 * A three-option picker view with OK and Cancel buttons. After inflation it looks up its child
 * widgets and gives the three options one shared click listener. It then hands itself to a new
 * BuyKindomBuffViewController. That controller reads the chosen option through getType and
 * attaches its own OK and Cancel handlers through the two setter methods, so those setters only
 * work once onFinishInflate has filled the button fields.
 */
package com.pelmebex.sanguo.view.castle.checkpoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.view.GameViewBase;

public class BuyKindomBuffView extends GameViewBase<IBuyKindomBuffView> implements IBuyKindomBuffView
{
	RadioButton _rbtn1 = null;
	RadioButton _rbtn2 = null;
	RadioButton _rbtn3 = null;
	
	Button _btnOk = null;
	Button _btnCancel = null;
	
	public BuyKindomBuffView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
	}
	
	public BuyKindomBuffView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
	}
	
	public BuyKindomBuffView(Context context)
	{
		super(context);
		
	}

	@Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        
        // Children can be found only after inflation finishes, so every widget field stays null
        // until this method runs.
        _rbtn1 = (RadioButton)this.findViewById(R.id.castleBuyKindomBuff_rbtn1);
    	_rbtn2 = (RadioButton)this.findViewById(R.id.castleBuyKindomBuff_rbtn2);
    	_rbtn3 = (RadioButton)this.findViewById(R.id.castleBuyKindomBuff_rbtn3);
    	
    	_btnOk = (Button)this.findViewById(R.id.castleBuyKindomBuff_btnOk);
    	_btnCancel = (Button)this.findViewById(R.id.castleBuyKindomBuff_btnCancel);
        
        _rbtn1.setOnClickListener(l);
        _rbtn2.setOnClickListener(l);
        _rbtn3.setOnClickListener(l);
        
        // The controller is created after all lookups, so the handlers it later installs on attach
        // can rely on the fields being set.
        this.setController(new BuyKindomBuffViewController(this));
        
        // When ClientConfig.isOver1920X1080 holds, each option is passed to the shared
        // Common.setCompoundDrawables helper.
        if (ClientConfig.isOver1920X1080()){
        	Common.setCompoundDrawables(_rbtn1);
			Common.setCompoundDrawables(_rbtn2);
			Common.setCompoundDrawables(_rbtn3);
        }
        
    }
    
    // Keeps exactly one of the three radio buttons checked
    View.OnClickListener l = new View.OnClickListener() {
		
		// Every option is unchecked, then only the one whose id matches the clicked view is
		// checked again. For example, clicking the second option clears the first and third.
		public void onClick(View v) {
			RadioButton btns[];
    		btns = new RadioButton[]{_rbtn1, _rbtn2, _rbtn3};
    		for (int i=0; i<btns.length; i++){
    			btns[i].setChecked(false);
    			if (v.getId() == btns[i].getId()){
    				btns[i].setChecked(true);
    			}
    		}
		}
	};

	// Index of the checked radio button, or -1 if none is checked
	public int getType()
	{
		RadioButton btns[];
		btns = new RadioButton[]{_rbtn1, _rbtn2, _rbtn3};
		// The array order fixes the index: the first option gives 0, the second 1, the third 2.
		// The controller adds one to this before sending it.
		for (int i=0; i<btns.length; i++){
			if (btns[i].isChecked()){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * This must run after onFinishInflate, because _btnOk is null until then.
	 */
	public void setOkButtonOnClickListener(OnClickListener l)
	{
		_btnOk.setOnClickListener(l);
	}
	
	public void setCancelButtonOnClickListener(OnClickListener l)
	{
		_btnCancel.setOnClickListener(l);
	}


}

/*
 * Account password-change tab. On inflation it reads the stored account and password from shared
 * preferences, shows the account, fills the old-password field, then attaches an
 * AccountViewController. The controller reads the three fields through the getters, installs click
 * handlers through the two listener setters, and calls cleanInfo after a successful change. The
 * widget fields are assigned only in onFinishInflate, so every getter and setter here needs
 * inflation to have finished first.
 */
package com.pelmebex.sanguo.view.other.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;

public class AccountView extends GeneralTabViewBase<IAccountView> implements IAccountView{


	private TextView _accountTV = null;
	private EditText _OpasswordET = null;
	private EditText _NpasswordET = null;
	private Button cacleBT = null;
	private Button confirmBT = null;


	
    public AccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        //初始化
        SharedPreferences sp = PreferenceManager.getInstance();
        // Missing keys fall back to empty strings, so on a first run both the account label and
        // the old-password field are empty.
        String account = sp.getString("account", "");
        String password = sp.getString("password", "");
        
        _accountTV = (TextView) findViewById(R.id.user_tvacount_info);
        _OpasswordET = (EditText) findViewById(R.id.user_etOpassword);
        _NpasswordET = (EditText) findViewById(R.id.user_etNpassowrd);
        
        cacleBT = (Button)findViewById(R.id.user_btcacle);
        confirmBT = (Button)findViewById(R.id.user_btconfirm);
        
        
        _accountTV.setText(account);
        _OpasswordET.setText(password);
        // Set after the widget lookups because the controller later reaches the widgets through
        // this view's methods. For example, setConfirmBTOnClickListener would fail if confirmBT
        // were still null.
        setController(new AccountViewController(this));
    }
    
    @Override
    public String getOPassword() {
        return _OpasswordET.getText().toString();
    }

    @Override
    public String getNPassword() {
        return _NpasswordET.getText().toString();
    }

	@Override
	public void updatePassword(String passWord) {
	}
	
	

    @Override
    public String getAccount() {
        return _accountTV.getText().toString();
    }


	@Override
	public void setCacleBTOnClickListener(View.OnClickListener listener) {
		
		cacleBT.setOnClickListener(listener);
	}


	@Override
	public void setConfirmBTOnClickListener(View.OnClickListener listener) {
		
		confirmBT.setOnClickListener(listener);
		
	}


	@Override
	public void setOPassword(String NPassword) {
		
	}


	@Override
	public void cleanInfo(boolean isAllClean) {
		// true clears both password fields; false leaves the old password and clears only the
		// new-password field.
		if(isAllClean == true){
		_OpasswordET.setText("");
		}
		_NpasswordET.setText("");
	}

}

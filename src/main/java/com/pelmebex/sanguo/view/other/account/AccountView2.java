/*
 * Account tab built on GameViewBase that uses the same widget wiring and AccountViewController,
 * and also reads and writes a local SQLite login table through LoginDataBase. selectPlayerInfo
 * returns the newest login row for the connected server. updatePassword rewrites the stored
 * password for the account loaded from preferences on that server. Both database methods open a
 * handle into the shared db field and close it in finally, so they should not overlap.
 * setOPassword writes the old-password field, which the controller uses after a successful change
 * to carry the new password over.
 */
package com.pelmebex.sanguo.view.other.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.LoginModel;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.database.LoginDataBase;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.List;

public class AccountView2 extends GameViewBase<IAccountView> implements IAccountView{


	private TextView _accountTV = null;
	private EditText _OpasswordET = null;
	private EditText _NpasswordET = null;
	private Button cacleBT = null;
	private Button confirmBT = null;


	boolean isDomeLogin = false;
	/**
	 * Filled from preferences in onFinishInflate and used as the account key in updatePassword.
	 * Before inflation it is empty and matches no stored account.
	 */
	String account = "";
	/**
	 * Created during field initialisation, which runs before the constructor body, using the
	 * database name LOGIN.db and version 1.
	 */
	LoginDataBase loginDb = new LoginDataBase(getContext(), "LOGIN.db", null, 1);
	/**
	 * Holds whichever handle was opened last; each database method replaces it and closes it in
	 * its finally block.
	 */
	SQLiteDatabase db = null;
	
	
    public AccountView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        //初始化
        SharedPreferences sp = PreferenceManager.getInstance();
        account = sp.getString("account", "");
        String password = sp.getString("password", "");
        
        _accountTV = (TextView) findViewById(R.id.user_tvacount_info);
        _OpasswordET = (EditText) findViewById(R.id.user_etOpassword);
        _NpasswordET = (EditText) findViewById(R.id.user_etNpassowrd);
        
        cacleBT = (Button)findViewById(R.id.user_btcacle);
        confirmBT = (Button)findViewById(R.id.user_btconfirm);
        
        _accountTV.setText(account);
        _OpasswordET.setText(password);
        setController(new AccountViewController(this));
    }
    
    @Override
    public String getOPassword() {
        return _OpasswordET.getText().toString();
    }
    
    @Override
    public void setOPassword(String NPassword) {
        _OpasswordET.setText(NPassword);
    }

    @Override
    public String getNPassword() {
        return _NpasswordET.getText().toString();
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
	public void cleanInfo(boolean isAllClean) {

		_NpasswordET.setText("");
	}
    
    public List<LoginModel> selectPlayerInfo(){
    	
    	// Filters rows by the connected server's address, sorts by lastTime descending and keeps
    	// one, so the returned list holds zero or one entry.
    	String sql = "select * from login where server = " + "\"" +ServerInfo.connectedServerInfo.getAddress() + "\"" + " order by lastTime desc limit 1";
		Cursor cursor = null;
		List<LoginModel> loginList;
		try{
			db = loginDb.getReadableDatabase();
			cursor = db.rawQuery(sql, null);
			loginList = new ArrayList<LoginModel>();
			// Columns are read by position: 1 account, 2 password, 3 server, 5 demo flag, with 4
			// skipped. Changing the table's column order would shift these values.
			while(cursor.moveToNext()){
				LoginModel loginModel = new LoginModel();
				loginModel.setAccount(cursor.getString(1));
				loginModel.setPassWord(cursor.getString(2));
				loginModel.setServer(cursor.getString(3));
				loginModel.setIsDemo(cursor.getInt(5));
				loginList.add(loginModel);
			}
		}finally{
			cursor.close();
			db.close();
		}
		return loginList;
    	
    }

	@Override
	public void updatePassword(String passWord) {
		try{
			db = loginDb.getWritableDatabase();
			// Also sets isDemo to 1 on the matched row. Parameters bind in order: password, then
			// account, then server address.
			String sql = "update login set passWord = ? , isDemo = 1 where account = ? and server = ?";
			db.execSQL(sql, new Object[]{passWord, account, String.valueOf(ServerInfo.connectedServerInfo.getAddress())});
		}finally{
			db.close();
		}
		
	}
	
}

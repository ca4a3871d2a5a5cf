/*
 * Opens an SQLite database through SQLiteOpenHelper and creates a login table when the database
 * file is first created; onUpgrade has an empty body, so a version change leaves the existing
 * table as it is.
 */
package com.pelmebex.sanguo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LoginDataBase extends SQLiteOpenHelper {

	/**
	 * Stores account, passWord, server, lastTime and isDemo under an integer primary key _id.
	 */
	final String CREATE_TABLE_SQL = "create table login(_id INTEGER PRIMARY KEY, account varchar(20),passWord varchar(20),server varchar(20),lastTime TIME,isDemo INTEGER)";

	public LoginDataBase(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_SQL);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}

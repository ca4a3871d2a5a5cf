/*
 * Opens an SQLite database through SQLiteOpenHelper and gives it a single email table, which
 * onCreate makes with one SQL statement when the database file is first created.
 */
package com.pelmebex.sanguo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EmailDataBase extends SQLiteOpenHelper {
	/**
	 * Each row has an integer primary key _id, flags and ids as INTEGER, send_time and del_time as
	 * TIME, and text columns limited to 150 or 500 characters.
	 */
	final String CREATE_TABLE_SQL = "create table email (_id INTEGER PRIMARY KEY, is_readed INTEGER,team INTEGER, send_time TIME, type INTEGER, title varchar(150), sender_name varchar(150),content varchar(500),battle_adress varchar(150),del_time TIME)";

	public EmailDataBase(Context context, String name, SQLiteDatabase.CursorFactory factory,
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

	@Override
	public synchronized void close() {
		super.close();
	}

}

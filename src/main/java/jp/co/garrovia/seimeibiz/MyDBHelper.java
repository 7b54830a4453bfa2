/*
 * Keeps the history of appraised names in a one-table database that is created on first open. With
 * version 1 and an empty upgrade step, the schema stays as first created.
 */
package jp.co.garrovia.seimeibiz;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/* 鑑定した企業名の履歴 (history_kigyo) を持つデータベース */
public class MyDBHelper extends SQLiteOpenHelper {

	public MyDBHelper(Context context) {
		super(context, "history.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table history_kigyo(_id integer primary key autoincrement, sei text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

/*
 * Builds the reference database from the bundled kigyo.sql script on first use and opens it
 * read-only afterwards. createEmptyDataBase must run before openDataBase, because openDataBase
 * only opens an existing file.
 */
package jp.co.garrovia.seimeibiz;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/* 画数・コメント・企業名のデータベース。初回はアセットの kigyo.sql から作る */
public class DataBaseHelper {

	private static final String DB_NAME = "kigyo.db";
	private final Context mContext;

	public DataBaseHelper(Context context) {
		mContext = context;
	}

	public void createEmptyDataBase() throws IOException {
		if (mContext.getDatabasePath(DB_NAME).exists()) {
			return;
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				mContext.getAssets().open("kigyo.sql"), "UTF-8"));
		SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				// Each non-blank line runs as one statement, so the script must keep every
				// statement on a single line.
				if (line.trim().length() > 0) {
					db.execSQL(line);
				}
			}
		} finally {
			db.close();
			reader.close();
		}
	}

	public SQLiteDatabase openDataBase() {
		return SQLiteDatabase.openDatabase(mContext.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
	}
}

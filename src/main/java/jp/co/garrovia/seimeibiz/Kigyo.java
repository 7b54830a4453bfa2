/*
 * A fragment that takes a company name, looks up a stroke count for each of its characters in a
 * bundled database, and shows a comment chosen by the total together with other company names that
 * share that total. The result button drives the flow: kakusu validates the text and fills the
 * shared total fields, and the handler reads those fields straight away to fill the result views.
 * A second, writable database keeps the input history, trimmed to the ten newest distinct names,
 * which the history button shows as a toggling list. The last accepted name is kept in shared
 * preferences and put back into the input box whenever the view is created.
 */
package jp.co.garrovia.seimeibiz;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Kigyo extends Fragment {

	private AlertDialog alert;
	Bitmap bmp;
	/**
	 * Set to 1 when the result button is pressed, and back to 0 when the view is created or the
	 * back button is pressed.
	 */
	int kekka_flag;
	/**
	 * Both arrays are allocated with 50 slots in onCreateView; kakusu writes one stroke count per
	 * character into kaku_mei by character position.
	 */
	int[] kaku_sei;
	int[] kaku_mei;
	/**
	 * The character totals below are rewritten on every successful kakusu call, and the result
	 * handler reads them right after that call.
	 */
	int sokaku;
	int jinkaku;
	int tenkaku;
	int gaikaku;
	int chikaku;
	int ten3;
	int jin3;
	int toku3;
	String seikaku;
	String dna;
	String sokaku_mark;
	String sokaku_kichi;
	String jinkaku_mark;
	String jinkaku_kichi;
	String tenkaku_str;
	String gaikaku_mark;
	String gaikaku_kichi;
	String chikaku_mark;
	String chikaku_kichi;
	String ten3_mark;
	String ten3_kichi;
	String jin3_mark;
	String jin3_kichi;
	String toku3_mark;
	String toku3_kichi;
	String old;
	String young;
	String illness;
	String kankyo;
	String comm1;
	String comm2;
	String comm3;
	String comm4;
	String comm5;
	String comm6;
	String comm7;
	String comm8;
	String comm9;
	String child;
	String jin3com;
	String ten3com;
	/**
	 * db is the bundled lookup database opened by setDatabase, and db2 holds the history table;
	 * onDestroyView closes both.
	 */
	private SQLiteDatabase db;
	private SQLiteDatabase db2;
	private DataBaseHelper mDbHelper;
	private ListView listView;
	private TextView qreki;
	int sukuyo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.kigyo, container,
				false);
		// This must run before any button is pressed, because kakusu, get_seikaku and get_yumeijin
		// all query db.
		this.setDatabase();
		// ADJUST_PAN makes the soft keyboard pan the window instead of resizing the layout.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		MyDBHelper myDBHelper = new MyDBHelper(this.getActivity());
		db2 = myDBHelper.getWritableDatabase();
				
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		Point size = new Point();
		disp.getSize(size);

		// The five banners keep the screen width and scale their height in proportion; for a
		// 972-pixel-wide display, scaleRate is 2.0, giving 972 by 90.
		float scaleRate = (float) (size.x / 486.0);
		int derivWidth = (int) (486.0f * scaleRate);
		int derivHeight = (int) (45.0f * scaleRate);
		ImageView iv1 = (ImageView) rootView.findViewById(R.id.iv1);
		iv1.setLayoutParams(new LinearLayout.LayoutParams(derivWidth, derivHeight));
		ImageView iv2 = (ImageView) rootView.findViewById(R.id.iv2);
		iv2.setLayoutParams(new LinearLayout.LayoutParams(derivWidth, derivHeight));
		ImageView iv3 = (ImageView) rootView.findViewById(R.id.iv3);
		iv3.setLayoutParams(new LinearLayout.LayoutParams(derivWidth, derivHeight));
		ImageView iv4 = (ImageView) rootView.findViewById(R.id.iv4);
		iv4.setLayoutParams(new LinearLayout.LayoutParams(derivWidth, derivHeight));
		ImageView iv5 = (ImageView) rootView.findViewById(R.id.iv5);
		iv5.setLayoutParams(new LinearLayout.LayoutParams(derivWidth, derivHeight));

		kaku_sei = new int[50];
		kaku_mei = new int[50];

		final EditText edit1 = (EditText) rootView
				.findViewById(R.id.TextEdit1);
		/* 入力待機状態の遷移を防ぐためにキーボードコントロールのインスタンス生成 */
		final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		/*
		 * リスナーを登録
		 * リターンキーが押された時にキーボードを表示させない
		 */
		edit1.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				/* イベントを取得するタイミングには、ボタンが押されてから離されるまでの間が2回あるので下記の様にして取得回数を1回にします */
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					/* リターンキーが押された時にキーボードを表示させない */
					if (keyCode == KeyEvent.KEYCODE_ENTER) {
						/* 入力待機状態の遷移を解除・キーを表示させない */
						inputMethodManager.hideSoftInputFromWindow(v
								.getWindowToken(), 0);
						return true; /* イベントは消費されてそれ以降にイベントは伝達されない */
					}
				}
				return false;
			}
		});

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// The key is written by the result handler after each valid name.
		edit1.setText(sp.getString("saved_kigyo", null),TextView.BufferType.NORMAL);
	
	    
		final ScrollView kekka = (ScrollView) rootView
				.findViewById(R.id.ScrollView);
		// INVISIBLE keeps the result area's layout space, whereas the history list below uses GONE
		// and takes no space.
		kekka.setVisibility(View.INVISIBLE);
		kekka_flag = 0;

		final LinearLayout ll_lv = (LinearLayout) rootView
				.findViewById(R.id.ll_lv);
		ll_lv.setVisibility(View.GONE);

		TextView edittitle = (TextView) rootView.findViewById(R.id.edittitle);
		edittitle.setText("企業名を入力してください。");

	
		Button result = (Button) rootView.findViewById(R.id.resultButton);
		result.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Boolean empty = false;
				kekka_flag = 1;
				final EditText edit1 = (EditText) rootView.findViewById(R.id.TextEdit1);
			
				String result = edit1.getText().toString();
				// No early return here, so kakusu still runs; with empty text its loop never runs
				// and it returns true, so only this one dialog appears.
				if (result.equals("")){
					dialogue("企業名を入力してください。");
					empty = true;
				}

				// kakusu both validates and computes: it returns false as soon as a character has
				// no stroke count (or a count of zero) in the lookup table.
				Boolean checkkakusu = kakusu(result);
				if (checkkakusu == false) {
					dialogue("鑑定できない漢字や、名前に使用できない漢字が含まれています。");
					empty = true;
				}
				
				
				if (empty == false) {

					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
					// commit writes the preference synchronously before the database insert.
					sp.edit().putString("saved_kigyo",result).commit();
					
					insertdb(result);

					LinearLayout edit = (LinearLayout) rootView.findViewById(R.id.edit);
					edit.setVisibility(View.GONE);
					final ScrollView kekka = (ScrollView) rootView.findViewById(R.id.ScrollView);
					kekka.setVisibility(View.VISIBLE);

					TextView title1 = (TextView) rootView.findViewById(R.id.title1);
					title1.setText("企業の姓名ＤＮＡ");
					TextView resultTextView = (TextView) rootView.findViewById(R.id.text1);
					resultTextView.setText(result + "の鑑定結果");

					
					TextView seikaku_t = (TextView) rootView.findViewById(R.id.seikaku);
					seikaku_t.setText(seikaku);
					
					TextView dna_v = (TextView) rootView.findViewById(R.id.dna);
					// dna is the decimal total, so a total of 16 shows as 【16】.
					dna_v.setText("【" + dna + "】");
					
					// The map is keyed 0 to n-1 in cursor order, which is why the loop can fetch
					// by index up to size().
					Map<Integer,HashMap<String,String>> yumeijin = get_yumeijin(dna);
					String tempyumei = "";					
					for (int i = 0; i < yumeijin.size(); i++){
						tempyumei = tempyumei+"●"+yumeijin.get(i).get("name")+"["+yumeijin.get(i).get("genre")+"]"+"\n";
					}

					if(yumeijin.size()==0){
						tempyumei = "同じ姓名DNAを持つ企業名は登録されていません。 ";
					}
					
					TextView yumeijin_v = (TextView) rootView.findViewById(R.id.yumei);
					yumeijin_v.setText(tempyumei);
				}

				// The keyboard is hidden whether validation passed or failed.
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});

		Button rireki = (Button) rootView.findViewById(R.id.rireki);
		rireki.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listView = (ListView) rootView.findViewById(R.id.listview);
				LinearLayout ll_lv = (LinearLayout) rootView
						.findViewById(R.id.ll_lv);

				List<String> rirekidata = new ArrayList<String>();
				// Each press toggles the list: it reloads the rows when the list is hidden and
				// hides it otherwise.
				if (ll_lv.getVisibility() != View.VISIBLE) {
					// Ordering by _id descending shows the most recently inserted names first.
					String sqlstr = "select sei from history_kigyo order by _id desc";
					Cursor c = db2.rawQuery(sqlstr, null);
					c.moveToFirst();
					// When the table is empty, getCount is 0, so the loop body never reads from
					// the cursor.
					for (int i = 0; i < c.getCount(); i++) {
						rirekidata.add(c.getString(0));
						c.moveToNext();
					}
					c.close();

					listView.setScrollingCacheEnabled(false);
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							getActivity(), R.layout.row_one,
							R.id.genrename, rirekidata);
					listView.setAdapter(adapter);

					ll_lv.setVisibility(View.VISIBLE);
				} else {
					ll_lv.setVisibility(View.GONE);
				}

				// A new item listener is attached on every press, replacing the previous one.
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Only the text before the first space is copied back into the
								// input box.
								String[] str1Ary = ((String) parent
										.getItemAtPosition(position)).split(" ");
								final EditText edit1 = (EditText) rootView
										.findViewById(R.id.TextEdit1);
								edit1.setText(str1Ary[0]);
								LinearLayout ll_lv = (LinearLayout) rootView
										.findViewById(R.id.ll_lv);
								ll_lv.setVisibility(View.GONE);
							}
						});
			}
		});

		Button back = (Button) rootView.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Back swaps the result area out and the input area in, and closes the history
				// list.
				LinearLayout edit = (LinearLayout) rootView.findViewById(R.id.edit);
				edit.setVisibility(View.VISIBLE);
				final ScrollView kekka = (ScrollView) rootView.findViewById(R.id.ScrollView);
				kekka.setVisibility(View.INVISIBLE);

				kekka_flag = 0;
				LinearLayout ll_lv = (LinearLayout) rootView.findViewById(R.id.ll_lv);
				ll_lv.setVisibility(View.GONE);
			}
		});

		return rootView;
	}

	/**
	 * The loop sums the character counts into namae, while myoji and myoji_last stay 0, so the
	 * total equals that sum and jinkaku equals the first character's count. Example: counts 5, 8,
	 * 3 give sokaku 16, jinkaku 5, tenkaku 0, gaikaku 11, chikaku 16, ten3 5, jin3 56, toku3 56,
	 * dna "16".
	 */
	private Boolean kakusu(String mei) {
		int myoji = 0;
		int myoji_last = 0;
		int namae = 0;
		int namae_top = 0;
		int i;
		int kaku;

		for (i = 0; i < mei.length(); i++) {
			kaku = get_kakusu(1, mei.substring(i, i + 1));

			// Returning here skips every total below, so those fields keep the values from the
			// previous successful call.
			if (kaku == 0) {
				return false;
			}

			kaku_mei[i] = kaku;
			namae = namae + kaku;

			if (i == 0) {
				namae_top = kaku;
			}
		}
		Log.v("calcdebug", "cc3");
		sokaku = myoji + namae;
		jinkaku = myoji_last + namae_top;
		tenkaku = 0;
		// A one-character name adds 1 to both: a count of 7 gives sokaku 7, jinkaku 7, gaikaku 0 +
		// 1 = 1 and chikaku 8.
		gaikaku = calc_gaikaku(sokaku, jinkaku, 0, mei.length());
		chikaku = calc_chikaku(namae, mei.length());
		ten3 = calc_ten3(tenkaku, jinkaku);
		jin3 = calc_jin3(jinkaku, chikaku);
		toku3 = calc_toku3(tenkaku, jinkaku, chikaku);
		dna = String.valueOf(sokaku);

		// The comment is looked up from the total before dna is shown, so both describe the same
		// number.
		seikaku = get_seikaku(sokaku);
		return true;
	}

	/**
	 * Collects the name and genre of every kigyomei row whose kakusu column equals dna, numbered
	 * from 0 in cursor order; no matches give an empty map.
	 */
	private Map<Integer,HashMap<String,String>> get_yumeijin(String dna) {
		String sqlstr;
		Cursor c;
		Map<Integer,HashMap<String,String>> yumeijin = new HashMap<Integer,HashMap<String,String>>();
		sqlstr = "select * from kigyomei where kakusu = '" + dna + "';";
		c = db.rawQuery(sqlstr, null);
		c.moveToFirst();
		for (int i=0; i < c.getCount(); i++) {
			yumeijin.put(i, new HashMap<String,String>());
			yumeijin.get(i).put("name",c.getString(c.getColumnIndex("name")));
			yumeijin.get(i).put("genre",c.getString(c.getColumnIndex("genre")));
			c.moveToNext();
		}
		c.close();

		return yumeijin;
	}

	/**
	 * Adds 1 only when the name is a single character; otherwise the character sum is returned
	 * unchanged.
	 */
	private int calc_chikaku(int namae, int mojisu_namae) {
		if (mojisu_namae == 1) {
			return namae + 1;
		}
		return namae;

	}

	/**
	 * Subtracts jinkaku from the total and adds 1 for each of the two parts that is one character
	 * long; kakusu always passes 0 as the first length.
	 */
	private int calc_gaikaku(int sokaku, int jinkaku, int mojisu_myoji,
			int mojisu_namae) {
		int kakusu;
		kakusu = sokaku - jinkaku;

		if (mojisu_myoji == 1) {
			kakusu = kakusu + 1;
		}
		if (mojisu_namae == 1) {
			kakusu = kakusu + 1;
		}
		return kakusu;

	}

	/**
	 * Builds a two-digit number from last digits, for example tenkaku 0 and jinkaku 15 give 5.
	 */
	private int calc_ten3(int tenkaku, int jinkaku) {
		return (tenkaku % 10) * 10 + jinkaku % 10;

	}

	private int calc_jin3(int jinkaku, int chikaku) {
		return (jinkaku % 10) * 10 + chikaku % 10;

	}

	/**
	 * Same idea with three digits: tenkaku 12, jinkaku 15, chikaku 23 give 200 + 50 + 3 = 253.
	 */
	private int calc_toku3(int tenkaku, int jinkaku, int chikaku) {
		return (tenkaku % 10) * 100 + (jinkaku % 10) * 10 + chikaku % 10;

	}

	/**
	 * The total wraps modulo 80 before the lookup, so 85 reads id 5 and 80 reads id 0; with no row
	 * it returns null, and with several rows the last one wins.
	 */
	private String get_seikaku(int sokaku) {
		String temp = null;
		sokaku = sokaku % 80;
		String sqlstr = "select comment from kigyo where id=" + sokaku + ";";
		Cursor c = db.rawQuery(sqlstr, null);
		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {
			temp = c.getString(0);
			c.moveToNext();
		}
		c.close();
		return temp;
	}

	/**
	 * Input is upper-cased and then widened, so "a" becomes "A" and then "Ａ" before the
	 * bound-parameter lookup; a missing row yields 0, which callers treat as unknown.
	 */
	private int get_kakusu(int kind, String kanji) {

		String c_kanji;
		kanji = kanji.toUpperCase();
		c_kanji = toBigAscii(kanji);

		int temp = 0;
		String sqlstr;
		Cursor c;

		sqlstr = "select kakusu from kakute_kigyo where kanji=?;";
		c = db.rawQuery(sqlstr, new String[] { c_kanji });
		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {
			temp = c.getInt(0);
			c.moveToNext();
		}
		c.close();
		return temp;
	}

	/**
	 * An IOException from creating or opening the database is turned into an Error, while an
	 * SQLException is thrown again unchanged.
	 */
	private void setDatabase() {
		mDbHelper = new DataBaseHelper(getActivity());

		try {

			mDbHelper.createEmptyDataBase();
			db = mDbHelper.openDataBase();

		} catch (IOException ioe) {

			throw new Error("Unable to create database");

		} catch (SQLException sqle) {

			throw sqle;

		}
	}

	private Button findViewById(int resultbutton) {
		return null;
	}

	/**
	 * show returns at once without waiting for the user, so the calling handler carries on; OK and
	 * the back key both just dismiss the dialog.
	 */
	private void dialogue(String message) {
		Log.v("dialogue", "koko");
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

		alertDialogBuilder.setTitle("姓名判断");
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		alertDialogBuilder.setCancelable(true);
		AlertDialog alertDialog = alertDialogBuilder.create();  //AlertDialogのインスタンス作成

		alertDialog.show();  //AlertDialogの表示
	}

	/**
	 * Deletes depth-first, children before their directory, and stops with false at the first
	 * child that can't be deleted; a path that doesn't exist also yields false from File.delete.
	 */
	public static boolean deleteFile(File dirOrFile) {
		if (dirOrFile.isDirectory()) {
			String[] children = dirOrFile.list();
			for (int i = 0; i < children.length; i++) {
				Log.v("chiled",i+" "+children[i]);
				boolean success = deleteFile(new File(dirOrFile, children[i]));
				if ( !success ) {
					return false;
				}
			}
		}
		return dirOrFile.delete();
	}

	/**
	 * Returns paths of files whose whole name matches the regular expression, or of every file
	 * when expr is null, descending into subdirectories only when search_subdir is true; an
	 * unreadable or missing directory gives an empty list.
	 */
	public ArrayList<String> searchFiles(String dir_path, String expr,boolean search_subdir) {
		File dir = new File(dir_path);
		Log.v("sf0",""+dir_path);
		ArrayList<String> find_files = new ArrayList<String>();
		File[] files = dir.listFiles();
		if (files == null) {
			return find_files;
		}
		for (int i = 0; i < files.length; i++) {
			Log.v("sf0",""+i);

			if (!files[i].isFile()) {
				if (!search_subdir) {
					continue;
				}
				ArrayList<String> sub_files =searchFiles(files[i].getPath(),expr, search_subdir);
				find_files.addAll(sub_files);
				Log.v("sf",""+i+" "+sub_files);

				continue;
			}
			String filename = files[i].getName();
			if (expr == null || filename.matches(expr)) {
				find_files.add(dir.getPath()+"/"+ filename);
				Log.v("sf2",""+i+" "+filename);
			}
		}
		return find_files;
	}

	/**
	 * A name already in history is not inserted again, so it keeps its old _id and its place in
	 * the order.
	 */
	private void insertdb(String mei) {
		int i;
		Cursor c;
		ContentValues cv;

		String sqlstr = "select count(_id) from history_kigyo where sei=?";
		c = db2.rawQuery(sqlstr, new String[] { mei });
		c.moveToFirst();
		int datacount=0;
		for (i = 0; i < c.getCount(); i++) {
			Log.v("db_num:", "" + c.getInt(0));
			datacount=c.getInt(0);
			c.moveToNext();
		}
		c.close();

		if (datacount < 1) {
			cv = new ContentValues();
			cv.put("sei", mei);
			db2.insert("history_kigyo", null, cv);
		}
		/* 履歴は新しい10件だけ残す */
		sqlstr = "delete from history_kigyo where _id in(select _id from history_kigyo order by _id desc limit -1 offset 10)";
		try {
			db2.execSQL(sqlstr);
		} catch (SQLException e) {
			Log.e("ERROR", e.toString());
		}
	}

	/* 
	 * 半角英数字記号を全角文字に変換する 
	 */ 
	public static final String toBigAscii(String string) { 
		// Null and empty input both give an empty string.
		if (string == null || string.length() <= 0) 
			return ""; 
		StringBuilder buf = new StringBuilder(); 
		for (int i = 0, len = string.length(); i < len; i++) 
			buf.append(toBigAsciiOne(string.charAt(i))); 
		return buf.toString(); 
	}
	/**
	 * Characters without a case here, including '[', ']' and '~', come back unchanged through the
	 * default branch.
	 */
	private static final String toBigAsciiOne(char code) { 
		String s; 
		switch (code) { 
		case ' ': s = "　"; break; case '!': s = "！"; break; case '"': s = "”"; break; 
		case '#': s = "＃"; break; case '$': s = "＄"; break; case '%': s = "％"; break; 
		case '&': s = "＆"; break; case '\'': s = "’"; break; case '(': s = "（"; break; 
		case ')': s = "）"; break; case '*': s = "＊"; break; case '+': s = "＋"; break; 
		case ',': s = "，"; break; case '-': s = "－"; break; case '.': s = "．"; break; 
		case '/': s = "／"; break; case '0': s = "０"; break; case '1': s = "１"; break; 
		case '2': s = "２"; break; case '3': s = "３"; break; case '4': s = "４"; break; 
		case '5': s = "５"; break; case '6': s = "６"; break; case '7': s = "７"; break; 
		case '8': s = "８"; break; case '9': s = "９"; break; case ':': s = "："; break; 
		case ';': s = "；"; break; case '<': s = "＜"; break; case '=': s = "＝"; break; 
		case '>': s = "＞"; break; case '?': s = "？"; break; case '@': s = "＠"; break; 
		case 'A': s = "Ａ"; break; case 'B': s = "Ｂ"; break; case 'C': s = "Ｃ"; break; 
		case 'D': s = "Ｄ"; break; case 'E': s = "Ｅ"; break; case 'F': s = "Ｆ"; break; 
		case 'G': s = "Ｇ"; break; case 'H': s = "Ｈ"; break; case 'I': s = "Ｉ"; break; 
		case 'J': s = "Ｊ"; break; case 'K': s = "Ｋ"; break; case 'L': s = "Ｌ"; break; 
		case 'M': s = "Ｍ"; break; case 'N': s = "Ｎ"; break; case 'O': s = "Ｏ"; break; 
		case 'P': s = "Ｐ"; break; case 'Q': s = "Ｑ"; break; case 'R': s = "Ｒ"; break; 
		case 'S': s = "Ｓ"; break; case 'T': s = "Ｔ"; break; case 'U': s = "Ｕ"; break; 
		case 'V': s = "Ｖ"; break; case 'W': s = "Ｗ"; break; case 'X': s = "Ｘ"; break; 
		case 'Y': s = "Ｙ"; break; case 'Z': s = "Ｚ"; break; 
		case '\\': s = "￥"; break; case '^': s = "＾"; break; 
		case '_': s = "＿"; break; case '`': s = "‘"; break; case 'a': s = "ａ"; break; 
		case 'b': s = "ｂ"; break; case 'c': s = "ｃ"; break; case 'd': s = "ｄ"; break; 
		case 'e': s = "ｅ"; break; case 'f': s = "ｆ"; break; case 'g': s = "ｇ"; break; 
		case 'h': s = "ｈ"; break; case 'i': s = "ｉ"; break; case 'j': s = "ｊ"; break; 
		case 'k': s = "ｋ"; break; case 'l': s = "ｌ"; break; case 'm': s = "ｍ"; break; 
		case 'n': s = "ｎ"; break; case 'o': s = "ｏ"; break; case 'p': s = "ｐ"; break; 
		case 'q': s = "ｑ"; break; case 'r': s = "ｒ"; break; case 's': s = "ｓ"; break; 
		case 't': s = "ｔ"; break; case 'u': s = "ｕ"; break; case 'v': s = "ｖ"; break; 
		case 'w': s = "ｗ"; break; case 'x': s = "ｘ"; break; case 'y': s = "ｙ"; break; 
		case 'z': s = "ｚ"; break; case '{': s = "｛"; break; case '|': s = "｜"; break;
		case '}': s = "｝"; break; case '｡': s = "。"; break; case '｢': s = "「"; break; 
		case '｣': s = "」"; break; case '､': s = "、"; break; case '･': s = "・"; break; 
		default: s = new String(new char[]{code}); 
		} 
		return s; 
	}

	@Override
	public void onDestroyView() {
		// Both databases are opened in onCreateView, so they are closed with its view.
		this.db.close();
		this.db2.close();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// The external folder is removed before the parent is notified.
		File file = new File(Environment.getExternalStorageDirectory().getPath() + "/seimeihandan/");
		// The result is only logged; a failed deletion does not stop the fragment from being
		// destroyed.
		boolean ret = deleteFile(file);
		Log.v("delete",""+ret);
		super.onDestroy();
	}
}

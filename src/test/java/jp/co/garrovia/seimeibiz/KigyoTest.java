/*
 * Drives the real activity under Robolectric and checks the Kigyo fragment through its views:
 * appraisal, error dialogs, the history list, the back and enter keys, and the static file
 * helpers. Each test gets a fresh activity from the field initialisers. The appraise helper types
 * a name and clicks the result button, the same path a user takes.
 */
package jp.co.garrovia.seimeibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class KigyoTest {

	/**
	 * JUnit creates a new instance for each test, so every test gets its own set-up activity.
	 * destroyDeletesExternalFolder drives the lifecycle through this controller.
	 */
	private ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	private Activity activity = controller.get();

	private View view(int id) {
		return activity.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private void appraise(String name) {
		((EditText) view(R.id.TextEdit1)).setText(name);
		view(R.id.resultButton).performClick();
	}

	@Test
	public void startShowsInputWithScaledBanners() {
		assertEquals("企業名を入力してください。", text(R.id.edittitle));
		assertEquals("", text(R.id.TextEdit1));
		assertEquals(View.INVISIBLE, view(R.id.ScrollView).getVisibility());
		assertEquals(View.GONE, view(R.id.ll_lv).getVisibility());
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		for (int id : new int[] { R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5 }) {
			assertEquals(width, view(id).getLayoutParams().width);
			// Banners span the full screen width at a 486:45 aspect. For example, a 480-pixel
			// width gives 480 * 45 / 486 = 44 by integer division.
			assertEquals(width * 45 / 486, view(id).getLayoutParams().height);
		}
	}

	@Test
	public void appraiseShowsDnaCommentAndCompaniesAndKeepsName() {
		appraise("東芝");
		assertEquals(View.GONE, view(R.id.edit).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.ScrollView).getVisibility());
		assertEquals("企業の姓名ＤＮＡ", text(R.id.title1));
		assertEquals("東芝の鑑定結果", text(R.id.text1));
		assertEquals("人の出入りが多く、落ち着かない。", text(R.id.seikaku));
		assertEquals("【14】", text(R.id.dna));
		assertEquals("●パナソニック[電機]\n●東芝[電機]\n", text(R.id.yumei));

		// A second activity must show the last appraised name back in the input field.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("東芝", text(R.id.TextEdit1));
	}

	@Test
	public void appraiseRules() {
		// Half-width lower case counts as full-width capitals: Ａ 3 + Ｂ 3 + Ｃ 1, and no company has 7.
		appraise("abc");
		assertEquals("【7】", text(R.id.dna));
		assertEquals("同じ姓名DNAを持つ企業名は登録されていません。 ", text(R.id.yumei));

		// 6 x 14 = 84 reads the comment of 84 % 80 = 4.
		appraise("銀銀銀銀銀銀");
		assertEquals("【84】", text(R.id.dna));
		assertEquals("土台が揺らぎやすい。", text(R.id.seikaku));
	}

	@Test
	public void badInputShowsDialogAndSavesNothing() {
		appraise("");
		assertEquals("企業名を入力してください。",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		appraise("東芝☆");
		assertEquals("鑑定できない漢字や、名前に使用できない漢字が含まれています。",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(View.VISIBLE, view(R.id.edit).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.ScrollView).getVisibility());
		// Failed input must not store the name under saved_kigyo or add a history row, which the
		// empty list checks next.
		assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("saved_kigyo", null));
		view(R.id.rireki).performClick();
		assertEquals(0, ((ListView) view(R.id.listview)).getCount());
	}

	@Test
	public void historyListsTenNewestDistinctNamesAndFillsField() {
		// The repeated c appears once, at the place of its first appraisal rather than at the top,
		// and the oldest name, a, is not listed.
		for (String name : "a b c d e f g h i j k c".split(" ")) {
			appraise(name);
			view(R.id.back).performClick();
		}
		ContentValues cv = new ContentValues();
		cv.put("sei", "ソニー 電機");
		// A row written straight into the table, without an appraisal, still ranks newest.
		new MyDBHelper(activity).getWritableDatabase().insert("history_kigyo", null, cv);

		view(R.id.rireki).performClick();
		assertEquals(View.VISIBLE, view(R.id.ll_lv).getVisibility());
		ListView list = (ListView) view(R.id.listview);
		ArrayList<Object> shown = new ArrayList<Object>();
		for (int i = 0; i < list.getCount(); i++) {
			shown.add(list.getItemAtPosition(i));
		}
		assertEquals(Arrays.asList("ソニー 電機", "k", "j", "i", "h", "g", "f", "e", "d", "c", "b"), shown);

		shadowOf(list).performItemClick(0);
		// Picking an entry fills the field with the part before the space and hides the list.
		assertEquals("ソニー", text(R.id.TextEdit1));
		assertEquals(View.GONE, view(R.id.ll_lv).getVisibility());

		view(R.id.rireki).performClick();
		// Two clicks open and then close the list.
		view(R.id.rireki).performClick();
		assertEquals(View.GONE, view(R.id.ll_lv).getVisibility());
	}

	@Test
	public void backReturnsToInputWithHistoryHidden() {
		// The list is opened first, so going back must hide a list that was shown.
		view(R.id.rireki).performClick();
		appraise("東芝");
		view(R.id.back).performClick();
		assertEquals(View.VISIBLE, view(R.id.edit).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.ScrollView).getVisibility());
		assertEquals(View.GONE, view(R.id.ll_lv).getVisibility());
	}

	@Test
	public void enterKeyIsConsumed() {
		EditText field = (EditText) view(R.id.TextEdit1);
		field.setText("東芝");
		// The key counts as handled and the text stays unchanged.
		assertTrue(field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
		assertEquals("東芝", field.getText().toString());
	}

	@Test
	public void destroyDeletesExternalFolder() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "seimeihandan");
		new File(folder, "sub").mkdirs();
		new File(folder, "sub/a.txt").createNewFile();
		// Tearing down the activity must remove the external folder together with its nested
		// contents.
		controller.pause().stop().destroy();
		assertFalse(folder.exists());
	}

	@Test
	public void toBigAsciiWidensHalfWidth() {
		// Each half-width character, the space included, maps to its full-width form, and case is
		// kept.
		assertEquals("ａＺ９　！", Kigyo.toBigAscii("aZ9 !"));
		assertEquals("", Kigyo.toBigAscii(null));
	}

	@Test
	public void deleteFileRemovesTreeAndFailsOnMissingPath() throws Exception {
		File root = new File(activity.getCacheDir(), "tree");
		new File(root, "sub").mkdirs();
		new File(root, "sub/a.txt").createNewFile();
		assertTrue(Kigyo.deleteFile(root));
		assertFalse(root.exists());
		// A second call on the now-missing path returns false.
		assertFalse(Kigyo.deleteFile(root));
	}

	@Test
	public void searchFilesMatchesNamesWithAndWithoutSubFolders() throws Exception {
		File root = new File(activity.getCacheDir(), "search");
		new File(root, "sub").mkdirs();
		for (String name : new String[] { "a.txt", "b.log", "sub/c.txt" }) {
			new File(root, name).createNewFile();
		}
		Kigyo kigyo = new Kigyo();
		// Results are strings built from the given root. Without subfolders only a.txt matches,
		// and b.log fails the pattern.
		assertEquals(Arrays.asList(root + "/a.txt"), kigyo.searchFiles(root.getPath(), ".*\\.txt", false));
		ArrayList<String> all = kigyo.searchFiles(root.getPath(), ".*\\.txt", true);
		// Order is not asserted, only the count and the nested match.
		assertEquals(2, all.size());
		assertTrue(all.contains(root + "/sub/c.txt"));
	}
}

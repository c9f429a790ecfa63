/*
 * Drives the app under Robolectric from MainActivity through the kitab, bab and hadist lists, the
 * bookmark screen and the menus, and checks rows, titles, dialogs and sent intents against the
 * bundled data. AsyncTasks run on the test thread and open idles the main looper, so the loaded
 * list is on screen once open returns. follow reads the intent that the previous screen started,
 * so each navigation step is also an assertion. db() opens the same database the activities use,
 * which lets tests seed and check bookmarks.
 */
package com.weltavio.shahihbukhari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each job of the app, run from MainActivity on the data that ships with it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	/**
	 * Title of the first bab of the first kitab; the detail and bookmark titles include it.
	 */
	static final String BAB_1 = "Bagaimana permulaan wahyu kepada Rasulullah";

	@Before
	public void runTasksInline() {
		// doInBackground runs on the test thread; onPostExecute waits for the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		// Idling lets onPostExecute and anything posted during creation run before the caller
		// reads the views.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Opens the activity that the given one started last. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Fails at once when the screen started something other than the expected activity.
		assertEquals(type.getName(), next.getComponent().getClassName());
		return open(type, next);
	}

	static List<String> rows(Activity activity, int textId) {
		ListView lv = activity.findViewById(R.id.listView1);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Each row view is built straight from the adapter rather than read from laid-out
			// children, so rows outside the visible area count too.
			View row = lv.getAdapter().getView(i, null, lv);
			rows.add(((TextView) row.findViewById(textId)).getText().toString());
		}
		return rows;
	}

	static View click(Activity activity, int pos) {
		ListView lv = activity.findViewById(R.id.listView1);
		View row = lv.getAdapter().getView(pos, null, lv);
		// The row position is passed as both the position and the id.
		lv.performItemClick(row, pos, pos);
		return row;
	}

	static void longPressThen(Activity activity, int pos, int action) {
		ListView lv = activity.findViewById(R.id.listView1);
		// The long press is consumed, so no item click follows it.
		assertTrue(lv.getOnItemLongClickListener().onItemLongClick(lv, null, pos, pos));
		// action is an index into the dialog's items; the tests use 0 to open a bookmark and 1 to
		// delete it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static MainActivity main() {
		return open(MainActivity.class, null);
	}

	/**
	 * Taps the first kitab, then the first bab of that kitab.
	 */
	static detailActivity firstBab() {
		MainActivity main = main();
		click(main, 0);
		BabActivity bab = follow(main, BabActivity.class);
		click(bab, 0);
		return follow(bab, detailActivity.class);
	}

	static Intent sent(Activity activity, String chooserTitle) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(chooserTitle, chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser carries the actual send intent in EXTRA_INTENT.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/**
	 * A separate helper on the same database file, used to seed and inspect bookmarks outside the
	 * activities.
	 */
	static myDB db() {
		myDB db = new myDB(RuntimeEnvironment.getApplication());
		db.openDataBase();
		return db;
	}

	@Test
	public void startShowsContentBannerAndMenu() {
		MainActivity main = main();
		assertNotNull(main.findViewById(R.id.listView1));
		// RoboMenu lets onCreateOptionsMenu be called directly, so its items can be looked up by
		// id.
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(R.id.about));
		assertNotNull(menu.findItem(R.id.Book));
		assertNotNull(menu.findItem(R.id.Share));
	}

	@Test
	public void kitabList() {
		MainActivity main = main();
		// The kitab load shows a progress dialog whose message starts with "Load Kitab", and the
		// dialog is dismissed once the rows are in.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(progress).getMessage().toString()
				.startsWith("Load Kitab"));
		assertFalse(progress.isShowing());
		assertEquals(Arrays.asList("Permulaan Wahyu", "Iman"), rows(main, android.R.id.text1));
	}

	@Test
	public void babListShowsThatKitabsBabOnly() {
		MainActivity main = main();
		click(main, 1);
		BabActivity bab = follow(main, BabActivity.class);
		assertEquals("Bab: Iman", bab.getTitle().toString());
		assertEquals(Arrays.asList("Islam dibangun di atas lima perkara", "Perkara-perkara iman"),
				rows(bab, android.R.id.text1));
	}

	@Test
	public void hadistListShowsArabicAndArti() {
		detailActivity detail = firstBab();
		assertEquals("Hadist: " + BAB_1, detail.getTitle().toString());
		List<String> arab = rows(detail, android.R.id.text1);
		assertEquals(2, arab.size());
		assertTrue(arab.get(0).startsWith("إِنَّمَا الْأَعْمَالُ"));
		// The HTML markup is rendered, so no tag text is left in the row.
		assertFalse(arab.get(0).contains("<b>"));
		assertTrue(rows(detail, android.R.id.text2).get(1).startsWith("Rasulullah adalah"));
	}

	@Test
	public void bookmarkAHadist() {
		detailActivity detail = firstBab();
		click(detail, 1);
		// Item 0 of the tap dialog saves a bookmark; the hadist at position 1 has id 2, so its
		// title reads "Hadist ke 2".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("[{id=2, title=Hadist ke 2 : " + BAB_1 + "}]", db().lstBookmark().toString());
	}

	@Test
	public void shareAHadistAsReshapedPlainText() {
		detailActivity detail = firstBab();
		click(detail, 0);
		// Item 1 of the same dialog shares the hadist.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent send = sent(detail, "Share Hadist ke ");
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertFalse(text.contains("<b>"));
		// Every Arabic letter is in a presentation form: none of the base letters is left.
		assertFalse(text.matches("(?s).*[\u0621-\u064A].*"));
		// U+FE80 to U+FEFC is the Arabic Presentation Forms-B block, where the joined letters from
		// ArabicShaping fall.
		assertTrue(text.matches("(?s).*[\uFE80-\uFEFC].*"));
		assertTrue(text.contains("arti : \nSesungguhnya setiap amal"));
		assertTrue(text.endsWith("By Kitab Shohih Bukhari " + MainActivity.spreadURL + " "));
	}

	static bookmarkActivity bookmarks() {
		myDB db = db();
		// These are seeded before MainActivity opens, so the bookmark screen lists them at once;
		// ids 1 and 4 come back ordered by id.
		db.simpanBookMark("1", "Hadist ke 1 : " + BAB_1);
		db.simpanBookMark("4", "Hadist ke 4 : Perkara-perkara iman");
		MainActivity main = main();
		shadowOf(main).clickMenuItem(R.id.Book);
		return follow(main, bookmarkActivity.class);
	}

	@Test
	public void bookmarkList() {
		bookmarkActivity list = bookmarks();
		assertEquals("List Bookmark ", list.getTitle().toString());
		assertEquals(Arrays.asList("Hadist ke 1 : " + BAB_1, "Hadist ke 4 : Perkara-perkara iman"),
				rows(list, android.R.id.text1));
	}

	@Test
	public void openABookmarkByTapOrBuka() {
		bookmarkActivity list = bookmarks();
		click(list, 1);
		detailActivity byTap = follow(list, detailActivity.class);
		// A long press on the same row, followed by item 0, must open the same hadist that the tap
		// opened.
		longPressThen(list, 1, 0);
		detailActivity byBuka = follow(list, detailActivity.class);
		for (detailActivity detail : Arrays.asList(byTap, byBuka)) {
			assertEquals("Hadist: Hadist ke 4 : Perkara-perkara iman", detail.getTitle().toString());
			assertEquals(Arrays.asList("Iman itu enam puluh lebih cabang, dan malu adalah salah satu"
					+ " cabang dari iman."), rows(detail, android.R.id.text2));
		}
	}

	@Test
	public void deleteABookmarkAndReload() {
		bookmarkActivity list = bookmarks();
		// Item 1 deletes the first bookmark, and the list reloads without it while the screen
		// stays open.
		longPressThen(list, 0, 1);
		assertEquals(Arrays.asList("Hadist ke 4 : Perkara-perkara iman"), rows(list, android.R.id.text1));
	}

	@Test
	public void shareTheApp() {
		MainActivity main = main();
		shadowOf(main).clickMenuItem(R.id.Share);
		assertEquals("Download Kitab Shohih Bukhari " + MainActivity.spreadURL + " ",
				sent(main, "Share ke ").getStringExtra(Intent.EXTRA_TEXT));
		click(main, 0);
		BabActivity bab = follow(main, BabActivity.class);
		shadowOf(bab).clickMenuItem(R.id.Share);
		assertEquals("Download Kitab Shohih Bukhari " + MainActivity.spreadURL + " ",
				sent(bab, "Share ke ").getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void about() {
		MainActivity main = main();
		shadowOf(main).clickMenuItem(R.id.about);
		aboutActivity about = follow(main, aboutActivity.class);
		// aboutActivity has no layout, so its TextView is the only child of the content frame.
		TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content))
				.getChildAt(0);
		assertEquals(about.getString(R.string.about), text.getText().toString());
	}

	@Test
	public void interstitialPacing() {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		firstBab(); // three openings: main, bab, detail
		assertEquals(3, sp.getInt("putar", 0));
		assertFalse(sp.contains("bts"));
		open(bookmarkActivity.class, null); // the fourth: putar equals bts (3), a request
		assertEquals(1, sp.getInt("putar", 0));
		// A new bts is drawn at each request and lies between 2 and 6; bts - 1 more openings bring
		// putar up to it, e.g. for bts 4 the count goes 1, 2, 3, 4.
		int bts = sp.getInt("bts", 0);
		assertTrue(bts >= 2 && bts <= 6);
		for (int i = 1; i < bts; i++)
			open(aboutActivity.class, null);
		assertEquals(bts, sp.getInt("putar", 0));
		// This opening finds putar equal to bts again, so it makes another request, which resets
		// the count to 1.
		main();
		assertEquals(1, sp.getInt("putar", 0));
	}

	static void assertOneBanner(Activity activity) {
		LinearLayout lads = activity.findViewById(R.id.lads);
		assertEquals(1, lads.getChildCount());
		assertTrue(lads.getChildAt(0) instanceof AdView);
	}

	@Test
	public void bannerOnEachScreen() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
				.setup();
		// Pausing and resuming the same activity must not add a second banner to lads.
		controller.pause().resume();
		assertOneBanner(controller.get());
		MainActivity main = main();
		click(main, 0);
		assertOneBanner(follow(main, BabActivity.class));
		// Each screen type carries exactly one AdView in its lads container.
		assertOneBanner(firstBab());
		assertOneBanner(bookmarks());
	}
}

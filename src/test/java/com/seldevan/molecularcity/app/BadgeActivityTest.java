/*
 * Drives the badges screen through Robolectric. Each test writes found molecules into the
 * "MoleculesFound" preferences first, then opens the activity and waits until its background
 * loader has filled the overview table, and reads badges back by position. The helpers found, open
 * and badge are shared with the camera test, which uses them to check that a molecule found there
 * lights its badge here. The tests cover the 21-badge layout, switching from overview to detail
 * and back, and the reset dialog with both answers.
 */
package com.seldevan.molecularcity.app;

import static com.seldevan.molecularcity.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.ViewSwitcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BadgeActivityTest {

	/**
	 * The preferences that hold found molecules: a key such as "model3" set true marks that
	 * molecule found, and tests write here before open() so the loader reads the values.
	 */
	static SharedPreferences found() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MoleculesFound", Context.MODE_PRIVATE);
	}

	/** Opens the badges screen and waits for the background loader to add the badges. */
	static BadgeActivity open() throws InterruptedException {
		// setup() runs create, start and resume, but the badges are added later by a background
		// task, so the table may still be empty when this returns.
		BadgeActivity badges = Robolectric.buildActivity(BadgeActivity.class).setup().get();
		TableLayout overview = badges.findViewById(R.id.overview);
		// Waits on the row count instead of sleeping a fixed time, because the loader runs on a
		// real thread and its rows reach the table only when waitFor idles the main looper.
		waitFor(() -> overview.getChildCount() > 0);
		return badges;
	}

	/** The switcher of the n-th badge (0-based), in rows of five. */
	static ViewSwitcher badge(BadgeActivity badges, int n) {
		TableLayout overview = badges.findViewById(R.id.overview);
		// Row n / 5, column n % 5; for n = 20 that is row 4, column 0, the single badge on the
		// last row.
		return (ViewSwitcher) ((TableRow) overview.getChildAt(n / 5)).getChildAt(n % 5);
	}

	@Test
	public void overviewShowsEveryBadgeInRowsOfFiveLitWhenFound() throws Exception {
		// commit rather than apply, so the value is stored before the loader reads it.
		found().edit().putBoolean("model3", true).commit();
		BadgeActivity badges = open();
		TableLayout overview = badges.findViewById(R.id.overview);
		assertEquals(5, overview.getChildCount());
		// 21 badges in rows of five give four full rows and a last row with one badge.
		int[] rowSizes = { 5, 5, 5, 5, 1 };
		for (int row = 0; row < rowSizes.length; row++) {
			assertEquals(rowSizes[row], ((TableRow) overview.getChildAt(row)).getChildCount());
		}
		for (int n = 0; n < 21; n++) {
			// Badges 0 to 19 map to model1 to model20 and badge 20 maps to model22, so model21 has
			// no badge.
			String model = "model" + (n < 20 ? n + 1 : 22);
			ViewSwitcher badge = badge(badges, n);
			// Only model3, the one marked found, shows its "_active" drawable; every other badge
			// shows the plain one.
			String shown = "badge_" + model + (model.equals("model3") ? "_active" : "");
			ImageButton image = (ImageButton) badge.getCurrentView();
			// The model name is the assertion message, so a failure names the badge whose drawable
			// differs.
			assertEquals(model, badges.getResources().getIdentifier(shown, "drawable", badges.getPackageName()),
					shadowOf(image.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void pressingABadgeShowsItsDetailAndBackReturnsToTheOverview() throws Exception {
		BadgeActivity badges = open();
		ViewSwitcher overviewDetail = badges.findViewById(R.id.overviewDetailSwitcher);
		View reset = badges.findViewById(R.id.btnReset);
		// Badge 0 is model1, whose detail page is water.html.
		badge(badges, 0).getCurrentView().performClick();
		// Runs the work the click posted before the switcher is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.id.detail, overviewDetail.getCurrentView().getId());
		assertEquals(View.INVISIBLE, reset.getVisibility());
		WebView detail = badges.findViewById(R.id.detail);
		assertEquals("file:///android_asset/info-nl/water.html", shadowOf(detail).getLastLoadedUrl());
		// Opening the asset checks that the page exists, since the WebView here records the URL
		// without reading the file.
		badges.getAssets().open("info-nl/water.html").close();

		// The screen answers false here, yet it switches back to the overview itself, as the
		// asserts below check.
		assertFalse(badges.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(BadgeActivity.DISPLAY_OVERVIEW, overviewDetail.getDisplayedChild());
		assertEquals(View.VISIBLE, reset.getVisibility());
	}

	@Test
	public void resetAsksFirstAndOnYesTurnsEveryBadgeBack() throws Exception {
		// model1 is badge 0 and model22 is badge 20, the last one.
		found().edit().putBoolean("model1", true).putBoolean("model22", true).commit();
		BadgeActivity badges = open();

		badges.findViewById(R.id.btnReset).performClick();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(badges.getString(R.string.content_badges_reset), shadowOf(ask).getMessage().toString());
		assertEquals(badges.getString(R.string.content_badges_reset_no),
				ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// Pressing No must leave the preference set and badge 20 still showing child 1, its lit
		// view.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(found().getBoolean("model1", false));
		assertEquals(1, badge(badges, 20).getDisplayedChild());

		badges.findViewById(R.id.btnReset).performClick();
		ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(badges.getString(R.string.content_badges_reset_yes),
				ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The work done after Yes runs through the main looper, so it is idled before the badges
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		for (int n = 0; n < 21; n++) {
			assertEquals(0, badge(badges, n).getDisplayedChild());
		}
		// With a default of true this passes only when the key is stored as false; a removed key
		// would read true and fail.
		assertFalse(found().getBoolean("model1", true));
		assertFalse(found().getBoolean("model22", true));
	}
}

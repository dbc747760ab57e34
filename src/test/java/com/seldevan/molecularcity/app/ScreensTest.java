/*
 * Checks the app's navigation. The launcher intent must start MolecularCity, whose header uses the
 * two DIN typefaces and whose four buttons each start their screen; a screen's options menu must
 * list five items that open the start screen and the four screens; the chemistry and info pages
 * must load from assets; and NavigationHelper must open the route screen with its header. Started
 * activities are taken from Robolectric's record of started intents and turned back into classes
 * by classOf.
 */
package com.seldevan.molecularcity.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** Starts the launcher activity as the launcher does, from the manifest's launcher intent. */
	static MolecularCity launch() {
		Context context = RuntimeEnvironment.getApplication();
		// Asks the package manager, so the test fails if the manifest does not declare
		// MolecularCity as the launcher.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MolecularCity.class.getName(), launch.getComponent().getClassName());
		// The launcher intent is passed on, so the activity starts with what the launcher would
		// give it.
		return Robolectric.buildActivity(MolecularCity.class, launch).setup().get();
	}

	static Class<?> classOf(Intent intent) {
		// getNextStartedActivity returns null when nothing was started, which this turns into a
		// clear failure message.
		assertNotNull("no activity started", intent);
		try {
			// The class is looked up by the component's name so it can be compared with the
			// expected class object.
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			// A component naming no class fails the test instead of forcing every caller to
			// declare the checked exception.
			throw new AssertionError(e);
		}
	}

	@Test
	public void startScreenShowsHeaderInDinFontsAndButtonsThatOpenTheirScreens() {
		MolecularCity start = launch();
		assertNotNull(start._fontDinBold);
		// assertSame requires the very Typeface object the activity holds, not merely an equal
		// one.
		assertSame(start._fontDinBold, ((TextView) start.findViewById(R.id.splashTitle)).getTypeface());
		assertSame(start._fontDinRegular, ((TextView) start.findViewById(R.id.splashSubtitle)).getTypeface());
		ViewSwitcher loadSwitcher = start.findViewById(R.id.loadSwitcher);
		// At start the switcher must show the button holder.
		assertEquals(R.id.buttonHolder, loadSwitcher.getCurrentView().getId());

		int[] buttons = { R.id.btnCamera, R.id.btnBadge, R.id.btnChemie, R.id.btnInfo };
		Class<?>[] screens = { CameraActivity.class, BadgeActivity.class, ChemieActivity.class, InfoActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			Button button = start.findViewById(buttons[i]);
			assertSame(start._fontDinBold, button.getTypeface());
			// Each click records one started intent, and getNextStartedActivity takes it off the
			// record, so each pass reads only its own click.
			button.performClick();
			assertEquals(screens[i], classOf(shadowOf(start).getNextStartedActivity()));
		}
	}

	@Test
	public void optionsMenuItemsOpenTheirScreens() {
		ChemieActivity screen = Robolectric.buildActivity(ChemieActivity.class).setup().get();
		// RoboMenu lets the options menu be built and read without a shown menu.
		RoboMenu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		Class<?>[] screens = { MolecularCity.class, CameraActivity.class, BadgeActivity.class,
				ChemieActivity.class, InfoActivity.class };
		assertEquals(screens.length, menu.size());
		for (int i = 0; i < screens.length; i++) {
			MenuItem item = menu.getItem(i);
			// Titles are checked by position against the five menu strings, in the same order as
			// the expected screens.
			assertEquals(screen.getString(new int[] { R.string.menu_start, R.string.menu_camera,
					R.string.menu_badge, R.string.menu_chemie, R.string.menu_info }[i]), item.getTitle());
			// Selecting an item must start its screen, even ChemieActivity when chosen from
			// itself.
			screen.onOptionsItemSelected(item);
			assertEquals(screens[i], classOf(shadowOf(screen).getNextStartedActivity()));
		}
	}

	@Test
	public void chemieAndInfoLoadTheirPagesFromAssets() throws Exception {
		Activity chemie = Robolectric.buildActivity(ChemieActivity.class).setup().get();
		WebView chemieWeb = chemie.findViewById(R.id.webContent);
		assertEquals("file:///android_asset/info-nl/view_chemie.html", shadowOf(chemieWeb).getLastLoadedUrl());
		Activity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
		WebView infoWeb = info.findViewById(R.id.webContentInfo);
		assertEquals("file:///android_asset/info-nl/view_info.html", shadowOf(infoWeb).getLastLoadedUrl());
		// Opening both assets checks the pages exist, since the WebViews only record their URLs
		// here.
		chemie.getAssets().open("info-nl/view_chemie.html").close();
		info.getAssets().open("info-nl/view_info.html").close();
	}

	@Test
	public void routeOpensThroughNavigationHelper() {
		MolecularCity start = launch();
		// The route screen is reached through NavigationHelper rather than a start-screen button.
		NavigationHelper.goTo(start, NavigationLocation.ROUTE);
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(RouteActivity.class, classOf(next));
		// The recorded intent builds the route screen, as it would be started on a device.
		RouteActivity route = Robolectric.buildActivity(RouteActivity.class, next).setup().get();
		ViewGroup content = route.findViewById(android.R.id.content);
		// The header is the first child of the first view in the content frame.
		TextView header = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(route.getString(R.string.content_header_route), header.getText().toString());
	}
}

/*
 * Checks the main menu's buttons with the music stream at 9 and the splash run first. Each puzzle
 * button shows the loading background, plays the click and opens its puzzle, and the sound button
 * mutes the music and restores it. Rate, share and more games start view or chooser intents. Store
 * links resolve only against handlers registered in the package manager, so with activity checking
 * on, a store link nothing handles makes the menu fall back to the web link.
 */
package com.TallaTra.Games.BetweenWorlds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest
{
	/**
	 * Rate opens STORE_PAGE, or WEB_PAGE when nothing handles it; share sends WEB_PAGE; more games
	 * opens STORE_SEARCH, or WEB_SEARCH the same way.
	 */
	static final String STORE_PAGE = "market://details?id=com.TallaTra.Games.BetweenWorlds";
	static final String WEB_PAGE = "http://play.google.com/store/apps/details?id=com.TallaTra.Games.BetweenWorlds";
	static final String STORE_SEARCH = "market://search?q=Sample+Studio";
	static final String WEB_SEARCH = "http://play.google.com/store/search?q=Sample+Studio";

	AudioManager audio;

	@Before
	public void musicAtNineOfFifteen()
	{
		audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// Nine on this stream's maximum of 15 gives the 0.6 the click sound is expected to play
		// at.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
		// The splash works out the volume fraction before it opens the menu.
		Robolectric.setupActivity(SplashActivity.class);
	}

	static MainMenu openMenu()
	{
		return Robolectric.setupActivity(MainMenu.class);
	}

	static int background(View view)
	{
		// Reads the drawable resource the background was made from, so the tests compare resource
		// ids, not images.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static String started(Activity activity)
	{
		// Takes the started intent off the queue, so a second call sees the next one.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	static void handles(String uri)
	{
		// With checkActivities(true) an intent starts only if it resolves, and this entry makes a
		// VIEW of the given uri resolve.
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "handler";
		app.activityInfo.name = "handler.Handler";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), app);
	}

	static void assertClickPlayedAtStreamVolume(MainMenu menu)
	{
		ShadowSoundPool sounds = shadowOf(menu.sounds);
		assertEquals(1, sounds.getResourcePlaybacks(R.raw.button_press).size());
		// Exactly one playback, at 9 / 15 = 0.6 of the stream's range.
		assertEquals(0.6f, sounds.getResourcePlaybacks(R.raw.button_press).get(0).leftVolume, 0.001f);
	}

	@Test
	public void adBannerIsLoadedWithTheMenuAndDestroyedWithIt()
	{
		ActivityController<MainMenu> controller = Robolectric.buildActivity(MainMenu.class).setup();
		TextView banner = controller.get().findViewById(R.id.adView);
		assertEquals("Ad", banner.getText().toString());
		controller.pause().stop().destroy();
		// Destroying the menu clears the banner text it set on load.
		assertEquals("", banner.getText().toString());
	}

	@Test
	public void eachPuzzleButtonShowsLoadingPlaysTheClickOpensItsPuzzleAndClosesTheMenu()
	{
		int[] buttons = {R.id.puzzle1Button, R.id.puzzle2Button, R.id.puzzle3Button, R.id.puzzle4Button};
		Class<?>[] puzzles = {Puzzle1Activity.class, Puzzle2Activity.class, Puzzle3Activity.class, Puzzle4Activity.class};
		for (int i = 0; i < buttons.length; i++) {
			MainMenu menu = openMenu();
			menu.findViewById(buttons[i]).performClick();
			ViewGroup content = menu.findViewById(android.R.id.content);
			// The loading background goes on the first child of the content view, checked by its
			// resource id.
			assertEquals(R.drawable.loading_back, background(content.getChildAt(0)));
			assertClickPlayedAtStreamVolume(menu);
			assertEquals(puzzles[i].getName(), started(menu));
			assertTrue(menu.isFinishing());
		}
	}

	@Test
	public void soundButtonMutesTheMusicAndUnmutesItBackToItsLevel()
	{
		MainMenu menu = openMenu();
		Button sound = menu.findViewById(R.id.soundButton);
		assertEquals(R.drawable.soundonbutton_64x64_1, background(sound));

		sound.performClick();
		// Muting drops the stream to 0 and swaps in the off image; the second click restores the 9
		// it had.
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(R.drawable.soundoffbutton_64x64_1, background(sound));

		sound.performClick();
		assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(R.drawable.soundonbutton_64x64_1, background(sound));
	}

	@Test
	public void musicMutedAtStartShowsTheMutedImageAndUnmutesToHalfTheMaximum()
	{
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		MainMenu menu = openMenu();
		Button sound = menu.findViewById(R.id.soundButton);
		assertEquals(R.drawable.soundoffbutton_64x64_1, background(sound));

		sound.performClick();
		// With nothing to restore, unmuting uses half the stream maximum, rounded down by integer
		// division.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(R.drawable.soundonbutton_64x64_1, background(sound));
	}

	@Test
	public void rateOpensTheStorePage()
	{
		// With activity checking on, a start succeeds only if some handler resolves its intent, so
		// the store handler is registered first.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		handles(STORE_PAGE);
		MainMenu menu = openMenu();
		menu.findViewById(R.id.rateButton).performClick();
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(STORE_PAGE, store.getDataString());
		assertClickPlayedAtStreamVolume(menu);
	}

	@Test
	public void shareOpensAChooserSendingTheStoreLink()
	{
		MainMenu menu = openMenu();
		menu.findViewById(R.id.shareButton).performClick();
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the send intent as its EXTRA_INTENT; activity checking is off here,
		// so no handler is registered.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(WEB_PAGE, send.getStringExtra(Intent.EXTRA_TEXT));
		assertClickPlayedAtStreamVolume(menu);
	}

	@Test
	public void moreGamesOpensTheStoreSearchAndShowsTheRollover()
	{
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		handles(STORE_SEARCH);
		MainMenu menu = openMenu();
		Button more = menu.findViewById(R.id.moreButton);
		more.performClick();
		assertEquals(STORE_SEARCH, shadowOf(menu).getNextStartedActivity().getDataString());
		assertEquals(R.drawable.morebutton, background(more));
		assertClickPlayedAtStreamVolume(menu);
	}

	@Test
	public void rateAndMoreGamesFallBackToTheWebWhenNothingHandlesTheStoreLink()
	{
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// Only the web links resolve, so both buttons fall back to them.
		handles(WEB_PAGE);
		handles(WEB_SEARCH);
		MainMenu menu = openMenu();
		menu.findViewById(R.id.rateButton).performClick();
		assertEquals(WEB_PAGE, shadowOf(menu).getNextStartedActivity().getDataString());
		menu.findViewById(R.id.moreButton).performClick();
		assertEquals(WEB_SEARCH, shadowOf(menu).getNextStartedActivity().getDataString());
		// Each click started exactly one intent, and neither closed the menu.
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertFalse(menu.isFinishing());
	}
}

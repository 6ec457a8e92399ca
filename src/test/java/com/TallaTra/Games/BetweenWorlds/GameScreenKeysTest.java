/*
 * Opens the splash and the four puzzle screens in turn and checks their keys and menus. The volume
 * keys step the music stream by two, kept between 0 and its maximum; back closes the splash or
 * returns a puzzle to the main menu. Each puzzle's options menu can go to the main menu, and every
 * puzzle except the first can also restart. Any check that finishes a screen is followed by a
 * freshly created one.
 */
package com.TallaTra.Games.BetweenWorlds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class GameScreenKeysTest
{
	static void press(Activity screen, int key)
	{
		// The screen must report the key as handled.
		assertTrue(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
	}

	static void assertBackToTheMenu(Activity screen)
	{
		Intent menu = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainMenu.class.getName(), menu.getComponent().getClassName());
		// Masking with CLEAR_TOP checks that one flag, whatever else is set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void volumeKeysStepTheMusicByTwoAndBackAndTheOptionsMenuLeaveTheScreen()
	{
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		Class<?>[] screens = {SplashActivity.class, Puzzle1Activity.class, Puzzle2Activity.class, Puzzle3Activity.class, Puzzle4Activity.class};
		for (Class<?> type : screens) {
			Activity screen = Robolectric.setupActivity(type.asSubclass(Activity.class));
			// Three below the top: one step up reaches max - 1, the next is held at max, and one
			// step down gives max - 2, a step of two.
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, max - 3, 0);
			press(screen, KeyEvent.KEYCODE_VOLUME_UP);
			assertEquals(max - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
			press(screen, KeyEvent.KEYCODE_VOLUME_UP);
			assertEquals("the top step stops at the maximum", max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
			press(screen, KeyEvent.KEYCODE_VOLUME_DOWN);
			assertEquals(max - 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			// At zero a step down stays at zero.
			press(screen, KeyEvent.KEYCODE_VOLUME_DOWN);
			assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

			press(screen, KeyEvent.KEYCODE_BACK);
			if (screen instanceof SplashActivity) {
				assertNull("the splash just closes", shadowOf(screen).getNextStartedActivity());
				assertTrue(screen.isFinishing());
				continue;
			}
			assertBackToTheMenu(screen);

			// The previous screen has finished, so each menu check starts a new one.
			screen = Robolectric.setupActivity(type.asSubclass(Activity.class));
			RoboMenu menu = new RoboMenu(screen);
			screen.onCreateOptionsMenu(menu);
			assertEquals("Main Menu", menu.findItem(0).getTitle().toString());
			screen.onOptionsItemSelected(menu.findItem(0));
			assertBackToTheMenu(screen);
			if (screen instanceof Puzzle1Activity) {
				// The first puzzle's menu holds only Main Menu, so there is no restart to check.
				assertEquals(1, menu.size());
				continue;
			}

			screen = Robolectric.setupActivity(type.asSubclass(Activity.class));
			menu = new RoboMenu(screen);
			screen.onCreateOptionsMenu(menu);
			assertEquals("Restart", menu.findItem(1).getTitle().toString());
			screen.onOptionsItemSelected(menu.findItem(1));
			SharedPreferences prefs = screen.getSharedPreferences("SSMCPrefs", Context.MODE_PRIVATE);
			// Restart writes these values to SSMCPrefs before starting the same puzzle class
			// again.
			assertEquals(176, prefs.getInt("position", -1));
			assertEquals(0, prefs.getInt("direction", -1));
			assertEquals(type.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
			assertTrue(screen.isFinishing());
			// Cleared so the next screen in the loop starts with no saved prefs.
			prefs.edit().clear().commit();
		}
	}
}

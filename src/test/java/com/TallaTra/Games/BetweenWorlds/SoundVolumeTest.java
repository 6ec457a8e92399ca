/*
 * Sets the music stream to volume 6, then opens each screen in turn and makes it play one sound,
 * checking that the first playback of that sound went out at 0.4 on both channels, the stream's
 * volume as a fraction of its maximum.
 */
package com.TallaTra.Games.BetweenWorlds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.PhoneGL;

@RunWith(RobolectricTestRunner.class)
public class SoundVolumeTest
{
	static void assertPlayedAtFourTenths(SoundPool sounds, int sound)
	{
		// Only the first playback is checked, with 0.001 of tolerance for float rounding.
		assertEquals(0.4f, shadowOf(sounds).getResourcePlaybacks(sound).get(0).leftVolume, 0.001f);
		assertEquals(0.4f, shadowOf(sounds).getResourcePlaybacks(sound).get(0).rightVolume, 0.001f);
	}

	@Test
	public void everyScreenPlaysItsSoundsAtTheMusicStreamsVolumeFraction()
	{
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);

		// Clearing the shared static before each screen makes every check depend on that screen
		// setting the volume again, not on a value left by the screen before.
		Sprite2DSound.streamVolume = 0;
		Robolectric.setupActivity(SplashActivity.class);
		MainMenu menu = Robolectric.setupActivity(MainMenu.class);
		menu.findViewById(R.id.shareButton).performClick();
		assertPlayedAtFourTenths(menu.sounds, R.raw.button_press);

		// Puzzle 1 scrambles its rings as it starts, sliding the knob.
		Sprite2DSound.streamVolume = 0;
		Puzzle1Renderer rings = (Puzzle1Renderer) PhoneGL.of(Robolectric.setupActivity(Puzzle1Activity.class)).renderer;
		assertPlayedAtFourTenths(rings.soundPool, R.raw.knob_slide_right);

		Sprite2DSound.streamVolume = 0;
		PhoneGL phone = PhoneGL.of(Robolectric.setupActivity(Puzzle2Activity.class));
		Puzzle2Renderer orb = (Puzzle2Renderer) phone.renderer;
		// Frames run before the tap, as Puzzle2Test's setup does, so the renderer has drawn before
		// input arrives.
		phone.frames(10);
		Play.tap(phone, orb.redLight);
		assertPlayedAtFourTenths(orb.soundPool, R.raw.button_press);

		Sprite2DSound.streamVolume = 0;
		phone = PhoneGL.of(Robolectric.setupActivity(Puzzle3Activity.class));
		Puzzle3Renderer book = (Puzzle3Renderer) phone.renderer;
		phone.frames(16);
		Play.tap(phone, book.rightPage);
		assertPlayedAtFourTenths(book.soundPool, R.raw.page_flip);

		Sprite2DSound.streamVolume = 0;
		phone = PhoneGL.of(Robolectric.setupActivity(Puzzle4Activity.class));
		Puzzle4Renderer prints = (Puzzle4Renderer) phone.renderer;
		phone.frames(16);
		Play.tap(phone, prints.leftButton);
		assertPlayedAtFourTenths(prints.soundPool, R.raw.button_press);
	}
}

/*
 * Follows the splash cover's alpha frame by frame: opaque at the start, clear after the fade-in,
 * held clear, opaque again, and then MainMenu started exactly once.
 */
package com.TallaTra.Games.BetweenWorlds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import phone.PhoneGL;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest
{
	@Test
	public void splashFadesInHoldsFadesOutAndOpensTheMenuOnce()
	{
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		PhoneGL phone = PhoneGL.of(splash);
		SplashRenderer renderer = (SplashRenderer) phone.renderer;
		// Index 3 of the colour is its alpha.
		assertEquals(1f, renderer.cover.getColor()[3], 0f);

		phone.frames(20);
		// 20 frames are 680 ms, by which the fade-in is about half done.
		assertEquals(0.5f, renderer.cover.getColor()[3], 0.01f);
		phone.frames(22);
		assertTrue(renderer.fadedIn);
		assertTrue(renderer.cover.getColor()[3] <= 0);

		// 55 more frames, about 1.9 s, leave the cover clear and start nothing.
		phone.frames(55);
		assertTrue("the logo holds for 2 s", renderer.cover.getColor()[3] <= 0);
		assertNull(shadowOf(splash).getNextStartedActivity());

		phone.frames(30);
		assertTrue("the cover is back", renderer.cover.getColor()[3] >= 1);
		assertEquals(MainMenu.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// getNextStartedActivity removes the intent it returns, so null here means no second
		// start.
		phone.frames(30);
		assertNull("the menu opens once", shadowOf(splash).getNextStartedActivity());
	}
}

package com.TallaTra.Games.BetweenWorlds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import phone.PhoneGL;

@RunWith(RobolectricTestRunner.class)
public class Puzzle2Test
{
	Puzzle2Activity activity;
	PhoneGL phone;
	Puzzle2Renderer orb;

	@Before
	public void startThePuzzleAsTheMenuDoes()
	{
		activity = Robolectric.setupActivity(Puzzle2Activity.class);
		phone = PhoneGL.of(activity);
		orb = (Puzzle2Renderer) phone.renderer;
		phone.frames(10);
	}

	/** Taps a light or the filter, then waits out the 300 ms before the next tap counts. */
	void tap(Sprite2D sprite)
	{
		Play.tap(phone, sprite);
		phone.frames(8);
	}

	void untilOrbIsGone()
	{
		Play.until(phone, () -> !orb.spawnOrb);
	}

	/** A glass is ready when its liquid stands inside the band, 23 to 38 px on this screen. */
	void fillUntil(Sprite2D liquid, int height)
	{
		Play.until(phone, () -> liquid.height >= height);
	}

	@Test
	public void threeReadyGlassesMixIntoTheSolvedScreen()
	{
		purpleOrbIntoTheFirstGlass();
		fillUntil(orb.liquid1, 26);
		// Yellow on and blue off leave red and yellow: an orange orb, the filter at 2 + 3 = 0.
		tap(orb.yellowLight);
		tap(orb.blueLight);
		int glass1 = orb.liquid1.height;
		untilOrbIsGone();
		assertEquals("the new orb stopped the first glass", glass1, orb.liquid1.height);
		fillUntil(orb.liquid2, 24);
		// Yellow and blue make a green orb; red last turns the filter from 1 to 2.
		tap(orb.filter);
		tap(orb.blueLight);
		tap(orb.redLight);
		untilOrbIsGone();
		assertTrue(orb.glass1Ready && orb.glass2Ready);

		assertEquals("Congratulations!\n\nYou solved the chemical orb puzzle!", Play.solvedMessage(phone, activity));
		assertTrue(orb.allReady);
		assertFalse(shadowOf(orb.soundPool).wasResourcePlayed(R.raw.jar_breaking));
	}

	/**
	 * Red then blue make a purple orb; two filter taps and blue's number turn the filter from 2 to
	 * 7, which wraps to 2 and routes blue's orb to the purple glass.
	 */
	void purpleOrbIntoTheFirstGlass()
	{
		tap(orb.filter);
		tap(orb.filter);
		tap(orb.redLight);
		tap(orb.blueLight);
		untilOrbIsGone();
	}

	@Test
	public void aWrongOrbBreaksAtTheGlassesAndDrainsThemAndOneMatchingTheFilterBreaksAtIt()
	{
		purpleOrbIntoTheFirstGlass();
		fillUntil(orb.liquid1, 20);
		// Both lights off: a white orb, which no glass takes; the filter at 2 + 3 = 0 routes it
		// to the orange glass.
		tap(orb.redLight);
		tap(orb.blueLight);
		Play.until(phone, () -> orb.orbBroken);
		assertTrue("broken over the glasses", orb.orb.y < orb.glass1Front.y + orb.glass1Front.height);
		untilOrbIsGone();
		Play.until(phone, () -> !orb.drainGlasses);
		assertTrue("the glasses are drained", orb.liquid1.height <= 1);

		// From filter position 0, yellow last turns it to 2, yellow's own number: the orb breaks
		// at the filter.
		tap(orb.redLight);
		tap(orb.yellowLight);
		Play.until(phone, () -> orb.orbBroken);
		assertTrue("broken at the filter", orb.orb.y > orb.filter.y + orb.filter.height / 2);
		assertEquals(2, shadowOf(orb.soundPool).getResourcePlaybacks(R.raw.jar_breaking).size());
	}

	@Test
	public void aMixWithGlassesNotReadyFlushesAndResetsTheScene()
	{
		purpleOrbIntoTheFirstGlass();
		// The first glass fills past its band to the top, and the mix starts by itself.
		Play.until(phone, () -> orb.startMix);
		assertFalse(orb.glass1Ready);
		Play.until(phone, () -> orb.flushAndReset);
		Play.until(phone, () -> !orb.flushAndReset);

		assertTrue(orb.liquidM.height <= 1 && orb.liquid1.height <= 1);
		assertEquals(0, orb.redLight.frame);
		assertEquals(0, orb.blueLight.frame);
		assertEquals(0, orb.filterPosition);
		assertFalse(orb.startMix);
		phone.frames(30);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}

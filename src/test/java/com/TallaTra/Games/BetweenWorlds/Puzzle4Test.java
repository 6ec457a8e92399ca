/*
 * Drives the fingerprint puzzle through PhoneGL frames and Play taps and checks its twelve print
 * slots by the ID each holds. The helpers pace input: tap waits past the 500 ms lockout,
 * tapTwiceQuickly skips that wait between its two taps, and scan runs frames until scanning ends.
 * One test builds the order 2, 6, 10 and is granted access, one pins the shuffle each button and
 * slot makes, and one scans a wrong order and sees the scene rebuilt.
 */
package com.TallaTra.Games.BetweenWorlds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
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
public class Puzzle4Test
{
	Puzzle4Activity activity;
	PhoneGL phone;
	Puzzle4Renderer prints;

	@Before
	public void startThePuzzleAsTheMenuDoes()
	{
		activity = Robolectric.setupActivity(Puzzle4Activity.class);
		phone = PhoneGL.of(activity);
		prints = (Puzzle4Renderer) phone.renderer;
		phone.frames(16);
	}

	/** Taps the sprite, then waits out the 500 ms before the next tap counts. */
	void tap(Sprite2D sprite)
	{
		Play.tap(phone, sprite);
		// 15 frames at 34 ms each move the clock 510 ms, just past the 500 ms lockout.
		phone.frames(15);
	}

	/** A second slot tapped within 500 ms of the first makes the secret swap. */
	void tapTwiceQuickly(int slot, int secondSlot)
	{
		// No frames follow this tap, so the second tap lands inside the 500 ms window.
		Play.tap(phone, prints.thumbPrints[slot]);
		tap(prints.thumbPrints[secondSlot]);
	}

	int[] ids()
	{
		int[] ids = new int[12];
		// Read again on each call, since taps reorder the slots and a rebuild replaces the array.
		for (int slot = 0; slot < 12; slot++) ids[slot] = prints.thumbPrints[slot].ID;
		return ids;
	}

	void scan()
	{
		tap(prints.scanRing);
		Play.until(phone, () -> !prints.scanning);
	}

	@Test
	public void printsTwoSixAndTenInTheFirstSlotsGrantAccess()
	{
		tapTwiceQuickly(2, 0);
		tap(prints.thumbPrints[2]);
		tap(prints.rightButton);
		tap(prints.thumbPrints[0]);
		assertArrayEquals(new int[] {2, 6, 10}, new int[] {ids()[0], ids()[1], ids()[2]});

		scan();
		assertTrue(prints.accessGranted);
		assertEquals("the access text says granted", 0, prints.accessText.frame);
		assertEquals("Congratulations!\n\nYou solved the fingerprint puzzle!", Play.solvedMessage(phone, activity));
		assertTrue("the panel slid down", prints.panelCover.y <= 0);
		assertEquals("the end animation has played", 15, prints.endSequence.frame);
	}

	@Test
	public void sideButtonsShiftThreeSlotsTapsShuffleAndAQuickSecondTapSwaps()
	{
		tap(prints.leftButton);
		// Left moves every ID three slots on, wrapping: ID 0 goes from slot 0 to slot 3 and slots
		// 0 to 2 take 9, 10 and 11. Right undoes it.
		assertArrayEquals(new int[] {9, 10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8}, ids());
		tap(prints.rightButton);
		assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, ids());
		tap(prints.thumbPrints[0]);
		assertArrayEquals(new int[] {1, 0, 3, 2, 5, 4, 7, 6, 9, 8, 11, 10}, ids());
		tap(prints.thumbPrints[1]);
		// From slot 1, each run of three trades its ends: 1, 0, 3 becomes 3, 0, 1.
		assertArrayEquals(new int[] {3, 0, 1, 4, 5, 2, 9, 6, 7, 10, 11, 8}, ids());
		tap(prints.thumbPrints[2]);
		assertArrayEquals(new int[] {4, 3, 0, 5, 2, 1, 10, 9, 6, 11, 8, 7}, ids());
		tapTwiceQuickly(1, 2);
		assertArrayEquals(new int[] {1, 3, 4, 0, 9, 5, 6, 2, 11, 7, 8, 10}, ids());
	}

	@Test
	public void anyOtherOrderIsDeniedAndTheSceneIsRebuilt()
	{
		tap(prints.thumbPrints[0]);
		// Held so that assertNotSame can show the rebuild makes a new array.
		Sprite2D[] shuffled = prints.thumbPrints;
		scan();
		assertTrue(prints.accessDenied);
		assertEquals("the access text says denied", 1, prints.accessText.frame);
		assertTrue(shadowOf(prints.soundPool).wasResourcePlayed(R.raw.bad_buzzer));

		phone.frames(16);
		assertFalse(prints.accessDenied);
		assertNotSame(shuffled, prints.thumbPrints);
		assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, ids());
		// A further 60 frames, about 2 s, start no activity: a denied scan does not open the
		// solved screen.
		phone.frames(60);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}

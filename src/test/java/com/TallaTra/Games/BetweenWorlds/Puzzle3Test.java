package com.TallaTra.Games.BetweenWorlds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import phone.PhoneGL;

@RunWith(RobolectricTestRunner.class)
public class Puzzle3Test
{
	Puzzle3Activity activity;
	PhoneGL phone;
	Puzzle3Renderer book;

	@Before
	public void startThePuzzleAsTheMenuDoes()
	{
		activity = Robolectric.setupActivity(Puzzle3Activity.class);
		phone = PhoneGL.of(activity);
		book = (Puzzle3Renderer) phone.renderer;
		phone.frames(16);
	}

	/** Taps the sprite, then waits out the 500 ms before the next tap counts. */
	void tap(Sprite2D sprite, int times)
	{
		for (int i = 0; i < times; i++) {
			Play.tap(phone, sprite);
			phone.frames(15);
		}
	}

	@Test
	public void theCodeOnTheLockPageOpensTheContainer()
	{
		tap(book.rightPage, 5);
		assertEquals(6, book.currentPage);

		// Picked up, the decoder grows and lies over the dials; its rotator turns it a quarter.
		tap(book.decoder, 1);
		assertTrue(book.decoderDiscovered);
		tap(book.rotator, 1);
		assertEquals(-270f, book.decoder.rotation, 0f);
		// Dragged by the finger to the foot of the page, it leaves the dials free.
		Play.drag(phone, book.decoder, 100, 90);
		assertEquals(100 - book.decoder.width / 2, book.decoder.x);
		assertEquals(90 - book.decoder.height / 2, book.decoder.y);

		tap(book.redUp, 34);
		tap(book.yellowUp, 12);
		tap(book.blueUp, 8);
		assertEquals("8", book.blueText.text);

		assertEquals("Congratulations!\n\nYou solved the book cipher puzzle!", Play.solvedMessage(phone, activity));
		assertTrue(shadowOf(book.soundPool).wasResourcePlayed(R.raw.open_container));
		assertTrue("the covers slid open", book.rightCover.x >= book.container.x + book.container.width);
	}

	@Test
	public void pagesStayWithinOneToSixAndTheDialsWrapWithin0To99()
	{
		tap(book.leftPage, 1);
		assertEquals(1, book.currentPage);
		tap(book.rightPage, 6);
		assertEquals(6, book.currentPage);
		assertEquals(5, shadowOf(book.soundPool).getResourcePlaybacks(R.raw.page_flip).size());

		// The decoder lies over the dials until it is moved away.
		tap(book.decoder, 1);
		Play.drag(phone, book.decoder, 100, 90);

		tap(book.redDown, 1);
		assertEquals(99, book.redValue);
		assertEquals("99", book.redText.text);
		tap(book.redUp, 1);
		assertEquals(0, book.redValue);
		assertEquals("0", book.redText.text);
	}
}

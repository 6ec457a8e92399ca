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
public class Puzzle1Test
{
	Puzzle1Activity activity;
	PhoneGL phone;
	Puzzle1Renderer rings;

	@Before
	public void startThePuzzleAsTheMenuDoes()
	{
		activity = Robolectric.setupActivity(Puzzle1Activity.class);
		phone = PhoneGL.of(activity);
		rings = (Puzzle1Renderer) phone.renderer;
		// The scramble turns the rings and slides the knob; everything comes to rest.
		phone.frames(150);
	}

	/** A ring at position p has turned p - 1 steps from position 1: 90 degrees a step for the square. */
	void assertPositions(int square, int pentagon, int hexagon)
	{
		assertEquals("square", (square - 1) * 90 % 360, rings.square.rotation, 0f);
		assertEquals("pentagon", (pentagon - 1) * 72 % 360, rings.pentagon.rotation, 0f);
		assertEquals("hexagon", (hexagon - 1) * 60 % 360, rings.hexagon.rotation, 0f);
	}

	/** Lights a button and presses the knob; a button to add is held while the knob passes the middle. */
	void turn(Sprite2D button, Sprite2D add)
	{
		Play.tap(phone, button);
		Play.tap(phone, rings.knob);
		if (add != null) {
			Play.down(phone, add);
			phone.frames(16);
			Play.up(phone);
		}
		phone.frames(150);
	}

	@Test
	public void ringsSetToPositionOneOpenTheSolvedScreen()
	{
		assertPositions(2, 3, 4);
		turn(rings.pentagonButton, null);
		assertPositions(2, 4, 2);
		turn(rings.pentagonButton, rings.squareButton);
		assertPositions(3, 5, 6);
		turn(rings.pentagonButton, rings.hexagonButton);
		assertPositions(1, 1, 1);

		assertEquals("Congratulations!\n\nYou solved the rings puzzle!", Play.solvedMessage(phone, activity));
		assertEquals("the end animation has played", 15, rings.endSequenceB.frame);
	}

	@Test
	public void knobTurnsTheLitRingOneStepAndTheNextRingsByTheProductOfPositions()
	{
		Play.tap(phone, rings.knob);
		phone.frames(150);
		assertTrue("no lit button: the knob is stuck", shadowOf(rings.soundPool).wasResourcePlayed(R.raw.knob_stuck));
		assertPositions(2, 3, 4);

		// Square 2 + 1 = 3, pentagon 3 + 3 * 3 = 12 wraps to 2, hexagon 4 + 2 * 4 = 12 wraps to 6.
		turn(rings.squareButton, null);
		assertPositions(3, 2, 6);
		// Hexagon 6 + 1 wraps to 1, square 3 + 1 * 3 = 6 wraps to 2, pentagon 2 + 2 * 2 = 6 wraps to 1.
		turn(rings.hexagonButton, null);
		assertPositions(2, 1, 1);
	}
}

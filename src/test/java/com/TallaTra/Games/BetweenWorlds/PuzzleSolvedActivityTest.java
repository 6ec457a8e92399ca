/*
 * Checks the screen shown once a puzzle is solved: it shows the text passed in its intent, and
 * both its back text and the back key start MainMenu and finish the screen.
 */
package com.TallaTra.Games.BetweenWorlds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PuzzleSolvedActivityTest
{
	static PuzzleSolvedActivity solved(String message)
	{
		// The text travels as the "message" extra; setup takes the activity through create, start
		// and resume.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleSolvedActivity.class).putExtra("message", message);
		return Robolectric.buildActivity(PuzzleSolvedActivity.class, intent).setup().get();
	}

	@Test
	public void showsTheMessageAndTheBackTextOpensTheMenu()
	{
		PuzzleSolvedActivity screen = solved("You solved it!");
		assertEquals("You solved it!", ((TextView) screen.findViewById(R.id.puzzleSolvedText)).getText().toString());

		screen.findViewById(R.id.backText).performClick();
		assertEquals(MainMenu.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void backKeyReturnsToTheMenuClearingTheScreensAboveIt()
	{
		PuzzleSolvedActivity screen = solved("You solved it!");
		// A true return means the screen handled the back key itself.
		assertTrue(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Intent menu = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainMenu.class.getName(), menu.getComponent().getClassName());
		// The mask tests only the clear-top bit, so other flags on the intent don't fail the
		// check.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertTrue(screen.isFinishing());
	}
}

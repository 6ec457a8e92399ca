package com.TallaTra.Games.BetweenWorlds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.function.BooleanSupplier;

import phone.PhoneGL;

/**
 * A player on a game screen: touches go to the activity's GLSurfaceView at sprite positions, and
 * frames run through the GL stand-in.
 */
final class Play
{
	private Play()
	{
	}

	/** Runs frames until the condition holds, for at most a minute of game time. */
	static void until(PhoneGL phone, BooleanSupplier condition)
	{
		for (int frame = 0; !condition.getAsBoolean(); frame++) {
			assertTrue("nothing happened within a minute", frame < 60000 / PhoneGL.FRAME_MS);
			phone.frames(1);
		}
	}

	/** Plays on until the puzzle opens the solved screen, which it opens once, and gives the message it hands over. */
	static String solvedMessage(PhoneGL phone, Activity puzzle)
	{
		until(phone, () -> shadowOf(puzzle).peekNextStartedActivity() != null);
		Intent solved = shadowOf(puzzle).getNextStartedActivity();
		assertEquals(PuzzleSolvedActivity.class.getName(), solved.getComponent().getClassName());
		phone.frames(30);
		assertNull("the solved screen opens once", shadowOf(puzzle).peekNextStartedActivity());
		return solved.getStringExtra("message");
	}

	/** Sprite y grows upward from the bottom of the screen, touch y downward from the top. */
	static void touch(PhoneGL phone, int action, int x, int spriteY)
	{
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, AbstractScene2DRenderer.SCREEN_H - spriteY, 0);
		phone.view.dispatchTouchEvent(event);
		event.recycle();
	}

	static void down(PhoneGL phone, Sprite2D sprite)
	{
		touch(phone, MotionEvent.ACTION_DOWN, sprite.x + sprite.width / 2, sprite.y + sprite.height / 2);
	}

	/** Presses the middle of the sprite and slides the finger to (x, y), 10 px a frame, then lets go. */
	static void drag(PhoneGL phone, Sprite2D sprite, int x, int spriteY)
	{
		float fromX = sprite.x + sprite.width / 2, fromY = sprite.y + sprite.height / 2;
		int steps = (int) Math.ceil(Math.hypot(x - fromX, spriteY - fromY) / 10);
		down(phone, sprite);
		phone.frames(1);
		for (int i = 1; i <= steps; i++) {
			touch(phone, MotionEvent.ACTION_MOVE, (int) (fromX + (x - fromX) * i / steps), (int) (fromY + (spriteY - fromY) * i / steps));
			phone.frames(1);
		}
		up(phone);
		phone.frames(1);
	}

	static void up(PhoneGL phone)
	{
		touch(phone, MotionEvent.ACTION_UP, 0, 0);
	}

	/** Presses the middle of the sprite for one frame and lets go for one frame. */
	static void tap(PhoneGL phone, Sprite2D sprite)
	{
		down(phone, sprite);
		phone.frames(1);
		up(phone);
		phone.frames(1);
	}
}

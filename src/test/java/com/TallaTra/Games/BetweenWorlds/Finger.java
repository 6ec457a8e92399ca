package com.TallaTra.Games.BetweenWorlds;

import android.os.SystemClock;
import android.view.MotionEvent;

import phone.PhoneGL;

/** A player's finger on a game screen: touches go to the activity's GLSurfaceView at sprite positions. */
final class Finger
{
	private Finger()
	{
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

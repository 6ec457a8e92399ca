package com.TallaTra.Games.BetweenWorlds;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class Sprite2DSound extends SoundPool
{
	/**
	 * Shared by every instance and 0 until assigned, so play() is silent before it is set.
	 */
	public static float streamVolume;
	
	Context ctx;
	
	Sprite2DSound(final Context ctx, final int maxStreams)
	{
		/* Note: The stream type is set to STREAM_MUSIC. */
		super(maxStreams, AudioManager.STREAM_MUSIC, 0); // Starts the SoundPool object
		this.ctx = ctx;
	}
	
	public int load(final int sound)
	{
		return this.load(ctx, sound, 1);
	}
	
	/** The loop length parameter is set from -1 to x. Where x is the number of loops you want
	 * the sound To be looped for.*/
	public int play(final int soundID, final int loopLength)
	{
		// Priority 1 and normal rate. A loop value of -1 repeats until stopped, and 0 plays once.
		return this.play(soundID, Sprite2DSound.streamVolume, Sprite2DSound.streamVolume, 1, loopLength, 1.0f);
	}
}

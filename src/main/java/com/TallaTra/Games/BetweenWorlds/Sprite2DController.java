package com.TallaTra.Games.BetweenWorlds;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

/**
 * Re-declares pressed() abstract, so every controller must supply its own hit test instead of the
 * box test.
 */
public abstract class Sprite2DController extends Sprite2D
{
	//Controller sprite's primary purpose is providing the pressed method
	Sprite2DController(Context ctx, GL10 gl, int width, int height, Sprite2DTexture texture)
	{
		super(ctx, gl, width, height, texture);
	}
	
	@Override
	public abstract boolean pressed();
}

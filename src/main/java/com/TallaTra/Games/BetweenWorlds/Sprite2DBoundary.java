package com.TallaTra.Games.BetweenWorlds;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

/**
 * Invisible sprite whose position and size serve only in collision and bounds tests.
 */
public class Sprite2DBoundary extends Sprite2D
{
	 /* 
	  * Use part of the sprite class so that it can be 
	  * translated with matrix move.
	  */
	Sprite2DBoundary(Context ctx, GL10 gl, int width, int height)
	{
		// A null texture gives activeTexture 0 and the default 64x64 whole-texture coordinates.
		super(ctx, gl, width, height, null);
	}
	
	/* Boundary sprite doesn't need to draw anything.
	 * It's only a proxy for the true rectangle positions
	 */
	@Override
	public void draw() {
		/* EMPTY FUNCTION */
	}
	
	@Override
	public void setSprite2DFrame(Sprite2DTexture texture, int incrementFrame, int startFrame, int endFrame, int delay)
	{
		/* EMPTY FUNCTION */
	}

}
